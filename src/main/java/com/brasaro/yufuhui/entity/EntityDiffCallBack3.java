/*
 * Callback returning a ProcessStoneEntity, three typed lists and a ProcessGoodsEntity in one call.
 */
package com.brasaro.yufuhui.entity;

import java.util.LinkedList;

public interface EntityDiffCallBack3<E1, E2, E3>
{
    void getResult(ProcessStoneEntity entity, LinkedList<E1> materialPacket, LinkedList<E2> material, LinkedList<E3> selectType, ProcessGoodsEntity entity1);
}
