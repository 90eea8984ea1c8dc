/*
 * Single-method callback that receives one int, named current.
 */
package com.brasaro.yufuhui.util;

public interface CallBackWithInt {

	void backIntOpe(int current);

}
