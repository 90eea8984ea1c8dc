/*
 * Holds one goods item's id, name, image, prices, time fields, counters and rebate data, filled
 * mostly by parseJson from a JSON object and otherwise by setters. parseJson derives auctionSate
 * from the type field, so setType must run before it for a non-default state to carry over. It
 * overwrites every field it reads, using org.json opt fallbacks, while curTime, staticTime,
 * isFinish, authorId, authorTypeName and mPrice change only through setters. Two time pairs are
 * kept, startTime/endTime and dstartTime/dendTime, each read from its own key and scaled by 1000.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialGoodsEntity {

    //商品ID
    private String id;

    //商品名称
    private String name;

    //商品图片url
    private String thumb;

    //专场开始时间
    private long startTime;

    //专场结束时间
    private long endTime;

    //专场开始时间
    private long dstartTime;

    //专场结束时间
    private long dendTime;

    //专场id
    private String promotionId;

    //商品当前时间
    private long curTime;

    //当前最高价
    private String nowPrice = "";

    /**
     * Starts as an empty string and is written only by setmPrice.
     */
    private String mPrice = "";

    private String authorTypeName = "";

    //出价次数
    private int bidTimes;

    //上架状态
    private int auctionSate;

    /**
     * True only when parseJson reads a RebateStatus of exactly 1, or when it is set directly.
     */
    private boolean rebaseStatus;

    private int rebaseMoney;

    /**
     * Written by both setFinish and setIsFinish, which do the same thing.
     */
    private boolean isFinish;

    private long staticTime;
    private int weiguanNum;
    /**
     * Also the source of auctionSate in parseJson, so its value at parse time matters.
     */
    private int type;

    private String authorId;

    private String startPrice;

    private String specialId;

    private String specailName;

    private String homeTitle;

    private String homePrice;

    private String homeImageName;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setWeiguanNum(int weiguanNum) {
        this.weiguanNum = weiguanNum;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public int getAuctionSate() {
        return auctionSate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAuctionSate(int auctionSate) {
        this.auctionSate = auctionSate;
    }

    public boolean isRebaseStatus() {
        return rebaseStatus;
    }

    public void setRebaseStatus(boolean rebaseStatus) {
        this.rebaseStatus = rebaseStatus;
    }

    public int getRebaseMoney() {
        return rebaseMoney;
    }

    public void setRebaseMoney(int rebaseMoney) {
        this.rebaseMoney = rebaseMoney;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    /**
     * Needs a non-null jData, because the first optString call on null throws
     * NullPointerException.
     */
    public void parseJson(JSONObject jData) throws JSONException {
        // Copies type into auctionSate and replaces 0 with 11: if type is left at its default 0,
        // auctionSate becomes 11; if type is 5, it stays 5.
        auctionSate = type;
        if (auctionSate == 0)
            auctionSate = 11;

        // optString returns the given fallback when a key is missing, so absent ids and names
        // become empty strings, while CurrentPrice, SpecialID and PromotionId fall back to "0".
        id = jData.optString("ProdId", "");
        name = jData.optString("ProdName", "");
        nowPrice = jData.optString("CurrentPrice", "0");
        bidTimes = JSONUtil.getInt(jData, "BidCount", 0);

        thumb = jData.optString("ProdImagUrl", "");
        homeImageName = jData.optString("ImageName", "");
        specailName = jData.optString("SpecialName", "");


        // optLong yields 0 for a missing or non-numeric key, so an absent time stays 0 after
        // scaling; a value of 120 becomes 120000.
        startTime = jData.optLong("UnixStartTime", 0) * 1000;
        endTime = jData.optLong("UnixAuctionEndDate", 0) * 1000;
        // StartTime and EndTime fill the second pair separately from UnixStartTime and
        // UnixAuctionEndDate, so the two pairs can disagree.
        dstartTime = jData.optLong("StartTime", 0) * 1000;
        dendTime = jData.optLong("EndTime", 0) * 1000;

        weiguanNum = JSONUtil.getInt(jData, "OnlookCount", 0);
        specialId = jData.optString("SpecialID", "0");
        promotionId = jData.optString("PromotionId","0");
        startPrice = jData.optString("StartPrice", "");

        rebaseMoney = JSONUtil.getInt(jData, "Rebate", 0);
        // Any RebateStatus other than 1 gives false, e.g. 2 or 0.
        rebaseStatus = JSONUtil.getInt(jData, "RebateStatus", 0) == 1;
        // Price and Name go into homePrice and homeTitle, kept apart from nowPrice and name, which
        // come from CurrentPrice and ProdName.
        homePrice = JSONUtil.getString(jData, "Price", "0");
        homeTitle = JSONUtil.getString(jData, "Name", "");

    }

    public long getDstartTime() {
        return dstartTime;
    }

    public void setDstartTime(long dstartTime) {
        this.dstartTime = dstartTime;
    }

    public long getDendTime() {
        return dendTime;
    }

    public void setDendTime(long dendTime) {
        this.dendTime = dendTime;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getHomeTitle() {
        return homeTitle;
    }

    public void setHomeTitle(String homeTitle) {
        this.homeTitle = homeTitle;
    }

    public String getHomePrice() {
        return homePrice;
    }

    public void setHomePrice(String homePrice) {
        this.homePrice = homePrice;
    }

    public String getHomeImageName() {
        return homeImageName;
    }

    public void setHomeImageName(String homeImageName) {
        this.homeImageName = homeImageName;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getSpecailName() {
        return specailName;
    }

    public void setSpecailName(String specailName) {
        this.specailName = specailName;
    }

    public long getCurTime() {
        return curTime;
    }

    public int getWeiguanNum() {
        return weiguanNum;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }


    public void setBidTimes(int bidTimes) {
        this.bidTimes = bidTimes;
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

    public String getmPrice() {
        return mPrice;
    }

    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public String getThumb() {
        return thumb;
    }

    public void setIsFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public int getBidTimes() {
        return bidTimes;
    }

    public long getStaticTime() {
        return staticTime;
    }

    public void setStaticTime(long staticTime) {
        this.staticTime = staticTime;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorTypeName(String authorTypeName) {
        this.authorTypeName = authorTypeName;
    }

    public String getAuthorTypeName() {
        return authorTypeName;
    }

    public String getAuthorId() {
        return authorId;
    }

}
