/*
 * Lists the user's coupons and lets the user redeem a coupon code. getData loads the list with
 * status 1 and page 1, and a successful redemption shows a CouponPopupwindow whose confirm button,
 * routed to this activity's onClick, reloads the list. When the screen is launched with
 * isFromOrder, each list load is followed by getUserCoupon, which fetches the coupons usable for
 * that order's goods, channel and price. checkValidCoupons then clears the invalid flag on
 * matching entries, and tapping a valid entry returns its code and amount to the caller with
 * result code 120. couponEntities is one shared list: it is cleared and refilled on every load and
 * then read by the scroll listener and the matching step.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.MyCouponAdapter2;
import com.brasaro.yufuhui.entity.CouponEntity;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.popupwindow.CouponPopupwindow;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券
 */
public class MyCouponActivity2 extends BaseActivity implements View.OnClickListener {
    private Context mContext;

    private RecyclerView mRecyclerView;
    private MyCouponAdapter2 mAdapter;
    private LinearLayoutManager mManager;

    private EditText mEditText;
    private TextView exchangeBtn;

    private CouponPopupwindow mPopupWin;
    /**
     * Set by the redeem callbacks and read when the popup is confirmed, so only a successful
     * redemption triggers a reload.
     */
    private boolean isExchangeSuccess;

    private ArrayList<CouponEntity> couponEntities;
    /**
     * Allocated only when isFromOrder is true; getUserCoupon, the only code that fills it, is also
     * only called in that case.
     */
    private ArrayList<CouponEntity> orderCouponEntities;

    private boolean isFromOrder;
    private RelativeLayout noCouponLayout;
    private TextView noCouponTv;
    private View couponBottom;

    // 从订单页面调用完善订单信息调用时
    private double orderPrice;
    private String selectedCoupon;
    private String goodsId;
    /**
     * Passed as the IsAuction argument of getUserCoupon.
     */
    private int channelId;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_coupon_layout);
        mContext = this;

        /**
         * 是否从项目的订单页面调用
         */
        isFromOrder = getIntent().getBooleanExtra("isFromOrder", false);
        // Defaults to 0 when the caller supplies no price.
        orderPrice = getIntent().getDoubleExtra("orderPrice", 0d);
        selectedCoupon = getIntent().getStringExtra("selectedCoupon");
        goodsId = getIntent().getStringExtra("goodsId");
        channelId = getIntent().getIntExtra("channelId",0);

        ((TextView) $(R.id.tv_header_title)).setText(R.string.my_coupon);
        mRecyclerView = $(R.id.my_coupon_rv);
        mEditText = $(R.id.my_coupon_code_et);
        exchangeBtn = $(R.id.my_coupon_code_btn);
        noCouponLayout = $(R.id.no_coupon_layout);
        noCouponTv = $(R.id.no_coupon_tv);
        couponBottom = $(R.id.coupon_bottom);


        couponEntities = new ArrayList<>();

        mManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mManager);
        mAdapter = new MyCouponAdapter2(mContext);
        mAdapter.setHistory(false);
        mRecyclerView.setAdapter(mAdapter);
        if (isFromOrder) {
            orderCouponEntities = new ArrayList<>();
            mAdapter.setFromOrder(true);
        }

        // The initial load requests status 1 and page 1; the popup's confirm button repeats this
        // same request.
        getData(mContext, String.valueOf(Constants.UserId), 1, 1);

        $(R.id.iv_header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With a non-empty list, when both position 0 and position couponEntities.size()
                // are completely visible, the whole list plus one further row fits on screen. In
                // that case the no-coupon layout is shown with its text hidden; otherwise only the
                // text shows. For example, with 3 coupons, a first visible position of 0 and a
                // last of 3 show the layout. An empty list shows both.
                if (couponEntities.size() > 0) {
                    if (mManager.findLastCompletelyVisibleItemPosition() == couponEntities.size()
                            && mManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        noCouponLayout.setVisibility(View.VISIBLE);
                        noCouponTv.setVisibility(View.INVISIBLE);
                    } else {
                        noCouponTv.setVisibility(View.VISIBLE);
                        noCouponLayout.setVisibility(View.GONE);
                    }
                } else {
                    noCouponLayout.setVisibility(View.VISIBLE);
                    noCouponTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Applies the same visibility rule as onScrolled, so the state is also rechecked
                // when scrolling stops.
                if (couponEntities.size() > 0) {
                    if (mManager.findLastCompletelyVisibleItemPosition() == couponEntities.size()
                            && mManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        noCouponLayout.setVisibility(View.VISIBLE);
                        noCouponTv.setVisibility(View.INVISIBLE);
                    } else {
                        noCouponTv.setVisibility(View.VISIBLE);
                        noCouponLayout.setVisibility(View.GONE);
                    }
                } else {
                    noCouponLayout.setVisibility(View.VISIBLE);
                    noCouponTv.setVisibility(View.VISIBLE);
                }
            }
        });

        /**
         * 列表每项的点击事件
         */
        mAdapter.setOnItemClickListener(new MyCouponAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, CouponEntity data) {
                // Taps act only when the screen was opened from an order, and invalid coupons are
                // ignored. The launching intent is reused to carry CouponCode and CouponMoney back
                // through setResult with code 120.
                if (isFromOrder) {
                    // 表示可用
                    if (!data.isInvalid()) {
                        Intent intent = getIntent();
                        intent.putExtra("CouponCode", data.getCouponCode());
                        intent.putExtra("CouponMoney", data.getCutValue());

                        setResult(120, intent);
                        finish();
                    }
                }
            }
        });

        couponBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                startActivity(new Intent(mContext, MyCouponHistoryActivity.class));
            }
        });


        exchangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // An empty code only produces a toast, and no request is sent.
                if (mEditText.getText().toString().isEmpty()) {
                    Utility.showToast(mContext, "请输入优惠券码");
                } else {
                    Utility.showSmallProgressDialog(mContext, "请稍后..");
                    ApiHelper.getInstance()
                            .BindCouponRequest(mContext, mEditText.getText().toString(), new HttpUtil.CallBackResultPost() {
                        @Override
                        public void jsonCallback(JSONObject json) {
                            Utility.dismissSmallProgressDialog();
                            isExchangeSuccess = true;
                            // The popup is created once and reused for both outcomes. The activity
                            // is passed in as its listener, so the popup's confirm button reaches
                            // onClick below.
                            if (mPopupWin == null) {
                                mPopupWin = new CouponPopupwindow(MyCouponActivity2.this, MyCouponActivity2.this);
                            }
                            mPopupWin.getTitle().setText(R.string.coupon_result_sucess);
                            mPopupWin.getSubTitle().setText(R.string.coupon_result_success_check);
                            // When the popup is a PopupWindow, the show call goes through VdsAgent
                            // so the display is reported to the agent; otherwise it is shown
                            // directly.
                            if (!(mPopupWin instanceof PopupWindow)) {
                                mPopupWin.showAtLocation(mEditText, Gravity.CENTER, 0, 0);
                            } else {
                                VdsAgent.showAtLocation((PopupWindow) mPopupWin, mEditText, Gravity.CENTER, 0, 0);
                            }
                        }

                        @Override
                        public void errorCallback(JSONObject jo) {
                            Utility.dismissSmallProgressDialog();
                            // Leaves the list unchanged, because confirming a failed redemption
                            // does not reload it.
                            isExchangeSuccess = false;
                            if (mPopupWin == null) {
                                mPopupWin = new CouponPopupwindow(MyCouponActivity2.this, MyCouponActivity2.this);
                            }
                            mPopupWin.getTitle().setText(R.string.coupon_result_fail);
                            mPopupWin.getSubTitle().setText(R.string.coupon_result_fail_check);
                            if (!(mPopupWin instanceof PopupWindow)) {
                                mPopupWin.showAtLocation(mEditText, Gravity.CENTER, 0, 0);
                            } else {
                                VdsAgent.showAtLocation((PopupWindow) mPopupWin, mEditText, Gravity.CENTER, 0, 0);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 请求优惠券列表
     *
     * @param context  上下文
     * @param user_id  用户ID
     * @param currPage 页码
     * @param status   优惠券状态
     */
    private void getData(Context context, String user_id, int currPage, int status) {
        ApiHelper.getInstance()
                .myCoupon(
                        context,
                        status,
                        user_id,
                        currPage,
                        Constants.UserToken,
                        new HttpUtil.CallBackResultPost() {
                            @Override
                            public void jsonCallback(JSONObject json) {
                                JSONObject data = JSONUtil.getJSONObject(json, "data", null);
                                JSONArray jsonArray = JSONUtil.getJSONArray(data, "DataList", null);
                                // The list is cleared before parsing so that a reload after
                                // redemption replaces the entries instead of duplicating them.
                                couponEntities.clear();
                                try {
                                    ParseJsonUtils.parseMyCoupon(jsonArray, new EntityCallBack<CouponEntity>() {

                                        @Override
                                        public void getResult(LinkedList<CouponEntity> resultLiat) {
                                            couponEntities.addAll(resultLiat);
                                        }
                                    });
                                } catch (JSONException e) {
                                    // When parsing fails, the error is only logged, and the
                                    // adapter still receives whatever entries were added before
                                    // the failure.
                                    e.printStackTrace();
                                }

                                mAdapter.setList(couponEntities, null);
                                mRecyclerView.scrollTo(0, 0);

                                // This only shows the empty layout; hiding it for a non-empty list
                                // is left to the scroll listener.
                                if (couponEntities.size() == 0) {
                                    noCouponLayout.setVisibility(View.VISIBLE);
                                }

                                // The order check is chained after the list is filled, so
                                // checkValidCoupons compares against the freshly loaded coupons.
                                if (isFromOrder) {
                                    getUserCoupon(mContext, Constants.UserId, goodsId, channelId, orderPrice);
                                }
                            }

                            @Override
                            public void errorCallback(JSONObject jo) {
                                Utility.showToastError(mContext, jo);
                            }
                        });
    }

    /**
     * The order price goes both to the request and to parseMyOrderCoupon, and IsAuction carries
     * the channelId read from the intent.
     */
    private void getUserCoupon(Context context, int UserId, String GoodsId, int IsAuction, double orderPrice) {
        ApiHelper.getInstance().userCoupon(context, UserId, GoodsId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject json) {
                try {
                    JSONObject data = JSONUtil.getJSONObject(json, "data", null);
                    JSONArray jsonArray = JSONUtil.getJSONArray(data, "DataList", null);
                    // When no array comes back, both lists are left as they are, so every coupon
                    // keeps the invalid flag it received from parsing.
                    if (jsonArray != null) {
                        orderCouponEntities.clear();
                        ParseJsonUtils.parseMyOrderCoupon(jsonArray,
                                new EntityCallBack<CouponEntity>() {

                                    @Override
                                    public void getResult(LinkedList<CouponEntity> resultLiat) {
                                        orderCouponEntities.addAll(resultLiat);
                                    }
                                },
                                orderPrice
                        );
                        checkValidCoupons(couponEntities, orderCouponEntities);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(JSONObject jo) {
                // Uses the context parameter, which is always mContext at the one call site.
                Utility.showToastError(context, jo);
            }
        }, IsAuction, orderPrice);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // This is the popup's confirm button; the popup is closed first, and the list is
            // reloaded only when the last redemption succeeded.
            case R.id.bt_popup_auction_sure:
                mPopupWin.dismiss();
                if (isExchangeSuccess) {
                    getData(mContext, String.valueOf(Constants.UserId), 1, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each coupon whose code also appears in the order list is marked valid, and the inner loop
     * stops at the first match. Unmatched coupons keep their parsed flag. For example, with codes
     * A, B and C and an order list holding only B, only B changes.
     */
    private void checkValidCoupons(ArrayList<CouponEntity> couponEntities, ArrayList<CouponEntity> orderCouponEntities) {
        for (int i = 0; i < couponEntities.size(); i++) {
            for (int j = 0; j < orderCouponEntities.size(); j++) {
                if (couponEntities.get(i).getCouponCode().equals(orderCouponEntities.get(j).getCouponCode())) {
                    couponEntities.get(i).setInvalid(false);
                    break;
                }
            }
        }

        // The adapter is refreshed because the invalid flags have been changed in place on the
        // entries it already shows.
        mAdapter.setList(couponEntities, null);
    }
}
