/*
 * Replaces one method of ShadowActivity, so every activity under test reports focus the way its
 * window does.
 */
package com.brasaro.yufuhui.application;

import android.app.Activity;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's ShadowActivity answers getCurrentFocus() from a field only a test sets, so under
 * this host no view holds focus. On a device an activity answers with its window's focused view;
 * this shadow (named in robolectric.properties) does the same and keeps the rest of ShadowActivity.
 */
@Implements(Activity.class)
public class WindowFocusShadowActivity extends ShadowActivity {

    @Implementation
    @Override
    protected View getCurrentFocus() {
        // An activity without a window gives null, the same answer as a window with no focused
        // view.
        return realActivity.getWindow() != null ? realActivity.getWindow().getCurrentFocus() : null;
    }
}
