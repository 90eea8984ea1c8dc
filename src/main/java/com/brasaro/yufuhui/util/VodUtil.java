/*
 * Wraps one VODUploadClient per instance: the constructor creates it and hands it the caller's
 * callback, so every upload event reaches that callback. uploadV then replaces the queue with a
 * single file and starts it.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

/**
 * One video upload of a publish screen: the uploader reports to the screen's callback, which
 * hands the upload credentials on in onUploadStarted. uploadV is called once the credential
 * request (VodUploadRequest) has answered.
 */
public class VodUtil {

    private final VODUploadClient uploader;

    public VodUtil(Context context, VODUploadCallback callback) {
        uploader = new VODUploadClientImpl(context);
        uploader.init(callback);
    }

    public VODUploadClient getUploader() {
        return uploader;
    }

    /** Queues the one video at path, in place of any earlier one, and starts the upload. */
    public void uploadV(String path) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setIsShowWaterMark(true);
        vodInfo.setIsProcess(true);
        // Clearing first keeps the queue at one file, so a second call does not also upload the
        // earlier video.
        uploader.clearFiles();
        uploader.addFile(path, vodInfo);
        uploader.start();
    }
}
