/*
 * Shows the screen after registration and lets the user log in straight away with the phone and
 * password passed in the intent. A successful login with a data object records the customer id and
 * token in both Constants and SharedHelper. It also stores the market contact and IM credentials,
 * then starts IntentServiceInternet with param "after_login". Finally it reports the sign-in to
 * analytics and finishes with RESULT_OK and forFragmentIndex 4. The back icon only finishes.
 */
package com.brasaro.yufuhui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class RegisteSucceedActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tvLogin;

    /**
     * Both come from the registration screen's intent and are sent unchanged to ApiHelper.login.
     */
    private String phone;
    private String password;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registe_result);

        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");

        initView();
    }


    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvLogin = (TextView) findViewById(R.id.tvLogin);

        tvTitle.setText("注册");

        ivBack.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }



    /**
     * Updates the in-memory Constants first, then persists both values. An empty or non-numeric
     * userId makes Integer.parseInt throw before anything is stored.
     */
    private void saveUInfoAfterLogin(String userId, String userToken) {
        Constants.UserId = Integer.parseInt(userId);
        Constants.UserToken = userToken;

        SharedHelper.getInstance(this).setUserId(userId);
        SharedHelper.getInstance(this).setUserToken(userToken);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.tvLogin:
                Utility.showSmallProgressDialog(this, "正在登陆...");
                ApiHelper.getInstance().login(this, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject jo) {
                        JSONObject data = JSONUtil.getJSONObject(jo, "data", null);
                        // Without a data object nothing is stored and the screen stays open.
                        if (data != null) {
                            String userId = JSONUtil.getString(data, "CustomerId", "");
                            String userToken = JSONUtil.getString(data, "Token", "");
                            // Only CustomerDefine equal to 8 marks a counselor; a missing field
                            // defaults to 1, giving false.
                            Constants.IS_COUNSELOR = JSONUtil.getInt(data, "CustomerDefine", 1) == 8;
                            saveUInfoAfterLogin(userId, userToken);
                            Constants.UserAccount = phone;
                            Constants.MyMarketPhone = JSONUtil.getString(data, "MarketPhone", null);
                            Constants.MyMarketName = JSONUtil.getString(data, "MarketNick", null);
                            SharedHelper.getInstance(RegisteSucceedActivity.this).setMyMarketPhone(Constants.MyMarketPhone);
                            SharedHelper.getInstance(RegisteSucceedActivity.this).setMyMarketName(Constants.MyMarketName);
                            SharedHelper.getInstance(RegisteSucceedActivity.this).setUserName(phone);

                            Constants.IM_UserId = JSONUtil.getString(data, "BaiChuanUserId", null);
                            Constants.IM_Password = JSONUtil.getString(data, "BaiChuanUserPasssword", null);
                            // Defaults to 0 when IMUserSigExpire is absent.
                            Constants.IM_OverdueTime = JSONUtil.getLong(data, "IMUserSigExpire", 0L);
                            Intent intentService = new Intent(RegisteSucceedActivity.this, IntentServiceInternet.class);
                            Bundle bundle = new Bundle();
                            // The service reads "param" to decide what to run; here it requests
                            // the after-login work.
                            bundle.putString("param", "after_login");
                            intentService.putExtras(bundle);
                            startService(intentService);

                            Utility.showToast(RegisteSucceedActivity.this, "登录成功");
                            MobclickAgent.onProfileSignIn("" + Constants.UserId);

                            // The caller receives forFragmentIndex 4 along with RESULT_OK.
                            RegisteSucceedActivity.this.setResult(RESULT_OK, new Intent().putExtra("forFragmentIndex", 4));
                            RegisteSucceedActivity.this.finish();
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject jo) {
                        // progressDialog is never assigned in this class, so the small progress
                        // dialog is closed separately below.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Utility.showToastError(RegisteSucceedActivity.this, jo);
                        Utility.dismissSmallProgressDialog();
                    }
                }, phone, password);
                break;
            default:
                break;
        }
    }
}
