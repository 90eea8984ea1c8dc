// Stand-in for the Tencent IM SDK's TIMGroupMemberInfo (the service can't be had): a type only,
// since no group member cards are kept.
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    public String getNameCard() {
        // Always empty here; the SDK gives the member's name card in the group.
        return "";
    }
}
