/*
 * Fills a list of categories, each row showing a name, the text from getChildSome and a check
 * mark. Selected entries are drawn in red. Selection is read from each CateEntity's isSelect at
 * bind time, so the caller changes entities in the shared list and then refreshes the adapter.
 */
package com.brasaro.yufuhui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CateEntity;

import java.util.List;

public class SettleLeimuAdapter extends BaseAdapter {

    private Activity mContext;
    private List<CateEntity> mEntities;

    public SettleLeimuAdapter(Activity context, List<CateEntity> entities) {
        mContext = context;
        // Keeps the caller's list reference; getCount and getView read it on every call, so it
        // must not be null.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponHolder cHolder;
        // Views are looked up once per inflated row and cached in the tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.agb_popup_settle_leimu_item,
                    null, false);

            cHolder = new CouponHolder();
            cHolder.title =  convertView
                    .findViewById(R.id.one_category);
            cHolder.time =  convertView
                    .findViewById(R.id.second_category);
            cHolder.check = convertView
                    .findViewById(R.id.item_select);
            convertView.setTag(cHolder);
        } else {
            cHolder = (CouponHolder) convertView.getTag();
        }

        CateEntity entity = mEntities.get(position);
        cHolder.title.setText(entity.getName());
        cHolder.time.setText(entity.getChildSome());
        // Both branches set the check visibility and both text colors, so a recycled row never
        // keeps the other state.
        if (entity.isSelect()) {
            cHolder.check.setVisibility(View.VISIBLE);
            cHolder.title.setTextColor(Color.RED);
            cHolder.time.setTextColor(Color.RED);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space in the layout when
            // unselected.
            cHolder.check.setVisibility(View.INVISIBLE);
            cHolder.title.setTextColor(Color.parseColor("#717171"));
            cHolder.time.setTextColor(Color.parseColor("#B4B4B4"));
        }
        return convertView;
    }

    private static class CouponHolder {
        ImageView check;
        TextView title;
        TextView time;
    }
}
