/*
 * A screen base that adds a template: initview runs after super.onCreate, and a load-then-refresh
 * pair hands results back through the main-looper handler.
 */
package com.brasaro.yufuhui.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.brasaro.yufuhui.activity.IActivity;

/**
 * A template screen: onCreate calls initview(), where the subclass sets its layout. Work runs off
 * the UI thread through runLoadThread: loadData(id, param) on a worker, then refresh(id, result)
 * on the UI thread. A message sent to mHandler ends in refresh(what, obj) too. It inherits the
 * Weibo handler mSsoHandler and hideKeyboard from the app's other base.
 */
public class BaseActivity extends com.brasaro.yufuhui.activity.BaseActivity implements IActivity {

    /**
     * Bound to the main looper, so refresh runs on the UI thread even when the message is sent
     * from the loader thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            refresh(msg.what, msg.obj);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
    }

    /**
     * Runs after super.onCreate, so the activity is created before a subclass sets its layout
     * here.
     */
    public void initview() {
    }

    /** The view of this screen with that id, as the type the caller takes. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void refresh(int messageId, Object params) {
    }

    /**
     * The default returns null, so refresh receives null unless a subclass overrides this.
     */
    public Object loadData(int messageId, Object params) {
        return null;
    }

    @Override
    public void runLoadThread(final int messageId, final Object params) {
        new Thread() {
            @Override
            public void run() {
                // Each call starts its own plain thread, and nothing orders these threads, so two
                // loads for the same id may reach refresh in either order.
                Object result = loadData(messageId, params);
                // obtainMessage puts the id in what and the result in obj, and handleMessage
                // passes those two to refresh.
                mHandler.sendMessage(mHandler.obtainMessage(messageId, result));
            }
        }.start();
    }
}
