/*
 * Callback returning a list of E1 together with one ProcessGoodsEntity.
 */
package com.brasaro.yufuhui.entity;

import java.util.LinkedList;

public interface EntityDiffCallBack2<E1>
{
    void getResult(LinkedList<E1> list, ProcessGoodsEntity entity);
}
