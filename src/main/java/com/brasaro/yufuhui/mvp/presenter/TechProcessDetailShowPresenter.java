/*
 * Backs the read-only technique-process detail screen. loadDataMain goes through
 * TechProcessDetailShowModel and parses the reply into the view's data. The related list, follow
 * and unfollow, comments and praise call ApiHelper directly. Most of these operations ignore a
 * successful reply and only surface errors through showError. Only loadDataMain and
 * operateDeleteComment show a loading indicator before their request.
 */
package com.brasaro.yufuhui.mvp.presenter;

import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.EntityComment;
import com.brasaro.yufuhui.entity.EntityDiffCallBack3;
import com.brasaro.yufuhui.entity.ProcessEntity;
import com.brasaro.yufuhui.entity.ProcessGoodsEntity;
import com.brasaro.yufuhui.entity.ProcessStoneEntity;
import com.brasaro.yufuhui.entity.RelatedProcessEntity;
import com.brasaro.yufuhui.mvp.contract.TechProcessDetailShowContract;
import com.brasaro.yufuhui.mvp.modle.OnLoadHttpListener;
import com.brasaro.yufuhui.mvp.modle.TechProcessDetailShowModel;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.Utility;

import java.util.LinkedList;

import org.json.JSONObject;

public class TechProcessDetailShowPresenter implements TechProcessDetailShowContract.Presenter {

    private TechProcessDetailShowContract.View mView;
    private TechProcessDetailShowModel model;

    public TechProcessDetailShowPresenter(TechProcessDetailShowContract.View view) {
        this.mView = view;
        model = new TechProcessDetailShowModel();
    }

    @Override
    public void loadDataMain(final int processId) {
        mView.showLoading("请稍后..");
        model.loadData(processId, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {
                // Loading is hidden before parsing, and the view is updated later from the
                // parser's callback.
                mView.hideLoading();
                ParseJsonUtils.parseTechProcessDetailShow((JSONObject) object,
                        new EntityDiffCallBack3<ProcessEntity, ProcessGoodsEntity, EntityComment>() {
                            @Override
                            public void getResult(ProcessStoneEntity dataStone, LinkedList<ProcessEntity> data1, LinkedList<ProcessGoodsEntity> Data2, LinkedList<EntityComment> data3, ProcessGoodsEntity publisherGoodsEntity) {
                                // The view takes its arguments in a different order from the
                                // callback: publisherGoodsEntity comes before the goods list
                                // Data2.
                                mView.update2LoadData(dataStone, data1, publisherGoodsEntity, Data2, data3);

                            }
                        });
            }

            @Override
            public void onFailure(Object object) {
                mView.showError(Utility.showErrorMsg((JSONObject) object));
                mView.hideLoading();
            }
        });
    }

    @Override
    public void loadRelate(int processId, int page, int pageSize) {
        // Goes to ApiHelper directly, not through the model, and shows no loading indicator before
        // the request. Each reply page is parsed and passed to update2LoadRelate.
        ApiHelper.getInstance().TechnologicalRecommendRequest(processId, page, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(final JSONObject jsonObject) {
                ParseJsonUtils.parseRelateList(jsonObject, new EntityCallBack<RelatedProcessEntity>() {
                    @Override
                    public void getResult(LinkedList<RelatedProcessEntity> data) {
                        mView.update2LoadRelate(data);
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                mView.showError(Utility.showErrorMsg(jsonObject));
                mView.hideLoading();
            }
        });
    }

    @Override
    public void operateCare(int id) {
        // The user ID becomes a string by adding an empty string. The null first argument and the
        // trailing 10 and 9 are passed through as given. Success does nothing here; only a failure
        // reaches the view.
        ApiHelper.getInstance().attentionObjNew(null,
                String.valueOf(id),
                Constants.UserId + "",
                Constants.UserToken, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        mView.showError(Utility.showErrorMsg(jsonObject));
                    }
                }, 10, 9);
    }

    @Override
    public void operateCancelCare(int id) {
        // Works like operateCare but calls cancelAttentionNew, which takes a single trailing 10.
        ApiHelper.getInstance().cancelAttentionNew(null,
                String.valueOf(id),
                Constants.UserId + "",
                Constants.UserToken, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        mView.showError(Utility.showErrorMsg(jsonObject));
                    }
                }, 10);
    }

    @Override
    public void operateAddComment(int prodId, String info, int commentPid) {
        // Success of adding a comment is not reported to the view, and only a failure shows an
        // error.
        ApiHelper.getInstance().CommentAddRequest(prodId, info, commentPid, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {

            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                mView.showError(Utility.showErrorMsg(jsonObject));
            }
        });
    }

    @Override
    public void operateDeleteComment(int CommentId, final int pos, final int totalPos) {
        // Unlike the other comment and praise operations, deletion shows a loading indicator. It
        // tells the view pos and totalPos only after the server confirms the deletion.
        mView.showLoading("请稍后..");
        ApiHelper.getInstance().CommentDelRequest(CommentId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(final JSONObject jsonObject) {
                mView.hideLoading();
                mView.deleteComment(pos, totalPos);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                mView.showError(Utility.showErrorMsg(jsonObject));
                mView.hideLoading();
            }
        });
    }

    @Override
    public void operatePraise(int processId) {
        // A successful reply is ignored, so the view gets no confirmation of the praise; only an
        // error is shown.
        ApiHelper.getInstance().TechnologicalPraseRequest(processId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {

            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                mView.showError(Utility.showErrorMsg(jsonObject));
            }
        });
    }

    @Override
    public void operateCommentPraise(int processId, int CommentId, int type) {
        // The request takes CommentId first, then type, then processId, which is not this method's
        // parameter order. Success is ignored, as in operatePraise.
        ApiHelper.getInstance().TechnologicalCommentPraseRequest(CommentId, type, processId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {

            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                mView.showError(Utility.showErrorMsg(jsonObject));
            }
        });
    }


}
