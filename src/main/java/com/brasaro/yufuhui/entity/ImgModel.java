/*
 * Serializable image descriptor holding a name, an optional pixel size and two flags: isEmpty
 * marks a placeholder slot and isLocalExist says whether the image is on the device. Every
 * constructor first sets isLocalExist to true, and the two isNet variants then clear it for
 * network images.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

public class ImgModel implements Serializable {

    /**
     * Fixed stream version, so serialized instances stay readable while it is unchanged.
     */
    private static final long serialVersionUID = 5961895886208818332L;

    public String ImageName;
    public boolean isEmpty;
    public int mWidth;
    public int mHeight;
    public boolean isLocalExist;

    public ImgModel() {
        isLocalExist = true;
    }

    public ImgModel(boolean isEmpty) {
        this.isEmpty = isEmpty;
        this.isLocalExist = true;
    }

    public ImgModel(String ImageName) {
        this.isEmpty = false;
        this.ImageName = ImageName;
        this.isLocalExist = true;
    }

    public ImgModel(String ImageName, boolean isNet) {
        this.isEmpty = false;
        this.ImageName = ImageName;
        this.isLocalExist = true;
        // Example: new ImgModel(name, true) ends with isLocalExist false.
        if (isNet) {
            this.isLocalExist = false;
        }
    }

    public ImgModel(String ImageName, int width, int height, boolean isNet) {
        this.isEmpty = false;
        this.ImageName = ImageName;
        this.mWidth = width;
        this.mHeight = height;
        this.isLocalExist = true;
        if (isNet) {
            this.isLocalExist = false;
        }
    }
}
