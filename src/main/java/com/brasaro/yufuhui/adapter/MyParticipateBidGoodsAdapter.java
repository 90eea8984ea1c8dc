/*
 * List adapter over a user's auction goods, showing the image, name and a price and state pair
 * chosen by type. Type 0 shows the user's bid and its time, and any other type shows the closing
 * price and an ended label.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of the auction goods a user bids on: type 0 the ongoing ones (my bid and its time), any
 * other type the finished ones (the closing price).
 */
public class MyParticipateBidGoodsAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<MyGoodsEntity> mList;
    /**
     * Starts at 0, so rows show bid and time until setType says otherwise.
     */
    protected int type;

    public MyParticipateBidGoodsAdapter(Context context, List<MyGoodsEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Does not redraw; set it before the list is drawn or call notifyDataSetChanged afterwards.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_participate_goods_item, parent, false);
        }
        MyGoodsEntity entity = mList.get(position);
        ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(entity.getImageUrl()),
                (ImageView) convertView.findViewById(R.id.iv_goods_img),
                PlaceHolderDrawableHelper.getDisplayImageDiskDefaultOptions());
        ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(entity.getAct_name());
        TextView price = (TextView) convertView.findViewById(R.id.tv_goods_price);
        TextView state = (TextView) convertView.findViewById(R.id.tv_goods_state);
        if (type == 0) {
            // For example, a bid price of 88 shows as "我的出价：¥88"; both branches set both views, so
            // a recycled row shows no text left over from another mode.
            price.setText("我的出价：¥" + entity.getBid_price());
            state.setText(entity.getBid_time());
        } else {
            price.setText("结拍价：¥" + entity.getNowPrice());
            state.setText("已结拍");
        }
        return convertView;
    }
}
