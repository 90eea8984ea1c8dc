/*
 * Full-screen dimmed menu for a long-pressed comment with cancel, copy and delete entries. All
 * three report to the single listener the caller passes in, which tells them apart by view id. The
 * delete entry is kept in a field so the caller can reach it.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

public class OperateBottomPopup extends PopupWindow {
	private TextView delete ; 
	public OperateBottomPopup(Context context, OnClickListener mClickListener) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.long_click_comment_layout, null);
		view.findViewById(R.id.cancel_operate).setOnClickListener(mClickListener) ;
		view.findViewById(R.id.copy_operate).setOnClickListener(mClickListener) ;
		delete = (TextView) view.findViewById(R.id.delete_operate);
		delete.setOnClickListener(mClickListener) ;
		
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		this.setBackgroundDrawable(dw);
		
	}
	/**
	 * Returns the TextView that sits in the layout, so changes the caller makes to it, such as
	 * hiding it, show in the popup.
	 */
	public TextView getDelete(){
		return delete ;
	}
}
