/*
 * Holds two groups of fields in one Serializable object. The order fields (orderId, orderSn,
 * totalFee and type) have getters and setters. The merchant form fields, from uId to notifyUrl,
 * have setters only, so this class lets them be written but not read back. Money values such as
 * totalFee and tradeAmount are Strings, so they keep the exact text given and are never rounded
 * here.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

/**
 * A bank-card (Wangyin) payment: the order the pay screens fill in, and the merchant form that
 * the server signs for the pay web page.
 */
public class WangyinPayEntity implements Serializable {
    /**
     * A fixed id of 1 keeps serialized copies readable after compatible field changes. Without it,
     * Java would compute an id from the class shape, and any field change would break reading
     * older copies.
     */
    private static final long serialVersionUID = 1;

    private String orderId;
    private String orderSn;
    /**
     * A String, so the amount keeps whatever text and decimals the caller set; no arithmetic is
     * done on it here.
     */
    private String totalFee;
    /**
     * A plain int code with no check; it is 0 until setType is called.
     */
    private int type;
    private String uId;
    private String version;
    private String token;
    private String merchantSign;
    private String merchantNum;
    private String merchantRemark;
    private String tradeNum;
    private String tradeName;
    private String tradeDescription;
    private String tradeTime;
    private String tradeAmount;
    private String currency;
    private String successCallbackUrl;
    private String failCallbackUrl;
    private String notifyUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMerchantSign(String merchantSign) {
        this.merchantSign = merchantSign;
    }

    public void setMerchantNum(String merchantNum) {
        this.merchantNum = merchantNum;
    }

    public void setMerchantRemark(String merchantRemark) {
        this.merchantRemark = merchantRemark;
    }

    public void setTradeNum(String tradeNum) {
        this.tradeNum = tradeNum;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public void setTradeDescription(String tradeDescription) {
        this.tradeDescription = tradeDescription;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setSuccessCallbackUrl(String successCallbackUrl) {
        this.successCallbackUrl = successCallbackUrl;
    }

    public void setFailCallbackUrl(String failCallbackUrl) {
        this.failCallbackUrl = failCallbackUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
