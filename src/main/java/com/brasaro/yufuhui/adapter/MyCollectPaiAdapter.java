/*
 * Feeds a RecyclerView with auction items of type MyGoodsEntity, each row built from the
 * ta_auction_item layout. setmDatas swaps in the list and refreshes the view, and getItemCount
 * reads that list's size. onBindViewHolder fills one HomeSpecialHolder per position with a cover
 * image loaded through the shared ImageLoader, the title, a video badge and a status block chosen
 * by getTimeType. Taps on a row go to the OnItemClickListener given to setOnItemClickListener.
 * That listener is called without a null check, so it has to be set before any row can be tapped.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;

public class MyCollectPaiAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mListener;
    /**
     * Starts empty, so getItemCount is 0 before data arrives. setmDatas assigns the caller's list
     * to this field rather than copying it, so both refer to the same object afterwards.
     */
    private ArrayList<MyGoodsEntity> mSpecials = new ArrayList<>();
    private Context mContext;

    public MyCollectPaiAdapter(Context ctx) {
        mLayoutInflater = LayoutInflater.from(ctx);
        this.mContext = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeSpecialHolder(mLayoutInflater.inflate(R.layout.ta_auction_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        if (holder instanceof HomeSpecialHolder) {
            // getItemCount bounds pos to below mSpecials.size(), so this lookup stays in range as
            // long as the list is not changed between the count and the bind.
            final MyGoodsEntity entityMallSimple = mSpecials.get(pos);

            // A new listener is attached on every bind and replaces the one left by whatever item
            // this recycled holder showed before, so the pos and entity captured here belong to
            // the row now on screen.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The click is passed to the GrowingIO agent first and then to the registered
                    // listener with the bound position and entity.
                    VdsAgent.onClick(this, v);
                    mListener.onItemClick(pos, entityMallSimple);
                }
            });
            // Chooses the image source. A video item uses its cover URL when it has one and
            // otherwise an image URL built from getVideoId. Any other item uses getImageUrl. All
            // three cases use the same disk-cache display options.
            if (entityMallSimple.isHaveVideo()) {
                if (entityMallSimple.getVideoCoverUrl() != null) {
                    ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(entityMallSimple.getVideoCoverUrl()),
                            ((HomeSpecialHolder) holder).imageView, PlaceHolderDrawableHelper.getDisplayImageDiskDefaultOptions());
                } else {
                    ImageLoader.getInstance().displayImage(ApiHelper.getVideoImageUrl(entityMallSimple.getVideoId()), ((HomeSpecialHolder) holder).imageView,
                            PlaceHolderDrawableHelper.getDisplayImageDiskDefaultOptions());
                }
            } else {
                ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(entityMallSimple.getImageUrl()),
                        ((HomeSpecialHolder) holder).imageView, PlaceHolderDrawableHelper.getDisplayImageDiskDefaultOptions());
            }

            ((HomeSpecialHolder) holder).infoTextView.setText(entityMallSimple.getAct_name());
            // The badge is set both ways because holders are reused; setting only VISIBLE would
            // leave the badge showing on rows without video.
            if (entityMallSimple.isHaveVideo()) {
                ((HomeSpecialHolder) holder).videoTag.setVisibility(View.VISIBLE);
            } else {
                ((HomeSpecialHolder) holder).videoTag.setVisibility(View.GONE);
            }
            // getTimeType picks the status block. Values 3 and 1 both show priceTv and
            // microStatus2 with different labels, and 1 also shows microStatus1. Any other value
            // hides priceTv, microStatus1 and microStatus2 and shows microStatus3. Every branch
            // sets all four visibilities, so nothing carries over from an earlier bind.
            if (entityMallSimple.getTimeType() == 3) {
                ((HomeSpecialHolder) holder).time.setText("拍卖状态：热拍中");
                ((HomeSpecialHolder) holder).microStatus3.setVisibility(View.GONE);
                ((HomeSpecialHolder) holder).priceTv.setVisibility(View.VISIBLE);
                ((HomeSpecialHolder) holder).microStatus2.setVisibility(View.VISIBLE);
                ((HomeSpecialHolder) holder).microStatus2.setText("立即竞拍");
                // Formats the current price into priceTv. The ended branch skips this step because
                // it hides priceTv.
                Utility.proprietaryPriceTvStyle(((HomeSpecialHolder) holder).priceTv, entityMallSimple.getNowPrice(), 16);
                ((HomeSpecialHolder) holder).microStatus1.setVisibility(View.GONE);
            } else if (entityMallSimple.getTimeType() == 1) {
                ((HomeSpecialHolder) holder).time.setText("拍卖状态：预拍中");
                ((HomeSpecialHolder) holder).microStatus3.setVisibility(View.GONE);
                ((HomeSpecialHolder) holder).priceTv.setVisibility(View.VISIBLE);
                ((HomeSpecialHolder) holder).microStatus2.setVisibility(View.VISIBLE);
                ((HomeSpecialHolder) holder).microStatus2.setText("即将开拍");
                ((HomeSpecialHolder) holder).microStatus1.setVisibility(View.VISIBLE);
                Utility.proprietaryPriceTvStyle(((HomeSpecialHolder) holder).priceTv, entityMallSimple.getNowPrice(), 16);
            } else {
                ((HomeSpecialHolder) holder).time.setText("拍卖状态：已结束");
                ((HomeSpecialHolder) holder).microStatus3.setVisibility(View.VISIBLE);
                ((HomeSpecialHolder) holder).priceTv.setVisibility(View.GONE);
                ((HomeSpecialHolder) holder).microStatus2.setVisibility(View.GONE);
                ((HomeSpecialHolder) holder).microStatus1.setVisibility(View.GONE);
            }
        }

    }

    public void setmDatas(ArrayList<MyGoodsEntity> datas) {
        // A null argument keeps the current list but still triggers a full refresh.
        if (datas != null)
            mSpecials = datas;
        notifyDataSetChanged();
    }

    public ArrayList<MyGoodsEntity> getList() {
        return mSpecials;
    }

    public void clearDatas() {
        // Empties the list in place, so a list passed earlier to setmDatas is emptied as well.
        // This method triggers no refresh.
        mSpecials.clear();
    }

    @Override
    public int getItemCount() {
        return mSpecials.size();
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, MyGoodsEntity entityMall);
    }



    /**
     * Holds the child views of one ta_auction_item row, looked up once per inflation so that
     * binding a recycled row needs no findViewById calls.
     */
    class HomeSpecialHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView videoTag;
        TextView infoTextView;
        TextView priceTv, microStatus1, microStatus2, microStatus3, time;
        TextView bottomLayout;

        public HomeSpecialHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.mall_item_img);
            videoTag = (ImageView) itemView.findViewById(R.id.video_tag);

            infoTextView = (TextView) itemView.findViewById(R.id.mall_item_title_price);
            priceTv = (TextView) itemView.findViewById(R.id.mall_item__price);
            microStatus2 = (TextView) itemView.findViewById(R.id.mall_item_buy);
            microStatus1 = (TextView) itemView.findViewById(R.id.mall_item_buy_pre);
            microStatus3 = (TextView) itemView.findViewById(R.id.mall_item_over);
            time = (TextView) itemView.findViewById(R.id.mall_item_time);
            bottomLayout = (TextView) itemView.findViewById(R.id.bottom_time);
        }
    }

}
