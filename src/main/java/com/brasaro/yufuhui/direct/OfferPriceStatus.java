/*
 * Holds a response as plain mutable objects: an envelope with an int code, a boolean result, an
 * int server time and a nested DataBean payload. DataBean carries its own status, response date
 * and message, plus two optional sub-objects, SetBidModBean and CheckBidModBean. No method
 * validates or derives anything: each getter returns exactly what its setter last stored, and
 * unset fields keep Java defaults (0, false, null). Every class here implements Serializable, so
 * the whole tree can be serialized together.
 */
package com.brasaro.yufuhui.direct;

import java.io.Serializable;

public class OfferPriceStatus implements Serializable{

    /**
     * Fixed stream id; changing it makes instances serialized under the current value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5546501381974940797L;
    private int code;
    private boolean result;
    private DataBean data;
    /**
     * Held as an int, so it cannot carry a value above Integer.MAX_VALUE; no unit conversion is
     * applied on set or get.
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

    /**
     * Null until setData is called, so callers must check it before reading any nested field.
     */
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
         * Separate from the outer class's id, because serialization checks each class's id on its
         * own.
         */
        private static final long serialVersionUID = -3634768672488093752L;
        /**
         * The two sub-objects are independent references and either may be null; nothing keeps
         * their CheckStatus, DispMoney or IncreaseRange values in step with each other.
         */
        private SetBidModBean SetBidMod;
        private CheckBidModBean CheckBidMod;
        private int Status;
        private int ResponseDate;
        private String ResponseMessage;

        public SetBidModBean getSetBidMod() {
            return SetBidMod;
        }

        public void setSetBidMod(SetBidModBean SetBidMod) {
            this.SetBidMod = SetBidMod;
        }

        public CheckBidModBean getCheckBidMod() {
            return CheckBidMod;
        }

        public void setCheckBidMod(CheckBidModBean CheckBidMod) {
            this.CheckBidMod = CheckBidMod;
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

        public String getResponseMessage() {
            return ResponseMessage;
        }

        public void setResponseMessage(String ResponseMessage) {
            this.ResponseMessage = ResponseMessage;
        }

        /**
         * Declares no serialVersionUID, so the JVM computes one from the class shape; adding,
         * removing or retyping a field changes that id and stops older serialized data from being
         * read.
         */
        public static class SetBidModBean implements Serializable {

            private String BidName;
            private boolean IsSuccessful;
            private boolean IsSendSMS;
            private int CheckStatus;
            private String CheckMessage;
            private int DispMoney;
            private int IncreaseRange;

            public String getBidName() {
                return BidName;
            }

            public void setBidName(String BidName) {
                this.BidName = BidName;
            }

            /**
             * Accessor names are built by adding a prefix to the field name as it stands, which is
             * why this one reads isIsSuccessful; renaming either side alone breaks the pairing.
             */
            public boolean isIsSuccessful() {
                return IsSuccessful;
            }

            public void setIsSuccessful(boolean IsSuccessful) {
                this.IsSuccessful = IsSuccessful;
            }

            public boolean isIsSendSMS() {
                return IsSendSMS;
            }

            public void setIsSendSMS(boolean IsSendSMS) {
                this.IsSendSMS = IsSendSMS;
            }

            public int getCheckStatus() {
                return CheckStatus;
            }

            public void setCheckStatus(int CheckStatus) {
                this.CheckStatus = CheckStatus;
            }

            public String getCheckMessage() {
                return CheckMessage;
            }

            public void setCheckMessage(String CheckMessage) {
                this.CheckMessage = CheckMessage;
            }

            public int getDispMoney() {
                return DispMoney;
            }

            public void setDispMoney(int DispMoney) {
                this.DispMoney = DispMoney;
            }

            public int getIncreaseRange() {
                return IncreaseRange;
            }

            public void setIncreaseRange(int IncreaseRange) {
                this.IncreaseRange = IncreaseRange;
            }
        }

        /**
         * Repeats the three numeric fields of SetBidModBean without the name, flags or message,
         * and likewise relies on a JVM-computed serialVersionUID.
         */
        public static class CheckBidModBean implements Serializable {

            private int CheckStatus;
            private int DispMoney;
            private int IncreaseRange;

            public int getCheckStatus() {
                return CheckStatus;
            }

            public void setCheckStatus(int CheckStatus) {
                this.CheckStatus = CheckStatus;
            }

            public int getDispMoney() {
                return DispMoney;
            }

            public void setDispMoney(int DispMoney) {
                this.DispMoney = DispMoney;
            }

            public int getIncreaseRange() {
                return IncreaseRange;
            }

            public void setIncreaseRange(int IncreaseRange) {
                this.IncreaseRange = IncreaseRange;
            }
        }
    }
}
