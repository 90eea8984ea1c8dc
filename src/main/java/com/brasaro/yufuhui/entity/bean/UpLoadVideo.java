/*
 * Gson fills data and its three fields by their exact names, upper-case keys included, and the
 * class offers getters only. A missing key leaves its value null, so check data before reading the
 * ticket.
 */
package com.brasaro.yufuhui.entity.bean;

import java.util.List;

/**
 * The upload ticket of a video (VodUploadRequest): where and with what auth to upload, and its id.
 */
public class UpLoadVideo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String UploadAuth;
        private String UploadAddress;
        private String VideoId;

        public String getUploadAuth() {
            return UploadAuth;
        }

        public String getUploadAddress() {
            return UploadAddress;
        }

        public String getVideoId() {
            return VideoId;
        }
    }
}
