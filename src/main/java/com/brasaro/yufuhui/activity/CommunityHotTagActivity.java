/*
 * Shows community hot tags as a list plus a footer "tag cloud", and opens
 * CommunityTagDetailActivity with the chosen tag's id. The list shows the first 10 tags, loaded by
 * getTag. Pull-to-refresh reloads it through the isRefresh flag, which its callbacks read and
 * clear. The footer shows 8 tags per page, loaded by getRandomTag, and the change button steps
 * through those pages. keyWords and currentPage carry the footer state between the network
 * callback, the button and the scroll listener. The scroll listener redraws the footer tags once,
 * when the list is scrolled past the entries.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewNoRefresh;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.HotTagAdapter;
import com.brasaro.yufuhui.entity.HotTagEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.KeyWordTagsView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//社区热门标签
public class CommunityHotTagActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = "CommunityHotTagActivity";

    private SwipeRefreshLayout refreshLayout;
    private XRecyclerViewNoRefresh mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private HotTagAdapter mAdapter;
    private ArrayList<HotTagEntity> hotTagEntities;
    private Context mContext;
    /**
     * Footer tag data, where each entry holds TagName under key 0 and the TagId string under key
     * 1; getRandomTag rebuilds it and the scroll listener redraws it.
     */
    private ArrayList<SparseArray<String>> keyWords;
    KeyWordTagsView keyWordTagsView;
    TextView changeBtn;
    /**
     * One-based page for the next random-tag request; it moves forward after a full page of 8 and
     * goes back to 1 after a shorter page, so the change button cycles through all tags.
     */
    private int currentPage;
    /**
     * Starts true and is only ever set to false, in the scroll listener, so the scroll-triggered
     * redraw of the footer tags happens at most once per activity instance.
     */
    private boolean enableShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_hot_tag_activity);
        mContext = this;
        initViews();
        initData();
        initEvents();
    }


    private void initViews()
    {
        refreshLayout = (SwipeRefreshLayout) $(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));
        mRecyclerView = (XRecyclerViewNoRefresh) $(R.id.hot_tag_recyclerview);
        ((TextView) $(R.id.tv_header_title)).setText("热门标签");
    }

    private void initData()
    {
        keyWords = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        View headerView = getLayoutInflater().inflate(R.layout.community_hot_tag_header, null, false);
        TextView tv = (TextView) headerView.findViewById(R.id.tag_header_tv);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header text spans the full width at
        // its own height; RecyclerView.LayoutParams are used because the header becomes a direct
        // child of the list.
        tv.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        mRecyclerView.addHeaderView(headerView);
        View footerView = getLayoutInflater().inflate(R.layout.community_hot_tag_random_tag_item, null, false);
        keyWordTagsView = (KeyWordTagsView) footerView.findViewById(R.id.hot_tag_tagview);
        changeBtn = (TextView) footerView.findViewById(R.id.hot_tag_changeview);
        // The cast requires the change button's background to be a GradientDrawable; -1 is ARGB
        // 0xFFFFFFFF, which fills it with opaque white.
        GradientDrawable myGrad = (GradientDrawable) changeBtn.getBackground();
        myGrad.setColor(-1);
        mRecyclerView.addFootView(footerView);
        mAdapter = new HotTagAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        hotTagEntities = new ArrayList<HotTagEntity>();
        // The hot list always asks for page 1 with 10 items, while the footer tags use
        // currentPage, which is set to 1 just below before the first request.
        getTag();
        currentPage = 1;
        getRandomTag(currentPage);
    }

    private void initEvents()
    {
        $(R.id.iv_header_left).setOnClickListener(this);
        mAdapter.setOnItemClickListener(new HotTagAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position, HotTagEntity data)
            {
                // Puts the numeric tag id under the extra "tagId", the same key used by the footer
                // tag click.
                startActivity(new Intent(mContext, CommunityTagDetailActivity.class).putExtra("tagId", data.getTagId()));
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Tells the getTag callbacks to clear the old list and stop the spinner; without
                // it a refresh would append a second copy of the tags.
                isRefresh = true;
                getTag();
            }
        });
        keyWordTagsView.setOnItemClickListener(new KeyWordTagsView.OnItemClickListener()
        {
            @Override
            public void onItemClick( View v, SparseArray<String> keyWords)
            {

                // Key 1 holds the TagId string stored by getRandomTag, which defaults to "0" when
                // the field is missing; parseInt throws NumberFormatException if the string is not
                // an integer.
                startActivity(new Intent(mContext, CommunityTagDetailActivity.class).putExtra("tagId", Integer.parseInt(keyWords.get(1))));
            }

        });
        mAdapter.setCallBackWithStrings(new CallBackWithStrings()
        {
            @Override
            public void callBackWithStrings(String... paras)
            {

            }
        });
        changeBtn.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                LogUtil.i(TAG, "onScrolled: " + mLayoutManager.findLastVisibleItemPosition());
                // With 10 hot tags this fires once the last visible adapter position reaches 12 or
                // more, past the header, the entries and one more position; it then rebuilds the
                // footer the same way getRandomTag does.
                if (mLayoutManager.findLastVisibleItemPosition() > hotTagEntities.size() + 1 && enableShow)
                {
                    enableShow = false;
                    keyWordTagsView.clearKeyWords();
                    keyWordTagsView.removeAllTags();
                    for (SparseArray<String> keyWord : keyWords)
                    {
                        keyWordTagsView.addKeyWord(keyWord);
                    }
                    keyWordTagsView.showKeyWordTags(1);
                }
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
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.hot_tag_changeview:
                // Requests currentPage, which the previous response has already moved forward or
                // reset.
                getRandomTag(currentPage);
                break;
        }
    }

    /**
     * Set by the swipe listener and cleared by both getTag callbacks, so the spinner stops on
     * success and on failure.
     */
    private boolean isRefresh;

    //获取热门标签列表
    private void getTag()
    {
        ApiHelper.getInstance().CommunityTagListRequest_KEY(mContext, false, false, null, 1, 10, new HttpUtil.CallBackResultPost()
        {
            @Override
            public void jsonCallback(JSONObject object)
            {
                if (isRefresh)
                {
                    // Clearing inside the callback keeps the old list visible until new data
                    // arrives.
                    hotTagEntities.clear();
                    refreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
                JSONArray dataList = JSONUtil.getJSONArray(JSONUtil.getJSONObject(object, "data", null), "DataList", null);
                for (int i = 0; i < dataList.length(); i++)
                {
                    HotTagEntity entity = new HotTagEntity();
                    entity.parseJSON(JSONUtil.getJSONObject(dataList, i, null));
                    hotTagEntities.add(entity);
                }
                // The same list instance is passed on every call, so the adapter gets the cleared
                // and refilled contents.
                mAdapter.setDataList(hotTagEntities);
            }

            @Override
            public void errorCallback(JSONObject object)
            {
                Utility.showToastError(mContext, object);
                if (isRefresh)
                {
                    refreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }
        });
    }

    //获取随机标签列表
    private void getRandomTag(int pageSize)
    {
        // The dialog is dismissed in both the success and the error callback.
        Utility.showSmallProgressDialog(mContext, "加载中...");
        // The pageSize argument goes in the slot where getTag passes page 1, and callers pass
        // currentPage, so it picks the page; 8 is the page size.
        ApiHelper.getInstance().CommunityTagListRequest_KEY(mContext, false, false, null, pageSize, 8, new HttpUtil.CallBackResultPost()
        {
            @Override
            public void jsonCallback(JSONObject object)
            {
                Utility.dismissSmallProgressDialog();
                JSONArray dataList = JSONUtil.getJSONArray(JSONUtil.getJSONObject(object, "data", null), "DataList", null);
                // For example, currentPage 1 with 8 tags returned makes the next request ask for
                // page 2; if page 3 returns 5 tags, or none, the next request goes back to page 1.
                if (dataList.length() == 8)
                {
                    currentPage++;
                } else
                {
                    currentPage = 1;
                }
                // keyWords is replaced, not appended to, so the footer and any later scroll redraw
                // show only the latest page.
                keyWords.clear();
                for (int i = 0; i < dataList.length(); i++)
                {
                    SparseArray<String> sparseArray = new SparseArray<>();
                    sparseArray.put(0, JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "TagName", ""));
                    sparseArray.put(1, JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "TagId", "0"));
                    keyWords.add(sparseArray);
                }
                // Both the stored words and the tag views are cleared before re-adding; otherwise
                // tags from the previous page would stay on screen.
                keyWordTagsView.clearKeyWords();
                keyWordTagsView.removeAllTags();
                for (SparseArray<String> keyWord : keyWords)
                {
                    keyWordTagsView.addKeyWord(keyWord);
                }
                keyWordTagsView.showKeyWordTags(1);
            }


            @Override
            public void errorCallback(JSONObject object)
            {
                // currentPage is left unchanged here, so the next press of the change button
                // retries the same page.
                Utility.showToastError(mContext, object);
                Utility.dismissSmallProgressDialog();
            }
        });
    }


}
