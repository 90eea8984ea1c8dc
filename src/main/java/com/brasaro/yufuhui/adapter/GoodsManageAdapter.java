/*
 * Binds a seller's list of EntityMallSimple goods into RecyclerView rows, each showing a cover
 * image, title, price, a stock or auction-state line and up to three action buttons. Callers hand
 * over the whole list through setmDatas, which rebinds every row. onBindViewHolder then picks the
 * image source, sale-type icon and button layout from each entity's productType, getStatus() and
 * aucState. Row taps go to the OnItemClickListener. Button taps go to the CallBackWithStrings as
 * an action label plus the row position as a string. Both listeners are read only inside onClick,
 * so they must be set before the user taps.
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
import com.brasaro.yufuhui.entity.EntityMallSimple;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.CallBackWithStrings;

import java.util.ArrayList;

public class GoodsManageAdapter extends RecyclerView.Adapter{

    /**
     * Rows come straight from this list. It starts empty, so getItemCount returns 0 before data
     * arrives, and setmDatas later replaces it with the caller's own list object, not a copy.
     */
    private ArrayList<EntityMallSimple> mDatas = new ArrayList<>();
    /**
     * Used to inflate rows and to resolve every color and drawable applied in onBindViewHolder.
     */
    private Context mContext;
    /**
     * Must be set before any row is tapped, because the row's onClick calls it without a null
     * check.
     */
    private OnItemClickListener mListener;
    /**
     * Receives button taps as a label (修改, 下架, 上架 or 删除) plus the adapter position turned into
     * text by position+"", so position 3 arrives as "3" and the receiver has to parse it back.
     */
    private CallBackWithStrings mCallBackWithStrings;

    /**
     * Stores only the context; the data and both listeners arrive later through their setters.
     */
    public GoodsManageAdapter(Context ctx) {
        mContext = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder class, which is why the instanceof check in
        // onBindViewHolder passes for every holder created here.
        return new GBGoodsManageHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.agb_seller_goods_manage_item_layout, null, false));
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged, so every visible row is rebound.
     * Passing null would make getItemCount throw.
     */
    public void setmDatas(ArrayList<EntityMallSimple> entityMallSimples) {
        mDatas = entityMallSimples;
        this.notifyDataSetChanged();
    }

    public CallBackWithStrings getmCallBackWithStrings() {
        return mCallBackWithStrings;
    }

    /**
     * Must be called before any action button is tapped, since each button listener calls this
     * callback directly.
     */
    public void setmCallBackWithStrings(CallBackWithStrings mCallBackWithStrings) {
        this.mCallBackWithStrings = mCallBackWithStrings;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    /**
     * Holders are recycled, so each branch below sets visibility, text, text color, background and
     * click listener for every button it shows. Otherwise a row could keep the styling of a row in
     * another state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GBGoodsManageHolder) {
            // A new listener replaces the old one on each bind, so the final position captured
            // here belongs to the row this holder currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The tap goes to VdsAgent first and then to the real receiver; every onClick
                    // in this adapter opens with the same pair of calls.
                    VdsAgent.onClick(this, v);
                    mListener.onItemClick(v, position);
                }
            });
            final EntityMallSimple entity = mDatas.get(position);
            // Image source order: a video item uses its cover URL when that is non-null, otherwise
            // a URL built by ApiHelper.getVideoImageUrl from getVideoId(). A non-video item uses
            // its image URL. All three load into the same ImageView.
            if (entity.isHaveVideo){
                if (entity.getVideoCoverUrl()!=null){
                    ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(entity.getVideoCoverUrl()), ((GBGoodsManageHolder) holder).imageView);
                }else {
                    ImageLoader.getInstance().displayImage(ApiHelper.getVideoImageUrl(entity.getVideoId()), ((GBGoodsManageHolder) holder).imageView);
                }
            }else {
                ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(entity.getImgUrl()), ((GBGoodsManageHolder) holder).imageView);
            }
            ((GBGoodsManageHolder) holder).goodsNum.setText("数量："+entity.getStockCount()+"件");
            // Both VISIBLE and GONE must be set, because a recycled holder may come from a video
            // row.
            if (entity.isHaveVideo){
                ((GBGoodsManageHolder) holder).videoTag.setVisibility(View.VISIBLE);
            }else {
                ((GBGoodsManageHolder) holder).videoTag.setVisibility(View.GONE);
            }
            ((GBGoodsManageHolder) holder).title.setText(entity.getProdName());
            // Auctions clear the sale-type icon. Otherwise saleType 10 and 20 each pick an icon,
            // and any other value leaves whatever icon the holder had from an earlier row.
            if (entity.productType == 201) { // 拍卖
               ((GBGoodsManageHolder) holder).saleTypeImage.setImageDrawable(null);
            }else if (entity.getSaleType() == 10) {
                ((GBGoodsManageHolder) holder).saleTypeImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_goods_manage_xianhuo));
            } else if (entity.getSaleType() == 20) {
                ((GBGoodsManageHolder) holder).saleTypeImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_goods_manage_dingzhi));
            }
            ((GBGoodsManageHolder) holder).price.setText("¥ " + entity.getLimitPrice()+"元");
            // The button layout depends on product type and status. A status of 1 shows only
            // tvBtn2 (下架) and tvBtn3 (修改), with tvBtn1 INVISIBLE so it still takes up space. Any
            // other status shows all three buttons as 修改, 上架 and 删除.
            if (entity.productType == 201) { // 拍卖
                if (entity.getStatus()==1) { // 正常
                    ((GBGoodsManageHolder) holder).tvBtn1.setVisibility(View.INVISIBLE);
                    ((GBGoodsManageHolder) holder).tvBtn2.setVisibility(View.VISIBLE);
                    ((GBGoodsManageHolder) holder).tvBtn3.setVisibility(View.VISIBLE);
                    // aucState only changes colors here: 1 greys both buttons, 2 uses red styles,
                    // and any other value greys 修改 but keeps 下架 red. The two listeners set after
                    // this chain are attached in every case, so grey buttons still report taps.
                    if (entity.aucState == 1){ // 热拍中
                        ((GBGoodsManageHolder) holder).tvBtn3.setTextColor(mContext.getResources().getColor(R.color.grey_cc));
                        ((GBGoodsManageHolder) holder).tvBtn3.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grey_solid_grey_stroke_circle_rect_light));
                        ((GBGoodsManageHolder) holder).tvBtn3.setText("修改");
                        ((GBGoodsManageHolder) holder).tvBtn2.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grey_solid_grey_stroke_circle_rect_light));
                        ((GBGoodsManageHolder) holder).tvBtn2.setTextColor(mContext.getResources().getColor(R.color.grey_cc));
                        ((GBGoodsManageHolder) holder).tvBtn2.setText("下架");
                    }else if (entity.aucState == 2){ // 预拍中
                        ((GBGoodsManageHolder) holder).tvBtn3.setTextColor(mContext.getResources().getColor(R.color.white));
                        ((GBGoodsManageHolder) holder).tvBtn3.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_stroke_red_solid_rect_bg));
                        ((GBGoodsManageHolder) holder).tvBtn3.setText("修改");
                        ((GBGoodsManageHolder) holder).tvBtn2.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_stroke_white_solid_rect_bg));
                        ((GBGoodsManageHolder) holder).tvBtn2.setTextColor(mContext.getResources().getColor(R.color.red));
                        ((GBGoodsManageHolder) holder).tvBtn2.setText("下架");
                    }else {
                        ((GBGoodsManageHolder) holder).tvBtn3.setTextColor(mContext.getResources().getColor(R.color.grey_cc));
                        ((GBGoodsManageHolder) holder).tvBtn3.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grey_solid_grey_stroke_circle_rect_light));
                        ((GBGoodsManageHolder) holder).tvBtn3.setText("修改");
                        ((GBGoodsManageHolder) holder).tvBtn2.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_stroke_white_solid_rect_bg));
                        ((GBGoodsManageHolder) holder).tvBtn2.setTextColor(mContext.getResources().getColor(R.color.red));
                        ((GBGoodsManageHolder) holder).tvBtn2.setText("下架");
                    }
                    ((GBGoodsManageHolder) holder).tvBtn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            mCallBackWithStrings.callBackWithStrings("修改", position+"");
                        }
                    });
                    ((GBGoodsManageHolder) holder).tvBtn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            mCallBackWithStrings.callBackWithStrings("下架", position+"");
                        }
                    });
                }else { // 已下架
                    ((GBGoodsManageHolder) holder).tvBtn1.setVisibility(View.VISIBLE);
                    ((GBGoodsManageHolder) holder).tvBtn2.setVisibility(View.VISIBLE);
                    ((GBGoodsManageHolder) holder).tvBtn3.setVisibility(View.VISIBLE);
                    ((GBGoodsManageHolder) holder).tvBtn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // In the delisted layout 修改 sits on tvBtn1 instead of tvBtn3, so the
                            // same button reports different labels depending on status.
                            mCallBackWithStrings.callBackWithStrings("修改", position+"");
                        }
                    });
                    ((GBGoodsManageHolder) holder).tvBtn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            mCallBackWithStrings.callBackWithStrings("上架", position+"");
                        }
                    });
                    ((GBGoodsManageHolder) holder).tvBtn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            mCallBackWithStrings.callBackWithStrings("删除", position+"");
                        }
                    });
                    // For delisted auctions aucState only affects tvBtn1: grey for 1 and for
                    // unknown values, red outline for 2. 上架 and 删除 look the same for every
                    // aucState.
                    if (entity.aucState == 1){ // 热拍中
                        ((GBGoodsManageHolder) holder).tvBtn1.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grey_solid_grey_stroke_circle_rect_light));
                        ((GBGoodsManageHolder) holder).tvBtn1.setTextColor(mContext.getResources().getColor(R.color.grey_cc));
                        ((GBGoodsManageHolder) holder).tvBtn1.setText("修改");
                        ((GBGoodsManageHolder) holder).tvBtn2.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_stroke_red_solid_rect_bg));
                        ((GBGoodsManageHolder) holder).tvBtn2.setTextColor(mContext.getResources().getColor(R.color.white));
                        ((GBGoodsManageHolder) holder).tvBtn2.setText("上架");
                        ((GBGoodsManageHolder) holder).tvBtn3.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grey_stroke_white_solid_rect_bg));
                        ((GBGoodsManageHolder) holder).tvBtn3.setTextColor(mContext.getResources().getColor(R.color.qiqi_color));
                        ((GBGoodsManageHolder) holder).tvBtn3.setText("删除");
                    }else if (entity.aucState == 2){ // 预拍中
                        ((GBGoodsManageHolder) holder).tvBtn1.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_stroke_white_solid_rect_bg));
                        ((GBGoodsManageHolder) holder).tvBtn1.setTextColor(mContext.getResources().getColor(R.color.red));
                        ((GBGoodsManageHolder) holder).tvBtn1.setText("修改");
                        ((GBGoodsManageHolder) holder).tvBtn2.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_stroke_red_solid_rect_bg));
                        ((GBGoodsManageHolder) holder).tvBtn2.setTextColor(mContext.getResources().getColor(R.color.white));
                        ((GBGoodsManageHolder) holder).tvBtn2.setText("上架");
                        ((GBGoodsManageHolder) holder).tvBtn3.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grey_stroke_white_solid_rect_bg));
                        ((GBGoodsManageHolder) holder).tvBtn3.setTextColor(mContext.getResources().getColor(R.color.qiqi_color));
                        ((GBGoodsManageHolder) holder).tvBtn3.setText("删除");
                    }else {
                        ((GBGoodsManageHolder) holder).tvBtn1.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grey_solid_grey_stroke_circle_rect_light));
                        ((GBGoodsManageHolder) holder).tvBtn1.setTextColor(mContext.getResources().getColor(R.color.grey_cc));
                        ((GBGoodsManageHolder) holder).tvBtn1.setText("修改");
                        ((GBGoodsManageHolder) holder).tvBtn2.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_stroke_red_solid_rect_bg));
                        ((GBGoodsManageHolder) holder).tvBtn2.setTextColor(mContext.getResources().getColor(R.color.white));
                        ((GBGoodsManageHolder) holder).tvBtn2.setText("上架");
                        ((GBGoodsManageHolder) holder).tvBtn3.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grey_stroke_white_solid_rect_bg));
                        ((GBGoodsManageHolder) holder).tvBtn3.setTextColor(mContext.getResources().getColor(R.color.qiqi_color));
                        ((GBGoodsManageHolder) holder).tvBtn3.setText("删除");
                    }
                }
            }else { // 正常商品
                // Non-auction goods use the same two layouts without checking aucState, with the
                // colors an auction gets when aucState is 2. Listed rows show a red filled 修改 and
                // a red outlined 下架; delisted rows show 修改, 上架 and 删除.
                if (entity.getStatus()==1) { // 正常
                    ((GBGoodsManageHolder) holder).tvBtn1.setVisibility(View.INVISIBLE);
                    ((GBGoodsManageHolder) holder).tvBtn2.setVisibility(View.VISIBLE);
                    ((GBGoodsManageHolder) holder).tvBtn3.setVisibility(View.VISIBLE);

                    ((GBGoodsManageHolder) holder).tvBtn3.setTextColor(mContext.getResources().getColor(R.color.white));
                    ((GBGoodsManageHolder) holder).tvBtn3.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_stroke_red_solid_rect_bg));
                    ((GBGoodsManageHolder) holder).tvBtn3.setText("修改");
                    ((GBGoodsManageHolder) holder).tvBtn2.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_stroke_white_solid_rect_bg));
                    ((GBGoodsManageHolder) holder).tvBtn2.setTextColor(mContext.getResources().getColor(R.color.red));
                    ((GBGoodsManageHolder) holder).tvBtn2.setText("下架");

                    ((GBGoodsManageHolder) holder).tvBtn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            mCallBackWithStrings.callBackWithStrings("修改", position+"");
                        }
                    });
                    ((GBGoodsManageHolder) holder).tvBtn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            mCallBackWithStrings.callBackWithStrings("下架", position+"");
                        }
                    });
                }else { // 已下架
                    ((GBGoodsManageHolder) holder).tvBtn1.setVisibility(View.VISIBLE);
                    ((GBGoodsManageHolder) holder).tvBtn2.setVisibility(View.VISIBLE);
                    ((GBGoodsManageHolder) holder).tvBtn3.setVisibility(View.VISIBLE);
                    ((GBGoodsManageHolder) holder).tvBtn1.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_stroke_white_solid_rect_bg));
                    ((GBGoodsManageHolder) holder).tvBtn1.setTextColor(mContext.getResources().getColor(R.color.red));
                    ((GBGoodsManageHolder) holder).tvBtn1.setText("修改");
                    ((GBGoodsManageHolder) holder).tvBtn2.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_stroke_red_solid_rect_bg));
                    ((GBGoodsManageHolder) holder).tvBtn2.setTextColor(mContext.getResources().getColor(R.color.white));
                    ((GBGoodsManageHolder) holder).tvBtn2.setText("上架");
                    ((GBGoodsManageHolder) holder).tvBtn3.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grey_stroke_white_solid_rect_bg));
                    ((GBGoodsManageHolder) holder).tvBtn3.setTextColor(mContext.getResources().getColor(R.color.qiqi_color));
                    ((GBGoodsManageHolder) holder).tvBtn3.setText("删除");
                    ((GBGoodsManageHolder) holder).tvBtn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            mCallBackWithStrings.callBackWithStrings("修改", position+"");
                        }
                    });
                    ((GBGoodsManageHolder) holder).tvBtn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            mCallBackWithStrings.callBackWithStrings("上架", position+"");
                        }
                    });
                    ((GBGoodsManageHolder) holder).tvBtn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            mCallBackWithStrings.callBackWithStrings("删除", position+"");
                        }
                    });
                }
            }
            // This last step sets goodsNum and replaces the stock text written near the top, so an
            // auction row shows its state instead of a count. For example, status 1 with aucState
            // 3 shows 已结束, and any status other than 1 shows 已下架.
            if (entity.productType == 201) { // 拍卖
                if (entity.getStatus()==1) { // 未下架
                    if (entity.aucState == 1){ // 热拍中
                        ((GBGoodsManageHolder) holder).goodsNum.setText("拍品状态：热拍中");
                    }else if (entity.aucState == 2){ // 预拍中
                        ((GBGoodsManageHolder) holder).goodsNum.setText("拍品状态：预拍中");
                    }else { // 已结束
                        ((GBGoodsManageHolder) holder).goodsNum.setText("拍品状态：已结束");
                    }
                }else { // 已下架
                    ((GBGoodsManageHolder) holder).goodsNum.setText("拍品状态：已下架");
                }
            }else{
                ((GBGoodsManageHolder) holder).goodsNum.setText("数量："+entity.getStockCount()+"件");
            }
        }
    }

    /**
     * Holds the nine child views of the item layout, looked up once when the holder is created so
     * each bind only changes their contents. As an inner class, it keeps a reference to the
     * adapter.
     */
    class GBGoodsManageHolder extends BaseRecyclerViewHolder {
        ImageView imageView;
        ImageView saleTypeImage,videoTag;
        TextView title,price,goodsNum,tvBtn1,tvBtn2,tvBtn3;
        public GBGoodsManageHolder(Context ctx, View view) {
            super(ctx, view);
            imageView = (ImageView) view.findViewById(R.id.seller_goods_manage_image);
            videoTag = (ImageView) view.findViewById(R.id.video_tag);
            saleTypeImage = (ImageView) view.findViewById(R.id.sale_type);
            title = (TextView) view.findViewById(R.id.seller_goods_manage_title);
            price = (TextView) view.findViewById(R.id.seller_goods_manage_price);
            goodsNum = (TextView) view.findViewById(R.id.seller_goods_manage_goods_num);
            tvBtn1 = (TextView) view.findViewById(R.id.seller_goods_manage_btn1);
            tvBtn2 = (TextView) view.findViewById(R.id.seller_goods_manage_btn2);
            tvBtn3 = (TextView) view.findViewById(R.id.seller_goods_manage_btn3);
        }
    }

    /**
     * Follows the current list, so the count changes when setmDatas swaps the list, or when the
     * caller edits that same list and then notifies the adapter.
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Implemented by the hosting screen to learn which row was tapped; pos is the adapter position
     * captured when the row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
