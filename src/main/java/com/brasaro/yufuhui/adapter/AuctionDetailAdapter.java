/*
 * Adapter that shows one full-width image per URL in a list. Rows are bare ImageViews built here,
 * reused when the list recycles them, and loaded through GlideImageLoader on every bind.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brasaro.yufuhui.net.GlideImageLoader;

import java.util.List;

/**
 * The detail pictures of a flash-sale item, one full-width picture per row.
 */
public class AuctionDetailAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> urls;

    public AuctionDetailAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every row this adapter hands out is an ImageView it built itself.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Together with the full width and wrapped height below, the row's height follows the
            // picture's aspect ratio.
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        // Loading on every bind replaces the picture a recycled view still shows from its earlier
        // row.
        GlideImageLoader.getInstance(context).displayImage(urls.get(position), imageView);
        return imageView;
    }
}
