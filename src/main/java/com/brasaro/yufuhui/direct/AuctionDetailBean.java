/*
 * Holds one auction item's detail response as plain Serializable objects. An outer envelope
 * carries a code, a result flag, a server time and a DataBean. DataBean adds paging counts and an
 * EntityBean describing the item, which in turn nests two detail holders and a typed list of
 * recommended products. Data is reached strictly downward, through getData(), then getEntity(),
 * then the nested getters. Every class only stores and returns values: none validates, converts or
 * copies them, and no call order is required. On a fresh instance numbers read 0, booleans false,
 * and every object or list null until its setter runs.
 */
package com.brasaro.yufuhui.direct;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope in which code, result, servertime and data are independent fields. Nothing
 * here links them, so data can be null even when result is true, and a caller reading nested
 * values must null-check getData() first.
 */
public class AuctionDetailBean implements Serializable
{

    /**
     * Fixed serialization version. Changing it makes instances serialized under the old value fail
     * to deserialize with InvalidClassException; keeping it lets old streams load into the current
     * field set.
     */
    private static final long serialVersionUID = -2459375631866440994L;
    /**
     * Stored exactly as passed to setCode; no range or set of allowed values is enforced here.
     */
    private int code;
    private boolean result;
    /**
     * Stays null until setData runs. getData hands back this same DataBean reference, so changes
     * made through it are changes to this envelope's content.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        // Plain assignment with no check, so a later call simply overwrites an earlier one.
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

    /**
     * Declared after the accessors but still an ordinary instance field. As an int it cannot hold
     * values above 2147483647, unlike the long time fields in EntityBean, so any wider value must
     * be narrowed by the caller before setServertime.
     */
    private int servertime;

    public int getServertime() {
        return servertime;
    }

    public void setServertime(int servertime) {
        this.servertime = servertime;
    }

    /**
     * Static nested class, so it can be created without an enclosing instance. It must itself be
     * Serializable because serializing the envelope walks into the data field; a non-serializable
     * value there would throw NotSerializableException.
     */
    public static class DataBean implements Serializable{

        private static final long serialVersionUID = -8256131556827380777L;
        /**
         * Field names start with a capital, while accessor-derived property names start lower-case
         * (getEntity gives entity). Code matching by field name sees Entity, code matching by
         * accessor sees entity, so renaming either side changes what is matched.
         */
        private EntityBean Entity;
        /**
         * TotalRecords, PageSize and TotalPage are stored independently and never derived from one
         * another. For example, 45 records at 20 per page reads TotalPage 3 only if the supplier
         * set 3.
         */
        private int TotalRecords;
        private int PageSize;
        private int TotalPage;
        private int Status;
        /**
         * Kept as an int like servertime, so it has the same 2147483647 ceiling.
         */
        private int ResponseDate;
        /**
         * Wildcard element type: elements can only be read as Object, so each must be cast to
         * whatever type the caller expects, and setDataList accepts a list of any element type.
         */
        private List<?> DataList;

        /**
         * Returns null until setEntity runs; callers chaining into EntityBean getters need a null
         * check here.
         */
        public EntityBean getEntity() {
            return Entity;
        }

        public void setEntity(EntityBean Entity) {
            this.Entity = Entity;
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

        /**
         * Returns the stored list itself, not a copy, so adding or removing through it changes
         * this DataBean.
         */
        public List<?> getDataList() {
            return DataList;
        }

        public void setDataList(List<?> DataList) {
            this.DataList = DataList;
        }

        /**
         * Flat record of one item. Several values exist twice in different places: ProdId is an
         * int here but a String in DetailsInfoBean, and OriginName, CategoryName, WeighInfo and
         * SizeInfo appear both here and in DetailsInfoBean. Nothing keeps the copies in step.
         */
        public static class EntityBean implements Serializable{

            private static final long serialVersionUID = 8924048343425001954L;
            /**
             * int here, while the nested DetailsInfoBean keeps its own String ProdId that is never
             * filled from this one.
             */
            private int ProdId;
            private String ProdName;
            private int ProductType;
            /**
             * StartPrice, IncreaseRange and the other price fields are ints while Deposit is a
             * double, so mixed arithmetic widens to double. For example, StartPrice 100 plus
             * Deposit 0.5 gives 100.5, and int-only sums beyond 2147483647 overflow silently.
             */
            private int StartPrice;
            private int IncreaseRange;
            private double Deposit;
            private int ProviderId;
            private String ProviderName;
            private String Brief;
            private String OriginName;
            private String WeighInfo;
            private String SizeInfo;
            private String GoodsColor;
            private String GoodsSkinColor;
            private String GoodsTheme;
            private String BarCode;
            private DetailsInfoBean DetailsInfo;
            /**
             * The underscore in the name carries into the accessors getDetailsInfo_zh and
             * setDetailsInfo_zh, which differ from the pattern of the other accessors.
             */
            private DetailsInfoZhBean DetailsInfo_zh;
            private String Info;
            private int Status;
            /**
             * CurrentPrice, MarketPrice and AvgEvalutePrice are separate ints. None is computed
             * from bids or from StartPrice and IncreaseRange, so each reads only what its setter
             * was given.
             */
            private int CurrentPrice;
            private int MarketPrice;
            private int AvgEvalutePrice;
            private int Count;
            private int OnlookCount;
            private int PraiseCount;
            /**
             * Each time value is held twice as separate longs (StartTime and UnixStartTime,
             * EndTime and UnixEndTime, Timestamp and UnixTimestamp). No code converts one into the
             * other, so setting one leaves its partner unchanged.
             */
            private long StartTime;
            private long UnixStartTime;
            private long EndTime;
            private long UnixEndTime;
            private String CreationName;
            /**
             * Its accessor is isIsWait, so bean introspection reports the property as isWait; the
             * same applies to IsCollect, IsAttention and IsRemind.
             */
            private boolean IsWait;
            private long Timestamp;
            private long UnixTimestamp;
            private String SpecialService;
            private String BusinessCredit;
            private int CategoryId;
            private String CategoryName;
            private boolean IsCollect;
            private int CollectNum;
            private boolean IsAttention;
            private boolean IsRemind;
            private int AgentPrice;
            private int SetRemind;
            private String ProviderLog;
            private String ProviderLabel;
            /**
             * RebateStatus and Rebate are plain ints with no link enforced between them; a
             * non-zero Rebate can coexist with any RebateStatus.
             */
            private int RebateStatus;
            private int Rebate;
            /**
             * Null until set; once set, the getter returns this same list, so iterate only after a
             * null check and expect caller edits to show up here.
             */
            private List<String> ImageAddresses;
            /**
             * Wildcard list like DataBean's DataList: elements come back as Object and need a
             * cast.
             */
            private List<?> BidlogList;
            /**
             * Typed list, so elements come back as RecommendProductsBean without a cast; it is
             * still null until setRecommendProducts runs.
             */
            private List<RecommendProductsBean> RecommendProducts;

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

            public int getProductType() {
                return ProductType;
            }

            public void setProductType(int ProductType) {
                this.ProductType = ProductType;
            }

            public int getStartPrice() {
                return StartPrice;
            }

            public void setStartPrice(int StartPrice) {
                this.StartPrice = StartPrice;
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

            public int getProviderId() {
                return ProviderId;
            }

            public void setProviderId(int ProviderId) {
                this.ProviderId = ProviderId;
            }

            public String getProviderName() {
                return ProviderName;
            }

            public void setProviderName(String ProviderName) {
                this.ProviderName = ProviderName;
            }

            public String getBrief() {
                return Brief;
            }

            public void setBrief(String Brief) {
                this.Brief = Brief;
            }

            public String getOriginName() {
                return OriginName;
            }

            public void setOriginName(String OriginName) {
                this.OriginName = OriginName;
            }

            public String getWeighInfo() {
                return WeighInfo;
            }

            public void setWeighInfo(String WeighInfo) {
                this.WeighInfo = WeighInfo;
            }

            public String getSizeInfo() {
                return SizeInfo;
            }

            public void setSizeInfo(String SizeInfo) {
                this.SizeInfo = SizeInfo;
            }

            public String getGoodsColor() {
                return GoodsColor;
            }

            public void setGoodsColor(String GoodsColor) {
                this.GoodsColor = GoodsColor;
            }

            public String getGoodsSkinColor() {
                return GoodsSkinColor;
            }

            public void setGoodsSkinColor(String GoodsSkinColor) {
                this.GoodsSkinColor = GoodsSkinColor;
            }

            public String getGoodsTheme() {
                return GoodsTheme;
            }

            public void setGoodsTheme(String GoodsTheme) {
                this.GoodsTheme = GoodsTheme;
            }

            public String getBarCode() {
                return BarCode;
            }

            public void setBarCode(String BarCode) {
                this.BarCode = BarCode;
            }

            public DetailsInfoBean getDetailsInfo() {
                return DetailsInfo;
            }

            public void setDetailsInfo(DetailsInfoBean DetailsInfo) {
                this.DetailsInfo = DetailsInfo;
            }

            public DetailsInfoZhBean getDetailsInfo_zh() {
                return DetailsInfo_zh;
            }

            /**
             * The parameter name differs from the field only in case, so this assignment targets
             * the field without needing this. Renaming the parameter to DetailsInfo_zh would make
             * the line assign the parameter to itself and leave the field null.
             */
            public void setDetailsInfo_zh(DetailsInfoZhBean detailsInfo_zh) {
                DetailsInfo_zh = detailsInfo_zh;
            }

            public String getInfo() {
                return Info;
            }

            public void setInfo(String Info) {
                this.Info = Info;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public int getCurrentPrice() {
                return CurrentPrice;
            }

            public void setCurrentPrice(int CurrentPrice) {
                this.CurrentPrice = CurrentPrice;
            }

            public int getMarketPrice() {
                return MarketPrice;
            }

            public void setMarketPrice(int MarketPrice) {
                this.MarketPrice = MarketPrice;
            }

            public int getAvgEvalutePrice() {
                return AvgEvalutePrice;
            }

            public void setAvgEvalutePrice(int AvgEvalutePrice) {
                this.AvgEvalutePrice = AvgEvalutePrice;
            }

            public int getCount() {
                return Count;
            }

            public void setCount(int Count) {
                this.Count = Count;
            }

            public int getOnlookCount() {
                return OnlookCount;
            }

            public void setOnlookCount(int OnlookCount) {
                this.OnlookCount = OnlookCount;
            }

            public int getPraiseCount() {
                return PraiseCount;
            }

            public void setPraiseCount(int PraiseCount) {
                this.PraiseCount = PraiseCount;
            }

            public long getStartTime() {
                return StartTime;
            }

            public void setStartTime(long StartTime) {
                this.StartTime = StartTime;
            }

            public long getUnixStartTime() {
                return UnixStartTime;
            }

            public void setUnixStartTime(long UnixStartTime) {
                this.UnixStartTime = UnixStartTime;
            }

            public long getEndTime() {
                return EndTime;
            }

            public void setEndTime(long EndTime) {
                this.EndTime = EndTime;
            }

            public long getUnixEndTime() {
                return UnixEndTime;
            }

            public void setUnixEndTime(long UnixEndTime) {
                this.UnixEndTime = UnixEndTime;
            }

            public String getCreationName() {
                return CreationName;
            }

            public void setCreationName(String CreationName) {
                this.CreationName = CreationName;
            }

            /**
             * Boolean accessor named with the is prefix before the field name, giving isIsWait
             * rather than getIsWait; callers and any accessor-based mapping must use this exact
             * name.
             */
            public boolean isIsWait() {
                return IsWait;
            }

            public void setIsWait(boolean IsWait) {
                this.IsWait = IsWait;
            }

            public long getTimestamp() {
                return Timestamp;
            }

            public void setTimestamp(long Timestamp) {
                this.Timestamp = Timestamp;
            }

            public long getUnixTimestamp() {
                return UnixTimestamp;
            }

            public void setUnixTimestamp(long UnixTimestamp) {
                this.UnixTimestamp = UnixTimestamp;
            }

            public String getSpecialService() {
                return SpecialService;
            }

            public void setSpecialService(String SpecialService) {
                this.SpecialService = SpecialService;
            }

            public String getBusinessCredit() {
                return BusinessCredit;
            }

            public void setBusinessCredit(String BusinessCredit) {
                this.BusinessCredit = BusinessCredit;
            }

            public int getCategoryId() {
                return CategoryId;
            }

            public void setCategoryId(int CategoryId) {
                this.CategoryId = CategoryId;
            }

            public String getCategoryName() {
                return CategoryName;
            }

            public void setCategoryName(String CategoryName) {
                this.CategoryName = CategoryName;
            }

            public boolean isIsCollect() {
                return IsCollect;
            }

            public void setIsCollect(boolean IsCollect) {
                this.IsCollect = IsCollect;
            }

            public int getCollectNum() {
                return CollectNum;
            }

            public void setCollectNum(int CollectNum) {
                this.CollectNum = CollectNum;
            }

            public boolean isIsAttention() {
                return IsAttention;
            }

            public void setIsAttention(boolean IsAttention) {
                this.IsAttention = IsAttention;
            }

            public boolean isIsRemind() {
                return IsRemind;
            }

            public void setIsRemind(boolean IsRemind) {
                this.IsRemind = IsRemind;
            }

            public int getAgentPrice() {
                return AgentPrice;
            }

            public void setAgentPrice(int AgentPrice) {
                this.AgentPrice = AgentPrice;
            }

            public int getSetRemind() {
                return SetRemind;
            }

            public void setSetRemind(int SetRemind) {
                this.SetRemind = SetRemind;
            }

            public String getProviderLog() {
                return ProviderLog;
            }

            public void setProviderLog(String ProviderLog) {
                this.ProviderLog = ProviderLog;
            }

            public String getProviderLabel() {
                return ProviderLabel;
            }

            public void setProviderLabel(String ProviderLabel) {
                this.ProviderLabel = ProviderLabel;
            }

            public int getRebateStatus() {
                return RebateStatus;
            }

            public void setRebateStatus(int RebateStatus) {
                this.RebateStatus = RebateStatus;
            }

            public int getRebate() {
                return Rebate;
            }

            public void setRebate(int Rebate) {
                this.Rebate = Rebate;
            }

            /**
             * Hands out the stored list reference directly; a null return means setImageAddresses
             * was never called or was given null.
             */
            public List<String> getImageAddresses() {
                return ImageAddresses;
            }

            public void setImageAddresses(List<String> ImageAddresses) {
                this.ImageAddresses = ImageAddresses;
            }

            public List<?> getBidlogList() {
                return BidlogList;
            }

            public void setBidlogList(List<?> BidlogList) {
                this.BidlogList = BidlogList;
            }

            public List<RecommendProductsBean> getRecommendProducts() {
                return RecommendProducts;
            }

            /**
             * Stores the reference as given with no copy, so later changes to the caller's list
             * are visible through getRecommendProducts.
             */
            public void setRecommendProducts(List<RecommendProductsBean> RecommendProducts) {
                this.RecommendProducts = RecommendProducts;
            }

            /**
             * All five values here, including ProdId, are Strings, unlike the int ProdId of the
             * enclosing entity. Comparing the two needs Integer.parseInt or String.valueOf, and
             * parseInt throws NumberFormatException on non-numeric text or null.
             */
            public static class DetailsInfoBean implements Serializable{

                /**
                 * Separate serialization version from the other nested classes; each class's value
                 * guards only its own stream compatibility.
                 */
                private static final long serialVersionUID = -417343265721084342L;
                private String ProdId;
                private String OriginName;
                private String CategoryName;
                private String WeighInfo;
                private String SizeInfo;

                public String getProdId() {
                    return ProdId;
                }

                public void setProdId(String ProdId) {
                    this.ProdId = ProdId;
                }

                public String getOriginName() {
                    return OriginName;
                }

                public void setOriginName(String OriginName) {
                    this.OriginName = OriginName;
                }

                public String getCategoryName() {
                    return CategoryName;
                }

                public void setCategoryName(String CategoryName) {
                    this.CategoryName = CategoryName;
                }

                public String getWeighInfo() {
                    return WeighInfo;
                }

                public void setWeighInfo(String WeighInfo) {
                    this.WeighInfo = WeighInfo;
                }

                public String getSizeInfo() {
                    return SizeInfo;
                }

                public void setSizeInfo(String SizeInfo) {
                    this.SizeInfo = SizeInfo;
                }
            }
            /**
             * Fields use non-ASCII identifiers, which Java permits, and the accessors are get or
             * set followed by the identifier. The source must be compiled with the encoding it was
             * saved in, or these identifiers are mangled and lose their match with the code that
             * calls them.
             */
            public static class DetailsInfoZhBean implements Serializable{

                private static final long serialVersionUID = -6415649451239127060L;
                private String 编号;
                private String 存货地;
                private String 类型;
                private String 重量;
                private String 尺寸;

                public String get编号() {
                    return 编号;
                }

                public void set编号(String 编号) {
                    this.编号 = 编号;
                }

                public String get存货地() {
                    return 存货地;
                }

                public void set存货地(String 存货地) {
                    this.存货地 = 存货地;
                }

                public String get类型() {
                    return 类型;
                }

                public void set类型(String 类型) {
                    this.类型 = 类型;
                }

                public String get重量() {
                    return 重量;
                }

                public void set重量(String 重量) {
                    this.重量 = 重量;
                }

                public String get尺寸() {
                    return 尺寸;
                }

                public void set尺寸(String 尺寸) {
                    this.尺寸 = 尺寸;
                }
            }

            /**
             * One entry of EntityBean's RecommendProducts list. Its ProdId is an int, as in
             * EntityBean, and CurrentPrice and BidTimes are stored as given without being derived
             * from any bid data.
             */
            public static class RecommendProductsBean implements Serializable{
                private static final long serialVersionUID = 2155699488819565933L;

                /**
                 * SpecialID keeps an upper-case ID, so its accessors are getSpecialID and
                 * setSpecialID, not getSpecialId.
                 */
                private int SpecialID;
                private int ProdId;
                private String Name;
                private int CurrentPrice;
                private int BidTimes;
                private String MainImageAddress;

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

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public int getCurrentPrice() {
                    return CurrentPrice;
                }

                public void setCurrentPrice(int CurrentPrice) {
                    this.CurrentPrice = CurrentPrice;
                }

                public int getBidTimes() {
                    return BidTimes;
                }

                public void setBidTimes(int BidTimes) {
                    this.BidTimes = BidTimes;
                }

                public String getMainImageAddress() {
                    return MainImageAddress;
                }

                public void setMainImageAddress(String MainImageAddress) {
                    this.MainImageAddress = MainImageAddress;
                }
            }
        }
    }

}
