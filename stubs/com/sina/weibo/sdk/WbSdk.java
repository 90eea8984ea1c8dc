// Stand-in for the Weibo SDK start (com.sina.weibo.sdk.WbSdk): reaches no service.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    /**
     * Does nothing here; the Weibo SDK sets itself up with the given app data.
     */
    public static void install(Context context, AuthInfo authInfo) {
    }
}
