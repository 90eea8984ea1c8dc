/*
 * Binds category names into a popup list built on BaseRecyclerAdapter. Every row uses the same
 * single text-view layout, styled by the item's selection flag.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CateEntity;

public class CategoryPopupAdapter extends BaseRecyclerAdapter<CateEntity> {
    public CategoryPopupAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.auction_category_tv;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, final CateEntity item) {
        ((TextView)holder.getView(R.id.category_tv)).setText(item.getName());
        // Selection is read from the entity on each bind: a selected item shows white text on
        // red_rect_bg and any other item black text on gray_ract_bg. Both branches set both
        // values, so recycled rows never keep the previous style.
        if(item.isSelect()) {
            ((TextView)holder.getView(R.id.category_tv)).setTextColor(context.getResources().getColor(R.color.white));
            ((TextView)holder.getView(R.id.category_tv)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_rect_bg));
        } else {
            ((TextView)holder.getView(R.id.category_tv)).setTextColor(context.getResources().getColor(R.color.text_black_color));
            ((TextView)holder.getView(R.id.category_tv)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_ract_bg));

        }
    }
}
