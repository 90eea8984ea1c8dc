/*
 * Callers fill the public fields directly; only TopicId and ReplyCommentId have getters. Nothing
 * here ties replyUser or ReplyCommentId to commentType, so a REPLY without them is not rejected.
 */
package com.brasaro.yufuhui.entity.bean;

import com.brasaro.yufuhui.entity.User;

/**
 * Where a comment being written goes: the circle entry and its position, the comment replied to,
 * and whether it is a public comment or a reply (ApiHelper.JadeCommunityAddCommentRequest).
 */
public class CommentConfig {
    public enum Type {
        PUBLIC, REPLY
    }

    public String circleId;
    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public User replyUser;
    public boolean IsJadeCommunity;
    public String TopicId;
    public String ReplyCommentId;

    public String getTopicId() {
        return TopicId;
    }

    public String getReplyCommentId() {
        return ReplyCommentId;
    }
}
