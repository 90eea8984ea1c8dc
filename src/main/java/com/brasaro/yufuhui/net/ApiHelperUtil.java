/*
 * Turns a sharing-SDK platform name into the numeric platform code the server expects, then
 * reports the share through ApiHelper's customerShare call. The report is fire-and-forget: both
 * response callbacks are empty, so the caller never learns whether it succeeded or failed.
 */
package com.brasaro.yufuhui.net;

import android.content.Context;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brasaro.yufuhui.util.Constants;

import org.json.JSONObject;

public class ApiHelperUtil {

    public static void customerShare(Context mContext, String useid, int shareType, String keyId, String promotionId,
                                     String sharePlatformName, String dateTime) {
        // Stays 0 when the name matches none of the six known platforms, and 0 is then sent as the
        // code. sharePlatformName must be non-null, because equals is called on it.
        int sharePlatform = 0;
        if (sharePlatformName.equals(Constants.SinaWeibo)) {
            sharePlatform = 3; // 新浪微博
        } else if (sharePlatformName.equals(QZone.NAME)) {
            sharePlatform = 2;// QQ空间
        } else if (sharePlatformName.equals(QQ.NAME)) {
            sharePlatform = 13;// QQ好友
        } else if (sharePlatformName.equals(Wechat.NAME)) {
            sharePlatform = 41;// 微信好友
        } else if (sharePlatformName.equals(WechatMoments.NAME)) {
            sharePlatform = 39; // 微信朋友圈
        } else if (sharePlatformName.equals(ShortMessage.NAME)) {
            sharePlatform = 42; // 短信
        }
        ApiHelper.getInstance().customerShare(mContext, useid, shareType, keyId, promotionId, sharePlatform, dateTime, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject responeJson) {
            }

            @Override
            public void errorCallback(JSONObject errorJson) {
            }
        });
    }
}
