/*
 * Fetches the details of one process by id and forwards the raw JSON result or error to the
 * listener.
 */
package com.brasaro.yufuhui.mvp.modle;

import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;

import org.json.JSONObject;

public class TechProcessDetailShowModel {

	public void loadData(int processId,
			final OnLoadHttpListener loadHttpListener) {

		// Nothing is parsed here; the caller receives the JSONObject exactly as the callback
		// delivers it.
		ApiHelper.getInstance().TechnologicalInfoRequest(processId,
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

	public void loadRelate(int processId, int currentPage, int nextCount,
			final OnLoadHttpListener loadHttpListener) {
	}

}
