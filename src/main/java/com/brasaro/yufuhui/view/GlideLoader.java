/*
 * Connects the picture picker's ImageLoader interface to Glide: each path is opened as a file on
 * the device and loaded centre-cropped into the given view.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yancy.imageselector.ImageLoader;

import java.io.File;

/**
 * The picture picker's loader: shows a local picture file with Glide, centre-cropped.
 */
public class GlideLoader implements ImageLoader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).apply(RequestOptions.centerCropTransform()).into(imageView);
    }
}
