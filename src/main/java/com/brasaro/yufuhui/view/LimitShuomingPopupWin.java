/*
 * Shows a full-screen popup with a dimmed backdrop and four bulleted lines of HTML-styled text,
 * each a label followed by an amount, and closes it when the R.id.zhidaole view is tapped. All
 * setup happens in the constructor, so a caller only needs to show the window.
 */
package com.brasaro.yufuhui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;

public class LimitShuomingPopupWin extends PopupWindow {
    private TextView title;

    public LimitShuomingPopupWin(Activity context) {
        super(context);
        LayoutInflater inflater1 = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater1.inflate(R.layout.agb_xianzhi_shuoming_pop, null, false);
        title = (TextView) view.findViewById(R.id.shuoming);
        // Html.fromHtml turns each font tag into a colour span and each <br/> into a line break.
        // The text therefore opens with two empty lines, and every entry is followed by one blank
        // line.
        title.setText(Html.fromHtml("<br/><br/><font color='#DD382E'>  •  </font><font color='#999999'>  白银店铺保证金</font>" +
                "<font color='#DD382E'>￥2000</font><br/><br/>" +
                "<font color='#DD382E'>  •  </font><font color='#999999'>  黄金店铺保证金</font>" +
                "<font color='#DD382E'>￥5000</font><br/><br/>" +
                "<font color='#DD382E'>  •  </font><font color='#999999'>  铂金店铺保证金</font>" +
                "<font color='#DD382E'>￥10000</font><br/><br/>" +
                "<font color='#DD382E'>  •  </font><font color='#999999'>  钻石店铺保证金</font>" +
                "<font color='#DD382E'>￥20000</font><br/><br/>"));
        view.findViewById(R.id.zhidaole).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The analytics hook is called first so the click is recorded before the popup
                // goes away.
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        this.setContentView(view);
        // Both dimensions are MATCH_PARENT, so the popup's background covers the whole window
        // rather than just the inflated content.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take key events such as Back, so the system can dismiss
        // it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 0xb0000000 is black at alpha 0xb0 (176 of 255, about 69% opaque). It is drawn behind the
        // content, so the screen beneath shows through darkened.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

}
