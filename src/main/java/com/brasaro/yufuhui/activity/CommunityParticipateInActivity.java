/*
 * Lets the user pick a community activity from a paged list (10 per page), optionally filtered by
 * a name typed into the search box. Selecting a row puts its id and name into the launching
 * intent, sets that intent as the result and finishes. A search or pull-to-refresh resets to page
 * 1 and replaces the rows, through the isRefresh flag. Load-more appends the next page through
 * isLoad and stops once the row count equals TotalRecords. getEvents and its callbacks share the
 * hashMaps list (also held by the adapter), currentPage, activityName and both flags.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.EventAdapter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//参与活动Activity
public class CommunityParticipateInActivity extends BaseActivity implements View.OnClickListener
{

    private static final String TAG = "CommunityParticipateInA";
    private Context mContext;
    private EditText mEditText;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private DisconnectionView mEmptyView;
    private EventAdapter mAdapter;
    /**
     * Rows shown by the adapter: key 0 is ActivityId, key 1 ActivityName and key 2 ActivityBanner,
     * all strings; getEvents refills this same instance.
     */
    private ArrayList<SparseArray<String>> hashMaps;
    private int pageSize = 10;
    /**
     * One-based page number of the last page requested.
     */
    private int currentPage = 1;
    /**
     * Current name filter; "" lists every activity, and refresh and load-more reuse it.
     */
    private String activityName;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * isRefresh makes the next success replace the rows, and isLoad makes it append them and
     * update the no-more state; both callbacks clear them.
     */
    private boolean isRefresh;
    private boolean isLoad;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_participate_in_activity);
        mContext = this;
        initViews();
        initData();
        initEvents();
    }

    private void initViews()
    {
        mRecyclerView = (XRecyclerViewOnlyFooter) $(R.id.hot_tag_recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        mEditText = (EditText) $(R.id.ssresult_et_search);
        mEmptyView = (DisconnectionView) $(R.id.auction_empty);

    }

    private void initData()
    {
        activityName = "";
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EventAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        hashMaps = new ArrayList<>();
        // The adapter holds this list from the start, so later clears and adds in getEvents change
        // what it shows.
        mAdapter.setData(hashMaps);
        getEvents(activityName, currentPage, pageSize);
    }

    private void initEvents()
    {
        mEditText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                mEditText.setFocusable(true);
                Utility.showInput(mContext, mEditText);
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
            {
                // IME_NULL is reported for the Enter key and IME_ACTION_SEARCH for the keyboard's
                // search action.
                if (i == EditorInfo.IME_NULL || i == EditorInfo.IME_ACTION_SEARCH)
                {
                    // The filter is assigned before the emptiness check, so searching with an
                    // empty box sets it to "" without a request, and the next refresh or load-more
                    // lists without a filter.
                    activityName = mEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(activityName))
                    {
                        isRefresh = true;
                        currentPage = 1;
                        getEvents(activityName, currentPage, pageSize);
                    } else
                    {
                        // Returning true consumes the action with no request sent; after a real
                        // search, returning false leaves the action to default handling.
                        return true;
                    }
                }
                return false;
            }
        });
        mAdapter.setOnItemClickListener(new EventAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position, SparseArray<String> data)
            {
                // The launching intent is reused as the result and the result code is
                // RESULT_CANCELED, so the caller must read activityId (key 0) and activityName
                // (key 1) without requiring RESULT_OK.
                Intent intent = getIntent();
                intent.putExtra("activityId", data.get(0));
                intent.putExtra("activityName", data.get(1));
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener()
        {
            @Override
            public void onRefresh()
            {

            }

            @Override
            public void onLoadMore()
            {
                isLoad = true;
                // The page is moved forward before the request, and the error callback moves it
                // back.
                currentPage++;
                getEvents(activityName, currentPage, pageSize);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                isRefresh = true;
                // Resets the footer state and restarts at page 1; the success callback resets the
                // footer again once the data arrives.
                mRecyclerView.reset();
                currentPage = 1;
                getEvents(activityName, currentPage, pageSize);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        switch (view.getId())
        {
        }
    }

    /**
     * The parameters hide the fields of the same names, which is why the error callback has to
     * name the outer class to reach the field currentPage.
     */
    public void getEvents(String acitivityName, int currentPage, int pageSize)
    {
        ApiHelper.getInstance().CommunityActivityListRequest_KEY(this, acitivityName, currentPage, pageSize, new HttpUtil.CallBackResultPost()
        {
            @Override
            public void jsonCallback(JSONObject object)
            {
                Utility.hideInput(mContext, mEditText);
                Utility.dismissSmallProgressDialog();
                // Rows are cleared only on success, so a failed refresh keeps the old list on
                // screen.
                if (isRefresh)
                {
                    hashMaps.clear();
                    mRecyclerView.reset();
                    swipeRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
                int totalRecords = JSONUtil.getInt(data, "TotalRecords", 0);
                for (int i = 0; i < dataList.length(); i++)
                {
                    SparseArray<String> sparseArray = new SparseArray<>();
                    sparseArray.put(0, JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "ActivityId", "0"));
                    sparseArray.put(1, JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "ActivityName", ""));
                    sparseArray.put(2, JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "ActivityBanner", ""));
                    hashMaps.add(sparseArray);
                }
                // Checked after the new rows are added, so the empty view shows only when there
                // are no rows at all, as after a search with no matches.
                if (hashMaps.size() == 0)
                {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else
                {
                    mEmptyView.setVisibility(View.GONE);
                }
                if (isLoad)
                {
                    isLoad = false;
                    // For example, with TotalRecords 23, the third page brings the rows to 10 + 10
                    // + 3 = 23 and load-more stops; otherwise the footer is released for the next
                    // page.
                    if (totalRecords == hashMaps.size())
                    {
                        mRecyclerView.setIsnomore(true);
                    } else
                    {
                        mRecyclerView.loadMoreComplete();
                    }
                }
                mAdapter.setData(hashMaps);
            }

            @Override
            public void errorCallback(JSONObject object)
            {
                Utility.showToastError(mContext, object);
                Utility.dismissSmallProgressDialog();
                if (isRefresh)
                {
                    swipeRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
                if (isLoad)
                {
                    isLoad = false;
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again.
                    CommunityParticipateInActivity.this.currentPage--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }
}
