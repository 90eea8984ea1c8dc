/*
 * Models a paged contact search response: paging totals, a status code and a list of contact
 * records in the nested DataListBean type. There is no parsing or logic here; every value arrives
 * through a setter, and field names follow the capitalized key style of the response. Nothing is
 * initialized, so every number reads 0 and every reference reads null until it is set.
 */
package com.brasaro.yufuhui.entity;

import java.util.List;

public class SearchContactBean {

    private int TotalRecords;
    private int PageSize;
    private int TotalPage;
    private int Status;
    /**
     * Stored as an int, not as a date or a timestamp string.
     */
    private int ResponseDate;
    /**
     * Left null until setDataList is called, so an unfilled response has no list rather than an
     * empty one.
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
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public List<DataListBean> getDataList() {
        return DataList;
    }

    public void setDataList(List<DataListBean> DataList) {
        this.DataList = DataList;
    }

    /**
     * One contact record linking a marketer and a customer, each with a numeric id, a display name
     * and a separate string IM id, plus audit fields for who created and edited it.
     */
    public static class DataListBean {

        private int ContactId;
        private int MarketerId;
        private String MarketerName;
        /**
         * The IM ids are strings, separate from the numeric MarketerId and CustomerId.
         */
        private String MarketerIMId;
        private int CustomerId;
        private String CustomerName;
        private String CustomerImage;
        private String ContactName;
        private String CustomerIMId;
        private String Remark;
        /**
         * This record's own status, separate from the outer response Status.
         */
        private int Status;
        /**
         * Creation and edit times are kept as the raw strings from the response, without parsing
         * them into dates.
         */
        private String InDate;
        private String EditDate;
        /**
         * Numeric ids of the users who created and last edited the record.
         */
        private int InUserId;
        private int EditUserId;

        public int getContactId() {
            return ContactId;
        }

        public void setContactId(int ContactId) {
            this.ContactId = ContactId;
        }

        public int getMarketerId() {
            return MarketerId;
        }

        public void setMarketerId(int MarketerId) {
            this.MarketerId = MarketerId;
        }

        public String getMarketerName() {
            return MarketerName;
        }

        public void setMarketerName(String MarketerName) {
            this.MarketerName = MarketerName;
        }

        public String getMarketerIMId() {
            return MarketerIMId;
        }

        public void setMarketerIMId(String MarketerIMId) {
            this.MarketerIMId = MarketerIMId;
        }

        public int getCustomerId() {
            return CustomerId;
        }

        public void setCustomerId(int CustomerId) {
            this.CustomerId = CustomerId;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String CustomerName) {
            this.CustomerName = CustomerName;
        }

        public String getCustomerImage() {
            return CustomerImage;
        }

        public void setCustomerImage(String CustomerImage) {
            this.CustomerImage = CustomerImage;
        }

        public String getContactName() {
            return ContactName;
        }

        public void setContactName(String ContactName) {
            this.ContactName = ContactName;
        }

        public String getCustomerIMId() {
            return CustomerIMId;
        }

        public void setCustomerIMId(String CustomerIMId) {
            this.CustomerIMId = CustomerIMId;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getInDate() {
            return InDate;
        }

        public void setInDate(String InDate) {
            this.InDate = InDate;
        }

        public String getEditDate() {
            return EditDate;
        }

        public void setEditDate(String EditDate) {
            this.EditDate = EditDate;
        }

        public int getInUserId() {
            return InUserId;
        }

        public void setInUserId(int InUserId) {
            this.InUserId = InUserId;
        }

        public int getEditUserId() {
            return EditUserId;
        }

        public void setEditUserId(int EditUserId) {
            this.EditUserId = EditUserId;
        }
    }
}
