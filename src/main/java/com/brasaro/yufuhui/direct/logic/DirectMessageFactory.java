/*
 * Picks the DirectMessage subclass for an SDK message from its first element. Text and Face both
 * give DirectTextMessage, Custom gives DirectCustomMessage, and any other type gives null, which
 * callers must handle.
 */
package com.brasaro.yufuhui.direct.logic;

import com.tencent.imsdk.TIMMessage;
import com.brasaro.yufuhui.direct.DirectCustomMessage;
import com.brasaro.yufuhui.direct.DirectTextMessage;

public class DirectMessageFactory {
    private DirectMessageFactory() {
    }

    public static DirectMessage getMessage(TIMMessage message) {
        DirectMessage msg = null;
        // Only element 0 is checked; the types of later elements are ignored.
        switch (message.getElement(0).getType()) {
            case Text:
                msg = new DirectTextMessage(message);
                break;
            case Face:
                msg = new DirectTextMessage(message);
                break;
            case Custom:
                msg = new DirectCustomMessage(message);
                break;
            default:
                msg = null;
                break;
        }
        return msg;
    }
}
