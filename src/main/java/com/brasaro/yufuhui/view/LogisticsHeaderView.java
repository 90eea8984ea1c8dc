/*
 * Inflates a fixed logistics header layout into itself and keeps references to its two text views,
 * which callers fetch through the getters and fill in. Every constructor ends in initView, so the
 * references are set before any getter can be called.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

/**
 * 查看物流 标题
 */

public class LogisticsHeaderView extends LinearLayout {

    private TextView mTvContent = null;
    private TextView mTvorderNum = null;

    public LogisticsHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public LogisticsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LogisticsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated with this view as its root, so its views become children of this
     * LinearLayout. That is why findViewById on this view can then find them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_logisticshead, this);
        mTvContent = (TextView) findViewById(R.id.headview_logistics_content);
        mTvorderNum = (TextView)findViewById(R.id.headview_logistics_order);
    }

    public TextView getTvContent() {
        // Returns the field either way; it is null only when the inflated layout has no view with
        // that id.
        return mTvContent != null ? mTvContent : null;
    }

    public TextView getTvNum() {
        // Behaves like getTvContent: null only if the layout lacks the order-number id.
        return mTvorderNum != null ? mTvorderNum : null;
    }
}
