/*
 * Shows the online-bank payment page in a WebView for the WangyinPayEntity passed in the Intent.
 * init encrypts the request with getDesData, Base64-encodes it into the page address and loads it
 * with JavaScript on. The page reports success by calling adrdMethod on the JavaScript object
 * "paysuccess"; that call is moved to the main thread through handler, which sends a record
 * request and broadcasts the finish action before closing. Leaving with back always returns
 * RESULT_OK with isWangYin set to 1.
 */
package com.brasaro.yufuhui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.WangyinPayEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.DesUtil;
import com.brasaro.yufuhui.util.Utility;

public class PayWebViewActivity extends BaseActivity {

	private WebView webView;

	/**
	 * Intent extra, defaulting to false; for entity type 2 it picks the seller-deposit page
	 * instead of the recharge page.
	 */
	private boolean isDeposit;
	private String url = "";
	/**
	 * Copied from the entity: 1 loads the order page with the order id, 2 loads a recharge or
	 * deposit page with the provider id, and any other value leaves url empty.
	 */
	private int payType = 0;
	private ImageView ivBack;
	private WangyinPayEntity payEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_webview);
		init();
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void init() {

		// Dismissed in onPageFinished.
		Utility.showSmallProgressDialog(PayWebViewActivity.this, "跳转网银..");

		webView = (WebView) findViewById(R.id.webView);
		ivBack = (ImageView) findViewById(R.id.iv_header_left);
		payEntity = (WangyinPayEntity) getIntent().getSerializableExtra(
				"payEntity");
		isDeposit = getIntent().getBooleanExtra("isDeposit", false);
		// Everything below, including the back-button listener, is set only when the entity is
		// present.
		if (payEntity != null) {
			payType = payEntity.getType();

			// Cache mode is set again further down, so LOAD_NO_CACHE is the one in effect.
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");

			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
					true);
			webView.getSettings().setUseWideViewPort(false);
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setBuiltInZoomControls(true);

			// Appends a marker to the existing user agent string, which loaded pages can read.
			String ua = webView.getSettings().getUserAgentString();
			webView.getSettings().setUserAgentString(
					ua + ";YuShiBaoNativeH5UserAgent");

			webView.getSettings()
					.setCacheMode(WebSettings.LOAD_NO_CACHE);

			// Base64 with NO_WRAP keeps the encrypted bytes on one line so they fit in the query
			// parameter.
			if (payType == 1) {
				url = "https://mobile.jadepay.example/mobile/payment/order/?pt=chinabank&data="
						+ new String(
								Base64.encode(getDesData(1).getBytes(),
										Base64.NO_WRAP));
			} else if (payType == 2) {
				if (!isDeposit) {
					url = "https://mobile.jadepay.example/mobile/payment/recharge/?pt=chinabank&data="
							+ new String(
									Base64.encode(getDesData(2).getBytes(),
											Base64.NO_WRAP));
				} else {
					url = "https://mobile.jadepay.example/mobile/payment/sellerdeposit/?pt=chinabank&data="
							+ new String(
									Base64.encode(getDesData(2).getBytes(),
											Base64.NO_WRAP));
				}
			}

			// ApiHelper.appendAPI is applied to the composed address before loading.
			webView.loadUrl(ApiHelper.getInstance().appendAPI(url));

			// Exposes PayJsByAndroid to page scripts under the name "paysuccess".
			webView.addJavascriptInterface(new PayJsByAndroid(), "paysuccess");

			class HarlanWebViewClient extends WebViewClient {
				/**
				 * Loads every link inside this same WebView.
				 */
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {
					view.loadUrl(url);
					return false;
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				/**
				 * Called for every finished page, so later navigations dismiss the dialog again.
				 */
				@Override
				public void onPageFinished(WebView view, String url) {
					Utility.dismissSmallProgressDialog();

					super.onPageFinished(view, url);
				}

				@Override
				public void onLoadResource(WebView view, String url) {
					super.onLoadResource(view, url);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description,
							failingUrl);
				}
			}

			webView.setWebViewClient(new HarlanWebViewClient());

			// 返回按钮
			ivBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					onBackPressed();
				}
			});
		}
	}

	/**
	 * setResult runs before super.onBackPressed finishes the activity, so the caller receives
	 * RESULT_OK with isWangYin 1.
	 */
	@Override
	public void onBackPressed() {

		Intent mIntent = new Intent();
		mIntent.putExtra("isWangYin", 1);
		setResult(RESULT_OK, mIntent);

		super.onBackPressed();

	}

	/**
	 * Created on the main thread, so its messages run there; 0 means payment success and 1 means
	 * plain close.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Reads the order number from payEntity, which is non-null whenever the page, and
				// therefore this script call, exists.
				ApiHelper.getInstance().RoughJadeRecordRequest(payEntity.getOrderSn());
				close();
				break;
			case 1:
				finish();
				break;
			default:
				break;
			}
		}

	};

	public class PayJsByAndroid {
		@JavascriptInterface
		public void adrdMethod() {
			// JavaScript interface methods are called on a WebView background thread, so work is
			// handed to the main-thread handler.
			handler.post(new Runnable() {
				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			});
		}
	}

	/**
	 * Closes the screen through the handler's message 1, without a broadcast or result extras.
	 */
	public void back() {

		handler.post(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key always goes through onBackPressed and is consumed, so the result
		// is set on every exit by back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			onBackPressed();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Finishes this screen and every registered payment screen, such as PayWayActivity.
	 */
	public void close() {
		Intent intent = new Intent();
		intent.setAction("com.brasaro.yufuhui.activity.finish");
		sendBroadcast(intent);
		finish();
	}
	
	/**
	 * Joins token, fee, IP and a last field with "|" and DES-encrypts the result; t 1 ends with
	 * the order id, t 2 with the provider id, and a logged-out user gets "".
	 */
	public String getDesData(int t) {
		String token = "";
		String str = "";
		String desStr = "";

		if (DataUtil.isLogin()) {
			switch (t) {
			case 1:
				str = Constants.UserToken + "|" + payEntity.getTotalFee()
						+ "|" + Constants.IP + "|" + payEntity.getOrderId();
				break;
			case 2:
				str = Constants.UserToken + "|" + payEntity.getTotalFee()
						+ "|" + Constants.IP + "|" + Constants.PROVIDER_ID;
				break;

			default:
				break;
			}
			token = str;

			desStr = DesUtil.encrypt(token, Constants.YISHU_PAY_DES_KEY,
					Constants.YISHU_PAY_DES_IV);
		}
		return desStr;
	}
}
