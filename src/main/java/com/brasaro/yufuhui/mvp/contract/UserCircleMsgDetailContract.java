/*
 * Single-post form of the circle feed contract: the same operations addressed by circle id alone,
 * without list positions, and loadData fetches one UserCircleItem.
 */
package com.brasaro.yufuhui.mvp.contract;

import com.brasaro.yufuhui.entity.CommentItem;
import com.brasaro.yufuhui.entity.FavortItem;
import com.brasaro.yufuhui.entity.bean.CommentConfig;
import com.brasaro.yufuhui.entity.bean.UserCircleItem;

public interface UserCircleMsgDetailContract {
    interface View extends BaseView {

        void update2loadData(UserCircleItem item);

        void update2DeleteCircle(String circleId);

        /**
         * The only view method here that still takes a position, along with the comment config.
         */
        void updateEditTextBodyVisible(int position, CommentConfig commentConfig);

        void update2AddFavorite(String circleId, FavortItem item);

        void update2DeleteFavort(String circleId);

        void update2AddComment(String circleId, CommentItem item);

        /**
         * Two String ids whose names differ only by case.
         */
        void update2DeleteComment(String circleId, String circleID);
    }

    interface Presenter extends BasePresenter {
        void loadData(String circleId);

        void deleteCircle(String circleId);

        void addFavort(String circleId);

        void deleteFavort(String circleId);

        void deleteComment(String circleId, String commentId);
    }
}
