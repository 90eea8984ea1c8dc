// Stand-in for the WeChat API factory (com.tencent.mm.sdk.openapi.WXAPIFactory): billing is not
// rebuilt. There is no WeChat client, so a pay request is never sent and nothing is paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        // Always false here, ignoring the request; the real calls return true once registered or
        // once the request reaches WeChat.
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
