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
 * Base of the sticky-header lists: each row is a StickyHeadEntity whose item type is the row's
 * view type. Subclasses give the layout of a view type and bind a row's data; a tap on a row goes
 * to the item click listener.
 */
public abstract class RecyclerViewAdapter<T, V extends StickyHeadEntity<T>> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected List<V> mData;
    private OnItemClickListener<T> mItemClickListener;

    public RecyclerViewAdapter() {
        this(null);
    }

    public RecyclerViewAdapter(List<V> data) {
        mData = data == null ? new ArrayList<V>() : data;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int viewType, int position, T item);

    public void setData(List<V> data) {
        mData = data == null ? new ArrayList<V>() : data;
        notifyDataSetChanged();
    }

    public List<V> getData() {
        return mData;
    }

    public void setItemClickListener(OnItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return new RecyclerViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        final T item = mData.get(position).getData();
        bindData(holder, getItemViewType(position), position, item);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, item, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
