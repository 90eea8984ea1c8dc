/*
 * Holds a comment's id, author, reply target, text and community flag as public fields that can be
 * read directly or through the accessors. toReplyUser stays null unless setToReplyUser is called.
 */
package com.brasaro.yufuhui.entity;

/**
 * A comment on a user circle post, and the user it replies to.
 */
public class CommentItem {
    public String id;
    public User user;
    public User toReplyUser;
    public String content;
    /**
     * Capitalized, unlike the other fields, and read through isJadeCommunity.
     */
    public boolean IsJadeCommunity;
    /** Unix seconds. */
    public long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setToReplyUser(User toReplyUser) {
        this.toReplyUser = toReplyUser;
    }

    public User getToReplyUser() {
        return toReplyUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isJadeCommunity() {
        return IsJadeCommunity;
    }
}
