/*
 * Loads a page of contacts and turns it into sticky-header rows for the view. The reply list is
 * sorted either by sortTime, newest first, or by pinyin, depending on sortType. A header row is
 * then inserted wherever the group name changes. sortType is read when the reply arrives, so a
 * setSortContacts call made while a request is pending applies to that reply. remark, itemOnClick
 * and itemCheck only pass their arguments on to the view.
 */
package com.brasaro.yufuhui.mvp.presenter;

import com.ixtaro.stickydemo.entitiy.StickyHeadEntity;
import com.brasaro.yufuhui.entity.bean.ConselorContactsBean;
import com.brasaro.yufuhui.mvp.contract.ConselorContactsContract;
import com.brasaro.yufuhui.mvp.modle.ConselorContactsModel;
import com.brasaro.yufuhui.mvp.modle.OnLoadHttpListener;
import com.brasaro.yufuhui.util.PinyinComparator;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class ConselorContactsPresenter implements ConselorContactsContract.Presenter {
    /**
     * Only the first loadContacts call shows the loading indicator, but every successful reply
     * still calls hideLoading.
     */
    private boolean isFirst = true;
    public ConselorContactsContract.View view;


    public PinyinComparator pinyinComparator = null;//排序按钮排序规则
    /**
     * 0 means order by sortTime, newest first; any other value means order by pinyinComparator.
     */
    private int sortType = 0;


    List<ConselorContactsBean> mEntities = new ArrayList<>();//用来排序最近联系人,和拼音
    private ConselorContactsModel model;


    public ConselorContactsPresenter(ConselorContactsContract.View view) {
        this.view = view;
        model = new ConselorContactsModel();
        pinyinComparator = new PinyinComparator();
    }

    public void setSortContacts(int sortType) {
        this.sortType = sortType;
    }


    @Override
    public void loadContacts(int page, int pageSize) {
        if (isFirst) {
            if (view != null) {
                view.showLoading("加载中...");
            }
            isFirst = false;
        }
        model.loadContacts(page, pageSize, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {
                if (view != null) {
                    view.hideLoading();
                }
                List<ConselorContactsBean> mList = (List<ConselorContactsBean>) object;
                List<StickyHeadEntity<ConselorContactsBean>> mData = new ArrayList<>();
                // 0: sort by last contact time, otherwise by pinyin
                if (sortType == 0) {
                    // sortData sorts mList in place and returns that same list, so mEntities and
                    // the model's list are one object.
                    mEntities = sortData(mList);
                } else {
                    mEntities = mList;
                    // mList is sorted in place on this branch as well.
                    Collections.sort(mEntities, pinyinComparator);
                }

                // positions where a new sticky header group starts
                ArrayList<Integer> integers = new ArrayList<>();

                // The first entry always starts a group, so a non-empty list always begins with a
                // header row.
                integers.add(0);

                // Two neighbours with different stickyHeadName mark a boundary. For example, names
                // A, A, B give the boundaries [0, 2]. When sorting by time, the same name can show
                // up again after a different one, and each such run gets its own header.
                for (int i = 0; i < mEntities.size() - 1; i++) {
                    if (!mEntities.get(i).stickyHeadName.equals(mEntities.get(i + 1).stickyHeadName)) {
                        integers.add(i + 1);
                    }
                }
                int index = 0;
                for (int i = 0; i < mEntities.size(); i++) {
                    // index follows the boundary list in step with i. With boundaries [0, 2] and
                    // names A, A, B, mData becomes: header A, item 0, item 1, header B, item 2. An
                    // empty list adds nothing, so mData stays empty.
                    if (index < integers.size() && integers.get(index) == i) {
                        // Header rows have type 2 and a bean built from the group name alone;
                        // contact rows have type 1.
                        ConselorContactsBean headBean = new ConselorContactsBean(2, mEntities.get(i).stickyHeadName);
                        StickyHeadEntity<ConselorContactsBean> splitHeader = new StickyHeadEntity<>(headBean, 2, headBean.stickyHeadName);
                        mData.add(splitHeader);
                        index++;
                    }
                    StickyHeadEntity<ConselorContactsBean> entity = new StickyHeadEntity<>(mEntities.get(i), 1, mEntities.get(i).stickyHeadName);
                    mData.add(entity);
                }
                // The view receives 0 for time order and 1 for every other sortType.
                if (sortType == 0) {
                    view.update2Contacts(mData, 0);
                } else {
                    view.update2Contacts(mData, 1);
                }

            }

            @Override
            public void onFailure(Object object) {
                view.showError(Utility.showErrorMsg((JSONObject) object));
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    private List<ConselorContactsBean> sortData(List<ConselorContactsBean> mEntities) {
        Collections.sort(mEntities, new Comparator<ConselorContactsBean>() {
            @Override
            public int compare(ConselorContactsBean contactsBean1, ConselorContactsBean contactsBean2) {
                long date1 = contactsBean1.sortTime;
                long date2 = contactsBean2.sortTime;
                // newest first
                return Long.compare(date2, date1);
            }
        });

        return mEntities;
    }

    @Override
    public void remark(ConselorContactsBean bean) {
        view.remark(bean);
    }

    @Override
    public void itemOnClick(String baichuanId) {
        view.itemOnClick(baichuanId);
    }

    @Override
    public void itemCheck(ArrayList<String> checkedArray) {
        view.itemCheck(checkedArray);
    }


}
