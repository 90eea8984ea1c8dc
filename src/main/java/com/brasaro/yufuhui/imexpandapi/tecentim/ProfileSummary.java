package com.brasaro.yufuhui.imexpandapi.tecentim;

import android.content.Context;

public interface ProfileSummary {

    /**
     * 获得头像url
     *
     * @return 头像url
     */
    String getAvatarUrl();

    /**
     * 获得名字
     *
     * @return 名字
     */
    String getName();

    /**
     * 获得签名
     *
     * @return 签名
     */
    String getDescription();

    /**
     * 获得id
     *
     * @return id
     */
    String getIdentify();

    /**
     * 获得id
     *
     * @return id
     */
    String getYUserId();

    /**
     * 点击回调
     *
     * @param context 上下文
     */
    void onClick(Context context);

    int getAvatarRes();
}
