package com.brasaro.yufuhui.util;

import android.content.Context;

import com.brasaro.yufuhui.entity.ShareEntity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares one text, picture and link (a ShareEntity) through ShareSDK to a platform named by
 * ShareSDK ("Wechat", "WechatMoments", "ShortMessage", ...), to Sina Weibo or to QQ zone. The
 * listener set here hears the platform's answer.
 */
public class ShareTool {

	private final Platform.ShareParams sp = new Platform.ShareParams();
	private PlatformActionListener platformActionListener;

	public ShareTool(Context context) {
		ShareSDK.initSDK(context);
	}

	public void initShareParams(ShareEntity entity) {
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setText(entity.getText());
		sp.setImageUrl(entity.getImageUrl());
		sp.setUrl(entity.getUrl());
	}

	public void setPlatformActionListener(PlatformActionListener platformActionListener) {
		this.platformActionListener = platformActionListener;
	}

	public void share(String platformName) {
		Platform platform = ShareSDK.getPlatform(platformName);
		if (platformActionListener != null) {
			platform.setPlatformActionListener(platformActionListener);
		}
		platform.share(sp);
	}

	public void sina() {
		share("SinaWeibo");
	}

	public void qzone() {
		share("QZone");
	}
}
