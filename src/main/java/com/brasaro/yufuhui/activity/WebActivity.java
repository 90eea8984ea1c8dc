/*
 * Shows one fixed web page in a WebView with JavaScript enabled and UTF-8 as the default text
 * encoding, plus a back image that closes the activity. Links followed inside the page open in the
 * same WebView, and every load goes through VdsAgent.
 */
package com.brasaro.yufuhui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;

public class WebActivity extends AppCompatActivity {
    private String url = "";
    private WebView webView;
    private  ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        webView = (WebView) findViewById(R.id.webView);
        // The address is fixed here; nothing read from the intent changes it.
        url =  "http://mobile.shop.example/malls/DepositRule";

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // 启用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        WebView webView1 = webView;
        WebChromeClient webClient = new WebChromeClient();
        // For a non-null webView the instanceof test is true, so the chrome client is set through
        // VdsAgent.setWebChromeClient.
        if (!(webView instanceof WebView)) webView1.setWebChromeClient(webClient); else VdsAgent.setWebChromeClient(webView1, webClient);
        // 设置不用系统浏览器打开,直接显示在当前Webview
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView webView = view;
                if (!(webView instanceof View)) webView.loadUrl(url); else VdsAgent.loadUrl((View) webView, url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view,url,favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        WebView webView2 = webView;
        String data = url;
        // The load starts only after both clients are installed, so the first page already goes
        // through the WebViewClient above.
        if (!(webView instanceof WebView)) webView2.loadUrl(data); else VdsAgent.loadUrl((View) webView2, data);
        // 加载需要显示的网页

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

    }
}
