/*
 * A FrameLayout that inflates a text view and a point image into itself and hands both out through
 * getters, so callers can set the text and change the point. Every constructor routes through
 * initView, so both references are set once construction ends.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

/**
 * 红点
 */

public class PromptTextView extends FrameLayout {

    private TextView mTvContent = null;
    private ImageView mIvPoint = null;

    public PromptTextView(Context context) {
        super(context);
        initView(context);
    }

    public PromptTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PromptTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated with this FrameLayout as root, so the text and image become its
     * children and findViewById on this view can reach them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_prompt_one, this);
        mTvContent = (TextView) findViewById(R.id.view_prompt_one_tv_name);
        mIvPoint = (ImageView) findViewById(R.id.view_prompt_one_iv_point);
    }

    public View getRedPoint() {
        // Returns the field as it stands; it is null only when the layout has no view with that
        // id.
        return mIvPoint != null ? mIvPoint : null;
    }

    public View getTvContent() {
        return mTvContent != null ? mTvContent : null;
    }
}
