/*
 * Holds a response with a code, a result flag, a server time and a nested DataBean that carries a
 * message, a money amount, a payment flag and two status codes. Both classes only store and return
 * values.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

public class WhetherToPay implements Serializable {

    private int code;
    private boolean result;
    /**
     * data is null until set, so a caller reading getData().isWhetherToPay() must handle that
     * case.
     */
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

    /**
     * DataBean implements Serializable because the outer class holds it in a field; without that,
     * Java serialization of a WhetherToPay with non-null data would throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable{

        private String ResponseMessage;
        private int ResponseDate;
        /**
         * ValidMoney is a double, so decimal amounts are binary approximations; for example 0.1 is
         * not stored exactly.
         */
        private double ValidMoney;
        private boolean WhetherToPay;
        private int Status;
        private int BidStatus;

        public int getBidStatus() {
            return BidStatus;
        }

        public void setBidStatus(int bidStatus) {
            BidStatus = bidStatus;
        }

        public boolean isWhetherToPay() {
            return WhetherToPay;
        }

        public void setWhetherToPay(boolean whetherToPay) {
            WhetherToPay = whetherToPay;
        }

        public double getValidMoney() {
            return ValidMoney;
        }

        public void setValidMoney(double validMoney) {
            ValidMoney = validMoney;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public int getResponseDate() {
            return ResponseDate;
        }

        public void setResponseDate(int responseDate) {
            ResponseDate = responseDate;
        }

        public String getResponseMessage() {
            return ResponseMessage;
        }

        public void setResponseMessage(String responseMessage) {
            ResponseMessage = responseMessage;
        }
    }
}
