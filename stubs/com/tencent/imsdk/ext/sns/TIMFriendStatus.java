// Stand-in for the Tencent IM SDK's TIMFriendStatus (the service can't be had).
package com.tencent.imsdk.ext.sns;

public enum TIMFriendStatus {
    TIM_FRIEND_STATUS_SUCC, TIM_FRIEND_STATUS_UNKNOWN
}
