/*
 * Takes payment of a store deposit by net bank, WeChat or Alipay, and finishes once the payment
 * succeeds. onCreate reads the payment entities and the amount from the Intent, and onClick sends
 * each payment button down its own path. WeChat and Alipay ask the server for signed payment data,
 * passing a DES-encrypted payload from getDesData, and then hand that data to the matching SDK.
 * Alipay's blocking pay call runs on a worker thread, and its result comes back to the UI thread
 * through mHandler. On success, close() broadcasts a finish action, which any receiver registered
 * for it, including this activity's own, answers by finishing.
 */
package com.brasaro.yufuhui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.ALiPayEntity;
import com.brasaro.yufuhui.entity.WangyinPayEntity;
import com.brasaro.yufuhui.entity.WeiXinPayEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.DesUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;

import org.json.JSONObject;

/**
 * 缴纳保证金
 */
public class StorePayDepositActivity extends BaseActivity implements View.OnClickListener{
    private final static String TAG = "StorePayBaozhengjingAct";

    private RelativeLayout wangying, weixin, zhifubao;
    private ImageView ivBack;
    private TextView tvTitle, tvAmount, tvGuize, tvStr;
    private ALiPayEntity aLiPayEntity;
    private WeiXinPayEntity weiXinPayEntity;
    private WangyinPayEntity wypayEntity;
    /**
     * Copied from the WeChat entity in onCreate. The WeChat and Alipay buttons act only when it is
     * 2, so without that entity it stays 0 and both buttons do nothing.
     */
    private int type;
    private String uId,ip;
    private LinearLayout llRechargeExplain;
    /**
     * Stays the empty string unless a WeChat entity supplies an order id.
     */
    private String orderId = "";
    /**
     * Only shown in the amount label. A missing extra is rendered as the text "null".
     */
    private String depositPrice;

    /**
     * msgApi must be created before init() runs, because init registers the app on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_pay_baozhengjing);
        msgApi = WXAPIFactory.createWXAPI(this, null);
        init();

        tvTitle = (TextView) $(R.id.tv_header_title);
        tvAmount = (TextView) $(R.id.store_pay_jiaonae);
        tvGuize = (TextView) $(R.id.store_pay_shuoming);
        wangying = (RelativeLayout) $(R.id.rlWy);
        weixin = (RelativeLayout) $(R.id.rlWx);
        zhifubao = (RelativeLayout) $(R.id.rlAliPay);
        ivBack = (ImageView) $(R.id.iv_header_left);
        tvTitle.setText("缴纳保证金");
        tvGuize.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        wangying.setOnClickListener(this);
        weixin.setOnClickListener(this);
        zhifubao.setOnClickListener(this);
        // Each entity is optional. The net-bank entity is passed on unchanged, while the WeChat
        // and Alipay entities feed type and getDesData.
        wypayEntity = (WangyinPayEntity) getIntent().getSerializableExtra("payEntity");
        weiXinPayEntity = (WeiXinPayEntity) getIntent().getSerializableExtra("weiXinPayEntity");
            if(weiXinPayEntity!=null){
                type = weiXinPayEntity.getType();
                orderId = weiXinPayEntity.getOrderinfo_id()+"";
                ip = weiXinPayEntity.getIp();
            }
        aLiPayEntity = (ALiPayEntity) getIntent().getSerializableExtra("aLiPayEntity");
        depositPrice = getIntent().getStringExtra("depositPrice");
        // The amount is spliced into HTML markup. With depositPrice "100", the label shows grey
        // prefix text followed by a red "¥ 100" in a larger font.
        tvAmount.setText(Html.fromHtml("<font color='#999999'>缴纳保证金  </font><font color='#dc392e'>¥&nbsp;<big>" + depositPrice + "</big></font>"));
    }

    @SuppressLint("NewApi")
    private void init() {
        uId = SharedHelper.getInstance(this).getUserId();
        msgApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.store_pay_shuoming:
                startActivity(new Intent(StorePayDepositActivity.this,
                        RuleActivity.class).putExtra("url",
                        "http://mobile.mall.example/malls/shoprulecash")
                        .putExtra("name", "保证金规则").putExtra("type", 1));
                break;
            // The net-bank option opens a web payment screen with the entity, and isDeposit set to
            // true marks the payment as a deposit.
            case R.id.rlWy:
                Intent depositIntent = new Intent(this, PayWebViewActivity.class);
                depositIntent.putExtra("payEntity", wypayEntity);
                depositIntent.putExtra("isDeposit",true);
                startActivity(depositIntent);
                break;
            case R.id.rlWx:
                if (type == 2) {
                    Utility.showSmallProgressDialog(this, "跳转微信.." );
                    payByWX();
                }
                break;
            case R.id.rlAliPay:
                if(type == 2){
                    Utility.showSmallProgressDialog(this, "跳转支付宝..");
                    // Sends getDesData(1), which reads aLiPayEntity, so that entity must be
                    // present. The progress dialog is dismissed later in pay(), or here on error.
                    ApiHelper.getInstance().depositByPayment(this, getDesData(1),"alipayApp", new HttpUtil.CallBackResultPost() {
                        @Override
                        public void jsonCallback(JSONObject object) {
                            JSONObject data = JSONUtil.getJSONObject(object,"data",null);
                            JSONObject alipaySign = JSONUtil.getJSONObject(data,"AliPaySign",null);
                            // Looks up "AliPaySign" inside "data". If either key is missing, the
                            // lookup falls back to null, and pay() receives that null.
                            pay(alipaySign);
                        }

                        @Override
                        public void errorCallback(JSONObject jsonObject) {
                            Utility.showToastError(StorePayDepositActivity.this,jsonObject);
                            Utility.dismissSmallProgressDialog();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
    //微信支付
    private void payByWX() {
        // Payload type 3 joins the token, the WeChat pay fee, the IP and the provider id, so
        // weiXinPayEntity must be non-null.
        ApiHelper.getInstance().depositByPayment(this,getDesData(3),"wechat",new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                JSONObject data = JSONUtil.getJSONObject(object,"data",null);
                // An empty or missing data object ends the call with no request and no message,
                // only the dialog dismissal below.
                if(null != data && data.length() > 0){
                    String mark = JSONUtil.getString(data, "code", "");
                    if("SUCCESS".equals(mark)){
                        // genPayReq must fill req before sendPayReq sends it, because the request
                        // is shared through that field.
                        genPayReq(data);
                        sendPayReq();
                    }else{
                        String msg = JSONUtil.getString(object,"ResponseMessage","");
                        Utility.showToast(StorePayDepositActivity.this,msg);
                    }
                }
                // Runs on both the success path and the rejected path, so the dialog is closed
                // whatever the server replied.
                Utility.dismissSmallProgressDialog();
            }
            @Override
            public void errorCallback(JSONObject jsonObject) {
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(StorePayDepositActivity.this,jsonObject);
            }
        });
    }
    // IWXAPI 是第三方app和微信通信的openapi接口
    // made in onCreate, once the activity is attached
    IWXAPI msgApi;
    /**
     * Built fresh by genPayReq for every WeChat attempt and read by sendPayReq.
     */
    private PayReq req ;

    // 生成app的发起支付请求信息
    private void genPayReq(JSONObject json) {
        // Each field comes from the server's data object. Keys that are missing fall back to the
        // given defaults, for example "Sign=WXPay" for package.
        req = new PayReq();
        req.appId = JSONUtil.getString(json,"appid","YOUR_WX_APP_ID");
        req.partnerId = JSONUtil.getString(json,"partnerid","YOUR_WX_PARTNER_ID");
        req.prepayId = JSONUtil.getString(json,"prepayid","");
        req.packageValue = JSONUtil.getString(json,"package","Sign=WXPay");
        req.nonceStr = JSONUtil.getString(json,"noncestr","");
        req.timeStamp = JSONUtil.getString(json,"timestamp","");
        req.sign =JSONUtil.getString(json,"sign","");
        LogUtil.i(TAG,"req.prepayId:"+ req.prepayId
                +"req.partnerId:"+ req.partnerId
                +"req.prepayId:"+ req.prepayId
                +"req.packageValue:"+ req.packageValue
                +"req.nonceStr:"+ req.nonceStr
                +"req.timeStamp:"+ req.timeStamp
                +"req.sign:"+ req.sign
        );
    }

    private void sendPayReq() {
        // Registers the app again before each send, which repeats the registration done in init.
        msgApi.registerApp("YOUR_WX_APP_ID");
        msgApi.sendReq(req);
    }

    /**
     * Message codes for mHandler: 1 carries an Alipay result string, and 2 carries a Boolean for
     * isExist.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * 支付宝
     */
    public void pay(JSONObject alipaySign) {
        String partner = JSONUtil.getString(alipaySign,"partner",null);
        String seller_id = JSONUtil.getString(alipaySign,"seller_id",null);
        String out_trade_no = JSONUtil.getString(alipaySign,"out_trade_no",null);
        String subject = JSONUtil.getString(alipaySign,"subject",null);
        String body = JSONUtil.getString(alipaySign,"body",null);
        String total_fee = JSONUtil.getString(alipaySign,"total_fee",null);
        String notify_url = JSONUtil.getString(alipaySign,"notify_url",null);
        String service = JSONUtil.getString(alipaySign,"service",null);
        String payment_type = JSONUtil.getString(alipaySign,"payment_type",null);
        String input_charset = JSONUtil.getString(alipaySign,"_input_charset",null);
        String it_b_pay = JSONUtil.getString(alipaySign,"it_b_pay",null);
        // Builds the quoted key=value order string from the signed fields, in the fixed order that
        // getOrderInfo writes them.
        final String orderInfo = getOrderInfo(partner, seller_id, out_trade_no, subject, body, total_fee, notify_url, service, payment_type, input_charset, it_b_pay);

        String sign =JSONUtil.getString(alipaySign,"sign",null);
        String sign_type = JSONUtil.getString(alipaySign,"sign_type",null);

        /*
         * 完整的符合支付宝参数规范的订单信息
		 */
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"" + sign_type + "\"";

        LogUtil.i(TAG,"orderInfo: " + orderInfo);
        LogUtil.i(TAG,"payInfo: " + payInfo);

        // PayTask.pay blocks until the user leaves the Alipay screen, so it runs off the UI
        // thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(StorePayDepositActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                // The literal 1 equals SDK_PAY_FLAG, which routes the result to the Alipay branch
                // of mHandler.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
        // Runs right after the thread starts, so the dialog closes before the payment result
        // arrives.
        Utility.dismissSmallProgressDialog();
    }

    /**
     * get the sdk version. 获取SDK版本号
     *
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask(this);
        payTask.getVersion();
    }

    /**
     * create the order info. 创建订单信息
     *
     */
    public String getOrderInfo(String partner, String seller_id, String out_trade_no, String subject, String body, String total_fee, String notify_url ,String service,String payment_type,String  input_charset,String it_b_pay) {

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
         orderInfo += "&_input_charset=" + "\"" + input_charset + "\"";

        // 设置未付款交易的超时时间
         orderInfo += "&it_b_pay=" + "\"" + it_b_pay + "\"";

        // With partner "p1" and seller_id "s1", the string begins partner="p1"&seller_id="s1" and
        // then continues through it_b_pay. A null argument is written as the text null.
        return orderInfo;
    }

    /**
     * get the sign type we use. 获取签名方式
     *
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listens for the shared finish action that close() broadcasts, so a successful payment
        // also finishes this screen.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brasaro.yufuhui.activity.finish");
        registerReceiver(broadcastReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that onResume registered.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Finishes whichever Activity context the broadcast is delivered to.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((Activity) context).finish();
        }
    };

    /**
     * Broadcasts the finish action first, so every registered listener closes, and then finishes
     * this activity directly.
     */
    public void close() {
        Intent intent = new Intent();
        intent.setAction("com.brasaro.yufuhui.activity.finish");
        sendBroadcast(intent);
        finish();
    }
    /**
     * Joins four fields with "|" and encrypts the result with the pay DES key and IV. For type 1
     * the string has the form token|price|IP|providerId, and types 2 and 3 use the WeChat pay fee.
     * Type 2 ends with the order id instead of the provider id.
     */
    public  String getDesData(int type){
        String originString = "";
        String desString = "";
        // When the user is not logged in, nothing is encrypted and the method returns the empty
        // string.
        if(DataUtil.isLogin())
        {
            switch (type){
                case 1:
                    originString =  Constants.UserToken + "|" + aLiPayEntity.getPrice() + "|" + Constants.IP + "|" + Constants.PROVIDER_ID;
                    break;
                case 2:
                    originString =  Constants.UserToken + "|" + weiXinPayEntity.getPayFee() + "|" + Constants.IP + "|" + weiXinPayEntity.getOrderinfo_id();
                    break;
                case 3:
                    originString =  Constants.UserToken + "|" + weiXinPayEntity.getPayFee() + "|" + Constants.IP + "|" + Constants.PROVIDER_ID;
                    break;
            }
            // Any type other than 1, 2 or 3 leaves originString empty, and that empty string is
            // what gets encrypted.
            desString = DesUtil.encrypt(originString,
                    Constants.YISHU_PAY_DES_KEY,
                    Constants.YISHU_PAY_DES_IV);

        }

        return desString;
    }


    /**
     * 对返回值进行处理
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is created with the activity, so on the main thread, which lets each
            // branch show toasts and finish the screen directly.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String result = payResult.getResult();
                    LogUtil.i(TAG,"alipay======"+result);
                    String resultStatus = payResult.getResultStatus();
                    // 支付成功返回			  // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // Only status 9000 closes the screen. The 8000 and 4000 statuses show a
                        // toast, and any other status is only logged.
                        close();

                    } else if (TextUtils.equals(resultStatus, "8000")) {     //  判断resultStatus 为 "8000"则代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        VdsAgent.showToast(Toast.makeText(StorePayDepositActivity.this,"支付结果确认中",Toast.LENGTH_SHORT));

                    } else if (TextUtils.equals(resultStatus, "4000")) { //  判断resultStatus 为4000则代表交易失败
                        VdsAgent.showToast(Toast.makeText(StorePayDepositActivity.this,"请确认是否成功安装支付宝客户端",Toast.LENGTH_SHORT));
                    } break; } case SDK_CHECK_FLAG: {
                    // Stores the check result from an SDK_CHECK_FLAG message and shows it in a
                    // toast.
                    isExist = (Boolean)msg.obj;
                    VdsAgent.showToast(Toast.makeText(StorePayDepositActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT));
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Set only by the SDK_CHECK_FLAG branch of mHandler.
     */
    boolean isExist;
}
