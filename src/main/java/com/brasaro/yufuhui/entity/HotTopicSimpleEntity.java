/*
 * Builds one community post from a server JSON object for either list or detail display. parseJSON
 * reads ids, author, counts, text, video fields, viewer images, post images, tags, activities and
 * inline comments. The isDetail flag must be set through setDetail before parseJSON, because it
 * decides which key supplies the title and whether all images are kept, with a plain address list
 * and size arrays, or only the first three. Several fields are public, so they can be read and
 * written without accessors.
 */
package com.brasaro.yufuhui.entity;

import android.util.SparseArray;

import com.brasaro.yufuhui.adapter.ADPagerAdapter;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotTopicSimpleEntity {
	/**
	 * parseJSON never sets this flag; it changes only through setJadeCommunity or direct field
	 * access.
	 */
	public boolean IsJadeCommunity;

	public boolean isJadeCommunity() {
		return IsJadeCommunity;
	}

	public void setJadeCommunity(boolean jadeCommunity) {
		IsJadeCommunity = jadeCommunity;
	}

	private String userUrl;

	private String userName;

	private String userId;

	private String topicTitle;

	private String[] tagLists;

	private String[] activityLists;

	/**
	 * Starts empty, and parseJSON replaces it with a new list on every call.
	 */
	private ArrayList<SparseArray<String>> imgUrls = new ArrayList<>();

	/**
	 * Stays null unless a parse runs in detail mode.
	 */
	private ArrayList<String>   imgStringUrls;

	private int[] tagIds;

	private int[] activityIds;

	/**
	 * Filled from the Value key inside the nested TopicDescription object.
	 */
	public String processContent;

	private int topicId;
	private int commentCount;
	private int praiseCount;
	private boolean isCared;
	private int actionType;
	private int categoryId;
	private String publishTime;
	private int customerId;
	//浏览数量
	private int browseCount;

	/**
	 * Publish time in milliseconds, set by parseJSON from a value in seconds.
	 */
	private long time;
	private int shareCount;
	
	
	public int lastIndex;

	private String videoCoverUrl;

	private boolean isVideo;

	private String videoId;

	private boolean isDetail;

	/**
	 * A value passed to the constructor lasts only until parseJSON, which overwrites it with the
	 * number of images in the response.
	 */
	private int imageSize;

	 /**
	  * Stays null when the response carries no comments.
	  */
	 public ArrayList<EntityComment> twoComments;

	public ADPagerAdapter mAdapter;

	/**
	 * Read from the Type key.
	 */
	public int processType;


	public boolean isVideo() {
		return isVideo;
	}

	public void setVideo(boolean video) {
		isVideo = video;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public HotTopicSimpleEntity(){
	}
	public HotTopicSimpleEntity(int imgSize){
		imageSize = imgSize;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getVideoCoverUrl() {
		return videoCoverUrl;
	}

	public void setVideoCoverUrl(String videoCoverUrl) {
		this.videoCoverUrl = videoCoverUrl;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public String[] getActivityLists() {
		return activityLists;
	}

	public void setActivityLists(String[] activityLists) {
		this.activityLists = activityLists;
	}

	public int[] getActivityIds() {
		return activityIds;
	}

	public void setActivityIds(int[] activityIds) {
		this.activityIds = activityIds;
	}

	public boolean isDetail() {
		return isDetail;
	}

	public void setDetail(boolean detail) {
		isDetail = detail;
	}

	public int[] getTagIds() {
		return tagIds;
	}

	public void setTagIds(int[] tagIds) {
		this.tagIds = tagIds;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public int getImageSize() {
		return imageSize;
	}

	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}

	public String getUserUrl() {
		return userUrl;
	}

	public void setUserUrl(String userUrl) {
		this.userUrl = userUrl;
	}

	public String getUserName() {
		return userName;
	}
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public String[] getTagLists() {
		return tagLists;
	}

	public void setTagLists(String[] tagLists) {
		this.tagLists = tagLists;
	}

	public ArrayList<SparseArray<String>> getImgUrls() {
		return imgUrls;
	}

	public ArrayList<String> getImgStringUrls() {
		return imgStringUrls;
	}

	public void setImgStringUrls(ArrayList<String> imgStringUrls) {
		this.imgStringUrls = imgStringUrls;
	}

	public void setImgUrls(ArrayList<SparseArray<String>> imgUrls) {
		this.imgUrls = imgUrls;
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

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public boolean isCared() {
		return isCared;
	}

	public void setCared(boolean cared) {
		isCared = cared;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public int getCategoryId() {
		return categoryId;
	}
	
	
	public int getBrowseCount() {
		return browseCount;
	}

	public void setBrowseCount(int browseCount) {
		this.browseCount = browseCount;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public int getCustomerId()
	{
		return customerId;
	}
	
	/**
	 * 最新的帖子数据解析
	 * */
	public void parseJSON(JSONObject data)
	{
		// Every read passes a default: 0 for numbers, false for flags, null for most strings and
		// "0" for userId. isDetail is read from the field and parsing never changes it, so it must
		// already be set.
		topicId = JSONUtil.getInt(data, "TopicId", 0);
		// Detail mode takes the title from Value inside the nested TopicContentBackup object,
		// while list mode reads the flat TopicContent key.
		if (isDetail)
			topicTitle = JSONUtil.getString(JSONUtil.getJSONObject(data, "TopicContentBackup", null), "Value", null);
		else
			topicTitle = JSONUtil.getString(data, "TopicContent", null);
		
		processContent = JSONUtil.getString(JSONUtil.getJSONObject(data, "TopicDescription", null), "Value", null);
		
		userName = JSONUtil.getString(data, "LoginName", null);
		userUrl = JSONUtil.getString(data, "ImageName", null);
		commentCount = JSONUtil.getInt(data, "CommentCount", 0);
		praiseCount = JSONUtil.getInt(data, "PraiseCount", 0);
		customerId = JSONUtil.getInt(data, "CustomerId", 0);
		shareCount = JSONUtil.getInt(data,"ShareCount",0);
		isCared = JSONUtil.getBoolean(data, "IsCollected", false);
		// CustomerId is read twice, once as an int into customerId and once as text into userId,
		// with "0" as the text fallback to match the int 0.
		userId = JSONUtil.getString(data, "CustomerId", "0");
		categoryId = JSONUtil.getInt(data, "ProductOneCategoryId", 0);
		browseCount = JSONUtil.getInt(data, "BrowseCount", 0);
		// Converts seconds to milliseconds, for example 1500000000 becomes 1500000000000.
		time = JSONUtil.getLong(data,"PublishTime",0)*1000L;
		actionType = JSONUtil.getInt(data,"ActionType",0);
		processType = JSONUtil.getInt(data,"Type",0);
		// True only when IsHaveVideo equals exactly 1; any other value, including a missing key,
		// gives false.
		isVideo  = JSONUtil.getInt(data, "IsHaveVideo", 0) == 1;
		videoId = JSONUtil.getString(data,"VideoId",null);
		videoCoverUrl = JSONUtil.getString(data,"VodCoverImg",null);
		// BrowseNum is a separate key from BrowseCount, and each is stored in its own field.
		browserNum = JSONUtil.getInt(data,"BrowseNum",0);
		JSONArray browsers = JSONUtil.getJSONArray(data,"BrowseImages",null);
		// When BrowseImages is missing, browserList keeps its previous value, which is null on a
		// fresh object.
		if (browsers != null){
			browserList = new ArrayList<>();
			for (int i = 0;i < browsers.length();i++){
				browserList.add(JSONUtil.getString(browsers,i,null));
			}
		}
		// Formats the same millisecond value with the pattern MM-dd HH:mm, so it shows month, day,
		// hour and minute but no year.
		publishTime = (Utility.dataFormat_custom(JSONUtil.getLong(data, "PublishTime", 0)*1000L, "MM-dd HH:mm"));
		// Rebuilt on each call, so images from an earlier parse are dropped.
		imgUrls = new ArrayList<SparseArray<String>>();
		// Falls back to an empty array, so a missing key gives zero images and the loop below does
		// not run.
		JSONArray TopicImgs = JSONUtil.getJSONArray(data, "TopicImgs", new JSONArray());
		// Counts every image, even in list mode, where at most three are kept; with five images,
		// imageSize is 5 but imgUrls holds 3.
		imageSize = TopicImgs.length();
		// Only detail mode allocates the plain address list; in list mode it keeps its previous
		// value.
		if (isDetail)
			imgStringUrls = new ArrayList<>();
		for (int i = 0; i < TopicImgs.length(); i++) 
		{
			if (isDetail)
			{
				// Each entry maps key 0 to ImageName and key 1 to Size, both as text.
				SparseArray<String> child = new SparseArray<>();
				child.put(0, JSONUtil.getString(JSONUtil.getJSONObject(TopicImgs, i, null),"ImageName",null));
				child.put(1, JSONUtil.getString(JSONUtil.getJSONObject(TopicImgs, i, null),"Size",null));
				imgUrls.add(child);
				imgStringUrls.add(JSONUtil.getString(JSONUtil.getJSONObject(TopicImgs, i, null),"ImageName",null));
			}
			else
			{
				// In list mode the loop stops at index 3, so only indexes 0 to 2 are kept.
				if (i >= 3)
				{
					break;
				}
				SparseArray<String> child = new SparseArray<>();
				child.put(0, JSONUtil.getString(JSONUtil.getJSONObject(TopicImgs, i, null),"ImageName",null));
				child.put(1, JSONUtil.getString(JSONUtil.getJSONObject(TopicImgs, i, null),"Size",null));
				imgUrls.add(child);
			}
		}
		// Sized to the full image count, one slot per imgUrls entry, and filled with zeros by
		// Java; nothing here writes real sizes into them.
		if (isDetail){
			imgWidths = new int[TopicImgs.length()];
			imgHeights = new int[TopicImgs.length()];
		}
		
		JSONArray tagArray = JSONUtil.getJSONArray(data, "TopicTags", new JSONArray());
		// tagLists and tagIds are parallel arrays: index i in both comes from the same tag object,
		// and both are empty when TopicTags is missing.
		tagLists = new String[tagArray.length()];
		tagIds = new int[tagArray.length()];
		for (int i = 0; i < tagArray.length(); i++) 
		{
			tagLists[i] = JSONUtil.getString(JSONUtil.getJSONObject(tagArray, i, null),"TagName",null);
			tagIds[i] = JSONUtil.getInt(JSONUtil.getJSONObject(tagArray, i, null),"TagId",0);
		}

		JSONArray activityArray = JSONUtil.getJSONArray(data, "TopicActivities", new JSONArray());
		// Parallel arrays built the same way as the tag arrays, from TopicActivities.
		activityLists = new String[activityArray.length()];
		activityIds = new int[activityArray.length()];
		for (int i = 0; i < activityArray.length(); i++)
		{
			activityLists[i] = JSONUtil.getString(JSONUtil.getJSONObject(activityArray, i, null),"ActivityName",null);
			activityIds[i] = JSONUtil.getInt(JSONUtil.getJSONObject(activityArray, i, null),"ActivityId",0);
		}
		
		// With a null default, twoComments is created only for a present, non-empty array;
		// otherwise it keeps its previous value.
		JSONArray comments = JSONUtil.getJSONArray(data, "TopicComments", null);
		if (comments != null && comments.length() > 0)
		{
			twoComments = new ArrayList<>();
			// Adds every comment in the array, however many there are, each with its author, the
			// name it replies to, its content and the IsJadeCommunity flag.
			for (int i = 0; i < comments.length(); i++)
			{
				EntityComment entity = new EntityComment();
				entity.setUserName(JSONUtil.getString(JSONUtil.getJSONObject(comments, i, null),"LoginName",""));
				entity.setParentUser(JSONUtil.getString(JSONUtil.getJSONObject(comments, i, null),"ReplyLoginName",""));
				entity.setContent(JSONUtil.getString(JSONUtil.getJSONObject(comments, i, null),"CommentContent",null));
				entity.setJadeCommunity(JSONUtil.getBoolean(JSONUtil.getJSONObject(comments, i, null),"IsJadeCommunity",false));
				twoComments.add(entity);
			}
		}
	}
	
	/**
	 * Public arrays allocated only in detail parsing and left at zero there.
	 */
	public int[] imgWidths;
	public int[] imgHeights;
	/**
	 * Viewer image addresses from BrowseImages, in response order, with browserNum holding the
	 * BrowseNum count.
	 */
	public ArrayList<String> browserList;
	public int browserNum;
}
