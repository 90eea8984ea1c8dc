/*
 * Asks whether to spend coins on another spin after the free chances are used. onCreate, run by
 * the first show(), inflates dialog_slotmachine_twobtn, binds its views, wires the close image and
 * both buttons to onClick and fills the message from HTML. The return button calls the
 * OnAgainPrizeClick, if any, then dismisses; the next-day button and close image only dismiss.
 * show(boolean) passes the dialog to VdsAgent.showDialog and then hides or reveals the title
 * image.
 */
package com.brasaro.yufuhui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.AnimUtils;

/**消耗金币继续抽奖dialog*/
public class SlotMachinePayGlodDialog extends Dialog implements View.OnClickListener{
	/**放光的图片*/
	private ImageView mIvLight = null;
	/**界面的 title*/
	private ImageView mIvTitle = null;
	/**界面的 消失的按钮*/
	private ImageView mIvDismiss = null;
	/**界面的logo*/
	private ImageView mIvLogo = null;
	/**界面的内容*/
	private TextView mTvContent = null;
	/**再抽一次*/
	private Button mBtnOne = null;
	/**次日再来*/
	private Button mBtnTwo = null;
	/**
	 * Null until setOnAgainPrizeClick is called; while it is null, the return button only
	 * dismisses.
	 */
	OnAgainPrizeClick onAgainPrizeClick;//再摇一次的点击事件
	public SlotMachinePayGlodDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_slotmachine_twobtn);
		initView();
		initEvent();
	}

	private void initView() {
		this.mIvLight = (ImageView) findViewById(R.id.dl_slotmachine_twobtn_iv_light);
		mIvTitle = (ImageView) findViewById(R.id.dl_slotmachine_iv_twobtn_title);
		mIvDismiss = (ImageView) findViewById(R.id.dl_slotmachine_iv_twobtn_dismiss);
		mIvLogo = (ImageView) findViewById(R.id.dl_slotmachine_twobtn_iv_logo);
		mTvContent = (TextView) findViewById(R.id.dl_slotmachine_twobtn_tv_content);
		mBtnOne = (Button) findViewById(R.id.dl_slotmachine_twobtn_btn_return);
		mBtnTwo = (Button) findViewById(R.id.dl_slotmachine_twobtn_btn_nextday);
	}

	private void initEvent() {
		this.mIvDismiss.setOnClickListener(this);
		this.mBtnTwo.setOnClickListener(this);
		this.mBtnOne.setOnClickListener(this);
		// The br pair breaks the line and the font tag colors the coin count. The text is fixed,
		// so changing the free-chance or coin numbers means editing this string.
		String tempContent = "3次免费机会已抽完<br></br>确认消耗<font color=#f7931e>5</font>个金币，再摇一次吗？";

		// Html.fromHtml turns the tags into spans, so the TextView shows the color and line break
		// rather than raw markup.
		Spanned result = Html.fromHtml(tempContent);
		mTvContent.setText(result);
	}

	// 点击dialog的事件
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.dl_slotmachine_iv_twobtn_dismiss:
		// Shares its branch with the close case, so both views dismiss without a callback.
		case R.id.dl_slotmachine_twobtn_btn_nextday:
			// 次日再来和消失的默认关闭
			dismiss();
			break;

		case R.id.dl_slotmachine_twobtn_btn_return:
			// 再摇一次
			if (onAgainPrizeClick != null) {
				onAgainPrizeClick.AgainPrizeClikc();
			}
			dismiss();
			break;
		}
	}

	/**
	 * 设置是否显示中奖
	 * 
	 * @param show
	 *            true 显示 false不显示
	 * 
	 */
	public void show(boolean show) {
		if (!(this instanceof Dialog)) {
			this.show();
		} else {
			VdsAgent.showDialog((Dialog) this);
		}
		// INVISIBLE keeps the title's space, so the rest of the layout stays in place when the
		// title is hidden.
		if (show) {
			mIvTitle.setVisibility(View.VISIBLE);
		} else {
			mIvTitle.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void show() {
		super.show();
		// Runs after super.show(), so the first call has run onCreate and mIvLight is set.
		AnimUtils.starRotaAnim(getContext(), mIvLight);
	}

	public void setOnAgainPrizeClick(OnAgainPrizeClick onAgainPrizeClick) {
		this.onAgainPrizeClick = onAgainPrizeClick;
	}

	public interface OnAgainPrizeClick {
		public void AgainPrizeClikc();
	}
}
