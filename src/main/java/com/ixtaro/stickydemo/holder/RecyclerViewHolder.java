/*
 * Each getter returns getView for the id, typed as the widget it names; setText goes through
 * getTextView.
 */
package com.ixtaro.stickydemo.holder;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.adapter.BaseRecyclerViewHolder;

/**
 * Row holder with typed look-ups on top of BaseRecyclerViewHolder's cached getView.
 */
public class RecyclerViewHolder extends BaseRecyclerViewHolder {

    public RecyclerViewHolder(Context ctx, View itemView) {
        super(ctx, itemView);
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public EditText getEditText(int id) {
        return getView(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    /**
     * The id must name a TextView in the row's layout.
     */
    public void setText(int id, CharSequence text) {
        getTextView(id).setText(text);
    }
}
