/*
 * Carries one goods row as setter-filled fields that whoever shows it reads back. No method
 * derives one value from another, so every field holds whatever the parser put there. Prices,
 * counts and times are mostly text ready to show, while orderOverTime is a long and needPayAmount
 * a double. Being Serializable lets a row travel whole in an Intent extra, and since every field
 * is a string, number or boolean, serialization needs nothing more.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

/**
 * A goods row of the order, bid and collection lists (ParseJsonUtils): the goods, its prices
 * and times (already formatted), the order and its state, the seller and the video.
 * Handed to the order confirmation screens as a Serializable extra.
 */
public class MyGoodsEntity implements Serializable {
    /**
     * A fixed id keeps a row written by one build readable by another as long as the fields stay
     * compatible. With no explicit id, Java would compute one from the class shape, and any field
     * change would break reading.
     */
    private static final long serialVersionUID = 1;

    /**
     * Ids are stored as strings, so equals compares text and "07" differs from "7"; a numeric
     * comparison needs parsing.
     */
    private String goodsId;
    private String goodsName;
    /**
     * act_id, act_name and act_sn keep their underscores in the accessor names, as in getAct_id.
     */
    private String act_id;
    private String act_name;
    private String act_sn;
    private String imageUrl;
    private String specialId;
    private int productType;
    /**
     * goodsPrice, goodsPriceMark, nowPrice, bid_price and start_price are separate text values,
     * and nothing here keeps them in step, so a reader gets whichever the parser filled.
     */
    private String goodsPrice;
    private String goodsPriceMark;
    private String nowPrice;
    private String bid_price;
    private String start_price;
    private String auctionCount;
    private String seeCount;
    /**
     * bid_time, start_time, end_time, creatTime and failPayTime are text, so ordering them needs
     * parsing. Sorting them as strings only works if every value uses one fixed-width format:
     * 09:05 sorts before 10:00, but 9:05 sorts after it.
     */
    private String bid_time;
    private String start_time;
    private String end_time;
    private String creatTime;
    private String failPayTime;
    /**
     * The one time held as a long rather than text, so it can be compared or subtracted directly;
     * it stays 0 until set.
     */
    private long orderOverTime;
    private int timeType;
    private String orderId;
    private String orderSn;
    private String orderInfoId;
    /**
     * orderState and orderFlag are plain int codes with no checks, and orderFlagName is set
     * separately, so nothing here keeps it matched to orderFlag.
     */
    private int orderState;
    private int orderFlag;
    private String orderFlagName;
    private int channelId;
    /**
     * Held as a double, so a sum such as 0.1 + 0.2 gives 0.30000000000000004; formatting to two
     * places before showing hides that.
     */
    private double needPayAmount;
    private int goodsNumber;
    /**
     * evaluate and getBack start false and become true only through their setters. getBack has no
     * getter, so only evaluate can be read here.
     */
    private boolean evaluate;
    private boolean getBack;
    /**
     * buyerId and buyerName sit beside the provider fields, so one row can name both sides of an
     * order.
     */
    private String buyerId;
    private String buyerName;
    private String providerId;
    private String providerName;
    private String providerUserId;
    private String providerBaichuanId;
    /**
     * Stored apart from videoId and videoCoverUrl, so nothing here ensures the id is set when this
     * flag is true.
     */
    private boolean haveVideo;
    private String videoId;
    private String videoCoverUrl;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getAct_id() {
        return act_id;
    }

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public void setAct_sn(String act_sn) {
        this.act_sn = act_sn;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsPriceMark() {
        return goodsPriceMark;
    }

    public void setGoodsPriceMark(String goodsPriceMark) {
        this.goodsPriceMark = goodsPriceMark;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getBid_price() {
        return bid_price;
    }

    public void setBid_price(String bid_price) {
        this.bid_price = bid_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public void setAuctionCount(String auctionCount) {
        this.auctionCount = auctionCount;
    }

    public void setSeeCount(String seeCount) {
        this.seeCount = seeCount;
    }

    public String getBid_time() {
        return bid_time;
    }

    public void setBid_time(String bid_time) {
        this.bid_time = bid_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setFailPayTime(String failPayTime) {
        this.failPayTime = failPayTime;
    }

    public long getOrderOverTime() {
        return orderOverTime;
    }

    public void setOrderOverTime(long orderOverTime) {
        this.orderOverTime = orderOverTime;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setOrderInfoId(String orderInfoId) {
        this.orderInfoId = orderInfoId;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public String getOrderFlagName() {
        return orderFlagName;
    }

    public void setOrderFlagName(String orderFlagName) {
        this.orderFlagName = orderFlagName;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public double getNeedPayAmount() {
        return needPayAmount;
    }

    public void setNeedPayAmount(double needPayAmount) {
        this.needPayAmount = needPayAmount;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
    }

    public void setGetBack(boolean getBack) {
        this.getBack = getBack;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setProviderUserId(String providerUserId) {
        this.providerUserId = providerUserId;
    }

    public String getProviderBaichuanId() {
        return providerBaichuanId;
    }

    public void setProviderBaichuanId(String providerBaichuanId) {
        this.providerBaichuanId = providerBaichuanId;
    }

    public boolean isHaveVideo() {
        return haveVideo;
    }

    public void setHaveVideo(boolean haveVideo) {
        this.haveVideo = haveVideo;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }
}
