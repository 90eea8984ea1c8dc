package com.brasaro.yufuhui.imexpandapi.tecentim.view;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

import java.util.List;

/**
 * 会话列表视图
 */

public interface ConversationView extends MvpView{
    //初始化
    void initView(List<TIMConversation> conversationList);

    //刷新
    void refresh();

    //更新最近的一条消息
    void updateMessage(TIMMessage message);

    //更新系统消息
    void updateFriendshipMessage();

    //删除会话
    void removeConversation(String identify);

    //更新群信息
    void updateGroupInfo(TIMGroupCacheInfo groupCacheInfo);
}
