/*
 * Shows collected mall goods in a RecyclerView, each with a cover image, a title, a video badge
 * and either a price or an ask-price button. setmDatas replaces the list by reference and
 * refreshes it. onBindViewHolder chooses the cover source, then sets up the price view for the
 * item's type. Rows are recycled, so each bind sets both branches of every toggle: badge
 * visibility, price background, padding and the price click handler. This keeps one item's state
 * from showing on another.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.entity.YSpecailAndTTEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.SharedPrefsUtil;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;

/**
 * List of collected mall goods. Tapping an item goes to the item click listener, or without one
 * opens ProprietaryMallDetailActivity. For ask-price
 * items, tapping the price starts the ask-price flow instead.
 */
public class MyCollectMallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mListener;
    private ArrayList<YSpecailAndTTEntity> mDatas = new ArrayList<>();
    private DisplayImageOptions options;

    public MyCollectMallAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item's layout_ attributes are
        // resolved by the RecyclerView.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_child_item5, parent, false);
        // The holder gets the adapter's context, not the parent's, for its own use.
        return new MallHolder(mContext, layout);
    }

    /**
     * The list is kept by reference, so later changes to the caller's list appear after the next
     * refresh.
     */
    public void setmDatas(ArrayList<YSpecailAndTTEntity> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    class MallHolder extends BaseRecyclerViewHolder {

        public MallHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MallHolder) {
            final YSpecailAndTTEntity entity = mDatas.get(position);
            // Picks the cover in three cases. A video item with a cover path uses that path. A
            // video item without one uses ApiHelper.getVideoImageUrl built from the video id. An
            // item with no video uses its image path.
            if(entity.isHaveVideo()){
                if (entity.getVideoCoverUrl() != null) {
                    GlideImageLoader.getInstance(mContext).displayImage(
                            ApiHelper.getImgUrl(entity.getVideoCoverUrl()),
                            (ImageView) ((MallHolder) holder).getView(R.id.goods_imageview));
                } else {
                    GlideImageLoader.getInstance(mContext).displayImage(
                            ApiHelper.getVideoImageUrl(entity.getVideoId()),
                            (ImageView) ((MallHolder) holder).getView(R.id.goods_imageview));
                }
            }else{
                GlideImageLoader.getInstance(mContext).displayImage(
                        ApiHelper.getImgUrl(entity.getImgUrl()),
                        (ImageView) ((MallHolder) holder).getView(R.id.goods_imageview));
            }

            ((TextView) ((MallHolder) holder).getView(R.id.goods_title)).setText(entity.getGoodsName());

            // Both branches set visibility, so a recycled row never keeps a badge from a video
            // item.
            if(entity.isHaveVideo()) {
                ((MallHolder) holder).getView(R.id.video_tag).setVisibility(View.VISIBLE);
            }else {
                ((MallHolder) holder).getView(R.id.video_tag).setVisibility(View.GONE);
            }

            ((TextView) ((MallHolder) holder).getView(R.id.goods_info)).setText(mContext.getString(R.string.barcode)+entity.barCode);
            ((TextView) ((MallHolder) holder).getView(R.id.goods_info)).setVisibility(View.GONE);

            // Ask-price items show the ask_price label with a red stroked background and 19dp of
            // side padding. The special-price tag is hidden, and the price view becomes a button
            // that starts the ask-price flow.
            if (entity.isAsk) {
                ((TextView) ((MallHolder) holder).getView(R.id.goods_price)).setText(R.string.ask_price);
                ((TextView) ((MallHolder) holder).getView(R.id.goods_price)).setBackgroundResource(R.drawable.red_stroke_white_solid_rect_bg);
                ((TextView) ((MallHolder) holder).getView(R.id.goods_price)).setPadding(ScreenHelper.dip2px(19), 0, ScreenHelper.dip2px(19), 0);
                ((TextView) ((MallHolder) holder).getView(R.id.goods_tejia)).setVisibility(View.GONE);
                ((MallHolder) holder).getView(R.id.goods_price).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Passes the goods id, null for the second argument, then the name, image
                        // path, ask flag and barcode of the captured entity.
                        new AskPriceOperate().askPriceMallClick(mContext,
                                entity.getGoodsId(), null, entity.getGoodsName(),
                                entity.getImgUrl(), entity.isAsk, entity.barCode);
                    }
                });
            } else {
                ((TextView) ((MallHolder) holder).getView(R.id.goods_tejia)).setVisibility(View.VISIBLE);
                ((TextView) ((MallHolder) holder).getView(R.id.goods_tejia)).setText(SharedPrefsUtil.getValue("specialprice", null));
                // Shows the special-price tag from the saved "specialprice" text and formats the
                // price at size 16. The white background, zero padding and removed click handler
                // that follow undo what the ask-price branch may have left on a recycled holder.
                Utility.proprietaryPriceTvStyle(((TextView) ((MallHolder) holder).getView(R.id.goods_price)), entity.getGoodsPrice(), 16);
                // 设置背景为白色
                ((TextView) ((MallHolder) holder).getView(R.id.goods_price)).setBackgroundColor(0xffffffff);
                // 重新设置边距
                ((TextView) ((MallHolder) holder).getView(R.id.goods_price)).setPadding(0, 0, 0, 0);
                ((MallHolder) holder).getView(R.id.goods_price).setOnClickListener(null);
                ((MallHolder) holder).getView(R.id.goods_price).setClickable(false);
            }

            // position and entity are the final values captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // A listener takes over the tap entirely; the return skips opening the detail
                    // screen.
                    if (mListener != null) {
                        mListener.onItemClick(position, entity);
                        return;
                    }
                    // Without a listener, the detail screen opens with the goods id converted to a
                    // String under the key goodsId.
                    mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class)
                            .putExtra("goodsId", String.valueOf(entity.getGoodsId())));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Reads the size of the current list, which starts empty until setmDatas supplies one.
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, YSpecailAndTTEntity entity);
    }
}
