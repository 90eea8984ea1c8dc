/*
 * Renders auction sessions in a BaseQuickAdapter list with an image, title, status badge and time
 * line. The status comes from comparing the item's start and end times with the current time
 * carried by the item itself, all in seconds, rather than with the device clock. The type passed
 * to the constructor only decides whether the time line is visible.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.AuctionListBean;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.TimeTool;
import com.brasaro.yufuhui.util.TimeUtil;

import java.util.Date;

public class AuctionListAdapter extends BaseQuickAdapter<AuctionListBean.DataBean.DataListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * The time row is shown only when this equals 1; any other value hides it.
     */
    private int showTimeView;

    public AuctionListAdapter(Context context,int type,int layoutResId) {
        super(layoutResId);
        mContext = context;
        showTimeView = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, AuctionListBean.DataBean.DataListBean item) {

        GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(item.getImageUrl()), (ImageView) helper.getView(R.id.iv_auction));
        helper.setText(R.id.auction_title , item.getName());
        if(showTimeView == 1){
            helper.getView(R.id.auction_time).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.auction_time).setVisibility(View.GONE);
        }
        // Preview when the start is ahead of the item's current time; the start is in seconds, so
        // it is scaled to ms for Date. The session is live only when the current time lies
        // strictly between start and end; a current time equal to either bound falls to the ended
        // branch. The end time reaches TimeUtil as a seconds string.
        if(item.getUnixStartTime() > item.getCurrentTime()){
            helper.setText(R.id.auction_status , "预展中");
            helper.getView(R.id.auction_status).setBackgroundResource(R.drawable.blue_auction_rect_bg);
            helper.setText(R.id.auction_time , "开播时间："+TimeTool.getTime(new Date(item.getUnixStartTime()*1000L)));
        }else if(item.getUnixStartTime() < item.getCurrentTime() && item.getCurrentTime() < item.getUnixEndTime()){
            helper.setText(R.id.auction_status , "直播中");
            helper.getView(R.id.auction_status).setBackgroundResource(R.drawable.red_tag_find_rect_bg);
            helper.setText(R.id.auction_time , "结束时间："+TimeUtil.formatMonthDayTime(item.getUnixEndTime()+""));
        }else {
            ((TextView)helper.getView(R.id.auction_status)).setText("已结束");
            ((TextView)helper.getView(R.id.auction_status)).setBackgroundResource(R.drawable.grey_rect_bg);
            ((TextView)helper.getView(R.id.auction_time)).setText("结束时间："+TimeUtil.formatMonthDayTime(item.getUnixEndTime()+""));
        }


    }
}
