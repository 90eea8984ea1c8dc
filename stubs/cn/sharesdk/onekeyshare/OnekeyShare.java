// Stand-in for the ShareSDK one-step share (cn.sharesdk.onekeyshare.OnekeyShare): shares on the chosen
// platform at once, with no dialog, and reports through the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private PlatformActionListener callback;

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setDialogMode() {
    }

    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        // With no platform set, this stub shows nothing and reports nothing, whereas ShareSDK's
        // one-step share opens its list of platforms to choose from.
        if (platform == null) {
            return;
        }
        Platform target = ShareSDK.getPlatform(context, platform);
        target.setPlatformActionListener(callback);
        target.share(params);
    }
}
