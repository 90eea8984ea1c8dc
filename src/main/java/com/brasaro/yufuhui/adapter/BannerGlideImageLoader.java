/*
 * Banner image loader that hands each page's path to Glide and centre-crops the picture into the
 * page's ImageView.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads each banner page's image (a URL) with Glide, centre-cropped.
 */
public class BannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path is whatever the banner was given and goes to Glide unchanged;
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(path).apply(new RequestOptions().centerCrop()).into(imageView);
    }
}
