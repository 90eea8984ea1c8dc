/*
 * Builds one bid row by hand from an org.json object instead of through Gson. parseJson copies six
 * keys into fields, and the getters read them back. Being Serializable lets a row travel in an
 * Intent extra.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One row of a goods' bid list (CustomerBidRequest), read with the same keys as the bid cards of
 * MicroAuctionDetailAdapter.
 */
public class BidRecordEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String icon;
    private String name;
    private String price;
    private String time;
    private int type;
    private int uid;

    /**
     * Every read has a fallback, so a missing key gives an empty string, "0" for the price or 0
     * for the numbers instead of an error.
     */
    public void parseJson(JSONObject object) {
        icon = JSONUtil.getString(object, "HeadPortrait", "");
        name = JSONUtil.getString(object, "Mobile", "");
        price = JSONUtil.getString(object, "Price", "0");
        time = JSONUtil.getString(object, "BidTime", "");
        type = JSONUtil.getInt(object, "Type", 0);
        uid = JSONUtil.getInt(object, "CustomerId", 0);
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }
}
