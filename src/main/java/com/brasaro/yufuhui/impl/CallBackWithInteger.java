/*
 * Single-method callback that passes back two integers and a message string.
 */
package com.brasaro.yufuhui.impl;

public interface CallBackWithInteger {

    void callbackWithInteger(int code, int report, String msgStr);

}
