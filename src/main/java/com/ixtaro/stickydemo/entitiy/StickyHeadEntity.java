/*
 * Wraps row data with the fields that RecyclerViewAdapter and the sticky decoration read: the item
 * type picks the layout and marks which rows are headers.
 */
package com.ixtaro.stickydemo.entitiy;

/**
 * One row of a sticky-header list: the row's data, its view type and the name of the group
 * header it sits under.
 */
public class StickyHeadEntity<T> {

    private T data;
    private int itemType;
    /**
     * Public and mutable, unlike the other fields, so it can be changed after construction.
     */
    public String stickyHeadName;

    public StickyHeadEntity(T data, int itemType, String stickyHeadName) {
        this.data = data;
        this.itemType = itemType;
        this.stickyHeadName = stickyHeadName;
    }

    public T getData() {
        return data;
    }

    public int getItemType() {
        return itemType;
    }

    public String getStickyHeadName() {
        return stickyHeadName;
    }
}
