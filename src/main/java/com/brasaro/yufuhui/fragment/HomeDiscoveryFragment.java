/*
 * Shows a community discovery feed: a swipe-refreshable, footer-paginated list whose adapter is
 * fed five lists (categories, craft subcategories, hot tags, activities and hot topics). Each list
 * goes in through its own setList call, with null in the other four positions. onCreateView builds
 * the views, then initData sends the first requests, then initEvents attaches listeners. Category
 * loading chains into hot tags and then activities, while topics page on their own; isRefresh and
 * isLoadMore tell getData's callback whether to replace or append. Clicks from the search box,
 * back-to-top button, publish popup and share popup all go through one onClick switch.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.PublishVideoAndPhotoActivity;
import com.brasaro.yufuhui.activity.SearchActivity;
import com.brasaro.yufuhui.adapter.DiscoveryAdapter;
import com.brasaro.yufuhui.entity.HotTopicSimpleEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.ApiHelperUtil;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeDiscoveryFragment extends BaseFragment implements View.OnClickListener {
	private Context mContext;
	private View ret;
	private ImageView mToTop;
	private XRecyclerViewOnlyFooter mRecyclerView;
	private SwipeRefreshLayout refreshLayout;
	private TabLayout tabLayout;
	private DiscoveryAdapter mAdapter;
	/**
	 * Each entry maps key 0 to name, 1 to id and 2 to image, all kept as strings.
	 */
	private List<SparseArray<String>> categoryList;
	/**
	 * Key 0 is the name and 1 the id; filled only from the category whose name matches the fixed
	 * craft label in getCategory.
	 */
	private List<SparseArray<String>> subCategoryList;//子分类
	/**
	 * Key 0 is the tag name and 1 the tag id.
	 */
	private List<SparseArray<String>> tagsList;
	/**
	 * Key 0 is the activity id, 1 the name and 2 the banner.
	 */
	private List<SparseArray<String>> activityList;
	/**
	 * Topics accumulate across pages here; the share callback indexes this list by the position
	 * the adapter reports.
	 */
	private List<HotTopicSimpleEntity> topicList;
	/**
	 * Used for the first load and for load-more; pull-to-refresh passes a literal 10 instead.
	 */
	int pageSize = 10;
	//记录刷新和加载的状态
	private boolean isLoadMore;
	/**
	 * Both flags are cleared by getData's success or error callback once that response has been
	 * handled.
	 */
	private boolean isRefresh;
	private PopupWindow mPopupWindow;
	/**
	 * 1-based page number: reset to 1 on refresh, increased before a load-more request and
	 * decreased again if that request fails.
	 */
	private int page = 1;
	/**
	 * Measured once in initData and used to place the publish popup directly above its button.
	 */
	private int popupHeight;
	/**
	 * Taken from the first category's id; Integer.parseInt throws if the server sends a
	 * non-numeric id.
	 */
	private int categoryId;
	private ImageView publishBtn;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// With a null parent the root is inflated without a container, so its layout_ attributes
		// are not resolved against one.
		ret = inflater.inflate(R.layout.agb_xrecyclerview_layout, null, false);
		// Created before any share starts, because initEvents hands mSsoHandler to each
		// ShareWithCallBack.
		mSsoHandler = new SsoHandler(getActivity()); // 微博分享类
		// Order matters: initViews creates mAdapter and refreshLayout, which the callbacks started
		// by initData and the listeners in initEvents use.
		initViews();
		initData();
		initEvents();
		return ret;
	}

	private void initViews() {
		((EditText) $(ret, R.id.ssresult_et_search)).setHint("  搜索您感兴趣的内容~");
		mRecyclerView = (XRecyclerViewOnlyFooter) $(ret, R.id.recycler_view);
		refreshLayout = (SwipeRefreshLayout) $(ret, R.id.refresh_layout);
		refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));

		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mAdapter = new DiscoveryAdapter(mContext);
		mRecyclerView.setAdapter(mAdapter);
		mToTop = ((ImageView) $(ret, R.id.mall_to_top));
		publishBtn = ((ImageView) $(ret, R.id.community_publish_btn));
		// Hidden here; onResume shows it only when Constants.IS_COUNSELOR is true.
		publishBtn.setVisibility(View.GONE);
	}



	/**
	 * Usable only after onCreateView has set ret.
	 */
	public void setSearchKey(String searchkey) {
		((EditText) $(ret, R.id.ssresult_et_search)).setHint("  " + searchkey);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i("Discovery", "onResume: ");
		// Checked on every resume, so the publish button follows the flag's current value whenever
		// the fragment returns.
		if (Constants.IS_COUNSELOR) {
			if (publishBtn != null)
				publishBtn.setVisibility(View.VISIBLE);
		} else {
			if (publishBtn != null)
				publishBtn.setVisibility(View.GONE);
		}
	}
					

	private void initData() {
		categoryList=new ArrayList<>();
		subCategoryList=new ArrayList<>();
		tagsList=new ArrayList<>();
		activityList=new ArrayList<>();
		topicList=new ArrayList<>();

		// getCategory chains into getHotTags and then getEvents, so this one call loads three
		// sections.
		getCategory();//显示分类列表

		// Both flags are false here, so the callback just appends page 1 and touches neither the
		// spinner nor the footer.
		getData(page, pageSize);

		View view = LayoutInflater.from(mContext).inflate(R.layout.community_publish_popupwin, null);
		view.findViewById(R.id.publish_photo).setOnClickListener(this);
		view.findViewById(R.id.publish_video).setOnClickListener(this);
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// measure(0, 0) passes UNSPECIFIED specs, giving the popup's natural height before it is
		// ever shown.
		view.measure(0, 0);
		popupHeight = view.getMeasuredHeight();
		// PopupWindow needs a background to react to outside touches and the back key, which
		// setOutsideTouchable relies on.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		((EditText) $(ret, R.id.ssresult_et_search)).setHint("  " + SharedHelper.getInstance(mContext).getSearchKey());
	}

	public PopupWindow getmPopupWindow() {
		return mPopupWindow;
	}

	private void initEvents() {
		publishBtn.setOnClickListener(this);
		// isRefresh is set before the requests so getData's callback clears topicList first.
		// Because getCategory itself chains to tags and events, each of those runs twice per
		// refresh.
		refreshLayout.setOnRefreshListener(() -> {
			isRefresh = true;
			getCategory();//显示分类列表
			getHotTags();//显示热门标签
			getEvents();//显示活动
			page = 1;
			getData(page, 10);
		});
		mToTop.setOnClickListener(this);
		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
				int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
				// The button shows once position 7 or later is first visible and the adapter holds
				// more than 10 items; with 10 or fewer items it stays hidden.
				if (firstVisibleItemPosition > 6 && mAdapter.getItemCount() > 10) {
					mToTop.setVisibility(View.VISIBLE);
				} else {
					mToTop.setVisibility(View.GONE);
				}
			}
		});
		mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
			// Left empty because pulling to refresh is handled by the SwipeRefreshLayout listener
			// above.
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				// Page is increased before the request; getData's error callback steps it back.
				isLoadMore=true;
				page++;
				getData(page,pageSize);
			}
		});
		mAdapter.setCallBackWithStrings(new CallBackWithStrings() {
			@Override
			public void callBackWithStrings(String... paras) {
				// The adapter passes the action in paras[0] and the topic position as a string in
				// paras[1].
				if ("share".equals(paras[0])) {
					int pos = Integer.parseInt(paras[1]);
					//分享框
					shareWin = new ShareBottomPopup(mContext, HomeDiscoveryFragment.this);
					PopupWindow w = shareWin;
					XRecyclerViewOnlyFooter v = mRecyclerView;
					if (!(w instanceof PopupWindow)){
						w.showAtLocation(v, Gravity.BOTTOM, 0, 0);
					}else {
						VdsAgent.showAtLocation(w, v, Gravity.BOTTOM, 0, 0);
					}
					//帖子分享
					final HashMap<String, String> paramsMap = new HashMap<>();
					// Uses the first entry of the first image group when the topic has images,
					// otherwise a default logo.
					if (topicList.get(pos).getImgUrls().size() > 0) {
						paramsMap.put("image", ApiHelper.getImgUrl(topicList.get(pos).getImgUrls().get(0).get(0)));
					} else {
						paramsMap.put("image", "http://res.jadeshop.example/public/app/share_logo.png");
					}
					// processType 2 gets the craft-style text and a URL carrying the topic id as
					// tId and the user id as cId; other topics get a plain topic URL.
					if (topicList.get(pos).processType == 2) {
						paramsMap.put("title", "看一眼就能让你惊叹不已的雕琢艺术……");
						paramsMap.put("content", "你无法目睹上帝造就人类，但你可以见证大师赋予灵魂……");
						shareUrl = "http://mobile.jadeshop.example/customization/techinfo?tId=" +topicList.get(pos).getTopicId() + "&cId=" + Constants.UserId;
					} else {
						paramsMap.put("title", "玉石宝社区");
						paramsMap.put("content", topicList.get(pos).getTopicTitle());
						shareUrl = "http://mobile.jadeshop.example/community/topic/" + topicList.get(pos).getTopicId() + "/" + Constants.UserId;
					}
					paramsMap.put("url", shareUrl);
					// Runs after a share completes: it records the share with type 7 for
					// processType 2 and 6 otherwise, sends user id "0" when nobody is logged in,
					// and passes paras[0] through.
					shareBackTool = new ShareWithCallBack(getActivity(), new CallBackWithStrings() {
						@Override
						public void callBackWithStrings(String... paras) {
							int type;
							if (topicList.get(pos).processType == 2) {
								type = 7;
							} else {
								type = 6;
							}
							if (DataUtil.isLogin()) {
								ApiHelperUtil.customerShare(mContext, SharedHelper.getInstance(mContext).getUserId(), type, String.valueOf(topicList.get(pos).getTopicId()), null, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
							} else {
								ApiHelperUtil.customerShare(mContext, "0", type, String.valueOf(topicList.get(pos).getTopicId()), null, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
							}
						}
					}, paramsMap, mSsoHandler);
				}
			}
		});
		$(ret, R.id.ssresult_et_search).setOnClickListener(this);
	}


	@Override
	@Instrumented
	public void onClick(View v) {
		// Forwards the click to the tracking agent before handling it.
		VdsAgent.onClick(this, v);
		switch (v.getId()){
			case R.id.ssresult_et_search:
				startActivity(new Intent(getActivity(),SearchActivity.class));
				break;
			case R.id.mall_to_top:
				mRecyclerView.scrollToPosition(0);
				break;
			case R.id.community_publish_btn:
				if(DataUtil.isLogin()) {
					// Places the popup's top-left corner at the button's x and popupHeight above
					// the button's top; a button top of 1500 with a 300-pixel popup gives y =
					// 1200.
					final int[] location = new int[2];
					publishBtn.getLocationOnScreen(location);
					PopupWindow w = mPopupWindow;
					View v1 = $(ret, R.id.community_publish_btn);
					final int x = location[0];
					final int y = location[1] - popupHeight;
					if (!(w instanceof PopupWindow)) {
						w.showAtLocation(v1, Gravity.NO_GRAVITY, x, y);
					} else {
						VdsAgent.showAtLocation(w, v1, Gravity.NO_GRAVITY, x, y);
					}
				} else {
					startActivity(new Intent(mContext, LoginActivity.class));
				}
				break;
			// index 1 opens the publisher on photo, 0 on video.
			case R.id.publish_photo:
				if(mPopupWindow!=null)mPopupWindow.dismiss();
				startActivity(new Intent(mContext, PublishVideoAndPhotoActivity.class).putExtra("index", 1));
				break;
			case R.id.publish_video:
				if(mPopupWindow!=null)mPopupWindow.dismiss();
				startActivity(new Intent(mContext, PublishVideoAndPhotoActivity.class).putExtra("index",0));
				break;
			// These ids come from ShareBottomPopup's view, which received this fragment as its
			// listener; shareWin and shareBackTool are both set in the adapter's share callback
			// before the popup appears.
			case R.id.share_shortmsg:
				shareWin.dismiss();
				shareBackTool.shareToSMS();
				break;
			case R.id.share_qzone:
				shareWin.dismiss();
				shareBackTool.shareToQzone();
				break;
			case R.id.share_sina:
				shareWin.dismiss();
				shareBackTool.shareToSina();
				break;
			case R.id.share_weixin:
				shareWin.dismiss();
				shareBackTool.shareToWechat();
				break;
			case R.id.share_pyq:
				shareWin.dismiss();
				shareBackTool.shareToWechatMoments();
				break;
			case R.id.share_qq:
				shareWin.dismiss();
				shareBackTool.shareToQQ();
				break;
			case R.id.share_delete:
				shareWin.dismiss();
				break;
			// Copying leaves the share popup open, unlike the other share actions.
			case R.id.share_copy:
				Utility.copy(shareUrl,mContext);
				Utility.showToast(mContext,"已复制到剪贴板");
				break;
			default:
				break;
		}
	}

	public void getEvents() {
		// Requests page 1 with 5 activities, the same range on every call.
		ApiHelper.getInstance().CommunityActivityListRequest_KEY(mContext, null, 1, 5, new HttpUtil.CallBackResultPost() {
			@Override
			public void jsonCallback(JSONObject response) {
				JSONArray data = JSONUtil.getJSONArray(JSONUtil.getJSONObject(response, "data", null), "DataList", null);
				activityList.clear();
				for (int i=0;i<data.length();i++){
					SparseArray<String> map = new SparseArray<String>();
					map.put(0,JSONUtil.getString(JSONUtil.getJSONObject(data,i,null),"ActivityId","0"));
					map.put(1,JSONUtil.getString(JSONUtil.getJSONObject(data,i,null),"ActivityName",""));
					map.put(2,JSONUtil.getString(JSONUtil.getJSONObject(data,i,null),"ActivityBanner",""));
					activityList.add(map);
				}
				// Replaces only the activity section.
				mAdapter.setList(null,null,null, activityList,null);
			}


			@Override
			public void errorCallback(JSONObject response) {
				Utility.showToastError(mContext, response);
			}
		});
	}

	private void getCategory() {
		ApiHelper.getInstance().CommunityCategroyRequest_KEY(mContext, new HttpUtil.CallBackResultPost() {
			@Override
			public void jsonCallback(JSONObject response) {
				JSONArray data = JSONUtil.getJSONArray(JSONUtil.getJSONObject(response, "data", null), "DataList", null);
				categoryList.clear();
				subCategoryList.clear();
				for (int i=0;i<data.length();i++){
					SparseArray<String> map = new SparseArray<String>();
					map.put(0,JSONUtil.getString(JSONUtil.getJSONObject(data,i,null),"CategroyName",""));
					map.put(1,JSONUtil.getString(JSONUtil.getJSONObject(data,i,null),"CategroyId","0"));
					map.put(2,JSONUtil.getString(JSONUtil.getJSONObject(data,i,null),"CategroyImage","0"));
					categoryList.add(map);
					// The first category's id becomes categoryId.
					if(i==0){
						categoryId = Integer.parseInt(map.get(1));
					}
					// Subcategories are collected only under the matching category; if several
					// matched, their entries would all be appended.
					if("工艺".equals(map.get(0))){
						JSONArray subData = JSONUtil.getJSONArray(JSONUtil.getJSONObject(data, i, null), "SubCommunityCategroy", null);
						for(int j=0;j<subData.length();j++){
							SparseArray<String> subMap = new SparseArray<String>();
							subMap.put(0,JSONUtil.getString(JSONUtil.getJSONObject(subData,j,null),"SubCategroyName",null));
							subMap.put(1,JSONUtil.getString(JSONUtil.getJSONObject(subData,j,null),"SubCategroyId","0"));
							subCategoryList.add(subMap);
						}
					}
				}
				mAdapter.setList(categoryList,subCategoryList,null,null,null);

				// Tags, and then events, load only after categories succeed; a category error
				// stops the chain here.
				getHotTags();//显示热门标签
			}

			@Override
			public void errorCallback(JSONObject response) {
				Utility.showToastError(mContext, response);
			}
		});
	}

	private void getHotTags() {
		// Asks for page 1 with 15 tags.
		ApiHelper.getInstance().CommunityTagListRequest_KEY(mContext, true, false, "", 1, 15, new HttpUtil.CallBackResultPost() {
			@Override
			public void jsonCallback(JSONObject response) {
				JSONArray data = JSONUtil.getJSONArray(JSONUtil.getJSONObject(response, "data", null), "DataList", null);
				tagsList.clear();
				for (int i=0;i<data.length();i++){
					SparseArray<String> map = new SparseArray<String>();
					map.put(0,JSONUtil.getString(JSONUtil.getJSONObject(data,i,null),"TagName",""));
					map.put(1,JSONUtil.getString(JSONUtil.getJSONObject(data,i,null),"TagId","0"));
					tagsList.add(map);
				}
				mAdapter.setList(null,null,tagsList,null,null);

				// Continues the chain started in getCategory.
				getEvents();//显示活动
			}


			@Override
			public void errorCallback(JSONObject response) {
				Utility.showToastError(mContext, response);
			}
		});
	}


	private void getData(int currentPage, final int pageSize) {
		ApiHelper.getInstance().CommunityTopicListHotRequest(mContext, currentPage, pageSize, new HttpUtil.CallBackResultPost() {
			@Override
			public void jsonCallback(JSONObject response) {
				// On refresh the old topics are cleared before this page is appended, so the list
				// is replaced rather than extended.
				if(isRefresh){
					topicList.clear();
					refreshLayout.setRefreshing(false);
					mRecyclerView.reset();
				}
				JSONArray topicListJson = JSONUtil.getJSONArray(JSONUtil.getJSONObject(response, "data", null), "DataList", null);
				for(int index=0;index<topicListJson.length();index++){
					HotTopicSimpleEntity entity=new HotTopicSimpleEntity();
					entity.parseJSON(JSONUtil.getJSONObject(topicListJson,index,null));
					topicList.add(entity);
				}
				if(isRefresh){
					isRefresh=false;
				}else if(isLoadMore){
					// A short page marks the end: with pageSize 10, 4 results set no-more, while
					// 10 only finish the current load.
					if (topicListJson.length() < pageSize) {
						mRecyclerView.setIsnomore(true);
					}else {
						mRecyclerView.loadMoreComplete();
					}
					isLoadMore=false;
				}

				// The whole accumulated list goes to the adapter after every page.
				mAdapter.setList(null,null,null,null,topicList);
			}

			@Override
			public void errorCallback(JSONObject response) {
				Utility.showToastError(mContext, response);
				// Stops the spinner or footer the same way the success path does, so a failed
				// request does not leave it spinning.
				if(isRefresh){
					refreshLayout.setRefreshing(false);
					mRecyclerView.reset();
					isRefresh=false;
				}else if(isLoadMore){
					mRecyclerView.loadMoreComplete();
					isLoadMore=false;
					// Steps page back so the next load-more asks for the same page again.
					page--;
				}
			}
		});

	}

	/**
	 * Set together with shareBackTool and shareUrl in the adapter's share callback, and read by
	 * the share cases in onClick.
	 */
	private PopupWindow shareWin;
	public SsoHandler mSsoHandler;
	ShareWithCallBack shareBackTool;
	private String shareUrl;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results reach the share tool's getmTencent() object only after a share has
		// started; before that shareBackTool is null and results are just passed to the
		// superclass.
		if (shareBackTool != null)
			shareBackTool.getmTencent().onActivityResult(requestCode, resultCode, data);
	}


}
