/*
 * Inflates view_disconnection into itself and keeps its picture and title, so callers can restyle
 * them; it holds no state of its own.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

/**
 * Empty or offline state of a list: a picture above a line of text. Screens show or hide it and
 * change the picture and the text for their own case.
 */
public class DisconnectionView extends LinearLayout {

    private ImageView mIvLogo;
    private TextView mTvTitle;

    public DisconnectionView(Context context) {
        super(context);
        initView(context);
    }

    public DisconnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Both constructors inflate the same layout; the ids looked up below must exist in it, or
        // the getters return null.
        LayoutInflater.from(context).inflate(R.layout.view_disconnection, this);
        mIvLogo = (ImageView) findViewById(R.id.disconnection_logo);
        mTvTitle = (TextView) findViewById(R.id.disconnection_title);
    }

    /**
     * Callers change the text directly through this view.
     */
    public TextView getTitle() {
        return mTvTitle;
    }

    public ImageView getLogo() {
        return mIvLogo;
    }

    /**
     * Returns the same ImageView as getLogo.
     */
    public ImageView getmIvLogo() {
        return mIvLogo;
    }
}
