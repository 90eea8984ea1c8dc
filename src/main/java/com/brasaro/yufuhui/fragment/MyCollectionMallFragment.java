/*
 * Shows the user's collected mall goods in a two-column grid with pull-to-refresh, load-more and a
 * back-to-top button. onCreate settles the customer id, and onCreateView builds the grid, its
 * spacing, the adapter and the listeners. showData, reached from onResume or setUserVisibleHint,
 * starts the first load once per visible period through the isInit flag. getData sends a request
 * only when DataUtil.isLogin() is true. Its callbacks append the parsed items to goodsEntities,
 * stop the spinner named by headerFlag or footerFlag, and pass the list to the adapter. Tapping an
 * item opens the auction detail for product type 201 and the mall detail for anything else.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.MicroAuctionDetailActivity;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.adapter.MyCollectMallAdapter;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.YSpecailAndTTEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONObject;

public class MyCollectionMallFragment extends BaseFragment {

    public int type;

    private TextView tvTag;
    private XRecyclerViewOnlyFooter gvCollection;
    private DisconnectionView mEmpty;
    private MyCollectMallAdapter adapter;
    private ArrayList<YSpecailAndTTEntity> goodsEntities;
    private Dialog progressDialog;
    /**
     * One-based page number: reset to 1 on refresh or hide and raised before each load-more
     * request.
     */
    private int page = 1;
    private GridLayoutManager mLayoutManager;
    private ImageView mToTop;
    private SwipeRefreshLayout refreshLayout;
    private Context mContext;
    /**
     * Only the value 1 keeps the CustomerId argument; any other value, including 0 when no
     * arguments were set, switches to the logged-in user's id.
     */
    private int intentType;
    private String userId;
    /**
     * Set when the view is built or the page is hidden, and cleared by showData so that it loads
     * only once per visible period.
     */
    private boolean isInit;
    /**
     * headerFlag marks a pull-to-refresh in flight and footerFlag a load-more; the callbacks check
     * footerFlag first and reset the flag they handle.
     */
    boolean headerFlag, footerFlag;
    private int mScreenWidth;

    public static MyCollectionMallFragment newInstance(int IntentType,String customerId) {
        Bundle bundle = new Bundle();
        bundle.putInt("IntentType", IntentType);
        bundle.putString("CustomerId", customerId);
        MyCollectionMallFragment f = new MyCollectionMallFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId=bundle.getString("CustomerId");
            intentType = bundle.getInt("IntentType");
        }
        if (intentType != 1) {
            userId=String.valueOf(Constants.UserId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mScreenWidth =getActivity().getWindowManager().getDefaultDisplay().getWidth();

        isInit = true;

        View view = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, null, false);
        gvCollection = view.findViewById(R.id.recycler_view);
        mEmpty = view.findViewById(R.id.auction_empty);
        mToTop = view.findViewById(R.id.mall_to_top);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        // A new list is made for each view, so items from an earlier view are not carried over.
        goodsEntities = new ArrayList<YSpecailAndTTEntity>();
        adapter = new MyCollectMallAdapter(getActivity());
        // Two spans, so with one span per item each row holds positions 2k and 2k+1.
        mLayoutManager = new GridLayoutManager(mContext,2);
        gvCollection.setLayoutManager(mLayoutManager);
        gvCollection.setAdapter(adapter);
        gvCollection.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Position parity chooses the column. Even positions, such as 0 and 2, get 8dp on
                // the left and 4dp on the right, and odd positions get the mirror. Both outer
                // edges therefore have 8dp and the gap between columns is 4+4=8dp, with 4dp above
                // and below every cell.
                int mIndex = itemPosition&1;
                if (mIndex!=1){

                    outRect.left = ScreenHelper.dip2px(8);
                    outRect.right = ScreenHelper.dip2px(4);
                    outRect.top = ScreenHelper.dip2px(4);
                    outRect.bottom = ScreenHelper.dip2px(4);
                }else {
                    outRect.left = ScreenHelper.dip2px(4);
                    outRect.right = ScreenHelper.dip2px(8);
                    outRect.top = ScreenHelper.dip2px(4);
                    outRect.bottom = ScreenHelper.dip2px(4);
                }
            }
        });
        adapter.setOnItemClickListener(new MyCollectMallAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position,YSpecailAndTTEntity data) {
                // product type 201 opens the auction detail, everything else the mall detail
                if (data.productType == 201) {
                    // The type is read from data, but the goods id comes from goodsEntities at the
                    // same position, the list last passed to setmDatas.
                    getActivity().startActivity(new Intent(getActivity(), MicroAuctionDetailActivity.class).putExtra("ProductId", goodsEntities.get(position).getGoodsId()).putExtra("enterType", 1));
                }
                else {
                    Intent intent = new Intent(mContext,ProprietaryMallDetailActivity.class);
                    intent.putExtra("goodsId", goodsEntities.get(position).getGoodsId());
                    startActivity(intent);
                }
            }
        });
        // Setting headerFlag makes the success callback clear the old items, so page 1 replaces
        // the grid contents.
        refreshLayout.setOnRefreshListener(() -> {
            headerFlag = true;
            page = 1;
            getData(mContext,page, userId);
        });
        gvCollection.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            // Left empty because pull-to-refresh is handled by the SwipeRefreshLayout.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                //加载更多
                footerFlag = true;
                // The page is raised before the request, so getData receives the next page number.
                page++;
                getData(mContext,page, userId);
            }
        });
        gvCollection.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button shows once the first visible position is above 1, for example
                // position 2, which is the start of the second row.
                int position = mLayoutManager.findFirstVisibleItemPosition();
                if (position > 1) {
                    mToTop.setVisibility(View.VISIBLE);
                }else {
                    mToTop.setVisibility(View.GONE);
                }
            }
        });
        mToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Passes the click to the GrowingIO agent before scrolling back to the first item.
                VdsAgent.onClick(this, v);
                gvCollection.smoothScrollToPosition(0);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page that is not visible loads nothing on resume; setUserVisibleHint starts the load
        // when it is shown.
        if (getUserVisibleHint()){
            showData();
        }
    }

    private void showData() {
        if (isInit) {
            isInit = false;
            // An empty list fetches the current page; otherwise the kept items are redisplayed
            // with no request.
            if ( goodsEntities.size() == 0) {
                getData(mContext,page, userId);
            } else {
                gvCollection.setVisibility(View.VISIBLE);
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
            // Guards calls that come before onCreateView. Resetting page to 1 and setting isInit
            // makes the next visible period fetch page 1 again.
            if ( goodsEntities != null) {
                goodsEntities.clear();
                page = 1;
                isInit = true;
            }
        }
    }

    private void getData(Context context, int page, String customerId) {
        // The blocking dialog appears only while the list is empty; because progressDialog is
        // typed Dialog, any non-null dialog is shown through VdsAgent.showDialog.
        if (goodsEntities.size() == 0) {
            progressDialog = CustomProgressDialog.createLoadingDialog(getActivity(), "正在加载数据");
            if (!(progressDialog instanceof Dialog)) {
                progressDialog.show();
            } else {
                VdsAgent.showDialog(progressDialog);
            }
        }
        // When DataUtil.isLogin() is false, no request is sent and neither callback runs.
        if (DataUtil.isLogin()) {
            ApiHelper.getInstance().getMyCollentionZhi(mContext,new HttpUtil.CallBackResultPost() {
                @Override
                public void jsonCallback(JSONObject object) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Clearing before parsing makes a refresh replace the items instead of
                    // appending page 1 again.
                    if (headerFlag) {
                        goodsEntities.clear();
                    }
                    ParseJsonUtils.parseMyCollectionZhiList(object, new EntityCallBack<YSpecailAndTTEntity>() {
                        @Override
                        public void getResult(LinkedList<YSpecailAndTTEntity> list) {
                            // Here page is the getData parameter, not the field. An empty result
                            // shows the empty view only for page 1; an empty later page keeps the
                            // items already listed.
                            if (list != null&&list.size()>0) {
                                mEmpty.setVisibility(View.GONE);
                                goodsEntities.addAll(list);
                            } else if (page == 1) {
                                mEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    if (footerFlag) {
                        gvCollection.loadMoreComplete();
                        footerFlag = false;
                    } else if (headerFlag) {
                        refreshLayout.setRefreshing(false);
                        headerFlag = false;
                    }
                    // The adapter is updated after the spinners are stopped, even when the parsed
                    // page added nothing.
                    adapter.setmDatas(goodsEntities);

                }

                @Override
                public void errorCallback(JSONObject object) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (footerFlag) {
                        gvCollection.loadMoreComplete();
                        footerFlag = false;
                    } else if (headerFlag) {
                        refreshLayout.setRefreshing(false);
                        headerFlag = false;
                    }
                    // The error toast is built from the same JSON object the server returned for
                    // the failure.
                    Utility.showToastError(mContext, object);
                }
            },page, Integer.parseInt(customerId), Constants.UserToken);
        }
    }
}
