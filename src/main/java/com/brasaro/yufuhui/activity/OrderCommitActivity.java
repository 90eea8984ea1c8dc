/*
 * Shows the order-confirmation screen for one goods item, where the user picks a delivery address,
 * a payment method and either a coupon or coins as a discount, then submits the order and hands
 * off to the chosen payment route. Goods data comes from the launching Intent, as loose extras or
 * as a serialized MyGoodsEntity. onResume reloads the address list, then coupons and then
 * balances, and their callbacks update shared fields and views. The buy button calls submitOrder,
 * whose success path runs switchPayWay; that dispatches on payStyle to Alipay, WeChat, a payment
 * web view or a delayed balance-pay jump. Every result path ends by opening OrderDetailActivity
 * for the same orderId and finishing.
 */
package com.brasaro.yufuhui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.ALiPayEntity;
import com.brasaro.yufuhui.entity.AddressEntity;
import com.brasaro.yufuhui.entity.CouponEntity;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.entity.WangyinPayEntity;
import com.brasaro.yufuhui.entity.WeiXinPayEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.ConnectionUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.DesUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.ToastUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.popupwindow.PayMethodPopupWin;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:提交订单
 */
public class OrderCommitActivity extends BaseActivity{
    /**
     * Log tag for sendPayReq, pay and MyHandler; genPayReq logs under its own literal tag instead.
     */
    private static final String TAG="SureOrderActivity";

    public static final int PAY_STATUS=4;
    /**
     * Request code for the address screen; onActivityResult copies the returned addressId into
     * backAddressId, which the getAddress run from the following onResume uses to choose the shown
     * address.
     */
    public static final int ORDER_RESULT=123;
    /**
     * Request code for the coupon list screen; its reply sets couponCode and couponAmount and
     * recomputes showAmount in onActivityResult.
     */
    public static final int COUPON_RESULT=120;
    @BindView(R.id.tv_header_title)
    TextView tvTitle;
    @BindView(R.id.iv_header_left)
    ImageView ivBack;
    @BindView(R.id.rl_add_address_over)
    RelativeLayout rlAddAddressOver;
    @BindView(R.id.ordercommit_ll_detail)
    LinearLayout  ordercommit_ll_detail;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    @BindView(R.id.iv_goods)
    ImageView ivGoodsImage;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.goods_shichnagjia)
    TextView tvMarketPrice;
    @BindView(R.id.pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.bt_homedetail_buy)
    Button btnPay;
    @BindView(R.id.ll_reduce_time)
    LinearLayout llReduceTime;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_zhifu)
    ImageView ivZhifu;
    @BindView(R.id.tv_zhifu)
    TextView tvPayStyle;
    @BindView(R.id.tv_guwenName)
    TextView tvGuwenName;
    @BindView(R.id.tv_guwenPhone)
    TextView tvGuwenPhone;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_order_line)
    ImageView ivOrderLine;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_say_style)
    TextView tvSayStyle;
    @BindView(R.id.jinbi_line)
    View jinbiLine;
    Unbinder unbinder;

    /**
     * Read by switchPayWay once submitOrder succeeds and also sent as the submit type; only
     * mClickListener changes it, so an order submitted without choosing a method takes the case 1
     * route.
     */
    private int payStyle=1;//1支付宝  4余额支付  8微信支付   6网银支付

    private Context mContext;
    private int userId;
    private YiShuApp mApplication;

    private Time time;
    private DecimalFormat format;
    private Timer timer;
    private TimerTask task;
    private int mOrderType;      //订单类型
    /**
     * PaymentMethodCode from the submit response; only the case 4 branch of switchPayWay reads it,
     * where 100, 101 and 102 choose the paid toast.
     */
    int payStyleBack;    //支付方式

    /**
     * Shared by getAddress (message 1), the Alipay worker thread (SDK_PAY_FLAG) and the delayed
     * balance-pay runnable; onDestroy clears its queue and sets it to null.
     */
    private MyHandler handler;


    private String goodsId;     //商品id
    private String orderId;    //订单生成后订单ID
    private String specialId; //专场ID
    /**
     * Starts empty and is set only in the intentType 1 branch of initData; switchPayWay passes it
     * as the Alipay body and as the web-payment order number.
     */
    private String orderSn = "";   //订单编号
    private int channelId;     //专场类型

    private boolean isCanBuy;
    private long staticCurTime;
    private long serverTime;
    private long cTime;
    private long retTime;
    private long failuretime;
    private int intentType;

    private ALiPayEntity aLiPayEntity;
    private WeiXinPayEntity weiXinPayEntity;
    private WangyinPayEntity wangyinPayEntity;
    private PayMethodPopupWin payPopupWindow;
    //优惠券
    @BindView(R.id.coupon_layout)
    LinearLayout couponLayout;
    @BindView(R.id.coupon_txt)
    TextView couponText;
    /**
     * Rebuilt on every successful coupon fetch from onResume, so coupons never pile up across
     * refreshes; a blank entry is always inserted at index 0 after parsing.
     */
    private ArrayList<CouponEntity> couponEntities;

    //积分支付
    @BindView(R.id.jifen_layout)
    LinearLayout jifenLayout;
    @BindView(R.id.jifen_txt)
    TextView jifenText;
    @BindView(R.id.jifen_click)
    TextView jifenClick;
    @BindView(R.id.compute_layout)
    LinearLayout computeLayout;
    @BindView(R.id.compute_edit)
    TextView etComputeEdit;
    @BindView(R.id.compute_result)
    TextView tvComputeResult;
    /**
     * isUseCoin is true while the coin switch is on and isUseJF is always its opposite, deciding
     * which way the next jifen_click toggles. Both click handlers refuse a coupon while coins are
     * on and coins while a coupon is on, so at most one discount feeds showAmount.
     */
    private boolean isUseCoin=false;
    private boolean isUseJF=true;
    private boolean  isUseCoupon=false;//是否使用优惠券
    /**
     * Sent with submitOrder and passed back to the coupon screen as selectedCoupon; replaced by
     * each coupon result, even one with a zero amount.
     */
    private String   couponCode="";

    /**
     * 传递过来的参数
     */
    private MyGoodsEntity goodsEntity;  //商品信息
    String oriPrice;     //商品市场价
    /**
     * originAmount is the goods price set once in initData. showAmount is derived from it minus
     * userUsedMoney and then either couponAmount or coinAmount, rounded through format to two
     * decimals and clamped at zero, and is what submitOrder sends as the pay amount. For example
     * price 58.50 with 120 coins gives 58.50 - 12.0 = 46.50.
     */
    private double originAmount;//订单金额
    private double couponAmount;  //优惠券金额
    private int mCoin;
    private double coinAmount;
    private double discountAmount;//减免总金额 优惠券+金币
    private double showAmount;//应该实付金额
    /**
     * Starts as the goods price for display, then submitOrder overwrites it with SOAmount from the
     * response; the payment entities in switchPayWay use this server amount, not showAmount.
     */
    private double unpayAmount;//未支付金额

    private boolean  payClick;

    private int orderStatus;
    private int orderFlag;
    private double coupponMoney;
    /**
     * Filled by getUserMoney from the balance list by TypeInt: userOwnMoney from type 1,
     * coupponMoney from type 5 and userCoin from type 4; accountMoney and coin only hold the last
     * parsed row.
     */
    private double userOwnMoney;
    private double accountMoney;
    private int coin;
    private int userCoin;
    /**
     * Zero means no address id came back from the address screen, in which case getAddress picks
     * the entry flagged as default instead of searching by id.
     */
    private int backAddressId;
    private double userUsedMoney;
    /**
     * Index of the highlighted option in the pay popup; tv_zhifu passes it to stateClicked so the
     * popup reopens with the last choice marked.
     */
    private int selectPay;
    private int selectPei;
    private AddressEntity defaultAdd;
    /**
     * Stays -1 until getAddress selects an address; the buy button refuses to submit while it is
     * -1. An empty address list does not reset it.
     */
    private  int addressId=-1;


    /**
     * 微信支付需要的参数
     */
    private PayReq req;
    /**
     * Created during field initialisation with this activity as context; registered with the app
     * id in onCreate and again in sendPayReq before each request.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this,null);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_order);
        unbinder = ButterKnife.bind(this);
        mContext = this;
        // Must exist before onResume, because getAddress posts message 1 to it from its callback.
        handler = new MyHandler(this);

        mOrderType = getIntent().getIntExtra("type", 0);
        orderFlag=getIntent().getIntExtra("orderFlag",0);

        // The popup is given mClickListener, so its option clicks set payStyle and the labels in
        // this activity.
        payPopupWindow=new PayMethodPopupWin(this,mClickListener);
        timer = new Timer();
        // With Constants.MyMarketId at 0 the adviser name is hidden and a fixed number shown;
        // otherwise the adviser's name and phone are used. The phone text is later stripped to
        // digits for the dial intent.
        if(Constants.MyMarketId==0){
            tvGuwenName.setVisibility(View.GONE);
            tvGuwenPhone.setText(Html.fromHtml("联系电话 :  <font color='#576b95'>" + "400-555-0100" + "</font>"));
        }else{
            tvGuwenName.setText("顾问 :  " + Constants.MyMarketName);
            tvGuwenPhone.setText(Html.fromHtml("联系电话 :  <font color='#576b95'>" + Constants.MyMarketPhone + "</font>"));
        }
        // Runs before the first onResume, which needs goodsId, channelId and originAmount for the
        // coupon request.
        initData();
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

    }


    /**
     * Fills the goods section and amount fields from the launching Intent. Both branches set
     * unpayAmount, originAmount and showAmount to the same goods price, so before any discount the
     * shown total equals the price.
     */
    private void initData() {
        // Only stored in the time field; its zone is fixed at GMT+8.
        time = new Time("GMT+8");
        // Used for every money string and to round computed amounts to two decimals; for example
        // 46.5 becomes "46.50".
        format = new DecimalFormat("0.00");
        mApplication = (YiShuApp) getApplication();
        Intent intent = getIntent();
        /**
         * intentType为1时商品信息直接从Intent参数读取，否则从传入的商品实体读取
         */
        intentType = intent.getIntExtra("intentType", 0);
        if (intentType == 1) {
            tvGoodsName.setText(intent.getStringExtra("goodsName"));
            // The goodsPrice extra must be a numeric string, since parseDouble throws on null or
            // other text.
            unpayAmount= Double.parseDouble(intent.getStringExtra("goodsPrice"));

            tvPrice.setText("￥" + unpayAmount);
            jifenLayout.setVisibility(View.VISIBLE);
            originAmount= Double.parseDouble(intent.getStringExtra("goodsPrice"));
            cTime = intent.getLongExtra("orderOverTime", 0);
            tvGoodsPrice.setText("￥" + unpayAmount);
            oriPrice = intent.getStringExtra("oriPrice");
            orderId = intent.getStringExtra("orderId");
            goodsId = intent.getStringExtra("goodsId");
            channelId = intent.getIntExtra("channelId", 0);
            specialId = intent.getStringExtra("specialId");
            orderSn = intent.getStringExtra("orderSn");
            // A market price is shown struck through when present; without one the view is
            // cleared.
            if (oriPrice != null) {
                tvMarketPrice.setText("商场价 ￥" + oriPrice);
                tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                tvMarketPrice.setText("");
            }
            // No discount applies yet, so the amount to pay starts equal to the goods price.
            showAmount=originAmount;
            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(intent.getStringExtra("goodsImage")), ivGoodsImage);

        }else{
         // Any other intentType reads a MyGoodsEntity stored under "myPaiGoods"; when it is absent
         // every goods field keeps its default and originAmount stays 0.
         Bundle bundle = intent.getExtras();
         if (bundle != null) {
              goodsEntity = (MyGoodsEntity) bundle.getSerializable("myPaiGoods");
         }
        mOrderType = intent.getIntExtra("type", 0);
         if (goodsEntity != null) {
            jifenLayout.setVisibility(View.VISIBLE);
            tvGoodsName.setText(goodsEntity.getAct_name());
             unpayAmount=Double.parseDouble(goodsEntity.getGoodsPrice());
            tvPrice.setText("￥" + unpayAmount);
            if(goodsEntity.getGoodsPrice()!=null){
            originAmount= Double.parseDouble(goodsEntity.getGoodsPrice());}
            else{
            originAmount=0;
            }
            cTime = goodsEntity.getOrderOverTime();
            tvGoodsPrice.setText("￥" + goodsEntity.getGoodsPrice());
            oriPrice = goodsEntity.getGoodsPriceMark();
            orderId = goodsEntity.getOrderId();
            goodsId = goodsEntity.getAct_id();
            channelId = goodsEntity.getChannelId();
            specialId = goodsEntity.getSpecialId();
          if (oriPrice != null) {
                tvMarketPrice.setText("商场价 ￥" + oriPrice);
                tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
             }else{
                tvMarketPrice.setText("");
             }
        // Only this branch turns a missing specialId into an empty string; the detail click treats
        // null and empty the same way.
        if (specialId == null) {
            specialId = "";
        }
            showAmount=originAmount;
            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(goodsEntity.getImageUrl()), ivGoodsImage);
        }
    }}

    /**
     * 提交订单
     */
    private void submitOrder(Context mContext,int type,long addId,final String orderId,String message,double discountATotal,double pAmount,boolean isUseCoin,boolean isUseCoupon,String couponCode,double usedMoney ) {
        // The dialog stays up until one of the two callbacks dismisses it.
        Utility.showSmallProgressDialog(mContext, "提交中..");
        ApiHelper.getInstance().submitOrder(mContext, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject responseJson) {
                Utility.dismissSmallProgressDialog();
                btnPay.setClickable(true);
                // Records this order on the application object with state 5; onPause later
                // overwrites the state with orderStatus.
                mApplication.setCurOrderSn(orderId);
                mApplication.setCurOrderState(5);
                JSONObject data=JSONUtil.getJSONObject(responseJson, "data", null);
                // The server's SOAmount and PaymentMethodCode replace the local values before any
                // payment starts.
                unpayAmount= JSONUtil.getDouble(data, "SOAmount", 0);
                payStyleBack=JSONUtil.getInt(data,"PaymentMethodCode",0);
                // Only a data Status of 200 moves on to payment; any other status shows the
                // server's Message and leaves the screen open.
                if(200==JSONUtil.getInt(data,"Status",0)) {
                  switchPayWay();
                }else{
                    Utility.showToast(mContext, JSONUtil.getString(data, "Message", ""));
                }
            }

            @Override
            public void errorCallback(JSONObject errorJson) {
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext, errorJson);
                btnPay.setClickable(true);
                // When the server message marks the coupon as not meeting its conditions, a
                // coupon-specific toast follows; other messages are shown as returned.
                JSONObject data=JSONUtil.getJSONObject(errorJson, "data", null);
                String   message =  JSONUtil.getString(data, "Message", "");
                if ("不满足使用条件".equals(message)){
                    Utility.showToast(mContext,"优惠券不满足使用条件");
                }else{
                    Utility.showToast(mContext, JSONUtil.getString(data, "Message", ""));
                }
            }
        }, Constants.UserToken, type, addId,orderId,message,discountATotal,pAmount,isUseCoin,isUseCoupon,couponCode,usedMoney);
    }

    /**
     * Loads account balances and refreshes the coin row and the pay popup's balance. It is only
     * called from both callbacks of getUserCoupon, so it always runs after the coupon request
     * ends.
     */
    private void getUserMoney(final Context mContext, final int userId) {
        ApiHelper.getInstance().getFinancialManage(mContext, userId, Constants.UserToken, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject responseJson) {
                JSONObject data = JSONUtil.getJSONObject(responseJson, "data", null);
                JSONArray array = null;
                array = JSONUtil.getJSONArray(data, "DataList", null);
                if (array != null && array.length() > 0) {
                    // Each row's Balance is read both as a double and as an int; TypeInt decides
                    // which field keeps it and other types are ignored. A row that fails to parse
                    // is logged and skipped.
                    for (int i = 0; i < array.length(); i++)
                        try {
                            JSONObject obj = array.getJSONObject(i);
                            accountMoney = JSONUtil.getDouble(obj, "Balance", 0);
                            coin = JSONUtil.getInt(obj, "Balance", 0);
                            int type = JSONUtil.getInt(obj, "TypeInt", -1);
                            if(type==4){
                                userCoin=coin;
                            }else if(type==1){
                                userOwnMoney=accountMoney;
                            }else if(type==5){
                                coupponMoney=accountMoney;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                }
              // Ten coins count as one yuan, so 250 coins shows as worth 25.0.
              jifenText.setText("可用"+userCoin+"金币,抵￥"+userCoin/10.0);
              // With no coins the text changes and the switch becomes INVISIBLE, which keeps its
              // layout space but stops it being tapped.
              if(userCoin==0){
                  jifenText.setText("金币不可用！");
                  jifenClick.setVisibility(View.INVISIBLE);
              }
              // The popup receives wallet money plus coupon money as one balance, together with
              // the order price.
              double allMoney = userOwnMoney+coupponMoney;
              payPopupWindow.setYueMoney(allMoney,originAmount);
            } @Override
            public void errorCallback(JSONObject errorJson) {
                Utility.showToastError(mContext, errorJson);
            }
        }, 1);
    }

    /**
     * Fetches the address list and chooses one to show: the default-flagged entry when
     * backAddressId is 0, otherwise the entry with that id, falling back to the first entry either
     * way. It sets defaultAdd and addressId and posts message 1 so MyHandler fills the address
     * views; an empty list shows the add-address prompt instead.
     */
    private void getAddress() {
        Utility.showSmallProgressDialog(mContext, "请稍后..");
        ApiHelper.getInstance().MyAddress(mContext, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject responseJson) {
                Utility.dismissSmallProgressDialog();
                // Local and server clock values are recorded at the moment the response arrives.
                staticCurTime = System.currentTimeMillis();
                serverTime = JSONUtil.getLong(responseJson, "servertime", 0);
                ParseJsonUtils.parseJsonAddressList(responseJson, new EntityCallBack<AddressEntity>() {
                    @Override
                    public void getResult(LinkedList<AddressEntity> datas){
                        // Reset first so a choice from an earlier refresh is never reused.
                        defaultAdd=null;
                        if (datas != null && datas.size() > 0) {
                             if(backAddressId==0){
                            for(AddressEntity addressEntity:datas){
                                if(addressEntity.isDefault()==true){
                                 defaultAdd=addressEntity;
                                 break;
                                }
                            }
                               if(defaultAdd==null){
                                defaultAdd=datas.getFirst();
                               }
                                addressId=defaultAdd.getId();
                              }else{
                             // An id returned from the address screen that is no longer in the
                             // list falls through to the first entry below.
                             for(AddressEntity addressEntity:datas){
                            if(backAddressId== addressEntity.getId()){
                                  defaultAdd=addressEntity;
                                  break;
                                   }
                                  }
                            if(defaultAdd==null){
                                defaultAdd=datas.getFirst();
                            }
                            addressId=defaultAdd.getId();
                             }
                         // The views are filled by MyHandler case 1, which reads the defaultAdd
                         // set just above.
                         handler.sendEmptyMessage(1);

                        }else{
                          // With no addresses the prompt appears; tapping it opens
                          // AddressManagmentAcitivity without a result code.
                          tvAddAddress.setVisibility(View.VISIBLE);
                          rlAddAddressOver.setVisibility(View.GONE);
                          ivOrderLine.setVisibility(View.GONE);
                       }
                    }
                });
            }
            @Override
            public void errorCallback(JSONObject errorJson) {
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext, errorJson);
            }
        }, Constants.UserToken);

    }


    /**
     * 获取用户优惠券
     *
     * @param mContext
     * @param userId
     */
    private void getUserCoupon(final Context mContext, final int userId,String goodsId,int channelId,double price) {
        // Requests coupons for this goods item, channel and price. Both callbacks then call
        // getUserMoney, chaining the balance request after this one.
        ApiHelper.getInstance().userCoupon(mContext, userId,goodsId,new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject responseJson) {
                getUserMoney(mContext,userId);
                try {
                    // A missing DataList leaves the coupon row and couponEntities as they were.
                    JSONArray couponArray = JSONUtil.getJSONArray(JSONUtil.getJSONObject(responseJson, "data", null), "DataList", null);
                    if (couponArray != null) {
                        couponLayout.setVisibility(View.VISIBLE);
                        couponEntities = new ArrayList<>();
                        // The parser also receives originAmount. The count text is only written
                        // while no coupon is chosen, so a refresh from onResume keeps the
                        // deduction text set by onActivityResult.
                        ParseJsonUtils.parseMyOrderCoupon(couponArray, new EntityCallBack<CouponEntity>() {
                            @Override
                            public void getResult(LinkedList<CouponEntity> entities) {
                                couponEntities.addAll(entities);
                                if (!isUseCoupon) {
                                    couponText.setText(couponEntities.size() + "张可用");
                                }
                            }
                        },originAmount);
                        // The blank entry goes in at index 0 after parsing.
                        couponEntities.add(0, new CouponEntity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void errorCallback(JSONObject errorJson) {
                Utility.showToastError(mContext, errorJson);
                getUserMoney(mContext,userId);
            }
        }, channelId,price);
    }

    /**
     * 跳转支付操作
     */
    public void switchPayWay(){
        // Runs only after submitOrder succeeds, using orderId, orderSn and the server's
        // unpayAmount.
        switch (payStyle){
            case 1:
                Utility.showSmallProgressDialog(mContext, "跳转支付宝..");
                // The entity must be filled before getDesData(1), which reads its price and
                // orderId.
                aLiPayEntity = new ALiPayEntity();
                aLiPayEntity.setOrderId(orderId);
                aLiPayEntity.setBody(orderSn);
                aLiPayEntity.setSubject(tvGoodsName.getText().toString());
                aLiPayEntity.setPrice(format.format(unpayAmount));
                aLiPayEntity.setType(1);
                // The progress dialog stays up until pay starts its thread or the error callback
                // runs.
                ApiHelper.getInstance().alipayPayOrder(mContext, getDesData(1), new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject responseJson) {
                        // The AliPaySign object is handed to pay, which builds the SDK order
                        // string from it.
                        JSONObject data= JSONUtil.getJSONObject(responseJson,"data",null);
                        JSONObject aliPay=JSONUtil.getJSONObject(data,"AliPaySign",null);
                        pay(aliPay);
                    }
                    @Override
                    public void errorCallback(JSONObject errorJson) {
                        Utility.dismissSmallProgressDialog();
                        Utility.showToastError(mContext, errorJson);
                    }
                });
                break;
            case 4:
            // Balance payment starts no external flow; after one second it opens the order details
            // and finishes either way, and the PaymentMethodCode only picks which toast appears.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean paidByCoins=(payStyleBack==101);
                    boolean paidByCoupon=(payStyleBack==100);
                    boolean paidByWallet=(payStyleBack==102);
                    boolean paid=paidByCoins|paidByCoupon|paidByWallet;
                    if(paid){
                        Utility.showToast(OrderCommitActivity.this,"订单提交并支付成功");
                        Intent intent=new Intent(mContext, OrderDetailActivity.class);
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("type", mOrderType);
                        startActivity(intent);
                        finish();
                    }else{
                        Utility.showToast(OrderCommitActivity.this,"订单提交成功");
                        Intent intent=new Intent(OrderCommitActivity.this, OrderDetailActivity.class);
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("type", mOrderType);
                        startActivity(intent);
                        finish();
                    }
                }
            }, 1000);
            break;
            case 6:
                // The web payment uses request code 100; onActivityResult opens the order details
                // for code 100 whatever the resultCode.
                wangyinPayEntity=new WangyinPayEntity();
                wangyinPayEntity.setOrderId(orderId);
                wangyinPayEntity.setOrderSn(orderSn);
                wangyinPayEntity.setTotalFee(""+unpayAmount);
                wangyinPayEntity.setType(1);
                wangyinPayEntity.setuId(SharedHelper.getInstance(mContext).getUserId());
                Intent intent3=new Intent();
                intent3.putExtra("payEntity", wangyinPayEntity);
                intent3.putExtra("orderType",1);
                intent3.setClass(mContext, PayWebViewActivity.class);
                startActivityForResult(intent3,100);
                break;
            case 8:
                Utility.showSmallProgressDialog(mContext, "跳转微信..");
                // The entity must be filled before payByWX, because getDesData(2) reads its payFee
                // and orderinfo_id.
                weiXinPayEntity=new WeiXinPayEntity();
                weiXinPayEntity.setOrderinfo_id(orderId);
                weiXinPayEntity.setType(1);
                weiXinPayEntity.setPayFee(""+unpayAmount);
                weiXinPayEntity.setIp(ConnectionUtil.getLocalIpAddress2());
                payByWX();
                break;
            default:
                break;
        }
    }


    /**************************************************微信支付****************************************************************/
    /**
     * 请求微信支付
     */
    private void payByWX() {

        // Sends the encrypted order data to prepare WeChat payment. When data.code is SUCCESS it
        // builds the PayReq and sends it through msgApi; any other code shows the top-level
        // ResponseMessage, and an empty data object shows nothing. The dialog is dismissed on
        // every path.
        ApiHelper.getInstance().WXPreparePay(mContext, getDesData(2), 1, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject responseJson) {
                JSONObject json = JSONUtil.getJSONObject(responseJson, "data", null);
                if (json != null && json.length() > 0) {
                    String mark  = JSONUtil.getString(json, "code", "");
                    if ("SUCCESS".equals(mark)) {
                        genPayReq(json);
                        sendPayReq();
                    }else{
                        String ma  = JSONUtil.getString(responseJson, "ResponseMessage","");
                        Utility.showToast(mContext,ma);
                    }

                }
                Utility.dismissSmallProgressDialog();
            }

            @Override
            public void errorCallback(JSONObject errorJson) {
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext, errorJson);
            }
        });
    }
    /**
     * Copies the server's fields into a new PayReq in req; missing appid, partnerid and package
     * fall back to the given defaults and the rest to empty strings. sendPayReq sends req, so this
     * must run first.
     */
    private void genPayReq(JSONObject json) {
        req = new PayReq();
        req.appId = JSONUtil.getString(json, "appid", "YOUR_WECHAT_APP_ID");
        req.partnerId = JSONUtil.getString(json, "partnerid", "YOUR_WECHAT_PARTNER_ID");
        req.prepayId = JSONUtil.getString(json, "prepayid", "");
        req.packageValue= JSONUtil.getString(json, "package", "Sign=WXPay");
        req.nonceStr =JSONUtil.getString(json, "noncestr", "");
        req.timeStamp = JSONUtil.getString(json, "timestamp", "");
        req.sign= JSONUtil.getString(json, "sign", "");
        LogUtil.i("OrderDetailActivity", "req.prepayId:" + req.prepayId +
                        "req.partnerId:" + req.partnerId+
                        "req.prepayId:" + req.prepayId+
                        "req.packageValue:" + req.packageValue+
                        "req.nonceStr:" + req.nonceStr+
                        "req.timeStamp:" + req.timeStamp+
                        "req.sign:" + req.sign
        );
    }

    private void sendPayReq() {
        // 将该app注册到微信
        LogUtil.i(TAG, "开始调起SDK");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        msgApi.sendReq(req);
    }

    /**
     * DES加密
     *
     * @return
     */
    public String getDesData(int type) {
        // Builds a pipe-joined string of token, amount, Constants.IP and order id from the Alipay
        // entity (type 1) or the WeChat entity (type 2) and DES-encrypts it with the key and IV
        // from Constants.
        String temp24 = "";
        String returnString = "";
        // When not logged in the result is an empty string; with a logged-in user and an unknown
        // type an empty string is encrypted.
        if(DataUtil.isLogin()) {
            switch (type){
                case 1://支付宝
                    temp24 = Constants.UserToken+"|"+aLiPayEntity.getPrice()+"|"+Constants.IP+"|"+aLiPayEntity.getOrderId();
                    break;
                case 2://微信
                    temp24 = Constants.UserToken + "|" + weiXinPayEntity.getPayFee() + "|" + Constants.IP + "|" + weiXinPayEntity.getOrderinfo_id();
                    break;
                default:
                    break;
            }
            returnString = DesUtil.encrypt(temp24, Constants.YISHU_PAY_DES_KEY, Constants.YISHU_PAY_DES_IV);
            DesUtil.decrypt(returnString,Constants.YISHU_PAY_DES_KEY,Constants.YISHU_PAY_DES_IV);
        }
        return returnString;
    }
   /********************************************************支付宝支付****************************************************************************/
    private static final int SDK_PAY_FLAG = 8;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * 调用支付宝支付
     */
     public void pay(JSONObject alipaySign) {
        // Every order field comes from the server's AliPaySign object; a missing key gives null,
        // which string concatenation in getOrderInfo writes as the text null.
        String partner = JSONUtil.getString(alipaySign,"partner", null);
        String seller_id = JSONUtil.getString(alipaySign,"seller_id", null);
        String out_trade_no = JSONUtil.getString(alipaySign,"out_trade_no",null);
        String subject = JSONUtil.getString(alipaySign,"subject",null);
        String body = JSONUtil.getString(alipaySign,"body", null);
        // The fee is reformatted to two decimals, so a total_fee of 46.5 becomes "46.50" and a
        // missing one "0.00".
        String total_fee = format.format(JSONUtil.getDouble(alipaySign,"total_fee",0));
        String notify_url = JSONUtil.getString(alipaySign,"notify_url", null);
        String service = JSONUtil.getString(alipaySign,"service", null);
        String payment_type = JSONUtil.getString(alipaySign,"payment_type", null);
        String input_charset = JSONUtil.getString(alipaySign,"_input_charset", null);
        String it_b_pay = JSONUtil.getString(alipaySign,"it_b_pay", null);
         String orderInfo = getOrderInfo(partner,seller_id,out_trade_no,subject,body,total_fee,notify_url,service,payment_type,input_charset,it_b_pay);

        String sign = JSONUtil.getString(alipaySign,"sign", null);
        String sign_type=JSONUtil.getString(alipaySign,"sign_type", null);
        // The server's sign and sign_type are appended quoted after the order fields to form the
        // payInfo string given to PayTask.
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"" + sign_type +"\"";
        LogUtil.i(TAG, "orderInfo: " + orderInfo);
        LogUtil.i(TAG, "payInfo: " + payInfo);
        // The worker thread uses this local copy, so it still holds the handler after onDestroy
        // sets the field to null.
        final MyHandler payHandler = handler;
        Runnable payRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OrderCommitActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                // The result goes back to the main thread as SDK_PAY_FLAG because the worker
                // thread must not touch views.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        // The dialog closes as soon as the thread starts, not when payment returns.
        Utility.dismissSmallProgressDialog();
    }

    /**
     * Joins the fields as key="value" pairs separated by &, in fixed order, for example
     * partner="p"&seller_id="s"&... . The sign added in pay comes from the server and is not
     * computed here, so the string goes to the SDK exactly as built.
     */
    public String getOrderInfo(String partner, String seller_id, String out_trade_no, String subject, String body, String total_fee, String notify_url, String service, String payment_type,String input_charset,String it_b_pay)

    {
        String orderInfo = "partner=" + "\"" + partner + "\"";
        orderInfo += "&seller_id=" + "\"" + seller_id + "\"";
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";
        orderInfo += "&subject=" + "\"" + subject+ "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + total_fee+ "\"";
        orderInfo += "&notify_url=" + "\"" + notify_url + "\"";
        orderInfo += "&service=" + "\"" + service + "\"";
        orderInfo += "&payment_type=" + "\"" + payment_type + "\"";
        orderInfo += "&_input_charset=" + "\"" + input_charset + "\"";
        orderInfo += "&it_b_pay=" + "\"" + it_b_pay + "\"";
        return orderInfo;
    }
    /**
     * Created in onCreate, so it runs on the main thread and handles the address display (1) and
     * Alipay results (SDK_PAY_FLAG). It holds only a weak reference and drops messages once the
     * activity has been collected.
     */
    private class MyHandler extends Handler{
        private final WeakReference<OrderCommitActivity> mActivity;

        public MyHandler(OrderCommitActivity activity){
            mActivity=new WeakReference<OrderCommitActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored entirely when the activity is gone.
            if(mActivity.get()!=null){
            switch (msg.what) {
                case 1: {
                    // 显示收货地址
                    tvAddAddress.setVisibility(View.GONE);
                    rlAddAddressOver.setVisibility(View.VISIBLE);
                    ivOrderLine.setVisibility(View.VISIBLE);
                    // defaultAdd is always set by getAddress before it sends message 1.
                    tvPersonName.setText("收件人：" + defaultAdd.getName());
                    tvAddress.setText("收件地址：" + defaultAdd.getProvinceName()
                            + defaultAdd.getCityName()
                            + defaultAdd.getAddressDetail());
                    tvPhone.setText(defaultAdd.getPhoneNumber());
                    break;
                }
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String  resultInfo = payResult.getResult();
                    LogUtil.i(TAG,"alipay======"+resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档

                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity(new Intent(mContext, OrderDetailActivity.class)
                                .putExtra("order_id", orderId)
                                .putExtra("type", mOrderType));
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showMessage("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            if (TextUtils.equals(resultStatus, "4000")) {
                                ToastUtil.showMessage("请确认是否成功安装支付宝客户端");
                            }
                        }
                        // Every status other than 9000 also ends on the order details for the same
                        // orderId, so the user never stays on this screen after paying with
                        // Alipay.
                        startActivity(new Intent(mContext, OrderDetailActivity.class)
                                .putExtra("order_id", orderId)
                                .putExtra("type", mOrderType));
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }}}

    /**
     * 界面调起跳转事件
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each payment option sets the popup highlight, selectPay, the label and payStyle:
            // select1 gives 1, select2 or peisong_left gives 6, select3 or peisong_right gives 8,
            // and select4 or tv_yue gives 4.
            switch (v.getId()) {
                case R.id.select1://支付宝支付
                    payPopupWindow.stateClicked(0);
                    selectPay=0;
                    tvPayStyle.setText(payPopupWindow.getPeiBoth().getText());
                    payPopupWindow.dismiss();
                    payStyle=1;
                    // Changing method does not change the amount; the same showAmount is
                    // redisplayed.
                    tvPrice.setText("￥"+format.format(showAmount));
                    break;
                case R.id.select2:
                case R.id.peisong_left:
                    payPopupWindow.stateClicked(1);
                    selectPay=1;
                    tvPayStyle.setText(payPopupWindow.getPeiLeft().getText());
                    payPopupWindow.dismiss();
                    payStyle=6;
                    tvPrice.setText("￥"+format.format(showAmount));
                    break;
                case R.id.select3:
                case R.id.peisong_right:
                    payPopupWindow.stateClicked(2);
                    selectPay=2;
                    tvPayStyle.setText(payPopupWindow.getPeiRight().getText());
                    payPopupWindow.dismiss();
                    payStyle=8;
                    tvPrice.setText("￥"+format.format(showAmount));
                    break;
                case R.id.select4://余额支付
                case R.id.tv_yue:
                    payPopupWindow.stateClicked(3);
                    selectPay=3;
                    tvPayStyle.setText("余额支付");
                    payPopupWindow.dismiss();
                    payStyle=4;
                    tvPrice.setText("￥"+format.format(showAmount));
                    break;
                // The same coupon handling as in onViewClicked, for a click delivered through this
                // listener.
                case R.id.coupon_txt:
                    if(isUseCoin){
                        Utility.showToast(mContext,"优惠券和金币不能同时使用");
                    }else{
                        startActivityForResult(new Intent(mContext, MyCouponActivity2.class)
                                .putExtra("orderPrice", originAmount)
                                .putExtra("selectedCoupon", couponCode)
                                .putExtra("channelId", channelId)
                                .putExtra("goodsId", goodsId)
                                .putExtra("isFromOrder",true)
                        ,COUPON_RESULT);
                    }
                    break;
                case R.id.pei_ll:
                    payPopupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onActivityResult runs before onResume, so the next getAddress already sees the new
        // backAddressId; no data resets it to 0.
        if (requestCode == ORDER_RESULT) {
            backAddressId = data != null ? data.getIntExtra("addressId",0) : 0;
        } else if (requestCode == COUPON_RESULT) {
            // Cancelling the coupon screen without data leaves the current coupon and amounts
            // unchanged.
            if (data != null) {
                couponCode=data.getStringExtra("CouponCode");
                couponAmount=data.getIntExtra("CouponMoney",0);
                if(couponAmount>0){
                 isUseCoupon=true;
                 couponText.setText("已抵扣"+couponAmount+"元");
                }else{
                 isUseCoupon=false;
                 couponText.setText("未使用");
                }
                // Coins are never on at the same time, so only the coupon is subtracted: price 100
                // with a 20 coupon gives 80.00, while a 120 coupon gives -20, which triggers the
                // toast and is clamped to 0.
                showAmount=Double.parseDouble(format.format(originAmount-couponAmount-userUsedMoney));
                discountAmount=couponAmount;
                if(showAmount<0){
                    Utility.showToast(mContext,"优惠券金额大于支付金额，差额不予退回哟~");
                    showAmount=0;
                }
                tvPrice.setText("￥"+format.format(showAmount));
            }
        } else if (requestCode == 100){
            startActivity(new Intent(mContext, OrderDetailActivity.class)
                    .putExtra("order_id", orderId)
                    .putExtra("type", mOrderType));
            finish();

        }
    }
    /**
     * Butter Knife routes clicks on all listed views to this method.
     */
    @OnClick({R.id.iv_header_left, R.id.rl_add_address_over, R.id.tv_add_address, R.id.bt_homedetail_buy, R.id.tv_guwenPhone, R.id.tv_zhifu,R.id.ordercommit_ll_detail,R.id.jifen_click,R.id.coupon_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.rl_add_address_over://地址管理界面
            // The current addressId is passed so the address screen can mark it; the reply comes
            // back as ORDER_RESULT.
            startActivityForResult(new Intent(mContext, AddressManagmentFromOrderAcitivity.class).putExtra("addressId",addressId),ORDER_RESULT);
                break;
            case R.id.ordercommit_ll_detail://订单详情
                // The target detail screen depends on mOrderType, intentType, orderFlag and
                // channelId; with an empty specialId only type 3 navigates, and type 0 never does.
                if(specialId!=null&&!("".equals(specialId))){
                    if(mOrderType==0){

                    }else if(mOrderType==1){
                        if(intentType==1){
                            Intent intent=new Intent(mContext, QuickBuyDetailActivity.class);
                            intent.putExtra("goods_id", goodsId);
                            intent.putExtra("special_id", specialId);
                            startActivity(intent);
                        }else{
                            if(orderFlag==2){
                                Intent intent=new Intent(mContext, QuickBuyDetailActivity.class);
                                intent.putExtra("goods_id", goodsId);
                                intent.putExtra("special_id", specialId);
                                startActivity(intent);
                            }
                        }
                    }else if(mOrderType==2){
                        Intent intent= new Intent(mContext, ProprietaryMallDetailActivity.class);
                        intent.putExtra("goodsId",goodsId);
                        intent.putExtra("specialId",specialId);
                        startActivity(intent);
                    }else if(mOrderType==3){
                        Intent intent= new Intent(mContext, ProprietaryMallDetailActivity.class);
                        intent.putExtra("goodsId",goodsId);
                        intent.putExtra("goodsType",1);
                        startActivity(intent);
                    }else if(mOrderType==4){
                        // Channels 23 and 24 open MicroAuctionDetailActivity; any other channel
                        // opens the mall detail screen.
                        if(channelId==23||channelId==24){
                            Intent intent=new Intent(mContext, MicroAuctionDetailActivity.class);
                            intent.putExtra("ProductId", goodsId);
                            intent.putExtra("enterType", 1);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(mContext,ProprietaryMallDetailActivity.class);
                            intent.putExtra("goodsId", goodsId);
                            startActivity(intent);
                        }
                    }
                }else{
                    if(mOrderType==3){
                    Intent intent= new Intent(mContext, ProprietaryMallDetailActivity.class);
                    intent.putExtra("goodsId",goodsId);
                    intent.putExtra("goodsType",1);
                    startActivity(intent);
                    }
                }
                break;
            case R.id.jifen_click://积分支付


                // The coin switch toggles on isUseJF, and is refused while a coupon is in use.
                if(isUseCoupon){
                    Utility.showToast(mContext,"优惠券和金币不能同时使用！");
                }else{
                    if(isUseJF){
                        jifenClick.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_switch_open));
                        isUseCoin=true;
                        isUseJF=false;
                        computeLayout.setVisibility(View.VISIBLE);
                        jinbiLine.setVisibility(View.VISIBLE);
                        // The most coins allowed cover the remaining amount at ten per yuan. For
                        // price 58.50 the limit is floor(585.0) = 585; with userCoin 200 the user
                        // gets 200 coins, worth 20.0, leaving 38.50 to pay.
                        double retAmount=Double.parseDouble(format.format(originAmount-userUsedMoney));
                        if(userCoin>=Math.floor(retAmount*10)){
                           etComputeEdit.setText(""+(int)Math.floor(retAmount*10));
                           Selection.setSelection((Spannable) etComputeEdit.getText(), etComputeEdit.getText().length());
                           mCoin=(int)Math.floor(retAmount*10);
                        }else{
                           mCoin=userCoin;
                        }
                        tvComputeResult.setText(""+mCoin/10.0);
                        coinAmount=mCoin/10.0;
                        // The result is rounded to two decimals and clamped at zero before
                        // display.
                        showAmount=Double.parseDouble(format.format(originAmount-userUsedMoney-coinAmount));
                        if(showAmount<0){
                          showAmount=0;
                        }
                        discountAmount=coinAmount;
                        tvPrice.setText("￥"+format.format(showAmount));
                        etComputeEdit.setText(""+mCoin);
                        // Each text change clamps the entry to userCoin and then to the limit for
                        // the remaining amount, then recomputes showAmount. Setting the text
                        // inside afterTextChanged calls the watcher again, but the second pass
                        // finds the value in range and makes no further change.
                        etComputeEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }
                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }
                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Empty text counts as zero coins, so clearing the field restores
                                // the full price.
                                String content=etComputeEdit.getText().toString();
                                int usedValue=0;
                                double retAmount=Double.parseDouble(format.format(originAmount-userUsedMoney));
                                if(!("".equals(content))){
                                    usedValue=Integer.parseInt(content);
                                    // For example, typing 700 with 500 coins held and a price of
                                    // 58.50 first clamps to 500, which stays under the 585 limit
                                    // and leaves 8.50 to pay.
                                    if(usedValue>userCoin){
                                        etComputeEdit.setText(""+userCoin);
                                        Selection.setSelection((Spannable) etComputeEdit.getText(), etComputeEdit.getText().length());
                                        usedValue=userCoin;
                                    }
                                    if(usedValue>(int)Math.floor(retAmount*10)){
                                        etComputeEdit.setText(""+(int)Math.floor(retAmount*10));
                                        Selection.setSelection((Spannable) etComputeEdit.getText(), etComputeEdit.getText().length());
                                        usedValue=(int)Math.floor(retAmount*10);
                                    }
                                }
                                tvComputeResult.setText(""+usedValue/10.0);
                                coinAmount=usedValue/10.0;
                                showAmount=Double.parseDouble(format.format(originAmount-userUsedMoney-coinAmount));
                                if(showAmount<0){
                                    showAmount=0;
                                }
                                discountAmount=coinAmount;
                                tvPrice.setText("￥"+format.format(showAmount));
                            }
                        });
                    }else{
                        // Turning coins off drops the coin discount and shows the price minus
                        // userUsedMoney again.
                        jifenClick.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_switch_close));
                        isUseJF=true;
                        isUseCoin=false;
                        computeLayout.setVisibility(View.GONE);
                        jinbiLine.setVisibility(View.GONE);
                        showAmount=Double.parseDouble(format.format(originAmount-userUsedMoney));
                        discountAmount=0;
                        tvPrice.setText("￥"+format.format(showAmount));
                    }
                }
                break;
            case R.id.bt_homedetail_buy://提交订单
                // Submission needs a chosen address, meaning addressId is no longer -1.
                if(addressId!=-1){
                // Balance payment (4) passes showAmount as the used-money argument as well; every
                // other method passes 0. The button becomes clickable again in both submit
                // callbacks.
                if(payStyle==4){
                submitOrder(mContext,payStyle,addressId,orderId,"",discountAmount,showAmount,isUseCoin,isUseCoupon,couponCode,showAmount);
                }else{
                submitOrder(mContext,payStyle,addressId,orderId,"",discountAmount,showAmount,isUseCoin,isUseCoupon,couponCode,0);
                }}else{
                Utility.showToast(mContext,"请选择收货地址！");
                }
                break;
            case R.id.tv_add_address:
                Intent intent = new Intent();
                intent.setClass(mContext, AddressManagmentAcitivity.class);
                startActivity(intent);
                break;
            case R.id.tv_zhifu:
                // The popup opens at the bottom, anchored to the back button's window, with the
                // web-bank option shown and the last choice highlighted.
                payPopupWindow.showAtLocation((View) findViewById(R.id.iv_header_left), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                payPopupWindow.hideWnagyin(false);
                payPopupWindow.stateClicked(selectPay);
                payClick=true;
                break;
            case R.id.tv_guwenPhone://拨打电话
                // On API 23 and later CALL_PHONE is checked at run time; when it is not granted,
                // permission is requested with code 123 and this click returns without dialing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext,Manifest.permission.CALL_PHONE);
                    if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(OrderCommitActivity.this,new String[]{Manifest.permission.CALL_PHONE},123);
                        return;
                    }else{
                        // Only digits and plus signs are kept from the view's text, so "Tel: +86
                        // 12 34" dials "+861234".
                        Intent tel = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvGuwenPhone.getText().toString().replaceAll("[^0-9+]", "")));
                        startActivity(tel);
                    }
                } else{
                    Intent tel = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvGuwenPhone.getText().toString().replaceAll("[^0-9+]", "")));
                    startActivity(tel);
                }
                break;
            case R.id.coupon_txt:
                if(isUseCoin){
                    Utility.showToast(mContext,"优惠券和金币不能同时使用");
                }else{
                    startActivityForResult(new Intent(mContext, MyCouponActivity2.class).putExtra("orderPrice", originAmount).putExtra("selectedCoupon", couponCode).putExtra("channelId", channelId)
                                    .putExtra("goodsId", goodsId)
                                    .putExtra("isFromOrder",true)
                            ,COUPON_RESULT);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // The user id is stored as a string and must parse as an int here.
        userId=Integer.parseInt(SharedHelper.getInstance(mContext).getUserId());
        // The address, coupon and, through the coupon callbacks, balance requests all rerun on
        // every resume, including after returning from the address or coupon screen.
        getAddress();
        getUserCoupon(mContext, userId,goodsId,channelId,originAmount);
        super.onResume();
    }

    @Override
    protected void onStop() {
        // The timer created in onCreate is cancelled and set to null here and not recreated on a
        // later start.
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
        // Stores orderId and orderStatus on the application, replacing the state 5 that
        // submitOrder set.
        mApplication.setCurOrderSn(orderId);
        mApplication.setCurOrderState(orderStatus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Removes queued address messages, Alipay results and the delayed balance-pay runnable
        // before the handler field is set to null.
        handler.removeCallbacksAndMessages(null);
        handler=null;
    }


}
