/*
 * Lets the user pick one item from a searchable list and returns it to the screen that opened this
 * one as an activity result. onCreate reads the caller's "RequestCode" extra, then builds the
 * views, attaches a TechProcessSearchAdapter to the RecyclerView and wires the listeners. It must
 * do these in that order, because the listeners need both the views and the adapter. Tapping a row
 * maps the saved request code to its paired result code and finishes with the chosen
 * ProprietaryMallEntity.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.TechProcessSearchAdapter;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.util.Utility;

public class TechProcessSearchActivity extends com.brasaro.yufuhui.impl.BaseActivity {
    private RecyclerView mRecyclerView;
    private Context mContext;
    private TechProcessSearchAdapter mAdapter;
    private EditText editText;
    private ImageView ivBack;
    private TextView search;
    /**
     * Request codes 100, 101, 104 and 106 each pair with the result code one above them (102, 103,
     * 105, 107), and the item click handler translates between them.
     */
    private final int REQUEST_STONE = 100;
    private final int REQUEST_PART = 101;
    private final int RESULT_STONE = 102;
    private final int RESULT_PART = 103;
    private final int REQUEST_FP_STONE = 104;
    private final int RESULT_FP_STONE = 105;
    private final int REQUEST_RFP_STONE = 106;
    private final int RESULT_RFP_STONE = 107;
    /**
     * Copied from the launching intent's "RequestCode" extra. It is 0 when the extra is absent,
     * which matches no case in the item click switch.
     */
    private int mRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_process_search);
        mContext = this;
        mRequestCode = getIntent().getIntExtra("RequestCode", 0);
        initView();
        initData();
        initEvents();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) getViewById(R.id.recyclerview);
        editText = (EditText) getViewById(R.id.edittext);
        ivBack = (ImageView) getViewById(R.id.iv_header_left);
        search =(TextView) getViewById(R.id.tv_header_right);
    }

    private void initData() {
        mAdapter = new TechProcessSearchAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initEvents() {
        ivBack.setOnClickListener((view) -> finish());

        search.setOnClickListener((view) -> {
            String text = editText.getText().toString();
            // An empty query only raises a toast, and a non-empty one leads to no action in this
            // listener.
            if (text.isEmpty()) {
                Utility.showToast(mContext, "搜索内容不能为空！");
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                ProprietaryMallEntity entity = mAdapter.getList().get(pos);
                // The launching intent itself is reused as the result data, so any extras it
                // arrived with go back to the caller together with "Entity".
                Intent intent = getIntent();
                intent.putExtra("Entity", entity);
                int ResultCode = 0;
                // Example: when launched with RequestCode 104, the caller receives result code
                // 105. Any code outside the four cases leaves ResultCode at 0, the same value as
                // Activity.RESULT_CANCELED.
                switch (mRequestCode) {
                    case REQUEST_STONE:
                        ResultCode = RESULT_STONE;
                        break;
                    case REQUEST_PART:
                        ResultCode = RESULT_PART;
                        break;
                    case REQUEST_FP_STONE:
                        ResultCode = RESULT_FP_STONE;
                        break;
                    case REQUEST_RFP_STONE:
                        ResultCode = RESULT_RFP_STONE;
                        break;
                }
                setResult(ResultCode, intent);
                finish();
            }
        });
    }
}
