/*
 * Callback that delivers a finished result as a LinkedList of element type E.
 */
package com.brasaro.yufuhui.entity;

import java.util.LinkedList;

public interface EntityCallBack<E>
{
    void getResult(LinkedList<E> result);
}
