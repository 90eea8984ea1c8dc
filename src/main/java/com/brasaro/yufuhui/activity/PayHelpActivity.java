package com.brasaro.yufuhui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;

public class PayHelpActivity extends BaseActivity{
   private  ImageView iv_back;
  private TextView tv_title;
  private TextView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payhelp);
		initView();

	}
	private void initView() {
	iv_back=(ImageView) findViewById(R.id.iv_header_left);
	tv_title=(TextView) findViewById(R.id.tv_header_title);
	content=(TextView) findViewById(R.id.pay_help);
	initListener();

	}

	private void initListener() {
		iv_back.setOnClickListener(mListener);
		initData();
	}

	private void initData() {
		tv_title.setText("支付帮助");
		String fkxzsString = "<font color=\"#404040\"  size=\"14\">付款方式:</font>"
				+"<br></br>"
        +"<font color=\"#888888\" size=\"8\">支持线下汇款、网银在线、信用卡、部分产品支持"+
        "\u0003"+"当面交易和货到付款（具体联系客服热线：<strong>4000000000</strong>）；</font>"
        +"<br></br><br></br><font color=\"#888888\" size=\"8\">线下汇款渠道：</font>"
        +"<br></br><font color=\"#888888\" size=\"8\">支付货款请打至玉石宝指定账户，如下：</font>"
        +"<br></br><font color=\"#888888\" size=\"8\">【银行转账】</font>"
        +"<br></br><font color=\"#888888\" size=\"8\">账户名：示例公司；</font>"
        +"<br></br><font color=\"#888888\" size=\"8\">开户行：北京银行股份有限公司 - 上海杨浦支行；</font>"
        +"<br></br><font color=\"#888888\" size=\"8\">账号：0000 0000 000000 00000 0000</font>"
        +"<br></br><font color=\"#888888\" size=\"8\">【支付宝账户】</font>"
        +"<br></br><font color=\"#888888\" size=\"8\">用户名：示例公司</font>"
        +"<br></br><font color=\"#888888\" size=\"8\">账户名：service@mail.example</font>"
        +"<br></br><font color=\"#888888\" size=\"8\">充值后请尽快告知客服，如若打入其他账户，一切后果自负。</font>"
        +"<br></br><font color=\"#888888\" size=\"8\">在玉石宝后台或玉石宝APP的“用户中心→在线竞拍→拍到的拍品“处付款</font>"
        +"<br></br><br></br><font color=\"#404040\" size=\"14\">付款时间:</font>"
        +"<br></br><font color=\"#888888\" size=\"8\">72小时内（1元秒拍的商品30分钟内）不付款，订单自动关闭交易，保证金不予退还；</font>"
        +"<br></br><br></br><font color=\"#404040\" size=\"14\">付款流程:</font>"
        +"<br></br><font color=\"#888888\" size=\"8\">您登录账户后点击“我的”功能模块，找到“我的拍品→\u0003未付款→支付余额”处付款；</font>"
        +"<br></br><br></br>";
		content.setText(Html.fromHtml(fkxzsString));

	}
	private View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
			case R.id.iv_header_left:
				finish();
				break;
			default:
				break;
			}
		}
	};

}
