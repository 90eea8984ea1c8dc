/*
 * Maps the author-level answer, so callers reach the choices through getData().getDataList(), each
 * choice an Id and a Name. Gson fills the fields only when the keys match these capitalized names;
 * a missing list stays null.
 */
package com.brasaro.yufuhui.entity;

import java.util.List;

/**
 * The author levels a store may give (AuthorTypeListRequest), read by Gson.
 */
public class AuthorLevel {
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
            private int Id;
            private String Name;

            public int getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }
        }
    }
}
