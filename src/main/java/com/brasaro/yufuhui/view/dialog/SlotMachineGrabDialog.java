/*
 * Shows a prize-grab dialog. onCreate, run by the first show(), inflates dialog_slotmachine_grab,
 * looks up its views and wires the close image and pay button to onClick. Callers fill in the
 * goods image, name, price and offer through the getters. These getters return null until that
 * first show() has created the views. The pay button calls the registered OnReceiveListener, if
 * any, then dismisses; the close image only dismisses. Each show() also passes the light image to
 * AnimUtils.starRotaAnim.
 */
package com.brasaro.yufuhui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.AnimUtils;

/**
 * 抢商品的dialog
 */
public class SlotMachineGrabDialog extends Dialog implements View.OnClickListener {
	/**放光的图片*/
	private ImageView mIvLight = null;
	/**消失*/
	private ImageView mIvDisMiss = null;
	/**商品logo*/
	private ImageView mIvGoods = null;
	/**商品名*/
	private TextView mTvGoodsName = null;
	/**商品价值?？最大幸福币*/
	private TextView mTvGoodsLuckyPrices = null;
	/**商品折扣*/
	private TextView mTvGoodsOffer = null;
	/**兑换的按钮*/
	private Button mBtnPay = null;
	/**领取 */
	OnReceiveListener onReceiveListener;

	public SlotMachineGrabDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before initView, because findViewById searches this content view; without
		// it every field would stay null.
		this.setContentView(R.layout.dialog_slotmachine_grab);
		initView();
		initEvent();
	}

	public ImageView getIvGoods() {
		return mIvGoods;
	}

	public View getTvGoodsName() {
		return mTvGoodsName;
	}

	public View getTvLuckyPrices() {
		return mTvGoodsLuckyPrices;
	}

	public View getBtnPay() {
		return mBtnPay;
	}

	public TextView getTvOffer() {
		return mTvGoodsOffer;
	}

	public void initView() {
		this.mIvLight = (ImageView) findViewById(R.id.dialog_slotmachine_iv_light);
		mIvDisMiss = (ImageView) findViewById(R.id.dialog_slotmachine_iv_dismiss);
		mIvGoods = (ImageView) findViewById(R.id.dialog_slotmachine_grab_iv_goods);
		mTvGoodsName = (TextView) findViewById(R.id.dialog_slotmachine_grab_tv_goodsname);
		mTvGoodsLuckyPrices = (TextView) findViewById(R.id.dialog_slotmachine_grab_tv_luckyprice);
		mBtnPay = (Button) findViewById(R.id.dialog_slotmachine_grab_btn_pay);
		mTvGoodsOffer = (TextView) findViewById(R.id.dialog_slotmachine_grab_tv_offer);
	}

	private void initEvent() {
		mIvDisMiss.setOnClickListener(this);
		mBtnPay.setOnClickListener(this);
	}

	// 点击dialog的事件
	@Override
	@Instrumented
	public void onClick(View v) {
		// Every click reaches VdsAgent first, including ids that the switch ignores.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.dialog_slotmachine_grab_btn_pay: {
			if (onReceiveListener != null) {
				// The listener is called before dismiss(), while the dialog is still showing.
				onReceiveListener.receive();
			}
			dismiss();
			break;
		}
		case R.id.dialog_slotmachine_iv_dismiss: {
			dismiss();
			break;
		}
		default: {

		}
			break;
		}
	}

	public void setOnReceiveListener(OnReceiveListener listener) {
		onReceiveListener = listener;
	}

	// 领取回调
	public interface OnReceiveListener {
		void receive();
	}

	@Override
	public void show() {
		// super.show() comes first because on the first call it triggers onCreate, which assigns
		// mIvLight; starting the animation earlier would pass null.
		super.show();
		AnimUtils.starRotaAnim(getContext(), mIvLight);
	}
}
