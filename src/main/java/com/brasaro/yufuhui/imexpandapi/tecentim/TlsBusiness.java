/*
 * A static entry point whose init only makes sure the TLSService singleton exists, so later
 * getInstance calls find it.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim;

import android.content.Context;

/**
 * Starts the login-ticket (TLS) service.
 */
public class TlsBusiness {

    private TlsBusiness() {
    }

    public static void init(Context context) {
        TLSService.getInstance();
    }
}
