// Stand-in for an Aliyun VOD player source given by video id (com.aliyun.vodplayer.media.AliyunDataSource).
package com.aliyun.vodplayer.media;

import android.content.Context;

public class AliyunDataSource {

    final String videoId;

    private AliyunDataSource(String videoId) {
        this.videoId = videoId;
    }

    public static class AliyunDataSourceBuilder {

        private String videoId;

        public AliyunDataSourceBuilder(Context context) {
        }

        /**
         * Ignored, like the play key and quality, which the SDK's builder keeps.
         */
        public void setAccessKeySecret(String accessKeySecret) {
        }

        public void setPlayKey(String playKey) {
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setQuality(String quality) {
        }

        public AliyunDataSource build() {
            return new AliyunDataSource(videoId);
        }
    }
}
