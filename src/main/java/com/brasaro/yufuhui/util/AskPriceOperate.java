/*
 * Opens a one-to-one chat that carries a goods card, used for asking a price, sharing goods or
 * online consulting. The ask-price methods first check the app login and send the user to
 * LoginActivity if it fails. Otherwise they build a WorkEntity from the goods data and open
 * ChatActivity with the fixed market account. This happens at once when
 * Constants.isBaichuanLogined is set, or else inside a CallBackOperate passed to
 * InitHelper.checkImLogin. Users who are not counselors also trigger an ask_price report to
 * IntentServiceInternet.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixtaro.stickydemo.entitiy.StockEntity;
import com.tencent.imsdk.TIMConversationType;
import com.brasaro.yufuhui.activity.ChatActivity;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.entity.SearchNew;
import com.brasaro.yufuhui.entity.WorkEntity;
import com.brasaro.yufuhui.imexpandapi.tecentim.util.InitHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.operate.IntentServiceInternet;

/**
 * 询价功能
 */

public class AskPriceOperate {

    /**
     * This field is rebuilt on every call, including inside deferred callbacks, so it holds only
     * the goods of the latest chat this instance opened.
     */
    private WorkEntity mEntity;

    public AskPriceOperate() {
    }

    public AskPriceOperate(boolean isWriteBehavior) {
    }

    /**
     * Packs the report into extras for IntentServiceInternet: param set to ask_price, the goods id
     * as ProdId, and isType as ModularType. Every caller in this class passes 1. startService
     * returns at once, so the report runs separately from the chat navigation.
     */
    private void intentService(Context mContext, String id, int isType) {
        Intent serviceIntent = new Intent(mContext, IntentServiceInternet.class);
        Bundle bundle = new Bundle();
        bundle.putString("param", "ask_price");
        bundle.putString("ProdId", id);
        bundle.putInt("ModularType", isType);
        serviceIntent.putExtras(bundle);
        mContext.startService(serviceIntent);
    }

    public void askPriceMallClick(final Context mContext, final ProprietaryMallEntity entity) {
        // Login is checked before anything else. Without it no chat opens and no report is sent;
        // LoginActivity is started from mContext with an Intent built on the application instance.
        if (DataUtil.isLogin()) {
            if(Constants.isBaichuanLogined){//是否已经登录问答阿里SDk
                // goodsId is the numeric id turned into text, and goodsType is fixed at 202 for
                // every ask-price card.
                mEntity = new WorkEntity();
                mEntity.goodsId = String.valueOf(entity.getGoodsId());
                mEntity.goodsPrice = entity.getGoodsPrice();
                mEntity.goodsName = entity.getGoodsName();
                mEntity.isAskPrice = entity.isAskPrice();
                mEntity.goodsSn = entity.getGoodsSn();
                mEntity.goodsImg = entity.getGoodsImg();
                mEntity.goodsType = 202;
                // The chat target is the account held in Constants.MyMarketBaichuanId, not a
                // per-goods account, so every ask-price card goes to that one conversation
                // partner.
                ChatActivity.navToChat(mContext, Constants.MyMarketBaichuanId, TIMConversationType.C2C, mEntity);
            }else{
                // When the IM session is not ready, the same card is built inside the callback, so
                // the chat opens only if and when checkImLogin calls callOperate.
                InitHelper.checkImLogin(new CallBackOperate() {
                    @Override
                    public void callOperate() {
                        mEntity = new WorkEntity();
                        mEntity.goodsId = String.valueOf(entity.getGoodsId());
                        mEntity.goodsPrice = entity.getGoodsPrice();
                        mEntity.goodsName = entity.getGoodsName();
                        mEntity.isAskPrice = entity.isAskPrice();
                        mEntity.goodsSn = entity.getGoodsSn();
                        mEntity.goodsImg = entity.getGoodsImg();
                        mEntity.goodsType = 202;
                        ChatActivity.navToChat(mContext, Constants.MyMarketBaichuanId, TIMConversationType.C2C, mEntity);
                    }
                });
            }
            // This runs right after the branch above, so the report is sent even while the chat is
            // still waiting for the IM login callback.
            if (!Constants.IS_COUNSELOR) {//不等于顾问，则统计上报
                intentService(mContext, String.valueOf(entity.getGoodsId()), 1);
            }

        } else {
            // Only the login screen is opened and the requested goods are not kept, so the user
            // must tap again after logging in.
            mContext.startActivity(new Intent(YiShuApp.getInstance(), LoginActivity.class));
        }
    }

    /**
     * Same flow for a search result item. The price comes from getLimitprice, and the id and
     * barcode map to goodsId and goodsSn.
     */
    public void askPriceSearchClick(final Context mContext, final SearchNew.DataBean.DataListBean entity) {
        if (DataUtil.isLogin()) {
            if(Constants.isBaichuanLogined){//是否已经登录问答阿里SDk
                mEntity = new WorkEntity();
                mEntity.goodsId = String.valueOf(entity.getId());
                mEntity.goodsPrice = entity.getLimitprice();
                mEntity.goodsName = entity.getName();
                // isAskPrice is true only when getIsenquiry returns exactly the text 1; null, 0 or
                // any other text gives false.
                mEntity.isAskPrice = "1".equals(entity.getIsenquiry()) ? true : false;
                mEntity.goodsSn = entity.getBarcode();
                mEntity.goodsImg = entity.getImg();
                mEntity.goodsType = 202;
                ChatActivity.navToChat(mContext, Constants.MyMarketBaichuanId, TIMConversationType.C2C, mEntity);
            }else{
                InitHelper.checkImLogin(new CallBackOperate() {
                    @Override
                    public void callOperate() {
                        mEntity = new WorkEntity();
                        mEntity.goodsId = String.valueOf(entity.getId());
                        mEntity.goodsPrice = entity.getLimitprice();
                        mEntity.goodsName = entity.getName();
                        mEntity.isAskPrice = "1".equals(entity.getIsenquiry()) ? true : false;
                        mEntity.goodsSn = entity.getBarcode();
                        mEntity.goodsImg = entity.getImg();
                        mEntity.goodsType = 202;
                        ChatActivity.navToChat(mContext, Constants.MyMarketBaichuanId, TIMConversationType.C2C, mEntity);
                    }
                });
            }
            if (!Constants.IS_COUNSELOR) {//不等于顾问，则统计上报
                intentService(mContext, String.valueOf(entity.getId()), 1);
            }
        } else {
            mContext.startActivity(new Intent(YiShuApp.getInstance(), LoginActivity.class));
        }
    }

    /**
     * Overload for a stock item whose id is already text, so it is used as is for both the card
     * and the report. isAsk and goodsSn are read directly as fields.
     */
    public void askPriceMallClick(final Context mContext, final StockEntity.StockInfo entity) {
        if (DataUtil.isLogin()) {
            if(Constants.isBaichuanLogined){//是否已经登录问答阿里SDk
                mEntity = new WorkEntity();
                // Assigned directly, so a null id stays null both on the card and in the report's
                // ProdId.
                mEntity.goodsId = entity.getId();
                mEntity.goodsPrice = entity.getNowPrice();
                mEntity.goodsName = entity.getName();
                mEntity.isAskPrice = entity.isAsk;
                mEntity.goodsSn = entity.goodsSn;
                mEntity.goodsImg = entity.getThumb();
                mEntity.goodsType = 202;
                ChatActivity.navToChat(mContext, Constants.MyMarketBaichuanId, TIMConversationType.C2C, mEntity);
            }else{
                InitHelper.checkImLogin(new CallBackOperate() {
                    @Override
                    public void callOperate() {
                        mEntity = new WorkEntity();
                        mEntity.goodsId = entity.getId();
                        mEntity.goodsPrice = entity.getNowPrice();
                        mEntity.goodsName = entity.getName();
                        mEntity.isAskPrice = entity.isAsk;
                        mEntity.goodsSn = entity.goodsSn;
                        mEntity.goodsImg = entity.getThumb();
                        mEntity.goodsType = 202;
                        ChatActivity.navToChat(mContext, Constants.MyMarketBaichuanId, TIMConversationType.C2C, mEntity);
                    }
                });
            }
            if (!Constants.IS_COUNSELOR) {//不等于顾问，则统计上报
                intentService(mContext, entity.getId(), 1);
            }
        } else {
            mContext.startActivity(new Intent(YiShuApp.getInstance(), LoginActivity.class));
        }
    }

    /**
     * Overload that takes raw values, for callers without an entity object. The flow is the same
     * as in the entity versions.
     */
    public void askPriceMallClick(final Context mContext, final String goodsId, final String goodsPrice, final String goodsName, final String goodsImg, final boolean isAsk, final String goodsSn) {
        if (DataUtil.isLogin()) {
            if(Constants.isBaichuanLogined){//是否已经登录问答阿里SDk
                mEntity = new WorkEntity();
                mEntity.goodsId = goodsId;
                mEntity.goodsPrice = goodsPrice;
                mEntity.goodsName = goodsName;
                mEntity.isAskPrice = isAsk;
                mEntity.goodsSn = goodsSn;
                mEntity.goodsImg = goodsImg;
                mEntity.goodsType = 202;
                ChatActivity.navToChat(mContext, Constants.MyMarketBaichuanId, TIMConversationType.C2C, mEntity);
            }else{
                InitHelper.checkImLogin(new CallBackOperate() {
                    @Override
                    public void callOperate() {
                        mEntity = new WorkEntity();
                        mEntity.goodsId = goodsId;
                        mEntity.goodsPrice = goodsPrice;
                        mEntity.goodsName = goodsName;
                        mEntity.isAskPrice = isAsk;
                        mEntity.goodsSn = goodsSn;
                        mEntity.goodsImg = goodsImg;
                        mEntity.goodsType = 202;
                        ChatActivity.navToChat(mContext, Constants.MyMarketBaichuanId, TIMConversationType.C2C, mEntity);
                    }
                });
            }
            if (!Constants.IS_COUNSELOR) {
                intentService(mContext, goodsId, 1);
            }
        } else {
            mContext.startActivity(new Intent(YiShuApp.getInstance(), LoginActivity.class));
        }
    }

    /**
     * 分享商品
     */
    public void shareGoods(final Context mContext, final String id, final String goodsId, final String goodsPrice, final String goodsName, final String goodsImg, final boolean isAsk, final String goodsSn,final int type, final int auctionStatus) {
        // Unlike the ask-price methods, this does no app login check and sends no report. The chat
        // goes to the id argument, and the card's type and auction status come from the caller
        // instead of 202.
        if(Constants.isBaichuanLogined){//是否已经登录问答阿里SDk
            mEntity = new WorkEntity();
            mEntity.goodsId = goodsId;
            mEntity.goodsPrice = goodsPrice;
            mEntity.goodsName = goodsName;
            mEntity.isAskPrice = isAsk;
            mEntity.goodsSn = goodsSn;
            mEntity.goodsImg = goodsImg;
            mEntity.goodsType = type;
            mEntity.AuctionStatus = auctionStatus;
            ChatActivity.navToChat(mContext, id, TIMConversationType.C2C, mEntity);
        }else{
            // Deferred path as in the ask-price methods: the card is built and the chat opened
            // only when checkImLogin calls callOperate.
            InitHelper.checkImLogin(new CallBackOperate() {
                @Override
                public void callOperate() {
                    mEntity = new WorkEntity();
                    mEntity.goodsId = goodsId;
                    mEntity.goodsPrice = goodsPrice;
                    mEntity.goodsName = goodsName;
                    mEntity.isAskPrice = isAsk;
                    mEntity.goodsSn = goodsSn;
                    mEntity.goodsImg = goodsImg;
                    mEntity.goodsType = type;
                    mEntity.AuctionStatus = auctionStatus;
                    ChatActivity.navToChat(mContext, id, TIMConversationType.C2C, mEntity);
                }
            });
        }

    }

    /**
     * 在线咨询
     */
    public void onlineConsult(final Context mContext, final String id, final String goodsPrice, final String goodsName, final String goodsImg, final boolean isAsk, final String goodsSn,final int type, final String url) {
        // Like shareGoods, this does no login check and sends no report. The chat goes to id,
        // goodsId is left unset on the card, and the url is passed through as h5Url.
        if(Constants.isBaichuanLogined){//是否已经登录问答阿里SDk
            mEntity = new WorkEntity();
            mEntity.goodsPrice = goodsPrice;
            mEntity.goodsName = goodsName;
            mEntity.isAskPrice = isAsk;
            mEntity.goodsSn = goodsSn;
            mEntity.goodsImg = goodsImg;
            mEntity.goodsType = type;
            mEntity.h5Url = url;
            ChatActivity.navToChat(mContext, id, TIMConversationType.C2C, mEntity);
        }else{
            InitHelper.checkImLogin(new CallBackOperate() {
                @Override
                public void callOperate() {
                    mEntity = new WorkEntity();
                    mEntity.goodsPrice = goodsPrice;
                    mEntity.goodsName = goodsName;
                    mEntity.isAskPrice = isAsk;
                    mEntity.goodsSn = goodsSn;
                    mEntity.goodsImg = goodsImg;
                    mEntity.goodsType = type;
                    mEntity.h5Url = url;
                    ChatActivity.navToChat(mContext, id, TIMConversationType.C2C, mEntity);
                }
            });
        }

    }

}
