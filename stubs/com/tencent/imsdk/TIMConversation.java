// Stand-in for the Tencent IM SDK's TIMConversation (the service can't be had): one user's
// conversation with a peer or group, holding its messages in memory, oldest first.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    final String owner;
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager.getInstance().send(this, msg, callBack);
    }

    /**
     * Used by TIMConversationExt: up to count messages older than lastMsg (all if it is null),
     * newest first.
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        // Only messages held in memory are looked at here; the SDK's getMessage can also fetch
        // older messages from the server.
        if (!TIMManager.getInstance().isOwner(this)) {
            callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
        if (end < 0) {
            callBack.onError(TIMManager.ERR_INVALID_PARAMETERS, "message not in this conversation");
            return;
        }
        List<TIMMessage> result = new ArrayList<>();
        for (int i = end - 1; i >= 0 && result.size() < count; i--) {
            result.add(messages.get(i));
            if (TIMManager.getInstance().autoReport()) {
                messages.get(i).read = true;
            }
        }
        callBack.onSuccess(result);
    }

    /** Used by TIMConversationExt: marks every message up to lastMsg (all if it is null) read. */
    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callBack) {
        if (!TIMManager.getInstance().isOwner(this)) {
            if (callBack != null) {
                callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            }
            return;
        }
        int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg) + 1;
        for (int i = 0; i < end; i++) {
            messages.get(i).read = true;
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** Used by TIMConversationExt. */
    public long getUnreadMessageNum() {
        long count = 0;
        for (TIMMessage msg : messages) {
            if (!msg.read) {
                count++;
            }
        }
        return count;
    }
}
