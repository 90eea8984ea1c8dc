/*
 * Serializable reply holder for a bid query. An outer envelope holds code, a result flag, server
 * time and DataBean. DataBean's BidDetail list holds one BidDetailBean per bid, with product,
 * timing, price and bidder fields. Every method only reads or writes a field. Nothing orders the
 * list, checks that start comes before end, or keeps the string, tick and Unix forms of a time in
 * agreement; callers must do that and must handle a null data or BidDetail.
 */
package com.brasaro.yufuhui.direct;

import java.io.Serializable;
import java.util.List;

/**
 * BidDetail
 * ProductName - 商品名称
 * ImageName - 图片
 * StartTime - 开始时间
 * EndTime -  结束时间
 * StartTimeTicks - 开始时间Ticks
 * EndTimeTicks - 结束时间Ticks
 * UnixStartTime - 开始时间Unix
 * UnixEndTime - 结束时间Unix
 * Bid - 出价
 * CurrentPrice - 当前价格
 * Indate -出价时间
 */
public class OfferPriceBean implements Serializable
{

    /**
     * Changing a serialVersionUID in this file stops instances serialized with the old value from
     * being read back.
     */
    private static final long serialVersionUID = -7003930186929654155L;

    private int code;
    private boolean result;
    private DataBean data;
    /**
     * Stored as an int, unlike the long servertime in DirectMemberDefaultInfo.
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

    /**
     * Inner reply status plus the bid list. getBidDetail returns the stored list object itself, so
     * a caller's changes to it show up here.
     */
    public static class DataBean implements Serializable
    {
        private static final long serialVersionUID = 573575080355294296L;

        private int Status;
        private int ResponseDate;
        private List<BidDetailBean> BidDetail;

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

        public List<BidDetailBean> getBidDetail() {
            return BidDetail;
        }

        public void setBidDetail(List<BidDetailBean> BidDetail) {
            this.BidDetail = BidDetail;
        }

        /**
         * One bid record; static nested, so it serializes without an outer instance.
         */
        public static class BidDetailBean implements Serializable
        {
            private static final long serialVersionUID = -4534288020259109735L;

            private String ProductName;
            private String ImageName;
            private String StartTime;
            private String EndTime;
            private long StartTimeTicks;
            private long EndTimeTicks;
            private long UnixStartTime;
            private long UnixEndTime;
            /**
             * Bid, CurrentPrice and IncreaseRange are ints, so prices here are whole numbers.
             */
            private int Bid;
            private int CurrentPrice;
            /**
             * Indate is a long, like the tick and Unix times, while Status, BidType and the other
             * counters are plain ints.
             */
            private long Indate;
            private int CustomerId;
            private String HeadPortrait;
            private int Status;
            private int PromotionId;
            private String Phone;//手机号
            private int    TransactionNumber;//已成交
            private int    BidType;
            private String CustomerName;
            private int  IncreaseRange;
            private int  ProdId;

            public String getCustomerName()
            {
                return CustomerName;
            }

            /**
             * The parameter starts lower-case, so the field is assigned without a this prefix;
             * setters whose parameter shares the field's name need this.
             */
            public void setCustomerName(String customerName)
            {
                CustomerName = customerName;
            }

            public int getTransactionNumber()
            {
                return TransactionNumber;
            }

            public void setTransactionNumber(int transactionNumber)
            {
                TransactionNumber = transactionNumber;
            }

            public int getCustomerId()
            {
                return CustomerId;
            }

            public void setCustomerId(int customerId)
            {
                CustomerId = customerId;
            }

            public int getStatus()
            {
                return Status;
            }

            public void setStatus(int status)
            {
                Status = status;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }

            public int getBidType() {
                return BidType;
            }

            public void setBidType(int BidType) {
                this.BidType = BidType;
            }

            public String getHeadPortrait() {
                return HeadPortrait;
            }

            public void setHeadPortrait(String HeadPortrait) {
                this.HeadPortrait = HeadPortrait;
            }

            public int getIncreaseRange() {
                return IncreaseRange;
            }

            public void setIncreaseRange(int IncreaseRange) {
                this.IncreaseRange = IncreaseRange;
            }

            public int getProdId() {
                return ProdId;
            }

            public void setProdId(int ProdId) {
                this.ProdId = ProdId;
            }

            public int getPromotionId() {
                return PromotionId;
            }

            public void setPromotionId(int PromotionId) {
                this.PromotionId = PromotionId;
            }

            /**
             * Returns the stored bid as set, with no check against CurrentPrice or IncreaseRange.
             */
            public int getBid()
            {
                return Bid;
            }

            public void setBid(int Bid)
            {
                this.Bid = Bid;
            }

            public int getCurrentPrice()
            {
                return CurrentPrice;
            }

            public void setCurrentPrice(int CurrentPrice)
            {
                this.CurrentPrice = CurrentPrice;
            }

            public long getIndate()
            {
                return Indate;
            }

            public void setIndate(long Indate)
            {
                this.Indate = Indate;
            }

            public String getImageName() {
                return ImageName;
            }

            public void setImageName(String ImageName) {
                this.ImageName = ImageName;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }

            public String getStartTime() {
                return StartTime;
            }

            public void setStartTime(String StartTime) {
                this.StartTime = StartTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            /**
             * Tick and Unix times are stored separately; setting one updates neither the other nor
             * the StartTime or EndTime string.
             */
            public long getStartTimeTicks() {
                return StartTimeTicks;
            }

            public void setStartTimeTicks(long StartTimeTicks) {
                this.StartTimeTicks = StartTimeTicks;
            }

            public long getEndTimeTicks() {
                return EndTimeTicks;
            }

            public void setEndTimeTicks(long EndTimeTicks) {
                this.EndTimeTicks = EndTimeTicks;
            }

            public long getUnixStartTime() {
                return UnixStartTime;
            }

            public void setUnixStartTime(long UnixStartTime) {
                this.UnixStartTime = UnixStartTime;
            }

            public long getUnixEndTime() {
                return UnixEndTime;
            }

            public void setUnixEndTime(long UnixEndTime) {
                this.UnixEndTime = UnixEndTime;
            }
        }
    }
}
