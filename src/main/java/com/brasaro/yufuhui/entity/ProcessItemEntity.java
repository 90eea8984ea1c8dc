/*
 * Serializable process item made of an image list, a description, a sort order, an id and optional
 * video data.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProcessItemEntity implements Serializable {

    private static final long serialVersionUID = -8286471333214514200L;

    public ArrayList<ImgModel> imageList = new ArrayList<>();

    public String description;

    public int sort;

    public boolean isEmpty;

    public boolean isHaveVideo;

    public long id;

    public VideoModel videoModel;

    public ProcessItemEntity() {
    }

    /**
     * With true, the list starts with one empty ImgModel placeholder. The isEmpty field itself is
     * not set here and stays false.
     */
    public ProcessItemEntity(boolean isEmpty) {
        if (isEmpty) {
            this.imageList.add(new ImgModel(true));
        }
    }
}
