/*
 * Single-method callback that receives any number of String values as varargs.
 */
package com.brasaro.yufuhui.util;

public interface CallBackWithStrings {

	void callBackWithStrings(String... params);

}
