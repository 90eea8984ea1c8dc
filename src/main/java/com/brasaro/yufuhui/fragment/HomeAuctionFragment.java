/*
 * Builds the auction home screen: a collapsing header with a rotating banner, three category
 * blocks and a search hint, a two-column grid of auction entries, and a two-tab pager of
 * MicroAuctionVideoFragment pages. onCreateView binds the views, then starts three independent
 * network requests (banner, blocks, auction list), and their callbacks fill the views when
 * responses arrive. A pull-to-refresh runs those requests again and broadcasts a start action
 * carrying the selected tab index. The spinner stops only when a refresh-over broadcast reaches
 * the receiver registered on the host activity. Fields such as bannerList, dataList and lastIndex
 * are written by callbacks and read later by the click and refresh handlers.
 */
package com.brasaro.yufuhui.fragment;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.imsdk.TIMConversationType;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ChatActivity;
import com.brasaro.yufuhui.activity.CounselorListActivity;
import com.brasaro.yufuhui.activity.DirectMoreListActivity;
import com.brasaro.yufuhui.activity.HomeAuctionCategoryFragmentActivity;
import com.brasaro.yufuhui.activity.HomeAuctionOverActivity;
import com.brasaro.yufuhui.activity.HomeIndexYDQDetailActivity;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.SearchActivity;
import com.brasaro.yufuhui.adapter.AuctionListAdapter;
import com.brasaro.yufuhui.adapter.BannerGlideImageLoader;
import com.brasaro.yufuhui.adapter.TabScrollableFragmentAdapter;
import com.brasaro.yufuhui.direct.DirectBroadCastActivity;
import com.brasaro.yufuhui.direct.DirectNormalActivity;
import com.brasaro.yufuhui.direct.logic.FlushSwipeRefreshLayout;
import com.brasaro.yufuhui.entity.AuctionBlock;
import com.brasaro.yufuhui.entity.AuctionListBean;
import com.brasaro.yufuhui.entity.DiscoveryBanner;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CommonUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.SystemStatesBarUtils;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.ViewPagerFixed;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeAuctionFragment extends BaseFragment {


    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind, which sets the bound view fields
     * to null, and the network callbacks test for that null.
     */
    Unbinder unbinder;
    /**
     * Filled by the banner request callback and read by the banner click listener, so a clicked
     * position indexes the same list the images were built from.
     */
    List<DiscoveryBanner.DataBean.DataListBean> bannerList;
    Banner banner;
    AuctionListAdapter auctionAdapter;
    @BindView(R.id.swipe_layout)
    FlushSwipeRefreshLayout swipeLayout;
    @BindView(R.id.block_layout)
    LinearLayout blockLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.status_bar_fix)
    View statusBar;
    @BindView(R.id.ssresult_et_search)
    EditText ssresultEtSearch;
    @BindView(R.id.iv_pre_start_auction)
    ImageView ivPreStartAuction;
    @BindView(R.id.tv_pre_start_auction)
    TextView tvPreStartAuction;
    @BindView(R.id.tv_pre_end_auction)
    TextView tvPreEndAuction;
    @BindView(R.id.iv_pre_end_auction)
    ImageView ivPreEndAuction;
    @BindView(R.id.tv_history_auction)
    TextView tvHistoryAuction;
    @BindView(R.id.iv_history_auction)
    ImageView ivHistoryAuction;
    @BindView(R.id.agb_user_center_Line)
    View agbUserCenterLine;
    @BindView(R.id.view_line)
    View line;
    @BindView(R.id.tv_direct)
    TextView tvDirect;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_auction)
    RecyclerView recyAuction;
    @BindView(R.id.home_viewpager)
    ViewPagerFixed homeViewpager;
    @BindView(R.id.hot_topic_tablayout)
    TabLayout hotTopicTablayout;
    @BindView(R.id.ll_pre_start_auction)
    LinearLayout llPreStartAuction;
    @BindView(R.id.ll_pre_end_auction)
    LinearLayout llPreEndAuction;
    @BindView(R.id.ll_history_auction)
    LinearLayout llHistoryAuction;
    @BindView(R.id.iv_counselor)
    ImageView ivCounselor;
    @BindView(R.id.iv_counselor_role)
    ImageView ivRole;

    private TabScrollableFragmentAdapter pagerAdapter;
    private ArrayList<Fragment> fragmentList;
    private Context mContext;
    private View ret;
    /* 当前选中的Tab*/
    private int lastIndex = 0;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;

    /**
     * Titles for the two pager tabs; their character counts also size each tab in
     * initViewFragment, so the array needs one entry per fragment added there.
     */
    private String[] tabTitles =  new String[]{"推荐","关注"};
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.home_auction_fragment, container, false);
        // Binding must come before initViews and the requests, since all of them use the bound
        // fields.
        unbinder = ButterKnife.bind(this, ret);
        mContext = getContext();
        SystemStatesBarUtils.setTopViewHeightColor(getActivity(),statusBar, R.color.red);
        banner = (Banner) ret.findViewById(R.id.banner);
        initViews();
        setHeaderBanner();
        getBlock();
        setupPullToRefresh();
        initViewFragment();
        //获取拍卖列表
        getAuctionList();

        // Registered on the host activity rather than on this fragment; onDestroyView unregisters
        // it, so each created view has exactly one registration.
        IntentFilter intengflter = new IntentFilter();
        intengflter.addAction("HomeAuctionFragment.refresh.over");
        getActivity().registerReceiver(mBroadcastReceiver, intengflter);
        return ret;
    }

    private void initViews() {
        ivRole.setVisibility(View.VISIBLE);
        swipeLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.red));
        // The block row height scales with screen width; for example, a 1080 px wide screen gives
        // (int)(1080 × 0.39733332) = 429 px.
        blockLayout.setLayoutParams(new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenHelper.getScreenWidth(getActivity()) * 0.39733332f)));
        hotTopicTablayout = (TabLayout) $(ret, R.id.hot_topic_tablayout);
        // Half the screen width; initViewFragment later replaces these params with a fixed 120 ×
        // 46 dp size.
        hotTopicTablayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenHelper.getScreenWidth(getActivity()) / 2, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutTransition mTransition = new LayoutTransition();
        // Appearing children animate translationY from 0 to 1 over the transition's default
        // appearing duration.
        ObjectAnimator addAnimator = ObjectAnimator.ofFloat(null, "translationY", 0f, 1f)
                .setDuration(mTransition.getDuration(LayoutTransition.APPEARING));
        mTransition.setAnimator(LayoutTransition.APPEARING, addAnimator);
        appbarLayout.setLayoutTransition(mTransition);
        // Refresh is allowed only while the app bar is fully expanded at offset 0. Once the bar
        // collapses even partly, the offset goes negative and the swipe layout is disabled, so a
        // downward drag scrolls the bar back instead of starting a refresh.
        appbarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset >= 0) {
                swipeLayout.setEnabled(true);
            } else {
                swipeLayout.setEnabled(false);
            }
        });
        // Two leading spaces pad the hint; setSearchKey uses the same prefix so both paths look
        // alike.
        ssresultEtSearch.setHint("  "+SharedHelper.getInstance(getActivity()).getSearchKey());
        this.banner.setOnBannerListener(new OnBannerListener(){
            @Override
            public void OnBannerClick(int position) {
                CommonUtils.intentParse(getActivity(),bannerList,position);
            }
        });
        //拍卖段
        recyAuction.setLayoutManager(new GridLayoutManager(mContext,2));
        auctionAdapter = new AuctionListAdapter(mContext,1,R.layout.home_auction_list_item);
        recyAuction.setAdapter(auctionAdapter);
        // Starts the grid with the still empty dataList field; getAuctionList replaces the
        // contents when its response arrives.
        auctionAdapter.replaceData(dataList);
        recyAuction.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Even positions are the left column of the two-span grid and odd ones the right.
                // Outer edges therefore get 8 dp and the gap between columns is 4 + 4 = 8 dp; for
                // example, position 3 is odd and gets left 4 dp and right 8 dp.
                if((itemPosition&1)!=1){
                    outRect.left = ScreenHelper.dip2px(8);
                    outRect.right = ScreenHelper.dip2px(4);
                    outRect.top = ScreenHelper.dip2px(4);
                    outRect.bottom = ScreenHelper.dip2px(4);
                }else{
                    outRect.left = ScreenHelper.dip2px(4);
                    outRect.right = ScreenHelper.dip2px(8);
                    outRect.top = ScreenHelper.dip2px(4);
                    outRect.bottom = ScreenHelper.dip2px(4);
                }
            }
        });

    }

    /**
     * Lets the host change the search hint later; it needs the view already bound by onCreateView,
     * or the EditText field is null.
     */
    public void setSearchKey(String key){
        ssresultEtSearch.setHint("  "+key);
    }

    private void getBlock() {
        ApiHelper.getInstance().ActionPartitionRequest(getActivity(), new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                // The response can arrive after the view is destroyed; an unbound field or a
                // detached fragment leaves nothing to draw into, so the result is dropped.
                if (tvPreEndAuction == null || getActivity() == null) {
                    return;
                }
                AuctionBlock  auctionBlock= gson.fromJson(object.toString(), AuctionBlock.class);
                List<AuctionBlock.DataBean.DataListBean> dataList = auctionBlock.getData().getDataList();
                // Entries are read by position: index 0 fills the pre-end block, 1 the pre-start
                // block and 2 the history block, so the server's order decides which block shows
                // which data.
                spannStr(tvPreEndAuction,dataList.get(0).getProductCounts()+"",dataList.get(0).getName());
                ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(dataList.get(0).getImageName()), ivPreEndAuction, PlaceHolderDrawableHelper.getDisplayImageDiskDefaultOptions());

                spannStr(tvPreStartAuction,dataList.get(1).getProductCounts()+"",dataList.get(1).getName());
                ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(dataList.get(1).getImageName()), ivPreStartAuction, PlaceHolderDrawableHelper.getDisplayImageDiskDefaultOptions());

                spannStr(tvHistoryAuction,dataList.get(2).getProductCounts()+"",dataList.get(2).getName());
                ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(dataList.get(2).getImageName()), ivHistoryAuction, PlaceHolderDrawableHelper.getDisplayImageDiskDefaultOptions());
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(getActivity(),object);
            }
        });
    }

    private void spannStr(TextView textView,String count, String name) {
        // For example, name "A" and count "3" give "A\n共有3件"; the name span covers 0 to 1, and the
        // count span starts at 2, skipping the newline at index name.length().
        String temp = name +"\n共有"+count+"件";
        SpannableString spannableString = new SpannableString(temp);
        // 名称与数量分别使用不同的文字样式
        spannableString.setSpan(new TextAppearanceSpan(getActivity(),R.style.blockName), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getActivity(),R.style.blockCount), name.length()+1, temp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    private void setHeaderBanner(){
        ApiHelper.getInstance().AppAdAuctionCommonRequest(getActivity(), 1, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                DiscoveryBanner ban= gson.fromJson(object.toString(), DiscoveryBanner.class);
                // Stored in the field so the banner click listener from initViews resolves
                // positions against this list.
                bannerList = ban.getData().getDataList();
                List<String> urls = new ArrayList<String>();
                for (int i=0;i<bannerList.size();i++){
                    urls.add(bannerList.get(i).getImgUrl());
                }
                // Each refresh reconfigures the banner and calls start again with the new URL
                // list; a delay of 5000 ms shows each image for five seconds.
                banner.setImageLoader(new BannerGlideImageLoader());
                banner.setImages(urls);
                banner.setDelayTime(5000);
                banner.setBannerAnimation(Transformer.Accordion);
                banner.setIndicatorGravity(6);
                banner.start();
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(getActivity(),object);
            }
        });
    }



    private void setupPullToRefresh() {
        swipeLayout.setOnRefreshListener(() -> {
            // Tells other receivers that a refresh began and which tab is showing, taken from
            // lastIndex. The spinner is cleared only by the refresh-over broadcast handled in
            // mBroadcastReceiver, not by the three requests below.
            Intent mIntent = new Intent();
            mIntent.setAction("HomeAuctionFragment.refresh.start");
            mIntent.putExtra("isRefresh",true);
            mIntent.putExtra("index",lastIndex);
            getActivity().sendBroadcast(mIntent);
            setHeaderBanner();
            getBlock();
            getAuctionList();
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initViewFragment() {
        // Overrides the half-width params set in initViews.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenHelper.dip2px(120), ScreenHelper.dip2px(46));
        hotTopicTablayout.setLayoutParams(layoutParams);
        fragmentList=new ArrayList<>();

        // One fragment per tab title, created with index 0 and 1 in the same order as tabTitles.
        fragmentList.add(MicroAuctionVideoFragment.newInstance(0));
        fragmentList.add(MicroAuctionVideoFragment.newInstance(1));
        pagerAdapter = new TabScrollableFragmentAdapter(getActivity(),fragmentList, tabTitles, getChildFragmentManager());
        homeViewpager.setAdapter(pagerAdapter);
        hotTopicTablayout.setupWithViewPager(homeViewpager);
        hotTopicTablayout.setTabMode(TabLayout.MODE_FIXED);
        try {
            // 通过反射调整每个Tab的宽度和间距
            Field mTabStrip = hotTopicTablayout.getClass().getDeclaredField("slidingTabIndicator");// its name in support library 28
            mTabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout)mTabStrip.get(hotTopicTablayout);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width is 16 dp per title character, plus 12 dp margins on each side; each
                // two-character title gives 32 dp, or 56 dp with margins, so both tabs take 112 dp
                // of the 120 dp layout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenHelper.dip2px(16)*tabTitles[i].length(),
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMarginStart(ScreenHelper.dip2px(12));
                params.setMarginEnd(ScreenHelper.dip2px(12));
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // A limit of 2 keeps both tab pages alive while switching between them.
        homeViewpager.setOffscreenPageLimit(2);
        homeViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembered so the refresh broadcast can report which tab is showing.
                lastIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Styles the initially selected first tab by hand, because the selection listener is set
        // afterwards and would not fire for it. The path is strip, then tab view, then its second
        // child, the title TextView.
        TextView title = (TextView) ((LinearLayout) ((LinearLayout) hotTopicTablayout.getChildAt(0)).getChildAt(0)).getChildAt(1);
        title.setTextSize(16);
        title.getPaint().setFakeBoldText(true);
        hotTopicTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView title = (TextView) ((LinearLayout) ((LinearLayout) hotTopicTablayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                title.setTextSize(16);
                title.getPaint().setFakeBoldText(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverts to 14 sp regular text, so only the selected tab is larger and bold.
                TextView title = (TextView) ((LinearLayout) ((LinearLayout) hotTopicTablayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                title.setTextSize(14);
                title.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * The list request always asks for page 1 with four entries.
     */
    private int page = 1;
    private int pageSize = 4;
    /**
     * Shared between the list callback, which replaces it, and the item click handler, which reads
     * it at click time.
     */
    List<AuctionListBean.DataBean.DataListBean> dataList =new ArrayList<>();

    private void getAuctionList(){
        ApiHelper.getInstance().GetAuctionList(mContext,24,page,pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                // Same guard for a response that arrives after the views were unbound.
                if (tvDirect == null) {
                    return;
                }
                AuctionListBean auctionListBean = gson.fromJson(object.toString(), AuctionListBean.class);
                long servertime = auctionListBean.getServertime();
                // A missing or empty list leaves the earlier data and the visibility of the
                // heading untouched.
                if (auctionListBean.getData().getDataList() != null && auctionListBean.getData().getDataList().size()!=0){
                    dataList = auctionListBean.getData().getDataList();
                    for (int i = 0;i<dataList.size();i++){
                        AuctionListBean.DataBean.DataListBean dataListBean = dataList.get(i);
                        // Stamps the server time on every item; for type 25 the click handler
                        // passes it on as servertime.
                        dataListBean.setCurrentTime(servertime);

                    }
                    if (dataList.size() == 0){
                        tvDirect.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }else{
                        tvDirect.setVisibility(View.VISIBLE);
                        line.setVisibility( View.VISIBLE);
                    }


                    auctionAdapter.replaceData(dataList);
                }
            }
            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext,object);
            }
        });
        // Set again on every call, replacing the earlier listener; because it reads the dataList
        // field when clicked, it follows the latest list.
        auctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Promotion type 24 opens DirectBroadCastActivity with only the id, and type 25
                // opens DirectNormalActivity with start, end and server time; any other type does
                // nothing.
                if (dataList.get(position).getPromotionType() == 24) {
                    Intent intent = new Intent(mContext, DirectBroadCastActivity.class);
                    intent.putExtra("specialId",dataList.get(position).getPromotionId());
                    startActivity(intent);
                }else if(dataList.get(position).getPromotionType() == 25){
                    Intent intent = new Intent(mContext, DirectNormalActivity.class);
                    intent.putExtra("specialId",dataList.get(position).getPromotionId());
                    intent.putExtra("startTime",dataList.get(position).getUnixStartTime());
                    intent.putExtra("endTime",dataList.get(position).getUnixEndTime());
                    intent.putExtra("servertime",dataList.get(position).getCurrentTime());
                    startActivity(intent);
                }
            }
        });
    }


    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if("HomeAuctionFragment.refresh.over".equals(intent.getAction())){
                // Ends the spinner that the pull-to-refresh started.
                swipeLayout.setRefreshing(false);
            }
        }
    };
    @Override
    public void onDestroyView() {
        // The receiver field is set when the fragment is constructed, so this unregisters the one
        // registration made in onCreateView.
        if(mBroadcastReceiver!=null){
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }

        super.onDestroyView();
        // After unbind the view fields are null, which the response callbacks check before
        // drawing.
        unbinder.unbind();
    }


    @OnClick({R.id.iv_counselor_role,R.id.iv_counselor,R.id.ll_pre_start_auction,R.id.ll_pre_end_auction,R.id.ll_history_auction
            ,R.id.ssresult_et_search,R.id.tv_direct})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssresult_et_search:
                startActivity(new Intent(getActivity(),SearchActivity.class));
                break;
            case R.id.tv_direct:
                Intent intent = new Intent(mContext, DirectMoreListActivity.class);
                intent.putExtra("titleType", 2);
                intent.putExtra("PromotionType", 24);
                mContext.startActivity(intent);
                break;
            case R.id.ll_pre_start_auction:
                startActivity(new Intent(getActivity(),HomeAuctionCategoryFragmentActivity.class).putExtra("type",2));
                break;
            case R.id.ll_pre_end_auction:
                startActivity(new Intent(getActivity(),HomeAuctionCategoryFragmentActivity.class).putExtra("type",1));
                break;
            case R.id.ll_history_auction:
                startActivity(new Intent(getActivity(),HomeAuctionOverActivity.class));
                break;
            case R.id.iv_counselor:
                // Logged-out users go to login. Logged-in users without a market name pick a
                // counselor from the list. Users with one open a one-to-one chat only when the
                // chat login flag in Constants is set; otherwise the tap does nothing.
                if (DataUtil.isLogin()) {
                    // 判断是否hasmarket
                    if (Constants.MyMarketName == null || Constants.MyMarketName.isEmpty()) {
                        mContext.startActivity(new Intent(mContext, CounselorListActivity.class));
                    } else {
                        // 有顾问
                        // 百川是否登录
                        if (Constants.isBaichuanLogined) {
                            ChatActivity.navToChat(mContext, Constants.MyMarketBaichuanId, TIMConversationType.C2C);
                        }
                    }
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.iv_counselor_role:
                // Opens the bidding rules page in HomeIndexYDQDetailActivity, passing the page
                // address and its title.
                startActivity(new Intent(mContext, HomeIndexYDQDetailActivity.class).putExtra("Url", "http://m.shop.example/biddingrules/").putExtra("Title", "竞拍须知"));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play runs only while the fragment is started; onStop pauses it again.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }
}
