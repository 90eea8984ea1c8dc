// Stand-in for the Tencent IM SDK's TIMUserConfig (the service can't be had): the settings and
// listeners that TIMManager.setUserConfig binds to the session.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.sns.TIMFriendshipProxyListener;

public class TIMUserConfig {
    protected TIMFriendshipSettings friendshipSettings;
    protected TIMUserStatusListener userStatusListener;
    protected TIMConnListener connListener;
    protected TIMRefreshListener refreshListener;
    protected TIMFriendshipProxyListener friendshipProxyListener;
    protected boolean storage = true;
    protected boolean readReceipt;
    protected boolean autoReport = true;
    protected boolean friendshipStorage;

    public TIMUserConfig() {
    }

    /** Extension configs start from a copy of the config they wrap. */
    protected TIMUserConfig(TIMUserConfig config) {
        friendshipSettings = config.friendshipSettings;
        userStatusListener = config.userStatusListener;
        connListener = config.connListener;
        refreshListener = config.refreshListener;
        friendshipProxyListener = config.friendshipProxyListener;
        storage = config.storage;
        readReceipt = config.readReceipt;
        autoReport = config.autoReport;
        friendshipStorage = config.friendshipStorage;
    }

    public TIMUserConfig setFriendshipSettings(TIMFriendshipSettings settings) {
        friendshipSettings = settings;
        return this;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        connListener = listener;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
        return this;
    }
}
