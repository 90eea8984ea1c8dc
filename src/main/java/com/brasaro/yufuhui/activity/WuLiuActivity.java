/*
 * Shows the logistics of one order: the goods come from the "entity" extra, and the carrier, the
 * waybill number and the tracking steps come from one request keyed by the "orderId" extra. The
 * carrier and waybill number go into a header view above the list, and the steps go into the
 * adapter once the reply arrives. A progress dialog covers the request and is closed in both
 * callbacks.
 */
package com.brasaro.yufuhui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.LogisticsAdapter;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.entity.YSimpleKeyValueEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.LogisticsHeaderView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The logistics of an order (extras "orderId" and "entity", the order's goods): the goods, the
 * carrier and waybill number, and the carrier's steps, newest first.
 */
public class WuLiuActivity extends BaseActivity {

    private LogisticsAdapter mAdapter;
    private LogisticsHeaderView mHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuliu);
        ((TextView) $(R.id.tv_header_title)).setText("查看物流");
        $(R.id.iv_header_left).setOnClickListener(v -> finish());
        MyGoodsEntity entity = (MyGoodsEntity) getIntent().getSerializableExtra("entity");
        // Without the extra, the goods views keep whatever the layout gives them.
        if (entity != null) {
            ((TextView) $(R.id.wuliu_tv_goods_name)).setText(entity.getGoodsName());
            ((TextView) $(R.id.wuliu_tv_goods_price)).setText("¥" + entity.getNowPrice());
            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(entity.getImageUrl()),
                    (ImageView) $(R.id.wuliu_iv_goods), PlaceHolderDrawableHelper.getDisplayImageDiskDefaultOptions());
        }
        ListView listView = $(R.id.wuliu_lv);
        mHeader = new LogisticsHeaderView(this);
        // The header is added before setAdapter; older Android versions refuse headers added after
        // the adapter is set.
        listView.addHeaderView(mHeader);
        // Starts empty, so until the reply arrives only the header shows.
        mAdapter = new LogisticsAdapter(new ArrayList<YSimpleKeyValueEntity>(), this);
        listView.setAdapter(mAdapter);
        getExpressInfo(getIntent().getStringExtra("orderId"));
    }

    private void getExpressInfo(String orderId) {
        Utility.showSmallProgressDialog(this, "加载中...");
        // The callback comes first and the order id and token after it in this API's argument
        // order.
        ApiHelper.getInstance().queryExpressInfo(this, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                // The fields below fall back to "" when a key is absent, so the header still shows
                // its labels with nothing after them.
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                mHeader.getTvContent().setText("物流公司：" + JSONUtil.getString(data, "ShipViaName", ""));
                mHeader.getTvNum().setText("运单编号：" + JSONUtil.getString(data, "WayBillCode", ""));
                // A missing "Traces" gives an empty array, so the loop adds no steps and the list
                // stays empty.
                JSONArray traces = JSONUtil.getJSONArray(data, "Traces", new JSONArray());
                ArrayList<YSimpleKeyValueEntity> list = new ArrayList<>();
                for (int i = 0; i < traces.length(); i++) {
                    JSONObject trace = JSONUtil.getJSONObject(traces, i, null);
                    // Each step is the text of "Context" plus "Time" turned into a string, e.g. a
                    // Time of 1500000000 becomes "1500000000" and a missing one becomes "0"; the
                    // steps keep the order the reply gives.
                    list.add(new YSimpleKeyValueEntity(JSONUtil.getString(trace, "Context", ""),
                            String.valueOf(JSONUtil.getLong(trace, "Time", 0))));
                }
                // Replaces the adapter's rows with this reply's steps.
                mAdapter.setList(list);
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(WuLiuActivity.this, object);
            }
        }, orderId, Constants.UserToken);
    }
}
