/*
 * Shows a three-page swipeable intro, then leaves it for the main screen. A red dot slides along a
 * row of indicator dots as the pager scrolls, using the dot spacing measured after layout. Both
 * the adapter's callback and the text button call enter, which clears the is_guide preference,
 * opens MainActivity and finishes. A gesture detector sees every touch before it reaches child
 * views.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.GuidPageAdapter;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.SharedPrefsUtil;
import com.brasaro.yufuhui.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    ViewPagerFixed viewPager;
    boolean flag = false;
    private ImageView imageView;
    private TextView btnTv;

    private LinearLayout linearlayout;
    private ImageView point_red;

    private int distance;

    private int currentItem;
    GuidPageAdapter adapter;
    public GestureDetector mGestureDetector;

    private int flaggingWidth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_guider);
        viewPager = (ViewPagerFixed) findViewById(R.id.my_viewpager);
        point_red = (ImageView) findViewById(R.id.point_red);
        imageView = (ImageView) findViewById(R.id.guide_last);
        btnTv = (TextView) findViewById(R.id.tv_guide);
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        List<View> list = new ArrayList<View>();
        // Three entries, all null, are handed to the adapter; no page views are created here.
        list.add(null);
        list.add(null);
        list.add(null);
        GuidPageAdapter.GuidPageCallBack callBack = new GuidPageAdapter.GuidPageCallBack() {

            @Override
            public void onclick() {
                enter();
            }
        };
        // Must run before any touch arrives, because onTouchEvent and dispatchTouchEvent use
        // mGestureDetector without a null check.
        slipToMain();
        flaggingWidth = ScreenHelper.dip2px(this, 40);
        adapter = new GuidPageAdapter(GuideActivity.this, list, callBack);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        // spacing between two indicator dots, measured once laid out
        point_red.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Needs at least two children in linearlayout. The listener is never removed, so
                // distance is recomputed on every layout pass; until the first pass it is 0 and
                // the dot stays at the left edge.
                distance = linearlayout.getChildAt(1).getLeft() - linearlayout.getChildAt(0).getLeft();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                currentItem = arg0;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The dot offset is the spacing times the fractional page position: with distance
                // 60 px, position 1 and offset 0.5, len is 90 and leftMargin becomes 90.
                float len = distance * (position + positionOffset);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) point_red.getLayoutParams();
                lp.leftMargin = Math.round(len);
                point_red.setLayoutParams(lp);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        btnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                enter();
            }
        });

    }

    public void enter() {
        // Stores false under is_guide before leaving; finishing afterwards removes this screen
        // from the back stack, so Back does not return to it.
        SharedPrefsUtil.putValue("is_guide", false);
        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void slipToMain() {
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Returning false means a fling is not reported as handled by the detector.
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector reports the event handled, its action is rewritten to CANCEL before
        // normal dispatch, so child views such as the pager abandon the gesture in progress.
        if (mGestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
