package com.brasaro.yufuhui.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http(s) links on the page's own site inside the WebView; links to another site open in the browser.
 */
public class ReWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (view.getUrl() != null && !Uri.parse(url).getHost().equals(Uri.parse(view.getUrl()).getHost())) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            view.loadUrl(url);
            return true;
        }
        return false;
    }
}
