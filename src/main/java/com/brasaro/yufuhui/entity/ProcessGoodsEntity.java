/*
 * Serializable record of one goods item: id, name, serial, image, price and barcode strings, a
 * checked flag, an ask-price flag and optional video data.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

public class ProcessGoodsEntity implements Serializable {

    private static final long serialVersionUID = -4772317747511246346L;

    public int goodsId;

    public String goodsName;

    public String goodsSn;

    public String goodsImg;

    public String goodsPrice;

    public String goodsBarCode;

    public boolean isChecked;

    public boolean isHaveVideo;

    public boolean isAskPrice;

    public String videoId;

    public String videoCoverUrl;
}
