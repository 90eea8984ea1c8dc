/*
 * Holds one photo album: its name, its images and an image count.
 */
package com.brasaro.yufuhui.photo;

import java.util.List;

/**
 * 封装了一个相册中所有的图片的信息
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
