/*
 * Shows the daily-limit notice in the shared one-button layout. onCreate, run by the first show(),
 * binds the views and routes the button and close image to onClick. It then fills the title image,
 * message and button label with fixed defaults, while the logo stays as the layout defines it
 * unless setImageLogo is called. Both clickable views only dismiss. The four setters write
 * straight into the views, so they work only after the first show() has created them, and later
 * calls replace the defaults.
 */
package com.brasaro.yufuhui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.AnimUtils;

public class SlotMachineNoCountDialog extends Dialog implements View.OnClickListener {
	/** 界面的logo */
	private ImageView mIvLogo = null;
	/** 界面的 title */
	private ImageView mIvTitle = null;
	/** 界面的 按钮 */
	private Button mTvBtn = null;
	/** 界面的 消失的按钮 */
	private ImageView mIvDismiss = null;
	/** 界面的内容 */
	private TextView mTvContent = null;
	/** 放光的图片 */
	private ImageView mIvLight = null;
	/** 动画 */
	private Animation progressAnimation = null;

	public SlotMachineNoCountDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same layout and ids as SlotMachineNoPrizesDialog; only the defaults set below
		// differ.
		this.setContentView(R.layout.dialog_slotmachine_onebutton);
		initView();
		initEvent();
		this.setImageTitle(R.drawable.icon_slotmachine_title_boom);
		this.setTvContext("亲，你今日抽奖已达上限，请明天再来~");
		this.setBtnContent("明天再玩");
	}

	private void initView() {
		mIvLogo = (ImageView) findViewById(R.id.dl_slotmachine_onebtn_iv_logo);
		mIvTitle = (ImageView) findViewById(R.id.dl_slotmachine_iv_onebtn_title);
		mTvBtn = (Button) findViewById(R.id.dl_slotmachine_onebtn_btn_return);
		mIvDismiss = (ImageView) findViewById(R.id.dl_slotmachine_iv_onebtn_dismiss);
		mTvContent = (TextView) findViewById(R.id.dl_slotmachine_onebtn_tv_content);
		mIvLight = (ImageView) findViewById(R.id.dl_slotmachine_onebtn_iv_light);
	}

	private void initEvent() {
		this.mTvBtn.setOnClickListener(this);
		this.mIvDismiss.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Matches by view reference instead of id, and the two checks are independent; either
		// clickable view simply dismisses.
		VdsAgent.onClick(this, v);
		// 返回
		if (v == this.mTvBtn) {
			dismiss();
		}
		if (v == this.mIvDismiss) {
			dismiss();
		}

	}

	/**
	 * 设置图片
	 * 
	 * @param id
	 */
	public void setImageLogo(int id) {
		mIvLogo.setImageResource(id);
	}

	/**
	 * 设置按钮
	 * 
	 * @param content
	 */
	public void setBtnContent(String content) {
		mTvBtn.setText(content);
	}

	/**
	 * 设置title
	 * 
	 * @param id
	 */
	public void setImageTitle(int id) {
		mIvTitle.setImageResource(id);
	}

	/**
	 * 设置内容
	 * 
	 * @param content
	 */
	public void setTvContext(String content) {
		mTvContent.setText(content);
	}

	@Override
	public void show() {
		super.show();
		// Runs after super.show() so that, on the first show, onCreate has already assigned
		// mIvLight.
		AnimUtils.starRotaAnim(getContext(), mIvLight);
	}

}
