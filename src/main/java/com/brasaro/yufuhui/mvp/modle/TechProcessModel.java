/*
 * Lists processes one page at a time and deletes a process by id. Each method passes the raw JSON
 * result or error object straight to the caller's listener, and no state is kept between calls.
 */
package com.brasaro.yufuhui.mvp.modle;

import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;

import org.json.JSONObject;

public class TechProcessModel {

	public void loadData(int page, int pageSize,
			final OnLoadHttpListener loadHttpListener) {

		// Paging values go to the request unchanged.
		ApiHelper.getInstance().TechnologicalListRequest(page, pageSize,
				new HttpUtil.CallBackResultPost() {

					@Override
					public void jsonCallback(JSONObject jsonObject) {
						loadHttpListener.onSuccess(jsonObject);
					}

					@Override
					public void errorCallback(JSONObject errorObj) {
						loadHttpListener.onFailure(errorObj);
					}
				});

	}

	/**
	 * Uses the same delete request as TechProcessDetailPublishModel.deleteItem, so either model
	 * can remove a process.
	 */
	public void deleteItem(int dataId,
			final OnLoadHttpListener loadHttpListener) {

		ApiHelper.getInstance().DeleteTechnologicalRequest(dataId,
				new HttpUtil.CallBackResultPost() {

					@Override
					public void jsonCallback(JSONObject jsonObject) {
						loadHttpListener.onSuccess(jsonObject);
					}

					@Override
					public void errorCallback(JSONObject errorObj) {
						loadHttpListener.onFailure(errorObj);
					}
				});

	}

}
