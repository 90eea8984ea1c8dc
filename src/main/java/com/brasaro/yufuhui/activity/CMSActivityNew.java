/*
 * Hosts a web page in a WebView under a header with a title and a share button, and links the
 * page's JavaScript to native screens, sharing and image picking. The page calls the "activityh5"
 * bridge to open detail screens, open goods screens or the ask-price flow, or open a share popup
 * whose buttons share the title, image and link the page supplied. File-chooser requests from the
 * page are kept as pending callbacks while a dialog offers gallery or camera, and onActivityResult
 * or ReOnCancelListener later answers and clears them. The header share instead uses the URL,
 * title and image from the launching intent. A progress dialog shown at start closes once
 * backIntOpe receives a value above 90.
 */
package com.brasaro.yufuhui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.CallBackWithInt;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.GoldShareTool;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ShareSuccessCallBack;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.dialog.SecondBeatsShareGiftDialog;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;
import com.brasaro.yufuhui.webview.ImageUtil;
import com.brasaro.yufuhui.webview.ReWebChomeClient;
import com.brasaro.yufuhui.webview.ReWebViewClient;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CMSActivityNew extends SinaShareBaseActivity implements View.OnClickListener,
        ReWebChomeClient.OpenFileChooserCallBack, CallBackWithInt {
    /**
     * Request codes passed to startActivityForResult by showOptions; onActivityResult treats both
     * the same way, because the file path comes from ImageUtil.retrievePath either way.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private WebView mWebView;
    private String urlStr;
    private TextView share;
    private ShareWithCallBack shareBackTool;
    private String imgUrl;
    private Context mContext;
    private String encryptString = "";
    SecondBeatsShareGiftDialog shareGiftDialog = null;
    PopupWindow shareWin = null;
    private String titleStr;
    private int channelId;
    private int userId;
    private GoldShareTool goldShareTool;
    private HashMap<String, String> hashMap;
    /**
     * Only one of the two pending chooser callbacks is set per request: the single-Uri form comes
     * through openFileChooserCallBack and the array form through openFileChooserCallBackAndroid5.
     * Each is set to null once answered.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMsgForAndroid5;
    /**
     * The picker or camera intent last started; onActivityResult passes it to
     * ImageUtil.retrievePath together with the returned data.
     */
    private Intent mSourceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_year_gift_activity);
        mContext = this;
        // The "Url", "Image" and "Title" extras drive both the page load and the header share; a
        // missing "Image" is replaced with a default logo when sharing.
        urlStr = getIntent().getStringExtra("Url");
        imgUrl = getIntent().getStringExtra("Image");
        TextView title = (TextView) findViewById(R.id.tv_header_title);
        ImageView imgBack = (ImageView) findViewById(R.id.iv_header_left);
        share = (TextView) findViewById(R.id.tv_header_right);
        titleStr = getIntent().getStringExtra("Title");
        title.setText(titleStr);
        mWebView = (WebView) findViewById(R.id.newyear_webview);
        LogUtil.d("CMSActivity", urlStr + " ----title---" + titleStr);
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);

        // Page scripts reach CMSJSByAndroid's @JavascriptInterface methods under the name
        // activityh5.
        mWebView.addJavascriptInterface(new CMSJSByAndroid(), "activityh5");
        ws.setAllowFileAccess(true);

        mWebView.loadUrl(urlStr);
        mWebView.setWebChromeClient(new ReWebChomeClient(this, this));
        mWebView.setWebViewClient(new ReWebViewClient());

        // Creates the image directory up front, so it already exists when the camera option is
        // chosen.
        fixDirPath();

        // Stays open until backIntOpe is called with a value above 90.
        Utility.showSmallProgressDialog(this, "请稍等...");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * 处理文件路径
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // On cancel or failure, every pending callback is answered with null and cleared, so the
        // page is not left waiting and a later request starts from an empty state.
        if (resultCode != RESULT_OK) {


            if (mUploadMsg != null) {

                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }

            if (mUploadMsgForAndroid5 != null) {
                mUploadMsgForAndroid5.onReceiveValue(null);
                mUploadMsgForAndroid5 = null;
            }


            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
            case REQUEST_CODE_IMAGE_CAPTURE:

                // Picks the callback shape by API level: below Lollipop a single Uri, from
                // Lollipop on a one-element Uri array. A callback is answered only when the
                // retrieved path is non-empty and the file exists.
                try {
                    // For Android < Android L
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        if (mUploadMsg != null) {
                            String path = ImageUtil.retrievePath(this, mSourceIntent, data);
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                Uri uri = Uri.fromFile(new File(path));
                                mUploadMsg.onReceiveValue(uri);
                                mUploadMsg = null;
                            }

                        }

                        // For Android >= 5.0
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (mUploadMsgForAndroid5 != null) {
                            String path = ImageUtil.retrievePath(this, mSourceIntent, data);
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                Uri uri = Uri.fromFile(new File(path));

                                mUploadMsgForAndroid5.onReceiveValue(new Uri[]{
                                        uri
                                });
                                mUploadMsgForAndroid5 = null;
                            }

                        }

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // a pick that gave no file answers the page as a cancel does
                new ReOnCancelListener().onCancel(null);
                break;
        }

    }

    /**
     * 处理H5选中文件的回调
     *
     * @param uploadMsg
     * @param acceptType
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Stored until onActivityResult or the dialog's cancel listener answers it.
        mUploadMsg = uploadMsg;

        /******* 这里直接写死了选图片，未根据 acceptType 匹配 *******/
        showOptions();
    }

    @Override
    public boolean openFileChooserCallBackAndroid5(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true reports that this request is handled here; the stored callback is
        // answered later by onActivityResult or ReOnCancelListener.
        this.mUploadMsgForAndroid5 = filePathCallback;
        showOptions();

        return true;
    }

    /**
     * 处理cancel
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Shared by the options dialog's cancel and by onActivityResult; answers whichever
            // callback is still pending with null and clears it.
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMsgForAndroid5 != null) {
                mUploadMsgForAndroid5.onReceiveValue(null);
                mUploadMsgForAndroid5 = null;
            }
        }
    }

    /**
     * 显示选项
     */
    public void showOptions() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Dismissing the dialog without a choice goes through ReOnCancelListener, which answers
        // the page's pending callback with null.
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.setTitle(R.string.options);
        alertDialog.setItems(R.array.options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 opens the picture chooser; any other index starts a camera capture. The
                // intent is saved in mSourceIntent before starting, because onActivityResult needs
                // it to find the file.
                if (which == 0) {
                    // choose from file
                    CMSActivityNew.this.mSourceIntent = ImageUtil.choosePicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);

                } else {
                    // 调用android的图像捕获
                    CMSActivityNew.this.mSourceIntent = ImageUtil.takeBigPicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * 判断图像缓存文件是存在，并创建缓存文件
     */
    private void fixDirPath() {
        String dirPath = ImageUtil.getDirPath();
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            // The result of mkdirs is not checked; a failure shows up only later, when no file is
            // found at the retrieved path.
            fileDir.mkdirs();
        }
    }

    public class CMSJSByAndroid implements View.OnClickListener {
        private static final String TAG = "CMSActivityNew";
        @JavascriptInterface
        public void H5CallNativeMasterListFunc(String objStr) {
            // 从这里可以获取到网站需要用原生APP做的事情的一系列操作

            LogUtil.d(TAG,"H5CallNativeMasterListFunc--" + objStr);
            try {
                // Expects a JSON object with "href" and "title"; malformed JSON is only printed,
                // and nothing opens.
                JSONObject obj = new JSONObject(objStr);
                String url = JSONUtil.getString(obj,"href",null);
                String title = JSONUtil.getString(obj,"title",null);
                startActivity(new Intent(mContext,HomeIndexYDQDetailActivity.class)
                        .putExtra("Url",url).putExtra("Title",title));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void H5CallNativeGoodsShareFunc(String objStr){

            LogUtil.d(TAG,"H5CallNativeGoodsShareFunc--" + objStr);
            try {
                JSONObject obj = new JSONObject(objStr);
                // These names resolve to the activity's fields title, imageUrl, content and href,
                // because the bridge has none of its own; initShare and the copy button read them
                // later.
                title = JSONUtil.getString(obj,"title",null);
                imageUrl = JSONUtil.getString(obj,"imageUrl",null);
                content = JSONUtil.getString(obj,"content",null);
                href = JSONUtil.getString(obj,"href",null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // shareWin is shared with the header share path. Here it is created only
                        // when still null, with this bridge as its click listener, and reused
                        // otherwise.
                        if (shareWin == null) {
                            shareWin = new ShareBottomPopup(mContext,CMSJSByAndroid.this);
                        }
                        shareWin.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);
                        // Runs in the same UI-thread task as showAtLocation, so shareBackTool is
                        // rebuilt before any popup click can be handled.
                        initShare();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onClick(View view) {
            // the goods-share popup's buttons share what the page handed over (initShare)
            switch (view.getId()) {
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
                    // Copies the page-supplied link and leaves the popup open, unlike the other
                    // buttons.
                    Utility.copy(href, mContext);
                    Utility.showToast(mContext, "已复制到剪贴板");
                    break;
                case R.id.share_delete:
                    shareWin.dismiss();
                    break;
            }
        }

        @JavascriptInterface
        public void H5CallNativeCommonGoodsDetailFunc(String objStr) {
            LogUtil.d(TAG,objStr);
            try {
                JSONObject obj = new JSONObject(objStr);
                final String goodsId = JSONUtil.getString(obj,"id",null);
                // "opType" 2 asks for a price, which needs a login. Any other value, including a
                // missing key (read as 0), opens the proprietary mall detail screen for the id.
                int type = JSONUtil.getInt(obj,"opType",0);
                if (type == 2) {
                    if (!DataUtil.isLogin()) {
                        startActivity(new Intent(mContext,LoginActivity.class));
                    } else {
                        // Fetches the goods detail for the id and passes the name, bar code, kill
                        // price, first entry of "ImageNames" and the enquiry flag from data.Entity
                        // to AskPriceOperate. The error callback does nothing.
                        ApiHelper.getInstance().worthGoodsDetial(mContext, new HttpUtil.CallBackResultPost() {
                            @Override
                            public void jsonCallback(JSONObject mJsonObject) {
                                JSONObject data = JSONUtil.getJSONObject(mJsonObject, "data", null);
                                JSONObject mRootObject = JSONUtil.getJSONObject(data, "Entity", null);
                                String goodsName = JSONUtil.getString(mRootObject, "Name", "");
                                String goodsSn = JSONUtil.getString(mRootObject, "BarCode", "");
                                String unitPrice = JSONUtil.getString(mRootObject, "KillPrice", "");
                                JSONArray pics = mRootObject.optJSONArray("ImageNames");
                                boolean isAsk = JSONUtil.getBoolean(mRootObject, "IsEnquiry", false);
                                new AskPriceOperate().askPriceMallClick(mContext, goodsId, unitPrice, goodsName,
                                        JSONUtil.getString(pics, 0, null), isAsk,goodsSn);
                            }

                            @Override
                            public void errorCallback(JSONObject mJsonObject) {

                            }
                        },goodsId,"0",0);
                    }
                } else {
                    startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId", goodsId));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void H5CallNativeMasterListDetailFunc(String objStr) {
            LogUtil.d(TAG,"H5CallNativeMasterListDetailFunc--" + objStr);
            try {
                // Same as H5CallNativeMasterListFunc, except that it also passes IsTrans=true to
                // the detail screen.
                JSONObject obj = new JSONObject(objStr);
                String url = JSONUtil.getString(obj,"href",null);
                String title = JSONUtil.getString(obj,"title",null);
                startActivity(new Intent(mContext,HomeIndexYDQDetailActivity.class)
                        .putExtra("Url",url).putExtra("Title",title).putExtra("IsTrans",true));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * 页面加载进度回调，超过90时关闭加载框
     * @param n
     */
    @Override
    public void backIntOpe(int n) {
        // The threshold is strict: 91 closes the dialog and 90 leaves it open. Repeated calls
        // above 90 only repeat the dismiss.
        if (n > 90) {
            Utility.dismissSmallProgressDialog();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the WebView history and consumes the key. With no history it
            // finishes the activity and still passes the key on to super.
            if (mWebView.canGoBack()) {
                mWebView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Share content the page supplied through H5CallNativeGoodsShareFunc; initShare reads it, and
     * the bridge's copy button reads href.
     */
    String imageUrl;
    String href;
    String content;
    String title;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击分享按钮
            case R.id.tv_header_right:
                // A null or empty launch image falls back to a fixed logo URL before
                // ApiHelper.getImgUrl turns it into the share image.
                if (imgUrl == null || imgUrl.isEmpty()) {
                    imgUrl = "http://res.shop.example/public/app/logo.png";
                }
                // Local map that shadows the hashMap field; it feeds only this GoldShareTool.
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("title", titleStr);
                hashMap.put("content", "");
                hashMap.put("image", ApiHelper.getImgUrl(imgUrl));
                hashMap.put("url", urlStr);

                // goldShareTool exists only after this branch runs, and the share buttons below
                // depend on it.
                goldShareTool = new GoldShareTool(mContext, new ShareSuccessCallBack() {
                    @Override
                    public void shareOnComplete() {

                    }
                }, hashMap);

                // Replaces any earlier popup, including one made by the bridge, with one that
                // reports clicks to this activity.
                shareWin = new ShareBottomPopup(mContext, this);
                shareWin.showAtLocation(share, Gravity.BOTTOM, 0, 0);

                ((ShareBottomPopup) shareWin).getShortMsg().setVisibility(View.INVISIBLE);
                break;
            // 分享朋友圈
            case R.id.share_pyq:
                shareWin.dismiss();
                goldShareTool.shareToWechatMoments();
                break;
            // 分享微信
            case R.id.share_weixin:
                shareWin.dismiss();
                goldShareTool.shareToWechat();
                break;
            // 分享QQ空间
            case R.id.share_qzone:
                shareWin.dismiss();
                goldShareTool.shareToQzone();
                break;
            // 分享QQ好友
            case R.id.share_qq:
                shareWin.dismiss();
                goldShareTool.shareToQQ();
                break;
            // 分享新浪
            case R.id.share_sina:
                shareWin.dismiss();
                goldShareTool.shareToSina();
                break;
            // 复制链接
            case R.id.share_copy:
                // Copies the launch URL, not the page-supplied link, and keeps the popup open.
                Utility.copy(urlStr, this);
                Utility.showToast(CMSActivityNew.this, "已复制到剪贴板");
                break;
            // 取消分享
            case R.id.share_delete:
                shareWin.dismiss();
                break;
            // 点击弹窗中的分享
            case R.id.dialog_secondbeats_share_btn_share:
                shareGiftDialog.dismiss();
                // Opens the same popup as the header share, centred instead of at the bottom,
                // after closing the gift dialog.
                shareWin = new ShareBottomPopup(mContext, this);
                shareWin.showAtLocation(share, Gravity.CENTER, 0, 0);
                ((ShareBottomPopup) shareWin).getShortMsg().setVisibility(View.INVISIBLE);
                break;

        }

    }

    /**
     * Builds share content from the fields set by H5CallNativeGoodsShareFunc and wraps it with
     * mSsoHandler in a fresh ShareWithCallBack, whose result callback does nothing. Unlike the
     * header share, it puts no "content" key in the map.
     */
    private void initShare() {
        hashMap = null;
        hashMap = new HashMap<>();
        hashMap.put("title", title);// 分享title
        hashMap.put("image", ApiHelper.getImgUrl(imageUrl));// 分享图片
        hashMap.put("url", href);// 分享链接
        shareBackTool = null;
        shareBackTool = new ShareWithCallBack(this, new CallBackWithStrings() {
            @Override
            public void callBackWithStrings(String... paras) {

            }
        }, hashMap, mSsoHandler);
    }
}
