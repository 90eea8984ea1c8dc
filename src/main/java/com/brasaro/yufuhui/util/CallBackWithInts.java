/*
 * Single-method callback that receives three int positions in one call.
 */
package com.brasaro.yufuhui.util;

public interface CallBackWithInts {

	void backIntOpe(int dayPostion, int timePostion, int position);

}
