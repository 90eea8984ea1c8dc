// Stand-in for the Tencent IM SDK's TIMFriendshipManager (the service can't be had): keeps in memory
// the remarks each user set for others, and each account's nick, face and custom profile fields,
// which the app's server sets when it makes the IM account (setProfile, setCustomInfo).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    /** Remarks by owner, then by identifier. */
    private final Map<String, Map<String, String>> remarks = new HashMap<>();
    /** Custom profile fields by identifier, then by tag. */
    private final Map<String, Map<String, byte[]>> customInfo = new HashMap<>();
    /** Nick and face URL by identifier. */
    private final Map<String, String> nicks = new HashMap<>();
    private final Map<String, String> faces = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** Answers with the profiles held for the given identifiers; users with none are left out. */
    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        // The callback runs inside this call here; the SDK answers later, after asking the server.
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
        if (!remarks.containsKey(owner)) {
            remarks.put(owner, new HashMap<String, String>());
        }
        remarks.get(owner).put(identifier, remark == null ? "" : remark);
        callBack.onSuccess();
        TIMUserConfig config = TIMManager.getInstance().userConfig();
        if (config.friendshipProxyListener != null) {
            config.friendshipProxyListener.OnFriendProfileUpdate(Collections.singletonList(profileOf(identifier)));
        }
    }

    /** The account server's side: sets a custom profile field of an IM account. */
    public void setCustomInfo(String identifier, String tag, byte[] value) {
        if (!customInfo.containsKey(identifier)) {
            customInfo.put(identifier, new HashMap<String, byte[]>());
        }
        customInfo.get(identifier).put(tag, value);
    }

    /** The account server's side: sets the nick and face of an IM account. */
    public void setProfile(String identifier, String nick, String faceUrl) {
        nicks.put(identifier, nick == null ? "" : nick);
        faces.put(identifier, faceUrl == null ? "" : faceUrl);
    }

    TIMUserProfile profileOf(String identifier) {
        Map<String, String> own = remarks.get(TIMManager.getInstance().getLoginUser());
        String remark = own == null ? null : own.get(identifier);
        Map<String, byte[]> custom = customInfo.get(identifier);
        if (remark == null && custom == null && !nicks.containsKey(identifier)) {
            return null;
        }
        return new TIMUserProfile(identifier, remark == null ? "" : remark,
                custom == null ? new HashMap<String, byte[]>() : new HashMap<>(custom),
                nicks.containsKey(identifier) ? nicks.get(identifier) : "",
                faces.containsKey(identifier) ? faces.get(identifier) : "");
    }
}
