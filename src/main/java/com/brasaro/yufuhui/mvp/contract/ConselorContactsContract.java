/*
 * Splits a contacts screen between view and presenter: the presenter loads pages of contact beans
 * for a company, and the view gets them wrapped in sticky-header entities. Check, click and remark
 * actions have the same signatures on both sides.
 */
package com.brasaro.yufuhui.mvp.contract;

import com.ixtaro.stickydemo.entitiy.StickyHeadEntity;
import com.brasaro.yufuhui.entity.bean.ConselorContactsBean;

import java.util.ArrayList;
import java.util.List;

public interface ConselorContactsContract {
    interface View extends BaseView {
        /**
         * Carries a page number with the list, matching the page argument of loadContacts.
         */
        void update2Contacts(List<StickyHeadEntity<ConselorContactsBean>> contacts, int page);

        void itemCheck(ArrayList<String> ids);

        void itemOnClick(String fri_id);

        void remark(ConselorContactsBean bean);
    }

    interface Presenter extends BasePresenter {
        void loadContacts(int CompanyID, int page);

        void itemCheck(ArrayList<String> ids);

        void itemOnClick(String fri_id);

        void remark(ConselorContactsBean bean);
    }
}
