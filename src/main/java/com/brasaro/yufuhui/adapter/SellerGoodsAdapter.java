/*
 * Binds seller goods entries into recycler rows showing image, title, styled price, market price,
 * barcode and a status area whose contents depend on the entity's status code. bindData does all
 * the per-row rendering. It wires a working button only for status 1. Tapping that button calls
 * changeProductStatus, which sends the update through ApiHelper. On success the row's status in
 * the adapter's list becomes 2 and every row is bound again. On error a toast is shown and the
 * list is left as it was.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.SellerGoodsEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.Utility;

import org.json.JSONObject;

/**
 * Uses the context and list held by BaseRecyclerAdapter, and one row layout for every view type.
 */
public class SellerGoodsAdapter extends BaseRecyclerAdapter<SellerGoodsEntity> {

    public SellerGoodsAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.seller_goods_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, SellerGoodsEntity entity) {
        // The stored imageUrl is passed through ApiHelper.getImgUrl before loading, so entities
        // may hold a path rather than a full URL.
        GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(entity.imageUrl), (ImageView) holder.getView(R.id.imageview));
        (((TextView) holder.getView(R.id.title))).setText(entity.title);
        Utility.proprietaryPriceTvStyle((TextView) holder.getView(R.id.price), entity.price, 14);
        // When marketPrice is null the market_price view is not set at all, so a recycled row
        // keeps the text from its previous bind.
        if (entity.marketPrice != null) {
            // Above 10000 the price is shown in units of ten thousand with two decimals: 123456 /
            // 100 = 1234.56, rounded to 1235, then / 100d = 12.35, shown as 12.35万. Exactly 10000
            // takes the else branch and is shown as stored. A non-numeric string throws
            // NumberFormatException out of bindData.
            if (Double.parseDouble(entity.marketPrice) > 10000) {
                ((TextView) holder.getView(R.id.market_price)).setText(context.getString(R.string.market_price) + Math.round((Double.parseDouble(entity.marketPrice) / 100)) / 100d + "万");
            } else {
                ((TextView) holder.getView(R.id.market_price)).setText(context.getString(R.string.market_price) + entity.marketPrice);
            }
        }
        ((TextView) holder.getView(R.id.barcode)).setText(context.getString(R.string.barcode) + entity.barCode);
        // Each handled status sets status_layout, the operate button and both fail views, so a
        // recycled row carries nothing over. Any other status falls to default and changes none of
        // them.
        switch (entity.status) {
            case 1:
                // Status 1 is the only case with an active button: a red-outlined offline action.
                holder.getView(R.id.status_layout).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.status_value)).setText("");
                ((TextView) holder.getView(R.id.status_operate)).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.status_operate)).setText(R.string.offline_goods);
                ((TextView) holder.getView(R.id.status_operate)).setTextColor(context.getResources().getColor(R.color.red));
                ((TextView) holder.getView(R.id.status_operate)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_stroke_white_solid_rect_bg));
                holder.getView(R.id.check_fail_line).setVisibility(View.GONE);
                holder.getView(R.id.check_fail_reason).setVisibility(View.GONE);
                // setOnClickListener also makes the view clickable again after an earlier bind for
                // status 4 or -1 switched that off.
                holder.getView(R.id.status_operate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Reports the click to the instrumentation agent before doing the real
                        // work.
                        VdsAgent.onClick(this, v);
                        // Requests status 2 for this goodsId under Constants.PROVIDER_ID, using
                        // the position captured when the row was bound.
                        changeProductStatus(position, Constants.PROVIDER_ID, entity.goodsId, 2);
                    }
                });
                break;
            case 2:
            case 3:
                // Statuses 2 and 3 hide the whole status area and the failure reason.
                holder.getView(R.id.status_layout).setVisibility(View.GONE);
                holder.getView(R.id.check_fail_line).setVisibility(View.GONE);
                holder.getView(R.id.check_fail_reason).setVisibility(View.GONE);
                break;
            case 4:
                holder.getView(R.id.status_layout).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.status_value)).setText(R.string.checking);
                // The listener is cleared and clickable turned off, so in status 4 the button is
                // display only.
                holder.getView(R.id.status_operate).setOnClickListener(null);
                holder.getView(R.id.status_operate).setClickable(false);
                ((TextView) holder.getView(R.id.status_operate)).setText(R.string.edti_modify);
                ((TextView) holder.getView(R.id.status_operate)).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.status_operate)).setTextColor(context.getResources().getColor(R.color.white));
                ((TextView) holder.getView(R.id.status_operate)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_stroke_red_solid_rect_bg));
                holder.getView(R.id.check_fail_line).setVisibility(View.GONE);
                holder.getView(R.id.check_fail_reason).setVisibility(View.GONE);
                break;
            case -1:
                holder.getView(R.id.status_layout).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.status_value)).setText(R.string.check_not_success);
                holder.getView(R.id.status_operate).setOnClickListener(null);
                holder.getView(R.id.status_operate).setClickable(false);
                ((TextView) holder.getView(R.id.status_operate)).setText(R.string.re_edit);
                ((TextView) holder.getView(R.id.status_operate)).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.status_operate)).setTextColor(context.getResources().getColor(R.color.white));
                ((TextView) holder.getView(R.id.status_operate)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_stroke_red_solid_rect_bg));
                // Only status -1 shows the failure divider and statusReason.
                holder.getView(R.id.check_fail_line).setVisibility(View.VISIBLE);
                holder.getView(R.id.check_fail_reason).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.check_fail_reason)).setText(entity.statusReason);
                break;
            default:
                break;
        }
    }


    /**
     * 修改商品状态
     */

    private void changeProductStatus(final int pos, String ProviderId, String ProductId, int ProductStatus) {
        // The callbacks below reach the adapter's context and list, so the result is applied to
        // this adapter's data.
        ApiHelper.getInstance().updateProductStatus(null, ProviderId, ProductStatus, ProductId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Utility.showToast(context, "操作成功");
                // The local status is set to 2 whatever ProductStatus was sent. The only caller
                // sends 2, so the row then binds as case 2 and its status area hides.
                list.get(pos).status = 2;
                notifyDataSetChanged();
            }

            @Override
            public void errorCallback(JSONObject object) {
                // The error JSON goes to showToastError, and the list and views stay unchanged.
                Utility.showToastError(context, object);
            }
        });
    }

}
