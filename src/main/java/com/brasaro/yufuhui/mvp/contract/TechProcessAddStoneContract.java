/*
 * Empty view and presenter pair that inherits only the base contracts.
 */
package com.brasaro.yufuhui.mvp.contract;

public interface TechProcessAddStoneContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }
}
