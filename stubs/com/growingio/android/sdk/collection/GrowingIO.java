// Stand-in for the GrowingIO analytics start (com.growingio.android.sdk.collection.GrowingIO): collects nothing.
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO {

    public static void startWithConfiguration(Application application, Configuration configuration) {
    }
}
