/*
 * Plain public-field row for a seller's goods list: image, title, prices, a numeric status with
 * its display text and reason, an order number, a barcode, video data and the goods id, which is
 * kept as a string.
 */
package com.brasaro.yufuhui.entity;

public class SellerGoodsEntity {
	public String imageUrl;
	public String title;
	public String price;
	public String marketPrice;	//市场价
	public int status;

	public String statusValue; //状态文字
	public String statusReason;
	public String orderSn;
	public String videoId;

	public boolean isHaveVideo;//是否有视频
	public String barCode;
	public String videoCover;  //视频封面
	public String goodsId;

}
