/*
 * Uses the same drop-down pattern as the brand grid popup, but lists CateEntity categories in a
 * single vertical column through AuctionCategoryPopupAdapter, with a divider between rows. It
 * reuses category_popup_layout and hides that layout's category_up view. The list is hidden when
 * built and on dismiss, and shown with the push_bottom_in animation each time showAsDropDown runs.
 * Tapping the empty area dismisses the window; the icon's clicks and any item handling are left to
 * the caller through the listener and the getters.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.AuctionCategoryPopupAdapter;
import com.brasaro.yufuhui.entity.CateEntity;
import com.brasaro.yufuhui.util.RecyclerViewDivider;

import java.util.List;

public class CategoryVerticalPopupWindow extends PopupWindow {
    private AuctionCategoryPopupAdapter mAdapter;
    private Context context;
    private ImageView btn;
    private RecyclerView mRecyclerView;
    private List<CateEntity> entities;

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public AuctionCategoryPopupAdapter getmAdapter() {
        return mAdapter;
    }


    public CategoryVerticalPopupWindow(Activity context, List<CateEntity> entities, View.OnClickListener mClickListener) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.category_popup_layout, null);
        // This variant hides the shared layout's category_up view.
        view.findViewById(R.id.category_up).setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.category_rv);
        // Adds a RecyclerViewDivider built with vertical orientation, a size argument of 2 and the
        // f3f3f3 colour from resources, drawn between list rows.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                context, LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(context, R.color.f3f3f3)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.entities = entities;
        mAdapter = new AuctionCategoryPopupAdapter(context);
        mAdapter.setList(entities);
        mRecyclerView.setAdapter(mAdapter);
        // Kept hidden until showAsDropDown reveals it with the animation.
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
        // Resetting the list to GONE on every dismiss means the next opening starts hidden and
        // replays the slide-in.
        mRecyclerView.setVisibility(View.GONE);
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int x, int y) {
        // From API 24 the height becomes the screen height minus the bottom of the anchor's
        // visible rectangle instead of MATCH_PARENT. A 2000 px screen with an anchor ending at 250
        // gives 1750, exactly the area below the anchor.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        Animation m = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
        // The list is made visible before the animation starts so it plays on a visible view;
        // onAnimationEnd sets it visible again.
        mRecyclerView.setVisibility(View.VISIBLE);
        m.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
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
