package com.brasaro.yufuhui.mvp.contract;

/**
 * 对 View 的抽象
 */
public interface BaseView {
    /**
     * 显示一条错误信息
     */
    void showError(String message);

    /**
     * 显示加载进度条
     */
    void showLoading(String status);

    /**
     * 隐藏加载进度条
     */
    void hideLoading();
}
