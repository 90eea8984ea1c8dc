/*
 * Shows an H5 page in an ObservableWebView, set up from Intent extras, and links the page to
 * native screens. onCreate reads the extras and styles the header as transparent or solid. It then
 * configures the WebView, registers JsByAndroidInterface under the name "activityh5" and loads the
 * URL. Page script calls the bridge methods off the main thread; they overwrite shared fields such
 * as titleStr, shareUrl, pageImgUrl and pageContent, then hand UI work to runOnUiThread or
 * MyHandler. onClick reads those same fields, and initShare must build shareBackTool before any
 * share button uses it.
 */
package com.brasaro.yufuhui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.MessageEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.CommonUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.ObservableWebView;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for the header icons, the call prompt and the share popup
 * buttons. It passes the inherited mSsoHandler into each ShareWithCallBack it builds.
 */
public class HomeIndexYDQDetailActivity extends SinaShareBaseActivity implements
		View.OnClickListener {

	/**App的Context*/
	private Context mContext;

	/**标题*/
	public TextView titleTv;

	/**分享的地址*/
	private String shareUrl;

	/**标题栏左边中图片*/
	private ImageView imgBack, imgRight;

	/**分享用的*/
	private ShareWithCallBack shareBackTool;
	/**
	 * Rebuilt on every initShare call with the keys title, content, image and url, and handed to
	 * ShareWithCallBack.
	 */
	private HashMap hashMap;

	/**标题栏的背景及线*/
	private LinearLayout headerLayout;
	private View headerLine;

	/**标题*/
	private String titleStr;

	/**页面对应的图片、内容*/
	private String pageImgUrl, pageContent;

	/**标识是否需要分享*/
	private boolean isShare;

	/**标识是否需要透明标题*/
	private boolean isTrans;

	/**Intent传入的是否隐藏分享标记*/
	private boolean isHideShare;

	/**是否需要登陆才可访问界面*/
	private boolean LoginRequired;

	/**
	 * Request code sent with the CALL_PHONE permission request in onClick when that permission is
	 * not yet granted.
	 */
	public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;

	private static final String TAG = "HomeIndexQDQDetailActiv";
	/**
	 * Created while the activity is constructed, so it handles messages on the main thread even
	 * when they are sent from the JavaScript bridge thread.
	 */
	private final Handler mHandler = new MyHandler(this);

	/**分享*/
	private ShareBottomPopup shareWin;

	/**弹出框*/
	private CommonImplyPopup commonImplyPopup;

	/**分享图片、内容*/
	String imageUrl, content;

	/**主要用的带进来的*/
	private String urlStr;
	private ObservableWebView mWebView;
	/**
	 * Kept so onDestroy can detach the WebView from its parent before destroying it.
	 */
	private RelativeLayout webParentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_index_qdqdetail);
		mContext = this;
		urlStr = getIntent().getStringExtra("Url");
		titleStr = getIntent().getStringExtra("Title");
		pageImgUrl = getIntent().getStringExtra("ImageUrl");
		pageContent = getIntent().getStringExtra("Content");
		isTrans = getIntent().getBooleanExtra("IsTrans", false);
		isShare = getIntent().getBooleanExtra("IsShare", false);
		// shareUrl is copied before the token is appended, so the shared link never carries the
		// user token. For example, a Url ending in "/p" with LoginRequired loads "/p/" plus the
		// token, while shareUrl keeps "/p".
		shareUrl = urlStr;
		LoginRequired = getIntent().getBooleanExtra("LoginRequired", false);
		isHideShare = getIntent().getBooleanExtra("HideShare", true);

		if (LoginRequired) {
			urlStr = urlStr + "/" + Constants.UserToken;
		}

		mWebView = (ObservableWebView) $(R.id.webview);
		webParentView = (RelativeLayout) $(R.id.activity_home_index_qdqdetail);
		imgBack = (ImageView) $(R.id.iv_header_left);
		imgRight = (ImageView) $(R.id.iv_header_right);
		titleTv = (TextView) $(R.id.tv_header_title);
		headerLayout = (LinearLayout) $(R.id.header);
		headerLine = $(R.id.header_line);

		// In transparent mode the WebView keeps its layout position under the header, and the
		// scroll callback switches the header style later. In solid mode the new layout params
		// place the WebView below R.id.header.
		if (isTrans) {
			/**标题栏透明*/
			headerLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
			headerLine.setVisibility(View.GONE);
			imgBack.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_iv_back_trans));
			imgRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_to_share_grey));
			imgRight.setVisibility(View.VISIBLE);
			imgRight.setOnClickListener(this);
		} else {
			titleTv.setText(titleStr);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.BELOW, R.id.header);
			mWebView.setLayoutParams(lp);
			imgRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_to_share_grey));
		}

		// IsShare only forces the share icon to show; in transparent mode it is already visible.
		if (isShare) {
			imgRight.setVisibility(View.VISIBLE);
			imgRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_to_share_grey));
		}

		// JavaScript must be enabled, or the page cannot call the "activityh5" bridge methods.
		mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new JsByAndroidInterface(), "activityh5");
		// The UA suffix lets the page tell that it is running inside this app; LOAD_NO_CACHE makes
		// each load fetch fresh content.
		String ua = mWebView.getSettings().getUserAgentString();
		mWebView.getSettings().setUserAgentString(ua + ";YuShiBaoNativeH5UserAgent");
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.loadUrl(urlStr);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// An http or https link whose host differs from urlStr's host opens in an external
				// viewer through ACTION_VIEW, and the page here stays as it is. Links on the same
				// host fall through and load in this WebView.
				if (url.startsWith("http") && !Uri.parse(url).getHost().equals(Uri.parse(urlStr).getHost())) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				// Pages with "authorProductList" in the URL switch the header to transparent with
				// a white share icon. Any other URL gets the solid layout below the header and the
				// title text.
				if (url.contains("authorProductList")) {
					/**标题栏透明*/
					headerLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
					headerLine.setVisibility(View.GONE);
					imgBack.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_iv_back_trans));
					imgRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_to_share_white));
					imgRight.setVisibility(View.VISIBLE);
					imgRight.setOnClickListener(HomeIndexYDQDetailActivity.this);
				} else {
					titleTv.setText(titleStr);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.BELOW, R.id.header);
					mWebView.setLayoutParams(lp);

					if (url.contains("isShare=1")) {
						LogUtil.d(TAG, "------------------share---");
					}

				}

				// Loading the URL here and returning true keeps same-host navigation inside this
				// WebView.
				view.loadUrl(url);
				LogUtil.d(TAG, "url---" + url + " -------");
				return true;
			}
		});

		// The dialog is closed only when onProgressChanged reports 100.
		Utility.showProgressDialog(this, "请稍等...");

		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				if (progress == 100) {
					Utility.dismissProgressDialog();
				}
			}
		});

		/**标题栏透明监听*/
		mWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
			@Override
			public void onScroll(int dx, int dy) {
				// Only transparent mode reacts to scrolling, and it uses the absolute getScrollY
				// rather than dy. For example, scrollY 300 (over 250) gives a white header, black
				// back icon and visible title. scrollY 100 gives the transparent header, white
				// share icon and an empty title.
				if (isTrans) {
					if (mWebView.getScrollY() > 250) {
						headerLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
						headerLine.setVisibility(View.VISIBLE);
						imgBack.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_mall_back_black));
						imgRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_to_share_grey));
						titleTv.setText(titleStr);
					} else {
						headerLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
						headerLine.setVisibility(View.GONE);
						imgBack.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_iv_back_trans));
						imgRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_to_share_white));
						titleTv.setText("");
					}
				}
			}
		});

		imgBack.setOnClickListener(this);
		// Set again here for both modes, so the right icon opens the share popup whenever it is
		// visible.
		imgRight.setOnClickListener(this);

	}

	/**
	 * 用token值是否为0来判断是否登录，登录后替换token重新加载
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// A "token=0" in the URL marks a page opened while logged out. Once the user is logged in,
		// for example after returning from LoginActivity, it becomes "token=" + UserToken and the
		// page reloads. For example, "?token=0&a=1" becomes "?token=" + UserToken + "&a=1".
		if (urlStr != null && urlStr.contains("token=0") && DataUtil.isLogin()) {
			urlStr = urlStr.replaceAll("token=0", "token=" + Constants.UserToken);
			LogUtil.d(TAG, "url---resume--" + urlStr + " -------");
			mWebView.loadUrl(urlStr);
		}

	}

	/**
	 * 对分享图片信息进行初始化
	 */
	private void initShare(String title, String pageContent, String imageUrl, String href) {
		// Each call builds a fresh map and a new ShareWithCallBack, so a share always uses the
		// values passed in this call. The image goes through ApiHelper.getImgUrl first, and the
		// share callback does nothing.
		hashMap = null;
		hashMap = new HashMap();
		hashMap.put("title", title);
		hashMap.put("content", pageContent);
		hashMap.put("image", ApiHelper.getImgUrl(imageUrl));
		hashMap.put("url", href);
		shareBackTool = null;
		shareBackTool = new ShareWithCallBack(this, new CallBackWithStrings() {

			@Override
			public void callBackWithStrings(String... paras) {
			}
		}, hashMap, mSsoHandler);
	}

	/**
	 * 对WebView资源进行回收
	 */
	@Override
	protected void onDestroy() {
		// The WebView is removed from its parent before destroy() and then set to null, so later
		// code must not touch mWebView.
		if (mWebView != null) {
			if(webParentView != null){
				webParentView.removeView(mWebView);
			}
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	/**
	 * 对返回按键进行重写
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If the WebView has history, it goes back one page and returns false without calling
		// super. Otherwise the activity finishes and the key still reaches super.onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_BACK) || event.equals(0)) {
			if (mWebView.canGoBack()) {
				mWebView.goBack(); // goBack()表示返回WebView的上一页面
				if (isTrans) {
					imgBack.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_iv_back_trans));
				}
				return false;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 供H5页面调用的原生方法
	 */
	public class JsByAndroidInterface implements View.OnClickListener {

		/**
		 * One bridge instance is made in onCreate, so this flag covers the whole screen. It turns
		 * false when an order request starts and turns true again only in errorCallback, so after
		 * a successful order, later submit calls are ignored.
		 */
		private boolean isCanBuy = true;

		/**
		 * 电商点击弹出电话
		 */
		@JavascriptInterface
		public void H5CallNativeMarkterTelFunc() {
			// A logged-out user is sent to LoginActivity instead. The prompt is built once and
			// reused, but its content text is reset on every call. Its button clicks reach the
			// activity's onClick as imply_btn or imply_btn2.
			if (DataUtil.isLogin()) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (commonImplyPopup == null) {
							commonImplyPopup = new CommonImplyPopup(HomeIndexYDQDetailActivity.this, HomeIndexYDQDetailActivity.this);
							commonImplyPopup.getTitle().setText(R.string.imply);
							commonImplyPopup.getRightBtn().setText(R.string.to_call_a_tel);
							commonImplyPopup.getLeftBtn().setText(R.string.cancel);
							commonImplyPopup.getSubcontent().setVisibility(View.GONE);
						}
						commonImplyPopup.getContent().setText("您是否要拨打专属顾问电话："+ Constants.MyMarketPhone);
						commonImplyPopup.showAtLocation(mWebView, Gravity.CENTER, 0, 0);
					}
				});
			}else{
				startActivity(new Intent(mContext, LoginActivity.class));
			}
		}

		/**
		 * 提交订单
		 * @param objStr
		 */
		@JavascriptInterface
		public void H5CallNativeSubmitOrderFunc(String objStr) {
			try {
				JSONObject objt = new JSONObject(objStr);

				// Keys missing from the page JSON fall back to these defaults: 0 for ChannelId,
				// Quantity and IsMallOrder, null for id and UnitPrice, and "0" for ShippingFee.
				int channelId = JSONUtil.getInt(objt,"ChannelId",0);
				String id = JSONUtil.getString(objt,"id",null);
				String unitPrice = JSONUtil.getString(objt,"UnitPrice",null);
				int quantity = JSONUtil.getInt(objt,"Quantity",0);
				String shippingFee = JSONUtil.getString(objt,"ShippingFee","0");
				int mallOrderType = JSONUtil.getInt(objt,"IsMallOrder",0);
				if (DataUtil.isLogin()) {
					if (isCanBuy) {
						isCanBuy = false;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Utility.showSmallProgressDialog(mContext, "请稍后..");
							}
						});
						// The progress dialog is posted to the UI thread because bridge methods do
						// not run on it; both callbacks dismiss it.
						ApiHelper.getInstance().createOrder(mContext, new HttpUtil.CallBackResultPost() {

							@Override
							public void jsonCallback(JSONObject jobj) {
								Utility.dismissSmallProgressDialog();
								JSONObject dataObject = JSONUtil.getJSONObject(jobj, "data", null);
								//记录坯料订单
								String orderId = JSONUtil.getString(dataObject,"SONumber","0");
								ApiHelper.getInstance().RoughJadeRecordRequest(orderId);
								// Only Status 200 opens OrderCommitActivity; any other status
								// leaves isCanBuy false.
								if(JSONUtil.getInt(dataObject,"Status", 0) == 200){
									Intent intent = new Intent(mContext , OrderCommitActivity.class);
									intent.putExtra("goodsId",id);
									intent.putExtra("goodsName",titleStr);
									intent.putExtra("goodsImage",pageImgUrl);
									intent.putExtra("goodsPrice",unitPrice);
									// ResponseDate is treated as seconds. orderOverTime adds
									// 3*24*60*60 = 259200 seconds, and bidTime converts to
									// milliseconds. For example, ResponseDate 1000 gives
									// orderOverTime 260200 and bidTime 1000000.
									intent.putExtra("orderOverTime",JSONUtil.getLong(dataObject,"ResponseDate", 0)+(long)3*24*60*60);//订单有效期
									intent.putExtra("bidTime",JSONUtil.getLong(dataObject,"ResponseDate", 0)*1000);
									intent.putExtra("orderId",orderId);
									intent.putExtra("channelId",Constants.WORTH_CREATE_ORDER_CHANNEL_ID);
									intent.putExtra("type",3);
									intent.putExtra("intentType",1);
									intent.putExtra("orderSn",orderId);
									startActivity(intent);
								}
							}

							@Override
							public void errorCallback(JSONObject jobj) {
								Utility.dismissSmallProgressDialog();
								isCanBuy = true;
								Utility.showErrorMsg(jobj);
							}
						}, Constants.UserToken, shippingFee, id, unitPrice, "0", quantity, channelId);
					}
				} else {
					startActivity(new Intent(mContext, LoginActivity.class));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 点击分享有参数
		 * @param objStr
		 */
		@JavascriptInterface
		public void H5CallNativeGoodsShareFunc(String objStr) {
			LogUtil.d(TAG,"H5CallNativeGoodsShareFunc--"+objStr);
			try {
				JSONObject jobj = new JSONObject(objStr);
				// These writes replace the page title and the share fields for later header-share
				// taps too. Any key the page leaves out becomes null.
				titleStr = JSONUtil.getString(jobj,"title",null);
				imageUrl = JSONUtil.getString(jobj,"imageUrl",null);
				content = JSONUtil.getString(jobj,"content",null);
				shareUrl =JSONUtil.getString(jobj,"href",null);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (shareWin == null) {
							shareWin = new ShareBottomPopup(mContext, HomeIndexYDQDetailActivity.this);
						}
						// The popup is anchored to titleTv. initShare runs after it is shown, so
						// shareBackTool is ready before any button in it is tapped.
						shareWin.showAtLocation(titleTv, Gravity.BOTTOM, 0, 0);
						initShare(titleStr, content, imageUrl, shareUrl);
					}
				});

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		/**
		 * 点击相对应的分类商家列表日志
		 */
		@JavascriptInterface
		public void H5CallNativeMasterListFunc(String objStr) {//        @PARAMETER1{href:"www.baidu.com"}
			LogUtil.d(TAG,"H5CallNativeMasterListFunc--"+objStr);

			try {
				JSONObject jobj = new JSONObject(objStr);
				String url = JSONUtil.getString(jobj,"href",null);
				String title = JSONUtil.getString(jobj,"title",null);

				// Opens another instance of this activity with only Url and Title, so it uses the
				// defaults: solid header, no login token and no forced share icon.
				startActivity(new Intent(mContext, HomeIndexYDQDetailActivity.class)
								.putExtra("Url", url).putExtra("Title", title)
				);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 点击商家列表中的信息日志
		 */
		@JavascriptInterface
		public void H5CallNativeMasterListDetailFunc(String objStr) {// @PARAMETER1{href:"www.baidu.com"}
			LogUtil.d(TAG,"H5CallNativeMasterListDetailFunc--"+objStr);

			try {
				JSONObject jobj = new JSONObject(objStr);
				String url = JSONUtil.getString(jobj,"href",null);
				String title = JSONUtil.getString(jobj,"title",null);

				// Same as the master list call, but with IsTrans true, so the new page starts with
				// the transparent header.
				startActivity(new Intent(mContext, HomeIndexYDQDetailActivity.class)
								.putExtra("Url", url).putExtra("Title", title)
								.putExtra("IsTrans",true)
				);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 通过JSON获取值传出去
		 * @param objStr
		 */
		@JavascriptInterface
		public void H5CallNativeCommonGoodsDetailFunc(String objStr) {
			LogUtil.d(TAG, objStr);
			try {
				JSONObject jsonObj = new JSONObject(objStr);
				String id = JSONUtil.getString(jsonObj,"id",null);
				int opType = JSONUtil.getInt(jsonObj,"opType",0);
				// opType 2 is the price-inquiry path, and isAskPrice is true inside it. Any other
				// opType opens ProprietaryMallDetailActivity with the goods id.
				if (opType == 2) {
					boolean isAskPrice = opType == 2 ? true : false;
					String detailUrl = JSONUtil.getString(jsonObj,"href",null);
					String goodsName = JSONUtil.getString(jsonObj,"title",null);
					String goodsImageUrl = JSONUtil.getString(jsonObj,"imageUrl",null);
					String goodsBarcode = JSONUtil.getString(jsonObj,"barcode",null);
					String goodsPrice = JSONUtil.getString(jsonObj,"price",null);
					if (DataUtil.isLogin()) {
						// The branches are tried in order: an href starts an online consult, then
						// a title asks the price with the page data. With neither, the goods
						// details are fetched by id, and the inquiry uses the name, price, barcode
						// and first image from the reply.
						if(detailUrl != null){
							new AskPriceOperate().onlineConsult(mContext,
									Constants.MyMarketBaichuanId, goodsPrice,goodsName, goodsImageUrl,isAskPrice, goodsBarcode,203,detailUrl);
						}else if (goodsName != null) {
							new AskPriceOperate().askPriceMallClick(mContext, id, goodsPrice,
									goodsName, goodsImageUrl, isAskPrice, goodsBarcode);
						} else {
							ApiHelper.getInstance().worthGoodsDetial(mContext,new HttpUtil.CallBackResultPost() {

								@Override
								public void jsonCallback(JSONObject jsonObject) {
									JSONObject dataJS = JSONUtil.getJSONObject(jsonObject, "data", null);
									JSONObject entityjJS = JSONUtil.getJSONObject(dataJS, "Entity", null);
									String name = JSONUtil.getString(entityjJS, "Name", "");
									String code = JSONUtil.getString(entityjJS, "BarCode", "");
									String price = JSONUtil.getString(entityjJS, "KillPrice", "");
									// Only the first entry of ImageNames is used as the inquiry
									// image.
									JSONArray array = entityjJS.optJSONArray("ImageNames");
									boolean isAsk = JSONUtil.getBoolean(entityjJS, "IsEnquiry", false);
									new AskPriceOperate().askPriceMallClick(mContext, id, price,
											name, JSONUtil.getString(array, 0,null), isAsk, code);
								}

								@Override
								public void errorCallback(JSONObject jsonObject) {
								}
							}, id, "0", 0);
						}
					} else {
						startActivity(new Intent(mContext, LoginActivity.class));
					}
				} else {
					startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra(
							"goodsId", id));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**点击分享H5前端传过来的分享*/
		@JavascriptInterface
		public void H5CallNativeH5PageShareFunc(String objStr){
			LogUtil.d(TAG,"H5CallNativeH5PageShareFunc--"+objStr);
			try {
				JSONObject jobj = new JSONObject(objStr);
				// These fields feed the header share icon through onClick. The title and icon
				// update go through mHandler because this method does not run on the UI thread.
				titleStr = JSONUtil.getString(jobj,"title",null);
				pageImgUrl = JSONUtil.getString(jobj,"imageUrl",null);
				pageContent = JSONUtil.getString(jobj,"content",null);
				shareUrl =JSONUtil.getString(jobj,"href",null);
				mHandler.sendEmptyMessage(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		/**
		 * 定制工艺页点击跳转到工艺详情的方法
		 * @param objStr
		 */
		@JavascriptInterface
		public void H5CallNativeTechnologyDetailFunc(String objStr) {//@PARAMETER1{technologyId:"21"}

			try {
				JSONObject jsonObj = new JSONObject(objStr);
				// A missing technologyId passes 0 as processId.
				int technology = JSONUtil.getInt(jsonObj, "technologyId", 0);
				startActivity(new Intent(mContext,TechProcessDetailActivity.class).putExtra("processId",technology));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		/**跳转到专题详情*/
		@JavascriptInterface
		public void H5CallNativeSkipToSpecialDetailFunc(String objStr) {
			LogUtil.d(TAG,"H5CallNativeSkipToSpecialDetailFunc--"+objStr);
			try {
				JSONObject object = new JSONObject(objStr);
				MessageEntity entity = new MessageEntity();
				// IsNeedLogin counts as required when the page sends either boolean true or
				// integer 1; otherwise the entity keeps its default.
				boolean loginRequired = JSONUtil.getBoolean(object,"IsNeedLogin",Boolean.valueOf(false));
				int login = JSONUtil.getInt(object,"IsNeedLogin", 0);
				if(loginRequired || login == 1){
					entity.isNeedLogin = true;
				}
				entity.relateType = JSONUtil.getInt(object,"RelatedType", 0);
				entity.jumpType = JSONUtil.getInt(object,"SkipType", null);
				entity.title = JSONUtil.getString(object,"Title",null);
				entity.imageUrl = JSONUtil.getString(object,"ImgUrl",null);
				entity.skipPath = JSONUtil.getString(object,"SkipUrl",null);
				// CommonUtils.intentParseEntity picks the target screen from the filled entity.
				CommonUtils.intentParseEntity(mContext,entity);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Required by View.OnClickListener; the bridge handles no clicks itself.
		 */
		@Override
		public void onClick(View v) {

		}
	}

	/**
	 * 对网页分享动作点击事件进行监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imply_btn:
				if (commonImplyPopup != null) {
					commonImplyPopup.dismiss();
				}
				// 拨打电话
				if (Build.VERSION.SDK_INT >= 23) {
					int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
					if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
					} else {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Constants.MyMarketPhone));
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Constants.MyMarketPhone));
					startActivity(intent);
				}
				break;

			case R.id.imply_btn2:
				if (commonImplyPopup != null) {
					commonImplyPopup.dismiss();
				}
				break;

			case R.id.iv_header_left:
				// Same back behaviour as onKeyDown: step back in WebView history when possible,
				// otherwise close the screen.
				if (mWebView.canGoBack()) {
					mWebView.goBack(); // goBack()表示返回WebView的上一页面
					if (isTrans) {
						imgBack.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_iv_back_trans));
					}
				} else {
					finish();
				}

				break;
			case R.id.iv_header_right:
				if (shareWin == null) {
					shareWin = new ShareBottomPopup(this, this);
				}
				shareWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				// The header share uses the page-level fields, so data from an earlier goods-share
				// call is replaced by pageImgUrl and pageContent here.
				imageUrl = pageImgUrl;
				initShare(titleStr, pageContent, imageUrl, shareUrl);
				break;

			// Copies shareUrl, which is either the original Url without the token or the last href
			// sent by the page.
			case R.id.share_copy:
				Utility.copy(shareUrl, mContext);
				Utility.showToast(mContext, "已复制到剪贴板");
				break;

			// The popup buttons below use the shareBackTool built when the popup was opened.
			case R.id.share_delete:
				shareWin.dismiss();
				break;
			case R.id.share_pyq:
				shareWin.dismiss();
				shareBackTool.shareToWechatMoments();
				break;
			case R.id.share_weixin:
				shareWin.dismiss();
				shareBackTool.shareToWechat();

				break;
			case R.id.share_qzone:
				shareWin.dismiss();
				shareBackTool.shareToQzone();
				break;
			case R.id.share_sina:
				shareWin.dismiss();
				shareBackTool.shareToSina();
				break;
			case R.id.share_qq:
				shareWin.dismiss();
				shareBackTool.shareToQQ();
				break;
			case R.id.share_shortmsg:
				shareWin.dismiss();
				shareBackTool.shareToSMS();
				break;

			case R.id.wechat:
				// These targets rebuild the share data from the current fields before sharing,
				// instead of reusing the popup's shareBackTool.
				initShare(titleStr, pageContent, imageUrl, shareUrl);
				shareBackTool.shareToWechat();
				break;
			case R.id.wechatmoments:
				initShare(titleStr, pageContent, imageUrl, shareUrl);
				shareBackTool.shareToWechatMoments();
				break;
			case R.id.qq:
				initShare(titleStr, pageContent, imageUrl, shareUrl);
				shareBackTool.shareToQQ();
				break;
			case R.id.sinaweibo:
				initShare(titleStr, pageContent, imageUrl, shareUrl);
				shareBackTool.shareToSina();
				break;
			default:
				break;
		}
	}

	/**
	 * 对QQ分享进行回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The result is forwarded to the share tool's Tencent object only after a share has been
		// set up at least once.
		if (shareBackTool != null) {
			shareBackTool.getmTencent().onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 根据H5传来的分享信息更新标题及分享按钮
	 */
	private static class MyHandler extends Handler {

		/**
		 * A weak reference lets the activity be collected while messages are still queued. A
		 * message that arrives after that is dropped by the null check.
		 */
		private final WeakReference<HomeIndexYDQDetailActivity> mActivity;

		public MyHandler(HomeIndexYDQDetailActivity activity) {
			mActivity = new WeakReference<HomeIndexYDQDetailActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mActivity.get() != null) {
				switch (msg.what) {
					// Message 0 comes from H5CallNativeH5PageShareFunc. It shows the new title,
					// and when the href contains "isShare=1" it also shows the grey share icon.
					case 0:
						mActivity.get().titleTv.setText(mActivity.get().titleStr);
						if (mActivity.get().shareUrl != null && mActivity.get().shareUrl.contains("isShare=1")) {
							mActivity.get().imgRight.setImageDrawable(mActivity.get().mContext.getResources().getDrawable(R.drawable.icon_to_share_grey));
							mActivity.get().imgRight.setVisibility(View.VISIBLE);
						}
						break;
				}
			}
		}
	}



}
