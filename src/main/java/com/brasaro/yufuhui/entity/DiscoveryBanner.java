/*
 * Maps a banner answer into nested types: data.DataList is the ordered slide list. Each slide
 * gives an image URL and a title to show, plus four fields that decide what a tap does. Gson fills
 * them from keys spelled like the fields, capitals included.
 */
package com.brasaro.yufuhui.entity;

import java.util.List;

/**
 * Gson bean of an advertisement (banner) answer: data.DataList holds the slides, each with its
 * image, title and where a tap leads (SkipType, RelatedType, SkipUrl, IsNeedLogin), the fields
 * CommonUtils.intentParse dispatches on.
 */
public class DiscoveryBanner {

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

            private String ImgUrl;
            private String Title;
            private String SkipUrl;
            private int SkipType;
            private int RelatedType;
            /**
             * The getter is named isIsNeedLogin, repeating the field's Is prefix, and callers must
             * use that exact name.
             */
            private boolean IsNeedLogin;

            public String getImgUrl() {
                return ImgUrl;
            }

            public String getTitle() {
                return Title;
            }

            public String getSkipUrl() {
                return SkipUrl;
            }

            public int getSkipType() {
                return SkipType;
            }

            public int getRelatedType() {
                return RelatedType;
            }

            public boolean isIsNeedLogin() {
                return IsNeedLogin;
            }
        }
    }
}
