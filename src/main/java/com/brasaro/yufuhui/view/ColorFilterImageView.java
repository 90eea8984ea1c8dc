/*
 * Ties a gray multiply filter to the pressed state of an ImageView.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that darkens while it is pressed, so a tapped picture in a grid shows the touch.
 */
public class ColorFilterImageView extends ImageView {

    public ColorFilterImageView(Context context) {
        super(context);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // Multiplying by gray scales each colour channel to about half, darkening the picture
            // without hiding it.
            setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            // This also removes any filter set elsewhere on this view.
            clearColorFilter();
        }
    }
}
