/*
 * Loads pages of messages and marks all messages as read, both through MessageManageModel. Replies
 * are turned into view updates, and every failure is shown through showError. No loading indicator
 * is shown or hidden by this presenter.
 */
package com.brasaro.yufuhui.mvp.presenter;

import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.MessageEntity;
import com.brasaro.yufuhui.mvp.contract.MessegeManageContract;
import com.brasaro.yufuhui.mvp.modle.MessageManageModel;
import com.brasaro.yufuhui.mvp.modle.OnLoadHttpListener;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.Utility;

import java.util.LinkedList;

import org.json.JSONObject;

public class MessageManagePresenter implements MessegeManageContract.Presenter {

    private MessegeManageContract.View mView;
    private MessageManageModel model;

    public MessageManagePresenter(MessegeManageContract.View view) {
        this.mView = view;
        model = new MessageManageModel();
    }

    @Override
    public void loadMessage(int currentPage, int pageSize) {
        model.loadData(currentPage, pageSize, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {
                // The reply is cast to JSONObject and parsed. The view receives the parsed list
                // inside the parser's callback, not directly here.
                ParseJsonUtils.parseMessageEntity((JSONObject) object
                        , new EntityCallBack<MessageEntity>() {
                            @Override
                            public void getResult(LinkedList<MessageEntity> result) {
                                mView.update2LoadMessage(result);
                            }
                        });


            }

            @Override
            public void onFailure(Object object) {
                mView.showError(Utility.showErrorMsg((JSONObject) object));
            }
        });
    }

    @Override
    public void readAll() {
        model.readAll(new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {
                // The reply content is ignored, so success is always reported as readAll(true). On
                // failure only showError is called, and readAll is never called with false.
                mView.readAll(true);
            }

            @Override
            public void onFailure(Object object) {
                mView.showError(Utility.showErrorMsg((JSONObject) object));
            }
        });
    }
}
