/*
 * Shows a two-column grid of goods belonging to one special topic, fetched page by page through
 * getSpeGoodsList with the topic id, sort code, page and page size. The host
 * ProprietarySpecialFragmentActivity can push "UpPrice" or "DownPrice" through a callback set in
 * onAttach, which switches the sort code and restarts from page 1. Swipe refresh, the recycler's
 * own refresh, load-more and that callback each set page and headerFlag or footerFlag before
 * calling getGoodsList. Its callbacks read those flags to replace or append rows in goodsEntities
 * and to settle the refresh and footer indicators. showData, driven by onResume and
 * setUserVisibleHint, triggers the first fetch once per created view.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ProprietarySpecialFragmentActivity;
import com.brasaro.yufuhui.adapter.ProprietaryListAdapter;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 现货 -- 自有商品 --专题商品
 */
public class ProprietarySpacialListFragment extends BaseFragment {
    private static final String TAG = "ProprietarySpacialListF";
    private XRecyclerViewOnlyFooter mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View mTop;
    private ProprietaryListAdapter mAdapter;

    private boolean isInit;
    private Context mContext;
    private DisconnectionView mEmpty;
    View mView = null;

    //true 下拉刷新 false 加载更多
    private boolean headerFlag;
    //是否加载更多
    private boolean footerFlag;
    /**
     * 1-based page number; load-more increments it before the request, and errorCallback undoes
     * the increment on failure.
     */
    private int page = 1;
    private int pageSize = 20;
    private ArrayList<ProprietaryMallEntity> goodsEntities;

    //排序方式
    private int orderType;
    /**
     * Only set when the host is a ProprietarySpecialFragmentActivity; other hosts never deliver
     * sort changes to this fragment.
     */
    private ProprietarySpecialFragmentActivity mActivity;

    /**
     * Topic id read from the arguments in onCreate and sent with every list request.
     */
    private int specialId = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing key reads as 0 from Bundle.getInt, and that 0 is sent as the topic id.
        specialId = bundle.getInt("specialId");
        orderType = bundle.getInt("orderType");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ProprietarySpecialFragmentActivity) {
            mActivity = (ProprietarySpecialFragmentActivity) activity;
            if (mActivity != null) {
                mActivity.setCallBackWithStrings(new CallBackWithStrings() {

                    @Override
                    public void callBackWithStrings(String... paras) {
                        // Sort code 3 for "UpPrice" and 2 for "DownPrice"; any other first string
                        // is ignored and no request is made.
                        if ("UpPrice".equals(paras[0])) {
                            orderType = 3;
                            headerFlag = true;
                            page = 1;
                            getGoodsList();
                        } else if ("DownPrice".equals(paras[0])) {
                            orderType = 2;
                            headerFlag = true;
                            page = 1;
                            getGoodsList();
                        }
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, container, false);
        mContext = getActivity();
        isInit = true;
        initView();
        initData();
        initListener();
        return mView;
    }

    private void initView() {
        mRecyclerView = (XRecyclerViewOnlyFooter) mView.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        mTop = mView.findViewById(R.id.mall_to_top);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Even positions get 8dp left and 4dp right, odd positions the mirror, so two
                // neighbours leave 4 + 4 = 8dp between them when even items fill the left column.
                if ((itemPosition & 1) != 1) {
                    outRect.left = ScreenHelper.dip2px(8);
                    outRect.right = ScreenHelper.dip2px(4);
                    outRect.top = ScreenHelper.dip2px(4);
                    outRect.bottom = ScreenHelper.dip2px(4);
                } else {
                    outRect.left = ScreenHelper.dip2px(4);
                    outRect.right = ScreenHelper.dip2px(8);
                    outRect.top = ScreenHelper.dip2px(4);
                    outRect.bottom = ScreenHelper.dip2px(4);
                }
            }
        });

    }

    private void initData() {

        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        goodsEntities = new ArrayList<>();
        mAdapter = new ProprietaryListAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {


        // Pull-to-refresh and the recycler's own refresh below both restart from page 1 and let
        // the callback clear the list.
        refreshLayout.setOnRefreshListener(() -> {
            headerFlag = true;
            page = 1;
            getGoodsList();
        });

        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {
                headerFlag = true;
                page = 1;
                getGoodsList();
            }

            @Override
            public void onLoadMore() {
                // footerFlag tells the callback to settle the footer after appending this page.
                footerFlag = true;
                page++;
                getGoodsList();
            }
        });
    }

    private void getGoodsList() {
        // The blocking dialog appears only while nothing is shown yet and the sort code is not 2.
        if (goodsEntities.size() == 0 && orderType != 2)
            Utility.showSmallProgressDialog(mContext, "请稍后..");
        // Request arguments follow the callback: topic id, current sort code, page and page size.
        ApiHelper.getInstance().getSpeGoodsList(mContext, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                JSONArray jsonArray = JSONUtil.getJSONArray(data, "DataList", null);
                int totalRecords = JSONUtil.getInt(data, "TotalRecords", 0);
                // headerFlag starts false, so the very first load appends to the empty list
                // without resetting; refreshes and sort changes set it, so their response replaces
                // the rows and resets the footer.
                if (headerFlag) {
                    mRecyclerView.reset();
                    headerFlag = false;
                    refreshLayout.setRefreshing(false);
                    goodsEntities.clear();
                }
                // The topic name from the response replaces the host's header title; getActivity
                // is checked because the response can arrive after the fragment is detached.
                String special_name = JSONUtil.getString(data, "SpecialNameSingle", null);
                LogUtil.i(TAG, "jsonCallback: " + special_name);
                if (special_name != null && !special_name.isEmpty()) {
                    if (getActivity() != null) {
                        TextView tvTitle = (TextView) getActivity().findViewById(R.id.tv_header_title);
                        tvTitle.setText(special_name);
                    }
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    ProprietaryMallEntity goodsEntity = new ProprietaryMallEntity();
                    // Each row is copied field by field from the server keys; IsHaveVideo counts
                    // as true only when it equals 1, and missing keys fall back to 0, false or
                    // null.
                    goodsEntity.setGoodsId(JSONUtil.getInt(JSONUtil.getJSONObject(jsonArray, i, null), "ProdId", 0));
                    goodsEntity.setGoodsSn(JSONUtil.getString(JSONUtil.getJSONObject(jsonArray, i, null), "BarCode", null));
                    goodsEntity.setGoodsName(JSONUtil.getString(JSONUtil.getJSONObject(jsonArray, i, null), "ProdName", null));
                    goodsEntity.setGoodsImg(JSONUtil.getString(JSONUtil.getJSONObject(jsonArray, i, null), "ProdImagUrl", null));
                    goodsEntity.setAskPrice(JSONUtil.getBoolean(JSONUtil.getJSONObject(jsonArray, i, null), "IsEnquiry", false));
                    goodsEntity.setHaveVideo(JSONUtil.getInt(JSONUtil.getJSONObject(jsonArray, i, null), "IsHaveVideo", 0) == 1);
                    goodsEntity.setGoodsPrice(JSONUtil.getString(JSONUtil.getJSONObject(jsonArray, i, null), "LimitPrice", null));
                    goodsEntity.setGoodsOriPrice(JSONUtil.getString(JSONUtil.getJSONObject(jsonArray, i, null), "MarketPrice", null));
                    goodsEntities.add(goodsEntity);
                }

                if (footerFlag) {
                    footerFlag = false;
                    // The footer switches to no-more once the accumulated rows equal TotalRecords;
                    // e.g. 30 total with pageSize 20 gives 20, then 30 after page 2.
                    if (totalRecords == goodsEntities.size()) {
                        mRecyclerView.setIsnomore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                }
                mAdapter.setList(goodsEntities);
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                // On failure the current rows are kept; only the refresh indicator is stopped and
                // headerFlag cleared.
                if (headerFlag) {
                    headerFlag = false;
                    refreshLayout.setRefreshing(false);
                }
                if (footerFlag) {
                    footerFlag = false;
                    // Rolls page back so a retry requests the same page instead of skipping it.
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
                Utility.showToastError(mContext, object);
            }
        }, specialId, orderType, page, pageSize);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Combined with setUserVisibleHint, so the first load happens whether the fragment is
        // already visible on resume or becomes visible later.
        if (getUserVisibleHint())
            showData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showData();
        }
    }

    private void showData() {
        if (isInit) {
            isInit = false;
            if (goodsEntities.size() == 0) {
                // Sort code 2 skips the automatic first load; a "DownPrice" callback fetches
                // directly without passing through here. Rows already held are only redrawn.
                if (orderType != 2)
                    getGoodsList();
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
