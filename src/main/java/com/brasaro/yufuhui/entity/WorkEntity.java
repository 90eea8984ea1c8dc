/*
 * Exposes its fields publicly, so callers can read and write them directly. Only some fields have
 * setters; goodsSn, goodsImg, isAskPrice and h5Url can be set only by direct assignment.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

/**
 * The goods card a chat or live-room message carries: the fields are written into the custom
 * message's JSON (imageUrl, title, price, goodsId, type, isEnquiry, barCode, AuctionStatus, h5Url,
 * bidName).
 */
public class WorkEntity implements Serializable {
    /**
     * A fixed serialization id of 1, so serialized copies stay readable across compatible field
     * changes.
     */
    private static final long serialVersionUID = 1;

    public String goodsId;
    public String goodsPrice;
    public String goodsName;
    public boolean isAskPrice;
    public String goodsSn;
    public String goodsImg;
    /** 202 a goods card, 204 a live-room bid. */
    public int goodsType;
    public String h5Url;
    /**
     * Capitalized, unlike its neighbours. Its setter assigns it without this., which works because
     * the parameter name is lower-case.
     */
    public int AuctionStatus;
    public String bidName;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setAuctionStatus(int auctionStatus) {
        AuctionStatus = auctionStatus;
    }

    public void setBidName(String bidName) {
        this.bidName = bidName;
    }
}
