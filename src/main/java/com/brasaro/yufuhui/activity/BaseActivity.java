/*
 * Gives every screen that extends it a Weibo SsoHandler, made in onCreate, whose sign-in replies
 * are passed on from onActivityResult. It also adds small helpers: a typed findViewById,
 * registering one receiver for several actions, hiding the soft keyboard, toasts and the
 * translucent status bar. Subclasses that override onCreate or onActivityResult must call super
 * first, or the handler is never made or never hears the result.
 */
package com.brasaro.yufuhui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * The base of the app's screens: a FragmentActivity with the Weibo sign-in handler that the share
 * and login code uses, and the keyboard, toast and status bar helpers the screens call.
 */
public class BaseActivity extends FragmentActivity {

    /** Created here; screens pass it to the Weibo share, and its replies arrive in onActivityResult. */
    public SsoHandler mSsoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made anew for each instance of the screen before any subclass code after super.onCreate
        // runs, so subclasses can already use it in their own onCreate.
        mSsoHandler = new SsoHandler(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is offered to the handler; the check only
        // avoids a call on a field that was never set.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /** The view of this screen with that id, as the type the caller takes. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int viewId) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned, not here.
        return (T) findViewById(viewId);
    }

    /** Registers the receiver for all the given actions. */
    protected void registerReceiver(BroadcastReceiver receiver, String... action) {
        IntentFilter intentFilter = new IntentFilter();
        // All actions go into one filter, so the receiver hears any of them; passing "a" and "b"
        // matches both actions.
        for (String a : action) {
            intentFilter.addAction(a);
        }
        registerReceiver(receiver, intentFilter);
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        // The toast is handed to VdsAgent.showToast instead of having show() called on it here.
        VdsAgent.showToast(toast);
    }

    protected void setTranslucentStatus(boolean on) {
        // The flag only exists from KitKat on, so on older systems the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (on) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }
}
