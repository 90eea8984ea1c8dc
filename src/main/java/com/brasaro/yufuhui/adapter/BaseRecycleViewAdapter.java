/*
 * Base RecyclerView adapter that holds the item list and an item listener for subclasses, which do
 * the inflating and binding. The list is kept as given, not copied, so later appends go into the
 * caller's own list.
 */
package com.brasaro.yufuhui.adapter;

import android.support.v7.widget.RecyclerView;

import com.brasaro.yufuhui.listener.RecycleViewItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, with the item listener its subclasses call.
 */
public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> datas = new ArrayList<>();
    /**
     * May be null until set; subclasses must check before calling it.
     */
    protected RecycleViewItemListener itemListener;

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        // Null becomes an empty list, so subclasses can always call size on datas.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    /**
     * Null is ignored; otherwise the items are appended to the current list and the whole list is
     * refreshed.
     */
    public void addDatas(List<T> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void setItemListener(RecycleViewItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
