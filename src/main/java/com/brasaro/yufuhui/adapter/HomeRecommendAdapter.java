/*
 * Binds brand entries into rows of one text view, coloring the name red when the entry is selected
 * and jiujiu_color otherwise.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.HomeBrand;

public class HomeRecommendAdapter extends BaseQuickAdapter<HomeBrand.DataBean
        .BrandNavigationJsonBean.SubBrandsModelBean, BaseViewHolder> {

    private Context mContext;

    /**
     * The caller supplies the layout, which must contain tv_recommend.
     */
    public HomeRecommendAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBrand.DataBean.BrandNavigationJsonBean.SubBrandsModelBean item) {
        // A null name skips the row entirely, so its text and color stay whatever the recycled
        // view last showed.
        if (item.getName() != null) {
            helper.setText(R.id.tv_recommend, item.getName());
            if (item.isSelect()) {
                helper.setTextColor(R.id.tv_recommend, mContext.getResources().getColor(R.color.red));
            } else {
                helper.setTextColor(R.id.tv_recommend, mContext.getResources().getColor(R.color.jiujiu_color));
            }
        }
    }
}
