/*
 * Shows a single-choice list of categories. Each row shows a name and a check icon that follows
 * CateEntity.isSelect. Tapping a row marks that entry selected, clears every other entry and
 * redraws the list.
 */
package com.brasaro.yufuhui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CateEntity;

import java.util.ArrayList;

public class SelectAdapter extends BaseAdapter {
    private Activity mContext;
    private ArrayList<CateEntity> mEntities;


    public SelectAdapter(Activity context, ArrayList<CateEntity> entities){
        mContext = context;
        mEntities = entities;
    }

    @Override
    public int getCount() {
        return mEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponHolder holder ;

        // A new row and holder are created only when no view is recycled. Otherwise the holder is
        // read back from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_item, null, false);
            holder = new CouponHolder();
            holder.title = (TextView)convertView.findViewById(R.id.text);
            holder.check = (ImageView)convertView.findViewById(R.id.select);
            convertView.setTag(holder);
        }else{
            holder = (CouponHolder) convertView.getTag();
        }
        holder.title.setText(mEntities.get(position).getName());
        if(mEntities.get(position).isSelect()){
            holder.check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_apply_checked));
        }else{
            holder.check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_apply_check));
        }
        // The listener is set again on every bind so that it closes over this row's current
        // position. It writes the flags into the shared entities, so the caller reads the choice
        // back from them. With three entries and a tap on position 1, the flags become false,
        // true, false.
        convertView.setOnClickListener(v -> {
            for(int i = 0 ; i < mEntities.size() ; i++){
                if(i == position){
                    mEntities.get(i).setSelect(true);
                }else {
                    mEntities.get(i).setSelect(false);
                }
            }
            notifyDataSetChanged();
        });
        return convertView;
    }
    private static class CouponHolder{
        TextView title;
        ImageView check;
    }
}
