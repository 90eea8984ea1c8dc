/*
 * Holds one card's id, bank name, number and default flag, set through setters. The default flag
 * has a setter but no getter, so it cannot be read back through this class.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

/**
 * A bank card for withdrawals. Passed back to the caller as a Serializable extra.
 */
public class WithdrawCardEntity implements Serializable {
    private String id;
    private String bankName;
    private String cardNumber;
    /**
     * The class declares no serialVersionUID, so Java derives one from the class shape.
     */
    private boolean isDefault;

    public void setId(String id) {
        this.id = id;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getBankName() {
        return bankName;
    }

    public String getId() {
        return id;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
