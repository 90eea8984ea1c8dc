/*
 * Lets a logged-in user pay for an order or a recharge through WeChat, Alipay or an online-bank
 * web page, using the payment entities passed in the starting Intent. A click on a row encrypts a
 * "|"-joined request string with getDesData, sends it to the server through ApiHelper, and hands
 * the signed reply to the WeChat or Alipay SDK. Alipay runs on a worker thread and reports back
 * through mHandler on the main thread. Success is signalled by broadcasting a finish action, which
 * every screen that registered broadcastReceiver (this one included) answers by finishing itself.
 */
package com.brasaro.yufuhui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.ALiPayEntity;
import com.brasaro.yufuhui.entity.WangyinPayEntity;
import com.brasaro.yufuhui.entity.WeiXinPayEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.DesUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 选择支付方式
 */
public class PayWayActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "YiShu.PayWay";

	private ImageView ivBack;
	private TextView tvTitle;
	private RelativeLayout rlWx, rlWy, rlAliPay;
	private WeiXinPayEntity weiXinPayEntity;
	private LinearLayout llRechargeExplain;
	private WangyinPayEntity wypayEntity;
	private ALiPayEntity aLiPayEntity;
	/**
	 * Taken from weiXinPayEntity; 2 is the only value that shows the recharge explanation and lets
	 * the WeChat row start a payment, and it stays 0 when no WeChat entity was passed.
	 */
	private int type;
	private String orderId = "";
	private PayReq req;
	/**
	 * Created when the activity instance is constructed, so it exists before onCreate; init and
	 * sendPayReq register the app id on it before any request is sent.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * Formats amounts with exactly two decimals, for example 12.5 becomes "12.50" and 3 becomes
	 * "3.00".
	 */
	DecimalFormat format = new DecimalFormat("0.00");
	private String uId;
	private String ip;
	private TextView tvStr;
	/**
	 * Intent extra, defaulting to 0; 1 switches both WeChat and Alipay to the "Techo" endpoints
	 * and adds Constants.PROVIDER_ID to the encrypted request.
	 */
	private int payType;
	boolean isExist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_way);
		// Views, listeners and the user id are set up only for a logged-in user; otherwise the
		// layout is shown with no click handling.
		if (DataUtil.isLogin()) {
			initView();
			init();
		}

	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		rlWx = (RelativeLayout) findViewById(R.id.rlWx);
		rlWy = (RelativeLayout) findViewById(R.id.rlWy);
		rlAliPay = (RelativeLayout) findViewById(R.id.rlAliPay);
		llRechargeExplain = (LinearLayout) findViewById(R.id.llRechargeExplain);

		// Each payment entity is optional and stays null when its extra is absent; later clicks
		// read them without null checks.
		wypayEntity = (WangyinPayEntity) getIntent().getSerializableExtra(
				"payEntity");
		weiXinPayEntity = (WeiXinPayEntity) getIntent().getSerializableExtra(
				"weiXinPayEntity");
		payType = getIntent().getIntExtra("payType", 0);
		if (weiXinPayEntity != null) {
			type = weiXinPayEntity.getType();
			orderId = weiXinPayEntity.getOrderinfo_id() + "";
			ip = weiXinPayEntity.getIp();
		}

		if (type == 2) {
			llRechargeExplain.setVisibility(View.VISIBLE);
		}

		aLiPayEntity = (ALiPayEntity) getIntent().getSerializableExtra(
				"aLiPayEntity");

		tvTitle.setText("支付方式");
		tvStr = (TextView) findViewById(R.id.tvStr);

		llRechargeExplain.setOnClickListener(this);
		rlWx.setOnClickListener(this);
		rlWy.setOnClickListener(this);
		rlAliPay.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	private void init() {
		uId = SharedHelper.getInstance(PayWayActivity.this).getUserId();
		// Registers the WeChat app id once here; sendPayReq registers it again right before each
		// send.
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.llRechargeExplain:
			Intent mIntent = new Intent(PayWayActivity.this,
					RechargeDescriptionActivity.class);
			startActivity(mIntent);
			break;
		case R.id.rlWx:
			Utility.showSmallProgressDialog(PayWayActivity.this, "跳转微信..");
			// The progress dialog above is shown for every tap, but a WeChat request is made only
			// when type is 2.
			if (type == 2) {
				payByWX();
			}
			break;
		case R.id.rlWy:

			// Online-bank payment is not prepared here: the entity is forwarded unchanged and
			// PayWebViewActivity builds and loads the payment page.
			Intent intent = new Intent(PayWayActivity.this,
					PayWebViewActivity.class);
			intent.putExtra("payEntity", wypayEntity);
			startActivity(intent);

			break;
		case R.id.rlAliPay:
			Utility.showSmallProgressDialog(PayWayActivity.this, "跳转支付宝..");

			// Both branches send the same getDesData(1) payload and parse the same reply shape,
			// data.AliPaySign; they differ only in the endpoint chosen by payType.
			if (payType == 1) {
				ApiHelper.getInstance().rechargeByAlipayTecho(this,
						getDesData(1), new HttpUtil.CallBackResultPost() {

							@Override
							public void jsonCallback(JSONObject object) {
								// A missing "data" or "AliPaySign" yields null, and pay then
								// builds its order string from null fields.
								JSONObject jsonObject = JSONUtil.getJSONObject(
										object, "data", null);
								final JSONObject alipaySign = JSONUtil
										.getJSONObject(jsonObject, "AliPaySign",
												null);
								pay(alipaySign);
							}

							@Override
							public void errorCallback(JSONObject object) {
								Utility.dismissSmallProgressDialog();
								Utility.showToastError(PayWayActivity.this,
										object);
							}
						});
			} else {
				ApiHelper.getInstance().rechargeByAlipay(this, getDesData(1),
						new HttpUtil.CallBackResultPost() {

							@Override
							public void jsonCallback(JSONObject object) {
								JSONObject jsonObject = JSONUtil.getJSONObject(
										object, "data", null);
								final JSONObject alipaySign = JSONUtil
										.getJSONObject(jsonObject, "AliPaySign",
												null);
								pay(alipaySign);
							}

							@Override
							public void errorCallback(JSONObject object) {
								Utility.dismissSmallProgressDialog();
								Utility.showToastError(PayWayActivity.this,
										object);
							}
						});
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 微信预支付
	 */
	private void payByWX() {
		// Chooses the deposit endpoint (with "wechat" as channel) when payType is 1 and the
		// prepare-pay endpoint with mode 2 otherwise; both send getDesData(3) and handle the reply
		// identically.
		if (payType == 1) {
			ApiHelper.getInstance().depositByPaymentTecho(this, getDesData(3),
					"wechat", new HttpUtil.CallBackResultPost() {

						@Override
						public void jsonCallback(JSONObject object) {
							JSONObject json = JSONUtil.getJSONObject(object,
									"data", null);
							// An empty or absent "data" object is treated as no answer: nothing is
							// shown, and the dialog is still dismissed below.
							if (json != null && json.length() > 0) {
								String mark = JSONUtil.getString(json, "code",
										"");
								if ("SUCCESS".equals(mark)) {

									genPayReq(json);
									sendPayReq();
								} else {
									// The error text is read from the outer response object, not
									// from "data".
									String msg = JSONUtil.getString(object,
											"ResponseMessage", "");
									Utility.showToast(PayWayActivity.this, msg);
								}

							}

							Utility.dismissSmallProgressDialog();
						}

						@Override
						public void errorCallback(JSONObject object) {

							Utility.dismissSmallProgressDialog();
							Utility.showToastError(PayWayActivity.this, object);
						}
					});

		} else {
			ApiHelper.getInstance().WXPreparePay(this, getDesData(3), 2,
					new HttpUtil.CallBackResultPost() {

						@Override
						public void jsonCallback(JSONObject object) {
							JSONObject json = JSONUtil.getJSONObject(object,
									"data", null);
							if (json != null && json.length() > 0) {
								String mark = JSONUtil.getString(json, "code",
										"");
								if ("SUCCESS".equals(mark)) {

									genPayReq(json);
									sendPayReq();
								} else {
									String msg = JSONUtil.getString(object,
											"ResponseMessage", "");
									Utility.showToast(PayWayActivity.this, msg);
								}

							}

							Utility.dismissSmallProgressDialog();
						}

						@Override
						public void errorCallback(JSONObject object) {

							Utility.dismissSmallProgressDialog();
							Utility.showToastError(PayWayActivity.this, object);
						}
					});
		}

	}

	/**
	 * Copies the server's prepay fields into a new PayReq stored in req, which sendPayReq sends
	 * next, so the two must run in this order; missing fields fall back to the given defaults,
	 * e.g. a reply without "package" gets "Sign=WXPay".
	 */
	private void genPayReq(JSONObject json) {
		req = new PayReq();
		req.appId = JSONUtil.getString(json, "appid", "YOUR_WECHAT_APP_ID");
		req.partnerId = JSONUtil.getString(json, "partnerid",
				"YOUR_WECHAT_PARTNER_ID");
		req.prepayId = JSONUtil.getString(json, "prepayid", "");
		req.packageValue = JSONUtil.getString(json, "package", "Sign=WXPay");
		req.nonceStr = JSONUtil.getString(json, "noncestr", "");
		req.timeStamp = JSONUtil.getString(json, "timestamp", "");
		req.sign = JSONUtil.getString(json, "sign", "");
		LogUtil.i(TAG, "req.prepayId:" + req.prepayId + "req.partnerId:"
				+ req.partnerId + "req.prepayId:" + req.prepayId
				+ "req.packageValue:" + req.packageValue + "req.nonceStr:"
				+ req.nonceStr + "req.timeStamp:" + req.timeStamp
				+ "req.sign:" + req.sign);

	}

	/**
	 * Hands req to the installed WeChat client; the outcome is delivered by WeChat outside this
	 * activity, not returned here.
	 */
	private void sendPayReq() {
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		msgApi.sendReq(req);
	}

	/**
	 * Message codes for mHandler: SDK_PAY_FLAG carries the raw Alipay result string,
	 * SDK_CHECK_FLAG carries a Boolean.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Created on the main thread with the no-argument constructor, so it is bound to the main
	 * looper and may touch the UI when the pay thread posts to it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Parses the raw result string so getResultStatus can be compared with the status
				// codes below.
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();

				LogUtil.i(TAG, "handleMessage: " + payResult.toString());
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 支付成功，跳转
					close();
				} else {
					// "8000"代表支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayWayActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();
					}

					// Any status other than the three checked here ends silently, with the screen
					// left open.
					if (TextUtils.equals(resultStatus, "4000")) {
						Toast.makeText(PayWayActivity.this, 
								"请确认是否成功安装支付宝客户端",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}

			case SDK_CHECK_FLAG: {
				// Stores the Boolean from the message and shows it in a toast.
				isExist = (Boolean) msg.obj;
				Toast.makeText(PayWayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Builds the Alipay order string from the server's AliPaySign object, appends the
	 * server-supplied sign and sign_type in quotes, and starts PayTask on a new thread; a missing
	 * key becomes the text "null" through string concatenation.
	 */
	public void pay(JSONObject alipaySign) {
		// 订单
		String partner = JSONUtil
				.getString(alipaySign, "partner", null);
		String seller_id = JSONUtil.getString(alipaySign,
				"seller_id", null);
		String out_trade_no = JSONUtil.getString(alipaySign,
				"out_trade_no", null);
		String subject = JSONUtil.getString(alipaySign, "subject",
				null);
		String body = JSONUtil.getString(alipaySign, "body", null);
		// A missing or non-numeric total_fee falls back to 0, so it becomes "0.00".
		String total_fee = format
				.format(JSONUtil.getDouble(alipaySign, "total_fee", 0));
		String notify_url = JSONUtil.getString(alipaySign,
				"notify_url", null);
		String service = JSONUtil
				.getString(alipaySign, "service", null);
		String payment_type = JSONUtil.getString(alipaySign,
				"payment_type", null);
		String input_charset = JSONUtil.getString(alipaySign,
				"_input_charset", null);
		String it_b_pay = JSONUtil.getString(alipaySign,
				"it_b_pay", null);

		String orderInfo = getOrderInfo(partner, seller_id, out_trade_no,
				subject, body, total_fee, notify_url, service, payment_type,
				input_charset, it_b_pay);

		// 服务端返回的签名及签名方式
		String sign = JSONUtil.getString(alipaySign,
				"sign", null);
		String sign_type = JSONUtil.getString(alipaySign,
				"sign_type", null);

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign
				+ "\"&sign_type=\"" + sign_type + "\"";

		LogUtil.i(TAG, "orderInfo: " + orderInfo);
		LogUtil.i(TAG, "payInfo: " + payInfo);
		// PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread and its
		// result is sent to mHandler as SDK_PAY_FLAG.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayWayActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				LogUtil.i(TAG, "run: " + result);
				mHandler.sendMessage(msg);
			}

		};

		// 在子线程中调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();

		// Dismissed as soon as the thread starts, not when the payment result arrives.
		Utility.dismissSmallProgressDialog();
	}

	public void getSDKVersion() {
		PayTask payTask = new PayTask(this);
		payTask.getVersion();
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo(String partner, String seller_id,
			String out_trade_no, String subject, String body,
			String total_fee, String notify_url, String service,
			String payment_type, String input_charset, String it_b_pay) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + partner + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + seller_id + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + total_fee + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

		// 服务接口名称
		orderInfo += "&service=" + "\"" + service + "\"";

		// 支付类型
		orderInfo += "&payment_type=" + "\"" + payment_type + "\"";

		// 参数编码
		orderInfo += "&_input_charset=" + "\"" + input_charset + "\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=" + "\"" + it_b_pay + "\"";

		return orderInfo;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// pay takes sign_type from the server reply rather than from this method.
		return "sign_type=\"RSA\"";
	}

	/**
	 * The receiver is registered on resume and removed in onDestroy, so this screen finishes
	 * whenever a finish broadcast arrives while it is alive.
	 */
	@Override
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.brasaro.yufuhui.activity.finish");
		registerReceiver(broadcastReceiver, intentFilter);
	}

	/**
	 * Finishes whichever activity is the receiving context; close in this class and in
	 * PayWebViewActivity sends the matching action.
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

	/**
	 * The broadcast closes other open payment screens as well; finish() closes this one directly.
	 */
	public void close() {
		Intent intent = new Intent();
		intent.setAction("com.brasaro.yufuhui.activity.finish");
		sendBroadcast(intent);
		finish();
	}

	/**
	 * Builds the plain request string for a payment channel and DES-encrypts it with the pay key
	 * and IV; t is 1 for Alipay, 2 for WeChat with order id, 3 for WeChat recharge, and a
	 * logged-out user gets "".
	 */
	public String getDesData(int t) {
		String token = "";
		String str = "";
		String desStr = "";

		if (DataUtil.isLogin()) {
			switch (t) {
			case 1:
				// For example, price "12.5" with payType 1 gives token|12.50|IP|PROVIDER_ID, while
				// other payType values omit the final field.
				if (payType == 1) {
					str = Constants.UserToken
							+ "|"
							+ format
									.format(Double.parseDouble(aLiPayEntity
											.getPrice()))
							+ "|"
							+ Constants.IP
							+ "|"
							+ Constants.PROVIDER_ID;
				} else {
					str = Constants.UserToken
							+ "|"
							+ format
									.format(Double.parseDouble(aLiPayEntity
											.getPrice())) + "|" + Constants.IP;
				}
				break;
			case 2:
				// The WeChat fee is inserted as returned by getPayFee, without the two-decimal
				// formatting used for Alipay.
				str = Constants.UserToken + "|"
						+ weiXinPayEntity.getPayFee() + "|" + Constants.IP
						+ "|" + weiXinPayEntity.getOrderinfo_id();
				break;
			case 3:
				if (payType == 1) {
					str = Constants.UserToken + "|"
							+ weiXinPayEntity.getPayFee() + "|" + Constants.IP
							+ "|" + Constants.PROVIDER_ID;
				} else {
					str = Constants.UserToken + "|"
							+ weiXinPayEntity.getPayFee() + "|" + Constants.IP;
				}
				break;

			default:
				break;
			}
			// An unknown t leaves str empty, so an empty string is encrypted.
			token = str;

			desStr = DesUtil.encrypt(token, Constants.YISHU_PAY_DES_KEY,
					Constants.YISHU_PAY_DES_IV);
		}
		return desStr;
	}

}
