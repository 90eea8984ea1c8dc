/*
 * Invites the user to rate the app in a full-screen dimmed popup with three buttons handled by
 * this class's onClick. The later and ignore buttons each write a score tag through SharedHelper
 * and close the window. The rate button hands control to the caller's CallBackOperate and leaves
 * the popup open.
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
import com.brasaro.yufuhui.util.CallBackOperate;
import com.brasaro.yufuhui.util.SharedHelper;

import java.util.Calendar;

// 邀请评分的弹窗
public class ScorePopup extends PopupWindow implements OnClickListener{
	
	private TextView content ;
	private TextView nexttime ;
	private TextView ignore ;
	private TextView togo ;
	private Activity mContext ;
	private CallBackOperate callBackOperate ;
	
	public ScorePopup(Activity context , CallBackOperate callBackOperate) {
	
		super(context);
		
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.score_popup, null);
		content = (TextView) view.findViewById(R.id.score_txt);
		nexttime = (TextView) view.findViewById(R.id.score_btn_afterlong);
		ignore = (TextView) view.findViewById(R.id.score_btn_ignore);
		togo = (TextView) view.findViewById(R.id.score_btn_yes);
		
		this.mContext = context ;
		this.callBackOperate = callBackOperate ;
		// Styled with Html.fromHtml: a bold greeting, a line break, then the invitation text.
		content.setText(Html.fromHtml("<strong>亲爱的</strong><br/>不知道为什么，好想让您评价【示例商城】，不然显得太孤独了=￣ω￣=有疑问，致电400-000-0000"));

		//下次再说
		nexttime.setOnClickListener(this);
		//忽略
		ignore.setOnClickListener(this);
		//去点评
		togo.setOnClickListener(this);
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		this.setBackgroundDrawable(dw);
		
 
	}


	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.score_btn_afterlong:
			//下次再说
			Calendar cal = Calendar.getInstance();
			// DAY_OF_YEAR runs from 1 to 366, so the tag records which day of the year the user
			// postponed; for example, the 32nd day stores 32.
			int date = cal.get(Calendar.DAY_OF_YEAR);
			SharedHelper.getInstance(mContext).setScoreTag(date);
			dismiss();
			break;
		case R.id.score_btn_ignore:
			//忽略
			SharedHelper.getInstance(mContext).setScoreTag(-1);
			dismiss();
			break;
		case R.id.score_btn_yes:
			//去点评
			callBackOperate.callOperate();
			break ;	
		default:
			break;
		}
		
	}
	
	

	
	

}
