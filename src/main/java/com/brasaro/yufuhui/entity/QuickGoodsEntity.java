/*
 * Holds one flash-sale item parsed from a JSON object by parseJson, which fills the product,
 * price, seller and timing fields and picks the first image. The lock-progress fields are split:
 * parseJson sets unlocknum and isLock from the response, while isUnlocking, isNeedUnlock,
 * auctionState and staticCurTime change only through their setters. Some fields are public and are
 * also exposed through getters, so callers may read either way.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.net.ApiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickGoodsEntity {
	public String id;
	public String specialId;
	public String name;
	private String sn;
	private String brief;
	private String intro;
	public String marketPrice;
	public String killPrice;
	public String sellerName;
	private String city;
	private String size;
	private String weight;
	public int goodsNum;
	public String img;
	private String startTime;
	private String endTime;
	/**
	 * Filled from the optional "time" key with 0 when it is absent, and replaceable through
	 * setTime.
	 */
	private long time;
	public int unlocknum;
	private int wave;
	public boolean isLock;
	public boolean isUnlocking;
	public boolean isNeedUnlock;
	private int auctionState;
	private long staticCurTime;
	
	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setTime(long time) {
		this.time = time;
	}
	public boolean isUnlocking() {
		return isUnlocking;
	}

	public void setUnlocking(boolean isUnlocking) {
		this.isUnlocking = isUnlocking;
	}

	
	public boolean isNeedUnlock() {
		return isNeedUnlock;
	}

	public void setNeedUnlock(boolean isNeedUnlock) {
		this.isNeedUnlock = isNeedUnlock;
	}

	public int getAuctionState() {
		return auctionState;
	}

	public void setAuctionState(int auctionState) {
		this.auctionState = auctionState;
	}

	public long getStaticCurTime() {
		return staticCurTime;
	}

	public void setStaticCurTime(long staticCurTime) {
		this.staticCurTime = staticCurTime;
	}

	/**
	 * ProdId, SpecialId, StartTime, EndTime and LockCount are read with getString or getInt, which
	 * throw JSONException when the key is missing. Because fields are assigned one by one, a throw
	 * partway through leaves the earlier fields already updated.
	 */
	public void parseJson(JSONObject obj) throws JSONException {
		id = obj.getString("ProdId");
		specialId = obj.getString("SpecialId");
		name = obj.optString("ProdName", "");
		sn = obj.optString("Goodsn", "");
		brief = obj.optString("GoodsBrief", "");
		intro = obj.optString("GoodsInfo", "");
		marketPrice = obj.optString("MarketPrice", "");
		killPrice = obj.optString("SeckillPrice", "");
		sellerName = obj.optString("ProviderName", "");
		city = obj.optString("GoodsCity", "");
		size = obj.optString("Size", "");
		weight = obj.optString("Weight", "");
		goodsNum = obj.optInt("AvailableQuantity", 0);
		
		// Start and end are kept as the raw strings from the response, without parsing them into
		// times.
		startTime = obj.getString("StartTime");
		endTime = obj.getString("EndTime");
		
		JSONArray array = obj.optJSONArray("ImagesUrl");
		// Only the first image is used; with no images, img keeps its previous value, which is
		// null on a fresh instance.
		if (array != null && array.length() != 0) {
			JSONObject imgObj = array.getJSONObject(0);
			String url = imgObj.getString("ImageUrl");
			img = ApiHelper.getImgUrl(url);
		}
		time = obj.optLong("time", 0);
		// Required key: unlike most counts here, a missing LockCount throws instead of defaulting
		// to 0.
		unlocknum  = obj.getInt("LockCount");
		// Any nonzero IsLock value means reached (unlocked), as QBListFragment reads it.
		isLock = obj.optInt("IsLock", 0) == 0 ? false : true;
	}

	public int getWave() {
		return wave;
	}

	public boolean isLock() {
		return isLock;
	}
	public void setLock(boolean lock) {
		isLock = lock;
	}

	public int getUnlocknum() {
		return unlocknum;
	}

	public long getTime() {
		return time;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSn() {
		return sn;
	}

	public String getBrief() {
		return brief;
	}

	public String getIntro() {
		return intro;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getKillPrice() {
		return killPrice;
	}

	public String getSellerName() {
		return sellerName;
	}

	public String getCity() {
		return city;
	}

	public String getSize() {
		return size;
	}

	public String getWeight() {
		return weight;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public String getImg() {
		return img;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}
	
	
	

}
