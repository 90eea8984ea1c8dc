/*
 * Shows a full-screen dimmed popup that asks the user to share the mall, with three buttons
 * handled by this class's own onClick. Two of them only record a boolean preference through
 * SharedHelper and close the popup. The third closes it and then hands control to the
 * CallBackOperate passed in, so the caller decides what sharing does.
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
import com.brasaro.yufuhui.util.CallBackOperate;
import com.brasaro.yufuhui.util.SharedHelper;

public class FirstShareMallPopup extends PopupWindow implements OnClickListener{
	
	private Activity mContext ;
	/**
	 * Used only by the share button, so it must be non-null before that button can be tapped.
	 */
	private CallBackOperate callBackOperate ; //回调接口
 
		
	public FirstShareMallPopup(Activity context , CallBackOperate callBackOperate) {
	
		super(context);
		mContext = context ;
		//分享弹窗
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.first_share_mall_popup, null);
		//分享弹框点击事件处理
		view.findViewById(R.id.share_delete).setOnClickListener(this);
		view.findViewById(R.id.share_nomore).setOnClickListener(this);
		view.findViewById(R.id.share_to_share).setOnClickListener(this);
		
		this.callBackOperate = callBackOperate ;
		
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// Semi-transparent black backdrop; with MATCH_PARENT width and height it dims the whole
		// screen behind the layout.
		ColorDrawable dw = new ColorDrawable(0xaa000000);

		this.setBackgroundDrawable(dw);
				
 
	}


	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.share_delete:   
			//再次弹出本弹窗
			SharedHelper.getInstance(mContext).setMallFirstShare(false);
			dismiss(); 
			break;
		case R.id.share_nomore:  
			//不再弹窗
			SharedHelper.getInstance(mContext).setMallFirstShare(true);
			dismiss(); 
			break; 
		case R.id.share_to_share:
			// The popup is dismissed before the callback runs, so the callback runs with this
			// window already closed.
			dismiss();
			callBackOperate.callOperate();
			break ;	  
		default: 
			break;
		}  
	} 
	 
		

}
