/*
 * Pager over a list of image URLs that builds one centre-cropped ImageView per page, loads it
 * through GlideImageLoader, and passes a tapped page's position to the callback. Pages are added
 * to the container on creation and removed on destruction, and the page view itself is the key
 * object the pager tracks.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.CallBackWithInt;

import java.util.List;

/**
 * Banner pager: one picture per image URL. A tap on a page reports its position to the callback.
 */
public class ADPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> urls;
    private final CallBackWithInt callBack;

    public ADPagerAdapter(Context context, List<String> urls, CallBackWithInt callBack) {
        this.context = context;
        this.urls = urls;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // The page count follows the list's size; after the list changes, the pager needs
        // notifyDataSetChanged to see it.
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideImageLoader.getInstance(context).displayImage(urls.get(position), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is fixed when the page is built and indexes urls, e.g. a tap on the
                // third page reports 2.
                callBack.backIntOpe(position);
            }
        });
        // The view must be added to the container here and returned, since destroyItem removes
        // that same object.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
