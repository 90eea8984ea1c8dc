/*
 * Holds a response object as plain mutable state with the same outer shape as ShareDetail: a code,
 * a result flag, a server time, and a DataBean with a status, a response date and an untyped
 * DictValueList. Here, though, the DataListBean wraps a list of PdtSpecialMarkBean entries, each
 * just a Keyid/Value pair. Each accessor only reads or writes one field, so objects never set stay
 * null and numbers stay 0. Every nested class implements Serializable so the tree can be written
 * by Java serialization.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;
import java.util.List;

public class SpecialPrice implements Serializable {

    private int code;
    private boolean result;
    private DataBean data;
    private int servertime;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getServertime() {
        return servertime;
    }

    public void setServertime(int servertime) {
        this.servertime = servertime;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class DataBean implements Serializable {

        private DataListBean DataList;
        private int Status;
        private int ResponseDate;
        /**
         * List<?> places no bound on element types; serializing a DataBean works only if this list
         * and its elements are serializable.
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

        public static class DataListBean implements Serializable {
            /**
             * Null until setPdtSpecialMark runs; getPdtSpecialMark returns the stored list itself,
             * so a caller that changes that list changes this bean.
             */
            private List<PdtSpecialMarkBean> PdtSpecialMark;

            public List<PdtSpecialMarkBean> getPdtSpecialMark() {
                return PdtSpecialMark;
            }

            public void setPdtSpecialMark(List<PdtSpecialMarkBean> PdtSpecialMark) {
                this.PdtSpecialMark = PdtSpecialMark;
            }

            public static class PdtSpecialMarkBean implements Serializable {

                private int Keyid;
                private String Value;

                public String getValue() {
                    return Value;
                }

                public void setValue(String Value) {
                    this.Value = Value;
                }

                public int getKeyid() {
                    return Keyid;
                }

                public void setKeyid(int Keyid) {
                    this.Keyid = Keyid;
                }
            }
        }
    }
}
