/*
 * Holds one withdrawal record for display: id, name, amount, state and date, all as Strings, plus
 * an int colorType. Values are stored as given, so formatting of the amount and date is up to
 * whoever sets them.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

/**
 * 提现纪录
 */
public class WithdrawRecordEntity implements Serializable {

    private static final long serialVersionUID = 1;

    /**
     * 纪录Id
     */
    private String recordId;

    /**
     * 纪录名称
     */
    private String recordName;

    /**
     * 提现金额
     */
    private String withdrawMoney;

    /**
     * colorType is the only numeric field; it defaults to 0 and the class gives its values no
     * meaning.
     */
    private int colorType;

    /**
     * 提现状态
     */
    private String recordState;

    /**
     * 时间
     */
    private String recordDate;



    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    /**
     * Returns the amount text unchanged; no arithmetic or parsing happens in this class.
     */
    public String getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(String withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public String getRecordState() {
        return recordState;
    }

    public void setRecordState(String recordState) {
        this.recordState = recordState;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

}
