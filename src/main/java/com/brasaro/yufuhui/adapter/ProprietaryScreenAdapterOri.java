/*
 * Shows grouped filter tags as one flat RecyclerView list: each group adds a title row and then
 * one row per tag, and the adapter tracks which tags the user has toggled on. setList copies the
 * groups and fills catePos with each title's flat position. getItemViewType, getRealTitlePos,
 * getRealPPos and getRealChildPos all map a flat position back to a group and tag through that
 * array, so setList must run before the list is shown. Tapping a tag flips its select flag, adds
 * or removes its id in the list for its group kind, then rebinds every row.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CateEntity;

import java.util.ArrayList;

public class ProprietaryScreenAdapterOri extends RecyclerView.Adapter {
    private static final String TAG ="ProprietaryScreenAdapte" ;
    private Context mContext;
    private int TYPE_1=0;
    private int TYPE_2=1;
    /**
     * Outer list holds the groups in display order; the first entry of each group also supplies
     * that group's title through getpName.
     */
    private ArrayList<ArrayList<CateEntity>> cateList=new ArrayList<>();
    /**
     * Flat position of each group's title row, one entry per group; filled by setList and read by
     * every position-mapping method.
     */
    public int[] catePos;
    /**
     * Selected ids per kind. valueIds and propertyIds grow and shrink together, so index k in both
     * belongs to the same selected tag.
     */
    public ArrayList<Integer> categoryIds,valueIds,brandIds,propertyIds;
    public ProprietaryScreenAdapterOri(Context context) {
        mContext=context;
        categoryIds=new ArrayList<>();
        valueIds=new ArrayList<>();
        brandIds=new ArrayList<>();
        propertyIds=new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: title rows use proprietary_title_item and tag
        // rows use proprietary_child_item.
        if (viewType==TYPE_1){
            return new ViewHolder1(mContext, LayoutInflater.from(mContext).inflate(R.layout.proprietary_title_item,null,false));
        }else{
            return new ViewHolder2(mContext, LayoutInflater.from(mContext).inflate(R.layout.proprietary_child_item,null,false));
        }
    }

    public ArrayList<ArrayList<CateEntity>> getList(){
        return cateList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder1){
            // An empty group still gets a title row, but its text is left unset because there is
            // no first entry to read the name from.
            if (cateList.get(getRealTitlePos(position)).size()>0){
                ((TextView)((ViewHolder1)holder).getView(R.id.title)).setText(cateList.get(getRealTitlePos(position)).get(0).getpName());
            }
        }else if (holder instanceof ViewHolder2){
                ((TextView)((ViewHolder2)holder).getView(R.id.child_cate)).setText(cateList.get(getRealPPos(position)).get(getRealChildPos(position)).getName());
            // Both branches set background and text colour, so a recycled row never keeps the
            // styling of the tag it showed before.
            if (cateList.get(getRealPPos(position)).get(getRealChildPos(position)).isSelect()){
                (((ViewHolder2)holder).getView(R.id.child_cate)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_rect_pink_bg));
                ((TextView)((ViewHolder2)holder).getView(R.id.child_cate)).setTextColor(mContext.getResources().getColor(R.color.red));
            }else{
                (((ViewHolder2)holder).getView(R.id.child_cate)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grey_rect_light_bg_f9));
                ((TextView)((ViewHolder2)holder).getView(R.id.child_cate)).setTextColor(mContext.getResources().getColor(R.color.six_color));
            }
            holder.itemView.setOnClickListener(v -> {
                // After the search, i is the index of the tag's id in the matching list, or that
                // list's size when the id is absent; the branch below uses this to choose between
                // adding and removing.
                int i=0;
                if (getRealPPos(position)==0){
                    //品牌标签添加
                    for (; i < brandIds.size(); i++) {
                        if (brandIds.get(i)==cateList.get(getRealPPos(position)).get(getRealChildPos(position)).getId()){
                            break;
                        }
                    }
                    if (i==brandIds.size()){
                        cateList.get(getRealPPos(position)).get(getRealChildPos(position)).setSelect(true);
                        brandIds.add(cateList.get(getRealPPos(position)).get(getRealChildPos(position)).getId());
                    }else{
                        cateList.get(getRealPPos(position)).get(getRealChildPos(position)).setSelect(false);
                        // remove(int) drops by index, which is why i is kept from the search.
                        brandIds.remove(i);
                    }
                }else if (getRealPPos(position)==1){
                    //分类标签添加
                    for (; i < categoryIds.size(); i++) {
                        if (categoryIds.get(i)==cateList.get(getRealPPos(position)).get(getRealChildPos(position)).getId()){
                            break;
                        }
                    }
                    if (i==categoryIds.size()){
                        cateList.get(getRealPPos(position)).get(getRealChildPos(position)).setSelect(true);
                        categoryIds.add(cateList.get(getRealPPos(position)).get(getRealChildPos(position)).getId());

                    }else{
                        cateList.get(getRealPPos(position)).get(getRealChildPos(position)).setSelect(false);
                        categoryIds.remove(i);

                    }
                }else{
                    //余下属性标签添加
                    for (; i < valueIds.size(); i++) {
                        if (valueIds.get(i)==cateList.get(getRealPPos(position)).get(getRealChildPos(position)).getId()){
                            break;
                        }
                    }
                    if (i==valueIds.size()){
                        cateList.get(getRealPPos(position)).get(getRealChildPos(position)).setSelect(true);
                        valueIds.add(cateList.get(getRealPPos(position)).get(getRealChildPos(position)).getId());
                        // The tag's pid goes in at the same index as its id, keeping the two lists
                        // aligned.
                        propertyIds.add(cateList.get(getRealPPos(position)).get(getRealChildPos(position)).getPid());
                    }else{
                        cateList.get(getRealPPos(position)).get(getRealChildPos(position)).setSelect(false);
                        valueIds.remove(i);
                        // Removing the same index from both lists keeps them aligned.
                        propertyIds.remove(i);
                    }
                }
                // Rebinds all rows so the changed select flag is redrawn.
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Returns the index of the group whose title sits exactly at pos, or 0 when pos is not a title
     * row.
     */
    public int getRealTitlePos(int pos){
        for (int i = 0; i < catePos.length; i++) {
            if (pos==catePos[i]){
                return i;
            }
        }
        return 0;
    }

    /**
     * Scans groups from the first and stops at the first one whose title plus tags reach pos. For
     * every earlier group, pos lies past that group's last tag, so the match is the group holding
     * pos. Example: group sizes 2 and 3 give catePos {0,3}. pos 4 fails group 0 (4 > 2), then
     * matches group 1 (1 <= 3) and returns tag index 0. Returns 0 if nothing matches.
     */
    public int getRealChildPos(int pos){
        for (int i = 0; i < catePos.length; i++) {
            if (pos-catePos[i]<=cateList.get(i).size()){
                return pos-catePos[i]-1;
            }
        }
        return 0;
    }

    /**
     * Uses the same scan as getRealChildPos but returns the group index; pos 4 in that example
     * gives 1.
     */
    public int getRealPPos(int pos){
        for (int i = 0; i < catePos.length; i++) {
            if (pos-catePos[i]<=cateList.get(i).size()){
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A row is a title only when its position appears in catePos; every other row is a tag.
        if (cateList!=null){
            for (int i = 0; i < catePos.length; i++) {
                if (position==catePos[i]){
                    return TYPE_1;
                }
            }
            return TYPE_2;
        }else{
            return 0;
        }
    }

    public void setList(ArrayList<ArrayList<CateEntity>> cateEntities){
        cateList.clear();
        cateList.addAll(cateEntities);
        catePos=null;
        // Example: group sizes 2, 0 and 3 give catePos {0, 3, 4}, each title following the
        // previous group's title and tags.
        catePos=new int[cateList.size()];
        int len=0;
        for (int i = 0; i < cateList.size(); i++) {
            catePos[i]=len;
            len+=cateList.get(i).size()+1;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts one title row per group plus its tags, matching the layout in catePos; sizes 2, 0
        // and 3 give 8 rows.
        int size=0;
        if (cateList!=null){
            for (int i = 0; i < cateList.size(); i++) {
                size++;
                size+=cateList.get(i).size();
            }
        }
        return size;
    }

    class ViewHolder1 extends BaseRecyclerViewHolder{

        public ViewHolder1(Context ctx, View view) {
            super(ctx, view);

        }
    }
    class ViewHolder2 extends BaseRecyclerViewHolder{

        public ViewHolder2(Context ctx, View view) {
            super(ctx, view);
        }
    }
}
