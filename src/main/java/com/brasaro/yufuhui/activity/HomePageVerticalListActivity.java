/*
 * Shows a paged vertical list of mall goods filtered by the brand id and type passed in the
 * launching intent. Pull-to-refresh and footer load-more both set a flag, adjust currentPage and
 * call loadData. The response callback reads those shared flags to decide whether to clear
 * goodsEntities or append to it, and how to update the footer. On error the callback rolls the
 * page back and stops the spinners, so the same page can be requested again.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.HomePageVerticalListAdapter;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 公共的列表页
 * </pre>
 */
public class HomePageVerticalListActivity extends BaseActivity implements View.OnClickListener{
	private Context mContext;
	private XRecyclerViewOnlyFooter mRecyclerView;
	private SwipeRefreshLayout mSwipRefreshLayout;
	private HomePageVerticalListAdapter mAdapter;
	/**
	 * Holds every page loaded so far, and this same list is handed to the adapter after each
	 * response.
	 */
	private ArrayList<ProprietaryMallEntity> goodsEntities = new ArrayList<>();
	/**
	 * Set by the listeners just before loadData and cleared inside the callbacks, so each response
	 * knows whether it answers a refresh or a load-more.
	 */
	private boolean isRefresh,isLoadMore;
	private int currentPage = 1;
	private int pageSize = 10;

	private ImageView imgToTop;
	private boolean isNoMore = false;

	private int brandId;
	private int type;
	private int commendType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_refresh_rv_vertical_list);
		mContext = this;
		// Both filter ids default to 0 when the extra is absent.
		brandId = getIntent().getIntExtra("BrandId", 0);
		type = getIntent().getIntExtra("Type", 0);

		mRecyclerView = $(R.id.recyclerview);
		mSwipRefreshLayout = $(R.id.swiperefresh);
		mSwipRefreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.header_red_color));
		imgToTop = $(R.id.to_top);
		                
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mAdapter = new HomePageVerticalListAdapter(mContext);

		mRecyclerView.setAdapter(mAdapter);

		((TextView)$(R.id.tv_header_title)).setText(getIntent().getStringExtra("Name"));
		((ImageView)$(R.id.iv_header_right)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_search_main));
		((ImageView)$(R.id.iv_header_right)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击的事件
				startActivity(new Intent(mContext,SearchActivity.class));
			}
		});
		$(R.id.iv_header_left).setOnClickListener(this);
		mSwipRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//下拉刷新
				isRefresh = true;
				//设为1
				currentPage = 1;
				loadData();
			}
		});

		mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				//加载更多
				isLoadMore = true;
				// The page advances before the request goes out, and errorCallback undoes it if
				// the request fails.
				currentPage ++;
				loadData();
			}
		});

		// Initial load sets neither flag, so results are appended to the empty list without
		// touching the footer state.
		loadData();
	}

	/**
	 * Sends brandId, the fixed 0, type and the current page and size, leaving every other filter
	 * null.
	 */
	private void loadData() {
		//自营列表
		ApiHelper.getInstance().proprietaryMallListCommon(mContext, brandId, 0, type, null, null, null, null, null, null, currentPage, pageSize, new HttpUtil.CallBackResultPost() {
			@Override
			public void jsonCallback(JSONObject res) {
				Utility.dismissSmallProgressDialog();
				JSONObject data = JSONUtil.getJSONObject(res, "data", null);
				JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
				// A missing total reads as 0.
				int totalRecords = JSONUtil.getInt(data, "TotalRecords", 0);
				//如果是刷新，应该是清空之前的，之后添加
				if(isRefresh) {
					mSwipRefreshLayout.setRefreshing(false);
					//因为涉及修改，建议首先调用reset()方法，然后再更变footerview的状态
					mRecyclerView.reset();
					isRefresh = false;
					//在这里，要清空之前的goodsEntities，然后再继续添加新返回来的数据
					goodsEntities.clear();
				}

				// New rows are appended in server order after any rows already held.
				for(int i = 0;i<dataList.length();i++) {
					ProprietaryMallEntity entity = new ProprietaryMallEntity();
					entity.parseJSON(JSONUtil.getJSONObject(dataList, i, null));
					goodsEntities.add(entity);
				}

				if(isLoadMore){
					isLoadMore = false;
					//判断是否是最后一页，如果是，那么应该显示已经到底了
					if (totalRecords == goodsEntities.size()){
						mRecyclerView.setIsnomore(true);
					} else {
						//加载完更多数据后，应该恢复footerview的显示状态
						mRecyclerView.loadMoreComplete();
					}
				}

				// The empty view is shown only when no rows are held at all, including after a
				// refresh returns nothing.
				if(goodsEntities.size() == 0) {
					findViewById(R.id.empty).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.empty).setVisibility(View.GONE);
				}
				mAdapter.setList(goodsEntities);
			}

			@Override
			public void errorCallback(JSONObject res) {
				Utility.dismissSmallProgressDialog();
				Utility.showToastError(mContext, res);
				if (isLoadMore) {
					isLoadMore = false;
					// Restores the page that failed, so the next load-more asks for it again
					// rather than skipping it.
					currentPage --;
					mRecyclerView.loadMoreComplete();
				}
				if (isRefresh) {
					isRefresh = false;
					mSwipRefreshLayout.setRefreshing(false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the header back button is routed here, and it closes the screen.
		switch (v.getId()) {
			case R.id.iv_header_left:
				finish();
				break;
			default:
				break;
		}
	}
}
