/*
 * Shows a list of EntityLike items as cards with a cover image, a title, and either a price or
 * comment, like and share counts. setmDatas swaps in the list and refreshes the view.
 * onCreateViewHolder inflates one layout into a MallHolder for every view type. onBindViewHolder
 * fills the card: it picks the image source by whether the item has a video, and collect type 11
 * shows the price, with the counters hidden. A tap on a card passes its position and entity to the
 * listener registered through setOnItemClickListener.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.EntityLike;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;

import java.util.ArrayList;

public class UserShareAndLikeAndWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until setmDatas is called. setmDatas stores the caller's
     * list itself, not a copy.
     */
    private ArrayList<EntityLike> mDatas = new ArrayList<>();

    private Context mContext;
    private DisplayImageOptions options;

    /**
     * These are returned by getItemViewType. onCreateViewHolder ignores them and builds the same
     * holder for both.
     */
    private int TYPE_DATA = 1;//普通Item View
    private int TYPE_FOOTER = 2;//底部FootView
    private UserShareAndLikeAndWorkAdapter.OnItemClickListener mListener;

    /**
     * Must be called before any card is clicked, because the item click handler calls mListener
     * directly.
     */
    public void setOnItemClickListener(UserShareAndLikeAndWorkAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    public UserShareAndLikeAndWorkAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.agb_share_work_item, parent, false);
        return new MallHolder(layout);
    }


    /**
     * bitmap显示功能，占位图随位置变化
     */
    private static DisplayImageOptions initOptions(int pos) {
        // A new options object is built on each bind. The same position-dependent placeholder
        // serves for an empty URI, a failed load and an in-progress load. Bitmaps are cached in
        // memory only and decoded as RGB_565, which takes two bytes per pixel. They are also
        // subsampled by an integer factor to fit the target view.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(PlaceHolderDrawableHelper.getBackgroundDrawable(pos))
                .showImageOnFail(PlaceHolderDrawableHelper.getBackgroundDrawable(pos))
                .showImageOnLoading(PlaceHolderDrawableHelper.getBackgroundDrawable(pos))
                .cacheOnDisk(false).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        return options;
    }

    public interface OnItemClickListener {

        void onItemClick(int position, EntityLike entity);
    }


    /**
     * 设置数据
     *
     * @param mDatas
     */
    public void setmDatas(ArrayList<EntityLike> mDatas) {
        // The same list then backs getItemCount and every later bind. If the caller changes it
        // afterwards, the adapter must be notified again.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MallHolder) {
            final EntityLike entity = mDatas.get(position);
            // A video item uses its cover image if one is set; otherwise it falls back to an image
            // URL built from the video id. Either way the video tag is shown, and non-video items
            // hide it. Setting the tag's visibility in both branches matters because holders are
            // recycled.
            if (entity.isHaveVideo()) {
                if (entity.getVideoCoverUrl() != null) {
                    String imgName = entity.getVideoCoverUrl();
                    ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(imgName), ((MallHolder) holder).imageView, initOptions(position));
                } else {
                    ImageLoader.getInstance().displayImage(ApiHelper.getVideoImageUrl(entity.getVideoId()), ((MallHolder) holder).imageView, initOptions(position));

                }
                ((MallHolder) holder).videoTag.setVisibility(View.VISIBLE);
            } else {
                String imgName = entity.getImgPath();
                ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(imgName), ((MallHolder) holder).imageView, initOptions(position));
                ((MallHolder) holder).videoTag.setVisibility(View.GONE);
            }
            ((MallHolder) holder).infoTextView.setText(entity.getTitle());
            // Collect type 11 shows the price and hides the counters; every other type does the
            // reverse. The counters go through setText with a String, since an int would be read
            // as a resource id. For price strings, parseDouble throws NumberFormatException on a
            // non-numeric value. Worked example: "25000" is over 10000, so it shows as "¥ 2.5万"
            // (25000 / 10000 = 2.5). "10000" is not over the limit, so it takes the plain branch
            // and shows "¥ 10000".
            if (entity.getCollectType() == 11) {
                ((MallHolder) holder).priceTv.setVisibility(View.VISIBLE);
                ((MallHolder) holder).comment.setVisibility(View.GONE);
                ((MallHolder) holder).like.setVisibility(View.GONE);
                ((MallHolder) holder).share.setVisibility(View.GONE);

                ((MallHolder) holder).priceTv.setOnClickListener(null);
                ((MallHolder) holder).priceTv.setClickable(false);
                // The listener is cleared just above so that a recycled holder never keeps the
                // ask-price handler from an earlier item. Only ask items install it again.
                if (entity.isAsk()) {
                    ((MallHolder) holder).priceTv.setText(R.string.ask_price);
                    ((MallHolder) holder).priceTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            // Reports the click to the GrowingIO agent, then opens the ask-price
                            // flow with this item's id, price, title, image URL, ask flag and
                            // goods number.
                            VdsAgent.onClick(this, v);
                            (new AskPriceOperate()).askPriceMallClick(mContext, entity.getRelateId(), entity.getPrice(), entity.getTitle(),
                                    ApiHelper.getImgUrl(entity.getImgPath()), entity.isAsk(), entity.getGoodsSn());
                        }
                    });
                } else if (entity.getPrice() != null && Double
                        .parseDouble(entity.getPrice()) > 10000) {
                    ((MallHolder) holder).priceTv.setText(Html.fromHtml("¥&nbsp;<big>"
                            + (Double.parseDouble(entity.getPrice()) / 10000) + "万</big>"));
                } else {
                    ((MallHolder) holder).priceTv.setText(Html.fromHtml("¥&nbsp;<big>" + entity.getPrice() + "</big>"));
                }
            } else {
                ((MallHolder) holder).priceTv.setVisibility(View.GONE);
                ((MallHolder) holder).comment.setVisibility(View.VISIBLE);
                ((MallHolder) holder).like.setVisibility(View.VISIBLE);
                ((MallHolder) holder).share.setVisibility(View.VISIBLE);

                ((MallHolder) holder).comment.setText(entity.getCommentCount() + "");
                ((MallHolder) holder).like.setText(entity.getLikeCount() + "");
                ((MallHolder) holder).share.setText(entity.getShareCount() + "");
            }
            // Replaced on every bind, so each recycled card reports its current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Reads the entity from mDatas at click time, so it reflects whatever list is
                    // current when the tap happens.
                    mListener.onItemClick(position, mDatas.get(position));
                }
            });
        }
    }

    /**
     * Looks up the card's child views once per inflated layout, so binds can reuse them without
     * searching again.
     */
    class MallHolder extends RecyclerView.ViewHolder {
        ImageView imageView;//图片
        ImageView videoTag;
        TextView infoTextView;//描述
        TextView priceTv;//价格
        TextView like, comment, share;//点赞数，评论数，分享数

        public MallHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.mall_item_img);
            videoTag = (ImageView) itemView.findViewById(R.id.video_tag);
            infoTextView = (TextView) itemView.findViewById(R.id.mall_item_title_price);
            priceTv = (TextView) itemView.findViewById(R.id.mall_item__price);
            like = (TextView) itemView.findViewById(R.id.mall_item_like);
            comment = (TextView) itemView.findViewById(R.id.mall_item_comment);
            share = (TextView) itemView.findViewById(R.id.mall_item_occupy);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 items: positions 0 to 2 give TYPE_DATA, position 3 gives TYPE_FOOTER, and
        // any higher position falls to the base class. With an empty list, every position gives
        // TYPE_FOOTER.
        if (mDatas.size() > 0) {
            if (position < mDatas.size()) {
                return TYPE_DATA;//普通View
            } else if (position == mDatas.size()) {
                return TYPE_FOOTER;//底部View
            } else {
                return super.getItemViewType(position);
            }
        } else {
            return TYPE_FOOTER;//底部View

        }
    }
}
