/*
 * Binds the user's prize list into cards that show a picture, name, price, validity and claim
 * state, and turns taps into navigation or sharing. A tap on the claim button first checks login.
 * A state-1 prize then opens a share popup whose buttons go through the shared mClickListener to a
 * GoldShareTool built for that prize. A finished share calls shareBack, which reports it to the
 * server and then opens MyPrizeSubmitActivity; a state-2 prize opens that screen directly, and
 * tapping the card header opens PrizeDetailsActivity. shareWin, goldShareTool and userId are
 * adapter-wide fields written by the latest claim tap and read later by the popup buttons and
 * shareBack.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.MyPrizeSubmitActivity;
import com.brasaro.yufuhui.activity.PrizeDetailsActivity;
import com.brasaro.yufuhui.entity.MyPrizeEntity;
import com.brasaro.yufuhui.entity.ShareEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.GoldShareTool;
import com.brasaro.yufuhui.util.ShareSuccessCallBack;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

//我的奖品适配器
public class MyPrizeAdapter extends RecyclerView.Adapter<MyPrizeAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<MyPrizeEntity> mList = new ArrayList<>();
    private ShareEntity shareEntity;
    /**
     * Built fresh on each state-1 claim tap, or replaced through setGoldShareTool; the popup
     * buttons in mClickListener read it, so it must be set before any of them fires.
     */
    private GoldShareTool goldShareTool;
    /**
     * Popup from the latest state-1 claim tap; mClickListener dismisses it, so it must already
     * have been created when a share button is pressed.
     */
    private PopupWindow shareWin = null;
    /**
     * userId is parsed from SharedHelper on each logged-in claim tap and gates shareBack; state is
     * overwritten on every bind and is not the value the click handler reads.
     */
    private int state,userId;
    private String id;

    public MyPrizeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference and redraws every row; click handlers index into
     * whichever list is current when the tap happens.
     */
    public void setList(ArrayList<MyPrizeEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once, when the holder is created, so binding a recycled row does
     * not repeat findViewById.
     */
    class MyViewHolder extends BaseRecyclerViewHolder {
        private ImageView ivPrizePic, ivPrizeState;
        private TextView tvPrizeName;
        private TextView tvPrizePrice, tvPrizeTime, tvState;
        private RelativeLayout rlPrizeHeader;
        private TextView tvGet;
        private View view;

        public MyViewHolder(Context ctx, View itemView) {
            super(ctx, itemView);
            ivPrizePic = (ImageView) itemView.findViewById(R.id.ivPrizePic);
            ivPrizeState = (ImageView) itemView.findViewById(R.id.ivPrizeState);
            tvPrizeName = (TextView) itemView.findViewById(R.id.tvPrizeName);
            tvPrizePrice = (TextView) itemView.findViewById(R.id.tvPrizePrice);
            tvPrizeTime = (TextView) itemView.findViewById(R.id.tvPrizeTime);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            tvGet = (TextView) itemView.findViewById(R.id.tvGet);
            rlPrizeHeader = (RelativeLayout) itemView.findViewById(R.id.rlPrizeHeader);
            view = itemView.findViewById(R.id.view);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the item gets layout params suited to the
        // RecyclerView, which then attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_prize_list_item, parent, false);
        MyViewHolder holder = new MyViewHolder(mContext, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {//设置奖品列表界面
        final MyPrizeEntity entity = mList.get(position);//当前位置的奖品

        Drawable drawable = mContext.getResources().getDrawable(R.drawable.crcle);//从res中的crcle加载一个 Drawable对象
        int crcleHeight = drawable.getIntrinsicHeight();//返回图片的高度
        // The cast requires the view's parent in my_prize_list_item to be a RelativeLayout; any
        // other parent makes binding throw ClassCastException.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.view.getLayoutParams();//取得view的布局参数
        linearParams.height = crcleHeight;//按图片高度调整view的高度
        holder.view.setLayoutParams(linearParams);//设置view的高

        id=entity.getId();

        // The stored picture path is appended to a fixed host prefix, while the share payload
        // below builds its image address from the same path through ApiHelper.getImgUrl.
        GlideImageLoader.getInstance(mContext).displayImageStore("http://res.prizes.example" + mList.get(position).getPic(), holder.ivPrizePic);
        holder.tvPrizeName.setText(entity.getName());
        holder.tvPrizePrice.setText("￥" + entity.getPrice());

        // endTime is a numeric string in seconds: a negative value means no expiry, otherwise it
        // is multiplied by 1000 before formatting, e.g. "10" becomes 10000 ms; a non-numeric
        // string makes Long.parseLong throw.
        if (Long.parseLong(entity.getEndTime()) < 0) {
            holder.tvPrizeTime.setText("有效期:永久");
        } else {
            holder.tvPrizeTime.setText("有效期至   " + Utility.dataFormat_custom(Long.parseLong(entity.getEndTime()) * 1000L, "yyyy年MM月dd日 "));
        }

        // position is captured at bind time and the entity is read from mList again on click, so
        // the tap acts on whatever entity sits at that index at that moment.
        holder.tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // When not logged in, the tap only opens the login screen, and the user must tap
                // again after logging in.
                if (!DataUtil.isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    // Integer.parseInt throws on a non-numeric stored id; the parsed value is kept
                    // for shareBack's non-zero check.
                    userId= Integer.parseInt(SharedHelper.getInstance(mContext).getUserId());
                    MyPrizeEntity entity = mList.get(position);
                    int state=entity.getState();

                    // Only states 1 and 2 act on the tap; any other state ignores it.
                    switch (state){
                        case 1:
                            // Each state-1 tap builds a new popup and replaces shareWin, so the
                            // share buttons always close the latest one.
                            shareWin = new ShareBottomPopup(mContext, mClickListener);

                            if (!(shareWin instanceof PopupWindow)) {
                                shareWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                            } else {
                                VdsAgent.showAtLocation(shareWin, v, Gravity.BOTTOM, 0, 0);
                            }
                            ((ShareBottomPopup) shareWin).getShortMsg().setVisibility(View.INVISIBLE);
                            HashMap<String, String> stringStringHashMap = new HashMap<>();
                            stringStringHashMap.put("title", "【幸运老虎机】");
                            stringStringHashMap.put("content", "人气爆棚了，抽到了" + entity.getName() + ",和我一起来玩~");
                            stringStringHashMap.put("image", ApiHelper.getImgUrl(entity.getPic()));
                            stringStringHashMap.put("url", "http://m.prizes.example/invitation/index.html");

                            // The tool is assigned after the popup is shown but within the same
                            // click, so it exists before any popup button can be pressed; it
                            // replaces any tool from an earlier tap or from setGoldShareTool.
                            goldShareTool = new GoldShareTool(mContext, new ShareSuccessCallBack() {
                                @Override
                                public void shareOnComplete() {
                                    shareBack(mContext,entity);
                                }
                            }, stringStringHashMap);
                            break;
                        // State 2 skips sharing and opens the submit screen with the same extras
                        // that shareBack sends after a successful share.
                        case 2:
                            Intent intent=new Intent(mContext,MyPrizeSubmitActivity.class);
                            intent.putExtra("id", entity.getId());
                            intent.putExtra("photo", entity.getPic());
                            intent.putExtra("name", entity.getName());
                            intent.putExtra("endtime", entity.getEndTime());
                            intent.putExtra("price", entity.getPrice());
                            mContext.startActivity(intent);

                            break;
                    }
                }
            }
        });

        // The header opens the detail screen keyed by gift id, with no login check.
        holder.rlPrizeHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MyPrizeEntity entity = mList.get(position);
                String str = entity.getGiftId();
                mContext.startActivity(new Intent(mContext, PrizeDetailsActivity.class).putExtra("gift_id", str));
            }
        });

        state = entity.getState();//该奖品的状态
        int giftType = entity.getType();//该奖品的类型

        // A non-zero type always gets the claimed look; below, states 1 to 3 restyle only type-0
        // prizes, while state 4 gives any type the expired look.
        if (giftType != 0) {
            holder.tvGet.setVisibility(View.GONE);
            holder.tvState.setText("已领取");
            holder.rlPrizeHeader.setBackgroundColor(mContext.getResources().getColor(R.color.crcle));
            holder.view.setBackgroundResource(R.drawable.pingpu);
            holder.ivPrizeState.setBackgroundResource(R.drawable.prize_state_got);
        }

        // Each branch sets tvGet, tvState, rlPrizeHeader, view and ivPrizeState together, because
        // a recycled holder keeps the look of the row it last showed.
        switch (state) {
            case 1:
            case 2:
                if (giftType == 0) {
                    holder.tvGet.setVisibility(View.VISIBLE);
                    holder.tvState.setText("未领取");
                    holder.view.setBackgroundResource(R.drawable.pingpu_grag);
                    holder.rlPrizeHeader.setBackgroundColor(mContext.getResources().getColor(R.color.crcleHui));
                    holder.ivPrizeState.setBackgroundResource(R.drawable.prize_state_ungot);
                }
                break;
            case 3:
                if (giftType == 0) {
                    holder.tvGet.setVisibility(View.GONE);
                    holder.tvState.setText("已领取");
                    holder.rlPrizeHeader.setBackgroundColor(mContext.getResources().getColor(R.color.crcle));
                    holder.view.setBackgroundResource(R.drawable.pingpu);
                    holder.ivPrizeState.setBackgroundResource(R.drawable.prize_state_got);
                }
                break;
            case 4:
                holder.tvGet.setVisibility(View.GONE);
                holder.tvState.setText("已过期");
                holder.view.setBackgroundResource(R.drawable.pingpu_grag);
                holder.rlPrizeHeader.setBackgroundColor(mContext.getResources().getColor(R.color.crcleHui));
                holder.ivPrizeState.setBackgroundResource(R.drawable.prize_state_passtime);
                break;
        }
    }

    /**
     * Shared by every popup this adapter creates: each share target dismisses shareWin before
     * handing off to goldShareTool, copy leaves the popup open and copies only the tool's URL, and
     * delete just dismisses.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener(){
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()){
                case R.id.share_weixin:
                    shareWin.dismiss();
                    goldShareTool.shareToWechat();
                    break;
                case R.id.share_pyq:
                    shareWin.dismiss();
                    goldShareTool.shareToWechatMoments();
                    break;
                case R.id.share_sina:
                    shareWin.dismiss();
                    goldShareTool.shareToSina();
                    break;
                case R.id.share_qq:
                    shareWin.dismiss();
                    goldShareTool.shareToQQ();
                    break;
                case R.id.share_qzone:
                    shareWin.dismiss();
                    goldShareTool.shareToQzone();
                    break;
                case R.id.share_copy:
                    Utility.copy(goldShareTool.getUrlString(), mContext);
                    Utility.showToast(mContext, "已复制到剪贴板");
                    break;
                case R.id.share_delete:
                    shareWin.dismiss();
                    break;
            }
        }
    };

    public GoldShareTool getGoldShareTool() {
        return goldShareTool;
    }

    /**
     * A replaced tool is what the popup buttons use until the next state-1 tap builds a new one.
     */
    public void setGoldShareTool(GoldShareTool goldShareTool) {
        this.goldShareTool = goldShareTool;
    }

    /**
     * Runs when GoldShareTool reports a finished share. With a non-zero userId it posts the share
     * through appshare with the prize id and Constants.UserId; on success it opens
     * MyPrizeSubmitActivity for the prize, and on failure it shows the error JSON as a toast. A
     * zero userId does nothing.
     */
    private void shareBack(Context context, final MyPrizeEntity entity){

        if (userId!=0){
            ApiHelper.getInstance().appshare(context, new HttpUtil.CallBackResultPost() {
                @Override
                public void jsonCallback(JSONObject json) {
                    Intent intent=new Intent(mContext,MyPrizeSubmitActivity.class);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("photo", entity.getPic());
                    intent.putExtra("name", entity.getName());
                    intent.putExtra("endtime", entity.getEndTime());
                    intent.putExtra("price", entity.getPrice());
                    mContext.startActivity(intent);
                }

                @Override
                public void errorCallback(JSONObject json) {
                    Utility.showToastError(mContext, json);
                }
            },entity.getId(), Constants.UserId);
        }
    }
}
