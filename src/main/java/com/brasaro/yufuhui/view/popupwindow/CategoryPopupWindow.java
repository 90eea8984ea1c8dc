/*
 * Shows a brand grid as a full-screen dimmed drop-down under an anchor view, with four columns fed
 * by HomeCategoryPopupAdapter. The grid is hidden when built and on every dismiss, and made
 * visible with a slide-in animation each time showAsDropDown is called, so every opening replays
 * the animation. Tapping the empty area dismisses the window, while the icon's clicks go to the
 * caller's listener. The getters let the caller reach the grid and adapter to handle items or
 * refresh data.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.HomeCategoryPopupAdapter;
import com.brasaro.yufuhui.entity.HomeBrand;

import java.util.List;

public class CategoryPopupWindow extends PopupWindow {
    private HomeCategoryPopupAdapter mAdapter;
    private Context context;
    private ImageView btn;
    private RecyclerView mRecyclerView;
    private List<HomeBrand.DataBean.BrandNavigationJsonBean> brandList;

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public HomeCategoryPopupAdapter getmAdapter() {
        return mAdapter;
    }


    public CategoryPopupWindow(Activity context, List<HomeBrand.DataBean.BrandNavigationJsonBean> brandList, View.OnClickListener mClickListener) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.category_popup_layout, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.category_rv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        this.brandList = brandList;
        mAdapter = new HomeCategoryPopupAdapter(context);
        mAdapter.setList(brandList);
        mRecyclerView.setAdapter(mAdapter);
        // Starts hidden so the first showAsDropDown can reveal it with the animation.
        mRecyclerView.setVisibility(View.GONE);


        view.findViewById(R.id.category_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        btn = (ImageView) view.findViewById(R.id.category_iv);
        btn.setOnClickListener(mClickListener);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);

    }

    @Override
    public void dismiss() {
        // Hiding the grid before closing resets it, so the next showAsDropDown animates it in
        // again.
        mRecyclerView.setVisibility(View.GONE);
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int x, int y) {
        // On API 24 and later the height is computed instead of left at MATCH_PARENT: screen
        // height minus the anchor's visible bottom edge, so the window runs from the anchor to the
        // screen bottom. A 1920 px display and an anchor ending at y=300 give a height of 1620.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        Animation m = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
        mRecyclerView.setVisibility(View.VISIBLE);
        m.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Sets visibility again once the slide-in has finished.
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mRecyclerView.startAnimation(m);
        super.showAsDropDown(anchor, x, y);
    }
}
