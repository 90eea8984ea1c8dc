/*
 * Shows a paged list of marketers fetched from the server, under a header sentence built from the
 * week and total counts in the launching Intent. It also lets a logged-in user chat with or phone
 * a marketer. getData loads page currentPage of pageSize rows. Pull-to-refresh sets isRefresh and
 * load-more sets isLoad before each call, and the shared callbacks use these flags to decide
 * whether to clear the list first and how to finish the footer. The adapter reports row taps as
 * (action, position) strings that index into marketEntities, so that list must hold the same rows
 * the adapter shows. A phone call is confirmed in a popup whose button clicks come back to this
 * activity's onClick.
 */
package com.brasaro.yufuhui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.tencent.imsdk.TIMConversationType;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CustomerConsultRecordAdapter;
import com.brasaro.yufuhui.entity.MarketEntity;
import com.brasaro.yufuhui.imexpandapi.tecentim.util.InitHelper;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackOperate;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerConsultRecordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CustomerConsultRecordAc";
    /**
     * Read from the "WeekCount" and "TotalCount" extras, defaulting to 0 when absent; used only to
     * build the header text.
     */
    private int weekCount;
    private int totalCount;
    private TextView counselorTv;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private CustomerConsultRecordAdapter mAdapter;
    private Context mContext;
    /**
     * 1-based page sent to the server: reset to 1 on refresh, incremented before a load-more, and
     * decremented again if that load fails.
     */
    private int currentPage = 1;
    private int pageSize = 20;

    /**
     * Every row loaded so far across all pages, in order; adapter positions index into this list.
     */
    private ArrayList<MarketEntity> marketEntities;

    /**
     * Starts true so the first getData call from onCreate is handled like a refresh; isLoad marks
     * a load-more request that is still in flight.
     */
    private boolean isRefresh = true;
    private boolean isLoad;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set by the adapter callback and read later, when the popup's confirm click or the IM login
     * callback runs.
     */
    private String callingPhone;
    private String contactingBaichuan;
    /**
     * Built on the first call attempt and reused for later ones.
     */
    private CommonImplyPopup commonImplyPopup;
    /**
     * Marketer chosen for the pending call; it is bound only after the user confirms the call and
     * only while Constants.MyMarketId is 0.
     */
    private int toBindMarketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_consult_record_activity);

        mContext = this;
        weekCount = getIntent().getIntExtra("WeekCount", 0);
        totalCount = getIntent().getIntExtra("TotalCount", 0);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        //设置颜色  
        swipeRefreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));


        counselorTv = $(R.id.customer_consult_txt);
        ((TextView) $(R.id.tv_header_title)).setText(R.string.customer_consult_record);
        mRecyclerView = $(R.id.customer_consult_rv);
        mAdapter = new CustomerConsultRecordAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        marketEntities = new ArrayList<>();
        // The two counts are shown in red between non-breaking spaces; for example, weekCount 3
        // and totalCount 12 give a sentence reporting 3 new consultations in 7 days out of 12 in
        // all.
        counselorTv.setText(Html.fromHtml("近7天新增&nbsp;<font color='#dc392e'>" + weekCount + "</font>&nbsp;位客户咨询，共&nbsp;<font color='#dc392e'>" + totalCount + "</font>&nbsp;位"));

        // Tapping the header sentence closes the screen, the same as the back arrow.
        $(R.id.customer_consult_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        // First load; because isRefresh is already true, the response replaces the empty list.
        getData();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Clears the footer state and restarts at page 1; the old rows are removed only
                // when the response arrives.
                mRecyclerView.reset();
                currentPage = 1;
                getData();
            }
        });

        // Only load-more is handled here; pull-to-refresh comes from the SwipeRefreshLayout
        // listener above.
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                isLoad = true;

                // The page is advanced before the request; errorCallback steps it back, so the
                // next load-more asks for the same page again.
                currentPage++;
                getData();
            }
        });

        mAdapter.setCallBackWithStrings(new CallBackWithStrings() {
            @Override
            public void callBackWithStrings(String... paras) {
                // paras[0] is the action and paras[1] the row position as a decimal string; for
                // example ("call", "2") reads marketEntities.get(2).
                switch (paras[0]) {
                    case "contact":
                        if (DataUtil.isLogin()) {
                            contactingBaichuan = marketEntities.get(Integer.parseInt(paras[1])).getMarketBaichunUserId();
                            contactOnline();
                            // When the user has no marketer yet, the first one contacted by chat
                            // is bound on the server, and its id and phone are cached in Constants
                            // and its id in SharedHelper.
                            if (Constants.MyMarketId == 0) {
                                onBindMarket(marketEntities.get(Integer.parseInt(paras[1])).getMarketId());
                                Constants.MyMarketId = marketEntities.get(Integer.parseInt(paras[1])).getMarketId();
                                SharedHelper.getInstance(mContext).setMyMarketId(Constants.MyMarketId);
                                Constants.MyMarketPhone = marketEntities.get(Integer.parseInt(paras[1])).getMarketPhone();
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, LoginActivity.class);
                            startActivity(intent);
                        }

                        break;
                    case "call":
                        if (DataUtil.isLogin()) {
                            // Only stores the target; the call is placed from onClick after the
                            // user confirms in the popup.
                            callingPhone = marketEntities.get(Integer.parseInt(paras[1])).getMarketPhone();
                            toBindMarketId = marketEntities.get(Integer.parseInt(paras[1])).getMarketId();
                            callAPhone(mRecyclerView);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        $(R.id.iv_header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
    }

    /**
     * 在线联系
     */
    private void contactOnline() {
        // With the IM session already logged in, this opens a C2C chat right away, or shows a
        // toast when the id is null or empty. Otherwise it shows a progress dialog and opens the
        // chat from the InitHelper.checkImLogin callback.
        if (DataUtil.isLogin()) {
            // 微聊客户
            if (Constants.isBaichuanLogined) {
                if (contactingBaichuan != null && !(contactingBaichuan.isEmpty())) {
                    ChatActivity.navToChat(mContext, contactingBaichuan, TIMConversationType.C2C);
                } else {
                    Utility.showToast(mContext, "暂无咨询对象~");
                }
            } else {
                Utility.showSmallProgressDialog(mContext, "初始化中...");
                InitHelper.checkImLogin(new CallBackOperate() {
                    @Override
                    public void callOperate() {
                        Utility.dismissSmallProgressDialog();
                        ChatActivity.navToChat(mContext, contactingBaichuan, TIMConversationType.C2C);
                    }
                });
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The popup's title and buttons are set once; the message is rewritten on every call so it
     * shows the current callingPhone. The view is only the anchor for centering.
     */
    private void callAPhone(View view) {
        if (commonImplyPopup == null) {
            commonImplyPopup = new CommonImplyPopup(this, this);
            commonImplyPopup.getTitle().setText(R.string.imply);
            commonImplyPopup.getRightBtn().setText(R.string.to_call_a_tel);
            commonImplyPopup.getLeftBtn().setText(R.string.cancel);
            commonImplyPopup.getSubcontent().setVisibility(View.GONE);
        }
        commonImplyPopup.getContent().setText("您是否要拨打电话：" + callingPhone);
        // A PopupWindow instance is shown through VdsAgent.showAtLocation instead of directly.
        if (!(commonImplyPopup instanceof PopupWindow)) {
            commonImplyPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        } else {
            VdsAgent.showAtLocation((PopupWindow) commonImplyPopup, view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * The same callbacks serve the first load, a refresh and a load-more; the isRefresh and isLoad
     * flags tell them apart.
     */
    private void getData() {
        ApiHelper.getInstance().GetMarketersRequest(mContext, currentPage, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                // Reads data.DataList for the rows and data.TotalRecords for the overall count,
                // which defaults to 0.
                JSONObject datasObj = JSONUtil.getJSONObject(jsonObject, "data", null);
                JSONArray array = JSONUtil.getJSONArray(datasObj, "DataList", null);
                int totalRecords = JSONUtil.getInt(datasObj, "TotalRecords", 0);

                // Clearing on the response, not when the refresh starts, keeps the old rows
                // visible until the new page arrives.
                if (isRefresh) {
                    mRecyclerView.reset();
                    swipeRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                    marketEntities.clear();

                }
                for (int i = 0; i < array.length(); i++) {
                    MarketEntity entity = new MarketEntity();
                    entity.parseJSON(JSONUtil.getJSONObject(array, i, null));
                    marketEntities.add(entity);
                }
                if (isLoad) {
                    // The end is detected by equality. For example, with TotalRecords 45 and
                    // pageSize 20, the list reaches 45 rows after the third page and the footer
                    // switches to no-more; any other count only ends the loading state.
                    if (totalRecords == marketEntities.size()) {
                        mRecyclerView.setIsnomore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    isLoad = false;
                }

                // The whole accumulated list is handed to the adapter after each page.
                mAdapter.setList(marketEntities);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                // Both flags are cleared on error, so the next response is not taken for a refresh
                // or a load-more.
                if (isRefresh) {
                    swipeRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
                if (isLoad) {
                    // Undoes the increment from onLoadMore.
                    currentPage--;
                    mRecyclerView.loadMoreComplete();
                    isLoad = false;
                }
                Utility.showToastError(mContext, jsonObject);
            }
        });
    }

    /**
     * Asks the server to bind the user to the marketer with this id; both callbacks are empty, so
     * neither success nor failure is shown.
     */
    private void onBindMarket(int id) {
        ApiHelper.getInstance().BindMarketerRequest(mContext, id, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // imply_btn places the call and then dismisses the popup; imply_btn2 only dismisses it.
        switch (v.getId()) {
            case R.id.imply_btn:
                // From Android 6.0 (API 23) on, CALL_PHONE is a runtime permission. Without it,
                // the permission is requested with code 123 and the break skips the call, the
                // dismiss and the binding, so the popup stays open for another tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //判断版本是否在6.0以上
                    int result = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
                    //检查是否已经给了权限
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 123);
                        break;
                    }
                    //有权限直接拨打电话
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callingPhone));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callingPhone));
                    startActivity(intent);
                }
                //取消弹框
                if (commonImplyPopup != null) {
                    commonImplyPopup.dismiss();
                }
                // The chosen marketer is bound after a confirmed call only while the user has
                // none; unlike the chat path, this does not set Constants.MyMarketId.
                if (toBindMarketId != 0) {
                    if (Constants.MyMarketId == 0)
                        onBindMarket(toBindMarketId);
                }
                break;
            case R.id.imply_btn2:
                //取消弹框
                if (commonImplyPopup != null) {
                    commonImplyPopup.dismiss();
                }
                break;
        }
    }
}
