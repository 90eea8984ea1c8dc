/*
 * A lazily created singleton that decides whether an identifier still needs an IM login by
 * comparing it with the user the IM SDK reports as logged in; identifier must not be null.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim;

import com.tencent.imsdk.TIMManager;

/**
 * Login-ticket checks: a user needs to log in unless the IM session is already theirs.
 */
public class TLSService {

    private static TLSService instance;

    private TLSService() {
    }

    public static synchronized TLSService getInstance() {
        if (instance == null) {
            instance = new TLSService();
        }
        return instance;
    }

    public boolean needLogin(String identifier) {
        return !identifier.equals(TIMManager.getInstance().getLoginUser());
    }
}
