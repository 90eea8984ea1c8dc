/*
 * Adds no behaviour of its own: it passes the context, ShareSuccessCallBack and share map straight
 * to GoldShareTool's constructor.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;

import java.util.HashMap;

public class ShareWithCallBackUtil extends GoldShareTool {

    public ShareWithCallBackUtil(Context context, ShareSuccessCallBack successCallBack, HashMap<String, String> shareMap) {
        super(context, successCallBack, shareMap);
    }
}
