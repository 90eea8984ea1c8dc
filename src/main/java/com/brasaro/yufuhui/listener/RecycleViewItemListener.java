/*
 * Item click and long-click callbacks keyed by position; the long-click callback returns a
 * boolean.
 */
package com.brasaro.yufuhui.listener;

/**
 * 适用于 RecyclerView/GridView 的Item点击事件监听
 */

public interface RecycleViewItemListener {
    boolean onItemLongClick(int position);

    void onItemClick(int position);
}
