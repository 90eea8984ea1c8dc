/*
 * Second recharge step: it receives the amount as the "payFee" extra, and on Next it builds a
 * WangyinPayEntity from it, opens PayWebViewActivity and closes itself. A link opens
 * RechargeDescriptionActivity with the rules, and back simply finishes.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.WangyinPayEntity;
import com.brasaro.yufuhui.util.SharedHelper;

public class RechargeStepTwoActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivBack;
	private TextView tvNext;
	private TextView tvTitle;
	private String payFee;
	private WangyinPayEntity wangyinPayEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_step_two);
		// The caller must supply a "payFee" string extra; it is kept as text and passed on
		// unchanged.
		payFee = getIntent().getExtras().getString("payFee");
		initView();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvNext = (TextView) findViewById(R.id.tvNext);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("充值");
		ivBack.setOnClickListener(this);
		tvNext.setOnClickListener(this);
		TextView mTvDescription = (TextView) findViewById(R.id.tvRechargeExplain);
		mTvDescription.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.tvNext:
			wangyinPayEntity = new WangyinPayEntity();
			wangyinPayEntity.setTotalFee(payFee);
			wangyinPayEntity.setType(2);
			// The user id is read at click time from SharedHelper; type 2 is the same value
			// RechargeActivity sets on these entities.
			wangyinPayEntity.setuId(SharedHelper.getInstance(this).getUserId());
			Intent intent = new Intent();
			intent.setClass(this, PayWebViewActivity.class);
			intent.putExtra("payEntity", wangyinPayEntity);
			startActivity(intent);
			// Finishing after the launch removes this step from the back stack, so back from the
			// payment page skips it.
			finish();
			break;
		case R.id.ivBack:
			finish();
			break;
			case R.id.tvRechargeExplain:{//充值说明
				// Unlike Next, this leaves the current screen open beneath the description.
				Intent mIntent = new Intent(this,RechargeDescriptionActivity.class);
				startActivity(mIntent);
			}
			break;
		default:
			break;
		}
	}
}
