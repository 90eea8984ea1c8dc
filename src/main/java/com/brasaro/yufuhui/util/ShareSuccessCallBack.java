/*
 * A callback with one no-argument method, shareOnComplete, for implementers to supply.
 */
package com.brasaro.yufuhui.util;

public interface ShareSuccessCallBack {

    void shareOnComplete();
}
