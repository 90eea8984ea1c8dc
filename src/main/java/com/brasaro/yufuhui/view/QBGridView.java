/*
 * Adds nothing to NoScrollGridView: each constructor passes its arguments unchanged to the
 * matching parent constructor, so measuring and all other behaviour come from the parent.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Full-height grid of the publish screens' picture cells.
 */
public class QBGridView extends NoScrollGridView {

    public QBGridView(Context context) {
        super(context);
    }

    public QBGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QBGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
