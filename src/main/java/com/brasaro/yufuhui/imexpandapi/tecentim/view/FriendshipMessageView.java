package com.brasaro.yufuhui.imexpandapi.tecentim.view;

import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.List;

/**
 * 关系链申请与别人消息
 */

public interface FriendshipMessageView {
    //获取消息成功
    void onGetFriendshipMessage(List<TIMFriendFutureItem> items);
    //获取最后一条消息成功
    void onGetFriendshipLastMessage(TIMFriendFutureItem item, long unreadCount);
}
