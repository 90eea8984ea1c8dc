/*
 * Shows a fixed list of ready-built views as pages. When the pager asks for a page, the view at
 * that index is added to the container and returned as its own key. isViewFromObject matches a
 * page by identity with that key, and destroyItem removes the view again.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over ready-made views (the video and images of a detail header, the emoji pages).
 */
public class ProprietaryDetailVideoPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Protected so a subclass can swap the list. Each view must have no parent when its page is
     * instantiated, because ViewGroup.addView throws on a child that already has one.
     */
    protected List<? extends View> views;

    public ProprietaryDetailVideoPagerAdapter(Context context, List<? extends View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
