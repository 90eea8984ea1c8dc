/*
 * Inflates the two-choice sheet and wires both choices and cancel to the single listener passed
 * in, which tells them apart by view id. The popup never dismisses itself on a tap, so the
 * listener has to do that. The getters expose the views so the caller can set texts and visibility
 * after construction.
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
 * A bottom sheet with two choices and cancel (ids btn1, btn2, cancel), all reported to the one
 * listener. The caller sets the texts and hides the second choice and its gap when unused.
 */
public class UserCircleOperatePopup extends PopupWindow {
    private final TextView btn1;
    private final TextView btn2;
    private final View gap;

    public UserCircleOperatePopup(Context context, OnClickListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.user_circle_operate_popup, null);
        btn1 = (TextView) view.findViewById(R.id.btn1);
        btn2 = (TextView) view.findViewById(R.id.btn2);
        gap = view.findViewById(R.id.gap);
        btn1.setOnClickListener(listener);
        btn2.setOnClickListener(listener);
        view.findViewById(R.id.cancel).setOnClickListener(listener);
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Semi-transparent black behind the sheet's content.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    public TextView getBtn1() {
        return btn1;
    }

    public TextView getBtn2() {
        return btn2;
    }

    public View getGap() {
        return gap;
    }
}
