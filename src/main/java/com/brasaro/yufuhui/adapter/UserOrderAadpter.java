/*
 * Shows a user's orders in a RecyclerView, one row per MyGoodsEntity, with the order's name,
 * price, picture, a state label, an order-source label and up to three action buttons. The caller
 * supplies the list through setList and registers two listeners: an OnItemClickListener for taps
 * on the whole row and a CallBackWithStrings for taps on the action buttons. onBindViewHolder
 * reads the entity at the bound position and sets the state label and button visibility from
 * orderState, needPayAmount and channelId. It then picks the source label from channelId, or from
 * orderFlag and orderFlagName when the channel is not one it knows.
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
import com.brasaro.yufuhui.util.CallBackWithStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter has a single view type, so every row is a USerOrderHolder built from the same
 * layout.
 */
public class UserOrderAadpter extends RecyclerView.Adapter {


    /**
     * Starts as an empty list so getItemCount returns 0 before setList is first called.
     */
    private List<MyGoodsEntity> goodsEntities = new ArrayList<>();

    /**
     * Returns the list the adapter is showing, not a copy, so changes made through it show up on
     * the next rebind.
     */
    public List<MyGoodsEntity> getList() {
        return goodsEntities;
    }

    private Context mContext;

    /**
     * The context is kept for inflating rows, building holders and resolving colour resources
     * during binding.
     */
    public UserOrderAadpter(Context ctx) {
        mContext = ctx;
    }

    /**
     * Stores the caller's list reference as-is, so a null list makes getItemCount fail; pass an
     * empty list to show no rows.
     */
    public void setList(List<MyGoodsEntity> goodsEntities) {
        this.goodsEntities = goodsEntities;
        // Rebinds every visible row. This keeps the position each click handler captured in step
        // with the new list.
        notifyDataSetChanged();
    }

    /**
     * Must be set before any row is tapped, because the row click handler calls it directly.
     */
    private OnItemClickListener mListener;
    /**
     * Receives the button taps as a tag ("main", "sub" or "cancel") plus the row position as a
     * decimal string; it must be set before any button is tapped.
     */
    private CallBackWithStrings mCallBackWithStrings;

    public CallBackWithStrings getmCallBackWithStrings() {
        return mCallBackWithStrings;
    }

    public void setmCallBackWithStrings(CallBackWithStrings mCallBackWithStrings) {
        this.mCallBackWithStrings = mCallBackWithStrings;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    /**
     * Inflates against the parent with attachToRoot false, so the RecyclerView attaches the row
     * itself and the parent's layout params still apply.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new USerOrderHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.agb_user_order_item_layout, parent, false));
    }

    /**
     * Recycled holders keep whatever text, colour and visibility the last bind gave them, so each
     * handled state sets all three action views again.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Guards the casts below; createViewHolder only ever returns USerOrderHolder, so the other
        // path does nothing.
        if (holder instanceof USerOrderHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // position is the value captured when this row was bound, not a fresh adapter
                    // position.
                    mListener.onItemClick(v, position);
                }
            });

            // Throws if position is outside the list; setList's full refresh keeps bound positions
            // inside it.
            MyGoodsEntity entity = goodsEntities.get(position);

            ((USerOrderHolder) holder).goodsName.setText(entity.getAct_name());
            ((USerOrderHolder) holder).goodsNum.setText("数量：1件");
            ((USerOrderHolder) holder).goodsPrice.setText("合计  " + entity.getGoodsPrice() + "元");

            // ApiHelper builds the full image URL from the entity's image path, and the shared
            // ImageLoader loads it into this row's ImageView without blocking.
            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(entity.getImageUrl()), ((USerOrderHolder) holder).imageView);

            // orderFlag and orderFlagName are only read later, when channelId is not one of the
            // channels the source switch knows.
            int orderFlag = entity.getOrderFlag();
            String orderFlagName = entity.getOrderFlagName();
            int channelId = entity.getChannelId();
            int orderState = entity.getOrderState();
            // The amount still to pay decides between two labels in states 5 and -10, and the test
            // against 0 is an exact double comparison. For example, in state 5 an amount of 0.0
            // shows "已付款" with no buttons, while 12.5 shows "待付款" with "立即付款" and "取消订单".
            double soAmount = entity.getNeedPayAmount();

            /*设置订单状态*/
            if (orderState == 0) {// 未处理
                ((USerOrderHolder) holder).tvOrderState.setText("未处理");
                ((USerOrderHolder) holder).tvOrderState.setTextColor(mContext.getResources().getColor(R.color.red));

                if (channelId == 80) {
                    ((USerOrderHolder) holder).tvActionMain.setVisibility(View.VISIBLE);
                    ((USerOrderHolder) holder).tvActionSub.setVisibility(View.GONE);
                    ((USerOrderHolder) holder).tvAuctionCancle.setVisibility(View.VISIBLE);
                    ((USerOrderHolder) holder).tvActionMain.setText("确认订单");
                    ((USerOrderHolder) holder).tvAuctionCancle.setText("取消订单");
                } else {
                    ((USerOrderHolder) holder).tvActionMain.setVisibility(View.VISIBLE);
                    ((USerOrderHolder) holder).tvActionSub.setVisibility(View.GONE);
                    ((USerOrderHolder) holder).tvAuctionCancle.setVisibility(View.VISIBLE);
                    ((USerOrderHolder) holder).tvActionMain.setText("确认订单");
                    ((USerOrderHolder) holder).tvAuctionCancle.setText("取消订单");
                }

            } else if (orderState == 5) {// 已付款或待付款，视待付金额而定
                // A paid order in state 5 hides all three buttons with INVISIBLE rather than GONE,
                // so the row's layout space stays the same.
                if (soAmount == 0) {
                    ((USerOrderHolder) holder).tvOrderState.setText("已付款");
                    ((USerOrderHolder) holder).tvOrderState.setTextColor(mContext.getResources().getColor(R.color.red));
                    ((USerOrderHolder) holder).tvActionMain.setVisibility(View.INVISIBLE);
                    ((USerOrderHolder) holder).tvActionSub.setVisibility(View.INVISIBLE);
                    ((USerOrderHolder) holder).tvAuctionCancle.setVisibility(View.INVISIBLE);
                } else {
                    ((USerOrderHolder) holder).tvOrderState.setText("待付款");
                    ((USerOrderHolder) holder).tvOrderState.setTextColor(mContext.getResources().getColor(R.color.red));
                    if (channelId == 80 || channelId == 81 || channelId == 24 || channelId == 23) {
                        ((USerOrderHolder) holder).tvActionMain.setVisibility(View.VISIBLE);
                        ((USerOrderHolder) holder).tvActionSub.setVisibility(View.GONE);
                        ((USerOrderHolder) holder).tvAuctionCancle.setVisibility(View.VISIBLE);
                        ((USerOrderHolder) holder).tvActionMain.setText("立即付款");
                        ((USerOrderHolder) holder).tvAuctionCancle.setText("取消订单");
                    } else {
                        ((USerOrderHolder) holder).tvActionMain.setVisibility(View.VISIBLE);
                        ((USerOrderHolder) holder).tvActionSub.setVisibility(View.GONE);
                        ((USerOrderHolder) holder).tvAuctionCancle.setVisibility(View.VISIBLE);
                        ((USerOrderHolder) holder).tvActionMain.setText("立即付款");
                        ((USerOrderHolder) holder).tvAuctionCancle.setText("取消订单");
                    }
                }

            } else if (orderState == 10) {// 已付款
                ((USerOrderHolder) holder).tvOrderState.setText("已付款");
                ((USerOrderHolder) holder).tvOrderState.setTextColor(mContext.getResources().getColor(R.color.red));
                ((USerOrderHolder) holder).tvActionMain.setVisibility(View.INVISIBLE);
                ((USerOrderHolder) holder).tvActionSub.setVisibility(View.INVISIBLE);
                ((USerOrderHolder) holder).tvAuctionCancle.setVisibility(View.GONE);
            } else if (orderState == 20) {// 待发货
                ((USerOrderHolder) holder).tvOrderState.setText("待发货");
                ((USerOrderHolder) holder).tvOrderState.setTextColor(mContext.getResources().getColor(R.color.red));
                ((USerOrderHolder) holder).tvActionMain.setVisibility(View.INVISIBLE);
                ((USerOrderHolder) holder).tvActionSub.setVisibility(View.INVISIBLE);
                ((USerOrderHolder) holder).tvAuctionCancle.setVisibility(View.GONE);
                ((USerOrderHolder) holder).tvActionMain.setText("提醒发货");
            } else if (orderState == 100) {// 待收货
                ((USerOrderHolder) holder).tvOrderState.setText("待收货");
                ((USerOrderHolder) holder).tvOrderState.setTextColor(mContext.getResources().getColor(R.color.red));
                ((USerOrderHolder) holder).tvActionMain.setVisibility(View.VISIBLE);
                ((USerOrderHolder) holder).tvActionSub.setVisibility(View.VISIBLE);
                ((USerOrderHolder) holder).tvAuctionCancle.setVisibility(View.GONE);
                ((USerOrderHolder) holder).tvActionMain.setText("确认收货");
                ((USerOrderHolder) holder).tvActionSub.setText("查看物流");
            } else if (orderState == 200) {// 待评价
                ((USerOrderHolder) holder).tvOrderState.setText("待评价");
                ((USerOrderHolder) holder).tvOrderState.setTextColor(mContext.getResources().getColor(R.color.red));
                ((USerOrderHolder) holder).tvActionMain.setVisibility(View.INVISIBLE);
                ((USerOrderHolder) holder).tvActionSub.setVisibility(View.INVISIBLE);
                ((USerOrderHolder) holder).tvAuctionCancle.setVisibility(View.GONE);
            } else if (orderState == 300) {// 交易成功
                ((USerOrderHolder) holder).tvOrderState.setText("交易成功");
                ((USerOrderHolder) holder).tvOrderState.setTextColor(mContext.getResources().getColor(R.color.red));
                ((USerOrderHolder) holder).tvActionSub.setVisibility(View.INVISIBLE);
                ((USerOrderHolder) holder).tvAuctionCancle.setVisibility(View.GONE);
                // Only channels 80 and 81 can be reviewed. For an unreviewed order the label stays
                // "交易成功" and the main button becomes "评价". Once isEvaluate() is true the label
                // becomes "已评价" and the button is hidden. Every other channel just hides the main
                // button.
                if (channelId == 80 || channelId == 81) {
                    if (entity.isEvaluate()) {// 已评价
                        ((USerOrderHolder) holder).tvOrderState.setText("已评价");
                        ((USerOrderHolder) holder).tvActionMain.setVisibility(View.INVISIBLE);
                    } else {
                        ((USerOrderHolder) holder).tvOrderState.setText("交易成功");
                        ((USerOrderHolder) holder).tvActionMain.setVisibility(View.VISIBLE);
                        ((USerOrderHolder) holder).tvActionMain.setText("评价");
                    }
                } else {
                    ((USerOrderHolder) holder).tvActionMain.setVisibility(View.INVISIBLE);
                }


            } else if (orderState == 301) {// 交易失败
                ((USerOrderHolder) holder).tvOrderState.setText("交易失败");
                ((USerOrderHolder) holder).tvOrderState.setTextColor(mContext.getResources().getColor(R.color.red));
                ((USerOrderHolder) holder).tvActionMain.setVisibility(View.INVISIBLE);
                ((USerOrderHolder) holder).tvActionSub.setVisibility(View.INVISIBLE);
                ((USerOrderHolder) holder).tvAuctionCancle.setVisibility(View.GONE);
            } else if (orderState == -10) {// 未处理或未付款，视待付金额而定
                // In state -10 the cancel action sits on tvActionSub and tvAuctionCancle is gone,
                // so a cancel tap here reaches the callback as "sub", not "cancel".
                if (soAmount == 0) {
                    ((USerOrderHolder) holder).tvOrderState.setText("未处理");
                    ((USerOrderHolder) holder).tvOrderState.setTextColor(mContext.getResources().getColor(R.color.red));
                    ((USerOrderHolder) holder).tvActionMain.setVisibility(View.VISIBLE);
                    ((USerOrderHolder) holder).tvActionSub.setVisibility(View.VISIBLE);
                    ((USerOrderHolder) holder).tvActionMain.setText("确认订单");
                    ((USerOrderHolder) holder).tvActionSub.setText("取消订单");
                    ((USerOrderHolder) holder).tvAuctionCancle.setVisibility(View.GONE);

                } else {

                    ((USerOrderHolder) holder).tvOrderState.setText("未付款");
                    ((USerOrderHolder) holder).tvOrderState.setTextColor(mContext.getResources().getColor(R.color.red));
                    ((USerOrderHolder) holder).tvActionMain.setVisibility(View.VISIBLE);
                    ((USerOrderHolder) holder).tvActionSub.setVisibility(View.VISIBLE);
                    ((USerOrderHolder) holder).tvActionMain.setText("支付余款");
                    ((USerOrderHolder) holder).tvActionSub.setText("取消订单");
                    ((USerOrderHolder) holder).tvAuctionCancle.setVisibility(View.GONE);

                }
            } else if (orderState == -100) {// 已取消订单
                ((USerOrderHolder) holder).tvOrderState.setText("订单已取消");
                ((USerOrderHolder) holder).tvOrderState.setTextColor(mContext.getResources().getColor(R.color.grey_my));
                ((USerOrderHolder) holder).tvActionMain.setVisibility(View.INVISIBLE);
                ((USerOrderHolder) holder).tvActionSub.setVisibility(View.INVISIBLE);
                ((USerOrderHolder) holder).tvAuctionCancle.setVisibility(View.GONE);
            } else if (orderState == 210) {// 退货中
                ((USerOrderHolder) holder).tvOrderState.setText("退货中");
                ((USerOrderHolder) holder).tvOrderState.setTextColor(mContext.getResources().getColor(R.color.red));
                ((USerOrderHolder) holder).tvActionMain.setVisibility(View.INVISIBLE);
                ((USerOrderHolder) holder).tvActionSub.setVisibility(View.INVISIBLE);
                ((USerOrderHolder) holder).tvAuctionCancle.setVisibility(View.GONE);
            } else if (orderState == 201) {// 未送达
                ((USerOrderHolder) holder).tvOrderState.setText("未送达");
                ((USerOrderHolder) holder).tvOrderState.setTextColor(mContext.getResources().getColor(R.color.red));
                ((USerOrderHolder) holder).tvActionMain.setVisibility(View.INVISIBLE);
                ((USerOrderHolder) holder).tvActionSub.setVisibility(View.INVISIBLE);
                ((USerOrderHolder) holder).tvAuctionCancle.setVisibility(View.GONE);
            } else if (orderState == 202) {// 用户拒收
                ((USerOrderHolder) holder).tvOrderState.setText("用户拒收");
                ((USerOrderHolder) holder).tvOrderState.setTextColor(mContext.getResources().getColor(R.color.red));
                ((USerOrderHolder) holder).tvActionMain.setVisibility(View.INVISIBLE);
                ((USerOrderHolder) holder).tvActionSub.setVisibility(View.INVISIBLE);
                ((USerOrderHolder) holder).tvAuctionCancle.setVisibility(View.GONE);
            }

            /*设置订单来源*/
            switch (channelId) {// 根据channelId设置订单名字
                // The source label comes from channelId first. Channels with no case leave
                // tvOrderFrom unchanged here and are handled by the orderFlag fallback below.
                case 16:
                case 18:
                    ((USerOrderHolder) holder).tvOrderFrom.setText("秒杀订单");
                    break;
                case 17:
                case 19:
                case 37:
                    ((USerOrderHolder) holder).tvOrderFrom.setText("商城订单");
                    break;
                case 23:
                case 24:
                    ((USerOrderHolder) holder).tvOrderFrom.setText("拍卖订单");
                    break;
                case 80:
                case 81:
                case 82:
                case 83:
                    ((USerOrderHolder) holder).tvOrderFrom.setText("商城订单");
                    break;
                default:
                    break;

            }
            // This list of ids matches the case labels of the switch above exactly, so the
            // orderFlag fallback runs only when no channel case set the label. For example,
            // channelId 50 with orderFlag 100 ends up as "拍卖订单".
            if (channelId != 16 && channelId != 17 && channelId != 18 && channelId != 19 && channelId != 23 && channelId != 24 && channelId != 37 && channelId != 80 && channelId != 81 && channelId != 82 && channelId != 83) {// 根据orderFlag设置订单名字
                // Flags 1, 100 and 101 mark an auction. Flags 2, 3, 5 and 121 to 127 clear the
                // label. Any other flag falls through to inspecting orderFlagName.
                switch (orderFlag) {
                    case 1:
                    case 100:
                    case 101:
                        ((USerOrderHolder) holder).tvOrderFrom.setText("拍卖订单");
                        break;
                    case 2:
                    case 121:
                    case 122:
                    case 123:
                    case 124:
                    case 125:
                    case 126:
                    case 127:
                        ((USerOrderHolder) holder).tvOrderFrom.setText("");
                        break;
                    case 3:
                    case 5:
                        ((USerOrderHolder) holder).tvOrderFrom.setText("");
                        break;
                    default:
                        // An empty orderFlagName leaves tvOrderFrom as it was, which on a recycled
                        // row can be the previous order's label.
                        if (orderFlagName.length() > 0) {
                            // Only the first character of the name is checked. Names starting with
                            // "秒" or "拍" clear the label; any other name, such as "ABC", is shown
                            // as "ABC订单".
                            String tag = orderFlagName.substring(0, 1);
                            switch (tag) {
                                case "秒":
                                    ((USerOrderHolder) holder).tvOrderFrom.setText("");
                                    break;
                                case "拍":
                                    ((USerOrderHolder) holder).tvOrderFrom.setText("");
                                    break;
                                default:
                                    ((USerOrderHolder) holder).tvOrderFrom.setText(orderFlagName + "订单");
                                    break;
                            }
                        }
                        break;
                }
            }

            ((USerOrderHolder) holder).tvActionMain.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The position goes out as a string, so the receiver has to parse it before
                    // indexing into the list from getList.
                    mCallBackWithStrings.callBackWithStrings("main", "" + position);

                }
            });

            ((USerOrderHolder) holder).tvActionSub.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // tvActionSub is "查看物流" in state 100 and "取消订单" in state -10, so the receiver
                    // has to look at the entity's state to tell these apart.
                    mCallBackWithStrings.callBackWithStrings("sub", "" + position);

                }
            });

            ((USerOrderHolder) holder).tvAuctionCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // tvAuctionCancle is only shown, as "取消订单", in state 0 and in state 5 while
                    // money is still owed.
                    mCallBackWithStrings.callBackWithStrings("cancel", "" + position);

                }
            });


        }


    }


    @Override
    public int getItemCount() {
        // Reads the size of the current list reference, so after setList the count follows the new
        // list.
        return goodsEntities.size();
    }


    /**
     * Item 点击监听器 定义
     */
    public interface OnItemClickListener {
        /**
         * v is the row's root view and position is the index bound into that row.
         */
        void onItemClick(View v, int position);

    }


    /**
     * Holds the row's views, looked up once when the holder is created, so binding does not have
     * to search the layout each time.
     */
    class USerOrderHolder extends BaseRecyclerViewHolder {

        ImageView imageView;

        TextView tvOrderState;

        TextView goodsName;
        TextView goodsNum;

        TextView goodsPrice;

        TextView tvActionSub;

        TextView tvActionMain;

        TextView tvOrderFrom;

        TextView tvAuctionCancle;

        /**
         * Each field is found by its id in the inflated row layout. A missing id leaves that field
         * null, and binding would then fail when it sets text on it.
         */
        public USerOrderHolder(Context ctx, View view) {
            super(ctx, view);
            imageView = (ImageView) view.findViewById(R.id.ivGoodsPic);

            tvOrderState = (TextView) view.findViewById(R.id.tvOrderState);

            goodsName = (TextView) view.findViewById(R.id.tvGoodsName);
            goodsNum = (TextView) view.findViewById(R.id.tvGoodsNum);

            goodsPrice = (TextView) view.findViewById(R.id.tvPriceTag);
            tvActionSub = (TextView) view.findViewById(R.id.tvActionSub);

            tvActionMain = (TextView) view.findViewById(R.id.tvActionMain);

            // The source label uses the layout view with id tvOrderFlag.
            tvOrderFrom = (TextView) view.findViewById(R.id.tvOrderFlag);

            // The cancel button uses the layout view with id tvActionCancle.
            tvAuctionCancle = (TextView) view.findViewById(R.id.tvActionCancle);
        }
    }
}
