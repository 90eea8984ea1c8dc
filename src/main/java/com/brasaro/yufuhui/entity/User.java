/*
 * A plain holder whose fields are public, so callers write them directly. The getters cover only
 * id, name and icon.
 */
package com.brasaro.yufuhui.entity;

/**
 * A user as the circle, comment and visitor lists show one: id, name, head image and, in the
 * visitor list, the visit time already formatted.
 */
public class User {
    public int mId;
    public String mName;
    public String mIcon;
    /** The user's type id (UserTypeId), set by the circle parsers. */
    public int mUserType;
    /**
     * Stored as display text, so no date parsing happens here; it stays null unless a caller sets
     * it.
     */
    public String mVisitTime;

    public User() {
    }

    public User(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getmId() {
        return mId;
    }

    public String getmName() {
        return mName;
    }

    public String getmIcon() {
        return mIcon;
    }
}
