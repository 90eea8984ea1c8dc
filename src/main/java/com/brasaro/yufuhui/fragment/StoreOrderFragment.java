/*
 * Lists the seller's orders of one type, fetched 10 per page through ApiHelper.sellerOrderList
 * into mDataList and shown by StoreOrderAdapter. Type 0 loads as soon as the view is built, while
 * types above 0 load the first time the fragment becomes visible. Pull-to-refresh reloads page 1
 * and footer load-more requests mPageIndex, and the isRefresh and isLoad flags tell the shared
 * response handlers which indicator to stop. onResume applies an order state change recorded on
 * the application object, and adapter callbacks open shipping input, logistics or the buyer's
 * page.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.OrderDetailActivity;
import com.brasaro.yufuhui.activity.StoreShippingInputActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.activity.WuLiuActivity;
import com.brasaro.yufuhui.adapter.StoreOrderAdapter;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class StoreOrderFragment extends BaseFragment 
{
    private View mView = null;
    /**
     * Read from the "type" argument in onCreate and sent with every list request.
     */
    private int type = -1;
    private XRecyclerViewOnlyFooter mRecyclerView = null;
    private StoreOrderAdapter mAdapter = null;
    private List<MyGoodsEntity> mDataList = null;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager mLayoutManager;
    private ImageView mallToTop;
    private DisconnectionView empty;
    private boolean isVisible = false;
    /**
     * Set true only in initData, so a visibility change that comes before the view exists triggers
     * no load; cleared after the first lazy load so later visibility changes do not fetch again.
     */
    private boolean isOneLoad = false;
    /**
     * Next page for load-more; it starts at 2 because page 1 comes from the first load or a
     * refresh, e.g. after page 1 a load-more requests 2 and leaves 3.
     */
    private int mPageIndex = 2;
    /**
     * isRefresh and isLoad are read by both response handlers; only one is handled per response,
     * and isRefresh is checked first.
     */
    private boolean isRefresh;
    public boolean isLoad;
    private YiShuApp mApplication;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            if (isOneLoad && isVisible) {
                isOneLoad = false;
                // Type 0 was already fetched in onCreateView, so only positive types load here,
                // with the progress dialog shown.
                if (type > 0) {
                    getData(1, 10, Constants.PROVIDER_ID, type, true);
                }
            }
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The application holds the id and state of one order changed elsewhere; getCurOrderSn
        // must not return null here.
        String orderSN = mApplication.getCurOrderSn();
        int state = mApplication.getCurOrderState();
        if (!orderSN.isEmpty())
        {
            List<MyGoodsEntity> list = mAdapter.getList();
            for (int i = 0; i < list.size(); i++)
            {
                // Only the first row with a matching order id is updated; clearing afterwards
                // makes the change apply once.
                if (list.get(i).getOrderId().equals(orderSN))
                {
                    if (state != list.get(i).getOrderState())
                    {
                        list.get(i).setOrderState(state);
                    }
                    break;
                }
            }
            mApplication.clearCurOrder();
            mAdapter.setList(list);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mApplication = (YiShuApp)getActivity().getApplication();
        // Bundle.getInt returns 0 when the key is absent, so a missing argument behaves as type 0.
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, container, false);
        // Order matters: initData sets the adapter on the recycler view found in initView, and
        // initEvent registers a callback on that adapter.
        initView();
        initData();
        initEvent();
        if (type == 0) {
            getData(1, 10, Constants.PROVIDER_ID, type, true);
        }

        return mView;
    }

    private void initData() {
        isOneLoad = true;
        mDataList = new ArrayList<>();
        mAdapter = new StoreOrderAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new StoreOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos indexes mDataList, which getData hands to the adapter.
                startActivity(new Intent(getActivity(), OrderDetailActivity.class)
                        .putExtra("orderIdentity", 1)
                        .putExtra("order_id", mDataList.get(pos).getOrderId())
                        .putExtra("type", 4));
            }
        });

    }

    public void initView() {
        mAdapter = new StoreOrderAdapter(getActivity());
        mRecyclerView = (XRecyclerViewOnlyFooter) mView.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.red));
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mallToTop = (ImageView) mView.findViewById(R.id.mall_to_top);
        empty = (DisconnectionView) mView.findViewById(R.id.auction_empty);
        empty.getLogo().setImageDrawable(getResources().getDrawable(R.drawable.icon_gb_empty));
        empty.getTitle().setText("");
        empty.setVisibility(View.GONE);
    }

    public void initEvent() {
        refreshLayout.setOnRefreshListener(() -> {
            // Resets paging, then asks for page 1 without a dialog; the success handler clears
            // mDataList first, so page 1 replaces the list.
            mPageIndex = 2;
            isRefresh = true;
            getData(1, 10, Constants.PROVIDER_ID,type, false);
        });


        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Requests the current page, then advances; on failure errorCallback moves the
                // index back, e.g. a request for page 3 leaves 4, and an error restores 3.
                getData(mPageIndex, 10, Constants.PROVIDER_ID,type, false);
                mPageIndex++;
                isLoad = true;
            }
        });


        mAdapter.setmCallBackWithStrings(new CallBackWithStrings() {
            @Override
            public void callBackWithStrings(String... paras) {
               // paras[0] names the action and paras[1] is the row position as a decimal string; a
               // non-numeric value makes parseInt throw.
               final int pos=Integer.parseInt(paras[1]);
                if ("state".equals(paras[0])) {

                    // State 20 opens shipping input with the row passed as a Serializable; state
                    // 100 opens the logistics screen; any other state does nothing.
                    if( mDataList.get(pos).getOrderState()==20){
                        startActivity(new Intent(getActivity(), StoreShippingInputActivity.class)
                                .putExtra("mSoNumber",mDataList.get(pos).getOrderId())
                                .putExtra("goodsInfo", (Serializable)mDataList.get(pos)));
                    }else if( mDataList.get(pos).getOrderState()==100){
                        final MyGoodsEntity entity = mDataList.get(pos);
                        Intent intent = new Intent(getActivity(), WuLiuActivity.class);
                        intent.putExtra("orderId", entity.getOrderId());
                        intent.putExtra("entity",entity);
                        startActivity(intent);
                    }

                }  else if ("buyer".equals(paras[0])){

                    getActivity().startActivity(new Intent(getActivity(), UserCircleActivity.class).putExtra("customerId",mDataList.get(pos).getBuyerId()));
                }

            }
        });

    }


    /**
     * The type parameter shadows the field; isShow decides whether a progress dialog blocks the
     * screen during the request.
     */
    public void getData(final int page, int count, String ProviderId, int type, final boolean isShow) {
        if (isShow) {
            Utility.showProgressDialog(getActivity(), "请稍后..");
        }
        ApiHelper.getInstance().sellerOrderList(getActivity(), ProviderId, type, page, count, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {

                // Dismissed on every response, whether or not a dialog was shown.
                Utility.dismissProgressDialog();
                // A refresh response clears old rows before parsing; a load-more response keeps
                // them so the new page is appended.
                if (isRefresh) {
                    mDataList.clear();
                    refreshLayout.setRefreshing(false);
                    isRefresh = false;
                } else if (isLoad) {
                    mRecyclerView.loadMoreComplete();
                    isLoad = false;
                }
                ParseJsonUtils.parseNewMallOrderList(jsonObject, new EntityCallBack<MyGoodsEntity>() {
                    @Override
                    public void getResult(LinkedList<MyGoodsEntity> linkedList) {
                        mDataList.addAll(linkedList);
                    }
                });
                // The empty view reflects the whole accumulated list, not just this page.
                if (mDataList.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
                mAdapter.setList(mDataList);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {

                Utility.dismissProgressDialog();
                Utility.showToastError(getActivity(), jsonObject);
                // Rolls back only when load-more already advanced past this page; page 1 requests
                // never change the index.
                if (page > 1 && mPageIndex == page + 1) {
                    mPageIndex = page;
                }
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                    isRefresh = false;
                } else if (isLoad) {
                    mRecyclerView.loadMoreComplete();
                    isLoad = false;
                }
            }
        });

    }
}
