/*
 * Caches friend profiles by identifier in a singleton. getProfile answers from the map and starts
 * an SDK fetch for an identifier not yet in it, and that result is added later. FriendshipEvent
 * updates add or drop entries, and a RefreshEvent empties the map so that the next lookups fetch
 * again. The instance subscribes to both events once, when it is first created.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The logged-in user's friend profiles, fetched on first use and kept up to date by FriendshipEvent.
 */
public class FriendshipInfo implements Observer {

    private static FriendshipInfo instance;
    private final Map<String, FriendProfile> profiles = new HashMap<>();

    private FriendshipInfo() {
        FriendshipEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
    }

    public static synchronized FriendshipInfo getInstance() {
        if (instance == null) {
            instance = new FriendshipInfo();
        }
        return instance;
    }

    /**
     * The profile of the given user, or null when the user is not a friend.
     */
    public FriendProfile getProfile(String identify) {
        // A miss returns null now, and the fetch adds the profile for a later call. Until that
        // lands, each further call for the same identifier starts another fetch.
        if (identify != null && !profiles.containsKey(identify)) {
            TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(identify),
                    new TIMValueCallBack<List<TIMUserProfile>>() {
                        @Override
                        public void onError(int code, String desc) {
                        }

                        @Override
                        public void onSuccess(List<TIMUserProfile> result) {
                            for (TIMUserProfile profile : result) {
                                profiles.put(profile.getIdentifier(), new FriendProfile(profile));
                            }
                        }
                    });
        }
        return profiles.get(identify);
    }

    public void clear() {
        profiles.clear();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof RefreshEvent) {
            clear();
        } else if (data instanceof List) {
            // Profile items are stored or replaced under their identifier. Any other item, such as
            // the identifier strings of a delete, is removed as a key.
            for (Object item : (List<?>) data) {
                if (item instanceof TIMUserProfile) {
                    profiles.put(((TIMUserProfile) item).getIdentifier(), new FriendProfile((TIMUserProfile) item));
                } else {
                    profiles.remove(item);
                }
            }
        }
    }
}
