/*
 * Looks up Tencent IM user profiles through the TIMFriendshipManager singleton and passes the
 * results to caller-supplied callbacks asynchronously, from the SDK's result callback. getYUserId
 * asks for one user and hands back only the custom ID bytes stored under Constants.TAG_CUSTOM_ID,
 * decoded as UTF-8 text. getUserProfile asks for a list of users, logs each returned profile and
 * forwards the whole list. On an SDK error both methods only log, so the caller's callback is not
 * invoked at all.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim.util;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.brasaro.yufuhui.imexpandapi.tecentim.OnResultCallBack;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class FetchUserProfile {
    private final static String TAG = "FetchUserProfile";

    /**
     * The SDK query takes a list, so the single id is wrapped in a one-element list.
     */
    public static  void getYUserId(String userId, final CallBackWithStrings callBack){
        List<String> users = new ArrayList<>();
        users.add(userId);
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {

            @Override
            public void onError(int code, String desc) {
                LogUtil.e(TAG, "getUsersProfile failed: " + code + " desc");
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                LogUtil.e(TAG, "getUsersProfile succ");
                // The callback runs once per returned profile that carries the custom ID, so an
                // empty result means it is never called.
                for (TIMUserProfile res : result) {
                    try {
                        // getCustomInfo maps custom tag names to raw byte values, so a profile
                        // without that tag yields null and is skipped by the check below.
                        byte[] customId = res.getCustomInfo().get(Constants.TAG_CUSTOM_ID);
                        if (customId == null) {
                            LogUtil.e(TAG, "custom ID missing for: " + res.getIdentifier());
                            continue;
                        }
                        // UTF-8 is a charset every Java platform must support, so the catch below
                        // does not fire for this decode.
                        callBack.callBackWithStrings(new String(customId, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The list is handed to the SDK as is, and the callback receives the profile list the SDK
     * returned.
     */
    public static void getUserProfile(List<String> users, final OnResultCallBack callBack){
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e(TAG, "getUsersProfile failed: " + code + " desc");
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                LogUtil.e(TAG, "getUsersProfile succ");
                for (TIMUserProfile res : result) {
                    LogUtil.e(TAG, "identifier: " + res.getIdentifier()
                            + " nickName: " + res.getNickName()
                            + " remark: " + res.getRemark());
                }
                // Unlike getYUserId, the callback runs exactly once per successful query, even
                // when the result list is empty.
                callBack.onSuccess(result);
            }
        });
    }

}
