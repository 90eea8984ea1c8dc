/*
 * A list footer that inflates view_search_foot into itself and exposes its single text view
 * through getTvDelete, so callers can attach handlers to it.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

public class SearchFootView extends LinearLayout {
	public SearchFootView(Context context) {
		super(context);
		initView(context);
	}

	public SearchFootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SearchFootView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Set by initView, which every constructor calls; the field is null only if the layout lacks
	 * the search_foot id.
	 */
	TextView mTvDelete;

	// 初始化底部布局
	public void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_search_foot, this);
		mTvDelete = (TextView) findViewById(R.id.search_foot);
	}

	public TextView getTvDelete() {
		return mTvDelete;
	}

}
