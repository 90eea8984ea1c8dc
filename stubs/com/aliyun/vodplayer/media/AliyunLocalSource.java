// Stand-in for an Aliyun VOD player source given by URL or path (com.aliyun.vodplayer.media.AliyunLocalSource).
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {

    final String source;

    private AliyunLocalSource(String source) {
        this.source = source;
    }

    public static class AliyunLocalSourceBuilder {

        private String source;

        public void setTitle(String title) {
        }

        public void setCoverPath(String coverPath) {
        }

        public void setSource(String source) {
            this.source = source;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(source);
        }
    }
}
