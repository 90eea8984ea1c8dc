/*
 * Builds a full-screen dimmed dialog-style popup from one of three layouts, picked by which
 * constructor is called. Each constructor inflates its layout and fills in any supplied text. It
 * then sends the close icon and both buttons to the one click listener the caller passes in, so
 * that listener must tell the controls apart by view id and decide when to dismiss. All four
 * constructors end with the same window setup: match-parent size, focusable, and a partly
 * transparent black ColorDrawable behind the content.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

/**
 * 拍卖pop
 */
public class AuctionPopupwindow extends PopupWindow {

    /**
     * Plain variant on popup_auction: it only wires the close icon, confirm and cancel buttons to
     * the listener and keeps whatever texts the layout itself defines.
     */
    public AuctionPopupwindow(Activity context, View.OnClickListener mClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_auction, null);
        view.findViewById(R.id.iv_popup_auction_close).setOnClickListener(mClickListener);
        view.findViewById(R.id.bt_popup_auction_sure).setOnClickListener(mClickListener);
        view.findViewById(R.id.bt_popup_auction_cancel).setOnClickListener(mClickListener);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // The ARGB value has black colour channels and a high but partial alpha, so the screen
        // under the full-screen window shows through dimmed.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);

    }

    /**
     * Same as the plain variant, but the popup_title text is replaced with the given title before
     * the window is set up; the listener wiring is unchanged.
     */
    public AuctionPopupwindow(Activity context, View.OnClickListener mClickListener, String title) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_auction, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.popup_title);
        tvTitle.setText(title);
        view.findViewById(R.id.iv_popup_auction_close).setOnClickListener(mClickListener);
        view.findViewById(R.id.bt_popup_auction_sure).setOnClickListener(mClickListener);
        view.findViewById(R.id.bt_popup_auction_cancel).setOnClickListener(mClickListener);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);

    }

    /**
     * Uses the popup_auction_commend layout, where the caller supplies the body text and both
     * button labels. The button references are held locally so their labels can be set before the
     * listener is attached.
     */
    public AuctionPopupwindow(Activity context, View.OnClickListener mClickListener, String content, String sure, String cancel) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_auction_commend, null);
        TextView tvContent = (TextView) view.findViewById(R.id.popup_content);
        Button btSure = (Button) view.findViewById(R.id.bt_popup_auction_sure);
        Button btCancel = (Button) view.findViewById(R.id.bt_popup_auction_cancel);
        tvContent.setText(content);
        btSure.setText(sure);
        btCancel.setText(cancel);
        view.findViewById(R.id.iv_popup_auction_close).setOnClickListener(mClickListener);
        btSure.setOnClickListener(mClickListener);
        btCancel.setOnClickListener(mClickListener);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);
    }

    /**
     * Uses popup_margin. The title gets the drawable as its bottom compound drawable at intrinsic
     * size, so the image sits under the title text. Unlike the other variants, the explain text
     * view also reports to the listener, so the caller must handle its id as well.
     */
    public AuctionPopupwindow(Activity context, View.OnClickListener mClickListener, String title, String sure, String cancel, String explain, Drawable drawable) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_margin, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.popup_title);
        TextView tvExplain = (TextView) view.findViewById(R.id.tv_explain);
        Button btSure = (Button) view.findViewById(R.id.bt_popup_auction_sure);
        Button btCancel = (Button) view.findViewById(R.id.bt_popup_auction_cancel);
        tvTitle.setText(title);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
        tvExplain.setText(explain);
        btSure.setText(sure);
        btCancel.setText(cancel);
        view.findViewById(R.id.iv_popup_auction_close).setOnClickListener(mClickListener);
        btSure.setOnClickListener(mClickListener);
        btCancel.setOnClickListener(mClickListener);
        tvExplain.setOnClickListener(mClickListener);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);
    }
}
