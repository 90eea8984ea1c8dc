/*
 * Hands the config to the activity through a static field rather than the intent, then starts
 * ImageSelectorActivity for a result.
 */
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picture picker. The caller gets onActivityResult with REQUEST_CODE (1002), RESULT_OK
 * and the whole selection, pre-chosen paths included, as the string list extra "select_result".
 */
public class ImageSelector {
    public static final int REQUEST_CODE = 1002;
    public static final String EXTRA_RESULT = "select_result";

    /**
     * Set by open and read back in ImageSelectorActivity.onCreate; the activity falls back to a
     * default config when it finds null.
     */
    private static ImageConfig config;

    public static void open(Activity activity, ImageConfig imageConfig) {
        config = imageConfig;
        // The result comes back to the given activity's onActivityResult.
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), REQUEST_CODE);
    }

    /** The configuration of the picker last opened, or null. */
    public static ImageConfig getImageConfig() {
        return config;
    }
}
