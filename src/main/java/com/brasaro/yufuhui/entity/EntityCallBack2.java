/*
 * Callback that delivers a LinkedList of maps, each mapping a string key to a list of E.
 */
package com.brasaro.yufuhui.entity;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public interface EntityCallBack2<E>
{
    void getResult(LinkedList<Map<String, List<E>>> result);
}
