/*
 * Callbacks that show or hide loading and report a network error.
 */
package com.brasaro.yufuhui.fragment;

public interface IBaseView {

    void onShowLoading();

    void onHideLoading();

    void onShowNetError();
}
