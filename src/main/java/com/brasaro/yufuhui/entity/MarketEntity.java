/*
 * Describes one market: id, name, phone, a count, an account id, an image name, a time string and
 * a flag for whether it is the current market. parseJSON fills every field except isCurrent from a
 * JSONObject through JSONUtil, passing 0 as the fallback for ints and null for strings. isCurrent
 * is changed only through setCurrent, so parsing never resets it.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import org.json.JSONObject;

public class MarketEntity {
    private int MarketId;
    private String MarketName;
    private String MarketPhone;
    private int Times;
    private String MarketBaichunUserId;    //商户帐号ID
    private String ImageName;
    private String time;
    private boolean isCurrent;       //是否是当前的市场

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMarketBaichunUserId() {
        return MarketBaichunUserId;
    }

    public void setMarketBaichunUserId(String marketBaichunUserId) {
        MarketBaichunUserId = marketBaichunUserId;
    }

    public int getMarketId() {
        return MarketId;
    }

    public void setMarketId(int marketId) {
        MarketId = marketId;
    }

    public String getMarketName() {
        return MarketName;
    }

    public void setMarketName(String marketName) {
        MarketName = marketName;
    }

    public String getMarketPhone() {
        return MarketPhone;
    }

    public void setMarketPhone(String marketPhone) {
        MarketPhone = marketPhone;
    }

    public int getTimes() {
        return Times;
    }

    public void setTimes(int times) {
        Times = times;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }


    /**
     * Overwrites fields in place, so calling it on a reused instance replaces the earlier values.
     * The time field is read from the ConsultTime key, not from a key named time, and the JSON key
     * names must match the server's exact capitalisation.
     */
    public void parseJSON(JSONObject jsonObject) {
        MarketId = JSONUtil.getInt(jsonObject, "MarketId", 0);
        MarketName = JSONUtil.getString(jsonObject, "MarketName", null);
        MarketPhone = JSONUtil.getString(jsonObject, "MarketPhone", null);
        Times = JSONUtil.getInt(jsonObject, "Times", 0);
        MarketBaichunUserId = JSONUtil.getString(jsonObject, "MarketBaichunUserId", null);
        ImageName = JSONUtil.getString(jsonObject, "ImageName", null);
        time = JSONUtil.getString(jsonObject, "ConsultTime", null);
    }
}
