/*
 * Adapter for after-sale rows, each a map of server fields, in one of two states fixed at
 * construction. The state decides the number label (order number or refund number) and the button
 * text. Every button gets its row position as its tag and shares one click listener, which can
 * read the tag to find the row in getList. setList swaps in a new list and redraws.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * After-sale rows: the orders that can be refunded (APPLYREFUND, button 申请退款) or the refunds
 * asked for (REFUNDRECORD, button 查看详情). The button carries its row position as its tag.
 */
public class AfterSaleServiceAdapter extends BaseAdapter {

    /**
     * APPLYREFUND shows the order number and a refund button; REFUNDRECORD shows the refund number
     * and a details button.
     */
    public enum AfterServiceState {
        APPLYREFUND, REFUNDRECORD
    }

    private Context mContext;
    /**
     * Keys read per row: ImageName, ProductName, LastPrice, Quantity, SODate, and SONumber or
     * RMANumber depending on state.
     */
    private List<Map<String, String>> mList;
    private AfterServiceState state;
    private View.OnClickListener onClickListener;

    public AfterSaleServiceAdapter(Context context, List<Map<String, String>> list, AfterServiceState state,
                                   View.OnClickListener onClickListener) {
        this.mContext = context;
        this.mList = list;
        this.state = state;
        this.onClickListener = onClickListener;
    }

    public List<Map<String, String>> getList() {
        return mList;
    }

    public void setList(List<Map<String, String>> list) {
        // Keeps the given list itself, so getList hands back the same instance the caller passed.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of throwing.
        return mList == null ? 0 : mList.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.afterservice_adapter_item, parent, false);
        }
        Map<String, String> item = mList.get(position);
        // ImageName is used as the image URL exactly as stored in the row.
        ImageLoader.getInstance().displayImage(item.get("ImageName"),
                (ImageView) convertView.findViewById(R.id.afterservice_ad_iv_goods),
                PlaceHolderDrawableHelper.getDisplayImageDiskDefaultOptions());
        ((TextView) convertView.findViewById(R.id.afterservice_ad_tv_name)).setText(item.get("ProductName"));
        ((TextView) convertView.findViewById(R.id.afterservice_ad_tv_price)).setText("¥" + item.get("LastPrice") + "  x" + item.get("Quantity"));
        ((TextView) convertView.findViewById(R.id.afterservice_ad_tv_number)).setText(
                (state == AfterServiceState.APPLYREFUND ? "订单号：" + item.get("SONumber") : "退款单号：" + item.get("RMANumber"))
                        + "  " + item.get("SODate"));
        TextView btn = (TextView) convertView.findViewById(R.id.afterservice_ad_tv_btn);
        btn.setText(state == AfterServiceState.APPLYREFUND ? "申请退款" : "查看详情");
        // The tag is rewritten on every bind, so a recycled button always reports its current row.
        btn.setTag(position);
        btn.setOnClickListener(onClickListener);
        return convertView;
    }
}
