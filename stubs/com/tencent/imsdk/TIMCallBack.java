// Stand-in for the Tencent IM SDK's TIMCallBack (the service can't be had): result of an action.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
