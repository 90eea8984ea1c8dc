/*
 * Row holder that finds a child view by id the first time it is asked for and returns the kept one
 * after that, so binds repeat no findViewById lookups.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Row holder that finds each child view once by id and keeps it for the next bind.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    protected Context context;
    private final SparseArray<View> views = new SparseArray<View>();

    public BaseRecyclerViewHolder(Context ctx, View itemView) {
        super(itemView);
        context = ctx;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // Checks the cache first; only on a miss is the row searched and the result stored under
        // its id.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is used.
        return (T) view;
    }
}
