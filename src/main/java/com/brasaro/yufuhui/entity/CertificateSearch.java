/*
 * Maps a certificate lookup answer to data, which gives the matched product's id, image name,
 * barcode and name. Gson fills the fields by their capitalized names, so an answer without data
 * leaves getData() returning null.
 */
package com.brasaro.yufuhui.entity;

/**
 * Gson bean of a certificate lookup answer (CertificateSearchRequest): the product the certificate
 * belongs to, or a ProdId of 0 when there is none.
 */
public class CertificateSearch {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int ProdId;
        private String ImageName;
        private String BarCode;
        private String Name;

        public int getProdId() {
            return ProdId;
        }

        public String getImageName() {
            return ImageName;
        }

        public String getBarCode() {
            return BarCode;
        }

        public String getName() {
            return Name;
        }
    }
}
