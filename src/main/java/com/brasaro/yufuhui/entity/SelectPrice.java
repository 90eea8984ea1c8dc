/*
 * Holds a price range and its label, fixed by the constructor, plus a ticked flag that setSelect
 * changes. The bounds stay Strings, so a caller that compares them must parse them first.
 */
package com.brasaro.yufuhui.entity;

/**
 * A price range in the search and home filters, the price twin of SelectKg: its bounds (a
 * maximum of "0" means no upper bound), its label and whether it is ticked.
 */
public class SelectPrice {

    private String minPrice;
    private String maxPrice;
    private String priceNmae;
    /**
     * False until setSelect(true) is called, so new ranges start unticked.
     */
    private boolean isSelect;

    public SelectPrice(String min, String max, String priceName) {
        this.minPrice = min;
        this.maxPrice = max;
        this.priceNmae = priceName;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getPriceNmae() {
        return priceNmae;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
