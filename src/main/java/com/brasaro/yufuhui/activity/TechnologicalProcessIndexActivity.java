/*
 * Lists processed-stone entries page by page, through a presenter that calls back into the view
 * methods here. Two flags, isRefresh and isLoad, record which kind of request is in flight. That
 * tells update2LoadData and showError whether to replace the list or append to it, and currentPage
 * holds the last page asked for. onResume, pull-to-refresh and the list's load-more callback each
 * start a request. The header's right button opens TechProcessAddStoneActivity.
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
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.TechProcessAdapter;
import com.brasaro.yufuhui.entity.ProcessStoneEntity;
import com.brasaro.yufuhui.mvp.contract.TechProcessContract;
import com.brasaro.yufuhui.mvp.presenter.TechProcessPresenter;
import com.brasaro.yufuhui.util.Utility;

import java.util.List;

public class TechnologicalProcessIndexActivity extends com.brasaro.yufuhui.impl.BaseActivity implements
        TechProcessContract.View, View.OnClickListener {
    private ImageView ivBack;
    private TextView headerTitle;
    private SwipeRefreshLayout mRefreshLayout;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private Context mContext;
    private TechProcessAdapter mAdapter;
    private TextView tvPublish;
    private TechProcessPresenter mPresenter;
    /**
     * Starts true so that the first result, requested from onResume, replaces the list rather than
     * appending to it.
     */
    private boolean isRefresh = true;
    private boolean isLoad;
    private int currentPage = 1;
    /**
     * Sent with each request, and also used as the threshold that detects the last page.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_refresh_vertical_list);
        mContext = this;
        initView();
        initData();
        initEvents();
    }

    private void initView() {
        tvPublish = (TextView) getViewById(R.id.tv_header_right);
        headerTitle = (TextView) getViewById(R.id.tv_header_title);
        ivBack = (ImageView) getViewById(R.id.iv_header_left);
        mRecyclerView = (XRecyclerViewOnlyFooter) getViewById(R.id.recyclerview);
        mRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.swiperefresh);
        mRefreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
    }

    private void initData() {
        mPresenter = new TechProcessPresenter(this);
        mAdapter = new TechProcessAdapter(mContext);
        // The adapter receives the same presenter the activity uses, so actions started from list
        // rows go through it.
        mAdapter.setmPresenter(mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is loaded in onCreate. Reloading from page 1 on every resume also brings in
        // entries added on TechProcessAddStoneActivity once the user returns.
        isRefresh = true;
        currentPage = 1;
        mRecyclerView.reset();
        mPresenter.loadData(currentPage, pageSize);
    }

    private void initEvents() {
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
            }
        });
        ivBack.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                currentPage = 1;
                mRecyclerView.reset();
                mPresenter.loadData(currentPage, pageSize);
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {}

            @Override
            public void onLoadMore() {
                isLoad = true;
                // The page number is advanced before the request so that showError can roll it
                // back if the request fails.
                currentPage++;
                mPresenter.loadData(currentPage, pageSize);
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
        if (isRefresh) {
            if (mRefreshLayout.isRefreshing()) mRefreshLayout.setRefreshing(false);
            isRefresh = false;
        } else if (isLoad) {
            // Example: if loading page 3 fails, currentPage returns to 2, and the next load-more
            // asks for page 3 again.
            currentPage--;
            mRecyclerView.loadMoreComplete();
            isLoad = false;
        }
    }

    @Override
    public void update2DeleteItem(int pos) {
        mAdapter.removeItem(pos);
    }

    @Override
    public void update2LoadData(List<ProcessStoneEntity> items) {
        if (isRefresh) {
            if (mRefreshLayout.isRefreshing()) mRefreshLayout.setRefreshing(false);
            isRefresh = false;
            // A null entry is inserted at index 0 ahead of the fetched items, so the adapter's
            // list is one longer than the page and the entities start at position 1.
            items.add(0, null);
            mAdapter.setList(items);
        } else if (isLoad) {
            mAdapter.appendList(items);
            // Example: with pageSize 20, a page of 13 items marks the end and stops further
            // load-more, while a full page of 20 only completes the loading footer.
            if (items.size() < pageSize) {
                mRecyclerView.setIsnomore(true);
            } else {
                mRecyclerView.loadMoreComplete();
            }
            isLoad = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_header_right:
                startActivity(new Intent(TechnologicalProcessIndexActivity.this,
                    TechProcessAddStoneActivity.class));
                break;
        }
    }

}
