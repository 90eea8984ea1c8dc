/*
 * Holds one special's id, name, image, time window, counters and flags, filled either from a JSON
 * object by parseJson or parseJsonNew, or field by field through setters. The two parse methods
 * read different key sets for the same fields: parseJson also fills likeNum and goodsYuNum, while
 * parseJsonNew leaves them as they were. Both overwrite only the fields they read, so curTime,
 * count, type, restTime and isLike come only from their setters. Times are stored after scaling
 * the parsed value by 1000.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import org.json.JSONObject;

public class SpecialEntity {

    //专场ID
    private String id;

    //专场图片
    private String thumb;

    //专场名称
    private String name;

    //开始时间
    private long startTime;

    //结束时间
    private long endTime;

    //当前系统时间
    private long curTime;

    private int count;

    /**
     * Starts false and changes only through setLike; neither parse method reads a like state.
     */
    private boolean isLike = false;

    /**
     * Set only through setRestTime; nothing here derives it from startTime, endTime or curTime.
     */
    private long restTime;

    private int speHits = 0;

    private int likeNum = 0;

    //出价次数
    private int bidTimes;

    private int hits = 0;

    //专场上架商品个数
    private int goodsNum;


    private int type;

    //专场商品余数
    private int goodsYuNum;

    private boolean isSpecialDelay = false;

    public void setGoodsYuNum(int goodsYuNum) {
        this.goodsYuNum = goodsYuNum;
    }

    public boolean isCanGetBackMoney() {
        return isCanGetBackMoney;
    }

    /**
     * Declared after its getter, which does not affect access; it stays false until IsRebate is
     * parsed or setCanGetBackMoney is called.
     */
    private boolean isCanGetBackMoney = false;

    public void setCanGetBackMoney(boolean canGetBackMoney) {
        isCanGetBackMoney = canGetBackMoney;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getRestTime() {
        return restTime;
    }

    public void setRestTime(long restTime) {
        this.restTime = restTime;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setBidTimes(int bidTimes) {
        this.bidTimes = bidTimes;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }



    /**
     * Does nothing when jData is null, so a null object leaves earlier values in place. Otherwise
     * each field listed is overwritten, and both time keys are scaled by 1000, e.g. 90 becomes
     * 90000.
     */
    public void parseJson(JSONObject jData) {
        if (jData != null) {
            id = JSONUtil.getString(jData, "SpecialID", "");

            name = JSONUtil.getString(jData, "SpecialName", "");
            // ProductCount feeds both goodsYuNum here and goodsNum below, so after this method the
            // two are equal until a setter changes one.
            goodsYuNum = JSONUtil.getInt(jData,"ProductCount",0);
            endTime = JSONUtil.getLong(jData, "UnixEndTime", 0L) * 1000;
            startTime = JSONUtil.getLong(jData, "UnixStartTime", 0L) * 1000;

            // OnlookCount is read twice, into speHits and hits, so both hold the same count after
            // parsing.
            speHits = JSONUtil.getInt(jData, "OnlookCount", 0);
            bidTimes = JSONUtil.getInt(jData, "BidCount", 0);
            hits = JSONUtil.getInt(jData, "OnlookCount", 0);

            thumb = JSONUtil.getString(jData, "ImageUrl", "");
            //专场商品个数
            goodsNum = JSONUtil.getInt(jData, "ProductCount", 0);
            //专场点赞个数
            likeNum = JSONUtil.getInt(jData, "PraiseCount", 0);
            //专场延时
            isSpecialDelay = JSONUtil.getBoolean(jData,"IsWait",false);

            isCanGetBackMoney = JSONUtil.getBoolean(jData,"IsRebate",false);
        }
    }

    /**
     * 解析json数据 新接口
     */
    public void parseJsonNew(JSONObject jData){
        // Reads the newer key set: PromotionId, Name, EndTIime, StartTime and ImageName take the
        // place of SpecialID, SpecialName, UnixEndTime, UnixStartTime and ImageUrl. It sets
        // neither likeNum nor goodsYuNum, so values from an earlier parseJson or setter survive.
        if(jData != null){
            id = JSONUtil.getString(jData, "PromotionId", "");

            name = JSONUtil.getString(jData, "Name", "");
            // Both times are scaled by 1000 as in parseJson, e.g. a StartTime of 45 is stored as
            // 45000.
            endTime = JSONUtil.getLong(jData, "EndTIime", 0L) * 1000;
            startTime = JSONUtil.getLong(jData, "StartTime", 0L) * 1000;

            speHits = JSONUtil.getInt(jData, "OnlookCount", 0);
            bidTimes = JSONUtil.getInt(jData, "BidCount", 0);
            hits = JSONUtil.getInt(jData, "OnlookCount", 0);

            thumb = JSONUtil.getString(jData, "ImageName", "");
            //专场商品个数
            goodsNum = JSONUtil.getInt(jData, "ProductCount", 0);
            //专场延时
            isSpecialDelay = JSONUtil.getBoolean(jData,"IsWait",false);

            isCanGetBackMoney = JSONUtil.getBoolean(jData,"IsRebate",false);
        }
    }

    public boolean isSpecialDelay() {
        return isSpecialDelay;
    }

    public void setSpecialDelay(boolean specialDelay) {
        isSpecialDelay = specialDelay;
    }

    public int getGoodsYuNum() {
        return goodsYuNum;
    }

    public long getCurTime() {
        return curTime;
    }

    /**
     * Writes the parameter praiseNum into likeNum; parseJson fills the same field from
     * PraiseCount.
     */
    public void setLikeNum(int praiseNum) {
        this.likeNum =praiseNum;
    }
    public int getLikeNum() {
        return likeNum;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getSpeHits() {
        return speHits;
    }

    public int getBidTimes() {
        return bidTimes;
    }

    public int getHits() {
        return hits;
    }

    public String getThumb() {
        return thumb;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSpeHits(int speHits) {
        this.speHits = speHits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

}
