// Stand-in for the Umeng push agent (com.umeng.message.PushAgent): no push service can be reached,
// so registration reports a failure and no device token is handed out.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void register(IUmengRegisterCallback callback) {
        // Answers before register returns; the real agent answers only after reaching its servers.
        callback.onFailure("-1", "no push service");
    }
}
