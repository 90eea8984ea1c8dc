// Stand-in for the Tencent IM SDK's TIMElem (the service can't be had): one part of a message.
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
