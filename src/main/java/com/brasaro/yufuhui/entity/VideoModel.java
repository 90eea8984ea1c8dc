/*
 * Holds a video's cover, path, id, during string, size and raw bytes as public fields;
 * isHaveVideo() returns true exactly when videoId is non-null and does not read the isHaveVideo
 * field.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

public class VideoModel implements Serializable {
    private static final long serialVersionUID = -179497175492751734L;

    public String videoCover;
    public String videoPath;
    public String videoId;
    public boolean isHaveVideo;
    public String videoCoverUrl;
    public String during;
    public boolean isLocalExist;
    public int    mWidth;
    public int    mHeight;
    public byte[] bytes;

    public VideoModel(String videoCover) {
        this.videoCover = videoCover;
        isLocalExist = false;
    }

    public VideoModel() {
    }

    public boolean isHaveVideo() {
        return videoId != null;
    }

}
