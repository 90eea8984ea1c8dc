/*
 * Holds a goods detail as plain fields with setters and getters, so screens can fill it from an
 * answer and read it back when showing or publishing. Protected fields are the ones a subclass
 * writes directly, and the rest go only through the setters. The picture list starts empty and
 * non-null. The bid log and the viewer list are public and stay null until assigned.
 */
package com.brasaro.yufuhui.entity;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A goods detail as the micro-auction screens show and publish it: the goods, the seller, the
 * category, the pictures and the cover, and the viewer's marks (liked, collected, followed).
 * MicroAuctionDetailEntity extends it with the auction's own fields and fills the protected
 * ones in parseJSON.
 */
public class MallDetailEntity {

    protected String prodId;
    protected String prodName;
    protected String imgUrl;
    private String prodDetailInfo;
    private int status;
    protected String providerId;
    private String providerName;
    private String providerImg;
    protected String providerUserId;
    private String providerBaiChuanUserId;
    private int categoryId;
    private String categoryName;
    private int pCategoryId;
    private String pCategoryName;
    private String hierarchyName;
    private String cityName;
    private String coverUrl;
    private String coverPath;
    /**
     * Starts as an empty list, so getImgModels returns null only after setImgModels is handed
     * null, and callers can add pictures without creating the list.
     */
    private ArrayList<EntityImgModel> imgModels = new ArrayList<>();
    /**
     * Kept as text, so any arithmetic on it needs parsing first.
     */
    private String ensureMoney;
    /**
     * likeCount, shareCount and isLiked have no getters here, so only a subclass reads them, and
     * shareCount is also set only there.
     */
    protected int likeCount;
    protected int shareCount;
    protected boolean isLiked;
    private boolean isAuthenticated;
    private boolean isCollected;
    /**
     * Protected and with both accessors, so a subclass may write it directly while screens use
     * setFollowed.
     */
    protected boolean isFollowed;

    /** The bid log of the detail answer (BidlogList). */
    public JSONArray bidRecords;
    /**
     * Nothing here ties this count to browserList.size(), because the count and the head image
     * list are set separately.
     */
    public int browserNum;
    /** Head images of the latest viewers. */
    public ArrayList<String> browserList;

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getProdDetailInfo() {
        return prodDetailInfo;
    }

    public void setProdDetailInfo(String prodDetailInfo) {
        this.prodDetailInfo = prodDetailInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderImg() {
        return providerImg;
    }

    public void setProviderImg(String providerImg) {
        this.providerImg = providerImg;
    }

    public String getProviderUserId() {
        return providerUserId;
    }

    public void setProviderUserId(String providerUserId) {
        this.providerUserId = providerUserId;
    }

    public String getProviderBaiChuanUserId() {
        return providerBaiChuanUserId;
    }

    public void setProviderBaiChuanUserId(String providerBaiChuanUserId) {
        this.providerBaiChuanUserId = providerBaiChuanUserId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * These setters keep the field's lowercase p in their exact spelling: setpCategoryId and
     * setpCategoryName.
     */
    public void setpCategoryId(int pCategoryId) {
        this.pCategoryId = pCategoryId;
    }

    public void setpCategoryName(String pCategoryName) {
        this.pCategoryName = pCategoryName;
    }

    public void setHierarchyName(String hierarchyName) {
        this.hierarchyName = hierarchyName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it alter this entity.
     */
    public ArrayList<EntityImgModel> getImgModels() {
        return imgModels;
    }

    /**
     * Replaces the list, and passing null makes later getImgModels calls return null.
     */
    public void setImgModels(ArrayList<EntityImgModel> imgModels) {
        this.imgModels = imgModels;
    }

    public String getEnsureMoney() {
        return ensureMoney;
    }

    public void setEnsureMoney(String ensureMoney) {
        this.ensureMoney = ensureMoney;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
    /**
     * The boolean setters drop the field's is prefix: setLiked, setAuthenticated, setCollected and
     * setFollowed write isLiked, isAuthenticated, isCollected and isFollowed.
     */
    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setAuthenticated(boolean authenticated) {
        isAuthenticated = authenticated;
    }

    /**
     * False until setCollected runs, since the field has no initializer.
     */
    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }
}
