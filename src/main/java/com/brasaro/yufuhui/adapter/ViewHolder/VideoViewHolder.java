/*
 * Builds the video body of a circle entry. From the base constructor, initSubView replaces the
 * stub with the video layout and keeps its cover view.
 */
package com.brasaro.yufuhui.adapter.ViewHolder;

import android.view.View;
import android.view.ViewStub;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.view.VideoImageView;

/**
 * A circle entry with a video (view type 3): the stub holds the video's cover.
 */
public class VideoViewHolder extends UserCircleViewHolder {
    /**
     * Assigned from the base constructor, so it must keep having no initializer; one would run
     * later and reset it to null.
     */
    public VideoImageView imageView;

    public VideoViewHolder(View itemView) {
        super(itemView, 3);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_user_circle_videobody);
        View view = viewStub.inflate();
        imageView = (VideoImageView) view.findViewById(R.id.videoView);
    }
}
