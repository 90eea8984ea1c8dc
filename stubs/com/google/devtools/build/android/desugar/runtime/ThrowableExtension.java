// Stand-in for the desugar runtime helper (com.google.devtools.build.android.desugar.runtime.ThrowableExtension).
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    /**
     * Skips the library's suppressed-exception printing on older Android.
     */
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
