/*
 * A full-screen, focusable popup over a translucent dark background that asks the user for a
 * rating. Its later and ignore buttons record a score tag through SharedHelper and then dismiss
 * the popup. The later button stores today's day of the year, and the ignore button stores -1. The
 * yes button only calls callBackOperate and leaves the popup showing.
 */
package com.brasaro.yufuhui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.CallBackOperate;
import com.brasaro.yufuhui.util.SharedHelper;

import java.util.Calendar;

public class ScorePopup extends PopupWindow implements View.OnClickListener {
	private TextView content;
	private TextView nexttime;
	private TextView ignore;
	private TextView togo;
	private Activity mContext;
	private CallBackOperate callBackOperate;

	public ScorePopup(Activity context, CallBackOperate callBackOperate) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null root means the layout root's own size attributes are not applied;
		// the popup's MATCH_PARENT width and height set the size instead.
		View view = inflater.inflate(R.layout.score_popup, null);

		content = (TextView) view.findViewById(R.id.score_txt);

		nexttime = (TextView) view.findViewById(R.id.score_btn_afterlong);

		ignore = (TextView) view.findViewById(R.id.score_btn_ignore);

		togo = (TextView) view.findViewById(R.id.score_btn_yes);

		this.callBackOperate = callBackOperate;
		this.mContext = context;

		// Html.fromHtml renders the strong and br tags, so the greeting is bold and sits on its
		// own line.
		content.setText(Html
				.fromHtml("<strong>亲爱的</strong><br/>不知道为什么，好想让您评价【玉石宝】，不然显得太孤独了=￣ω￣=有疑问，致电400-000-0000"));

		nexttime.setOnClickListener(this);
		ignore.setOnClickListener(this);
		togo.setOnClickListener(this);

		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.score_btn_afterlong:
			// DAY_OF_YEAR runs from 1 to 366 and restarts each year. For example, the stored tag
			// on 1 February is 32.
			Calendar cal = Calendar.getInstance();

			int date = cal.get(Calendar.DAY_OF_YEAR);
			SharedHelper.getInstance(mContext).setScoreTag(date);
			dismiss();
			break;
		case R.id.score_btn_ignore:
			// -1 can never be a day of the year, so it stays distinct from any tag the later
			// button stores.
			SharedHelper.getInstance(mContext).setScoreTag(-1);
			dismiss();
			break;
		case R.id.score_btn_yes:
			// The popup is not dismissed here, so it stays open until the callback or the caller
			// closes it.
			callBackOperate.callOperate();
			break;
		default:
			break;

		}

	}

}
