// Stand-in for the Weibo share handler (com.sina.weibo.sdk.share.WbShareHandler): no Weibo service is
// reached. A share is answered at once by an intent back to the sharing activity (onNewIntent when it
// is on top), which doResultIntent turns into the callback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public static final String EXTRA_SHARED = "weibo_share_done";

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
    }

    public void setProgressColor(int color) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        activity.startActivity(new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(EXTRA_SHARED, message.textObject != null));
    }

    /**
     * No path here ever calls onWbShareCancel, unlike the Weibo SDK, which reports a share the
     * user cancels.
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback == null || intent == null || !intent.hasExtra(EXTRA_SHARED)) {
            return;
        }
        if (intent.getBooleanExtra(EXTRA_SHARED, false)) {
            callback.onWbShareSuccess();
        } else {
            callback.onWbShareFail();
        }
    }
}
