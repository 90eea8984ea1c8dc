/*
 * Mutable holder for one coupon in a list: id, code, name, status, two int amounts (fitValue,
 * cutValue), two money strings (baseMoney, couponMoney), validity text, and flags for invalidity
 * and selection. Values are only stored and returned; nothing here ties the int amounts to the
 * money strings, so each must be set on its own.
 */
package com.brasaro.yufuhui.entity;

public class CouponEntity
{
    private int couponId;
    /**
     * Starts as an empty string, so getCouponCode is non-null until a caller sets null.
     */
    private String couponCode="";
    private String couponName;
    /**
     * Raw status number; its meanings are not defined in this class.
     */
    private int status;
    private int fitValue;
    private String couponMoney;
    private int cutValue;
    private String baseMoney;
    private String validTime;
    /**
     * Defaults to true, so a new coupon reports isInvalid() as true until setInvalid(false) is
     * called.
     */
    private boolean isInvalid = true;

    /**
     * Selection state for the list, false on creation and changed only through setChecked.
     */
    private boolean isChecked;


    public String getCouponName()
    {
        return couponName;
    }

    public void setCouponName(String couponName)
    {
        this.couponName = couponName;
    }

    public String getCouponCode()
    {
        return couponCode;
    }

    public void setCouponCode(String couponCode)
    {
        this.couponCode = couponCode;
    }

    public String getBaseMoney()
    {
        return baseMoney;
    }

    public void setBaseMoney(String baseMoney)
    {
        this.baseMoney = baseMoney;
    }

    public String getCouponMoney()
    {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney)
    {
        this.couponMoney = couponMoney;
    }

    public boolean isInvalid()
    {
        return isInvalid;
    }

    public void setInvalid(boolean invalid)
    {
        isInvalid = invalid;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFitValue() {
        return fitValue;
    }

    public void setFitValue(int fitValue) {
        this.fitValue = fitValue;
    }

    public int getCutValue() {
        return cutValue;
    }

    public void setCutValue(int cutValue) {
        this.cutValue = cutValue;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
