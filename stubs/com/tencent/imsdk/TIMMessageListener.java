// Stand-in for the Tencent IM SDK's new-message listener (the service can't be had): receives the
// messages that reach the logged-in user. Registered with TIMManager.addMessageListener.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
