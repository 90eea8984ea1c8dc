/*
 * Shows a paged list of goods entities for the user, fetched from the server for the `type` passed
 * in the fragment arguments. A pull on the header reloads page 1 and a pull on the footer appends
 * the next page. One JSON callback handles every response, and the `headerFlag` and `footerFlag`
 * fields steer how it treats the result. `showData` loads the list only while `isInit` is set.
 * Hiding the fragment, or opening an item, clears the rows, resets `page` to 1 and sets `isInit`
 * again, so the next visible resume reloads from scratch.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.OrderCommitActivity;
import com.brasaro.yufuhui.activity.OrderDetailActivity;
import com.brasaro.yufuhui.adapter.MyPaiGoodsAdapter2;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.PullToRefreshView;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的拍品
 */
public class MyPaiGoodsFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {
    private ListView listView;
    private MyPaiGoodsAdapter2 adapter;
    private List<MyGoodsEntity> goodsEntities;
    private Context mContext;
    private PullToRefreshView pullToRefreshView;
    /**
     * Each flag marks which pull gesture started the pending request; the callbacks read them to
     * pick the matching refresh-complete call and toast, then reset them to false.
     */
    boolean headerFlag, footerFlag;
    /**
     * `page` is the 1-based page index sent with the request, and `count` is the page size; a
     * response with fewer than `count` rows turns off further footer loading.
     */
    private int page = 1, count = 20;
    private Dialog progressDialog;
    /**
     * Read from the arguments; it goes to the adapter and the request, and it decides the click
     * behaviour (only 0 and 2 react to clicks).
     */
    public int type;
    private String uid;
    private DisconnectionView mEmpty;
    /**
     * True means the next `showData` call must fetch or redisplay; it starts false, so `showData`
     * does nothing before `onCreateView` has built the list.
     */
    private boolean isInit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The fragment must be created with an arguments Bundle, or this throws; a missing "type"
        // key yields 0.
        type = this.getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        isInit = true;
        View ret = inflater.inflate(R.layout.y_order_list_fragment, null, false);
        uid = SharedHelper.getInstance(mContext).getUserId();
        listView = (ListView) ret.findViewById(R.id.lvOrder);
        mEmpty = (DisconnectionView) ret.findViewById(R.id.lvEmpty);
        pullToRefreshView = (PullToRefreshView) ret.findViewById(R.id.pulltorefresh);
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        // The adapter keeps a reference to this same list, so `clear` or `addAll` followed by
        // `notifyDataSetChanged` is how rows change on screen.
        goodsEntities = new ArrayList<>();
        adapter = new MyPaiGoodsAdapter2(getActivity(), goodsEntities, type);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // For type 0, order state 0 opens the commit screen with the entity, state 5 opens
                // the detail screen, and any other state does nothing; type 2 always opens the
                // detail screen. Each navigation empties the list and resets paging, so returning
                // triggers a fresh load from page 1.
                switch (type) {
                    case 0:
                        MyGoodsEntity myGoodsEntity = goodsEntities.get(position);
                        int orderState = myGoodsEntity.getOrderState();
                        if (orderState == 0) {
                            startActivity(new Intent(getActivity(), OrderCommitActivity.class).putExtra("myPaiGoods", myGoodsEntity).putExtra("type", 0));
                            isInit = true;
                            goodsEntities.clear();
                            adapter.notifyDataSetChanged();
                            page = 1;
                        } else if (orderState == 5) {
                            startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("order_id", goodsEntities.get(position).getOrderId()).putExtra("type", 0));
                            isInit = true;
                            goodsEntities.clear();
                            adapter.notifyDataSetChanged();
                            page = 1;
                        }
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("order_id", goodsEntities.get(position).getOrderId()).putExtra("type", 0));
                        isInit = true;
                        goodsEntities.clear();
                        adapter.notifyDataSetChanged();
                        page = 1;
                        break;
                }
            }
        });
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment kept off-screen by a pager does not fetch here; `setUserVisibleHint(true)`
        // covers the case where it becomes visible later.
        if (this.getUserVisibleHint()) {
            showData();
        }
    }

    private void showData() {
        // Clearing `isInit` first means only the first of `onResume` and
        // `setUserVisibleHint(true)` fetches when both fire; if rows are already held, they are
        // just redisplayed.
        if (isInit) {
            isInit = false;
            if (goodsEntities.size() == 0) {
                getData(mContext, page, uid);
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
            // The null check covers calls made before `onCreateView` has created the list and
            // adapter.
            if (goodsEntities != null) {
                goodsEntities.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                isInit = true;
            }
        }
    }

    private void getData(Context context, int page, String uid) {
        // The blocking dialog appears only on a load into an empty list; refreshes over existing
        // rows rely on the pull view's own indicator.
        if (goodsEntities.size() == 0) {
            progressDialog = CustomProgressDialog.createLoadingDialog(getActivity(), "正在加载数据");
            VdsAgent.showDialog(progressDialog);
        }
        // The request sends the `page` argument, which shadows the field, together with the stored
        // token, `type` and `count`.
        ApiHelper.getInstance().myPaiGoods(getActivity(), page, Constants.UserToken, type, count, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Rows are cleared only when the reply arrives, so the old rows stay visible
                // during the refresh. Scrolling up is re-enabled because an earlier short page may
                // have disabled it.
                if (headerFlag) {//下拉刷新
                    // 需要手动清除数据，否则许多数据会重复出现
                    goodsEntities.clear();
                    pullToRefreshView.enableScroolUp();
                }
                ParseJsonUtils.parseMyPaiGoodsList(object, new EntityCallBack<MyGoodsEntity>() {
                    @Override
                    public void getResult(LinkedList<MyGoodsEntity> result) {
                        if (result != null && result.size() > 0) {
                            goodsEntities.addAll(result);
                            // With `count` 20, a page of 20 rows keeps footer loading on, while a
                            // page of 13 rows disables it because no further page is expected.
                            if (result.size() < count) {
                                pullToRefreshView.disableScroolUp();
                            } else {
                                pullToRefreshView.enableScroolUp();
                            }

                            // Only one gesture's completion is handled per response, with
                            // `footerFlag` checked first.
                            if (footerFlag) {
                                pullToRefreshView.onFooterRefreshComplete();
                                Utility.showToast(mContext, "加载了" + result.size() + "条新数据");
                                footerFlag = false;
                            } else if (headerFlag) {
                                pullToRefreshView.onHeaderRefreshComplete();
                                Utility.showToast(mContext, "已经是最新数据");
                                headerFlag = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // On an empty footer page, loading more is switched off. On an empty
                            // header refresh, the list was just cleared, so the empty view is
                            // attached.
                            if (footerFlag) {
                                pullToRefreshView.onFooterRefreshComplete();
                                pullToRefreshView.disableScroolUp();
                                Utility.showToast(mContext, "没有更多新数据");
                                footerFlag = false;
                            } else if (headerFlag) {
                                pullToRefreshView.onHeaderRefreshComplete();
                                headerFlag = false;
                                adapter.notifyDataSetChanged();
                                listView.setEmptyView(mEmpty);
                            } else {
                                // A plain load sets the empty view only when it returns
                                // nothing and no rows are held.
                                if (goodsEntities.size() == 0) {
                                    listView.setEmptyView(mEmpty);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject object) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Utility.showToastError(mContext, object);
                // A failed footer load steps `page` back, so the next pull asks for the same page
                // again (for example 2 becomes 3, the request fails, and it returns to 2). A
                // failed header refresh leaves the rows untouched, since clearing happens only on
                // success.
                if (footerFlag) {
                    pullToRefreshView.onFooterRefreshComplete();
                    footerFlag = false;
                    MyPaiGoodsFragment.this.page--;
                } else if (headerFlag) {
                    pullToRefreshView.onHeaderRefreshComplete();
                    headerFlag = false;
                }
            }
        });
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        headerFlag = true;
        // Existing rows stay until the response clears them in `jsonCallback`.
        page = 1;
        getData(mContext, page, uid);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        footerFlag = true;
        // `page` is incremented before the request and rolled back in `errorCallback` if the
        // request fails.
        page++;
        getData(mContext, page, uid);
    }

}
