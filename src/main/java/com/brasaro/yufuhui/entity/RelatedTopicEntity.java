/*
 * Holds one related topic read from a server JSON object. parseJSON copies the identity, category,
 * content, counters and video keys into private fields, and the getters and setters expose them.
 * Counts default to 0 and most text defaults to an empty string, except the video id and the cover
 * URL, which default to null. processType is public and is never set by parseJSON.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import org.json.JSONObject;

public class RelatedTopicEntity {
	private int topicId;
	/**
	 * The field name is spelled this way, but it is filled from the TopicCategoryId key.
	 */
	private int toppicCategoryId;
	private String topicCategoryName;
	private String topicContent;
	private String topicMainImg;
	private int commentCount;
	private int praiseCount;
	private boolean isHaveVideo;


	private String videoId;
	private String videoCoverUrl;
	private int shareCount;
	/**
	 * Filled from the BrowseCount key, not from a key named after visits.
	 */
	private int visitCount;


	private int actionType;
	private String measure;
	/**
	 * parseJSON leaves this untouched, so it stays 0 unless a caller assigns it.
	 */
	public int processType;
	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public int getToppicCategoryId() {
		return toppicCategoryId;
	}

	public void setToppicCategoryId(int toppicCategoryId) {
		this.toppicCategoryId = toppicCategoryId;
	}

	public String getTopicCategoryName() {
		return topicCategoryName;
	}

	public void setTopicCategoryName(String topicCategoryName) {
		this.topicCategoryName = topicCategoryName;
	}

	public String getTopicContent() {
		return topicContent;
	}

	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}

	public String getTopicMainImg() {
		return topicMainImg;
	}

	public void setTopicMainImg(String topicMainImg) {
		this.topicMainImg = topicMainImg;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public boolean isHaveVideo() {
		return isHaveVideo;
	}

	public void setHaveVideo(boolean haveVideo) {
		isHaveVideo = haveVideo;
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

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public String getMeasure() {
		return measure;
	}

	public void setMeasure(String measure) {
		this.measure = measure;
	}

	public int getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}

	/**
	 * Reads every field on each call, so reparsing fully replaces the earlier values. videoId and
	 * videoCoverUrl fall back to null while the other strings fall back to "", so only those two
	 * need null checks.
	 */
	public void parseJSON(JSONObject object) {

		this.topicId = JSONUtil.getInt(object, "TopicId", 0);
		this.toppicCategoryId = JSONUtil.getInt(object, "TopicCategoryId", 0);
		this.topicCategoryName = JSONUtil.getString(object, "TopicCategoryName", "");
		this.topicContent = JSONUtil.getString(object, "TopicContent", "");
		this.topicMainImg = JSONUtil.getString(object,"TopicMainImg", "");

		this.commentCount = JSONUtil.getInt(object, "CommentCount", 0);
		this.praiseCount = JSONUtil.getInt(object, "PraiseCount", 0);
		this.shareCount = JSONUtil.getInt(object, "ShareCount", 0);
		this.actionType = JSONUtil.getInt(object, "ActionType", 0);
		this.visitCount = JSONUtil.getInt(object, "BrowseCount", 0);

		// The server sends this as a number; only exactly 1 means a video is present.
		this.isHaveVideo = JSONUtil.getInt(object, "IsHaveVideo", 0) == 1;
		this.videoId = JSONUtil.getString(object,"VideoId",null);
		this.measure = JSONUtil.getString(object,"Measure", "");
		// The cover comes from the VodCoverImg key.
		this.videoCoverUrl=JSONUtil.getString(object,"VodCoverImg",null);

	}
}
