/*
 * Plain public-field holder for one image-and-text item, with flags that tell local image and
 * video sources from remote ones.
 */
package com.brasaro.yufuhui.entity;

public class ImageTextEntity {

    public String imagePath;
    public String imageUrl;

    public boolean isHaveVideo;
    public String textString;
    public boolean isLocalImage;
    public String videoPath;
    public String videoId;
    public boolean isLocalVideo;
    public boolean isEmpty;

    public ImageTextEntity() {
    }

    /**
     * Marks a placeholder entry; every other field keeps its default of null or false.
     */
    public ImageTextEntity(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }
}
