/*
 * Shows the system message list in pages of ten, with an MVP presenter fetching the data and
 * calling back into this view. initview wires the views, creates the presenter, requests page 1
 * and marks every message read. Pull-to-refresh goes back to page 1, and the footer's load-more
 * asks for the next page. The isRefresh and isLoad flags decide whether update2LoadMessage
 * replaces or appends the list. The header's mark-all-read button is enabled from the msgCount
 * extra and disabled after a successful readAll callback, which also zeroes the app-wide system
 * message count.
 */
package com.brasaro.yufuhui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.MessegeManageAdapter;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.MessageEntity;
import com.brasaro.yufuhui.mvp.contract.MessegeManageContract;
import com.brasaro.yufuhui.mvp.presenter.MessageManagePresenter;
import com.brasaro.yufuhui.util.StringUtil;
import com.brasaro.yufuhui.util.Utility;

import java.util.List;

/**
 * <p>
 * 类描述：系统消息界面
 */

public class MessageManagementActivity extends com.brasaro.yufuhui.impl.BaseActivity implements View.OnClickListener, MessegeManageContract.View {

    private ImageView mIvBack = null;
    private TextView mTvTitle = null;
    private TextView mTvRight = null;
    private MessegeManageAdapter mAdapter;
    private MessageManagePresenter mPresenter;

    /**
     * Unread count passed by the caller as a string; getStringExtra returns null when the extra is
     * absent, replacing the "-1" default.
     */
    private String mMsgCount = "-1";
    private XRecyclerViewOnlyFooter mRecyclerView;
    private int page = 1;
    private int pageCount = 10;
    /**
     * Starts true, so the first response replaces the list just like a refresh does.
     */
    private boolean isRefresh = true;
    private boolean isLoad = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Context mContext;

    @Override
    public void initview() {
        setContentView(R.layout.activity_common_refresh_rv_vertical_list);
        mContext = this;
        mTvTitle = (TextView) getViewById(R.id.tv_header_title);
        mIvBack = (ImageView) getViewById(R.id.iv_header_left);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
        mRecyclerView = (XRecyclerViewOnlyFooter) findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        // initData must run before setView, because setView reads the mMsgCount that initData
        // fills in.
        initData();
        initEvent();
        setView();
    }

    public void initData() {
        mMsgCount = getIntent().getStringExtra("msgCount");
        mPresenter = new MessageManagePresenter(this);
        mPresenter.loadMessage(page, pageCount);
        mAdapter = new MessegeManageAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Marking everything read on open means a successful callback disables the button right
        // away.
        mPresenter.readAll();
    }

    public void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                isLoad = true;
                // page is advanced before the request, so the presenter is asked for the next page
                // number.
                page++;
                mPresenter.loadMessage(page, pageCount);

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                mRecyclerView.reset();
                // A refresh restarts from page 1 and sets isRefresh, so its response replaces the
                // whole list.
                page = 1;
                mPresenter.loadMessage(page, pageCount);
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    public void setIsAllRead(boolean isAllRead) {
        // true enables the button with red text; false disables it with the hint colour.
        if (isAllRead) {
            mTvRight.setEnabled(true);
            mTvRight.setTextColor(getResources().getColor(R.color.red));
        } else {
            mTvRight.setEnabled(false);
            mTvRight.setTextColor(getResources().getColor(R.color.hint));
        }
    }

    @SuppressLint("ResourceAsColor")
    public void setView() {
        mTvTitle.setText("系统消息");
        mTvRight.setText("全部已读");
        if (!StringUtil.isEmpty(mMsgCount)) {
            // Example: "3" enables the button, while "0" or a negative number disables it. A null
            // or empty extra also disables it, and a non-numeric string makes parseInt throw.
            if (Integer.parseInt(mMsgCount) > 0) {
                setIsAllRead(true);
            } else {
                setIsAllRead(false);
            }
        } else {
            setIsAllRead(false);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == mIvBack) {
            finish();
        }
        if (v == mTvRight) {
            setAllRead();

        }


    }

    public void setAllRead() {
        mPresenter.readAll();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
    public void update2LoadMessage(List<MessageEntity> messageEntityList) {
        // A first-load or refresh response replaces the list and shows the empty view when no
        // items come back. A load-more response appends: with 7 items, fewer than pageCount, the
        // footer is marked as having no more; with 10 it only completes loading, so another page
        // can be requested. With neither flag set the response is dropped.
        if (isRefresh) {
            isRefresh = false;
            swipeRefreshLayout.setRefreshing(false);
            mAdapter.setList(messageEntityList);
            if (messageEntityList.size() == 0) {
                findViewById(R.id.empty).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.empty).setVisibility(View.GONE);
            }

        } else {
            if (isLoad) {
                isLoad = false;
                mAdapter.appendList(messageEntityList);
                if (messageEntityList.size() < pageCount) {
                    mRecyclerView.setIsnomore(true);
                } else {
                    mRecyclerView.loadMoreComplete();
                }

            }
        }


    }

    @Override
    public void readAll(boolean isSuccess) {
        // A failed call changes nothing, leaving the button and the stored count as they were.
        if (isSuccess) {
            setIsAllRead(false);
            YiShuApp.getInstance().messegeNotifyBean.systemCount = 0;
        }
    }
}
