/*
 * Shows a list of coupons built from two server requests made one after the other, handed to an
 * adapter set to history mode. onCreate wires the views and starts getData1. getData1's success
 * callback starts getData2 and then appends its own parsed entries to couponEntities. getData2's
 * success callback fills couponEntities2, gives both lists to the adapter and shows the empty view
 * when both are empty. The progress dialog opened in getData1 is closed only by getData2's success
 * callback or by either error callback.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponHistoryActivity extends BaseActivity {

	/**
	 * Set to the activity itself in onCreate; used for the layout manager, the adapter, the dialog
	 * and the requests.
	 */
	private Context mContext;

	private RecyclerView mRecyclerView;
	private DisconnectionView mEmpty;

	/**
	 * Entries from the type 2 request in getData1; couponEntities2 holds those from the type 3
	 * request in getData2.
	 */
	private ArrayList<CouponEntity> couponEntities;
	private ArrayList<CouponEntity> couponEntities2;
	private MyCouponAdapter2 mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_coupon_history_activity);
		mContext = this;

		((TextView) $(R.id.tv_header_title)).setText(R.string.history_coupon_title);
		mRecyclerView = (RecyclerView) $(R.id.my_coupon_history_rv);
		mEmpty = (DisconnectionView) $(R.id.empty);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

		couponEntities = new ArrayList<>();

		couponEntities2 = new ArrayList<>();

		mAdapter = new MyCouponAdapter2(mContext);
		mRecyclerView.setAdapter(mAdapter);

		// History mode is set before any data arrives, so the first setList call already renders
		// in that mode.
		mAdapter.setHistory(true);

		// Starts the request chain with sid 1 and type 2 for the current user id.
		getData1(mContext, String.valueOf(Constants.UserId), 1, 2);

		$(R.id.iv_header_left).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				finish();
			}
		});

	}

	/**
	 * On error the dialog is dismissed, a toast is shown and getData2 is never started, so the
	 * adapter never receives a list and the empty view keeps its layout state.
	 */
	private void getData1(final Context context, final String uid, int sid, int type) {
		Utility.showSmallProgressDialog(mContext, "正在加载数据");
		ApiHelper.getInstance().myCoupon(mContext, type, uid, sid, Constants.UserToken,
				new HttpUtil.CallBackResultPost() {

					@Override
					public void jsonCallback(JSONObject paramJSONObject) {
						// Passes a fixed sid of 1 and type 3, not this call's own sid, and leaves
						// the progress dialog open for the second request.
						getData2(context, uid, 1, 3);
						JSONArray dataList = JSONUtil.getJSONArray(JSONUtil.getJSONObject(
								paramJSONObject, "data", null), "DataList", null);
						try {
							ParseJsonUtils.parseMyCoupon(dataList, new EntityCallBack<CouponEntity>() {
								@Override
								public void getResult(LinkedList<CouponEntity> datalist) {
									couponEntities.addAll(datalist);
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void errorCallback(JSONObject paramJSONObject) {
						Utility.dismissSmallProgressDialog();
						Utility.showToastError(mContext, paramJSONObject);
					}
				});
	}

	/**
	 * Makes the second request without opening a dialog of its own, relying on the one getData1
	 * opened.
	 */
	private void getData2(final Context context, final String uid, int sid, int type) {
		ApiHelper.getInstance().myCoupon(mContext, type, uid, sid, Constants.UserToken,
				new HttpUtil.CallBackResultPost() {

					@Override
					public void jsonCallback(JSONObject paramJSONObject) {
						Utility.dismissSmallProgressDialog();
						JSONArray dataList = JSONUtil.getJSONArray(JSONUtil.getJSONObject(
								paramJSONObject, "data", null), "DataList", null);
						try {
							ParseJsonUtils.parseMyCoupon(dataList, new EntityCallBack<CouponEntity>() {
								@Override
								public void getResult(LinkedList<CouponEntity> datalist) {
									couponEntities2.addAll(datalist);
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Both lists go to the adapter together; for example 0 + 0 entries shows
						// the empty view, while 0 + 2 hides it.
						mAdapter.setList(couponEntities, couponEntities2);
						if (couponEntities.size() + couponEntities2.size() == 0)
							mEmpty.setVisibility(View.VISIBLE);
						else
							mEmpty.setVisibility(View.GONE);

					}

					@Override
					public void errorCallback(JSONObject paramJSONObject) {
						Utility.dismissSmallProgressDialog();
						Utility.showToastError(mContext, paramJSONObject);
					}
				});
	}

}
