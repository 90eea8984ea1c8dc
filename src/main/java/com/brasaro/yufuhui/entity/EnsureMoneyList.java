/*
 * Serializable object tree for one server response: an envelope with code, result flag, server
 * time and a DataBean, which holds status, response date, an untyped dictionary list and a
 * DataListBean whose DepositQuota list carries Keyid and Value pairs. Each nested class is static
 * and Serializable, so the tree can be built without outer instances and serialized in one piece,
 * provided the list elements are serializable too.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;
import java.util.List;

public class EnsureMoneyList implements Serializable{

    private int code;
    private boolean result;
    private DataBean data;
    /**
     * Server time as int, so it can only hold values up to 2147483647.
     */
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
         * Element type is left open, so callers read entries only as Object and must cast them.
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
            /**
             * getDepositQuota returns this list itself, so changes a caller makes to it show up in
             * the object; it is null until set.
             */
            private List<DepositQuotaBean> DepositQuota;

            public List<DepositQuotaBean> getDepositQuota() {
                return DepositQuota;
            }

            public void setDepositQuota(List<DepositQuotaBean> DepositQuota) {
                this.DepositQuota = DepositQuota;
            }

            public static class DepositQuotaBean implements Serializable{

                /**
                 * Each quota entry pairs an int key with its value as text.
                 */
                private int Keyid;
                private String Value;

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
