/*
 * Shows one refund. The header fields come from the extras in onCreate, while the status, reason,
 * note and which buttons appear come from getRMAInfo, fetched again in every onResume. Cancelling
 * calls cancleRMA and then reloads, so the buttons follow the new status. The waybill button opens
 * RefundInputWuliuActivity, and coming back from it triggers onResume and another load. rmaNumber
 * keys every request.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.brasaro.yufuhui.util.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * One refund (extras mRMANumber, mLastPrice, mProdId, mImageUrl): its state, reason and note.
 * A refund not yet cancelled (status -10) can be cancelled; a return of goods asks for the
 * return's waybill in RefundInputWuliuActivity.
 */
public class RefundDetailActivity extends BaseActivity {

    private String rmaNumber;
    private String prodId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        rmaNumber = getIntent().getStringExtra("mRMANumber");
        prodId = getIntent().getStringExtra("mProdId");
        ((TextView) $(R.id.tv_header_title)).setText("退款详情");
        $(R.id.iv_header_left).setOnClickListener(v -> finish());
        ((TextView) $(R.id.refund_detail_tv_number)).setText("退款单号：" + rmaNumber);
        ((TextView) $(R.id.refund_detail_tv_price)).setText("退款金额：¥" + getIntent().getStringExtra("mLastPrice"));
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("mImageUrl"), (ImageView) $(R.id.refund_detail_iv_goods),
                PlaceHolderDrawableHelper.getDisplayImageDiskDefaultOptions());
        $(R.id.refund_detail_cancel).setOnClickListener(v -> cancel());
        $(R.id.refund_detail_wuliu).setOnClickListener(v -> startActivity(
                new Intent(this, RefundInputWuliuActivity.class).putExtra("mRMANumber", rmaNumber)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first showing and again after returning from any screen, so a change made
        // elsewhere is shown.
        load();
    }

    private void load() {
        ApiHelper.getInstance().getRMAInfo(this, rmaNumber, Constants.UserToken, prodId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                // A missing status reads as 0, which is not -10, so the cancel button shows.
                int status = JSONUtil.getInt(data, "RmaStatus", 0);
                ((TextView) $(R.id.refund_detail_tv_status)).setText("状态：" + JSONUtil.getString(data, "StatusName", ""));
                ((TextView) $(R.id.refund_detail_tv_reason)).setText("退款原因：" + JSONUtil.getString(data, "RmaReason", ""));
                ((TextView) $(R.id.refund_detail_tv_memo)).setText("说明：" + JSONUtil.getString(data, "SOMemo", ""));
                // Status -10 hides the cancel button.
                $(R.id.refund_detail_cancel).setVisibility(status == -10 ? View.GONE : View.VISIBLE);
                // The waybill button needs both a status other than -10 and RMAType 2 (goods
                // returned); a missing type reads as 1. For example, status 0 with type 2 shows
                // both buttons, and status -10 shows neither.
                $(R.id.refund_detail_wuliu).setVisibility(status != -10 && JSONUtil.getInt(data, "RMAType", 1) == 2
                        ? View.VISIBLE : View.GONE);
            }

            @Override
            public void errorCallback(JSONObject object) {
                // On failure, the fields keep whatever the last successful load set.
                Utility.showToastError(RefundDetailActivity.this, object);
            }
        });
    }

    private void cancel() {
        ApiHelper.getInstance().cancleRMA(this, rmaNumber, Constants.UserToken, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Utility.showToast(RefundDetailActivity.this, "已取消退款");
                // Reloaded so the buttons follow the status the server now reports.
                load();
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(RefundDetailActivity.this, object);
            }
        });
    }
}
