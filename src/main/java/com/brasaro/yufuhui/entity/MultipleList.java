/*
 * Serializable model of a JSON response with the top-level keys code, result, data and servertime.
 * data wraps a status, a response date, a dictionary list and a DataList, whose MultipleValue
 * array holds id and text pairs. The nested static classes each mirror one level of that nesting,
 * and their field names copy the JSON keys, including the leading capitals. An entry is reached
 * through getData().getDataList().getMultipleValue().get(i). The classes hold no logic, only
 * bean-style getters and setters.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;
import java.util.List;

public class MultipleList implements Serializable {


    /**
     * code : 0
     * result : true
     * data : {"DataList":{"MultipleValue":[{"Keyid":1,"Value":"尺寸"},{"Keyid":2,"Value":"色泽"},{"Keyid":3,"Value":"重量"},{"Keyid":4,"Value":"材质"},{"Keyid":5,"Value":"加工工艺"},{"Keyid":6,"Value":"证书号"},{"Keyid":7,"Value":"净度"},{"Keyid":8,"Value":"颜色"},{"Keyid":9,"Value":"火彩"},{"Keyid":10,"Value":"切工"},{"Keyid":11,"Value":"克拉"},{"Keyid":12,"Value":"周长"}]},"Status":0,"ResponseDate":1456399710,"DictValueList":null}
     * servertime : 1456399710
     */

    private int code;
    /**
     * Success flag reported by the response, separate from the numeric code.
     */
    private boolean result;
    /**
     * DataList : {"MultipleValue":[{"Keyid":1,"Value":"尺寸"},{"Keyid":2,"Value":"色泽"},{"Keyid":3,"Value":"重量"},{"Keyid":4,"Value":"材质"},{"Keyid":5,"Value":"加工工艺"},{"Keyid":6,"Value":"证书号"},{"Keyid":7,"Value":"净度"},{"Keyid":8,"Value":"颜色"},{"Keyid":9,"Value":"火彩"},{"Keyid":10,"Value":"切工"},{"Keyid":11,"Value":"克拉"},{"Keyid":12,"Value":"周长"}]}
     * Status : 0
     * ResponseDate : 1456399710
     * DictValueList : null
     */

    private DataEntity data;
    /**
     * Stored as int, so it holds values only up to Integer.MAX_VALUE; the sample 1456399710 fits.
     */
    private int servertime;

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setServertime(int servertime) {
        this.servertime = servertime;
    }

    public int getCode() {
        return code;
    }

    public boolean isResult() {
        return result;
    }

    public DataEntity getData() {
        return data;
    }

    public int getServertime() {
        return servertime;
    }

    /**
     * Middle level holding the response payload, its status and its response date.
     */
    public static class DataEntity implements Serializable {

        private DataListEntity DataList;
        private int Status;
        /**
         * Also an int, with the same range limit as servertime.
         */
        private int ResponseDate;
        /**
         * Wildcard element type, so callers can read its elements only as Object.
         */
        private List<?> DictValueList;

        public void setDataList(DataListEntity DataList) {
            this.DataList = DataList;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setResponseDate(int ResponseDate) {
            this.ResponseDate = ResponseDate;
        }

        public void setDictValueList(List<?> DictValueList) {
            this.DictValueList = DictValueList;
        }

        public DataListEntity getDataList() {
            return DataList;
        }

        public int getStatus() {
            return Status;
        }

        public int getResponseDate() {
            return ResponseDate;
        }

        public List<?> getDictValueList() {
            return DictValueList;
        }

        /**
         * Wraps the single MultipleValue array.
         */
        public static class DataListEntity implements Serializable {
            /**
             * MultipleValue : [{"Keyid":1,"Value":"尺寸"},{"Keyid":2,"Value":"色泽"},{"Keyid":3,"Value":"重量"},{"Keyid":4,"Value":"材质"},{"Keyid":5,"Value":"加工工艺"},{"Keyid":6,"Value":"证书号"},{"Keyid":7,"Value":"净度"},{"Keyid":8,"Value":"颜色"},{"Keyid":9,"Value":"火彩"},{"Keyid":10,"Value":"切工"},{"Keyid":11,"Value":"克拉"},{"Keyid":12,"Value":"周长"}]
             */

            private List<MultipleValueEntity> MultipleValue;

            /**
             * Stores the given list reference as is; later changes to that list show through
             * getMultipleValue.
             */
            public void setMultipleValue(List<MultipleValueEntity> MultipleValue) {
                this.MultipleValue = MultipleValue;
            }

            public List<MultipleValueEntity> getMultipleValue() {
                return MultipleValue;
            }

            /**
             * One MultipleValue entry: an integer Keyid paired with its text Value.
             */
            public static class MultipleValueEntity implements Serializable {
                /**
                 * Keyid : 1
                 * Value : 尺寸
                 */

                private int Keyid;
                private String Value;

                public void setKeyid(int Keyid) {
                    this.Keyid = Keyid;
                }

                public void setValue(String Value) {
                    this.Value = Value;
                }

                public int getKeyid() {
                    return Keyid;
                }

                public String getValue() {
                    return Value;
                }
            }
        }
    }
}
