/*
 * Wraps two message requests, a paged notification list and a mark-all-read call. Each one
 * forwards the raw JSON result or error object straight to the given OnLoadHttpListener.
 */
package com.brasaro.yufuhui.mvp.modle;

import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;

import org.json.JSONObject;

public class MessageManageModel {

	public void loadData(int mPage, int mPageSize,
			final OnLoadHttpListener listener) {
		// This ApiHelper call takes the callback before the page numbers, unlike the other paged
		// requests in this package.
		ApiHelper.getInstance().messageNotifyCations(null,
				new HttpUtil.CallBackResultPost() {

					@Override
					public void jsonCallback(JSONObject jsonObject) {
						listener.onSuccess(jsonObject);
					}

					@Override
					public void errorCallback(JSONObject errorObj) {
						listener.onFailure(errorObj);
					}
				}, mPage, mPageSize);
	}

	public void readAll(final OnLoadHttpListener listener) {
		ApiHelper.getInstance().removeAllRemindMsg(new HttpUtil.CallBackResultPost() {

			@Override
			public void jsonCallback(JSONObject jsonObject) {
				listener.onSuccess(jsonObject);
			}

			@Override
			public void errorCallback(JSONObject errorObj) {
				listener.onFailure(errorObj);
			}
		});
	}

}
