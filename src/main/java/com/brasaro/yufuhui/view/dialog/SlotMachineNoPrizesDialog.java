/*
 * Shows the no-prize result in the shared one-button layout and offers another spin. onCreate, run
 * by the first show(), binds the views and sends button and close-image clicks to onClick. It also
 * sets a fixed logo, title, message and button label. The button dismisses and then calls the
 * OnNoPrizeClick registered through setOnNoPrizeClikc, if any; the close image only dismisses. The
 * setters and getButton rely on views that exist only after the first show().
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

/** 谢谢参与dialog */
public class SlotMachineNoPrizesDialog extends Dialog implements View.OnClickListener {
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
	/**
	 * Stays null until setOnNoPrizeClikc is called; onClick checks for null, so the button then
	 * only dismisses.
	 */
	private OnNoPrizeClick onNoPrizeClick = null;

	public SlotMachineNoPrizesDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_slotmachine_onebutton);
		initView();
		initEvent();
		// These defaults are applied in onCreate; setter calls made after show() replace them.
		this.setImageLogo(R.drawable.img_slotmachine_noprize_logo);
		this.setImageTitle(R.drawable.icon_slotmachine_title_noprize);
		this.setTvContext("亲，换个姿势再战吧~~");
		this.setBtnContent("再摇一次");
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

	// mTvBtn
	public Button getButton() {
		// Returns null before the first show(), because initView has not yet run.
		return mTvBtn;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// 返回
		if (v == this.mTvBtn) {
			// Here dismiss() is called before the callback, the reverse of the order in
			// SlotMachineGrabDialog.
			dismiss();
			if (onNoPrizeClick != null) {
				onNoPrizeClick.NoPrizeClikc();
			}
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
		// After super.show(), mIvLight is set, since the first show creates the dialog.
		AnimUtils.starRotaAnim( getContext(), mIvLight);
	}

	public void setOnNoPrizeClikc(OnNoPrizeClick onNoPrizeClick) {
		this.onNoPrizeClick = onNoPrizeClick;
	}

	public interface OnNoPrizeClick {
		public void NoPrizeClikc();
	}

}
