/*
 * The presenter loads a page of process-stone entries and deletes one by id; the view gets the
 * list.
 */
package com.brasaro.yufuhui.mvp.contract;

import com.brasaro.yufuhui.entity.ProcessStoneEntity;

import java.util.List;

public interface TechProcessContract {
    interface View extends BaseView {
        void update2LoadData(List<ProcessStoneEntity> weeks);

        /**
         * Deletion is reported by list position, while deleteItem takes a record id.
         */
        void update2DeleteItem(int position);
    }

    interface Presenter extends BasePresenter {
        void loadData(int CompanyID, int page);

        void deleteItem(int CompanyID, int id);
    }
}
