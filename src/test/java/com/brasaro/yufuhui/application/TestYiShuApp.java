package com.brasaro.yufuhui.application;

/**
 * YiShuApp as Robolectric runs it (Robolectric takes "Test" + the manifest's application class
 * when the tests hold one). Robolectric's host gives the app no native library folder, which
 * Fresco's SoLoader reads at start; a device always has one, so it is set before YiShuApp starts.
 */
public class TestYiShuApp extends YiShuApp {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        super.onCreate();
    }
}
