/*
 * Shows the withdrawal-submitted notice with a hint text that includes a phone number. The button
 * closes the screen, and tapping the hint text starts a call to that number. The header back icon
 * is hidden, so the button is the on-screen way out.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;

/**
 * 描述：提现-申请成功界面
 */
public class WithdrawApplySucceedActivity extends BaseActivity{

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tishi;
    private TextView btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_sucess_layout);
        initView();
    }

    private void initView() {
        ivBack = (ImageView)findViewById(R.id.ivBack);
        tvTitle= (TextView)findViewById(R.id.tvTitle);
        tishi= (TextView)findViewById(R.id.content);
        btn= (TextView)findViewById(R.id.btn);
        tvTitle= (TextView)findViewById(R.id.tvTitle);

        tvTitle.setText("提现");
        ivBack.setVisibility(View.GONE);
        tishi.setText(Html.fromHtml("温馨提示：<br/>我们将在5-7个工作日内处理您的提现申请,如有疑问可致电<font color='#dc392e'><big>400-000-0000</big></font>"));


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                finish();
            }
        });
        tishi.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // Tries to call directly first. ACTION_CALL needs the CALL_PHONE permission; when
                // it is refused, the SecurityException is caught and the dialer opens with the
                // same tel: URI so the user can confirm the call.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                        "tel:" + "400-000-0000"));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
            }
        });
    }

}
