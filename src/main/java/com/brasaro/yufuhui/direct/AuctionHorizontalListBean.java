/*
 * Serializable data model for a paged auction-list response, plus the countdown logic each listed
 * item runs on itself. The outer object holds a response code, a result flag, a server time and
 * one DataBean. DataBean holds paging counts, page-level anchor and stream details, a list of
 * replay videos and the list of DataListBean items. Each item holds product, price and auction
 * timing values. SetAuctionProductStatus derives AuctionStatus and leadTime from startAuctionTime,
 * endAuctionTime and severTime, and reduceTime then counts leadTime down by one per call. Those
 * three times must be set, and SetAuctionProductStatus called, before the first reduceTime, or the
 * countdown starts from leadTime 0.
 */
package com.brasaro.yufuhui.direct;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level wrapper; every accessor in it only reads or writes one field, with no checks, so a
 * missing data section is simply a null DataBean.
 */
public class AuctionHorizontalListBean implements Serializable {

    /**
     * Fixed version id, so serialized copies stay readable across builds as long as this number
     * and the field layout stay compatible.
     */
    private static final long serialVersionUID = -8503707724806276557L;

    private int code;
    private boolean result;
    private DataBean data;
    /**
     * Public and also exposed through accessors; it is an int while the per-item times are long,
     * and nothing in this file copies it into an item's severTime.
     */
    public int servertime;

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
     * Page payload: paging totals, one set of anchor, chat and stream fields for the page, replay
     * videos and the auction items themselves.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 7773389147590104847L;

        /**
         * TotalRecords, PageSize and TotalPage are stored as given; nothing here checks that they
         * agree with each other or with the size of DataList.
         */
        private int TotalRecords;
        private int PageSize;
        private int TotalPage;
        private int Status;
        private int ResponseDate;
        private String AnchorImageName;
        /**
         * Either list stays null unless a setter fills it; the getters hand back the stored list
         * itself, so a caller that changes it changes this bean.
         */
        private List<ReplayVideosEntity> ReplayVideos;
        private List<DataListBean> DataList;
        /**
         * These page-level anchor and stream fields are independent of the same-named fields
         * inside each DataListBean; setting one set never touches the other.
         */
        private String AnchorBaichuanUserId;
        private int SpecialIDSingle;
        private String SpecialNameSingle;
        private String AnchorName;
        private String AnchorRoleName;
        private String ChatGroupId;
        private String LiveCode;
        private String PushUrl;
        private String PlayUrl;

        public String getAnchorBaichuanUserId() {
            return AnchorBaichuanUserId;
        }

        public void setAnchorBaichuanUserId(String anchorBaichuanUserId) {
            AnchorBaichuanUserId = anchorBaichuanUserId;
        }

        public int getSpecialIDSingle() {
            return SpecialIDSingle;
        }

        public void setSpecialIDSingle(int specialIDSingle) {
            SpecialIDSingle = specialIDSingle;
        }

        public String getSpecialNameSingle() {
            return SpecialNameSingle;
        }

        public void setSpecialNameSingle(String specialNameSingle) {
            SpecialNameSingle = specialNameSingle;
        }

        public String getAnchorName() {
            return AnchorName;
        }

        public void setAnchorName(String anchorName) {
            AnchorName = anchorName;
        }

        public String getAnchorRoleName() {
            return AnchorRoleName;
        }

        public void setAnchorRoleName(String anchorRoleName) {
            AnchorRoleName = anchorRoleName;
        }

        public String getChatGroupId() {
            return ChatGroupId;
        }

        public void setChatGroupId(String chatGroupId) {
            ChatGroupId = chatGroupId;
        }

        public String getLiveCode() {
            return LiveCode;
        }

        public void setLiveCode(String liveCode) {
            LiveCode = liveCode;
        }

        public String getPushUrl() {
            return PushUrl;
        }

        public void setPushUrl(String pushUrl) {
            PushUrl = pushUrl;
        }

        public String getPlayUrl() {
            return PlayUrl;
        }

        public void setPlayUrl(String playUrl) {
            PlayUrl = playUrl;
        }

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

        public String getAnchorImageName() {
            return AnchorImageName;
        }

        public void setAnchorImageName(String anchorImageName) {
            AnchorImageName = anchorImageName;
        }


        public List<ReplayVideosEntity> getReplayVideos() {
            return ReplayVideos;
        }

        public void setReplayVideos(List<ReplayVideosEntity> replayVideos) {
            ReplayVideos = replayVideos;
        }

        /**
         * One auction item; besides plain accessors it carries countdown state that
         * SetAuctionProductStatus and reduceTime update in place.
         */
        public static class DataListBean implements Serializable {
            private static final long serialVersionUID = 6047263402613686034L;

            private String WeightInfo;
            private int Authorid;
            private String AnchorName;
            private String AnchorRoleName;
            private String ChatGroupId;
            private String LiveCode;
            private String PushUrl;
            private String PlayUrl;
            private int SpecialID;
            private int ProdId;
            private String ProdName;
            private int PromotionType;
            private String ProdImagUrl;
            private int Status;
            private int Price;
            private int Count;
            /**
             * Of the many time fields here, only startAuctionTime, endAuctionTime and severTime
             * feed the status and countdown methods; the others are only stored and returned.
             */
            private long Timestamp;
            private int IncreaseRange;
            private double Deposit;
            private long StartTime;
            private long EndTime;
            private int ProductAmount;
            private long AuctionStartDate;
            private long AuctionEndDate;
            private int AuctionStatus;
            private int BidCount;
            private int OnlookCount;
            private int AvailableQuantity;
            private String SpecialName;
            private int StartPrice;
            private int CurrentPrice;
            /**
             * The boolean accessors keep the field name after the is prefix, giving isIsWait and
             * isIsEnquiry.
             */
            private boolean IsWait;
            private int CategoryId;
            private int LimitPrice;
            /**
             * The Unix-prefixed times are stored separately from StartTime, EndTime and
             * AuctionEndDate; nothing here converts one into the other.
             */
            private long UnixStartTime;
            private long UnixEndTime;
            private long UnixAuctionEndDate;
            private long UnixTimestamp;
            private String LimitStatus;
            private int Flag;
            private int Rebate;
            private int RebateStatus;
            private String SizeInfo;
            private String BarCode;
            private boolean IsEnquiry;//询价
            private int IsHaveVideo;//是否有回看视图

            /**
             * Remaining countdown, in the same units as the start, end and current times it is
             * computed from; reduceTime takes one unit off per call.
             */
            private long leadTime;//倒计时
            private long severTime;//当前时间
            /**
             * Neither SetAuctionProductStatus nor reduceTime reads or writes isStart or isEnd;
             * only their own setters change them from false.
             */
            private boolean isStart = false;//倒计时是否开始
            private boolean isEnd = false;//倒计时是否结束
            /**
             * Start and end of the auction window, compared against severTime to pick the status;
             * they are never read from StartTime or AuctionStartDate in this class.
             */
            private long startAuctionTime;
            private long endAuctionTime;
            /**
             * Only stored and returned; no method here uses it.
             */
            private int position;

            public int getSpecialID() {
                return SpecialID;
            }

            public void setSpecialID(int SpecialID) {
                this.SpecialID = SpecialID;
            }

            public int getProdId() {
                return ProdId;
            }

            public void setProdId(int ProdId) {
                this.ProdId = ProdId;
            }

            public String getProdName() {
                return ProdName;
            }

            public void setProdName(String ProdName) {
                this.ProdName = ProdName;
            }

            public int getPromotionType() {
                return PromotionType;
            }

            public void setPromotionType(int PromotionType) {
                this.PromotionType = PromotionType;
            }

            public String getProdImagUrl() {
                return ProdImagUrl;
            }

            public void setProdImagUrl(String ProdImagUrl) {
                this.ProdImagUrl = ProdImagUrl;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public int getPrice() {
                return Price;
            }

            public void setPrice(int Price) {
                this.Price = Price;
            }

            public int getCount() {
                return Count;
            }

            public void setCount(int Count) {
                this.Count = Count;
            }

            public long getTimestamp() {
                return Timestamp;
            }

            public void setTimestamp(long Timestamp) {
                this.Timestamp = Timestamp;
            }

            public int getIncreaseRange() {
                return IncreaseRange;
            }

            public void setIncreaseRange(int IncreaseRange) {
                this.IncreaseRange = IncreaseRange;
            }

            public double getDeposit() {
                return Deposit;
            }

            public void setDeposit(double Deposit) {
                this.Deposit = Deposit;
            }

            public long getStartTime() {
                return StartTime;
            }

            public void setStartTime(long StartTime) {
                this.StartTime = StartTime;
            }

            public int getAvailableQuantity() {
                return AvailableQuantity;
            }

            public void setAvailableQuantity(int AvailableQuantity) {
                this.AvailableQuantity = AvailableQuantity;
            }

            public long getEndTime() {
                return EndTime;
            }

            public void setEndTime(long EndTime) {
                this.EndTime = EndTime;
            }

            public long getAuctionStartDate() {
                return AuctionStartDate;
            }

            public void setAuctionStartDate(long AuctionStartDate) {
                this.AuctionStartDate = AuctionStartDate;
            }

            public long getAuctionEndDate() {
                return AuctionEndDate;
            }

            public void setAuctionEndDate(long AuctionEndDate) {
                this.AuctionEndDate = AuctionEndDate;
            }

            public int getAuctionStatus() {
                return AuctionStatus;//拍卖场状态  100：未开始、200：拍卖中、300：已结束
            }

            public void setAuctionStatus(int AuctionStatus) {
                this.AuctionStatus = AuctionStatus;
            }

            public int getBidCount() {
                return BidCount;
            }

            public void setBidCount(int BidCount) {
                this.BidCount = BidCount;
            }

            public int getOnlookCount() {
                return OnlookCount;
            }

            public void setOnlookCount(int OnlookCount) {
                this.OnlookCount = OnlookCount;
            }

            public String getSpecialName() {
                return SpecialName;
            }

            public void setSpecialName(String SpecialName) {
                this.SpecialName = SpecialName;
            }

            public int getStartPrice() {
                return StartPrice;
            }

            public void setStartPrice(int StartPrice) {
                this.StartPrice = StartPrice;
            }

            public int getCurrentPrice() {
                return CurrentPrice;
            }

            public void setCurrentPrice(int CurrentPrice) {
                this.CurrentPrice = CurrentPrice;
            }

            public int getProductAmount() {
                return ProductAmount;
            }

            public void setProductAmount(int ProductAmount) {
                this.ProductAmount = ProductAmount;
            }

            public boolean isIsWait() {
                return IsWait;
            }

            public void setIsWait(boolean IsWait) {
                this.IsWait = IsWait;
            }

            public int getCategoryId() {
                return CategoryId;
            }

            public void setCategoryId(int CategoryId) {
                this.CategoryId = CategoryId;
            }

            public int getLimitPrice() {
                return LimitPrice;
            }

            public void setLimitPrice(int LimitPrice) {
                this.LimitPrice = LimitPrice;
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

            public long getUnixAuctionEndDate() {
                return UnixAuctionEndDate;
            }

            /**
             * Takes an int, which Java widens into the long field.
             */
            public void setUnixAuctionEndDate(int UnixAuctionEndDate) {
                this.UnixAuctionEndDate = UnixAuctionEndDate;
            }

            public long getUnixTimestamp() {
                return UnixTimestamp;
            }

            public void setUnixTimestamp(long UnixTimestamp) {
                this.UnixTimestamp = UnixTimestamp;
            }

            public String getLimitStatus() {
                return LimitStatus;
            }

            public void setLimitStatus(String LimitStatus) {
                this.LimitStatus = LimitStatus;
            }

            public int getFlag() {
                return Flag;
            }

            public void setFlag(int flag) {
                Flag = flag;
            }

            public int getRebate() {
                return Rebate;
            }

            public void setRebate(int rebate) {
                Rebate = rebate;
            }

            public int getRebateStatus() {
                return RebateStatus;
            }

            public void setRebateStatus(int rebateStatus) {
                RebateStatus = rebateStatus;
            }


            public String getWeightInfo() {
                return WeightInfo;
            }

            public void setWeightInfo(String weightInfo) {
                WeightInfo = weightInfo;
            }

            public String getSizeInfo() {
                return SizeInfo;
            }

            public void setSizeInfo(String sizeInfo) {
                SizeInfo = sizeInfo;
            }


            public String getBarCode() {
                return BarCode;
            }

            public void setBarCode(String barCode) {
                BarCode = barCode;
            }

            public boolean isIsEnquiry() {
                return IsEnquiry;
            }

            public void setIsEnquiry(boolean isEnquiry) {
                IsEnquiry = isEnquiry;
            }

            public int getIsHaveVideo() {
                return IsHaveVideo;
            }

            public void setIsHaveVideo(int isHaveVideo) {
                IsHaveVideo = isHaveVideo;
            }

            public int getAuthorid() {
                return Authorid;
            }

            public void setAuthorid(int authorid) {
                Authorid = authorid;
            }

            public String getAnchorName() {
                return AnchorName;
            }

            public void setAnchorName(String anchorName) {
                AnchorName = anchorName;
            }

            public String getAnchorRoleName() {
                return AnchorRoleName;
            }

            public void setAnchorRoleName(String anchorRoleName) {
                AnchorRoleName = anchorRoleName;
            }

            public String getChatGroupId() {
                return ChatGroupId;
            }

            public void setChatGroupId(String chatGroupId) {
                ChatGroupId = chatGroupId;
            }

            public String getLiveCode() {
                return LiveCode;
            }

            public void setLiveCode(String liveCode) {
                LiveCode = liveCode;
            }

            public String getPushUrl() {
                return PushUrl;
            }

            public void setPushUrl(String pushUrl) {
                PushUrl = pushUrl;
            }

            public String getPlayUrl() {
                return PlayUrl;
            }

            public void setPlayUrl(String playUrl) {
                PlayUrl = playUrl;
            }

            public long getLeadTime() {
                return leadTime;
            }

            public void setLeadTime(long leadTime) {
                this.leadTime = leadTime;
            }

            public long getSeverTime() {
                return severTime;
            }

            public void setSeverTime(long severTime) {
                this.severTime = severTime;
            }

            /**
             * Accessors for isStart and isEnd use the shorter names isStart, setStart, isEnd and
             * setEnd.
             */
            public boolean isStart() {
                return isStart;
            }

            public void setStart(boolean start) {
                isStart = start;
            }

            public boolean isEnd() {
                return isEnd;
            }

            public void setEnd(boolean end) {
                isEnd = end;
            }

            public long getStartAuctionTime() {
                return startAuctionTime;
            }

            public void setStartAuctionTime(long startAuctionTime) {
                this.startAuctionTime = startAuctionTime;
            }

            public long getEndAuctionTime() {
                return endAuctionTime;
            }

            public void setEndAuctionTime(long endAuctionTime) {
                this.endAuctionTime = endAuctionTime;
            }


            /**
             * 更新拍卖商品的状态
             */
            public void SetAuctionProductStatus() {
                //设置拍卖场状态
                if (startAuctionTime > severTime) {
                    //未开始
                    AuctionStatus = 100;
                } else if (startAuctionTime < severTime && severTime < endAuctionTime) {
                    //进行中
                    AuctionStatus = 200;
                } else if (endAuctionTime < severTime) {
                    //已结束
                    AuctionStatus = 300;
                }

                // Second stage: work out leadTime for whatever status is now set. If the chain
                // above matched nothing, for example when severTime equals startAuctionTime or
                // endAuctionTime, AuctionStatus keeps its earlier value and this stage acts on
                // that.
                if (AuctionStatus == 100) {
                    // Repeats the time test, so a status of 100 kept from before with
                    // startAuctionTime not after severTime leaves leadTime unchanged.
                    if (startAuctionTime > severTime) {
                        // Time until start: with startAuctionTime 1000 and severTime 400 the
                        // status is 100 and leadTime becomes 600; the setter writes the same value
                        // back into the same field.
                        leadTime = startAuctionTime - severTime;
                        setLeadTime(leadTime);
                    }
                } else if (AuctionStatus == 200) {
                    // Guard for a status of 200 carried over without a matching time window; then
                    // leadTime is left as it was.
                    if (endAuctionTime > severTime) {
                        // Time until end: start 100, severTime 400 and end 900 give status 200 and
                        // leadTime 500.
                        leadTime = endAuctionTime - severTime;
                        setLeadTime(leadTime);
                    }
                } else if (AuctionStatus == 300) {
                    // An ended auction has nothing left to count, so leadTime is cleared; for
                    // example end 900 with severTime 950 gives status 300 and leadTime 0.
                    leadTime = 0;
                    setLeadTime(leadTime);
                }
            }

            /**
             * 倒计时，并返回状态 0:时间未到  1：由未开始转为进行中  2：由进行中转为结束  3：已结束
             */
            public int reduceTime() {
                // Zero means the countdown has not reached its mark on this call; only the
                // branches below change it.
                int type = 0;
                // One tick per call, so the caller decides how often a unit passes, and leadTime
                // can go negative once the auction has ended.
                leadTime = leadTime - 1;

                // A status change happens only on the call where leadTime reaches zero or below;
                // all earlier calls return 0 and change nothing else.
                if (leadTime <= 0) {
                    if (AuctionStatus == 100) {
                        type = 1;
                        setAuctionStatus(200);
                        // The next countdown runs for the whole auction window, end minus start,
                        // not end minus the current time. With start 1000, end 1800 and severTime
                        // 400, leadTime is first 600; after 600 calls the status becomes 200 and
                        // leadTime becomes 800.
                        long allTime = endAuctionTime - startAuctionTime;
                        leadTime = allTime;
                        setLeadTime(leadTime);
                    } else if (AuctionStatus == 200) {
                        // Running auction reached its end: the status moves to 300, leadTime is
                        // pinned to 0 and the call returns 2 once.
                        type = 2;
                        setAuctionStatus(300);
                        leadTime = 0;
                        setLeadTime(leadTime);
                    } else {
                        // Covers status 300 and any other value, including the default 0 when no
                        // status was ever set. The status is forced to 300 but leadTime is not
                        // reset, so each later call takes it further below zero and returns 3
                        // again.
                        type = 3;
                        setAuctionStatus(300);
                    }
                }

                // The caller can use 1 or 2 to react to a transition; by the time it returns,
                // AuctionStatus and leadTime already describe the new stage.
                return type;
            }


            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }

        /**
         * Replay video entry with a URL and a start time; it declares no serialVersionUID, so Java
         * derives one from the class shape and any change to its members changes that id.
         */
        public static class ReplayVideosEntity implements Serializable {

            private String VideoUrl;
            /**
             * Stored as a long like the item times, but no method here compares it with them.
             */
            private long StartTime;

            public void setVideoUrl(String VideoUrl) {
                this.VideoUrl = VideoUrl;
            }

            public void setStartTime(long StartTime) {
                this.StartTime = StartTime;
            }

            public String getVideoUrl() {
                return VideoUrl;
            }

            public long getStartTime() {
                return StartTime;
            }
        }
    }
}
