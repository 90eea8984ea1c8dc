/*
 * Loads one page of counselor contacts. ApiHelper fetches the page, ParseJsonUtils turns the JSON
 * into a LinkedList of ConselorContactsBean, and that list goes to the listener's onSuccess.
 * Errors skip parsing and hand the raw error JSON to onFailure.
 */
package com.brasaro.yufuhui.mvp.modle;

import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.bean.ConselorContactsBean;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.ParseJsonUtils;

import java.util.LinkedList;

import org.json.JSONObject;

public class ConselorContactsModel {

	public void loadContacts(int page, int pageSize,
			final OnLoadHttpListener onLoadHttpListener) {
		// The first argument is null for every contact page request, so only page and pageSize
		// vary.
		ApiHelper.getInstance().gainContactsRequest(null, page, pageSize,
				new HttpUtil.CallBackResultPost() {

					@Override
					public void jsonCallback(JSONObject jsonObject) {
						// 解析数据
						ParseJsonUtils.parseContacts(jsonObject,
								new EntityCallBack<ConselorContactsBean>() {

									@Override
									public void getResult(
											LinkedList<ConselorContactsBean> conlinkList) {
										// onSuccess is reached only through getResult, so success
										// depends on parseContacts delivering a list.
										onLoadHttpListener
												.onSuccess(conlinkList);
									}
								});
					}

					@Override
					public void errorCallback(JSONObject errorObj) {
						onLoadHttpListener.onFailure(errorObj);
					}
				});
	}
}
