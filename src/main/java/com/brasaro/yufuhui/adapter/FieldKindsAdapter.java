/*
 * Lists subcategories under a header row. setList stores brand ids, the category list and a map of
 * header data; the adapter then shows one header at position 0 followed by one row per category.
 * getItemViewType picks the header for row 0. For the other rows it chooses an icon layout when
 * the first category's pName is "分类" and a text chip layout otherwise, so all non-header rows
 * share one style. Header taps go through CommonUtils.intentParse with the map, and category taps
 * open SearchNewActivity with the brand ids and the category name.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.SearchNewActivity;
import com.brasaro.yufuhui.entity.CateEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类列表适配器
 */
public class FieldKindsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CateEntity> mDataList = new ArrayList<>();
    public int index;
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Passed unchanged into every search intent started from a category row.
     */
    private ArrayList<Integer> brandIds = new ArrayList<>();

    /**
     * These view types are returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int TYPE_0 = 0;
    private final int TYPE_1 = 1;
    private final int TYPE_2 = 2;


    public FieldKindsAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Null arguments are skipped, so the previous value stays. Non-null lists and maps are kept by
     * reference, not copied.
     */
    public void setList(ArrayList<Integer> brandIds, List<CateEntity> list, HashMap<String, String> hashMap) {
        if (brandIds != null) {
            this.brandIds = brandIds;
        }
        if (list != null) {
            mDataList = list;
        }
        if (hashMap != null) {
            this.hashMap = hashMap;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the three types produced by getItemViewType reach this switch.
        BaseRecyclerViewHolder holder = null;
        switch (viewType) {
            case TYPE_0:            //首行
                holder = new HeaderHolder(context, LayoutInflater.from(context).inflate(R.layout.category_header_item, null, false));
                break;
            case TYPE_1:            //图文结构
                holder = new IconHeader(context, LayoutInflater.from(context).inflate(R.layout.adapter_fieldkinds, null, false));
                break;
            case TYPE_2:            //文字结构
                holder = new TextHolder(context, LayoutInflater.from(context).inflate(R.layout.proprietary_child_item, null, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderHolder) {
            // The header image comes from the map's "ImgUrl" entry. Without that entry, the image
            // view is left as it was.
            if (hashMap != null && hashMap.get("ImgUrl") != null) {
                GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(hashMap.get("ImgUrl")), (ImageView) ((HeaderHolder) holder).getView(R.id.imageview));
            }
            // At position 0 this reads the first category, when the list holds at least one
            // entry. A pName of "推荐" shows "推荐分类"; any other shows "全部" plus the name.
            if (!mDataList.isEmpty() && mDataList.get(position).getpName() != null) {
                ((TextView) ((HeaderHolder) holder).getView(R.id.title)).setText("推荐".equals(mDataList.get(position).getpName()) ? "推荐分类" : "全部" + mDataList.get(position).getpName());
            }
            //首行绑定事件
            ((HeaderHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty map a tap does nothing, so the header stays inert until
                    // setList supplies data.
                    if (hashMap != null && hashMap.size() > 0) {
                        CommonUtils.intentParse(context, hashMap);
                    }
                }
            });
        } else if (holder instanceof IconHeader) {         //图文结构

            ((TextView) ((IconHeader) holder).getView(R.id.name)).setText(mDataList.get(position - 1).getName());
            // Rows after the header are shifted by one: position 3 reads mDataList index 2.
            GlideImageLoader.getInstance(context).displayCircleImage(ApiHelper.getImgUrl(mDataList.get(position - 1).getImgUrl()), ((ImageView) ((IconHeader) holder).getView(R.id.img)));
            //子分类绑定事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras are the brandIds list, the category name as "Name",
                    // isFromCategory 1 and Type 0.
                    context.startActivity(new Intent(context, SearchNewActivity.class).putIntegerArrayListExtra("brandIds", brandIds).putExtra("Name", mDataList.get(position - 1).getName()).putExtra("isFromCategory", 1).putExtra("Type", 0));
                }
            });

        } else if (holder instanceof TextHolder) {         //文字结构

            ((TextView) ((TextHolder) holder).getView(R.id.child_cate)).setText(mDataList.get(position - 1).getName());
            ((TextView) ((TextHolder) holder).getView(R.id.child_cate)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_ract_bg));
            ((TextView) ((TextHolder) holder).getView(R.id.child_cate)).setTextColor(context.getResources().getColor(R.color.text_black_color));
            //子分类绑定事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sends the same extras as the icon row, so both row styles lead to the same
                    // search.
                    context.startActivity(new Intent(context, SearchNewActivity.class).putIntegerArrayListExtra("brandIds", brandIds).putExtra("Name", mDataList.get(position - 1).getName()).putExtra("isFromCategory", 1).putExtra("Type", 0));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Row 0 is always the header. For other rows the choice rests on the first list entry
        // alone: if its pName is "分类", every category row uses the icon layout, even when later
        // entries carry another pName. mDataList is non-empty whenever position is above 0,
        // because getItemCount adds one to its size.
        return position == 0 ? TYPE_0 : (mDataList.get(0).getpName() != null && "分类".equals(mDataList.get(0).getpName())) ? TYPE_1 : TYPE_2;
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the header, so an empty list still shows a header (count 1).
        return mDataList.size() + 1;
    }

    class HeaderHolder extends BaseRecyclerViewHolder {
        public HeaderHolder(Context ctx, View view) {
            super(ctx, view);
        }
    }

    class IconHeader extends BaseRecyclerViewHolder {
        public IconHeader(Context ctx, View view) {
            super(ctx, view);
        }
    }

    class TextHolder extends BaseRecyclerViewHolder {
        public TextHolder(Context ctx, View view) {
            super(ctx, view);
        }
    }

}
