/*
 * Prepares the process-wide state that YiShuApp's start-up reads, in order: the native library
 * folder first, then a SharedHelper built on this app, and only then the real start.
 */
package com.brasaro.yufuhui.application;

import com.brasaro.yufuhui.util.SharedHelper;

import org.robolectric.util.ReflectionHelpers;

/**
 * YiShuApp as Robolectric runs it (Robolectric takes "Test" + the manifest's application class
 * when the tests hold one). Robolectric's host gives the app no native library folder, which
 * Fresco's SoLoader reads at start; a device always has one, so it is set before YiShuApp starts.
 * Each test's app is a new process, but Robolectric keeps the classes' statics: SharedHelper
 * would still read the settings of the first test's app (DataUtil keeps that app as its context),
 * where the start looks for a saved login. It is bound to this app's settings, as in a new process.
 */
public class TestYiShuApp extends YiShuApp {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        // Clearing the static singleton first makes getInstance build a new helper on this app
        // instead of returning the previous test's helper.
        ReflectionHelpers.setStaticField(SharedHelper.class, "sharedHelper", null);
        SharedHelper.getInstance(this);
        // Runs last, so YiShuApp's start sees both the library folder and the rebound settings.
        super.onCreate();
    }
}
