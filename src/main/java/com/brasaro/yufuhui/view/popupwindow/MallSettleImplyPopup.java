/*
 * Shows a full-screen dimmed notice that a mall feature is not available on mobile, with one
 * button whose click, routed through this class's onClick, just dismisses the window. It also
 * offers a showAsDropDown variant that passes the display call to the GrowingIO agent so the
 * popup's appearance is tracked.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;

public class MallSettleImplyPopup extends PopupWindow implements OnClickListener{

	private TextView title ;
	private TextView btn ;
	
	public MallSettleImplyPopup(Activity context ) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.agb_settle_imply_pop, null);
		title = (TextView) view.findViewById(R.id.imply_title);
		// The HTML gives two lines of plain text, a blue address line and a grey note, with br
		// tags as line breaks.
		title.setText(Html.fromHtml("很抱歉！<br/>入驻示例商城拍卖会请移步至<br/><font color='#0275FF'>www.auction-site.example</font><br/><font color='#A3A3A3'>移动端暂不支持此项功能</font>"));
		btn = (TextView) view.findViewById(R.id.imply_btn);
		btn.setOnClickListener(this);
		
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		this.setBackgroundDrawable(dw);

	}

	//通过 GrowingIO 统计弹窗的下拉显示
	public void showAsDropDown(View anchor, int xoff, int yoff, String qualityName, String fieldName) {
		// Since this class extends PopupWindow the test is false and the else branch runs, giving
		// the anchor and offsets to VdsAgent.showAsDropDown.
		if (!(this instanceof PopupWindow)) {
			showAsDropDown(anchor, xoff, yoff);
		} else {
			VdsAgent.showAsDropDown((PopupWindow) this, anchor, xoff, yoff);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) { 
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.imply_btn:
			 dismiss();
			break;   
		default:
			break;
		}   
	}
	 
	

}
