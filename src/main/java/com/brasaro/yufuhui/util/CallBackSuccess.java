/*
 * Single-method callback with no arguments and no return value.
 */
package com.brasaro.yufuhui.util;

public interface CallBackSuccess {

	void callback();

}
