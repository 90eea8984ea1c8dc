/*
 * Shows one full-width image per entry, loaded from the map's ImgUrl value, with its height tied
 * to the screen width.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.ScreenHelper;

import java.util.HashMap;

public class HomePagePrivateAdapter extends BaseRecyclerAdapter<HashMap<String, String>> {

    public HomePagePrivateAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.private_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, HashMap<String, String> entity) {
        // Height is the screen width times about 0.5007, truncated by the int cast; a
        // 1080-pixel-wide screen gives 540.72, so 540 pixels. New params are created on every
        // bind.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenHelper.getScreenWidth(context) * 0.500665779));
        ((ImageView) holder.getView(R.id.iv_img)).setLayoutParams(layoutParams);
        // The map lookup is case-sensitive; only the exact key ImgUrl is read.
        ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(entity.get("ImgUrl")),(ImageView) holder.getView(R.id.iv_img));
    }

}
