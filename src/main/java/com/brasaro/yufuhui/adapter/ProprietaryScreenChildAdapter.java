/*
 * Shows one group of filter tags as a flat list in which each tap toggles a tag and reports back
 * through a callback. setList loads the tags, the ids and names already chosen, and index. A tap
 * updates the tag's select flag, categoryIds and selectedStrings, restyles that row directly
 * without notifying the adapter, and passes index to callBackOperate. setZero loads new tags while
 * dropping all chosen ids and names.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtaro.stickydemo.holder.RecyclerViewHolder;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CateEntity;
import com.brasaro.yufuhui.util.CallBackWithInt;

import java.util.ArrayList;

public class ProprietaryScreenChildAdapter extends BaseRecyclerMutilAdapter{
    private static final String TAG = "ProprietaryScreenChildA";
    /**
     * Optional receiver notified after every tap; may be null.
     */
    private CallBackWithInt callBackOperate;
    public ArrayList<CateEntity> cateList=new ArrayList<>();
    public ArrayList<Integer> categoryIds=new ArrayList<>();
    /**
     * Names of the selected tags, added and removed together with categoryIds.
     */
    public ArrayList<String> selectedStrings=new ArrayList<>();
    /**
     * Value given to setList, handed unchanged to the callback on every tap.
     */
    public int index;
    public ProprietaryScreenChildAdapter(Context ctx, CallBackWithInt callBackOperate) {
        super(ctx);
        this.callBackOperate=callBackOperate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.proprietary_child_item_child,null,false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder2){

                ((TextView)((ViewHolder2)holder).getView(R.id.child_cate)).setText(cateList.get(position).getName());
            // Both branches style the row, so a recycled view shows the current tag's state.
            if (cateList.get(position).isSelect()){
                (((ViewHolder2)holder).getView(R.id.child_cate)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_stroke_white_solid_rect_bg));
                ((TextView)((ViewHolder2)holder).getView(R.id.child_cate)).setTextColor(context.getResources().getColor(R.color.red));
            }else{
                (((ViewHolder2)holder).getView(R.id.child_cate)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_rectangle_white_solid));
                ((TextView)((ViewHolder2)holder).getView(R.id.child_cate)).setTextColor(context.getResources().getColor(R.color.six_color));
            }
            holder.itemView.setOnClickListener(v -> {
                // After the search, i is the index of this tag's id in categoryIds, or the list's
                // size when the id is not there yet.
                int i=0;

                //分类标签添加
                for (; i < categoryIds.size(); i++) {
                    if (categoryIds.get(i)==cateList.get(position).getId()){
                        break;
                    }
                }
                if (i==categoryIds.size()){
                    cateList.get(position).setSelect(true);
                    categoryIds.add(cateList.get(position).getId());
                    // The name is appended in the same step as the id, so both lists grow in
                    // selection order.
                    selectedStrings.add(cateList.get(position).getName());
                    (((ViewHolder2)holder).getView(R.id.child_cate)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_stroke_white_solid_rect_bg));
                    ((TextView)((ViewHolder2)holder).getView(R.id.child_cate)).setTextColor(context.getResources().getColor(R.color.red));
                }else{
                    cateList.get(position).setSelect(false);
                    categoryIds.remove(i);
                    // Removes by value, dropping the first entry equal to this tag's name, rather
                    // than by the index found above.
                    selectedStrings.remove(cateList.get(position).getName());
                    (((ViewHolder2)holder).getView(R.id.child_cate)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_rectangle_white_solid));
                    ((TextView)((ViewHolder2)holder).getView(R.id.child_cate)).setTextColor(context.getResources().getColor(R.color.six_color));
                }
                if (callBackOperate!=null){
                    // Runs after the lists are updated, so the receiver sees the new selection.
                    callBackOperate.backIntOpe(index);
                }
            });
        }


    }

    public void setList(ArrayList<CateEntity> cateEntities,ArrayList<Integer> list,ArrayList<String> selectedStrings,int index){
        // All three lists must be non-null to be copied; if any is null, everything is cleared
        // instead. index is updated in both cases.
        if (cateEntities!=null&&list!=null&&selectedStrings!=null){
            cateList.clear();
            cateList.addAll(cateEntities);
            categoryIds.clear();
            categoryIds.addAll(list);
            this.selectedStrings.clear();
            this.selectedStrings.addAll(selectedStrings);
        }else{
            cateList.clear();
            categoryIds.clear();
            this.selectedStrings.clear();
        }
        this.index=index;
        notifyDataSetChanged();
    }

    /**
     * Replaces the tags and clears the chosen ids and names. The entities' own select flags are
     * kept as given, so rows draw whatever isSelect reports.
     */
    public void setZero(ArrayList<CateEntity> cateEntities){
        cateList.clear();
        cateList.addAll(cateEntities);
        selectedStrings.clear();
        categoryIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cateList.size();
    }

    class ViewHolder2 extends RecyclerViewHolder{

        public ViewHolder2(Context ctx, View view) {
            super(ctx, view);
        }
    }
}
