package com.brasaro.yufuhui.imexpandapi.tecentim;

import com.tencent.imsdk.TIMUserProfile;

import java.util.List;

public interface OnResultCallBack {
    void onSuccess(List<TIMUserProfile> timProfiles);
}
