/*
 * Same rows as MyParticipateBidGoodsAdapter, with the page type set when the adapter is built.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;

import com.brasaro.yufuhui.entity.MyGoodsEntity;

import java.util.List;

/** The rows of MyParticipateBidGoodsAdapter, with the page's type given at once. */
public class MyPaiGoodsAdapter2 extends MyParticipateBidGoodsAdapter {

    public MyPaiGoodsAdapter2(Context context, List<MyGoodsEntity> list, int type) {
        super(context, list);
        // Set before any row is drawn, so the first rows already use this type's price and state
        // texts.
        setType(type);
    }
}
