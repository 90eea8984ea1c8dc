/*
 * Signs a user in with a phone number and a six-digit SMS code instead of a password. Tapping the
 * code button asks the server to send a code. On success it starts a one-second Timer whose task
 * posts messages to a main-thread Handler, which counts the button label down and then re-enables
 * it. Tapping submit checks both inputs and posts them. A response carrying a data object stores
 * the user id, token, chat account and market contact in static Constants and shared preferences,
 * starts a background service for post-login work, returns RESULT_OK and finishes. Layout heights
 * measured after the first layout pass decide how far to scroll the form when the soft keyboard
 * opens.
 */
package com.brasaro.yufuhui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.operate.IntentServiceInternet;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.DownloadFileUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.SoftKeyBoardListener;
import com.brasaro.yufuhui.util.Utility;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 主要功能:免密登录
 *
 */

public class LoginWithoutPsdActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {

    private static final String TAG = "LoginWithoutPsdActivity";
    private ImageView iv_back, iv_verify;
    private TextView tv_title, tv_login_submit;
    private String verifyCode;
    private ScrollView mScrollview;
    private LinearLayout mScrollUp;
    /**
     * Height of the scrollable content (height1) and of the header (height2). Each is set once by
     * a global layout listener in initEvents and read by the keyboard listener; both stay 0 until
     * that first layout pass.
     */
    int height1, height2;
    private LinearLayout headerLayout;
    private EditText et_phone, et_verify;// 手机号码、验证码
    private Drawable delDrawable;

    private TextView tv_verify;
    private LinearLayout ll_verify;
    /**
     * Phone number saved by an earlier login, reloaded from shared preferences in every onResume.
     */
    private String saveUserId;
    /**
     * Shared between the Timer thread, which decrements it, and the Handler, which prints it in
     * the label; reset to 60 before each new countdown.
     */
    int count = 60;// 重新获取验证码的倒计时，60s

    /**
     * Created only after a successful code request, cancelled before the next request and in
     * onDestroy.
     */
    private TimerTask timerTask;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_without_psd);
        // initView has to run first, because initData and initEvents both dereference the views it
        // looks up.
        initView();
        initData();
        initEvents();
    }

    private void initEvents() {
        iv_back.setOnClickListener(this);
        tv_verify.setOnClickListener(this);
        tv_login_submit.setOnClickListener(this);

        et_phone.addTextChangedListener(new TextWatcher() {// 手机号

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Any edit to the phone number re-enables a disabled code field and puts the code
                // button back to its initial label.
                if (!et_verify.isEnabled()) {
                    et_verify.setEnabled(true);
                    tv_verify.setText("获取验证码");
                    iv_verify.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }

        });

        et_verify.addTextChangedListener(new TextWatcher() {// 验证码

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @SuppressLint("NewApi")
            @Override
            public void afterTextChanged(Editable arg0) {
                verifyCode = et_verify.getText().toString();
                // Only the background changes here: the button stays clickable at any length, and
                // onClick does its own length check.
                if (verifyCode.length() == 6) {
                    tv_login_submit.setBackground(getResources().getDrawable(R.drawable.selector_button_bg));
                } else {
                    tv_login_submit.setBackgroundColor(getResources().getColor(R.color.grey_cc));
                }
            }

        });

        ViewTreeObserver vto1 = mScrollUp.getViewTreeObserver();
        vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call, so later layout changes, such as the
                // keyboard opening, do not overwrite the measured height.
                mScrollUp.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height1 = mScrollUp.getHeight();//滚动区域内容的高度
            }
        });
        //输入框和软键盘出现的临界点要改变scollview的scrollby值 
        ViewTreeObserver vto2 = headerLayout.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height2 = headerLayout.getHeight();//头部layout的高度
            }
        });

        // 软键盘弹出时滚动内容，避免输入框被遮挡
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Example: content 1200 px, keyboard 800 px, screen 1920 px, header 120 px gives
                // 1200 + 800 - 1920 + 120 = 200, so the form scrolls down 200 px; a negative
                // result scrolls toward the top.
                int scroll = height1 + height - ScreenHelper.getScreenHeight(LoginWithoutPsdActivity.this) + height2;
                mScrollview.scrollBy(0, scroll);
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_header_left);
        tv_title = (TextView) findViewById(R.id.tv_header_title);
        et_phone = (EditText) findViewById(R.id.et_login_name);
        et_verify = (EditText) findViewById(R.id.et_register_verify);
        tv_login_submit = (TextView) findViewById(R.id.tv_login_submit);
        tv_verify = (TextView) findViewById(R.id.tv_register_verify);
        ll_verify = (LinearLayout) findViewById(R.id.ll_register_verify);
        iv_verify = (ImageView) findViewById(R.id.iv_register_verify);

        mScrollview = (ScrollView) findViewById(R.id.login_scrollview);
        mScrollUp = (LinearLayout) findViewById(R.id.login_scroll_up);
        headerLayout = (LinearLayout) findViewById(R.id.login_header);
    }

    private void initData() {
        tv_title.setText("免密登录");

        delDrawable = getResources().getDrawable(R.drawable.icon_del_nor);
        delDrawable.setBounds(0, 0, delDrawable.getMinimumWidth(),
                delDrawable.getMinimumHeight());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs every time the screen comes to the front, so a saved id that passes the
        // phone check replaces whatever is in the field and puts the cursor at its end.
        saveUserId = SharedHelper.getInstance(this).getSaveUserId();
        if (saveUserId != null && !saveUserId.isEmpty()) {
            if (et_phone != null) {
                if (Utility.isPhoneNumberValid(saveUserId)) {
                    et_phone.setText(saveUserId);
                    et_phone.setSelection(saveUserId.length());
                }
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_header_left: // 返回键的点击事件
                finish();
                break;

            case R.id.register_tvdetail://注册协议
                startActivity(new Intent(this,
                        AgreeMentDetailActivity.class).putExtra(
                        "type", 2));
                break;

            case R.id.tv_login_submit:// 登录 的点击事件


                final String phone = et_phone.getText().toString();
                final String code = et_verify.getText().toString();
                // An empty phone number is rejected. A code shorter than six characters is
                // rejected, but a longer one passes this check.
                if ("".equals(phone)) {
                    Utility.showToast(LoginWithoutPsdActivity.this,
                            "手机号不能为空");
                    return;
                }

                if (code.length() < 6) {
                    Utility.showToast(LoginWithoutPsdActivity.this,
                            "验证码不正确");
                    return;
                }

                // Both callbacks below dismiss this dialog first.
                Utility.showProgressDialog(LoginWithoutPsdActivity.this, "正在登录...");

                ApiHelper.getInstance().login_withoutpsd(LoginWithoutPsdActivity.this, new HttpUtil.CallBackResultPost() {


                    @Override
                    public void errorCallback(JSONObject error) {
                        Utility.dismissProgressDialog();
                        Utility.showToastError(LoginWithoutPsdActivity.this, error);
                    }

                    @Override
                    public void jsonCallback(JSONObject response) {
                        Utility.dismissProgressDialog();
                        JSONObject data = JSONUtil.getJSONObject(response, "data", null);
                        // A response without a data object only dismisses the dialog; the screen
                        // stays open and shows no message.
                        if (data != null) {
                            //登录成功后在这里取出：用户id，用户类型，token，以及云账号id和password
                            String userId = JSONUtil.getString(data, "CustomerId", "");
                            String userToken = JSONUtil.getString(data, "Token", "");
                            // CustomerDefine equal to 8 marks the user as a counselor; a missing
                            // field defaults to 1, which gives false.
                            Constants.IS_COUNSELOR = (JSONUtil.getInt(data, "CustomerDefine", 1) == 8);
                            // This has to run before the analytics sign-in below, which reads the
                            // Constants.UserId it sets.
                            saveUInfoAfterLogin(userId, userToken);
                            Constants.IM_UserId = JSONUtil.getString(data, "BaiChuanUserId", "");//云账号ID
                            Constants.IM_Password = JSONUtil.getString(data, "BaiChuanUserPasssword", "");//云账号密码
                            Constants.IM_OverdueTime = JSONUtil.getLong(data, "IMUserSigExpire", 0L);
                            Constants.MyMarketPhone = JSONUtil.getString(data, "MarketPhone", null);
                            Constants.MyMarketName = JSONUtil.getString(data, "MarketNick", null);
                            SharedHelper.getInstance(LoginWithoutPsdActivity.this).setMyMarketPhone(Constants.MyMarketPhone);
                            SharedHelper.getInstance(LoginWithoutPsdActivity.this).setMyMarketName(Constants.MyMarketName);
                            Intent intent1 = new Intent(LoginWithoutPsdActivity.this, IntentServiceInternet.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("param", "after_login");
                            intent1.putExtras(bundle);
                            // The service receives "after_login" under the "param" key to select
                            // its post-login work.
                            startService(intent1);
                            Utility.showToast(LoginWithoutPsdActivity.this, "登录成功");

                            MobclickAgent.onProfileSignIn(Constants.UserId + "");
                            // The caller receives forFragmentIndex 4 along with RESULT_OK.
                            LoginWithoutPsdActivity.this.setResult(RESULT_OK, new Intent().putExtra("forFragmentIndex", 4));
                            LoginWithoutPsdActivity.this.finish();

                        }

                    }
                }, phone, code);


                break;

            case R.id.tv_register_verify://验证码 发送的点击事件
                String mobile = et_phone.getText().toString();

                if (mobile.length() == 0) {
                    Utility.showToast(LoginWithoutPsdActivity.this, "请先填写手机号码");
                    return;
                }
                // The previous countdown is stopped so that two timers never decrement the same
                // count.
                if (timer != null && timerTask != null) {
                    timerTask.cancel();
                    timer.cancel();
                }
                // The code controls stay disabled while the request is in flight. The error
                // callback re-enables them; after a success they stay disabled until the countdown
                // sends message 1.
                ll_verify.setEnabled(false);
                tv_verify.setEnabled(false);
                Utility.showSmallProgressDialog(this, "请稍后..");
                ApiHelper.getInstance().sendPhoneCode(LoginWithoutPsdActivity.this, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject response) {
                        Utility.dismissSmallProgressDialog();
                        JSONUtil.getJSONObject(response, "data", null);
                        // count is reset before scheduling, and with zero delay the first tick
                        // runs at once.
                        count = 60;
                        timer = new Timer();
                        timerTask = new MyTimerTask();
                        timer.schedule(timerTask, 0, 1000);
                        Utility.showToast(LoginWithoutPsdActivity.this, "验证码发送成功");
                    }


                    @Override
                    public void errorCallback(JSONObject error) {
                        Utility.dismissSmallProgressDialog();
                        ll_verify.setEnabled(true);
                        tv_verify.setEnabled(true);
                        iv_verify.setVisibility(View.GONE);
                        tv_verify.setText("获取验证码");
                        Utility.showToastError(LoginWithoutPsdActivity.this, error);

                    }
                }, mobile, 6);
                break;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from posting to the Handler after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 保存刚刚登录的用户信息;
     *
     * @param UserId
     * @param UserToken
     */
    private void saveUInfoAfterLogin(String UserId, String UserToken) {

        // A CustomerId that is not a decimal integer, including the empty default, makes parseInt
        // throw a NumberFormatException.
        Constants.UserId = Integer.parseInt(UserId);
        Constants.UserToken = UserToken;
        SharedHelper.getInstance(this).setUserId(UserId);
        SharedHelper.getInstance(this).setUserToken(UserToken);
    }

    /**
     * Runs on the Timer's own thread, so it touches no views and only posts messages: 0 while
     * count is above zero, 1 once it reaches zero. count keeps falling afterwards, so message 1 is
     * posted every second until the timer is cancelled.
     */
    class MyTimerTask extends java.util.TimerTask {

        @Override
        public void run() {

            if (count > 0) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
            count--;
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage can update views. Message 0
     * shows the remaining seconds; message 1 re-enables the code controls with a retry label.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ll_verify.setEnabled(false);
                    iv_verify.setVisibility(View.GONE);
                    tv_verify.setVisibility(View.VISIBLE);
                    tv_verify.setText("获取验证码/" + count + "S");
                    break;
                case 1:
                    ll_verify.setEnabled(true);
                    tv_verify.setEnabled(true);
                    iv_verify.setVisibility(View.GONE);
                    tv_verify.setVisibility(View.VISIBLE);
                    tv_verify.setText("重新获取");
                    break;
            }
        }
    };


    /**
     * Records which input last gained focus, 1 for the phone and 2 for the code; losing focus
     * clears that field's compound drawables.
     */
    private int focusedIndex = 0;

    @Override
    @Instrumented
    public void onFocusChange(View v, boolean hasFocus) {
        VdsAgent.onFocusChange(this, v, hasFocus);
        if (hasFocus) {

            if (v.getId() == et_phone.getId()) {
                focusedIndex = 1;
            } else if (v.getId() == et_verify.getId()) {
                focusedIndex = 2;
            }
        } else {
            if (v.getId() == et_phone.getId()) {
                et_phone.setCompoundDrawables(null, null, null, null);

            } else if (v.getId() == et_verify.getId()) {
                et_verify.setCompoundDrawables(null, null, null, null);

            }

        }

    }

    /**
     * Points the download utility at the full URL of the stored user's picture and starts the
     * load.
     */
    private Runnable connectNet = new Runnable() {
        @Override
        public void run() {
            DownloadFileUtil.mfilePath = ApiHelper
                    .getImgUrl(Constants.userInfoEntity.getPicUrl());
            DownloadFileUtil.load();
        }
    };

}
