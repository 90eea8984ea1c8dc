// Stand-in for the Weibo single sign-on (com.sina.weibo.sdk.auth.sso.SsoHandler): no Weibo service is
// reached; authorize completes at once with a user id made from the platform and the app.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {

    private static final long TOKEN_LIFETIME_MS = 30L * 24 * 60 * 60 * 1000;

    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        String uid = String.valueOf(Math.abs(("SinaWeibo/" + activity.getPackageName()).hashCode()));
        listener.onSuccess(new Oauth2AccessToken(uid, "SinaWeibo-" + uid,
                System.currentTimeMillis() + TOKEN_LIFETIME_MS));
    }

    // authorize has already answered, so no result is waiting here.
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
