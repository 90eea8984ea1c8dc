/*
 * Shows a bottom-sheet dialog for paying a deposit, with the deposit amount and the account
 * balance, and a second panel that slides in for choosing the payment method. The chosen method is
 * kept in typePay and acted on by the confirm button. Balance payment calls the balance API. For
 * Alipay and WeChat, the code first asks the server for signed order data with an encrypted
 * payload from getDesData, then hands that data to the matching SDK. Online-bank payment opens
 * PayWebViewActivity. A successful balance or Alipay payment sends the local broadcast
 * "app.action.offerPrice", and a system broadcast "app.action.dismiss" closes the dialog.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.brasaro.yufuhui.activity.PayWebViewActivity;
import com.brasaro.yufuhui.activity.WebActivity;
import com.brasaro.yufuhui.entity.ALiPayEntity;
import com.brasaro.yufuhui.entity.WangyinPayEntity;
import com.brasaro.yufuhui.entity.WeiXinPayEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.ConnectionUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.DesUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.ToastUtil;
import com.brasaro.yufuhui.util.Utility;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 保证金支付界面
 */
public class PayEnsureMoneyFragment extends DialogFragment {
    /**
     * Log tag for the Alipay result and the order strings logged through LogUtil.
     */
    private static final String TAG = "YiShu.PayWay";
    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries the raw result string from PayTask, and
     * SDK_CHECK_FLAG carries a Boolean.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ll_ensure_money)
    LinearLayout llEnsureMoney;
    @BindView(R.id.rl_ye)
    FrameLayout rlYe;
    @BindView(R.id.tv_yue)
    TextView tvYue;
    @BindView(R.id.tv_see_rule)
    TextView tvSeeRule;
    @BindView(R.id.tv_sure_pay)
    TextView tvSurePay;
    @BindView(R.id.tv_pay_style)
    TextView tvPayStyle;
    @BindView(R.id.iv_zh_back)
    ImageView ivZhBack;
    @BindView(R.id.rl_zfb)
    RelativeLayout rlZfb;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.rl_wangyin)
    RelativeLayout rlWangyin;
    @BindView(R.id.rl_pay_style)
    RelativeLayout rlPayStyle;
    @BindView(R.id.ll_pay_money_style)
    LinearLayout llPayMoneyStyle;
    @BindView(R.id.iv_ye)
    ImageView ivYe;
    @BindView(R.id.iv_zfb)
    ImageView ivZfb;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_wy)
    ImageView ivWy;
    @BindView(R.id.tv_yue_show)
    TextView tvYueShow;
    /**
     * Formats amounts with exactly two decimals, e.g. 12.5 becomes "12.50"; used for the price in
     * getDesData and for total_fee in pay.
     */
    DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Visible when the balance does not exceed the deposit; the rl_ye click checks this visibility
     * to decide whether balance payment may be selected.
     */
    @BindView(R.id.iv_yue_bg)
    ImageView ivBg;

    /**
     * Both amounts come from the arguments in onCreate and are compared in onCreateView and again
     * on confirm.
     */
    private double ensureMoney;
    private double balance;
    private Context mContext;
    private String uId;
    private String orderId = "";
    private WangyinPayEntity wypayEntity;
    private WangyinPayEntity wangyinPayEntity;
    private ALiPayEntity aLiPayEntity;
    /**
     * Built by genPayReq and sent by sendPayReq, so genPayReq must run first.
     */
    private PayReq req;
    IWXAPI msgApi;
    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper; the Alipay
     * worker thread posts results here so that toasts and dismissal run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Parses the string returned by PayTask.pay; only its resultStatus decides
                    // which branch runs below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    LogUtil.i(TAG, "handleMessage: " + payResult.toString());
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单已经支付成功
                        close();
                        Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        // Sent only on status "9000"; the balance path sends the same action after
                        // the server confirms.
                        sendBroadcast("app.action.offerPrice");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 支付结果确认中
                        Toast.makeText(getContext(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // Status "4000" adds an install hint before the generic failure toast, so
                        // the user sees two toasts; every status other than "9000" and "8000" ends
                        // in "支付失败".
                        if (TextUtils.equals(resultStatus, "4000")) {
                            Toast.makeText(getContext(), "请确认是否成功安装支付宝客户端", Toast.LENGTH_SHORT).show();
                        }
                        Toast.makeText(getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Casts msg.obj to Boolean, so a sender of SDK_CHECK_FLAG must put a Boolean
                    // there or this throws ClassCastException.
                    isExist = (Boolean) msg.obj;
                    Toast.makeText(getContext(), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Packs every value into the arguments Bundle so that onCreate can restore it after the
     * fragment is recreated; the key strings here must match the ones read in onCreate.
     */
    public static PayEnsureMoneyFragment newInstance(double ensureMoney, double balance, int specialId, int prodId, int FrozenMoneyForRechage,
                                                     int bidPrice) {
        Bundle bundle = new Bundle();
        bundle.putDouble("ensureMoney", ensureMoney);
        bundle.putDouble("balance", balance);
        bundle.putInt("specialId", specialId);
        bundle.putInt("prodId", prodId);
        bundle.putInt("FrozenMoneyForRechage", FrozenMoneyForRechage);
        bundle.putInt("bidPrice", bidPrice);
        PayEnsureMoneyFragment fragment = new PayEnsureMoneyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance or onCreate throws NullPointerException.
        ensureMoney = getArguments().getDouble("ensureMoney");
        balance = getArguments().getDouble("balance");
        specialId = getArguments().getInt("specialId");
        prodId = getArguments().getInt("prodId");
        BidPrice = getArguments().getInt("bidPrice");
        FrozenMoneyForRechage = getArguments().getInt("FrozenMoneyForRechage");
        // Kept for the balance API call and for LocalBroadcastManager in sendBroadcast.
        mContext = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Used by mHandler after a successful Alipay result.
     */
    public void close() {
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses a bottom dialog style without a title bar; the window settings below anchor it to
        // the bottom edge at full width, with height fitting the content.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fg_pay_ensure_money);
        // Tapping outside the sheet cancels it.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * Two pairs of animations: slideLeftToLeft and slideRightToLeft move to the pay-method panel,
     * and setView uses slideLeftToLeftIn and slideLeftToRight to move back.
     */
    Animation slideLeftToLeft;
    Animation slideRightToLeft;
    Animation slideLeftToRight;
    Animation slideLeftToLeftIn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then binds every @BindView field to views inside
        // this root.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fg_pay_ensure_money, null);
        slideLeftToLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left);
        slideRightToLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_to_left);
        slideLeftToRight = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_right);
        slideLeftToLeftIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left_in);
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // The amounts are shown through double-to-string conversion, e.g. 100 becomes "100.0"; the
        // confirm button parses tvMoney back into a number.
        tvMoney.setText(ensureMoney + "");
        tvYue.setText(balance + "");
        // The comparison is strict, so equal amounts count as insufficient: with a balance of 50.0
        // and a deposit of 50.0, ivBg is shown and the balance option is greyed and unselected.
        if (balance > ensureMoney) {
            ivBg.setVisibility(View.GONE);
        } else {
            ivBg.setVisibility(View.VISIBLE);
            ivYe.setBackgroundResource(R.drawable.icon_unselect);
            tvYueShow.setTextColor(getResources().getColor(R.color.text_ass_small));
        }
        // Registered on the Context rather than on LocalBroadcastManager, and unregistered in
        // onDestroyView; each onCreateView therefore needs a matching onDestroyView.
        registerReceiver(receiver, "app.action.dismiss");
        // Created with a null app id; sendPayReq registers the app id before sending.
        msgApi = WXAPIFactory.createWXAPI(this.getActivity(), null);
        return rootView;
    }

    /**
     * Adds each given action to one filter, so the receiver fires for any of them.
     */
    protected void registerReceiver(BroadcastReceiver receiver, String... action) {
        IntentFilter intentFilter = new IntentFilter();
        for (int i = 0; i < action.length; i++) {
            intentFilter.addAction(action[i]);
        }
        getContext().registerReceiver(receiver, intentFilter);
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view bindings, then unregisters the receiver that onCreateView registered.
        unbinder.unbind();
        getContext().unregisterReceiver(receiver);
    }

    /**
     * ButterKnife attaches this handler to each listed view; the switch routes by view id, and an
     * id with no case falls to default and is ignored.
     */
    @OnClick({2131297171, 2131298654, 2131298712, 2131298053, 2131298686, 2131297240, 2131298068, 2131298069,
            2131298066, 2131298065})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                getDialog().dismiss();
                break;
            case R.id.iv_zh_back:
                // Slides the pay-method panel out and the deposit panel back in.
                setView();
                break;
            case R.id.rl_pay_style:
                // The pay-method page slides in over the deposit page; iv_zh_back slides it out.
                llEnsureMoney.startAnimation(slideLeftToLeft);
                llEnsureMoney.setVisibility(View.GONE);
                llPayMoneyStyle.startAnimation(slideRightToLeft);
                llPayMoneyStyle.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_zfb:
                // typePay codes: 0 is balance, 1 is Alipay, 2 is WeChat and 3 is online bank. Each
                // case selects its own icon and unselects the other three by hand.
                typePay = 1;
                tvPayStyle.setText("支付宝支付");
                ivYe.setBackgroundResource(R.drawable.icon_unselect);
                ivWx.setBackgroundResource(R.drawable.icon_unselect);
                ivWy.setBackgroundResource(R.drawable.icon_unselect);
                ivZfb.setBackgroundResource(R.drawable.icon_select);
                break;
            case R.id.rl_weixin:
                typePay = 2;
                tvPayStyle.setText("微信支付");
                ivYe.setBackgroundResource(R.drawable.icon_unselect);
                ivZfb.setBackgroundResource(R.drawable.icon_unselect);
                ivWy.setBackgroundResource(R.drawable.icon_unselect);
                ivWx.setBackgroundResource(R.drawable.icon_select);
                break;
            case R.id.rl_wangyin:
                typePay = 3;
                tvPayStyle.setText("网银支付");
                ivYe.setBackgroundResource(R.drawable.icon_unselect);
                ivWx.setBackgroundResource(R.drawable.icon_unselect);
                ivZfb.setBackgroundResource(R.drawable.icon_unselect);
                ivWy.setBackgroundResource(R.drawable.icon_select);
                break;
            case R.id.rl_ye:
                tvPayStyle.setText("余额支付");
                // Balance can be chosen only while ivBg is hidden, which means the balance
                // exceeded the deposit in onCreateView; otherwise only the label changes and
                // typePay keeps its current value.
                if (ivBg.getVisibility() == View.VISIBLE) {
                    ivYe.setBackgroundResource(R.drawable.icon_unselect);
                } else {
                    typePay = 0;
                    ivZfb.setBackgroundResource(R.drawable.icon_unselect);
                    ivWx.setBackgroundResource(R.drawable.icon_unselect);
                    ivWy.setBackgroundResource(R.drawable.icon_unselect);
                    ivYe.setBackgroundResource(R.drawable.icon_select);
                }
                break;
            case R.id.tv_see_rule:
                startActivity(new Intent(getContext(), WebActivity.class));
                break;
            case R.id.tv_sure_pay:
                // Parses the displayed deposit; a value below 0.01, e.g. "0.0", stops here with a
                // toast.
                if (Double.parseDouble(tvMoney.getText().toString()) < 0.01) {
                    Utility.showToast(getContext(), "充值金额不能小于1元！");
                    return;
                }
                // The fee sent to the payment channels is the displayed text, e.g. "100.0".
                payFee = tvMoney.getText().toString();
                weiXinPayEntity = new WeiXinPayEntity();
                weiXinPayEntity.setType(2);
                weiXinPayEntity.setIp(ConnectionUtil.getIP());
                weiXinPayEntity.setuId(uId);
                weiXinPayEntity.setPayFee(payFee);

                // Must be filled before any getDesData(1) call, because getDesData reads this
                // entity's price for both the Alipay and the WeChat requests.
                aLiPayEntity = new ALiPayEntity();
                aLiPayEntity.setPrice(payFee);
                aLiPayEntity.setSubject("支付保证金");
                aLiPayEntity.setBody("用户支付保证金");
                aLiPayEntity.setType(2);

                // Dispatches on the method chosen in the pay-method panel; the default of 0 means
                // balance.
                if (typePay == 0) {

                    // If the balance does not exceed the deposit, the balance branch does nothing
                    // and the dialog stays open.
                    if (balance > ensureMoney) {
                        ivBg.setVisibility(View.GONE);
                        // 余额支付保证金
                        accountBalanceEnsureMoney(ensureMoney);
                    }

                } else if (typePay == 1) {
                    //调用支付宝支付
                    Utility.showSmallProgressDialog(getContext(), "跳转支付宝..");
                    // Requests a server-signed Alipay order; on success the response's
                    // data.AliPaySign object is passed to pay, which dismisses the progress
                    // dialog.
                    ApiHelper.getInstance().PayEnsureMoney(getContext(), "alipayapp", getDesData(1), new HttpUtil.CallBackResultPost() {
                        @Override
                        public void jsonCallback(JSONObject object) {
                            JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                            JSONObject aliPaySign = JSONUtil.getJSONObject(data, "AliPaySign", null);
                            pay(aliPaySign);
                        }

                        @Override
                        public void errorCallback(JSONObject object) {
                            JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                            // Status 400 shows the server's ResponseMessage; every other status
                            // shows the generic error for the response. Both paths close the
                            // progress dialog opened above.
                            switch (JSONUtil.getInt(data, "Status", 0)) {
                                case 400:
                                    ToastUtil.showMessage(JSONUtil.getString(data, "ResponseMessage", ""));
                                    Utility.dismissSmallProgressDialog();
                                    break;
                                default:
                                    Utility.dismissSmallProgressDialog();
                                    Utility.showToastError(getContext(), object);
                                    break;
                            }
                        }
                    });

                } else if (typePay == 2) {
                    //调用微信支付
                    Utility.showSmallProgressDialog(getContext(), "跳转微信..");
                    // The progress dialog opened above is closed inside payByWX's callbacks.
                    payByWX();
                } else {
                    // Covers typePay 3 and any other value. The entity carries the fee and the
                    // stored user id to PayWebViewActivity, which performs the payment.
                    wangyinPayEntity = new WangyinPayEntity();
                    wangyinPayEntity.setTotalFee(payFee);
                    wangyinPayEntity.setType(1);
                    wangyinPayEntity.setuId(SharedHelper.getInstance(getContext()).getUserId());
                    Intent intent = new Intent();
                    intent.putExtra("payEntity", wangyinPayEntity);
                    intent.putExtra("orderType", 1);
                    intent.setClass(getContext(), PayWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Goes through LocalBroadcastManager, so only receivers registered with that manager get it,
     * not ones registered on a Context.
     */
    protected void sendBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Sends the user token, the product id and the amount as strings, plus specialId. On success
     * the dialog closes and "app.action.offerPrice" is broadcast; on error only the progress
     * dialog closes, so the user stays on the sheet.
     */
    private void accountBalanceEnsureMoney(double ensureMoney) {
        Utility.showSmallProgressDialog(getContext(), "支付中,请稍后..");
        ApiHelper.getInstance().AccountBalanceEnsureMoney(mContext, Constants.UserToken, prodId + "", ensureMoney + "", specialId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Log.e("!!!!!", object.toString());
                Utility.dismissSmallProgressDialog();
                dismiss();
                sendBroadcast("app.action.offerPrice");
            }

            @Override
            public void errorCallback(JSONObject object) {
                Log.e("!!!!!", object.toString());
                Utility.dismissSmallProgressDialog();
            }
        });
    }

    /**
     * Closes the dialog when "app.action.dismiss" arrives; it is registered in onCreateView.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("app.action.dismiss".equals(intent.getAction())) {
                dismiss();
            }
        }
    };

    /**
     * Plays the reverse of the rl_pay_style transition.
     */
    private void setView() {
        llEnsureMoney.startAnimation(slideLeftToLeftIn);
        llEnsureMoney.setVisibility(View.VISIBLE);
        llPayMoneyStyle.startAnimation(slideLeftToRight);
        llPayMoneyStyle.setVisibility(View.GONE);
    }

    private String payFee = "";
    private WeiXinPayEntity weiXinPayEntity;

    /**
     * Defaults that onCreate overwrites from the arguments.
     */
    private int FrozenMoneyForRechage = 0;
    private int BidPrice = 0;
    private int prodId = 0;
    private int specialId = -1;
    private int type = 2;
    /**
     * Starts at 0, so balance payment is assumed until another method is tapped.
     */
    private int typePay = 0;
    private String ip;

    /**
     * Returns an empty string without encrypting when the user is not logged in. For type 1 the
     * plain text is token|price|IP|params with the price in two decimals, e.g. "100.0" becomes
     * "100.00", and the whole string is DES-encrypted with the shared key and IV.
     */
    public String getDesData(int type) {
        String desString = "";
        String originString = "";
        if (DataUtil.isLogin()) {
            switch (type) {
                case 1:
                    originString = Constants.UserToken + "|"
                            + format.format(Double.parseDouble(aLiPayEntity.getPrice())) + "|"
                            + Constants.IP + "|"
                            + getParamsData();
                    break;
                default:
                    break;
            }
            desString = DesUtil.encrypt(originString, Constants.YISHU_PAY_DES_KEY, Constants.YISHU_PAY_DES_IV);
        }
        return desString;
    }

    /**
     * Joins product id, special id, frozen amount, deposit and channel with "|"; e.g. 7, -1, 0 and
     * 100.0 give "7|-1|0|100.0|" followed by the channel. The result is DES-encrypted and then
     * Base64-encoded with NO_WRAP, so it holds no line breaks when embedded in the outer string.
     */
    public String getParamsData() {
        String originString = prodId + "|"
                + specialId + "|"
                + FrozenMoneyForRechage + "|"
                + ensureMoney + "|"
                + Constants.CHANNEL_ANDROID_ID;
        return Base64.encodeToString((DesUtil.encrypt(originString, Constants.YISHU_PAY_DES_KEY, Constants.YISHU_PAY_DES_IV)).getBytes(), Base64.NO_WRAP);
    }

    /**
     * Requests WeChat prepay data with the same encrypted payload the Alipay branch uses.
     */
    private void payByWX() {
        ApiHelper.getInstance().PayEnsureMoney(getContext(), "wechat", getDesData(1), new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                // Acts only on a non-empty data object. With code "SUCCESS" it closes the dialog,
                // builds req and sends it, in that order; any other code shows the top-level
                // ResponseMessage.
                if (data != null && data.length() > 0) {
                    String mark = JSONUtil.getString(data, "code", "");
                    if ("SUCCESS".equals(mark)) {
                        dismiss();
                        genPayReq(data);
                        sendPayReq();
                    } else {
                        String msg = JSONUtil.getString(object, "ResponseMessage", "");
                        Utility.showToast(getContext(), msg);
                    }
                }
                // Reached whether or not data was present, so the progress dialog always closes on
                // a normal response.
                Utility.dismissSmallProgressDialog();
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(getContext(), object);
            }
        });
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void pay(JSONObject alipaySign) {
        // 订单
        String partner = JSONUtil.getString(alipaySign, "partner", null);
        String seller_id = JSONUtil.getString(alipaySign, "seller_id", null);
        String out_trade_no = JSONUtil.getString(alipaySign, "out_trade_no", null);
        String subject = JSONUtil.getString(alipaySign, "subject", null);
        String body = JSONUtil.getString(alipaySign, "body", null);
        // A missing total_fee falls back to 0.0 and is formatted as "0.00".
        String total_fee = format.format(JSONUtil.getDouble(alipaySign, "total_fee", 0.0));
        String notify_url = JSONUtil.getString(alipaySign, "notify_url", null);
        String service = JSONUtil.getString(alipaySign, "service", null);
        String payment_type = JSONUtil.getString(alipaySign, "payment_type", null);
        String input_charset = JSONUtil.getString(alipaySign, "_input_charset", null);
        String it_b_pay = JSONUtil.getString(alipaySign, "it_b_pay", null);

        // Every field comes from the server-signed object; none is computed locally.
        String orderInfo = getOrderInfo(partner, seller_id, out_trade_no, subject, body,
                total_fee, notify_url, service, payment_type, input_charset, it_b_pay);

        // 签名
        String sign = JSONUtil.getString(alipaySign, "sign", null);
        String sign_type = JSONUtil.getString(alipaySign, "sign_type", null);
        // Appends the server's signature and sign type in the same quoted key="value" form that
        // getOrderInfo uses.
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"" + sign_type
                + "\"";
        LogUtil.i(TAG, "orderInfo: " + orderInfo);
        LogUtil.i(TAG, "payInfo: " + payInfo);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and
                // its result string is posted to mHandler.
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Delivers the result to the UI thread, where handleMessage parses it.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        // Runs right after the thread starts, so the spinner is gone before the payment itself
        // finishes.
        Utility.dismissSmallProgressDialog();
    }

    /**
     * create the order info. 创建订单信息
     */
    public String getOrderInfo(String partner, String seller_id, String out_trade_no, String subject,
                               String body, String total_fee, String notify_url, String service, String payment_type,
                               String input_charset, String it_b_pay) {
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
        // 接口名称， 固定值
        orderInfo += "&service=" + "\"" + service + "\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=" + "\"" + payment_type + "\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=" + "\"" + input_charset + "\"";
        // 未付款交易的超时时间
        orderInfo += "&it_b_pay=" + "\"" + it_b_pay + "\"";
        // Each field is written as key="value" and joined with "&"; because of string
        // concatenation a null value appears as the literal text null inside the quotes.
        return orderInfo;
    }

    boolean isExist;

    /**
     * Copies the server's lowercase keys into PayReq fields, using the fallback strings when a key
     * is missing; package defaults to "Sign=WXPay".
     */
    private void genPayReq(JSONObject json) {
        req = new PayReq();
        req.appId = JSONUtil.getString(json, "appid", "WX_APP_ID_PLACEHOLDER");
        req.partnerId = JSONUtil.getString(json, "partnerid", "WX_PARTNER_ID_PLACEHOLDER");
        req.prepayId = JSONUtil.getString(json, "prepayid", "");
        req.packageValue = JSONUtil.getString(json, "package", "Sign=WXPay");
        req.nonceStr = JSONUtil.getString(json, "noncestr", "");
        req.timeStamp = JSONUtil.getString(json, "timestamp", "");
        req.sign = JSONUtil.getString(json, "sign", "");
        LogUtil.i(TAG, "req.prepayId:" + req.prepayId + "req.partnerId:" + req.partnerId
                + "req.prepayId:" + req.prepayId + "req.packageValue:" + req.packageValue
                + "req.nonceStr:" + req.nonceStr + "req.timeStamp:" + req.timeStamp
                + "req.sign:" + req.sign);
    }

    /**
     * Registers the app id with the WeChat API before sending req; req must already be set by
     * genPayReq.
     */
    private void sendPayReq() {
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        msgApi.sendReq(req);
    }
}
