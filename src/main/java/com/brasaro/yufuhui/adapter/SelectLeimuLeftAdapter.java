/*
 * Shows CateEntity names in a ListView and highlights at most one row: the row whose position
 * equals last_item. That row gets red text on white, and its marker view is shown. Every other row
 * gets dark text on the gap colour, with its marker invisible. The caller moves the highlight by
 * setting last_item and refreshing the list. oldView and oldIcon are only stored and returned here
 * for the caller's use.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CateEntity;

import java.util.List;

public class SelectLeimuLeftAdapter extends BaseAdapter {
    private Context mContext;
    private List<CateEntity> mList;

    public SelectLeimuLeftAdapter(Context ctx, List<CateEntity> list) {
        mContext = ctx;
        mList = list;
    }

    /**
     * Defaults to 0, so the first row is highlighted until setLast_item is called. A value outside
     * 0 to getCount()-1 leaves no row highlighted.
     */
    private int last_item;
    private TextView oldView;
    private View oldIcon;

    public View getOldIcon() {
        return oldIcon;
    }

    public void setOldIcon(View oldIcon) {
        this.oldIcon = oldIcon;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    public int getLast_item() {
        return last_item;
    }

    /**
     * Does not call notifyDataSetChanged, so the highlight moves only after the caller refreshes
     * the list.
     */
    public void setLast_item(int last_item) {
        this.last_item = last_item;
    }

    public TextView getOldView() {
        return oldView;
    }

    public void setOldView(TextView oldView) {
        this.oldView = oldView;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringHolder holder;
        // A row is inflated only when no recycled view exists; its holder is stored in the tag for
        // reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.agb_select_leimu_left_item, null, false);
            holder = new StringHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.select_txt);
            holder.view = convertView.findViewById(R.id.select_view);
            convertView.setTag(holder);
        } else {
            holder = (StringHolder) convertView.getTag();
        }
        holder.textView.setText(mList.get(position).getName());
        // Both branches set the text colour, the background and the marker visibility, because a
        // recycled row may still carry the highlight.
        if (last_item == position) {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.text_black_color));
            holder.textView.setBackgroundColor(mContext.getResources().getColor(R.color.gap_color));
            // INVISIBLE rather than GONE keeps the marker's space, so the text does not shift when
            // the highlight moves.
            holder.view.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class StringHolder {
        TextView textView;
        View view;
    }
}
