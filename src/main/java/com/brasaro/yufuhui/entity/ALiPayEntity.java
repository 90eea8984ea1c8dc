/*
 * Collects one payment's order id, body text, subject, amount and kind through setters so it can
 * be handed on whole; only the order id and the price can be read back. Being Serializable, it can
 * travel in an Intent or Bundle extra.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

/**
 * An Alipay order as the pay screens hand it on: the order, its text and the amount.
 * type tells what is paid (goods, recharge, deposit, service fee).
 */
public class ALiPayEntity implements Serializable {
    private static final long serialVersionUID = 1;

    private String orderId;
    private String body;
    private String subject;
    /**
     * The amount is kept as text, so any arithmetic on it needs parsing first.
     */
    private String price;
    private int type;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setType(int type) {
        this.type = type;
    }
}
