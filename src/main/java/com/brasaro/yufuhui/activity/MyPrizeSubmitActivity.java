/*
 * Opens a web page in a WebView for claiming one prize, by POSTing the user token and the prize id
 * from the intent extra "id" to a fixed address. initview sets up the layout and builds the form
 * body in initData, then configures the WebView and starts the load. A loading dialog is shown
 * when each page starts and closed when it finishes.
 */
package com.brasaro.yufuhui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;

import org.apache.http.util.EncodingUtils;

/**
 * 领取奖品的网页
 */
@SuppressLint("SetJavaScriptEnabled")
public class MyPrizeSubmitActivity extends com.brasaro.yufuhui.impl.BaseActivity implements
        View.OnClickListener {


    private WebView mWeb = null;
    private String url = "https://mobile.prizes.example/Lottery/AcceptLottery";
    /**
     * The form body, built in initData as token=...&lotteryId=...; it must be filled before setWeb
     * posts it.
     */
    private String postData = "";
    private ImageView mIvBack = null;
    private Dialog mDilaog = null;
    String drawId;

    @Override
    public void initview() {
        this.setContentView(R.layout.activity_myprizesubmit);
        // initData runs before setWeb so that postData is filled when the POST is sent.
        initData();
        ((TextView) this.getViewById(R.id.tv_header_title)).setText("我的奖品");
        mDilaog = CustomProgressDialog.createLoadingDialog(this, "请稍后..");
        mIvBack = (ImageView) this.getViewById(R.id.iv_header_left);
        mIvBack.setOnClickListener(this);
        mWeb = (WebView) this.getViewById(R.id.prizesubmit_webview);
        setWeb();
    }

    public void initData() {
        drawId = getIntent().getStringExtra("id");
        postData = "token=" + Constants.UserToken + "&lotteryId=" + drawId;
    }

    @SuppressLint("NewApi")
    public void setWeb() {
        // A later line sets the cache mode to LOAD_NO_CACHE, and that later setting is the one in
        // effect.
        mWeb.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWeb.getSettings().setDefaultTextEncodingName("UTF-8");
        mWeb.getSettings().setJavaScriptEnabled(true);// 设置使用够执行JS脚本
        mWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 设置支持够打开新的窗口
        mWeb.getSettings().setUseWideViewPort(false);
        mWeb.getSettings().setSupportZoom(false);
        mWeb.getSettings().setBuiltInZoomControls(true);
        mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWeb.postUrl(url, EncodingUtils.getBytes(postData, "base64"));
        mWeb.setWebViewClient(new HarlanWebViewClient());
    }

    class HarlanWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            VdsAgent.loadUrl(view, url);
            LogUtil.d("-----", "-------url2--" + url);
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown at every page start, including links followed inside the view, and dismissed
            // in onPageFinished.
            VdsAgent.showDialog(mDilaog);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mDilaog.dismiss();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the header back button is handled, and it closes the page.
        if (v == mIvBack) {
            finish();
        }
    }


}
