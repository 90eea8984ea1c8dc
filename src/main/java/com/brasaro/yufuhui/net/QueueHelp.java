/*
 * Lazily creates one Volley request queue shared by every caller, such as NetConnectionHelp's
 * GETs. The first caller's context builds it, and contexts passed later are ignored.
 */
package com.brasaro.yufuhui.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brasaro.yufuhui.util.LogUtil;

/**
 * For API queue build
 */
public class QueueHelp {
    private static RequestQueue queue;

    public static RequestQueue getQueueInstance(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
            LogUtil.i("QueueHelp", queue.toString());
        }
        return queue;
    }
}
