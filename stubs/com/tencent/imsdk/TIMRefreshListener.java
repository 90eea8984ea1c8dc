// Stand-in for the Tencent IM SDK's refresh listener (the service can't be had): told when the
// stored conversations were replaced, after each login.
package com.tencent.imsdk;

public interface TIMRefreshListener {
    void onRefresh();
}
