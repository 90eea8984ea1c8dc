/*
 * Maps the auction-sections answer: code is the status number, and data.DataList holds the section
 * tiles, each with a name, an image name and a product count. The field names keep the JSON's
 * capitals because Gson matches keys to field names as written.
 */
package com.brasaro.yufuhui.entity;

import java.util.List;

/** The auction tab's three section tiles (ActionPartitionRequest), read with Gson. */
public class AuctionBlock {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataListBean> DataList;

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public static class DataListBean {
            private String Name;
            private String ImageName;
            private int ProductCounts;

            public String getName() {
                return Name;
            }

            public String getImageName() {
                return ImageName;
            }

            public int getProductCounts() {
                return ProductCounts;
            }
        }
    }
}
