/*
 * Detail-editing contract: the presenter loads processes and goods for an id, deletes items,
 * publishes edits and adds stones. The view gets the loaded data, deleted positions, a publish
 * success flag and the goods used to add a stone.
 */
package com.brasaro.yufuhui.mvp.contract;

import com.brasaro.yufuhui.entity.ProcessEntity;
import com.brasaro.yufuhui.entity.ProcessGoodsEntity;

import java.util.ArrayList;
import java.util.List;

public interface TechProcessDetailPublishContract {
    interface View extends BaseView {
        void update2LoadData(List<ProcessEntity> processes, ProcessGoodsEntity goodsEntity);

        void update2DeleteItem(int position);

        void publishEdit(boolean succeed);

        void addStone(ProcessGoodsEntity goods);
    }

    interface Presenter extends BasePresenter {
        void loadData(int id);

        void deleteItem(int companyID, int id);

        /**
         * This publishEdit overload takes a type and the ids of images to delete, where the other
         * takes a company id and a publish flag.
         */
        void publishEdit(int type, List<ProcessEntity> processes, ArrayList<Long> deleteImageID,
                String proDemo);

        void publishEdit(int companyID, boolean publish, List<ProcessEntity> processes, String proDemo);

        void addStone(int companyID, String proDemo);
    }
}
