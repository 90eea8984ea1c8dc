package com.brasaro.yufuhui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Selection;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.BidHistoryAdapter;
import com.brasaro.yufuhui.entity.BidRecordEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;
import com.brasaro.yufuhui.view.popupwindow.AuctionPopupwindow;
import com.brasaro.yufuhui.view.popupwindow.DailiBidPopupWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出价记录
 */
@SuppressLint("NewApi")
public class BidRecordActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title, tv_again, dailiTv;
    private ImageView headerRightImg;
    /**
     * Set by the swipe refresh; getBidRecords then clears the list, stops the spinner and resets
     * this flag when the response arrives.
     */
    private boolean isRefresh;
    /**
     * Set by load-more; the next getBidRecords response uses it to decide between "no more" and
     * "load complete", then clears it.
     */
    private boolean isLoad;
    private SwipeRefreshLayout swipeRefreshLayout;

    private String goodsId;
    private String specialId;
    /**
     * The bid step as text, parsed at each use. initData replaces it with the "every_price" extra,
     * and any non-empty IncreaseRange in a bid, setAgentPrice or b2b response replaces it again.
     */
    private String everyPrice = "";
    private String dispMoney;
    /**
     * dlPrice seeds dailiPrice in initData; dledPrice is the price already set, shown in a toast
     * and returned to the caller as a double when the screen closes.
     */
    private String dlPrice = "";
    private String dledPrice = "";
    /**
     * 1 after a failed bid, 2 after a failed setAgentPrice; the popup's confirm uses it to choose
     * between preBidPrice and preDailiPrice.
     */
    private int toDo;
    private int type;
    /**
     * 13 routes the popup's confirm to RechargeActivity and labels it "去充值"; 14 routes it to b2b.
     */
    private int bidCode;
    /**
     * Passed to b2b: 1 when the failure came from bid, 2 when it came from setAgentPrice.
     */
    private int bidType;
    private boolean isDaili;
    /**
     * The first entry is treated as the current top price; the bid check and both minus buttons
     * measure their limits from it.
     */
    private List<BidRecordEntity> bidRecordEntities;
    private BidHistoryAdapter adapter;
    private Dialog progressDialog;
    private Double curPrice; //当前价格
    /**
     * Mirrors the bid box: changed by the plus and minus buttons and reset after every non-empty
     * records load.
     */
    private Double price = Double.valueOf(0); //输入出价的价格
    private Double dailiPrice = Double.valueOf(0); //代理价格

    private int auctionType;
    private boolean isBibAgain; //第二次进入时，再执行出价，只有第一次进入出价才会保存到bidrecordentities中，再次出价不会
    /**
     * Same role as isBibAgain, but set after a successful setAgentPrice so the reload replaces the
     * list instead of appending to it.
     */
    private boolean isDailiAgain;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private AuctionPopupwindow auctionPopupwindow;
    private DailiBidPopupWindow dailiBidPopupWindow;
    private EditText bidEditText, dailiEditText;
    /**
     * The last amounts sent by bid and setAgentPrice, kept so the popup's confirm can resend the
     * same amount through b2b.
     */
    private float preBidPrice, preDailiPrice;

    //出价对话框点击事件
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        // "##.00" keeps two decimals and no minimum integer digit, e.g. 1100 gives "1100.00" but 0
        // would give ".00"; the price * 100 == 0 checks below write "0.00" for that case.
        DecimalFormat format = new DecimalFormat("##.00");
        private InputMethodManager imm;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.again_lv_cj_chujia_sub:
                    // Lowers the bid by one step only while the gap to the first record is at
                    // least one step. E.g. top 1000, step 100: 1200 goes to 1100, 1100 goes to
                    // 1000, and at 1000 the gap is 0, so it stops. Nothing happens while the list
                    // is empty.
                    if (bidRecordEntities.size() > 0) {
                        double a = price - Double.parseDouble(bidRecordEntities.get(0).getPrice());
                        if (a >= Double.parseDouble(everyPrice)) {
                            price -= Double.parseDouble(everyPrice);
                            if (price * 100 == 0) {
                                bidEditText.setText("0.00");
                            } else {
                                bidEditText.setText(format.format(price));
                            }
                            //CursorEnd
                            Selection.setSelection(bidEditText.getText(), bidEditText.getText().length());
                        }
                    }

                    break;
                case R.id.again_lv_cj_chujia_add:
                    // The plus button has no upper bound; each press adds one step to the current
                    // bid.
                    price += Double.parseDouble(everyPrice);
                    if (price * 100 == 0) {
                        bidEditText.setText("0.00");
                    } else {
                        bidEditText.setText(format.format(price));
                    }
                    //CursorEnd
                    Selection.setSelection(bidEditText.getText(), bidEditText.getText().length());
                    break;
                case R.id.tv_setdaili_again:
                    if (!DataUtil.isLogin()) {
                        Intent intent = new Intent();
                        intent.setClass(BidRecordActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // When no daili price is set yet, the popup opens with the current bid
                        // price and dailiPrice is synced to it. Otherwise the existing price is
                        // shown in a toast, and the box ends up showing dailiPrice.
                        if (!isDaili) {
                            dailiBidPopupWindow = new DailiBidPopupWindow(BidRecordActivity.this, mClickListener);
                            //显示窗口
                            dailiBidPopupWindow.showAtLocation(tv_title, Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置

                            //获取layout中的EditID
                            dailiEditText = dailiBidPopupWindow.getEditText();
                            dailiEditText.setText("" + price + "");
                            dailiPrice = price;
                        } else {
                            Utility.showToast(BidRecordActivity.this, "您已经设置的代理价为" + dledPrice);
                            dailiBidPopupWindow = new DailiBidPopupWindow(BidRecordActivity.this, mClickListener);
                            dailiBidPopupWindow.showAtLocation(tv_title, Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置

                            //获取layout中的EditID
                            dailiEditText = dailiBidPopupWindow.getEditText();
                            dailiEditText.setText((dailiPrice < price) ? "" + price + "" : "" + dailiPrice + "");
                            dailiEditText.setText("" + dailiPrice + "");
                        }
                        Selection.setSelection(dailiEditText.getText(), dailiEditText.getText().length());
                    }
                    break;
                case R.id.iv_header_left:
                    // Reuses the intent that started this screen, adds dledPrice as a double and
                    // finishes with result code 20, the same result onKeyDown sets for the back
                    // key.
                    Intent intentback = getIntent();
                    intentback.putExtra("bidrecord_daili_price", Double.parseDouble(dledPrice));
                    setResult(20, intentback);
                    finish();
                    break;
                case R.id.tv_bidhistory_again:
                    if (!DataUtil.isLogin()) {
                        Intent intent = new Intent();
                        intent.setClass(BidRecordActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // A bid is sent only when the typed amount reaches the first record's
                        // price plus one step, e.g. 1000 + 100 needs at least 1100. With no
                        // records loaded any amount is sent. Empty text is not sent.
                        String bidText = bidEditText.getText().toString();
                        if (!bidText.isEmpty() && (bidRecordEntities.isEmpty() || Double.parseDouble(bidText) >=
                                (Double.parseDouble(bidRecordEntities.get(0).getPrice()) + Double.parseDouble(everyPrice)))) {
                            // The loading dialog is dismissed by bid's success or error callback.
                            progressDialog = CustomProgressDialog.createLoadingDialog(BidRecordActivity.this, "出价中...");
                            progressDialog.show();
                            // Stored as a float so that a later b2b confirm resends the same
                            // amount.
                            preBidPrice = Float.parseFloat(bidEditText.getText().toString());
                            bid(BidRecordActivity.this, Constants.UserToken, goodsId, preBidPrice);
                        } else {
                            showToast(BidRecordActivity.this, "请确认出价金额高于变动加价幅度");
                        }
                    }
                    break;
                // 代理出价
                case R.id.daili_add:
                    // Same stepping as the bid box, but applied to dailiPrice and the popup's edit
                    // text.
                    dailiPrice += Double.parseDouble(everyPrice);
                    if (dailiPrice * 100 == 0) {
                        dailiEditText.setText("0.00");
                    } else {
                        dailiEditText.setText(format.format(dailiPrice));
                    }
                    //CursorEnd
                    Selection.setSelection(dailiEditText.getText(), dailiEditText.getText().length());

                    break;
                case R.id.daili_not:
                case R.id.daili_close: //关闭代理对话框
                    if (dailiBidPopupWindow != null) {
                        dailiBidPopupWindow.dismiss();
                    }
                    break;
                case R.id.daili_sub: //代理对话框减法事件
                    // Same lower limit as the bid minus button: dailiPrice can fall only while it
                    // stays at least one step above the first record, and does nothing on an empty
                    // list.
                    if (bidRecordEntities.size() > 0) {
                        double b = dailiPrice - Double.parseDouble(bidRecordEntities.get(0).getPrice());
                        if (b >= Double.parseDouble(everyPrice)) {
                            dailiPrice -= Double.parseDouble(everyPrice);
                            if (dailiPrice * 100 == 0) {
                                dailiEditText.setText("0.00");
                            } else {
                                dailiEditText.setText(format.format(dailiPrice));
                            }
                            //CursorEnd
                            Selection.setSelection(dailiEditText.getText(), dailiEditText.getText().length());
                        }
                    }
                    break;
                case R.id.daili_sure: //代理出价会弹面出价 给后台传值
                    // Sends whatever is typed in the popup, not dailiPrice, and checks no minimum
                    // here; the server's CheckStatus decides what happens next.
                    preDailiPrice = Float.parseFloat(dailiEditText.getText().toString());
                    setAgentPrice(BidRecordActivity.this, Constants.UserToken, goodsId, preDailiPrice);
            }

        }
    };
    /**
     * 1-based page for getBidRecords: load-more increments it and swipe refresh resets it to 1.
     * The reloads after a successful bid or setAgentPrice request page 1 without changing it.
     */
    private int page = 1;
    /**
     * A single Toast is reused, so a new message replaces the one on screen instead of queuing
     * behind it.
     */
    private Toast mToast;


    /**
     * initView must run first, because initData writes to the views it finds and initListener
     * attaches handlers to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auction_bid_record_layout);
        initView();
        initData();
        initListener();
    }

    @SuppressLint("NewApi")
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_header_left);
        tv_title = (TextView) findViewById(R.id.tv_header_title);
        mRecyclerView = $(R.id.hot_tag_recyclerview);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));
        tv_again = (TextView) findViewById(R.id.tv_bidhistory_again);
        dailiTv = (TextView) findViewById(R.id.tv_setdaili_again);
        // The stepper buttons in the layout share mClickListener; the daili popup gets the same
        // listener through its constructor, so one switch handles both.
        findViewById(R.id.again_lv_cj_chujia_sub).setOnClickListener(mClickListener); //出价对话框减事件
        findViewById(R.id.again_lv_cj_chujia_add).setOnClickListener(mClickListener); //出价对话增事件
        bidEditText = (EditText) findViewById(R.id.again_lv_cj_chujia_edit); //出价记录里面的输入框
        headerRightImg = (ImageView) findViewById(R.id.iv_header_right);
    }

    public void initListener() {
        iv_back.setOnClickListener(mClickListener);
        tv_again.setOnClickListener(mClickListener);
        headerRightImg.setOnClickListener(mClickListener);
        dailiTv.setOnClickListener(mClickListener);
        // The list's own pull-to-refresh does nothing; refreshing comes from swipeRefreshLayout,
        // and this listener only handles paging.
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Requests the next page of 10; isLoad makes the callback settle the footer state.
                page++;
                isLoad = true;
                getBidRecords(BidRecordActivity.this, goodsId, page, 10);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is not cleared here; the callback clears it when page 1 arrives, so the
                // old rows stay visible until then.
                isRefresh = true;
                mRecyclerView.reset();
                page = 1;
                getBidRecords(BidRecordActivity.this, goodsId, page, 10);
            }
        });

    }

    public void initData() {
        // This dialog is dismissed by the first getBidRecords callback.
        progressDialog = CustomProgressDialog.createLoadingDialog(this, "正在加载数据");
        progressDialog.show();

        goodsId = getIntent().getStringExtra("goods_id");
        specialId = getIntent().getStringExtra("specialId");
        everyPrice = getIntent().getStringExtra("every_price");
        type = getIntent().getIntExtra("type", 0);
        dlPrice = getIntent().getStringExtra("daili_price");
        dledPrice = getIntent().getStringExtra("dailied_price");
        isDaili = getIntent().getBooleanExtra("isDaili", false);
        auctionType = getIntent().getIntExtra("artistType", 0);
        tv_title.setText("出价记录");
        // dailiPrice stays 0 when the "daili_price" extra is missing or empty.
        if (dlPrice != null && !dlPrice.isEmpty()) {
            dailiPrice = Double.parseDouble(dlPrice);
        }
        bidRecordEntities = new ArrayList<>();
        // 设置LinearLayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BidHistoryAdapter(this);
        mRecyclerView.setAdapter(adapter);
        getBidRecords(this, goodsId, page, 10);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 设置代理
     */
    private void setAgentPrice(Context context, String userToken, final String goodsId, final float price) {
        // Shows its own loading dialog; both callbacks dismiss it before handling the response.
        progressDialog = CustomProgressDialog.createLoadingDialog(context, "正在设置代理价...");
        progressDialog.show();
        ApiHelper.getInstance().setAgentPrice(context, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The result is expected under data.SetBidMod; if that is missing or empty, the
                // callback returns without a toast.
                object = JSONUtil.getJSONObject(object, "data", null);
                JSONObject setBidMod = JSONUtil.getJSONObject(object, "SetBidMod", null);
                if (setBidMod == null || setBidMod.length() <= 0) {
                    return;
                }
                boolean isSuccessful = JSONUtil.getBoolean(setBidMod, "IsSuccessful", false);
                String message = JSONUtil.getString(setBidMod, "CheckMessage", "");
                dispMoney = JSONUtil.getString(setBidMod, "DispMoney", "");
                String increaseRange = JSONUtil.getString(setBidMod, "IncreaseRange", "");
                if (!"".equals(increaseRange)) {
                    everyPrice = increaseRange;
                }
                Utility.showToast(context, message);
                // On success the daili state is marked as set, dledPrice becomes the float that
                // was sent (e.g. 1500.0f gives "1500.0"), and page 1 is reloaded so the list is
                // replaced.
                if (isSuccessful) {
                    isDaili = true;
                    isDailiAgain = true;
                    if (dailiBidPopupWindow != null) {
                        dailiBidPopupWindow.dismiss();
                    }
                    dledPrice = price + "";
                    getBidRecords(BidRecordActivity.this, goodsId, 1, 10);
                } else {
                    // A missing CheckStatus reads as -1; only 40 or 110 and 45 or 100 open the
                    // popup, and any other code leaves just the toast.
                    int checkStatus = JSONUtil.getInt(setBidMod, "CheckStatus", -1);
                    toDo = 2;
                    switch (checkStatus) {
                        case 110:
                        case 40: //充值
                            bidCode = 13;
                            showPopwin(dispMoney, message);

                            break;
                        //登录
                        case 45:
                        case 100:
                            bidCode = 14;
                            bidType = 2;
                            showPopwin(dispMoney, message);

                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Utility.showToastError(BidRecordActivity.this, object);
            }
        }, Constants.UserToken, goodsId, price, specialId, 1, auctionType);
    }

    /**
     * Centers the toast and reuses mToast so only one message is visible at a time.
     */
    public void showToast(Context context, String message) {
        if (mToast == null) {
            mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * 出价
     */
    public void bid(Context context, final String token, final String goodsId, final float price) {
        // The caller shows the loading dialog; both callbacks here dismiss it.
        ApiHelper.getInstance().bid(context, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                object = JSONUtil.getJSONObject(object, "data", null);
                JSONObject setBidMod = JSONUtil.getJSONObject(object, "SetBidMod", null);
                if (setBidMod == null || setBidMod.length() <= 0) {
                    return;
                }
                boolean isSuccessful = JSONUtil.getBoolean(setBidMod, "IsSuccessful", false);
                String message = JSONUtil.getString(setBidMod, "CheckMessage", "");
                dispMoney = JSONUtil.getString(setBidMod, "DispMoney", "");
                String increaseRange = JSONUtil.getString(setBidMod, "IncreaseRange", "");
                if (!"".equals(increaseRange)) {
                    everyPrice = increaseRange;
                }
                Utility.showToast(BidRecordActivity.this, message);
                if (isSuccessful) {
                    // On success the next non-empty load replaces the list instead of appending,
                    // and page 1 is fetched to show the new top bid.
                    isBibAgain = true;
                    getBidRecords(BidRecordActivity.this, goodsId, 1, 10);
                } else {
                    int checkStatus = JSONUtil.getInt(setBidMod, "CheckStatus", -1);
                    // Records that this failure came from a normal bid, so the popup's confirm
                    // resends preBidPrice with bidType 1.
                    toDo = 1;
                    switch (checkStatus) {
                        case 110:
                        case 40: //充值
                            bidCode = 13;
                            showPopwin(dispMoney, message);

                            break;
                        //登录
                        case 45:
                        case 100:
                            bidCode = 14;
                            bidType = 1;
                            showPopwin(dispMoney, message);

                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Utility.showToastError(BidRecordActivity.this, object);
            }
        }, token, goodsId, price, specialId, 1, auctionType);

    }

    /**
     * Loads one page of records for goodsId. Every caller shares the single bidRecordEntities
     * list, and the flags decide whether a response replaces it or adds to it.
     */
    private void getBidRecords(Context context, final String goodsId, int nextPage, final int pageSize) {
        ApiHelper.getInstance().getBidRecords(context, new HttpUtil.CallBackResultPost() {
            private boolean isGetNew;

            @Override
            public void jsonCallback(JSONObject object) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    object = JSONUtil.getJSONObject(object, "data", null);
                    int totalRecords = JSONUtil.getInt(object, "TotalRecords", 0);
                    JSONArray jsonArray = JSONUtil.getJSONArray(object, "CustomerBidList", null);
                    // A refresh clears the list and stops the spinner even if the response has no
                    // records.
                    if (isRefresh) {
                        mRecyclerView.reset();
                        bidRecordEntities.clear();
                        swipeRefreshLayout.setRefreshing(false);
                        isRefresh = false;
                    }
                    // The list is cleared only when the new response has records, so an empty
                    // reply after a bid keeps the old rows.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        if (isBibAgain) {
                            bidRecordEntities.clear();
                            isBibAgain = false;
                        } else if (isDailiAgain) {
                            bidRecordEntities.clear();
                            isDailiAgain = false;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            BidRecordEntity entity = new BidRecordEntity();
                            entity.parseJson(obj);
                            bidRecordEntities.add(entity);
                        }

                        tv_title.setText("出价记录（共" + totalRecords + "条）");
                        // 增加幅度控件赋值
                        bidEditText.setText("" + (Double.parseDouble(bidRecordEntities.get(0).getPrice()) +
                                Double.parseDouble(everyPrice)));
                        //设置输入框输入起拍价
                        price = Double.parseDouble(bidEditText.getText().toString());
                        //CursorEnd
                        Selection.setSelection(bidEditText.getText(), bidEditText.getText().length());
                        adapter.setList(bidRecordEntities);
                    }
                    // Paging ends when the list holds all TotalRecords, e.g. a total of 25 after
                    // the third page of 10; otherwise the footer is made ready for the next page.
                    if (isLoad) {
                        if (totalRecords == bidRecordEntities.size()) {
                            mRecyclerView.setIsnomore(true);
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                        isLoad = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Utility.showToastError(BidRecordActivity.this, object);
            }
        }, goodsId, nextPage, pageSize, Constants.UserToken, specialId);
    }

    private void showPopwin(String money, final String message) {
        // The server's message names the amount; confirming recharges (13) or pays and bids (14).
        auctionPopupwindow = new AuctionPopupwindow(this, mOnClickListener2, message,
                bidCode == 13 ? "去充值" : "确定", "取消", "保证金须知", null);
        auctionPopupwindow.showAtLocation(tv_title, Gravity.CENTER, 0, 0);
    }

    /**
     * 充值 或者 登录  点击事件
     */
    protected View.OnClickListener mOnClickListener2 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_popup_auction_close: // 关闭
                case R.id.bt_popup_auction_cancel: // 关闭
                    if (auctionPopupwindow != null) {
                        auctionPopupwindow.dismiss();
                    }
                    auctionPopupwindow.dismiss();
                    break;
                case R.id.bt_popup_auction_sure:
                    if (auctionPopupwindow != null) {
                        switch (bidCode) {
                            case 13: // 充值
                                startActivity(new Intent(BidRecordActivity.this, RechargeActivity.class));
                                auctionPopupwindow.dismiss();
                                break;
                            case 14: // 登录
                                if (DataUtil.isLogin()) {
                                    b2b(toDo == 1 ? preBidPrice : preDailiPrice);
                                }
                                break;
                        }
                    }
                    break;
                // Opens RuleActivity on a local asset page with type 2.
                case R.id.tv_explain: // 保证金说明
                    Intent intent = new Intent(BidRecordActivity.this, RuleActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("name", "保证金须知");
                    intent.putExtra("url", "file:///android_asset/bid_rule.html");
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Resends an amount along with the last dispMoney and bidType. A success closes the confirm
     * popup and any daili popup, but does not reload the records.
     */
    public void b2b(float price) {
        ApiHelper.getInstance().b2b(this, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                object = JSONUtil.getJSONObject(object, "data", null);
                JSONObject setBidMod = JSONUtil.getJSONObject(object, "SetBidMod", null);
                String message = JSONUtil.getString(setBidMod, "CheckMessage", "");
                dispMoney = JSONUtil.getString(setBidMod, "DispMoney", "");
                String increaseRange = JSONUtil.getString(setBidMod, "IncreaseRange", "");
                if (!"".equals(increaseRange)) {
                    everyPrice = increaseRange;
                }
                // The message is shown before SetBidMod is checked, so a missing block still shows
                // the default empty message.
                Utility.showToast(BidRecordActivity.this, message);

                if (setBidMod == null || setBidMod.length() <= 0) {
                    return;
                }
                boolean isSuccessful = JSONUtil.getBoolean(setBidMod, "IsSuccessful", false);
                if (isSuccessful) {
                    auctionPopupwindow.dismiss();
                    if (dailiBidPopupWindow != null) {
                        dailiBidPopupWindow.dismiss();
                    }
                }

            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(BidRecordActivity.this, object);
            }
        }, Constants.UserToken, goodsId, price, dispMoney, specialId, bidType, 1, auctionType);
    }

    /**
     * 按虚拟返回键，获取数据，返回到上一个页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before super handles the back key, so the finishing screen returns
        // dledPrice just as the header back button does.
        if (keyCode == KeyEvent.KEYCODE_BACK || event.equals(0)) {
            Intent intentBack = getIntent();
            intentBack.putExtra("bidrecord_daili_price", Double.parseDouble(dledPrice));
            setResult(20, intentBack);
        }
        return super.onKeyDown(keyCode, event);
    }
}
