/*
 * Each row's view type comes from its StickyHeadEntity, the layout for that type from
 * getItemLayoutId, and binding goes to bindData with the entity's unwrapped data, so subclasses
 * never see the wrapper. The list is held, not copied: getData returns the live list, and changes
 * made to it directly need a notify call before they show.
 */
package com.ixtaro.stickydemo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtaro.stickydemo.callback.OnItemClickListener;
import com.ixtaro.stickydemo.entitiy.StickyHeadEntity;
import com.ixtaro.stickydemo.holder.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticky-header list adapter: each row is a StickyHeadEntity whose item type picks the row
 * layout; subclasses give the layout of a type and bind a row's data.
 */
public abstract class RecyclerViewAdapter<T, E extends StickyHeadEntity<T>>
        extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected List<E> mData;
    /**
     * Stored for subclasses; nothing here calls it, so a subclass must attach it to its row views.
     */
    protected OnItemClickListener<T> mItemClickListener;

    public RecyclerViewAdapter() {
        this(new ArrayList<E>());
    }

    public RecyclerViewAdapter(List<E> data) {
        // null becomes an empty list, so getItemCount and getItemViewType never meet null.
        mData = data == null ? new ArrayList<E>() : data;
        notifyDataSetChanged();
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int viewType, int position, T item);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets the RecyclerView add the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return new RecyclerViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The view type is read again here, so bindData gets the same type that chose the layout.
        bindData(holder, getItemViewType(position), position, mData.get(position).getData());
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<E> getData() {
        return mData;
    }

    public void setData(List<E> data) {
        // Same null rule as the constructor; the new list replaces the old one by reference.
        mData = data == null ? new ArrayList<E>() : data;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener<T> listener) {
        mItemClickListener = listener;
    }
}
