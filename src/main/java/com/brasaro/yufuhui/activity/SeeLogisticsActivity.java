/*
 * Shows the tracking history of a shipment: the waybill number, courier code, product image,
 * courier name and received flag all come from the launching intent. initview reads those extras
 * first, then builds the views, starts the network request while showing a loading dialog, and
 * binds an initially empty adapter. When the response arrives, setJsonList turns data.DataList
 * into rows of "context" and formatted "UnixTime" values and hands them to the adapter. Until
 * then, or if no list comes back, the list view shows its empty view.
 */
package com.brasaro.yufuhui.activity;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.SeeLogisticsAdapter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.ImageTool;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看物流
 */
public class SeeLogisticsActivity extends com.brasaro.yufuhui.impl.BaseActivity implements View.OnClickListener {

    /**
     * Sent with the courier code as the query for getSeeLogistics.
     */
    private String                  logisticsCode = null;//物流绑定单号
    private String                  code          = null;//快递公司
    private String                  mImageUrl     = null;//商品图片
    private String                  mShipViaName  = null;//快递公司
    /**
     * Decides only the coloured status label. It is read from the intent and defaults to false,
     * which shows "配送中".
     */
    private boolean                 isReceive     = false;//是否签收

    private ListView                mListView     = null;
    private DisconnectionView       mEmpty        = null;//没有物流的提示语
    private Dialog                  mDialog       = null;//加载Dialog
    private SeeLogisticsAdapter     mAdapter      = null;

    private ImageView               mIvgoods      = null;//商品图片
    private ImageView               mIvBack       = null;//关闭
    private TextView                mTvTitle      = null;//标题
    private TextView                mTvState      = null;//物流状态
    private TextView                mTvName       = null;//承运来源

    @Override
    public void initview() {
        setContentView(R.layout.activity_seelogistics);
        // Must run before the views are used: it fills the fields read by getData and setView and
        // creates mAdapter, which setView attaches to the list.
        initData();
        mListView = getViewById(R.id.seelogistics_listview);
        mIvgoods = getViewById(R.id.seelogistics_iv_goods);
        mEmpty = getViewById(R.id.seelogistics_empty);
        mIvBack = getViewById(R.id.iv_header_left);
        mTvTitle = getViewById(R.id.tv_header_title);
        mTvState = getViewById(R.id.seelogistics_tv_state);
        mTvName = getViewById(R.id.seelogistics_tv_source);

        mDialog = CustomProgressDialog.createLoadingDialog(this, "请稍后..");

        // The request is asynchronous, so setView runs at once with the empty adapter and its rows
        // are filled in later by setJsonList.
        getData(logisticsCode, code);//网络数据请求
        setView();
        initEvent();
    }

    /**
     * 设置界面
     */
    private void setView() {
        ImageLoader.getInstance().displayImage(ImageTool.getSSizeImageUrl(mImageUrl), mIvgoods);
        mListView.setEmptyView(mEmpty);
        mListView.setAdapter(mAdapter);
        mTvTitle.setText("查看物流");

        // Both branches build the same label and differ only in the word shown and its colour,
        // which Html.fromHtml turns into a span.
        if (isReceive) {
            String html = "物流状态：<font color=#22AC38>" + "已签收" + "</font>";
            mTvState.setText((Html.fromHtml(html)));
        } else {
            String html = "物流状态：<font color=#EA3D4A>" + "配送中" + "</font>";
            mTvState.setText((Html.fromHtml(html)));
        }
        mTvName.setText("承运来源：" + mShipViaName);
    }

    /**
     * 初始化方法
     */
    private void initEvent() {
        mIvBack.setOnClickListener(this);
    }

    /**
     * 初始化参数
     */
    private void initData() {
        logisticsCode = getIntent().getStringExtra("wayBillCode"); // 物流绑定单号
        code = getIntent().getStringExtra("shiViaKD100Id"); // 快递公司编号
        mImageUrl = getIntent().getStringExtra("mImageUrl"); // 商品图片
        mShipViaName = getIntent().getStringExtra("shipViaName"); // 快递公司名称
        isReceive = getIntent().getBooleanExtra("isReceive", false);

        // Starts empty so the list view shows mEmpty until data arrives. The application context
        // is used because the adapter can outlive no activity state it needs.
        mAdapter = new SeeLogisticsAdapter(getApplicationContext(), new ArrayList<Map<String, String>>());
    }

    /**
     * 网络请求
     */
    private void getData(String logcode, String code) {
        if (!(mDialog instanceof Dialog)) {
            mDialog.show();
        } else {
            VdsAgent.showDialog(mDialog);
        }
        ApiHelper.getInstance().getSeeLogistics(getApplicationContext(), logcode, code, new HttpUtil.CallBackResultPost() {
            /**
             * 请求成功
             */
            @Override
            public void jsonCallback(JSONObject object) {
                // Both callbacks dismiss the dialog only if it is still showing, so a dialog
                // already closed by the user is not dismissed twice.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                setJsonList(object);
            }

            /**
             * 请求错误
             */
            @Override
            public void errorCallback(JSONObject object) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // On error the list is left untouched, so the empty view stays visible.
                Utility.showToastError(SeeLogisticsActivity.this, object);
            }
        });
    }

    private void setJsonList(JSONObject object) {
        // Reads data.DataList; if either level is missing the lookup yields null and the adapter
        // keeps its current rows.
        JSONArray mRootArray = JSONUtil.getJSONArray(JSONUtil.getJSONObject(object, "data", null), "DataList", null);
        if (mRootArray != null) {
            List<Map<String, String>> mList = new ArrayList<>();
            for (int i = 0; i < mRootArray.length(); i++) {
                Map<String, String> map = new HashMap<>();
                try {
                    // An entry that cannot be read as an object is logged and skipped, so the
                    // remaining rows still appear.
                    JSONObject mRootObject = mRootArray.getJSONObject(i);
                    map.put("context", JSONUtil.getString(mRootObject, "context", ""));

                    // Unix 时间戳 秒 -> date 毫秒
                    String time = Utility.dataFormat(Long.parseLong(JSONUtil.getString(mRootObject, "UnixTime", "0")) * 1000);
                    // The server sends seconds, and Utility.dataFormat receives milliseconds. For
                    // example, 1500000000 becomes 1500000000000; a missing value falls back to
                    // "0", which is the epoch.
                    map.put("UnixTime", time);

                    mList.add(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Replaces the adapter's whole list at once rather than appending, so a repeated
            // response does not duplicate rows.
            mAdapter.setList(mList);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == mIvBack) {
            finish();
        }
    }
}
