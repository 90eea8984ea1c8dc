/*
 * Binds one row per counselor in a RecyclerView list, showing the avatar, the name and an action
 * button whose look and behaviour depend on the adapter's select mode and on whether the row's
 * entity is the current counselor. In select mode a tap binds that counselor through ApiHelper,
 * stores it in the Constants static fields and in SharedHelper, and shows a shared popup. The
 * popup's button, handled by MyOnClickListener, opens a C2C chat with the stored id and finishes
 * the host Activity. Outside select mode a tap either opens chat with the current counselor or
 * passes the tapped market id to the callback set through setCallBackOperate.
 */
package com.brasaro.yufuhui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversationType;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ChatActivity;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.entity.MarketEntity;
import com.brasaro.yufuhui.imexpandapi.tecentim.util.InitHelper;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackOperate;
import com.brasaro.yufuhui.util.CallBackWithInt;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.RoundedImageView;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;

import org.json.JSONObject;

public class CounselorListAdapter extends BaseRecyclerAdapter<MarketEntity> {
    private Context context;
    private boolean isSelectCounselor; // 全局查询切换顾问
    private String marketBaichuanId; // 选择顾问的阿里id
    /**
     * Receives the market id when a non-current counselor is tapped outside select mode; it must
     * be set before such a tap, since the click handler calls it without a null check.
     */
    private CallBackWithInt callBackOperate;
    private CommonImplyPopup commonImplyPopup; // 需要提醒操作的弹出框
    /**
     * Created once in the constructor and passed to the popup, so the popup's button reaches the
     * Activity through this adapter's fields.
     */
    private MyOnClickListener myOnClickListener;

    public CounselorListAdapter(Context context) {
        super(context);
        this.context = context;
        myOnClickListener = new MyOnClickListener();
    }

    public void setCallBackOperate(CallBackWithInt callBackOperate) {
        this.callBackOperate = callBackOperate;
    }

    @Override
    public int getItemLayoutId(int viewtype) {
        return R.layout.agb_user_care_item_layout;
    }

    public void setSelectCounselor(boolean selectCounselor) {
        isSelectCounselor = selectCounselor;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, final MarketEntity entity) {
        // Rows are recycled, so the button's visibility, background, text and color are all set
        // again on every bind rather than relying on the previous row's state.
        holder.getView(R.id.tvCancelCareShop).setVisibility(View.VISIBLE);
        holder.getView(R.id.tvCareShop).setVisibility(View.INVISIBLE);
        // The current counselor looks the same in both modes (grey style, current-counselor
        // label); other rows get the red style, labelled select in select mode and change
        // otherwise, padded with a space on each side.
        if (isSelectCounselor) {
            if (entity.isCurrent()) {
                holder.getView(R.id.tvCancelCareShop).setBackgroundResource(R.drawable.grey_stroke_light_solid_rect);
                ((TextView) holder.getView(R.id.tvCancelCareShop)).setText(R.string.current_counselor);
                ((TextView) holder.getView(R.id.tvCancelCareShop)).setTextColor(context.getResources().getColor(R.color.e3e3e3));
            } else {
                holder.getView(R.id.tvCancelCareShop).setBackgroundResource(R.drawable.red_stroke_red_solid_rect_bg);
                ((TextView) holder.getView(R.id.tvCancelCareShop)).setText(" " + context.getString(R.string.select_ta) + " ");
                ((TextView) holder.getView(R.id.tvCancelCareShop)).setTextColor(context.getResources().getColor(R.color.white));
            }
        } else {
            if (entity.isCurrent()) {
                holder.getView(R.id.tvCancelCareShop).setBackgroundResource(R.drawable.grey_stroke_light_solid_rect);
                ((TextView) holder.getView(R.id.tvCancelCareShop)).setText(R.string.current_counselor);
                ((TextView) holder.getView(R.id.tvCancelCareShop)).setTextColor(context.getResources().getColor(R.color.e3e3e3));
            } else {
                holder.getView(R.id.tvCancelCareShop).setBackgroundResource(R.drawable.red_stroke_red_solid_rect_bg);
                ((TextView) holder.getView(R.id.tvCancelCareShop)).setText(" " + context.getString(R.string.change_ta) + " ");
                ((TextView) holder.getView(R.id.tvCancelCareShop)).setTextColor(context.getResources().getColor(R.color.white));
            }
        }
        GlideImageLoader.getInstance(context).displayCircleImage(ApiHelper.getImgUrl(entity.getImageName()),
                (RoundedImageView) holder.getView(R.id.ivShopIcon));
        ((TextView) holder.getView(R.id.tvShopName)).setText(entity.getMarketName());
        // The listener is replaced on each bind so it captures this row's entity and holder.
        holder.getView(R.id.tvCancelCareShop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button action needs a login; without one the user is sent to LoginActivity
                // and nothing else runs.
                if (!DataUtil.isLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                if (isSelectCounselor) {
                    ApiHelper.getInstance().BindMarketerRequest(context, entity.getMarketId(), new HttpUtil.CallBackResultPost() {
                        @Override
                        public void jsonCallback(JSONObject jsonProduct) {
                            // The new counselor is written both to the static Constants fields,
                            // which other screens read, and to SharedHelper, so the choice is kept
                            // across restarts.
                            Constants.MyMarketId = entity.getMarketId();
                            Constants.MyMarketBaichuanId = entity.getMarketBaichunUserId();
                            Constants.MyMarketName = entity.getMarketName();
                            Constants.MyMarketPhone = entity.getMarketPhone();
                            SharedHelper.getInstance(context).setMyMarketId(Constants.MyMarketId);
                            SharedHelper.getInstance(context).setMyMarketName(Constants.MyMarketName);
                            SharedHelper.getInstance(context).setMyMarketBaichuanId(Constants.MyMarketBaichuanId);
                            SharedHelper.getInstance(context).setMyMarketPhone(Constants.MyMarketPhone);
                            Utility.dismissSmallProgressDialog();
                            // Kept in a field because the popup is shared across rows; its button
                            // opens chat with whichever counselor was bound most recently.
                            marketBaichuanId = entity.getMarketBaichunUserId();
                            // The popup is built lazily only once and casts the context to
                            // Activity, so this adapter needs an Activity context in select mode.
                            if(commonImplyPopup == null){
                                commonImplyPopup = new CommonImplyPopup((Activity) context, myOnClickListener);
                                commonImplyPopup.getTitle().setText(R.string.imply);
                                commonImplyPopup.getContent().setText("您现在已经拥有个人专属顾问，如有不满\n可至[个人中心-设置]里切换顾问");
                                commonImplyPopup.getRightBtn().setVisibility(View.GONE);
                                commonImplyPopup.getSubcontent().setVisibility(View.GONE);
                            }
                            // The popup is centered over this row's item view.
                            commonImplyPopup.showAtLocation(holder.itemView, Gravity.CENTER, 0, 0);
                        }

                        @Override
                        public void errorCallback(JSONObject object) {
                            // On failure only a toast is shown; neither Constants nor SharedHelper
                            // is changed and no popup appears.
                            Utility.showToastError(context, object);
                        }
                    });
                } else {
                    if (entity.isCurrent()) {
                        // When the IM session is already logged in, chat opens directly; otherwise
                        // navigation waits for the callback passed to InitHelper.checkImLogin.
                        if (Constants.isBaichuanLogined) {
                            ChatActivity.navToChat(context, entity.getMarketBaichunUserId(), TIMConversationType.C2C);
                        } else {
                            InitHelper.checkImLogin(new CallBackOperate() {
                                @Override
                                public void callOperate() {
                                    ChatActivity.navToChat(context, entity.getMarketBaichunUserId(), TIMConversationType.C2C);
                                }
                            });
                        }
                    } else {
                        callBackOperate.backIntOpe(entity.getMarketId());
                    }
                }


            }
        });
        // Tapping the avatar opens UserCircleActivity with the market id passed as a string under
        // "customerId".
        holder.getView(R.id.ivShopIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UserCircleActivity.class)
                        .putExtra("customerId", String.valueOf(entity.getMarketId())));
            }
        });
        GlideImageLoader.getInstance(context).displayCircleImage(ApiHelper.getImgUrl(entity.getImageName()), (RoundedImageView) holder.getView(R.id.ivShopIcon));
    }

    class ViewHolder extends BaseRecyclerViewHolder{
        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    class MyOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Only imply_btn2 is handled; it dismisses the popup, opens chat with marketBaichuanId
            // and finishes the host Activity, so that id must have been set by a successful bind
            // first.
            switch (v.getId()){
                case R.id.imply_btn2:
                    if(commonImplyPopup!=null){
                        commonImplyPopup.dismiss();
                    }
                    ChatActivity.navToChat(context,marketBaichuanId, TIMConversationType.C2C);
                    ((Activity)context).finish();
                    break;
            }
        }
    }
}
