/*
 * Drives a home goods list whose first row combines an image banner with sort and filter labels,
 * and whose remaining rows each show one goods entry. setList swaps in the banner and goods data,
 * and binding then builds the banner from bannerList and maps adapter position p to otherEntities
 * element p - 1. Taps on the 新品, 热度 and 价格 labels record the chosen sort in sortTab and priceAsc,
 * then pass the tapped view to the handler given to setOnSortClick. The 筛选 label opens
 * SelectFragmentDialog through the FragmentManager given to the constructor, and tapping a banner
 * or goods row navigates away from the list.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.entity.DiscoveryBanner;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.fragment.SelectFragmentDialog;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.CommonUtils;
import com.brasaro.yufuhui.util.MyImageSpan;
import com.brasaro.yufuhui.util.Utility;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with two row types. Position 0 is the banner header (TYPE_0) and every later position is
 * TYPE_1, one goods row of otherEntities.
 */
public class HomeChlidAdapter extends RecyclerView.Adapter {



    /**
     * Used only to show the filter dialog from the header row.
     */
    private FragmentManager manager ;

    private Context mContext;
    private String fragment_type;
    private int TYPE_0 = 0;
    private int TYPE_1 = 1;
    private List<String> list = new ArrayList();
    /**
     * Goods rows in display order; adapter position p shows element p - 1 because the header takes
     * position 0.
     */
    ArrayList<ProprietaryMallEntity> otherEntities = new ArrayList();
    /**
     * Banner entries; their image URLs feed the carousel, and the same list is passed on when a
     * banner is clicked, so carousel page i corresponds to element i.
     */
    List<DiscoveryBanner.DataBean.DataListBean> bannerList = new ArrayList<>();


    /**
     * ctx must be able to start activities, because banner and goods clicks call startActivity or
     * intentParse with it.
     */
    public HomeChlidAdapter(Context ctx, FragmentManager fragmentManager) {
        super();
        this.manager = fragmentManager;
        this.mContext = ctx;
        list.add("haha");

    }
    /**
     * 类别
     *
     * @param fragment_type
     */
    public void setFragment_type(String fragment_type) {
        // Rebinding refreshes every visible row, including the header.
        this.fragment_type = fragment_type;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_0)
            return new OneHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_banner_layout, null, false));
        else if (viewType == TYPE_1) {
            return new TwoHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_page_child_item5, parent, false));
        }
        return null;
    }

    /**
     * Header views cached on each header bind; the sort click listeners compare the tapped view
     * against these fields, and changeTabState recolors them.
     */
    TextView tvNew, tvHot, tvPrice, tvScreen;
    private MyImageSpan spanUp;
    private MyImageSpan spanDown;
    private MyImageSpan spanDefault;
    private MyImageSpan spanScreen;
    /**
     * Index of the highlighted label: 0 新品, 1 热度, 2 价格, 3 筛选. It starts at 0, so 新品 is red until
     * another label is tapped.
     */
    private int sortTab;
    private int priceAsc;
    private View.OnClickListener onSortClick;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OneHolder) {
            final Banner banner = (Banner) ((OneHolder) holder).getView(R.id.banner);

            // URLs are collected in bannerList order so that a click on carousel page i maps back
            // to bannerList.get(i).
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); ++i) {
                urls.add(bannerList.get(i).getImgUrl());
            }
            //设置图片加载器
            banner.setImageLoader(new BannerGlideImageLoader());
            //设置图片集合
            banner.setImages(urls);
            //设置轮播时间
            banner.setDelayTime(5000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
            //banner设置方法全部调用完毕时最后调用
            banner.start();

            // The position here is the carousel page index, handed to CommonUtils.intentParse
            // together with the whole list.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    CommonUtils.intentParse(mContext, bannerList, position);
                }
            });

            tvNew = (TextView) ((OneHolder) holder).getView(R.id.tv_new);
            tvHot = (TextView) ((OneHolder) holder).getView(R.id.tv_hot);
            tvPrice = (TextView) ((OneHolder) holder).getView(R.id.tv_price);
            tvScreen = (TextView) ((OneHolder) holder).getView(R.id.tv_screen);

            // The spans are rebuilt with mContext on every header bind.
            spanUp = new MyImageSpan(mContext, R.drawable.icon_home_sort_up);
            spanDown = new MyImageSpan(mContext, R.drawable.icon_home_sort_down);
            spanDefault = new MyImageSpan(mContext, R.drawable.icon_home_sort_default);
            spanScreen = new MyImageSpan(mContext, R.drawable.icon_home_sort_screen);

            SpannableString spanStr = new SpannableString("热度 ");
            // The span covers only the trailing space (index 2 of the three-character label), so
            // the icon takes that space's place after the text.
            spanStr.setSpan(spanDefault, spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvHot.setText(spanStr);
            tvHot.setTextColor(Color.RED);

            // the price's order as the fragment asks for it: 1 up, 2 down, 0 unsorted
            SpannableString spanStr2 = new SpannableString("价格 ");
            spanStr2.setSpan(priceAsc == 1 ? spanUp : priceAsc == 2 ? spanDown : spanDefault, spanStr2.length() - 1, spanStr2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPrice.setText(spanStr2);


            SpannableString spanStrScreen = new SpannableString("筛选 ");
            // The range is taken from spanStr, not spanStrScreen; both labels are three characters
            // long, so it still covers index 2, the trailing space.
            spanStrScreen.setSpan(spanScreen, spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvScreen.setText(spanStrScreen);

            // This runs after the labels are set, so it decides the final colors: the sort last
            // tapped (at first 新品) becomes red and the red set on tvHot above is replaced.
            changeTabState(sortTab);
            // One listener per label; it works out which label was tapped by comparing view
            // identity.
            for (TextView tab : new TextView[]{tvNew, tvHot, tvPrice}) {
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Worked example of price toggling: from priceAsc 0 the first tap on 价格
                        // sets 2 (down), the next sets 1 (up), and the next sets 2 again. A tap on
                        // 新品 or 热度 resets it to 0.
                        sortTab = v == tvNew ? 0 : v == tvHot ? 1 : 2;
                        priceAsc = v == tvPrice ? (priceAsc == 2 ? 1 : 2) : 0;
                        // State is updated before the handler runs, so if the handler causes a
                        // rebind, the header draws the new colors and arrow. onSortClick must be
                        // set before any label is tapped.
                        onSortClick.onClick(v);
                    }
                });
            }
            tvScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectFragmentDialog dialog = SelectFragmentDialog.newInstance();
                    dialog.show(manager,"SelectFragmentDialog");
                }
            });

        } else if (holder instanceof TwoHolder) {
            // Offset by one for the header: position 1 shows otherEntities.get(0).
            final ProprietaryMallEntity goods = otherEntities.get(position - 1);
            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(goods.getGoodsImg()), (ImageView) ((TwoHolder) holder).getView(R.id.goods_imageview));
            ((TwoHolder) holder).getView(R.id.video_tag).setVisibility(goods.isHaveVideo() ? View.VISIBLE : View.GONE);
            ((TwoHolder) holder).getView(R.id.iv_can_custom).setVisibility(goods.getProductStatus() == 3 ? View.VISIBLE : View.GONE);
            ((TextView) ((TwoHolder) holder).getView(R.id.goods_title)).setText(goods.getGoodsName());
            // Status 3 takes precedence over ask-price. Such goods show the fixed 已结缘 text and the
            // iv_can_custom badge, whatever isAskPrice returns.
            if (goods.getProductStatus() == 3) {
                ((TextView) ((TwoHolder) holder).getView(R.id.goods_price)).setText("已结缘");
            } else if (goods.isAskPrice()) {
                ((TextView) ((TwoHolder) holder).getView(R.id.goods_price)).setText(R.string.ask_price);
            } else {
                // Otherwise Utility formats the price, with 11 passed as the size argument.
                Utility.proprietaryPriceTvToHome((TextView) ((TwoHolder) holder).getView(R.id.goods_price), goods.getGoodsPrice(), 11);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The goods id is sent as a String extra named goodsId.
                    mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId", String.valueOf(goods.getGoodsId())));
                }
            });
        }

    }

    /**
     * Paints exactly one of the four labels red and the other three jiujiu_color; a value outside
     * 0..3 leaves every color unchanged. It must run after onBindViewHolder has assigned the label
     * fields.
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
        }
    }

    /** The fragment's handler of a tap on 新品, 热度 or 价格, told apart by the view's id. */
    public void setOnSortClick(View.OnClickListener onSortClick) {
        // Called from the header's label listeners after sortTab and priceAsc change; the view
        // passed is tvNew, tvHot or tvPrice.
        this.onSortClick = onSortClick;
    }

    /**
     * A null argument keeps the current list for that part. Non-null lists are held by reference,
     * so later changes the caller makes to them appear on the next rebind.
     */
    public void setList(List<DiscoveryBanner.DataBean.DataListBean> bannerDatas, ArrayList<ProprietaryMallEntity> others) {
        if (bannerDatas != null) this.bannerList = bannerDatas;
        if (others != null) this.otherEntities = others;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // One header row plus one row per goods entry, so a null list still yields 1.
        int size = 0;
        if (otherEntities != null) size = otherEntities.size();
        return  size + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Only position 0 is the header; every other position is a goods row.
        return (position == 0) ? TYPE_0 : TYPE_1;
    }

    class TwoHolder extends BaseRecyclerViewHolder {


        public TwoHolder(Context ctx, View rootView) {
            super(ctx, rootView);
        }


    }

    class OneHolder extends BaseRecyclerViewHolder {
        public OneHolder(Context ctx, View rootView) {
            super(ctx, rootView);
        }
    }
}
