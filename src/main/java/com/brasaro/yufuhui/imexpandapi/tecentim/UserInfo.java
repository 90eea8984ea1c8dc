/*
 * An eagerly created singleton that keeps no state of its own; each getId call asks the IM SDK's
 * TIMManager for the current login user.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim;

import com.tencent.imsdk.TIMManager;

/**
 * The IM identity of the current session.
 */
public class UserInfo {

    private static final UserInfo instance = new UserInfo();

    private UserInfo() {
    }

    public static UserInfo getInstance() {
        return instance;
    }

    /**
     * The logged-in IM identifier, or null.
     */
    public String getId() {
        return TIMManager.getInstance().getLoginUser();
    }
}
