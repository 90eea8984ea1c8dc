/*
 * Shows the result screen after a password is retrieved or changed, and lets the user log straight
 * in with the phone and password handed over by the previous screen. A tap on the login button
 * sends those credentials through ApiHelper. On success, the user id, token, role and contact
 * fields go into the Constants statics and SharedHelper, and a background service is started. The
 * screen then finishes with RESULT_OK and a fragment index for the caller. On error, a toast is
 * shown and the screen stays open.
 */
package com.brasaro.yufuhui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.operate.IntentServiceInternet;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;

import org.json.JSONObject;

public class RetOrEditPwdSucceeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RetOrEditPwdSucceeActiv";

    private ImageView ivBack;
    private TextView tvTitle, tvLogin;

    private int type = 0;        // 0: 找回密码；1:修改密码

    private Dialog progressDialog;

    private String phone, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_pwd_result_layout);
        // A missing extra falls back to 0, so the title reads as the retrieve-password case unless
        // the caller passes 1.
        type = getIntent().getIntExtra("type", 0);
        // Both extras are kept for the login request; the phone is also stored later as the
        // account and user name.
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");

        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvLogin = (TextView) findViewById(R.id.tvLogin);

        tvTitle.setText(type == 0 ? "找回密码" : "修改密码");

        ivBack.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    /**
     * Writes the id and token both to the Constants statics and to SharedHelper, so in-memory and
     * persisted login state agree; userId must be a numeric string for Integer.parseInt.
     */
    private void saveUInfoAfterLogin(String userId, String userToken) {
        // 保存用户信息
        Constants.UserId = Integer.parseInt(userId);
        Constants.UserToken = userToken;
        SharedHelper.getInstance(this).setUserId(userId);
        SharedHelper.getInstance(this).setUserToken(userToken);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvLogin:

                // The dialog is dismissed first thing in both callbacks, so it closes whether the
                // login succeeds or fails.
                Utility.showSmallProgressDialog(this, "正在登录...");

                ApiHelper.getInstance().login(this, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject json) {
                        Utility.dismissSmallProgressDialog();
                        JSONObject object = JSONUtil.getJSONObject(json, "data", null);

                        // With no "data" object nothing is saved and the screen stays open; the
                        // progress dialog has already been dismissed above.
                        if (object == null) {
                            return;
                        }

                        String userId = JSONUtil.getString(object, "CustomerId", "");
                        String userToken = JSONUtil.getString(object, "Token", "");
                        saveUInfoAfterLogin(userId, userToken);

                        // The default of 1 means only an explicit CustomerDefine of 8 marks the
                        // user as a counselor.
                        int definer = JSONUtil.getInt(object, "CustomerDefine", 1);
                        Constants.IS_COUNSELOR = (definer == 8);

                        Constants.UserAccount = phone;
                        Constants.MyMarketPhone = JSONUtil.getString(object, "MarketPhone", null);
                        Constants.MyMarketName = JSONUtil.getString(object, "MarketNick", null);

                        SharedHelper.getInstance(RetOrEditPwdSucceeActivity.this).setMyMarketPhone(Constants.MyMarketPhone);
                        SharedHelper.getInstance(RetOrEditPwdSucceeActivity.this).setMyMarketName(Constants.MyMarketName);
                        SharedHelper.getInstance(RetOrEditPwdSucceeActivity.this).setUserName(phone);

                        Constants.IM_UserId = JSONUtil.getString(object, "BaiChuanUserId", null);
                        Constants.IM_Password = JSONUtil.getString(object, "BaiChuanUserPasssword", null);
                        Constants.IM_OverdueTime = JSONUtil.getLong(object, "IMUserSigExpire", 0L);

                        // The service is started with "after_login" only after the id, token and
                        // other fields above have been stored.
                        Intent serviceIntent = new Intent(RetOrEditPwdSucceeActivity.this, IntentServiceInternet.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("param", "after_login");
                        serviceIntent.putExtras(bundle);
                        startService(serviceIntent);

                        // Uses the numeric id that saveUInfoAfterLogin just set, e.g. an id of 123
                        // becomes the string "123".
                        MobclickAgent.onProfileSignIn("" + Constants.UserId);

                        // 声明Intent
                        Intent gotoToMe = new Intent();
                        gotoToMe.putExtra("forFragmentIndex", 4);

                        // Hands forFragmentIndex 4 back to the launching activity through the
                        // result, then closes this screen.
                        setResult(RESULT_OK, gotoToMe);
                        finish();
                    }

                    @Override
                    public void errorCallback(JSONObject json) {
                        Utility.dismissSmallProgressDialog();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Utility.showToastError(RetOrEditPwdSucceeActivity.this, json);
                    }

                }, phone, password);

                break;
            default:
                break;
        }
    }
}
