// Stand-in for the Tencent IM SDK's TIMFriendshipSettings (the service can't be had): which profile
// fields and custom tags getUsersProfile answers with.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipSettings {
    private long flags;
    final List<String> customTags = new ArrayList<>();

    public void setFlags(long flags) {
        // Flags are stored but never read here; the SDK fetches only the profile fields they name.
        this.flags = flags;
    }

    public void addCustomTag(String tag) {
        customTags.add(tag);
    }
}
