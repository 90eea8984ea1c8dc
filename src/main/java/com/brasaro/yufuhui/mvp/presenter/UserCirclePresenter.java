/*
 * Presents a user's circle feed. loadData gets one page for a customer through UserCircleModel.
 * The reply is parsed into feed items, a second list of simple beans, the user's name, avatar,
 * background and a count, all delivered to the view in one call. Deleting a post, liking, unliking
 * and deleting a comment update the view first, using both the post id and its list position, then
 * send the request and only show an error if it fails. Adding a comment waits for the server
 * reply, which supplies the comment id, and finds its row through config.circlePosition. recycle
 * clears view, and most callbacks null-check it.
 */
package com.brasaro.yufuhui.mvp.presenter;

import android.view.View;

import com.brasaro.yufuhui.entity.CommentItem;
import com.brasaro.yufuhui.entity.EntityDiffCallBack;
import com.brasaro.yufuhui.entity.FavortItem;
import com.brasaro.yufuhui.entity.User;
import com.brasaro.yufuhui.entity.bean.CommentConfig;
import com.brasaro.yufuhui.entity.bean.MicroSimpleBean;
import com.brasaro.yufuhui.entity.bean.UserCircleItem;
import com.brasaro.yufuhui.mvp.contract.UserCircleContract;
import com.brasaro.yufuhui.mvp.modle.OnLoadHttpListener;
import com.brasaro.yufuhui.mvp.modle.UserCircleModel;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ParseJsonUtils;

import java.util.LinkedList;

import org.json.JSONObject;

public class UserCirclePresenter implements UserCircleContract.Presenter {

    private UserCircleContract.View view;
    private UserCircleModel circleModel;
    /**
     * Captured at construction from Constants, so comments and likes made by this instance keep
     * that id and name.
     */
    public final User curUser = new User(Constants.UserId,Constants.UserName);
    /**
     * Cleared on the first loadData call, so paging and refreshing after that run without a
     * loading dialog.
     */
    private boolean isFirst = true;


    public UserCirclePresenter(UserCircleContract.View view) {
        this.view = view;
        circleModel = new UserCircleModel();
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData( int currentPage, int rowsPageSize, int customerId) {
        if (isFirst) {
            view.showLoading("请稍后..");
            isFirst = false;
        }
        // customerId picks whose feed is loaded. Failures arrive as message strings, which
        // onFailure shows directly.
        circleModel.loadData(currentPage, rowsPageSize, customerId, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {
                if (view != null) {
                    view.hideLoading();
                }
                // Each parsed part is forwarded unchanged to the view, so the parser decides what
                // the count and the three user strings hold.
                ParseJsonUtils.parseUserCircleList((JSONObject) object, new EntityDiffCallBack<UserCircleItem, MicroSimpleBean>() {
                    @Override
                    public void getResult(LinkedList<UserCircleItem> result1, LinkedList<MicroSimpleBean> result2, String userNmae, String userImg, String userBg, int count) {
                        if (view != null) {
                            view.update2loadData(result1, result2, userNmae, userImg, userBg, count);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Object object) {
                if (view != null) {
                    view.hideLoading();
                    view.showError((String) object);
                }
            }
        });

    }

    /**
     * 删除一个人的社区动态
     */
    @Override
    public void deleteCircle(int circlePosition, final String circleId) {
        if (view != null) {
            // Removes the post at circlePosition before the request; a failed delete only shows an
            // error and does not restore it.
            view.update2DeleteCircle(circleId, circlePosition);  //主动更新
        }
        circleModel.deleteCircle(circleId, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFailure(Object object) {
                if (view != null) {
                    view.showError((String) object);
                }
            }
        });
    }


    /**
     * 点赞
     */
    @Override
    public void addFavort(int circlePosition, String circleId) {
        LogUtil.d("circle----", "addFavort");
        // Built from curUser so the like appears at once, before the server confirms.
        final FavortItem favortItem = createCurUserFavortItem();
        if (view != null) {
            view.update2AddFavorite(circleId, circlePosition, favortItem);   //主动更新
        }
        circleModel.addFavort(circleId, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFailure(Object object) {
                if (view != null) {
                    view.showError((String) object);
                }
            }
        });
    }

    /**
     * 取消点赞
     */
    @Override
    public void deleteFavort(int circlePosition, String circleId) {
        if (view != null) {
            // The like is removed from the view straight away, and a server failure is only
            // reported.
            view.update2DeleteFavort(circleId, circlePosition);  //主动更新
        }
        circleModel.deleteFavort(circleId, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFailure(Object object) {
                if (view != null) {
                    view.showError((String) object);
                }
            }
        });
    }

    /**
     * 评论
     */
    public void addComment(final String content, final String circleId, int id, final CommentConfig config, boolean isCommunity) {
        if (config == null)
            return;
        view.showLoading("请稍后..");
            circleModel.addComment(circleId, content,id,isCommunity, config, new OnLoadHttpListener() {
                @Override
                public void onSuccess(Object object) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    // If commentType is neither PUBLIC nor REPLY, newItem stays null and null is
                    // passed to the view.
                    CommentItem newItem = null;
                    if (config.commentType == CommentConfig.Type.PUBLIC) {
                        // The success payload is cast to String and used as the comment id.
                        newItem = createPublicComment(content,(String)object);
                    } else if (config.commentType == CommentConfig.Type.REPLY) {
                        newItem = createReplyComment(config.replyUser, content,(String)object);
                    }

                    if (view != null) {
                        // The row is taken from config.circlePosition, so the config must carry
                        // the position of the post being commented on.
                        view.update2AddComment(circleId, config.circlePosition, newItem);  //主动更新
                    }
                }

                @Override
                public void onFailure(Object object) {
                    if (view != null) {
                        view.hideLoading();
                        view.showError((String) object);
                    }
                }
            });
    }

    /**
     * 删除评论
     */
    @Override
    public void deleteComment(int circlePosition, String circleId, final String commentId) {
        if (view != null) {
            // The comment is removed from the view before the server answers, and a failure only
            // shows an error.
            view.update2DeleteComment(circleId, commentId, circlePosition);  //主动更新
        }
        circleModel.deleteComment(circleId, commentId, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFailure(Object object) {
                if (view != null) {
                    view.showError((String) object);
                }
            }
        });
    }


    /**
     * Always shows the input body; the config is passed through for the view to keep until the
     * comment is sent.
     */
    public void showEditTextBody(CommentConfig commentConfig) {
        if (view != null) {
            view.updateEditTextBodyVisible(View.VISIBLE, commentConfig);
        }
    }


    public CommentItem  createPublicComment(String content,String commentId) {
        final CommentItem commentItem = new CommentItem();
        commentItem.setId(commentId);
        commentItem.setContent(content);
        commentItem.setUser(curUser); // 当前评论的用户
        return commentItem;
    }

    /**
     * Adds the replied-to user on top of what createPublicComment sets.
     */
    public CommentItem  createReplyComment(User replyUser, String content, String commentId) {
        final CommentItem commentItem = new CommentItem();
        commentItem.setId(commentId);
        commentItem.setContent(content);
        commentItem.setUser(curUser); // 当前评论的用户
        commentItem.setToReplyUser(replyUser); // 被回复的用户
        return commentItem;
    }

    public FavortItem createCurUserFavortItem() {
        final FavortItem favortItem = new FavortItem();
        favortItem.setUser(curUser); // 当前点赞的用户
        return favortItem;
    }

    /**
     * Call when the screen goes away, so late replies that check view for null skip their updates.
     */
    public void recycle(){
        view = null;
    }



}
