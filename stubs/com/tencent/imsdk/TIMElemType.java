// Stand-in for the Tencent IM SDK's TIMElemType (the service can't be had).
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Face, Custom
}
