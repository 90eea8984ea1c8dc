/*
 * Describes the live-auction list answer as nested Gson types: the outer object carries servertime
 * and data, and data carries the record total and the show list. The only setter is
 * setCurrentTime. Callers read servertime once and push it into each row, so a single row can be
 * compared against its own start and end.
 */
package com.brasaro.yufuhui.entity;

import java.util.List;

/**
 * Gson bean of a live-auction list answer: the server time (Unix seconds) and data.DataList, the
 * shows with their Unix start and end. currentTime is no JSON field: the lists copy servertime
 * into it to tell coming, running and ended shows apart.
 */
public class AuctionListBean {

    private long servertime;
    private DataBean data;

    public long getServertime() {
        return servertime;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int TotalRecords;
        private List<DataListBean> DataList;

        public int getTotalRecords() {
            return TotalRecords;
        }

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public static class DataListBean {

            private int PromotionId;
            /** 24 a video show, 25 a photo show. */
            private int PromotionType;
            private String Name;
            private String ImageUrl;
            private long UnixStartTime;
            private long UnixEndTime;
            /**
             * Stays 0 until a caller sets it. A row compared while it is still 0 reads as a show
             * that has not begun, since any positive UnixStartTime lies after it.
             */
            private long currentTime;

            public int getPromotionId() {
                return PromotionId;
            }

            public int getPromotionType() {
                return PromotionType;
            }

            public String getName() {
                return Name;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public long getUnixStartTime() {
                return UnixStartTime;
            }

            public long getUnixEndTime() {
                return UnixEndTime;
            }

            public long getCurrentTime() {
                return currentTime;
            }

            public void setCurrentTime(long currentTime) {
                this.currentTime = currentTime;
            }
        }
    }
}
