/*
 * Shows a paged list of quick-buy entries from the server, with pull-down to reload from page 1
 * and pull-up to load the next page. onCreate builds the views, creates the entities list shared
 * with the adapter, shows a loading dialog and requests page 1. Each response appends parsed
 * entries to entities, closes the refresh indicator marked by headerFlag or footerFlag, and
 * redraws the adapter. Error callbacks, JSON failures and non-200 statuses go through
 * completePendingRefresh instead.
 */
package com.brasaro.yufuhui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.QuickBuyListAdapter;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.QuickBuyListEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.PullToRefreshView;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢拍商品的列表
 */
public class QuickBuyList extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	private Dialog progressDialog;
	private ImageView ivBack;
	private TextView tvTitle;
	private ListView lvBuyList;
	private QuickBuyListAdapter adapter;
	private DisconnectionView mEmpty;
	private PullToRefreshView pullToRefreshView;

	/**
	 * One-based page sent to the server: reset to 1 on pull-down, raised on pull-up, and lowered
	 * again when a pull-up fails.
	 */
	private int page=1;//数据所在的页数
	/**
	 * headerFlag and footerFlag record which gesture started the request so the response completes
	 * the right indicator; both are false for the first load.
	 */
	private boolean headerFlag;
	private boolean footerFlag;
	/**
	 * The same list the adapter displays, so every change is followed by notifyDataSetChanged.
	 */
	private List<QuickBuyListEntity> entities;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_buy_list);
		// initView must run before init, which uses the views and creates progressDialog before it
		// is shown below.
		initView();
		init();
		if (progressDialog instanceof Dialog) {
			VdsAgent.showDialog(progressDialog);
		} else {
			progressDialog.show();
		}
		getData();
	}
	private void getData(){
		ApiHelper.getInstance().getQuickBuyList(
				this, new HttpUtil.CallBackResultPost() {

					@Override
					public void jsonCallback(JSONObject obj) {
						try {
							 if(progressDialog!=null){
							 	progressDialog.dismiss();
							 }
							// The status is read from the nested "data" object; any status other
							// than 200 leaves the list unchanged.
							JSONObject obj2 = JSONUtil.getJSONObject(obj,
									"data",null);
							int Status = obj2.getInt("Status");
							if (Status == 200) {
								ParseJsonUtils.parseQuickBuyList(obj2, new EntityCallBack<QuickBuyListEntity>() {
									@Override
									public void getResult(LinkedList<QuickBuyListEntity> result) {
										if (result != null && result.size() > 0) {
											mEmpty.setVisibility(View.GONE);
											entities.addAll(result);
											// Counts the whole list, not this page: a first page
											// of 12 entries disables pull-up right away.
											if (entities.size() < 20) {
												pullToRefreshView.disableScroolUp();
											}
											if (footerFlag) {
												pullToRefreshView
														.onFooterRefreshComplete();
												footerFlag = false;
											} else if (headerFlag) {
												pullToRefreshView
														.onHeaderRefreshComplete();
												headerFlag = false;
											}

										} else {
											// An empty result on pull-up means the end of the
											// data: a toast is shown and pull-up is disabled,
											// while page keeps its raised value.
											lvBuyList.setEmptyView(mEmpty);
											mEmpty.setVisibility(View.VISIBLE);
											if (footerFlag) {
												Utility.showToast(QuickBuyList.this, "数据已全部加载完毕");
												pullToRefreshView.onFooterRefreshComplete();
												pullToRefreshView.disableScroolUp();
												footerFlag = false;
											} else if (headerFlag) {
												pullToRefreshView
														.onHeaderRefreshComplete();
												headerFlag = false;
											}
										}
										// Runs for both the filled and the empty result.
										adapter.notifyDataSetChanged();
									}
								});
							} else {
								completePendingRefresh();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Utility.showToast(QuickBuyList.this, "服务器异常");
							completePendingRefresh();
						}
					}

					@Override
					public void errorCallback(JSONObject obj) {
						if(progressDialog!=null){
							progressDialog.dismiss();
						}
						Utility.showToast(QuickBuyList.this, "服务器异常");
						completePendingRefresh();
					}
				}, page);
	}

	/**
	 * Completes whichever refresh is pending so its indicator stops; a failed load-more steps the
	 * page back, so that it is asked again.
	 */
	private void completePendingRefresh() {
		if (footerFlag) {
			pullToRefreshView.onFooterRefreshComplete();
			footerFlag = false;
			// Stepping back means the next pull-up asks for the same page again, e.g. page 3
			// fails, page returns to 2, and the next pull requests 3.
			page--;
		} else if (headerFlag) {
			pullToRefreshView.onHeaderRefreshComplete();
			headerFlag = false;
		}
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.rlayout_header_ivBack);
		tvTitle = (TextView) findViewById(R.id.rlayout_header_tvTitle);
		lvBuyList = (ListView) findViewById(R.id.lvBuyList);
		mEmpty = (DisconnectionView) findViewById(R.id.lvEmpty);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.buyList_pulltorefresh);
	}

	private void init() {
		entities=new LinkedList<QuickBuyListEntity>();
		adapter=new QuickBuyListAdapter(this, entities);
		lvBuyList.setAdapter(adapter);
		progressDialog = CustomProgressDialog.createLoadingDialog(this, "正在加载数据");
		tvTitle.setText("抢拍榜单");
		ivBack.setOnClickListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		pullToRefreshView.setOnHeaderRefreshListener(this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The list is cleared before the request so the reload replaces entries instead of
		// appending to them.
		headerFlag = true;
		page=1;
		entities.clear();
		adapter.notifyDataSetChanged();
		getData();
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		footerFlag = true;
		// The page is raised before the request, and getData sends this new value.
		page++;
		getData();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the GrowingIO agent before handling it.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.rlayout_header_ivBack:
			finish();
			break;
		default:
			break;
		}
	}

}
