/*
 * Feed contract for a user's circle posts: the presenter loads pages by uid, page index and size,
 * and removes posts, likes and comments. The view gets each loaded page with header data and a
 * total. Each change reaches the view keyed by circle id and list position.
 */
package com.brasaro.yufuhui.mvp.contract;

import com.brasaro.yufuhui.entity.CommentItem;
import com.brasaro.yufuhui.entity.FavortItem;
import com.brasaro.yufuhui.entity.bean.CommentConfig;
import com.brasaro.yufuhui.entity.bean.MicroSimpleBean;
import com.brasaro.yufuhui.entity.bean.UserCircleItem;

import java.util.List;

public interface UserCircleContract {
    interface View extends BaseView {

        void update2loadData(List<UserCircleItem> items, List<MicroSimpleBean> microSimpleBeans,
                String logoUrl, String headString, String backgroundUrl, int total);

        void updateEditTextBodyVisible(int position, CommentConfig commentConfig);

        void update2DeleteCircle(String circleId, int position);

        void update2AddFavorite(String circleId, int position, FavortItem item);

        void update2DeleteFavort(String circleId, int position);

        void update2AddComment(String circleId, int position, CommentItem item);

        /**
         * Takes two String ids whose names differ only by case; the presenter's deleteComment
         * passes a circle id and a comment id.
         */
        void update2DeleteComment(String circleId, String circleID, int position);
    }

    interface Presenter extends BasePresenter {
        void loadData(int uid, int pageIndex, int pageSize);

        void deleteCircle(int position, String circleId);

        void addFavort(int position, String circleId);

        void deleteFavort(int position, String circleId);

        void deleteComment(int position, String circleID, String commentId);
    }
}
