/*
 * A selectable weight range for a flash-sale filter: the minimum and maximum bounds are kept as
 * strings, a title is shown to the user, and a flag marks the current choice.
 */
package com.brasaro.yufuhui.entity;

/**
 * Desc: 秒杀选择重量
 * <p/>
 */
public class SelectKg {

    private String maxKg;   //最大重量
    private String minKg;   //最小重量
    private String kgName;  //展示的title，单位是KG
    private boolean isSelect;   //true为已经选中状态，false为未选中状态

    public String getKgName() {
        return kgName;
    }

    public void setKgName(String kgName) {
        this.kgName = kgName;
    }

    /**
     * Takes the minimum before the maximum, the reverse of the field order; isSelect is not set
     * here and starts false.
     */
    public SelectKg(String min, String max, String kgName) {
        this.maxKg = max;
        this.minKg = min;
        this.kgName = kgName;
    }

    public String getMaxKg() {
        return maxKg;
    }

    public void setMaxKg(String maxKg) {
        this.maxKg = maxKg;
    }

    public String getMinKg() {
        return minKg;
    }

    public void setMinKg(String minKg) {
        this.minKg = minKg;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
