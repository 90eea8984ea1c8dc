/*
 * Binds a phone number to the signed-in account in two steps. First the user asks for a code by
 * SMS, then sends the typed code with the number. A successful code request starts a Timer whose
 * MyTimerTask ticks once a second and posts messages to MyHandler. MyHandler runs on the main
 * thread and turns the code button into a seconds countdown, then re-enables it. The fields count,
 * timer and timerTask are shared by the click callbacks, the timer thread, the handler and
 * onStart/onStop. The countdown resumes from the current count after the screen comes back to the
 * foreground. A successful bind stores the number in Constants.userInfoEntity and SharedHelper,
 * then closes the screen.
 */
package com.brasaro.yufuhui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.ToastUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.ClearEditText;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class BindCellphoneActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvNext;
	private ClearEditText edPhoneNumber;
	private ImageView ivBack;
	private TextView tvTitle;
	private TextView tv_verify;
	private ClearEditText et_verify;
	/**
	 * Seconds left on the countdown. It is reset to 60 on each successful code request,
	 * decremented on the timer thread and read by the handler when it draws the label.
	 */
	int count = 60;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Set in onCreate and cleared in onDestroy, so ticks arriving after that point have no
	 * handler.
	 */
	MyHandler handler;
	/**
	 * Holds the last text of the code field as captured by its watcher. It stays null if the field
	 * was never edited, and onClick sends it as it stands.
	 */
	private String verifyCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_phone);
		initView();
		handler = new MyHandler(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Resumes a countdown that onStop cancelled while the code button was still disabled.
		if (timer == null && tv_verify != null && !tv_verify.isEnabled()) {
			timer = new Timer();
			timerTask = new MyTimerTask();
			timer.schedule(timerTask, 0, 1000);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Both references are nulled as well as cancelled. onStart relies on timer being null to
		// know the countdown must be restarted.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}

	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("绑定手机");
		tvNext = (TextView) findViewById(R.id.tvNext);
		tvNext.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		tv_verify = (TextView) findViewById(R.id.tv_register_verify);
		tv_verify.setOnClickListener(this);
		edPhoneNumber = (ClearEditText) findViewById(R.id.edPhoneNumber);
		edPhoneNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
                  // Counts characters, not digits. Eleven characters turn the code button red, and
                  // any other length greys it.
                  if(edPhoneNumber.length() == 11){
					  tv_verify.setTextColor(getResources().getColor(R.color.red));
				  }else{
					  tv_verify.setTextColor(getResources().getColor(R.color.default_clickable_color));
				  }
			}
		});
		et_verify = (ClearEditText) findViewById(R.id.et_register_verify);
		et_verify.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@SuppressLint("NewApi")
			@Override
			public void afterTextChanged(Editable s) {

				verifyCode = et_verify.getText().toString();
				// Six characters only change the next button's look. The tvNext click branch does
				// not check this length.
				if (verifyCode.length() == 6) {
					tvNext.setBackground(getResources().getDrawable(R.drawable.selector_button_bg));
				} else {
					tvNext.setBackgroundColor(getResources().getColor(R.color.grey_cc));
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utility.dismissSmallProgressDialog();
		// Drops ticks that are already queued, so none is handled after the screen is destroyed.
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	/**
	 * Runs on the Timer's own thread, so it only posts messages and leaves the views to the main
	 * thread. While count is above 0 it posts 0, otherwise 1, and it always decrements afterwards.
	 * Starting at 60, the first 60 ticks post 0 and the 61st posts 1.
	 */
	class MyTimerTask extends TimerTask {
		public void run() {
			if (count > 0) {
				handler.sendEmptyMessage(0);
			} else {
				handler.sendEmptyMessage(1);
			}
			count--;
		}
	}

	private class MyHandler extends Handler{
		private final WeakReference<BindCellphoneActivity> mActivity;

		public MyHandler(BindCellphoneActivity activity) {
			mActivity = new WeakReference<BindCellphoneActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The handler draws whatever count holds when the message is handled, which may
			// already be one lower than when it was sent.
			if (mActivity.get() != null) {
				switch (msg.what) {
					case 0:
						tv_verify.setEnabled(false);
						tv_verify.setText(count + "S");
						tv_verify.setTextColor(getResources().getColor(R.color.default_clickable_color));
						break;
					case 1:
						tv_verify.setTextColor(getResources().getColor(R.color.red));
						tv_verify.setEnabled(true);
						tv_verify.setText("获取验证码");
						break;
					default:
						break;
				}
			}
		}
	}

	@Instrumented
	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.tvNext:
			final String phone = edPhoneNumber.getText().toString();
			// Only an empty number is rejected here. Any other length goes to the server.
			if("".equals(phone)){
				Utility.showToast(this,"手机号码不能为空");
			}else {
				ApiHelper.getInstance().bindingMobile(this, SharedHelper.getInstance(this).getAccount(),phone,verifyCode, Constants.UserToken, Constants.UserId, new HttpUtil.CallBackResultPost() {

					@Override
					public void jsonCallback(JSONObject jsonObject) {
						ToastUtil.showMessage("恭喜你,绑定成功");
						Constants.userInfoEntity.setBindMobile(phone);
						SharedHelper.getInstance(BindCellphoneActivity.this).setBindPhone(phone);
						finish();
					}

					@Override
					public void errorCallback(JSONObject jsonObject) {
						Utility.showToastError(BindCellphoneActivity.this,jsonObject);

					}
				});
			}
			break;
		case R.id.tv_register_verify:
			String s = edPhoneNumber.getText().toString();
			if (s.length() == 0) {
				Utility.showToast(this,"请先填写手机号码");
				return;
			}
			// Cancels the previous task before a new request, so two tasks never decrement count
			// at the same time.
			if (timer != null) {
				if (timerTask != null) {
					timerTask.cancel();
				}
			}
			// The typed number goes to the request as entered, together with the constant 4.
			ApiHelper.getInstance().sendPhoneCode(this, new HttpUtil.CallBackResultPost() {
				@Override
				public void jsonCallback(JSONObject jsonObject) {
					// The countdown starts only after the server confirms the code was sent, with
					// count back at 60 and a fresh Timer.
					count = 60;
					timer = new Timer();
					timerTask = new MyTimerTask();
					timer.schedule(timerTask, 0, 1000);
					Utility.showToast(BindCellphoneActivity.this,"验证码发送成功");
					tv_verify.setEnabled(false);
				}

				@Override
				public void errorCallback(JSONObject jsonObject) {
					// On failure the button is left clickable with its original label, so the user
					// can ask again.
					tv_verify.setEnabled(true);
					tv_verify.setText("获取验证码");
					Utility.showToastError(BindCellphoneActivity.this, jsonObject);
				}
			}, s, 4);
		default:
			break;
		}

	}
}
