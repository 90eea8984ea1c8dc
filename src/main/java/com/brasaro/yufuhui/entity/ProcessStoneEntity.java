/*
 * Serializable flat record combining stone and part ids, barcodes and images, tag data, owner and
 * custom ids, and a finished flag. It also carries post-style counts for visits, praise and
 * comments, plus a cover image and a list of browse images.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProcessStoneEntity implements Serializable {

    /**
     * Uses the same serial version value as ProcessGoodsEntity.
     */
    private static final long serialVersionUID = -4772317747511246346L;

    public String name;

    public String partBarCode;

    public String stoneBarCode;

    public int stoneId;

    public String stoneImg;

    public int partId;

    public String partImg;

    public int tag;
    public String tagName;

    public String icon;
    public int customId;
    public int userId;
    public String description;
    public boolean isFinished;

    public String title;
    public String time;
    public int visitorsCount;
    public int visitCount;
    public int praiseCount;
    public int commentCount;
    public boolean isPraised;
    public boolean isCared;
    public int processId;

    public String coverImageUrl;
    public String coverImagePath;

    /**
     * Null until assigned, unlike the list fields in ProcessEntity and ProcessItemEntity, which
     * start empty.
     */
    public ArrayList<String> browseImages;
}
