// Stand-in for the Tencent IM SDK's TIMLogLevel (the service can't be had).
package com.tencent.imsdk;

public enum TIMLogLevel {
    OFF, ERROR, WARN, INFO, DEBUG
}
