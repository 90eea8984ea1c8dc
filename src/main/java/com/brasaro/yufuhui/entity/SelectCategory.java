/*
 * Pairs a category title with its id for a filter list. The constructor fixes both, and afterwards
 * only the ticked flag changes, through setSelect.
 */
package com.brasaro.yufuhui.entity;

/**
 * A category in the search and home filters: its title, its id and whether it is ticked.
 */
public class SelectCategory {

    private String category;
    private int categoryId;
    /**
     * Starts false, so every new category is unticked.
     */
    private boolean isSelect;

    public SelectCategory(String category, int categoryId) {
        this.category = category;
        this.categoryId = categoryId;
    }

    public String getCategory() {
        return category;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
