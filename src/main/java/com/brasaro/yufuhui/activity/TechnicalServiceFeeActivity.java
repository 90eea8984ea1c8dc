/*
 * Shows the merchant's technical service fee, lets them pay or redeem it, and reflects the
 * server's view of which actions are allowed. onResume re-reads the user id and calls load, which
 * queries the server and stores the amount and two permission flags in fields that onClick then
 * relies on. Paying builds WeChat and Alipay payment entities and opens PayWayActivity. The
 * deposit action also builds a WangyinPayEntity and opens StorePayDepositActivity. Redeeming asks
 * for confirmation in a popup before posting the request.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.ALiPayEntity;
import com.brasaro.yufuhui.entity.WangyinPayEntity;
import com.brasaro.yufuhui.entity.WeiXinPayEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.ConnectionUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;

import org.json.JSONObject;

public class TechnicalServiceFeeActivity extends BaseActivity implements View.OnClickListener {
	private TextView recharge;
	private TextView shuhui;
	private TextView title;
	private TextView jishuCount;
	private PopupWindow popup;
	private WeiXinPayEntity weiXinPayEntity;
	private ALiPayEntity aLiPayEntity;
	private String uId;
	/**
	 * Holds the fee amount as a string from the last successful load, or "0" if the response lacks
	 * it. It is null until the first load returns, and it is passed unchanged to the payment
	 * entities and the redeem request.
	 */
	private String TechnologyMoney;
	/**
	 * Set by each successful load. It gates whether the redeem popup appears and picks the redeem
	 * button's red or grey background.
	 */
	private boolean IsCanRedeem;
	private boolean IsNeedTechnology;//判断是否需要支付  技术服务费
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.technical_service_fee_activity);
		
		title = (TextView) $(R.id.tv_header_title);
		title.setText("技术服务费");
		$(R.id.iv_header_left).setOnClickListener(this);
		recharge = (TextView) $(R.id.jishu_chongzhi);
		webView = (WebView) $(R.id.jishu_shuoming_txt);

		recharge.setOnClickListener(this);
		shuhui = (TextView) $(R.id.jishu_shuhui);
		shuhui.setOnClickListener(this);
		$(R.id.jishu_jiaona).setOnClickListener(this);
		jishuCount = (TextView) $(R.id.jishu_count);
		// The explanatory text comes from a page bundled in the app's assets, not from the server.
		webView.loadUrl("file:///android_asset/technology.html");

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume so that the id placed in payment entities follows the currently
		// stored user.
		uId = SharedHelper.getInstance(this).getUserId();
		load();
	}
	private void load(){
		Utility.showSmallProgressDialog(this,"请稍后..");
		ApiHelper.getInstance().QueryProviderTechnologyRequest(this, new HttpUtil.CallBackResultPost() {
			@Override
			public void jsonCallback(JSONObject jsonObject) {
				Utility.dismissSmallProgressDialog();
				// Each key has a default used when it is absent: false for both flags and "0" for
				// the amount.
				JSONObject data=JSONUtil.getJSONObject(jsonObject,"data",null);
				IsNeedTechnology=JSONUtil.getBoolean(data,"IsNeedTechnology",false);
				IsCanRedeem=JSONUtil.getBoolean(data,"IsCanRedeem",false);
				TechnologyMoney=JSONUtil.getString(data,"TechnologyMoney","0");//技术服务费
				// Example: a TechnologyMoney of "500" renders a red ¥500 in large type, with the
				// fee label on the next line.
				jishuCount.setText(Html.fromHtml("<font color='#dc392e'>¥<big>"+TechnologyMoney+"</big><br/><font>技术服务费"));

				if(IsNeedTechnology){
					recharge.setBackgroundDrawable(TechnicalServiceFeeActivity.this.getResources().getDrawable(R.drawable.red_stroke_red_solid_rect_bg));
					// The flag is published both to the static Constants field and to
					// SharedHelper, using 1 for "fee required" and 2 for "not required", so other
					// code can read it without repeating this request.
					Constants.IsNeedTechnology=1;
					SharedHelper.getInstance(TechnicalServiceFeeActivity.this).setIsNeedTechnology(1);
				}else{
					Constants.IsNeedTechnology=2;
					SharedHelper.getInstance(TechnicalServiceFeeActivity.this).setIsNeedTechnology(2);
					recharge.setBackgroundDrawable(TechnicalServiceFeeActivity.this.getResources().getDrawable(R.drawable.grey_stroke_grey_solid_rect_bg));
				}
				if(IsCanRedeem){
					shuhui.setBackgroundDrawable(TechnicalServiceFeeActivity.this.getResources().getDrawable(R.drawable.red_stroke_red_solid_rect_bg));
				}else{
					shuhui.setBackgroundDrawable(TechnicalServiceFeeActivity.this.getResources().getDrawable(R.drawable.grey_stroke_grey_solid_rect_bg));
				}
			}
			@Override
			public void errorCallback(JSONObject errorMsg) {
				Utility.dismissSmallProgressDialog();
				Utility.showToastError(TechnicalServiceFeeActivity.this, errorMsg);
				// On failure the displayed amount falls back to 0, but the fields keep whatever
				// the previous successful load set.
				jishuCount.setText(Html.fromHtml("<font color='#dc392e'>¥<big>"+0+"</big><br/><font>技术服务费"));
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_header_left:
				finish();
				break;
			case R.id.jishu_chongzhi://充值
				// Tapping while no fee is required does nothing, and the grey background set in
				// load is the only sign of this.
				if(IsNeedTechnology){
					// Both payment entities carry type 2 and the same TechnologyMoney, so
					// whichever method the user picks on PayWayActivity charges the amount last
					// loaded here.
					weiXinPayEntity = new WeiXinPayEntity();
					weiXinPayEntity.setType(2);
					weiXinPayEntity.setIp(ConnectionUtil.getIP());
					weiXinPayEntity.setuId(uId);
					weiXinPayEntity.setPayFee(TechnologyMoney);
					aLiPayEntity = new ALiPayEntity();
					aLiPayEntity.setPrice(TechnologyMoney);
					aLiPayEntity.setSubject("玉石宝充值");
					aLiPayEntity.setBody("用户充值");
					aLiPayEntity.setType(2);

					Intent intent = new Intent();
					intent.setClass(this, PayWayActivity.class);
					intent.putExtra("weiXinPayEntity", weiXinPayEntity);
					intent.putExtra("aLiPayEntity", aLiPayEntity);
					intent.putExtra("payType", 1);
					startActivity(intent);
				}

				break;
			case R.id.jishu_shuhui://赎回
				if(IsCanRedeem){
					// The popup is created once and reused. This activity is passed as its click
					// listener, so the popup's confirm button (the left one) arrives below as
					// imply_btn2 and its cancel button as imply_btn.
					if(popup==null){
						CommonImplyPopup ask = new CommonImplyPopup(TechnicalServiceFeeActivity.this,this);
						ask.getTitle().setText(R.string.imply);
						ask.getContent().setText("确定要赎回技术服务费吗？");
						ask.getLeftBtn().setText("赎回");
						ask.getRightBtn().setText(R.string.cancel);
						popup = ask;
					}
					popup.showAtLocation(v, Gravity.CENTER, 0, 0);
				}
				break;
			case R.id.imply_btn:
				// This is the popup's cancel button, which can only be tapped after the redeem
				// branch has built and shown the popup.
				popup.dismiss();
				break;
			case R.id.imply_btn2://赎回
				if (popup != null) {
					popup.dismiss();
				}
				Utility.showSmallProgressDialog(TechnicalServiceFeeActivity.this,"请稍后..");
				ApiHelper.getInstance().RedeemTechnologyMoneyReqnuest(TechnicalServiceFeeActivity.this,TechnologyMoney,  new HttpUtil.CallBackResultPost() {

					@Override
					public void jsonCallback(JSONObject jsonObject) {
						Utility.dismissSmallProgressDialog();
						Utility.showToast(TechnicalServiceFeeActivity.this,"赎回成功");
						// Calling onResume re-reads the user id and reloads, so the amount, flags
						// and button backgrounds reflect the redemption.
						onResume();
					}

					@Override
					public void errorCallback(JSONObject errorMsg) {
						Utility.showToastError(TechnicalServiceFeeActivity.this, errorMsg);
						Utility.dismissSmallProgressDialog();
					}
				});
				break;
			case R.id.jishu_jiaona://缴纳
				// Unlike the pay action, this one is not gated by IsNeedTechnology and runs
				// whenever the button is tapped. It also passes the amount separately as
				// "depositPrice".
				WangyinPayEntity wangyinPayEntity = new WangyinPayEntity();
				wangyinPayEntity.setTotalFee(TechnologyMoney);
				wangyinPayEntity.setType(2);
				wangyinPayEntity.setuId(uId);
				weiXinPayEntity = new WeiXinPayEntity();
				weiXinPayEntity.setType(2);
				weiXinPayEntity.setIp(ConnectionUtil.getIP());
				weiXinPayEntity.setuId(uId);
				weiXinPayEntity.setPayFee(TechnologyMoney);
				aLiPayEntity = new ALiPayEntity();
				aLiPayEntity.setPrice(TechnologyMoney);
				startActivity(new Intent(TechnicalServiceFeeActivity.this, StorePayDepositActivity.class)
						.putExtra("payEntity", wangyinPayEntity).putExtra("weiXinPayEntity", weiXinPayEntity)
						.putExtra("aLiPayEntity", aLiPayEntity).putExtra("depositPrice", TechnologyMoney));
				break;
			default:
				break;
		}
	}
}
