/*
 * Sends a contact remark to the server through ApiHelper and reports only the outcome, since both
 * listener calls pass null.
 */
package com.brasaro.yufuhui.mvp.modle;

import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;

import org.json.JSONObject;

public class AddRemarkModel {

	public void addRemark(int contactId, String remarkName, String remarkMore,
			final OnLoadHttpListener listener) {
		ApiHelper.getInstance().addRemarkRequest(contactId, 0, 0, remarkName,
				remarkMore, new HttpUtil.CallBackResultPost() {

					@Override
					public void jsonCallback(JSONObject jsonObject) {
						// The server's reply is dropped here, so a caller learns only that the
						// request succeeded.
						listener.onSuccess(null);
					}

					@Override
					public void errorCallback(JSONObject errorObj) {
						listener.onFailure(null);
					}
				});
	}
}
