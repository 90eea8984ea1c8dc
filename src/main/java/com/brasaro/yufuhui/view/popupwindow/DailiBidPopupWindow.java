/*
 * A full-screen dimmed popup on the popup_daili layout that sends its close, sure, not, add and
 * sub controls to one caller-supplied listener and exposes its input field. The caller tells the
 * controls apart by id inside the listener, and reads or changes the field's text through
 * getEditText.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brasaro.yufuhui.R;

public class DailiBidPopupWindow extends PopupWindow {

    private EditText editText;

    public DailiBidPopupWindow(Activity context, View.OnClickListener mClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_daili, null);
        view.findViewById(R.id.daili_close).setOnClickListener(mClickListener);
        view.findViewById(R.id.daili_sure).setOnClickListener(mClickListener);
        view.findViewById(R.id.daili_not).setOnClickListener(mClickListener);
        view.findViewById(R.id.daili_add).setOnClickListener(mClickListener);
        view.findViewById(R.id.daili_sub).setOnClickListener(mClickListener);

        editText = (EditText) view.findViewById(R.id.daili_edit);

        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);

    }

    /**
     * Returns the daili_edit field found at construction, for reading or setting the entered
     * value.
     */
    public EditText getEditText() {
        return editText;
    }
}
