/*
 * Shows the paginated bid history for the goods item named in the launching Intent, and lets the
 * user step a bid amount up or down and submit it. getBidRecords appends each page to
 * bidRecordEntities and hands it to the adapter. After every non-empty page it resets the edit box
 * and price to the first record's price plus everyPrice. Submitting calls bid. On success, bid
 * reloads page 1 with isBibAgain set so the list is replaced. On some failure statuses it opens a
 * popup whose confirm button either opens recharge or calls b2b. The flags isRefresh, isLoad and
 * isBibAgain are set before a request and cleared by its callback, and page is shared by
 * load-more, pull-to-refresh and bid success.
 */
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
import android.view.View;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MicroAuctionBidRecordActivity extends BaseActivity{
    private ImageView iv_back;//左上角的返回图标

    private View headView;
    private ImageView headerRightImg;
    private TextView tv_title;//标题
    private TextView tv_again;//再次出价
    private XRecyclerViewOnlyFooter mRecyclerView;//出价历史
    private EditText bidEditText;
    /**
     * Set by pull-to-refresh; the next getBidRecords callback clears it and empties the list
     * before adding the reloaded page.
     */
    private boolean isRefresh;
    private SwipeRefreshLayout swipeRefreshLayout;//下拉刷新控件
    private String goodsId;
    /**
     * Bid step as a decimal string, first from the "every_price" extra and later replaced by a
     * non-empty IncreaseRange from a bid or b2b response; the +/- buttons and the submit check
     * parse it with Double.parseDouble, so it must hold a number.
     */
    private String everyPrice="";
    private String dledPrice="";
    private Dialog progressDialog;
    /**
     * Set by load-more; the callback either marks the footer as finished or completes it, and the
     * error path also steps page back.
     */
    private boolean isLoad;

    /**
     * Amount driven by the +/- buttons; it is overwritten from the list after each non-empty load,
     * while submission reads the edit box text instead.
     */
    private Double price=0.0;
    /**
     * DispMoney from the latest bid or b2b response, passed to b2b as one of its arguments.
     */
    private String dispMoney;
    private BidHistoryAdapter adapter;
    /**
     * Shared with the adapter through setList; the record at index 0 supplies the base price for
     * the edit box, the minus floor and the submit check.
     */
    private List<BidRecordEntity> bidRecordEntities;

    private Toast mToast;
    /**
     * Reuses a single Toast so repeated calls replace the text rather than queueing several
     * toasts, and centres it on screen.
     */
    public void showToast(Context mContext, String text) {
        if (this.mToast == null) {
            this.mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        } else {
            this.mToast.setText(text);
        }
        this.mToast.setGravity(Gravity.CENTER, 0, 0);
        this.mToast.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which uses tv_title and mRecyclerView, and before
        // initListener, which attaches listeners to those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auction_micro_auction_bid_record_layout);
        initView();
        initData();
        initListener();
    }
    @SuppressLint("NewApi")
    public void initView() {
        mRecyclerView= (XRecyclerViewOnlyFooter) $(R.id.hot_tag_recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));
        iv_back = (ImageView)findViewById(R.id.iv_header_left);
        tv_title = (TextView)findViewById(R.id.tv_header_title);
        tv_again = (TextView)findViewById(R.id.tv_bidhistory_again);
        // The minus and plus buttons share mClickListener with the header and submit views.
        findViewById(R.id.again_lv_cj_chujia_sub).setOnClickListener(mClickListener);
        findViewById(R.id.again_lv_cj_chujia_add).setOnClickListener(mClickListener);
        bidEditText=(EditText) findViewById(R.id.again_lv_cj_chujia_edit);
        headerRightImg=(ImageView)findViewById(R.id.iv_header_right);
    }

    public void initListener(){
        iv_back.setOnClickListener(mClickListener);
        tv_again.setOnClickListener(mClickListener);
        headerRightImg.setOnClickListener(mClickListener);

        // Load-more increments page before requesting; the error callback decrements it again.
        // Pull-to-refresh is handled by swipeRefreshLayout, not here.
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                page++;
                isLoad=true;
                getBidRecords(MicroAuctionBidRecordActivity.this,goodsId,page,10);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Resets the footer and returns to page 1; because isRefresh is true, the callback
                // clears the old rows before appending.
                mRecyclerView.reset();
                page=1;
                getBidRecords(MicroAuctionBidRecordActivity.this,goodsId,page,10);
            }
        });
    }
    public void initData() {
        // Dismissed by either callback of the first getBidRecords request.
        progressDialog = CustomProgressDialog.createLoadingDialog(this, "正在加载数据");
        progressDialog.show();
        Intent intent=getIntent();
        // goodsId is sent with every records, bid and b2b request.
        goodsId=intent.getStringExtra("goods_id");
        everyPrice=intent.getStringExtra("every_price");
        tv_title.setText("出价记录");
        // Created before the first request because its callback appends to this list.
        bidRecordEntities =new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new BidHistoryAdapter(this);
        mRecyclerView.setAdapter(adapter);
        getBidRecords(this,goodsId,page,10);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Handles the popup opened by showPopwin as well as its explanation link.
     */
    protected View.OnClickListener mOnClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_popup_auction_close:
                case R.id.bt_popup_auction_cancel:
                    if (auctionPopupwindow != null) {
                        auctionPopupwindow.dismiss();
                    }
                    auctionPopupwindow.dismiss();
                    break;
                case R.id.bt_popup_auction_sure:
                    if (auctionPopupwindow != null) {
                        // bidCode comes from the last failed bid. For 14 the popup stays open, and
                        // only a successful b2b dismisses it.
                        switch (bidCode) {
                            case 13:
                                startActivity(new Intent(MicroAuctionBidRecordActivity.this,RechargeActivity.class));
                                auctionPopupwindow.dismiss();
                                break;
                            case 14:
                                if (DataUtil.isLogin()) {
                                    b2b(preBidPrice);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case R.id.tv_explain:
                    // Opens RuleActivity on a page bundled in the app's assets.
                    Intent intent = new Intent(MicroAuctionBidRecordActivity.this, RuleActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("name", "保证金须知");
                    intent.putExtra("url", "file:///android_asset/bid_rule.html");
                    startActivity(intent);
                    break;
            }
        }
    };
    /**
     * Cleared before the request and restored in both callbacks, so a second tap while a bid is
     * pending does nothing.
     */
    private boolean isCanBidClick=true; // 防止出价重复点击
    public void bid(Context context, final  String goodsId, final float price) {
        if(isCanBidClick) {
            isCanBidClick=false;
            ApiHelper.getInstance().bidMall(context, new HttpUtil.CallBackResultPost() {
                @Override
                public void jsonCallback(JSONObject jsonObject) {
                    isCanBidClick=true;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The result sits under data.SetBidMod; when it is missing or empty, the
                    // callback only dismisses the dialog.
                    JSONObject jo = JSONUtil.getJSONObject(JSONUtil.getJSONObject(jsonObject, "data", null), "SetBidMod", null);
                    if (jo != null && jo.length() > 0) {
                        boolean isSuccessful = JSONUtil.getBoolean(jo, "IsSuccessful", false);
                        String message = JSONUtil.getString(jo, "CheckMessage", "");
                        dispMoney = JSONUtil.getString(jo, "DispMoney", "");
                        String increaseRange = JSONUtil.getString(jo, "IncreaseRange", "");
                        // A non-empty IncreaseRange replaces the step used by later +/- presses
                        // and by the submit check.
                        if (!"".equals(increaseRange)) {
                            everyPrice = increaseRange;
                        }
                        Utility.showToast(MicroAuctionBidRecordActivity.this, message);
                        if (isSuccessful) {
                            // isBibAgain makes the next non-empty load replace the list instead of
                            // appending to it. Resetting page to 1 means a later load-more asks
                            // for page 2.
                            isBibAgain = true;
                            page = 1;
                            getBidRecords(MicroAuctionBidRecordActivity.this, goodsId, 1, 10); //出价成功 刷新列表数据
                        } else {
                            // CheckStatus defaults to -1. Statuses 45 and 100 set bidCode 14 and
                            // bidType 1, which b2b sends. Statuses 40 and 110 set bidCode 13. Any
                            // other status only shows the toast.
                            int checkStatus = JSONUtil.getInt(jo, "CheckStatus", -1);
                            toDo = 1;
                            switch (checkStatus) {
                                case 45:
                                case 100:
                                    bidCode = 14;
                                    bidType = 1;
                                    showPopwin(dispMoney, message);
                                    break;
                                case 40:
                                case 110:
                                    bidCode = 13;
                                    showPopwin(dispMoney, message);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                @Override
                public void errorCallback(JSONObject jsonObject) {
                    isCanBidClick=true;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Utility.showToastError(MicroAuctionBidRecordActivity.this, jsonObject);
                }
            }, goodsId, price);
        }
    }
    /**
     * Current page of bid records, starting at 1 and 10 rows per request.
     */
    private int page = 1;
    private View.OnClickListener mClickListener =new View.OnClickListener() {
        // Formats with two decimals, for example 105.5 as "105.50". Zero would come out as ".00",
        // which is why both zero branches write "0.00" themselves.
        DecimalFormat format = new DecimalFormat("##.00");
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.iv_header_left:
                    finish();
                    break;
                case R.id.again_lv_cj_chujia_add:
                    // Plus has no upper limit; each press adds one step to price.
                    price+=Double.parseDouble(everyPrice);
                    if(price*100==0){
                        bidEditText.setText("0.00");
                    }else{
                        bidEditText.setText(format.format(price));
                    }
                    Selection.setSelection(bidEditText.getText(), bidEditText.getText().length());
                    break;
                case R.id.again_lv_cj_chujia_sub:
                    if(bidRecordEntities.size()>0){
                        // Minus works only while price is at least one step above the first
                        // record's price, so price never goes below it. With 100 and step 5, 110
                        // becomes 105, 105 becomes 100, and at 100 the press is ignored.
                        if((price-Double.parseDouble(bidRecordEntities.get(0).getPrice()))>=Double.parseDouble(everyPrice))
                        {
                            price-=Double.parseDouble(everyPrice);
                            if(price*100==0){
                                bidEditText.setText("0.00");
                            }else{
                                bidEditText.setText(format.format(price));
                            }
                            Selection.setSelection(bidEditText.getText(), bidEditText.getText().length());
                        }
                    }

                    break;
                case R.id.tv_bidhistory_again: //再次出价
                    // A user who is not logged in is sent to the login screen and no bid is made.
                    if (!DataUtil.isLogin()) {
                        Intent i = new Intent();
                        i.setClass(MicroAuctionBidRecordActivity.this, LoginActivity.class);
                        startActivity(i);
                    } else {
                        // Bids only when the typed amount is at least the first record's price
                        // plus one step. With 100 and 5, 105 is accepted and 104.99 is refused.
                        // An empty list or non-numeric text is refused the same way.
                        double bidAmount;
                        try {
                            bidAmount = Double.parseDouble(bidEditText.getText().toString());
                        } catch (NumberFormatException e) {
                            // NaN fails the comparison below, so unparsable text gets the same
                            // refusal toast.
                            bidAmount = Double.NaN;
                        }
                        if (!bidRecordEntities.isEmpty() && bidAmount>=(Double.parseDouble(bidRecordEntities.get(0).getPrice())+Double.parseDouble(everyPrice))) {
                            // Replaces the shared dialog field; the bid callbacks dismiss it.
                            progressDialog = CustomProgressDialog.createLoadingDialog(MicroAuctionBidRecordActivity.this, "出价中...");
                            progressDialog.show();
                            // Kept so the popup's confirm path can pass the same amount to b2b.
                            preBidPrice=Float.parseFloat(bidEditText.getText().toString());
                            bid(MicroAuctionBidRecordActivity.this, goodsId, preBidPrice);
                        } else {
                            showToast(MicroAuctionBidRecordActivity.this, "请确认出价金额高于变动加价幅度");
                        }
                    }
                    break;
            }
        }
    };
    private float preBidPrice;
    private boolean isBibAgain;
    private AuctionPopupwindow auctionPopupwindow;
    /**
     * Sent to b2b; only the 45 and 100 failure statuses set it.
     */
    private int bidType;
    private int toDo;
    /**
     * Chosen from CheckStatus in bid's failure path; it picks the popup label and the action of
     * its confirm button.
     */
    private int bidCode;
    private void showPopwin(String leftText, String rightText) {
        // The server's message names the amount; confirming recharges (13) or pays and bids (14).
        auctionPopupwindow = new AuctionPopupwindow(this, mOnClickListener2, rightText,
                bidCode == 13 ? "去充值" : "确定", "取消", "保证金须知", null);
        // Centred on the window, using tv_title only as the anchor view.
        auctionPopupwindow.showAtLocation(tv_title, Gravity.CENTER, 0, 0);
    }
    /**
     * Sends the user token, goodsId, the chosen price, dispMoney and bidType with fixed remaining
     * arguments, then toasts the server message.
     */
    public void b2b(float price) {
        ApiHelper.getInstance().b2b(MicroAuctionBidRecordActivity.this, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                JSONObject jo = JSONUtil.getJSONObject(JSONUtil.getJSONObject(jsonObject, "data", null), "SetBidMod", null);
                String message = JSONUtil.getString(jo, "CheckMessage", "");
                dispMoney = JSONUtil.getString(jo, "DispMoney", "");
                String increaseRange = JSONUtil.getString(jo, "IncreaseRange", "");
                // Same step update as in bid, so a later press of +/- uses the new increment.
                if (!"".equals(increaseRange)) {
                    everyPrice = increaseRange;
                }
                Utility.showToast(MicroAuctionBidRecordActivity.this, message);
                // A successful result closes the popup that triggered this call.
                if (jo != null && jo.length() > 0) {
                    boolean isSuccessful = JSONUtil.getBoolean(jo, "IsSuccessful", false);
                    if (isSuccessful) {
                        auctionPopupwindow.dismiss();
                    }
                }
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                Utility.showToastError(MicroAuctionBidRecordActivity.this, jsonObject);
            }
        }, Constants.UserToken, goodsId, price, dispMoney, "-1", bidType, 1, 1);
    }

    /**
     * The page parameter shadows the field; the request uses the argument, and the field changes
     * only in the listeners, in bid success and in the error path below.
     */
    private void getBidRecords(Context mContext,String goodsId,int page,int countPerPage) {
        ApiHelper.getInstance().getBidRecords(mContext, new HttpUtil.CallBackResultPost() {
            private boolean isGetNew;

            @Override
            public void jsonCallback(JSONObject jsonObject) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject data = JSONUtil.getJSONObject(jsonObject, "data", null);
                    // TotalRecords defaults to 0; with isLoad set, it decides whether the footer
                    // shows that there are no more records.
                    int totalSize = JSONUtil.getInt(data, "TotalRecords", 0);
                    JSONArray resultList = JSONUtil.getJSONArray(data, "CustomerBidList", null);
                    // A refreshed page replaces the list: the rows are cleared here before the new
                    // ones are appended below.
                    if (isRefresh) {
                        mRecyclerView.reset();
                        bidRecordEntities.clear();
                        swipeRefreshLayout.setRefreshing(false);
                        isRefresh = false;
                    }
                    if (resultList != null && resultList.length() > 0) {
                        // After a successful bid the list is cleared only when the new page has
                        // rows, so an empty response keeps the old records.
                        if (isBibAgain) {
                            bidRecordEntities.clear();
                            isBibAgain=false;
                        }
                        for (int i = 0; i < resultList.length(); i++) {
                            JSONObject item = resultList.getJSONObject(i);
                            BidRecordEntity model=new BidRecordEntity();
                            model.parseJson(item);
                            bidRecordEntities.add(model);
                        }
                        tv_title.setText("出价记录（共"+totalSize+"条）");
                        // Sets the box to the first record's price plus one step, written as a
                        // plain double string. For example, 100 and 5 give "105.0". price is then
                        // parsed back from that text.
                        bidEditText.setText(Double.parseDouble(bidRecordEntities.get(0).getPrice())+Double.parseDouble(everyPrice)+"");
                        price=Double.parseDouble(bidEditText.getText().toString());
                        Selection.setSelection(bidEditText.getText(), bidEditText.getText().length());
                        // The adapter gets the same list object after each append.
                        adapter.setList(bidRecordEntities);
                    }
                    if (isLoad) {
                        // The footer shows that there are no more records once every record is
                        // loaded. With 23 total, pages of 10, 10 and 3 bring the list to 23.
                        if (totalSize == bidRecordEntities.size()) {
                            mRecyclerView.setIsnomore(true);
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                        isLoad = false;
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (isRefresh) {
                    swipeRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
                if (isLoad) {
                    // Undoes load-more's increment, so the next load-more asks for the same page
                    // again.
                    MicroAuctionBidRecordActivity.this.page--;
                    mRecyclerView.loadMoreComplete();
                    isLoad = false;
                }
                Utility.showToastError(MicroAuctionBidRecordActivity.this, jsonObject);
            }
        }, goodsId, page, countPerPage, Constants.UserToken, "-1");
    }

}
