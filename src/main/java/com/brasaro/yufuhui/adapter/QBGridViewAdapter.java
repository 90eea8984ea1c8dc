/*
 * Fills each grid cell of a flash-sale item from its entity and picks the grab button's word by a
 * fixed order of checks. The owner sets the session state through setSpecialState or the public
 * field. Both clickable parts share one listener, which reads the cell's position back from the
 * view's tag.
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
import com.brasaro.yufuhui.entity.QuickGoodsEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;

import java.util.List;

/**
 * Grid of a flash-sale session's items. The picture's frame and the grab button carry their
 * position as tag (the picture itself is Glide's target, whose tag Glide keeps) and go to the
 * given click listener. The button's word follows the session state
 * (0 running, 1 not started, 2 over) and the item's lock and stock.
 */
public class QBGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<QuickGoodsEntity> entities;
    private final View.OnClickListener listener;
    /**
     * Read on every getView, so a change shows only after the grid redraws its cells, for example
     * after notifyDataSetChanged.
     */
    public int specialState;

    public QBGridViewAdapter(Context context, List<QuickGoodsEntity> entities, View.OnClickListener listener) {
        this.context = context;
        this.entities = entities;
        this.listener = listener;
    }

    public void setSpecialState(int specialState) {
        this.specialState = specialState;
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
        // Cells are recycled without a holder. So every child is looked up again, and every text,
        // tag and listener is set anew on each call; anything left unset would keep the previous
        // item's data.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.quickbuy_grid_item, parent, false);
        }
        QuickGoodsEntity entity = entities.get(position);
        View img = convertView.findViewById(R.id.gv_img);
        GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(entity.img),
                (ImageView) convertView.findViewById(R.id.gv_pic));
        ((TextView) convertView.findViewById(R.id.gv_name)).setText(entity.name);
        ((TextView) convertView.findViewById(R.id.gv_kill_price)).setText("幸运价 " + context.getString(R.string.yuan) + entity.killPrice);
        ((TextView) convertView.findViewById(R.id.gv_market_price)).setText("商场价 " + context.getString(R.string.yuan) + entity.marketPrice);
        TextView buy = (TextView) convertView.findViewById(R.id.gv_buy);
        // The session state is checked first, so states 1 and 2 show "即将开始" or "已结束" even for an
        // unlocked item in stock. Only for any other value do lock and stock count: isLock false
        // gives "待解锁"; isLock true with goodsNum 0 or less gives "已抢光"; otherwise the button shows
        // "马上抢".
        if (specialState == 1) {
            buy.setText("即将开始");
        } else if (specialState == 2) {
            buy.setText("已结束");
        } else if (!entity.isLock) {
            buy.setText("待解锁");
        } else if (entity.goodsNum <= 0) {
            buy.setText("已抢光");
        } else {
            buy.setText("马上抢");
        }
        // Both tags are reset to this call's position, so a recycled cell never reports its
        // earlier item to the listener.
        img.setTag(position);
        buy.setTag(position);
        img.setOnClickListener(listener);
        buy.setOnClickListener(listener);
        return convertView;
    }
}
