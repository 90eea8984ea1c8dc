/*
 * Collects a refund request for one product of an order and posts it through applyRefund. submit
 * checks the reason, reads the refund type from the radio group, shows a progress dialog while the
 * call is out and closes the screen on success. The order and product numbers, and the price and
 * picture shown, come from the extras read in onCreate.
 */
package com.brasaro.yufuhui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.brasaro.yufuhui.util.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * Asks for a refund of one order's goods (extras mSONumber, mProdId, mLastPrice, mImageUrl):
 * refund only (RMAType 1) or return the goods (2), with a reason and a note.
 */
public class RefundNewActivity extends BaseActivity {

    private String soNumber;
    private String prodId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_new);
        soNumber = getIntent().getStringExtra("mSONumber");
        prodId = getIntent().getStringExtra("mProdId");
        ((TextView) $(R.id.tv_header_title)).setText("申请退款");
        $(R.id.iv_header_left).setOnClickListener(v -> finish());
        ((TextView) $(R.id.refund_new_tv_price)).setText("退款金额：¥" + getIntent().getStringExtra("mLastPrice"));
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("mImageUrl"), (ImageView) $(R.id.refund_new_iv_goods),
                PlaceHolderDrawableHelper.getDisplayImageDiskDefaultOptions());
        $(R.id.refund_new_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String reason = ((EditText) $(R.id.refund_new_et_reason)).getText().toString().trim();
        // An empty or blank reason stops here with a prompt, before any dialog or request.
        if (reason.isEmpty()) {
            Utility.showToast(this, "请填写退款原因");
            return;
        }
        // Only the return button gives type 2; refund-only, or nothing checked, gives 1.
        int rmaType = ((RadioGroup) $(R.id.refund_new_rg_type)).getCheckedRadioButtonId() == R.id.refund_new_rb_return ? 2 : 1;
        // The note is optional and is sent as typed, spaces included.
        String memo = ((EditText) $(R.id.refund_new_et_memo)).getText().toString();
        Utility.showSmallProgressDialog(this, "请稍后..");
        ApiHelper.getInstance().applyRefund(this, 1, Constants.UserToken, soNumber, null, null, 0, prodId, rmaType,
                reason, memo, new String[0], new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject object) {
                        // Both callbacks dismiss the dialog, so it never stays up after the reply;
                        // only success closes the screen, and after a failure the form stays
                        // filled for another try.
                        Utility.dismissSmallProgressDialog();
                        Utility.showToast(RefundNewActivity.this, "申请已提交");
                        finish();
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        Utility.dismissSmallProgressDialog();
                        Utility.showToastError(RefundNewActivity.this, object);
                    }
                });
    }
}
