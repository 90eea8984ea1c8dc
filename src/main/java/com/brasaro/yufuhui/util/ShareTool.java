/*
 * Wraps ShareSDK: the constructor starts the SDK, initShareParams turns a ShareEntity into
 * ShareParams, and share sends those params to the platform found by name. Weibo takes a different
 * path, through OnekeyShare, which shows an editing dialog built from the entity. initShareParams
 * must run before share, qzone or sina, as they read the params and the entity it stores.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;

import com.brasaro.yufuhui.entity.ShareEntity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qzone.QZone;

/**
 * Shares one ShareEntity (text, image, link) through ShareSDK to the platform named at share
 * time. The listener hears the outcome; set it after initShareParams and before sharing.
 */
public class ShareTool {

    private Context mContext;
    private ShareEntity shareEntity;
    /**
     * Rebuilt on each initShareParams, so one ShareTool shares the last entity set.
     */
    private Platform.ShareParams sp;
    private PlatformActionListener platformActionListener;

    public ShareTool(Context context) {
        mContext = context;
        // Runs for every new ShareTool.
        ShareSDK.initSDK(context);
    }

    /**
     * A link makes a web-page share; without one only the text (and image) go.
     */
    public void initShareParams(ShareEntity entity) {
        shareEntity = entity;
        sp = new Platform.ShareParams();
        // Only null counts as no link; an empty string still makes a web-page share.
        sp.setShareType(entity.getUrl() != null ? Platform.SHARE_WEBPAGE : Platform.SHARE_TEXT);
        sp.setText(entity.getText());
        sp.setImageUrl(entity.getImageUrl());
        sp.setUrl(entity.getUrl());
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    /**
     * platformName is a ShareSDK name: "Wechat", "WechatMoments", "ShortMessage", "QZone".
     */
    public void share(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // Without a listener the outcome of the share is not reported.
        if (platformActionListener != null) {
            platform.setPlatformActionListener(platformActionListener);
        }
        platform.share(sp);
    }

    public void qzone() {
        share(QZone.NAME);
    }

    /**
     * Weibo goes through the one-key share page, with the text followed by the link.
     */
    public void sina() {
        OnekeyShare oks = new OnekeyShare();
        oks.setImageUrl(shareEntity.getImageUrl());
        // Text and link are joined with nothing between them.
        oks.setText(shareEntity.getText() + (shareEntity.getUrl() != null ? shareEntity.getUrl() : ""));
        oks.setUrl(shareEntity.getUrl());
        oks.setDialogMode();
        // Not silent, so the user sees the post and can edit it before it goes.
        oks.setSilent(false);
        oks.setPlatform("SinaWeibo");
        // Null when no listener was set, so the outcome goes unheard.
        oks.setCallback(platformActionListener);
        oks.show(mContext);
    }
}
