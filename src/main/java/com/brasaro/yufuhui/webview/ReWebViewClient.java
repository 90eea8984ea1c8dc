/*
 * Reloads http and https links into the same WebView and claims them; any other scheme returns
 * false, leaving the WebView to load it as usual.
 */
package com.brasaro.yufuhui.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http(s) links inside the WebView instead of opening a browser.
 */
public class ReWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
            return true;
        }
        return false;
    }
}
