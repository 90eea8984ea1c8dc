/*
 * Single-method callback with no arguments; AskPriceOperate passes one to InitHelper.checkImLogin.
 */
package com.brasaro.yufuhui.util;

public interface CallBackOperate {

	void callOperate();

}
