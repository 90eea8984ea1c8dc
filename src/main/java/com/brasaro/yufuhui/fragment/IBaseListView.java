/*
 * List-view contract: IBaseView's loading and error callbacks plus onShowNoMore when paging is
 * exhausted.
 */
package com.brasaro.yufuhui.fragment;

public interface IBaseListView extends IBaseView {

    @Override
    void onHideLoading();

    @Override
    void onShowLoading();

    @Override
    void onShowNetError();

    void onShowNoMore();
}
