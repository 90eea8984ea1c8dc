/*
 * Shows one transaction record, passed in by the list screen as the extra "detailEntity". onCreate
 * reads that entity, builds the views and then calls updateView. updateView copies the entity's
 * text fields into the labels, picks a success caption from the process type, and switches between
 * the success and failure panels by pay result.
 */
package com.brasaro.yufuhui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.FinancialDetailEntity;

/**
 * 资金明细详情
 */

public class FinanciaDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvMoney, tvMoneyOrg, tvOderMsg, tvOderTpye, tvTime, tvOrderNo;
    private LinearLayout llSucceed, llFail;
    private FinancialDetailEntity detailEntity;
    private int payResult;
    private TextView tvSucceed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.financial_details);
        // Default entity for when the intent has no extras. If the extras exist but lack
        // "detailEntity", getSerializable returns null and updateView skips everything.
        detailEntity = new FinancialDetailEntity();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            detailEntity = (FinancialDetailEntity) bundle.getSerializable("detailEntity");
        }
        initView();
        // Must run after initView, because updateView writes to the views that initView looks up.
        updateView();
    }

    private void initView() {
        llSucceed = (LinearLayout) findViewById(R.id.llSucceed);
        llFail = (LinearLayout) findViewById(R.id.llFail);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("账单详情");
        ivBack.setOnClickListener(this);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvMoneyOrg = (TextView) findViewById(R.id.tvMoneyOrg);
        tvOderMsg = (TextView) findViewById(R.id.tvOderMsg);
        tvOderTpye = (TextView) findViewById(R.id.tvOderTpye);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvOrderNo = (TextView) findViewById(R.id.tvOrderNo);

        tvSucceed = (TextView) findViewById(R.id.tvSucceed);

    }

    public void updateView() {
        if (detailEntity != null) {
            tvMoney.setText(detailEntity.getMoney());
            tvMoneyOrg.setText(detailEntity.getMoneyOrg());
            tvOderMsg.setText(detailEntity.getOrderMsg());
            tvOderTpye.setText(detailEntity.getPayType());
            tvTime.setText(detailEntity.getTime());
            tvOrderNo.setText(detailEntity.getTradeNo());


            payResult = detailEntity.getPayResult();
            // Process types 1, 6 and 8 show the recharge-success caption and type 7 the
            // withdrawal-success caption; any other type leaves tvSucceed with its text from the
            // layout.
            switch (detailEntity.getProcessType()) {
                case 1:
                    tvSucceed.setText("充值成功");
                    break;
                case 6:
                    tvSucceed.setText("充值成功");
                    break;
                case 8:
                    tvSucceed.setText("充值成功");
                    break;
                case 7:
                    tvSucceed.setText("提现成功");
                    break;
            }

            // Only a pay result of exactly 1 counts as success; 0, 2 or any other value shows the
            // failure panel, and exactly one of the two panels is visible.
            llSucceed.setVisibility(payResult == 1 ? View.VISIBLE : View.GONE);
            llFail.setVisibility(payResult == 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }
}
