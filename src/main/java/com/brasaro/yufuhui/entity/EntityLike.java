/*
 * Holds one entry from a user's liked or collected list: image, title, price, related id,
 * counters, video info, product type and an enquiry flag. parseJSON overwrites the fields it reads
 * from one server JSON object through JSONUtil, giving a fallback for each key. It turns the
 * CollectType name into a numeric code and the IsHaveVideo integer into a boolean. width, height,
 * ratio and goodsSn are not read by parseJSON and get values only through their setters.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import org.json.JSONObject;

/**
 * 用户喜欢/收藏 产品的实体封装类
 * 
 */
public class EntityLike {
	private String imgPath;
	private String title;
	private String price;
	private String relateId;// 产品id或趣闻id

	private int width; // 图片宽度
	private int height;

	private int shareCount;
	private int commentCount;
	private int likeCount;

	/**
	 * Stays 0 on a new object unless parseJSON sees "LikeProduct" or setCollectType is called.
	 */
	private int collectType; // 11:喜欢产品
	private boolean isHaveVideo;

	private String videoId;
	private String videoCoverUrl; // 视频的封面图

    /** 产品类型（ProductType） */
	private int productType;
	private String goodsSn;

	/**
	 * Not touched by parseJSON, so it keeps its default 0.0f until setRatio is called.
	 */
	private float ratio;

	/**
	 * parseJSON fills this from the server key IsEnquiry, not from a key named after the field.
	 */
	private boolean isAsk;

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRelateId() {
		return relateId;
	}

	public void setRelateId(String relateId) {
		this.relateId = relateId;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getCollectType() {
		return collectType;
	}

	public void setCollectType(int collectType) {
		this.collectType = collectType;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public float getRatio() {
		return ratio;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isHaveVideo() {
		return isHaveVideo;
	}

	public String getGoodsSn() {
		return goodsSn;
	}

	public void setGoodsSn(String goodsSn) {
		this.goodsSn = goodsSn;
	}

	public void setAsk(boolean isAsk) {
		this.isAsk = isAsk;
	}

	public void setHaveVideo(boolean isHaveVideo) {
		this.isHaveVideo = isHaveVideo;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public boolean isAsk() {
		return isAsk;
	}

	/**
	 * 解析JSON数据，填充当前EntityLike对象
	 * 
	 * @param jsonObject
	 */
	public void parseJSON(JSONObject jsonObject) {
		// The four text fields pass "" as their fallback, while the two video fields below pass
		// null.
		imgPath = JSONUtil.getString(jsonObject, "ImgPath", "");
		title = JSONUtil.getString(jsonObject, "Title", "");
		price = JSONUtil.getString(jsonObject, "Price", "");
		relateId = JSONUtil.getString(jsonObject, "RelateId", "");

		shareCount = JSONUtil.getInt(jsonObject, "ShareCount", 0);
		commentCount = JSONUtil.getInt(jsonObject, "CommentCount", 0);
		likeCount = JSONUtil.getInt(jsonObject, "LikeCount", 0);
		productType = JSONUtil.getInt(jsonObject, "ProductType", 0);

		isAsk = JSONUtil.getBoolean(jsonObject, "IsEnquiry", false);

		// CollectType arrives as a name and is stored as an int code.
		String collect = JSONUtil.getString(jsonObject, "CollectType", "");

		// Only the exact string "LikeProduct" assigns a code, giving 11. Any other value, or an
		// absent key, leaves collectType as it was, which is 0 on a fresh object. Calling equals
		// on the literal keeps a null value from throwing.
		if ("LikeProduct".equals(collect)) {
			collectType = 11;
		}

		// The server sends an integer, and only 1 becomes true. For example 0, 2 or a missing key
		// give false.
		isHaveVideo = (JSONUtil.getInt(jsonObject, "IsHaveVideo", 0) == 1) ? true
				: false;
		videoId = JSONUtil.getString(jsonObject, "VideoId", null);
		videoCoverUrl = JSONUtil.getString(jsonObject, "VodCoverImg", null);

	}

	public String getVideoCoverUrl() {
		return videoCoverUrl;
	}

	public void setVideoCoverUrl(String videoCoverUrl) {
		this.videoCoverUrl = videoCoverUrl;
	}

}
