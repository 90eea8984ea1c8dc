/*
 * The constructor sets the layout at once, so the title image and the detail text can be fetched
 * and filled in before show(). Each share button first closes the dialog, then builds a new
 * GoldShareTool over the stored share map and calls the matching share method. The tool is given a
 * callback that shows a toast through the same context.
 */
package com.brasaro.yufuhui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.GoldShareTool;
import com.brasaro.yufuhui.util.Utility;

import java.util.HashMap;

/**
 * Invites friends: the share data (title, content, image, url) goes to WeChat, Moments, QQ,
 * Qzone or Weibo through GoldShareTool. The screen sets the title image and the text.
 */
public class SecondBeatsUnlockDialog extends Dialog {

    private final Context context;
    /**
     * Handed unchanged to every GoldShareTool built in tool().
     */
    private final HashMap<String, String> shareData;
    private ImageView mTvTitile;
    private TextView mDetail;

    public SecondBeatsUnlockDialog(Context context, int theme, HashMap<String, String> shareData) {
        super(context, theme);
        this.context = context;
        this.shareData = shareData;
        // Set in the constructor, not in onCreate, so the getters below return views from
        // construction on.
        setContentView(R.layout.dialog_secondbeats_unlock);
        mTvTitile = (ImageView) findViewById(R.id.dialog_unlock_iv_title);
        mDetail = (TextView) findViewById(R.id.dialog_unlock_tv_detail);
        findViewById(R.id.dialog_unlock_iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_unlock_wechat).setOnClickListener(v -> tool().shareToWechat());
        findViewById(R.id.dialog_unlock_moments).setOnClickListener(v -> tool().shareToWechatMoments());
        findViewById(R.id.dialog_unlock_qq).setOnClickListener(v -> tool().shareToQQ());
        findViewById(R.id.dialog_unlock_qzone).setOnClickListener(v -> tool().shareToQzone());
        findViewById(R.id.dialog_unlock_sina).setOnClickListener(v -> tool().shareToSina());
    }

    /** The share tool runs on the screen's own context: QQ and Qzone share from that activity. */
    private GoldShareTool tool() {
        // Dismissing before the share closes the invite dialog whichever platform is picked.
        dismiss();
        return new GoldShareTool(context, () -> Utility.showToast(context, "邀请已发送"), shareData);
    }

    public ImageView getmTvTitile() {
        return mTvTitile;
    }

    public TextView getmDetail() {
        return mDetail;
    }
}
