/*
 * Builds a full-screen, focusable confirmation popup over a translucent black backdrop, in one of
 * three layouts chosen by the constructor. Each constructor inflates its layout and fills any
 * texts it was given. It then hooks the caller's single click listener to the close icon and to
 * the confirm and cancel buttons, and sizes the window to match its parent. Because one listener
 * serves several views, the caller must tell clicks apart by view id. The caller shows and
 * dismisses the window through the inherited PopupWindow methods.
 */
package com.brasaro.yufuhui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

public class AuctionPopupwindow extends PopupWindow {

    /**
     * Uses the plain auction layout and keeps its built-in title text; only the listener is wired.
     */
    public AuctionPopupwindow(Activity context, View.OnClickListener mClickListener) {
        super(context);
        // Inflating with a null root ignores any size set on the layout's root view, so the
        // setWidth and setHeight calls below decide the window size.
        View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.popup_auction, null);
        view.findViewById(R.id.iv_popup_auction_close).setOnClickListener(mClickListener);
        view.findViewById(R.id.bt_popup_auction_sure).setOnClickListener(mClickListener);
        view.findViewById(R.id.bt_popup_auction_cancel).setOnClickListener(mClickListener);
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // Focus lets the popup take key input, such as Back, while it is shown, instead of the
        // activity beneath it.
        setFocusable(true);
        // This is an ARGB colour: alpha 0xB0 (176 of 255) over black, so the activity stays
        // faintly visible behind the full-screen window.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
    }
    /**
     * Same as the first constructor, but it replaces the layout's title text with the given
     * string.
     */
    public AuctionPopupwindow(Activity context, View.OnClickListener mClickListener, String title) {
        super(context);
        View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.popup_auction, null);
        TextView tvTitle = (TextView)view.findViewById(R.id.popup_title);
        tvTitle.setText(title);
        view.findViewById(R.id.iv_popup_auction_close).setOnClickListener(mClickListener);
        view.findViewById(R.id.bt_popup_auction_sure).setOnClickListener(mClickListener);
        view.findViewById(R.id.bt_popup_auction_cancel).setOnClickListener(mClickListener);
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
    }

    /**
     * Uses the alternate layout, which shows body text and lets the caller relabel the confirm and
     * cancel buttons.
     */
    public AuctionPopupwindow(Activity context, View.OnClickListener mClickListener, String content, String sure, String cancel) {
        super(context);
        View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.popup_auction_commend, null);
        TextView tvContent = (TextView)view.findViewById(R.id.popup_content);
        Button btSure = (Button)view.findViewById(R.id.bt_popup_auction_sure);
        Button btCancel = (Button)view.findViewById(R.id.bt_popup_auction_cancel);

        tvContent.setText(content);
        btSure.setText(sure);
        btCancel.setText(cancel);

        view.findViewById(R.id.iv_popup_auction_close).setOnClickListener(mClickListener);
        btSure.setOnClickListener(mClickListener);
        btCancel.setOnClickListener(mClickListener);
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
    }

    /**
     * Uses the margin layout, which adds an explanation line and a drawable under the title.
     */
    public AuctionPopupwindow(Activity context, View.OnClickListener mClickListener, String title, String sure, String cancel, String explain, Drawable drawable) {
        super(context);
        View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.popup_margin, null);
        TextView tvTitle = (TextView)view.findViewById(R.id.popup_title);
        TextView tvExplain = (TextView)view.findViewById(R.id.tv_explain);
        Button btSure = (Button)view.findViewById(R.id.bt_popup_auction_sure);
        Button btCancel = (Button)view.findViewById(R.id.bt_popup_auction_cancel);

        tvTitle.setText(title);
        // Places the drawable below the title at its intrinsic size; a null drawable leaves the
        // title without one.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds( null,null, null, drawable);
        tvExplain.setText(explain);
        btSure.setText(sure);
        btCancel.setText(cancel);

        view.findViewById(R.id.iv_popup_auction_close).setOnClickListener(mClickListener);
        btSure.setOnClickListener(mClickListener);
        btCancel.setOnClickListener(mClickListener);
        // The explanation text is clickable too, so the shared listener must also handle its id.
        tvExplain.setOnClickListener(mClickListener);
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
    }
}
