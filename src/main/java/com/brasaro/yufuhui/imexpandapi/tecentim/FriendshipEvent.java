/*
 * Singleton observable that the IM SDK calls on friendship changes. init installs it as the
 * friendship listener on a user config, and each add, delete or profile update is relayed to
 * observers such as FriendshipInfo with the SDK's list as the argument. Friend requests are
 * received but not relayed.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim;

import com.tencent.imsdk.TIMSNSChangeInfo;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.ext.sns.TIMFriendshipProxyListener;
import com.tencent.imsdk.ext.sns.TIMUserConfigSnsExt;

import java.util.List;

import java.util.Observable;

/**
 * Passes friendship changes to its observers: a list of TIMUserProfile for added or changed friends, a
 * list of identifiers for removed ones.
 */
public class FriendshipEvent extends Observable implements TIMFriendshipProxyListener {

    private static FriendshipEvent instance;

    private FriendshipEvent() {
    }

    public static synchronized FriendshipEvent getInstance() {
        if (instance == null) {
            instance = new FriendshipEvent();
        }
        return instance;
    }

    /**
     * Returns a config that reports friendship changes to this event.
     */
    public TIMUserConfig init(TIMUserConfig config) {
        return new TIMUserConfigSnsExt(config).setFriendshipProxyListener(this);
    }

    @Override
    public void OnAddFriends(List<TIMUserProfile> users) {
        // Observable only notifies after setChanged, and notifyObservers clears the mark again, so
        // each callback sets it first.
        setChanged();
        notifyObservers(users);
    }

    @Override
    public void OnDelFriends(List<String> identifiers) {
        setChanged();
        // Here the list holds identifier strings, which FriendshipInfo removes as keys.
        notifyObservers(identifiers);
    }

    @Override
    public void OnFriendProfileUpdate(List<TIMUserProfile> profiles) {
        setChanged();
        notifyObservers(profiles);
    }

    @Override
    public void OnAddFriendReqs(List<TIMSNSChangeInfo> reqs) {
    }
}
