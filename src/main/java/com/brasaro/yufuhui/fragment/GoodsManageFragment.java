/*
 * Shows one page-by-page list of a provider's products, either the on-sale list or the other list,
 * depending on the "type" argument. onCreateView builds the views and wires the adapter callbacks.
 * Type 0 fetches at once; other types wait for the first time the page becomes visible. loadData
 * serves the first load, swipe refresh and load-more, and the isRefresh and isLoad flags tell its
 * callbacks whether to replace the list or append to it. Action buttons call changeProductStatus
 * or open the publish screens, and the result is written into the shared entities list the adapter
 * shows.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.MicroAuctionDetailActivity;
import com.brasaro.yufuhui.activity.MicroAuctionPublishActivity;
import com.brasaro.yufuhui.activity.TechnicalServiceFeeActivity;
import com.brasaro.yufuhui.adapter.GoodsManageAdapter;
import com.brasaro.yufuhui.entity.EntityMallSimple;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsManageFragment extends BaseFragment {
    private XRecyclerViewOnlyFooter mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout refreshLayout;
    private DisconnectionView empty;
    private View rootView;
    private GoodsManageAdapter mAdapter;
    private ArrayList<EntityMallSimple> entities;

    /**
     * Page numbers start at 1 and each request asks for count (10) rows; load-more moves page up
     * by one.
     */
    private int page = 1;
    private int count = 10;
    /**
     * Read from the arguments in onCreate: 0 means the on-sale list, and only type 0 sets isOnSale
     * to true.
     */
    private int type = 0;

    /**
     * At most one of isLoad and isRefresh is expected to be set while a request is in flight; the
     * callback clears whichever one it acted on.
     */
    public boolean isLoad;
    private boolean isRefresh;

    private boolean isOnSale;

    private boolean isVisible = false;
    /**
     * Set in onCreateView so the first visible call after view creation runs the deferred load
     * once.
     */
    private boolean isOneLoad = false;

    private void showData() {
        loadData(getActivity(), page, count, isOnSale, Constants.PROVIDER_ID);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The fragment can be shown before its view exists; isOneLoad is false then, so entities
        // and mAdapter are not touched. For type 1, a visible list that is still empty triggers
        // the fetch. A list that already has rows is only redrawn. Type 0 is skipped because
        // onCreateView already fetched it.
        if (isVisibleToUser) {
            isVisible = true;
            if (isOneLoad && isVisible) {
                isOneLoad = false;
                if (entities.size() == 0) {
                    if (type > 0) {
                        showData();
                    }
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

        } else {
            isVisible = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here; a missing "type" key yields 0, the on-sale list.
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the root's layout params from the XML are not applied; the returned
        // view is attached by the fragment framework.
        rootView = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, null, false);
        isOneLoad = true;

        mRecyclerView = (XRecyclerViewOnlyFooter) rootView.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.red));
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        empty = (DisconnectionView) rootView.findViewById(R.id.auction_empty);
        empty.getLogo().setImageDrawable(getResources().getDrawable(R.drawable.icon_gb_empty));
        empty.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLoadingMoreEnabled(true);
        mAdapter = new GoodsManageAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        entities = new ArrayList<>();
        adapterEvents();

        // Only the on-sale list loads eagerly; every other type relies on setUserVisibleHint for
        // its first fetch.
        if (type == 0) {
            isOnSale = true;
            showData();
        } else {
            isOnSale = false;
        }

        return rootView;
    }


    /**
     * 方法描述：给适配器事件操作
     */
    private void adapterEvents() {
        mAdapter.setmCallBackWithStrings(new CallBackWithStrings() {
            @Override
            public void callBackWithStrings(String... paras) {
                // paras[0] holds the action label and paras[1] the row index as a decimal string;
                // a non-numeric index throws NumberFormatException.
                int pos = Integer.parseInt(paras[1]);
                if ("修改".equals(paras[0])) {
                    // Editing is blocked only for productType 201 with aucState 1 or 3. For
                    // example, 201 with state 3 does nothing, while 201 with state 2 or any other
                    // product type proceeds.
                    if ((entities.get(pos).productType != 201 || entities.get(pos).aucState != 1)
                            && (entities.get(pos).productType != 201 || entities.get(pos).aucState != 3)) {
                        // When Constants.IsNeedTechnology is 1, every allowed edit or listing goes
                        // to the fee screen instead of the publish screen.
                        if (Constants.IsNeedTechnology == 1) {
                            Intent intent = new Intent(getActivity(), TechnicalServiceFeeActivity.class);
                            startActivity(intent);
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), MicroAuctionPublishActivity.class).putExtra("goodsId", entities.get(pos).getProdId()).putExtra("isCanEditBarcode", 1).putExtra("enterType", 3));
                        }
                    }
                } else if ("下架".equals(paras[0])) {
                    // This action sends status 2 and the one at 144 sends -1. Both are refused for
                    // productType 201 with aucState 1.
                    if (entities.get(pos).productType != 201 || entities.get(pos).aucState != 1) {
                        changeProductStatus(getActivity(), pos, Constants.PROVIDER_ID, entities.get(pos).getProdId(), 2);
                    }
                } else if ("删除".equals(paras[0])) {
                    if (entities.get(pos).productType != 201 || entities.get(pos).aucState != 1) {
                        changeProductStatus(getActivity(), pos, Constants.PROVIDER_ID, entities.get(pos).getProdId(), -1);
                    }
                } else if ("上架".equals(paras[0])) {
                    if (Constants.IsNeedTechnology == 1) {
                        Intent intent = new Intent(getActivity(), TechnicalServiceFeeActivity.class);
                        startActivity(intent);
                    } else {
                        // For productType 201, aucState 2 changes status in place. aucState 1
                        // opens the publish screen with changeId false, and any other state opens
                        // it with changeId true. Non-201 products always change status in place.
                        if (entities.get(pos).productType == 201) {
                            if (entities.get(pos).aucState == 2) {
                                changeProductStatus(getActivity(), pos, Constants.PROVIDER_ID, entities.get(pos).getProdId(), 1);
                            } else if (entities.get(pos).aucState == 1) {
                                getActivity().startActivity(new Intent(getActivity(), MicroAuctionPublishActivity.class).putExtra("goodsId", entities.get(pos).getProdId()).putExtra("enterType", 3).putExtra("changeId", false));
                            } else {
                                getActivity().startActivity(new Intent(getActivity(), MicroAuctionPublishActivity.class).putExtra("goodsId", entities.get(pos).getProdId()).putExtra("enterType", 3).putExtra("changeId", true));
                            }
                        } else {
                            changeProductStatus(getActivity(), pos, Constants.PROVIDER_ID, entities.get(pos).getProdId(), 1);
                        }
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new GoodsManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                getActivity().startActivity(new Intent(getActivity(), MicroAuctionDetailActivity.class).putExtra("ProductId", entities.get(pos).getProdId()).putExtra("enterType", 1));
            }
        });
        // Pull-to-refresh resets to page 1 and sets isRefresh, so the success callback clears
        // entities before adding the new rows.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            isRefresh = true;
            loadData(getActivity(), page, count, isOnSale, Constants.PROVIDER_ID);
        });

        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                isLoad = true;
                // page is incremented before the request; if it fails, errorCallback undoes the
                // increment so the next load-more asks for the same page.
                page++;
                loadData(getActivity(), page, count, isOnSale, Constants.PROVIDER_ID);
            }
        });
    }

    /**
     * 方法描述：加载商品列表
     */
    private void loadData(Context context, int page, int count, boolean isOnSale, String providerId) {
        // For the first load, neither flag is set, so rows are appended without clearing and no
        // spinner or footer is reset.
        ApiHelper.getInstance().queryProviderProductsRequest(context, providerId, isOnSale, page, count, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Utility.dismissProgressDialog();
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                    entities.clear();
                } else if (isLoad) {
                    mRecyclerView.loadMoreComplete();
                }
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                // A missing "data" object leaves totalNum at 0 and array null, so the loop adds
                // nothing and the empty view appears when no earlier rows exist.
                int totalNum = JSONUtil.getInt(data, "TotalRecords", 0);
                // The server's total is broadcast with a separate action per type, 0 or 1; other
                // types send nothing.
                if (type == 0) {//如果为出售中，则发广播
                    Intent mIntent = new Intent();
                    mIntent.setAction("com.brasaro.yufuhui.mall.goods.manage.online");
                    mIntent.putExtra("totalNum", totalNum);
                    context.sendBroadcast(mIntent);
                } else if (type == 1) {
                    Intent mIntent = new Intent();
                    mIntent.setAction("com.brasaro.yufuhui.mall.goods.manage.xiajia");
                    mIntent.putExtra("totalNum", totalNum);
                    context.sendBroadcast(mIntent);
                }
                JSONArray array = JSONUtil.getJSONArray(data, "DataList", null);
                for (int i = 0; array != null && i < array.length(); i++) {
                    EntityMallSimple moments = new EntityMallSimple();
                    // The status is set from the list type before parsing each row.
                    if (type == 0) {
                        moments.setStatus(1);
                    } else {
                        moments.setStatus(2);
                    }
                    moments.parseWorkJSON(JSONUtil.getJSONObject(array, i, null));
                    entities.add(moments);
                }

                if (entities.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }

                // The same list instance is handed back to the adapter after every load, so
                // earlier pages stay on screen.
                mAdapter.setmDatas(entities);
                if (isRefresh) {
                    isRefresh = false;
                } else if (isLoad) {
                    isLoad = false;
                }

            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.dismissProgressDialog();
                Utility.showToastError(context, object);
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                    isRefresh = false;
                } else if (isLoad) {
                    mRecyclerView.loadMoreComplete();
                    // The loadData parameter named page shadows the field, so the outer instance
                    // is named explicitly to roll back the field.
                    GoodsManageFragment.this.page--;
                    isLoad = false;
                }
            }
        });
    }

    /**
     * 方法描述：商品管理上下架
     */
    private void changeProductStatus(Context context, int pos, String ProviderId, String ProductId, int ProductStatus) {
        // On success, only the local row's status is updated to ProductStatus (1, 2 or -1) and the
        // list is re-set. The row stays at index pos, and nothing is fetched again. On failure,
        // the list is left unchanged.
        ApiHelper.getInstance().updateProductStatus(context, ProviderId, ProductStatus, ProductId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Utility.showToast(getActivity(), "操作成功");
                entities.get(pos).setStatus(ProductStatus);
                mAdapter.setmDatas(entities);
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(context, object);
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

}
