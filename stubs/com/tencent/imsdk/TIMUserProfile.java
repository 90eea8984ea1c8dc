// Stand-in for the Tencent IM SDK's TIMUserProfile (the service can't be had): what the logged-in
// user holds about another user: the remark the app set and the account's nick, face and custom fields.
package com.tencent.imsdk;

import java.util.Map;

public class TIMUserProfile {
    private final String identifier;
    private final String remark;
    private final Map<String, byte[]> customInfo;
    private final String nickName;
    private final String faceUrl;

    TIMUserProfile(String identifier, String remark, Map<String, byte[]> customInfo, String nickName, String faceUrl) {
        this.identifier = identifier;
        this.remark = remark;
        this.customInfo = customInfo;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
