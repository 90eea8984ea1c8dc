/*
 * Shows CouponEntity records in a list widget using the my_coupon_item layout. getView reuses
 * convertView and keeps the row's child views in a MyCouponHolder stored as the view's tag. It
 * then fills in the amount, name, validity and minimum spend, and picks a background and a tag
 * image from the cut value and the status. The list given to the constructor is read on every
 * call, so changes made to it appear on the next refresh.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CouponEntity;

import java.util.ArrayList;

public class MyCouponAdapter extends BaseAdapter {

    private ArrayList<CouponEntity> mCouponEntities;
    private Context mContext;

    public MyCouponAdapter(Context context, ArrayList<CouponEntity> couponEntities) {
        this.mContext = context;
        this.mCouponEntities = couponEntities;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return mCouponEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCouponHolder holder;
        // Only a new view is inflated and searched. A recycled view returns its holder through
        // getTag, so both paths end with a holder pointing at this row's views.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_coupon_item, null, false);
            holder = new MyCouponHolder();
            holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.my_coupon_item_imgtxt_layout);
            holder.imgTxt = (TextView) convertView.findViewById(R.id.my_coupon_item_bottom);
            holder.title = (TextView) convertView.findViewById(R.id.my_coupon_item_name);
            holder.time = (TextView) convertView.findViewById(R.id.my_coupon_item_valid);
            holder.intro = (TextView) convertView.findViewById(R.id.my_coupon_item_intro);
            holder.tagImg = (ImageView) convertView.findViewById(R.id.my_coupon_item_tag);
            convertView.setTag(holder);
        } else {
            holder = (MyCouponHolder) convertView.getTag();
        }
        CouponEntity couponEntity = mCouponEntities.get(position);

        holder.imgTxt.setText("¥ " + couponEntity.getCutValue());
        holder.title.setText(couponEntity.getCouponName());
        holder.time.setText(couponEntity.getValidTime());
        holder.intro.setText("购物满¥" + couponEntity.getFitValue() + "使用");

        // The background depends on the cutValue band: up to 50 is blue, up to 100 is green and
        // anything higher is yellow. Status 3 turns every band grey. For example, cutValue 80 with
        // status 1 gives green, and cutValue 120 with status 3 gives grey.
        if (couponEntity.getCutValue() <= 50) {
            if(couponEntity.getStatus() == 3){
                holder.leftLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_grey));
            }else{
                holder.leftLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_blue));
            }
        } else if (couponEntity.getCutValue() <= 100) {
            if(couponEntity.getStatus() == 3){
                holder.leftLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_grey));
            }else{
                holder.leftLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_green));
            }
        } else {
            if(couponEntity.getStatus() == 3){
                holder.leftLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_grey));
            }else{
                holder.leftLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_yellow));
            }
        }

        // Status 1, 2 and 3 select the unused, used and unvalid tag drawables. No other value sets
        // the tag image.
        if (couponEntity.getStatus() == 1) {
            holder.tagImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_unused));
        } else if (couponEntity.getStatus() == 2) {
            holder.tagImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_used));
        } else if(couponEntity.getStatus() == 3){
            holder.tagImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupon_unvalid));

        }
        return convertView;
    }


    /**
     * Caches a row's child views so that rebinding a recycled row skips the findViewById lookups.
     */
    private static class MyCouponHolder {
        TextView imgTxt;
        TextView title;
        TextView time;
        TextView intro;
        ImageView tagImg;
        RelativeLayout leftLayout;
    }
}
