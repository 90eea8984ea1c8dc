/*
 * Shows a web page in a WebView and gives it a JavaScript bridge named "activityh5" so the page
 * can open native screens and a share popup. The URL, title, image, channel, login and
 * share-hiding settings come from intent extras. Share data lives in the title, href, imageUrl and
 * content fields, filled either by the page through H5CallNativeGoodsShareFunc or from the intent
 * when the header share button is tapped. initShare packs those fields into a map and builds a
 * ShareWithCallBack, and the popup's buttons call back into this activity's onClick, which hands
 * each button to that helper. onNewIntent passes returned intents to the helper's handler so share
 * results reach its callback.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.GoldShareTool;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.dialog.SecondBeatsShareGiftDialog;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CMSActivity extends SinaShareBaseActivity implements View.OnClickListener {
    private String urlStr;
    private String imgUrl;
    private Context mContext;
    private WebView mWebView;
    private TextView share;
    private String titleStr;

    private int channelId;
    private boolean LoginRequired;
    private boolean isHideShare;

    private String encryptString = "";
    /**
     * title, href, content and imageUrl are the shared share payload. The bridge writes them on
     * the WebView's JavaScript thread, onClick writes them on the UI thread, and initShare reads
     * them.
     */
    String title;
    String href;

    String content;

    private GoldShareTool goldShareTool;
    String imageUrl;
    private HashMap<String, String> hashMap;
    private ShareWithCallBack shareBackTool;
    private int userId;

    /**
     * Both popup openers create it lazily and then reuse one instance, so every later open shows
     * the same window.
     */
    SecondBeatsShareGiftDialog shareGiftDialog = null;
    PopupWindow shareWin = null;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareBackTool != null && shareBackTool.getShareHandler() != null) {
            shareBackTool.getShareHandler().doResultIntent(intent, shareBackTool.getShareCallBack());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_year_gift_activity);
        mContext = this;
        urlStr = getIntent().getStringExtra("Url");
        imgUrl = getIntent().getStringExtra("Image");
        TextView title = (TextView) findViewById(R.id.tv_header_title);
        ImageView imgBack = (ImageView) findViewById(R.id.iv_header_left);
        titleStr = getIntent().getStringExtra("Title");
        title.setText(titleStr);
        // With no "ChannelId" extra, channelId falls back to Constants.CHANNEL_ANDROID_ID.
        channelId = getIntent().getIntExtra("ChannelId", Constants.CHANNEL_ANDROID_ID);
        LoginRequired = getIntent().getBooleanExtra("LoginRequired", false);
        isHideShare = getIntent().getBooleanExtra("HideShare", false);
        // With HideShare true, neither branch runs. The URL gets no token, and the header share
        // view gets no text or listener.
        if (!isHideShare) {
            if (LoginRequired) {
                urlStr = urlStr + "/" + Constants.UserToken;
            } else {
                share = (TextView) findViewById(R.id.tv_header_right);
                share.setText("分享");
                share.setOnClickListener(this);
            }
        }
        mWebView = (WebView) findViewById(R.id.newyear_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        String ua = mWebView.getSettings().getUserAgentString();
        // Appending a fixed marker to the existing user agent lets the served page see from its
        // user agent that it runs inside this app.
        mWebView.getSettings().setUserAgentString(ua + ";YuShiBaoNativeH5UserAgent");
        // The page reaches this object as window.activityh5. On current Android versions only its
        // @JavascriptInterface methods are callable from script.
        mWebView.addJavascriptInterface(new CMSJSByAndroid(), "activityh5");
        LogUtil.d("CMSActivity", " ----title---" + titleStr);
        mWebView.loadUrl(urlStr);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An http or https link whose host differs from the start URL's host opens outside
                // the app through ACTION_VIEW. For example, a page on a.com linking to b.com goes
                // to the browser, while a.com/next stays here. Every other URL is loaded into this
                // same WebView. Returning true in both branches means the WebView never navigates
                // on its own.
                if (url.startsWith("http") && !Uri.parse(url).getHost().equals(Uri.parse(urlStr).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        Utility.showProgressDialog(CMSActivity.this, "请稍等...");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.d("CMSActivity", "-----------" + newProgress);
                // The dialog shown above is dismissed only when progress reports exactly 100.
                if (newProgress == 100) {
                    Utility.dismissProgressDialog();
                }
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the WebView's history. Only on the first page does it finish the
            // activity, and after that it still falls through to the superclass.
            if (mWebView.canGoBack()) {
                mWebView.goBack();

                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * WebView calls these methods on its own background thread, not the UI thread. That is why
     * popup work is posted through runOnUiThread, while startActivity is called directly.
     */
    public class CMSJSByAndroid implements View.OnClickListener {

        private static final String TAG = "CMSActivity";

        @JavascriptInterface
        public void H5CallNativeGoodsShareFunc(String objStr) {
            LogUtil.d(TAG, "H5CallNativeGoodsShareFunc--" + objStr);
            try {
                JSONObject object = new JSONObject(objStr);
                title = JSONUtil.getString(object, "title", null);
                imageUrl = JSONUtil.getString(object, "imageUrl", null);
                content = JSONUtil.getString(object, "content", null);
                href = JSONUtil.getString(object, "href", null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (shareWin == null) {
                            // The activity is passed as the click listener, so the popup's buttons
                            // land in the outer onClick.
                            shareWin = new ShareBottomPopup(mContext, CMSActivity.this);
                        }
                        shareWin.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);
                        // initShare runs right after the popup opens, so shareBackTool exists
                        // before any popup button that uses it without rebuilding can be pressed.
                        initShare();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void H5CallNativeMasterListFunc(String objStr) {
            LogUtil.d(TAG, "H5CallNativeMasterListFunc--" + objStr);
            try {
                JSONObject object = new JSONObject(objStr);
                // href and title from the page become the Url and Title extras of the detail
                // screen. A missing key passes null.
                String param1 = JSONUtil.getString(object, "href", null);
                String param2 = JSONUtil.getString(object, "title", null);
                startActivity(new Intent(mContext, HomeIndexYDQDetailActivity.class)
                        .putExtra("Url", param1).putExtra("Title", param2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void H5CallNativeMasterListDetailFunc(String objStr) {
            LogUtil.d(TAG, "H5CallNativeMasterListDetailFunc--" + objStr);
            try {
                JSONObject object = new JSONObject(objStr);
                String param1 = JSONUtil.getString(object, "href", null);
                String param2 = JSONUtil.getString(object, "title", null);
                // Same target as H5CallNativeMasterListFunc, but it also sets IsTrans to true.
                startActivity(new Intent(mContext, HomeIndexYDQDetailActivity.class)
                        .putExtra("Url", param1).putExtra("Title", param2).putExtra("IsTrans", true));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void H5CallNativeCommonGoodsDetailFunc(String objStr) {
            LogUtil.d(TAG, objStr);
            try {
                JSONObject object = new JSONObject(objStr);
                final String goodsId = JSONUtil.getString(object, "id", null);
                // Only opType 2 takes the login-checked path. Any other value, including a missing
                // key that defaults to 0, opens ProprietaryMallDetailActivity. For example,
                // {"id":"15","opType":2} with a logged-in user fetches the goods detail, while
                // {"id":"15"} opens the mall detail screen.
                int opType = JSONUtil.getInt(object, "opType", 0);
                if (opType == 2) {
                    // When the user is not logged in, the login screen opens instead and the
                    // request is not retried afterwards.
                    if (!DataUtil.isLogin()) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        ApiHelper.getInstance().worthGoodsDetial(
                                mContext, new HttpUtil.CallBackResultPost() {

                                    @Override
                                    public void jsonCallback(JSONObject object) {
                                        // The goods data is read from data.Entity. Name, BarCode
                                        // and KillPrice default to empty strings when absent.
                                        JSONObject mRootObject = JSONUtil.getJSONObject(object, "data", null);
                                        JSONObject entityObject = JSONUtil.getJSONObject(mRootObject, "Entity", null);

                                        String goodsName = JSONUtil.getString(entityObject, "Name", "");
                                        String goodsSn = JSONUtil.getString(entityObject, "BarCode", "");
                                        String unitPrice = JSONUtil.getString(entityObject, "KillPrice", "");
                                        JSONArray pics = entityObject.optJSONArray("ImageNames");
                                        boolean isAsk = JSONUtil.getBoolean(entityObject, "IsEnquiry", false);
                                        AskPriceOperate op = new AskPriceOperate();
                                        op.askPriceMallClick(mContext, goodsId,
                                                unitPrice, goodsName,
                                                JSONUtil.getString(pics, 0, null),
                                                isAsk, goodsSn);

                                    }

                                    // Request failures are ignored, so the page gets no feedback.
                                    @Override
                                    public void errorCallback(JSONObject object) {
                                    }

                                }, goodsId, "0", 0);
                    }
                } else {
                    startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class)
                            .putExtra("goodsId", goodsId));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onClick(View v) {
        }

    }

    /**
     * Rebuilds the map from the current field values on every call, so the most recent writer of
     * title, href and imageUrl decides what is shared. The content entry is always an empty
     * string, whatever the page sent. The image name goes through ApiHelper.getImgUrl before use.
     */
    private void initShare() {
        hashMap = null;
        hashMap = new HashMap<String, String>();
        hashMap.put("title", title);
        hashMap.put("image", ApiHelper.getImgUrl(imageUrl));
        hashMap.put("url", href);
        hashMap.put("content", "");
        shareBackTool = null;
        // A new helper replaces the old one each time, together with mSsoHandler from the base
        // activity. onNewIntent therefore always uses the most recently built helper, and its
        // result callback does nothing.
        shareBackTool = new ShareWithCallBack(this, new CallBackWithStrings() {

            @Override
            public void callBackWithStrings(String... paras) {
            }
        }, hashMap, mSsoHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_header_left:
            this.finish();
            break;

        // The header button shares the intent's own title, URL and image. Because this button is
        // wired only when LoginRequired is false, the URL carries no token.
        case R.id.tv_header_right:
            if (shareWin == null) {
                shareWin = new ShareBottomPopup(CMSActivity.this, this);
            }
            shareWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            title = titleStr;
            href = urlStr;
            imageUrl = imgUrl;
            initShare();
            break;
        // These four buttons rebuild the helper first. The share_* buttons below reuse the
        // existing shareWin and shareBackTool, so they rely on the popup having been opened
        // through the header button or the bridge.
        case R.id.wechat:
            initShare();
            shareBackTool.shareToWechat();
            break;
        case R.id.wechatmoments:
            initShare();
            shareBackTool.shareToWechatMoments();

            break;
        case R.id.qq:
            initShare();
            shareBackTool.shareToQQ();
            break;
        case R.id.sinaweibo:
            initShare();
            shareBackTool.shareToSina();
            break;
        case R.id.share_weixin:
            shareWin.dismiss();
            shareBackTool.shareToWechat();

            break;
        case R.id.share_shortmsg:
            shareWin.dismiss();
            shareBackTool.shareToSMS();

            break;
        case R.id.share_pyq:
            shareWin.dismiss();
            shareBackTool.shareToWechatMoments();

            break;

        case R.id.share_sina:
            shareWin.dismiss();

            shareBackTool.shareToSina();

            break;
        case R.id.share_qzone:
            shareWin.dismiss();
            shareBackTool.shareToQzone();

            break;
        case R.id.share_qq:
            shareWin.dismiss();
            shareBackTool.shareToQQ();

            break;
        case R.id.share_copy:
            // Copies the current href and leaves the popup open.
            Utility.copy(href, mContext);
            Utility.showToast(mContext, "已复制到剪贴板");
            break;
        case R.id.share_delete:
            shareWin.dismiss();
            break;
        }
    }
}
