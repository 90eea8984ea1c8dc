// Stand-in for the Tencent IM SDK's TIMUserStatusListener (the service can't be had): session events.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
