/*
 * Gson fills this tree by reflection, matching the upper-case TotalRecords and DataList and the
 * lower-case item fields by their exact JSON names. There are no setters, so the getters only
 * expose what was parsed. A key missing from the JSON leaves objects null and ints 0, so data and
 * DataList can be null and must be checked before use.
 */
package com.brasaro.yufuhui.entity;

import java.util.List;

/**
 * Gson bean of a goods search answer (ProductSearchRequest): data.TotalRecords and data.DataList,
 * the goods with the search index's lower-case fields. isenquiry and ishavevideo are "1" or "0";
 * productstatus 3 is sold.
 */
public class SearchNew {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A count sent by the server, held apart from the size of DataList; nothing here keeps the
         * two equal.
         */
        private int TotalRecords;
        private List<DataListBean> DataList;

        public int getTotalRecords() {
            return TotalRecords;
        }

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public static class DataListBean {

            private int id;
            private String name;
            private String img;
            private String barcode;
            /**
             * A String, so the price is carried exactly as the server wrote it and is never parsed
             * here.
             */
            private String limitprice;
            private String isenquiry;
            private String ishavevideo;
            private int productstatus;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getBarcode() {
                return barcode;
            }

            public String getLimitprice() {
                return limitprice;
            }

            public String getIsenquiry() {
                return isenquiry;
            }

            public String getIshavevideo() {
                return ishavevideo;
            }

            public int getProductstatus() {
                return productstatus;
            }
        }
    }
}
