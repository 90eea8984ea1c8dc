/*
 * Dialog announcing a successful grab. After onCreate looks up the goods image, name, lucky price,
 * market price and pay button, the caller fills them in through the getters. show starts the
 * progress_animation on the light image. The close icon is the only view this class handles; it
 * dismisses the dialog.
 */
package com.brasaro.yufuhui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;

/**
 * 一秒拍抢拍成功对话框
 * 
 * 
 */
public class SecondBeatsGrabDialog extends Dialog implements View.OnClickListener{

	
	private ImageView mIvDisMiss = null;//关闭
	private ImageView mIvLight = null;
	// 进度条动画效果
	private Animation progressAnimation = null;
	private ImageView mIvGoods = null;//商品图片
	private TextView mTvGoodsName = null;//商品名字
	private TextView mTvGoodsLuckyPrices = null;//成交价
	private TextView mTvGoodsMarketPrices = null;//市场价
	private Button mBtnPay = null;//支付
	
	public SecondBeatsGrabDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_secondbeats_grab);
		initView();
		// initView must run first, since initEvent uses the close icon it finds.
		initEvent();
	}

	private void initView() {
		mIvLight = (ImageView) findViewById(R.id.dialog_secondbeats_iv_light);
		mIvDisMiss = (ImageView) findViewById(R.id.dialog_secondbeats_iv_dismiss);
		mIvGoods = (ImageView) findViewById(R.id.dialog_secondbeats_grab_iv_goods);
		mTvGoodsName = (TextView) findViewById(R.id.dialog_secondbeats_grab_tv_goodsname);
		mTvGoodsLuckyPrices = (TextView) findViewById(R.id.dialog_secondbeats_grab_tv_luckyprice);
		mTvGoodsMarketPrices = (TextView) findViewById(R.id.dialog_secondbeats_grab_tv_marketprice);
		mBtnPay = (Button) findViewById(R.id.dialog_secondbeats_grab_btn_pay);
	}

	private void initEvent() {
		// Only the close icon gets a listener here. A pay action has to be attached by the caller
		// through getBtnPay.
		mIvDisMiss.setOnClickListener(this);
     }

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The GrowingIO agent is notified first. Only the close id does anything; any other id
		// falls through to default.
		switch (v.getId()) {
		case R.id.dialog_secondbeats_iv_dismiss:
			dismiss();
			break;

		default:
			break;
		}
	}
	
	/**
	 * These getters return views that onCreate assigns, so they are null until the dialog has been
	 * created, normally by its first show.
	 */
	public View getIvGoods(){
		return mIvGoods;
	}
	
	public View getTvGoodsName(){
		return mTvGoodsName;
	}
	
	public View getTvLuckyPrices(){
		return mTvGoodsLuckyPrices;
	}
	
	public View getTvMarketPrices(){
		return mTvGoodsMarketPrices;
	}
	
	public View getBtnPay(){
		return mBtnPay;
	}

	@Override
	public void show() {
		// super.show() comes first because the first show runs onCreate, which assigns mIvLight.
		// The animation is reloaded and restarted on every show.
		super.show();
		progressAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.progress_animation);
		mIvLight.startAnimation(progressAnimation);
	}
 
}
