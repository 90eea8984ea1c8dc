/*
 * Shows one flash-sale item: it fetches the item, fills the price, description and image views,
 * and drives a buy button whose text and colour follow a start/end window checked against server
 * time. getDetail posts message 1 to the handler, which fills the views and works out the first
 * state. A one-second Timer then posts message 2, which re-checks the state using the server
 * timestamp plus the time passed locally since the response arrived. The buy click creates an
 * order only while the sale is running, then opens a dialog that passes the order data on to
 * OrderCommitActivity. One click listener serves the header, like, buy and share buttons and the
 * share popup, and keeps the share data in its own fields between clicks.
 */
package com.brasaro.yufuhui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.ADPagerAdapter;
import com.brasaro.yufuhui.adapter.AuctionDetailAdapter;
import com.brasaro.yufuhui.entity.QuickDetailEntity;
import com.brasaro.yufuhui.entity.ShareEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithInt;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ShareTool;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.ADListView;
import com.brasaro.yufuhui.view.ADScrollView;
import com.brasaro.yufuhui.view.ViewPagerFixed;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;
import com.brasaro.yufuhui.view.dialog.SecondBeatsGrabDialog;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound in initView, filled once the detail response arrives, and refreshed each second
 * by the timer ticks.
 */
public class QuickBuyDetailActivity extends BaseActivity {
	private ImageView headLeft, footShare;
	private TextView headTitle, listSn, listCurPri, listOldPri, listWGNum,
			listTitle, listPicNum;
	private ViewPagerFixed pager;
	private ADListView listView;
	private RadioButton ppxqButton;
	private RadioButton qgxzButton;
	private RadioGroup radioGroup;
	private RelativeLayout rLayout1;
	private RelativeLayout rLayout2;
	private RadioGroup radioGroup1;
	private RadioButton ppxqButton1;
	private RadioButton qgxzButton1;
	private Button bid;
	private TextView listJJ;
	private TextView listSj;
	private TextView listChd;
	private TextView listZl;
	private TextView listCc;
	private ADScrollView scrollView;
	private LinearLayout layout1, layout2;
	/**
	 * Combined measured height of layout1 and layout2; the scroll offset at which the second tab
	 * bar appears and to which tab switches scroll back.
	 */
	private int mHeight;
	private Dialog progressDialog;
	private TextView qgxzTxt;
	private String userId = "";
	private ImageView iv_like;
	private TextView tv_like;
	private LinearLayout ll_like;
	/**
	 * Local like state only; like() flips it and nothing in this class stores it anywhere else.
	 */
	private boolean flag_like = false;

	private String goodsId;
	private String specialId;
	private QuickDetailEntity entity;
	/**
	 * At most the first three item images, shown in the pager; this may be a subList view of
	 * contentImgUrls rather than a separate list.
	 */
	private List<String> picList;
	/**
	 * Every item image, listed in the detail list below the header.
	 */
	private ArrayList<String> contentImgUrls;
	private AuctionDetailAdapter adapter;
	private ADPagerAdapter pagerAdapter;
	private Timer timer;
	// 用于刷新界面的TimerTask
	private TimerTask task;
	private Context mContext;
	private Tencent mTencent;

	// 杀价状态（0：正在杀价；1：未开始；2：已结束）
	private int auctionState;
	/**
	 * Sale start and end in milliseconds, parsed from the entity's second-based strings when
	 * message 1 is handled.
	 */
	private long startTime;
	private long endTime;
	/**
	 * Local System.currentTimeMillis() taken when the detail response arrived, used to project the
	 * server clock forward.
	 */
	private long staticCurTime;
	private ViewPager.OnPageChangeListener mChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int i) {
			// Pages are zero-based, so the counter shows i + 1: page 0 of three images reads
			// "1/3".
			listPicNum.setText(i + 1 + "/" + picList.size());
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};
	/**
	 * Acts as a sticky tab bar: radioGroup1 is shown only while the scroll offset is past both
	 * header blocks.
	 */
	protected ADScrollView.ScrollViewListener mOnScrollviewListener = new ADScrollView.ScrollViewListener() {
		public void move(int y) {
			// Heights are measured on every move, so later layout changes are picked up; with
			// blocks of 400 and 300 pixels the bar appears once y passes 700.
			mHeight = layout1.getMeasuredHeight() + layout2.getMeasuredHeight();
			if (y > (layout1.getMeasuredHeight() + layout2.getMeasuredHeight())) {
				radioGroup1.setVisibility(View.VISIBLE);
			} else {
				radioGroup1.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Both radio groups share this listener, and each branch checks the matching button in the
	 * other group so the two bars always agree.
	 */
	protected RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		@Instrumented
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			VdsAgent.onCheckedChanged(this, group, checkedId);
			if (checkedId == R.id.q_lv_item2_detail
					|| checkedId == R.id.q_lv_item2_detail1) {
				// Checking a button that is already checked fires no change event, so mirroring
				// the choice into the other group calls this listener once more at most and then
				// stops.
				if (ppxqButton.isChecked()) {
					ppxqButton1.setChecked(true);
				}
				if (ppxqButton1.isChecked()) {
					ppxqButton.setChecked(true);
				}
				rLayout1.setVisibility(View.VISIBLE);
				rLayout2.setVisibility(View.GONE);
				// When the sticky bar is showing, the view jumps back to the top of the content so
				// the new panel starts just under the bar.
				if (radioGroup1.getVisibility() == View.VISIBLE) {
					scrollView.scrollTo(0, mHeight);
				}
			} else if (checkedId == R.id.q_lv_item2_acution
					|| checkedId == R.id.q_lv_item2_acution1) {
				if (qgxzButton.isChecked()) {
					qgxzButton1.setChecked(true);
				}
				if (qgxzButton1.isChecked()) {
					qgxzButton.setChecked(true);
				}
				rLayout1.setVisibility(View.GONE);
				rLayout2.setVisibility(View.VISIBLE);
				if (radioGroup1.getVisibility() == View.VISIBLE) {
					scrollView.scrollTo(0, mHeight);
				}
			}
		}
	};
	private ShareTool shareSDKTool;
	private ShareEntity shareEntity;
	/**
	 * Created with the activity, so both messages run on the UI thread; message 2 is the
	 * per-second state tick and message 1 fills the views after a detail response.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Each tick estimates server time in milliseconds as entity.getTime() * 1000 plus the
			// local time passed since staticCurTime; with a server time of 1000 s and 3000 ms
			// passed locally this gives 1,003,000.
			if (msg.what == 2) {
				// The ended state is final: the button stays grey and is never re-checked.
				if (auctionState == 2) {
					bid.setText("我要抢");
					bid.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.grey_rect_bg));
				} else {
					if (auctionState == 0) {
						// Running: the end check here is inclusive, and stock decides red or grey.
						// Once past the end, only the state changes, so the grey style is applied
						// on the next tick, one second later.
						if (entity.getTime() * 1000 + System.currentTimeMillis()
								- staticCurTime <= endTime) {
							if (entity.getGoodsNum() > 0) {
								bid.setText("我要抢");
								bid.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.red_rect_bg));
							} else {
								bid.setText("我要抢");
								bid.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.grey_rect_bg));
							}

						} else {
							auctionState = 2;
						}
					} else {
						// Not started: once the estimated time reaches startTime the state
						// switches to running, and the button turns red only if the end has not
						// passed yet.
						if (auctionState == 1) {
							if ((entity.getTime() * 1000
									+ System.currentTimeMillis() - staticCurTime) >= startTime) {
								auctionState = 0;
								if (endTime >= entity.getTime() * 1000
										+ System.currentTimeMillis()
										- staticCurTime) {
									bid.setText("我要抢");
									bid.setBackgroundDrawable(getResources()
											.getDrawable(R.drawable.red_rect_bg));
								} else {
									bid.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.grey_rect_bg));
								}
							} else {
								// Still before the start, so the button keeps showing "尚未开始" in
								// grey until a later tick crosses startTime.
								auctionState = 1;
								bid.setText("尚未开始");
								bid.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.grey_rect_bg));
							}
						}
					}
				}
			} else if (msg.what == 1) {
				// Filled once per detail response; strings are prefixed with the currency sign or
				// with labels as they are set.
				contentImgUrls = new ArrayList<String>();
				listTitle.setText(entity.getName());
				listCurPri.setText("￥" + entity.getKillPrice());
				listOldPri.setText("￥" + entity.getMarketPrice());
				listWGNum.setText(entity.getWeiNum() + "");
				listSn.setText("编号：" + entity.getSn());
				listJJ.setText(entity.getBrief());
				listSj.setText("商家：" + entity.getSellerName());
				listChd.setText("存货地：" + entity.getCity());
				listZl.setText("重量：" + entity.getWeight());
				listCc.setText("尺寸：" + entity.getSize());


				// The same image list feeds the detail list and, trimmed, the header pager.
				contentImgUrls = entity.getImgs();
				adapter = new AuctionDetailAdapter(
						QuickBuyDetailActivity.this, contentImgUrls);
				listView.setAdapter(adapter);

				picList = contentImgUrls;
				// Caps the pager at three pages: five images give three pages and a counter
				// starting at "1/3".
				if (picList.size() > 3)
					picList = picList.subList(0, 3);

				listPicNum.setText(1 + "/" + picList.size());
				pagerAdapter = new ADPagerAdapter(QuickBuyDetailActivity.this,
						picList, new CallBackWithInt() {

							@Override
							public void backIntOpe(int i) {
							}

						});
				// Keeps all three possible pages in memory, so swiping never reloads an image.
				pager.setOffscreenPageLimit(3);
				pager.setAdapter(pagerAdapter);

				// State must be worked out here, before the timer ticks start relying on startTime
				// and endTime from the two lines below.
				auctionState = getQuickState(entity.getStartTime(), entity.getEndTime(), entity.getTime());
				startTime = Long.parseLong(entity.getStartTime()) * 1000;
				endTime = Long.parseLong(entity.getEndTime()) * 1000;
				// Only the running state's first paint leaves the button text as set in the
				// layout; the other states set their text explicitly.
				if (auctionState == 0) {
					if (entity.getGoodsNum() > 0) {
						bid.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.red_rect_bg));
					} else {
						bid.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.grey_rect_bg));
					}
				} else if (auctionState == 1) {
					bid.setText("尚未开始");
					bid.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.grey_rect_bg));
				} else if (auctionState == 2) {
					bid.setText("我要抢");
					bid.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.grey_rect_bg));
				}
			}
		}
	};

	/**
	 * Handles the header back button, like, buy and share buttons, and also every button of the
	 * share popup, which is built with this same listener.
	 */
	protected View.OnClickListener mOnClickListener = new View.OnClickListener() {
		// Share data filled by the share fetch and read by the later popup clicks, so the share_*
		// cases assume that fetch has already succeeded.
		private HashMap<String, String> hashMap;
		// The popup shown after a share fetch; share_* clicks dismiss it before sharing.
		private PopupWindow shareWin;

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
				case R.id.iv_header_left:
					finish();
					break;
				case R.id.q_ll_homedetail_like:
					like();
					break;
				case R.id.q_bt_homedetail_buy:
					// Users who are not logged in are sent to LoginActivity, and no order request
					// is made.
					if (!DataUtil.isLogin()) {
						Intent intent = new Intent();
						intent.setClass(QuickBuyDetailActivity.this, LoginActivity.class);
						startActivity(intent);
					} else {
						// Only the running state places an order; the other two states just show a
						// toast and grey the button.
						if (auctionState == 0) {
							ApiHelper.getInstance().createOrder(mContext, new HttpUtil.CallBackResultPost() {
								@Override
								public void jsonCallback(JSONObject jsonObject) {
									final JSONObject data = JSONUtil.getJSONObject(jsonObject, "data", null);
									int Status = JSONUtil.getInt(data, "Status", 0);
									// On a 200 status the grab dialog is shown and filled from the
									// entity; any other status inside a success reply does nothing
									// here.
									if (Status == 200) {
										// Created on first success and reused by later successful
										// orders in this activity.
										if (grabDialog == null) {
											grabDialog = new SecondBeatsGrabDialog((QuickBuyDetailActivity) mContext, R.style.progressDialog);
										}
										if (grabDialog instanceof Dialog) VdsAgent.showDialog((Dialog) grabDialog);
										else        grabDialog.show();
										ImageView goodsImg = (ImageView) grabDialog.getIvGoods();
										ImageLoader.getInstance().displayImage(entity.getImg(), goodsImg);
										TextView goodsName = (TextView) grabDialog.getTvGoodsName();
										goodsName.setText(entity.getName());
										TextView goodsPrice = (TextView) grabDialog.getTvLuckyPrices();
										goodsPrice.setText("幸运价：￥" + entity.getKillPrice());
										TextView goodsMarketPrice = (TextView) grabDialog.getTvMarketPrices();
										goodsMarketPrice.setText("商场价：￥" + entity.getMarketPrice());
										// Payment hands the order identity, item details and
										// timing on to OrderCommitActivity and closes the dialog.
										grabDialog.getBtnPay().setOnClickListener(new View.OnClickListener() {
											@Override
											@Instrumented
											public void onClick(View v) {
												VdsAgent.onClick(this, v);
												Intent intent = new Intent(mContext, OrderCommitActivity.class);
												intent.putExtra("specialId",entity.specialId);
												intent.putExtra("goodsId",goodsId);
												intent.putExtra("goodsName",entity.name);
												intent.putExtra("goodsImage",entity.img);
												intent.putExtra("goodsPrice",entity.killPrice);
												intent.putExtra("marketPrice",entity.marketPrice);
												// orderOverTime adds 30 * 60 = 1800 to ResponseDate,
												// while bidTime multiplies it by 1000; with
												// ResponseDate 1000 these are 2800 and 1,000,000.
												intent.putExtra("orderOverTime", JSONUtil.getLong(data, "ResponseDate", 0L) + 30 * 60);
												intent.putExtra("bidTime", JSONUtil.getLong(data, "ResponseDate", 0L) * 1000);
												intent.putExtra("orderId", JSONUtil.getString(data, "SONumber", "0"));
												intent.putExtra("channelId", Constants.SEKILL_CREATE_ORDER_CHANNEL_ID);
												intent.putExtra("type", 1);
												intent.putExtra("intentType", 1);
												mContext.startActivity(intent);
												grabDialog.dismiss();
											}
										});
									}
								}

								@Override
								public void errorCallback(JSONObject jsonObject) {
									final JSONObject data = JSONUtil.getJSONObject(jsonObject, "data", null);
									int status = JSONUtil.getInt(data, "StatusCode", 0);
									// Known StatusCode values map to fixed toasts, with -400 and
									// -100 sharing one; any other code shows the server's
									// ResponseMessage, or an empty string when it is missing.
									switch (status) {
										case -300:
											Utility.showToast(mContext, "对不起，抢拍的时间未到");
											break;
										case -302:
											Utility.showToast(mContext, "该商品还未解锁");
											break;
										case -400:
										case -100:
											Utility.showToast(mContext, "呀!手慢了,换个姿势再战下一场!");
											break;
										case -202:
											Utility.showToast(mContext, "您还未报过名，不能对该商品进行抢购");
											break;
										case -10:
											Utility.showToast(mContext, "商品已被抢光了， 下场继续努力喔~ ");
											break;
										default:
											Utility.showToast(mContext, JSONUtil.getString(data, "ResponseMessage", ""));
											break;
									}
								}
							}, Constants.UserToken, "0", goodsId, entity.killPrice, entity.specialId, 1, Constants.SEKILL_CREATE_ORDER_CHANNEL_ID);
						} else if (auctionState == 1) {

							Utility.showToast(QuickBuyDetailActivity.this, "还未开抢");
							bid.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.grey_rect_bg));
						} else if (auctionState == 2) {

							Utility.showToast(QuickBuyDetailActivity.this, "抢光了 (⊙ｏ⊙)");
							bid.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.grey_rect_bg));
						}
					}
					break;
				case R.id.q_iv_share:
					// A plain progress dialog covers the share-data request and is dismissed on
					// every path of both callbacks.
					final ProgressDialog progressDialog = new ProgressDialog(mContext);
					if (progressDialog instanceof ProgressDialog) VdsAgent.showDialog(progressDialog);
					else        progressDialog.show();
					ApiHelper.getInstance().getShareEntity(mContext, Constants.UserToken, Constants.UserId, 1, 2, new HttpUtil.CallBackResultPost() {
						@Override
						public void jsonCallback(JSONObject jsonObject) {
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							try {
								JSONObject data = jsonObject.getJSONObject("data");
								// Missing keys fall back to empty strings through optString; the
								// image path is turned into a full URL by ApiHelper.getImgUrl.
								hashMap = new HashMap<>();
								hashMap.put("title", data.optString("Title", ""));
								hashMap.put("content", data.optString("Content", ""));
								hashMap.put("image", ApiHelper.getImgUrl(data.optString("ImageUrl", "")));
								hashMap.put("url", data.optString("ShareUrl", ""));

								// The popup is anchored to the bottom relative to the header
								// title, and its buttons call back into this same listener.
								ShareBottomPopup popup = new ShareBottomPopup(QuickBuyDetailActivity.this, mOnClickListener);
								shareWin = popup;

								if (shareWin instanceof PopupWindow) VdsAgent.showAtLocation(shareWin, headTitle,
										Gravity.BOTTOM, 0, 0);
								else        shareWin.showAtLocation(headTitle,
										Gravity.BOTTOM, 0, 0);
								// A fresh ShareTool is set up for each fetch, with text made of
								// the share title, a newline and the item brief.
								shareSDKTool = new ShareTool(
										QuickBuyDetailActivity.this);
								shareEntity = new ShareEntity();
								shareEntity.setText(hashMap.get("title") + "\n"
										+ entity.getBrief());
								shareEntity.setImageUrl(hashMap.get("image"));
								shareEntity.setUrl(hashMap.get("url"));
								shareSDKTool.initShareParams(shareEntity);
								shareSDKTool
										.setPlatformActionListener(platformActionListener);
							} catch (JSONException e) {
								e.printStackTrace();
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
								Utility.showToast(mContext, "网页错误！");
							}
						}

						@Override
						public void errorCallback(JSONObject jsonObject) {
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							Utility.showToastError(mContext, jsonObject);
						}
					});
					break;
				// WeChat, Moments, Weibo and Qzone reuse the share parameters prepared in the
				// fetch callback.
				case R.id.share_weixin:
					shareWin.dismiss();
					shareSDKTool.share("Wechat");
					break;
				case R.id.share_pyq:
					shareWin.dismiss();
					shareSDKTool.share("WechatMoments");
					break;
				case R.id.share_sina:
					shareWin.dismiss();
					shareSDKTool.sina();
					break;
				case R.id.share_qzone:
					shareWin.dismiss();
					shareSDKTool.qzone();
					break;
				case R.id.share_shortmsg:
					shareWin.dismiss();
					// Text messages replace the prepared entity with the title, item name and URL
					// joined with no separators.
					shareEntity = new ShareEntity();
					shareEntity.setText(hashMap.get("title") + entity.getName()
							+ hashMap.get("url"));
					shareSDKTool.initShareParams(shareEntity);
					shareSDKTool
							.setPlatformActionListener(platformActionListener);
					shareSDKTool.share("ShortMessage");
					break;
				// Copying leaves the popup open, unlike the other share actions.
				case R.id.share_copy:
					Utility.copy(hashMap.get("url"), mContext);
					Utility.showToast(mContext, "已复制到剪贴板");
					break;
				case R.id.share_delete:
					shareWin.dismiss();
					break;
				case R.id.share_qq:
					shareWin.dismiss();
					// QQ sharing goes through the Tencent SDK directly, using a bundle built from
					// the fetched data and the item brief; results come back through
					// BaseUiListener.
					final Bundle params = new Bundle();
					params.putString("targetUrl",
							hashMap.get("url"));
					params.putString("title", hashMap.get("title"));
					params.putString("imageUrl",
							hashMap.get("image"));
					params.putString("summary", entity.getBrief());
					mTencent.shareToQQ(QuickBuyDetailActivity.this, params,
							new BaseUiListener());
					break;
				default:
					break;
			}
		}
	};

	/**
	 * ShareSDK results: only a failure gives feedback, while completion and cancel are silent.
	 */
	private PlatformActionListener platformActionListener = new PlatformActionListener() {

		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			Toast toast = Toast.makeText(QuickBuyDetailActivity.this, "分享失败",
							Toast.LENGTH_SHORT);
			if (toast instanceof Toast) VdsAgent.showToast(toast);
			else        toast.show();
		}

		@Override
		public void onComplete(Platform arg0, int arg1,
				HashMap<String, Object> arg2) {
		}

		@Override
		public void onCancel(Platform arg0, int arg1) {

		}
	};

	/**
	 * QQ share callbacks: error and cancel show a toast, and completion goes to doComplete.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			doComplete(response);
		}

		/**
		 * Empty hook for QQ share completion; nothing is done with the response.
		 */
		protected void doComplete(Object values) {
		}

		@Override
		public void onError(UiError e) {
			Toast toast = Toast.makeText(QuickBuyDetailActivity.this, "分享失败！",
					Toast.LENGTH_SHORT);
			if (toast instanceof Toast) VdsAgent.showToast(toast);
			else        toast.show();
		}

		@Override
		public void onCancel() {
			Toast toast = Toast.makeText(QuickBuyDetailActivity.this, "分享取消",
					Toast.LENGTH_SHORT);
			if (toast instanceof Toast) VdsAgent.showToast(toast);
			else        toast.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, which writes to headTitle, listOldPri and qgxzTxt,
		// and initListener needs the views that initView binds.
		setContentView(R.layout.quick_buy_detail_activity);
		// 初始化QQ分享实例
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());
		initView();
		initData();
		initListener();
	}

	/**
	 * Binds every view field from the layout; no listeners are attached here.
	 */
	protected void initView() {
		headLeft = (ImageView) findViewById(R.id.iv_header_left);
		headTitle = (TextView) findViewById(R.id.tv_header_title);
		footShare = (ImageView) this.findViewById(R.id.q_iv_share);

		scrollView = (ADScrollView) this.findViewById(R.id.q_detail_scrollview);
		pager = (ViewPagerFixed) findViewById(R.id.q_lsitheader_viewflipper);
		listView = (ADListView) findViewById(R.id.q_auction_content_listview);

		listTitle = (TextView) findViewById(R.id.q_listheader_tilte);
		listPicNum = (TextView) findViewById(R.id.q_listheader_pic_num);
		listSn = (TextView) findViewById(R.id.q_lv_bianhao);
		listCurPri = (TextView) findViewById(R.id.q_lv_cur_pri);
		listOldPri = (TextView) findViewById(R.id.q_lv_old_pri);
		listWGNum = (TextView) findViewById(R.id.q_lv_cur_pri_wgnum);

		radioGroup = (RadioGroup) findViewById(R.id.q_lv_item2_title);
		radioGroup1 = (RadioGroup) findViewById(R.id.q_lv_item2_title1);
		ppxqButton = (RadioButton) findViewById(R.id.q_lv_item2_detail);
		qgxzButton = (RadioButton) findViewById(R.id.q_lv_item2_acution);
		ppxqButton1 = (RadioButton) findViewById(R.id.q_lv_item2_detail1);
		qgxzButton1 = (RadioButton) findViewById(R.id.q_lv_item2_acution1);
		layout1 = (LinearLayout) findViewById(R.id.q_ll_layout_1);
		layout2 = (LinearLayout) findViewById(R.id.q_ll_layout_2);
		rLayout1 = (RelativeLayout) findViewById(R.id.q_ppxq_layout);
		rLayout2 = (RelativeLayout) findViewById(R.id.q_jpxz_layout);
		bid = (Button) findViewById(R.id.q_bt_homedetail_buy);

		listJJ= (TextView) findViewById(R.id.q_auction_intro_txt);
		listSj = (TextView) findViewById(R.id.q_auction_intro_shj);
		listChd = (TextView) findViewById(R.id.q_auction_intro_chd);
		listZl= (TextView) findViewById(R.id.q_auction_intro_wei);
		listCc = (TextView) findViewById(R.id.q_auction_intro_chicun);

		iv_like = (ImageView) findViewById(R.id.qdetail_liked);
		tv_like = (TextView) findViewById(R.id.qdetail_like_add);
		ll_like = (LinearLayout) findViewById(R.id.q_ll_homedetail_like);
		qgxzTxt = (TextView) findViewById(R.id.q_lv_qgxz_txt);
	}

	/**
	 * Reads goods_id and special_id from the launching intent, starts the detail request, and
	 * starts the one-second tick.
	 */
	protected void initData() {
		mContext=this;
		// The loading dialog must exist before getDetail, which shows it straight away.
		this.progressDialog = CustomProgressDialog.createLoadingDialog(this, "正在加载...");

		Intent intent = getIntent();
		goodsId = intent.getStringExtra("goods_id");
		specialId = intent.getStringExtra("special_id") ;
		headTitle.setText("1元秒拍");
		// Strikes through the market price so it reads as the old price next to the sale price.
		listOldPri.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		getDetail(this, goodsId , specialId);

		timer = new Timer();
		if (this.timer != null) {
			if (task != null) {
				task.cancel();
			}
			// Any earlier task is cancelled before a new one is scheduled, so only one tick source
			// posts messages.
			task = new TimerTask() {
				@Override
				public void run() {
					// Ticks are posted only once a detail response has set entity, since the
					// handler reads it on every tick.
					if (entity != null) {
						handler.obtainMessage(2).sendToTarget();
					}
				}
			};
			// No delay, then every 1000 ms until onDestroy cancels the timer.
			timer.schedule(task, 0, 1000);
		}

		// Purchase notes as HTML rendered by Html.fromHtml; the repeated <br></br> pairs add the
		// blank space between items.
		String txt = "1. <strong>付款时间：</strong>拍下藏品后30分钟如若不付款，订单会自动关闭，请您在30分钟内付款；<br></br><br></br><br></br>"
				+ "2. <strong>发货时间：</strong>付款成功后一般情况当天发货，最迟7天内发货；<br></br><br></br><br></br>"
				+ "3. <strong>关于拍摄：</strong>均为实物拍摄，由于显示器设置的像素不同，难免会有色差，以收到实物为准；<br></br><br></br><br></br>"
				+ "4.<strong>服务支持：</strong>正品保障、免费包邮；<br></br><br></br><br></br>"
				+ "5.<strong>关于快递：</strong>购买产品全部免费包邮，根据地址安排快递，不指定具体快递；<br></br><br></br><br></br>"
				+ "  6、如您有任何问题，请立即联系我们，客服热线 ："
				+ "<font color=\"#ff6600\"><b>400-000-0000</b></font>" + "。<br></br><br></br><br></br>"
				+ "*最终解释权归示例商城所有 <br></br><br></br><br></br> ";
		// 设置TextView显示富文本

		qgxzTxt.setText(Html.fromHtml(txt));
	}

	/**
	 * Attaches the listeners; initView must have bound the views first.
	 */
	protected void initListener() {
		headLeft.setOnClickListener(mOnClickListener);
		footShare.setOnClickListener(mOnClickListener);
		ll_like.setOnClickListener(mOnClickListener);
		scrollView.setOnScrollViewListener(mOnScrollviewListener);
		radioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
		radioGroup1.setOnCheckedChangeListener(mOnCheckedChangeListener);
		bid.setOnClickListener(mOnClickListener);
		pager.setOnPageChangeListener(mChangeListener);
	}

	/**
	 * The stored user id is read again on each resume, so a login made in another screen is seen
	 * on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		userId = SharedHelper.getInstance(this).getUserId();

	}

	/**
	 * Returns 0 when start <= now < end, 2 when now >= end, and 1 when now < start. With start 100
	 * s and end 200 s, a projected now of 150,000 ms gives 0 and 200,000 ms gives 2.
	 */
	private int getQuickState(String srartTime, String endTime, long curTime) {
		int auctionState;
		long mStartTime = Long.parseLong(srartTime) * 1000;
		long mEndTime = Long.parseLong(endTime) * 1000;
		// curTime is the server time in seconds; the local time passed since staticCurTime is
		// added to it, so this depends on staticCurTime being set first.
		long mCurTime = curTime * 1000 + System.currentTimeMillis() - staticCurTime;
		if (mStartTime <= mCurTime) {
			if (mEndTime > mCurTime) {
				auctionState = 0;
			} else {
				auctionState = 2;
			}
		} else {
			auctionState = 1;
		}

		return auctionState;
	}

	/**
	 * Toggles the like animation: the first tap plays the heart and a delayed "+1", and the second
	 * tap hides the heart and shows a toast.
	 */
	private void like() {
		if (!flag_like) {
			flag_like = true;
			Animation like_detail_anim = AnimationUtils.loadAnimation(this, R.anim.like_detail_anim);
			iv_like.setVisibility(View.VISIBLE);
			iv_like.setAnimation(like_detail_anim);
			// The "+1" text appears 200 ms after the heart and is hidden 800 ms later, 1000 ms
			// after the tap.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					tv_like.setVisibility(View.VISIBLE);
					Animation anim1 = AnimationUtils.loadAnimation(QuickBuyDetailActivity.this,R.anim.praise_add_one);
					tv_like.setAnimation(anim1);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							tv_like.setVisibility(View.GONE);
						}

					}, 800);
				}
			}, 200);
		} else {
			// Un-liking only hides the heart and resets the flag; the "+1" view is left as the
			// timers set it.
			iv_like.setVisibility(View.GONE);
			Utility.showToast(this, "你已不再喜欢此藏品");
			flag_like = false;
		}

	}

	/**
	 * Shows the loading dialog, requests the item, and on success stores the first DataList entry
	 * as entity before posting message 1.
	 */
	private void getDetail(Context context, String good_id, String special_id) {
		if (progressDialog instanceof Dialog) VdsAgent.showDialog(progressDialog);
		else        progressDialog.show();
		ApiHelper.getInstance().activityGoodsList(context, new HttpUtil.CallBackResultPost() {
			@Override
			public void jsonCallback(JSONObject jsonObject) {
				// Taken before parsing, so the time spent parsing counts toward the projected
				// server time.
				staticCurTime = System.currentTimeMillis();
				try {
					JSONObject jobj = jsonObject.getJSONObject("data");
					// A non-200 status dismisses the dialog and shows the server error, leaving
					// entity unchanged.
					if (jobj.getInt("Status") == 200) {
						jobj = JSONUtil.getJSONObject(jsonObject, "data", null);
						JSONArray jar = jobj.getJSONArray("DataList");
						entity = new QuickDetailEntity();
						JSONObject obj = jar.getJSONObject(0);
						entity.parseJson(obj);
						// servertime comes from the top level of the response, not from the data
						// object, and anchors the state checks.
						entity.setTime(jsonObject.getLong("servertime"));
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						// Posted only after the entity is filled and the dialog is dismissed, so
						// the handler can read every field.
						handler.obtainMessage(1).sendToTarget();
					} else {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						Utility.showToastError(mContext, jsonObject);
					}
				} catch (JSONException e) {
					// A parse failure is logged and the dialog is dismissed, with no message
					// posted and no toast.
					e.printStackTrace();
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
			}

			@Override
			public void errorCallback(JSONObject jsonObject) {
				Utility.showToastError(context, jsonObject);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		}, good_id, special_id);

	}

	/**
	 * Forwards results to the Tencent SDK so QQ share outcomes reach the BaseUiListener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mTencent.onActivityResult(requestCode, resultCode, data);
	}

	/* buyNow弹出框*/
	SecondBeatsGrabDialog grabDialog = null;


	/**
	 * Stops the timer and the task before teardown so no further tick messages are posted to the
	 * handler.
	 */
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}

		super.onDestroy();
	}
}
