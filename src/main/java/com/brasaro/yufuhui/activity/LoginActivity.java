/*
 * Runs the login screen, which offers password login, SMS-code login and third-party login through
 * WeChat, QQ (via QZone) or Sina Weibo. Clicks are routed through one handler that validates input
 * and calls ApiHelper, or starts a ShareSDK or Weibo authorization. Third-party results are posted
 * to a main-thread MyHandler, turned into a ThirdPartyUserEntity and checked against the server.
 * Every successful login stores the user id and token in Constants and SharedHelper, starts
 * IntentServiceInternet with "after_login", and finishes with RESULT_OK carrying forFragmentIndex
 * 4. The SMS button's countdown is driven by a Timer whose ticks are posted to the same handler.
 */
package com.brasaro.yufuhui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.umeng.analytics.MobclickAgent;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.ThirdPartyUserEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.operate.IntentServiceInternet;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.UsersAPI;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.ClearEditText;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	@BindView(R.id.rl_account)
	RelativeLayout rlAccount;
	@BindView(R.id.view_line)
	View viewLine;
	@BindView(R.id.tv_register)
	TextView tvRegister;
	@BindView(R.id.ll_account_Psw)
	LinearLayout llAccountPsw;
	@BindView(R.id.llWechat)
	LinearLayout llWechat;
	@BindView(R.id.llSina)
	LinearLayout llSina;
	@BindView(R.id.llQQ)
	LinearLayout llQQ;
	@BindView(R.id.tv_header_title)
	TextView tvHeaderTitle;
	@BindView(R.id.ll_account_Wechat)
	LinearLayout llAccountWechat;
	@BindView(R.id.ll_account_Sina)
	LinearLayout llAccountSina;
	@BindView(R.id.ll_account_QQ)
	LinearLayout llAccountQQ;
	@BindView(R.id.et_account)
	ClearEditText etAccount;
	@BindView(R.id.et_account_psw)
	ClearEditText etAccountPsw;
	@BindView(R.id.tv_forget_psw)
	TextView tvForgetPsw;
	@BindView(R.id.tv_account_login)
	TextView tvAccountLogin;
	@BindView(R.id.llPsw)
	LinearLayout llPsw;
	@BindView(R.id.rl_no_pas)
	RelativeLayout rlNoPas;
	@BindView(R.id.tv_login)
	TextView tvLogin;
	@BindView(R.id.tv_send_code)
	TextView tvSendCode;
	@BindView(R.id.et_phone)
	ClearEditText etPhone;
	@BindView(R.id.et_code)
	ClearEditText etCode;
	@BindView(R.id.iv_header_left)
	ImageView ivHeaderLeft;

	/**
	 * Seconds left on the send-code countdown. It is reset to 60 only when a code is sent
	 * successfully, and it keeps its value across onStop so onRestart can resume the countdown.
	 */
	int count = 60;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * These message codes are 2 to 4 so they do not clash with codes 0 and 1, which MyTimerTask
	 * posts for countdown ticks.
	 */
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR = 3;
	private static final int MSG_AUTH_COMPLETE = 4;

	/**
	 * Third-party platform chosen on the last click: 1 for QQ, 2 for WeChat, 3 for Sina. It is
	 * sent to the server in isRegistByThirdParty and copied into the entity by getPlatfromInfo.
	 */
	private int type = 0;
	private Oauth2AccessToken mAccessToken;
	public SsoHandler mSsoHandler;
	private ThirdPartyUserEntity thirdPartyUserEntity;
	private String saveUserId;

	/**
	 * Stops the countdown while the screen is hidden but leaves count untouched, so onRestart can
	 * pick up from the same second.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * Restarts ticking only when a countdown was in progress, meaning count is between 0 and 59.
	 * For example, leaving at count 42 resumes at 42, while a countdown that has already run below
	 * zero is not restarted.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (timer == null && count >= 0 && count < 60) {
			timer = new Timer();
			timerTask = new MyTimerTask();
			timer.schedule(timerTask, 0, 1000);
		}
	}

	/**
	 * The handler is created here on the main thread, so every message it gets, including ones
	 * sent from SDK or Timer threads, is handled on the UI thread.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		initView();
		handler = new MyHandler(this);
		mContext = this;
		// 打开微博授权页面必备步骤, 创建sso授权处理器
		mSsoHandler = new SsoHandler(LoginActivity.this);
		ShareSDK.initSDK(mContext);
	}

	private void initView() {
		// 根据输入切换按钮样式
		etCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Styling only: the login button looks active when the code has exactly 6
				// characters. The click handler runs its own check, which asks for at least 6.
				if (etCode.getText().toString().length() == 6) {
					tvLogin.setBackgroundResource(R.drawable.selector_button_bg);
					tvLogin.setTextColor(getResources().getColor(R.color.white));
				} else {
					tvLogin.setBackgroundResource(R.drawable.gray_rect_bg);
					tvLogin.setTextColor(getResources().getColor(R.color.default_clickable_color));
				}
			}
		});
		etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Turns the send-code label red once the phone field holds 11 characters. It does
				// not enable or disable the button.
				if (etPhone.length() == 11) {
					tvSendCode.setTextColor(getResources().getColor(R.color.red));
				} else {
					tvSendCode.setTextColor(getResources().getColor(R.color.default_clickable_color));
				}
			}
		});


		etAccountPsw.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The account login button looks active once the password has 6 or more
				// characters, which matches the length check made on click.
				if (etAccountPsw.getText().toString().length() >= 6) {
					tvAccountLogin.setBackgroundResource(R.drawable.selector_button_bg);
					tvAccountLogin.setTextColor(getResources().getColor(R.color.white));
				} else {
					tvAccountLogin.setBackgroundResource(R.drawable.gray_rect_bg);
					tvAccountLogin.setTextColor(getResources().getColor(R.color.default_clickable_color));
				}
			}
		});
	}

	/**
	 * One click handler serves all the screen's buttons. The header and the row variants of each
	 * third-party button share a case, so both start the same flow.
	 */
	@OnClick({
			R.id.tv_register,
			R.id.ll_account_Wechat,
			R.id.ll_account_Sina,
			R.id.ll_account_QQ,
			R.id.iv_header_left,
			R.id.tv_forget_psw,
			R.id.tv_account_login,
			R.id.tv_login,
			R.id.ll_account_Psw,
			R.id.llWechat,
			R.id.llSina,
			R.id.llQQ,
			R.id.tv_send_code,
			R.id.llPsw
	})
	public void onViewClicked(View view) {
		// 定义四种动画
		Animation slide_left_to_left = AnimationUtils.loadAnimation(this, R.anim.slide_left_to_left);
		Animation slide_right_to_left = AnimationUtils.loadAnimation(this, R.anim.slide_right_to_left);
		Animation slide_left_to_right = AnimationUtils.loadAnimation(this, R.anim.slide_left_to_right);
		Animation slide_left_to_left_in = AnimationUtils.loadAnimation(this, R.anim.slide_left_to_left_in);
		switch (view.getId()) {
			// Shows the code-login panel like ll_account_Psw does, but leaves the divider line and
			// header title as they are.
			case R.id.tv_register://-----前往注册-----
				rlNoPas.startAnimation(slide_left_to_left_in);
				rlNoPas.setVisibility(View.VISIBLE);
				rlAccount.startAnimation(slide_left_to_right);
				rlAccount.setVisibility(View.GONE);
				break;
			// The chosen platform is recorded in type before authorizing, because later steps read
			// type to tag the user entity and the server request.
			case R.id.ll_account_Wechat:
			case R.id.llWechat:
				type = 2;
				Platform wechat = ShareSDK.getPlatform(mContext, Wechat.NAME);
				wechat.setPlatformActionListener(platformActionListener);
				authorize(wechat);
				break;
			case R.id.ll_account_QQ:
			case R.id.llQQ:
				type = 1;
				// QQ login goes through the QZone platform. Its listener is attached inside
				// authorize.
				Platform QQ = ShareSDK.getPlatform(QZone.NAME);
				authorize(QQ);
				break;
			// Sina does not use ShareSDK. SsoHandler reports to SelfWbAuthListener, and the
			// progress dialog shown here is dismissed in that listener's onSuccess.
			case R.id.ll_account_Sina:
			case R.id.llSina:
				Utility.showSmallProgressDialog(mContext, "请稍后..");
				type = 3;
				mSsoHandler.authorize(new SelfWbAuthListener());
				break;
			case R.id.ll_account_Psw://-----切换到验证码登陆-----
				rlNoPas.startAnimation(slide_left_to_left_in);
				rlNoPas.setVisibility(View.VISIBLE);
				rlAccount.startAnimation(slide_left_to_right);
				rlAccount.setVisibility(View.GONE);
				viewLine.setVisibility(View.INVISIBLE);
				tvHeaderTitle.setText("");
				break;
			case R.id.llPsw://-----前往密码登陆-----
				rlNoPas.startAnimation(slide_left_to_left);
				rlNoPas.setVisibility(View.GONE);
				rlAccount.startAnimation(slide_right_to_left);
				rlAccount.setVisibility(View.VISIBLE);
				viewLine.setVisibility(View.VISIBLE);
				tvHeaderTitle.setText("账号登录");
				break;
			case R.id.iv_header_left:
				finish();
				break;
			case R.id.tv_forget_psw:
				startActivity(new Intent(this, RegisterActivity.class));
				break;
			case R.id.tv_account_login:
				final String name = etAccount.getText().toString();
				String password = etAccountPsw.getText().toString();
				// Only an empty account is rejected, so blank spaces pass this check. A password
				// shorter than 6 characters is rejected before any request is made.
				if ("".equals(name)) {
					Utility.showToast(mContext, "账号不能为空");
					return;
				}
				if (password.length() < 6) {
					Utility.showToast(mContext, "密码长度至少为6位");
					return;
				}

				Utility.showProgressDialog(mContext, "正在登录...");

				ApiHelper.getInstance().login(mContext, new HttpUtil.CallBackResultPost() {
					@Override
					public void jsonCallback(JSONObject responseJson) {
						Utility.dismissProgressDialog();

						// The result of this request is ignored; both callbacks are empty and
						// login goes on whatever its outcome.
						ApiHelper.getInstance().idfaAdd(mContext, new HttpUtil.CallBackResultPost() {
							@Override
							public void jsonCallback(JSONObject responseJson) {
							}

							@Override
							public void errorCallback(JSONObject errorJson) {
							}
						});

						// If the response has no data object, the dialog is closed but nothing
						// else happens and the screen stays open.
						JSONObject jsonObject = JSONUtil.getJSONObject(responseJson, "data", null);
						if (jsonObject != null) {
							String userId = JSONUtil.getString(jsonObject, "CustomerId", "0");
							String userToken = JSONUtil.getString(jsonObject, "Token", "");

							// Remembers the typed account name, not the returned CustomerId.
							// onResume puts this value back into both the phone and account
							// fields.
							SharedHelper.getInstance(mContext).setSaveUserId(name);

							// The user is a counselor only when CustomerDefine is 8. A missing
							// value defaults to 1, which gives false.
							int customerDefine = JSONUtil.getInt(jsonObject, "CustomerDefine", 1);
							Constants.IS_COUNSELOR = customerDefine == 8;
							Constants.MyMarketPhone = JSONUtil.getString(jsonObject, "MarketPhone", null);
							Constants.MyMarketName = JSONUtil.getString(jsonObject, "MarketNick", null);
							Constants.MyMarketId = JSONUtil.getInt(jsonObject, "MarketId", 0);
							Constants.MyMarketBaichuanId = JSONUtil.getString(jsonObject, "MarketBaichuanUserId", null);
							//缓存对应的内容
							SharedHelper.getInstance(mContext).setMyMarketPhone(Constants.MyMarketPhone);
							SharedHelper.getInstance(mContext).setMyMarketName(Constants.MyMarketName);
							SharedHelper.getInstance(mContext).setMyMarketId(Constants.MyMarketId);
							SharedHelper.getInstance(mContext).setMyMarketBaichuanId(Constants.MyMarketBaichuanId);

							//保存用户数据
							saveUInfoAfterLogin(userId, userToken);
							//本地保存百川ID和密码
							Constants.IM_UserId = JSONUtil.getString(jsonObject, "BaiChuanUserId", null);
							// IM credentials and expiry are kept only in Constants and are not
							// written to SharedHelper.
							Constants.IM_Password = JSONUtil.getString(jsonObject, "BaiChuanUserPasssword", null);
							Constants.IM_OverdueTime = JSONUtil.getInt(jsonObject, "IMUserSigExpire", null);
							Intent intent = new Intent(mContext, IntentServiceInternet.class);
							Bundle bundle = new Bundle();
							bundle.putString("param", "after_login");
							intent.putExtras(bundle);
							startService(intent);
							Utility.showToast(mContext, "登录成功");
							// This must run after saveUInfoAfterLogin, because that is where
							// Constants.UserId gets the parsed id that is reported here.
							MobclickAgent.onProfileSignIn(Constants.UserId + "");
							Activity ba = LoginActivity.this;
							// The result tells the caller which fragment index to show. The same
							// extra is set by every login path and by onResume.
							Intent intent1 = new Intent();
							intent1.putExtra("forFragmentIndex", 4);
							ba.setResult(RESULT_OK, intent1);
							ba.finish();


						}
					}

					@Override
					public void errorCallback(JSONObject errorJson) {
						Utility.dismissProgressDialog();
						Utility.showToastError(mContext, errorJson);
					}
				}, name, password);

				break;
			case R.id.tv_login://-----登陆-----
				final String phone = etPhone.getText().toString();
				String code = etCode.getText().toString();
				if ("".equals(phone)) {
					Utility.showToast(mContext, "手机号不能为空");
					return;
				}
				// The code check rejects codes shorter than 6 characters, but longer codes are
				// sent as they are.
				if (code.length() < 6) {
					Utility.showToast(mContext, "验证码不正确");
					return;
				}

				Utility.showProgressDialog(mContext, "正在登录...");
				ApiHelper.getInstance().login_withoutpsd(mContext, new HttpUtil.CallBackResultPost() {
					@Override
					public void jsonCallback(JSONObject responseJson) {
						Utility.dismissProgressDialog();

						JSONObject jsonObject = JSONUtil.getJSONObject(responseJson, "data", null);
						if (jsonObject != null) {
							// Unlike password login, this path keeps neither the IdfA call nor the
							// saved account name, and it defaults the IM fields to an empty string
							// instead of null.
							String userId = JSONUtil.getString(jsonObject, "CustomerId", "");
							String userToken = JSONUtil.getString(jsonObject, "Token", "");
							int customerDefine = JSONUtil.getInt(jsonObject, "CustomerDefine", 1);
							Constants.IS_COUNSELOR = customerDefine == 8;

							//保存用户数据
							saveUInfoAfterLogin(userId, userToken);

							//本地保存百川ID和密码
							Constants.IM_UserId = JSONUtil.getString(jsonObject, "BaiChuanUserId", "");
							Constants.IM_Password = JSONUtil.getString(jsonObject, "BaiChuanUserPasssword", "");
							Constants.IM_OverdueTime = JSONUtil.getInt(jsonObject, "IMUserSigExpire", null);

							Constants.MyMarketPhone = JSONUtil.getString(jsonObject, "MarketPhone", null);
							Constants.MyMarketName = JSONUtil.getString(jsonObject, "MarketNick", null);
							Constants.MyMarketId = JSONUtil.getInt(jsonObject, "MarketId", 0);
							Constants.MyMarketBaichuanId = JSONUtil.getString(jsonObject, "MarketBaichuanUserId", null);
							//缓存对应的内容
							SharedHelper.getInstance(mContext).setMyMarketPhone(Constants.MyMarketPhone);
							SharedHelper.getInstance(mContext).setMyMarketName(Constants.MyMarketName);
							SharedHelper.getInstance(mContext).setMyMarketId(Constants.MyMarketId);
							SharedHelper.getInstance(mContext).setMyMarketBaichuanId(Constants.MyMarketBaichuanId);

							Intent intent = new Intent(mContext, IntentServiceInternet.class);
							Bundle bundle = new Bundle();
							bundle.putString("param", "after_login");
							intent.putExtras(bundle);
							startService(intent);
							Utility.showToast(mContext, "登录成功");
							MobclickAgent.onProfileSignIn(Constants.UserId + "");
							Activity ba = LoginActivity.this;
							Intent intent1 = new Intent();
							intent1.putExtra("forFragmentIndex", 4);
							ba.setResult(RESULT_OK, intent1);
							ba.finish();
						}
					}

					@Override
					public void errorCallback(JSONObject errorJson) {
						Utility.dismissProgressDialog();
						Utility.showToastError(mContext, errorJson);
					}
				}, phone, code);
				break;

			case R.id.tv_send_code://-----获取验证码-----
				String mobile = etPhone.getText().toString();
				if (mobile.length() == 0) {
					Utility.showToast(mContext, "请先填写手机号码");
					return;
				} else {
					// Cancels any countdown task that is running so the new countdown does not
					// tick alongside it. The button stays disabled until the request fails or the
					// countdown reaches zero.
					if (timer != null && timerTask != null) timerTask.cancel();
				}
				tvSendCode.setEnabled(false);

				Utility.showSmallProgressDialog(mContext, "请稍后..");
				ApiHelper.getInstance().sendPhoneCode(mContext, new HttpUtil.CallBackResultPost() {
					@Override
					public void jsonCallback(JSONObject responseJson) {
						Utility.dismissSmallProgressDialog();
						// The countdown starts only after the server accepts the request. The
						// first tick runs at once, so the label shows 60S right away.
						count = 60;
						timer = new Timer();
						timerTask = new MyTimerTask();
						timer.schedule(timerTask, 0, 1000);
						Utility.showToast(mContext, "验证码发送成功");
					}

					@Override
					public void errorCallback(JSONObject errorJson) {
						// A failed request turns the button back on with its default label. count
						// is left as it was.
						Utility.dismissSmallProgressDialog();
						tvSendCode.setEnabled(true);
						tvSendCode.setText("获取验证码");
						Utility.showToastError(mContext, errorJson);
					}
				}, mobile, 6);

				break;
		}
	}

	/**
	 * Starts a ShareSDK user-info request and gives each attempt a fresh ThirdPartyUserEntity,
	 * which getPlatfromInfo fills in later.
	 */
	private void authorize(Platform plat) {
		Utility.showSmallProgressDialog(mContext, "请稍后..");
		thirdPartyUserEntity = new ThirdPartyUserEntity();
		if (plat != null) {
			// Any stored authorization is removed first, so the user always goes through
			// authorization again instead of reusing an earlier session.
			if (plat.isAuthValid()) {
				plat.removeAccount();
			}
			plat.setPlatformActionListener(platformActionListener);
			plat.SSOSetting(false);
			// The result comes back to platformActionListener as an ACTION_USER_INFOR callback,
			// and that callback is what closes the progress dialog.
			plat.showUser(null);
		}
	}

	/**
	 * 保存用户数据
	 *
	 * @param userId
	 * @param userToken
	 */
	private void saveUInfoAfterLogin(String userId, String userToken) {
		// userId must be a decimal integer string, because Integer.parseInt throws
		// NumberFormatException for anything else, including an empty string. The unparsed string
		// is what goes to SharedHelper.
		Constants.UserId = Integer.parseInt(userId);
		Constants.UserToken = userToken;
		SharedHelper.getInstance(mContext).setUserId(userId);
		SharedHelper.getInstance(mContext).setUserToken(userToken);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utility.dismissSmallProgressDialog();
		// Drops pending countdown and authorization messages so none arrive after the screen is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		saveUserId = SharedHelper.getInstance(this).getSaveUserId();
		// Fills both login forms with the last remembered account and puts the cursor at the end.
		if (saveUserId != null && !saveUserId.isEmpty()) {
			if (etPhone != null) {
				etPhone.setText(saveUserId);
				etPhone.setSelection(saveUserId.length());
			}
			if (etAccount != null) {
				etAccount.setText(saveUserId);
				etAccount.setSelection(saveUserId.length());
			}
		}
		// If a user id is already stored, for example after the third-party registration flow
		// comes back here, the screen closes at once with the same result as a fresh login.
		if (!"".equals(SharedHelper.getInstance(this).getUserId())) {
			Intent intent = new Intent();
			intent.putExtra("forFragmentIndex", 4);
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	/**
	 * ShareSDK callbacks only hand the outcome on to the handler. Callbacks for actions other than
	 * user info just close the dialog.
	 */
	private PlatformActionListener platformActionListener = new PlatformActionListener() {

		public void onError(Platform platform, int action, Throwable throwable) {
			Utility.dismissSmallProgressDialog();
			if (action == Platform.ACTION_USER_INFOR) {
				handler.sendEmptyMessage(MSG_AUTH_ERROR);
			}
			throwable.printStackTrace();
		}

		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			Utility.dismissSmallProgressDialog();
			if (action == Platform.ACTION_USER_INFOR) {
				Message msg = new Message();
				msg.what = MSG_AUTH_COMPLETE;
				// The platform name and the response map travel together in msg.obj. Only the name
				// is read when the message is handled.
				msg.obj = new Object[]{platform.getName(), res};
				handler.sendMessage(msg);
			}
		}

		public void onCancel(Platform platform, int action) {
			Utility.dismissSmallProgressDialog();
			if (action == Platform.ACTION_USER_INFOR) {
				handler.sendEmptyMessage(MSG_AUTH_CANCEL);
			}
		}
	};

	/**
	 * Holds the activity through a WeakReference so queued messages do not keep it alive. The
	 * activity's views are still reached through the inner-class reference once the get() check
	 * passes.
	 */
	private class MyHandler extends Handler {
		private final WeakReference<LoginActivity> mActivity;

		public MyHandler(LoginActivity activity) {
			mActivity = new WeakReference<LoginActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			if (mActivity.get() != null) {

				switch (msg.what) {
					// Countdown tick: keeps the button disabled and shows the current count, for
					// example "42S".
					case 0:
						tvSendCode.setEnabled(false);
						tvSendCode.setTextColor(getResources().getColor(R.color.default_clickable_color));
						tvSendCode.setText(count + "S");
						break;
					// Countdown over: turns the send-code button back on with its default label
					// and colour.
					case 1:
						tvSendCode.setTextColor(getResources().getColor(R.color.red));
						tvSendCode.setEnabled(true);
						tvSendCode.setText("获取验证码");
						break;
					case MSG_AUTH_CANCEL: {
						// 取消授权
						Utility.dismissSmallProgressDialog();
						Toast.makeText(mContext, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
					}
					break;
					case MSG_AUTH_ERROR: {
						// 授权失败
						Utility.dismissSmallProgressDialog();
						Toast.makeText(mContext, "请确认安装相应客户端", Toast.LENGTH_SHORT).show();
					}
					break;
					case MSG_AUTH_COMPLETE: {
						// 授权成功
						Utility.dismissSmallProgressDialog();
						Toast.makeText(mContext, R.string.auth_complete, Toast.LENGTH_SHORT).show();
						Object[] objs = (Object[]) msg.obj;
						String platform = (String) objs[0];
						// Sina users are filled in by SelfWbAuthListener. Other platforms read the
						// profile that ShareSDK cached in the platform DB.
						if (!platform.equals(Constants.SinaWeibo)) {
							getPlatfromInfo(ShareSDK.getPlatform(platform));
						}
					}
					break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Runs on the Timer's background thread, so it only posts message codes. The handler then
	 * changes the views on the main thread.
	 */
	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			if (count > 0) {
				handler.sendEmptyMessage(0);
			} else {
				handler.sendEmptyMessage(1);
			}
			// Counting goes on below zero. With count at 0 the task posts message 1 and leaves
			// count at -1, so every later tick posts 1 again.
			count--;
		}
	}

	MyHandler handler;
	private Context mContext;

	private class SelfWbAuthListener implements WbAuthListener {

		@Override
		public void onSuccess(final Oauth2AccessToken token) {
			Utility.dismissSmallProgressDialog();
			Toast.makeText(mContext, R.string.auth_complete, Toast.LENGTH_SHORT).show();
			// The token is handled on the UI thread, and the network profile lookup then moves to
			// a new thread.
			LoginActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mAccessToken = token;
					// 判断 Token 是否过期
					if (mAccessToken.isSessionValid()) {
						// The token is written only when it is still valid. An expired token
						// leaves the flow without any message to the user.
						AccessTokenKeeper.writeAccessToken(LoginActivity.this, mAccessToken);
						new Thread(new Runnable() {
							@Override
							public void run() {
								UsersAPI mUsersAPI = new UsersAPI(LoginActivity.this, "YOUR_WEIBO_APP_KEY", mAccessToken);
								mUsersAPI.show(Long.valueOf(mAccessToken.getUid()), new RequestListener() {

									@Override
									public void onComplete(String response) {
										thirdPartyUserEntity = new ThirdPartyUserEntity();
										LogUtil.e("WeiboLogin", "用户信息 = " + response);
										try {
											JSONObject jb = new JSONObject(response);
											int sex = JSONUtil.getInt(jb, "sex", 0);
											// Only sex equal to 1 maps to BOY. Any other value,
											// including the default 0 when the field is missing,
											// maps to GIRL.
											if (sex == 1) {
												thirdPartyUserEntity.setUserGender(ThirdPartyUserEntity.Gender.BOY);
											} else {
												thirdPartyUserEntity.setUserGender(ThirdPartyUserEntity.Gender.GIRL);
											}
											String image = JSONUtil.getString(jb, "profile_image_url", null);
											thirdPartyUserEntity.setImageUrl(image);
											String name = JSONUtil.getString(jb, "screen_name", null);
											thirdPartyUserEntity.setName(name);
											String id = JSONUtil.getString(jb, "id", null);
											thirdPartyUserEntity.setId(id);
											thirdPartyUserEntity.setType(3);
											// Called from the request listener, with type already
											// set to 3 by the Sina click, so the server gets the
											// Sina platform code.
											isRegistByThirdParty();
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onWeiboException(WeiboException e) {
										Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
									}

								});
							}
						}).start();
					}
				}
			});
		}

		/**
		 * Both cancel and failure share the ShareSDK messages, so Sina shows the same toasts as
		 * the other platforms.
		 */
		@Override
		public void cancel() {
			handler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}

		@Override
		public void onFailure(WbConnectErrorMessage errorMessage) {
			handler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
	}

	/**
	 * Copies the cached profile into thirdPartyUserEntity, which must already exist because
	 * authorize created it. Then it asks the server whether this account is registered.
	 */
	private void getPlatfromInfo(Platform plat) {
		if (plat != null) {
			PlatformDb platDB = plat.getDb();
			String gender = platDB.getUserGender();
			// Only "m" counts as male. null, an empty string or any other value gives GIRL.
			if (gender != null && "m".equals(gender)) {
				thirdPartyUserEntity.setUserGender(ThirdPartyUserEntity.Gender.BOY);
			} else {
				thirdPartyUserEntity.setUserGender(ThirdPartyUserEntity.Gender.GIRL);
			}
			thirdPartyUserEntity.setImageUrl(platDB.getUserIcon());
			thirdPartyUserEntity.setName(platDB.getUserName());
			thirdPartyUserEntity.setId(platDB.getUserId());
			thirdPartyUserEntity.setType(type);
		}
		// This runs even when plat is null, and in that case the entity is sent with whatever
		// fields it already has.
		LogUtil.e("thirdParty...    ", thirdPartyUserEntity.toString());
		isRegistByThirdParty();
	}

	/**
	 * 判断第三方登陆用户是否注册
	 */
	private void isRegistByThirdParty() {
		// Sends the third-party id, avatar, name and the type field. A registered account logs in
		// directly, while an unknown one is sent on to registration.
		ApiHelper.getInstance().isRegistByThirdParty(mContext, thirdPartyUserEntity.getId(), thirdPartyUserEntity.getImageUrl(), thirdPartyUserEntity.getName(), type, new HttpUtil.CallBackResultPost() {
			@Override
			public void jsonCallback(JSONObject responseJson) {
				JSONObject jsonObject = JSONUtil.getJSONObject(responseJson, "data", null);
				if (jsonObject != null) {
					boolean register = JSONUtil.getBoolean(jsonObject, "Register", false);
					// Registered users get the same storage and finish steps as code login, but
					// the market fields are not updated on this path.
					if (register) {
						String userId = JSONUtil.getString(jsonObject, "CustomerId", "");
						String userToken = JSONUtil.getString(jsonObject, "Token", "");

						int customerDefine = JSONUtil.getInt(jsonObject, "CustomerDefine", 1);
						Constants.IS_COUNSELOR = customerDefine == 8;

						//保存用户数据
						saveUInfoAfterLogin(userId, userToken);

						//本地保存百川ID和密码
						Constants.IM_UserId = JSONUtil.getString(jsonObject, "BaiChuanUserId", null);
						Constants.IM_Password = JSONUtil.getString(jsonObject, "BaiChuanUserPasssword", null);
						Constants.IM_OverdueTime = JSONUtil.getInt(jsonObject, "IMUserSigExpire", null);
						Intent intent = new Intent(mContext, IntentServiceInternet.class);
						Bundle bundle = new Bundle();
						bundle.putString("param", "after_login");
						intent.putExtras(bundle);
						startService(intent);
						Utility.showToast(mContext, "登录成功");
						MobclickAgent.onProfileSignIn(Constants.UserId + "");
						Activity ba = LoginActivity.this;
						Intent intent1 = new Intent();
						intent1.putExtra("forFragmentIndex", 4);
						ba.setResult(RESULT_OK, intent1);
						ba.finish();
					} else {
						// Starts registration and passes the entity along, but keeps this screen
						// open. onResume finishes it later if a user id has been stored by then.
						Intent intent = new Intent();
						intent.setClass(mContext, RegisterAddFirstActivity.class);
						intent.putExtra("thirdPartyUserEntity", thirdPartyUserEntity);
						startActivity(intent);
					}
				}
			}

			// Errors only show a toast. No progress dialog is open at this point, because the auth
			// callbacks have already closed it.
			@Override
			public void errorCallback(JSONObject errorJson) {
				Utility.showToastError(mContext, errorJson);
			}
		});
	}

}
