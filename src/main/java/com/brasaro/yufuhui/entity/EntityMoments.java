/*
 * Holds one story or moment item: media data and type, sort order, status, an empty marker,
 * content, id, title, image, image URL and a menu-visibility flag. parseJSON fills the id, title,
 * image and status from one story-list JSON object. Every other field comes only from setters or
 * direct access.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import org.json.JSONObject;

public class EntityMoments {


	/**
	 * Fields without an access modifier are visible to every class in this package, so they can be
	 * changed without going through the setters.
	 */
	String mediaData;
	/**
	 * New objects start with media type 1, and parseJSON does not change it.
	 */
	int mediaType=1;
	int sort;
	int status;
	boolean isEmpty;
	int edtendId;
	/**
	 * 故事内容
	 */
	String content;
	/**
	 * momentId
	 */
	String momentId;
	/**
	 * 故事名称
	 */
	String momentTitle;
	/**
	 * 故事图标或图片
	 */
	String momentImage;
	/**
	 * 动态状态
	 */
	int momentStatus;

	public String getMomentId() {
		return momentId;
	}
	public void setMomentId(String momentId) {
		this.momentId = momentId;
	}
	public String getMomentTitle() {
		return momentTitle;
	}
	public void setMomentTitle(String momentTitle) {
		this.momentTitle = momentTitle;
	}
	public String getMomentImage() {
		return momentImage;
	}
	public void setMomentImage(String momentImage) {
		this.momentImage = momentImage;
	}
	public int getMomentStatus() {
		return momentStatus;
	}
	public void setMomentStatus(int momentStatus) {
		this.momentStatus = momentStatus;
	}
	public boolean isShowMenuLayout() {
		return isShowMenuLayout;
	}
	public void setShowMenuLayout(boolean isShowMenuLayout) {
		this.isShowMenuLayout = isShowMenuLayout;
	}  
	/**
	 * 是否显示菜单布局
	 */
	public boolean isShowMenuLayout;

	
	public String getImageUrl() {
		return imageUrl;
	}
	
	
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * setEmpty and setIsEmpty both assign isEmpty, so callers may use either.
	 */
	public void setEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}

	String imageUrl;

	public int getEdtendId() {
		return edtendId;
	}

	public void setEdtendId(int edtendId) {
		this.edtendId = edtendId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMediaData() {
		return mediaData;
	}

	public void setMediaData(String mediaData) {
		this.mediaData = mediaData;
	}

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}


	public boolean isEmpty() {
		return isEmpty;
	}

	public void setIsEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}
	/**
	 * 解析故事列表数据的JSON
	 * @param jsonObject
	 */
	public void parseJSON(JSONObject jsonObject) {
		// A missing MomentId becomes "0", and a missing title or image falls back to "".
		momentId =JSONUtil.getString(jsonObject, "MomentId", "0");  
		momentTitle =JSONUtil.getString(jsonObject, "MomentTitle", ""); 
		momentImage =JSONUtil.getString(jsonObject, "MomentImg", ""); 
		// The Status key is stored in status, which getStatus returns; momentStatus is set only
		// through setMomentStatus.
		status =JSONUtil.getInt(jsonObject, "Status", 0); 
	}

	
 
}
