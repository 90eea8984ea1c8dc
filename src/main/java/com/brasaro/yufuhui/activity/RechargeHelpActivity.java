/*
 * Shows the static recharge-help layout under the title set in onCreate; the back arrow passes the
 * click to VdsAgent and then finishes the activity.
 */
package com.brasaro.yufuhui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;

public class RechargeHelpActivity extends BaseActivity{
	private TextView tvTitle;
	private ImageView ivBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargehelp);
		tvTitle = (TextView) findViewById(R.id.tv_header_title);
		ivBack = (ImageView) findViewById(R.id.iv_header_left);
		tvTitle.setText("充值说明");
		// Anonymous listener, so finish() here resolves to the enclosing activity.
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				finish();
			}
		});
	}
}
