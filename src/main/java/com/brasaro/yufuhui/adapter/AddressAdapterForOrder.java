/*
 * List adapter over the addresses an order can use. Each row shows the name and phone, then the
 * province, city and detail, with a default marker in front. The row whose id equals the addressId
 * given at construction gets the checked icon and every other row the unchecked one.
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
import com.brasaro.yufuhui.entity.AddressEntity;

import java.util.LinkedList;

/**
 * The addresses an order can be sent to; the one the order has now (addressId) is ticked, and the
 * default one is marked.
 */
public class AddressAdapterForOrder extends BaseAdapter {

    private Context mContext;
    private LinkedList<AddressEntity> mList;
    /**
     * Set only in the constructor; which row is ticked changes only with a new adapter.
     */
    private int addressId;

    public AddressAdapterForOrder(Context context, LinkedList<AddressEntity> list, int addressId) {
        this.mContext = context;
        this.mList = list;
        this.addressId = addressId;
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
        // The id is the position, not the address id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; all three views are set on every call, so no text or icon
        // carries over from another address.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.address_item_for_order, parent, false);
        }
        // LinkedList.get walks from the nearer end, so each row lookup costs time proportional to
        // its position.
        AddressEntity entity = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_address_name)).setText(entity.getName() + "  " + entity.getPhoneNumber());
        ((TextView) convertView.findViewById(R.id.tv_order_address_detail)).setText((entity.isDefault() ? "[默认] " : "")
                + entity.getProvinceName() + entity.getCityName() + entity.getAddressDetail());
        ((ImageView) convertView.findViewById(R.id.iv_order_address_check)).setImageResource(
                entity.getId() == addressId ? R.drawable.icon_address_checked : R.drawable.icon_address_check);
        return convertView;
    }
}
