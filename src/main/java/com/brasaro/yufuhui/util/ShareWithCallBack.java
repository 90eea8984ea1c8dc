/*
 * Shares one link, described by a map with title, content, url and image keys, to QQ, Qzone,
 * WeChat friends, WeChat Moments, SMS and Weibo, and reports each successful share by passing a
 * platform name to the caller's CallBackWithStrings. QQ and Qzone go through the Tencent SDK with
 * a BaseUiListener. WeChat, Moments and SMS go through ShareSDK platforms. Weibo goes through the
 * Weibo SDK, first authorizing through the caller's SsoHandler when no valid token is stored. The
 * ShareSDK params object is built once in the constructor and is shared by the WeChat and Moments
 * calls.
 */
package com.brasaro.yufuhui.util;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.brasaro.yufuhui.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareWithCallBack {
    private static final String TAG =  ShareWithCallBack.class.getSimpleName();
    /**
     * Used for toasts and resources, and as the Activity that the Tencent share calls open from.
     */
    private Activity mContext;
    /**
     * Receives a platform name after a successful share: the ShareSDK platform name, QQ.NAME,
     * QZone.NAME or Constants.SinaWeibo.
     */
    private CallBackWithStrings successCallBack;
    private Tencent mTencent;
    /**
     * Kept by reference and read again on each share call, so later changes to the map reach the
     * QQ, Qzone, SMS and Weibo shares but not the params already built in sp.
     */
    private HashMap<String,String> shareMap;
    /**
     * Shared by the WeChat and Moments calls; shareToSMS builds its own local params of the same
     * name instead.
     */
    private Platform.ShareParams sp = null;


    /** 微博分享处理类  */
    private WbShareHandler shareHandler;
    public WbShareHandler getShareHandler() {
        return shareHandler;
    }

    /**
     * Supplied by the caller and used only by shareToSina, to authorize when no valid Weibo token
     * is stored; it must be non-null in that case.
     */
    private SsoHandler mSsoHandler;
    /**
     * shareMap must not be null. A non-empty content is joined to the title with a full-width
     * comma, so title "A" and content "B" give "A，B". A null or empty content leaves the title
     * alone. The params built here are what shareToWechatMoments sends unless shareToWechat
     * changes them first.
     */
    public ShareWithCallBack(Activity context, CallBackWithStrings successCallBack, HashMap<String, String> shareMap,SsoHandler mSsoHandler) {
        mContext = context;
        // ShareSDK is initialised here, before any platform lookup in the share methods.
        ShareSDK.initSDK(context);
        sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if(shareMap.get("content") != null && !shareMap.get("content").isEmpty()){
            sp.setTitle(shareMap.get("title")+"，"+ shareMap.get("content"));
        }else{
            sp.setTitle(shareMap.get("title"));
        }
        sp.setUrl(shareMap.get("url"));
        sp.setImageUrl(shareMap.get("image"));
        this.successCallBack = successCallBack;
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        this.shareMap = shareMap;
        shareHandler = new WbShareHandler(context);
        // registerApp runs once per instance, before any sendMultiMessage call uses the handler.
        shareHandler.registerApp();
        shareHandler.setProgressColor(this.mContext.getResources().getColor(R.color.red));
        this.mSsoHandler = mSsoHandler;
    }
    public Tencent getmTencent() {
        return mTencent;
    }


    /**
     * Holds the ShareSDK platform looked up most recently by shareToWechat, shareToSMS or
     * shareToWechatMoments.
     */
    private Platform platform;

    /**
     * Default ShareSDK listener. Success shows a toast and reports platform.getName(); failure and
     * cancel only show a toast. The WeChat and Moments calls attach it before each share.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> res) {
            //分享成功的回调
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            successCallBack.callBackWithStrings(platform.getName());
        }

        public void onError(Platform platform, int action, Throwable t) {
            //分享失败的回调
            Utility.showToast(mContext, "分享失败！");
        }

        public void onCancel(Platform platform, int action) {
            //取消分享的回调
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    /**
     * A null listener is allowed; the WeChat and Moments calls then skip attaching one.
     */
    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    /**
     * QQ分享
     */
    public void shareToQQ() {
        // Unlike Qzone, QQ gets the plain title, and the content goes separately into the summary.
        Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareMap.get("url")); // 目标Url
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareMap.get("title")); // 分享的标题
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareMap.get("image"));// 分享的图片URL
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY,shareMap.get("content"));
        // Each call creates a new BaseUiListener, which carries QQ.NAME back to successCallBack on
        // completion.
        mTencent.shareToQQ(mContext, params, new BaseUiListener(QQ.NAME));
    }


    /**
     * Qzone分享
     */
    public void shareToQzone() {
        Bundle params = new Bundle();
        ArrayList<String> list = new ArrayList<String>();
        params.putLong("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        if(shareMap.get("content") != null && !shareMap.get("content").isEmpty()){
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, shareMap.get("title")+"，"+ shareMap.get("content"));// 标题，必填。
        }else{
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, shareMap.get("title"));
        }
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL,shareMap.get("url"));
        // The image list always holds exactly one entry, the map's image value.
        list.add(shareMap.get("image"));
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, list);
        // The BaseUiListener here reports QZone.NAME on completion.
        mTencent.shareToQzone(mContext, params, new BaseUiListener(QZone.NAME));
    }

    /**
     * 微信好友分享
     */
    public void shareToWechat() {
        // Replaces the platform field and attaches the current listener, if one is set, before
        // sharing.
        platform = ShareSDK.getPlatform("Wechat"); // 微信
        if (null != platformActionListener) {
            platform.setPlatformActionListener(platformActionListener);
        }
        //分享-》微信好友
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // Title and content are set apart here and replace the merged title from the constructor:
        // title "A" with content "B" gives title "A" and text "B" instead of title "A，B".
        sp.setTitle(shareMap.get("title"));
        sp.setText(shareMap.get("content"));
        sp.setUrl(shareMap.get("url"));
        sp.setImageUrl(shareMap.get("image"));
        platform.share(sp); //文章分享，执UI 操作的回调
    }

    /**
     * 短信分享
     */
    public void shareToSMS() {
        // The SMS gets its own params object, so the shared sp that WeChat and Moments send is
        // left as it was. The URL is appended with no separator: title "A", content "B", url "u"
        // gives "A，Bu", and with no content it gives "Au".
        platform = ShareSDK.getPlatform(ShortMessage.NAME); // 短信
        //分享-》短信
        Platform.ShareParams sp = new Platform.ShareParams();

        if(shareMap.get("content") != null && !shareMap.get("content").isEmpty()){
            sp.setText(shareMap.get("title")+"，"+ shareMap.get("content")+shareMap.get("url"));
        }else{
            sp.setText(shareMap.get("title")+shareMap.get("url"));
        }

        platform.share(sp); //文章分享，执UI 操作的回调
    }

    /**
     * 微信朋友圈分享
     */
    public void shareToWechatMoments() {
        // This sends whatever sp holds now: the constructor's values, or those left by
        // shareToWechat.
        platform = ShareSDK.getPlatform("WechatMoments"); //微信朋友圈
        if (null != platformActionListener) {
            platform.setPlatformActionListener(platformActionListener);
        }
        platform.share(sp); //文章分享，执UI 操作的回调
    }

    /**
     * 微博分享
     */
    public void shareToSina() {
        // The token is read from storage on every call, so a token saved by SelfWbAuthListener is
        // found by the next share.
        mAccessToken = com.sina.weibo.sdk.auth.AccessTokenKeeper.readAccessToken(mContext);
        if (mAccessToken.isSessionValid()) {
            //处于激活状态，表示授权成功
            sendMessage();
        } else {
            // Authorization does not send the message. SelfWbAuthListener only stores a valid
            // token and shows a toast, so the message is sent by a later shareToSina call.
            mSsoHandler.authorize(new SelfWbAuthListener());
        }
    }

    /// 新浪分享start

    public SelfWbShareCallBack getShareCallBack() {
        // SelfWbShareCallBack can only be built inside this class because its constructor is
        // private; setShareCallBack may replace it.
        return shareCallBack;
    }

    public void setShareCallBack(SelfWbShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }

    /** 微博分享的回调接口  */
    private SelfWbShareCallBack shareCallBack = new SelfWbShareCallBack();

    private void sendMessage() {
        sendMultiMessage();
    }

    /**
     * The last token read or received; set by shareToSina and by SelfWbAuthListener.onSuccess.
     */
    private Oauth2AccessToken mAccessToken;
    /**
     * 获取 {@link ImageObject}.
     * @return 返回 {@link ImageObject} 对象
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        imageObject.imagePath = shareMap.get("image");
        return imageObject;
    }

    /**
     * 发送微博多媒体消息。
     */
    private void sendMultiMessage() {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // The text, image and webpage parts are all filled from shareMap before the handler sends
        // them as one message.
        weiboMessage.textObject = getTextObj();
        weiboMessage.imageObject = getImageObj();
        weiboMessage.mediaObject = getWebpageObj();
        shareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * 创建文本消息对象。
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // As for Qzone, a non-empty content follows the title after a full-width comma: title "A"
        // and content "B" give "A，B", and a null or empty content leaves the title alone.
        if(shareMap.get("content") != null && !shareMap.get("content").isEmpty()){
            textObject.text = shareMap.get("title")+"，"+ shareMap.get("content");
        }else{
            textObject.text = shareMap.get("title");
        }
        return textObject;
    }
    /*
    * 创建网页消息对象
    **/
    private WebpageObject getWebpageObj(){
        WebpageObject mediaObject = new WebpageObject();
        // Only actionUrl is set on the webpage object.
        mediaObject.actionUrl = shareMap.get("url");
        return  mediaObject;
    }
    /**
     * Handles the result of the mSsoHandler.authorize call started in shareToSina.
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The token assignment, its storage and the toast all run on the UI thread of
            // mContext.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = token;
                    // A token that is not valid stays in mAccessToken but is not written to
                    // storage, so the next shareToSina authorizes again.
                    if (mAccessToken.isSessionValid()) {
                        // 保存 Token
                        com.sina.weibo.sdk.auth.AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);
                        Toast.makeText(mContext,
                                R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void cancel() {
            Toast.makeText(mContext,
                    R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Toast.makeText(mContext, errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On success it shows a toast and reports Constants.SinaWeibo to successCallBack.
     */
    public class SelfWbShareCallBack implements WbShareCallback {

        private SelfWbShareCallBack() {
        }

        @Override
        public void onWbShareSuccess() {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            successCallBack.callBackWithStrings(Constants.SinaWeibo);
        }

        @Override
        public void onWbShareCancel() {

        }

        @Override
        public void onWbShareFail() {

        }
    }
    ///新浪分享 end


    class BaseUiListener implements IUiListener {
        private String platFormName;
        /**
         * Each instance carries the name it reports, which is QQ.NAME or QZone.NAME as passed by
         * the share calls.
         */
        public BaseUiListener(String platFormName) {
            this.platFormName = platFormName;
        }

        @Override
        public void onComplete(Object response) {
            doComplete(response);
        }

        /**
         * onComplete routes here, so a subclass that overrides doComplete changes the success
         * handling.
         */
        protected void doComplete(Object values) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            successCallBack.callBackWithStrings(platFormName);
        }
        @Override
        public void onError(UiError e) {
            Toast.makeText(mContext, "分享失败！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
        }
    }

}
