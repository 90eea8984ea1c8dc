/*
 * Maps the barcode look-up answer: code says whether the barcode was found, and data then holds
 * the barcode, name, brief text, category id and name, and a list of image names. Gson matches the
 * capitalized keys to these fields by name.
 */
package com.brasaro.yufuhui.entity;

import java.util.List;

/** The answer to a barcode look-up (BarCodeIsExistsRequest), read with Gson: 200 found, 201 not. */
public class BarCodeQuery {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String BarCode;
        private String Name;
        private String Brief;
        private int CategoryId;
        private String CategoryName;
        /**
         * A key absent from the answer leaves this list null, not empty.
         */
        private List<String> ImageNames;

        public String getBarCode() {
            return BarCode;
        }

        public String getName() {
            return Name;
        }

        public String getBrief() {
            return Brief;
        }

        public int getCategoryId() {
            return CategoryId;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public List<String> getImageNames() {
            return ImageNames;
        }
    }
}
