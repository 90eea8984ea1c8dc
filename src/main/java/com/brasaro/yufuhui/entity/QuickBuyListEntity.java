/*
 * Carries one display row as six String fields, each with a plain getter and setter and no checks,
 * so an unset field reads back null. Price and time are Strings, so any number or date formatting
 * happens before they are set.
 */
package com.brasaro.yufuhui.entity;

/**
 * A row of the flash-sale and slot-machine winners list.
 */
public class QuickBuyListEntity {
    private String nick;
    private String phone;
    private String goodsName;
    /**
     * Kept as text rather than a number, so it is returned exactly as it was set.
     */
    private String price;
    private String picUrl;
    private String time;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
