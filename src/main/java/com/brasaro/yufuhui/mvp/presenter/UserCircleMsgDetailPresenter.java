/*
 * Presents one community post's detail screen. loadData fetches the post through ApiHelper and
 * shows the first parsed item. Deleting the post, liking, unliking and deleting a comment update
 * the view at once, then send the request through UserCircleModel and only show an error if it
 * fails. Adding a comment waits for the server reply, because the new comment's id comes from it.
 * recycle clears view, and most callbacks check it for null so that late replies are dropped.
 * curUser is set as the author on every locally built comment and like.
 */
package com.brasaro.yufuhui.mvp.presenter;

import android.view.View;

import com.brasaro.yufuhui.entity.CommentItem;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.FavortItem;
import com.brasaro.yufuhui.entity.User;
import com.brasaro.yufuhui.entity.bean.CommentConfig;
import com.brasaro.yufuhui.entity.bean.UserCircleItem;
import com.brasaro.yufuhui.mvp.contract.UserCircleMsgDetailContract;
import com.brasaro.yufuhui.mvp.modle.OnLoadHttpListener;
import com.brasaro.yufuhui.mvp.modle.UserCircleModel;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.Utility;

import java.util.LinkedList;

import org.json.JSONObject;

public class UserCircleMsgDetailPresenter implements UserCircleMsgDetailContract.Presenter {

    private UserCircleMsgDetailContract.View view;
    private UserCircleModel circleModel;
    /**
     * Built from Constants.UserId and UserName when the presenter is constructed, so items made by
     * this instance keep those values even if the constants change later.
     */
    public final User curUser = new User(Constants.UserId, Constants.UserName);
    /**
     * Cleared on the first loadData call, so only the first load shows a loading dialog.
     */
    private boolean isFirst = true;


    public UserCircleMsgDetailPresenter(UserCircleMsgDetailContract.View view) {
        this.view = view;
        circleModel = new UserCircleModel();
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData(String jadeId) {
        // With UserId 0 the method returns before any request, so nothing loads and no loading
        // dialog appears.
        if (Constants.UserId == 0) return;
        if (isFirst) {
            view.showLoading("请稍后..");
            isFirst = false;
        }
        ApiHelper.getInstance().JadeCommunityDetailsRequest(jadeId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject rootObject) {
                if (view != null) {
                    view.hideLoading();
                }
                // The parser hands back a list, but only its first element is shown as the post;
                // an empty list leaves the view unchanged.
                ParseJsonUtils.parseUserCircleDetail(rootObject, new EntityCallBack<UserCircleItem>() {
                    @Override
                    public void getResult(LinkedList<UserCircleItem> result) {
                        if (view != null && result.size() > 0) {
                            view.update2loadData(result.get(0));
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject root) {
                if (view != null) {
                    view.hideLoading();
                    view.showError(Utility.showErrorMsg(root));
                }
            }
        });

    }

    /**
     * 删除一个人的社区动态
     */
    @Override
    public void deleteCircle(final String circleId) {
        if (view != null) {
            // The post leaves the screen before the request is sent; if the request fails, only an
            // error is shown and the post is not put back.
            view.update2DeleteCircle(circleId);  //主动更新
        }
        circleModel.deleteCircle(circleId, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFailure(Object object) {
                if (view != null) {
                    // Here the failure payload is cast to String and shown as is, whereas loadData
                    // formats a JSONObject error reply.
                    view.showError((String) object);
                }
            }
        });
    }


    /**
     * 点赞
     */
    @Override
    public void addFavort(String circleId) {
        LogUtil.d("circle----", "addFavort");
        // The like is built locally from curUser so the view can show it before the server
        // replies.
        final FavortItem favortItem = createCurUserFavortItem();
        if (view != null) {
            view.update2AddFavorite(circleId, favortItem);   //主动更新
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
    public void deleteFavort(String circleId) {
        if (view != null) {
            view.update2DeleteFavort(circleId);  //主动更新
        }
        // Like the other local-first actions, the unlike is shown at once and any server failure
        // is only reported, not rolled back.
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
        circleModel.addComment(circleId, content, id, isCommunity, config, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {
                if (view != null) {
                    view.hideLoading();
                }
                // newItem stays null when commentType is neither PUBLIC nor REPLY, and that null
                // is still passed to the view.
                CommentItem newItem = null;
                if (config.commentType == CommentConfig.Type.PUBLIC) {
                    // The success payload is cast to String and used as the new comment's id, so
                    // the model must return the created id on success.
                    newItem = createPublicComment(content, (String) object);
                } else if (config.commentType == CommentConfig.Type.REPLY) {
                    newItem = createReplyComment(config.replyUser, content, (String) object);
                }

                if (view != null) {
                    view.update2AddComment(circleId, newItem);  //主动更新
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
    public void deleteComment(String circleId, final String commentId) {
        if (view != null) {
            // The comment is removed from the view before the server answers, and a failure only
            // shows an error.
            view.update2DeleteComment(circleId, commentId);  //主动更新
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
     * Always passes View.VISIBLE; the config is forwarded unchanged for the view to hold while the
     * user types.
     */
    public void showEditTextBody(CommentConfig commentConfig) {
        if (view != null) {
            view.updateEditTextBodyVisible(View.VISIBLE, commentConfig);
        }
    }


    public CommentItem createPublicComment(String content, String commentId) {
        final CommentItem commentItem = new CommentItem();
        commentItem.setId(commentId);
        commentItem.setContent(content);
        commentItem.setUser(curUser); // 当前评论的用户
        return commentItem;
    }

    /**
     * Same as createPublicComment, plus the user being replied to, so the view can show the reply
     * target.
     */
    public CommentItem createReplyComment(User replyUser, String content, String commentId) {
        final CommentItem commentItem = new CommentItem();
        commentItem.setId(commentId);
        commentItem.setContent(content);
        commentItem.setUser(curUser); // 当前评论的用户
        commentItem.setToReplyUser(replyUser); // 被回复的用户
        return commentItem;
    }

    /**
     * Only the user is set, since a like carries no id or content here.
     */
    public FavortItem createCurUserFavortItem() {
        final FavortItem favortItem = new FavortItem();
        favortItem.setUser(curUser); // 当前点赞的用户
        return favortItem;
    }

    /**
     * Call when the screen is torn down; after this, every callback that checks view for null
     * skips its view update.
     */
    public void recycle() {
        view = null;
    }


}
