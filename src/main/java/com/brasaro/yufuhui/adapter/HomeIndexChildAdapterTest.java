/*
 * Feeds a home-page RecyclerView that flattens three sections into one position range: two rows
 * per special-topic group in proprietaryEntities, then one row per goods entry in list, then two
 * trailing footer rows. getItemViewType maps a position to a type constant, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder dispatches on the holder's class and turns
 * the position back into an index with pos / 2 or pos - groups * 2. setList and setFragment_type
 * replace this shared state and call notifyDataSetChanged, so counting, typing and binding all run
 * against the new data. Goods rows show one of three sale states and open the goods detail screen
 * when tapped.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.activity.ProprietarySpecialFragmentActivity;
import com.brasaro.yufuhui.entity.AuctionListBean;
import com.brasaro.yufuhui.entity.DiscoveryBanner;
import com.brasaro.yufuhui.entity.HomeBrand;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.entity.StoreCustom;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.CallBackOperate;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class HomeIndexChildAdapterTest extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; TYPE_9
     * (8) has no case there and falls into the default footer branch.
     */
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private final int TYPE_5 = 4;// 九宫格
    private final int TYPE_6 = 5;
    private final int TYPE_7 = 6;
    private final int TYPE_8 = 7;
    private final int TYPE_9 = 8;
    /**
     * Assigned in onCreateViewHolder each time a footer holder is created, so it refers to the
     * most recent one; null until the first footer row is created.
     */
    private LoadingMoreFooter footerView;
    private Context mContext;
    private FragmentManager manager;
    private List<DiscoveryBanner.DataBean.DataListBean> bannerList = new ArrayList<>();
    /**
     * Each inner list is one special-topic group; group i fills adapter positions 2i (a horizontal
     * strip of the whole group) and 2i+1 (a banner built from its first entry).
     */
    private ArrayList<ArrayList<ProprietaryMallEntity>> proprietaryEntities = new ArrayList<>();
    /**
     * Goods rows that follow the special-topic rows; goods index = adapter position -
     * proprietaryEntities.size() * 2.
     */
    private ArrayList<ProprietaryMallEntity> list = new ArrayList<>();
    List<AuctionListBean.DataBean.DataListBean> auctionList = new ArrayList<>();
    List<StoreCustom.DataBean.DataListBean> customList = new ArrayList<>();
    HomeBrand.DataBean.BrandNavigationJsonBean brandItem;
    /**
     * Only the value "grid" switches every goods row to the grid card; any other value, including
     * the default "list", picks the layout from each entry's image type.
     */
    private String fragment_type = "list";

    /**
     * The mode changes the view types, so the full refresh makes RecyclerView ask for every row's
     * type again.
     */
    public void setFragment_type(String fragment_type) {
        this.fragment_type = fragment_type;
        notifyDataSetChanged();
    }

    // 构建方法
    public HomeIndexChildAdapterTest(Context ctx, FragmentManager manager) {
        // The context is reused for inflating layouts, loading images and starting activities.
        this.manager = manager;
        mContext = ctx;

    }

    // 给adapter添加数据
    public void setList(HomeBrand.DataBean.BrandNavigationJsonBean branditem, List<DiscoveryBanner.DataBean.DataListBean> bannerList, ArrayList<ArrayList<ProprietaryMallEntity>> proprietaryEntities, ArrayList<ProprietaryMallEntity> list,List<AuctionListBean.DataBean.DataListBean> dataList,List<StoreCustom.DataBean.DataListBean> customList) {
        // A null argument keeps that field's current value, so a caller can update only some
        // sections; a non-null list is stored by reference rather than copied.
        if (branditem != null)
            brandItem = branditem;
        if (bannerList != null)
            this.bannerList = bannerList;
        if (proprietaryEntities != null)
            this.proprietaryEntities = proprietaryEntities;
        if (list != null)
            this.list = list;
        if (dataList != null)
            this.auctionList = dataList;
        if (customList != null)
            this.customList = customList;
       // One refresh after all assignments, so the next layout pass counts and types rows from the
       // complete new data.
       notifyDataSetChanged();
    }

    /**
     * Returns the footer built most recently by onCreateViewHolder, or null if no footer row has
     * been created yet.
     */
    public LoadingMoreFooter getFooterView() {
        return footerView;
    }

    /**
     * Maps each view-type code to a holder class and layout; any code without a case, which in
     * practice is TYPE_9, yields a FooterViewHolder around a new LoadingMoreFooter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder;
        switch (viewType) {
            case TYPE_2:
                // Inflated with a null parent, so the root's layout_* attributes are not turned
                // into LayoutParams; RecyclerView gives the item default params when it is added.
                holder = new ViewHolder2(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_page_child_item2, null, false));
                break;
            case TYPE_3:
                holder = new ViewHolder3(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_page_child_item3, null, false));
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
                // Overwrites the previous reference; with two footer positions, footerView ends up
                // as whichever footer holder was created last.
                footerView = new LoadingMoreFooter(mContext);
                holder = new FooterViewHolder(mContext, footerView);
                break;
        }
        return holder;
    }

    /**
     * Dispatches on the holder's runtime class, which matches the type getItemViewType chose for
     * pos; each goods branch converts pos into an index in list, and each click listener captures
     * that index and reads the list field at click time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        if (holder instanceof ViewHolder2) {
            // Group index is pos / 2, e.g. positions 0 and 1 both map to group 0 and position 3 to
            // group 1; the image and the tap target come from the group's first entry, so a group
            // must be non-empty or get(0) throws.
            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getSSizeImgUrl(proprietaryEntities.get(pos / 2).get(0).getSpecialImg()), (ImageView) ((ViewHolder2) holder).getView(R.id.imageview));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the special-topic screen for the first entry's specialId.
                    mContext.startActivity(new Intent(mContext, ProprietarySpecialFragmentActivity.class).putExtra("specialId", proprietaryEntities.get(pos / 2).get(0).getSpecialId()));
                }
            });
        } else if (holder instanceof ViewHolder3) {
            // A new layout manager and child adapter are built on every bind, so a recycled holder
            // does not keep the strip of the group it showed before.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((RecyclerView) ((ViewHolder3) holder).getView(R.id.recyclerview)).setLayoutManager(linearLayoutManager);
            HomePageChildHorizontalRVAdpater mChildAdapter = new HomePageChildHorizontalRVAdpater(mContext);
            ((RecyclerView) ((ViewHolder3) holder).getView(R.id.recyclerview)).setAdapter(mChildAdapter);
            // The whole group, not only its first entry, fills the horizontal strip.
            mChildAdapter.setList(proprietaryEntities.get(pos / 2));
        } else if (holder instanceof HolderGird) {
            // Goods index is pos minus two rows per group, e.g. with 3 groups position 6 is
            // list[0] and position 9 is list[3]. The states below are tested in order,
            // productStatus 3 first, then isAskPrice, otherwise the normal price, so an entry with
            // status 3 never shows the ask-price label.
            final int position = pos - proprietaryEntities.size() * 2;
            // Image loading is skipped when the inflated card has no goods_imageview.
            if ((ImageView) ((HolderGird) holder).getView(R.id.goods_imageview) != null) {
                GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getMSizeImgUrl(list.get(position).getGoodsImg()), (ImageView) ((HolderGird) holder).getView(R.id.goods_imageview));
            }
            ((TextView) ((HolderGird) holder).getView(R.id.goods_title)).setText(list.get(position).getGoodsName());
            // 有视频内容，展示视频tag
            if (list.get(position).isHaveVideo()) {
                ((HolderGird) holder).getView(R.id.video_tag).setVisibility(View.VISIBLE);
            } else {
                ((HolderGird) holder).getView(R.id.video_tag).setVisibility(View.GONE);
            }
            // 已结缘
            if (list.get(position).getProductStatus() == 3) {
                ((TextView) ((HolderGird) holder).getView(R.id.goods_price)).setText("已结缘");
                ((ImageView) ((HolderGird) holder).getView(R.id.iv_can_custom)).setVisibility(View.VISIBLE);
                ((HolderGird) holder).getView(R.id.goods_price).setOnClickListener(new View.OnClickListener() {
                    // In the status-3 state the price label opens the goods detail screen; setting
                    // a listener also makes the view clickable again after an earlier normal-state
                    // bind turned clicks off.
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                    }
                });
                ((TextView) ((HolderGird) holder).getView(R.id.goods_price)).setBackgroundResource(R.drawable.red_stroke_white_solid_rect_bg);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_price)).setPadding(ScreenHelper.dip2px(19), 0, ScreenHelper.dip2px(19), 0);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_info)).setText(mContext.getString(R.string.barcode) + list.get(position).getGoodsSn());
                ((TextView) ((HolderGird) holder).getView(R.id.goods_info)).setVisibility(View.VISIBLE);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_tejia)).setVisibility(View.GONE);
            } else if (list.get(position).isAskPrice()) {
                // 可以询价
                ((ImageView) ((HolderGird) holder).getView(R.id.iv_can_custom)).setVisibility(View.GONE);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_info)).setText(mContext.getString(R.string.barcode) + list.get(position).getGoodsSn());
                ((TextView) ((HolderGird) holder).getView(R.id.goods_info)).setVisibility(View.VISIBLE);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_tejia)).setVisibility(View.GONE);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_price)).setText(R.string.ask_price);
                ((HolderGird) holder).getView(R.id.goods_price).setOnClickListener(new View.OnClickListener() {
                    // In the ask-price state the label hands this entry to AskPriceOperate to
                    // start the ask-price flow.
                    @Override
                    public void onClick(View view) {
                        new AskPriceOperate().askPriceMallClick(mContext, list.get(position));
                    }
                });
                ((TextView) ((HolderGird) holder).getView(R.id.goods_price)).setBackgroundResource(R.drawable.red_stroke_white_solid_rect_bg);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_price)).setPadding(ScreenHelper.dip2px(19), 0, ScreenHelper.dip2px(19), 0);
            } else {
                ((ImageView) ((HolderGird) holder).getView(R.id.iv_can_custom)).setVisibility(View.GONE);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_tejia)).setVisibility(View.VISIBLE);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_info)).setVisibility(View.GONE);
                //正常
                Utility.proprietaryPriceTvToHome(((TextView) ((HolderGird) holder).getView(R.id.goods_price)),
                        list.get(position).getGoodsPrice(), 11);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_price)).setBackgroundColor(Color.WHITE);
                ((TextView) ((HolderGird) holder).getView(R.id.goods_price)).setPadding(0, 0, 0, 0);
                ((HolderGird) holder).getView(R.id.goods_price).setOnClickListener(null);
                ((HolderGird) holder).getView(R.id.goods_price).setClickable(false);
            }

//            单个商品点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // The normal branch above removes the label's listener, clears its padding and
                // background and turns off clicks, because a recycled holder may still carry the
                // button styling of an earlier status-3 or ask-price row. Tapping the card itself
                // in any state opens the detail screen with goodsId passed as a string.
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class)
                            .putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                }
            });
        } else if (holder instanceof HolderListOne) {
            // Single-image row with the same state order as the grid card. In the normal state the
            // original price goes through Double.parseDouble, so it must be a numeric string;
            // above 10000 it is shown in 万 with two decimals, e.g. 123456 → 1234.56 → round 1235 →
            // 12.35万, otherwise as given, and in both cases struck through.
            final int position = pos - proprietaryEntities.size() * 2;
            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getMSizeImgUrl(list.get(position).getGoodsImg()), (ImageView) ((HolderListOne) holder).getView(R.id.goods_img));
            // 有视频内容，展示视频tag
            if (list.get(position).isHaveVideo()) {
                ((HolderListOne) holder).getView(R.id.video_tag).setVisibility(View.VISIBLE);
            } else {
                ((HolderListOne) holder).getView(R.id.video_tag).setVisibility(View.GONE);
            }
            ((TextView) ((HolderListOne) holder).getView(R.id.goods_title)).setText(list.get(position).getGoodsName());
            // 已结缘
            if (list.get(position).getProductStatus() == 3) {
                ((TextView) ((HolderListOne) holder).getView(R.id.goods_operate)).setText("已结缘");
                ((HolderListOne) holder).getView(R.id.goods_operate).setOnClickListener(new View.OnClickListener() {
                    // The status-3 label opens the detail screen, the same target as tapping the
                    // whole row.
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                    }
                });

                ((LinearLayout) ((HolderListOne) holder).getView(R.id.ll_ask_price)).setVisibility(View.VISIBLE);
                ((LinearLayout) ((HolderListOne) holder).getView(R.id.ll_tejia)).setVisibility(View.GONE);
                ((TextView) ((HolderListOne) holder).getView(R.id.goods_sn)).setText(mContext.getString(R.string.barcode) + list.get(position).getGoodsSn());
            } else if (list.get(position).isAskPrice()) {
                // 可以询价
                ((LinearLayout) ((HolderListOne) holder).getView(R.id.ll_ask_price)).setVisibility(View.VISIBLE);
                ((LinearLayout) ((HolderListOne) holder).getView(R.id.ll_tejia)).setVisibility(View.GONE);
                ((TextView) ((HolderListOne) holder).getView(R.id.goods_operate)).setText(R.string.ask_price);
                ((HolderListOne) holder).getView(R.id.goods_operate).setOnClickListener(new View.OnClickListener() {
                    // The ask-price label hands this entry to AskPriceOperate.
                    @Override
                    public void onClick(View view) {
                        new AskPriceOperate().askPriceMallClick(mContext, list.get(position));
                    }
                });
                ((TextView) ((HolderListOne) holder).getView(R.id.goods_sn)).setText(mContext.getString(R.string.barcode) + list.get(position).getGoodsSn());
            } else {
                ((LinearLayout) ((HolderListOne) holder).getView(R.id.ll_ask_price)).setVisibility(View.GONE);
                ((LinearLayout) ((HolderListOne) holder).getView(R.id.ll_tejia)).setVisibility(View.VISIBLE);
                //正常，原价格大于10000
                if (Double.parseDouble(list.get(position).getGoodsOriPrice()) > 10000) {
                    ((TextView) ((HolderListOne) holder).getView(R.id.goods_shichnagjia)).setText(mContext.getString(R.string.yuan) + Math.round(Double.parseDouble(list.get(position).getGoodsOriPrice()) / 100) / (double) 100 + "万");
                } else {
                    ((TextView) ((HolderListOne) holder).getView(R.id.goods_shichnagjia)).setText(mContext.getString(R.string.yuan) + list.get(position).getGoodsOriPrice());
                }
                ((TextView) ((HolderListOne) holder).getView(R.id.goods_shichnagjia)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Current price is drawn by the shared helper with the same argument 11 as the
                // grid card; setFlags on the original-price paint above leaves only the
                // strike-through flag set on that paint.
                Utility.proprietaryPriceTvToHome(((TextView) ((HolderListOne) holder).getView(R.id.goods_price)),
                        list.get(position).getGoodsPrice(), 11);
            }
            //单个商品点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // Whole-row tap opens the detail screen for the captured goods index.
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class)
                            .putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                }
            });
        } else if (holder instanceof HolderListThree) {
            // Three-image row: same state order and price formatting as the single-image row, plus
            // up to three thumbnails and an image count label.
            final int position = pos - proprietaryEntities.size() * 2;
            ((TextView) ((HolderListThree) holder).getView(R.id.goods_title)).setText(list.get(position).getGoodsName());
            // 有视频内容，展示视频tag
            if (list.get(position).isHaveVideo()) {
                ((HolderListThree) holder).getView(R.id.video_tag).setVisibility(View.VISIBLE);
            } else {
                ((HolderListThree) holder).getView(R.id.video_tag).setVisibility(View.GONE);
            }
            ((TextView) ((HolderListThree) holder).getView(R.id.goods_title)).setText(list.get(position).getGoodsName());
            // 已结缘
            if (list.get(position).getProductStatus() == 3) {
                ((LinearLayout) ((HolderListThree) holder).getView(R.id.ll_ask_price)).setVisibility(View.VISIBLE);
                ((LinearLayout) ((HolderListThree) holder).getView(R.id.ll_tejia)).setVisibility(View.GONE);
                ((TextView) ((HolderListThree) holder).getView(R.id.goods_operate)).setText("已结缘");
                ((HolderListThree) holder).getView(R.id.goods_operate).setOnClickListener(new View.OnClickListener() {
                    // The status-3 label opens the detail screen for this goods entry.
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                    }
                });

                ((TextView) ((HolderListThree) holder).getView(R.id.goods_sn)).setText(mContext.getString(R.string.barcode) + list.get(position).getGoodsSn());
            } else if (list.get(position).isAskPrice()) {
                // 可以询价
                ((LinearLayout) ((HolderListThree) holder).getView(R.id.ll_ask_price)).setVisibility(View.VISIBLE);
                ((LinearLayout) ((HolderListThree) holder).getView(R.id.ll_tejia)).setVisibility(View.GONE);
                ((TextView) ((HolderListThree) holder).getView(R.id.goods_operate)).setText(R.string.ask_price);
                ((HolderListThree) holder).getView(R.id.goods_operate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts the ask-price flow for the entry at the captured index.
                        new AskPriceOperate().askPriceMallClick(mContext, list.get(position));
                    }
                });
                ((TextView) ((HolderListThree) holder).getView(R.id.goods_sn)).setText(mContext.getString(R.string.barcode) + list.get(position).getGoodsSn());
            } else {
                ((LinearLayout) ((HolderListThree) holder).getView(R.id.ll_ask_price)).setVisibility(View.GONE);
                ((LinearLayout) ((HolderListThree) holder).getView(R.id.ll_tejia)).setVisibility(View.VISIBLE);
                //正常，原价格大于10000
                if (Double.parseDouble(list.get(position).getGoodsOriPrice()) > 10000) {
                    ((TextView) ((HolderListThree) holder).getView(R.id.goods_shichnagjia)).setText(mContext.getString(R.string.yuan) + Math.round(Double.parseDouble(list.get(position).getGoodsOriPrice()) / 100) / (double) 100 + "万");
                } else {
                    ((TextView) ((HolderListThree) holder).getView(R.id.goods_shichnagjia)).setText(mContext.getString(R.string.yuan) + list.get(position).getGoodsOriPrice());
                }
                ((TextView) ((HolderListThree) holder).getView(R.id.goods_shichnagjia)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The 万 conversion above uses the same arithmetic as the single-image row: divide
                // by 100, round, then divide by 100.0.
                Utility.proprietaryPriceTvToHome(((TextView) ((HolderListThree) holder).getView(R.id.goods_price)), list.get(position).getGoodsPrice(), 11);
            }
            // Each thumbnail loads only if the image list has that index, so a list with fewer
            // than three entries does not throw; getImgList itself must not be null because size()
            // is called on it.
            if (list.get(position).getImgList().size() > 0) {
                GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getMSizeImgUrl(list.get(position).getImgList().get(0)), (ImageView) ((HolderListThree) holder).getView(R.id.three_img1));
            }
            if (list.get(position).getImgList().size() > 1) {
                GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getMSizeImgUrl(list.get(position).getImgList().get(1)), (ImageView) ((HolderListThree) holder).getView(R.id.three_img2));
            }
            // Only the first three images are displayed; the count label that follows shows
            // getImageSize plus 张, a value read separately from the image list's size.
            if (list.get(position).getImgList().size() > 2) {
                GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getMSizeImgUrl(list.get(position).getImgList().get(2)), (ImageView) ((HolderListThree) holder).getView(R.id.three_img3));
            }
            ((TextView) ((HolderListThree) holder).getView(R.id.item_imgsize)).setText(list.get(position).getImageSize()+"张");
            //单个商品点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // Tapping anywhere on the row opens the detail screen.
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class)
                            .putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                }
            });

        } else if (holder instanceof HolderListHori) {
            // Horizontal-gallery row: same state order and price formatting as the other list
            // rows, but the serial label uses a literal "编号: " prefix instead of the barcode
            // string resource, and there is no video tag view; the video flag goes to the image
            // adapter instead.
            final int position = pos - proprietaryEntities.size() * 2;
            ((TextView) ((HolderListHori) holder).getView(R.id.goods_title)).setText(list.get(position).getGoodsName());
            // 已结缘
            if (list.get(position).getProductStatus() == 3) {
                ((LinearLayout) ((HolderListHori) holder).getView(R.id.ll_ask_price)).setVisibility(View.VISIBLE);
                ((LinearLayout) ((HolderListHori) holder).getView(R.id.ll_tejia)).setVisibility(View.GONE);
                ((TextView) ((HolderListHori) holder).getView(R.id.goods_operate)).setText("已结缘");
                ((HolderListHori) holder).getView(R.id.goods_operate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                    }
                });

                ((TextView) ((HolderListHori) holder).getView(R.id.goods_sn)).setText("编号: " + list.get(position).getGoodsSn());
            } else if (list.get(position).isAskPrice()) {
                // 可以询价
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
                ((LinearLayout) ((HolderListHori) holder).getView(R.id.ll_ask_price)).setVisibility(View.GONE);
                ((LinearLayout) ((HolderListHori) holder).getView(R.id.ll_tejia)).setVisibility(View.VISIBLE);
                //正常，原价格大于10000
                if (Double.parseDouble(list.get(position).getGoodsOriPrice()) > 10000) {
                    ((TextView) ((HolderListHori) holder).getView(R.id.goods_shichnagjia)).setText(mContext.getString(R.string.yuan) + Math.round(Double.parseDouble(list.get(position).getGoodsOriPrice()) / 100) / (double) 100 + "万");
                } else {
                    ((TextView) ((HolderListHori) holder).getView(R.id.goods_shichnagjia)).setText(mContext.getString(R.string.yuan) + list.get(position).getGoodsOriPrice());
                }
                ((TextView) ((HolderListHori) holder).getView(R.id.goods_shichnagjia)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // After the price, the gallery is wired to the holder's own layout manager and
                // adapter, which live as long as the holder, so each bind reattaches the same pair
                // and swaps only the data; the video flag is assigned before setList so it is
                // already set when the new images are passed in.
                Utility.proprietaryPriceTvToHome(((TextView) ((HolderListHori) holder).getView(R.id.goods_price)), list.get(position).getGoodsPrice(), 11);
            }
            // 适配图片集
            ((RecyclerView) ((HolderListHori) holder).getView(R.id.img_layout)).setLayoutManager(((HolderListHori) holder).mLayoutManager);
            ((HolderListHori) holder).mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((RecyclerView) ((HolderListHori) holder).getView(R.id.img_layout)).setAdapter(((HolderListHori) holder).mAdapter);
            ((HolderListHori) holder).mAdapter.isHaveVideo=list.get(position).isHaveVideo();
            ((HolderListHori) holder).mAdapter.setList(list.get(position).getImgList());
            ((HolderListHori) holder).mAdapter.setCallBackOperate(new CallBackOperate() {
                // The image adapter's callback opens the detail screen for the captured goods
                // index.
                @Override
                public void callOperate() {
                    mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class).putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                }
            });
            //单个商品点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // Row tap opens the same detail screen as the gallery callback.
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class)
                            .putExtra("goodsId", String.valueOf(list.get(position).getGoodsId())));
                }
            });

        }
        else if (holder instanceof FooterViewHolder) {
            // 条目较少时隐藏底部加载视图
            if (pos < 10) {
            // Footers occupy the last two positions, so pos < 10 means a short page: e.g. 1 group
            // and 3 goods put the footers at 5 and 6, where INVISIBLE keeps their space but shows
            // nothing.
            holder.itemView.setVisibility(View.INVISIBLE);
            } else {
                // Ten or more rows come before this footer, e.g. 2 groups and 6 goods put the
                // footers at 10 and 11, so it is shown.
                holder.itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Two rows per group, one per goods entry, plus two footer rows; e.g. 2 groups and 5 goods
        // give 4 + 2 + 5 = 11. With every list empty the count is 2, both footers.
        return proprietaryEntities.size() * 2 + 2 + list.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // 每个专场占两行：偶数行为横排列表，奇数行为专场图片
        if (position < proprietaryEntities.size() * 2) {
            // Odd positions get the banner image (TYPE_2) and even positions the horizontal strip
            // (TYPE_3), so each group shows its strip first, then its banner.
            type = position % 2 == 1 ? TYPE_2 : TYPE_3;
        } else if (position < list.size() + proprietaryEntities.size() * 2) {
            // Grid mode overrides the per-entry image type for every goods row.
            if ("grid".equals(fragment_type)) {
                type = TYPE_5;
            } else {
                // Image types 1, 2 and 3 pick the single-image, three-image and horizontal-gallery
                // layouts; any other value falls back to single-image.
                switch (list.get(position - proprietaryEntities.size() * 2).getImageType()) {
                    case 1:
                        type=TYPE_6;
                        break;
                    case 2:
                        type=TYPE_7;
                        break;
                    case 3:
                        type=TYPE_8;
                        break;
                    default:
                        type=TYPE_6;
                        break;
                }

            }
        }else{
            // Positions past the goods, the two trailing rows, become footers.
            type = TYPE_9;
        }

        return type;
    }

    class ViewHolder1 extends BaseRecyclerViewHolder {

        public ViewHolder1(Context ctx, View view) {
            super(ctx, view);

        }
    }

//    一页专场
    class ViewHolder2 extends BaseRecyclerViewHolder {

        /**
         * Holds a group's full-width banner; its image view is looked up by id through getView.
         */
        public ViewHolder2(Context ctx, View view) {
            super(ctx, view);

        }


    }

//    3个专场横排
    class ViewHolder3 extends BaseRecyclerViewHolder {

        /**
         * Holds the horizontal RecyclerView that shows all entries of one group.
         */
        public ViewHolder3(Context ctx, View view) {
            super(ctx, view);
        }

    }

    class ViewHolder4 extends BaseRecyclerViewHolder {

        public ViewHolder4(Context ctx, View view) {
            super(ctx, view);
        }
    }

//    九宫格
    class HolderGird extends BaseRecyclerViewHolder {
        /**
         * Goods card used for every goods row when fragment_type is "grid".
         */
        public HolderGird(Context ctx, View view) {
            super(ctx, view);

        }

    }
//单图
    class HolderListOne extends BaseRecyclerViewHolder {

        /**
         * List card for image type 1 and for any unrecognised image type.
         */
        public HolderListOne(Context ctx, View view) {
            super(ctx, view);
        }


    }

//    三图
    class HolderListThree extends BaseRecyclerViewHolder {
        /**
         * List card for image type 2, with three thumbnail slots and an image count.
         */
        public HolderListThree(Context ctx, View view) {
            super(ctx, view);
        }


    }

//    横向可滚动图
    class HolderListHori extends BaseRecyclerViewHolder {
        /**
         * Built with the adapter's context when the holder is created, one per holder, and
         * attached to the img_layout RecyclerView on each bind.
         */
        HomeHorizontalImageAdapter mAdapter = new HomeHorizontalImageAdapter(mContext);
        /**
         * Its horizontal orientation is set during bind, not at creation.
         */
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        public HolderListHori(Context ctx, View view) {
            super(ctx, view);
        }

    }

/**
 * Wraps a LoadingMoreFooter built in code rather than an inflated layout; its visibility is set on
 * each bind from its position.
 */
class FooterViewHolder extends BaseRecyclerViewHolder {

    public FooterViewHolder(Context ctx, View view) {
        super(ctx, view);
    }

        }
}
