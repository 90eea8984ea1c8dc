/*
 * Binds a mixed search-result list, where each item is a StockEntity.StockInfo, to RecyclerView
 * rows of five kinds: sticky section headers (type 2), collectible goods (1), auction lots (3),
 * articles or posts (4), and "view all" rows (5, which use the default layout). getItemLayoutId
 * picks the layout for each view type. bindData fills headers and "view all" rows itself and hands
 * the other types to setData, which sets images, texts and click targets. Tapping a goods, auction
 * or article row starts the matching detail activity through mContext. A "view all" row instead
 * reports its vType through the CallBackWithInt set by the host.
 */
package com.ixtaro.stickydemo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtaro.stickydemo.entitiy.StickyHeadEntity;
import com.ixtaro.stickydemo.entitiy.StockEntity;
import com.ixtaro.stickydemo.holder.RecyclerViewHolder;
import com.ixtaro.stickyitemdecoration.FullSpanUtil;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.CommunityTopicDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailVideoActivity;
import com.brasaro.yufuhui.activity.MicroAuctionDetailActivity;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.activity.TechProcessDetailActivity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.CallBackWithInt;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.brasaro.yufuhui.util.Utility;

import java.util.List;

public class SearchResultAdapter
        extends RecyclerViewAdapter<StockEntity.StockInfo, StickyHeadEntity<StockEntity.StockInfo>> {
    /**
     * Context from the constructor; every row click and the ask-price action start activities
     * through it.
     */
    private Context mContext;
    private static final String TAG = "SearchResultAdapter";
    public long serverTime;//返回系统时间
    /**
     * Receiver for taps on type-5 rows. The host must set it through setCallBackWithInt before
     * such a row is tapped, because the click listener calls it directly.
     */
    private CallBackWithInt callBackWithInt;

    public SearchResultAdapter(List<StickyHeadEntity<StockEntity.StockInfo>> data, Context mContext) {
        super(data);
        this.mContext = mContext;
    }

    public CallBackWithInt getCallBackWithInt() {
        return callBackWithInt;
    }

    public void setCallBackWithInt(CallBackWithInt callBackWithInt) {
        this.callBackWithInt = callBackWithInt;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Passes the header view type 2 to FullSpanUtil when the adapter is attached, and
        // onViewAttachedToWindow passes the same value for each row. If the header type changes,
        // it must change in both places and in getItemLayoutId.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 2);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 2);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Any type not listed, including the "view all" type 5, falls back to search_more_item.
        // For example, type 3 gives search_auction_goods_item, and an unknown type 9 gives
        // search_more_item.
        int layoutId = R.layout.search_more_item;
        switch (viewType) {
            case 1:
                layoutId = R.layout.search_collect_goods_item;
                break;
            case 2:
                layoutId = R.layout.sticky_header_tv;
                break;
            case 3:    //拍品数据：
                layoutId = R.layout.search_auction_goods_item;
                break;
            case 4:  //文章资讯
                layoutId = R.layout.topic_detail_image_item;
                break;
            default:
                break;

        }
        return layoutId;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int viewType, int position, StockEntity.StockInfo item) {
        // The switch reads the type from the holder, while the viewType argument is what setData
        // receives for the content rows.
        int type = holder.getItemViewType();
        switch (type) {
            case 2:
                holder.setText(R.id.sticky_name, item.stickyHeadName);
                break;
            case 5:
                LogUtil.i(TAG, "bindData: ");
                // vType picks the label of the "view all" row: 1 for all collectibles, 2 for all
                // auction lots, 3 for all posts. Any other value leaves the title the reused view
                // last showed.
                switch (item.vType) {
                    case 1:
                        ((TextView) holder.getView(R.id.title)).setText("查看全部藏品");
                        break;
                    case 2:
                        ((TextView) holder.getView(R.id.title)).setText("查看全部拍品");
                        break;
                    case 3:
                        ((TextView) holder.getView(R.id.title)).setText("查看全部帖子");
                        break;
                }
                // The listener captures this row's item and forwards its vType to the host, for
                // example 2 for the auction section.
                holder.itemView.setOnClickListener(v -> {
                    callBackWithInt.backIntOpe(item.vType);
                });
                break;
            default:
                // setData fills only types 1, 3 and 4; any other value falls through its switch
                // with nothing bound.
                setData(holder, item, viewType);
                break;

        }
    }

    /**
     * Fills a content row according to its type. Visibility and listeners are set on both sides of
     * each condition because RecyclerView reuses holders, and a row would otherwise keep state
     * from the item it showed before.
     */
    private void setData(RecyclerViewHolder holder, StockEntity.StockInfo item, int viewType) {

        switch (viewType) {
            case 1:
                // Cover choice, repeated for types 3 and 4. A video item shows its cover URL if
                // present, otherwise an image looked up by videoId, and an item without video
                // shows its thumb. Only null counts as a missing cover here, so an empty cover
                // string is still passed to getImgUrl.
                if (item.isHaveVideo) {
                    if (item.videoCoverUrl != null) {
                        // 如果有封面直接加载
                        ImageLoader.getInstance()
                                .displayImage(ApiHelper.getImgUrl(item.videoCoverUrl),
                                        (ImageView) holder.getView(R.id.image_view),
                                        PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                    } else {
                        // 没有封面时按视频ID取图
                        ImageLoader.getInstance()
                                .displayImage(ApiHelper.getVideoImageUrl(item.videoId),
                                        (ImageView) holder.getView(R.id.image_view),
                                        PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                    }

                    holder.getView(R.id.video_tag).setVisibility(View.VISIBLE);
                } else {
                    ImageLoader.getInstance()
                            .displayImage(ApiHelper.getImgUrl(item.thumb), (ImageView) holder.getView(R.id.image_view),
                                    PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                    holder.getView(R.id.video_tag).setVisibility(View.GONE);
                }
                ((TextView) holder.getView(R.id.title)).setText(item.getName());

                // Ask-price items show the ask_price label in place of a price, and tapping it
                // starts the ask-price flow for this item.
                if (item.isAsk) {
                    ((TextView) holder.getView(R.id.price)).setText(R.string.ask_price);
                    holder.getView(R.id.price).setOnClickListener(v -> {
                        new AskPriceOperate().askPriceMallClick(mContext, item);
                    });
                } else {
                    // Priced items get the price styled at size 16. The listener and clickability
                    // are removed so that a reused holder that last showed an ask-price item does
                    // not keep that tap action.
                    Utility.proprietaryPriceTvStyle((TextView) holder.getView(R.id.price), item.nowPrice, 16);
                    holder.getView(R.id.price).setOnClickListener(null);
                    holder.getView(R.id.price).setClickable(false);
                }

                //编号
                if (item.goodsSn != null) {
                    ((TextView) holder.getView(R.id.goods_sn)).setText("编号：" + item.goodsSn);
                    // The serial-number line is hidden only when goodsSn is null; an empty string
                    // still shows the bare "编号：" label.
                    holder.getView(R.id.goods_sn).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.goods_sn).setVisibility(View.GONE);
                }

                // The lambda captures the item bound at this moment, and the next bind of this
                // holder replaces the listener.
                holder.itemView.setOnClickListener(v -> mContext.startActivity(
                        new Intent(mContext,
                                ProprietaryMallDetailActivity.class)
                                .putExtra("goodsId", item.getId())));
                break;

            case 3:
                if (item.isHaveVideo) {
                    if (item.videoCoverUrl != null) {
                        // 如果有封面直接加载
                        ImageLoader.getInstance()
                                .displayImage(ApiHelper.getImgUrl(item.videoCoverUrl),
                                        (ImageView) holder.getView(R.id.image_view),
                                        PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                    } else {
                        // 没有封面时按视频ID取图
                        ImageLoader.getInstance()
                                .displayImage(ApiHelper.getVideoImageUrl(item.videoId),
                                        (ImageView) holder.getView(R.id.image_view),
                                        PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                    }

                    holder.getView(R.id.video_tag).setVisibility(View.VISIBLE);
                } else {
                    ImageLoader.getInstance()
                            .displayImage(ApiHelper.getImgUrl(item.thumb), (ImageView) holder.getView(R.id.image_view),
                                    PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                    holder.getView(R.id.video_tag).setVisibility(View.GONE);
                }
                ((TextView) holder.getView(R.id.title)).setText(item.getName());
                holder.getView(R.id.status).setVisibility(View.VISIBLE);
                // Status codes: 200 is live bidding and shows the bid count, and 100 is preview
                // and shows the watcher count. Any other code is shown as ended, with the price
                // replaced by text. For example, status 200 with bidTimes 7 gives "/ 7次出价".
                if (item.status == 200) {
                    ((TextView) holder.getView(R.id.status)).setText("拍卖状态:热拍中");
                    ((TextView) holder.getView(R.id.auction_info)).setText("/ " + item.bidTimes + "次出价");
                    Utility.proprietaryPriceTvStyle((TextView) holder.getView(R.id.price), item.nowPrice, 16);
                } else if (item.status == 100) {
                    ((TextView) holder.getView(R.id.status)).setText("拍卖状态:预拍中");
                    ((TextView) holder.getView(R.id.auction_info)).setText("/ " + item.outlooks + "次围观");
                    Utility.proprietaryPriceTvStyle((TextView) holder.getView(R.id.price), item.nowPrice, 16);
                } else {
                    ((TextView) holder.getView(R.id.status)).setText("拍卖状态:已结束");
                    ((TextView) holder.getView(R.id.price)).setText("已结束");
                }

                // Auction rows open MicroAuctionDetailActivity keyed by the ProductId extra, the
                // same key SearchResultAuctionAdapter uses.
                holder.itemView.setOnClickListener(v -> mContext.startActivity(
                        new Intent(mContext,
                                MicroAuctionDetailActivity.class)
                                .putExtra("ProductId", item.getId())));
                break;

            case 4:
                // When the category is null or empty, the tag is made INVISIBLE rather than GONE,
                // so it keeps its layout space.
                if (item.categoryName != null && !item.categoryName.isEmpty()) {
                    ((TextView) holder.getView(R.id.tuijian_tag)).setText(item.categoryName);
                    ((TextView) holder.getView(R.id.tuijian_tag)).setVisibility(View.VISIBLE);
                } else
                    ((TextView) holder.getView(R.id.tuijian_tag)).setVisibility(View.INVISIBLE);
                ((TextView) holder.getView(R.id.tuijian_title)).setText(item.name);

                if (item.isHaveVideo) {
                    holder.getView(R.id.video_tag).setVisibility(View.VISIBLE);
                } else
                    holder.getView(R.id.video_tag).setVisibility(View.GONE);

                // Counts of zero or less show the placeholder labels 点赞 and 评论 instead of a
                // number. For example, praiseCount 12 shows "12", and 0 shows 点赞.
                if (item.praiseCount > 0)
                    ((TextView) holder.getView(R.id.tuijian_item_praise)).setText(String.valueOf(item.praiseCount));
                else
                    ((TextView) holder.getView(R.id.tuijian_item_praise)).setText("点赞");

                if (item.commentCount > 0)
                    ((TextView) holder.getView(R.id.tuijian_item_comment)).setText(String.valueOf(item.commentCount));
                else
                    ((TextView) holder.getView(R.id.tuijian_item_comment)).setText("评论");

                // Same cover choice as types 1 and 3, but the image is drawn into tuijian_image
                // and the thumb is read through getThumb().
                if (item.isHaveVideo) {
                    if (item.videoCoverUrl != null) {
                        // 如果有封面直接加载
                        ImageLoader.getInstance()
                                .displayImage(ApiHelper.getImgUrl(item.videoCoverUrl),
                                        (ImageView) holder.getView(R.id.tuijian_image),
                                        PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                    } else {
                        // 没有封面时按视频ID取图
                        ImageLoader.getInstance()
                                .displayImage(ApiHelper.getVideoImageUrl(item.videoId),
                                        (ImageView) holder.getView(R.id.tuijian_image),
                                        PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                    }
                } else {
                    ImageLoader.getInstance()
                            .displayImage(ApiHelper.getImgUrl(item.getThumb()),
                                    (ImageView) holder.getView(R.id.tuijian_image),
                                    PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                }
                ((TextView) holder.getView(R.id.tuijian_item_share)).setText(item.visitCount + "次浏览");

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // processType 2 opens the process detail screen. Other items open a video
                        // or plain topic screen depending on isHaveVideo, both with type 1. Each
                        // path parses getId() with Integer.parseInt, so the id must be a decimal
                        // integer string, or the tap throws NumberFormatException.
                        if (item.processType == 2) {
                            mContext.startActivity(
                                    new Intent(mContext,
                                            TechProcessDetailActivity.class)
                                            .putExtra("processId", Integer.parseInt(item.getId())));
                        } else {
                            if (item.isHaveVideo) {
                                mContext.startActivity(
                                        new Intent(mContext,
                                                CommunityTopicDetailVideoActivity.class)
                                                .putExtra("TopicId", Integer.parseInt(item.getId()))
                                                .putExtra("type", 1));
                            } else {
                                mContext.startActivity(
                                        new Intent(mContext,
                                                CommunityTopicDetailActivity.class)
                                                .putExtra("TopicId", Integer.parseInt(item.getId()))
                                                .putExtra("type", 1));
                            }
                        }
                    }
                });

                break;

        }

    }

}
