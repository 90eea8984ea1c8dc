// Stand-in for the Tencent IM SDK's TIMUserProfile (the service can't be had): what the logged-in
// user holds about another user: the remark the app set and the account's custom fields.
package com.tencent.imsdk;

import java.util.Map;

public class TIMUserProfile {
    private final String identifier;
    private final String remark;
    private final Map<String, byte[]> customInfo;

    TIMUserProfile(String identifier, String remark, Map<String, byte[]> customInfo) {
        this.identifier = identifier;
        this.remark = remark;
        this.customInfo = customInfo;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return "";
    }

    public String getRemark() {
        return remark;
    }

    public String getFaceUrl() {
        return "";
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
