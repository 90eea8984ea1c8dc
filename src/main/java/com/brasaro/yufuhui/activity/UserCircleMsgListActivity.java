/*
 * Shows a paged list of circle messages in a RecyclerView, with a header button that clears every
 * message after a confirmation popup at the bottom of the screen. onCreate builds the views,
 * creates the presenter and requests the first page, and only then attaches the adapter and wires
 * the listeners. The presenter answers through update2loadData, where the isRefresh and isLoad
 * flags decide whether the rows replace or extend the list. It answers through clear with whether
 * the server-side clear succeeded.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.BaseRecyclerMutilAdapter;
import com.brasaro.yufuhui.adapter.UserCircleMsgAdapter;
import com.brasaro.yufuhui.entity.bean.UserCircleMsgBean;
import com.brasaro.yufuhui.mvp.contract.UserCircleMsgListContract;
import com.brasaro.yufuhui.mvp.presenter.UserCircleMsgListPresenter;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.popupwindow.UserCircleOperatePopup;

import java.util.List;

public class UserCircleMsgListActivity extends com.brasaro.yufuhui.impl.BaseActivity implements UserCircleMsgListContract.View,View.OnClickListener {
	private static final String TAG = "UserCircleMsgListActivi";
	private Context mContext;
	private XRecyclerViewOnlyFooter mRecyclerView;
	private SwipeRefreshLayout mRefreshLayout;
	private UserCircleMsgListPresenter mPresenter;
	private UserCircleMsgAdapter mAdapter;

	/**
	 * Starts at 1, is reset to 1 by a refresh or an item click, and is advanced by one on each
	 * load-more.
	 */
	private int currentPage = 1;
	private int pageSize = 20;
	/**
	 * 是否下拉刷新或上拉更多
	 */
	private boolean isRefresh = true, isLoad;
	/**
	 * Holds 1 for the first load and for swipe refresh; load-more and item click pass 2 directly
	 * instead of reading this field.
	 */
	private int type = 1;
	/**
	 * 设置分割线
	 */
	private Paint mPaint;
	private UserCircleOperatePopup mPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_refresh_rv_vertical_list);
		findViewById(R.id.bodyLayout).setBackgroundColor(Color.WHITE);
		mContext = this;
		initView();
		initData();
		initEvents();
	}

	private void initView() {
		((TextView)getViewById(R.id.tv_header_title)).setText(R.string.messege);
		((TextView)getViewById(R.id.tv_header_right)).setText(R.string.clear);
		mRefreshLayout = ((SwipeRefreshLayout) getViewById(R.id.swiperefresh));
		// The swipe gesture is turned off, so the refresh listener set in initEvents is not
		// started by pulling the list.
		mRefreshLayout.setEnabled(false);
		mRecyclerView = (XRecyclerViewOnlyFooter) getViewById(R.id.recyclerview);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    	/*设置每一項item的分割線*/
		mPaint = new Paint();
		mPaint.setColor(mContext.getResources().getColor(R.color.line_color));
		mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, int itemPosition,
									   RecyclerView parent) {
				// Rows of view type 1 get a one-pixel gap below them and other rows get none, so
				// the background shows through as a divider.
				if(mAdapter.getItemViewType(itemPosition)==1){
					outRect.set(0, 0, 0, 1);
				}else{
					outRect.set(0, 0, 0, 0);
				}
			}

			@Override
			public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
				super.onDraw(c, parent, state);
			}
		});
	}

	private void initData() {
		mPresenter = new UserCircleMsgListPresenter(this);
		type = 1;
		// isRefresh starts true, so this first response replaces the adapter list.
		mPresenter.loadData(type, currentPage, pageSize);
		mAdapter = new UserCircleMsgAdapter(mContext);
		mRecyclerView.setAdapter(mAdapter);
	}

	private void initEvents() {
		getViewById(R.id.tv_header_right).setOnClickListener(this);
		getViewById(R.id.iv_header_left).setOnClickListener(this);
		mRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						isRefresh = true;
						currentPage = 1;
						mPresenter.loadData(type, currentPage,
								pageSize);
					}
				});
		mAdapter.setOnItemClickListener(new BaseRecyclerMutilAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int pos) {
				// Requests page 1 with type 2 and sets isLoad, so the result is appended to the
				// current rows rather than replacing them, and the show-more row is switched off.
				currentPage = 1;
				isLoad = true;
				mPresenter.loadData(2, currentPage,
						pageSize);
				mAdapter.isShowMore=false;
			}

		});
		mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {// 上拉加载更多的监听

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				isLoad = true;
				// For example, after page 1 this asks for page 2 with type 2, and the result is
				// appended.
				currentPage += 1;
				mPresenter.loadData(2, currentPage,
						pageSize);
			}
		});
	}

	@Override
	public void showLoading(String msg) {
		Utility.showSmallProgressDialog(mContext, msg);
	}

	@Override
	public void hideLoading() {
		Utility.dismissSmallProgressDialog();
	}

	@Override
	public void showError(String errorMsg) {
		Utility.showToast(mContext, errorMsg);
	}

	@Override
	public void update2loadData(List<UserCircleMsgBean> datas, int newCount,
								String lastImageName, int allCount) {
		LogUtil.d(TAG,"--------"+datas.size()+"---"+newCount+"----"+lastImageName);
		// isRefresh is checked first, so only the first response after a refresh replaces the
		// list. For example, allCount 35 and newCount 20 turns on the show-more row.
		if (isRefresh) {
			if(allCount>newCount){
				mAdapter.isShowMore=true;
			}
			isRefresh = false;
			mAdapter.setList(datas);
		} else if (isLoad) {
			isLoad = false;
			mAdapter.appendList(datas);
			// A short page, for example 12 rows against a pageSize of 20, marks the footer as
			// having nothing more; a full page re-arms load-more.
			if (datas.size() < pageSize) {
				mRecyclerView.setIsnomore(true);
			} else {
				mRecyclerView.loadMoreComplete();
			}
		}
	}

	@Override
	public void clear(boolean isSuccess) {
		if(isSuccess){
			Utility.showToast(mContext,"清除成功");
			// The local rows are emptied only on success; after a failure the list stays as it
			// was.
			mAdapter.getList().clear();
			mAdapter.notifyDataSetChanged();
		}else{
			Utility.showToast(mContext,"清除失败");
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			// btn1 and cancel come from the popup, which was built with this activity as its click
			// handler. The clear request is sent before the popup closes.
			case R.id.btn1:
				mPresenter.clear();
				if (mPopupWindow != null) {//	点击确认删除按钮，则删除全部消息，然后删除弹框消失弹框
					mPopupWindow.dismiss();
				}
				break;
			case R.id.cancel:
				if (mPopupWindow != null) {//	点击删除按钮的取消，则仅删除弹框消失弹框
					mPopupWindow.dismiss();
				}
				break;
			case R.id.iv_header_left:
				finish();
				break;
			case R.id.tv_header_right :
				/*|此处处理清空按钮的点击事件
				 *| | |
				 *| | |
				 */
				//彈出提示框  是否確認刪除 && 將消息徹底從服務器刪除
				if (mPopupWindow == null) {
					mPopupWindow = new UserCircleOperatePopup(mContext, this);
				}
				mPopupWindow.getBtn1().setText("确定删除");
				mPopupWindow.getBtn2().setVisibility(View.GONE);
				mPopupWindow.getGap().setVisibility(View.GONE);
				if (!(mPopupWindow instanceof PopupWindow)) {
					mPopupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
				} else {
					VdsAgent.showAtLocation((PopupWindow) mPopupWindow, mRecyclerView, Gravity.BOTTOM, 0, 0);
				}
				break;
		}
	}
}
