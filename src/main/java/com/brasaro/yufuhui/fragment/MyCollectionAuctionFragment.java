/*
 * Shows a customer's collected auction goods as a paged list that loads 20 items per request, with
 * pull-to-refresh, load-more and a back-to-top button. onCreate settles which customer id to
 * query, and onCreateView builds the list, adapter and listeners. Loading starts in showData,
 * reached from onResume or setUserVisibleHint, and runs only when isInit is set. getData sends the
 * request, and its callbacks parse the result into goodsEntities and hand that list to the
 * adapter. The page, headerFlag and footerFlag fields are shared between the listeners and the
 * callbacks: a refresh clears the old items before appending, and a failed load-more steps the
 * page back.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.MicroAuctionDetailActivity;
import com.brasaro.yufuhui.adapter.MyCollectPaiAdapter;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionAuctionFragment extends BaseFragment {
    private XRecyclerViewOnlyFooter listView;
    private DisconnectionView mEmpty;
    private MyCollectPaiAdapter adapter;
    private ArrayList<MyGoodsEntity> goodsEntities;
    private Dialog progressDialog;
    /**
     * One-based page number sent to the server: reset to 1 on refresh or hide, raised before each
     * load-more request, and lowered again if that request fails.
     */
    private int page = 1;
    private LinearLayoutManager mLayoutManager;
    private ImageView mToTop;
    private SwipeRefreshLayout refreshLayout;
    private Context mContext;
    /**
     * Only the value 1 keeps the CustomerId argument; any other value, including the default 0
     * when no arguments exist, switches to the logged-in user's id.
     */
    private int intentType;
    private String userId;
    /**
     * Set when the view is built or the page is hidden, and cleared by showData, so the first page
     * is fetched once per visible period.
     */
    private boolean isInit;

    /**
     * headerFlag marks a pull-to-refresh and footerFlag a load-more in flight; the response
     * callbacks test footerFlag first and reset whichever flag they handle.
     */
    boolean headerFlag, footerFlag;

    /**
     * Stores the arguments under the same keys that onCreate reads back.
     */
    public static MyCollectionAuctionFragment newInstance(int IntentType, String CustomerId) {
        Bundle bundle = new Bundle();
        bundle.putInt("IntentType", IntentType);
        bundle.putString("CustomerId", CustomerId);
        MyCollectionAuctionFragment f = new MyCollectionAuctionFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("CustomerId");
            intentType = bundle.getInt("IntentType");
        }
        if (intentType != 1) {
            userId = String.valueOf(Constants.UserId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        isInit = true;
        View view = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, null, false);
        listView = view.findViewById(R.id.recycler_view);
        mEmpty = view.findViewById(R.id.auction_empty);
        mToTop = view.findViewById(R.id.mall_to_top);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        // A new list is made on each view creation, so items loaded for an earlier view are not
        // carried over.
        goodsEntities = new ArrayList<MyGoodsEntity>();
        adapter = new MyCollectPaiAdapter(mContext);
        mLayoutManager = new LinearLayoutManager(mContext);
        listView.setLayoutManager(mLayoutManager);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyCollectPaiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MyGoodsEntity data) {
                Intent intent = new Intent(mContext, MicroAuctionDetailActivity.class);
                // The position indexes goodsEntities, the list last given to the adapter through
                // setmDatas, not the data argument.
                intent.putExtra("ProductId", goodsEntities.get(position).getGoodsId()).putExtra("enterType", 1);
                startActivity(intent);
            }
        });
        // Setting headerFlag makes the success callback clear the old items, so page 1 replaces
        // the list instead of being appended to it.
        refreshLayout.setOnRefreshListener(() -> {
            headerFlag = true;
            page = 1;
            getData(page, userId);
        });
        listView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            // Left empty because pull-to-refresh is handled by the SwipeRefreshLayout, not the
            // footer list.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                //加载更多
                footerFlag = true;
                page++;
                getData(page, userId);
            }
        });
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button shows once the first visible position is above 1, for example
                // position 2; positions 0 and 1 hide it.
                int position = mLayoutManager.findFirstVisibleItemPosition();
                if (position > 1) {
                    mToTop.setVisibility(View.VISIBLE);
                } else {
                    mToTop.setVisibility(View.GONE);
                }
            }
        });
        mToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Passes the click to the GrowingIO agent before scrolling back to the top.
                VdsAgent.onClick(this, v);
                listView.smoothScrollToPosition(0);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page that is not visible to the user loads nothing on resume; setUserVisibleHint
        // triggers the load once the page is shown.
        if (getUserVisibleHint()) {
            showData();
        }
    }

    private void showData() {
        if (isInit) {
            isInit = false;
            // With no cached items the current page is fetched; otherwise the kept items are shown
            // again with no request.
            if (goodsEntities.size() == 0) {
                getData(page, userId);
            } else {
                listView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showData();
        } else {
            // The null check covers calls that arrive before onCreateView has created the list.
            // Clearing the list, resetting page and setting isInit means the next time the page is
            // shown, page 1 is fetched again.
            if (goodsEntities != null) {
                goodsEntities.clear();
                page = 1;
                isInit = true;
            }
        }
    }

    private void getData(int page, String customerId) {
        // The blocking dialog appears only when the list is empty; refresh and load-more over
        // existing items rely on their own indicators.
        if (goodsEntities.size() == 0) {
            progressDialog = CustomProgressDialog.createLoadingDialog(getActivity(), "正在加载数据");
            // progressDialog has type Dialog, so this test fails for any non-null dialog, and the
            // dialog is shown through VdsAgent.showDialog.
            if (!(progressDialog instanceof Dialog)) {
                progressDialog.show();
            } else {
                VdsAgent.showDialog(progressDialog);
            }
        }
        // Arguments are the page, customer id, page size 20 and the user token.
        ApiHelper.getInstance().getMyCollectionPai(getActivity(), page, customerId, 20, Constants.UserToken, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (headerFlag) {
                    goodsEntities.clear();
                }

                try {
                    ParseJsonUtils.parseMyCollectionPaiList(object, new EntityCallBack<MyGoodsEntity>() {
                        @Override
                        public void getResult(LinkedList<MyGoodsEntity> list) {
                            // An empty page keeps the current items, and the adapter is updated
                            // either way. The empty view appears only when the whole list is
                            // empty; for example, an empty third page after 40 items leaves those
                            // 40 on screen.
                            if (list != null&&list.size()>0) {
                                mEmpty.setVisibility(View.GONE);
                                goodsEntities.addAll(list);
                            }
                            adapter.setmDatas(goodsEntities);
                            if(goodsEntities.size()==0){
                                mEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                } catch (JSONException e) {
                    // A parse error is only logged; the indicator handling below still runs, so
                    // the refresh or footer spinner stops.
                    e.printStackTrace();
                }
                if (footerFlag) {
                    listView.loadMoreComplete();
                    footerFlag = false;
                } else if (headerFlag) {
                    refreshLayout.setRefreshing(false);
                    headerFlag = false;
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                Utility.showToastError(mContext, object);
                if (footerFlag) {
                    listView.loadMoreComplete();
                    footerFlag = false;
                    // Undoes the increment made by onLoadMore; for example, a failed request for
                    // page 3 sets page back to 2, so the next load-more asks for page 3 again.
                    MyCollectionAuctionFragment.this.page--;
                } else if (headerFlag) {
                    refreshLayout.setRefreshing(false);
                    headerFlag = false;
                }

            }

        });


    }
}
