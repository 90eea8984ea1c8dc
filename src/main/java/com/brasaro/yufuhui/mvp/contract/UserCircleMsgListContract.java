/*
 * The presenter pages circle messages by user and clears them; the view gets each page with extra
 * size, string and type values, and a success flag for clearing.
 */
package com.brasaro.yufuhui.mvp.contract;

import com.brasaro.yufuhui.entity.bean.UserCircleMsgBean;

import java.util.List;

public interface UserCircleMsgListContract {
    interface View extends BaseView {
        void update2loadData(List<UserCircleMsgBean> messages, int size, String loradString, int type);

        void clear(boolean success);
    }

    interface Presenter extends BasePresenter {
        void loadData(int UserID, int PageIndex, int PageSize);

        void clear();
    }
}
