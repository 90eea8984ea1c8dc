/*
 * The presenter loads a detail by position and related items, and handles comments, praise and
 * care toggles. The view gets the whole detail bundle of stone, processes, goods and comments,
 * then related items and the results of adding or deleting comments, keyed by list position.
 */
package com.brasaro.yufuhui.mvp.contract;

import com.brasaro.yufuhui.entity.EntityComment;
import com.brasaro.yufuhui.entity.ProcessEntity;
import com.brasaro.yufuhui.entity.ProcessGoodsEntity;
import com.brasaro.yufuhui.entity.ProcessStoneEntity;
import com.brasaro.yufuhui.entity.RelatedProcessEntity;

import java.util.List;

public interface TechProcessDetailShowContract {
    interface View extends BaseView {
        void update2LoadData(ProcessStoneEntity stone, List<ProcessEntity> processes,
                ProcessGoodsEntity goodsEntity, List<ProcessGoodsEntity> goodsEntities,
                List<EntityComment> comments);

        /**
         * Added comment ids arrive as a String, while deleteComment and the presenter's comment
         * operations use int ids.
         */
        void addComment(int position, String commentID);

        void deleteComment(int position, int commentID);

        void update2LoadRelate(List<RelatedProcessEntity> relatedProcessEntities);
    }

    interface Presenter extends BasePresenter {
        /**
         * The detail is requested by position, not by id.
         */
        void loadDataMain(int position);

        void loadRelate(int companyID, int id, int userID);

        void operateAddComment(int id, String detail, int type);

        void operatePraise(int id);

        void operateCancelCare(int companyID);

        void operateCare(int companyID);

        void operateCommentPraise(int askID, int commentID, int userID);

        void operateDeleteComment(int companyID, int commentID, int userID);
    }
}
