// Stand-in for the Tencent IM SDK's TIMMessage (the service can't be had): a message kept in memory
// by TIMManager. A message built here is the user's own until the stand-in stores a received copy.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    String sender;
    TIMConversation conversation;
    boolean self = true;
    boolean read = true;
    boolean delivered = true;
    long uniqueId;
    long time;
    TIMMessageStatus status = TIMMessageStatus.Sending;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    /** Seconds since the epoch at which the message was stored. */
    public long timestamp() {
        return time;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public TIMGroupReceiveMessageOpt getRecvFlag() {
        // Always ReceiveAndNotify here; the SDK reports the receive option set for the message's
        // group.
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    /** The profile the logged-in user holds for the sender, or null if none was set. */
    public TIMUserProfile getSenderProfile() {
        return TIMFriendshipManager.getInstance().profileOf(sender);
    }

    /** No group member cards are kept, so there is none. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return null;
    }

    /** Used by TIMMessageExt. */
    public boolean isRead() {
        return read;
    }

    /** Used by TIMMessageExt: takes the message out of its conversation. */
    public boolean remove() {
        return conversation != null && conversation.messages.remove(this);
    }

    /** The copy that the owner of the given conversation receives. */
    TIMMessage copyFor(TIMConversation receiver) {
        TIMMessage copy = new TIMMessage();
        copy.elems.addAll(elems);
        copy.sender = sender;
        copy.conversation = receiver;
        copy.self = false;
        copy.read = false;
        copy.delivered = false;
        copy.uniqueId = uniqueId;
        copy.time = time;
        copy.status = TIMMessageStatus.SendSucc;
        return copy;
    }
}
