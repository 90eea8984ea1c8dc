/*
 * Wraps one TIMConversation for the list adapter. The constructor starts a request for one
 * message, and its callback fills lastMessage; until that arrives, the summary is empty and the
 * time is 0. Name, avatar and app user id come from FriendshipInfo's profile cache, while the
 * unread count is asked of the SDK on every call.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.brasaro.yufuhui.imexpandapi.tecentim.model.Message;
import com.brasaro.yufuhui.imexpandapi.tecentim.model.MessageFactory;

import java.util.List;

/**
 * One row of the conversation list: the peer, its last message and the unread count.
 */
public class Conversation {

    private final TIMConversation conversation;
    private Message lastMessage;

    public Conversation(TIMConversation conversation) {
        this.conversation = conversation;
        // Asks for one message. An error or an empty result leaves lastMessage null, and only the
        // first message of a result is kept.
        new TIMConversationExt(conversation).getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                if (!messages.isEmpty()) {
                    lastMessage = MessageFactory.getMessage(messages.get(0));
                }
            }
        });
    }

    public String getIdentify() {
        return conversation.getPeer();
    }

    /**
     * The friend's remark or nickname, else the peer's identifier.
     */
    public String getName() {
        // Each profile getter goes through getProfile, which starts a fetch for an uncached peer
        // and returns null at first. The identifier therefore shows until a later call finds the
        // profile.
        FriendProfile profile = FriendshipInfo.getInstance().getProfile(getIdentify());
        return profile == null ? getIdentify() : profile.getName();
    }

    public String getAvatarUrl() {
        FriendProfile profile = FriendshipInfo.getInstance().getProfile(getIdentify());
        return profile == null ? "" : profile.getAvatarUrl();
    }

    /**
     * The app's user id of the peer, or null when it is not known yet.
     */
    public String getYUserId() {
        FriendProfile profile = FriendshipInfo.getInstance().getProfile(getIdentify());
        return profile == null ? null : profile.getYUserId();
    }

    public String getLastMessageSummary() {
        return lastMessage == null ? "" : lastMessage.getSummary();
    }

    /**
     * Seconds since the epoch of the last message, 0 if there is none.
     */
    public long getLastMessageTime() {
        return lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
    }

    public long getUnreadNum() {
        return new TIMConversationExt(conversation).getUnreadMessageNum();
    }
}
