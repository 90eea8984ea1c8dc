package com.brasaro.yufuhui.imexpandapi.tecentim.view;

/**
 * MVP基类V
 */
public interface MvpView {
}
