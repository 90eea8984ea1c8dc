/*
 * Forwards the progress-dialog dismissal to Utility, with nothing added of its own.
 */
package com.brasaro.yufuhui.util;

/** The progress-dialog call under the name the publish and detail screens use. */
public class UtilityAgb {

    public static void dismissProgressDialog() {
        Utility.dismissProgressDialog();
    }
}
