/*
 * Full-screen dimmed popup with a scroll picker of order-cancellation reasons and a done button
 * whose click goes to the caller's listener. Either constructor fills the picker, selects the
 * first entry and wires the surrounding layout to this class's onClick, which only dismisses. The
 * caller reaches the picker through getDataPicker after construction.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.view.ScrollerNumberPicker;

import java.util.ArrayList;

public class OrderCanclePopup extends PopupWindow implements OnClickListener{

	private Context mContext;

	private ScrollerNumberPicker dataPicker ;   
    
 
	/**
	 * Uses a fixed list of five reasons; the other constructor takes the list from the caller
	 * instead.
	 */
	public OrderCanclePopup(Activity context, OnClickListener mClickListener) {

		super(context);

		mContext = context.getApplicationContext();

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = mInflater.inflate(R.layout.ordercancle_popup, null);

		view.findViewById(R.id.done).setOnClickListener(mClickListener);

		dataPicker = (ScrollerNumberPicker) view.findViewById(R.id.reason_picker);

		ArrayList<String> reasonStrings = new ArrayList<String>() ;
		
		reasonStrings.add("再考虑下") ;
		reasonStrings.add("需要和客服沟通") ; 
		reasonStrings.add("不想要了") ; 
		reasonStrings.add("看看其他款") ; 
		reasonStrings.add("其它") ; 
		
		dataPicker.setData(reasonStrings);

		// Index 0, so the first entry is preselected until the user scrolls.
		dataPicker.setDefault(0);

		view.findViewById(R.id.order_cancle_ll).setOnClickListener(this);
		
		this.setContentView(view);

		this.setWidth(LayoutParams.MATCH_PARENT);

		this.setHeight(LayoutParams.MATCH_PARENT);

		this.setFocusable(true);
		
		this.setOutsideTouchable(true); 

		ColorDrawable dw = new ColorDrawable(0xb0000000);

		this.setBackgroundDrawable(dw);

	}

	/**
	 * Same setup as the Activity constructor except that dataRes supplies the picker entries; it
	 * goes straight to setData, so how an empty or null list behaves depends on
	 * ScrollerNumberPicker.
	 */
	public OrderCanclePopup(Context context, OnClickListener mClickListener, ArrayList<String> dataRes) {
		
		super(context);

		mContext = context.getApplicationContext();

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = mInflater.inflate(R.layout.ordercancle_popup, null);

		view.findViewById(R.id.done).setOnClickListener(mClickListener);

		dataPicker = (ScrollerNumberPicker) view.findViewById(R.id.reason_picker);

		dataPicker.setData(dataRes);

		dataPicker.setDefault(0);

		view.findViewById(R.id.order_cancle_ll).setOnClickListener(this);

		this.setContentView(view);

		this.setWidth(LayoutParams.MATCH_PARENT);

		this.setHeight(LayoutParams.MATCH_PARENT);

		this.setFocusable(true);

		this.setOutsideTouchable(true);

		ColorDrawable dw = new ColorDrawable(0xb0000000);

		this.setBackgroundDrawable(dw);

	}

	@Override
	@Instrumented
	public void onClick(View v) { 
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		// Tapping the surrounding layout only dismisses and never reaches the caller's listener,
		// which is reached only through the done button.
		case R.id.order_cancle_ll:	
			dismiss();
			break;  
		default:
			break;
		}
	}
	
	public ScrollerNumberPicker getDataPicker() {   
		return dataPicker;
	}

	/**
	 * Replaces only the stored reference; the picker already inside the content view is not
	 * swapped.
	 */
	public void setDataPicker(ScrollerNumberPicker dataPicker) {
		this.dataPicker = dataPicker;
	}

}
