/*
 * Full-screen dimmed popup for picking a publish category. It holds a RecyclerView grid filled by
 * a PublishLeimuAdapter, a TextView for the current category and an ok button. Both the ok button
 * and the outer layout report to the caller's listener, which can reach the list, label and
 * adapter through the getters.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.PublishLeimuAdapter;

public class PublishLeimuPopup extends PopupWindow {

	private RecyclerView mListView;
	private TextView leimu;
	private PublishLeimuAdapter mAdapter ;   
	public PublishLeimuPopup(Activity context, OnClickListener mClickListener) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.agb_popup_publish_leimu, null);
		
		mListView = (RecyclerView) view.findViewById(R.id.coupon_lv);   
		leimu = (TextView) view.findViewById(R.id.one_category_leimu);
		view.findViewById(R.id.ok).setOnClickListener(mClickListener);  
		
		// Four columns per row; the layout manager is set before the adapter, so the grid is ready
		// when items are bound.
		mListView.setLayoutManager(new GridLayoutManager(context, 4)) ;
		mAdapter = new PublishLeimuAdapter(context) ;
		mListView.setAdapter(mAdapter);
		
		view.findViewById(R.id.coupon_ll).setOnClickListener(mClickListener);
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		this.setBackgroundDrawable(dw); 
	}

	public RecyclerView getmListView() {
		return mListView;
	}

	/**
	 * This setter and the other setters swap only the field; the views in the content layout stay
	 * the same.
	 */
	public void setmListView(RecyclerView mListView) {
		this.mListView = mListView;
	}

	public TextView getLeimu() {
		return leimu;
	}

	public void setLeimu(TextView leimu) {
		this.leimu = leimu;
	}

	public PublishLeimuAdapter getmAdapter() {
		return mAdapter;
	}

	public void setmAdapter(PublishLeimuAdapter mAdapter) {
		this.mAdapter = mAdapter;
	}

}
