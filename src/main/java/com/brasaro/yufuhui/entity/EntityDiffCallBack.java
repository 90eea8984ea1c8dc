/*
 * Callback returning two lists of different element types with base info, description, QR code
 * strings and an int send type.
 */
package com.brasaro.yufuhui.entity;

import java.util.LinkedList;

public interface EntityDiffCallBack<E1, E2>
{
    void getResult(LinkedList<E1> list1, LinkedList<E2> list2, String baseInfo, String description, String qrcode, int sendType);
}
