/*
 * Holds the state of one image or video item in a Serializable bean with getters and setters and
 * no other logic. The state covers the file name, the local path, a combined name-and-data string,
 * the type, the sort position, the video id, cover and duration, and an authorization status and
 * id.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

public class EntityImgModel implements Serializable {
	/**
	 * This fixed value is written into serialized instances, so data saved earlier can still be
	 * read back after a rebuild as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 0L;
	private boolean isEmpty;// 判断是否为空
	private boolean isLocalExist; // 判断缩览图下图片是否存在
	private String ImageName;// 图片文件名称
	private String ImageNameData;// 图片文件路径和二进制流
	private String ImagePath;// 本地图片文件路径
	private int ImageType;// 图片类型
	private int SortOrder;// 顺序
	private String remark;
	private String during; // 视频时长
	private String videoId;
	private String videoCoverUrl; // 视频的封面图
	/**
	 * These public fields have no accessors and no method here reads or writes them, so callers
	 * set and read the pixel size directly.
	 */
	public int mWidth, mHeight;

	private int authStatus;// 授权状态
	private String authId;// 授权ID

	public int getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAuthId() {
		return authId;
	}

	public void setAuthId(String authId) {
		this.authId = authId;
	}
	
	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	/**
	 * The getter is named isLocalExist and the setter setLocalExist, so bean-style tools see this
	 * property as "localExist".
	 */
	public boolean isLocalExist() {
		return isLocalExist;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getVideoCoverUrl() {
		return videoCoverUrl;
	}

	public void setVideoCoverUrl(String videoCoverUrl) {
		this.videoCoverUrl = videoCoverUrl;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public void setLocalExist(boolean isLocalExist) {
		this.isLocalExist = isLocalExist;
	}

	public boolean isEmpty() {
		return isEmpty;
	}

	public void setEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}
	
	public String getImageNameData() {
		return ImageNameData;
	}

	public void setImageNameData(String imageNameData) {
		ImageNameData = imageNameData;
	}

	public String getImageName() {
		return ImageName;
	}

	public void setImageName(String imageName) {
		ImageName = imageName;
	}

	public int getImageType() {
		return ImageType;
	}

	public void setImageType(int imageType) {
		ImageType = imageType;
	}

	public int getSortOrder() {
		return SortOrder;
	}

	public String getDuring() {
		return during;
	}

	public void setDuring(String during) {
		this.during = during;
	}

	public void setSortOrder(int sortOrder) {
		SortOrder = sortOrder;
	}
}
