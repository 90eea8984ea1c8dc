/*
 * A plain name and id pair, filled through setters; nothing ties the two together, so a caller
 * sets both.
 */
package com.brasaro.yufuhui.entity;

/**
 * One category under a brand, as the product form's category picker lists it.
 */
public class BrandCategory {
    private String brandName;
    private int brandId;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }
}
