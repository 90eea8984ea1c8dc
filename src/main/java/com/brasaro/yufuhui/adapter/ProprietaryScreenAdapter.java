/*
 * Drives a filter screen shown in one RecyclerView. Position 0 is a title row that sums up the
 * chosen parent categories. The next rows each show up to three parent categories above an inner
 * four-column grid of one category's children. The remaining rows are property groups, each a
 * title row followed by one row per value. setList must run first: it fills the parent, child and
 * property lists and computes catePos and itemCurIndexes, which getItemViewType, getItemCount and
 * the position helpers read. Taps update the shared selection lists and then call
 * notifyDataSetChanged, so every title row is rebuilt from them.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtaro.stickydemo.holder.RecyclerViewHolder;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CateEntity;
import com.brasaro.yufuhui.util.CallBackWithInt;
import com.brasaro.yufuhui.util.ScreenHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Worked layout: with 7 parent categories and two property groups of 3 and 2 values, position 0 is
 * the category title and positions 1 to 3 are category rows (7 / 3 rounded up). Position 4 is the
 * first group title and 5 to 7 its values. Position 8 is the second group title and 9 to 10 its
 * values, for 11 items in all.
 */
public class ProprietaryScreenAdapter extends BaseRecyclerMutilAdapter {
    private static final String TAG = "ProprietaryScreenAdapte";

    /**
     * View-type codes returned by getItemViewType: TYPE_1 for title rows (position 0 and each
     * catePos entry), TYPE_2 for property value rows, TYPE_3 for parent category rows.
     */
    private int TYPE_1 = 0;
    private int TYPE_2 = 1;
    private int TYPE_3 = 2;

    /**
     * One slot per category row, indexed by adapter position minus 1. Each slot holds the
     * pCateList index whose children that row's inner grid shows, or -1 for none. Rebuilt by every
     * setList call.
     */
    public int[] itemCurIndexes;

    /**
     * Parallel to pCateList: entry i holds the child categories of parent i. The child adapter's
     * callback replaces the entry with that adapter's list.
     */
    public ArrayList<ArrayList<CateEntity>> childCateList = new ArrayList<>();
    /**
     * One list per property group, in the same order as catePos and selectedPropertyNames. The
     * first entry of each group supplies the group title through getpName.
     */
    private ArrayList<ArrayList<CateEntity>> propertyList = new ArrayList<>();
    /**
     * Parent categories, laid out three per category row. Index i here also indexes childCateList,
     * selectedCategoryNames and childCategoryIds.
     */
    public ArrayList<CateEntity> pCateList = new ArrayList<>();

    /**
     * Adapter position of each property group's title row, in ascending order, filled by setList.
     * getRealTitlePos, getRealChildPos, getRealPPos and getItemViewType all search it.
     */
    public int[] catePos;

    /**
     * Per parent index, the names of the chosen children, shown in brackets after the parent name
     * on the title at position 0.
     */
    public ArrayList<ArrayList<String>> selectedCategoryNames = new ArrayList<>();
    /**
     * Per parent index, the ids of the chosen children. An empty list here is what lets a second
     * tap on the expanded category deselect it.
     */
    public ArrayList<ArrayList<Integer>> childCategoryIds = new ArrayList<>();
    /**
     * Per property group, the names of the chosen values in tap order, joined with "/" in that
     * group's title row.
     */
    public ArrayList<ArrayList<String>> selectedPropertyNames = new ArrayList<>();

    /**
     * pCateList index of the category whose children were last expanded by a tap, or -1 after it
     * was deselected. As an int field it starts at 0.
     */
    public int curIndexCategory;
    public boolean isSetZero;

    public ProprietaryScreenAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Dispatches on view type; any type other than TYPE_1 or TYPE_2 gets a category row.
        if (viewType == TYPE_1) {
            return new ViewHolder1(context, LayoutInflater.from(context).inflate(R.layout.proprietary_title_item, null, false));
        } else if (viewType == TYPE_2) {
            return new ViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.proprietary_child_item, null, false));
        } else {
            return new ViewHolder3(context, LayoutInflater.from(context).inflate(R.layout.proprietary_category_item, null, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Title rows: position 0 sums up the parent categories, and every other title belongs to a
        // property group.
        if (holder instanceof ViewHolder1) {
            if (position == 0) {
                ((TextView) ((ViewHolder1) holder).getView(R.id.title)).setText("分类");
                ((TextView) ((ViewHolder1) holder).getView(R.id.selected_str)).setText("");
                // Counts the selected parents seen so far, to decide where the "/" separators go.
                int index = 0;
                for (int i = 0; i < pCateList.size(); i++) {
                    if (pCateList.get(i).isSelect()) {
                        index++;
                        ((TextView) ((ViewHolder1) holder).getView(R.id.selected_str)).append(pCateList.get(i).getName());

                        // Brackets appear only when the parent has chosen children. For example, a
                        // parent with chosen children A and B renders as Name[A,B], and one
                        // without as Name.
                        if (selectedCategoryNames.get(i).size() > 0) {
                            ((TextView) ((ViewHolder1) holder).getView(R.id.selected_str)).append("[");
                        }

                        for (int j = 0; j < selectedCategoryNames.get(i).size(); j++) {
                            ((TextView) ((ViewHolder1) holder).getView(R.id.selected_str)).append(selectedCategoryNames.get(i).get(j));
                            if (j != selectedCategoryNames.get(i).size() - 1) {
                                ((TextView) ((ViewHolder1) holder).getView(R.id.selected_str)).append(",");
                            }
                        }

                        if (selectedCategoryNames.get(i).size() > 0) {
                            ((TextView) ((ViewHolder1) holder).getView(R.id.selected_str)).append("]");
                        }

                        // A "/" follows each selected parent until the running count reaches
                        // categoryIds.size(). With two selected parents and two ids, the text
                        // becomes First[..]/Second with no trailing slash.
                        if (index != categoryIds.size()) {
                            ((TextView) ((ViewHolder1) holder).getView(R.id.selected_str)).append("/");
                        }
                    }
                }
            } else {
                // Maps this title's position to its group index through catePos.
                final int pos = getRealTitlePos(position);

                // The title text is set only when the group has at least one value.
                if (propertyList.get(pos).size() > 0) {
                    ((TextView) ((ViewHolder1) holder).getView(R.id.title)).setText(propertyList.get(pos).get(0).getpName());
                }
                ((TextView) ((ViewHolder1) holder).getView(R.id.selected_str)).setText("");
                // Guards the case where selectedPropertyNames holds no lists, which happens when
                // setList is first called with isSelectPro true.
                if (selectedPropertyNames.size() > 0) {
                    for (int i = 0; i < selectedPropertyNames.get(pos).size(); i++) {

                        ((TextView) ((ViewHolder1) holder).getView(R.id.selected_str)).append(selectedPropertyNames.get(pos).get(i));
                        if (i != selectedPropertyNames.get(pos).size() - 1) {
                            ((TextView) ((ViewHolder1) holder).getView(R.id.selected_str)).append("/");
                        }
                    }
                }
            }
        } else if (holder instanceof ViewHolder2) {
            // Value rows resolve the group index and the value's index within that group from
            // catePos. In the class example, position 9 gives group 1 and index 0.
            final int pos = getRealPPos(position);
            final int index = getRealChildPos(position);
            ((TextView) ((ViewHolder2) holder).getView(R.id.child_cate)).setText(propertyList.get(pos).get(index).getName());

            // The selected state lives on the CateEntity itself; the red style marks a chosen
            // value and the grey style an unchosen one.
            if (propertyList.get(pos).get(index).isSelect()) {
                ((ViewHolder2) holder).getView(R.id.child_cate).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_rect_pink_bg));
                ((TextView) ((ViewHolder2) holder).getView(R.id.child_cate)).setTextColor(context.getResources().getColor(R.color.red));
            } else {
                ((ViewHolder2) holder).getView(R.id.child_cate).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_rect_light_bg_f9));
                ((TextView) ((ViewHolder2) holder).getView(R.id.child_cate)).setTextColor(context.getResources().getColor(R.color.six_color));
            }

            // Toggles the value. A linear search of valueIds decides whether its id is already
            // chosen.
            holder.itemView.setOnClickListener(view -> {
                int i = 0;
                for (; i < valueIds.size(); i++) {
                    if (valueIds.get(i) == propertyList.get(pos).get(index).getId()) {
                        break;
                    }
                }
                // Not found: select the value and append its id, its pid and its name. valueIds
                // and propertyIds grow together, so index i in one matches index i in the other.
                if (i == valueIds.size()) {
                    propertyList.get(pos).get(index).setSelect(true);
                    valueIds.add(propertyList.get(pos).get(index).getId());
                    propertyIds.add(propertyList.get(pos).get(index).getPid());
                    selectedPropertyNames.get(pos).add(propertyList.get(pos).get(index).getName());
                } else {
                    propertyList.get(pos).get(index).setSelect(false);
                    // Removes at the same index from both parallel lists, keeping them aligned.
                    valueIds.remove(i);
                    propertyIds.remove(i);
                    // List.remove(Object) drops only the first equal string from this group's
                    // names.
                    selectedPropertyNames.get(pos).remove(propertyList.get(pos).get(index).getName());
                }
                // A full refresh, so the group's title row, which lists the chosen names, redraws
                // as well.
                notifyDataSetChanged();
            });

        } else if (holder instanceof ViewHolder3) {

            // The three pCateList indices shown in this row, with -1 for empty slots in a short
            // last row.
            final int[] indexes = getRealChildCatePos(position);
            // Row index into itemCurIndexes; row 1 uses slot 0 because position 0 is the title.
            // The inner grid then gets a new four-column layout manager. The shared itemDecoration
            // is removed before it is added, so a rebound row does not carry it twice.
            final int pos = position - 1;
            ((ViewHolder3) holder).layoutManager = new GridLayoutManager(context, 4);
            ((RecyclerView) ((ViewHolder3) holder).getView(R.id.recyclerview)).setLayoutManager(((ViewHolder3) holder).layoutManager);
            ((RecyclerView) ((ViewHolder3) holder).getView(R.id.recyclerview)).removeItemDecoration(itemDecoration);
            ((RecyclerView) ((ViewHolder3) holder).getView(R.id.recyclerview)).addItemDecoration(itemDecoration);

            ((RecyclerView) ((ViewHolder3) holder).getView(R.id.recyclerview)).setTag(pos);
            ((ViewHolder3) holder).mAdapter = new ProprietaryScreenChildAdapter(context, new CallBackWithInt() {
                // Called by the child adapter with a parent index after the child selection
                // changed. Copies the child adapter's lists into slot index of the three
                // per-parent lists.
                @Override
                public void backIntOpe(int index) {
                    // Removing and then adding at the same index replaces the slot while every
                    // other parent's slot keeps its place.
                    childCateList.remove(index);
                    childCateList.add(index, ((ViewHolder3) holder).mAdapter.cateList);
                    childCategoryIds.remove(index);
                    childCategoryIds.add(index, ((ViewHolder3) holder).mAdapter.categoryIds);
                    selectedCategoryNames.remove(index);
                    selectedCategoryNames.add(index, ((ViewHolder3) holder).mAdapter.selectedStrings);

                    // Choosing any child also marks the parent as chosen and records the parent
                    // id. Clearing all children does not unmark the parent here.
                    if (((ViewHolder3) holder).mAdapter.selectedStrings.size() > 0 && !pCateList.get(index).isSelect()) {
                        pCateList.get(index).setSelect(true);
                        categoryIds.add(pCateList.get(index).getId());
                    }

                    // Refreshes so the category title at position 0 shows the new bracketed names.
                    notifyDataSetChanged();
                }
            });

            ((RecyclerView) ((ViewHolder3) holder).getView(R.id.recyclerview)).setAdapter(((ViewHolder3) holder).mAdapter);

            ((TextView) ((ViewHolder3) holder).getView(R.id.category_1)).setText(pCateList.get(indexes[0]).getName());
            // The style of the first slot follows the parent's own select flag.
            if (pCateList.get(indexes[0]).isSelect()) {
                ((TextView) ((ViewHolder3) holder).getView(R.id.category_1)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_rect_pink_bg));
                ((TextView) ((ViewHolder3) holder).getView(R.id.category_1)).setTextColor(context.getResources().getColor(R.color.red));
            } else {
                ((TextView) ((ViewHolder3) holder).getView(R.id.category_1)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_rect_light_bg_f9));
                ((TextView) ((ViewHolder3) holder).getView(R.id.category_1)).setTextColor(context.getResources().getColor(R.color.six_color));
            }

            ((ViewHolder3) holder).getView(R.id.category_1).setOnClickListener(view -> {

                // Remembers which parent this row now expands, so later binds reload its children.
                // Then hands that parent's stored lists to the inner grid.
                itemCurIndexes[pos] = indexes[0];
                ((ViewHolder3) holder).mAdapter.index = indexes[0];

                ((ViewHolder3) holder).mAdapter.setList(childCateList.get(indexes[0]),
                        childCategoryIds.get(indexes[0]),
                        selectedCategoryNames.get(indexes[0]), indexes[0]);

                // Each tap falls into one of three cases. First case: tapping the parent that is
                // already expanded, with no children chosen, removes its id from categoryIds if
                // present, greys the slot at once and clears curIndexCategory.
                if (curIndexCategory == indexes[0] && childCategoryIds.get(indexes[0]).size() == 0) {
                    int i = 0;
                    for (; i < categoryIds.size(); i++) {
                        if (categoryIds.get(i) == pCateList.get(indexes[0]).getId()) {
                            break;
                        }
                    }
                    // The parent is unselected only when its id was actually found in categoryIds.
                    if (i != categoryIds.size()) {
                        pCateList.get(indexes[0]).setSelect(false);
                        categoryIds.remove(i);
                    }
                    ((TextView) ((ViewHolder3) holder).getView(R.id.category_1)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_rect_light_bg_f9));
                    ((TextView) ((ViewHolder3) holder).getView(R.id.category_1)).setTextColor(context.getResources().getColor(R.color.six_color));
                    // -1 matches no pCateList index, so the next tap on this parent falls into one
                    // of the other two cases.
                    curIndexCategory = -1;
                    notifyDataSetChanged();
                } else if (childCateList.get(indexes[0]).size() > 0) {
                    // Second case: a parent with children becomes the expanded one and is selected
                    // if it is not already. This case never deselects, so a parent with children
                    // is deselected only through the first case.
                    curIndexCategory = indexes[0];

                    int i = 0;
                    for (; i < categoryIds.size(); i++) {
                        if (categoryIds.get(i) == pCateList.get(indexes[0]).getId()) {
                            break;
                        }
                    }
                    // i equal to the size means the id was not found.
                    if (i == categoryIds.size()) {
                        pCateList.get(indexes[0]).setSelect(true);
                        categoryIds.add(pCateList.get(indexes[0]).getId());
                    }
                    notifyDataSetChanged();
                } else {
                    // Third case: for a parent without children, the tap simply toggles its select
                    // flag and its id in categoryIds.
                    int i = 0;
                    for (; i < categoryIds.size(); i++) {
                        if (categoryIds.get(i) == pCateList.get(indexes[0]).getId()) {
                            break;
                        }
                    }
                    if (i == categoryIds.size()) {
                        pCateList.get(indexes[0]).setSelect(true);
                        categoryIds.add(pCateList.get(indexes[0]).getId());
                    } else {
                        pCateList.get(indexes[0]).setSelect(false);
                        categoryIds.remove(i);
                    }
                    notifyDataSetChanged();
                }
            });

            // The second and third slots repeat the first slot's styling and three-case click
            // logic. When the last row has fewer parents they are hidden with INVISIBLE, which
            // keeps the remaining slots in their columns.
            if (indexes[1] != -1) {
                ((TextView) ((ViewHolder3) holder).getView(R.id.category_2)).setText(pCateList.get(indexes[1]).getName());
                ((TextView) ((ViewHolder3) holder).getView(R.id.category_2)).setVisibility(View.VISIBLE);

                if (pCateList.get(indexes[1]).isSelect()) {
                    ((TextView) ((ViewHolder3) holder).getView(R.id.category_2)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_rect_pink_bg));
                    ((TextView) ((ViewHolder3) holder).getView(R.id.category_2)).setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    ((TextView) ((ViewHolder3) holder).getView(R.id.category_2)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_rect_light_bg_f9));
                    ((TextView) ((ViewHolder3) holder).getView(R.id.category_2)).setTextColor(context.getResources().getColor(R.color.six_color));
                }

                ((ViewHolder3) holder).getView(R.id.category_2).setOnClickListener(view -> {

                    // Same as the first slot, using the second parent index.
                    itemCurIndexes[pos] = indexes[1];
                    ((ViewHolder3) holder).mAdapter.index = indexes[1];

                    ((ViewHolder3) holder).mAdapter.setList(childCateList.get(indexes[1]),
                            childCategoryIds.get(indexes[1]),
                            selectedCategoryNames.get(indexes[1]), indexes[1]);

                    // Deselect case for the second slot, as in the first slot.
                    if (curIndexCategory == indexes[1] && childCategoryIds.get(indexes[1]).size() == 0) {
                        int i = 0;
                        for (; i < categoryIds.size(); i++) {
                            if (categoryIds.get(i) == pCateList.get(indexes[1]).getId()) {
                                break;
                            }
                        }
                        if (i != categoryIds.size()) {
                            pCateList.get(indexes[1]).setSelect(false);
                            categoryIds.remove(i);
                        }
                        ((TextView) ((ViewHolder3) holder).getView(R.id.category_2)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_rect_light_bg_f9));
                        ((TextView) ((ViewHolder3) holder).getView(R.id.category_2)).setTextColor(context.getResources().getColor(R.color.six_color));
                        curIndexCategory = -1;
                        notifyDataSetChanged();
                    } else if (childCateList.get(indexes[1]).size() > 0) {
                        // Expand case for the second slot.
                        curIndexCategory = indexes[1];

                        int i = 0;
                        for (; i < categoryIds.size(); i++) {
                            if (categoryIds.get(i) == pCateList.get(indexes[1]).getId()) {
                                break;
                            }
                        }
                        if (i == categoryIds.size()) {
                            pCateList.get(indexes[1]).setSelect(true);
                            categoryIds.add(pCateList.get(indexes[1]).getId());
                        }

                        notifyDataSetChanged();
                    } else {
                        // Toggle case for the second slot.
                        int i = 0;
                        for (; i < categoryIds.size(); i++) {
                            if (categoryIds.get(i) == pCateList.get(indexes[1]).getId()) {
                                break;
                            }
                        }
                        if (i == categoryIds.size()) {
                            pCateList.get(indexes[1]).setSelect(true);
                            categoryIds.add(pCateList.get(indexes[1]).getId());
                        } else {
                            pCateList.get(indexes[1]).setSelect(false);
                            categoryIds.remove(i);
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                ((TextView) ((ViewHolder3) holder).getView(R.id.category_2)).setVisibility(View.INVISIBLE);
            }

            // The third slot is handled like the second.
            if (indexes[2] != -1) {
                ((TextView) ((ViewHolder3) holder).getView(R.id.category_3)).setText(pCateList.get(indexes[2]).getName());
                ((TextView) ((ViewHolder3) holder).getView(R.id.category_3)).setVisibility(View.VISIBLE);

                if (pCateList.get(indexes[2]).isSelect()) {
                    ((TextView) ((ViewHolder3) holder).getView(R.id.category_3)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_rect_pink_bg));
                    ((TextView) ((ViewHolder3) holder).getView(R.id.category_3)).setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    ((TextView) ((ViewHolder3) holder).getView(R.id.category_3)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_rect_light_bg_f9));
                    ((TextView) ((ViewHolder3) holder).getView(R.id.category_3)).setTextColor(context.getResources().getColor(R.color.six_color));
                }

                ((ViewHolder3) holder).getView(R.id.category_3).setOnClickListener(view -> {

                    // Same as the first slot, using the third parent index.
                    itemCurIndexes[pos] = indexes[2];
                    ((ViewHolder3) holder).mAdapter.index = indexes[2];

                    ((ViewHolder3) holder).mAdapter.setList(childCateList.get(indexes[2]),
                            childCategoryIds.get(indexes[2]),
                            selectedCategoryNames.get(indexes[2]), indexes[2]);

                    // Deselect case for the third slot.
                    if (curIndexCategory == indexes[2] && childCategoryIds.get(indexes[2]).size() == 0) {
                        int i = 0;
                        for (; i < categoryIds.size(); i++) {
                            if (categoryIds.get(i) == pCateList.get(indexes[2]).getId()) {
                                break;
                            }
                        }
                        if (i != categoryIds.size()) {
                            pCateList.get(indexes[2]).setSelect(false);
                            categoryIds.remove(i);
                        }
                        ((TextView) ((ViewHolder3) holder).getView(R.id.category_3)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_rect_light_bg_f9));
                        ((TextView) ((ViewHolder3) holder).getView(R.id.category_3)).setTextColor(context.getResources().getColor(R.color.six_color));
                        curIndexCategory = -1;
                        notifyDataSetChanged();
                    } else if (childCateList.get(indexes[2]).size() > 0) {
                        // Expand case for the third slot.
                        curIndexCategory = indexes[2];

                        int i = 0;
                        for (; i < categoryIds.size(); i++) {
                            if (categoryIds.get(i) == pCateList.get(indexes[2]).getId()) {
                                break;
                            }
                        }
                        if (i == categoryIds.size()) {
                            pCateList.get(indexes[2]).setSelect(true);
                            categoryIds.add(pCateList.get(indexes[2]).getId());
                        }
                        notifyDataSetChanged();


                    } else {
                        // Toggle case for the third slot.
                        int i = 0;
                        for (; i < categoryIds.size(); i++) {
                            if (categoryIds.get(i) == pCateList.get(indexes[2]).getId()) {
                                break;
                            }
                        }
                        if (i == categoryIds.size()) {
                            pCateList.get(indexes[2]).setSelect(true);
                            categoryIds.add(pCateList.get(indexes[2]).getId());
                        } else {
                            pCateList.get(indexes[2]).setSelect(false);
                            categoryIds.remove(i);
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                ((TextView) ((ViewHolder3) holder).getView(R.id.category_3)).setVisibility(View.INVISIBLE);
            }

            // After the listeners are set, the grid is restored from itemCurIndexes. It shows the
            // remembered parent's children, or receives nulls with -1 when this row has nothing
            // expanded.
            if (itemCurIndexes[pos] != -1) {
                ((ViewHolder3) holder).mAdapter.setList(childCateList.get(itemCurIndexes[pos]), childCategoryIds.get(itemCurIndexes[pos]),
                        selectedCategoryNames.get(itemCurIndexes[pos]), itemCurIndexes[pos]);
            } else {
                ((ViewHolder3) holder).mAdapter.setList(null, null, null, itemCurIndexes[pos]);
            }
        }
    }

    /**
     * Maps a category row position p to pCateList indices 3p-3, 3p-2 and 3p-1, replacing any
     * out-of-range index with -1. With 7 parents, position 3 gives 6, -1, -1.
     */
    public int[] getRealChildCatePos(int position) {
        int[] indexs = new int[3];

        // The first slot needs no range check, because every category row holds at least one
        // parent.
        indexs[0] = position * 3 - 3;


        if (position * 3 - 2 < pCateList.size()) {
            indexs[1] = position * 3 - 2;
        } else {
            indexs[1] = -1;
        }
        if (position * 3 - 1 < pCateList.size()) {
            indexs[2] = position * 3 - 1;
        } else {
            indexs[2] = -1;
        }
        return indexs;
    }

    /**
     * Finds the group whose title sits at the given position by a linear search of catePos. Any
     * other position falls back to 0.
     */
    public int getRealTitlePos(int position) {
        for (int i = 0; i < catePos.length; i++) {
            if (position == catePos[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * catePos is ascending and each group spans its title plus its values. So the first group j
     * where position - catePos[j] is no larger than that group's size is the one that contains the
     * position. The value index is that offset minus 1, to skip the title. Returns 0 when no group
     * matches.
     */
    public int getRealChildPos(int position) {
        for (int j = 0; j < catePos.length; j++) {
            if (position - catePos[j] <= propertyList.get(j).size()) {
                return position - catePos[j] - 1;
            }
        }
        return 0;
    }

    /**
     * Same search as getRealChildPos, but returns the group index; the two must stay in step.
     */
    public int getRealPPos(int position) {
        for (int i = 0; i < catePos.length; i++) {
            if (position - catePos[i] <= propertyList.get(i).size()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the category title. Positions past the category rows are titles when
        // listed in catePos and values otherwise, and the rest are category rows. With 7 parents
        // the category rows end at position 3, so the property section starts at position 4.
        if (position == 0) {
            return TYPE_1;
        } else if (position >= pCateList.size() / 3 + (pCateList.size() % 3 == 0 ? 0 : 1) + 1) {
            for (int i = 0; i < catePos.length; i++) {
                if (position == catePos[i]) {
                    return TYPE_1;
                }
            }
            return TYPE_2;
        } else {
            return TYPE_3;
        }
    }

    /**
     * Loads new data and rebuilds all position tables. The three incoming lists are copied into
     * this adapter's own lists with clear and addAll, while the entities inside them stay shared.
     * With isSelectPro true, selectedPropertyNames is kept from the previous call, so it must
     * still have one list per group.
     */
    public void setList(ArrayList<CateEntity> cateEntities, ArrayList<ArrayList<CateEntity>> childCateList,
                        ArrayList<ArrayList<CateEntity>> propertyList, boolean isSelectPro) {
        pCateList.clear();
        pCateList.addAll(cateEntities);
        this.childCateList.clear();
        this.childCateList.addAll(childCateList);
        this.propertyList.clear();
        this.propertyList.addAll(propertyList);
        if (!isSelectPro) {
            selectedPropertyNames.clear();
        }

        // Child selections are always reset to one empty list per parent further down.
        // categoryIds, valueIds and propertyIds are not touched here.
        selectedCategoryNames.clear();
        childCategoryIds.clear();

        // catePos has one slot per property group. No property-section position is 0 because
        // position 0 is the category title.
        catePos = null;
        catePos = new int[propertyList.size()];
        // count walks the adapter positions: 1 for the category title, then the category rows,
        // then each group's title and values.
        int count = 0;
        count++;

        // Rows needed at three parents per row, rounded up: 7 parents give 2 + 1 = 3 rows.
        int categoryLine = pCateList.size() / 3 + (pCateList.size() % 3 == 0 ? 0 : 1);
        count += categoryLine;
        // Per category row: which pCateList index has its children shown in that row's inner grid.
        // Every slot starts at -1, which means no children are shown.
        itemCurIndexes = new int[categoryLine];
        Arrays.fill(itemCurIndexes, -1);

        for (int j = 0; j < propertyList.size(); j++) {

            // With isSelectPro false, a new empty name list is created for each group.
            if (!isSelectPro) {
                selectedPropertyNames.add(new ArrayList<>());
            }

            // This group's title takes the next position, and its values follow it.
            catePos[j] = count;
            count++;
            count += propertyList.get(j).size();
        }

        // One empty slot per parent, so the callback and the title builder can index by parent.
        for (int k = 0; k < pCateList.size(); k++) {
            selectedCategoryNames.add(new ArrayList<>());
            childCategoryIds.add(new ArrayList<>());
        }

        // Redraws every row against the new tables.
        notifyDataSetChanged();
    }

    /**
     * Holds the last value computed by getItemCount; each call resets it first.
     */
    int count = 0;

    /**
     * Must agree with the layout built in setList: 1 title, the category rows, and for each group
     * one title plus its values.
     */
    @Override
    public int getItemCount() {
        count = 0;
        count++;
        count += (pCateList.size() / 3 + (pCateList.size() % 3 == 0 ? 0 : 1));
        for (int j = 0; j < propertyList.size(); j++) {
            count++;
            count += propertyList.get(j).size();
        }
        return count;
    }


    /**
     * Holder for title rows; their views are looked up through getView.
     */
    class ViewHolder1 extends BaseRecyclerViewHolder {

        public ViewHolder1(Context ctx, View itemView) {
            super(ctx, itemView);
        }
    }

    /**
     * Holder for property value rows.
     */
    class ViewHolder2 extends RecyclerViewHolder {

        public ViewHolder2(Context ctx, View itemView) {
            super(ctx, itemView);
        }
    }

    /**
     * Holder for category rows. It keeps the inner grid's layout manager and adapter, so the click
     * listeners and the callback from the same bind can reach them.
     */
    class ViewHolder3 extends BaseRecyclerViewHolder {
        GridLayoutManager layoutManager;
        /**
         * Replaced on every bind. The callback reads the lists from this field at the time it
         * fires.
         */
        ProprietaryScreenChildAdapter mAdapter;

        public ViewHolder3(Context ctx, View itemView) {
            super(ctx, itemView);
        }
    }

    /**
     * One decoration shared by every inner grid, with the column given by itemPosition % 4. Outer
     * columns get 9 dp on their outer side and 4 dp on the inner side. Every cell gets 9 dp on
     * top, and only the last row gets 9 dp below.
     */
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            super.getItemOffsets(outRect, itemPosition, parent);
            // Counts the items of the inner grid this decoration is attached to, not of this
            // adapter.
            int itemCount = parent.getAdapter().getItemCount();
            switch (itemPosition % 4) {
                case 0:
                    outRect.right = ScreenHelper.dip2px(4);
                    outRect.top = ScreenHelper.dip2px(9);
                    outRect.left = ScreenHelper.dip2px(9);
                    // Start of the last row: count - 4 when the final row is full, otherwise count
                    // / 4 * 4. With 10 items that gives 8, so items 8 and 9 get the bottom margin;
                    // with 8 items it gives 4.
                    if (itemCount % 4 == 0) {
                        if (itemPosition >= itemCount - 4) {
                            outRect.bottom = ScreenHelper.dip2px(9);
                        }
                    } else {
                        if (itemPosition >= (itemCount / 4 * 4)) {
                            outRect.bottom = ScreenHelper.dip2px(9);
                        }
                    }
                    break;
                case 1:
                    outRect.left = ScreenHelper.dip2px(4);
                    outRect.top = ScreenHelper.dip2px(9);
                    outRect.right = ScreenHelper.dip2px(4);
                    if (itemCount % 4 == 0) {
                        if (itemPosition >= itemCount - 4) {
                            outRect.bottom = ScreenHelper.dip2px(9);
                        }
                    } else {
                        if (itemPosition >= (itemCount / 4 * 4)) {
                            outRect.bottom = ScreenHelper.dip2px(9);
                        }
                    }
                    break;
                case 2:
                    outRect.left = ScreenHelper.dip2px(4);
                    outRect.top = ScreenHelper.dip2px(9);
                    outRect.right = ScreenHelper.dip2px(4);
                    if (itemCount % 4 == 0) {
                        if (itemPosition >= itemCount - 4) {
                            outRect.bottom = ScreenHelper.dip2px(9);
                        }
                    } else {
                        if (itemPosition >= (itemCount / 4 * 4)) {
                            outRect.bottom = ScreenHelper.dip2px(9);
                        }
                    }
                    break;
                case 3:
                    outRect.left = ScreenHelper.dip2px(4);
                    outRect.top = ScreenHelper.dip2px(9);
                    outRect.right = ScreenHelper.dip2px(9);
                    if (itemCount % 4 == 0) {
                        if (itemPosition >= itemCount - 4) {
                            outRect.bottom = ScreenHelper.dip2px(9);
                        }
                    } else {
                        if (itemPosition >= (itemCount / 4 * 4)) {
                            outRect.bottom = ScreenHelper.dip2px(9);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Ids of the chosen parents, in the order they were chosen. Read by the position-0 title to
     * place its separators.
     */
    public ArrayList<Integer> categoryIds = new ArrayList<>();
    /**
     * Ids of the chosen values, kept aligned index by index with propertyIds.
     */
    public ArrayList<Integer> valueIds = new ArrayList<>();
    public ArrayList<Integer> propertyIds = new ArrayList<>();
}
