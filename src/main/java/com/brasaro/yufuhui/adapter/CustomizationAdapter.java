/*
 * Binds one row per customization order, filling in its number, image, title, stage description
 * and step name, then choosing the action button's label, its click target and the process
 * progress step from the stage status. Statuses 1 and 2 lead to reservation, deposit or order
 * screens; status 3 leads to counselor consultation or piece selection; status 4 leads to the
 * process detail screen. The web pages opened from here get the rough jade id and the current user
 * token in their query string.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.HomeIndexYDQDetailActivity;
import com.brasaro.yufuhui.activity.OrderCommitActivity;
import com.brasaro.yufuhui.activity.OrderDetailActivity;
import com.brasaro.yufuhui.activity.TechProcessDetailActivity;
import com.brasaro.yufuhui.entity.CustomizationEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.view.TechProcessProgressShowView;

public class CustomizationAdapter extends BaseRecyclerAdapter<CustomizationEntity>{

    public CustomizationAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewtype) {
        return R.layout.customization_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, final int position, final CustomizationEntity entity) {
        ((TextView) holder.getView(R.id.barcode)).setText("定制编号："+entity.getSoNumber());
        GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(entity.getImageName()),
                (ImageView) holder.getView(R.id.imageview));
        ((TextView) holder.getView(R.id.title)).setText(entity.getTitle());
        ((TextView) holder.getView(R.id.info)).setText(entity.getActivityStageDescribe());
        ((TextView) holder.getView(R.id.status_str)).setText(entity.getCustomerStepName());
        // Each handled status also sets the progress view's step: 0 for statuses 1 and 2, 1 for
        // status 3 and 2 for status 4. Any other status matches no case, so the button and
        // progress view are not set for that row.
        switch (entity.getStageStatus()){
            case 1: case 2:
                if (entity.isIsReservation()) {
                    ((TextView) holder.getView(R.id.operateTv)).setText("查看详情");
                } else {
                    ((TextView) holder.getView(R.id.operateTv)).setText("支付订金");
                }
                holder.getView(R.id.operateTv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks run in order: a reservation opens the web detail page with
                        // sharing enabled; otherwise an SO status of 5 opens the order detail;
                        // anything else opens order commit to pay the deposit.
                        if (entity.isIsReservation()) {
                            context.startActivity(new Intent(context, HomeIndexYDQDetailActivity.class)
                                    .putExtra("Url", "https://mobile.jade-shop.example/customization/detail?rId=" +
                                            entity.getRoughJadeId()+"&token="+Constants.UserToken)
                                    .putExtra("IsShare", true));
                        }else if(entity.getSOStatus() == 5){
                            context.startActivity(new Intent(context,
                                    OrderDetailActivity.class).putExtra("order_id",
                                    String.valueOf(entity.getSoNumber())));
                        } else {
                            context.startActivity(new Intent(context,
                                    OrderCommitActivity.class)
                                    .putExtra("intentType", 1)
                                    .putExtra("goodsName", entity.getTitle())
                                    .putExtra("orderType", 3)
                                    .putExtra("bidTime", entity.getSODate() * 1000L)
                                    .putExtra("orderOverTime", entity.getSODate() + (86400L * 3))
                                    .putExtra("channelId", entity.getSOChannelId())
                                    .putExtra("orderId", String.valueOf(entity.getSoNumber()))
                                    .putExtra("goodsImage", entity.getImageName())
                                    .putExtra("goodsPrice", entity.getPrice()));
                        }

                    }
                });
                //工艺流程进度条
                ((TechProcessProgressShowView) holder.getView(R.id.progress_layout)).updateAView(0);
                break;
            case 3:
                // Whether the order is paid decides both the label and the action: paid orders
                // start a consultation, unpaid ones open the web page for picking pieces.
                if(entity.isIsPayment()){
                    ((TextView) holder.getView(R.id.operateTv)).setText("咨询顾问");
                }else{
                    ((TextView) holder.getView(R.id.operateTv)).setText("挑选片料");
                }
                holder.getView(R.id.operateTv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(entity.isIsPayment()){
                            // The consultation goes to the counselor id held in
                            // Constants.MyMarketBaichuanId, which the counselor list updates when
                            // a counselor is bound; an isEnquiry value of 1 becomes true and every
                            // other value false.
                            new AskPriceOperate().onlineConsult(context, Constants.MyMarketBaichuanId,
                                    entity.getPrice(), entity.getTitle(), entity.getImageName(), entity.getIsEnquiry() == 1 ? true : false,
                                    entity.getBarCode(), 203,"https://mobile.jade-shop.example/customization/detail?rId=" +
                                            entity.getRoughJadeId()+"&token="+Constants.UserToken);
                        }else{
                            context.startActivity(new Intent(context, HomeIndexYDQDetailActivity.class)
                                    .putExtra("Url", "https://mobile.jade-shop.example/customization/detail?rId=" +
                                            entity.getRoughJadeId()+"&token="+Constants.UserToken)
                                    .putExtra("IsShare", true));
                        }
                    }
                });
                //工艺流程进度条
                ((TechProcessProgressShowView) holder.getView(R.id.progress_layout)).updateAView(1);
                break;
            case 4:
                // The finished flag changes only the label; both cases open
                // TechProcessDetailActivity with the entity's technological id as "processId".
                if(entity.isIsFinished()){
                    ((TextView) holder.getView(R.id.operateTv)).setText("查看成品");
                }else{
                    ((TextView) holder.getView(R.id.operateTv)).setText("查看进度");
                }
                holder.getView(R.id.operateTv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context,
                                TechProcessDetailActivity.class)
                                .putExtra("processId", entity.getTechnologicalId()));
                    }
                });
                //工艺流程进度条
                ((TechProcessProgressShowView) holder.getView(R.id.progress_layout)).updateAView(2);
            break;
        }
    }
}
