package com.brasaro.yufuhui.imexpandapi.tecentim.view;

import com.tencent.imsdk.ext.sns.TIMFriendStatus;

/**
 * 关系链管理视图显示
 */

public interface FriendshipManageView {
    //增加好友
    void onAddFriend(TIMFriendStatus status);
    //删除好友
    void onDelFriend(TIMFriendStatus status);
    //变更好友分组
    void onChangeGroup(TIMFriendStatus status, String groupName);
}
