/*
 * Holds a followed store: an id, an icon, a name, two counts kept as text, two arrays (images and
 * the ids beside them) and the follow flag, all filled through setters.
 */
package com.brasaro.yufuhui.entity;

/**
 * A store the customer follows.
 */
public class MyCareShopEntity {
    private int id;
    private String icon;
    private String name;
    private String specialNum;
    private String goodsNum;
    /**
     * The setters take both arrays as given, with no copy and no check that imgs and idToImgs have
     * the same length.
     */
    private String[] imgs;
    private int[] idToImgs;
    private boolean isCaring;

    public void setId(int id) {
        this.id = id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpecialNum(String specialNum) {
        this.specialNum = specialNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }

    public void setIdToImgs(int[] idToImgs) {
        this.idToImgs = idToImgs;
    }

    public void setCaring(boolean isCaring) {
        this.isCaring = isCaring;
    }
}
