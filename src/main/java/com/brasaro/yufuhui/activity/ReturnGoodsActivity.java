/*
 * Collects a return reason for one item of an order and submits a refund request. initview reads
 * the goods id, order id and quantity from the intent and wires the back and submit buttons.
 * onClick checks that a reason was typed, shows a loading dialog, then calls
 * ApiHelper.refundGoods. A successful result closes the screen; any failure leaves it open with a
 * toast so the user can try again.
 */
package com.brasaro.yufuhui.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;

import org.json.JSONObject;

/**
 * 申请退货理由Acitiy
 */
public class ReturnGoodsActivity extends com.brasaro.yufuhui.impl.BaseActivity implements View.OnClickListener{

	private Context mContext = null;
	private EditText mEtReson = null;							//退货原因
	private Dialog mDialog = null;								//加载动画
	private String mStrReasonString = null;
	private String mOrderId;
	private String mGoodsId;
	private int mGoodsNum;
	
	@Override
	public void initview() {
		setContentView(R.layout.activity_returngoods);
		mContext = this;
		
		mGoodsId = getIntent().getStringExtra("goodsId");
		mOrderId = getIntent().getStringExtra("orderId");
		// Defaults to 0 when the caller gives no quantity; the value is passed to the request
		// unchanged.
		mGoodsNum = getIntent().getIntExtra("goodsNum", 0);
		
		// Created once here and reused for every submit, so repeated taps show and dismiss the
		// same dialog.
		mDialog = CustomProgressDialog.createLoadingDialog(this, "努力加载数据中!");		
		((TextView)getViewById(R.id.tv_header_title)).setText("退货原因");
		TextView mTvBack = (TextView)getViewById(R.id.tv_header_left);
		mTvBack.setOnClickListener(this);
		mEtReson = (EditText)getViewById(R.id.returngoods_et_reason);		
		TextView mTvSubmit = (TextView)getViewById(R.id.returngoods_btn_submit);		
		mTvSubmit.setOnClickListener(this);
	}
	
	@Override
	@Instrumented
	public void onClick(View view) 
	{
		VdsAgent.onClick(this, view);
		switch (view.getId()) 
		{
			case R.id.returngoods_btn_submit:{
				//申请退货Btn
				mStrReasonString = mEtReson.getText().toString();
				// The text is not trimmed, so a reason made only of spaces passes this check and
				// is sent.
				if(mStrReasonString.isEmpty()) { 
					Toast toast = Toast.makeText(this, "请说明退货原因!", Toast.LENGTH_SHORT);
					// A non-null Toast always passes the instanceof test, so display goes through
					// VdsAgent.showToast; the same routing applies to the dialog below.
					if (!(toast instanceof Toast)) {
						toast.show();
					} else {
						VdsAgent.showToast(toast);
					}
					break;
				}
				if (!(mDialog instanceof Dialog)) {
					mDialog.show();
				} else {
					VdsAgent.showDialog(mDialog);
				}
				ApiHelper.getInstance().refundGoods(mContext, new HttpUtil.CallBackResultPost() {	
					@Override
					public void jsonCallback(JSONObject json) {
						if (mDialog != null) mDialog.dismiss();
						JSONObject object = JSONUtil.getJSONObject(json, "data", null);
						// A missing "data" object reads as Result false, so it falls to the else
						// branch and shows the server message or the default failure text.
						if(JSONUtil.getBoolean(object, "Result", false)){
							Utility.showToast(mContext, "退货申请成功，正在受理...");
							finish();
						}else{
							Utility.showToast(mContext, JSONUtil.getString(object, "ResultMessage", "操作失败!"));
						}						
					}
					
					@Override
					public void errorCallback(JSONObject json) {
						if (mDialog != null) mDialog.dismiss();
						Utility.showToastError(mContext, json);
					}
				}, mOrderId, mGoodsId, mStrReasonString, mGoodsNum, Constants.UserToken);
			}break;
			case R.id.tv_header_left:{
				//返回
				finish();
			}break;
			default:break;
		}
	}
	

}
