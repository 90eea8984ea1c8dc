/*
 * Shows the help center in a WebView, with a close header and back navigation that walks the page
 * history first. initView wires the header clicks, uncached loading, a marked user agent and a
 * progress dialog that the chrome client dismisses once loading reaches 100.
 */
package com.brasaro.yufuhui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.Utility;

public class HelpCenterActivity extends BaseActivity{

	private ImageView iv_back;
	private TextView tv_title;
	private TextView tv_header_left;
	
	private WebView mWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_center_activity);
		initView();
	}
	
	private void initView(){
		iv_back = (ImageView) findViewById(R.id.iv_header_left);
		tv_title = (TextView) findViewById(R.id.tv_header_title);
		tv_header_left = (TextView) findViewById(R.id.tv_right_of_back);
		mWebView = (WebView) findViewById(R.id.help_center_webview);

		tv_title.setText("帮助中心");
		tv_header_left.setText("关闭");
		iv_back.setOnClickListener(mListener);
		tv_header_left.setOnClickListener(mListener);
		
		// With no cache, every load goes to the network.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		String userAgent = mWebView.getSettings().getUserAgentString();
		// Appends a marker to the WebView's default user agent, which pages and servers can read
		// from requests.
		userAgent = userAgent + ";YuShiBaoNativeH5UserAgent";
		mWebView.getSettings().setUserAgentString(userAgent);
		mWebView.loadUrl("");
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// Shown before the chrome client is set; only reaching progress 100 dismisses it.
		Utility.showProgressDialog(this, "请稍等...");
		mWebView.setWebChromeClient(new WebChromeClient(){
			 @Override
			 public void onProgressChanged(WebView view, int newProgress) {
                 if (newProgress == 100) {
                 	Utility.dismissProgressDialog();
                 }
             }
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
            // Back first steps through page history; with none left, the activity finishes.
            if (mWebView.canGoBack()) {     
            	mWebView.goBack();
                return true;  
            }
            finish();
        }  
		return super.onKeyDown(keyCode, event);  
	}
	
	
	/**
	 * Initialized with the instance, so it is non-null when onCreate calls initView.
	 */
	private View.OnClickListener mListener = new View.OnClickListener() {
		
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
			case R.id.iv_header_left:
				if (mWebView.canGoBack()) {     
					mWebView.goBack();
                } else {
                	finish();
                }
				break;
			// The close label finishes at once, skipping any page history.
			case R.id.tv_right_of_back:
				finish();
				break;
			default:
				break;
			}
		}
	};
	
}
