/*
 * Binds a third-party login to a phone number. The user requests an SMS code and types it, then
 * the next button sends the phone, the code and the third-party account type and id to the server.
 * If the response's data has Register set to true, the returned customer id and token are stored
 * and the screen finishes with RESULT_OK. Otherwise a second request registers the account with
 * the third-party name and image. Its success runs the same login steps and also stores the
 * returned market phone and nick. Both success paths start IntentServiceInternet with
 * "after_login" and return forFragmentIndex 4 to the caller. The code countdown uses a background
 * TimerTask that posts messages to a main-thread Handler, which updates the code label.
 */
package com.brasaro.yufuhui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.ThirdPartyUserEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.operate.IntentServiceInternet;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 第三方登录绑定手机
 */
public class RegisterAddFirstActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvNext,tvTitle;
    private EditText edPhoneNumber;
    private EditText et_verify;
    /**
     * Holds the code field's text, refreshed on every edit. Only its length is used, to style the
     * next button.
     */
    private String verifyCode;
    /**
     * Assigned only when the send-code label is clicked. Both the bind request and the register
     * request reuse this value.
     */
    private String mobile;
    private ImageView ivBack;
    private Timer timer;
    private TimerTask timerTask;
    private TextView tv_verify;
    /**
     * Seconds left in the countdown. MyTimerTask decrements it on the timer thread, and the
     * handler shows it on the main thread.
     */
    int count = 60;
    /**
     * Read from the "thirdPartyUserEntity" intent extra. It supplies the account type and id for
     * both requests, and the image URL and name for registration.
     */
    private ThirdPartyUserEntity thirdPartyUserEntity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_add_first);
        thirdPartyUserEntity = (ThirdPartyUserEntity) getIntent().getSerializableExtra("thirdPartyUserEntity");
        initView();
    }

    private void initView(){
        ivBack=(ImageView)findViewById(R.id.ivBack);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        tvTitle.setText("绑定手机");
        tvNext=(TextView)findViewById(R.id.tvNext);
        tvNext.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tv_verify = (TextView)findViewById(R.id.tv_register_verify);
        tv_verify.setOnClickListener(this);
        edPhoneNumber=(EditText)findViewById(R.id.edPhoneNumber);
        edPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the label colour depends on the length being exactly 11. The click handler
                // rejects only an empty number.
                if (edPhoneNumber.length() == 11) {
                    tv_verify.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tv_verify.setTextColor(getResources().getColor(R.color.default_clickable_color));
                }
            }
        });
        et_verify = (EditText) findViewById(R.id.et_register_verify);

        et_verify.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The NewApi suppression covers View.setBackground, which was added in API level 16.
            @SuppressLint("NewApi")
            @Override
            public void afterTextChanged(Editable s) {
                verifyCode = et_verify.getText().toString();

                // The button looks active only at exactly 6 characters. The click handler sends
                // whatever code is typed, whatever its length.
                if (verifyCode.length() ==6){
                    tvNext.setBackground(getResources().getDrawable(R.drawable.selector_button_bg));
                }else {
                    tvNext.setBackgroundColor(getResources().getColor(R.color.grey_cc));
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO analytics agent before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvNext:
                // Final so that the nested register callback can pass the same code again.
                final String verify = et_verify.getText().toString();
                ApiHelper.getInstance().registOrBindByThirdParty(RegisterAddFirstActivity.this, mobile, verify,
                        thirdPartyUserEntity.getType(), thirdPartyUserEntity.getId(), new HttpUtil.CallBackResultPost() {
                            @Override
                            public void jsonCallback(JSONObject jsonObject) {
                                // When the response has no data object, the callback ends with no
                                // toast and no navigation.
                                JSONObject data = JSONUtil.getJSONObject(jsonObject, "data", null);
                                if (data != null) {
                                    // Register true means the server accepted the bind and
                                    // returned credentials, so the user is logged in directly
                                    // without the second request.
                                    if (JSONUtil.getBoolean(data, "Register", false)) {
                                        String uid = JSONUtil.getString(data, "CustomerId", "");
                                        String token = JSONUtil.getString(data, "Token", "");
                                        // A CustomerDefine of 8 marks the user as a counselor.
                                        // When the key is absent the default of 1 applies, so the
                                        // user is treated as not a counselor.
                                        Constants.IS_COUNSELOR = JSONUtil.getInt(data, "CustomerDefine", 1) == 8;
                                        // Must run before onProfileSignIn below, because that call
                                        // reads Constants.UserId, which this method sets.
                                        saveUInfoAfterLogin(uid, token);
                                        Constants.IM_UserId = JSONUtil.getString(data, "BaiChuanUserId", null);
                                        Constants.IM_Password = JSONUtil.getString(data, "BaiChuanUserPasssword", null);
                                        // Starts the background service with param "after_login",
                                        // in the same way as the register branch.
                                        Intent startServiceIntent = new Intent(RegisterAddFirstActivity.this, IntentServiceInternet.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("param", "after_login");
                                        startServiceIntent.putExtras(bundle);
                                        startService(startServiceIntent);
                                        Utility.showToast(RegisterAddFirstActivity.this, "登录成功");
                                        MobclickAgent.onProfileSignIn("" + Constants.UserId);
                                        Activity activity = RegisterAddFirstActivity.this;
                                        Intent intent = new Intent();
                                        // The caller receives RESULT_OK with forFragmentIndex 4 in
                                        // its result intent.
                                        intent.putExtra("forFragmentIndex", 4);
                                        activity.setResult(Activity.RESULT_OK, intent);
                                        activity.finish();
                                    } else {
                                        // Otherwise a second request registers a new account from
                                        // the third-party profile, using the same code and phone.
                                        ApiHelper.getInstance().registByThirdParty(RegisterAddFirstActivity.this,thirdPartyUserEntity.getImageUrl(),thirdPartyUserEntity.getName(),
                                                verify, mobile,
                                                thirdPartyUserEntity.getType(), thirdPartyUserEntity.getId(),
                                                new HttpUtil.CallBackResultPost() {
                                                    @Override
                                                    public void jsonCallback(final JSONObject jsonObject) {
                                                        Utility.dismissSmallProgressDialog();
                                                        JSONObject data = JSONUtil.getJSONObject(jsonObject, "data", null);
                                                        String uid = JSONUtil.getString(data, "CustomerId", "");
                                                        String token = JSONUtil.getString(data, "Token", "");
                                                        Constants.IS_COUNSELOR = JSONUtil.getInt(data, "CustomerDefine", 1) == 8;
                                                        // The market contact is kept in Constants and also
                                                        // written through SharedHelper. Only the register
                                                        // path stores it.
                                                        Constants.MyMarketPhone=JSONUtil.getString(data,"MarketPhone",null);
                                                        Constants.MyMarketName=JSONUtil.getString(data,"MarketNick",null);
                                                        SharedHelper.getInstance(RegisterAddFirstActivity.this).setMyMarketPhone(Constants.MyMarketPhone);
                                                        SharedHelper.getInstance(RegisterAddFirstActivity.this).setMyMarketName(Constants.MyMarketName);
                                                        saveUInfoAfterLogin(uid, token);
                                                        Constants.IM_UserId = JSONUtil.getString(data, "BaiChuanUserId", null);
                                                        Constants.IM_Password = JSONUtil.getString(data, "BaiChuanUserPasssword", null);
                                                        Intent startServiceIntent = new Intent(RegisterAddFirstActivity.this, IntentServiceInternet.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("param", "after_login");
                                                        startServiceIntent.putExtras(bundle);
                                                        startService(startServiceIntent);
                                                        Utility.showToast(RegisterAddFirstActivity.this, "登录成功");
                                                        MobclickAgent.onProfileSignIn("" + Constants.UserId);
                                                        Activity activity = RegisterAddFirstActivity.this;
                                                        Intent intent = new Intent();
                                                        intent.putExtra("forFragmentIndex", 4);
                                                        activity.setResult(Activity.RESULT_OK, intent);
                                                        activity.finish();
                                                    }

                                                    @Override
                                                    public void errorCallback(JSONObject jsonObject) {
                                                        Utility.showToastError(RegisterAddFirstActivity.this, jsonObject);
                                                        Utility.dismissSmallProgressDialog();
                                                    }
                                                });
                                    }
                                }
                            }

                            @Override
                            public void errorCallback(JSONObject jsonObject) {
                                // A failed bind request shows the server error and leaves the
                                // screen open.
                                Utility.showToastError(RegisterAddFirstActivity.this, jsonObject);
                            }
                        });
                break;
            case R.id.tv_register_verify:
                // Captures the number here. The next button later sends this stored value rather
                // than re-reading the field.
                mobile = edPhoneNumber.getText().toString();
                if (mobile.length() == 0) {
                    Utility.showToast( this,"请先填写手机号码");
                    break;
                }
                // Cancels a countdown that is still running. The success callback creates a new
                // Timer and task.
                if (timer != null && timerTask != null) {
                    timerTask.cancel();
                }

                Utility.showSmallProgressDialog(RegisterAddFirstActivity.this,"请稍后..");
                ApiHelper.getInstance().sendPhoneCode(this, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        Utility.dismissSmallProgressDialog();
                        // Skips the countdown and the toast when the activity is already finishing
                        // by the time the response arrives.
                        if (isFinishing()) {
                            return;
                        }
                        // Restarts at 60 with an immediate first tick and then one every 1000 ms.
                        // The label is disabled by the first message 0, not before the request is
                        // sent.
                        count = 60;
                        timer = new Timer();
                        timerTask = new MyTimerTask();
                        timer.schedule(timerTask, 0, 1000);
                        Utility.showToast(RegisterAddFirstActivity.this,"验证码发送成功");
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        Utility.dismissSmallProgressDialog();
                        // Restores the label's text and enabled state after a failed send.
                        tv_verify.setEnabled(true);
                        tv_verify.setText("获取验证码");
                        Utility.showToastError(RegisterAddFirstActivity.this,jsonObject);
                    }
                }, mobile, 3);
                // The code field is enabled as soon as the request is dispatched, without waiting
                // for the response.
                et_verify.setEnabled(true);
                break;


        }
    }
    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks. Removing callbacks drops ticks already queued
        // before the views go away.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Stores the credentials both in Constants and through SharedHelper. uid must be a decimal
     * integer string, because Integer.parseInt throws NumberFormatException otherwise, including
     * for the empty default used when CustomerId is missing.
     */
    private void saveUInfoAfterLogin(String uid, String token) {
        Constants.UserId = Integer.parseInt(uid);
        Constants.UserToken = token;
        SharedHelper.getInstance(RegisterAddFirstActivity.this).setUserId(uid);
        SharedHelper.getInstance(RegisterAddFirstActivity.this).setUserToken(token);
    }

    /**
     * Runs on the Timer thread. It sends message 0 while count is above 0 and message 1 after
     * that, then decrements. For example, from 1 it sends 0 and drops to 0, and the next tick
     * sends 1. It keeps sending 1 every second until it is cancelled.
     */
    class MyTimerTask extends TimerTask {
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
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * uses that thread's looper and its view updates run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tv_verify.setTextColor(getResources().getColor(R.color.red));
                    tv_verify.setEnabled(true);
                    tv_verify.setText("获取验证码");
                    break;
                case 0:
                    tv_verify.setEnabled(false);
                    tv_verify.setText(count + "S");
                    tv_verify.setTextColor(getResources().getColor(R.color.default_clickable_color));
                    break;
                // Message 81 shows msg.obj as a toast. The cast requires obj to be a String, or it
                // throws ClassCastException.
                case 81:
                    String message = (String) msg.obj;
                    Utility.showToast(RegisterAddFirstActivity.this, message);
                    break;
            }
        }

    };
}
