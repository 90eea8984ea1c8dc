/*
 * Shows one order's detail and drives the buyer's follow-up actions on it: paying, changing the
 * payment method, cancelling, confirming or delaying receipt, opening shipping tracking and
 * calling the adviser. Each onResume re-fetches the order through ApiHelper; the response callback
 * fills the views and the shared fields, then posts message 2 to MyHandler, which picks the bottom
 * layout from orderStatus and unpayAmount. For unpaid orders a Timer posts message 1 every second
 * to redraw a countdown built from server time plus elapsed device time. Paying dispatches on
 * mPayStyle to Alipay on a worker thread, a web-view flow, or a WeChat SDK request, with
 * DES-encrypted payloads from getDesData.
 */
package com.brasaro.yufuhui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.ALiPayEntity;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.entity.WangyinPayEntity;
import com.brasaro.yufuhui.entity.WeiXinPayEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackOperate;
import com.brasaro.yufuhui.util.CallBackSuccess;
import com.brasaro.yufuhui.util.ConnectionUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.DesUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.StringUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.popupwindow.OrderCanclePopup;
import com.brasaro.yufuhui.view.popupwindow.PayMethodPopupWin;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are written by the order-detail callback and then read by the click listener, the
 * payment methods and MyHandler, so they only hold real values after the first response has
 * arrived.
 */
public class OrderDetailActivity extends BaseActivity {
    private String orderId;
    private String orderSn = "";
    private String imgurl;
    /**
     * Remaining payment time in milliseconds, recomputed on every countdown tick; a value of zero
     * or less means the order has expired.
     */
    private long retTime;
    /**
     * Device time in milliseconds taken when the detail response arrived, so each tick can add the
     * time elapsed since then to serverTime.
     */
    private long staticCurTime;
    /**
     * Server time in seconds from the top-level "servertime" key; it is multiplied by 1000 before
     * it is compared with failuretime.
     */
    private long serverTime;
    /**
     * A UTC Time turns the remaining milliseconds straight into day, hour, minute and second
     * fields, with no local zone offset added to a duration.
     */
    private Time time = new Time(Time.TIMEZONE_UTC);
    private String goodsId;
    /**
     * Payment deadline in milliseconds (UnixPayTradDate seconds times 1000); zero disables the
     * countdown.
     */
    private long failuretime;
    /**
     * Created in initData and cancelled and nulled in onStop, so the countdown only runs while the
     * activity is started.
     */
    private Timer timer;
    private TimerTask task;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView addrAddr;
    private TextView addrPerson;
    private TextView addrTel;
    private ImageView goodsImg;
    private TextView goodsMp, goodsName, commitTime;
    TextView tvGuwenName, tvGuwenPhone;
    private TextView tvPrice, tvAllPrice;
    private TextView liuyan;
    private TextView refundTv;
    private TextView payTime;
    private TextView toPay;
    private TextView goodsNum;
    private int goodsNumInt;
    private String specialId;
    private RelativeLayout unpayLayout;
    private LinearLayout unpayInnerLayout;
    private LinearLayout paiedInnerLayout;
    private LinearLayout llConsuleShow;
    private TextView changePayStyleTv, changePayStyleTvOver;
    private TextView dingdanSn;
    private YiShuApp mApplication;
    private LinearLayout goodsLayout;
    /**
     * Server status code that drives the layout in message 2; it is also set locally to 200 after
     * a confirmed receipt and to -100 after a cancel.
     */
    private int orderStatus;
    private int tempStatus;
    private String orderStatusMsg = "";
    private Context mContext;
    DecimalFormat format = new DecimalFormat("0.00");

    private PayMethodPopupWin popupWindow;
    private double tvPriceToShowAmount;
    /**
     * Amount still owed (SOAmount); any non-zero value counts as unpaid, enabling the countdown,
     * the method change and the pay amount.
     */
    private double unpayAmount;
    private String originAmount;
    /**
     * Payment method code from PaymentMethodCode (1, 6 and 8 are dispatched in switchPayWay; the
     * balance option sets 4); it changes only after the server accepts a change.
     */
    private int mPayStyle;//获取支付方式
    private int mOrderType;//获取订单类型
    private TextView orderMainStatusShowTv;
    private TextView discountAmountTv, paidAmountTv, topayOrPaidTxt;
    private RelativeLayout paidTextRl;
    private View paidRlLine;
    /**
     * With -1 no option has been marked yet, so the first choice in changePayStyleMethod always
     * differs from it and goes to the server.
     */
    private int originPayIndex = -1; //原支付方式对应的索引
    /**
     * Passed in by the caller; a value of 1 turns the buyer actions into no-ops and shows only the
     * status text.
     */
    private int orderIdentity;
    private TextView receiveTv;
    private TextView wuliuTv;
    private TextView delayReceiveTv;
    private String expressId = "";
    private int channelId;
    private ALiPayEntity aLiPayEntity;
    private WangyinPayEntity wangyinPayEntity;
    private WeiXinPayEntity weiXinPayEntity;

    /**
     * Both message codes must differ from 1 and 2, which MyHandler uses for the countdown tick and
     * the layout update.
     */
    private static final int SDK_PAY_FLAG = 6;
    private static final int SDK_CHECK_FLAG = 8;
    private static final String TAG = "OrderDetailActivity";

    MyHandler handler;
    /**
     * Written only by the SDK_CHECK_FLAG message in MyHandler.
     */
    boolean isExist;

    private PayReq req;
    private String marketPrice = "";
    private int shippingAreaId;
    /**
     * Created in the field initializer, so it exists before onCreate; registerApp is called in
     * onCreate and again before every payment request.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
        mApplication = (YiShuApp) getApplication();
        mContext = this;
        // The handler must exist before any request or timer can post to it; onDestroy clears it
        // and sets it to null.
        handler = new MyHandler(this);
        // The id from the intent is used for every request in this screen; a missing extra leaves
        // it null.
        orderId = getIntent().getStringExtra("order_id");
        mOrderType = getIntent().getIntExtra("type", 0);
        orderIdentity = getIntent().getIntExtra("orderIdentity", 0);
        initViews();
        initListener();
        // Registering here lets the WeChat SDK accept the request that sendPayReq sends later.
        msgApi.registerApp("YOUR_WX_APP_ID");
    }

    private void initViews() {
        tvAllPrice = (TextView) findViewById(R.id.tv_price);
        tvGuwenName = (TextView) findViewById(R.id.tv_guwenName);
        tvGuwenPhone = (TextView) findViewById(R.id.tv_guwenPhone);
        tvTitle = (TextView) findViewById(R.id.tv_header_title);
        ivBack = (ImageView) findViewById(R.id.iv_header_left);
        addrAddr = (TextView) findViewById(R.id.addr_addr);
        addrPerson = (TextView) findViewById(R.id.addr_person);
        addrTel = (TextView) findViewById(R.id.addr_tel);
        goodsImg = (ImageView) findViewById(R.id.odetail__img);
        goodsMp = (TextView) findViewById(R.id.odetail_mp);
        goodsName = (TextView) findViewById(R.id.odetail_name);
        commitTime = (TextView) findViewById(R.id.odetail_commit_time);
        tvPrice = (TextView) findViewById(R.id.odetail_price);
        liuyan = (TextView) findViewById(R.id.odetail_liuyan_txt);
        refundTv = (TextView) findViewById(R.id.odetail_tuihuo);
        orderMainStatusShowTv = (TextView) findViewById(R.id.odetail_order_status);
        payTime = (TextView) findViewById(R.id.pay_time);
        toPay = (TextView) findViewById(R.id.pay_topay);
        goodsNum = (TextView) findViewById(R.id.odetail_num);
        TextView cancle = (TextView) findViewById(R.id.pay_topay1);
        cancle.setOnClickListener(mClickListener);
        dingdanSn = (TextView) findViewById(R.id.dingdan_bianhao_txt);
        goodsLayout = (LinearLayout) findViewById(R.id.odetail_goods);
        unpayLayout = (RelativeLayout) findViewById(R.id.ordertail_bottom);
        unpayInnerLayout = (LinearLayout) findViewById(R.id.ordertail_bottom_inner); //付款布局 id
        paiedInnerLayout = (LinearLayout) findViewById(R.id.ordertail_bottom_inner2);
        changePayStyleTv = (TextView) findViewById(R.id.odetail_zhifu_recollect);
        changePayStyleTvOver = (TextView) findViewById(R.id.odetail_zhifu_style);
        popupWindow = new PayMethodPopupWin(this, mClickListener);
        discountAmountTv = (TextView) findViewById(R.id.dingdan_youhuipr);
        paidAmountTv = (TextView) findViewById(R.id.dingdan_paidpr); //已支付
        paidTextRl = (RelativeLayout) findViewById(R.id.order_detail_paid_layout); //已支付父控件
        topayOrPaidTxt = (TextView) findViewById(R.id.odetail_paixia);
        paidRlLine = findViewById(R.id.order_detail_paid_layout_line); //分割线

        receiveTv = (TextView) findViewById(R.id.ordertail_bottom_delay_receive);
        delayReceiveTv = (TextView) findViewById(R.id.ordertail_bottom_receive);
        wuliuTv = (TextView) findViewById(R.id.ordertail_bottom_wuliu);

        // A MyMarketId of 0 means no adviser is assigned, so the name row is hidden and only the
        // default phone number is shown.
        if (Constants.MyMarketId == 0) {//未设置专属顾问
            tvGuwenName.setVisibility(View.GONE);
            tvGuwenPhone.setText(Html.fromHtml("联系电话 :  <font color='#576b95'>400-000-0000</font>"));
        } else {
            //设置专属顾问
            tvGuwenName.setText("顾问 :  " + Constants.MyMarketName);
            // The phone is wrapped in a font tag so it shows as a link-coloured number; the click
            // handler later strips everything but digits and '+' from this text.
            tvGuwenPhone.setText(Html.fromHtml("联系电话 :  <font color='#576b95'>" + Constants.MyMarketPhone + "</font>"));
        }
    }

    /**
     * One shared listener serves every view, including the popup buttons, and switch dispatches on
     * the view id.
     */
    private void initListener() {
        ivBack.setOnClickListener(mClickListener);
        refundTv.setOnClickListener(mClickListener);
        orderMainStatusShowTv.setOnClickListener(mClickListener);
        toPay.setOnClickListener(mClickListener);
        goodsLayout.setOnClickListener(mClickListener);
        receiveTv.setOnClickListener(mClickListener);
        delayReceiveTv.setOnClickListener(mClickListener);
        wuliuTv.setOnClickListener(mClickListener);
        tvGuwenPhone.setOnClickListener(mClickListener);
    }

    /**
     * Called from onResume and again after a cancel; the request is asynchronous, so the Timer
     * made after it is usually ready by the time the callback schedules the countdown.
     */
    private void initData() {
        tvTitle.setText("订单详情");
        getOrderDetail(this, orderId);
        timer = new Timer();
    }

    @Override
    protected void onStop() {
        // Cancelling the timer and its task stops the one-second messages while the activity is
        // not visible; onResume builds a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the order id and its current status on the application object each time the
        // screen is left.
        mApplication.setCurOrderSn(orderId);
        mApplication.setCurOrderState(orderStatus);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        // Kept across clicks so that the "done" case can read the reason picker of the last cancel
        // popup shown; while it is null, "done" does nothing.
        com.brasaro.yufuhui.view.popupwindow.OrderCanclePopup popup = null;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The delay-receipt and confirm-receipt actions are both ignored for identity 1
                // and only act when the order status is exactly 100.
                case R.id.ordertail_bottom_delay_receive:
                    //可以延迟收货
                    if (orderIdentity == 1) {
                        return;
                    }
                    if (orderStatus == 100) {
                        Utility.showSmallProgressDialog(mContext, "请稍后..");
                        ApiHelper.getInstance().delayReceive(mContext, Constants.UserToken, orderId,
                                new HttpUtil.CallBackResultPost() {
                                    @Override
                                    public void jsonCallback(JSONObject json) {
                                        Utility.dismissSmallProgressDialog();
                                        JSONObject data = JSONUtil.getJSONObject(json, "data", null);
                                        int status = JSONUtil.getInt(data, "Status", 0);
                                        String responseMessage = JSONUtil.getString(data, "ResponseMessage", "");
                                        // The server answers Status 200 both ways: "OK" means the
                                        // delay was set now, any other message holds when it was
                                        // set before. A non-200 status shows nothing.
                                        if (status == 200) {
                                            if ("OK".equals(responseMessage)) {
                                                Utility.showToastCenter(mContext, "设置延迟收货成功");
                                            } else {
                                                Utility.showToastCenter(mContext, "您已经在" + responseMessage + "设置过延迟收货了!");
                                            }
                                        }
                                    }

                                    @Override
                                    public void errorCallback(JSONObject json) {
                                        Utility.dismissSmallProgressDialog();
                                        Utility.showToastError(mContext, json);
                                    }
                                });
                    }
                    break;
                case R.id.ordertail_bottom_receive:
                    //确认收货
                    if (orderIdentity == 1) {
                        return;
                    }
                    if (orderStatus == 100) {
                        Utility.showSmallProgressDialog(mContext, "请稍后..");
                        // On success the layout is switched locally to the received state and
                        // orderStatus becomes 200, with no re-fetch of the order.
                        ApiHelper.getInstance().confirmgoods(mContext, new HttpUtil.CallBackResultPost() {
                            @Override
                            public void jsonCallback(JSONObject json) {
                                Utility.dismissSmallProgressDialog();
                                Utility.showToast(mContext, "确认收货成功");
                                orderMainStatusShowTv.setText("已收货");
                                unpayLayout.setVisibility(View.VISIBLE);
                                unpayInnerLayout.setVisibility(View.GONE);
                                paiedInnerLayout.setVisibility(View.VISIBLE);
                                delayReceiveTv.setVisibility(View.GONE);
                                receiveTv.setVisibility(View.GONE);
                                orderStatus = 200;
                            }

                            @Override
                            public void errorCallback(JSONObject json) {
                                Utility.dismissSmallProgressDialog();
                                JSONObject data = JSONUtil.getJSONObject(json, "data", null);
                                // The error text is taken from data.ResponseMessage; if it is
                                // missing an empty toast is shown.
                                Utility.showToast(mContext, JSONUtil.getString(data, "ResponseMessage", ""));
                            }
                        }, orderId, Constants.UserToken);
                    }
                    break;
                case R.id.ordertail_bottom_wuliu:
                    //物流
                    if (!expressId.isEmpty()) {
                        startActivity(new Intent(OrderDetailActivity.this, WuLiuActivity.class)
                                .putExtra("orderId", "" + orderId)
                                .putExtra("entity", entity));
                    } else {
                        Utility.showToast(mContext, "暂无物流信息");
                    }
                    break;
                case R.id.iv_header_left:
                    finish();
                    break;
                case R.id.pay_topay1: // 取消订单
                    // The popup gets this same listener, so its confirm button comes back into
                    // this switch as the R.id.done case.
                    popup = new OrderCanclePopup(OrderDetailActivity.this, this);
                    popup.showAtLocation(ivBack, Gravity.BOTTOM, 0, 0);
                    break;
                case R.id.done:
                    if (orderIdentity == 1) {
                        return;
                    }
                    if (popup != null) {
                        Utility.showSmallProgressDialog(mContext, "请稍后..");
                        // The cancel reason is the text selected in the popup's picker; the empty
                        // argument is sent unchanged to cancleOrder.
                        ApiHelper.getInstance().cancleOrder(mContext, Constants.UserToken, orderId, "",
                                popup.getDataPicker().getSelectedText(), new HttpUtil.CallBackResultPost() {
                                    @Override
                                    public void jsonCallback(JSONObject json) {
                                        Utility.dismissSmallProgressDialog();
                                        popup.dismiss();
                                        refundTv.setVisibility(View.INVISIBLE);
                                        Utility.showToast(mContext, "订单已取消");
                                        // Setting -100 first means message 2 shows the cancelled
                                        // layout at once, and initData then re-fetches the real
                                        // status from the server.
                                        orderStatus = -100;
                                        initData();
                                    }

                                    @Override
                                    public void errorCallback(JSONObject json) {
                                        Utility.dismissSmallProgressDialog();
                                        popup.dismiss();
                                        // The error body must hold data.CancelOrderResult.Message;
                                        // any missing level throws JSONException, which is only
                                        // printed, so no toast appears.
                                        try {
                                            if (mContext != null)
                                                Utility.showToastCenter(mContext, json.getJSONObject("data")
                                                        .getJSONObject("CancelOrderResult").getString("Message"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                    break;
                case R.id.pay_topay:
                    // 支付
                    switchPayWay();
                    break;
                // There is no break here, so after picking the balance option execution falls into
                // the cancel case and dismisses the popup again.
                case R.id.select4:
                case R.id.tv_yue:
                    //余额支付，随后同样关闭弹窗
                    popupWindow.stateClicked(3);
                    mPayStyle = 4;
                    changePayStyleTv.setText("余额支付");
                    popupWindow.dismiss();
                case R.id.cancle_tv:
                    popupWindow.dismiss();
                    break;
                case R.id.odetail_goods:
                    // mOrderType comes from the intent "type" extra; type 1 opens its detail only
                    // when ProductType (orderFlag) is 2, and type 4 chooses its target screen by
                    // channelId.
                    if (mOrderType == 1) {
                        if (orderFlag == 2) {
                            Intent intent = new Intent(OrderDetailActivity.this, QuickBuyDetailActivity.class);
                            intent.putExtra("goods_id", goodsId);
                            intent.putExtra("special_id", specialId);
                            startActivity(intent);
                        }
                    } else if (mOrderType == 4) {
                        if (channelId == 23 || channelId == 24) {
                            //去微拍堂
                            Intent intent2 = new Intent(OrderDetailActivity.this, MicroAuctionDetailActivity.class);
                            intent2.putExtra("ProductId", goodsId);
                            intent2.putExtra("enterType", 1);
                            startActivity(intent2);
                        } else {
                            //去自主商城
                            Intent intent = new Intent(OrderDetailActivity.this, ProprietaryMallDetailActivity.class);
                            intent.putExtra("goodsId", goodsId);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.tv_guwenPhone:
                    // From API 23 the CALL_PHONE permission is checked at runtime; if it is not
                    // granted, the permission is requested with code 123 and no call is placed on
                    // this tap.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int selfPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
                        if (selfPermission != PackageManager.PERMISSION_GRANTED) {//拒绝
                            ActivityCompat.requestPermissions(OrderDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 123);
                        } else {//允许
                            // The regex keeps only digits and '+', so text such as "联系电话 :  12-34"
                            // dials "1234".
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvGuwenPhone.getText().toString().replaceAll("[^0-9+]", "")));
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvGuwenPhone.getText().toString().replaceAll("[^0-9+]", "")));
                        startActivity(intent);
                    }
                    break;
                case R.id.odetail_zhifu_recollect:
                    // 改支付方式
                    if (unpayAmount != 0) {
                        popupWindow.showAtLocation((View) findViewById(R.id.iv_header_left),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        popupWindow.hideWnagyin(false);
                        popupWindow.hideYue(true);
                        popupWindow.getTvCancle().setVisibility(View.VISIBLE);
                        switch (mPayStyle) {
                            case 1:
                                popupWindow.stateClicked(0);
                                originPayIndex = 0;
                                break;
                            case 6:
                                popupWindow.stateClicked(1);
                                originPayIndex = 1;
                                break;
                            case 8:
                                popupWindow.stateClicked(2);
                                originPayIndex = 2;
                                break;
                            case 4:
                                popupWindow.stateClicked(3);
                                originPayIndex = 3;
                                break;
                        }
                    }
                    break;
                // Each option passes its popup index, its label and the method code that is sent
                // to the server.
                case R.id.select1:
                case R.id.peisong_both: //支付宝
                    changePayStyleMethod(0, "支付宝", 1);
                    break;
                case R.id.select2: //网银在线
                case R.id.peisong_left:
                    changePayStyleMethod(1, "网银在线", 6);
                    break;
                case R.id.select3:
                case R.id.peisong_right:
                    changePayStyleMethod(2, "微信支付", 8);
                    break;
                case R.id.pei_ll:
                    popupWindow.dismiss();
                    break;
            }
        }
    };
    private MyGoodsEntity entity = new MyGoodsEntity();
    private int orderFlag;

    /**
     * Nothing happens when the chosen index equals originPayIndex. Otherwise the option is marked
     * at once and the server change is requested; on success mPayStyle and the label are updated
     * and the popup closes, and on rejection the mark returns to originPayIndex.
     */
    private void changePayStyleMethod(final int index, final String objectName, final int paystyle) {
        if (originPayIndex != index) {
            popupWindow.stateClicked(index);
            changePayStyle(mContext, Constants.UserToken, orderId, paystyle, new CallBackSuccess() {
                @Override
                public void callback() {
                    mPayStyle = paystyle;
                    changePayStyleTv.setText(objectName);
                    popupWindow.dismiss();
                }
            }, new CallBackOperate() {
                @Override
                public void callOperate() {
                    popupWindow.stateClicked(originPayIndex);
                }
            });
        }
    }

    /**
     * Fetches the order and, in the callback, fills the views and the shared fields that the
     * countdown, the payment and the layout steps read; the progress dialog is closed on both the
     * success and the error path.
     */
    private void getOrderDetail(Context context, String orderId) {
        Utility.showSmallProgressDialog(context, "请稍后..");
        ApiHelper.getInstance().orderDetail(context, new HttpUtil.CallBackResultPost() {
            private double discountAmount;

            @Override
            public void jsonCallback(JSONObject json) {
                Utility.dismissSmallProgressDialog();
                // Capturing device time when the response arrives lets the countdown use server
                // time plus elapsed device time, so a wrong device clock does not shift the
                // deadline.
                staticCurTime = System.currentTimeMillis();
                JSONObject data = JSONUtil.getJSONObject(json, "data", null);
                JSONObject orderInfo = JSONUtil.getJSONObject(data, "OrderInfo", null);
                serverTime = JSONUtil.getLong(json, "servertime", 0);
                //商品
                try {
                    // Only the first entry of DetailCollection is shown; a malformed entry throws
                    // JSONException, which is printed while the rest of the order is still filled
                    // in.
                    JSONObject goods = JSONUtil.getJSONArray(orderInfo, "DetailCollection", null)
                            .getJSONObject(0);
                    specialId = JSONUtil.getString(goods, "PromotionId", "");
                    goodsId = JSONUtil.getString(goods, "ProdId", "");
                    goodsName.setText(JSONUtil.getString(goods, "ProductName", ""));
                    goodsNumInt = JSONUtil.getInt(goods, "Quantity", 1);
                    goodsNum.setText("数量：" + goodsNumInt);
                    marketPrice = JSONUtil.getString(goods, "MarketPrice", "");

                    // A market price of exactly "0" leaves the label empty; any other value, such
                    // as "99", shows "商场价：¥ 99" with a strike-through.
                    String price = "0".equals(marketPrice) ? "" : "商场价：¥ " + marketPrice;
                    goodsMp.setText(price);
                    goodsMp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                    imgurl = JSONUtil.getString(goods, "ImageName", "");
                    // The image is loaded only when ImageName is neither empty nor the literal
                    // text "null".
                    if (!"".equals(imgurl) && !"null".equals(imgurl)) {
                        ImageLoader.getInstance().displayImage(
                                ApiHelper.getImgUrl(imgurl), goodsImg);
                    }

                    //获取订单类型
                    orderFlag = JSONUtil.getInt(goods,"ProductType",0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                commitTime.setText(StringUtil.toDate(JSONUtil.getLong(orderInfo, "UnixSODate", 0)));
                discountAmount = JSONUtil.getDouble(orderInfo, "DiscountAmount", 0);
                discountAmountTv.setText("¥ " + format.format(discountAmount));
                originAmount = JSONUtil.getString(orderInfo, "ProductAmount", "0");

                // SOAmount decides between the unpaid and the paid branch below; the default of 0
                // sends a response without this key down the paid branch.
                unpayAmount = JSONUtil.getDouble(orderInfo, "SOAmount", 0);
                if (unpayAmount != 0) {
                    if (orderIdentity != 1) {
                        changePayStyleTv.setVisibility(View.VISIBLE);
                        changePayStyleTv.setOnClickListener(mClickListener);
                        // The countdown is scheduled only for non-identity-1 views and only while
                        // a timer exists; any earlier task is cancelled first, so a re-fetch never
                        // leaves two tasks ticking.
                        if (timer != null) {
                            if (task != null)
                                task.cancel();
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    handler.obtainMessage(1).sendToTarget();
                                }
                            };
                            // The first tick runs at once and then every 1000 ms, each one posting
                            // message 1 to the handler.
                            timer.schedule(task, 0, 1000);
                        }
                    }
                    topayOrPaidTxt.setText("待付款 ");
                    // Amount due = product - discount + shipping - already paid; for example 100 -
                    // 10 + 5 - 20 gives "75.00元".
                    tvPriceToShowAmount = JSONUtil.getDouble(orderInfo, "ProductAmount", 0)
                            - JSONUtil.getDouble(orderInfo, "DiscountAmount", 0)
                            + JSONUtil.getDouble(orderInfo, "ShippingFee", 0)
                            - JSONUtil.getDouble(orderInfo, "PaidAmount", 0);
                    tvPrice.setText(format.format(tvPriceToShowAmount) + "元");
                    tvAllPrice.setText("合计 : " + format.format(tvPriceToShowAmount) + "元");
                    paidTextRl.setVisibility(View.GONE);
                    paidRlLine.setVisibility(View.GONE);
                    paidAmountTv.setText(format.format(JSONUtil.getDouble(orderInfo, "PaidAmount", 0)) + "元");

                } else {
                    // For a settled order the total is product - discount + shipping, with no paid
                    // amount taken off; e.g. 100 - 10 + 5 shows "95.00元".
                    topayOrPaidTxt.setText("实付款 ");
                    tvPriceToShowAmount = JSONUtil.getDouble(orderInfo, "ProductAmount", 0)
                            - JSONUtil.getDouble(orderInfo, "DiscountAmount", 0)
                            + JSONUtil.getDouble(orderInfo, "ShippingFee", 0);
                    tvPrice.setText(format.format(tvPriceToShowAmount) + "元");
                    paidTextRl.setVisibility(View.GONE);
                    paidRlLine.setVisibility(View.GONE);
                    changePayStyleTv.setVisibility(View.GONE);
                    changePayStyleTvOver.setVisibility(View.VISIBLE);
                }
                orderSn = JSONUtil.getString(orderInfo, "SONumber", "");
                dingdanSn.setText(orderSn);
                addrAddr.setText("收货地址：" + JSONUtil.getString(orderInfo, "ShippingAddress", ""));
                addrTel.setText(JSONUtil.getString(orderInfo, "ShippingPhone", ""));
                addrPerson.setText("收货人：" + JSONUtil.getString(orderInfo, "ShippingContactWith", ""));

                mPayStyle = JSONUtil.getInt(orderInfo, "PaymentMethodCode", 0);
                changePayStyleTv.setText(JSONUtil.getString(orderInfo, "PaymentMethodName", ""));
                changePayStyleTvOver.setText(JSONUtil.getString(orderInfo, "PaymentMethodName", ""));

                liuyan.setText(JSONUtil.getString(orderInfo, "UserMemo", ""));
                // UnixPayTradDate is in seconds and is turned into milliseconds to match the
                // countdown arithmetic.
                failuretime = JSONUtil.getLong(orderInfo, "UnixPayTradDate", 0) * 1000;
                expressId = JSONUtil.getString(orderInfo, "WayBillCode", ""); //获取物流单号id
                // The previous status is saved before it is overwritten by the new response.
                tempStatus = orderStatus; // 暂存
                // A missing Status gives -1, which message 2 handles in its final unpaid branch.
                orderStatus = JSONUtil.getInt(orderInfo, "Status", -1); //获取订单状态
                orderStatusMsg = JSONUtil.getString(orderInfo, "StatusName", "");
                shippingAreaId = JSONUtil.getInt(orderInfo, "ShippingAreaID", 0);
                channelId = JSONUtil.getInt(orderInfo, "ChannelId", 0);
                // The layout for this status is applied by message 2 on the handler, and only for
                // views other than identity 1.
                if (orderIdentity != 1) {
                    handler.obtainMessage(2).sendToTarget();
                } else {
                    // the seller's detail: the order's state, without the buyer's steps
                    orderMainStatusShowTv.setText(orderStatusMsg);
                    unpayLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void errorCallback(JSONObject json) {
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext, json);
            }
        }, Constants.UserToken, orderId);
    }

    @Override
    protected void onResume() {
        // initData runs on every resume, so the order is re-fetched and a new timer created each
        // time the screen returns, such as after a payment screen.
        initData();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks and payment results are dropped; the handler is then set to null, which
        // the Alipay thread checks before it posts.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * 修改支付方式
     */
    private void changePayStyle(Context context, String UserToken, String SONumber, final int paymentMethodCode,
                                final CallBackSuccess callBackSuccess, final CallBackOperate callBackOperate) {
        // The dialog is closed on both paths; a response with Result false, or with no data at
        // all, runs the rollback callback and shows the server's Message.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.show();
        ApiHelper.getInstance().changeOrderAddressPay(context, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject json) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                JSONObject data = JSONUtil.getJSONObject(json, "data", null);
                if (JSONUtil.getBoolean(data, "Result", false)) {
                    callBackSuccess.callback();
                } else {
                    callBackOperate.callOperate();
                    Utility.showToast(context, JSONUtil.getString(data, "Message", ""));
                }
            }

            @Override
            public void errorCallback(JSONObject json) {
                Utility.showToastError(context, json);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, UserToken, SONumber, paymentMethodCode);
    }

    /**
     * 按支付方式发起支付：1支付宝，6网银在线，8微信支付
     */
    public void switchPayWay() {
        // Codes 1, 6 and 8 each start their own payment flow; any other code, including 4, matches
        // no case and nothing happens.
        switch (mPayStyle) {
            case 1:
                //ALi pay
                Utility.showSmallProgressDialog(OrderDetailActivity.this, "跳转支付宝..");
                // The entity must be filled before getDesData(1), which reads its price and order
                // id; the price is formatted with two decimals, e.g. 75 becomes "75.00".
                aLiPayEntity = new ALiPayEntity();
                aLiPayEntity.setOrderId(orderId);
                aLiPayEntity.setBody(orderSn);
                aLiPayEntity.setSubject(goodsName.getText().toString());
                aLiPayEntity.setPrice(format.format(unpayAmount));
                aLiPayEntity.setType(1);
                ApiHelper.getInstance().alipayPayOrder(OrderDetailActivity.this, getDesData(1), new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject json) {
                        JSONObject data = JSONUtil.getJSONObject(json, "data", null);
                        JSONObject aliPayEntity = JSONUtil.getJSONObject(data, "AliPaySign", null);
                        // The server-signed AliPaySign object is turned into the SDK request in
                        // pay, which also closes the progress dialog.
                        pay(aliPayEntity);
                    }

                    @Override
                    public void errorCallback(JSONObject json) {
                        Utility.dismissSmallProgressDialog();
                        Utility.showToastError(OrderDetailActivity.this, json);
                    }
                });
                break;
            case 6:
                // No request is made here; the entity goes to PayWebViewActivity, and its fee is
                // unpayAmount in Double text form, e.g. "75.0".
                wangyinPayEntity = new WangyinPayEntity();
                wangyinPayEntity.setOrderId(orderId);
                wangyinPayEntity.setOrderSn(orderSn);
                wangyinPayEntity.setTotalFee(unpayAmount + "");
                wangyinPayEntity.setType(1);
                wangyinPayEntity.setuId(SharedHelper.getInstance(this).getUserId());
                Intent intent3 = new Intent();
                intent3.putExtra("payEntity", wangyinPayEntity);
                intent3.putExtra("orderType", 1);
                intent3.setClass(this, PayWebViewActivity.class);
                startActivity(intent3);
                break;
            case 8:
                Utility.showSmallProgressDialog(OrderDetailActivity.this, "跳转微信..");
                // The entity must be filled before payByWX, because getDesData(2) reads its fee
                // and order id.
                weiXinPayEntity = new WeiXinPayEntity();
                weiXinPayEntity.setOrderinfo_id(orderId);
                weiXinPayEntity.setType(1);
                weiXinPayEntity.setPayFee(unpayAmount + "");
                weiXinPayEntity.setIp(ConnectionUtil.getLocalIpAddress2());
                payByWX();
                break;
        }
    }

    private void payByWX() {
        // The server prepares the WeChat order from the encrypted payload; only a non-empty data
        // object whose code is "SUCCESS" leads to the SDK call.
        ApiHelper.getInstance().WXPreparePay(mContext,
                getDesData(2), 1, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject json) {
                        JSONObject data = JSONUtil.getJSONObject(json, "data", null);
                        if (data != null && data.length() > 0) {
                            String mark = JSONUtil.getString(data, "code", "");
                            if ("SUCCESS".equals(mark)) {
                                // 成功
                                genPayReq(data);
                                sendPayReq();
                            } else {
                                // On a non-SUCCESS code the message is read from the top level of
                                // the response, not from data.
                                String msg = JSONUtil.getString(json, "ResponseMessage", "");
                                Utility.showToast(OrderDetailActivity.this, msg);
                            }
                        }
                        // The progress dialog is closed whatever data held, including when it was
                        // missing or empty.
                        Utility.dismissSmallProgressDialog();
                    }

                    @Override
                    public void errorCallback(JSONObject json) {
                        Utility.dismissSmallProgressDialog();
                        Utility.showToastError(OrderDetailActivity.this, json);
                    }
                });
    }

    /**
     * Copies the server's prepay fields into a PayReq; appid, partnerid and package fall back to
     * fixed defaults when absent, and the other fields fall back to empty.
     */
    private void genPayReq(JSONObject data) {
        req = new PayReq();
        req.appId = JSONUtil.getString(data, "appid", "YOUR_WX_APP_ID");
        req.partnerId = JSONUtil.getString(data, "partnerid", "YOUR_WX_PARTNER_ID"); // 商家id
        req.prepayId = JSONUtil.getString(data, "prepayid", "");
        req.packageValue = JSONUtil.getString(data, "package", "Sign=WXPay");
        req.nonceStr = JSONUtil.getString(data, "noncestr", "");
        req.timeStamp = JSONUtil.getString(data, "timestamp", "");
        req.sign = JSONUtil.getString(data, "sign", "");
        LogUtil.i("OrderDetailActivity", "req.prepayId:" + req.prepayId + "req.partnerId:" + req.partnerId + "req.prepayId:"
                + req.prepayId + "req.packageValue:" + req.packageValue + "req.nonceStr:" + req.nonceStr
                + "req.timeStamp:" + req.timeStamp + "req.sign:" + req.sign);
    }

    /**
     * Sends the PayReq built by genPayReq, so genPayReq must run first or req is null.
     */
    private void sendPayReq() {
        LogUtil.i("OrderDetailActivity", "开始调起SDK");
        msgApi.registerApp("YOUR_WX_APP_ID");
        msgApi.sendReq(req);
    }

    /**
     * @param cmd 1支付宝，2微信支付
     */
    public String getDesData(int cmd) {
        // Builds "token|amount|IP|order id" for the chosen gateway and DES-encrypts it with the
        // fixed key and IV. When not logged in it returns the empty string; a cmd other than 1 or
        // 2 encrypts an empty string.
        String respoRequestString = "";
        String respoDesString = "";
        if (DataUtil.isLogin()) {
            switch (cmd) {
                case 1:
                    //ZFB
                    respoRequestString = Constants.UserToken + "|" + aLiPayEntity.getPrice() + "|" + Constants.IP + "|" + aLiPayEntity.getOrderId();
                    break;
                case 2:
                    //WeiXin
                    respoRequestString = Constants.UserToken + "|" + weiXinPayEntity.getPayFee() + "|" + Constants.IP + "|" + weiXinPayEntity.getOrderinfo_id();
                    break;
            }
            respoDesString = DesUtil.encrypt(respoRequestString, Constants.YISHU_PAY_DES_KEY, Constants.YISHU_PAY_DES_IV);
        }
        return respoDesString;

    }

    /**
     * Rebuilds the Alipay order string from the server-signed fields and appends the server's sign
     * and sign_type without changing them, so every field has to match what the server signed.
     */
    public void pay(JSONObject aliPayEntity) {
        String partner = JSONUtil.getString(aliPayEntity, "partner", null);
        String seller_id = JSONUtil.getString(aliPayEntity, "seller_id", null);
        String out_trade_no = JSONUtil.getString(aliPayEntity, "out_trade_no", null);
        String subject = JSONUtil.getString(aliPayEntity, "subject", null);
        String body = JSONUtil.getString(aliPayEntity, "body", null);
        // total_fee is reformatted with two decimals, e.g. 75 becomes "75.00", so it keeps the
        // same text form as the price sent earlier.
        String total_fee = format.format(JSONUtil.getDouble(aliPayEntity, "total_fee", 0));
        String notify_url = JSONUtil.getString(aliPayEntity, "notify_url", null);
        String service = JSONUtil.getString(aliPayEntity, "service", null);
        String payment_type = JSONUtil.getString(aliPayEntity, "payment_type", null);
        String input_charset = JSONUtil.getString(aliPayEntity, "_input_charset", null);
        String it_b_pay = JSONUtil.getString(aliPayEntity, "it_b_pay", null);
        String orderInfo = getOrderInfo(partner, seller_id, out_trade_no, subject, body, total_fee, notify_url, service, payment_type, input_charset, it_b_pay);
        String sign = JSONUtil.getString(aliPayEntity, "sign", null);

        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        String sign_type = JSONUtil.getString(aliPayEntity, "sign_type", null);
        // Every value is wrapped in double quotes, e.g. ...&sign="abc"&sign_type="RSA".
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"" + sign_type + "\"";
        LogUtil.i(TAG, "orderInfo: " + orderInfo);
        LogUtil.i(TAG, "payInfo: " + payInfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs on a
                // separate thread and returns its result through the handler.
                PayTask alipay = new PayTask(OrderDetailActivity.this);

                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                LogUtil.i(TAG, "run: " + result);
                // Reading the field once into a local means a handler nulled by onDestroy between
                // the check and the send cannot cause a null dereference.
                MyHandler h = handler;
                if (h != null) {
                    h.sendMessage(msg);
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
        // The progress dialog closes as soon as the thread starts, not when the payment finishes.
        Utility.dismissSmallProgressDialog();
    }

    /**
     * create the order info. 创建订单信息
     */
    public String getOrderInfo(String partner, String seller_id, String out_trade_no, String subject,
                               String body, String total_fee, String notify_url, String service,
                               String payment_type, String _input_charset, String it_b_pay) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + partner + "\"";
        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + seller_id + "\"";
        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";
        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";
        // 商品金额
        orderInfo += "&total_fee=" + "\"" + total_fee + "\"";
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notify_url + "\"";
        // 服务接口名称
        orderInfo += "&service=" + "\"" + service + "\"";
        // 支付类型
        orderInfo += "&payment_type=" + "\"" + payment_type + "\"";
        // 参数编码
        orderInfo += "&_input_charset=" + "\"" + _input_charset + "\"";
        // 未付款交易的超时时间
        orderInfo += "&it_b_pay=" + "\"" + it_b_pay + "\"";
        // Keys come in a fixed order as key="value" pairs joined by '&', e.g.
        // partner="p"&seller_id="s"&...; a null argument appears as the text "null" inside the
        // quotes.
        return orderInfo;
    }

    /**
     * Handles the countdown ticks (1), the layout refresh after a fetch (2) and the Alipay
     * results; it reads and writes the activity's fields directly on the main thread.
     */
    private class MyHandler extends Handler {
        private final WeakReference<OrderDetailActivity> mActivity;

        public MyHandler(OrderDetailActivity activity) {
            mActivity = new WeakReference<OrderDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are ignored.
            if (mActivity.get() != null) {
                switch (msg.what) {
                    case 1:
                        // The countdown is drawn only for an unpaid order with status below 10
                        // whose deadline and server time are both known.
                        if (unpayAmount > 0) {
                            if (orderStatus < 10) {
                                if (failuretime != 0 && serverTime != 0) {
                                    // Remaining = deadline - (server time + device time since the
                                    // response). For example, a deadline 90,005,000 ms past server
                                    // time with 5,000 ms elapsed leaves 90,000,000 ms.
                                    retTime = failuretime
                                            - (serverTime * 1000 + (System.currentTimeMillis() - staticCurTime));
                                    if (retTime > 0) {
                                        // With the UTC Time, 90,000,000 ms becomes yearDay 1 and
                                        // hour 1, shown as "1天01时00分00秒"; each field below 10 gets
                                        // a leading zero.
                                        time.set(retTime);
                                        payTime.setText(time.yearDay + "天" + (time.hour > 9 ? time.hour : ("0" + time.hour))
                                                + "时" + (time.minute > 9 ? time.minute : ("0" + time.minute))
                                                + "分" + (time.second > 9 ? time.second : ("0" + time.second)) + "秒");
                                        toPay.setBackgroundColor(getResources().getColor(R.color.red));
                                    } else {
                                        // Once the deadline passes, the pay button turns grey,
                                        // shows the expired text and stops taking clicks.
                                        payTime.setText("已结束");
                                        //订单过期去除红色，改为灰色
                                        toPay.setBackgroundColor(Color.rgb(77, 77, 77));
                                        toPay.setTextColor(Color.WHITE);
                                        toPay.setText("订单已过期");
                                        toPay.setClickable(false);
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        // The goods entity is filled here for the tracking screen, using the text
                        // already set on the views by the detail callback.
                        entity.setImageUrl(imgurl);
                        entity.setNowPrice(originAmount);
                        entity.setBid_time(commitTime.getText().toString());
                        entity.setGoodsName(goodsName.getText().toString());
                        entity.setGoodsPriceMark(marketPrice);

                        // A status of 10 or more counts as paid: 100 and 200 get fixed labels and
                        // receipt controls (except for channel 39), other values of 100 or more
                        // show StatusName, and values from 10 up to 100 show "未发货".
                        if (orderStatus >= 10) {
                            // 已付款
                            unpayLayout.setVisibility(View.GONE);
                            refundTv.setVisibility(View.INVISIBLE);

                            if (orderStatus >= 100) {
                                if (orderStatus == 100) {
                                    orderMainStatusShowTv.setText("已发货");
                                    if (channelId == 39) {
                                        refundTv.setVisibility(View.INVISIBLE);
                                        unpayLayout.setVisibility(View.GONE);
                                    } else {
                                        refundTv.setVisibility(View.INVISIBLE);
                                        unpayLayout.setVisibility(View.VISIBLE);
                                        unpayInnerLayout.setVisibility(View.GONE);
                                        paiedInnerLayout.setVisibility(View.VISIBLE);
                                    }
                                } else if (orderStatus == 200) {
                                    orderMainStatusShowTv.setText("已收货");
                                    if (channelId == 39) {
                                        refundTv.setVisibility(View.INVISIBLE);
                                        unpayLayout.setVisibility(View.GONE);
                                    } else {
                                        refundTv.setVisibility(View.INVISIBLE);
                                        unpayLayout.setVisibility(View.VISIBLE);
                                        unpayInnerLayout.setVisibility(View.GONE);
                                        paiedInnerLayout.setVisibility(View.VISIBLE);
                                        delayReceiveTv.setVisibility(View.GONE);
                                        receiveTv.setVisibility(View.GONE);
                                    }
                                } else {
                                    orderMainStatusShowTv.setText(orderStatusMsg); // 其他状态
                                }
                            } else {
                                orderMainStatusShowTv.setText("未发货");
                                refundTv.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // 未付款界面
                            if (orderStatus == -10) {
                                if (unpayAmount == 0) {
                                    unpayLayout.setVisibility(View.GONE);
                                    refundTv.setVisibility(View.INVISIBLE);
                                } else {
                                    unpayLayout.setVisibility(View.VISIBLE);
                                    unpayInnerLayout.setVisibility(View.VISIBLE);
                                    paiedInnerLayout.setVisibility(View.GONE);
                                    refundTv.setVisibility(View.INVISIBLE);
                                }
                                orderMainStatusShowTv.setVisibility(View.GONE);
                            } else if (orderStatus == -100) {
                                if (unpayAmount == 0) {
                                    unpayLayout.setVisibility(View.GONE);
                                    refundTv.setVisibility(View.INVISIBLE);
                                } else {
                                    unpayLayout.setVisibility(View.GONE);
                                    unpayInnerLayout.setVisibility(View.VISIBLE);
                                    paiedInnerLayout.setVisibility(View.GONE);
                                    refundTv.setVisibility(View.INVISIBLE);
                                }
                                orderMainStatusShowTv.setText(orderStatusMsg);
                            } else {
                                if (unpayAmount == 0) {
                                    unpayLayout.setVisibility(View.VISIBLE);
                                    unpayInnerLayout.setVisibility(View.GONE);
                                    paiedInnerLayout.setVisibility(View.VISIBLE);
                                    refundTv.setVisibility(View.INVISIBLE);
                                } else {
                                    unpayInnerLayout.setVisibility(View.VISIBLE);
                                    paiedInnerLayout.setVisibility(View.GONE);
                                    refundTv.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        break;
                    case SDK_PAY_FLAG: {
                        // PayResult parses the SDK's result string; 9000 does nothing here, 8000
                        // and 4000 show a toast, and any other status is silent.
                        PayResult payResult = new PayResult((String) msg.obj);
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        LogUtil.i(TAG, "alipay======" + resultInfo);
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 支付成功
                        } else {
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(OrderDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.equals(resultStatus, "4000")) {
                                Toast.makeText(OrderDetailActivity.this, "请确认是否成功安装支付宝客户端", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    }
                    case SDK_CHECK_FLAG: {
                        // The cast expects a Boolean in msg.obj; any other type would throw
                        // ClassCastException on the main thread.
                        isExist = (Boolean) msg.obj;
                        Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        }
    }
}
