/*
 * Builds the processing-record body of a circle entry. During the base constructor, initSubView
 * replaces the stub with that layout and keeps its picture and title views.
 */
package com.brasaro.yufuhui.adapter.ViewHolder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

/**
 * A circle entry about a processing record (view type 5): a picture and a title.
 */
public class TechProcessViewHolder extends UserCircleViewHolder {
    /**
     * Neither field may get an initializer. Both are assigned from the base constructor, before
     * this class's initializers would run and reset them.
     */
    public ImageView imageView;
    public TextView title;

    public TechProcessViewHolder(View itemView) {
        super(itemView, 5);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_user_circle_techprocess);
        View view = viewStub.inflate();
        imageView = (ImageView) view.findViewById(R.id.imageview);
        title = (TextView) view.findViewById(R.id.title);
    }
}
