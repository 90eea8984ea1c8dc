/*
 * Wraps the user-circle network calls on the ApiHelper singleton and turns their HttpUtil
 * callbacks into OnLoadHttpListener calls. Each method sends one request and reports back to the
 * listener asynchronously; the class keeps no state, so calls do not depend on each other or on
 * order. Every error reply goes through Utility.showErrorMsg before it reaches onFailure. On
 * success, loadData passes the whole reply and addComment passes a value read from it, while the
 * other four methods report success with null.
 */
package com.brasaro.yufuhui.mvp.modle;

import com.brasaro.yufuhui.entity.bean.CommentConfig;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;

import org.json.JSONObject;

public class UserCircleModel {

    /**
     * The request takes targetCustomerId first and then currentPage and pageSize, which is not
     * this method's parameter order. On success the listener receives the raw reply JSON.
     */
    public void loadData(int currentPage, int pageSize, int targetCustomerId, final OnLoadHttpListener onLoadHttpListener) {
        ApiHelper.getInstance().loadUserCircleRequest(targetCustomerId, currentPage, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                onLoadHttpListener.onSuccess(jsonObject);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                onLoadHttpListener.onFailure(Utility.showErrorMsg(jsonObject));
            }
        });
    }

    public void deleteCircle(String uuid, final OnLoadHttpListener onLoadHttpListener) {
        ApiHelper.getInstance().JadeCommunityDelRequest_KEY(uuid, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                // The reply body is dropped, and the listener learns of success only through null.
                onLoadHttpListener.onSuccess(null);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                onLoadHttpListener.onFailure(Utility.showErrorMsg(jsonObject));
            }
        });
    }

    public void addFavort(String uuid, final OnLoadHttpListener onLoadHttpListener) {
        ApiHelper.getInstance().JadeCommunityPraseRequest_KEY(uuid, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                onLoadHttpListener.onSuccess(null);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                onLoadHttpListener.onFailure(Utility.showErrorMsg(jsonObject));
            }
        });
    }

    public void deleteFavort(String uuid, final OnLoadHttpListener onLoadHttpListener) {
        // Sends the same request as addFavort with the given uuid, so nothing in this method tells
        // adding a like apart from removing one.
        ApiHelper.getInstance().JadeCommunityPraseRequest_KEY(uuid, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                onLoadHttpListener.onSuccess(null);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                onLoadHttpListener.onFailure(Utility.showErrorMsg(jsonObject));
            }
        });
    }

    public void addComment(String uuid, String content, int relyTo, boolean isJadeCommunity, CommentConfig config, final OnLoadHttpListener onLoadHttpListener) {
        // content, relyTo, isJadeCommunity and config are passed to the request unchanged.
        ApiHelper.getInstance().JadeCommunityAddCommentRequest(uuid, content, relyTo, isJadeCommunity, config, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                // Reads the ID field from the reply's data object, passing null as the default at
                // each step, and hands that value to onSuccess.
                onLoadHttpListener.onSuccess(JSONUtil.getString(JSONUtil.getJSONObject(jsonObject, "data", null), "ID", null));
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                onLoadHttpListener.onFailure(Utility.showErrorMsg(jsonObject));
            }
        });
    }

    public void deleteComment(String uuid, String replyId, final OnLoadHttpListener onLoadHttpListener) {
        ApiHelper.getInstance().JadeCommunityDelCommentRequest(uuid, replyId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                onLoadHttpListener.onSuccess(null);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                onLoadHttpListener.onFailure(Utility.showErrorMsg(jsonObject));
            }
        });
    }


}
