/*
 * Base adapter for lists with one row layout per view type: subclasses give the layout id and bind
 * each item, and this class inflates rows, holds the items, and forwards clicks and long clicks
 * with the row's current position. Item listeners are attached once per created holder rather than
 * per bind.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout list adapter. The rows are the adapter's own copy of the list it is given, so a
 * caller may clear or reuse its list after handing it over.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected Context context;
    protected List<T> list = new ArrayList<T>();
    private OnItemClickListener mClickListener;
    private OnItemLongClickListener mLongClickListener;

    public BaseRecyclerAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Gets the view type chosen by getItemViewType, which is 0 for every row unless a subclass
     * overrides it.
     */
    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(BaseRecyclerViewHolder holder, int position, T item);

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
        // Click listeners are attached here once per holder; binding does not attach them again.
        final BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(context, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // The position is read at click time through getLayoutPosition, so it follows
                    // rows that have moved since they were bound.
                    mClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLongClickListener != null) {
                    mLongClickListener.onItemLongClick(v, holder.getLayoutPosition());
                    // True consumes the long press; with no listener, false lets the view's normal
                    // handling run.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        bindData(holder, position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<T> getList() {
        // Returns the adapter's own list; changing it directly needs a notify call to show.
        return list;
    }

    public void setList(List<T> list) {
        // Copies the list, e.g. a caller's list of 3 that is later cleared still leaves 3 rows
        // here; null gives an empty list.
        this.list = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    public void appendList(List<T> list) {
        // Appends after the current rows, e.g. 10 rows plus 5 gives 15, and refreshes the whole
        // list.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Later rows shift down one position; the whole list is refreshed rather than one row.
        list.remove(position);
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
