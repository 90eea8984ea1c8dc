/*
 * Shows a rules page in a WebView. For type 1 or 2, the title and URL come from the intent and the
 * page is loaded over the network. For any other type, it shows a fixed title and the bundled
 * asset sign_rule.html. initView must run before init, because init configures the WebView and
 * sets the title view that initView looks up.
 */
package com.brasaro.yufuhui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**规则说明界面*/
public class RuleActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private WebView webView;
    private TextView tvTitle;
    private WebSettings settings;
    private String pageTitle; // 规则页的title
    private String pageUrl; // 规则页的url

    // 1、2：按传入的标题和url加载网页；其他：显示本地规则说明
    private int activityType;

    private String url = "http://www.shop.example//mobile/integralhelp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gold_rule_layout);
        activityType = getIntent().getIntExtra("type", 0);
        // The name and url extras are read only for these two types; otherwise pageTitle and
        // pageUrl stay null and are never used.
        if (activityType == 1 || activityType == 2) {
            pageTitle = getIntent().getStringExtra("name");
            pageUrl = getIntent().getStringExtra("url");
        }
        initView();
        init();
    }

    private void init() {
        settings = webView.getSettings();
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy even if it is stale, so a remote rules page
        // may not reflect server changes until the cache clears.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);

        if (activityType == 1 || activityType == 2) {
            tvTitle.setText(pageTitle);
            // 加载网页
            if (!(webView instanceof View)) {
                webView.loadUrl(pageUrl);
            } else {
                VdsAgent.loadUrl((View) webView, pageUrl);
            }
        } else {
            tvTitle.setText("规则说明");
            // The asset is read line by line, with the platform line separator added back after
            // each line, so line breaks in the HTML source are kept.
            StringBuffer buf = new StringBuffer();
            try {
                InputStreamReader inputReader = new InputStreamReader(
                        getResources().getAssets().open("sign_rule.html"));

                BufferedReader br = new BufferedReader(inputReader);
                String temp;
                while ((temp = br.readLine()) != null) {
                    buf.append(temp);
                    buf.append(System.getProperty("line.separator"));
                }
                br.close();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // With a null base URL, relative links or images in the asset have no base to resolve
            // against.
            webView.loadDataWithBaseURL(null, buf.toString(), "text/html", "UTF-8", null);
        }
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        webView = (WebView) findViewById(R.id.wvGoldRule);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivBack.setOnClickListener(this);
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
