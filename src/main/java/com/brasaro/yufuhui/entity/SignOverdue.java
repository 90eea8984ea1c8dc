/*
 * Carries IMUserSigExpire, ResponseDate, Status and two BaiChuan strings as plain fields whose
 * getters and setters only read or write them, with no checks; ints never set stay 0 and strings
 * never set stay null.
 */
package com.brasaro.yufuhui.entity;

public class SignOverdue {

    private int IMUserSigExpire;
    private int ResponseDate;
    private int Status;
    private String BaiChuanUserId;
    private String BaiChuanUserPasssword;

    public String getBaiChuanUserId() {
        return BaiChuanUserId;
    }

    /**
     * Assigns without this. because the lowercase parameter name differs from the field name
     * BaiChuanUserId.
     */
    public void setBaiChuanUserId(String baiChuanUserId) {
        BaiChuanUserId = baiChuanUserId;
    }

    public String getBaiChuanUserPasssword() {
        return BaiChuanUserPasssword;
    }

    public void setBaiChuanUserPasssword(String baiChuanUserPasssword) {
        BaiChuanUserPasssword = baiChuanUserPasssword;
    }

    public int getIMUserSigExpire() {
        return IMUserSigExpire;
    }

    public void setIMUserSigExpire(int IMUserSigExpire) {
        this.IMUserSigExpire = IMUserSigExpire;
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
}
