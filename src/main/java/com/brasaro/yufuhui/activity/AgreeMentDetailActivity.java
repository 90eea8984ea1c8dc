/*
 * Shows a user agreement screen: it inflates the layout, sets the header title, makes the header's
 * left image a back button, and configures a WebView to load one bundled HTML agreement page
 * chosen by the "type" intent extra. initview runs initEvent before initData, so the back listener
 * is attached before any page starts loading. getFromAssets is a separate helper that reads an
 * asset file into a single string.
 */
package com.brasaro.yufuhui.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AgreeMentDetailActivity extends com.brasaro.yufuhui.impl.BaseActivity implements View.OnClickListener {

    private ImageView mTvBack = null;
    private WebView mWbDetail = null;
    private WebSettings mWebSettings;

    @Override
    public void initview() {
        setContentView(R.layout.activity_agreement);
        ((TextView)getViewById(R.id.tv_header_title)).setText("用户协议");
        mTvBack = getViewById(R.id.iv_header_left);
        mWbDetail = getViewById(R.id.argeement_tv_detail);
        initEvent();
        initData();
    }

    public void initData() {

        mWebSettings = mWbDetail.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // 设置是否支持缩放
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setLightTouchEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWbDetail.setHapticFeedbackEnabled(false);
        // Serves a cached copy when one exists and otherwise fetches it; the pages loaded below
        // are local asset files.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setUseWideViewPort(false);
        // 根据传入的类型加载对应的协议页面
        int serial = getIntent().getIntExtra("type", 0);
        if (serial == 1){
            VdsAgent.loadUrl(mWbDetail, "file:///android_asset/theauctionprotocol.html");
        }else if (serial == 2){
            VdsAgent.loadUrl(mWbDetail, "file:///android_asset/registerprotocol.html");
        }
    }




    public void initEvent() {
        mTvBack.setOnClickListener(this);
    }


    /**
     * @param fileName
     * @return 将assets中的文件内容读成string，失败时返回null
     */
    public String getFromAssets(String fileName) {
        String result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            // readLine strips line terminators, so lines are joined with no separator: a file
            // holding "a" and "b" on two lines returns "ab".
            while ((line = bufReader.readLine()) != null) {
                result += line;
            }
            if (null != bufReader) {
                bufReader.close();
            }
            if (null != inputReader) {
                inputReader.close();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == mTvBack) {
            finish();
        }
    }
}
