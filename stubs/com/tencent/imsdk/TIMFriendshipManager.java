// Stand-in for the Tencent IM SDK's TIMFriendshipManager (the service can't be had): keeps, for each
// user, the profiles of others that the app set (the remark), in memory.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    /** Profiles by owner, then by identifier. */
    private final Map<String, Map<String, TIMUserProfile>> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** Answers with the stored profiles among the given identifiers. */
    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMUserProfile> result = new ArrayList<>();
        for (String identifier : identifiers) {
            TIMUserProfile profile = profileOf(identifier);
            if (profile != null) {
                result.add(profile);
            }
        }
        callBack.onSuccess(result);
    }

    /** Sets the logged-in user's remark for another user and tells the friendship listener. */
    public void setFriendRemark(String identifier, String remark, TIMCallBack callBack) {
        String owner = TIMManager.getInstance().getLoginUser();
        if (owner == null) {
            callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (!profiles.containsKey(owner)) {
            profiles.put(owner, new HashMap<String, TIMUserProfile>());
        }
        TIMUserProfile profile = profiles.get(owner).get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            profiles.get(owner).put(identifier, profile);
        }
        profile.remark = remark == null ? "" : remark;
        callBack.onSuccess();
        TIMUserConfig config = TIMManager.getInstance().userConfig();
        if (config.friendshipProxyListener != null) {
            config.friendshipProxyListener.OnFriendProfileUpdate(Collections.singletonList(profile));
        }
    }

    TIMUserProfile profileOf(String identifier) {
        Map<String, TIMUserProfile> own = profiles.get(TIMManager.getInstance().getLoginUser());
        return own == null ? null : own.get(identifier);
    }
}
