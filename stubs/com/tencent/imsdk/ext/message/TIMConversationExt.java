// Stand-in for the Tencent IM SDK's TIMConversationExt (the service can't be had): history, read
// state and unread count of a conversation kept in memory by the TIMManager stand-in.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** Up to count messages older than lastMsg (the latest if it is null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        conversation.getMessage(count, lastMsg, callBack);
    }

    /** Marks the messages up to lastMsg (all if it is null) read. */
    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callBack) {
        conversation.setReadMessage(lastMsg, callBack);
    }

    public long getUnreadMessageNum() {
        return conversation.getUnreadMessageNum();
    }
}
