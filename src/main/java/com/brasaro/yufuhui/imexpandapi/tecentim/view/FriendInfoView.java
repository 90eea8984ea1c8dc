package com.brasaro.yufuhui.imexpandapi.tecentim.view;

import com.tencent.imsdk.TIMUserProfile;

import java.util.List;

/**
 * 好友信息视图
 */

public interface FriendInfoView {
    //显示用户信息
    void showUserInfo(List<TIMUserProfile> profileList);
}
