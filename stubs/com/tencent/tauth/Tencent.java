// Stand-in for the QQ SDK entry (com.tencent.tauth.Tencent): no QQ service is reached. A share
// completes at once through the listener, answering with what was asked for.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(params, listener);
    }

    // Shares have already answered, so no result is waiting here.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The listener runs before the share call returns; the real SDK opens QQ and reports the
     * result later, through onActivityResult.
     */
    private void answer(Bundle params, IUiListener listener) {
        try {
            JSONObject response = new JSONObject().put("ret", 0);
            for (String key : params.keySet()) {
                response.put(key, JSONObject.wrap(params.get(key)));
            }
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
    }
}
