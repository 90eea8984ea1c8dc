/*
 * Mirrors a paged server response listing categories, built from nested static classes. A
 * top-level envelope with a code, a result flag and a server time holds one DataBean, whose
 * DataList holds DataListBean categories, each holding SubCommunityCategroyBean subcategories. The
 * classes only store and return values, and every level is Serializable so the whole tree can be
 * passed as one object.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so Java derives one from the class's structure, and any field
 * change stops older serialized copies from being read; the same holds for each nested class.
 */
public class HotCategory implements Serializable {

    private int code;
    private boolean result;
    private DataBean data;
    /**
     * Kept as an int, so the value must fit in 32 bits, at most 2147483647.
     */
    private int servertime;

    public int getCode() {
        return code;
    }

    /**
     * The parameter is capitalised but writes the lower-case field; the same pattern is used for
     * result and data.
     */
    public void setCode(int Code) {
        this.code = Code;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean Result) {
        this.result = Result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean Data) {
        this.data = Data;
    }

    public int getServertime() {
        return servertime;
    }

    public void setServertime(int servertime) {
        this.servertime = servertime;
    }

    /**
     * Static nested, so a DataBean can be created without an outer HotCategory instance.
     */
    public static class DataBean implements Serializable{

        /**
         * TotalRecords, PageSize and TotalPage are stored independently; nothing here derives
         * TotalPage from the other two or checks that they agree.
         */
        private int TotalRecords;
        private int PageSize;
        private int TotalPage;
        private int Status;
        private int ResponseDate;
        /**
         * Has no initializer, so it is null until setDataList is called, and callers iterating it
         * must allow for that.
         */
        private List<DataListBean> DataList;

        public int getTotalRecords() {
            return TotalRecords;
        }

        public void setTotalRecords(int TotalRecords) {
            this.TotalRecords = TotalRecords;
        }

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }

        public int getTotalPage() {
            return TotalPage;
        }

        public void setTotalPage(int TotalPage) {
            this.TotalPage = TotalPage;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getResponseDate() {
            return ResponseDate;
        }

        public void setResponseDate(int ResponseDate) {
            this.ResponseDate = ResponseDate;
        }

        /**
         * Returns the stored list itself, so a caller's changes to it are seen by this bean.
         */
        public List<DataListBean> getDataList() {
            return DataList;
        }

        public void setDataList(List<DataListBean> DataList) {
            this.DataList = DataList;
        }

        /**
         * One category, with its id, name, image name and list of subcategories; the Categroy
         * spelling is used throughout as it stands.
         */
        public static class DataListBean implements Serializable{

            private int CategroyId;
            private String CategroyName;
            private String CategroyImageName;
            /**
             * Also has no initializer and stays null until its setter runs.
             */
            private List<SubCommunityCategroyBean> SubCommunityCategroy;

            public int getCategroyId() {
                return CategroyId;
            }

            public void setCategroyId(int CategroyId) {
                this.CategroyId = CategroyId;
            }

            public String getCategroyName() {
                return CategroyName;
            }

            public void setCategroyName(String CategroyName) {
                this.CategroyName = CategroyName;
            }

            public String getCategroyImageName() {
                return CategroyImageName;
            }

            public void setCategroyImageName(String CategroyImageName) {
                this.CategroyImageName = CategroyImageName;
            }

            public List<SubCommunityCategroyBean> getSubCommunityCategroy() {
                return SubCommunityCategroy;
            }

            public void setSubCommunityCategroy(List<SubCommunityCategroyBean> SubCommunityCategroy) {
                this.SubCommunityCategroy = SubCommunityCategroy;
            }

            /**
             * A subcategory reduced to an id and a name pair.
             */
            public static class SubCommunityCategroyBean implements Serializable{

                private int SubCategroyId;
                private String SubCategroyName;

                public int getSubCategroyId() {
                    return SubCategroyId;
                }

                public void setSubCategroyId(int SubCategroyId) {
                    this.SubCategroyId = SubCategroyId;
                }

                public String getSubCategroyName() {
                    return SubCategroyName;
                }

                public void setSubCategroyName(String SubCategroyName) {
                    this.SubCategroyName = SubCategroyName;
                }
            }
        }
    }
}
