/*
 * Lists the authorizations for the provider in Constants.PROVIDER_ID. It fetches them 20 at a time
 * through ApiHelper, parses each response with Gson, adds the rows to list and hands the whole
 * list to the adapter after every response. Swipe-to-refresh, a RESULT_OK return from
 * AuthorInfoActivity under request code 200, and a successful delete all reset pageIndex to 1 and
 * set isRefresh, so the next response replaces list instead of appending to it. Reaching the end
 * of the list sets isLoad and requests the next page, whose response appends rows and updates the
 * footer. When the screen is opened with isFromPublish set to 1, tapping a row returns that
 * author's name and id to the caller.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.BaseRecyclerViewHolder;
import com.brasaro.yufuhui.entity.AuthorList;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.TimeUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 授权管理
 */
public class AuthorManageActivity extends AppCompatActivity {

    @BindView(R.id.iv_header_left)
    ImageView ivHeaderLeft;
    @BindView(R.id.tv_header_right)
    TextView tvHeaderRight;
    @BindView(R.id.hot_tag_recyclerview)
    XRecyclerViewOnlyFooter recyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @BindView(R.id.empty_view)
    DisconnectionView emptyView;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    /**
     * Used for the adapter, dialogs, toasts and image loading; it is set in onCreate before
     * initData runs.
     */
    private Context mContext;
    private AuthorManageAdapter2 adapter;
    /**
     * Every row loaded so far across pages, in server order; the row click in picking mode also
     * reads from it.
     */
    private List<AuthorList.DataBean.DataListBean> list;
    /**
     * Set by load-more and cleared by the next successful response, which only then updates the
     * footer state.
     */
    private boolean isLoad;
    /**
     * Set before each page-1 reload; the next successful response clears list before appending,
     * and either callback clears the flag and stops the spinner.
     */
    private boolean isRefresh;
    /**
     * Total row count reported by the server; once list reaches it the footer switches to its
     * no-more state.
     */
    int totalRecords;
    List<AuthorList.DataBean.DataListBean> dataList;
    /**
     * 1 when the caller passed isFromPublish=1, which enables the row click that returns the
     * chosen author.
     */
    private int isFromPub = 0;//是否是从发布作品
    /**
     * 1-based page number sent with each request; it is incremented on load-more and reset to 1 on
     * every reload.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Copied from Constants.PROVIDER_ID in initData and parsed on each request, so it must hold a
     * decimal integer.
     */
    private String ProviderId = "";
    private int authorId = 0;
    /**
     * Written by AuthorManageAdapter.convert with the row's layout position.
     */
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_manage);
        mContext = this;
        // Views must be bound before initData, which configures recyclerView and starts the first
        // request.
        ButterKnife.bind(this);
        // initData runs before initView, so the first page request is already in flight when the
        // refresh and load-more listeners are attached.
        initData();
        initView();
    }

    private void initView() {
        swiperefresh.setColorSchemeColors(getResources().getColor(R.color.red));

        // Only load-more is handled here; pull-to-refresh goes through swiperefresh below, so this
        // list's own refresh callback does nothing.
        recyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The flag tells the response callback to update the footer; for example, after
                // page 1 this asks for page 2 with 20 rows.
                isLoad = true;
                pageIndex++;
                loadData(pageIndex, pageSize);
            }
        });

        //滑动刷新
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With isRefresh set, the response clears list, so page 1 replaces every row
                // loaded so far instead of being appended after them.
                isRefresh = true;
                recyclerView.reset();
                pageIndex = 1;
                loadData(pageIndex, pageSize);
            }
        });
    }

    private void loadData(int pageIndex, int pageSize) {
        // The provider id is parsed here, so a non-numeric ProviderId throws before any request is
        // sent.
        ApiHelper.getInstance().GetShopAuthorListRequestInfo(this, Integer.parseInt(ProviderId), pageIndex, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                // The clear waits for a response, so during a refresh the old rows stay visible
                // until new data replaces them.
                if (isRefresh) {
                    list.clear();
                    isRefresh = false;
                    swiperefresh.setRefreshing(false);
                }
                Gson gson = new Gson();
                AuthorList authorList = gson.fromJson(jsonObject.toString(), AuthorList.class);
                totalRecords = authorList.getData().getTotalRecords();
                dataList = authorList.getData().getDataList();
                // Each page is appended; without the clear above, a reload would duplicate rows.
                list.addAll(dataList);
                // Checked after merging, so the empty view appears only when the list holds no
                // rows at all, not when a later page comes back empty.
                if (list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                // The footer changes only for load-more responses. Example: with totalRecords 45
                // and pageSize 20, list holds 40 rows after page 2, so loadMoreComplete allows
                // another page; after page 3 it holds 45 and the footer shows no more.
                if (isLoad) {
                    if (totalRecords == list.size()) {
                        recyclerView.setIsnomore(true);
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                    isLoad = false;
                }
                // The full accumulated list is passed each time, not just the new page.
                adapter.setList(list);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                // Only the refresh flag and spinner are reset here, and the server's error is
                // shown as a toast.
                isRefresh = false;
                swiperefresh.setRefreshing(false);
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext, jsonObject);
            }
        });

    }

    /**
     * The list and adapter are set up before the first request, so the callback has somewhere to
     * put rows.
     */
    private void initData() {
        list = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AuthorManageAdapter2(mContext);
        recyclerView.setAdapter(adapter);

        // This is read before loadData below, so the picking mode is known before any row is
        // bound.
        isFromPub = getIntent().getIntExtra("isFromPublish", 0);
        ProviderId = Constants.PROVIDER_ID;

        loadData(pageIndex, pageSize);
    }


    /**
     * Back closes without setResult, so a caller receives RESULT_CANCELED. The right header text
     * opens AuthorInfoActivity in add mode.
     */
    @OnClick({R.id.iv_header_left, R.id.tv_header_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_header_right://增加
                Intent intent = new Intent(this, AuthorInfoActivity.class);//跳转到新增、编辑页面
                // Request code 200 is shared with the row's edit button, so onActivityResult
                // reloads after either one.
                startActivityForResult(intent, 200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only a RESULT_OK return under code 200 reloads from page 1; a cancelled add or edit
        // leaves the list as it is.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case 200:
                    isRefresh = true;
                    recyclerView.reset();
                    pageIndex = 1;
                    loadData(pageIndex, pageSize);
                    break;
            }
        }
    }


    //删除授权
    public void deleteAuthor(int Id, int position) {

        // The progress dialog stays up until either callback dismisses it.
        Utility.showSmallProgressDialog(mContext, "删除中...");
        ApiHelper.getInstance().shopManagerDeleteAuthor(mContext, Id, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                // The whole list is reloaded from page 1 rather than one row being removed, so
                // totalRecords and paging follow the server.
                Utility.dismissSmallProgressDialog();
                //删除成功刷新
                isRefresh = true;
                recyclerView.reset();
                pageIndex = 1;
                loadData(pageIndex, pageSize);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext, jsonObject);
            }
        });
    }


    //适配器
    public class AuthorManageAdapter extends BaseQuickAdapter<AuthorList.DataBean.DataListBean, BaseViewHolder> {

        /**
         * Binds author rows with convert; it stores each row's layout position in the activity's
         * position field, which its delete button passes on.
         */
        public AuthorManageAdapter(@LayoutRes int layoutResId, @Nullable List<AuthorList.DataBean.DataListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final AuthorList.DataBean.DataListBean item) {
            position = helper.getLayoutPosition();

            helper.setText(R.id.tv_author_name, item.getAuthorName());
            String strTime = TimeUtil.formatDay("" + item.getBirthday());
            String sex = "";
            // Gender 1 shows 男; every other value, including 0, shows 女.
            if (item.getGender() == 1) {
                sex = "男";
            } else {
                sex = "女";
            }
            helper.setText(R.id.tv_author_info, sex + "," + strTime + "," + item.getAuthorTypeName());
            GlideImageLoader.getInstance(mContext).displayImageStore(ApiHelper.getImgUrl(item.getImageName()), (ImageView) helper.getView(R.id.iv_author_pic));

            helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    authorId = item.getAuthorId();
                    deleteAuthor(authorId, position);
                }
            });

            helper.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(mContext, AuthorInfoActivity.class);
                    intent.putExtra("isEdit", 1);
                    intent.putExtra("authorId", item.getAuthorId());
                    startActivityForResult(intent, 200);
                }
            });
        }
    }

    /**
     * This adapter is attached to recyclerView in initData; it receives rows through setList and
     * inflates author_manage_item for every view type.
     */
    public class AuthorManageAdapter2 extends BaseRecyclerAdapter<AuthorList.DataBean.DataListBean> {

        public AuthorManageAdapter2(Context ctx) {
            super(ctx);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.author_manage_item;
        }

        @Override
        public void bindData(BaseRecyclerViewHolder holder, final int position, final AuthorList.DataBean.DataListBean item) {

            ((TextView) holder.getView(R.id.tv_author_name)).setText(item.getAuthorName());
            // The birthday is made into a string before TimeUtil.formatDay; the info line joins
            // gender, formatted birthday and type name with commas.
            String strTime = TimeUtil.formatDay("" + item.getBirthday());
            String sex = "";
            if (item.getGender() == 1) {
                sex = "男";
            } else {
                sex = "女";
            }
            ((TextView) holder.getView(R.id.tv_author_info)).setText(sex + "," + strTime + "," + item.getAuthorTypeName());
            GlideImageLoader.getInstance(AuthorManageActivity.this.mContext).displayImageStore(ApiHelper.getImgUrl(item.getImageName()), (ImageView) holder.getView(R.id.iv_author_pic));

            holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    authorId = item.getAuthorId();
                    // The server delete uses this row's author id, and position is the position of
                    // this bind.
                    deleteAuthor(authorId, position);
                }
            });

            // Edit opens AuthorInfoActivity with isEdit=1 and the author id under request code
            // 200, so a saved edit reloads the list.
            holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(AuthorManageActivity.this.mContext, AuthorInfoActivity.class);
                    intent.putExtra("isEdit", 1);
                    intent.putExtra("authorId", item.getAuthorId());
                    startActivityForResult(intent, 200);
                }
            });

            // Only in picking mode does the whole row get a listener; it reads name and id from
            // the activity's list at the bound position, returns them with RESULT_OK and finishes.
            if (isFromPub == 1) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        Intent intent = new Intent();
                        intent.putExtra("authorName", list.get(position).getAuthorName());
                        intent.putExtra("authorId", list.get(position).getAuthorId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }

        class ViewHolder extends BaseRecyclerViewHolder {

            public ViewHolder(Context ctx, View itemView) {
                super(ctx, itemView);
            }
        }
    }
}
