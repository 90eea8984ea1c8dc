/*
 * Shows prize entries in a list, each row built from a string map with "gift_name", "price",
 * "offer" and "gift_thumb" keys. Thumbnails load through Universal Image Loader with one set of
 * display options built in the constructor. setList swaps the backing list and refreshes, and
 * getView reuses rows through the MyHodler tag.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brasaro.yufuhui.R;

import java.util.List;
import java.util.Map;

public class SlotMachineAdapter extends BaseAdapter {

    private Context mContext;
    private List<Map<String, String>> mList;
    private DisplayImageOptions options = null;

    public SlotMachineAdapter(Context context, List<Map<String, String>> list) {
        mContext = context;
        mList = list;
        // Images are cached in memory only, with a gray placeholder while loading, on failure and
        // for an empty URI. RGB_565 uses 2 bytes per pixel instead of 4. Images are downsampled by
        // an integer factor and fade in over 1500 ms, even when served from the memory cache.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false)
                .showImageForEmptyUri(R.drawable.img_default_gray).showImageOnFail(R.drawable.img_default_gray)
                .showImageOnLoading(R.drawable.img_default_gray).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(1500, true, true, true))
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }


    /**
     * Replaces the list reference and redraws. The new list must not be null, since getCount reads
     * its size.
     */
    public void setList(List<Map<String, String>> list) {
        mList = list;
        notifyDataSetChanged();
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
        // The id is just the position, so ids are not stable across setList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHodler mHolder;
        if (convertView == null) {
            mHolder = new MyHodler();
            // Inflated with a null root, so the item layout's own root params are not applied to a
            // parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_soltmachine, null);
            mHolder.mIvGoodsPhoto = (ImageView) convertView.findViewById(R.id.slotmachine_adapter_iv_goods);
            mHolder.mTvGoodsName = (TextView) convertView.findViewById(R.id.slotmachine_adapter_tv_goodsname);
            mHolder.mTvGoodsPrice = (TextView) convertView.findViewById(R.id.slotmachine_adapter_tv_goods_Price);
            mHolder.mTvOffer = (TextView) convertView.findViewById(R.id.slotmachine_adapter_tv_goods_suppliers);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHodler) convertView.getTag();
        }
        mHolder.mTvGoodsName.setText(mList.get(position).get("gift_name"));
        // The price is wrapped in HTML so only the amount is red and enlarged. For example "99"
        // shows 价值： followed by a red ￥99. A missing key shows the text null.
        String htmlPrzie = "价值：" + "<font color=red><big> ￥" + mList.get(position).get("price") + "</big></font>";
        mHolder.mTvGoodsPrice.setText(Html.fromHtml(htmlPrzie));
        mHolder.mTvOffer.setText("奖品提供：" + mList.get(position).get("offer"));

        // The thumbnail path is appended to a fixed host prefix, so "gift_thumb" must hold a path
        // that begins with "/"; a missing key yields a URL ending in null.
        ImageLoader.getInstance().displayImage("http://res.giftshop.example" + mList.get(position).get("gift_thumb"), mHolder.mIvGoodsPhoto, options);
        return convertView;
    }

    /**
     * Holds the four views of one row and is stored in its tag so findViewById runs once per
     * inflated view.
     */
    public class MyHodler {
        ImageView mIvGoodsPhoto;
        TextView mTvGoodsName, mTvGoodsPrice, mTvOffer;
    }
}
