/*
 * Bundles the three values of one share as plain String fields with getter and setter pairs;
 * nothing is checked, so an unset field reads back null.
 */
package com.brasaro.yufuhui.entity;

/**
 * What a share sends: the text, the image and the link.
 */
public class ShareEntity {
    private String text;
    private String imageUrl;
    private String url;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
