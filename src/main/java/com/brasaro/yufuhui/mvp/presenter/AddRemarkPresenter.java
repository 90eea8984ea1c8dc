/*
 * Sends one add-remark request through AddRemarkModel and reports the outcome to the view as true
 * or false, with a loading indicator shown for the length of the request.
 */
package com.brasaro.yufuhui.mvp.presenter;

import com.brasaro.yufuhui.mvp.contract.AddRemarkContract;
import com.brasaro.yufuhui.mvp.modle.AddRemarkModel;
import com.brasaro.yufuhui.mvp.modle.OnLoadHttpListener;

public class AddRemarkPresenter implements AddRemarkContract.Presenter {

    private AddRemarkContract.View mView;
    private AddRemarkModel model;

    public AddRemarkPresenter(AddRemarkContract.View view) {
        mView = view;
        model = new AddRemarkModel();
    }

    @Override
    public void addRemark(int customerId, String name, String phone) {
        mView.showLoading("请稍后..");
        model.addRemark(customerId, name, phone, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {
                mView.hideLoading();
                mView.update2AddRemark(true);
            }

            @Override
            public void onFailure(Object object) {
                // On failure the view is told first and the indicator is hidden afterwards, the
                // reverse of the success order. The error reply itself is not shown to the user.
                mView.update2AddRemark(false);
                mView.hideLoading();
            }
        });
    }
}
