/*
 * Shows an untitled, modal dialog that asks whether to log into Tencent IM with the user ID and
 * password held in Constants. Confirming starts the login. On success it shows a toast, runs
 * InitHelper's setup, adds the message listener and closes. On login failure or on cancel, it logs
 * out of IM, clears the app login through DataUtil, and returns to MainActivity with the
 * "im_logout" extra set to true.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.MainActivity;
import com.brasaro.yufuhui.imexpandapi.tecentim.util.InitHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.util.Constants;

public class DialogActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dialog);
		// Touching outside does not close the dialog, so the user must press one of the two
		// buttons.
		setFinishOnTouchOutside(false);
		
		findViewById(R.id.btnOk).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the GrowingIO agent before handling it.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btnOk:
			// 登录ＩＭ
			TIMManager.getInstance().login(Constants.IM_UserId,
					Constants.IM_Password, new TIMCallBack() {
						@Override
						public void onSuccess() {
							Toast toast = Toast.makeText(DialogActivity.this,
									getString(R.string.login_succ),
									Toast.LENGTH_SHORT);
							VdsAgent.showToast(toast);
							InitHelper.onSuccess();
							//增加消息监听
							InitHelper.addMessageListener();
							// 结束该Activity
							finish();
						}

						@Override
						public void onError(int i, String s) {
							Toast toast = Toast.makeText(DialogActivity.this,
									getString(R.string.login_error),
									Toast.LENGTH_SHORT);
							VdsAgent.showToast(toast);
							InitHelper.logout();
							//登录失败,流转回首页
							DataUtil.ExitLogin();
							Intent intent = new Intent(DialogActivity.this, MainActivity.class);
							intent.putExtra("im_logout", true);
							startActivity(intent);
							finish();
						}
					});
			break;
		case R.id.btnCancel:
			InitHelper.logout();
			DataUtil.ExitLogin();
			//登出,流转回首页
			Intent intent = new Intent(DialogActivity.this, MainActivity.class);
			intent.putExtra("im_logout", true);
			startActivity(intent);
			finish();
			break;
		}
	}
}
