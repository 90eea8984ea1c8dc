/*
 * The presenter loads paged company messages and marks all as read; the view gets the message list
 * and a success flag for read-all.
 */
package com.brasaro.yufuhui.mvp.contract;

import com.brasaro.yufuhui.entity.MessageEntity;

import java.util.List;

public interface MessegeManageContract {
    interface View extends BaseView {
        void update2LoadMessage(List<MessageEntity> messages);

        void readAll(boolean succeed);
    }

    interface Presenter extends BasePresenter {
        void loadMessage(int CompanyID, int page);

        void readAll();
    }
}
