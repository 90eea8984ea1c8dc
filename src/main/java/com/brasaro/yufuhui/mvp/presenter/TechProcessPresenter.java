/*
 * Drives a paged list of process items: loadData asks TechProcessModel for one page, parses the
 * JSON reply into ProcessStoneEntity objects and passes them to the view. deleteItem asks the
 * model to remove an item by its process id. On success it tells the view which list position to
 * drop. On failure, each call shows an error built from the JSON reply and hides the loading
 * indicator. The isFirst flag limits the loading dialog to the first load.
 */
package com.brasaro.yufuhui.mvp.presenter;

import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.ProcessStoneEntity;
import com.brasaro.yufuhui.mvp.contract.TechProcessContract;
import com.brasaro.yufuhui.mvp.modle.OnLoadHttpListener;
import com.brasaro.yufuhui.mvp.modle.TechProcessModel;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.Utility;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 *  技术工艺
 */
public class TechProcessPresenter implements TechProcessContract.Presenter {

    private TechProcessContract.View mView;
    /**
     * Cleared on the first loadData call, so later page loads, such as refreshes or loading more,
     * run without a loading dialog.
     */
    private boolean isFirst = true;
    private TechProcessModel model;

    public TechProcessPresenter(TechProcessContract.View view) {
        this.mView = view;
        model = new TechProcessModel();
    }

    @Override
    public void deleteItem(int pos, int processId) {
        mView.showLoading("请稍后..");
        // pos is captured by the callback and handed back unchanged, so the row is removed from
        // the view only after the server confirms the delete.
        model.deleteItem(processId, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {
                mView.hideLoading();
                mView.update2DeleteItem(pos);
            }

            @Override
            public void onFailure(Object object) {
                // The failure payload is cast to JSONObject, so the model must report failures as
                // the error reply object for this cast to succeed.
                mView.showError(Utility.showErrorMsg((JSONObject) object));
                mView.hideLoading();
            }
        });
    }

    @Override
    public void loadData(int page, int pageSize) {
        if (isFirst) {
            mView.showLoading("请稍后..");
            isFirst = false;
        }
        model.loadData(page, pageSize, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {
                mView.hideLoading();
                ParseJsonUtils.parseTechProcessList((JSONObject) object, new EntityCallBack<ProcessStoneEntity>() {
                    @Override
                    public void getResult(LinkedList<ProcessStoneEntity> result) {
                        mView.update2LoadData(result);
                    }
                });
            }

            @Override
            public void onFailure(Object object) {
                mView.showError(Utility.showErrorMsg((JSONObject) object));
                mView.hideLoading();
            }
        });
    }


}
