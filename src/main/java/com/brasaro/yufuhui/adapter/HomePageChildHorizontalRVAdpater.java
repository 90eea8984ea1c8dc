/*
 * Lists goods in a horizontal strip and appends one extra "more" cell after the last goods item.
 * getItemCount adds that cell only when the list is non-empty, onBindViewHolder passes a null
 * entity for it, and bindData tells the two cases apart by comparing the position with
 * list.size(). Goods cells open the detail screen, and the "more" cell opens the special page for
 * the first item's specialId.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.activity.ProprietarySpecialFragmentActivity;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;

public class HomePageChildHorizontalRVAdpater extends BaseRecyclerAdapter<ProprietaryMallEntity> {
    private OnItemClickListener mListener;

    private int categoryId;

    public HomePageChildHorizontalRVAdpater(Context ctx) {
        super(ctx);
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int getItemCount() {
        // Example: three goods give four cells, positions 0 to 2 for goods and 3 for the more
        // cell. An empty list gives no cells at all, not a lone more cell.
        return list.isEmpty() ? 0 : list.size() + 1;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The more cell has no backing element, so it is bound with null instead of reading past
        // the end of the list.
        if (position == list.size())
            bindData(holder, position, null);
        else
            bindData(holder, position, list.get(position));
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.home_page_child_item3_rv_item;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, final int position, final ProprietaryMallEntity entity) {
        // Both branches reset every view because cells are recycled between the more cell and
        // goods cells. The more cell hides the image and blanks both texts, and goods cells
        // restore the background and image visibility.
        if (position == list.size()) {
            ((RelativeLayout) holder.getView(R.id.layout)).setBackgroundResource(R.drawable.icon_saler_more);
            ((ImageView) holder.getView(R.id.rv_img)).setVisibility(View.INVISIBLE);
            ((TextView) holder.getView(R.id.rv_title)).setText("");
            ((TextView) holder.getView(R.id.rv_info)).setText("");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProprietarySpecialFragmentActivity.class);
                    // getList().get(0) exists here because the more cell is only counted when the
                    // list is non-empty; the special id comes from the first goods item only.
                    intent.putExtra("specialId", getList().get(0).getSpecialId());
                    context.startActivity(intent);
                }
            });
        } else {
            ((RelativeLayout) holder.getView(R.id.layout)).setBackgroundResource(R.drawable.edit_bg);
            ((ImageView) holder.getView(R.id.rv_img)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.rv_title)).setText(entity.getGoodsName());
            // Uses ApiHelper's small-size image URL variant, not the full getImgUrl used by the
            // other home adapters.
            GlideImageLoader.getInstance(context).displayImage(ApiHelper.getSSizeImgUrl(entity.getGoodsImg()), (ImageView) holder.getView(R.id.rv_img));

            //判断是否是有视频的
            if (entity.isHaveVideo()) {
                holder.getView(R.id.video_tag).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.video_tag).setVisibility(View.GONE);
            }

            // A null or empty serial number clears the info line, so a recycled cell does not keep
            // an old number.
            if (entity.getGoodsSn() != null && !entity.getGoodsSn().isEmpty())
                ((TextView) holder.getView(R.id.rv_info)).setText("编号:" + entity.getGoodsSn());
            else
                ((TextView) holder.getView(R.id.rv_info)).setText("");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ProprietaryMallDetailActivity.class)
                            .putExtra("goodsId", String.valueOf(entity.getGoodsId())));
                }
            });
        }
    }
}
