/*
 * Gson fills data and DataList by field name, matching the upper-case JSON keys exactly, and the
 * getters only read back what was parsed. A missing key leaves objects null and numbers 0, so a
 * lot whose flags were not sent reads 0 for all three.
 */
package com.brasaro.yufuhui.entity;

import java.util.List;

/**
 * Gson bean of the store customization list (GetCustomizingListRequest): rough-jade lots that are
 * booked, being cut or on sale, with Unix start and end times.
 */
public class StoreCustom {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<DataListBean> DataList;

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public static class DataListBean {

            private int RoughJadeId;
            private String Title;
            private String Images;
            /**
             * The three state flags are separate ints rather than one status, so the class itself
             * does not stop more than one of them from being non-zero.
             */
            private int IsReserve;
            private int IsOpening;
            private int IsSelling;
            /**
             * Held as long, so large epoch values do not overflow as they would in an int.
             */
            private long UnixStartTime;
            private long UnixEndTime;

            public int getRoughJadeId() {
                return RoughJadeId;
            }

            public String getTitle() {
                return Title;
            }

            public String getImages() {
                return Images;
            }

            public int getIsReserve() {
                return IsReserve;
            }

            public int getIsOpening() {
                return IsOpening;
            }

            public int getIsSelling() {
                return IsSelling;
            }

            public long getUnixStartTime() {
                return UnixStartTime;
            }

            public long getUnixEndTime() {
                return UnixEndTime;
            }
        }
    }
}
