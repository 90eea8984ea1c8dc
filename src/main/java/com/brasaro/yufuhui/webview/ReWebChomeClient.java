/*
 * Forwards a WebView's file-chooser requests to the OpenFileChooserCallBack and the page-load
 * progress to the CallBackWithInt. The receiver of a chooser request holds the WebView's callback
 * and is expected to answer it with the chosen file or null.
 */
package com.brasaro.yufuhui.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brasaro.yufuhui.util.CallBackWithInt;

/**
 * Hands a page's file inputs to the screen (OpenFileChooserCallBack) and reports the loading
 * progress, 0 to 100, to the CallBackWithInt.
 */
public class ReWebChomeClient extends WebChromeClient {

    /**
     * Two entry points, one for each WebView generation: the older one passes a single-Uri
     * callback and the accept type, the newer one a Uri-array callback and FileChooserParams.
     */
    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                FileChooserParams fileChooserParams);
    }

    /**
     * Required: both chooser paths call it without a null check, unlike the progress callback.
     */
    private final OpenFileChooserCallBack mOpenFileChooserCallBack;
    private final CallBackWithInt mProgressCallBack;

    public ReWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack, CallBackWithInt progressCallBack) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
        mProgressCallBack = progressCallBack;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress reporting is optional; a null callback skips it.
        if (mProgressCallBack != null) {
            mProgressCallBack.backIntOpe(newProgress);
        }
    }

    // called by WebViews before Android 5 (hidden API)
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // capture is dropped; only the accept type reaches the screen.
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // The receiver's return value goes straight back to the WebView, where true means the
        // callback will be answered.
        return mOpenFileChooserCallBack.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams);
    }
}
