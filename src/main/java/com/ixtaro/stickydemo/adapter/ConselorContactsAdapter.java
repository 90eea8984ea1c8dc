/*
 * Binds a grouped contact list to a RecyclerView, where each entry is either a contact row (view
 * type 1) or a group header (view type 2). showType switches between dated rows with untitled
 * headers and undated rows with titled headers. isFragment switches between swipeable rows that
 * offer a remark action and non-swiping rows that can turn into a multi-select picker. The
 * selection is kept twice, in each bean's isChecked flag and in checkedBaichuanIds, and tapping a
 * row, checkAll and clearAllCheck update both together.
 */
package com.ixtaro.stickydemo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixtaro.stickydemo.entitiy.StickyHeadEntity;
import com.ixtaro.stickydemo.holder.RecyclerViewHolder;
import com.ixtaro.stickyitemdecoration.FullSpanUtil;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.bean.ConselorContactsBean;
import com.brasaro.yufuhui.mvp.presenter.ConselorContactsPresenter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.TimeUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.SwipeItemLayout;

import java.util.ArrayList;

//fen zu
public class ConselorContactsAdapter extends RecyclerViewAdapter<ConselorContactsBean, StickyHeadEntity<ConselorContactsBean>> {
    private Context mContext;
    private boolean isAllCheck;
    /**
     * Holds the baichuanId of each checked row, in the order the rows were checked. It is created
     * only by setIsFragment(false), so that call has to come before any selection method is used.
     */
    public ArrayList<String> checkedBaichuanIds;
    public int showType;//0 时显示日期并隐藏分组标题
    private boolean isFragment = true;//为false时不能左滑
    /**
     * Read only when isFragment is false. When true, rows show a check icon and tapping a row
     * toggles it; clearAllCheck sets it back to false.
     */
    public boolean isCanCheck = false;
    private ConselorContactsPresenter mPresenter;

    public ConselorContactsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Passing false replaces the selection list with a new empty one and drops any ids already
     * held; passing true leaves the list as it is.
     */
    public void setIsFragment(boolean isfrag) {
        isFragment = isfrag;
        if (!isfrag) {
            checkedBaichuanIds = new ArrayList<>();
        }
    }

    public void setmPresenter(ConselorContactsPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 2);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 2);
    }


    /**
     * Any view type other than 2 falls back to the contact row layout.
     */
    @Override
    public int getItemLayoutId(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.conselor_contacts_item;
            case 2:
                return R.layout.sticky_header_tv;
        }
        return R.layout.conselor_contacts_item;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int viewType, int position, ConselorContactsBean item) {
        // Switches on the holder's own view type rather than the viewType parameter.
        int type = holder.getItemViewType();
        switch (type) {
            case 1:
                setData(holder, item);
                break;

            case 2:
                // The text is emptied as well as hidden, so a recycled header view keeps no
                // earlier title.
                if(showType==0){
                    holder.getView(R.id.sticky_name).setVisibility(View.GONE);
                    holder.setText(R.id.sticky_name,"");

                }else{
                    holder.getView(R.id.sticky_name).setVisibility(View.VISIBLE);
                    holder.setText(R.id.sticky_name, item.stickyHeadName);
                }
                break;
        }

    }

    public void setType(int type) {
        showType = type;
    }

    private void setData(final RecyclerViewHolder holder, final
    ConselorContactsBean item) {
        if (showType == 0) {
            holder.getView(R.id.tv_date).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_date).setVisibility(View.GONE);
        }
        holder.setText(R.id.name, item.showName);
        // sortTime is turned into a string by concatenation before TimeUtil.formatDay formats it.
        holder.setText(R.id.tv_date, TimeUtil.formatDay("" + item.sortTime));
        GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(item.icon), holder
                .getImageView(R.id.head));//头像
        // In fragment mode the right menu first closes the swipe layout and then asks the
        // presenter for a remark, if a presenter is set. A tap on the row goes to the item click
        // listener with position 0.
        if (isFragment) {
            holder.getView(R.id.right_menu).setOnClickListener(view -> {//备注
                ((SwipeItemLayout) holder.getView(R.id.swipe_layout)).close();
                if (mPresenter != null) {
                    mPresenter.remark(item);
                }
            });
            holder.getImageView(R.id.check).setVisibility(View.GONE);
            holder.itemView.setOnClickListener(view -> mItemClickListener.onItemClick(null, item, 0));
        } else {
            ((SwipeItemLayout) holder.getView(R.id.swipe_layout)).setmSwipeEnable(false);

            // Swiping is already turned off for this mode. The check icon's image follows
            // item.isChecked, so a rebind after notifyDataSetChanged shows the current state.
            if (isCanCheck) {
                holder.getImageView(R.id.check).setVisibility(View.VISIBLE);
                if (item.isChecked) {
                    holder.getImageView(R.id.check).setImageDrawable(mContext.getResources().getDrawable(R.drawable
                            .icon_apply_checked));
                } else {
                    holder.getImageView(R.id.check).setImageDrawable(mContext.getResources().getDrawable(R.drawable
                            .icon_apply_check));
                }
                // Each tap either unchecks the row and removes its id, or checks it and adds its
                // id. notifyDataSetChanged then rebinds every row so all views match the flags.
                holder.itemView.setOnClickListener(view -> {
                    LogUtil.d("ConselorContacts", "---------" + item.isChecked + "---");
                    if (item.isChecked) {
                        item.isChecked = false;
                        holder.getImageView(R.id.check).setImageDrawable(mContext.getResources().getDrawable(R.drawable
                                .icon_apply_check));
                        checkedBaichuanIds.remove(item.baichuanId);
                        notifyDataSetChanged();
                    } else {
                        // For example, with nine ids already held, tapping a tenth unchecked row
                        // only shows the toast. The return skips itemCheck, so the presenter hears
                        // nothing.
                        if (checkedBaichuanIds.size() >= 9) {
                            Utility.showToast(mContext, "最多只能选择9个聊天");
                            return;
                        } else {
                            item.isChecked = true;
                            holder.getImageView(R.id.check).setImageDrawable(mContext.getResources().getDrawable
                                    (R.drawable.icon_apply_checked));
                            checkedBaichuanIds.add(item.baichuanId);
                            notifyDataSetChanged();

                        }
                    }
                    // After each accepted toggle, passes the whole updated id list to the
                    // presenter.
                    mPresenter.itemCheck(checkedBaichuanIds);
                });
            } else {
                holder.getImageView(R.id.check).setVisibility(View.GONE);
                holder.itemView.setOnClickListener(view -> {
                    LogUtil.d("--------contacts---", item.baichuanId + "-----");
                    mItemClickListener.onItemClick(null, item, 0);
                });
            }


        }
    }

    public void checkAll() {
        // Rebuilds the list from every contact row without the nine-row limit and marks each row
        // as checked.
        checkedBaichuanIds.clear();
        // Loops from 0 up to getItemCount and indexes mData; header entries (type 2) are skipped
        // because they have no contact to mark.
        for (int i = 0; i < getItemCount(); i++) {
            if (mData.get(i).getItemType() == 1) {
                mData.get(i).getData().isChecked = true;
                checkedBaichuanIds.add(mData.get(i).getData().baichuanId);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Unchecks every contact row, empties the id list and leaves check mode, so the next bind
     * hides the check icon.
     */
    public void clearAllCheck() {
        checkedBaichuanIds.clear();
        for (int i = 0; i < getItemCount(); i++) {
            if (mData.get(i).getItemType() == 1) {
                mData.get(i).getData().isChecked = false;
            }
        }
        isCanCheck = false;
        notifyDataSetChanged();
    }

    /**
     * Compares the sticky head name of every entry, headers included, and returns the first index
     * that matches or -1. For example, if "B" first appears at index 5, the method returns 5.
     */
    public int getPositionForSection(String section) {
        LogUtil.d("-----contact--", section);
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getStickyHeadName();
            if (sortStr.equals(section)) {
                return i;
            }
        }
        return -1;
    }
}
