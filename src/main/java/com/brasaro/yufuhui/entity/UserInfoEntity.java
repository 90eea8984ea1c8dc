/*
 * Holds the profile in private fields, each with a getter and setter, filled one field at a time
 * by the parser. Nothing is computed or checked here, so any value passed to a setter is stored as
 * is. Because the class is Serializable but declares no serialVersionUID, Java computes one from
 * the class shape. Adding or removing a field therefore changes that id, and copies written before
 * the change can no longer be read back.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

/**
 * The logged-in customer's profile and counters, parsed from CustomerDetailRequest
 * (ParseJsonUtils.parseCustomerDetail) and kept in Constants.userInfoEntity.
 */
public class UserInfoEntity implements Serializable {

    /**
     * nick, realName and userName are separate fields. Which one a screen shows is up to the
     * caller, not this class.
     */
    private String nick;
    /**
     * An int, so an unset id reads 0, and a caller cannot tell that apart from a real id of 0.
     */
    private int userId;
    private String realName;
    /**
     * phoneNum and bindMobile are two independent Strings; setting one never updates the other.
     */
    private String phoneNum;
    private String bindMobile;
    /**
     * An int code with no range check; whatever value the parser passes is kept.
     */
    private int sex;
    /**
     * picUrl and imageThumb are separate fields; setting one leaves the other unchanged.
     */
    private String picUrl;
    private String account;
    private String imageThumb;
    private String userName;
    /**
     * The counters from here down are ints that start at 0 and change only through their setters.
     * Because one shared copy is kept, a screen that changes a count locally must call the setter
     * to keep that copy in step.
     */
    private int customMade;
    private int mineJoinAuction;
    private int mineAskPrice;
    private int collectCount;
    private int fansCount;
    private int followCount;
    private int momentCount;
    /**
     * The four await counts are stored separately with no total field, so any sum has to be
     * computed by the caller.
     */
    private int awaitPayCount;
    private int awaitShipCount;
    private int awaitReceiptCount;
    private int awaitCommentCount;
    /**
     * Kept apart from awaitPayCount; the two are never added together in this class.
     */
    private int roughAwaitPayCount;
    /**
     * communityCount and momentCount are separate counters; neither updates the other.
     */
    private int communityCount;
    private String backgroundImage;
    /**
     * Defaults to false until setCollected(true) is called.
     */
    private boolean collected;
    /**
     * customerType and customerDefine are two separate int codes with no checks; both default to
     * 0.
     */
    private int customerType;
    private int customerDefine;
    private int visitCount;
    /**
     * An int, while relateMarketBaichuanId below is a String. The class keeps the two independent,
     * so setting one never fills the other.
     */
    private int relateMarketId;
    /**
     * A String that is stored and returned unchanged.
     */
    private String targetUserIdAli;
    private String relateMarketBaichuanId;
    private String myBaichuanUserId;
    private String myBaichuanPassword;
    /**
     * Another int counter that stays 0 until it is set.
     */
    private int auctionCount;
    /**
     * providerId is a String and relateId is an int; neither is derived from the other.
     */
    private String providerId;
    private int relateId;
    /**
     * Held as an int flag rather than a boolean, so any non-zero value the parser gives is kept as
     * is and the caller decides how to read it.
     */
    private int isNeedTechnology;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * setUserId is the only way the id changes; the class never derives it from account or
     * userName.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCustomMade() {
        return customMade;
    }

    public void setCustomMade(int customMade) {
        this.customMade = customMade;
    }

    public int getMineJoinAuction() {
        return mineJoinAuction;
    }

    public void setMineJoinAuction(int mineJoinAuction) {
        this.mineJoinAuction = mineJoinAuction;
    }

    public int getMineAskPrice() {
        return mineAskPrice;
    }

    public void setMineAskPrice(int mineAskPrice) {
        this.mineAskPrice = mineAskPrice;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getMomentCount() {
        return momentCount;
    }

    public void setMomentCount(int momentCount) {
        this.momentCount = momentCount;
    }

    public int getAwaitPayCount() {
        return awaitPayCount;
    }

    public void setAwaitPayCount(int awaitPayCount) {
        this.awaitPayCount = awaitPayCount;
    }

    public int getAwaitShipCount() {
        return awaitShipCount;
    }

    public void setAwaitShipCount(int awaitShipCount) {
        this.awaitShipCount = awaitShipCount;
    }

    public int getAwaitReceiptCount() {
        return awaitReceiptCount;
    }

    public void setAwaitReceiptCount(int awaitReceiptCount) {
        this.awaitReceiptCount = awaitReceiptCount;
    }

    public int getAwaitCommentCount() {
        return awaitCommentCount;
    }

    public void setAwaitCommentCount(int awaitCommentCount) {
        this.awaitCommentCount = awaitCommentCount;
    }

    public int getRoughAwaitPayCount() {
        return roughAwaitPayCount;
    }

    public void setRoughAwaitPayCount(int roughAwaitPayCount) {
        this.roughAwaitPayCount = roughAwaitPayCount;
    }

    public int getCommunityCount() {
        return communityCount;
    }

    public void setCommunityCount(int communityCount) {
        this.communityCount = communityCount;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public int getCustomerDefine() {
        return customerDefine;
    }

    public void setCustomerDefine(int customerDefine) {
        this.customerDefine = customerDefine;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getRelateMarketId() {
        return relateMarketId;
    }

    public void setRelateMarketId(int relateMarketId) {
        this.relateMarketId = relateMarketId;
    }

    public String getTargetUserIdAli() {
        return targetUserIdAli;
    }

    public void setTargetUserIdAli(String targetUserIdAli) {
        this.targetUserIdAli = targetUserIdAli;
    }

    public String getRelateMarketBaichuanId() {
        return relateMarketBaichuanId;
    }

    public void setRelateMarketBaichuanId(String relateMarketBaichuanId) {
        this.relateMarketBaichuanId = relateMarketBaichuanId;
    }

    public String getMyBaichuanUserId() {
        return myBaichuanUserId;
    }

    public void setMyBaichuanUserId(String myBaichuanUserId) {
        this.myBaichuanUserId = myBaichuanUserId;
    }

    public String getMyBaichuanPassword() {
        return myBaichuanPassword;
    }

    public void setMyBaichuanPassword(String myBaichuanPassword) {
        this.myBaichuanPassword = myBaichuanPassword;
    }

    public int getAuctionCount() {
        return auctionCount;
    }

    public void setAuctionCount(int auctionCount) {
        this.auctionCount = auctionCount;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public int getRelateId() {
        return relateId;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }

    /**
     * Returns the raw int, not a boolean, so callers must do the comparison themselves.
     */
    public int getIsNeedTechnology() {
        return isNeedTechnology;
    }

    public void setIsNeedTechnology(int isNeedTechnology) {
        this.isNeedTechnology = isNeedTechnology;
    }
}
