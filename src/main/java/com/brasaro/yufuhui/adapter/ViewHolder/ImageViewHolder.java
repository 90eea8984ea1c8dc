/*
 * Builds the picture body of a circle entry. The base constructor calls initSubView before its own
 * lookups; that swaps the stub for the picture layout and keeps its MultiImageView.
 */
package com.brasaro.yufuhui.adapter.ViewHolder;

import android.view.View;
import android.view.ViewStub;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.view.MultiImageView;

/**
 * A circle entry with pictures (view type 2): the stub holds a MultiImageView.
 */
public class ImageViewHolder extends UserCircleViewHolder {
    /**
     * Must stay without an initializer. It is set from the base constructor through initSubView,
     * and an initializer here would run after that and reset it.
     */
    public MultiImageView multiImageView;

    public ImageViewHolder(View itemView) {
        super(itemView, 2);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        // A layout without the stub leaves nothing to inflate into, so construction fails at once.
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_user_circle_imgbody);
        View view = viewStub.inflate();
        multiImageView = (MultiImageView) view.findViewById(R.id.multiImagView);
    }
}
