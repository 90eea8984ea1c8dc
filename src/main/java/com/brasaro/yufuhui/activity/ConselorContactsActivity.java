/*
 * Lets the user pick one or more contacts and send them the goods described by the launching
 * intent's extras. The hosted ConselorContactsFragment drives the flow. A single pick arrives
 * through the CallBackWithStrings and is shared via AskPriceOperate. In multi-select mode the
 * fragment reports checked IDs through checkItems, and the header's right button sends a custom
 * goods message to each ID over a C2C conversation. The fragment is reached back through
 * OnActivityInteractListener, which must be registered via setOnActivityInteractListener before
 * either header text button is tapped, because both click handlers call it without a null check.
 * The count and failed fields tally send results so onSendFinished can act once every send has
 * answered.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.WorkEntity;
import com.brasaro.yufuhui.fragment.ConselorContactsFragment;
import com.brasaro.yufuhui.imexpandapi.tecentim.model.CustomMessage;
import com.brasaro.yufuhui.imexpandapi.tecentim.model.Message;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;

public class ConselorContactsActivity extends BaseActivity implements ConselorContactsFragment.OnFragmentInteractListener {

    private FragmentManager fragmentManager;//管理类
    private ConselorContactsFragment fragment;
    private ImageView ivBack;
    private TextView rightTv;
    private TextView leftTv;
    /**
     * Holds the IDs last reported by checkItems. It is the list object passed in, not a copy, and
     * may contain null or empty entries, which the send loop skips.
     */
    private ArrayList<String> mBaichuanIds;
    /**
     * Decides what the right header button does: false means the next tap enters multi-select,
     * true means the tap sends to the checked contacts.
     */
    private boolean isMulSelect;//是否已经开启多选

    private OnActivityInteractListener onActivityInteractListener;
    private String goodsId;
    private String unitPrice;
    private String goodsName;
    private String imgUrl;
    private boolean isAsk;
    private String goodsSn;
    private int goodsType;
    private int auctionStatus;
    private Context mContext;

    /**
     * checkMul is called when multi-select starts and clearChecked when the user cancels it.
     */
    public interface OnActivityInteractListener {
        void checkMul();

        void clearChecked();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conselor_contacts);
        mContext = this;
        // Missing extras fall back to null strings, false and 0; they are only forwarded here,
        // never validated.
        goodsId = getIntent().getStringExtra("GoodsId");
        unitPrice = getIntent().getStringExtra("UnitPrice");
        goodsName = getIntent().getStringExtra("GoodsName");
        imgUrl = getIntent().getStringExtra("ImageUrl");
        isAsk = getIntent().getBooleanExtra("IsAsk", false);
        goodsSn = getIntent().getStringExtra("GoodsSn");
        goodsType = getIntent().getIntExtra("GoodsType", 0);
        auctionStatus = getIntent().getIntExtra("AuctionStatus", 0);


        TextView tv_titile = $(R.id.tv_header_title);
        tv_titile.setText("通讯录");
        rightTv = $(R.id.tv_header_right);
        leftTv = $(R.id.tv_header_left);
        ivBack = $(R.id.iv_header_left);

        rightTv.setText(R.string.multiselect);
        leftTv.setText(R.string.cancel);
        leftTv.setVisibility(View.GONE);
        fragmentManager = getSupportFragmentManager();
        fragment = ConselorContactsFragment.newInstance(false);
        fragmentManager.beginTransaction()
                .add(R.id.fragment, fragment)
                .commit();
        mBaichuanIds = new ArrayList<>();
        LogUtil.d("--------contacts---", goodsId + unitPrice + goodsName + imgUrl + isAsk + goodsSn + goodsType);
        // Single-contact path: the first string from the fragment is taken as the recipient and
        // the goods are shared directly, outside the multi-select counters.
        fragment.setCallBackWithStrings(new CallBackWithStrings() {
            @Override
            public void callBackWithStrings(String... str) {
                LogUtil.d("--------contacts---", str[0]);
                new AskPriceOperate().shareGoods(mContext,str[0], goodsId, unitPrice, goodsName, imgUrl, isAsk, goodsSn, goodsType, auctionStatus);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Returns result code 101 along with the launching intent itself before closing.
                setResult(101,getIntent());
                finish();
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (!isMulSelect) {
                    isMulSelect = true;
                    onActivityInteractListener.checkMul();
                    leftTv.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.GONE);
                    // Sending stays disabled until checkItems reports at least one checked
                    // contact.
                    rightTv.setEnabled(false);
                } else {
                    final WorkEntity workEntity = new WorkEntity();
                    workEntity.goodsId = goodsId;
                    workEntity.goodsImg = imgUrl;
                    workEntity.goodsName = goodsName;
                    workEntity.isAskPrice = isAsk;
                    workEntity.goodsSn = goodsSn;
                    workEntity.goodsType = goodsType;
                    workEntity.goodsPrice = unitPrice;
                    workEntity.AuctionStatus = auctionStatus;
                    // Disabled while sending so a second tap cannot start another batch while
                    // callbacks are pending; onSendFinished re-enables it only on failure.
                    rightTv.setEnabled(false);
                    // Counters are reset for each batch. total counts only non-null, non-empty IDs
                    // so it matches the number of sends actually started; for example, ["a", "",
                    // "b"] gives total 2, and the batch ends after two callbacks.
                    count = 0;
                    failed = 0;
                    int validCount = 0;
                    for (String id : mBaichuanIds) {
                        if (id != null && !id.isEmpty()) {
                            validCount++;
                        }
                    }
                    final int total = validCount;
                    for (int i = 0; i < mBaichuanIds.size(); i++) {
                        if (mBaichuanIds.get(i) != null && !mBaichuanIds.get(i).isEmpty()) {
                            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mBaichuanIds.get(i));
                            Message message = new CustomMessage(CustomMessage.Type.GOODSINFO,workEntity);
                            // Each callback bumps exactly one counter and then asks onSendFinished
                            // whether the batch is complete.
                            conversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {//发送消息回调
                                @Override
                                public void onError(int code, String desc) {//发送消息失败
                                    failed++;
                                    onSendFinished(total);
                                }

                                @Override
                                public void onSuccess(TIMMessage msg) {//发送消息成功
                                    count++;
                                    onSendFinished(total);
                                }
                            });
                        }
                    }

                    // With no valid IDs no callback would ever fire, so completion is triggered
                    // directly. Since 0 + 0 is not below 0 and failed is 0, this reports success
                    // and closes.
                    if (total == 0) {
                        onSendFinished(total);
                    }
                }
            }
        });
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                isMulSelect = false;
                // Cancel leaves multi-select: the fragment is told to clear its checks, and the
                // list stored by checkItems is cleared in place.
                onActivityInteractListener.clearChecked();
                ivBack.setVisibility(View.VISIBLE);
                rightTv.setText("多选");
                rightTv.setEnabled(true);
                mBaichuanIds.clear();
                leftTv.setVisibility(View.GONE);
            }
        });
    }

    int count = 0;
    int failed = 0;

    /**
     * Returns early until count + failed reaches total. After that, any failure keeps the screen
     * open with the button usable for a retry. For example, with total 3 and results success,
     * failure, success, the third call sees 2 + 1 = 3 and failed 1, so it shows the failure toast.
     * A retry resends to every checked ID, including those that already succeeded.
     */
    private void onSendFinished(int total) {
        if (count + failed < total) {
            return;
        }
        if (failed == 0) {
            Utility.showToast(mContext, "发送成功");
            finish();
        } else {
            Utility.showToast(mContext, "发送失败");
            rightTv.setEnabled(true);
        }
    }

    @Override
    public void checkItems(ArrayList<String> baichuanIds) {
        if (baichuanIds.size() > 0) {
            rightTv.setEnabled(true);
            rightTv.setText("确定（" + baichuanIds.size() + "）");
        } else {
            rightTv.setEnabled(false);
            rightTv.setText("确定");
        }
        mBaichuanIds = baichuanIds;
    }


    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnActivityInteractListener(OnActivityInteractListener onActivityInteractListener) {
        this.onActivityInteractListener = onActivityInteractListener;
    }


}
