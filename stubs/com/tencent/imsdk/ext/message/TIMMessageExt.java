// Stand-in for the Tencent IM SDK's TIMMessageExt (the service can't be had).
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMMessage;

public class TIMMessageExt {
    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    public boolean isRead() {
        return message.isRead();
    }

    /** Takes the message out of its conversation; false if it was not stored there. */
    public boolean remove() {
        return message.remove();
    }
}
