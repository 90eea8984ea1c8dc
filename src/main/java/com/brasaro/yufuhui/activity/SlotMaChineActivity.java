/*
 * Runs a slot-machine prize screen: a ListView whose header is the slot machine view, with a paged
 * prize catalogue below that loads more pages through a footer pull. At startup it fetches page
 * one of the prizes and the user's coin count, free draws and the latest winner. The header view
 * calls back here after each draw (setOnLardPrize) and when it wants to share (HeadViewShare,
 * dialogShare). Sharing first builds a GoldShareTool from the cached or fetched share data, then
 * shows a reward dialog whose share button opens a bottom popup. A completed share claims coins
 * from the server and restarts that flow.
 */
package com.brasaro.yufuhui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.SlotMachineAdapter;
import com.brasaro.yufuhui.impl.BaseActivity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil.CallBackResultPost;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.GoldShareTool;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.LruCacheUtils;
import com.brasaro.yufuhui.util.ShareSuccessCallBack;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.StringUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.PullToRefreshView;
import com.brasaro.yufuhui.view.SlotMachineHeadView;
import com.brasaro.yufuhui.view.dialog.CustomprogressDialogSmall;
import com.brasaro.yufuhui.view.dialog.SecondBeatsGetGoldDialog;
import com.brasaro.yufuhui.view.dialog.SecondBeatsShareGiftDialog;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老虎机
 *
 */
@SuppressLint("ResourceAsColor")
public class SlotMaChineActivity extends BaseActivity implements View.OnClickListener,
		SlotMachineHeadView.OnHeadViewShare, AbsListView.OnScrollListener, PullToRefreshView.OnFooterRefreshListener,
		SlotMachineHeadView.OnLardPrize, AdapterView.OnItemClickListener {
	private ListView mListView = null;
	private SlotMachineHeadView mHeadView = null;
	private ImageView mIvBack = null;
	private ImageView mIvPrize = null;
	private TextView mTvShare = null;
	private TextView mTvTitle = null;
	private TextView mTvPrizeList = null;
	private TextView mTvMyPrize = null;
	private TextView mTvTitleBackGround = null;
	private PullToRefreshView mPullRefresh = null;
	private RelativeLayout mRlTitle = null;
	private View mView = null;
	private SecondBeatsShareGiftDialog mShareDialog = null;
	private SlotMachineAdapter mAdapter = null;
	private Dialog mDialog = null;

	/**
	 * Next page for footer loading. It starts at 2 because initview already requests page 1, and
	 * onFooterRefresh increments it after each request.
	 */
	private int pager = 2;
	/**
	 * Total page count from the last prize response; -1 means no response has arrived yet, and
	 * onFooterRefresh then keeps loading.
	 */
	private int allPager = -1;
	private Context mContext;

	/**
	 * Accumulates every loaded page; this same list is handed to the adapter, and each response
	 * appends to it.
	 */
	private List<Map<String, String>> mList = null;
	private String userId;
	private int ldCount; // 抽奖次数
	private PopupWindow shareWin = null;
	private GoldShareTool goldShareTool;
	private ProgressDialog mProgressDialog;

	/**
	 * Holds the latest winner's fields; getMainInfo overwrites its keys on each successful
	 * response.
	 */
	private Map<String, String> mPersonMap = new HashMap<String, String>();

	/**
	 * Shared across instances; stays -1 until getMainInfo succeeds, and is also -1 when the
	 * response lacks "Coin".
	 */
	public static int coin = -1;//用户金币数
	/**
	 * Starts at 4 and is replaced by the server's "FreeTimes" in getMainInfo; setOnLardPrize
	 * decrements it after each draw.
	 */
	public static int freeCount = 4;// 免费抽奖次数
	/**
	 * LruCache key for the raw share-entity JSON, so later share taps skip the network request.
	 */
	public static final String SHARE_ENTITY = "slotMachineShareEntity"; // 分享实体的缓存名

	/**
	 * If the user ID was still empty (for example, when the screen opened before login), it is
	 * read again and the head info is refetched. Background music restarts on every resume and is
	 * paused in onPause.
	 */
	@Override
	protected void onResume() { // 没有用户ID的情况下，重新获取用户ID并加载主信息
		if (StringUtil.isEmpty(userId)) {
			userId = SharedHelper.getInstance(this).getUserId();
			getMainInfo();
			mHeadView.setUserId(userId);
		}

		mHeadView.starBackGroundMusic();

		super.onResume();
	}

	@Override
	protected void onPause() {
		if (null != mHeadView)
			mHeadView.pauseBackGroundMusicPause();

		super.onPause();
	}

	/**
	 * Order matters: getData must run before the adapter is built because the adapter receives
	 * mList, and setView adds the header before the adapter is set. Page 1 is then loaded with the
	 * loading dialog, while later pages load silently.
	 */
	@Override
	public void initview() {
		setContentView(R.layout.activity_slotmachine);
		mContext = this;
		getData();

		mProgressDialog = new ProgressDialog(this);
		new CustomprogressDialogSmall();
		mDialog = CustomprogressDialogSmall.createLoadingDialog(this, "正在努力加载数据！");
		mListView = getViewById(R.id.slotmachine_listview);
		mHeadView = new SlotMachineHeadView(this);
		mIvBack = getViewById(R.id.slotmachine_iv_back);
		mTvShare = getViewById(R.id.slotmachine_tv_share);
		mTvTitle = getViewById(R.id.slotmachine_iv_count);
		mTvTitleBackGround=getViewById(R.id.slotmachine_tv_background);
		mPullRefresh = getViewById(R.id.slotmachine_pullrefresh);
		mTvPrizeList = getViewById(R.id.slotmachine_tv_prizelist);
		mTvMyPrize = getViewById(R.id.slotmachine_tv_myprize);
		mRlTitle = getViewById(R.id.slotmachine_rl_title);
		mIvPrize = getViewById(R.id.slotmachine_iv_prize);
		mView = getViewById(R.id.view);

		// The activity is passed as the click listener, so the dialog's share button arrives in
		// onClick as dialog_secondbeats_share_btn_share.
		mShareDialog = new SecondBeatsShareGiftDialog(this, R.style.progressDialog, this);
		mAdapter = new SlotMachineAdapter(this, mList);
		setView();
		initEvent();
		getPrizeData(1, true);
		getMainInfo();
	}

	// 接受数据
	public void getData() {
		mList = new ArrayList<>();
		userId = SharedHelper.getInstance(this).getUserId();
	}

	public void initEvent() {
		mIvBack.setOnClickListener(this);
		mListView.setOnScrollListener(this);
		mTvShare.setOnClickListener(this);
		mPullRefresh.setOnFooterRefreshListener(this);
		mRlTitle.setOnClickListener(this);
		mTvPrizeList.setOnClickListener(this);
		mHeadView.setOnLardPrize(this);
		mHeadView.setOnHeadViewShare(this);
		mListView.setOnItemClickListener(this);
		mTvMyPrize.setOnClickListener(this);
	}

	// 奖品图片边移动边缩小淡出的动画
	public void setIvPrizeAnim() {
		mIvPrize.setVisibility(View.VISIBLE);
		AnimatorSet anim = new AnimatorSet();
		ValueAnimator mValue = ValueAnimator.ofFloat(1, 0);
		mValue.setDuration(2000);
		mValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float vale = (float) animation.getAnimatedValue();
				mIvPrize.setScaleX(vale);
				mIvPrize.setAlpha(vale);
				mIvPrize.setScaleY(vale);
			}
		});
		anim.play(mValue).with(ObjectAnimator.ofFloat(mIvPrize, "TranslationX", 200, 0).setDuration(2000));
		anim.play(mValue).with(ObjectAnimator.ofFloat(mIvPrize, "TranslationY", -200, 0).setDuration(2000));
		anim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				mIvPrize.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		anim.start();
	}

	/**
	 * The header is added before setAdapter. The spacer view is sized to the title background
	 * drawable's intrinsic height, so it covers the same band when onScroll reveals it.
	 */
	public void setView() {
		mTvTitle.setTextColor(getResources().getColor(R.color.white));
		// Only footer loading (pull up) is used on this screen.
		mPullRefresh.disableScroolDown();
		mListView.addHeaderView(mHeadView);
		mListView.setAdapter(mAdapter);
		Drawable drawable = getResources().getDrawable(R.drawable.img_slotmachine_title_background);
		int h = drawable.getIntrinsicHeight();
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mView.getLayoutParams(); // 取控件mView当前的布局参数
		linearParams.height = h;
		mView.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件mView
	}

	@Override
	protected void onDestroy() {
		mHeadView.stopMusic();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.slotmachine_iv_back:
			finish();
			break;
		case R.id.slotmachine_tv_share:
			if (!DataUtil.isLogin()) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			} else {
				// A cached share entity is reused as is; only the remaining-share info is fetched
				// again.
				String str = LruCacheUtils.getInstance().getJsonCache(SHARE_ENTITY);
				if (!StringUtil.isEmpty(str)) {
					try {
						setShareComplete(new JSONObject(str));
						getUserShareInfo();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					getShareData();
				}
			}
			break;
		case R.id.share_sina:
			shareWin.dismiss();
			goldShareTool.shareToSina();
			break;
		case R.id.share_qzone:
			shareWin.dismiss();
			goldShareTool.shareToQzone();
			break;
		case R.id.share_weixin:
			shareWin.dismiss();
			goldShareTool.shareToWechat();
			break;
		case R.id.share_pyq:
			shareWin.dismiss();
			goldShareTool.shareToWechatMoments();
			break;
		case R.id.share_qq:
			shareWin.dismiss();
			goldShareTool.shareToQQ();
			break;
		case R.id.share_copy:
			// Copying leaves the popup open, unlike the other share targets.
			Utility.copy(goldShareTool.getUrlString(), mContext);
			Utility.showToast(mContext, "已复制到剪贴板");
			break;
		case R.id.share_delete:
			shareWin.dismiss();
			break;
		case R.id.dialog_secondbeats_share_btn_share:// 分享
			mShareDialog.dismiss();
			// goldShareTool was already built by setShareComplete before this dialog was shown, so
			// the popup buttons can share straight away.
			shareWin = new ShareBottomPopup(SlotMaChineActivity.this, this);
			shareWin.showAtLocation(mTvShare, Gravity.CENTER, 0, 0);
			((ShareBottomPopup) shareWin).getShortMsg().setVisibility(View.INVISIBLE);
			break;
		case R.id.slotmachine_tv_prizelist:
			Intent intent = new Intent(this, SlotMachineLdListActivity.class);
			startActivity(intent);
			break;
		case R.id.slotmachine_tv_myprize: // 我的奖品
			if (!DataUtil.isLogin()) {
				intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, MyPrizeList.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (goldShareTool != null) {
			goldShareTool.getmTencent().onActivityResult(requestCode, resultCode, data);
			LogUtil.d("--------------", "-------------------------hh");
		}
	}

	/**
	 * Shows the progress dialog, caches the raw response under SHARE_ENTITY, builds the share tool
	 * and then calls getUserShareInfo, which dismisses the dialog when it returns. userId must
	 * parse as an int; otherwise parseInt throws before the request is sent.
	 */
	public void getShareData() {
		mProgressDialog.show();
		ApiHelper.getInstance().getShareEntity(this, Constants.UserToken, Integer.parseInt(userId), 3, 2, new CallBackResultPost() {

			@Override
			public void jsonCallback(JSONObject object) {
				LruCacheUtils.getInstance().addJsonToLruCache(SHARE_ENTITY, object.toString());
				setShareComplete(object);
				getUserShareInfo();
			}

			@Override
			public void errorCallback(JSONObject object) {
				mProgressDialog.dismiss();
				Utility.showToastError(SlotMaChineActivity.this, object);
			}
		});

	}

	/**
	 * Copies Title, Content, ImageUrl (passed through getImgUrl) and ShareUrl from "data" into the
	 * keys GoldShareTool reads, using "" when a field is absent. If "data" is missing, the
	 * JSONException is caught and goldShareTool keeps its previous value. A completed share calls
	 * shareResultBack.
	 */
	public void setShareComplete(JSONObject json) {
		try {
			JSONObject rootObject = json.getJSONObject("data");
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("title", rootObject.optString("Title", ""));
			hashMap.put("content", rootObject.optString("Content", ""));
			hashMap.put("image", ApiHelper.getImgUrl(rootObject.optString("ImageUrl", "")));
			hashMap.put("url", rootObject.optString("ShareUrl", ""));
			goldShareTool = new GoldShareTool(SlotMaChineActivity.this, new ShareSuccessCallBack() {
				@Override
				public void shareOnComplete() {
					shareResultBack();
				}
			}, hashMap);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取分享页面所需数据
	 */
	public void getUserShareInfo() {
		// getShareData may already have shown the dialog, so it is shown only when it is hidden.
		if(!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
		ApiHelper.getInstance().getUserShares(this, new CallBackResultPost() {

			@Override
			public void jsonCallback(JSONObject object) {
				if(mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				try {
					JSONObject	data = object.getJSONObject("data");
					// Up to three "Coin" values are copied into a fixed int[3]. For example, [5]
					// becomes {5,0,0}. A fourth element throws inside the try, which is caught, so
					// the dialog is not shown.
					JSONArray array = data.getJSONArray("Coin");
					int[] arrays = new int[3];
					int retNum = data.getInt("RemainTimes");
					for (int i = 0; i < array.length(); i++) {
						arrays[i] = array.getInt(i);
					}
					String text = "分享成功后即获得积分奖励，好友加入玉石宝后，还会追加赠送5个金币呦~";
					mShareDialog.show(arrays, text, retNum);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void errorCallback(JSONObject object) {
				if(mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				Utility.showToastError(SlotMaChineActivity.this, object);
			}
		}, Integer.parseInt(userId), Constants.UserToken);
	}

	/**
	 * 分页加载奖品列表
	 */
	public void getPrizeData(int pager, boolean isShow) {
		if (isShow)
			mDialog.show();
		ApiHelper.getSlotMachinePrizes(this, new CallBackResultPost() {

			@Override
			public void jsonCallback(JSONObject object) {
				if (mDialog.isShowing())
					mDialog.dismiss();

				JSONObject mObject = JSONUtil.getJSONObject(object, "data", null);
				if (mObject != null) {
					// Stored so onFooterRefresh can stop once pager passes the last page.
					allPager = JSONUtil.getInt(mObject, "TotalPage", -1);
					mPullRefresh.onFooterRefreshComplete();
					List<Map<String, String>> mMapList = new ArrayList<Map<String, String>>();
					try {
						JSONArray rootArray = mObject.getJSONArray("DataList");
						for (int i = 0; i < rootArray.length(); i++) {
							JSONObject rootObject = (JSONObject) rootArray.get(i);
							Map<String, String> mMap = new HashMap<String, String>();
							mMap.put("gift_name", JSONUtil.getString(rootObject, "GiftName", ""));
							// Missing prices default to "0", while the other fields default to "".
							mMap.put("price", JSONUtil.getString(rootObject, "MarketPrice", "0"));
							mMap.put("gift_thumb", JSONUtil.getString(rootObject, "ImageUrl", ""));
							mMap.put("offer", JSONUtil.getString(rootObject, "Offer", ""));
							mMap.put("gift_id", JSONUtil.getString(rootObject, "GiftId", ""));
							mMapList.add(mMap);
						}
						// The page is appended to the shared list and the same list is given back
						// to the adapter to refresh it.
						mList.addAll(mMapList);
						mAdapter.setList(mList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void errorCallback(JSONObject object) {
				if (mDialog.isShowing())
					mDialog.dismiss();
				mPullRefresh.onFooterRefreshComplete();
				Utility.showToastError(SlotMaChineActivity.this, object);
			}
		}, pager);
	}

	/**
	 * 分享成功返回调用领取金币接口
	 */
	public void shareResultBack() {
		if ("0".equals(userId))
			return;
		ApiHelper.getInstance().appshareNew(this, new CallBackResultPost() {

			@Override
			public void jsonCallback(JSONObject object) {
				try {
					JSONObject object2 = object.getJSONObject("data");
					// This local coin hides the static field, so the static coin count is not
					// changed here.
					final int coin = object2.getInt("Coin");
					if (coin != 0) {
						if (mContext != null) {
							final SecondBeatsGetGoldDialog getGoldDialog = new SecondBeatsGetGoldDialog(SlotMaChineActivity.this, R.style.progressDialog, coin);
							getGoldDialog.show();

							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (getGoldDialog != null) {
										getGoldDialog.dismiss();
									}
									mTvShare.performClick();
								}
							}, 1500);
						}
					} else {
						Utility.showToast(SlotMaChineActivity.this, "加油~继续分享喔！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void errorCallback(JSONObject object) {
				Utility.showToastError(SlotMaChineActivity.this, object);
			}
		}, Integer.parseInt(userId), Constants.UserToken);

	}

	// 获取金币数、抽奖次数和中奖信息
	public void getMainInfo() {
		// The request uses Constants.UserId rather than the userId field. Coins, draws and free
		// draws default to -1 when missing, and the header is updated only when a "WinOne" object
		// is present.
		ApiHelper.getSlotMachineMainInfo(this, new CallBackResultPost() {

			@Override
			public void jsonCallback(JSONObject object) {
				try {
					JSONObject mObject = object.getJSONObject("data");
					JSONObject entityObject = JSONUtil.getJSONObject(mObject, "Entity", null);
					coin = JSONUtil.getInt(entityObject, "Coin", -1);
					ldCount = JSONUtil.getInt(entityObject, "Times", -1);
					freeCount = JSONUtil.getInt(entityObject, "FreeTimes", -1);
					JSONObject winoneObject = JSONUtil.getJSONObject(entityObject, "WinOne", null);
					if (winoneObject != null) {
						mPersonMap.put("personphoto", JSONUtil.getString(winoneObject, "ImageName", ""));
						mPersonMap.put("mobile", JSONUtil.getString(winoneObject, "Phone", ""));
						mPersonMap.put("gift_name", JSONUtil.getString(winoneObject, "GiftName", ""));
						mPersonMap.put("gift_content", JSONUtil.getString(winoneObject, "gift_content", ""));
						mPersonMap.put("nickname", JSONUtil.getString(winoneObject, "NickName", ""));
						// The nickname and phone number are joined with five spaces on one line of
						// the header.
						mHeadView.setmTvName(mPersonMap.get("nickname") + "     " + mPersonMap.get("mobile"));
						mHeadView.setTvContent("抽到了" + mPersonMap.get("gift_name"));
						mHeadView.setImageHead(mPersonMap.get("personphoto"));
					}
					// The title shows the server's free-draw count; setOnLardPrize keeps it
					// current between fetches.
					mTvTitle.setText("免费抽奖：还剩" + freeCount + "次");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void errorCallback(JSONObject object) {
				Utility.showToastError(SlotMaChineActivity.this, object);

			}
		}, Constants.UserId);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Position 0 is the slot-machine header, so firstVisibleItem > 0 means the header has scrolled
	 * away. The title then switches to gray text, a dark back icon and a visible background. The
	 * visibility checks limit these resource updates to the moment the state flips, not every
	 * scroll event.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(firstVisibleItem > 0){
			if(mView.getVisibility() == View.GONE){
				mTvTitle.setTextColor(getResources().getColor(R.color.light_gray));
				mIvBack.setImageResource(R.drawable.icon_slotmachine_back_black);
				mView.setVisibility(View.VISIBLE);
				mTvTitleBackGround.setVisibility(View.VISIBLE);
			}
		}else{
			if(mView.getVisibility() == View.VISIBLE){
				mTvTitle.setTextColor(getResources().getColor(R.color.white));
				mIvBack.setImageResource(R.drawable.icon_slotmachine_back);
				mView.setVisibility(View.GONE);
				mTvTitleBackGround.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example with TotalPage 3: pager 2 loads page 2, and pager becomes 3; page 3 loads, and
		// pager becomes 4; on the next pull 4 > 3, so the footer is disabled and a completion
		// toast appears. pager is advanced before the response arrives, so a failed page is not
		// retried.
		if (allPager != -1 && pager > allPager) {
			mPullRefresh.onFooterRefreshComplete();
			mPullRefresh.disableScroolUp();
			Utility.showToast(this, "数据加载完成！");
			return;
		}
		getPrizeData(pager, false);
		pager += 1;
	}

	@Override
	public void setOnLardPrize() {
		freeCount--;
		if (freeCount > 0) {
			mTvTitle.setText("免费抽奖：还剩" + freeCount + "次");
		} else if (freeCount <= 0) {
			mTvTitle.setText("免费抽奖：还剩0次");
		}
	}

	@Override
	public void HeadViewShare() {
		String str = LruCacheUtils.getInstance().getJsonCache(SHARE_ENTITY);
		if (!StringUtil.isEmpty(str)) {
			try {
				setShareComplete(new JSONObject(str));
				getUserShareInfo();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			getShareData();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position != 0) {
			@SuppressWarnings("unchecked")
			final Map<String, String> map = (Map<String, String>) parent.getAdapter().getItem(position);
			Intent intent = new Intent();
			intent.setClass(this, PrizeDetailsActivity.class);
			intent.putExtra("gift_id", map.get("gift_id"));
			startActivity(intent);
		}
	}

	@Override
	public void dialogShare(final Map<String, String> map) {
		// A gift_type of "0" opens the share popup with text about the won prize, and a completed
		// share calls shareBack for that prize. Any other type only shows the prize image and
		// plays the fly-in animation.
		if ("0".equals(map.get("gift_type"))) {
			shareWin = new ShareBottomPopup(SlotMaChineActivity.this, this);
			shareWin.showAtLocation(mTvShare, Gravity.BOTTOM, 0, 0);
			((ShareBottomPopup) shareWin).getShortMsg().setVisibility(View.INVISIBLE);
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("title", "【幸运老虎机】");
			hashMap.put("content", "人气爆棚了，抽到了 " + map.get("gift_name") + "和我一起来玩~");
			hashMap.put("image", ApiHelper.getImgUrl(map.get("gift_thumb")));
			hashMap.put("url", "http://m.jadeapp.example/invitation/index.html");
			goldShareTool = new GoldShareTool(SlotMaChineActivity.this, new ShareSuccessCallBack() {
				@Override
				public void shareOnComplete() {
					shareBack(map);
				}
			}, hashMap);
		} else {
			ImageLoader.getInstance().displayImage("http://res.jadeapp.example" + map.get("gift_thumb"), mIvPrize);
			setIvPrizeAnim();
		}
	}

	/**
	 * 分享成功
	 */
	private void shareBack(final Map<String, String> map) {
		if ("0".equals(userId))
			return;
		ApiHelper.getInstance().appshare(this, new CallBackResultPost() {

			@Override
			public void jsonCallback(JSONObject object) {
				Intent intent = new Intent(SlotMaChineActivity.this, MyPrizeSubmitActivity.class);
				intent.putExtra("id", map.get("id"));
				intent.putExtra("photo", map.get("gift_thumb"));
				intent.putExtra("name", map.get("gift_name"));
				intent.putExtra("price", map.get("price"));
				startActivity(intent);
			}

			@Override
			public void errorCallback(JSONObject object) {
				Utility.showToastError(SlotMaChineActivity.this, object);
			}
		}, map.get("id"), Constants.UserId);

	}
}
