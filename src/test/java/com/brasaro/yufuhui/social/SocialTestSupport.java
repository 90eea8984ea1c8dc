package com.brasaro.yufuhui.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedHelper;

import org.robolectric.RuntimeEnvironment;

/** Logging a seeded customer in, and finding a text on a screen. */
final class SocialTestSupport {

    private SocialTestSupport() {
    }

    /** Gives the customer a token on the backend and stores the login as the app does. */
    static void logIn(Backend backend, int customerId, String name) {
        String token = "token-" + customerId;
        backend.server.store.find("customers", "CustomerId", String.valueOf(customerId)).addProperty("Token", token);
        Context context = RuntimeEnvironment.getApplication();
        SharedHelper.getInstance(context).setUserId(String.valueOf(customerId));
        SharedHelper.getInstance(context).setUserToken(token);
        Constants.UserId = customerId;
        Constants.UserToken = token;
        Constants.UserName = name;
    }

    /** Constants outlive a test in Robolectric's sandbox: leave them logged out, as the stored login. */
    static void logOut() {
        Context context = RuntimeEnvironment.getApplication();
        SharedHelper.getInstance(context).setUserId("");
        SharedHelper.getInstance(context).setUserToken("");
        Constants.UserId = 0;
        Constants.UserToken = "";
        Constants.UserName = "";
    }

    /** Lays the view out at a phone's size, so lists bind their rows. */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
