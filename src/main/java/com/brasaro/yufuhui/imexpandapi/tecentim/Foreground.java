/*
 * Counts the app's started activities. init registers one shared instance for the application's
 * lifecycle callbacks; each start adds one and each stop subtracts one, so the count is above zero
 * while some activity is visible.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows whether the app has a started screen, so that IM can tell foreground from background.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;
    private int started;

    public static void init(Application app) {
        // Guarded so that repeated calls register only once; a second registration would count
        // every start and stop twice.
        if (instance == null) {
            instance = new Foreground();
            app.registerActivityLifecycleCallbacks(instance);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
