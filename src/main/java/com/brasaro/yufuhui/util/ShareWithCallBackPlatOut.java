/*
 * Shares the same map-described link as ShareWithCallBack to QQ, Qzone, WeChat friends, Moments,
 * SMS and Weibo. It takes a plain Context and reports success to CallBackWithStrings without a
 * success toast. QQ and Qzone go through the Tencent SDK and cast the context to an Activity.
 * WeChat, Moments and SMS use ShareSDK platforms, and Weibo goes through a OnekeyShare dialog with
 * SinaCallBack. The field sp is shared: shareToWechat and shareToSMS both change it, and
 * shareToWechatMoments sends whatever it holds at that time.
 */
package com.brasaro.yufuhui.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareWithCallBackPlatOut {
    /**
     * Cast to Activity by shareToQQ and shareToQzone, so the context must be an Activity for those
     * calls.
     */
    private Context mContext;
    private CallBackWithStrings successCallBack;
    private Tencent mTencent;
    private HashMap<String,String> shareMap;
    /**
     * Built by the constructor with a non-empty content merged into the title, so "A" and "B" give
     * "A，B". shareToSMS replaces it and shareToWechat rewrites its fields.
     */
    private Platform.ShareParams sp = null;
    public Tencent getmTencent() {
        return mTencent;
    }

    public ShareWithCallBackPlatOut(Context context, CallBackWithStrings successCallBack,HashMap<String, String> shareMap) {
        mContext = context;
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
    }


    private Platform platform;

    /**
     * Default listener. Success only reports platform.getName() and shows no toast; failure and
     * cancel show toasts.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> res) {
            //分享成功的回调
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

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    /**
     * QQ分享
     */
    public void shareToQQ() {
        Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareMap.get("url")); // 目标Url
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareMap.get("title")); // 分享的标题
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareMap.get("image"));// 分享的图片URL
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY,shareMap.get("content"));
        // QQ gets the plain title, with the content as summary; BaseUiListener reports QQ.NAME.
        mTencent.shareToQQ((Activity) mContext, params, new BaseUiListener(QQ.NAME));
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
        mTencent.shareToQzone((Activity) mContext, params, new BaseUiListener(QZone.NAME));
    }

    /**
     * 微信好友分享
     */
    public void shareToWechat() {
        platform = ShareSDK.getPlatform("Wechat"); // 微信
        if (null != platformActionListener) {
            platform.setPlatformActionListener(platformActionListener);
        }
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // Title and content are set apart here and replace the merged title: "A" and "B" give
        // title "A" and text "B".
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
        platform = ShareSDK.getPlatform(ShortMessage.NAME); // 短信
        //分享-》短信
        sp = new Platform.ShareParams();
        // The URL is appended with no separator: "A", "B" and "u" give "A，Bu", and without content
        // the text is "Au".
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
        // Sends sp as the constructor, shareToWechat or shareToSMS left it, whichever ran last.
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

        // A new OnekeyShare is built on each call. Its text joins title, content and url the same
        // way as the SMS text, e.g. "A，Bu".
        OnekeyShare oks = new OnekeyShare();
        //分享网络图片
        oks.setImageUrl(shareMap.get("image"));
        if(shareMap.get("content") != null && !shareMap.get("content").isEmpty()){
            oks.setText(shareMap.get("title")+"，"+ shareMap.get("content")+shareMap.get("url"));
        }else{
            oks.setText(shareMap.get("title")+shareMap.get("url"));
        }
        oks.setUrl("http://sharesdk.cn");
        // Dialog mode, with the share limited to the SinaWeibo platform.
        oks.setDialogMode();
        oks.setSilent(false);//设置是否显示分享编辑页
        oks.setPlatform("SinaWeibo");
        // SinaCallBack gets the application context for its toasts, while show uses mContext.
        oks.setCallback(new SinaCallBack(mContext.getApplicationContext()));
        oks.show(mContext);
    }

    class BaseUiListener implements IUiListener {
        private String platFormName;
        public BaseUiListener(String platFormName) {
            this.platFormName = platFormName;
        }

        @Override
        public void onComplete(Object response) {
            doComplete(response);
        }

        /**
         * Success only reports the name given at construction, QQ.NAME or QZone.NAME, with no
         * toast.
         */
        protected void doComplete(Object values) {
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


    // 新浪微博分享回调
    class SinaCallBack implements PlatformActionListener{

        /**
         * Shadows the outer mContext and holds the application context passed in by shareToSina.
         */
        private Context mContext;

        public SinaCallBack(Context context){
            mContext = context;
        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable throwable) {
            // 操作失败的处理代码
            Toast.makeText(mContext, "分享失败！", Toast.LENGTH_SHORT).show();
        }

        /**
         * Reports the name of the ShareSDK platform that completed through the outer
         * successCallBack.
         */
        @Override
        public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
            // 成功操作后的处理代码
            successCallBack.callBackWithStrings(platform.getName());
        }

        @Override
        public void onCancel(Platform arg0, int arg1) {
            // 取消操作的处理代码
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
        }

    }

}
