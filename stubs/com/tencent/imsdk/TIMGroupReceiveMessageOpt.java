// Stand-in for the Tencent IM SDK's TIMGroupReceiveMessageOpt (the service can't be had).
package com.tencent.imsdk;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify, ReceiveNotNotify
}
