/*
 * The constructor inflates the panel and registers the single click listener on all ten item ids,
 * so the listener must tell apart each id it handles. Three items are kept as fields so callers
 * can change their visibility or text before showing the window.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

/**
 * Bottom share panel: WeChat, moments, QQ, Qzone, Weibo, SMS, copy link, and the optional delete
 * and share-to-client items (hidden until a caller shows them). Every item, and the cancel button
 * (share_delete), reports to the one listener passed in, which tells them apart by view id and
 * dismisses the window itself.
 */
public class ShareBottomPopup extends PopupWindow {

    private TextView shortMsg;
    private TextView linkDel;
    private TextView yushibaoTv;

    public ShareBottomPopup(Context context, OnClickListener mClickListener) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.share_bottom_popup, null);
        // Every id must exist in share_bottom_popup, since each lookup result is used at once.
        int[] ids = {R.id.share_weixin, R.id.share_pyq, R.id.share_qq, R.id.share_qzone, R.id.share_sina,
                R.id.share_shortmsg, R.id.share_copy, R.id.share_del, R.id.share_to_yushibao, R.id.share_delete};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(mClickListener);
        }
        shortMsg = (TextView) view.findViewById(R.id.share_shortmsg);
        linkDel = (TextView) view.findViewById(R.id.share_del);
        yushibaoTv = (TextView) view.findViewById(R.id.share_to_yushibao);

        this.setContentView(view);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Being focusable, together with the white background drawable below, lets an outside
        // touch or Back close the panel.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    /**
     * Returned so callers can toggle the SMS item; the two getters below serve the same purpose
     * for their items.
     */
    public TextView getShortMsg() {
        return shortMsg;
    }

    public TextView getLinkDel() {
        return linkDel;
    }

    public TextView getYushibaoTv() {
        return yushibaoTv;
    }
}
