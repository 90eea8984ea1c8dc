/*
 * Shows a full-screen popup with a dimmed backdrop that slides with the AnimBottom style, built
 * from the server_ad_popup layout, and closes itself when its R.id.delete image is tapped.
 * Everything is set up in the constructor.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;

public class OperateBottomPopup extends PopupWindow {
    private ImageView delete;

    public OperateBottomPopup(Context context) {
        super(context);
        LayoutInflater inflater1 = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout root's own size params. The popup's size
        // comes from setWidth and setHeight below instead.
        View view = inflater1.inflate(R.layout.server_ad_popup, null, false);
        delete = (ImageView) view.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Dismissing from inside the listener works because the listener is an inner class
                // of this PopupWindow.
                dismiss();
            }
        });
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // AnimBottom from the app's resources animates the window as it is shown and dismissed.
        this.setAnimationStyle(R.style.AnimBottom);
        // Black at alpha 0xb0 (about 69% opaque) dims whatever lies under the full-screen popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }


}
