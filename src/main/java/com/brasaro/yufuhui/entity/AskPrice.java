/*
 * Holds a paged listing as a response envelope (status code, success flag, server time) around a
 * DataBean of paging totals and a list of DataListBean rows. Each row describes one product with
 * ids, a bar code, type and status ints, a name, an image path, two double prices and an InDate
 * int. All three classes are plain holders whose getters return exactly what the setters stored.
 * Nothing validates ranges or ties the rows to the paging counts.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的求购
 */

public class AskPrice implements Serializable {

    /**
     * No serialVersionUID is declared, so the runtime computes one from the class structure. Any
     * field change here or in the nested classes makes earlier serialized copies unreadable.
     */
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

    public static class DataBean implements Serializable {

        /**
         * TotalRecords, PageSize and TotalPage are stored independently. Nothing here keeps
         * TotalPage consistent with TotalRecords and PageSize, or keeps DataList's size within
         * PageSize.
         */
        private int TotalRecords;
        private int PageSize;
        private int TotalPage;
        private int Status;
        private int ResponseDate;
        /**
         * getDataList hands out this same list, so edits made through it change the bean.
         * Serialization works only if the list object set here is serializable.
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

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public void setDataList(List<DataListBean> DataList) {
            this.DataList = DataList;
        }

        public static class DataListBean implements Serializable {

            private int CustomerId;
            private int ProdId;
            /**
             * BarCode is a String, so leading zeros and non-digit characters are kept exactly as
             * given.
             */
            private String BarCode;
            private int ProductType;
            private int ProductStatus;
            private String Name;
            /**
             * IsHaveVideo and IsEnquiry are ints rather than booleans and hold whatever int was
             * set; an unset one reads 0.
             */
            private int IsHaveVideo;
            private String ImagePath;
            private int IsEnquiry;
            /**
             * The prices are doubles, so a value such as 0.1 is held as a binary approximation,
             * and no rounding is applied here.
             */
            private double MarketPrice;
            private double LimitPrice;
            /**
             * InDate is an int, so it can't hold values above 2147483647; the int ids above share
             * that range.
             */
            private int InDate;

            public int getCustomerId() {
                return CustomerId;
            }

            public void setCustomerId(int CustomerId) {
                this.CustomerId = CustomerId;
            }

            public int getProdId() {
                return ProdId;
            }

            public void setProdId(int ProdId) {
                this.ProdId = ProdId;
            }

            public String getBarCode() {
                return BarCode;
            }


            public void setBarCode(String BarCode) {
                this.BarCode = BarCode;
            }

            public int getProductType() {
                return ProductType;
            }

            public void setProductType(int ProductType) {
                this.ProductType = ProductType;
            }

            public int getProductStatus() {
                return ProductStatus;
            }

            public void setProductStatus(int ProductStatus) {
                this.ProductStatus = ProductStatus;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public int getIsHaveVideo() {
                return IsHaveVideo;
            }

            public void setIsHaveVideo(int IsHaveVideo) {
                this.IsHaveVideo = IsHaveVideo;
            }

            public String getImagePath() {
                return ImagePath;
            }

            public void setImagePath(String ImagePath) {
                this.ImagePath = ImagePath;
            }

            public int getIsEnquiry() {
                return IsEnquiry;
            }

            public void setIsEnquiry(int IsEnquiry) {
                this.IsEnquiry = IsEnquiry;
            }

            public double getMarketPrice() {
                return MarketPrice;
            }

            public void setMarketPrice(double MarketPrice) {
                this.MarketPrice = MarketPrice;
            }

            public double getLimitPrice() {
                return LimitPrice;
            }

            public void setLimitPrice(double LimitPrice) {
                this.LimitPrice = LimitPrice;
            }

            public int getInDate() {
                return InDate;
            }

            public void setInDate(int InDate) {
                this.InDate = InDate;
            }
        }
    }
}
