/*
 * Feeds one RecyclerView on a home-page tab. The rows are a header (banner carousel, optional
 * custom-order and auction grids, and a sort bar), then two rows per special group, a zero-height
 * divider row, one row per goods item, and a trailing loading footer. Callers push data through
 * setList and pick grid or list layout through setFragment_type; both end in notifyDataSetChanged.
 * getItemCount and getItemViewType then map each adapter position to a section, and
 * onBindViewHolder turns the position back into an index into proprietaryEntities or list.
 * Sort-bar clicks redraw shared label fields through changeTabState and report the chosen sort
 * through CallBackNewHot.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.DirectMoreListActivity;
import com.brasaro.yufuhui.activity.HomeIndexYDQDetailActivity;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.activity.ProprietarySpecialFragmentActivity;
import com.brasaro.yufuhui.direct.DirectBroadCastActivity;
import com.brasaro.yufuhui.direct.DirectNormalActivity;
import com.brasaro.yufuhui.entity.AuctionListBean;
import com.brasaro.yufuhui.entity.DiscoveryBanner;
import com.brasaro.yufuhui.entity.HomeBrand;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.entity.StoreCustom;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.CallBackOperate;
import com.brasaro.yufuhui.util.CallBackWithInts;
import com.brasaro.yufuhui.util.CommonUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.MyImageSpan;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.SharedPrefsUtil;
import com.brasaro.yufuhui.util.Utility;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared with the raw RecyclerView.Adapter type, so onBindViewHolder receives the base
 * ViewHolder and tells sections apart by the concrete holder class with instanceof rather than by
 * the view type.
 */
public class HomeIndexChildAdapter extends RecyclerView.Adapter {

    /**
     * View type codes 0 to 8 in section order. TYPE_9 has no case of its own in onCreateViewHolder
     * and falls through to the default branch, which builds the footer.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private final int TYPE_4 = 3;
    private final int TYPE_5 = 4;
    private final int TYPE_6 = 5;
    private final int TYPE_7 = 6;
    private final int TYPE_8 = 7;
    private final int TYPE_9 = 8;
    /**
     * Header carousel entries. Each entry's image URL feeds the banner, and the whole list is
     * handed to the click handler so the tapped index can be resolved back to its entry.
     */
    private List<DiscoveryBanner.DataBean.DataListBean> bannerList = new ArrayList<>();
    /**
     * One inner list per special group, and each group takes two rows. The first element of a
     * group supplies the image row's picture and special id, while the whole group feeds the
     * horizontal row.
     */
    private ArrayList<ArrayList<ProprietaryMallEntity>> proprietaryEntities = new ArrayList<>();
    /**
     * Goods items shown after the divider row. A goods row at adapter position p reads index p - 2
     * - 2 * proprietaryEntities.size().
     */
    private ArrayList<ProprietaryMallEntity> list = new ArrayList<>();
    /**
     * Supplies the header's show-banner, has-filter and recommend flags. It is read without a null
     * check when the header binds, so setList must have received a non-null brand item before the
     * first layout.
     */
    HomeBrand.DataBean.BrandNavigationJsonBean brandItem;
    List<AuctionListBean.DataBean.DataListBean> auctionList= new ArrayList<>();
    List<StoreCustom.DataBean.DataListBean> customList= new ArrayList<>();
    private Context mContext;
    private StoreCustomListAdapter customAdapter;
    private AuctionListAdapter auctionAdapter;
    private FragmentManager manager;
    /**
     * Sort-bar label views taken from the most recently bound header. The click handlers and
     * changeTabState act on these fields rather than on any particular holder.
     */
    TextView tvNew, tvHot, tvPrice, tvScreen;
    /**
     * Set on the first header bind, so the initial sort-bar labels with default icons are written
     * only once per adapter instance.
     */
    private boolean isFirst = false;
    /**
     * Image spans placed over the trailing space of a label. One instance of each is shared by
     * every label that shows it.
     */
    private MyImageSpan spanUp, spanDown, spanDefault, spanScreen;//图片
    private Drawable drawable;
    private CallBackWithInts callBackWithInt;
    /**
     * Current direction of the hot and price sorts. Each click on a label flips its flag, and the
     * old value picks the down or up icon.
     */
    private boolean isHot = false, isPrice = false;
    /**
     * "grid" makes every goods row use the grid layout. Any other value picks the layout from each
     * item's image type. Starts as "list".
     */
    private String fragment_type = "list";
    /**
     * Most recently created footer view; it is replaced each time a new footer holder is created.
     */
    private LoadingMoreFooter footerView;

    public SelectClickCallBack selectClickCallBack;
    /**
     * Resolves the drawable and the four spans once, so binding never reloads them. The guarantee
     * drawable's bounds are set to its minimum width and height, because a drawable needs bounds
     * before it can be drawn.
     */
    public HomeIndexChildAdapter(Context ctx, FragmentManager manager) {
        this.manager = manager;
        this.mContext = ctx;
        drawable = mContext.getResources().getDrawable(R.drawable.icon_guarantee);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        spanUp = new MyImageSpan(mContext, R.drawable.icon_up_price_agb);
        spanDown = new MyImageSpan(mContext, R.drawable.icon_down_price_agb);
        spanDefault = new MyImageSpan(mContext, R.drawable.icon_normal_price_agb);
        spanScreen = new MyImageSpan(mContext, R.drawable.icon_screen_grey);
    }

    public CallBackWithInts getCallBackWithInt() {
        return callBackWithInt;
    }

    public void setCallBackWithInts(CallBackWithInts callBackWithInt) {
        this.callBackWithInt = callBackWithInt;
    }

    public void setSelectClickCallBack(SelectClickCallBack selectClickCallBack){
        this.selectClickCallBack=selectClickCallBack;
    }

    /**
     * Receives the sort chosen in the sort bar: 0 for the first label, 1 for hot, 2 for price. It
     * is called before the labels are redrawn, and only when it is set.
     */
    public CallBackNewHot callBackNewHot;

    public void setCallBackNewHot(CallBackNewHot callBackNewHot) {
        this.callBackNewHot = callBackNewHot;
    }

    /**
     * A full refresh is needed because getItemViewType reads this value for every goods row.
     * Existing rows must be rebound and may need a different holder type.
     */
    public void setFragment_type(String fragment_type) {
        this.fragment_type = fragment_type;
        notifyDataSetChanged();
    }
    /**
     * Each null argument keeps the previously stored value, so a caller can update one section by
     * passing null for the others. Lists are kept by reference as passed in. One
     * notifyDataSetChanged then rebinds every row, including the header.
     */
    public void setList(HomeBrand.DataBean.BrandNavigationJsonBean branditem, List<DiscoveryBanner.DataBean.DataListBean> bannerList, ArrayList<ArrayList<ProprietaryMallEntity>> proprietaryEntities,
                        ArrayList<ProprietaryMallEntity> otherEntities, List<AuctionListBean.DataBean.DataListBean> dataList, List<StoreCustom.DataBean.DataListBean> customList) {
        if(branditem!=null){
            this.brandItem=branditem;
        }
        if(bannerList!=null){
            this.bannerList = bannerList;
        }
        if (proprietaryEntities!=null){
            this.proprietaryEntities = proprietaryEntities;
        }

        if (otherEntities!=null){
            this.list = otherEntities;
        }
        if (dataList!=null){
        this.auctionList=dataList;
        }

        if(customList!=null){
            this.customList=customList;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the footer from the latest footer creation in onCreateViewHolder, or null before any
     * footer row has been created.
     */
    public LoadingMoreFooter getFooterView() {
        return footerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_1:
                holder = new ViewHolder1(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_page_child_item1, null, false));
                break;
            case TYPE_2:
                holder = new ViewHolder2(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_page_child_item2, null, false));
                break;
            case TYPE_3:
                holder = new ViewHolder3(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_page_child_item3, null, false));
                break;
            case TYPE_4:
                view = LayoutInflater.from(mContext).inflate(R.layout.home_page_child_item4, null, false);
                // The divider row gets an explicit height of zero density-independent pixels. It
                // keeps its position in the count but takes no space on screen.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenHelper.dip2px(0)));
                holder = new ViewHolder4(mContext, view);
                break;
            case TYPE_5:
                holder = new HolderGird(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_page_child_item5, null, false));
                break;
            case TYPE_6:
                holder = new HolderListOne(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_index_one_topic_item, null, false));
                break;
            case TYPE_7:
                holder = new HolderListThree(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_index_three_topic_item, null, false));
                break;
            case TYPE_8:
                holder = new HolderListHori(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_index_horizontal_topic_item, null, false));
                break;
            default:
                // Reached for TYPE_9, the last position. Each footer holder gets a new
                // LoadingMoreFooter, which also replaces footerView.
                footerView = new LoadingMoreFooter(mContext);
                holder = new FooterViewHolder(mContext, footerView);
                break;
        }
        return holder;
    }

    /**
     * Footer holder has no bound data; onBindViewHolder only changes its visibility.
     */
    class FooterViewHolder extends BaseRecyclerViewHolder {
        public FooterViewHolder(Context ctx, View view) {
            super(ctx, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof ViewHolder1) {
            Banner banner = ((ViewHolder1) holder).getView(R.id.banner);
            LinearLayout llBanner = ((ViewHolder1) holder).getView(R.id.ll_banner);
            LinearLayout llSelect = ((ViewHolder1) holder).getView(R.id.ll_select);
            LinearLayout llAuction = ((ViewHolder1) holder).getView(R.id.ll_auction);
            TextView tvDirect=((ViewHolder1) holder).getView(R.id.tv_direct);
            LinearLayout llcustom=((ViewHolder1) holder).getView(R.id.ll_custom);
            // The custom-order grid gets a new two-column StoreCustomListAdapter on every header
            // bind, filled from customList; the customAdapter field is replaced each time.
            if(customList.size()>0){
                llcustom.setVisibility(View.VISIBLE);
                RecyclerView recyCustom = ((ViewHolder1) holder).getView(R.id.recy_custom);
                recyCustom.setLayoutManager(new GridLayoutManager(mContext, 2));
                customAdapter = new StoreCustomListAdapter(mContext, R.layout.home_custom_store_item);
                recyCustom.setAdapter(customAdapter);
                customAdapter.replaceData(customList);
                TextView tvCustom=((ViewHolder1) holder).getView(R.id.tv_custom);
                tvCustom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the in-app web detail screen on a list page whose address ends
                        // with the current user token, with a fixed title.
                        mContext.startActivity(new Intent(mContext,HomeIndexYDQDetailActivity.class).putExtra("Url",  "https://mobile.shop.example/customization/list/"+Constants.UserToken)
                        .putExtra("Title","原石定制"));
                    }
                });
                // Item taps open the same web screen for that entry. The query string carries the
                // entry's getRoughJadeId value and the user token, and the entry title becomes the
                // screen title.
                customAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        mContext.startActivity(new Intent(mContext, HomeIndexYDQDetailActivity.class)
                                .putExtra("Url","https://mobile.shop.example/customization/detail?rId="+customList.get(position).getRoughJadeId()+"&token="+Constants.UserToken)
                                .putExtra("Title",customList.get(position).getTitle()));
                    }
                });

            }else {
                llcustom.setVisibility(View.GONE);
            }
            // The auction section is shown only when auctions exist. The recommend flag checked
            // below may hide it again.
            if (auctionList.size() > 0) {
                llAuction.setVisibility(View.VISIBLE);
                // The more link opens the full list screen with title type 1 and promotion type
                // 25.
                tvDirect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(mContext, DirectMoreListActivity.class);
                        intent.putExtra("titleType",1);
                        intent.putExtra("PromotionType",25);
                        mContext.startActivity(intent);
                    }
                });
                // Like the custom grid, the auction grid gets a fresh two-column adapter on each
                // bind, replacing the auctionAdapter field, and is filled from auctionList.
                RecyclerView recyAuction = ((ViewHolder1) holder).getView(R.id.recyclerview);
                recyAuction.setLayoutManager(new GridLayoutManager(mContext, 2));
                auctionAdapter = new AuctionListAdapter(mContext, 0, R.layout.home_direct_auction_list_item);
                recyAuction.setAdapter(auctionAdapter);
                auctionAdapter.replaceData(auctionList);
                auctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Promotion type 24 opens the broadcast screen with only the special id.
                        // Type 25 opens the normal screen and also passes the start, end and
                        // server times. Any other type does nothing on tap.
                        if (auctionList.get(position).getPromotionType() == 24) {
                            Intent intent = new Intent(mContext, DirectBroadCastActivity.class);
                            intent.putExtra("specialId", auctionList.get(position).getPromotionId());
                            mContext.startActivity(intent);
                        } else if (auctionList.get(position).getPromotionType() == 25) {
                            Intent intent = new Intent(mContext, DirectNormalActivity.class);
                            intent.putExtra("specialId", auctionList.get(position).getPromotionId());
                            intent.putExtra("startTime", auctionList.get(position).getUnixStartTime());
                            intent.putExtra("endTime", auctionList.get(position).getUnixEndTime());
                            intent.putExtra("servertime", auctionList.get(position).getCurrentTime());
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else {
                llAuction.setVisibility(View.GONE);
            }

            // Collects one image URL per banner entry in list order, so banner position i maps
            // back to bannerList.get(i) in the click handler.
            List<String> urls = new ArrayList<>();

            for (int i = 0; i < bannerList.size(); i++) {
                urls.add(bannerList.get(i).getImgUrl());
            }
            //设置图片加载器
            banner.setImageLoader(new BannerGlideImageLoader());
            //设置图片集合
            banner.setImages(urls);
            //设置轮播间隔
            banner.setDelayTime(5 * 1000);
            banner.setIndicatorGravity(6);
            //设置轮播的动画效果
            banner.setBannerAnimation(Transformer.Accordion);
            banner.start();
            //设置点击事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Resolves the tapped entry from the same bannerList that produced the URLs,
                    // so the indexes line up.
                    CommonUtils.intentParse(mContext, bannerList, position);
                }
            });

            // Each header bind points the shared label fields at this holder's views, so later
            // clicks and changeTabState affect the header that is currently bound.
            tvNew = ((ViewHolder1) holder).getView(R.id.tv_new);
            tvHot = ((ViewHolder1) holder).getView(R.id.tv_hot);
            tvPrice = ((ViewHolder1) holder).getView(R.id.tv_price);
            tvScreen = ((ViewHolder1) holder).getView(R.id.tv_screen);

            // Each label is written with a trailing space that carries its icon span. The span
            // range length - 1 to length covers only that space; for a three-character label the
            // range is 2 to 3.
            if (!isFirst) {
                isFirst = true;
                SpannableString spanStr = new SpannableString("热度 ");//后面加空格是为了使用图片
                spanStr.setSpan(spanDefault, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvHot.setText(spanStr);

                SpannableString spanStr2 = new SpannableString("价格 ");//后面加空格是为了使用图片
                spanStr2.setSpan(spanDefault, spanStr2.length() - 1, spanStr2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvPrice.setText(spanStr2);

                SpannableString spanStrScreen = new SpannableString("筛选 ");//后面加空格是为了使用图片
                // The filter label's range comes from spanStr, which has the same length of three
                // characters, so it still covers only the trailing space.
                spanStrScreen.setSpan(spanScreen, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvScreen.setText(spanStrScreen);
            }
            // The filter label only forwards to selectClickCallBack, when set; it changes no label
            // color or icon here.
            tvScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(selectClickCallBack!=null){
                        selectClickCallBack.onSelectClick();
                    }
                }
            });
            // Selecting the first label reports sort 0, colors it red and resets the hot, price
            // and filter icons to their defaults. isHot and isPrice keep their values, so the next
            // hot or price click continues alternating from its last state.
            tvNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBackNewHot != null) {
                        callBackNewHot.onHotClick(0);
                    }
                    changeTabState(0);
                    SpannableString spanStr = new SpannableString("热度 ");//后面加空格是为了使用图片
                    spanStr.setSpan(spanDefault, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvHot.setText(spanStr);

                    SpannableString spanStr2 = new SpannableString("价格 ");//后面加空格是为了使用图片
                    spanStr2.setSpan(spanDefault, spanStr2.length() - 1, spanStr2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvPrice.setText(spanStr2);

                    SpannableString spanStrScreen = new SpannableString("筛选 ");//后面加空格是为了使用图片
                    spanStrScreen.setSpan(spanScreen, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvScreen.setText(spanStrScreen);
                }
            });

            tvHot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBackNewHot != null) {
                        callBackNewHot.onHotClick(1);
                    }

                    // The first click (isHot false) sets the down icon and the flag to true. The
                    // next click sets the up icon and clears the flag, so taps alternate down, up,
                    // down. The price label is reset to its default icon before the colors change.
                    if (!isHot) {
                        isHot = true;

                        SpannableString spanStr = new SpannableString("热度 ");//后面加空格是为了使用图片
                        spanStr.setSpan(spanDown, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvHot.setText(spanStr);
                    } else {
                        isHot = false;

                        SpannableString spanStr = new SpannableString("热度 ");//后面加空格是为了使用图片
                        spanStr.setSpan(spanUp, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvHot.setText(spanStr);
                    }

                    SpannableString spanStr = new SpannableString("价格 ");//后面加空格是为了使用图片
                    spanStr.setSpan(spanDefault, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvPrice.setText(spanStr);
                    changeTabState(1);

                }
            });

            tvPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBackNewHot != null) {
                        callBackNewHot.onHotClick(2);
                    }

                    // Mirrors the hot label using isPrice: down on the first tap, up on the
                    // second. The hot label is reset to its default icon, and changeTabState(2)
                    // colors price red.
                    if (!isPrice) {
                        isPrice = true;

                        SpannableString spanStr = new SpannableString("价格 ");//后面加空格是为了使用图片
                        spanStr.setSpan(spanDown, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvPrice.setText(spanStr);
                    } else {
                        isPrice = false;

                        SpannableString spanStr = new SpannableString("价格 ");//后面加空格是为了使用图片
                        spanStr.setSpan(spanUp, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvPrice.setText(spanStr);

                    }

                    SpannableString spanStr = new SpannableString("热度 ");//后面加空格是为了使用图片
                    spanStr.setSpan(spanDefault, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvHot.setText(spanStr);

                    changeTabState(2);

                }
            });
            // Section visibility comes from the brand item's integer flags. Only the value 1 means
            // shown; 0 or any other value hides the section.
            if(brandItem.getIsShowBanner() == 1)
            {llBanner.setVisibility(View.VISIBLE);
            }else {
                llBanner.setVisibility(View.GONE);
            }
            if(brandItem.getIsHaveFilter() == 1)
            { llSelect.setVisibility(View.VISIBLE);
            }else {
                llSelect.setVisibility(View.GONE);
            }
            // When recommend is 1, the auction and custom sections follow their list sizes again.
            // Otherwise both are hidden even when their lists have items, overriding the size
            // checks made above.
            if(brandItem.getIsRecommend() == 1){
                if (auctionList.size() > 0) {
                    llAuction.setVisibility(View.VISIBLE);
                } else {
                    llAuction.setVisibility(View.GONE);
                }

                if(customList.size()>0){
                    llcustom.setVisibility(View.VISIBLE);
                }
                else{
                    llcustom.setVisibility(View.GONE);
                }
            }else {
                llAuction.setVisibility(View.GONE);
                llcustom.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolder2) {
            // Image row for special group (pos - 1) / 2, so positions 1, 3 and 5 map to groups 0,
            // 1 and 2. The group's first entry supplies the small-size image URL and, on tap, the
            // special id.
            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getSSizeImgUrl(proprietaryEntities.get((pos - 1) / 2).get(0).getSpecialImg()), (ImageView) ((ViewHolder2) holder).getView(R.id.imageview));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, ProprietarySpecialFragmentActivity.class).putExtra("specialId", proprietaryEntities.get((pos - 1) / 2).get(0).getSpecialId()));
                }
            });
        } else if (holder instanceof ViewHolder3) {
            // Horizontal row for the same group: positions 2, 4 and 6 give (pos - 1) / 2 = 0, 1
            // and 2. A new layout manager and child adapter are created on every bind and handed
            // the whole group.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((RecyclerView) ((ViewHolder3) holder).getView(R.id.recyclerview)).setLayoutManager(linearLayoutManager);
            HomePageChildHorizontalRVAdpater mChildAdapter = new HomePageChildHorizontalRVAdpater(mContext);
            ((RecyclerView) ((ViewHolder3) holder).getView(R.id.recyclerview)).setAdapter(mChildAdapter);
            mChildAdapter.setList(proprietaryEntities.get((pos - 1) / 2));

        } else if (holder instanceof ViewHolder4) {
            ((LinearLayout) ((ViewHolder4) holder).getView(R.id.rl_forYou)).setVisibility(View.GONE);
        } else if (holder instanceof HolderGird) {
            // Subtracts the header, the divider and two rows per special group. With 2 groups,
            // position 6 is goods 0 and position 7 is goods 1.
            int position = pos - 2 - proprietaryEntities.size() * 2;
            // The goods image is loaded only when the inflated layout actually contains the goods
            // image view.
            if (((ImageView) ((HolderGird) holder).getView(R.id.goods_imageview)) != null) {
                GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(list.get(position).getGoodsImg()), (ImageView) ((HolderGird) holder).getView(R.id.goods_imageview));
            }
            ((TextView) ((HolderGird) holder).getView(R.id.goods_title)).setText(list.get(position).getGoodsName());

            //根据标签判断是否有视频显示
            if (list.get(position).isHaveVideo()) {
                ((HolderGird) holder).getView(R.id.video_tag).setVisibility(View.VISIBLE);
            } else {
                ((HolderGird) holder).getView(R.id.video_tag).setVisibility(View.GONE);
            }
            // Three states are checked in order. Status 3 shows a fixed status label that opens
            // the detail. The ask-price flag shows an ask-price button. Anything else shows the
            // price. Status 3 wins over the ask-price flag, and each state sets the price view's
            // padding, background and listener itself.
            if (list.get(position).getProductStatus() == 3) {
                //已结缘
                ((TextView) ((HolderGird) holder).getView(R.id.goods_price)).setText("已结缘");
                ((TextView) ((HolderGird) holder).getView(R.id.goods_price)).setBackgroundResource(R.drawable.white_stroke_white_solid_rect_bg);
                ((ImageView)((HolderGird) holder).getView(R.id.iv_can_custom)).setVisibility(View.VISIBLE);
                ((HolderGird) holder).getView(R.id.goods_price).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                    }
                });
                ((TextView) ((HolderGird) holder).getView(R.id.goods_price)).setPadding(0, 0, 0, 0);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_info)).setText(mContext.getString(R.string.barcode) + list.get(position).getGoodsSn());
                ((TextView) ((HolderGird) holder).getView(R.id.goods_info)).setVisibility(View.GONE);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_tejia)).setVisibility(View.GONE);
            } else if (list.get(position).isAskPrice()) {
                //询价
                ((ImageView)((HolderGird) holder).getView(R.id.iv_can_custom)).setVisibility(View.GONE);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_info)).setText(mContext.getString(R.string.barcode) + list.get(position).getGoodsSn());
                ((TextView) ((HolderGird) holder).getView(R.id.goods_info)).setVisibility(View.GONE);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_tejia)).setVisibility(View.GONE);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_price)).setText(R.string.ask_price);
                ((HolderGird) holder).getView(R.id.goods_price).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An ask-price tap hands this goods entry and the context to a new
                        // AskPriceOperate.
                        new AskPriceOperate().askPriceMallClick(mContext, list.get(position));
                    }
                });
                ((TextView) ((HolderGird) holder).getView(R.id.goods_price)).setBackgroundResource(R.drawable.red_stroke_white_solid_rect_bg);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_price)).setPadding(ScreenHelper.dip2px(19), 0, ScreenHelper.dip2px(19), 0);
            } else {
                //在售
                ((ImageView)((HolderGird) holder).getView(R.id.iv_can_custom)).setVisibility(View.GONE);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_tejia)).setVisibility(View.VISIBLE);
                ((HolderGird) holder).getView(R.id.goods_price).setOnClickListener(null);
                ((HolderGird) holder).getView(R.id.goods_price).setClickable(false);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_tejia)).setText(SharedPrefsUtil.getValue("specialprice", null));
                ((TextView) ((HolderGird) holder).getView(R.id.goods_info)).setVisibility(View.GONE);
                // Utility writes the sale price into the price view with 11 as its last argument.
                // Just above, the listener is cleared and clickable is set to false, in that
                // order, because setOnClickListener makes a view clickable even when given null.
                Utility.proprietaryPriceTvToHome(((TextView) ((HolderGird) holder).getView(R.id.goods_price)), list.get(position).getGoodsPrice(), 11);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_price)).setBackgroundColor(Color.WHITE);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_price)).setPadding(0, 0, 0, 0);

            }
            // A tap anywhere on the card opens the goods detail, passing the goods id converted to
            // a String.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                }
            });
        } else if (holder instanceof HolderListOne) {
            // Uses the same goods index formula as the grid row: position minus header, divider
            // and two rows per special group.
            int position = pos - 2 - proprietaryEntities.size() * 2;
            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(list.get(position).getGoodsImg()), (ImageView) ((HolderListOne) holder).getView(R.id.goods_img));
            //根据标签判断是否有视频显示
            if (list.get(position).isHaveVideo()) {
                ((HolderListOne) holder).getView(R.id.video_tag).setVisibility(View.VISIBLE);
            } else {
                ((HolderListOne) holder).getView(R.id.video_tag).setVisibility(View.GONE);
            }
            ((TextView) ((HolderListOne) holder).getView(R.id.goods_title)).setText(list.get(position).getGoodsName());
            // Status 3 again takes precedence over the ask-price flag. In this layout the status
            // text sits left-aligned in the operate view, and the serial line uses the barcode
            // string resource.
            if (list.get(position).getProductStatus() == 3) {
                //已结缘
                ((TextView) ((HolderListOne) holder).getView(R.id.goods_operate)).setText("已结缘");
                ((TextView) ((HolderListOne) holder).getView(R.id.goods_operate)).setPadding(0, 0, 0, 0);
                ((TextView) ((HolderListOne) holder).getView(R.id.goods_operate)).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                ((TextView) ((HolderListOne) holder).getView(R.id.goods_operate)).setBackgroundResource(R.drawable.white_stroke_white_solid_rect_bg);
                ((HolderListOne) holder).getView(R.id.goods_operate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                    }
                });
                ((LinearLayout) ((HolderListOne) holder).getView(R.id.ll_ask_price)).setVisibility(View.VISIBLE);
                ((LinearLayout) ((HolderListOne) holder).getView(R.id.ll_tejia)).setVisibility(View.GONE);
                ((TextView) ((HolderListOne) holder).getView(R.id.goods_sn)).setText(mContext.getString(R.string.barcode) + list.get(position).getGoodsSn());
            } else if (list.get(position).isAskPrice()) {
                //询价
                ((LinearLayout) ((HolderListOne) holder).getView(R.id.ll_ask_price)).setVisibility(View.VISIBLE);
                ((LinearLayout) ((HolderListOne) holder).getView(R.id.ll_tejia)).setVisibility(View.GONE);
                ((TextView) ((HolderListOne) holder).getView(R.id.goods_operate)).setText(R.string.ask_price);
                ((TextView) ((HolderListOne) holder).getView(R.id.goods_price)).setPadding(ScreenHelper.dip2px(10), 0, ScreenHelper.dip2px(19), 0);
                ((HolderListOne) holder).getView(R.id.goods_operate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AskPriceOperate().askPriceMallClick(mContext, list.get(position));
                    }
                });
                ((TextView) ((HolderListOne) holder).getView(R.id.goods_sn)).setText(mContext.getString(R.string.barcode) + list.get(position).getGoodsSn());
            } else {
                //在售
                ((LinearLayout) ((HolderListOne) holder).getView(R.id.ll_ask_price)).setVisibility(View.GONE);
                ((LinearLayout) ((HolderListOne) holder).getView(R.id.ll_tejia)).setVisibility(View.VISIBLE);
                ((TextView) ((HolderListOne) holder).getView(R.id.tv_tejia)).setText(SharedPrefsUtil.getValue("specialprice", null));
                // Original prices above 10000 are shown in units of ten thousand with two
                // decimals: 123456 / 100 = 1234.56, rounded to 1235, then / 100 = 12.35, followed
                // by the ten-thousand suffix. Smaller prices show the raw string.
                // Double.parseDouble throws if the string is null or not a number.
                if (Double.parseDouble(list.get(position).getGoodsOriPrice()) > 10000) {
                    ((TextView) ((HolderListOne) holder).getView(R.id.goods_shichnagjia)).setText(mContext.getString(R.string.yuan) + (((double) (Math.round(Double.parseDouble(list.get(position).getGoodsOriPrice()) / 100))) / 100) + "万");
                } else {
                    ((TextView) ((HolderListOne) holder).getView(R.id.goods_shichnagjia)).setText(mContext.getString(R.string.yuan) + list.get(position).getGoodsOriPrice());
                }
                ((TextView) ((HolderListOne) holder).getView(R.id.goods_shichnagjia)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The original price keeps its strike-through paint flag, and Utility draws the
                // current price into goods_price.
                Utility.proprietaryPriceTvToHome(((TextView) ((HolderListOne) holder).getView(R.id.goods_price)), list.get(position).getGoodsPrice(), 11);
            }
            // Tapping the card opens the goods detail with the goods id as a String.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                }
            });
        } else if (holder instanceof HolderListThree) {
            // Uses the same index formula as the other goods rows.
            int position = pos - 2 - proprietaryEntities.size() * 2;
            ((TextView) ((HolderListThree) holder).getView(R.id.goods_title)).setText(list.get(position).getGoodsName());
            //根据标签判断是否有视频显示
            if (list.get(position).isHaveVideo()) {
                ((HolderListThree) holder).getView(R.id.video_tag).setVisibility(View.VISIBLE);
            } else {
                ((HolderListThree) holder).getView(R.id.video_tag).setVisibility(View.GONE);
            }
            ((TextView) ((HolderListThree) holder).getView(R.id.goods_title)).setText(list.get(position).getGoodsName());
            // State order matches the other layouts: status 3, then ask-price, then on sale, with
            // the status-3 text left-aligned and unpadded.
            if (list.get(position).getProductStatus() == 3) {
                //已结缘
                ((LinearLayout) ((HolderListThree) holder).getView(R.id.ll_ask_price)).setVisibility(View.VISIBLE);
                ((LinearLayout) ((HolderListThree) holder).getView(R.id.ll_tejia)).setVisibility(View.GONE);
                ((TextView) ((HolderListThree) holder).getView(R.id.goods_operate)).setText("已结缘");
                ((TextView) ((HolderListThree) holder).getView(R.id.goods_operate)).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                ((TextView) ((HolderListThree) holder).getView(R.id.goods_operate)).setPadding(0, 0, 0, 0);
                ((TextView) ((HolderListThree) holder).getView(R.id.goods_operate)).setBackgroundResource(R.drawable.white_stroke_white_solid_rect_bg);
                ((HolderListThree) holder).getView(R.id.goods_operate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                    }
                });
                ((TextView) ((HolderListThree) holder).getView(R.id.goods_sn)).setText(mContext.getString(R.string.barcode) + list.get(position).getGoodsSn());
            } else if (list.get(position).isAskPrice()) {
                //询价
                ((LinearLayout) ((HolderListThree) holder).getView(R.id.ll_ask_price)).setVisibility(View.VISIBLE);
                ((LinearLayout) ((HolderListThree) holder).getView(R.id.ll_tejia)).setVisibility(View.GONE);
                ((TextView) ((HolderListThree) holder).getView(R.id.goods_operate)).setText(R.string.ask_price);
                ((HolderListThree) holder).getView(R.id.goods_operate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AskPriceOperate().askPriceMallClick(mContext, list.get(position));
                    }
                });
                ((TextView) ((HolderListThree) holder).getView(R.id.goods_sn)).setText(mContext.getString(R.string.barcode) + list.get(position).getGoodsSn());
            } else {
                //在售
                ((LinearLayout) ((HolderListThree) holder).getView(R.id.ll_ask_price)).setVisibility(View.GONE);
                ((LinearLayout) ((HolderListThree) holder).getView(R.id.ll_tejia)).setVisibility(View.VISIBLE);
                ((TextView) ((HolderListThree) holder).getView(R.id.tv_tejia)).setText(SharedPrefsUtil.getValue("specialprice", null));
                // Same conversion as in the single-image row. For 10001: 10001 / 100 = 100.01,
                // rounded to 100, / 100 = 1.0, so the text reads 1.0 followed by the suffix,
                // because a double is concatenated directly.
                if (Double.parseDouble(list.get(position).getGoodsOriPrice()) > 10000) {
                    ((TextView) ((HolderListThree) holder).getView(R.id.goods_shichnagjia)).setText(mContext.getString(R.string.yuan) + (((double) (Math.round(Double.parseDouble(list.get(position).getGoodsOriPrice()) / 100))) / 100) + "万");
                } else {
                    ((TextView) ((HolderListThree) holder).getView(R.id.goods_shichnagjia)).setText(mContext.getString(R.string.yuan) + list.get(position).getGoodsOriPrice());
                }
                ((TextView) ((HolderListThree) holder).getView(R.id.goods_shichnagjia)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                Utility.proprietaryPriceTvToHome(((TextView) ((HolderListThree) holder).getView(R.id.goods_price)), list.get(position).getGoodsPrice(), 11);

            }
            // Fills up to three image slots from the image list, in order. Slots beyond the list's
            // length are not touched on this bind.
            if (list.get(position).getImgList().size() > 0) {
                GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(list.get(position).getImgList().get(0)), (ImageView) ((HolderListThree) holder).getView(R.id.three_img1));
            }
            if (list.get(position).getImgList().size() > 1) {
                GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(list.get(position).getImgList().get(1)), (ImageView) ((HolderListThree) holder).getView(R.id.three_img2));
            }
            if (list.get(position).getImgList().size() > 2) {
                GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(list.get(position).getImgList().get(2)), (ImageView) ((HolderListThree) holder).getView(R.id.three_img3));
            }
            ((TextView) ((HolderListThree) holder).getView(R.id.item_imgsize)).setText(list.get(position).getImageSize() + "张");

            // Tapping the card opens the goods detail with the goods id as a String.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                }
            });
        } else if (holder instanceof HolderListHori) {
            // Uses the same index formula as the other goods rows.
            int position = pos - 2 - proprietaryEntities.size() * 2;
            ((TextView) ((HolderListHori) holder).getView(R.id.goods_title)).setText(list.get(position).getGoodsName());
            // Same state order again. The serial line here uses a literal prefix instead of the
            // barcode string resource used by the other layouts.
            if (list.get(position).getProductStatus() == 3) {
                //已结缘
                ((LinearLayout) ((HolderListHori) holder).getView(R.id.ll_ask_price)).setVisibility(View.VISIBLE);
                ((LinearLayout) ((HolderListHori) holder).getView(R.id.ll_tejia)).setVisibility(View.GONE);
                ((TextView) ((HolderListHori) holder).getView(R.id.goods_operate)).setText("已结缘");
                ((TextView) ((HolderListHori) holder).getView(R.id.goods_operate)).setPadding(0, 0, 0, 0);
                ((TextView) ((HolderListHori) holder).getView(R.id.goods_operate)).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                ((TextView) ((HolderListHori) holder).getView(R.id.goods_operate)).setBackgroundResource(R.drawable.white_stroke_white_solid_rect_bg);
                ((HolderListHori) holder).getView(R.id.goods_operate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                    }
                });
                ((TextView) ((HolderListHori) holder).getView(R.id.goods_sn)).setText("编号: " + list.get(position).getGoodsSn());
            } else if (list.get(position).isAskPrice()) {
                //询价
                ((LinearLayout) ((HolderListHori) holder).getView(R.id.ll_ask_price)).setVisibility(View.VISIBLE);
                ((LinearLayout) ((HolderListHori) holder).getView(R.id.ll_tejia)).setVisibility(View.GONE);
                ((TextView) ((HolderListHori) holder).getView(R.id.goods_operate)).setText(R.string.ask_price);
                ((HolderListHori) holder).getView(R.id.goods_operate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AskPriceOperate().askPriceMallClick(mContext, list.get(position));
                    }
                });
                ((TextView) ((HolderListHori) holder).getView(R.id.goods_sn)).setText("编号: " + list.get(position).getGoodsSn());
            } else {
                //在售
                ((LinearLayout) ((HolderListHori) holder).getView(R.id.ll_ask_price)).setVisibility(View.GONE);
                ((LinearLayout) ((HolderListHori) holder).getView(R.id.ll_tejia)).setVisibility(View.VISIBLE);
                ((TextView) ((HolderListHori) holder).getView(R.id.tv_tejia)).setText(SharedPrefsUtil.getValue("specialprice", null));
                // Same conversion as above. The test is strictly greater, so exactly 10000 shows
                // the raw string.
                if (Double.parseDouble(list.get(position).getGoodsOriPrice()) > 10000) {
                    ((TextView) ((HolderListHori) holder).getView(R.id.goods_shichnagjia)).setText(mContext.getString(R.string.yuan) + (((double) (Math.round(Double.parseDouble(list.get(position).getGoodsOriPrice()) / 100))) / 100) + "万");
                } else {
                    ((TextView) ((HolderListHori) holder).getView(R.id.goods_shichnagjia)).setText(mContext.getString(R.string.yuan) + list.get(position).getGoodsOriPrice());
                }
                ((TextView) ((HolderListHori) holder).getView(R.id.goods_shichnagjia)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Utility writes the sale price with the same last argument, 11, as the other
                // layouts.
                Utility.proprietaryPriceTvToHome(((TextView) ((HolderListHori) holder).getView(R.id.goods_price)), list.get(position).getGoodsPrice(), 11);
            }
            ((RecyclerView) ((HolderListHori) holder).getView(R.id.img_layout)).setLayoutManager(((HolderListHori) holder).mLayoutManager);
            ((HolderListHori) holder).mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((RecyclerView) ((HolderListHori) holder).getView(R.id.img_layout)).setAdapter(((HolderListHori) holder).mAdapter);
            ((HolderListHori) holder).mAdapter.isHaveVideo = list.get(position).isHaveVideo();
            ((HolderListHori) holder).mAdapter.setList(list.get(position).getImgList());
            ((HolderListHori) holder).mAdapter.setCallBackOperate(new CallBackOperate() {
                @Override
                public void callOperate() {
                    mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                }
            });
            // Both the image strip's callback and the card open the same goods detail, so taps on
            // the strip and on the rest of the card reach one screen. Before this, the holder's
            // own layout manager and image adapter are reattached, and the video flag is set
            // before setList hands over the image list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                }
            });

        } else if (holder instanceof FooterViewHolder) {
            // The footer is invisible while its position is under 10 and visible from 10 on. With
            // no special groups, 7 goods put it at position 9 (hidden) and 8 goods put it at 10
            // (shown). INVISIBLE still keeps its space.
            if(pos<10){
                holder.itemView.setVisibility(View.INVISIBLE);
            }else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Colors one label red and the other three with jiujiu_color: 0 new, 1 hot, 2 price, 3 filter;
     * any other value changes nothing. Works on the shared label fields, so it affects the latest
     * bound header.
     */
    private void changeTabState(int pos) {
        switch (pos) {
            case 0:
                tvNew.setTextColor(mContext.getResources().getColor(R.color.red));

                tvHot.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));

                tvPrice.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));

                tvScreen.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                break;
            case 1:
                tvHot.setTextColor(mContext.getResources().getColor(R.color.red));

                tvNew.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));

                tvPrice.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));

                tvScreen.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                break;
            case 2:
                tvPrice.setTextColor(mContext.getResources().getColor(R.color.red));

                tvHot.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));

                tvNew.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));

                tvScreen.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));

                break;
            case 3:
                tvScreen.setTextColor(mContext.getResources().getColor(R.color.red));

                tvHot.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));

                tvNew.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));

                tvPrice.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Two rows per special group, plus the header, the divider, one row per goods item and the
        // footer. With 2 groups and 5 goods this gives 4 + 2 + 5 + 1 = 12.
        return proprietaryEntities.size() * 2 + 2 + list.size() + 1;
    }

    // Layout: header, then an image + horizontal list per special, a divider, the goods and a footer
    @Override
    public int getItemViewType(int position) {
        int returnValue;
        // With 2 groups and 5 goods: 0 is the header, 1 and 3 are image rows, 2 and 4 are
        // horizontal rows, 5 is the divider, 6 to 10 are goods, and 11 is the footer.
        if (position == 0) {
            returnValue = TYPE_1;
        } else if (position < proprietaryEntities.size() * 2 + 1) {
            if (position % 2 == 1) {
                returnValue = TYPE_2;
            } else {
                returnValue = TYPE_3;
            }
        } else if (position == proprietaryEntities.size() * 2 + 1) {
            returnValue = TYPE_4;
        } else if (position <= list.size() + proprietaryEntities.size() * 2 + 1) {
            if ("grid".equals(fragment_type)) {
                returnValue = TYPE_5;
            } else {
                // In list mode the item's image type picks the layout: 2 gives the three-image
                // layout, 3 the horizontal image strip, and 1 or any other value the single-image
                // layout.
                switch (list.get(position - proprietaryEntities.size() * 2 - 2).getImageType()) {
                    case 1:
                        returnValue = TYPE_6;
                        break;
                    case 2:
                        returnValue = TYPE_7;
                        break;
                    case 3:
                        returnValue = TYPE_8;
                        break;
                    default:
                        returnValue = TYPE_6;
                        break;
                }
            }
        } else {
            returnValue = TYPE_9;
        }
        return returnValue;
    }

    /**
     * The empty holder subclasses that follow exist so onBindViewHolder can tell sections apart
     * with instanceof; views are looked up through getView.
     */
    class ViewHolder1 extends BaseRecyclerViewHolder {
        public ViewHolder1(Context ctx, View view) {
            super(ctx, view);
        }
    }

    class ViewHolder2 extends BaseRecyclerViewHolder {
        public ViewHolder2(Context ctx, View view) {
            super(ctx, view);
        }
    }

    class ViewHolder3 extends BaseRecyclerViewHolder {

        public ViewHolder3(Context ctx, View view) {
            super(ctx, view);
        }
    }

    class ViewHolder4 extends BaseRecyclerViewHolder {

        public ViewHolder4(Context ctx, View view) {
            super(ctx, view);
        }
    }

    class HolderGird extends BaseRecyclerViewHolder {
        public HolderGird(Context ctx, View view) {
            super(ctx, view);
        }
    }

    class HolderListOne extends BaseRecyclerViewHolder {
        public HolderListOne(Context ctx, View view) {
            super(ctx, view);
        }
    }

    class HolderListThree extends BaseRecyclerViewHolder {
        public HolderListThree(Context ctx, View view) {
            super(ctx, view);
        }
    }

    /**
     * Keeps its own image adapter and layout manager for the holder's lifetime. Rebinding reuses
     * them, unlike the special-group rows, which build new ones on each bind.
     */
    class HolderListHori extends BaseRecyclerViewHolder {
        HomeHorizontalImageAdapter mAdapter;
        LinearLayoutManager mLayoutManager;

        public HolderListHori(Context ctx, View view) {
            super(ctx, view);
            mAdapter = new HomeHorizontalImageAdapter(ctx);
            mLayoutManager = new LinearLayoutManager(mContext);
        }
    }

    /**
     * Implemented by the host to run the chosen sort; type is 0, 1 or 2, as sent by the sort-bar
     * labels.
     */
    public interface CallBackNewHot {
        void onHotClick(int type);
    }

    /**
     * Implemented by the host to react when the filter label is tapped; the adapter passes no data
     * with the call.
     */
    public interface SelectClickCallBack {
        void onSelectClick();
    }
}
