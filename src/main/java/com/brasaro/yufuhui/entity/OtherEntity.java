/*
 * Product entry with a list item type. parseJson takes the id, name, current price, bid count and
 * thumbnail from fixed JSON keys. itemType, specialId, the start and end times, the sticky header
 * name and the seen time are set directly or through setters.
 */
package com.brasaro.yufuhui.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蜂窝数据
 */
public class OtherEntity {
    /**
     * Not read from JSON; it must be set by the caller with setItemType.
     */
    private int itemType;
    private String id;
    private String name;
    private String nowPrice;
    private String thumb;
    private int bidTimes;

    private String specialId;
    /**
     * Public fields that parseJson leaves untouched.
     */
    public long startTime;
    public long endTime;

    // sticky head name
    public String stickyHeadName;
    // see time
    public String seeTime;
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Uses the strict org.json getters, so a missing key throws JSONException partway through. Any
     * fields assigned before the failure are already overwritten.
     */
    public void parseJson(JSONObject json) throws JSONException {
        id = json.getString("ProdId");
        name = json.getString("Name");
        nowPrice = json.getString("CurrentPrice");
        // Read with getInt, so the value has to be numeric or convertible to an int.
        bidTimes = json.getInt("BidTimes");
        thumb = json.getString("MainImageAddress");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public String getThumb() {
        return thumb;
    }

    public int getBidTimes() {
        return bidTimes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setBidTimes(int bidTimes) {
        this.bidTimes = bidTimes;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }
}
