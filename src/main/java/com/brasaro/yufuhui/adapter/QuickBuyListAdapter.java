/*
 * Binds each grab record to a recycled list row. The picture path goes through ApiHelper.getImgUrl
 * to the shared Glide loader, and the texts come straight from the entity's getters. The price is
 * prefixed with the yuan string resource.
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
import com.brasaro.yufuhui.entity.QuickBuyListEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;

import java.util.List;

/**
 * Rows of "my flash-sale grabs": the item's picture, name and price, who grabbed it and when.
 */
public class QuickBuyListAdapter extends BaseAdapter {

    private final Context context;
    private final List<QuickBuyListEntity> entities;

    public QuickBuyListAdapter(Context context, List<QuickBuyListEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused without a holder, so each call looks up every child again and overwrites
        // all six fields. A field left out here would keep showing the row's earlier record.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.quick_buy_list_item, parent, false);
        }
        QuickBuyListEntity entity = entities.get(position);
        GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(entity.getPicUrl()),
                (ImageView) convertView.findViewById(R.id.ivGoodsPic));
        ((TextView) convertView.findViewById(R.id.tvGoodsName)).setText(entity.getGoodsName());
        ((TextView) convertView.findViewById(R.id.tvPrice)).setText(context.getString(R.string.yuan) + entity.getPrice());
        ((TextView) convertView.findViewById(R.id.tvNick)).setText(entity.getNick());
        ((TextView) convertView.findViewById(R.id.tvPhone)).setText(entity.getPhone());
        ((TextView) convertView.findViewById(R.id.tvTime)).setText(entity.getTime());
        return convertView;
    }
}
