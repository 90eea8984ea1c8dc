/*
 * Describes one image: its id, full and thumbnail paths, and whether it is selected.
 */
package com.brasaro.yufuhui.photo;

import java.io.Serializable;

/**
 * 一个文件的基本信息，路径名，缩略图路径，状态
 */
public class ImageItem implements Serializable {
	public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;

}
