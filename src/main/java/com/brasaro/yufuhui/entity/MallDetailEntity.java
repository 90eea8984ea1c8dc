package com.brasaro.yufuhui.entity;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A product detail as the detail screens hold it: the product, its pictures and category, its
 * provider (seller) and the viewer's collect, follow and like state. MicroAuctionDetailEntity adds
 * the auction's fields; its parseJSON and the detail screens fill these fields.
 */
public class MallDetailEntity {

    protected String prodId;
    protected String prodName;
    protected String imgUrl;
    protected String coverUrl;
    protected String coverPath;
    protected int status;
    protected String prodDetailInfo;
    protected ArrayList<EntityImgModel> imgModels;
    protected int categoryId;
    protected String categoryName;
    protected int pCategoryId;
    protected String pCategoryName;
    protected String cityName;
    protected String providerId;
    protected String providerUserId;
    protected String providerName;
    protected String providerImg;
    protected String providerBaiChuanUserId;
    protected String hierarchyName;
    protected boolean authenticated;
    protected boolean isCollected;
    protected boolean isFollowed;
    protected boolean isLiked;
    protected int likeCount;
    protected int shareCount;

    /** The auction's bid log rows as the detail answer gives them. */
    public JSONArray bidRecords;
    public int browserNum;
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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProdDetailInfo() {
        return prodDetailInfo;
    }

    public void setProdDetailInfo(String prodDetailInfo) {
        this.prodDetailInfo = prodDetailInfo;
    }

    public ArrayList<EntityImgModel> getImgModels() {
        return imgModels;
    }

    public void setImgModels(ArrayList<EntityImgModel> imgModels) {
        this.imgModels = imgModels;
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

    public void setpCategoryId(int pCategoryId) {
        this.pCategoryId = pCategoryId;
    }

    public void setpCategoryName(String pCategoryName) {
        this.pCategoryName = pCategoryName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderUserId() {
        return providerUserId;
    }

    public void setProviderUserId(String providerUserId) {
        this.providerUserId = providerUserId;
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

    public String getProviderBaiChuanUserId() {
        return providerBaiChuanUserId;
    }

    public void setProviderBaiChuanUserId(String providerBaiChuanUserId) {
        this.providerBaiChuanUserId = providerBaiChuanUserId;
    }

    public void setHierarchyName(String hierarchyName) {
        this.hierarchyName = hierarchyName;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        this.isCollected = collected;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        this.isFollowed = followed;
    }

    public void setLiked(boolean liked) {
        this.isLiked = liked;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
