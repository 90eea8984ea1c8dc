package com.brasaro.yufuhui.mvp.contract;

/**
 * 对 Presenter 的抽象
 */
public interface BasePresenter {

}
