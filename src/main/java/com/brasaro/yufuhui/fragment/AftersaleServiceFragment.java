/*
 * Shows one of two paged lists of after-sale rows, chosen by the "type" argument: 0 lists orders
 * open to refund and 1 lists refund records. getData picks the endpoint for the type, and its
 * callbacks pass the response to setApplyRefundObject or setRefundJsonObject, which turn each JSON
 * item into a string map and then replace or extend the adapter's list. Pull-down reloads page 1,
 * and pull-up requests the page held in the page field, which a failed load-more rolls back.
 * Tapping a row's button opens a refund record, or for type 0 first asks the server which screen
 * to open.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.RefundDetailActivity;
import com.brasaro.yufuhui.activity.RefundNewActivity;
import com.brasaro.yufuhui.adapter.AfterSaleServiceAdapter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.PullToRefreshView;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售后服务子Fragment
 */
public class AftersaleServiceFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/** 总布局 **/
	private View mView = null;
	/** ListView列表控件 **/
	private ListView mListView = null;
	/** 0:申请售后  1:退款记录  默认值:-1  **/
	private int type = -1;
	/** 自定义刷新控件 **/
	private PullToRefreshView mPull = null;
	/** 加载圈 **/
	private Dialog mDialog = null;
	/** 页码，根据页码i不同而去请求数据 **/
	private int page = 2;
	/** 适配器 **/
	private AfterSaleServiceAdapter mAdapter = null;
	/** 数据显示源 **/
	private List<Map<String, String>> mDataList = null;
	/** 空页面跳转界面 **/
	private DisconnectionView mEmpty = null;

	/** 带参数创建一个Fragment **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the list kind from the arguments; a Bundle without the "type" key gives 0, so such
		// a fragment acts as the refundable-orders list.
		type = getArguments().getInt("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_aftersaleservice, container, false);
		// Order matters: initData builds the adapter and sets isOneLoad, initView finds the
		// widgets, initEvent needs mPull, and setView needs both the adapter and the list view.
		initData();
		initView();
		initEvent();
		setView();
		// Only type 0 loads on creation, with the dialog shown; type 1 waits for
		// setUserVisibleHint, so its records are fetched when the page is first seen.
		if (type == 0) {
		    //申请售后 默认加载
            getData(1, true);
        }
		return mView;
	}

    private boolean isVisible = false;//判断Fragment当前是否可见
    /**
     * Set true by initData each time the view is created and cleared by the first visible hint
     * after that, so at most one visibility-driven load happens per view.
     */
    private boolean isOneLoad = false;//标示Fragment是否第一次加载数据

    /**
     * 判断当前Fragment是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }

        //当Fragment可见时,如果是第一加载，加载数据，当再次进入数据时，不再进行数据的加载请求
        if (isVisible && isOneLoad) {
            // A hint that arrives before onCreateView finds isOneLoad still false and loads
            // nothing; the first visible hint after the view exists does the load.
            isOneLoad = false;
            // Type 0 already loaded in onCreateView, so only types above 0 reload here.
            if (type > 0){
                //退款记录，可见时加载数据作为用户刷新体验
                getData(1, true);
            }
        }
    }

	//初始化数据
	private void initData() {
        //Fragment第一次加载
        isOneLoad = true;
		// The adapter starts on this empty list; later loads swap lists in through setList.
		mDataList = new ArrayList<>();
		// onclinck is a field initializer, so it is already set when the adapter receives it here.
		if (type == 0) mAdapter = new AfterSaleServiceAdapter(getActivity(), mDataList, AfterSaleServiceAdapter.AfterServiceState.APPLYREFUND, onclinck);
		if (type == 1) mAdapter = new AfterSaleServiceAdapter(getActivity(), mDataList, AfterSaleServiceAdapter.AfterServiceState.REFUNDRECORD, onclinck);
	}

	//布局设置数据
	private void setView() {
		mListView.setAdapter(mAdapter);
		// The list view shows mEmpty while the adapter has no rows.
		mListView.setEmptyView(mEmpty);
	}

	// 获取RMAorder数据
	private void getRMAorderData(final String SONumber, String ProdId, final int position) {
		if (!mDialog.isShowing()) mDialog.show();
		ApiHelper.getInstance().getRMAOrderApiRequest(getActivity(), new HttpUtil.CallBackResultPost() {
			
			@Override
			public void jsonCallback(JSONObject jsonObject) {
				// The dialog shown above is dismissed in both callbacks.
				mDialog.dismiss();
				JSONObject obj = JSONUtil.getJSONObject(jsonObject, "data", null);
				// The default of 0 means a missing RMAMaxQuantity takes the record-detail path.
				int sumQuantity = JSONUtil.getInt(obj, "RMAMaxQuantity", 0);
				// Zero opens RefundDetailActivity with the RMA number and price from the response;
				// a nonzero count opens RefundNewActivity keyed by the row's order number and
				// product.
				if (sumQuantity == 0) {
					//sumQuantity==0 直接进入退款详情页面
					Intent intent = new Intent();
					intent.putExtra("mRMANumber", JSONUtil.getString(obj, "RMANumber", "0"));
					intent.putExtra("mLastPrice", JSONUtil.getString(obj, "LastPrice", "0"));
					intent.putExtra("mProdId", mAdapter.getList().get(position).get("ProdId"));
					intent.putExtra("mImageUrl", mAdapter.getList().get(position).get("ImageName"));
					intent.setClass(getActivity(), RefundDetailActivity.class);
					startActivity(intent);
				} else {
					//sumQuantity!=0，进入申请退款页面
					String LastPrice = JSONUtil.getString(obj, "LastPrice", "0");
					Intent intent = new Intent();
					intent.putExtra("mSONumber", mAdapter.getList().get(position).get("SONumber"));
					intent.putExtra("mProdId", mAdapter.getList().get(position).get("ProdId"));
					intent.putExtra("mLastPrice", LastPrice);
					intent.putExtra("mImageUrl", mAdapter.getList().get(position).get("ImageName"));
					intent.setClass(getActivity(), RefundNewActivity.class);
					startActivity(intent);
				}
			}
			
			@Override
			public void errorCallback(JSONObject jsonObject) {
				mDialog.dismiss();
				Utility.showToastError(getActivity(), jsonObject);
			}
		}, Constants.UserToken, SONumber, ProdId);
	}
	
	//控件实例化
	private void initView() {
		mDialog = CustomProgressDialog.createLoadingDialog(getActivity(), "请稍后..");		//显示圈实例化
		mListView = (ListView) mView.findViewById(R.id.afterservice_fm_listview);					//ListView实例化
		mPull = (PullToRefreshView) mView.findViewById(R.id.afterservice_fm_pull);						//自定义刷新控件实例化
		mEmpty = (DisconnectionView) mView.findViewById(R.id.afterservice_fm_empty);								//空页面实例化
	}

    //控件事件
	private void initEvent() {
		mPull.setOnHeaderRefreshListener(this);												//注册刷新事件 - 刷新
		mPull.setOnFooterRefreshListener(this);												//注册加载更多事件 - 加载
	}

	/** 刷新请求 **/
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// page holds the next page for load-more; it starts at 2 because every first load and
		// refresh fetches page 1.
		page = 2;
		getData(1, false);
	}

	/** 加载更多请求 **/
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Requests the current page, then advances it: page 3 is fetched and the field becomes 4
		// before the response comes back.
		getData(page, false);
		page++;
	}

	/**
	 * isShow is true only for loads made on creation or first visibility. It shows the blocking
	 * dialog and means no pull gesture is waiting to be completed. The page size is 15. The
	 * parameter page shadows the field, so the field is reached as
	 * AftersaleServiceFragment.this.page.
	 */
	private void getData(final int page, final boolean isShow) {
		if (type == 0) {
			if (isShow) if (!mDialog.isShowing()) mDialog.show();
			//申请售后
			ApiHelper.getInstance().myOrderNew(getActivity(), Constants.UserToken, page, 15, new HttpUtil.CallBackResultPost() {
				
				@Override
				public void jsonCallback(JSONObject jsonObject) {
					if (mDialog.isShowing()) mDialog.dismiss();
					// Which pull indicator to stop depends on the page: page 1 came from a header
					// refresh, and any other page came from a footer load.
					if (!isShow && page == 1) mPull.onHeaderRefreshComplete();
					if (!isShow && page != 1) mPull.onFooterRefreshComplete();
					setApplyRefundObject(jsonObject, page);
				}
				
				@Override
				public void errorCallback(JSONObject jsonObject) {
					Utility.showToastError(getActivity(), jsonObject);
					if (mDialog.isShowing()) mDialog.dismiss();
					if (!isShow && page == 1) mPull.onHeaderRefreshComplete();
					if (!isShow && page != 1) mPull.onFooterRefreshComplete();
					// Rolls back a failed load-more so the next pull retries it: after page 3
					// fails the field is 4, which equals 3 + 1, so it returns to 3. A refresh in
					// between resets the field to 2, and this check leaves it there.
					if (!isShow && page != 1 && AftersaleServiceFragment.this.page == page + 1) AftersaleServiceFragment.this.page = page;
				}
			}, 4);
		}
		
		if (type == 1) {
			if (isShow) if (!mDialog.isShowing()) mDialog.show();
			//退款记录
			ApiHelper.getInstance().getApplyRefund(getActivity(), new HttpUtil.CallBackResultPost() {
				
				@Override
				public void jsonCallback(JSONObject jsonObject) {
					if (mDialog.isShowing()) mDialog.dismiss();
					if (!isShow && page == 1) mPull.onHeaderRefreshComplete();
					if (!isShow && page != 1) mPull.onFooterRefreshComplete();
					setRefundJsonObject(jsonObject, page);
				}
				
				@Override
				public void errorCallback(JSONObject jsonObject) {
					Utility.showToastError(getActivity(), jsonObject);
					if (mDialog.isShowing()) mDialog.dismiss();
					if (!isShow && page == 1) mPull.onHeaderRefreshComplete();
					if (!isShow && page != 1) mPull.onFooterRefreshComplete();
					if (!isShow && page != 1 && AftersaleServiceFragment.this.page == page + 1) AftersaleServiceFragment.this.page = page;
				}
			}, Constants.UserToken, page, 15);
		}
	}

	//赋值 - 0:申请售后
	private void setApplyRefundObject(JSONObject jsonObject, int page) {
		JSONObject jsonObjectlist = JSONUtil.getJSONObject(jsonObject, "data", null);
		JSONArray jsonArray = JSONUtil.getJSONArray(jsonObjectlist, "OrderDetail", null);
		// When the lookup gives null, nothing below runs and the adapter keeps its current rows,
		// even on a page-1 refresh.
		if (jsonArray != null) {
			List<Map<String, String>> ApplyRefundList = new ArrayList<Map<String, String>>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2;
				try {
					// An item that is not an object throws JSONException and is skipped, so the
					// built list can be shorter than the array.
					jsonObject2 = jsonArray.getJSONObject(i);
					Map<String, String> applyRefundList = new HashMap<String, String>();
					
					String SONumber = JSONUtil.getString(jsonObject2, "SONumber", "-1");
					String StatusValue = JSONUtil.getString(jsonObject2, "StatusValue", "-1");
					String StatusName = JSONUtil.getString(jsonObject2, "StatusName", "-1");
					// The host is prefixed to the stored path, so a missing ImageName with the
					// "-1" default yields the host followed by "-1".
					String ImageName = "http://res.jadeshop.example" + JSONUtil.getString(jsonObject2, "ImageName", "-1");
					String ProdId = JSONUtil.getString(jsonObject2, "ProdId", "-1");
					String ProductName = JSONUtil.getString(jsonObject2, "ProductName", "-1");
					String OrderFlag = JSONUtil.getString(jsonObject2, "OrderFlag", "-1");
					String OrderFlagName = JSONUtil.getString(jsonObject2, "OrderFlagName", "-1");
					String LastPrice = JSONUtil.getString(jsonObject2, "LastPrice", "-1");
					String Quantity = JSONUtil.getString(jsonObject2, "Quantity", "-1");
					String PaymentMethodName = JSONUtil.getString(jsonObject2, "PaymentMethodName", "-1");
					String SODate = JSONUtil.getString(jsonObject2, "SODate", "-1");
					// The value is multiplied by 1000, turned into a string and parsed back for
					// Utility.dataFormat: 1521103036 becomes 1521103036000, and the default 1
					// becomes 1000.
					String UnixSODate = JSONUtil.getLong(jsonObject2, "UnixSODate", 1) * 1000 +"";
					UnixSODate = Utility.dataFormat(Long.parseLong(UnixSODate));
					String ShipViaId = JSONUtil.getString(jsonObject2, "ShipViaId", "-1");
					String ShipViaName = JSONUtil.getString(jsonObject2, "ShipViaName", "-1");
					String WayBillCode = JSONUtil.getString(jsonObject2, "WayBillCode", "-1");
					String PayDate = JSONUtil.getString(jsonObject2, "PayDate", "-1");
					// UnixPayDate and UnixInvoiceDate stay as raw strings, unlike UnixSODate.
					String UnixPayDate = JSONUtil.getString(jsonObject2, "UnixPayDate", "-1");
					String InvoiceDate = JSONUtil.getString(jsonObject2, "InvoiceDate", "-1");
					String UnixInvoiceDate = JSONUtil.getString(jsonObject2, "UnixInvoiceDate", "-1");
					String UnitPrice = JSONUtil.getString(jsonObject2, "UnitPrice", "-1");
					String MarketPrice = JSONUtil.getString(jsonObject2, "MarketPrice", "-1");
					
					applyRefundList.put("SONumber", SONumber);
					applyRefundList.put("StatusValue", StatusValue);
					applyRefundList.put("StatusName", StatusName);
					applyRefundList.put("ImageName", ImageName);
					applyRefundList.put("ProdId", ProdId);
					applyRefundList.put("ProductName", ProductName);
					applyRefundList.put("OrderFlag", OrderFlag);
					applyRefundList.put("OrderFlagName", OrderFlagName);
					applyRefundList.put("LastPrice", LastPrice);
					applyRefundList.put("Quantity", Quantity);
					applyRefundList.put("PaymentMethodName", PaymentMethodName);
					applyRefundList.put("SODate", SODate);
					applyRefundList.put("UnixSODate", UnixSODate);
					applyRefundList.put("ShipViaId", ShipViaId);
					applyRefundList.put("ShipViaName", ShipViaName);
					applyRefundList.put("WayBillCode", WayBillCode);
					applyRefundList.put("PayDate", PayDate);
					applyRefundList.put("UnixPayDate", UnixPayDate);
					applyRefundList.put("InvoiceDate", InvoiceDate);
					applyRefundList.put("UnixInvoiceDate", UnixInvoiceDate);
					applyRefundList.put("UnitPrice", UnitPrice);
					applyRefundList.put("MarketPrice", MarketPrice);
					
					ApplyRefundList.add(applyRefundList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Page 1 replaces the rows. Later pages are appended to the adapter's current list,
			// which is then set back so the adapter sees the change.
			if (page == 1) {
				mAdapter.setList(ApplyRefundList);
			} else {
				List<Map<String, String>> mdList = mAdapter.getList();
				mdList.addAll(ApplyRefundList);
				mAdapter.setList(mdList);
			}
		}
	}
	
	//赋值 - 1:退款记录
	private void setRefundJsonObject(JSONObject jsonObject, int page) {
		JSONObject jsonObjectlist = JSONUtil.getJSONObject(jsonObject, "data", null);
		// Refund records sit under DataList rather than OrderDetail and carry their own keys;
		// skipping bad items and page handling work as in setApplyRefundObject.
		JSONArray jsonArray = JSONUtil.getJSONArray(jsonObjectlist, "DataList", null);
		if (jsonArray != null) {
			List<Map<String, String>> ApplyRefundList = new ArrayList<Map<String, String>>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2;
				try {
					jsonObject2 = jsonArray.getJSONObject(i);
					Map<String, String> applyRefundList = new HashMap<String, String>();
					
					String RMANumber = JSONUtil.getString(jsonObject2, "RMANumber", "-1");
					String RMAType = JSONUtil.getString(jsonObject2, "RMAType", "-1");
					String SONumber = JSONUtil.getString(jsonObject2, "SONumber", "-1");
					String CustomerID = JSONUtil.getString(jsonObject2, "CustomerID", "-1");
					String RmaStatus = JSONUtil.getString(jsonObject2, "RmaStatus", "-1");
					String ImageName = "http://res.jadeshop.example" + JSONUtil.getString(jsonObject2, "ImageName", "-1");
					String LastPrice = JSONUtil.getString(jsonObject2, "LastPrice", "-1");
					String ProdId = JSONUtil.getString(jsonObject2, "ProdId", "-1");
					String ProductName = JSONUtil.getString(jsonObject2, "ProductName", "-1");
					String Quantity = JSONUtil.getString(jsonObject2, "Quantity", "-1");
					// SODate is read as a number here and formatted in place, so this map's SODate
					// holds formatted text, while the order list keeps SODate raw and formats
					// UnixSODate.
					String SODate = JSONUtil.getLong(jsonObject2, "SODate", 1) * 1000 +"";
					SODate = Utility.dataFormat(Long.parseLong(SODate));
					
					applyRefundList.put("RMANumber", RMANumber);
					applyRefundList.put("RMAType", RMAType);
					applyRefundList.put("SONumber", SONumber);
					applyRefundList.put("CustomerID", CustomerID);
					applyRefundList.put("RmaStatus", RmaStatus);
					applyRefundList.put("ImageName", ImageName);
					applyRefundList.put("LastPrice", LastPrice);
					applyRefundList.put("ProdId", ProdId);
					applyRefundList.put("ProductName", ProductName);
					applyRefundList.put("Quantity", Quantity);
					applyRefundList.put("SODate", SODate);
					
					ApplyRefundList.add(applyRefundList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (page == 1) {
				mAdapter.setList(ApplyRefundList);
			} else {
				List<Map<String, String>> mdList = mAdapter.getList();
				mdList.addAll(ApplyRefundList);
				mAdapter.setList(mdList);
			}
		}
	}

	//	Listener事件
	private View.OnClickListener onclinck = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Expects the clicked view's tag to hold the row index as an Integer; a tag of another
			// type fails the cast.
			int postion = (Integer) v.getTag();
			switch (v.getId()) {
			// Only the row button is handled; other ids fall through the switch and do nothing.
			case R.id.afterservice_ad_tv_btn:
				if (type == 0) {
					//调用接口，查询最大可退款数量
					String SONumber = mAdapter.getList().get(postion).get("SONumber");
					String ProdId = mAdapter.getList().get(postion).get("ProdId");
					// Type 0 cannot open a screen yet: getRMAorderData asks the server first and
					// picks the screen in its callback.
					getRMAorderData(SONumber, ProdId, postion);
				} else if (type == 1) {
					/** 查看退款记录结果 **/
					Intent intent = new Intent();
					// Type 1 rows already carry the RMA number, so the detail screen opens at once
					// with the row's own values, the same extras getRMAorderData sends for a zero
					// count.
					intent.putExtra("mRMANumber", mAdapter.getList().get(postion).get("RMANumber"));
					intent.putExtra("mLastPrice", mAdapter.getList().get(postion).get("LastPrice"));
					intent.putExtra("mProdId", mAdapter.getList().get(postion).get("ProdId"));
					intent.putExtra("mImageUrl", mAdapter.getList().get(postion).get("ImageName"));
					intent.setClass(getActivity(), RefundDetailActivity.class);
					startActivity(intent);
				}
				break;
			}
		}
	};
}
