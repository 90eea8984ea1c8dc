/*
 * Nests the event list answer as data, which holds TotalRecords and DataList, one row per event.
 * Gson fills each row from keys spelled like its fields. When a key is missing, booleans default
 * to false and ints to 0, so a row without IsAppBanner counts as an ordinary event.
 */
package com.brasaro.yufuhui.entity;

import java.util.List;

/**
 * The answer of CommunityActivityListRequest read with Gson: data.DataList holds the events (id,
 * name, banner), some of which are app banners that open a screen by RelatedType.
 */
public class HotActivityBean {
    private DataBean data;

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
            private int ActivityId;
            private String ActivityName;
            private String ActivityBanner;
            /**
             * The getter keeps the doubled prefix, isIsAppBanner.
             */
            private boolean IsAppBanner;
            private int RelatedType;

            public int getActivityId() {
                return ActivityId;
            }

            public String getActivityName() {
                return ActivityName;
            }

            public String getActivityBanner() {
                return ActivityBanner;
            }

            public boolean isIsAppBanner() {
                return IsAppBanner;
            }

            public int getRelatedType() {
                return RelatedType;
            }
        }
    }
}
