/*
 * Holds one prize record: a long PrizeTime and a PrizeDescribe text, with a fixed serialVersionUID
 * so serialized forms stay compatible while the fields do not change.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

public class WinAction implements Serializable {

    private static final long serialVersionUID = 6033643594074429665L;

    private long   PrizeTime;
    private String PrizeDescribe;


    public long getPrizeTime() {
        return PrizeTime;
    }

    public void setPrizeTime(long prizeTime) {
        PrizeTime = prizeTime;
    }

    public String getPrizeDescribe() {
        return PrizeDescribe;
    }

    public void setPrizeDescribe(String prizeDescribe) {
        PrizeDescribe = prizeDescribe;
    }
}
