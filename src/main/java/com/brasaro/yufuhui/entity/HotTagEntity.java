/*
 * Fills a tag by hand from an org.json object in parseJSON, then serves the values through
 * getters. Call parseJSON first, or every field stays 0 or null.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import org.json.JSONObject;

/**
 * A community tag of a tag list (CommunityTagListRequest): id, name, picture and how often it
 * was discussed and read. Filled by parseJSON.
 */
public class HotTagEntity {
    private int tagId;
    private String title;
    private String imgUrl;
    private int discussTimes;
    private int readTimes;

    /**
     * The key names differ from the fields: CommentCount feeds discussTimes and BrowseCount feeds
     * readTimes. A missing key gives 0 or an empty string.
     */
    public void parseJSON(JSONObject object) {
        tagId = JSONUtil.getInt(object, "TagId", 0);
        title = JSONUtil.getString(object, "TagName", "");
        imgUrl = JSONUtil.getString(object, "TagImg", "");
        discussTimes = JSONUtil.getInt(object, "CommentCount", 0);
        readTimes = JSONUtil.getInt(object, "BrowseCount", 0);
    }

    public int getTagId() {
        return tagId;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getDiscussTimes() {
        return discussTimes;
    }

    public int getReadTimes() {
        return readTimes;
    }
}
