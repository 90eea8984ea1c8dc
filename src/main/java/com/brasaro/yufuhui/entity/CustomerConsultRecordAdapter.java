/*
 * Shows MarketEntity records as consultation rows in a RecyclerView by filling the base adapter's
 * two hooks: getItemLayoutId chooses the row layout and bindData writes each row. Every row
 * displays the time, the market name and the visit count followed by 次, and its contact and phone
 * buttons forward taps to one CallBackWithStrings listener as an action word plus the row
 * position. The listener is read when a button is tapped, so setCallBackWithStrings must have been
 * called before any tap.
 */
package com.brasaro.yufuhui.entity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.BaseRecyclerViewHolder;
import com.brasaro.yufuhui.util.CallBackWithStrings;

public class CustomerConsultRecordAdapter extends BaseRecyclerAdapter<MarketEntity> {

    /**
     * Read at click time rather than bind time, so replacing it also changes where taps on already
     * bound rows go.
     */
    private CallBackWithStrings callBackWithStrings;

    public CustomerConsultRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Same layout for every row; viewType is not consulted.
        return R.layout.customer_consult_record_item;
    }

    public CallBackWithStrings getCallBackWithStrings() {
        return callBackWithStrings;
    }

    public void setCallBackWithStrings(CallBackWithStrings callBackWithStrings) {
        this.callBackWithStrings = callBackWithStrings;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, final int position, MarketEntity entity) {
        //咨询记录
        ((TextView) holder.getView(R.id.customer_consult_time)).setText(entity.getTime());
        ((TextView) holder.getView(R.id.customer_consult_name)).setText(entity.getMarketName());
        ((TextView) holder.getView(R.id.customer_consult_count)).setText(entity.getTimes()+"次");
        // Sends "contact" and the bindData position as text, e.g. row 2 sends ("contact", "2");
        // the position is the one captured when the row was bound.
        holder.getView(R.id.customer_consult_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO analytics agent before the app's own callback
                // runs.
                VdsAgent.onClick(this,view);
                callBackWithStrings.callBackWithStrings("contact",String.valueOf(position));
            }
        });
        holder.getView(R.id.customer_consult_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                // Same pattern with the action word "call", so the listener tells the two buttons
                // apart by the first string alone.
                callBackWithStrings.callBackWithStrings("call",String.valueOf(position));
            }
        });
    }

    class ViewHolder extends BaseRecyclerViewHolder{

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        TextView time;
        TextView name;
        TextView count;
        ImageView contact;
        ImageView tel;
    }

}
