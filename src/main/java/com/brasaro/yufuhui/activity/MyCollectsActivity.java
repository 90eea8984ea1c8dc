/*
 * Shows a collections screen with two swipeable pages, a works list and an auction-item list, each
 * backed by a fragment in a ViewPagerFixed. The "intentType" extra chooses between the user's own
 * collection (0) and another user's (1), and only in the second case is "customerId" read and
 * handed to both fragments. onCreate runs initView, doBusiness and initListener in that order:
 * views are bound first, then the adapter is built, and only then are listeners attached. Page
 * index 0 is the works fragment and index 1 is the auction fragment, and the title tabs, click
 * handlers and titleViews array all rely on that order.
 */
package com.brasaro.yufuhui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.QuickBuyPagerAdapter;
import com.brasaro.yufuhui.fragment.MyCollectionAuctionFragment;
import com.brasaro.yufuhui.fragment.MyCollectionMallFragment;
import com.brasaro.yufuhui.view.Indicator;
import com.brasaro.yufuhui.view.ViewPagerFixed;

import java.util.ArrayList;

public class MyCollectsActivity extends BaseActivity {
    /*当前页面显示的类型,0表示我的收藏，1表示他人收藏*/
    private int intentType;
    /**
     * Stays null unless intentType is 1; both fragments receive it either way.
     */
    private String customerId;

    private TextView tvPaimai;
    private TextView tvZhidemai;
    private ImageView ivBack;
    private ViewPagerFixed viewPager;
    private Indicator indicator;

    private QuickBuyPagerAdapter pagerAdapter;
    private FragmentManager fm;
    private ArrayList<Fragment> fragments;
    /**
     * Ordered to match the page indices (works at 0, auctions at 1), so changeSetedState can use a
     * page position directly as an array index.
     */
    private TextView[] titleViews;


    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before it is handled.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.iv_header_left:
                    finish();
                    break;
                case R.id.tvPaimai:
                    // The auction title maps to page 1 and the works title to page 0, following
                    // the order in which getFragment adds the fragments.
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tvZhidemai:
                    viewPager.setCurrentItem(0);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collection_activity);
        intentType = getIntent().getIntExtra("intentType", 0);
        if (intentType == 1) {
            customerId = getIntent().getStringExtra("customerId");
        }
        initView();
        // Must run after initView, because it sets text on the title views and the adapter on
        // viewPager.
        doBusiness();
        initListener();
    }

    public void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_header_left);
        if (intentType == 1) {
            ((TextView) findViewById(R.id.tv_header_title)).setText("TA的收藏");
        } else {
            ((TextView) findViewById(R.id.tv_header_title)).setText("我的收藏");
        }
        indicator = (Indicator) findViewById(R.id.indicatorType);
        indicator.setLength(50);
        tvPaimai = (TextView) findViewById(R.id.tvPaimai);
        tvZhidemai = (TextView) findViewById(R.id.tvZhidemai);
        viewPager = (ViewPagerFixed) findViewById(R.id.saler_viewpager);
        titleViews = new TextView[]{tvZhidemai, tvPaimai};
    }

    public void initListener() {
        ivBack.setOnClickListener(mClickListener);
        tvPaimai.setOnClickListener(mClickListener);
        tvZhidemai.setOnClickListener(mClickListener);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Passes the page index and the 0 to 1 swipe fraction to the indicator so it can
                // follow the finger between titles.
                indicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Recolours the titles only when a page becomes selected, not while a swipe is
                // still in progress.
                changeSetedState(titleViews, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void doBusiness() {
        tvPaimai.setText("拍品");
        tvZhidemai.setText("作品");

        // getFragment appends to this list, so it must exist before that call; the assignment on
        // the next line stores the same list again.
        fragments = new ArrayList<Fragment>();
        fm = getSupportFragmentManager();
        fragments = getFragment();
        pagerAdapter = new QuickBuyPagerAdapter(fm, fragments);

        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate either list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
    }

    /**
     * 获取当前页面的两个Fragment
     */
    public ArrayList<Fragment> getFragment() {
        Fragment paimaiFragment = MyCollectionAuctionFragment.newInstance(intentType, customerId);
        Fragment zhidemaiFragment = MyCollectionMallFragment.newInstance(intentType, customerId);
        // The works fragment is added first so that it becomes page 0.
        fragments.add(zhidemaiFragment);
        fragments.add(paimaiFragment);
        return fragments;
    }

    /**
     * 改变文字颜色
     */
    private void changeSetedState(TextView[] tvs, int curPos) {
        // Only the title at curPos turns red and every other title turns grey; for example,
        // position 1 turns tvPaimai red and tvZhidemai grey. A curPos outside the array leaves
        // every title grey.
        for (int i = 0, len = tvs.length; i < len; i++) {
            if (i == curPos) {
                tvs[curPos].setTextColor(getResources().getColor(R.color.red));
            } else {
                tvs[i].setTextColor(getResources().getColor(R.color.grey_my));
            }
        }
    }
}
