/*
 * Wraps a response envelope of status code, success flag and server time around a payload typed as
 * OfferPriceBean.DataBean from the direct package. That payload type is distinct from the nested
 * DataBean declared at the end, which has no fields.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.direct.OfferPriceBean;

import java.io.Serializable;

public class AuctionWinShop implements Serializable {
    private static final long serialVersionUID = -258265270640342270L;

    private int code;
    /**
     * Serializing this object succeeds only if the data instance it holds is also serializable.
     */
    private OfferPriceBean.DataBean data;
    private boolean result;
    private int servertime;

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

    public OfferPriceBean.DataBean getData() {
        return data;
    }

    public void setData(OfferPriceBean.DataBean data) {
        this.data = data;
    }

    public int getServertime() {
        return servertime;
    }

    public void setServertime(int servertime) {
        this.servertime = servertime;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 573575080355294296L;
    }
}
