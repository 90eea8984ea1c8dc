/*
 * Shows one type of the user's coupons in a ListView and fetches them lazily the first time the
 * fragment is both created and visible. onCreateView reads the type and user id and sets isInit;
 * onResume and setUserVisibleHint both call showData, which fetches at most once per view
 * creation. Header and footer pulls set headerFlag or footerFlag and adjust page before calling
 * getData. The shared callback reads these flags to clear the list and finish the matching
 * indicator, and it appends parsed coupons to mCouponEntities, the list the adapter displays.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.MyCouponAdapter;
import com.brasaro.yufuhui.entity.CouponEntity;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.PullToRefreshView;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {


    private Context mContext;
    private MyCouponAdapter couponAdapter;
    private ArrayList<CouponEntity> mCouponEntities;
    private ListView listView;
    private DisconnectionView mEmpty;

    private PullToRefreshView pullToRefreshView;
    private Dialog progressDialog;
    /**
     * Set when the view is created and cleared by the first showData, so the two visibility paths
     * cannot start a second initial fetch.
     */
    private boolean isInit;
    private String uid;
    /**
     * One-based page: a header pull resets it to 1, a footer pull advances it, and a failed footer
     * pull steps it back.
     */
    private int page = 1;
    private int type;
    boolean footerFlag;
    boolean headerFlag;
    private int totalPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires a "type" argument; getArguments() is null if the fragment was created without
        // one.
        type = getArguments().getInt("type");
        uid = SharedHelper.getInstance(mContext).getUserId();
        isInit = true;
        View ret = inflater.inflate(R.layout.my_coupon_fragment, null, false);
        mCouponEntities = new ArrayList<>();
        listView = (ListView) ret.findViewById(R.id.coupon_list_lv);
        mEmpty = (DisconnectionView) ret.findViewById(R.id.coupon_empty);
        pullToRefreshView = (PullToRefreshView) ret.findViewById(R.id.coupon_pulltorefresh);
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        couponAdapter = new MyCouponAdapter(mContext, mCouponEntities);
        listView.setAdapter(couponAdapter);

        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed fragment may be off-screen; if setUserVisibleHint(true) fires before
        // onCreateView, isInit is still false there, so the fetch happens here.
        if (getUserVisibleHint()) {
            showData();
        }
    }

    private void showData() {
        if (isInit) {
            isInit = false;
            // If coupons are already loaded, the list is shown again without a new request.
            if (mCouponEntities.size() == 0) {
                getData(mContext, uid, page, type);
            } else {
                listView.setVisibility(View.VISIBLE);
                couponAdapter.notifyDataSetChanged();
            }
        }
    }

    private void getData(Context context, String uid, int page, int type) {
        // The blocking dialog appears only when the list is empty, which is the initial load;
        // pulls rely on their own indicators.
        if (mCouponEntities.size() == 0) {
            progressDialog = CustomProgressDialog.createLoadingDialog(getActivity(), "正在加载数据");
            progressDialog.show();
        }
        ApiHelper.getInstance().myCoupon(mContext, type, uid, page, Constants.UserToken, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (headerFlag) {
                    // A header pull replaces the list, so old entries are dropped before the new
                    // page is appended.
                    mCouponEntities.clear();
                }
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                totalPage = JSONUtil.getInt(object, "TotalPage", 0);
                JSONArray jsonArray = JSONUtil.getJSONArray(data, "DataList", null);
                try {
                    ParseJsonUtils.parseMyCoupon(jsonArray, new EntityCallBack<CouponEntity>() {
                        @Override
                        public void getResult(LinkedList<CouponEntity> result) {
                            mCouponEntities.addAll(result);
                            // A page shorter than 10 turns off pull-up loading; for example, 7
                            // results disable it and 10 keep it enabled.
                            if (result.size() < 10) {
                                pullToRefreshView.disableScroolUp();
                            } else {
                                pullToRefreshView.enableScroolUp();
                            }
                                if (footerFlag) {
                                    pullToRefreshView.onFooterRefreshComplete();
                                    if (result.size() == 0) {
                                    }
                                    footerFlag = false;
                                } else if (headerFlag) {
                                    pullToRefreshView.onHeaderRefreshComplete();
                                    headerFlag = false;
                                }
                            }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The empty view is attached only when nothing was loaded.
                if (mCouponEntities.size() == 0) {
                    listView.setEmptyView(mEmpty);
                }
                couponAdapter.notifyDataSetChanged();
            }

            @Override
            public void errorCallback(JSONObject object) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (footerFlag) {
                    pullToRefreshView.onFooterRefreshComplete();
                    // Undoes the footer pull's increment so the same page is requested again next
                    // time.
                    MyCouponFragment.this.page--;
                    footerFlag = false;
                } else if (headerFlag) {
                    pullToRefreshView.onHeaderRefreshComplete();
                    headerFlag = false;
                }
                Utility.showToastError(mContext, object);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showData();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Sets the flag and advances the page before the request, so the callback knows to finish
        // the footer.
        footerFlag = true;
        page++;
        getData(mContext, uid, page, type);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarts from page 1; the callback clears the old list when it arrives.
        headerFlag = true;
        page = 1;
        getData(mContext, uid, page, type);
    }
}
