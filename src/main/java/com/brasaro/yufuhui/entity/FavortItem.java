/*
 * Holds a like's id and the liking user as public fields; only user has accessors.
 */
package com.brasaro.yufuhui.entity;

/**
 * A like on a user circle post: who liked it.
 */
public class FavortItem {
    public String id;
    public User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
