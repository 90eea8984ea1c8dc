// Stand-in for the Aliyun VOD uploader (com.alibaba.sdk.android.vod.upload.VODUploadClient).
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.List;

/**
 * Lacks the SDK's stop, pause, resume and other methods.
 */
public interface VODUploadClient {

    void init(VODUploadCallback callback);

    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);

    void addFile(String filePath, VodInfo vodInfo);

    void clearFiles();

    List<UploadFileInfo> listFiles();

    void start();
}
