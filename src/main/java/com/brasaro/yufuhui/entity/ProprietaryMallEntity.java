/*
 * Holds one mall product read from a server JSON object. parseJSON maps the response keys onto the
 * private fields, and the getters and setters read or replace them afterwards. Each JSONUtil read
 * passes a fallback of 0, null or false. The nested ImageInfo object feeds three fields: the image
 * name list, the image type and the image count. The class is Serializable, so every field travels
 * with the object, including the image list.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProprietaryMallEntity implements Serializable{
	@SuppressWarnings("unused")
	private static final String TAG = "ProprietaryMallEntity";
	/**
	 * Fixed so that the serialized form stays readable; changing it makes previously serialized
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -4772317747511246346L;
	private String PdtSpecialMark;
	private int ProductStatus;
	private int goodsId;
	private String goodsSn;
	private String goodsName;
	private String goodsImg;
	private String specialImg;
	private int specialId;
	private String goodsPrice;
	private String goodsOriPrice;
	private boolean isAskPrice;
	private int imageType;
	private int imageSize;
	/**
	 * Only parseJSON builds this list, and only when ImageNames has at least one entry; otherwise
	 * it keeps whatever it held before, which is null on a fresh instance.
	 */
	private ArrayList<String> imgList;
	private boolean isHaveVideo;
	private String videoId;
	private String videoCoverUrl;
	
	
	public String getPdtSpecialMark() {
		return PdtSpecialMark;
	}

	public void setPdtSpecialMark(String pdtSpecialMark) {
		PdtSpecialMark = pdtSpecialMark;
	}

	public int getProductStatus() {
		return ProductStatus;
	}

	public void setProductStatus(int productStatus) {
		ProductStatus = productStatus;
	}

	public String getVideoCoverUrl() {
		return videoCoverUrl;
	}

	public void setVideoCoverUrl(String videoCoverUrl) {
		this.videoCoverUrl = videoCoverUrl;
	}

	public boolean isHaveVideo() {
		return isHaveVideo;
	}

	public void setHaveVideo(boolean haveVideo) {
		isHaveVideo = haveVideo;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getGoodsSn() {
		return goodsSn;
	}

	public void setGoodsSn(String goodsSn) {
		this.goodsSn = goodsSn;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getSpecialImg() {
		return specialImg;
	}

	public void setSpecialImg(String specialImg) {
		this.specialImg = specialImg;
	}

	public int getSpecialId() {
		return specialId;
	}

	public void setSpecialId(int specialId) {
		this.specialId = specialId;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getGoodsOriPrice() {
		return goodsOriPrice;
	}

	public void setGoodsOriPrice(String goodsOriPrice) {
		this.goodsOriPrice = goodsOriPrice;
	}

	public boolean isAskPrice() {
		return isAskPrice;
	}

	public void setAskPrice(boolean askPrice) {
		isAskPrice = askPrice;
	}

	public int getImageType() {
		return imageType;
	}

	public void setImageType(int imageType) {
		this.imageType = imageType;
	}

	public ArrayList<String> getImgList() {
		return imgList;
	}

	public void setImgList(ArrayList<String> imgList) {
		this.imgList = imgList;
	}

	public int getImageSize() {
		return imageSize;
	}

	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}

	/**
	 * Overwrites the scalar fields from the given object in the order shown. The image fields come
	 * last, from the nested ImageInfo object, which is looked up once and reused for all three
	 * reads.
	 */
	public void parseJSON(JSONObject object) {
		this.goodsId=JSONUtil.getInt(object,"ProductId",0);
		this.goodsSn=JSONUtil.getString(object,"BarCode",null);
		this.goodsName=JSONUtil.getString(object,"ProductName",null);
		this.videoId=JSONUtil.getString(object,"VideoId",null);
		this.goodsImg=JSONUtil.getString(object,"ImgPath",null);
		this.isAskPrice=JSONUtil.getBoolean(object,"IsEnquiry",false);
		// The server sends this flag as a number, and only exactly 1 counts as having a video; for
		// example, 2 or -1 gives false.
		this.isHaveVideo=JSONUtil.getInt(object,"IsHaveVideo",0)==1;
		this.goodsPrice=JSONUtil.getString(object,"SalePrice",null);
		this.goodsOriPrice=JSONUtil.getString(object,"MarketPrice",null);
		this.ProductStatus=JSONUtil.getInt(object,"ProductStatus",0);
		this.PdtSpecialMark = JSONUtil.getString(object, "PdtSpecialMark", null);
		JSONObject ImageInfo = JSONUtil.getJSONObject(object, "ImageInfo", null);
		JSONArray ImageNames = JSONUtil.getJSONArray(ImageInfo, "ImageNames", null);
		// A missing or empty array skips the rebuild rather than clearing imgList, so reparsing
		// into a reused instance can leave an earlier list in place.
		if (ImageNames != null && ImageNames.length() > 0) {
			imgList = new ArrayList<String>();
			for (int i = 0; i < ImageNames.length(); i++) {
				// optString does not throw on a bad index; a position with no value yields an
				// empty string, so the list length always matches the array length.
				imgList.add(ImageNames.optString(i));
			}
		}
		imageType = JSONUtil.getInt(ImageInfo, "ImageType", 0);
		// imageSize takes the server's ImageCount, not imgList.size(), so the two can differ, for
		// example a count of 5 with only 3 names listed.
		imageSize = JSONUtil.getInt(ImageInfo, "ImageCount", 0);
	}
}
