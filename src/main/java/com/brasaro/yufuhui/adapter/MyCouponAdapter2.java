/*
 * Lists coupons in a RecyclerView in one of two layouts, chosen by setHistory. Normal mode shows
 * couponEntities followed by a footer row whose link opens MyCouponHistoryActivity. History mode
 * shows couponEntities and couponEntities2 as separate sections, each led by a header row, with no
 * footer. getItemCount, getItemViewType and onBindViewHolder must agree on this position layout,
 * so changing one requires the same change in the others. initHolder fills coupon rows and reports
 * taps with the coupon's index inside its own list.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.MyCouponHistoryActivity;
import com.brasaro.yufuhui.entity.CouponEntity;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.ScreenHelper;

import java.util.ArrayList;

public class MyCouponAdapter2 extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int TYPE_HEADER = 0x00;
    private final int TYPE_COUPON = 0x01;
    private final int TYPE_FOOTER = 0x02;
    /**
     * Both lists start empty. Normal mode shows only couponEntities; history mode shows
     * couponEntities2 as the second section.
     */
    private ArrayList<CouponEntity> couponEntities = new ArrayList<>();
    private ArrayList<CouponEntity> couponEntities2 = new ArrayList<>();
    private Context mContext;
    /**
     * isHistory and isFromOrder are read when counting and binding, so they take effect on the
     * next refresh, such as the one triggered by setList.
     */
    private boolean isHistory;
    private boolean isFromOrder;
    private OnItemClickListener mListener;
    private CallBackWithStrings callBackWithStrings;

    public MyCouponAdapter2(Context context) {
        mContext = context;
    }

    public void setFromOrder(boolean fromOrder) {
        isFromOrder = fromOrder;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            holder = new CouponType(LayoutInflater.from(mContext).inflate(R.layout.my_coupon_item_type, null, false));
        } else if (viewType == TYPE_COUPON) {
            holder = new CouponHolder(LayoutInflater.from(mContext).inflate(R.layout.my_coupon_item, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            // The footer is inflated without a parent, so it is given RecyclerView layout params
            // explicitly: full width and a height of 50dp converted to pixels.
            View view = LayoutInflater.from(mContext).inflate(R.layout.my_coupon_bottom_layout, null, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ScreenHelper.dip2px(mContext, 50)));
            holder = new CouponBottom(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (isHistory) {
            if (holder instanceof CouponType) {
                // When both sections exist, the header at position 0 shows coupon_used and the
                // only other header, at couponEntities.size() + 1, shows coupon_unvalid. With one
                // section, its single header is labelled for whichever list is non-empty.
                if (couponEntities.size() > 0 && couponEntities2.size() > 0) {
                    if (position == 0) {
                        ((CouponType) holder).couponType.setText(R.string.coupon_used);
                    } else {
                        ((CouponType) holder).couponType.setText(R.string.coupon_unvalid);
                    }
                } else if (couponEntities.size() > 0) {
                    ((CouponType) holder).couponType.setText(R.string.coupon_used);
                } else if (couponEntities2.size() > 0) {
                    ((CouponType) holder).couponType.setText(R.string.coupon_unvalid);
                }

            } else if (holder instanceof CouponHolder) {
                CouponEntity couponEntity = null;
                int realPos = 0;
                // Maps the adapter position to an index in one list, skipping headers. With 2
                // coupons in couponEntities and 3 in couponEntities2, positions 1 and 2 give
                // indices 0 and 1 in the first list. Position 3 is the second header, and
                // positions 4 to 6 give 4 - 2 - 2 = 0 through 2 in the second list.
                if (couponEntities.size() > 0 && couponEntities2.size() > 0) {
                    if (position <= couponEntities.size()) {
                        realPos = position - 1;
                        couponEntity = couponEntities.get(realPos);
                    } else {
                        realPos = position - 2 - couponEntities.size();
                        couponEntity = couponEntities2.get(realPos);
                    }
                } else if (couponEntities.size() > 0) {
                    realPos = position - 1;
                    couponEntity = couponEntities.get(realPos);
                } else if (couponEntities2.size() > 0) {
                    realPos = position - 1;
                    couponEntity = couponEntities2.get(realPos);
                }
                // realPos is the index inside the chosen list, not the adapter position, and it is
                // the value the item listener receives.
                initHolder(realPos, couponEntity, holder);
            }
        } else {
            // Normal mode produces only coupon rows and the footer, never a header.
            if (holder instanceof CouponBottom) {
                ((CouponBottom) holder).history.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        mContext.startActivity(new Intent(mContext, MyCouponHistoryActivity.class));
                    }
                });
            } else if (holder instanceof CouponHolder) {
                // No header comes before the coupons in this mode, so the position is already the
                // list index.
                final CouponEntity couponEntity = couponEntities.get(position);
                initHolder(position, couponEntity, holder);
            }
        }
    }

    private void initHolder(final int realPos, final CouponEntity couponEntity, RecyclerView.ViewHolder holder) {
        // The cover overlay shows only for an invalid coupon when the adapter is used from an
        // order. It is set both ways because holders are reused between valid and invalid coupons.
        if (isFromOrder && couponEntity.isInvalid()) {
            ((CouponHolder) holder).couponCover.setVisibility(View.VISIBLE);
        } else {
            ((CouponHolder) holder).couponCover.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Clicks do nothing until a listener has been registered.
                if (mListener != null) {
                    mListener.onItemClick(realPos, couponEntity);
                }
            }
        });
        ((CouponHolder) holder).imgTxt.setText("¥ " + couponEntity.getCutValue());
        ((CouponHolder) holder).title.setText(couponEntity.getCouponName());
        ((CouponHolder) holder).time.setText(couponEntity.getValidTime());
        ((CouponHolder) holder).intro.setText("购物满¥" + couponEntity.getFitValue() + "使用");

        // Colour bands by cutValue: up to 50 is blue, up to 100 is green and anything higher is
        // yellow, with status 3 turning every band grey. For example, cutValue 30 with status 2
        // gives blue.
        if (couponEntity.getCutValue() <= 50) {
            if (couponEntity.getStatus() == 3) {
                ((CouponHolder) holder).leftLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_grey));
            } else {
                ((CouponHolder) holder).leftLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_blue));
            }
        } else if (couponEntity.getCutValue() <= 100) {
            if (couponEntity.getStatus() == 3) {
                ((CouponHolder) holder).leftLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_grey));
            } else {
                ((CouponHolder) holder).leftLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_green));
            }
        } else {
            if (couponEntity.getStatus() == 3) {
                ((CouponHolder) holder).leftLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_grey));
            } else {
                ((CouponHolder) holder).leftLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_yellow));
            }
        }

        // Status 1, 2 and 3 select the unused, used and unvalid tag images. No other value sets
        // the image.
        if (couponEntity.getStatus() == 1) {
            ((CouponHolder) holder).tagImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_unused));
        } else if (couponEntity.getStatus() == 2) {
            ((CouponHolder) holder).tagImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_used));
        } else if (couponEntity.getStatus() == 3) {
            ((CouponHolder) holder).tagImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_unvalid));
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        // History mode: one header per non-empty list; otherwise one footer after the coupons
        if (isHistory) {
            // When both sections exist, the count is both lists plus two headers. One section
            // gives its coupons plus one header, and two empty lists give 0 rows with no header.
            // For 2 and 3 coupons that is 2 + 3 + 2 = 7 rows.
            itemCount = couponEntities.size() > 0 && couponEntities2.size() > 0 ? (couponEntities.size() + couponEntities2.size() + 2)
                    : (couponEntities.size() > 0 ? (couponEntities.size() + 1) : (couponEntities2.size() > 0 ? (couponEntities2.size() + 1) : (0)));
        } else {
            // The footer is always counted, so an empty list still gives 1 row.
            itemCount = couponEntities.size() + 1;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position not singled out below is a coupon row.
        int type = TYPE_COUPON;
        if (isHistory) {
            if (couponEntities.size() > 0 && couponEntities2.size() > 0) {
                // The second header comes right after the first section; with 2 coupons in
                // couponEntities it sits at position 3.
                if (position == 0 || position == couponEntities.size() + 1) {
                    type = TYPE_HEADER;
                }
            } else if (couponEntities.size() > 0) {
                if (position == 0) {
                    type = TYPE_HEADER;
                }
            } else if (couponEntities2.size() > 0) {
                if (position == 0) {
                    type = TYPE_HEADER;
                }
            }
        } else {
            // The footer is the row after the last coupon, at position size(), which matches the
            // extra 1 in getItemCount.
            if (position == couponEntities.size()) {
                type = TYPE_FOOTER;
            }
        }
        return type;
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void setCallBackWithStrings(CallBackWithStrings callBackWithStrings) {
        this.callBackWithStrings = callBackWithStrings;
    }

    /**
     * A null argument leaves that list unchanged, so one section can be replaced alone. Non-null
     * lists are kept by reference, not copied, and the whole view is refreshed.
     */
    public void setList(ArrayList<CouponEntity> couponEntities, ArrayList<CouponEntity> couponEntities2) {
        if (couponEntities != null)
            this.couponEntities = couponEntities;
        if (couponEntities2 != null)
            this.couponEntities2 = couponEntities2;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, CouponEntity entity);
    }

    /**
     * Uses the same row views as the list adapter's holder, plus coupon_cover for the order
     * overlay.
     */
    class CouponHolder extends RecyclerView.ViewHolder {
        TextView imgTxt;
        TextView title;
        TextView time;
        TextView intro;
        ImageView tagImg;
        RelativeLayout leftLayout;
        View couponCover;

        public CouponHolder(View itemView) {
            super(itemView);
            leftLayout = (RelativeLayout) itemView.findViewById(R.id.my_coupon_item_imgtxt_layout);
            imgTxt = (TextView) itemView.findViewById(R.id.my_coupon_item_bottom);
            title = (TextView) itemView.findViewById(R.id.my_coupon_item_name);
            time = (TextView) itemView.findViewById(R.id.my_coupon_item_valid);
            intro = (TextView) itemView.findViewById(R.id.my_coupon_item_intro);
            tagImg = (ImageView) itemView.findViewById(R.id.my_coupon_item_tag);
            couponCover = itemView.findViewById(R.id.coupon_cover);
        }
    }

    class CouponType extends RecyclerView.ViewHolder {
        TextView couponType;

        public CouponType(View itemView) {
            super(itemView);
            couponType = (TextView) itemView.findViewById(R.id.my_coupon_type);
        }
    }

    /**
     * Footer row; onBindViewHolder attaches the click handler that opens the history screen to its
     * TextView.
     */
    class CouponBottom extends RecyclerView.ViewHolder {
        TextView history;

        public CouponBottom(View itemView) {
            super(itemView);
            history = (TextView) itemView.findViewById(R.id.my_coupon_check_history);
        }
    }
}
