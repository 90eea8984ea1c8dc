/*
 * Carries the values of one payment request as private fields with getters and setters; the amount
 * is kept as a String, so no number parsing or rounding happens here.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

/**
 * 微信支付
 */
public class WeiXinPayEntity implements Serializable {
    private static final long serialVersionUID = 1;

    /**
     * 支付的金额
     */
    private String payFee;

    /**
     * 用户Id
     */
    private String uId;

    /**
     * 订单Id
     */
    private String orderinfo_id;

    /**
     * type and ip have no constraints here; type defaults to 0 and ip to null until set.
     */
    private int type;

    private String ip;


    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getOrderinfo_id() {
        return orderinfo_id;
    }

    public void setOrderinfo_id(String orderinfo_id) {
        this.orderinfo_id = orderinfo_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
