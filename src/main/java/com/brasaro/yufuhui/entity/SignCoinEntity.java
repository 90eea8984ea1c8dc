/*
 * Holds a date, a coin count and a highlight flag as plain mutable fields with no logic.
 */
package com.brasaro.yufuhui.entity;

public class SignCoinEntity {

    //日期
    private int date=-1;
    //币个数
    private int coin;
    //高亮状态
    private boolean light;

    public void setDate(int date) {
        this.date = date;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    /**
     * Returns -1 until setDate is called, because the field starts at -1.
     */
    public int getDate() {
        return date;
    }

    public int getCoin() {
        return coin;
    }

    public boolean isLight() {
        return light;
    }


}
