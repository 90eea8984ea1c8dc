/*
 * Lets the user pick up to restCount community tags, or create a new one. Each edit of the search
 * text that leaves it non-empty sends a keyword query, and the matches are rebuilt into tagList as
 * SparseArrays (key 0 name, 1 id, 2 selected flag "true"/"false") for the adapter. Tapping an item
 * toggles its flag and adds the item to selectedTagList or removes it. Done returns
 * selectedTagList under "selectTags" with result code 0. When a search found nothing, Done instead
 * opens TagEditActivity with the typed name under request code 156, and the tag that comes back is
 * appended and returned at once.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.CommunitySearchTagAdapter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加标签
 */

public class CreateNewTag2Activity extends BaseActivity implements View.OnClickListener {

    private Context mContext;

    private TextView title;
    private ImageView ivBack;
    private TextView okBtn;
    private EditText editText;
    private LinearLayout implySelectNumLayout;
    private TextView selectNum;
    private RecyclerView mRecyclerView;

    /**
     * Each entry maps 0 to the tag name, 1 to the id as a string and 2 to the selected flag.
     */
    private ArrayList<SparseArray<String>> tagList;//标签列表，匹配加创建
    /**
     * Holds the same SparseArray objects that are in tagList, which is what lets a deselect remove
     * the entry by reference.
     */
    private ArrayList<SparseArray<String>> selectedTagList;//已经选中的标签

    private CommunitySearchTagAdapter mAdapter;
    /**
     * Defaults to 0 when the extra is missing, and then every selection attempt hits the limit
     * toast.
     */
    private int restCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_new_tag2);
        mContext = this;
        initViews();
        initData();
        initEvents();
    }

    private void initViews() {
        title = (TextView) $(R.id.tv_header_title);
        ivBack = (ImageView) $(R.id.iv_header_left);
        okBtn = (TextView) $(R.id.tv_header_right);
        editText = (EditText) $(R.id.tag_naem_edit);
        implySelectNumLayout = (LinearLayout) $(R.id.tag_selected_num_layout);
        // The selected count stays hidden until a search returns at least one match.
        implySelectNumLayout.setVisibility(View.GONE);
        selectNum = (TextView) $(R.id.tag_selected_num);
        mRecyclerView = (RecyclerView) $(R.id.tag_search_rv);
    }

    private void initData() {
        title.setText("添加标签");
        okBtn.setText("完成");

        tagList = new ArrayList<>();
        selectedTagList = new ArrayList<>();

        mAdapter = new CommunitySearchTagAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        restCount = getIntent().getIntExtra("restCount", 0);//剩余标签数量
        // Done starts grey; it turns red on a selection or when a search comes back empty.
        okBtn.setTextColor(mContext.getResources().getColor(R.color.grey_cc));
    }

    private void initEvents() {
        ivBack.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text sends no request, so the previous results stay on screen.
                if (editText.getText().toString().length() > 0) {
                    getTag(editText.getText().toString());//搜索标签
                }

            }
        });
        mAdapter.setOnItemClickListener(new CommunitySearchTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SparseArray<String> data) {
                // A missing or non-"true" flag parses as false, so such an item is treated as
                // unselected.
                if (!Boolean.parseBoolean(tagList.get(position).get(2))) {
                    // 点击非选中 ->选中非选中项
                    if (selectedTagList.size() < restCount) {
                        //选中小于数目限制
                        tagList.get(position).put(2, "true");
                        // The whole list is handed to the adapter again so the changed flag is
                        // redrawn.
                        mAdapter.setList(tagList);

                        selectedTagList.add(tagList.get(position));
                    }else {
                        Utility.showToast(mContext,"已选标签数已达上限~");
                    }

                } else {
                    //取消选中
                    tagList.get(position).put(2, "false");
                    mAdapter.setList(tagList);

                    // Removes the same object that was added when it was selected.
                    selectedTagList.remove(tagList.get(position));
                }

                selectNum.setText("已选" + selectedTagList.size() + "/" + restCount);
                // Done is only turned red here; when the count drops back to zero this listener
                // does not change its colour.
                if (selectedTagList.size() > 0) {
                    okBtn.setTextColor(mContext.getResources().getColor(R.color.red));
                }

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result from request 156 with code 0 and non-null data is handled; anything else
        // falls through to the base class.
        if (requestCode == 156 && resultCode == 0 && data != null) {
            //回调
            SparseArray<String> sparseArray = new SparseArray<>();
            sparseArray.put(1, String.valueOf(data.getIntExtra("tagId", 0)));
            sparseArray.put(0, data.getStringExtra("tagName"));
            selectedTagList.add(sparseArray);

            // The launching intent is reused to carry the result, and the tags chosen before the
            // creation are returned along with the new one.
            Intent returnIntent = getIntent();
            returnIntent.putExtra("selectTags", selectedTagList);
            // 设置返回数据
            this.setResult(0, returnIntent);
            //关闭Activity
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 按关键字搜索标签
     */
    private void getTag(String key) {
        // Asks for page 1 with a page size of 10000, so all matches arrive in one response.
        ApiHelper.getInstance().CommunityTagListRequest_KEY(mContext, false, true, key, 1, 10000,new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject response) {
                Utility.dismissSmallProgressDialog();

                // Each new search clears both lists, so any selections made before the search are
                // dropped.
                tagList.clear();
                selectedTagList.clear();
                JSONObject data = JSONUtil.getJSONObject(response, "data", null);

                JSONArray array = JSONUtil.getJSONArray(data, "DataList", null);
                // Matches show the counter and grey out Done. An empty result turns Done red,
                // because Done then leads to tag creation.
                if(array.length()>0){
                    implySelectNumLayout.setVisibility(View.VISIBLE);
                    okBtn.setTextColor(mContext.getResources().getColor(R.color.grey_cc));
                }else {
                    implySelectNumLayout.setVisibility(View.GONE);
                    okBtn.setTextColor(mContext.getResources().getColor(R.color.red));
                }
                for (int i = 0; i < array.length(); i++) {
                    SparseArray<String> sparseArray = new SparseArray<>();
                    // A missing name becomes "" and a missing id becomes "0".
                    sparseArray.put(0, JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "TagName", ""));
                    sparseArray.put(1, JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "TagId", "0"));
                    sparseArray.put(2, "false");
                    tagList.add(sparseArray);
                }

                mAdapter.setSearchKey(key);
                mAdapter.setList(tagList);

                // The counter restarts at zero, matching the selections cleared above.
                selectNum.setText("已选" + 0 + "/" + restCount);

            }

            @Override
            public void errorCallback(JSONObject response) {
                Utility.showToastError(mContext, response);


                Utility.dismissSmallProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_header_right:
                // A non-empty result list means Done returns the selection, and does so only if at
                // least one tag is chosen. An empty list means Done leads to creation instead.
                if (tagList.size() > 0) {
                    //已经包含,且有选中数据
                    if (selectedTagList.size() > 0) {
                        Intent returnIntent = getIntent();
                        returnIntent.putExtra("selectTags", selectedTagList);
                        // 设置返回数据
                        this.setResult(0, returnIntent);
                        //关闭Activity
                        finish();
                    }
                } else {
                    //未包含,选择创建(即跳转创建界面)
                    if (editText.getText().toString().length() > 0) {
                        // Request code 156 matches the check in onActivityResult, and the typed
                        // text is passed on as the new tag's name.
                        startActivityForResult(new Intent(mContext, TagEditActivity.class).putExtra("tagName",editText.getText().toString()), 156);
                    }
                }
                break;
        }
    }
}
