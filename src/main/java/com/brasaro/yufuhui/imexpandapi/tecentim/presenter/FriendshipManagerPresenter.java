/*
 * Presenter for friendship edits. It keeps the view it was built with, but setRemarkName is static
 * and passes straight to the SDK's TIMFriendshipManager, so the outcome reaches only the given
 * callback.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim.presenter;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.brasaro.yufuhui.imexpandapi.tecentim.view.FriendshipManageView;

/**
 * Friendship changes made from the profile and remark screens.
 */
public class FriendshipManagerPresenter {

    private final FriendshipManageView view;

    public FriendshipManagerPresenter(FriendshipManageView view) {
        this.view = view;
    }

    /**
     * Sets the remark the logged-in user shows for another user.
     */
    public static void setRemarkName(String identify, String name, TIMCallBack callBack) {
        TIMFriendshipManager.getInstance().setFriendRemark(identify, name, callBack);
    }
}
