/*
 * Lets the user pick one of six preset reasons, plus optional free text, and sends them in a
 * switch request for the marketId given by the launching intent. onCreate reads marketId and wires
 * the six reason buttons so that reasonName follows the checked one. It also routes the header
 * buttons and submit to onClick. onClick calls selectReason only once reasonName is non-empty.
 * selectReason sends marketId, reasonName and the edit text, and on success stores marketId in
 * Constants.MyMarketId before closing. Leaving by either header button sends nothing.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;

import org.json.JSONObject;

public class ChangeCounselorReasonActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView headerRight;
    private RadioGroup mGroup;
    private RadioButton reason_1, reason_2, reason_3, reason_4, reason_5, reason_6;
    private EditText mEditText;
    private TextView submit;
    /**
     * Text of the checked preset reason. It is null until a button is first toggled and "" after
     * the checked one is unchecked, and onClick treats both as nothing chosen.
     */
    private String reasonName;
    /**
     * Read from the launching intent's "marketId" extra, 0 when absent. It is sent with the
     * request and copied into Constants.MyMarketId on success.
     */
    private int marketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_counselor_reason_activity);
        mContext = this;
        marketId = getIntent().getIntExtra("marketId", 0);

        mGroup = ((RadioGroup) $(R.id.reason_group));
        reason_1 = (RadioButton) $(R.id.reason_1);
        reason_2 = (RadioButton) $(R.id.reason_2);
        reason_3 = (RadioButton) $(R.id.reason_3);
        reason_4 = (RadioButton) $(R.id.reason_4);
        reason_5 = (RadioButton) $(R.id.reason_5);
        reason_6 = (RadioButton) $(R.id.reason_6);
        mEditText = (EditText) $(R.id.reason_edit);
        submit = (TextView) $(R.id.reason_submit);

        ((TextView) $(R.id.tv_header_title)).setText(R.string.input_reason);
        ((TextView) $(R.id.tv_header_right)).setText(R.string.no_change);
        // This casts the right header label's existing params, so its parent must be a
        // RelativeLayout. It then sets margins of 8 top, 12 right and 8 bottom, each passed
        // through ScreenHelper.dip2px, and no left margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((TextView) $(R.id.tv_header_right)).getLayoutParams();
        layoutParams.setMargins(0, ScreenHelper.dip2px(mContext, 8), ScreenHelper.dip2px(mContext, 12), ScreenHelper.dip2px(mContext, 8));
        ((TextView) $(R.id.tv_header_right)).setLayoutParams(layoutParams);
        ((TextView) $(R.id.tv_header_right)).setBackgroundDrawable(getResources().getDrawable(R.drawable.red_stroke_white_solid_rect_bg));
        ((TextView) $(R.id.tv_header_right)).setTextColor(mContext.getResources().getColor(R.color.red));
        // All six listeners follow one pattern: uncheck the other five, then, if this button was
        // checked, re-check it and store its reason string; otherwise blank reasonName.
        reason_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                //重置，确保最多只有一项被选中

                reason_2.setChecked(false);
                reason_3.setChecked(false);
                reason_4.setChecked(false);
                reason_5.setChecked(false);
                reason_6.setChecked(false);
                if (isChecked) {
                    // This is why the re-check and the name assignment come after the resets: they
                    // restore this button and its reason string once the nested listeners have
                    // run.
                    reason_1.setChecked(true);
                    reasonName = mContext.getResources().getString(R.string.reason_1);

                } else {
                    // Reached when the user or another listener unchecks this button, so submit
                    // then shows the choose-a-reason toast.
                    reasonName = "";
                }
            }
        });
        reason_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                //重置，确保最多只有一项被选中

                reason_1.setChecked(false);
                reason_3.setChecked(false);
                reason_4.setChecked(false);
                reason_5.setChecked(false);
                reason_6.setChecked(false);
                if (isChecked) {
                    reason_2.setChecked(true);
                    reasonName = mContext.getResources().getString(R.string.reason_2);
                } else {
                    reasonName = "";
                }
            }
        });
        reason_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                //重置，确保最多只有一项被选中

                reason_1.setChecked(false);
                reason_2.setChecked(false);
                reason_4.setChecked(false);
                reason_5.setChecked(false);
                reason_6.setChecked(false);
                if (isChecked) {
                    reason_3.setChecked(true);
                    reasonName = mContext.getResources().getString(R.string.reason_3);
                } else {
                    reasonName = "";
                }
            }
        });
        reason_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                //重置，确保最多只有一项被选中

                reason_1.setChecked(false);
                reason_2.setChecked(false);
                reason_3.setChecked(false);
                reason_5.setChecked(false);
                reason_6.setChecked(false);
                if (isChecked) {
                    reason_4.setChecked(true);
                    reasonName = mContext.getResources().getString(R.string.reason_4);
                } else {
                    reasonName = "";
                }
            }
        });
        reason_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                //重置，确保最多只有一项被选中

                reason_1.setChecked(false);
                reason_2.setChecked(false);
                reason_3.setChecked(false);
                reason_4.setChecked(false);
                reason_6.setChecked(false);
                if (isChecked) {
                    reason_5.setChecked(true);
                    reasonName = mContext.getResources().getString(R.string.reason_5);
                } else {
                    reasonName = "";
                }
            }
        });
        reason_6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                //重置，确保最多只有一项被选中

                reason_1.setChecked(false);
                reason_2.setChecked(false);
                reason_3.setChecked(false);
                reason_4.setChecked(false);
                reason_5.setChecked(false);
                if (isChecked) {
                    // Same re-check as the first listener. The free-text field stays independent
                    // of which preset is chosen.
                    reason_6.setChecked(true);
                    reasonName = mContext.getResources().getString(R.string.reason_6);
                } else {
                    reasonName = "";
                }
            }
        });

        // Submit and both header views route to onClick, which branches on the view id.
        submit.setOnClickListener(this);
        $(R.id.iv_header_left).setOnClickListener(this);
        $(R.id.tv_header_right).setOnClickListener(this);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.reason_submit:
                // null covers the case where no button was ever toggled, and "" covers a choice
                // that was later unchecked.
                if (reasonName == null || reasonName.isEmpty()) {
                    Utility.showToast(mContext, "请选择原因");
                } else {
                    selectReason();
                }

                break;
            // The right header label closes the screen the same way as the back arrow, with no
            // request.
            case R.id.tv_header_right:
                finish();
                break;
        }
    }

    private void selectReason() {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        Utility.showSmallProgressDialog(mContext, "请稍后..");
        // The free text is sent as typed and may be empty; only the preset reason is required.
        ApiHelper.getInstance().CustomerSwitchMarketerRequest(mContext, marketId, reasonName, mEditText.getText().toString(), new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                Utility.dismissSmallProgressDialog();
                Utility.showToast(mContext, "切换成功");
                // The stored market id changes only after the server accepts the switch.
                Constants.MyMarketId = marketId;
                finish();
            }

            @Override
            public void errorCallback(JSONObject error) {
                Utility.dismissSmallProgressDialog();
                // On failure the screen stays open with the choice intact, so the user can submit
                // again.
                Utility.showToastError(mContext, error);
            }
        });

    }

}
