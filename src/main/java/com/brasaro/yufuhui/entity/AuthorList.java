/*
 * Maps one page of store authors: data.TotalRecords is the overall count, and DataList holds this
 * page's rows with id, name, image name, birthday, gender and author type name. Gson fills the
 * fields by their exact capitalized names, and a key absent from the answer leaves a number at 0
 * or a reference at null.
 */
package com.brasaro.yufuhui.entity;

import java.util.List;

/**
 * A page of the store's authors (ProviderAuthorListRequest), read by Gson.
 */
public class AuthorList {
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
            private int AuthorId;
            private String AuthorName;
            private String ImageName;
            /**
             * Kept as a long number rather than formatted text, so turning it into a date is left
             * to the reader.
             */
            private long Birthday;
            private int Gender;
            private String AuthorTypeName;

            public int getAuthorId() {
                return AuthorId;
            }

            public String getAuthorName() {
                return AuthorName;
            }

            public String getImageName() {
                return ImageName;
            }

            public long getBirthday() {
                return Birthday;
            }

            public int getGender() {
                return Gender;
            }

            public String getAuthorTypeName() {
                return AuthorTypeName;
            }
        }
    }
}
