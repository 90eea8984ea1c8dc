/*
 * Shows a seller's goods in four status tabs, each a SellerGoodsFragment page in a ViewPager
 * linked to a TabLayout. onCreate reads the isFromMyStore extra, then runs initViews, initData and
 * initEvents in that order, because initData uses the pager and tab views found in initViews and
 * initEvents uses headerRight. The same flag shows or hides the header publish button, is handed
 * to every fragment, and decides which publish screen the button opens. initData also reaches into
 * the TabLayout's private tab strip by reflection so that each tab's label sits centered in an
 * equal share of the screen width.
 */
package com.brasaro.yufuhui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.TabFragmentAdapter;
import com.brasaro.yufuhui.fragment.SellerGoodsFragment;
import com.brasaro.yufuhui.util.ScreenHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 卖家 商品管理
 */
public class SellerGoodsManageActivity extends BaseActivity implements View
        .OnClickListener {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String[] tabTitles;
    private TabFragmentAdapter pagerAdapter;
    /**
     * Nothing in this class assigns index, so it stays 0 and the pager opens on the first tab.
     */
    private int index;
    private TextView headerRight;
    private Context mContext; //上下文
    /**
     * Only the value 1 takes the my-store path; any other value is handled as the seller-center
     * case.
     */
    private int isFromMyStore;  //1-从我的店铺进入的；0-从卖家中心进入的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_goods_manage);
        mContext = SellerGoodsManageActivity.this;
        // When the extra is absent the default 0 applies, giving the seller-center behaviour.
        isFromMyStore = getIntent().getIntExtra("isFromMyStore", 0);
        initViews();
        initData();
        initEvents();
    }

    private void initViews() {
        mTabLayout = $(R.id.hot_topic_tablayout);
        mViewPager = $(R.id.hot_topic_viewpager);
        headerRight = $(R.id.tv_header_right);
        headerRight.setText("发布");

        if (isFromMyStore == 1) {  //从我的店铺进入，右上角显示
            headerRight.setVisibility(View.VISIBLE);
        } else {    //从卖家中心进入，右上角不显示
            headerRight.setVisibility(View.GONE);
        }

        headerRight.setTextColor(getResources().getColor(R.color.red));
        Drawable fabu = getResources().getDrawable(R.drawable.icon_agb_publish);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        fabu.setBounds(0, 0, fabu.getMinimumWidth(), fabu.getMinimumHeight());
        headerRight.setCompoundDrawables(fabu, null, null, null);
        headerRight.setCompoundDrawablePadding(5);
    }

    /**
     * Builds one fragment per tab title, passing its position and the entry flag; tabTitles must
     * already be set, which initData does before calling this.
     */
    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(SellerGoodsFragment.newInstance(i, isFromMyStore));
        }
        return fragments;
    }

    /**
     * setMarginStart and setMarginEnd below need API 17, which is why this method is annotated
     * with that level.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initData() {
        ((TextView) $(R.id.tv_header_title)).setText("商品管理");

        // The order of these titles fixes the position index each fragment receives in
        // getFragments.
        tabTitles = new String[]{"待审核", "在售", "下架", "已售"};

        //（1）设置适配器
        pagerAdapter = new TabFragmentAdapter(getFragments(), tabTitles,
                getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        //(2)将ViewPager和TabLayout联系在一起
        mTabLayout.setupWithViewPager(mViewPager);
        //(3)设置Tab模式，并选择当前Item
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mViewPager.setCurrentItem(index);
        //（4）设置当前的窗口数
        mViewPager.setOffscreenPageLimit(tabTitles.length);

        // 获取屏幕宽度
        int swcreenWidth = ScreenHelper.getScreenWidth(mContext);

        // 给tab设置间距，当几个tab不能占满全屏时使用
        // important: initiate Field by reflect
        Class<?> tablayout = mTabLayout.getClass();
        Field tabStrip = null;
        try {
            // slidingTabIndicator is a private field of the support TabLayout. If it is not found, the
            // exception is only logged and the tabs keep their default spacing.
            tabStrip = tablayout.getDeclaredField("slidingTabIndicator");// its name in support library 28
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(mTabLayout);

            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                // Padding is cleared so the margins computed below alone decide the spacing.
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout
                        .LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // Half of the slot width left over after the title's estimated width (characters ×
                // 14sp). Example: a 1080 px screen gives 270 px per tab; a 3-character title is
                // 42sp, 126 px at scale 3, so each margin is (270 − 126) / 2 = 72 px. A title
                // wider than its slot gives a negative margin.
                int margin = (swcreenWidth / tabTitles.length - ScreenHelper
                        .sp2px(mContext, (tabTitles[i].length() * 14))) / 2;
                params.setMarginStart(margin);
                params.setMarginEnd(margin);
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void initEvents() {
        $(R.id.iv_header_left).setOnClickListener(this);
        headerRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back icon and the header publish button have this listener, set in initEvents.
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_header_right:
                if (isFromMyStore == 1) {  //从我的店铺进入
                    //跳转到发布店铺页面
                    Intent intent = new Intent(mContext, SellShopPublishActivity.class);
                    // Forwards the my-store flag to the shop publish screen.
                    intent.putExtra("isFromMyStore", 1);
                    startActivity(intent);
                } else {
                    //跳转到发布商品页面
                    Intent intent = new Intent(mContext, SellerGoodsPublishActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
