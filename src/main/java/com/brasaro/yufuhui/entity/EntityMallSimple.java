/*
 * Summarises one gallery product for list views. It has three parsers for three JSON shapes:
 * parseJSON for the product list, parseWorkJSON for works, and parseAuctionJSON for auction lots.
 * Each parser overwrites its own subset of fields, and the same field comes from different keys in
 * each shape, for example ProductImg, ImageName or ProductImage for imgUrl. A field a parser does
 * not read keeps its previous value, so an object reused across parsers can hold data from several
 * sources. Some fields are public and are read directly as well as through accessors.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import org.json.JSONObject;

/**
 * 美术馆产品过渡Model
 * 
 */
public class EntityMallSimple {
	private static final String TAG = "EntityMallSimple";
	/** 当前参与竞拍的人数，非拍品值为0 */
	public int bidTimes;
	/** 当前围观此竞拍的人数，非拍品值为0 */
	public int outlookCount;
	private String providerId;
	/** 业务ＩＤ */
	private String prodId;
	/** 名称 */
	private String prodName;
	/** 图片 */
	private String imgUrl;
	/** 价格 */
	private String limitPrice;
	/** 库存数量 */
	private int stockCount;
	/** 获赞次数 */
	private int likeCount;
	/** 收藏次数 */
	private int collectCount;
	/**  分享次数 */
	private int shareCount;
	/** 状态 */
	private int status;
	/**
	 * 销售类型
	 */
	private int saleType;

	private boolean isGenuine;
	private boolean isFreeShipp;
	private boolean isSevenReturned;
	/**
	 * These two fields are public and also have getters and setters; both routes read and write
	 * the same values.
	 */
	public boolean isHaveVideo;
	public String videoId;
	private String videoCoverUrl;

	private int width;

	private int height;

	private float ratio;

	private boolean isRedPacket;
	private String redPacketUrl;

	/**
	 * Filled from UnixEndTime by the work and auction parsers, with 0L when the key is absent.
	 */
	private long endTime;
	/**
	 * 产品类型
	 */
	public int productType;
	public int aucState = 0;// 竞拍拍品状态：0：默认，未做任何处理； 1：已出价/进行中； 2：已预告/未出价； 3：其它
	/**
	 * Public with no accessor; only parseWorkJSON sets it, from the HasOrder key, defaulting to
	 * false.
	 */
	public boolean HasOrder;

	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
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

	public void setHaveVideo(boolean isHaveVideo) {
		this.isHaveVideo = isHaveVideo;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public float getRatio() {
		return ratio;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getRedPacketUrl() {
		return redPacketUrl;
	}

	public void setRedPacketUrl(String redPacketUrl) {
		this.redPacketUrl = redPacketUrl;
	}

	public boolean isRedPacket() {
		return isRedPacket;
	}

	public void setRedPacket(boolean isRedPacket) {
		this.isRedPacket = isRedPacket;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSaleType() {
		return saleType;
	}

	public void setSaleType(int saleType) {
		this.saleType = saleType;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public String getProdName() {
		return prodName;
	}

	public int getStockCount() {
		return stockCount;
	}

	public void setStockCount(int stockCount) {
		this.stockCount = stockCount;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLimitPrice() {
		return limitPrice;
	}

	public void setLimitPrice(String limitPrice) {
		this.limitPrice = limitPrice;
	}

	/**
	 * 是否包含七日无理由退货
	 * 
	 * @param isSevenReturned
	 */
	public void setSevenReturned(boolean isSevenReturned) {
		this.isSevenReturned = isSevenReturned;
	}

	/**
	 * 是否包邮
	 * 
	 * @param isFreeShipp
	 */
	public void setFreeShipp(boolean isFreeShipp) {
		this.isFreeShipp = isFreeShipp;
	}

	/**
	 * 是否正品
	 * 
	 * @param isGenuine
	 */
	public void setGenuine(boolean isGenuine) {
		this.isGenuine = isGenuine;
	}

	public boolean isGenuine() {
		return isGenuine;
	}

	/**
	 * This and setGenuine both assign isGenuine, so either name gives the same result; the same
	 * pairing holds for the FreeShipp and SevenReturned setters below.
	 */
	public void setIsGenuine(boolean isGenuine) {
		this.isGenuine = isGenuine;
	}

	public boolean isFreeShipp() {
		return isFreeShipp;
	}

	public void setIsFreeShipp(boolean isFreeShipp) {
		this.isFreeShipp = isFreeShipp;
	}

	public boolean isSevenReturned() {
		return isSevenReturned;
	}

	public void setIsSevenReturned(boolean isSevenReturned) {
		this.isSevenReturned = isSevenReturned;
	}

	/**
	 * The product-list shape uses ProductId, ProductName and ProductImg as keys. Every string
	 * field here falls back to "0", including name and image, where parseWorkJSON uses "".
	 */
	public void parseJSON(JSONObject jsonObject) {
		prodId = JSONUtil.getString(jsonObject, "ProductId", "0");
		prodName = JSONUtil.getString(jsonObject, "ProductName", "0");
		imgUrl = JSONUtil.getString(jsonObject, "ProductImg", "0");
		likeCount = JSONUtil.getInt(jsonObject, "LikeCount", 0);
		collectCount = JSONUtil.getInt(jsonObject, "CollectCount", 0);
		shareCount = JSONUtil.getInt(jsonObject, "ShareCount", 0);
		limitPrice = JSONUtil.getString(jsonObject, "LimitPrice", "0");
		// The three service flags sit in a nested OtherOption object. When it is absent, the flags
		// are not reset and keep whatever they held before.
		JSONObject other = JSONUtil.getJSONObject(jsonObject, "OtherOption",
				null);
		if (other != null) {
			isFreeShipp = JSONUtil
					.getBoolean(other, "FreeShipp", false);
			isGenuine = JSONUtil.getBoolean(other, "Genuine",
					false);
			isSevenReturned = JSONUtil.getBoolean(other,
					"SevenReturned", false);
		}
	}

	/**
	 * Leaves likeCount, collectCount, shareCount and the service flags unchanged. Those come only
	 * from the other parsers or the setters.
	 */
	public void parseWorkJSON(JSONObject jsonObject) {
		// The work shape uses ProdId, ProdName and ImageName. This is the only parser that sets
		// providerId, stockCount, saleType, bidTimes, outlookCount, productType and HasOrder.
		prodId = JSONUtil.getString(jsonObject, "ProdId", "0");
		prodName = JSONUtil.getString(jsonObject, "ProdName",
				"");
		imgUrl = JSONUtil.getString(jsonObject, "ImageName",
				"");
		limitPrice = JSONUtil.getString(jsonObject, "LimitPrice",
				"0");
		providerId = JSONUtil
				.getString(jsonObject, "ProviderId", "0");
		stockCount = JSONUtil.getInt(jsonObject, "InventoryCount", 0);
		saleType = JSONUtil.getInt(jsonObject, "SaleType", 0);
		bidTimes = JSONUtil.getInt(jsonObject, "BidCount", 0);
		 
		// The server key is spelled OnlookCount while the field is outlookCount.
		outlookCount = JSONUtil.getInt(jsonObject, "OnlookCount", 0);
		// Only the integer 1 sets the flag. Any other number or a missing key clears it, so an
		// earlier true is overwritten.
		isHaveVideo = (JSONUtil.getInt(jsonObject, "IsHaveVideo", 0) == 1) ? true
				: false;
		videoId = JSONUtil.getString(jsonObject, "VideoId", null);
		videoCoverUrl = JSONUtil.getString(jsonObject, "VodCoverImg", null);
		endTime = JSONUtil.getLong(jsonObject, "UnixEndTime", 0L);
		
		// Maps the server status onto the aucState codes: 200 gives 1, 100 gives 2, and anything
		// else, including a missing key read as 0, gives 3. After this parser or parseAuctionJSON
		// runs, aucState is never 0; 0 remains only on objects neither of them has filled.
		int AuctionStatus = JSONUtil.getInt(jsonObject, "AuctionStatus", 0);
		if (AuctionStatus == 200) {
			aucState = 1;
		} else if (AuctionStatus == 100) {
			aucState = 2;
		} else {
			aucState = 3;
		}
		
		//获取产品类型
		productType = JSONUtil.getInt(jsonObject, "ProductType", 0);
		HasOrder = JSONUtil.getBoolean(jsonObject, "HasOrder", false);
	}
	
	/**
	 * Auction lots use ProdId, Name and ProductImage. Price, stock, counts, provider, bid and
	 * onlook figures, productType and HasOrder are left unchanged.
	 */
	public void parseAuctionJSON(JSONObject jsonObject) {
		prodId = JSONUtil.getString(jsonObject, "ProdId", "0");
		prodName = JSONUtil.getString(jsonObject, "Name", "");
		imgUrl = JSONUtil.getString(jsonObject, "ProductImage", "");
		isHaveVideo = (JSONUtil.getInt(jsonObject, "IsHaveVideo", 0) == 1) ? true
				: false;
		videoId = JSONUtil.getString(jsonObject, "VideoId", null);
		videoCoverUrl = JSONUtil.getString(jsonObject, "VodCoverImg", null);
		endTime = JSONUtil.getLong(jsonObject, "UnixEndTime", 0L);
		
		// Same status mapping as in parseWorkJSON: 200 gives 1, 100 gives 2, otherwise 3. Both
		// copies must change together to keep the codes consistent.
		int AuctionStatus = JSONUtil.getInt(jsonObject, "AuctionStatus", 0);
		if (AuctionStatus == 200) {
			aucState = 1;
		} else if (AuctionStatus == 100) {
			aucState = 2;
		} else {
			aucState = 3;
		}
	}
}
