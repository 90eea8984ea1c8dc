/*
 * Takes a recharge amount, checks it, and opens PayWayActivity with three payment entities,
 * WangyinPayEntity, WeiXinPayEntity and ALiPayEntity, all built from the same amount and marked
 * type 2. Empty, non-numeric or too-small input is refused with a toast and the field is cleared.
 * Between onResume and onDestroy the activity listens for the finish action and closes itself when
 * that broadcast arrives.
 */
package com.brasaro.yufuhui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.ALiPayEntity;
import com.brasaro.yufuhui.entity.WangyinPayEntity;
import com.brasaro.yufuhui.entity.WeiXinPayEntity;
import com.brasaro.yufuhui.util.ConnectionUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private EditText etMoney;
    private TextView tvTitle;
    private TextView tvNext;
    private WangyinPayEntity wangyinPayEntity;
    private WeiXinPayEntity weiXinPayEntity;
    private ALiPayEntity aLiPayEntity;
    /**
     * Read once in initView from SharedHelper and put into the Wangyin and WeiXin entities.
     */
    private String uId;
    /**
     * Kept as the text the user typed, not the parsed number, so an entry like "5.50" is passed on
     * exactly as written.
     */
    private String payFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recharge_layout);
        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etMoney = (EditText) findViewById(R.id.etMoney);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("充值");
        tvNext = (TextView) findViewById(R.id.tvNext);
        tvNext.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        uId = SharedHelper.getInstance(this).getUserId();

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tvNext:
                // Empty input is refused before any parsing.
                if (etMoney.getText().toString() == null
                        || "".equals(etMoney.getText().toString())) {
                    Utility.showToast(RechargeActivity.this, "请输入金额！");
                    return;
                }

                // Non-numeric text makes parseDouble throw NumberFormatException; it is caught
                // below like any other failure in this block, so the field is cleared and a toast
                // is shown.
                try {
                    // Any amount under 0.01 is rejected, for example "0.001" or "-3", and the
                    // field is cleared so the user retypes it.
                    if (Double.parseDouble(etMoney.getText().toString()) < 0.01) {
                        Utility.showToast(RechargeActivity.this, "充值金额不能小于1元！");
                        etMoney.setText("");
                        return;
                    }
                    payFee = etMoney.getText().toString();

                    wangyinPayEntity = new WangyinPayEntity();
                    wangyinPayEntity.setTotalFee(payFee);
                    wangyinPayEntity.setType(2);
                    wangyinPayEntity.setuId(uId);

                    weiXinPayEntity = new WeiXinPayEntity();
                    weiXinPayEntity.setType(2);
                    // The device IP from ConnectionUtil goes only into the WeiXin entity.
                    weiXinPayEntity.setIp(ConnectionUtil.getIP());
                    weiXinPayEntity.setuId(uId);
                    weiXinPayEntity.setPayFee(payFee);

                    aLiPayEntity = new ALiPayEntity();
                    aLiPayEntity.setPrice(payFee);
                    aLiPayEntity.setSubject("玉石宝充值");
                    aLiPayEntity.setBody("用户充值");
                    aLiPayEntity.setType(2);

                    // All three entities travel in one intent under the keys weiXinPayEntity,
                    // payEntity and aLiPayEntity.
                    Intent intent = new Intent();
                    intent.setClass(this, PayWayActivity.class);
                    intent.putExtra("weiXinPayEntity", weiXinPayEntity);
                    intent.putExtra("payEntity", wangyinPayEntity);
                    intent.putExtra("aLiPayEntity", aLiPayEntity);
                    startActivity(intent);
                    // Cleared after launch, so coming back shows an empty field.
                    etMoney.setText("");
                } catch (Exception e) {
                    Utility.showToast(RechargeActivity.this, "您输入的金额不对！");
                    etMoney.setText("");
                    return;
                }
                break;
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onDestroy; the action string must match the one the
        // sender broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brasaro.yufuhui.activity.finish");
        registerReceiver(broadcastReceiver, filter);

    }

    /**
     * Finishes through the context delivered with the broadcast, cast to Activity.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ((Activity) context).finish();
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
