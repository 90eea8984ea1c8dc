/*
 * Hosts the five tab fragments in one container and switches between them with hide and show, so
 * each keeps its state once made. onClick puts the messages and mine tabs behind a login, and the
 * tab then changes only when a result carrying forFragmentIndex reaches onActivityResult. The
 * current tab index survives recreation through onSaveInstanceState. On start it also fetches the
 * hot search keyword and the sale-price mark and stores both; failures of either request are
 * ignored.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.MessegeNotifyBean;
import com.brasaro.yufuhui.entity.SpecialPrice;
import com.brasaro.yufuhui.fragment.DiscoveryFragment;
import com.brasaro.yufuhui.fragment.HomeAuctionFragment;
import com.brasaro.yufuhui.fragment.HomeFragment;
import com.brasaro.yufuhui.fragment.HomeMessageFragment;
import com.brasaro.yufuhui.fragment.MineFragment;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The main screen: five tabs (home, auctions, discovery, messages, mine). Messages and mine need a
 * login; a tap on them while logged out opens LoginActivity, whose result names the tab to show
 * ("forFragmentIndex"), as do the settings and account screens after a logout. Started again with
 * "im_logout" after IM drops the login, it goes back to the home tab.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab indices are positions in TAB_IDS and also the suffix of the fragment tags ("tab" +
     * index); auction and discovery are 1 and 2.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_MESSAGE = 3;
    public static final int TAB_MINE = 4;
    private static final int REQUEST_LOGIN = 1001;
    /**
     * The order matters: a position here is the tab number that selectTab and createTab take.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_auction,
            R.id.main_tab_discovery, R.id.main_tab_message, R.id.main_tab_mine};

    /**
     * -1 means no tab is shown yet, so the first selectTab call always runs and finds nothing to
     * hide.
     */
    private int currentTab = -1;
    private View messageDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        messageDot = findViewById(R.id.main_message_dot);
        // After a recreation the saved tab is selected again; the fragment manager has already
        // restored the fragments, so selectTab finds this one by tag instead of adding a second
        // copy.
        selectTab(savedInstanceState != null ? savedInstanceState.getInt("currentTab", TAB_HOME) : TAB_HOME);
        loadSearchKey();
        loadSpecialPriceTag();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                // Indices 3 and 4 (messages and mine) need a login; the tab is not changed here,
                // only later, when LoginActivity returns a tab index.
                if (i >= TAB_MESSAGE && !DataUtil.isLogin()) {
                    startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
                } else {
                    selectTab(i);
                }
            }
        }
    }

    /** Shows the tab's fragment, made on its first showing, and hides the one shown before. */
    public void selectTab(int index) {
        // Selecting the tab already shown does nothing, so no fragment is added or hidden again.
        if (index == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment shown = fm.findFragmentByTag("tab" + currentTab);
        if (shown != null) {
            transaction.hide(shown);
        }
        // Looked up by tag first, so each tab is made at most once and keeps its state while
        // hidden.
        Fragment fragment = fm.findFragmentByTag("tab" + index);
        if (fragment == null) {
            transaction.add(R.id.main_container, createTab(index), "tab" + index);
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss lets the switch go through even when it comes from
        // onActivityResult or onNewIntent after the state was saved, where commit would throw.
        transaction.commitAllowingStateLoss();
        currentTab = index;
        // Every tab label is restyled: the chosen one is selected and red, the rest use six_color.
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = (TextView) findViewById(TAB_IDS[i]);
            tab.setSelected(i == index);
            tab.setTextColor(getResources().getColor(i == index ? R.color.red : R.color.six_color));
        }
    }

    private Fragment createTab(int index) {
        // Any index other than 1 to 4 gives the home fragment.
        switch (index) {
            case 1:
                return new HomeAuctionFragment();
            case 2:
                return new DiscoveryFragment();
            case TAB_MESSAGE:
                return new HomeMessageFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }

    /** The dot on the messages tab: shown while there are unread notices. */
    public void showMessegeIcon() {
        MessegeNotifyBean bean = YiShuApp.getInstance().messegeNotifyBean;
        // Hidden when the shared bean is missing or its total count is zero.
        messageDot.setVisibility(bean != null && bean.getAllCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /** The hot keyword becomes the hint of the home tab's search box. */
    private void loadSearchKey() {
        ApiHelper.getInstance().getSearchHot(this, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject json) {
                JSONArray list = JSONUtil.getJSONArray(JSONUtil.getJSONObject(json, "data", null), "DataList", null);
                if (list != null && list.length() > 0) {
                    // Only the first entry's KeyWords is used; a missing field gives an empty
                    // hint.
                    String key = JSONUtil.getString(JSONUtil.getJSONObject(list, 0, null), "KeyWords", "");
                    // The keyword is stored as well; the home fragment is updated directly only
                    // when it exists and already has a view.
                    SharedHelper.getInstance(MainActivity.this).setSearchKey(key);
                    Fragment home = getSupportFragmentManager().findFragmentByTag("tab" + TAB_HOME);
                    if (home instanceof HomeFragment && home.getView() != null) {
                        ((HomeFragment) home).setSearchKey(key);
                    }
                }
            }

            @Override
            public void errorCallback(JSONObject json) {
            }
        }, 1, 1);
    }

    /** The mark the goods lists show before a sale price ("specialprice"), from the dictionary. */
    private void loadSpecialPriceTag() {
        ApiHelper.getInstance().GetSpecialPriceTag(this, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject json) {
                List<SpecialPrice.DataBean.DataListBean.PdtSpecialMarkBean> marks = new Gson()
                        .fromJson(json.toString(), SpecialPrice.class).getData().getDataList().getPdtSpecialMark();
                if (!marks.isEmpty()) {
                    // Only the first mark's value is kept; an empty list leaves any stored value
                    // unchanged.
                    SharedPrefsUtil.putValue("specialprice", marks.get(0).getValue());
                }
            }

            @Override
            public void errorCallback(JSONObject json) {
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentTab", currentTab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaced so that later getIntent calls see the new extras, not those the screen was
        // first started with.
        setIntent(intent);
        if (intent.getBooleanExtra("im_logout", false)) {
            selectTab(TAB_HOME);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from any request counts, whatever its result code; one without the extra leaves
        // the tab as it is. super runs first, so the Weibo handler still sees every result.
        if (data != null && data.hasExtra("forFragmentIndex")) {
            selectTab(data.getIntExtra("forFragmentIndex", TAB_HOME));
        }
    }
}
