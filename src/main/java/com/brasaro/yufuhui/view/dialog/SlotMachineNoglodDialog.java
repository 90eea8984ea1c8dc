/*
 * Shows the out-of-coins dialog, whose only actions are closing and sharing. onCreate, run by the
 * first show(), inflates dialog_slotmachine_noglod and binds the light, title, close, logo,
 * content and share views. The title, logo and text keep whatever the layout defines. The close
 * image dismisses; the share button dismisses and then calls the OnSetShare set through
 * setOnSetShare, if one is set.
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

/**
 * 已没有金币dialog
 */
public class SlotMachineNoglodDialog extends Dialog implements View.OnClickListener {
	/** 放光的图片 */
	private ImageView mIvLight = null;
	/** 界面的 title */
	private ImageView mIvTitle = null;
	/** 界面的 消失的按钮 */
	private ImageView mIvDismiss = null;
	/** 界面的logo */
	private ImageView mIvLogo = null;
	/** 界面的内容 */
	private TextView mTvContent = null;
	/** 分享 */
	private Button mBtnshare = null;
	/** 动画 */
	private Animation progressAnimation = null;
	/**
	 * Package-visible and null until setOnSetShare is called; while it is null, the share button
	 * only dismisses.
	 */
	OnSetShare onSetShare;

	public SlotMachineNoglodDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_slotmachine_noglod);

		initView();
		initEvent();
	}

	private void initView() {
		this.mIvLight = (ImageView) findViewById(R.id.dl_slotmachine_twobtn_iv_light);
		mIvTitle = (ImageView) findViewById(R.id.dl_slotmachine_iv_twobtn_title);
		mIvDismiss = (ImageView) findViewById(R.id.dl_slotmachine_iv_twobtn_dismiss);
		mIvLogo = (ImageView) findViewById(R.id.dl_slotmachine_twobtn_iv_logo);
		mTvContent = (TextView) findViewById(R.id.dl_slotmachine_twobtn_tv_content);
		mBtnshare = (Button) findViewById(R.id.dl_slotmachine_twobtn_btn_share);
	}

	private void initEvent() {
		this.mIvDismiss.setOnClickListener(this);
		this.mBtnshare.setOnClickListener(this);
	}

	// 点击dialog的事件
	@Override
	@Instrumented
	public void onClick(View v) {
		// VdsAgent receives every click before the id switch, even ones that match no case.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.dl_slotmachine_iv_twobtn_dismiss: {
			dismiss();
			break;
		}
		case R.id.dl_slotmachine_twobtn_btn_share: {
			// 分享
			dismiss();
			if (onSetShare != null) {
				onSetShare.setShare();
			}
			break;
		}
		default:

			break;
		}
	}

	public void setOnSetShare(OnSetShare onSetShare) {
		this.onSetShare = onSetShare;
	}

	@Override
	public void show() {
		super.show();
		// Needs super.show() first, because the first show runs onCreate, which assigns mIvLight.
		AnimUtils.starRotaAnim(getContext(), mIvLight);

	}

	public interface OnSetShare {
		public void setShare();
	}
}
