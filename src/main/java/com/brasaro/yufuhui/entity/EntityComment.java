/*
 * Comment record filled from one of three JSON layouts: parseJSON reads one key set (CustomerName,
 * HeadImage, Content, Indate, AgreeCount, IsAgreed), while parseJSONCommunity and
 * parseJSONCommunityDetail read another (LoginName, ImageName, CommentContent, CommentTime and
 * more). Every key is read through JSONUtil with a fallback value passed alongside it. Each parser
 * overwrites only the fields it names; fields it skips keep whatever they held before, so reusing
 * one object for two layouts can leave values from the first. Getters and setters cover every
 * field, and JadeId, BeReplyId, IsJadeCommunity and timeStr are also public.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import org.json.JSONObject;

public class EntityComment
{
    private int topicId;
    private String userId;
    private String userName;
    private String imgIcon;
    /**
     * Filled from Indate by parseJSON or from CommentTime by the community parsers, with 0 as the
     * fallback.
     */
    private long time;
    /**
     * Two separate like counters: the community parsers fill praiseNum, parseJSON fills
     * AgreeCount, and neither touches the other, so read the one that matches how the object was
     * parsed.
     */
    private int praiseNum;
    private String content;
    /**
     * No parser fills parentId; it changes only through setParentId.
     */
    private String parentId;
    /**
     * Filled from ReplyLoginName by both community parsers, with null as the fallback.
     */
    private String parentUser;
    private String locationId;
    private int AgreeCount;
    private boolean IsAgreed;//评论是否点过赞
    public long JadeId;
    public int BeReplyId;
    public boolean IsJadeCommunity;
    /**
     * Public, with no accessor methods, and not set by any parser here.
     */
    public String timeStr;
    private int commentId;
    private boolean isAnonymity;

    /**
     * Raw ActionType number from the community parsers; its meanings are not defined in this
     * class.
     */
    private int actionType;

    public long getJadeId()
    {
        return JadeId;
    }

    public void setJadeId(long jadeId)
    {
        JadeId = jadeId;
    }

    public int getBeReplyId()
    {
        return BeReplyId;
    }

    public void setBeReplyId(int beReplyId)
    {
        BeReplyId = beReplyId;
    }

    public boolean isJadeCommunity()
    {
        return IsJadeCommunity;
    }

    public void setJadeCommunity(boolean jadeCommunity)
    {
        IsJadeCommunity = jadeCommunity;
    }

    public int getActionType()
    {
        return actionType;
    }

    public void setActionType(int actionType)
    {
        this.actionType = actionType;
    }

    public int getCommentId()
    {
        return commentId;
    }

    public void setCommentId(int commentId)
    {
        this.commentId = commentId;
    }

    public int getTopicId()
    {
        return topicId;
    }

    public void setTopicId(int topicId)
    {
        this.topicId = topicId;
    }

    public boolean isAnonymity()
    {
        return isAnonymity;
    }

    public void setAnonymity(boolean anonymity)
    {
        isAnonymity = anonymity;
    }

    /**子评论条数*/
    private int replyCount;

    /**
     * No parser fills replyCount; it changes only through setReplyCount.
     */
    public int getReplyCount()
    {
        return replyCount;
    }

    public void setReplyCount(int replyCount)
    {
        this.replyCount = replyCount;
    }

    public String getImgIcon()
    {
        return imgIcon;
    }

    public void setImgIcon(String imgIcon)
    {
        this.imgIcon = imgIcon;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public int getPraiseNum()
    {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum)
    {
        this.praiseNum = praiseNum;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getParentId()
    {
        return parentId;
    }

    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    public String getParentUser()
    {
        return parentUser;
    }

    public void setParentUser(String parentUser)
    {
        this.parentUser = parentUser;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getLocationId()
    {
        return locationId;
    }

    public void setLocationId(String locationId)
    {
        this.locationId = locationId;
    }

    public int getAgreeCount()
    {
        return AgreeCount;
    }

    public void setAgreeCount(int agreeCount)
    {
        AgreeCount = agreeCount;
    }

    public boolean isAgreed()
    {
        return IsAgreed;
    }

    public void setAgreed(boolean agreed)
    {
        IsAgreed = agreed;
    }

    /***************************** 玉库评论 *****************************/
    public void parseJSON(JSONObject jo)
    {
            // Fallbacks here are "0" for the id and "" for texts, while the community parsers use
            // null for texts, so display code must accept both empty and null names.
            userId = JSONUtil.getString(jo, "CustomerId", "0");
            userName = JSONUtil.getString(jo, "CustomerName", "");
            imgIcon = JSONUtil.getString(jo, "HeadImage", "");
            content = JSONUtil.getString(jo, "Content", "");
            time = JSONUtil.getLong(jo, "Indate", 0L);
            AgreeCount = JSONUtil.getInt(jo, "AgreeCount", 0);
            IsAgreed = JSONUtil.getBoolean(jo,"IsAgreed",false);//评论是否点过赞
    }

    /***************************** 玉市评论 *****************************/
    public void parseJSONCommunity(JSONObject jo)
    {
            userId = JSONUtil.getString(jo, "CustomerId", "0");
            userName = JSONUtil.getString(jo, "LoginName", null);
            imgIcon = JSONUtil.getString(jo, "ImageName", null);
            content = JSONUtil.getString(jo, "CommentContent", null);
            time = JSONUtil.getLong(jo, "CommentTime", 0L);
            topicId = JSONUtil.getInt(jo, "TopicId", 0);
            praiseNum = JSONUtil.getInt(jo, "PraiseCount", 0);
            commentId = JSONUtil.getInt(jo, "CommentId", 0);
            actionType = JSONUtil.getInt(jo, "ActionType", 0);
            parentUser = JSONUtil.getString(jo, "ReplyLoginName", null);
            isAnonymity = JSONUtil.getBoolean(jo,"IsAnonymity",false);
            // IsJadeCommunity is set only by this parser, not by the detail parser, so a
            // detail-parsed object keeps its earlier value or false.
            IsJadeCommunity = JSONUtil.getBoolean(jo,"IsJadeCommunity",false);
            BeReplyId = JSONUtil.getInt(jo,"CustomerId",0);
    }

    /***************************** 玉市评论详情 *****************************/
    public void parseJSONCommunityDetail(JSONObject jo)
    {
        // Reads the same keys as parseJSONCommunity except IsJadeCommunity and the BeReplyId
        // assignment, which stay untouched.
        userId = JSONUtil.getString(jo, "CustomerId", "0");
        userName = JSONUtil.getString(jo, "LoginName", null);
        imgIcon = JSONUtil.getString(jo, "ImageName", null);
        content = JSONUtil.getString(jo, "CommentContent", null);
        time = JSONUtil.getLong(jo, "CommentTime", 0L);
        topicId = JSONUtil.getInt(jo, "TopicId", 0);
        praiseNum = JSONUtil.getInt(jo, "PraiseCount", 0);
        commentId = JSONUtil.getInt(jo, "CommentId", 0);
        actionType = JSONUtil.getInt(jo, "ActionType", 0);
        parentUser = JSONUtil.getString(jo, "ReplyLoginName", null);
        isAnonymity = JSONUtil.getBoolean(jo,"IsAnonymity",false);
    }
}
