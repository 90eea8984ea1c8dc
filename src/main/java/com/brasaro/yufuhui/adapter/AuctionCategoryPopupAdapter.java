/*
 * Shows category names in a popup list, colouring the selected category red and all others black
 * according to each entity's select flag.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CateEntity;

public class AuctionCategoryPopupAdapter extends BaseRecyclerAdapter<CateEntity> {
    public AuctionCategoryPopupAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.auction_category_tv;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, final CateEntity entity) {
        ((TextView)holder.getView(R.id.category_tv)).setText(entity.getName());
        // Both branches set the colour, so a recycled row never keeps the highlight of a
        // previously bound category.
        if(entity.isSelect()){
            ((TextView)holder.getView(R.id.category_tv)).setTextColor(context.getResources().getColor(R.color.red));
        }else {
            ((TextView)holder.getView(R.id.category_tv)).setTextColor(context.getResources().getColor(R.color.text_black_color));
        }
    }
}
