/*
 * Lists the tracking steps of a shipment in a ListView. Each step is a map that is read for its
 * "context" text and its "UnixTime" value. getView reuses row views through a holder kept in the
 * view's tag. It styles each row by position: the first row gets red text, a green dot and the top
 * connector line. The last row gets plain logistics-coloured text, a grey dot and the bottom line,
 * and middle rows show neither line.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

import java.util.List;
import java.util.Map;

public class SeeLogisticsAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> mList;

    /**
     * The list is kept as given and must not be null, because getCount calls size() on it.
     */
    public SeeLogisticsAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.mList = list;
    }

    public void setList(List<Map<String, String>> list) {
        mList = list;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder = null;
        // A row is inflated only when no recycled view is offered. The holder caches its child
        // views, so findViewById runs once per inflated row.
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_seelogistics, null);
            myHolder.mTvDetail = (TextView) convertView.findViewById(R.id.seelogistics_ad_tv_detial);
            myHolder.mTvTime = (TextView) convertView.findViewById(R.id.seelogistics_ad_tv_time);
            myHolder.mIvstate = (ImageView) convertView.findViewById(R.id.seelogistics_iv_ad_state);
            myHolder.mVerticalView = convertView.findViewById(R.id.seelogistics_ad_view);
            myHolder.mRlDLL = (RelativeLayout) convertView.findViewById(R.id.seelogistics_ad_ll);
            myHolder.mViewBot = convertView.findViewById(R.id.seelogistics_ad_whitelinebot);
            myHolder.mViewTop = convertView.findViewById(R.id.seelogistics_ad_whitelinetop);

            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        // A missing key yields null, which TextView shows as empty text.
        myHolder.mTvDetail.setText(mList.get(position).get("context"));
        // The UnixTime value is shown exactly as stored; nothing here formats it.
        myHolder.mTvTime.setText(mList.get(position).get("UnixTime"));

        // Every branch sets the icon, both text colours and both connector lines, because a
        // recycled row keeps its previous styling. With a single entry, position 0 matches first,
        // so that row shows the top line and hides the bottom one.
        if (position == 0) {
            myHolder.mIvstate.setImageResource(R.drawable.icon_seelogistics_greenovel);
            myHolder.mTvDetail.setTextColor(context.getResources().getColor(R.color.red));
            myHolder.mTvTime.setTextColor(context.getResources().getColor(R.color.red));
            myHolder.mViewBot.setVisibility(View.GONE);
            myHolder.mViewTop.setVisibility(View.VISIBLE);
        } else if (position == mList.size() - 1) {
            myHolder.mIvstate.setImageResource(R.drawable.icon_seelogistics_grayovel);
            myHolder.mTvDetail.setTextColor(context.getResources().getColor(R.color.logistics_source));
            myHolder.mTvTime.setTextColor(context.getResources().getColor(R.color.logistics_source));
            myHolder.mViewBot.setVisibility(View.VISIBLE);
            myHolder.mViewTop.setVisibility(View.GONE);
        } else {
            myHolder.mIvstate.setImageResource(R.drawable.icon_seelogistics_grayovel);
            myHolder.mTvDetail.setTextColor(context.getResources().getColor(R.color.logistics_source));
            myHolder.mTvTime.setTextColor(context.getResources().getColor(R.color.logistics_source));
            myHolder.mViewBot.setVisibility(View.GONE);
            myHolder.mViewTop.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * A plain view cache stored as each row's tag.
     */
    public static class MyHolder {
        ImageView mIvstate;
        TextView mTvDetail;
        TextView mTvTime;
        View mVerticalView;
        RelativeLayout mRlDLL;
        View mViewBot, mViewTop;
    }
}
