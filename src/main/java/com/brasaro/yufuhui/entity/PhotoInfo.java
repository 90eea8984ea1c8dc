/*
 * Plain holder for a photo URL and its width and height, kept in public fields.
 */
package com.brasaro.yufuhui.entity;

public class PhotoInfo {

    public int w;
    public int h;
    public String url;
}
