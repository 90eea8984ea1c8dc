/*
 * Holds one feed post as plain public fields with getters, plus two list setters that let the like
 * and comment lists be swapped after a user acts. hasFavort and hasComment treat a null list like
 * an empty one, and getCurUserFavortId builds on hasFavort to scan the likers for a given user id.
 * isExpand is the one private field and is read and written only through its accessors.
 */
package com.brasaro.yufuhui.entity.bean;

import com.brasaro.yufuhui.entity.CommentItem;
import com.brasaro.yufuhui.entity.FavortItem;
import com.brasaro.yufuhui.entity.PhotoInfo;
import com.brasaro.yufuhui.entity.User;

import java.util.List;

/**
 * One post of a user circle feed, as ParseJsonUtils fills it: who did what (behaviorId) to which
 * item (modularType), with its images or video, likes and comments. type and itemType choose how
 * the feed shows it.
 */
public class UserCircleItem {
    public String id;
    public User user;
    public String modularName;
    public int modularType;
    public String behaviorName;
    public int behaviorId;
    public String keyId;
    public String barCode;
    public boolean isAskPrice;
    public String price;
    public int aucState;
    public boolean isHaveVideo;
    public String videoId;
    /** Unix seconds. */
    public long createTimeUnix;
    /**
     * Kept beside createTimeUnix as a separate string; this class never derives one from the
     * other.
     */
    public String createTime;
    public String videoUrl;
    public String coverImgSize;
    public String tag;
    public int type;
    public String content;
    public String title;
    public int itemType;
    public List<PhotoInfo> photos;
    public String imgSize;
    public String imageUrl;
    public List<FavortItem> favorters;
    public List<CommentItem> comments;
    /**
     * Starts false; only setExpand changes it.
     */
    private boolean isExpand;

    public String getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getBarCode() {
        return barCode;
    }

    public boolean isAskPrice() {
        return isAskPrice;
    }

    public String getPrice() {
        return price;
    }

    public int getAucState() {
        return aucState;
    }

    public boolean isHaveVideo() {
        return isHaveVideo;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    public List<FavortItem> getFavorters() {
        return favorters;
    }

    public void setFavorters(List<FavortItem> favorters) {
        this.favorters = favorters;
    }

    public List<CommentItem> getComments() {
        return comments;
    }

    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }

    /**
     * False both for a null list and for an empty one, so callers can test before iterating
     * without their own null check.
     */
    public boolean hasFavort() {
        return favorters != null && favorters.size() > 0;
    }

    public boolean hasComment() {
        return comments != null && comments.size() > 0;
    }

    /**
     * Whether the user with this id is among the post's likers.
     */
    public boolean getCurUserFavortId(String curUserId) {
        // A null id or no likers returns false without looping. Ids compare as strings:
        // String.valueOf turns the liker's getmId() into text, so curUserId "42" matches a liker
        // whose getmId() gives 42. Likers with a null user are skipped.
        if (curUserId != null && hasFavort()) {
            for (FavortItem item : favorters) {
                if (item.getUser() != null && curUserId.equals(String.valueOf(item.getUser().getmId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        this.isExpand = expand;
    }
}
