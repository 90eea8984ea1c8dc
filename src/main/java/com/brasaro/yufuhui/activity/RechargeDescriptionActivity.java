/*
 * Static help screen with the recharge rules, built in the initview override of
 * com.brasaro.yufuhui.impl.BaseActivity, with a back control that closes it.
 */
package com.brasaro.yufuhui.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;

public class RechargeDescriptionActivity extends com.brasaro.yufuhui.impl.BaseActivity implements View.OnClickListener {
	
	private TextView  mTvBack = null;
	
	@Override
	public void initview() {
		setContentView(R.layout.activity_rechargedescription);
		mTvBack = (TextView) getViewById(R.id.tv_header_left);
		mTvBack.setOnClickListener(this);
		TextView mTvTitle = (TextView) getViewById(R.id.tv_header_title);
		mTvTitle.setText("充值说明");
		TextView mTvDetail = (TextView) getViewById(R.id.recharge_tv_detial);
		// The text is HTML; the br pairs add blank lines, and Html.fromHtml turns the markup into
		// styled text for the TextView.
		String mDetail = 
				"我们为您提供多种不同的充值方式，您可以在线充值或银行转账电汇。"+ 
				"<br>   </br> <br>  </br><font color=black>1. 充值金额只能用作保证金抵押，不能用作付款金额；<br> </br>   " + 
				"<br> 2.充值金额均可提现，预计5-7个工作日内到账；</br><br>   </br> <br> 3. 玉石宝账户不允许虚假交易、信用卡套现、洗钱等交易行为，否则充值款项将被冻结而无法提现；</br><br>   </br> <br>4. 其他问题可咨询客服热线4001234567或平台在线客服，确定汇款信息。</br><font>";
		mTvDetail.setText(Html.fromHtml(mDetail));
		
		
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Matches the view object itself rather than its id.
		if (v == mTvBack) {
			finish();
		}
	}

}
