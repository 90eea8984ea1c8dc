/*
 * Two callbacks that each take an integer request code and an untyped parameter.
 */
package com.brasaro.yufuhui.activity;

public interface IActivity {
    void refresh(int requestCode, Object param);
    void runLoadThread(int requestCode, Object param);

}
