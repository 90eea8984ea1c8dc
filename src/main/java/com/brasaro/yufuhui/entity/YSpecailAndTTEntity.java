/*
 * Mixes private fields reached through accessors with public fields that have neither, so
 * aucState, bidTimes, outlookCount, nowPrice, startPrice, productType, isAsk and barCode are read
 * and written directly. Several private fields, such as the market price, specialId and the
 * sell-out and free-shipping flags, have setters but no getter, so they cannot be read back
 * through this class.
 */
package com.brasaro.yufuhui.entity;

/**
 * A goods item of a special sale, a flash sale or a collection list.
 */
public class YSpecailAndTTEntity {
    private String goodsId;
    private String goodsName;
    /**
     * The prices here are Strings, while nowPrice and startPrice below are doubles, so comparing
     * them requires parsing first.
     */
    private String goodsMarketPrice;
    private String goodsPrice;
    private String imgUrl;
    private String specialId;
    private boolean isSellOut;
    private boolean isFreeShipping;
    public int aucState;
    public int bidTimes;
    public int outlookCount;
    /**
     * Doubles, so decimal money values can carry binary rounding; for example, 0.1 plus 0.2 gives
     * 0.30000000000000004.
     */
    public double nowPrice;
    public double startPrice;
    public int productType;
    public boolean isAsk;
    public String barCode;
    /**
     * The class does not tie this flag to videoId or videoCoverUrl, so either of those can be null
     * while the flag is true.
     */
    private boolean isHaveVideo;
    private String videoId;
    private String videoCoverUrl;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsMarketPrice(String goodsMarketPrice) {
        this.goodsMarketPrice = goodsMarketPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public void setSellOut(boolean isSellOut) {
        this.isSellOut = isSellOut;
    }

    public void setFreeShipping(boolean isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    public void setHaveVideo(boolean isHaveVideo) {
        this.isHaveVideo = isHaveVideo;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public boolean isHaveVideo() {
        return isHaveVideo;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }
}
