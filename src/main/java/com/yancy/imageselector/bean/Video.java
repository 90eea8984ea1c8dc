/*
 * Holds one video's path, name, duration text, thumbnail and modification time, with equality and
 * hashing both based on the path, ignoring case.
 */
package com.yancy.imageselector.bean;

import android.graphics.Bitmap;

/**
 * @title: Video
 * @description: 视频实体类
 */
public class Video {

    /**
     * 视频地址
     */
    public String path;

    /**
     * 视频名字
     */
    public String name;

    /**
     * 视频时长
     */
    public String during;

    /**
     * 视频缩略图
     */
    public Bitmap thumbnail;

    /**
     * 最后修改时间
     */
    public long time;

    public Video(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        try {
            Video other = (Video) o;
            // Two videos are equal when their paths match ignoring case. For a non-Video argument
            // the cast throws, and the method falls back to identity comparison.
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        if (path == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < path.length(); i++) {
            // Folding each character through upper and then lower case matches equalsIgnoreCase,
            // so paths equal ignoring case get the same hash. For example, "A" and "a" both give
            // 97.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
        }
        return h;
    }

}
