/*
 * Singleton observable that the IM SDK calls on refresh. init sets it as the config's refresh
 * listener, and onRefresh notifies observers such as FriendshipInfo, which empties its profile
 * cache.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim;

import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * Tells its observers that the stored conversations were replaced (after a login), so they reload.
 */
public class RefreshEvent extends Observable implements TIMRefreshListener {

    private static RefreshEvent instance;

    private RefreshEvent() {
    }

    public static synchronized RefreshEvent getInstance() {
        if (instance == null) {
            instance = new RefreshEvent();
        }
        return instance;
    }

    /**
     * Sets this event as the refresh listener of the given config, which is changed in place.
     */
    public TIMUserConfig init(TIMUserConfig config) {
        return config.setRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        setChanged();
        // No argument is passed, so observers get null and must tell this event apart by its
        // source.
        notifyObservers();
    }
}
