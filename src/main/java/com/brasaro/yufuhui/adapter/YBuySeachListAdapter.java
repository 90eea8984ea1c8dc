/*
 * Lists search entries, each a string map, using BaseRecyclerAdapter's inherited list. Every row
 * shows the map's "content" value in one TextView.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

import java.util.Map;

public class YBuySeachListAdapter extends BaseRecyclerAdapter<Map<String, String>> {

    public YBuySeachListAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Empties the inherited list in place and redraws it.
     */
    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_search_list;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, Map<String, String> entity) {
        ((TextView)holder.getView(R.id.searchlt_ad_tv_name)).setText(entity.get("content"));
    }
}
