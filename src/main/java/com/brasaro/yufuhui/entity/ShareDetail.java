/*
 * Holds a response object as plain mutable state: a numeric code, a result flag, a server time and
 * a DataBean. The DataBean carries a status, a response date, an untyped DictValueList and a
 * DataListBean that wraps a list of CommendTypeBean entries, each a Keyid/Value pair with a cancel
 * flag. Each method only reads or writes one field, so nothing checks or links the values, and any
 * field never set stays null, 0 or false. Every nested class implements Serializable so the whole
 * tree can go through Java serialization.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;
import java.util.List;

public class ShareDetail implements Serializable{

    private int code;
    private boolean result;
    private DataBean data;
    private int servertime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getServertime() {
        return servertime;
    }

    public void setServertime(int servertime) {
        this.servertime = servertime;
    }

    public static class DataBean implements Serializable{

        private DataListBean DataList;
        private int Status;
        private int ResponseDate;
        /**
         * Typed List<?>, so nothing limits what it holds; Java serialization of a DataBean
         * succeeds only if this list object and each of its elements are serializable too.
         */
        private List<?> DictValueList;

        public DataListBean getDataList() {
            return DataList;
        }

        public void setDataList(DataListBean DataList) {
            this.DataList = DataList;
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

        public List<?> getDictValueList() {
            return DictValueList;
        }

        public void setDictValueList(List<?> DictValueList) {
            this.DictValueList = DictValueList;
        }

        public static class DataListBean implements Serializable{
            private List<CommendTypeBean> CommendType;

            public List<CommendTypeBean> getCommendType() {
                return CommendType;
            }

            public void setCommendType(List<CommendTypeBean> CommendType) {
                this.CommendType = CommendType;
            }

            public static class CommendTypeBean implements Serializable{

                private int Keyid;
                private String Value;
                /**
                 * The accessors are isCancel and setCancel, so bean-style tools see this property
                 * as cancel rather than isCancel.
                 */
                private boolean isCancel;

                public boolean isCancel() {
                    return isCancel;
                }

                public void setCancel(boolean cancel) {
                    isCancel = cancel;
                }

                public int getKeyid() {
                    return Keyid;
                }

                public void setKeyid(int Keyid) {
                    this.Keyid = Keyid;
                }

                public String getValue() {
                    return Value;
                }

                public void setValue(String Value) {
                    this.Value = Value;
                }
            }
        }
    }
}
