/*
 * Shows the auctions the user took part in as two swipeable pages, one for auctions in progress
 * and one for finished ones. onCreate shows a loading dialog and fetches the in-progress list. Its
 * callback, on success or error, posts message 0, and handling that message fetches the finished
 * list. That second callback posts message 1, which builds both pages over the two lists, closes
 * the dialog and turns on the tab labels. So the pages, adapters and tab clicks exist only after
 * both requests have returned, and the handler drops late replies after onDestroy.
 */
package com.brasaro.yufuhui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.MyParticipateBidGoodsAdapter;
import com.brasaro.yufuhui.adapter.ViewPagerAdapter;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.Indicator;
import com.brasaro.yufuhui.view.PullToRefreshView;
import com.brasaro.yufuhui.view.ViewPagerFixed;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我参与的拍品
 */
@SuppressLint("CutPasteId")
public class MyParticipatePaiGoodsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;

    private TextView tvTitle;
    private TextView tvDoing;
    private TextView tvDone;

    private ViewPagerFixed viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private LayoutInflater inflater;
    private Indicator indicator;
    private List<View> pageViews;
    private MyParticipateBidGoodsAdapter adapter;
    private Dialog progressDialog;
    /**
     * Both lists are created in initView and cleared before each fetch. The adapters built in
     * updateView wrap these same list objects, and the item click handler reads them by row
     * position.
     */
    private List<MyGoodsEntity> doingList = null;
    private List<MyGoodsEntity> doneList = null;
    /**
     * Holds the pull view of the last page inflated in updateView, which is the finished page. It
     * stays null until message 1 is handled for the first time.
     */
    PullToRefreshView mPull;
    private MyParticipatePaiGoodsActivity mContext;

    private DisconnectionView mEmpty;
    private ListView lv;
    private View view;
    private MyHandler handler;
    /**
     * Set in onDestroy and read by the handler, so queued messages and messages posted by late
     * network callbacks are ignored.
     */
    private boolean destroyed;


    /**
     * Runs the two-step load in order on the main thread: what 0 means the in-progress fetch has
     * returned, and what 1 means the finished fetch has too. The string objects attached to the
     * messages are never read.
     */
    class MyHandler extends Handler {
        WeakReference<MyParticipatePaiGoodsActivity> weakReference;

        public MyHandler(MyParticipatePaiGoodsActivity pMainActivity) {
            weakReference = new WeakReference<>(pMainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyParticipatePaiGoodsActivity activity = weakReference.get();
            // Both checks matter: the weak reference can still resolve after onDestroy until the
            // activity is collected, so the destroyed flag is what stops UI work on a closed
            // activity.
            if (activity != null && !activity.destroyed) {

                switch (msg.what) {
                    case 0:
                        getdataDone();
                        break;
                    case 1:
                        // On the first pass mPull is still null, because updateView has not run
                        // yet.
                        if (mPull != null) {
                            mPull.onHeaderRefreshComplete();
                        }
                        // updateView assigns viewPager, and onClick uses it, so the tab listeners
                        // below are attached only after the pages exist.
                        updateView();
                        progressDialog.dismiss();
                        tvDoing.setOnClickListener(mContext);
                        tvDone.setOnClickListener(mContext);
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_glance_goods_list_layout_new);

        // The handler must exist before getData, because the network callbacks post to it.
        handler = new MyHandler(this);
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Removes pending messages so no queued step runs. Callbacks that arrive later can still
        // post, but the destroyed flag makes the handler ignore them.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        mContext = this;
        inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        progressDialog = CustomProgressDialog.createLoadingDialog(this, "正在加载数据");

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDoing = (TextView) findViewById(R.id.tvDoing);
        tvDone = (TextView) findViewById(R.id.tvDone);
        pageViews = new ArrayList<View>();
        indicator = (Indicator) findViewById(R.id.indicator);
        indicator.setLength(60);

        tvTitle.setText("参与的拍品");

        ivBack.setOnClickListener(this);

        doingList = new LinkedList<MyGoodsEntity>();
        doneList = new LinkedList<MyGoodsEntity>();

    }

    private void getData() {
        // The dialog stays up through both requests and is dismissed only when message 1 is
        // handled.
        VdsAgent.showDialog(progressDialog);

        getDataIng();

    }

    /**
     * 获取已结束的拍品
     */
    private void getdataDone() {

        // Cleared first so that a repeated call does not append a second copy of earlier results.
        doneList.clear();
        ApiHelper.getInstance().myPartedGoods(this, Constants.UserToken, new HttpUtil.CallBackResultPost() {

            @Override
            public void jsonCallback(JSONObject object) {
                ParseJsonUtils.parseMyPartedGoodsList(object, new EntityCallBack<MyGoodsEntity>() {

                    @Override
                    public void getResult(LinkedList<MyGoodsEntity> result) {
                        // A null or empty result leaves the list empty. Message 1 is still sent,
                        // so the pages are built and the dialog closes either way.
                        if (result != null && result.size() > 0) {
                            doneList.addAll(result);
                        }
                        handler.obtainMessage(1, "1").sendToTarget();
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject object) {
                // A failed request also posts message 1, so the page shows its empty view rather
                // than leaving the dialog open.
                handler.obtainMessage(1, "1").sendToTarget();
            }


        });
    }

    /**
     * 获取进行中的拍品
     */
    private void getDataIng() {
        doingList.clear();
        ApiHelper.getInstance().myPartingGoods(this, Constants.UserToken, new HttpUtil.CallBackResultPost() {

            @Override
            public void jsonCallback(JSONObject object) {
                ParseJsonUtils.parseMyPartingGoodsList(object, new EntityCallBack<MyGoodsEntity>() {

                    @Override
                    public void getResult(LinkedList<MyGoodsEntity> result) {
                        if (result != null && result.size() > 0) {
                            doingList.addAll(result);
                        }
                        // Posting 0 starts the finished-goods request, so the two requests run one
                        // after the other, not in parallel.
                        handler.obtainMessage(0, "0").sendToTarget();
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject object) {
                // A failure still moves the chain forward and leaves the in-progress list empty.
                handler.obtainMessage(0, "0").sendToTarget();
            }

        });
    }

    public void updateView() {
        // Builds page 0 over doingList and page 1 over doneList. The index i is also passed as the
        // adapter type, so 0 and 1 must match the tab order and the pager positions.
        for (int i = 0; i < 2; i++) {
            view = inflater.inflate(R.layout.my_goods_vp_layout, null);
            mPull = (PullToRefreshView) view.findViewById(R.id.fragment_message_pull);

            // Pulling in both directions is turned off, so neither page can be refreshed by a
            // gesture.
            mPull.disableScroolUp();
            mPull.disableScroolDown();
            lv = (ListView) view.findViewById(R.id.lvMyGoods);
            mEmpty = (DisconnectionView)view.findViewById(R.id.goods_empty);
            // The list shows this DisconnectionView whenever its adapter has no rows.
            lv.setEmptyView(mEmpty);
            if (i == 0) {
                adapter = new MyParticipateBidGoodsAdapter(this, doingList);
            } else {
                adapter = new MyParticipateBidGoodsAdapter(this, doneList);
            }
            adapter.setType(i);
            lv.setAdapter(adapter);

            // 拍品点击跳到详情页
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    // The listener reads the pager's current page to decide which list the row
                    // belongs to. For example, on page 1, tapping row 2 reads doneList.get(2).
                    int item = viewPager.getCurrentItem();
                    if (item == 0) {
                        String id1 = doingList.get(position).getAct_id();
                        startActivity(new Intent(mContext, MicroAuctionDetailActivity.class).putExtra("ProductId", id1).putExtra("enterType", 1));
                    } else {
                        String id2 = doneList.get(position).getAct_id();
                        // A finished item opens the detail page only when its product type is 201;
                        // taps on other finished items do nothing.
                        if (doneList.get(position).getProductType() == 201) {
                            startActivity(new Intent(mContext, MicroAuctionDetailActivity.class).putExtra("ProductId", id2).putExtra("enterType", 1));
                        }
                    }


                }
            });

            // The pager adapter shows pageViews in the order they were added, so index 0 is the
            // in-progress page.
            pageViews.add(view);
        }

        viewPager = (ViewPagerFixed) findViewById(R.id.viewpagerLayout);

        viewPagerAdapter = new ViewPagerAdapter();
        viewPagerAdapter.setList(pageViews);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(0);

        postInit();
    }

    private void postInit() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                if (position == 0) {
                    tvDoing.setTextColor(getResources().getColor(R.color.red));
                    tvDone.setTextColor(getResources().getColor(R.color.black));
                } else if (position == 1) {
                    tvDone.setTextColor(getResources().getColor(R.color.red));
                    tvDoing.setTextColor(getResources().getColor(R.color.black));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the page index and the swipe fraction to the indicator, for example 0 and
                // 0.5 halfway between the pages, so it follows the swipe.
                indicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // tvDoing and tvDone get this listener only after loading has finished, so these two cases
        // never run before viewPager is set.
        switch (v.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
            case R.id.tvDoing:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tvDone:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
