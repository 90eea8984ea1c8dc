/*
 * Binds micro-auction entries to a recycler row: cover image, seller avatar, title, price, a
 * countdown, a status badge and follow buttons. The countdown combines each item's start or end
 * time in seconds with the public serverTime and the local time elapsed since the adapter was
 * built, so serverTime must be assigned before rows are bound. Once both times have passed, the
 * countdown step overwrites the item's aucState with 3, and the status block that follows reads
 * aucState to pick the badge. Click handlers open the detail, user circle or login screens, and
 * the follow buttons call ApiHelper and show a toast when a request fails.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Time;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.MicroAuctionDetailActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.entity.MicroAuctionDetailEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.CircleImage;

import org.json.JSONObject;

/**
 * Overrides the two BaseRecyclerAdapter hooks, the layout id and bindData; every row shares the
 * time fields below.
 */
public class AuctionAdapter extends BaseRecyclerAdapter<MicroAuctionDetailEntity>{

    /**
     * One Time object is reused for every bind. Its UTC zone means a duration set as millis fills
     * yearDay, hour, minute and second with no local offset, e.g. 90061000 ms gives 1 day, 1 h, 1
     * min, 1 s. This holds only below one year, because yearDay wraps after that.
     */
    private Time time = new Time(Time.TIMEZONE_UTC);
    /**
     * Server clock in seconds, assigned by the owner; each use multiplies it by 1000.
     */
    public long serverTime;
    /**
     * Device clock in ms captured at construction. Subtracting it from the current clock gives the
     * ms elapsed since then, which is taken off the server-based remaining time.
     */
    private long staticCurTime = System.currentTimeMillis();

    public AuctionAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.agb_mall_weipai_item_layout;
    }

    /**
     * Puts str and str1 on two lines, styling str with countBid over [0, str.length()) and str1
     * with bidInfo from str.length()+1, which skips the newline; for "12" plus a 3-character
     * suffix the spans are 0–2 and 3–6.
     */
    private void spannStr(TextView textView,String str,String str1){
        String k = str + "\n" +str1;
        SpannableString ss = new SpannableString(k);
        ss.setSpan(new TextAppearanceSpan(context, R.style.countBid),
                0,
                str.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(context,R.style.bidInfo),str.length()+1,k.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    @Override
    public void bindData(final BaseRecyclerViewHolder holder, int position, final MicroAuctionDetailEntity item) {

        // The video badge is shown only when the item reports a video and is hidden otherwise, so
        // a recycled row does not keep it.
        if(item.isHaveVideo()){
            ((ImageView)holder.getView(R.id.video_btn)).setImageResource(R.drawable.icon_user_circle_video);
            holder.getView(R.id.video_btn).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.video_btn).setVisibility(View.GONE);
        }

        ((ImageView)holder.getView(R.id.imageview)).setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(item.getImgUrl()),(ImageView) holder.getView(R.id.imageview));
        // setOnClickListener replaces the listener from the item this holder showed before, so the
        // captured item always matches the row being bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                context.startActivity(new Intent(context, MicroAuctionDetailActivity.class).putExtra("ProductId",item.getProdId()));
            }
        });
        GlideImageLoader.getInstance(context)
                .displayCircleImage(ApiHelper.getImgUrl(item.getUserIcon()), (CircleImage)holder.getView(R.id.weipai_icon));

        holder.getView(R.id.weipai_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                context.startActivity(new Intent(context, UserCircleActivity.class)
                    .putExtra("customerId",item.getProviderUserId()).putExtra("providerId",item.getProviderId()));

            }
        });
        ((TextView)holder.getView(R.id.title)).setText(item.getProdName());
        ((TextView) holder.getView(R.id.user_name)).setText(item.getUserName());

        // Falls back to the start price while no current price exists.
        String temp ="";
        if(item.getCurPrice()==null){
            temp  = item.getStartPrice();
        }else {
            temp = item.getCurPrice();
        }

        Utility.proprietaryPriceTvStyle((TextView) holder.getView(R.id.price),temp,16);
        // remaining time = target - server time - local time elapsed since the adapter was created
        if(item.getStartTime() * 1000L- serverTime * 1000L - (System.currentTimeMillis() - staticCurTime)>0){
            time.set(item.getStartTime() * 1000L- serverTime * 1000L - (System.currentTimeMillis() - staticCurTime));
            ((TextView) holder.getView(R.id.time)).setText("距开始："
                    +(time.yearDay ==0?"":time.yearDay+"天")
                    +(time.hour==0?"":time.hour+"时")
                    +(time.minute==0?"":time.minute+"分")
                    +(time.second==0?"":time.second+"秒"));
            ((TextView) holder.getView(R.id.time)).setBackground(context.getResources().getDrawable(R.drawable.red_overl_bg_preauction));
        }else if(item.getEndTime() * 1000L- serverTime * 1000L - (System.currentTimeMillis() - staticCurTime)>0){
            time.set(item.getEndTime() * 1000L - serverTime * 1000L-(System.currentTimeMillis() - staticCurTime));
            ((TextView) holder.getView(R.id.time)).setText("距结束："
                    +(time.yearDay ==0?"":time.yearDay+"天")
                    +(time.hour==0?"":time.hour+"时")
                    +(time.minute==0?"":time.minute+"分")
                    +(time.second==0?"":time.second+"秒"));
            ((TextView) holder.getView(R.id.time)).setBackground(context.getResources().getDrawable(R.drawable.red_overl_bg_auction));

        }else {
            // Both countdowns are non-positive, so the item is marked 3 and the status block below
            // shows the ended badge. This writes to the entity itself, so the value persists
            // across rebinds.
            item.aucState =3;
        }

        // State 1 shows the bid count in the spanned box and the viewer count beside it. State 2
        // and the ended state show only the viewer count in the box and clear the side text.
        if(item.aucState ==1){
            ((TextView)holder.getView(R.id.chujia)).setText(" / "+item.getOutlookNum() +" 人围观");
            spannStr(((TextView)holder.getView(R.id.bid_info)),String.valueOf(item.getBidTimes()) ,"次出价");
            ((TextView)holder.getView(R.id.status)).setText("热拍中");
            holder.getView(R.id.status).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_bid_being_up));
            holder.getView(R.id.bid_info).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_bid_deing_down));

        }else if(item.aucState ==2){
            ((TextView)holder.getView(R.id.chujia)).setText("");
            spannStr(((TextView)holder.getView(R.id.bid_info)),String.valueOf(item.getOutlookNum())
                    ,"人围观");
            ((TextView)holder.getView(R.id.status)).setText("预拍中");
            holder.getView(R.id.status).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_pre_bid_up));
            holder.getView(R.id.bid_info).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_pre_bid_down));
        }else {
            ((TextView)holder.getView(R.id.chujia)).setText("");
            spannStr(((TextView)holder.getView(R.id.bid_info)),String.valueOf(item.getOutlookNum())
                    ,"人围观");
            ((TextView)holder.getView(R.id.status)).setText("已结拍");
        }

        if(item.isFollowed()){
            holder.getView(R.id.weipai_care_btn).setVisibility(View.GONE);
            holder.getView(R.id.weipai_to_care_btn).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.weipai_to_care_btn).setVisibility(View.GONE);
            holder.getView(R.id.weipai_care_btn).setVisibility(View.GONE);

        }
        holder.getView(R.id.weipai_care_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The local state and buttons change before the request completes, and an error
                // response only shows a toast. A user who is not logged in is sent to the login
                // screen instead.
                if(DataUtil.isLogin()){
                    item.setFollowed(true);
                    holder.getView(R.id.weipai_care_btn).setVisibility(View.GONE);
                    holder.getView(R.id.weipai_to_care_btn).setVisibility(View.GONE);
                    ApiHelper.getInstance().attentionObjNew(context, item.getUserId(), Constants.UserId+"", Constants.UserToken, new HttpUtil.CallBackResultPost() {
                        @Override
                        public void jsonCallback(JSONObject jsonObject) {


                        }

                        @Override
                        public void errorCallback(JSONObject jsonObject) {

                            Utility.showToastError(context,jsonObject);
                        }
                    },10, 9);
                }else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }


            }
        });

        holder.getView(R.id.weipai_to_care_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(DataUtil.isLogin()){
                    // Mirrors the follow handler: it marks the item unfollowed locally, then calls
                    // cancelAttentionNew with the same user id and token.
                    item.setFollowed(false);
                    holder.getView(R.id.weipai_care_btn).setVisibility(View.GONE);
                    holder.getView(R.id.weipai_to_care_btn).setVisibility(View.GONE);
                    ApiHelper.getInstance().cancelAttentionNew(context,item.getUserId(),Constants.UserId+"",Constants.UserToken,new HttpUtil.CallBackResultPost(){
                        @Override
                        public void jsonCallback(JSONObject jsonObject) {
                        }

                        @Override
                        public void errorCallback(JSONObject jsonObject) {

                            Utility.showToastError(context,jsonObject);
                        }
                    },10);
                }else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }

            }
        });

    }

}
