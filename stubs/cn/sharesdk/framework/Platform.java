// Stand-in for a ShareSDK platform (cn.sharesdk.framework.Platform): no share or sign-in service is
// reached. A share completes at once through the listener with what was asked for; showUser signs in a
// user whose id and name are made from the platform and the app. The short-message platform hands the
// text to the system's SMS app, as the real one does.
package cn.sharesdk.framework;

import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The setting is ignored in this stub; in ShareSDK it decides whether sign-in may go through
     * the platform's own app.
     */
    public void SSOSetting(boolean disabled) {
    }

    public boolean isAuthValid() {
        return db.userId != null;
    }

    public void removeAccount() {
        db.userId = null;
        db.userName = null;
    }

    public void showUser(String account) {
        db.userId = String.valueOf(Math.abs((name + "/" + ShareSDK.appName()).hashCode()));
        db.userName = name + db.userId;
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<>();
            res.put("id", db.userId);
            res.put("nickname", db.userName);
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    public void share(ShareParams params) {
        if ("ShortMessage".equals(name)) {
            ShareSDK.open(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", (String) params.values.get("text")));
        }
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<>(params.values);
            res.put("platform", name);
            listener.onComplete(this, ACTION_SHARE, res);
        }
    }

    public static class ShareParams {

        final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }
    }
}
