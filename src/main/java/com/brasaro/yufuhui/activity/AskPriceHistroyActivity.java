/*
 * Lists the current user's price inquiries in a paged list with pull-to-refresh. onCreate binds
 * the views, attaches an AskAdapter backed by the shared list, and requests page 1. The swipe
 * listener restarts from page 1, and the footer's load-more listener requests the next page, both
 * through getData. The isRefresh and isLoad flags are set before each request and tell the shared
 * callback whether to clear the list, stop the spinner or settle the footer. The adapter shows
 * each record either as an inquiry badge or as market and limit prices, and a tap opens the
 * product detail screen.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.BaseRecyclerViewHolder;
import com.brasaro.yufuhui.entity.AskPrice;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedPrefsUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AskPriceHistroyActivity extends BaseActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    XRecyclerViewOnlyFooter recyclerView;
    @BindView(R.id.lvEmpty)
    DisconnectionView lvEmpty;
    private Context mContext;
    /**
     * Next page number to request; it starts at 1, increases on load-more and steps back when that
     * load fails.
     */
    private int page = 1;
    /**
     * Set by the first getData call, so the blocking progress dialog appears only for the initial
     * load and not for refreshes or load-more.
     */
    private boolean isfirst = false;
    private boolean isRefresh;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private boolean isLoad;
    /**
     * Items from every page fetched so far; the adapter is given this same list, so it decides
     * what is shown.
     */
    private List<AskPrice.DataBean.DataListBean> list;
    /**
     * Items from the most recent response only; they are appended to list after each success.
     */
    private List<AskPrice.DataBean.DataListBean> dataList;
    private Gson gson;
    private AskAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_price_histroy);
        list=new ArrayList<>();
        dataList=new ArrayList<>();
        ButterKnife.bind(this);
        mContext = this;
        tvTitle.setText("我的询价");
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AskAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        getData(page);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh=true;
                recyclerView.reset();
                // Paging restarts at 1, but the old items stay on screen until the new first page
                // arrives, because list is cleared only in the success callback.
                page=1;
                getData(page);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                isLoad=true;
                // The page is advanced before the request, and errorCallback undoes this so a
                // failed page is retried on the next load-more: a failure on page 3 leaves page at
                // 2.
                page++;
                getData(page);
            }
        });
    }

    private void getData(int page) {
        // 仅首次加载时显示进度框
        if (!isfirst){
            isfirst=true;
            Utility.showSmallProgressDialog(mContext,"加载中..");
        }
        ApiHelper.getInstance().MyAskPrice(mContext, page, Constants.UserId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                // Every response dismisses the dialog, including those after the first call, when
                // none was shown.
                Utility.dismissSmallProgressDialog();
                if (isRefresh){
                    isRefresh=false;
                    // The list is cleared only after a successful refresh response, so a failed
                    // refresh keeps the previous items.
                    list.clear();
                    refreshLayout.setRefreshing(false);
                }
                gson = new Gson();
                AskPrice askPrice = gson.fromJson(jsonObject.toString(), AskPrice.class);
                int totalRecords=askPrice.getData().getTotalRecords();
                dataList = askPrice.getData().getDataList();
                list.addAll(dataList);
                // The empty view follows the whole accumulated list, so it shows only when no
                // fetched page has returned any item.
                if (list.size()==0){
                    lvEmpty.setVisibility(View.VISIBLE);
                }else {
                    lvEmpty.setVisibility(View.GONE);
                }
                if (isLoad){
                    isLoad=false;
                    // Compares the accumulated count with the server's total: with 25 records and
                    // 25 items held, the footer switches to no-more; otherwise it is released for
                    // another load. This check runs only after a load-more, not after the first
                    // load or a refresh.
                    if (list.size()==totalRecords){
                        recyclerView.setIsnomore(true);
                    }else {
                        recyclerView.loadMoreComplete();
                    }
                }
                adapter.setList(list);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                Utility.dismissSmallProgressDialog();
                if (isRefresh){
                    isRefresh=false;
                    refreshLayout.setRefreshing(false);
                }
                if (isLoad){
                    isLoad=false;
                    // The outer field is named explicitly because the page parameter shadows it;
                    // the decrement rolls back the increment made in onLoadMore.
                    AskPriceHistroyActivity.this.page--;
                    recyclerView.loadMoreComplete();
                }
                Utility.showToastError(mContext,jsonObject);
            }
        });
    }

    class ViewHolder extends BaseRecyclerViewHolder {

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    class AskAdapter extends BaseRecyclerAdapter<AskPrice.DataBean.DataListBean> {

        public AskAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.ask_price_item;
        }

        @Override
        public void bindData(BaseRecyclerViewHolder holder, final int position, final AskPrice.DataBean.DataListBean item) {
            GlideImageLoader.getInstance(mContext).displayImage(
                    ApiHelper.getImgUrl(item.getImagePath()),
                    (ImageView) holder.getView(R.id.mall_item_img));

            ((TextView) holder.getView(R.id.tv_goods_title)).setText(item.getName());
            // Holders are recycled, so each visibility is set in both branches; setting only one
            // would leave an earlier row's state showing.
            if (item.getIsHaveVideo() == 1) {
                holder.getView(R.id.video_tag).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.video_tag).setVisibility(View.GONE);
            }
            //是否询价 1 询价 0为显示的价格，目前这个标志就控制了客户端界面的显示。
            if (item.getIsEnquiry() == 1) {
                holder.getView(R.id.rl_price_state).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_price_state)).setText("询价");
                holder.getView(R.id.ll_price).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.ll_price).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_tejia)).setText(SharedPrefsUtil.getValue("specialprice", null));
                holder.getView(R.id.rl_price_state).setVisibility(View.GONE);
                ((TextView) holder.getView(R.id.tv_good_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                // Prices above 10000 are shown in units of ten thousand, with anything below two
                // decimals dropped: 123456.7 rounds to 123457, integer division by 100 gives 1234,
                // and dividing by 100.0 gives 12.34, shown as 12.34万.
                if (item.getMarketPrice() > 10000) {
                    ((TextView) holder.getView(R.id.tv_good_price)).setText(getString(R.string.yuan) +
                            Math.round(item.getMarketPrice()) / 100 / 100.0 + "万");
                } else {
                    ((TextView) holder.getView(R.id.tv_good_price)).setText(getString(R.string.yuan) +
                            item.getMarketPrice());
                }
                // Applies the same ten-thousand conversion to the limit price.
                if (item.getLimitPrice() > 10000) {
                    ((TextView) holder.getView(R.id.tv_tejia_price)).setText(getString(R.string.yuan)
                            + Math.round(item.getLimitPrice()) / 100 / 100.0 + "万");
                } else {
                    ((TextView) holder.getView(R.id.tv_tejia_price)).setText(getString(R.string.yuan) + item.getLimitPrice());
                }
            }
            // Status 3 overwrites the badge text after the inquiry branch; the badge is visible
            // only for inquiry items, so for other items the text changes on a hidden view.
            if (item.getProductStatus() == 3) {
                ((TextView) holder.getView(R.id.tv_price_state)).setText("已结缘");
            }
            ((TextView) holder.getView(R.id.tv_barcode)).setText("编号: " + item.getBarCode());
            // Tapping a row opens the product detail screen and passes the product id as a string
            // under "goodsId".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class)
                            .putExtra("goodsId", String.valueOf(item.getProdId())));
                }
            });
        }

    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }
}
