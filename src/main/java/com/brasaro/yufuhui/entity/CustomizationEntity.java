/*
 * Holds one customization order record as a flat set of fields with one getter and one setter
 * each; nothing is parsed, checked or derived, and every field keeps its Java default (0, false or
 * null) until set. Flags come both as an int (IsEnquiry) and as booleans (IsComplete,
 * IsReservation, IsPayment, IsFinished), and time-like values mix long (SODate) with int (the
 * other times), so each must be read with its own type.
 */
package com.brasaro.yufuhui.entity;

public class CustomizationEntity {

    private int SOChannelId;
    /**
     * SODate and SoNumber are long, so they hold values beyond the int range that the other time
     * fields are limited to.
     */
    private long SODate;
    private int SOStatus;
    private long SoNumber;
    private int RoughJadeId;
    private String Title;
    private String BarCode;
    /**
     * Kept as an int flag rather than a boolean; getIsEnquiry returns the raw number, 0 when
     * unset.
     */
    private int IsEnquiry;
    /**
     * Price is text, so no rounding or number formatting happens in this class.
     */
    private String Price;
    private String ImageName;
    private int DepositCount;
    /**
     * StartTime, ReservationEndTime, SliceSellTime, EndTime and CreateDate are int, holding at
     * most 2147483647; a larger value cannot be stored in them.
     */
    private int StartTime;
    private int ReservationEndTime;
    private int SliceSellTime;
    private int EndTime;
    /**
     * Boolean flags default to false; because the field names already begin with Is, their getters
     * are named isIsComplete, isIsReservation and so on.
     */
    private boolean IsComplete;
    /**
     * Stored independently of DepositCount; nothing here keeps the remaining count at or below the
     * total.
     */
    private int SurplusDepositCount;
    private int TurnoverCount;
    private boolean IsReservation;
    private boolean IsPayment;
    private boolean IsFinished;
    private int ProductId;
    private int TechnologicalId;
    private String ActivityStageDescribe;
    private String CustomerStepName;
    /**
     * Raw stage number; its meanings are not defined in this class.
     */
    private int StageStatus;
    private int CreateDate;

    public int getSOChannelId() {
        return SOChannelId;
    }

    public void setSOChannelId(int SOChannelId) {
        this.SOChannelId = SOChannelId;
    }

    public long getSODate() {
        return SODate;
    }

    public void setSODate(long SODate) {
        this.SODate = SODate;
    }

    public int getSOStatus() {
        return SOStatus;
    }

    public void setSOStatus(int SOStatus) {
        this.SOStatus = SOStatus;
    }

    public long getSoNumber() {
        return SoNumber;
    }

    public void setSoNumber(long SoNumber) {
        this.SoNumber = SoNumber;
    }

    public int getRoughJadeId() {
        return RoughJadeId;
    }

    public void setRoughJadeId(int RoughJadeId) {
        this.RoughJadeId = RoughJadeId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String BarCode) {
        this.BarCode = BarCode;
    }

    public int getIsEnquiry() {
        return IsEnquiry;
    }

    public void setIsEnquiry(int IsEnquiry) {
        this.IsEnquiry = IsEnquiry;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String ImageName) {
        this.ImageName = ImageName;
    }

    public int getDepositCount() {
        return DepositCount;
    }

    public void setDepositCount(int DepositCount) {
        this.DepositCount = DepositCount;
    }

    public int getStartTime() {
        return StartTime;
    }

    public void setStartTime(int StartTime) {
        this.StartTime = StartTime;
    }

    public int getReservationEndTime() {
        return ReservationEndTime;
    }

    public void setReservationEndTime(int ReservationEndTime) {
        this.ReservationEndTime = ReservationEndTime;
    }

    public int getSliceSellTime() {
        return SliceSellTime;
    }

    public void setSliceSellTime(int SliceSellTime) {
        this.SliceSellTime = SliceSellTime;
    }

    public int getEndTime() {
        return EndTime;
    }

    public void setEndTime(int EndTime) {
        this.EndTime = EndTime;
    }

    public boolean isIsComplete() {
        return IsComplete;
    }

    public void setIsComplete(boolean IsComplete) {
        this.IsComplete = IsComplete;
    }

    public int getSurplusDepositCount() {
        return SurplusDepositCount;
    }

    public void setSurplusDepositCount(int SurplusDepositCount) {
        this.SurplusDepositCount = SurplusDepositCount;
    }

    public int getTurnoverCount() {
        return TurnoverCount;
    }

    public void setTurnoverCount(int TurnoverCount) {
        this.TurnoverCount = TurnoverCount;
    }

    public boolean isIsReservation() {
        return IsReservation;
    }

    public void setIsReservation(boolean IsReservation) {
        this.IsReservation = IsReservation;
    }

    public boolean isIsPayment() {
        return IsPayment;
    }

    public void setIsPayment(boolean IsPayment) {
        this.IsPayment = IsPayment;
    }

    public boolean isIsFinished() {
        return IsFinished;
    }

    public void setIsFinished(boolean IsFinished) {
        this.IsFinished = IsFinished;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int ProductId) {
        this.ProductId = ProductId;
    }

    public int getTechnologicalId() {
        return TechnologicalId;
    }

    public void setTechnologicalId(int TechnologicalId) {
        this.TechnologicalId = TechnologicalId;
    }

    public int getStageStatus() {
        return StageStatus;
    }

    public String getCustomerStepName() {
        return CustomerStepName;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment reaches the field without this.
     */
    public void setCustomerStepName(String customerStepName) {
        CustomerStepName = customerStepName;
    }

    public String getActivityStageDescribe() {
        return ActivityStageDescribe;
    }

    public void setActivityStageDescribe(String activityStageDescribe) {
        ActivityStageDescribe = activityStageDescribe;
    }

    public void setStageStatus(int StageStatus) {
        this.StageStatus = StageStatus;
    }

    public int getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(int CreateDate) {
        this.CreateDate = CreateDate;
    }
}
