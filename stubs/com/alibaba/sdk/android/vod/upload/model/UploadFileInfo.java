// Stand-in for one file of an Aliyun VOD upload (com.alibaba.sdk.android.vod.upload.model.UploadFileInfo).
// The endpoint, bucket and object are where the upload address the app handed on put the file.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {

    public enum Status {
        INIT, UPLOADING, SUCCESS, FAILURE
    }

    private final String filePath;
    private String endpoint;
    private String bucket;
    private String object;
    private volatile Status status = Status.INIT;

    public UploadFileInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getObject() {
        return object;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setStored(String endpoint, String bucket, String object) {
        this.endpoint = endpoint;
        this.bucket = bucket;
        this.object = object;
    }
}
