/*
 * Fixes the two numbers passed to BlurTransformation in one subclass, so every caller gets the
 * same blur without repeating them.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;

/**
 * The blur of a tag header's picture: BlurTransformation with radius 20 on a picture scaled down
 * ten times, as GlideImageLoader.displayImageBlur uses it.
 */
public class GlideBlurformation extends BlurTransformation {
    public GlideBlurformation(Context context) {
        super(context, 20, 10);
    }
}
