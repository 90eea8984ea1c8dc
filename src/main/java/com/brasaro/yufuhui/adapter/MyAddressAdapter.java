/*
 * Lists saved addresses in a ListView. Each row shows the name, the phone, the province, city and
 * detail text joined into one line, and a checked or unchecked default icon. The default icon, the
 * default label, edit and delete all share the one OnClickListener given to the constructor. Each
 * of these views carries its row position as a tag, so that listener tells rows apart by getTag
 * and tells actions apart by view id. setmList swaps the list without refreshing, so callers must
 * refresh themselves.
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

import java.util.List;

/**
 * 地址列表的适配器
 */
public class MyAddressAdapter extends BaseAdapter {

    private Context mContext;
    private List<AddressEntity> mList;
    private LayoutInflater inflater;
    private View.OnClickListener onClickListener;
    /**
     * Only stored and returned through getType and setType; nothing in this adapter reads it.
     */
    private int type;


    public MyAddressAdapter(Context mContext,
                            List<AddressEntity> mList,
                            View.OnClickListener onClickListener) {
        super();
        this.mContext = mContext;
        this.mList = mList;
        // The inflater is fetched once from the system service and reused for every new row.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onClickListener = onClickListener;

    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int index) {
        return mList.get(index);
    }

    @Override
    public long getItemId(int id) {
        // The item id is the position itself.
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A new row caches its seven views in a ViewHolder tag. Recycled rows take the holder
            // back from that tag.
            convertView = inflater.inflate(R.layout.address_item_layout, null);
            holder.etName = (TextView) convertView
                    .findViewById(R.id.etName);
            holder.etPhone = (TextView) convertView
                    .findViewById(R.id.etPhone);
            holder.etArea = (TextView) convertView
                    .findViewById(R.id.etArea);
            holder.ivIsDefault = (ImageView) convertView
                    .findViewById(R.id.ivIsDefault);
            holder.tvIsDefault = (TextView) convertView
                    .findViewById(R.id.tvIsDefault);
            holder.edit = (TextView) convertView.findViewById(R.id.edit);
            holder.delete = (TextView) convertView.findViewById(R.id.delete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        AddressEntity addressEntity = mList.get(position);
        holder.etName.setText(addressEntity.getName());
        holder.etPhone.setText(addressEntity.getPhoneNumber());
        // The three parts are joined with no separator. For example, province "A", city "B" and
        // detail "C" show as "ABC".
        holder.etArea.setText(addressEntity.getProvinceName()+addressEntity.getCityName()+addressEntity.getAddressDetail());
        // Both branches set an image because a recycled row would otherwise keep the icon of the
        // address it showed before.
        if (addressEntity.isDefault()) {
            holder.ivIsDefault.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_address_checked));
        } else {
            holder.ivIsDefault.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_address_check));
        }
        // Tags are reset on every bind, not only when the row is created. A recycled view moves to
        // a new position, and the shared listener must read the current one.
        holder.ivIsDefault.setTag(position);
        holder.ivIsDefault.setOnClickListener(onClickListener);
        holder.tvIsDefault.setTag(position);
        holder.tvIsDefault.setOnClickListener(onClickListener);
        holder.edit.setTag(position);
        holder.edit.setOnClickListener(onClickListener);
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(onClickListener);
        return convertView;
    }

    private class ViewHolder {
        TextView etName;
        TextView etPhone;
        TextView etArea;
        ImageView ivIsDefault;
        TextView tvIsDefault;
        TextView edit;
        TextView delete;
    }

    public List<AddressEntity> getmList() {
        return mList;
    }

    /**
     * Does not call notifyDataSetChanged; the list is only read on the next getView or getCount.
     */
    public void setmList(List<AddressEntity> mList) {
        this.mList = mList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
