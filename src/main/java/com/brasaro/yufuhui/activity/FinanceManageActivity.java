/*
 * Shows the user's account summary (balance, frozen deposit, coins and coupon amount) and routes
 * to the recharge, withdraw, details, coin and coupon screens. onCreate reads the user id and sets
 * up views, listeners and placeholder zeros. getData then runs on every onResume, so the values
 * reload whenever the user comes back from another screen. The success callback walks the DataList
 * entries, files each amount into a field by its TypeInt, and only then rewrites the four texts
 * together. The withdraw screen receives the balance field, which holds whatever the last
 * successful load set, or 0.0 before any load.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 财务管理界面
 */

public class FinanceManageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivHeaderBack;
    private TextView headerTitle;
    private TextView headerRight;
    private TextView yue;
    private TextView fuwuTv;
    private TextView cashTv;
    private TextView tixian;
    private TextView baozhengjin;
    private TextView jinbi;
    private TextView tvCoupon;
    private TextView chongzhi;
    private LinearLayout jinbiLayout;
    private LinearLayout llCoupon;
    private LinearLayout jishuLayout;
    private LinearLayout providerLayout;
    /**
     * Set only from a TypeInt 1 entry and shown as the frozen deposit.
     */
    double ensureMoney;
    /**
     * Balance of the TypeInt 1 entry; it is displayed as 余额 and passed to the withdraw screen as
     * "availableBalance".
     */
    double balance;
    private double availableBalance;
    private double blockedBalances;
    private double couppon;
    private double coin;

    /**
     * Holds the current entry's Balance while the loop decides which field it belongs to.
     */
    double accountBalance;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agb_fiance_manage_activity);
        uid = SharedHelper.getInstance(this).getUserId();
        initViews();
        initEvents();
        initData();
    }

    private void initViews() {

        headerTitle = $(R.id.tv_header_title);
        headerTitle.setText("财务管理");
        ivHeaderBack = $(R.id.iv_header_left);

        ivHeaderBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_store_detail_back));

        yue = $(R.id.caiwu_yue);
        baozhengjin = $(R.id.caiwu_baozhengjin);

        tvCoupon = $(R.id.tv_coppoun);
        jinbi = $(R.id.caiwu_jinbi);
        chongzhi = $(R.id.caiwu_chongzhi);
        jinbiLayout = $(R.id.jinbi_layout);
        llCoupon = $(R.id.ll_coupon);
        providerLayout = $(R.id.provider_cash_layout);
        cashTv = $(R.id.hangup_cash);
        jishuLayout = $(R.id.provider_fuwu_layout);
        fuwuTv = $(R.id.hangup_fuwu_cash);
        yue = $(R.id.caiwu_yue);
        tixian = $(R.id.caiwu_tixian);

        headerRight = $(R.id.tv_header_right);
        headerRight.setText("资金明细");
        headerRight.setTextColor(Color.parseColor("#333333"));
        // Both provider sections start hidden, and no code in this class makes them visible again.
        jishuLayout.setVisibility(View.GONE);
        providerLayout.setVisibility(View.GONE);
    }

    private void initEvents() {
        headerRight.setOnClickListener(this);
        ivHeaderBack.setOnClickListener(this);

        chongzhi.setOnClickListener(this);
        tixian.setOnClickListener(this);

        jinbiLayout.setOnClickListener(this);
        llCoupon.setOnClickListener(this);
        jishuLayout.setOnClickListener(this);
    }

    private void initData() {
        // Shows 0 until the success callback replaces it, which happens only when the response has
        // at least one DataList entry.
        yue.setText(Html.fromHtml("余额<br/><font color='#ffffff'><big><big>"+0+"</big></big></font>"));
        baozhengjin.setText(Html.fromHtml("冻结保证金<br/><big><big>"+0+"</big></big>"));
    }

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate refetches each time the screen returns to the
        // front, for example after RechargeActivity or WithdrawIndexActivity finishes.
        getData();
        super.onResume();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_header_right:
                startActivity(new Intent(this,FinancialDetailsListActivity.class));
                break;
            case R.id.caiwu_chongzhi:
                Intent intent=new Intent(this,RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.caiwu_tixian:
                // Passes the double from the last successful load; before any load has completed
                // this is 0.0.
                startActivity(new Intent(this, WithdrawIndexActivity.class).putExtra("availableBalance", balance));
                break;
            case R.id.provider_fuwu_layout:
                startActivity(new Intent(this, TechnicalServiceFeeActivity.class));
                break;
            case R.id.jinbi_layout:
                startActivity(new Intent(this, GoldAndScoreActivity.class));
                break;
            case R.id.ll_coupon:
                startActivity(new Intent(this, MyCouponActivity2.class));
                break;
        }
    }

    private void getData() {
        // Shown on every load, including each resume; both callbacks dismiss it.
        Utility.showProgressDialog(this,"正在加载");
        ApiHelper.getInstance().getFinancialManage(this, uid, Constants.UserToken, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Utility.dismissProgressDialog();
                // A missing "data" or "DataList" gives null, which the check below treats like an
                // empty list, so the previous texts stay in place.
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
                if (dataList != null && dataList.length() > 0) {
                    for (int i = 0; i < dataList.length(); i++) {
                        try {
                            JSONObject obj = dataList.getJSONObject(i);
                            accountBalance = JSONUtil.getDouble(obj, "Balance", 0);
                            // Frozen and Balance here come from the top-level data object, not
                            // from the entry, so every pass reads the same values. Math.abs turns
                            // a frozen amount such as -50.0 into 50.0.
                            blockedBalances = Math.abs(JSONUtil.getDouble(data, "Frozen", 0));
                            availableBalance = JSONUtil.getDouble(data, "Balance", 0);

                            // Falls back to -1 when TypeInt is missing, which matches no branch.
                            int type = JSONUtil.getInt(obj,"TypeInt",-1);
                            // Type 4 fills coins, type 1 fills the balance and frozen deposit, and
                            // type 5 fills the coupon amount; other types are ignored. If two
                            // entries share a type the later one wins, and a field with no entry
                            // in this response keeps its value from the previous load.
                            if (type == 4) {
                                coin = accountBalance;
                            } else if (type== 1) {
                                balance = accountBalance;
                                ensureMoney = blockedBalances;
                            } else if (type== 5) {
                                couppon = accountBalance;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    // Texts are set only after the loop, so each one shows its field's final
                    // value. A double prints in its plain form, such as 120.5 or 100.0, with no
                    // currency formatting.
                    baozhengjin.setText(Html.fromHtml(
                            "冻结保证金" + "<br/>¥<big><big>&nbsp;" + ensureMoney + "</big></big>"));
                    yue.setText(Html.fromHtml(
                            "余额" + "<br/><font color='#ffffff'>¥<big><big>&nbsp;" + balance + "</big></big></font>"));
                    jinbi.setText(Html.fromHtml("<font color='#dc392e'>"+coin+"  </font>枚"));
                    tvCoupon.setText(Html.fromHtml("<font color='#dc392e'>" + couppon + "  </font>元"));

                }
            }


            @Override
            public void errorCallback(JSONObject object) {
                // On failure the dialog closes and the previous values stay on screen.
                Utility.dismissProgressDialog();
                Utility.showToastError(FinanceManageActivity.this, object);
            }
        });
    }

}
