/*
 * Holds one prize record in plain fields that are filled one at a time through setters. There is
 * no constructor and nothing is validated, so every field stays null or 0 until a caller sets it.
 * The getters return what was stored. createTime has a setter but no getter, so it can be written
 * but never read back through this class.
 */
package com.brasaro.yufuhui.entity;

/**
 * A prize the customer won.
 */
public class MyPrizeEntity {
    private String id;
    private String name;
    private String pic;
    private String price;
    private String giftId;
    /**
     * An int code with no range check; 0 is both its default and a value a caller can set.
     */
    private int state;
    private String createTime;
    private String endTime;
    private int type;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getState() {
        return state;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getType() {
        return type;
    }
}
