// Stand-in for the Tencent IM SDK's TIMOfflinePushListener (the service can't be had).
package com.tencent.imsdk;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
