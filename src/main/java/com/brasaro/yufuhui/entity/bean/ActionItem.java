/*
 * Keeps a CharSequence rather than a String, so styled text can be passed as the title.
 */
package com.brasaro.yufuhui.entity.bean;

/**
 * One entry of a circle entry's like/comment popup (SnsPopupWindow).
 */
public class ActionItem {
    public CharSequence mTitle;

    public ActionItem(CharSequence title) {
        mTitle = title;
    }
}
