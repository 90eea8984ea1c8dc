/*
 * Collects one sign-in profile through setters. Implementing Serializable lets the whole profile,
 * the Gender value included, be written out and read back in one piece.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

/**
 * The profile a third-party sign-in (type 1 WeChat, 2 QQ, 3 Weibo) hands over: id, name, picture
 * and gender. LoginActivity fills it and passes it on to RegisterAddFirstActivity.
 */
public class ThirdPartyUserEntity implements Serializable {
    public enum Gender {
        BOY, GIRL
    }

    private String id;
    private String name;
    private String imageUrl;
    /**
     * Has a setter but no getter, so only toString reads it back; it stays null until
     * setUserGender is called.
     */
    private Gender userGender;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUserGender(Gender userGender) {
        this.userGender = userGender;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds the text by string concatenation, so a null field prints as the word null instead of
     * throwing.
     */
    @Override
    public String toString() {
        return "ThirdPartyUserEntity{id=" + id + ", name=" + name + ", imageUrl=" + imageUrl
                + ", userGender=" + userGender + ", type=" + type + "}";
    }
}
