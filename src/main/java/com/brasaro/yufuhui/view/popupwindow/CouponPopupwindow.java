/*
 * A full-screen dimmed coupon popup whose confirm button reports to the caller's listener. The
 * inflated root is kept in a field so the title and subtitle views can be looked up later for the
 * caller to fill in.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

public class CouponPopupwindow extends PopupWindow {

    View view;

    public CouponPopupwindow(Activity context, View.OnClickListener mClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.coupon_popup, null);
        view.findViewById(R.id.bt_popup_auction_sure).setOnClickListener(mClickListener);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);

    }

    /**
     * Looks the view up in the stored root on each call rather than caching it.
     */
    public TextView getTitle(){
        return (TextView) view.findViewById(R.id.popup_title);
    }

    public TextView getSubTitle(){
        return (TextView) view.findViewById(R.id.popup_sub_title);
    }
}
