// Stand-in for the Tencent IM SDK's TIMConversationType (the service can't be had).
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group, System
}
