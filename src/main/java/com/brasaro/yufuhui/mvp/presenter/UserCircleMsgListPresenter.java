/*
 * Loads pages of community update messages and resets them. loadData calls ApiHelper with a flag,
 * page and page size, then reads DataList, NewCount, LastImageName and TotalRecords from the
 * reply's data object. It converts each DataList entry into a UserCircleMsgBean with Gson and
 * passes everything to the view in one call. clear asks the server to reset the updates and tells
 * the view whether that worked. This presenter has no recycle method, and its callbacks use view
 * without null checks.
 */
package com.brasaro.yufuhui.mvp.presenter;

import com.google.gson.Gson;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.bean.UserCircleMsgBean;
import com.brasaro.yufuhui.mvp.contract.UserCircleMsgListContract;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCircleMsgListPresenter implements UserCircleMsgListContract.Presenter {

    private UserCircleMsgListContract.View view;
    /**
     * Cleared on the first loadData call, so later pages load without a loading dialog.
     */
    private boolean isFirst = true;

    public UserCircleMsgListPresenter(UserCircleMsgListContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData(int flag, int currentPage, int rowsPageSize) {
        if (isFirst) {
            view.showLoading(YiShuApp.getInstance().getString(R.string.please_wait));
            isFirst = false;
        }
        ApiHelper.getInstance().JadeCommunityDynamicRequest(flag, currentPage, rowsPageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject rootObject) {
                JSONArray array = JSONUtil.getJSONArray(JSONUtil.getJSONObject(rootObject, "data", null), "DataList", null);
                ArrayList<UserCircleMsgBean> list = new ArrayList<>();
                // NewCount and TotalRecords default to 0 when missing, and LastImageName defaults
                // to null.
                int newCount = JSONUtil.getInt(JSONUtil.getJSONObject(rootObject, "data", null), "NewCount", 0);
                String LastImageName = JSONUtil.getString(JSONUtil.getJSONObject(rootObject, "data", null), "LastImageName", null);
                for (int i = 0; i < array.length(); i++) {
                    Gson gson = new Gson();
                    // Each array entry is turned back into a JSON string so Gson can map it onto
                    // UserCircleMsgBean fields.
                    UserCircleMsgBean userCircleMsgBean = gson.fromJson(JSONUtil.getJSONObject(array, i, null).toString(), UserCircleMsgBean.class);
                    list.add(userCircleMsgBean);
                }
                int allCount = JSONUtil.getInt(JSONUtil.getJSONObject(rootObject, "data", null), "TotalRecords", 0);
                view.update2loadData(list, newCount, LastImageName, allCount);
                view.hideLoading();

            }

            @Override
            public void errorCallback(JSONObject root) {
                view.hideLoading();
                view.showError(Utility.showErrorMsg(root));
            }
        });
    }

    @Override
    public void clear() {

        // Unlike loadData, clear shows the loading dialog every time, whatever the state of
        // isFirst.
        view.showLoading("请稍后..");
        ApiHelper.getInstance().ResetCommunityDynamicRequest(new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject rootObject) {
                // The boolean tells the view whether the server accepted the reset, and both paths
                // then hide the dialog.
                view.clear(true);
                view.hideLoading();
            }

            @Override
            public void errorCallback(JSONObject root) {
                view.clear(false);
                view.hideLoading();
            }
        });

    }

}
