/*
 * Base adapter for lists with several row layouts: subclasses create and bind their own holders,
 * and this class keeps the items, a shared inflater and the click listeners. The items are always
 * the adapter's own copy.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ixtaro.stickydemo.holder.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the lists with several row layouts: subclasses build and bind their own holders, this
 * class keeps the rows (its own copy of the list it is given) and the click listeners.
 */
public abstract class BaseRecyclerMutilAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context context;
    protected List<T> list = new ArrayList<T>();
    /**
     * Created once from the constructor's context for subclasses to inflate rows with.
     */
    protected LayoutInflater inflater;
    /**
     * Only stored here; subclasses have to attach them to their rows and call them.
     */
    protected OnItemClickListener mClickListener;
    protected OnItemLongClickListener mLongClickListener;

    public BaseRecyclerMutilAdapter(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        // Copies the given list, so later changes to the caller's list don't reach the rows; null
        // gives an empty list.
        this.list = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    public void appendList(List<T> list) {
        // Adds to the adapter's own copy and refreshes the whole list.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View itemView, int pos);
    }
}
