/*
 * Extends the quick goods parse with an onlook count and the full list of image URLs, each
 * resolved through ApiHelper.getImgUrl.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.net.ApiHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickDetailEntity extends QuickGoodsEntity{
	private int weiNum;
	private ArrayList<String> imgs = new ArrayList<String>();

	@Override
	public void parseJson(JSONObject obj) throws JSONException {
		// Runs the base parse first, so a missing required base key throws before any detail
		// fields change.
		super.parseJson(obj);
		weiNum = obj.optInt("OnlookCount", 0);
		JSONArray array = obj.optJSONArray("ImagesUrl");
		// imgs is appended to and never cleared, so parsing twice into one instance duplicates
		// every URL.
		if (array == null || array.length() == 0) {
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject imgObj = array.getJSONObject(i);
			String url = imgObj.getString("ImageUrl");
			imgs.add(ApiHelper.getImgUrl(url));
		}
	}

	public int getWeiNum() {
		return weiNum;
	}

	public ArrayList<String> getImgs() {
		return imgs;
	}
}
