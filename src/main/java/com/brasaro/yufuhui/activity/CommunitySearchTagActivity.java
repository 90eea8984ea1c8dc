/*
 * Searches community tags by keyword, lets the user toggle tags on and off, and hands the chosen
 * tags back to the calling screen. A search starts from the keyboard's search action or from the
 * right-hand text button. getTag asks the API for results, rebuilds tagList and puts the adapter's
 * list back in place, reusing already-selected entries so a choice survives a new search. Item
 * clicks flip an entry's flag and add it to or remove it from selectedTagList. Once results
 * arrive, the button turns into a confirm button that returns the selection.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.CommunitySearchTagAdapter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunitySearchTagActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;

    private RecyclerView mRecyclerView;

    private ImageView mIvBack;

    private EditText mEtSearch = null;
    private TextView mTvBack = null;

    private CommunitySearchTagAdapter mAdapter;

    // Each entry: 0 = tag name, 1 = tag id, 2 = selected flag ("true"/"false")
    private ArrayList<SparseArray<String>> tagList;
    /**
     * Holds the very same SparseArray objects that sit in tagList, so a flag change made through
     * either list shows in both, and remove() finds the entry that add() stored.
     */
    private ArrayList<SparseArray<String>> selectedTagList;

    private String tagName;
    /**
     * isRefresh is set just before each new search so that the next successful callback clears the
     * old results instead of appending to them.
     */
    private boolean isRefresh, isLoad;
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_search_tag_activity);
        mContext = this;
        initViews();
        initData();
        initEvents();
    }

    private void initViews() {
        mRecyclerView = $(R.id.recycler_view);

        mEtSearch = $(R.id.specialsearch_et_search);
        mTvBack = $(R.id.specialsearch_tv_back);
        mIvBack = $(R.id.specialsearch_iv_back);
    }

    private void initData() {
        tagList = new ArrayList<SparseArray<String>>();
        selectedTagList = new ArrayList<SparseArray<String>>();

        mAdapter = new CommunitySearchTagAdapter(mContext);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);


        mEtSearch.setFocusable(true);
    }

    private void initEvents() {
        mIvBack.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is handled. A blank query returns true, which consumes
                // the action without a request, while a real query returns false and leaves the
                // default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    tagName = mEtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(tagName)) {
                        isRefresh = true;
                        currentPage = 1;
                        getTag(tagName, currentPage);
                    } else {
                        flag = true;
                    }
                }
                return flag;
            }
        });

        mAdapter.setOnItemClickListener(new CommunitySearchTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, SparseArray<String> data) {
                // The flag at index 2 is the string "true" or "false", not a boolean. setList is
                // called again after each change so the adapter redraws the row.
                if ("false".equals(tagList.get(pos).get(2))) {
                    tagList.get(pos).put(2, "true");
                    mAdapter.setList(tagList);
                    selectedTagList.add(tagList.get(pos));
                } else {
                    tagList.get(pos).put(2, "false");
                    mAdapter.setList(tagList);
                    selectedTagList.remove(tagList.get(pos));
                }
            }
        });
    }

    /**
     * 搜索标签
     */
    private void getTag(String name, int page) {
        // Requests one page with a page size of 10000, so a single call returns the whole result
        // set the server allows. Both outcomes close the small progress dialog.
        ApiHelper.getInstance().CommunityTagListRequest_KEY(mContext, false, false, name, page, 10000, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject obj) {
                Utility.dismissSmallProgressDialog();
                Utility.hideInput(mContext, mEtSearch);
                // Runs on the first response after a new search. For example, searching "a" and
                // then "b" leaves only the "b" tags in the list.
                if (isRefresh) {
                    tagList.clear();
                    isRefresh = false;
                }
                JSONObject objData = JSONUtil.getJSONObject(obj, "data", null);
                JSONArray arrSpec = JSONUtil.getJSONArray(objData, "DataList", null);
                for (int i = 0; i < arrSpec.length(); i++) {
                    SparseArray<String> data = new SparseArray<String>();
                    data.put(0, JSONUtil.getString(JSONUtil.getJSONObject(arrSpec, i, null), "TagName", ""));
                    data.put(1, JSONUtil.getString(JSONUtil.getJSONObject(arrSpec, i, null), "TagId", "0"));
                    // A fetched tag starts unselected unless it is already in the selection, in
                    // which case the selected instance is shown instead.
                    data.put(2, "false");
                    // Matches by the tag id string. If id "12" was chosen in an earlier search,
                    // the new row becomes that selected object, with its flag already "true",
                    // rather than a fresh unselected copy.
                    for (SparseArray<String> sel : selectedTagList) {
                        if (data.get(1).equals(sel.get(1))) {
                            data = sel;
                            break;
                        }
                    }
                    tagList.add(data);
                }
                mAdapter.setSearchKey(name);
                mAdapter.setList(tagList);
                // Turning the label into "确定" is what switches onClick from searching to
                // confirming, so the label text acts as this screen's mode state.
                mTvBack.setTextColor(mContext.getResources().getColor(R.color.red));
                mTvBack.setText("确定");
            }

            @Override
            public void errorCallback(JSONObject obj) {
                Utility.showToastError(mContext, obj);
                Utility.dismissSmallProgressDialog();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.specialsearch_iv_back:
                finish();
                break;
            case R.id.specialsearch_tv_back:
                // Before any results have loaded, the label is still the original text, so the tap
                // falls through to a fresh search.
                if ("确定".equals(mTvBack.getText().toString())) {
                    Intent intent = getIntent();
                    // The selection goes back under the key "selectTags" with result code 0, on
                    // the intent that started this activity.
                    intent.putExtra("selectTags",selectedTagList);
                    setResult(0, intent);
                    finish();
                } else {//搜索标签
                    isRefresh = true;
                    currentPage = 1;
                    // Searches with the field text exactly as typed. The keyboard path trims it
                    // first and skips empty input; this one does neither.
                    getTag(mEtSearch.getText().toString(), currentPage);
                }
                break;
        }
    }
}
