/*
 * Pairs a presenter request that adds a remark for a friend with a view callback that reports
 * success.
 */
package com.brasaro.yufuhui.mvp.contract;

public interface AddRemarkContract {
    interface View extends BaseView {
        void update2AddRemark(boolean succeed);
    }

    interface Presenter extends BasePresenter {
        void addRemark(int CompanyID, String fri_id, String bak);
    }
}
