/*
 * Callers receive one result of type E through getResult.
 */
package com.brasaro.yufuhui.entity;

/**
 * 只含一个方法的泛型回调接口，用于把处理结果返回给调用方
 * 
 */
public interface EntityOneCallBack<E> {
	void getResult(E object);
}
