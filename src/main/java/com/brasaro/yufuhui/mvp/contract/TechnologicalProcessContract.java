/*
 * Empty view and presenter pair that adds nothing to the base contracts.
 */
package com.brasaro.yufuhui.mvp.contract;

public interface TechnologicalProcessContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }
}
