/*
 * Drives the editing screen for a technique-process detail. It loads and parses the detail,
 * deletes single items, looks up a stone by number, and publishes edits through
 * TechProcessDetailPublishModel. Each operation shows a loading indicator and hides it in both
 * callbacks. loadData, deleteItem and addStone show the error reply, while the publishEdit
 * overloads report only true or false. The upload client is handed to the model's constructor, and
 * the presenter keeps no reference to it.
 */
package com.brasaro.yufuhui.mvp.presenter;

import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.brasaro.yufuhui.entity.EntityDiffCallBack2;
import com.brasaro.yufuhui.entity.ProcessEntity;
import com.brasaro.yufuhui.entity.ProcessGoodsEntity;
import com.brasaro.yufuhui.mvp.contract.TechProcessDetailPublishContract;
import com.brasaro.yufuhui.mvp.modle.OnLoadHttpListener;
import com.brasaro.yufuhui.mvp.modle.TechProcessDetailPublishModel;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class TechProcessDetailPublishPresenter implements TechProcessDetailPublishContract.Presenter {

    private TechProcessDetailPublishContract.View mView;
    private TechProcessDetailPublishModel model;

    public TechProcessDetailPublishPresenter(TechProcessDetailPublishContract.View view, VODUploadClient client) {
        this.mView = view;
        model = new TechProcessDetailPublishModel(client);
    }


    @Override
    public void deleteItem(final int pos,int processId) {
        mView.showLoading("请稍后..");
        model.deleteItem(processId, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {
                mView.hideLoading();
                mView.update2DeleteItem(pos);
            }

            @Override
            public void onFailure(Object object) {
                mView.showError(Utility.showErrorMsg((JSONObject) object));
                mView.hideLoading();
            }
        });
    }

    @Override
    public void loadData(final int processId) {
        mView.showLoading("请稍后..");
        model.loadData(processId, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {
                mView.hideLoading();
                // The final processId is passed to the parser along with the reply, and the view
                // is updated from the parser's callback with the entity list and the goods entity.
                ParseJsonUtils.parseTechProcessDetail(processId, (JSONObject) object
                        , new EntityDiffCallBack2<ProcessEntity>() {
                            @Override
                            public void getResult(LinkedList<ProcessEntity> result1, ProcessGoodsEntity entity) {
                                mView.update2LoadData(result1, entity);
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
    public void publishEdit(int processId, boolean isDraft, List<ProcessEntity> entities, String barcode) {
        // Failures are reported only as publishEdit(false), and the error reply is not shown.
        mView.showLoading("请耐心等待");
        model.publishEdit(processId, isDraft, entities, barcode, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {
                mView.hideLoading();
                mView.publishEdit(true);
            }

            @Override
            public void onFailure(Object object) {
                mView.hideLoading();
                mView.publishEdit(false);
            }
        });
    }

    @Override
    public void publishEdit(int processId, List<ProcessEntity> entities, ArrayList<Long> allUUID, String barcode) {
        mView.showLoading("请耐心等待");
        model.publishEdit(processId, entities, allUUID, barcode, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {
                mView.hideLoading();
                mView.publishEdit(true);
            }

            @Override
            public void onFailure(Object object) {
                mView.hideLoading();
                mView.publishEdit(false);
            }
        });
    }

    @Override
    public void addStone(int processId, final String sn) {
        mView.showLoading("请稍后..");
        // Only sn goes to the model.
        model.addStone(sn, new OnLoadHttpListener() {
            @Override
            public void onSuccess(Object object) {
                mView.hideLoading();
                JSONObject jsonObject = JSONUtil.getJSONObject((JSONObject) object, "data", null);
                JSONObject stone = JSONUtil.getJSONObject(jsonObject, "Product", null);
                int ProdId = JSONUtil.getInt(stone, "ProdId", 0);
                // A ProdId of 0 means no product was found, and the view receives null in place of
                // an entity.
                if (ProdId == 0) {
                    mView.addStone(null);
                } else {
                    ProcessGoodsEntity good = new ProcessGoodsEntity();
                    good.goodsId = JSONUtil.getInt(stone, "ProdId", 0);//商品id
                    good.goodsSn = JSONUtil.getString(stone, "BarCode", null);//编号
                    int IsEnquiry = JSONUtil.getInt(stone, "IsEnquiry", 0);//是否联系商家
                    // Only IsEnquiry equal to 1 sets isAskPrice; 0, the default, or any other
                    // value leaves it false.
                    good.isAskPrice = IsEnquiry == 1;
                    good.goodsPrice = JSONUtil.getString(stone, "Price", null);//商品价格
                    good.goodsName = JSONUtil.getString(stone, "Name", null);
                    good.goodsImg = JSONUtil.getString(stone, "ImageName", null);
                    // The new goods entry is marked as checked before it reaches the view.
                    good.isChecked = true;
                    mView.addStone(good);
                }

            }

            @Override
            public void onFailure(Object object) {
                mView.hideLoading();
                // The model's addStone fails with the error reply, as the other handlers read it.
                mView.showError(Utility.showErrorMsg((JSONObject) object));
            }
        });
    }


}
