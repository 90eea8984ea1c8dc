/*
 * Shows the order confirmation screen for one item and submits the order. Price, deadline and ids
 * come either from separate intent extras or from a serialized MyGoodsEntity. onResume then loads
 * the shipping address, coin count, coupons and account balance through chained network callbacks,
 * and starts a one-second timer that decides whether buying is still allowed. A single click
 * listener drives the delivery and payment popups, the coin and balance switches, the coupon
 * picker and submission, and each of these recomputes the payable total from originAmount,
 * userUsedMoney and the coin or coupon deduction. Results from the address chooser and the coupon
 * screen come back through onActivityResult.
 */
package com.brasaro.yufuhui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.SelectAdapter;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.AddressEntity;
import com.brasaro.yufuhui.entity.CouponEntity;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.PeiSgPopupWin;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;
import com.brasaro.yufuhui.view.popupwindow.PayMethodPopupWin;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单页面
 */
public class SureOrderActivity extends BaseActivity {
	private RelativeLayout addrLayout;// 地址根布局
	private ImageView iv_back, goodsImg;
	private TextView tv_title, tv_peisong, addrPerson, addrAddr, addrTel,
			tvPrice, payView, commitTime, goodsName, goodsSp, goodsMp;
	private Button buy;
	private TextView tv_add;
	private YiShuApp mApplication;
	private PeiSgPopupWin popupWindow;
	private PayMethodPopupWin payPopupWindow;

	private EditText editCont;
	private LinearLayout jflLayout, computeLayout, couponLayout;
	private TextView jfClick, jfTextView, computeMoney, couponNum, couponTxt;
	private View lineAboveJF, couponLine, lineBottom;
	private EditText computEditText;
	private TextView compuTextView;
	private DecimalFormat format;
	DisplayImageOptions defaultOptions;
	private Context mContext;
	private MyGoodsEntity goodsEntity;
	private Dialog progressDialog;
	private int backAddressId;// 返回的地址id
	private String orderId;
	/**
	 * isCanBuy is set only by the timer tick in the handler. payClick records which popup was
	 * opened last, because both popups report their option clicks to the same listener with the
	 * same view ids.
	 */
	private boolean isCanBuy, payClick;// 是否过期
	private String goodsId;
	/**
	 * Coins convert at ten per currency unit, so coinAmount is mCoin / 10.0. couponAmount comes
	 * from the coupon screen's integer result.
	 */
	private double coinAmount, couponAmount;// 使用的金币 ,使用的 优惠机金额
	private int channelId, intentType, mOrderType;// 专区id，进入类型：0、拍下（不扣）；1，结果详情进入

	/**
	 * userCoin is the coin balance loaded from the server and caps any coin entry. mCoin is the
	 * initial coin use filled in when the coin switch turns on.
	 */
	private int userId, mCoin, userCoin;// 页面上的用户金币;判断用户金币 ;当前用户金币
	/**
	 * Inverted flag: true means the coin switch is off and the next click turns it on.
	 */
	private boolean isUseJF = true;
	/**
	 * Indices of the highlighted option in each popup, passed back to stateClicked each time a
	 * popup reopens.
	 */
	private int selectPay, selectPei;
	int shipping = 1;
	private String liuyan = "";
	private TimerTask task;
	private Timer timer;
	private Time time;
	/**
	 * cTime and serverTime are in seconds, since the countdown multiplies both by 1000.
	 * staticCurTime is the device clock in milliseconds at the moment the address response
	 * supplied serverTime.
	 */
	private long cTime;
	private long retTime;
	private long serverTime;
	private long staticCurTime;
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult.
	 */
	public final static int COUPON_RESULT = 120;
	public final static int ORDER_RESULT = 123;
	/**
	 * Stays -1 until an address response picks one. The buy button refuses to submit while it is
	 * -1.
	 */
	private int addressId = -1;// 最新地址id，优惠券相关
	private int payStyle = 0;// 1即支付宝;6银联支付; 8微信支付; 9金币支付。
	/**
	 * The coin and coupon flags are kept mutually exclusive by the click handler: each option
	 * refuses to turn on while the other is set.
	 */
	private boolean isUseCoin = false;// 是否使用金币，优惠券，快钱
	private boolean isUseCoupon = false;// 是否使用金币，优惠券，快钱
	private String couponCode = "";
	private LinearLayout moneyLayout;
	private EditText moneyEdit;
	private TextView moneyBtn, moneyCountTv;
	/**
	 * Inverted like isUseJF: true means the balance switch is off.
	 */
	private boolean isUseMoneyView = true;
	/**
	 * showAmount is the payable total shown in tvPrice and sent as the paid amount. discountAmount
	 * holds the coin or coupon deduction. userOwnMoney is the account balance and userUsedMoney
	 * the part of it applied to this order.
	 */
	private double shippingFee, showAmount, discountAmount, originAmount,
			userOwnMoney, userUsedMoney;
	private AddressEntity defaultAdd;
	private ListView couponListView;
	private SelectAdapter couponAdapter;
	private ArrayList<CouponEntity> couponEntities;

	/**
	 * Created without a Looper argument in a field initializer, so it handles messages on the
	 * thread that builds the activity. The timer's background thread posts here so that view
	 * changes happen on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// What 1: show the address chosen in getAdress.
			case 1:
				tv_add.setVisibility(View.GONE);
				addrLayout.setVisibility(View.VISIBLE);
				addrPerson.setText("收件人：" + defaultAdd.getName());
				addrAddr.setText("收件地址：" + defaultAdd.getProvinceName()
						+ defaultAdd.getCityName() + defaultAdd.getAddressDetail());
				addrTel.setText(defaultAdd.getPhoneNumber());
				break;
			// What -1 is the once-per-second tick from the timer.
			case -1:
				// Nothing is decided until getAdress has stored serverTime. Until then isCanBuy
				// stays false and tapping buy does nothing.
				if (serverTime != 0) {
					// Deadline minus estimated server time now, in milliseconds. Example: cTime
					// 1000, serverTime 940, 5000 ms elapsed since the response gives 1,000,000 -
					// (940,000 + 5,000) = 55,000, so buying is allowed.
					retTime = cTime
							* 1000
							- (serverTime * 1000 + (System.currentTimeMillis() - staticCurTime));
					if (retTime > 0) {
						time.set(retTime);
						isCanBuy = true;
					} else {
						isCanBuy = false;
						buy.setBackgroundColor(Color.rgb(77, 77, 77));
						buy.setText("订单已过期");
						buy.setClickable(false);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_commit_activity);
		mApplication = (YiShuApp) getApplication();
		// Image options: the same placeholder for empty, failed and loading images, no disk or
		// memory cache, and RGB_565, which uses two bytes per pixel instead of four.
		defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_gb_default_3)
				.showImageOnFail(R.drawable.icon_gb_default_3)
				.showImageOnLoading(R.drawable.icon_gb_default_3)
				.cacheOnDisk(false).cacheInMemory(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		// initView must run first because initData and initListener use the views it finds.
		initView();
		initData();
		initListener();
	}

	public void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_header_left);
		tv_title = (TextView) findViewById(R.id.tv_header_title);
		tv_peisong = (TextView) findViewById(R.id.tv_peisong);
		addrLayout = (RelativeLayout) findViewById(R.id.added_addr);
		tv_add = (TextView) findViewById(R.id.add_addr);
		// Both popups share mClickListener. The option cases in onClick tell them apart through
		// payClick.
		popupWindow = new PeiSgPopupWin(this, mClickListener);
		payPopupWindow = new PayMethodPopupWin(this, mClickListener);
		goodsImg = (ImageView) findViewById(R.id.d_goods_img);
		goodsMp = (TextView) findViewById(R.id.d_goods_mp);
		goodsSp = (TextView) findViewById(R.id.d_goods_gp);
		goodsName = (TextView) findViewById(R.id.d_goods_name);
		addrAddr = (TextView) findViewById(R.id.addr_addr);
		addrPerson = (TextView) findViewById(R.id.addr_person);
		addrTel = (TextView) findViewById(R.id.addr_tel);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		buy = (Button) findViewById(R.id.bt_homedetail_buy);
		commitTime = (TextView) findViewById(R.id.commit_time);
		editCont = (EditText) findViewById(R.id.edit_content);
		payView = (TextView) findViewById(R.id.tv_zhifu);
		jfClick = (TextView) findViewById(R.id.jifen_click);
		jflLayout = (LinearLayout) findViewById(R.id.jifen_layout);// 使用金币
		jfTextView = (TextView) findViewById(R.id.jifen_txt);// 可用金币
		lineAboveJF = findViewById(R.id.above_of_jf);
		computeLayout = (LinearLayout) findViewById(R.id.compute_layout);// 使用金币布局
		computEditText = (EditText) findViewById(R.id.compute_edit);
		compuTextView = (TextView) findViewById(R.id.compute_result);
		lineBottom = findViewById(R.id.line_bottom);// 优惠券位置上边的线
		couponLayout = (LinearLayout) findViewById(R.id.coupon_layout);// 优惠券布局
		couponLine = findViewById(R.id.above_of_coupon);
		couponNum = (TextView) findViewById(R.id.coupon_num);// 可用几个
		couponTxt = (TextView) findViewById(R.id.coupon_txt);// 未使用
		moneyCountTv = (TextView) findViewById(R.id.money_txt);
		moneyEdit = (EditText) findViewById(R.id.compute_edit_money);
		moneyBtn = (TextView) findViewById(R.id.money_click);
		computeMoney = (TextView) findViewById(R.id.compute_money);
		moneyLayout = (LinearLayout) findViewById(R.id.compute_layout_money);
		// Tapping the goods row opens a detail screen, chosen by order type in onClick.
		LinearLayout mLldetail = (LinearLayout) findViewById(R.id.ordercommit_ll_detail);
		mLldetail.setOnClickListener(mClickListener);
	}

	public void initListener() {
		iv_back.setOnClickListener(mClickListener);
		tv_peisong.setOnClickListener(mClickListener);
		payView.setOnClickListener(mClickListener);
		addrLayout.setOnClickListener(mClickListener);
		tv_add.setOnClickListener(mClickListener);
		buy.setOnClickListener(mClickListener);
		jfClick.setOnClickListener(mClickListener);
		couponTxt.setOnClickListener(mClickListener);
		moneyBtn.setOnClickListener(mClickListener);
		findViewById(R.id.iv_peisong).setOnClickListener(mClickListener);
		findViewById(R.id.iv_zhifu).setOnClickListener(mClickListener);
	}

	/**
	 * Fills the goods row and price from one of two sources, and sets originAmount, showAmount,
	 * cTime and the ids that later requests and the row click use.
	 */
	public void initData() {
		format = new DecimalFormat("0.00");
		mContext = this;
		progressDialog = CustomProgressDialog.createLoadingDialog(mContext,
				"正在加载…");
		tv_title.setText("确认订单");
		Intent intent = getIntent();
		intentType = intent.getIntExtra("intentType", 0);// 0,竞拍结果数据赋值;1，结果列表赋值
		// Type 1 receives every value as a separate extra. The price arrives as a string and is
		// parsed for the amounts.
		if (intentType == 1) {
			/**
			 * 赋值
			 */
			goodsName.setText(intent.getStringExtra("goodsName"));
			tvPrice.setText("￥" + intent.getStringExtra("goodsPrice"));
			mOrderType = intent.getIntExtra("orderType", 0);
			lineAboveJF.setVisibility(View.VISIBLE);
			jflLayout.setVisibility(View.VISIBLE);

			originAmount = Double.parseDouble(intent.getStringExtra("goodsPrice"));
			cTime = intent.getLongExtra("orderOverTime", 0L);
			goodsSp.setText("￥" + intent.getStringExtra("goodsPrice"));
			commitTime.setText("拍下时间："
					+ Utility.dataFormat(intent.getLongExtra("bidTime", 0)));
			orderId = intent.getStringExtra("orderId");
			goodsId = intent.getStringExtra("goodsId");
			channelId = intent.getIntExtra("channelId", 0);
			specialId = intent.getStringExtra("specialId");
			showAmount = originAmount;
			ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(intent.getStringExtra("goodsImage")), goodsImg, defaultOptions);
		} else {
			// 获取上个页面传递过来的商品详情对象
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				goodsEntity = (MyGoodsEntity) bundle.getSerializable("myPaiGoods");
			}
			mOrderType = intent.getIntExtra("type", 0);
			if (goodsEntity != null) {
				lineAboveJF.setVisibility(View.VISIBLE);
				jflLayout.setVisibility(View.VISIBLE);

				goodsName.setText(goodsEntity.getAct_name());
				tvPrice.setText("￥" + goodsEntity.getBid_price());
				// A null bid price gives an amount of 0 instead of reaching parseDouble.
				if(goodsEntity.getBid_price()!=null){
					originAmount = Double.parseDouble(goodsEntity.getBid_price());
				}else{
					originAmount=0;
				}
				cTime = goodsEntity.getOrderOverTime();
				goodsSp.setText("￥" + goodsEntity.getBid_price());
				commitTime.setText("拍下时间：" + goodsEntity.getBid_time());
				orderId = goodsEntity.getOrderId();
				goodsId = goodsEntity.getAct_id();
				channelId = goodsEntity.getChannelId();
				specialId = goodsEntity.getSpecialId();
				// Null is turned into an empty string. Both lead to the compatibility branch of
				// the goods-row click.
				if(specialId == null){
					specialId = "";
				}
				showAmount = originAmount;
				ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(goodsEntity.getImageUrl()), goodsImg, defaultOptions);
			}
		}
		// This Time object only receives the remaining milliseconds on each tick.
		time = new Time("GMT+8");
		// The default payment code matches the first option of the payment popup.
		payStyle = 1;// 1支付宝;6银联
	}

	private String specialId;

	/**
	 * One listener serves every clickable view, including the option rows inside both popups. This
	 * is why the option cases branch on payClick.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_header_left:// 头部返回按钮
				finish();
				break;
			// First option: delivery choice 0, or payment code 1 when the payment popup was the
			// last one opened.
			case R.id.select1:
			case R.id.peisong_both:
				if (!payClick) {
					popupWindow.stateClicked(0);
					selectPei = 0;
					tv_peisong.setText(popupWindow.getPeiBoth().getText());
					popupWindow.dismiss();

				} else {
					payPopupWindow.stateClicked(0);
					selectPay = 0;
					payView.setText(payPopupWindow.getPeiBoth().getText());
					payPopupWindow.dismiss();
					payStyle = 1;// 支付宝
				}
				break;
			// Second option: delivery choice 1, or payment code 6.
			case R.id.select2:
			case R.id.peisong_left:
				if (!payClick) {
					popupWindow.stateClicked(1);
					selectPei = 1;
					tv_peisong.setText(popupWindow.getPeiLeft().getText());
					popupWindow.dismiss();
				} else {
					payPopupWindow.stateClicked(1);
					selectPay = 1;
					payView.setText(payPopupWindow.getPeiLeft().getText());
					payPopupWindow.dismiss();
					payStyle = 6;
				}
				break;
			// Third option: delivery choice 2, or payment code 8.
			case R.id.select3:
			case R.id.peisong_right:
				if (!payClick) {
					popupWindow.stateClicked(2);
					selectPei = 2;
					tv_peisong.setText(popupWindow.getPeiRight().getText());
					popupWindow.dismiss();
				} else {
					payPopupWindow.stateClicked(2);
					selectPay = 2;
					payView.setText(payPopupWindow.getPeiRight().getText());
					payPopupWindow.dismiss();
					payStyle = 8;
				}
				break;
			case R.id.pei_ll:// 弹框消失
				popupWindow.dismiss();
				break;
			// Setting payClick here makes the shared option ids update the payment choice rather
			// than delivery. stateClicked restores the last highlighted payment option.
			case R.id.tv_zhifu:// 支付
				payPopupWindow.showAtLocation((View) findViewById(R.id.iv_header_left),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				payPopupWindow.hideWnagyin(false);
				payPopupWindow.stateClicked(selectPay);
				payClick = true;
				break;
			// The current addressId is passed to the chooser. The chosen id returns through
			// ORDER_RESULT into backAddressId, and onResume reloads the addresses to apply it.
			case R.id.added_addr:// 打开地址管理页面
				Intent intent = new Intent(SureOrderActivity.this,
						AddressManagmentFromOrderAcitivity.class).putExtra("addressId", addressId);
				startActivityForResult(intent, ORDER_RESULT);
				break;
			// Started without expecting a result. A new address appears because onResume fetches
			// the address list again.
			case R.id.add_addr: {// 添加收货地址
				Intent intent1 = new Intent();
				intent1.setClass(SureOrderActivity.this, AddressManagmentAcitivity.class);
				startActivity(intent1);
				break;
			}
			// Requires an address. When isCanBuy is false the tap is ignored without a message.
			case R.id.bt_homedetail_buy:// 确定下单
				if (addressId == -1) {
					Utility.showToast(SureOrderActivity.this, "请选择收货地址！");
					return;
				}
				if (isCanBuy) {
					// Stays unclickable until either submit callback re-enables it.
					buy.setClickable(false);// 防止连续点击
					// The delivery choice is appended to the user's note, so the server receives
					// both in one string.
					liuyan = editCont.getText().toString() + " 配送方式："
							+ tv_peisong.getText().toString();
					submitOrder(mContext, payStyle, addressId, orderId, liuyan,
							discountAmount, showAmount, isUseCoin, isUseCoupon,
							couponCode, userUsedMoney);
				}
				break;
			case R.id.jifen_click:// 使用金币
				if (isUseCoupon) {
					Utility.showToast(mContext, "优惠券和金币不能同时使用！");
					return;
				}
				if (isUseJF) {
					jfClick.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.icon_switch_on_new));
					isUseCoin = true;
					isUseJF = false;
					computeLayout.setVisibility(View.VISIBLE);

					// Amount still to cover after the balance, rounded to two places. Example:
					// price 12.34 with no balance used gives 12.34, so at most floor(123.4) = 123
					// coins apply.
					double retAmount = Double.parseDouble(format.format(originAmount
							- userUsedMoney));
					// If the user has enough coins to cover the rest, exactly that many are used;
					// otherwise all of the user's coins are used. With 500 coins this gives 123
					// coins, a deduction of 12.3 and a total of 0.04.
					if (userCoin >= Math.floor(retAmount * 10)) {
						computEditText.setText("" + (int) Math.floor(retAmount * 10));
						Selection.setSelection(computEditText.getText(), computEditText.getText().length());
						mCoin = (int) Math.floor(retAmount * 10);
					} else {
						mCoin = userCoin;
					}

					compuTextView.setText(mCoin / 10.0 + "");// 直接通过金币计算得来钱
					coinAmount = mCoin / 10.0;
					// Rounded through the format and parsed back, then clamped at 0.
					showAmount = Double.parseDouble(format.format(originAmount
							- userUsedMoney - coinAmount));
					if (showAmount < 0) {
						showAmount = 0;
					}
					discountAmount = coinAmount;
					tvPrice.setText("￥" + format.format(showAmount));
					lineBottom.setVisibility(View.GONE);
					// This write happens before the watcher below is attached, so it does not
					// trigger it.
					computEditText.setText(mCoin + "");
					// On each edit, the entry is clamped to the user's coins and to what covers
					// the remaining amount. The deduction and total are then recomputed.
					computEditText.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							String content = computEditText.getText().toString();
							int usedCoin = 0;

							double retAmount = Double.parseDouble(format
									.format(originAmount - userUsedMoney));
							// An empty field counts as 0 coins.
							if (!"".equals(content)) {
								usedCoin = Integer.parseInt(content);
								if (usedCoin > userCoin) {
									// setText inside afterTextChanged fires this watcher again
									// with the clamped value, which then passes both checks.
									computEditText.setText(userCoin + "");
									Selection.setSelection(computEditText.getText(), computEditText.getText().length());
									usedCoin = userCoin;
								}
								if (usedCoin > (int) Math.floor(retAmount * 10)) {
									computEditText.setText((int) Math.floor(retAmount * 10)+ "");
									Selection.setSelection(computEditText.getText(), computEditText.getText().length());
									usedCoin = (int) Math.floor(retAmount * 10);
								}
							}

							compuTextView.setText(usedCoin / 10.0 + "");// 直接通过金币计算得来钱

							coinAmount = usedCoin / 10.0;
							showAmount = Double.parseDouble(format
									.format(originAmount - userUsedMoney
											- coinAmount));
							if (showAmount < 0) {
								showAmount = 0;
							}
							discountAmount = coinAmount;
							tvPrice.setText("￥" + format.format(showAmount));
						}
					});
				} else {
					jfClick.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.icon_switch_off_new));
					isUseJF = true;
					isUseCoin = false;
					computeLayout.setVisibility(View.GONE);
					lineBottom.setVisibility(View.VISIBLE);
					showAmount = Double.parseDouble(format.format(originAmount
							- userUsedMoney));
					discountAmount = 0;
					tvPrice.setText("￥" + format.format(showAmount));
				}
				break;
			// The coupon picker receives the order price, the current selection, the channel and
			// the goods id. The chosen coupon returns through COUPON_RESULT.
			case R.id.coupon_txt:
				if (isUseCoin) {
					Utility.showToast(mContext, "优惠券和金币不能同时使用");
					return;
				}
				Intent myIntent = new Intent(mContext, MyCouponActivity2.class)
						.putExtra("orderPrice", originAmount)
						.putExtra("selectedCoupon", couponCode)
						.putExtra("channelId", channelId)
						.putExtra("goodsId", goodsId)
						.putExtra("isFromOrder", true);
				startActivityForResult(myIntent, COUPON_RESULT);
				break;
			// Reopening the delivery popup clears payClick so option clicks update delivery. The
			// title and three labels are set each time before the selected index is restored.
			case R.id.iv_peisong:
			case R.id.tv_peisong:
				payClick = false;
				popupWindow.showAtLocation(
						(View) findViewById(R.id.iv_header_left), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				popupWindow.getTitle().setText("配送方式");
				popupWindow.getPeiBoth().setText("工作日、双休日都可送货");
				popupWindow.getPeiBoth().setCompoundDrawables(null, null, null,
						null);
				popupWindow.getPeiLeft().setText("工作日送货、周末不送货");
				popupWindow.getPeiLeft().setCompoundDrawables(null, null, null,
						null);
				popupWindow.getPeiRight().setText("工作日不送货、周末送货");
				popupWindow.getPeiRight().setCompoundDrawables(null, null,
						null, null);
				popupWindow.stateClicked(selectPei);
				break;
			// The balance switch applies as much of the account balance as covers the price minus
			// any coin or coupon deduction.
			case R.id.money_click:
				if (isUseMoneyView) {
					moneyBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_switch_on_new));
					isUseMoneyView = false;
					moneyLayout.setVisibility(View.VISIBLE);
					// Example: price 50, deduction 5 and balance 100 give retAmount 45, so 45 is
					// used and the total becomes 0. With a balance of 20, 20 is used and the total
					// is 25.
					double retAmount = Double.parseDouble(format
							.format(originAmount - discountAmount));
					if (userOwnMoney > retAmount) {
						userUsedMoney = retAmount;
					} else {
						userUsedMoney = userOwnMoney;
					}
					moneyEdit.setText(userUsedMoney + "");// 已使用余额
					computeMoney.setText(userUsedMoney + "");
					Selection.setSelection(moneyEdit.getText(), moneyEdit.getText().length());
					showAmount = Double.parseDouble(format.format(retAmount - userUsedMoney));
					tvPrice.setText("￥" + format.format(showAmount));
					moneyEdit.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start,int before, int count) {
						}
						@Override
						public void beforeTextChanged(CharSequence s, int start,int count, int after) {
						}
						@Override
						public void afterTextChanged(Editable s) {
							// Keeps at most two decimals. Example: "12.345" has its dot at 2, so
							// the length 6 - 2 - 1 = 3 exceeds 2, and delete(5, 6) leaves "12.34".
							String temp = moneyEdit.getText().toString();
							int posDot = temp.indexOf(".");
							if (posDot >= 0) {
								if (temp.length() - posDot - 1 > 2) {
									// Deleting the extra digit re-enters this watcher, which then
									// sees at most two decimals.
									s.delete(posDot + 3, posDot + 4);
								}
							}
							double retAmount = Double.parseDouble(format.format(originAmount - discountAmount));
							String content = moneyEdit.getText().toString();
							double usedvalue = 0.00;
							// Empty text or a lone dot counts as 0, so parseDouble never sees
							// them.
							if (!"".equals(content) && !".".equals(content)) {
								usedvalue = Double.parseDouble(content);
								if (usedvalue > userOwnMoney) {
									moneyEdit.setText(userOwnMoney + "");
									Selection.setSelection(moneyEdit.getText(), moneyEdit.getText().length());
									usedvalue = userOwnMoney;
								}
								// Caps the entry at the amount still payable after the coin or
								// coupon deduction.
								if (usedvalue > retAmount) {
									moneyEdit.setText(retAmount + "");
									Selection.setSelection(moneyEdit.getText(), moneyEdit.getText().length());
									usedvalue = retAmount;
								}
							}
							computeMoney.setText(usedvalue + "");
							userUsedMoney = usedvalue;
							showAmount = Double.parseDouble(format.format(retAmount - userUsedMoney));
							tvPrice.setText("￥" + format.format(showAmount));
						}
					});
				} else {
					moneyBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_switch_off_new));
					isUseMoneyView = true;
					userUsedMoney = 0;
					moneyLayout.setVisibility(View.GONE);
					showAmount = Double.parseDouble(format.format(originAmount - discountAmount));
					tvPrice.setText("￥" + format.format(showAmount));
				}
				break;
			case R.id.ordercommit_ll_detail:
				
				// Without a special id, only type 3 opens a detail screen. Otherwise the target
				// depends on mOrderType.
				if(specialId == null || "".equals(specialId)){
					/**
					 * 四个入口特殊处理，此处作为兼容处理
					 */
					if (mOrderType == 3) {
						Intent intent3 = new Intent(SureOrderActivity.this,ProprietaryMallDetailActivity.class);
						intent3.putExtra("goodsId", goodsId);
						intent3.putExtra("goodsType", 1);// 专区商品:1,非专区商品：2
						startActivity(intent3);
					} else if (mOrderType == 4) {// 
					}
					return;
				}
				
				// (0:竞拍;1:抢购;2:自有产品;3:乐天限时购;4:乐天限时购微拍)
				if (mOrderType == 0) {

				} else if (mOrderType == 1) {
					if(intentType == 1){
						Intent intent1 = new Intent(SureOrderActivity.this, QuickBuyDetailActivity.class);// 抢购商品详情
						intent1.putExtra("goods_id", goodsId);
						intent1.putExtra("special_id", specialId);
						startActivity(intent1);
					}else{
						// When reached from the goods entity, type 1 opens the quick-buy detail
						// only if the entity's order flag is 2.
						if(goodsEntity.getOrderFlag() == 2){
							Intent intent1 = new Intent(SureOrderActivity.this, QuickBuyDetailActivity.class);// 抢购商品详情
							intent1.putExtra("goods_id", goodsId);
							intent1.putExtra("special_id", specialId);
							startActivity(intent1);
						}
					}
				} else if (mOrderType == 2) {
					Intent intent2 = new Intent(SureOrderActivity.this,ProprietaryMallDetailActivity.class);// 自有产品
					intent2.putExtra("goodsId", goodsId);
					intent2.putExtra("specialId", specialId);
					startActivity(intent2);
				} else if (mOrderType == 3) {
					Intent intent3 = new Intent(SureOrderActivity.this,ProprietaryMallDetailActivity.class);
					intent3.putExtra("goodsId", goodsId);
					intent3.putExtra("goodsType", 1);// 专区商品:1,非专区商品：2
					startActivity(intent3);
				} else if (mOrderType == 4) {// 乐天微拍
					// Channels 23 and 24 open the micro-auction detail by ProductId. Other
					// channels open the mall detail without a special id.
					if (channelId == 23 || channelId == 24) {
						Intent intent2 = new Intent(SureOrderActivity.this,MicroAuctionDetailActivity.class);// 微拍商品详情
						intent2.putExtra("ProductId", goodsId);
						intent2.putExtra("enterType", 1);
						startActivity(intent2);
					} else {
						Intent intent3 = new Intent(SureOrderActivity.this,ProprietaryMallDetailActivity.class);
						intent3.putExtra("goodsId", goodsId);
						startActivity(intent3);
					}
				}
				
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取收货地址
	 */
	private void getAdress(Context context, int user_id) {
		// Loads the address list and records the server time for the countdown. It then picks the
		// address to show: the one returned from the chooser when backAddressId is set, otherwise
		// the default one, falling back to the first entry in either case.
		progressDialog.show();
		ApiHelper.getInstance().MyAddress(context,
				new HttpUtil.CallBackResultPost() {
					@Override
					public void jsonCallback(JSONObject json) {
						// The device time is captured when serverTime arrives, so each tick can
						// add the elapsed milliseconds.
						staticCurTime = System.currentTimeMillis();
						serverTime = JSONUtil.getLong(json, "servertime", 0L);
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						ParseJsonUtils.parseJsonAddressList(json,
								new EntityCallBack<AddressEntity>() {
									@Override
									public void getResult(
											LinkedList<AddressEntity> list) {
										// Reset so that a previous pick does not survive a reload.
										defaultAdd = null;
										if (list != null && list.size() > 0) {
											if (backAddressId == 0) {
												for (AddressEntity address : list) {
													if (address.isDefault()) {
														// 默认地址
														defaultAdd = address;
														break;
													}
												}
												if (defaultAdd == null) {
													defaultAdd = list.getFirst();
												}
												addressId = defaultAdd.getId();
											} else {
												for (AddressEntity address : list) {
													if (backAddressId == address
															.getId()) {
														// 列表中选中的地址
														defaultAdd = address;
														break;
													}
												}
												// Cleared after one use, so later reloads fall back
												// to the default address.
												backAddressId = 0;
												if (defaultAdd == null) {
													defaultAdd = list.getFirst();
												}
												addressId = defaultAdd.getId();
											}
											// The view update is posted to the handler as what 1.
											handler.obtainMessage(1, "地址可取")
													.sendToTarget();
										} else {
											// With no addresses, the add prompt replaces the
											// address block, and addressId keeps its previous
											// value (-1 at first).
											tv_add.setVisibility(View.VISIBLE);
											addrLayout.setVisibility(View.GONE);
										}
									}
								});
					}

					@Override
					public void errorCallback(JSONObject json) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						Utility.showToastError(mContext, json);
					}
				}, Constants.UserToken);
	}

	/**
	 * 提交订单
	 * 
	 * @param payStyle
	 *            支付方式
	 * @param addrId
	 *            收货地址id
	 * @param orderId
	 *            订单id
	 * @param liuyan
	 *            用户的留言（备注）
	 * @param discountAmount
	 *            使用的优惠券或金币抵用的金额
	 * @param paidAmount
	 *            应付款(在使用了金币、优惠券之后的)
	 */
	private void submitOrder(Context context, int payStyle, long addrId,
			final String orderId, String liuyan, double discountAmount,
			double paidAmount, boolean isUserCoin, boolean isUserCoupon,
			String couponCode, double userMoney) {
		// Sends the order with the chosen payment code, address, note and amounts. Both callbacks
		// re-enable the buy button.
		ApiHelper.getInstance().submitOrder(context,
				new HttpUtil.CallBackResultPost() {
					@Override
					public void jsonCallback(JSONObject json) {
						buy.setClickable(true);
						// The order id and state 5 are stored on the application before the status
						// is checked.
						mApplication.setCurOrderSn(orderId);
						mApplication.setCurOrderState(5);
						JSONObject data = JSONUtil.getJSONObject(json, "data",
								null);
						int status = JSONUtil.getInt(data, "Status", 0);
						// Status 200 opens the order detail and closes this screen. Payment codes
						// 100, 101 and 102 only change the toast so that it reports the order as
						// paid as well.
						if (status == 200) {
							int payCode = JSONUtil.getInt(data,
									"PaymentMethodCode", 0);
							if (payCode == 100 || payCode == 101
									|| payCode == 102) {
								Intent intent = new Intent(
										SureOrderActivity.this,
										OrderDetailActivity.class);
								intent.putExtra("order_id", orderId);
								intent.putExtra("type", mOrderType);
								Utility.showToast(SureOrderActivity.this,
										"订单提交并支付成功");
								startActivity(intent);
								finish();
							} else {
								Intent intent = new Intent(
										SureOrderActivity.this,
										OrderDetailActivity.class);
								intent.putExtra("order_id", orderId);
								intent.putExtra("type", mOrderType);
								Utility.showToast(SureOrderActivity.this,
										"订单提交成功");
								startActivity(intent);
								finish();
							}
						} else {
							// Any other status shows the server's message.
							Utility.showToast(mContext,
									JSONUtil.getString(data, "Message", ""));
						}
					}

					@Override
					public void errorCallback(JSONObject json) {
						buy.setClickable(true);
						JSONObject data = JSONUtil.getJSONObject(json, "data",
								null);
						String msg = JSONUtil.getString(data, "Message", "");
						// This one server message is replaced with a coupon-specific toast. Other
						// messages are shown as sent.
						if ("不满足使用条件".equals(msg)) {
							Utility.showToast(mContext, "优惠券不满足使用条件");
						} else {
							Utility.showToast(mContext,
									JSONUtil.getString(data, "Message", ""));
						}
					}
				}, Constants.UserToken, payStyle, addrId, orderId, liuyan,
				discountAmount, paidAmount, isUserCoin, isUserCoupon,
				couponCode, userMoney);
	}

	/**
	 * 获取用户金币信息
	 * 
	 * @param context
	 * @param user_id
	 *            用户id
	 */
	private void getUserCoin(final Context context, final int user_id) {
		// Reads the coin balance from the Amount field of the request made with 4, then starts the
		// coupon request, which in turn requests the account balance.
		ApiHelper.getInstance().getFinancialManage(context,
				user_id, Constants.UserToken, new HttpUtil.CallBackResultPost() {
					@Override
					public void jsonCallback(JSONObject json) {
						JSONObject data = JSONUtil.getJSONObject(json, "data",
								null);
						userCoin = JSONUtil.getInt(data, "Amount", 0);
						jfTextView.setText("可用" + userCoin + "金币,抵￥" + userCoin
								/ 10.0);
						getUserCoupon(mContext, user_id, goodsId, channelId, originAmount);// 优惠券
						// With no coins, the switch is hidden and the label says coins cannot be
						// used.
						if(userCoin==0)
						{
							jfTextView.setText("金币不可用！");
							jfClick.setVisibility(View.INVISIBLE);
						}
					}
					@Override
					public void errorCallback(JSONObject json) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						Utility.showToastError(context, json);
					}
				}, 4);
	}
	
	private void getUserMoney(final Context context, int user_id) {
		// Reads the account balance from the Balance field of the request made with 1, and shows
		// the balance switch only when the balance is positive.
		ApiHelper.getInstance().getFinancialManage(context,
				user_id, Constants.UserToken, new HttpUtil.CallBackResultPost() {
					@Override
					public void jsonCallback(JSONObject json) {
						JSONObject data = JSONUtil.getJSONObject(json, "data",
								null);
						userOwnMoney = JSONUtil.getDouble(data, "Balance", 0.0);
						if (userOwnMoney > 0) {
							moneyBtn.setVisibility(View.VISIBLE);
							moneyCountTv.setText("当前用户余额 ￥" + userOwnMoney);
						} else {
							moneyBtn.setVisibility(View.GONE);
							moneyCountTv.setText("当前账户余额为 0");
						}
					}
					@Override
					public void errorCallback(JSONObject json) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						Utility.showToastError(context, json);
					}
				}, 1);
	}

	/**
	 * 获取用户优惠券
	 * 
	 * @param context
	 * @param user_id
	 *            用户id
	 */
	private void getUserCoupon(final Context context, final int user_id, String goodsId,
			int channelId, double price) {
		// Both callbacks then call getUserMoney, so the balance request always follows the coupon
		// request. Only the success path dismisses the loading dialog.
		ApiHelper.getInstance().userCoupon(context, user_id,
				goodsId, new HttpUtil.CallBackResultPost() {
					@Override
					public void jsonCallback(JSONObject json) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						getUserMoney(mContext, user_id);
						try {
							JSONObject data = JSONUtil.getJSONObject(json, "data", null);
							JSONArray couponArray = JSONUtil.getJSONArray(data, "DataList",null);
							// A missing DataList leaves the coupon row's visibility unchanged.
							if (couponArray != null) {
								couponLayout.setVisibility(View.VISIBLE);
								couponLine.setVisibility(View.VISIBLE);
								couponEntities = new ArrayList<CouponEntity>();
								ParseJsonUtils.parseMyOrderCoupon(couponArray,new EntityCallBack<CouponEntity>() {
									@Override
									public void getResult(LinkedList<CouponEntity> list) {
										couponEntities.addAll(list);
										couponNum.setText(couponEntities.size()+ "张可用");
									}
								}, originAmount);
								// An empty CouponEntity is inserted at index 0 after parsing.
								couponEntities.add(0, new CouponEntity());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void errorCallback(JSONObject json) {
						Utility.showToastError(context, json);
						getUserMoney(mContext, user_id);
					}
				}, channelId, price);
	}

	@Override
	protected void onResume() {
		// Each return to the screen starts the one-second countdown and reloads the address,
		// coins, coupons and balance, so results from the chooser and coupon screens take effect.
		userId = Integer.parseInt(SharedHelper
				.getInstance(mContext).getUserId());
		timer = new Timer();
		if (timer != null) {
			if (task != null) {
				task.cancel();
			}
			task = new TimerTask() {
				@Override
				public void run() {
					// Runs on the timer's thread, so it only posts message -1 to the handler.
					handler.obtainMessage(-1).sendToTarget();
				}
			};
			// A delay of 0 makes the first tick immediate. That tick decides nothing until
			// serverTime is set.
			timer.schedule(task, 0, 1000);
		}
		getAdress(this, Integer.parseInt(SharedHelper
				.getInstance(this).getUserId()));
		getUserCoin(mContext, userId);
		getUserCoupon(mContext, userId, goodsId, channelId, originAmount);
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Cancels the timer and task so ticks stop while the screen is not visible. onResume
		// builds new ones.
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The chosen address id is only stored here. It is applied when onResume, which runs after
		// this, reloads the address list.
		if (requestCode == ORDER_RESULT) {
			if (data != null) {
				backAddressId = data.getIntExtra("addressId", 0);
			}
		} else if (requestCode == COUPON_RESULT) {
			if(data == null){
				return;
			}
			couponCode = data.getStringExtra("CouponCode");
			// The coupon value arrives as an int, defaulting to 0, and 0 means no coupon.
			couponAmount = data.getIntExtra("CouponMoney", 0);
			if (couponAmount > 0) {
				isUseCoupon = true;
				couponTxt.setText("已抵扣" + couponAmount + "元");
			} else {
				isUseCoupon = false;
				couponTxt.setText("未使用");
			}
			// Example: price 30, coupon 50 and no balance used give -20, which is clamped to 0
			// with a toast.
			showAmount = Double.parseDouble(format.format(originAmount
					- couponAmount - userUsedMoney));
			// The coupon becomes discountAmount. Coins cannot be active here, because the coupon
			// screen only opens while coins are off.
			discountAmount = couponAmount;
			if(showAmount < 0){
				Utility.showToast(mContext, "优惠券金额大于支付金额，差额不予退回哟~");
				showAmount = 0;
			}
			tvPrice.setText("￥" + format.format(showAmount));
		}
	}
}
