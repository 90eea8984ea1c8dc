// Stand-in for the Aliyun VOD upload options (com.alibaba.sdk.android.vod.upload.model.VodInfo): the
// local store neither watermarks nor transcodes, so the options are taken and not used.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {

    public void setIsShowWaterMark(Boolean isShowWaterMark) {
    }

    public void setIsProcess(Boolean isProcess) {
    }
}
