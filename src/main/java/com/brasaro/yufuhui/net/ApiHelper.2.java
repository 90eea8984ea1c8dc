package com.brasaro.yufuhui.net;

import android.content.Context;
import android.util.Base64;

import com.brasaro.yufuhui.util.Constants;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds a JSON body and passes it to HttpUtil.requestControllerMethod together with a
 * request type name held in ADDRESS. The reply arrives through the given callback. The class has
 * no fields, so calls do not depend on each other. A JSONException from put is only printed, never
 * rethrown.
 */
public final class ApiHelper {

    /**
     * 提醒列表
     *
     * @param context
     * @param type           0 提醒我的，1表我提醒的
     * @param customerId
     * @param token
     * @param callBackResult
     */
    public void remindAuction(Context context, int type, String customerId, String token,
                              HttpUtil.CallBackResultPost callBackResult) {
        final String ADDRESS = "Art.Service.Customer.Dto.Api.RemindListRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", type);
            // PageIndex and PageSize are fixed at -1 for every call rather than taken from the
            // caller.
            jsonObject.put("PageIndex", -1);
            jsonObject.put("PageSize", -1);
            // customerId is a String here, so CustomerId goes out as a JSON string. Methods that
            // take an int send it as a JSON number, and the two forms are not the same value in
            // JSON.
            jsonObject.put("CustomerId", customerId);
            // org.json removes the key when put gets a null value, so a null token leaves Token
            // out of the body rather than sending it as null.
            jsonObject.put("Token", token);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request goes out after the try block, so a partly filled object is still sent if a
        // put throws. Methods that call requestControllerMethod inside the try send nothing in
        // that case.
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callBackResult);
    }

    /**
     * 移除提醒
     *
     * @param context
     * @param callBackResult
     * @param phone
     * @param customerId
     * @param productId
     * @param type
     * @param specialId
     * @param token
     */
    public void cancelRemind(Context context, HttpUtil.CallBackResultPost callBackResult, String phone, int customerId,
                             String productId, int type, String specialId, String token) {
        // The same Token and CustomerId pair used by the other customer requests goes here.
        // customerId is an int, so it is sent as a JSON number.
        final String ADDRESS = "Art.Service.Customer.Dto.Api.RemindCancelRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", type);
            jsonObject.put("SpecialId", specialId);
            jsonObject.put("ProdId", productId);
            jsonObject.put("Phone", phone);
            jsonObject.put("CustomerId", customerId);
            jsonObject.put("Token", token);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callBackResult);
    }

    /**
     * 获取提醒信息
     *
     * @param context
     * @param callBackResult
     * @param token
     * @param customerId
     * @param prodId
     * @param specialId
     */
    public void getRecordGs(Context context, HttpUtil.CallBackResultPost callBackResult, String token, int customerId,
                            String prodId, String specialId) {
        // ProdId plus SpecialId identify the item whose remind info is fetched. Both are strings,
        // sent as given.
        final String ADDRESS = "Art.Service.Customer.Dto.Api.ProdRemindInfoRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SpecialId", specialId);
            jsonObject.put("ProdId", prodId);
            jsonObject.put("CustomerId", customerId);
            jsonObject.put("Token", token);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callBackResult);
    }

    /**
     * 获取开关设置
     *
     * @param context
     * @param customerId
     * @param token
     * @param callBackResult
     */
    public void aboutNotifications(Context context, String customerId, String token,
                                   HttpUtil.CallBackResultPost callBackResult) {
        // Only the user fields and RequestVersion are sent. The reply carries the switch settings.
        final String ADDRESS = "Art.Service.Customer.Dto.Api.SwitchRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustomerId", customerId);
            jsonObject.put("Token", token);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callBackResult);
    }

    /**
     * 判断是否参加过代理
     *
     * @param context
     * @param token
     * @param productId
     * @param ugId
     * @param callBackResult
     */
    public void userAgentPrice(Context context, String token, String productId,
                               String ugId, HttpUtil.CallBackResultPost callBackResult) {
        final String ADDRESS = "Art.Service.Order.Dto.Request.api.ExistsUserAgentPriceRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            // ugId is sent under the key PromotionId.
            jsonObject.put("PromotionId", ugId);
            // The key is spelled "Prodid" with a lower-case i. JSON keys are case-sensitive, so it
            // cannot be swapped for the "ProdId" used by other requests.
            jsonObject.put("Prodid", productId);
            jsonObject.put("Token", token);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callBackResult);
    }

    /**
     * 查询物流信息
     *
     * @param context
     * @param SONumber       订单ID
     * @param token
     * @param callBackResult
     */
    public void queryExpressInfo(Context context, HttpUtil.CallBackResultPost callBackResult, String SONumber,
                                 String token) {
        final String ADDRESS = "Art.Service.Order.Dto.Request.api.LogisticsInfoKuaiDi100Request";
        JSONObject jsonObject = new JSONObject();
        try {
            // No RequestVersion is added to this body, unlike most requests here.
            jsonObject.put("SONumber", SONumber);
            jsonObject.put("Token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callBackResult);
    }

    /**
     * 确认收货
     *
     * @param context
     * @param callback
     * @param orderinfoId
     * @param token
     */
    public void confirmgoods(Context context, HttpUtil.CallBackResultPost callback, String orderinfoId,
                             String token) {
        final String ADDRESS = "Art.Service.Order.Dto.Request.api.ReceivedRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            // orderinfoId is sent under the key SONumber.
            jsonObject.put("SONumber", orderinfoId);
            jsonObject.put("Token", token);
            // Operation is the same fixed value on every call.
            jsonObject.put("Operation", 60);
            // Device model and IP are read from Constants when the body is built.
            jsonObject.put("PcName", Constants.DEVICE_MODEL);
            jsonObject.put("IpName", Constants.IP);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callback);
    }

    /**
     * Describe商品申请退货/退款
     *
     * @param context
     * @param callback
     * @param orderinfoId
     * @param prodid
     * @param rmaReason
     * @param prodNum
     * @param token
     */
    public void refundGoods(Context context, HttpUtil.CallBackResultPost callback, String orderinfoId,
                            String prodid, String rmaReason, int prodNum, String token) {
        final String ADDRESS = "Art.Service.RMA.Dto.Request.Api.SaveRMAMasterApiRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Token", token);
            jsonObject.put("SONumber", orderinfoId);
            jsonObject.put("ProdId", prodid);
            jsonObject.put("RmaReason", rmaReason);
            jsonObject.put("Quantity", prodNum);
            // The IP is taken from Constants at call time. This body carries no RequestVersion.
            jsonObject.put("IPAddress", Constants.IP);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callback);
    }

    /**
     * 我的页面的订单统计
     *
     * @param context
     * @param token
     * @param callback
     */
    public void userStatistics(Context context, String token, HttpUtil.CallBackResultPost callback) {
        final String ADDRESS = "Art.Service.Order.Dto.Request.api.CustInfStatisticsRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Token", token);
            jsonObject.put("RequestVersion", "1.0.0.0");
            // The request is sent inside the try, so a JSONException from either put skips the
            // request entirely.
            HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getHeadLinesNewsImageInfo(Context context, HttpUtil.CallBackResultPost callback) {
        // This is the same request type as getHeadLinesNewContent and getNewsContent. It differs
        // by sending ShowFlag and no CurrentPage or CategoryId, so it always asks for the first 3
        // items only.
        final String ADDRESS = "Art.Service.Info.Dto.Request.NewsPagerRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            //ShowFlag 1：最热图文资讯，2：最推资讯，3：最新资讯  6：头版资讯
            jsonObject.put("ShowFlag", 6);// 6
            jsonObject.put("PageSize", 3);//3
            jsonObject.put("RequestVersion", "1.0.0.0");
            HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取行情列表信息
     *
     * @param context
     * @param callback
     * @param p
     */
    public void getHeadLinesNewContent(Context context, HttpUtil.CallBackResultPost callback, int p) {
        // The page size is fixed at 20. p picks the page and is not checked here.
        final String ADDRESS = "Art.Service.Info.Dto.Request.NewsPagerRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PageSize", 20);
            jsonObject.put("CurrentPage", p);
            // With CategoryId 0 this body matches getNewsContent(0, context, callback, p) field
            // for field.
            jsonObject.put("CategoryId", 0);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callback);
    }

    public void getNewsContent(int tid, Context context, HttpUtil.CallBackResultPost callback, int p) {
        final String ADDRESS = "Art.Service.Info.Dto.Request.NewsPagerRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CategoryId", tid);
            // PageSize is fixed at 20. If pages count from 1, page 3 covers items 41 to 60.
            jsonObject.put("PageSize", 20);
            jsonObject.put("CurrentPage", p);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callback);
    }

    public void getNewsKinds(Context context, HttpUtil.CallBackResultPost callback) {
        final String ADDRESS = "Art.Service.Info.Dto.Request.NewsCategoryRequest";
        JSONObject jsonObject = new JSONObject();
        // The body is an empty object, with no RequestVersion either.
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callback);
    }

    public void setNewsPraise(int newsid, int praisecount, Context context, HttpUtil.CallBackResultPost callback) {
        // Only NewsId and RequestVersion go into the body.
        final String ADDRESS = "Art.Service.Info.Dto.Request.NewsPraiseRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("NewsId", newsid);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callback);
    }


    /**
     * @param callbackResult
     * @param data           business data object
     * @param context
     */
    public void WXPreparePay(Context context, String data, int payType, HttpUtil.CallBackResultPost callbackResult) {
        final String ADDRESS = "Art.WebSite.Payment.Dto.Request.PaymentApiRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method", "wechat");
            // Only payType 1 maps to "payorder". Every other value, including 0 and negatives, is
            // sent as "recharge".
            jsonObject.put("Type", payType == 1 ? "payorder" : "recharge");// payorder  recharge
            // NO_WRAP keeps line breaks out of the encoded payload, so Data is one unbroken Base64
            // string. getBytes() uses the platform default charset, which is UTF-8 on Android. A
            // null data throws NullPointerException, which the JSONException catch does not stop.
            jsonObject.put("Data", new String(Base64.encode(data.getBytes(), Base64.NO_WRAP)));
            jsonObject.put("RequestVersion", "1.0.0.0");
            HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callbackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缴纳保证金
     *
     * @param context
     * @param method
     * @param businessData
     * @param callbackResult
     */
    public void PayEnsureMoney(Context context, String method, String businessData, HttpUtil.CallBackResultPost callbackResult) {
        final String ADDRESS = "Art.WebSite.Payment.Dto.Request.PaymentApiRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method", method);
            jsonObject.put("Type", "cashdeposit");
            // method is passed through unchanged, while the other payment calls fix it. Type is
            // always "cashdeposit".
            jsonObject.put("Data", new String(Base64.encode(businessData.getBytes(), Base64.NO_WRAP)));
            jsonObject.put("RequestVersion", "1.0.0.0");
            HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callbackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Describe 消息提醒
     *
     * @param context
     * @param back
     * @param p
     * @param pagecount
     */
    public void messageNotifyCations(Context context, HttpUtil.CallBackResultPost back, int p, int pagecount) {
        // PageIndex and PageSize come from p and pagecount as given, with no range check.
        final String ADDRESS = "Art.Service.Customer.Dto.Api.NoticeListRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", 3);
            jsonObject.put("PageIndex", p);
            jsonObject.put("PageSize", pagecount);
            // Token and CustomerId come from Constants at call time rather than from parameters.
            // Type is always 3.
            jsonObject.put("Token", Constants.UserToken);
            jsonObject.put("CustomerId", Constants.UserId);
            jsonObject.put("RequestVersion", "1.0.0.0");
            HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, back);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看或者已读
     *
     * @param context
     * @param back
     * @param id
     * @param userToken
     * @param userId
     */
    public void readNotifycations(Context context, HttpUtil.CallBackResultPost back, String id,
                                  String userToken, int userId) {
        // id is a String and userId an int, so Id goes out as a JSON string and CustomerId as a
        // number.
        final String ADDRESS = "Art.Service.Customer.Dto.Api.NoticeReadRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Id", id);
            jsonObject.put("Token", userToken);
            jsonObject.put("CustomerId", userId);
            jsonObject.put("RequestVersion", "1.0.0.0");
            HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, back);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理所有消息
     *
     * @param back
     */
    public void removeAllRemindMsg(HttpUtil.CallBackResultPost back) {
        final String ADDRESS = "Art.Service.Customer.Dto.Api.NoticeReadRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            // This uses the same request type as readNotifycations, but IsAll takes the place of a
            // single Id.
            jsonObject.put("IsAll", true);
            // Token and CustomerId are read from Constants when this runs, not passed in, so they
            // follow whatever user is stored there at that moment.
            jsonObject.put("Token", Constants.UserToken);
            jsonObject.put("CustomerId", Constants.UserId);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is the only call here that passes null for the Context, since the method takes no
        // Context to hand on.
        HttpUtil.requestControllerMethod(null, ADDRESS, jsonObject, back);
    }

    /**
     * 充值会员
     *
     * @param context
     * @param businessData
     * @param callbackResult
     */
    public void rechargeByAlipay(Context context, String businessData, HttpUtil.CallBackResultPost callbackResult) {
        final String ADDRESS = "Art.WebSite.Payment.Dto.Request.PaymentApiRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method", "alipayApp");
            jsonObject.put("Type", "recharge");// payorder  recharge
            jsonObject.put("Data", new String(Base64.encode(businessData.getBytes(), Base64.NO_WRAP)));
            jsonObject.put("RequestVersion", "1.0.0.0");
            HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callbackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 充值科技
     *
     * @param context
     * @param businessData
     * @param callbackResult
     */
    public void rechargeByAlipayTecho(Context context, String businessData, HttpUtil.CallBackResultPost callbackResult) {
        final String ADDRESS = "Art.WebSite.Payment.Dto.Request.PaymentApiRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method", "alipayApp");
            // This differs from rechargeByAlipay only in Type, which is "technology" here. The
            // trailing note lists other types, not this one.
            jsonObject.put("Type", "technology");// payorder  recharge
            jsonObject.put("Data", new String(Base64.encode(businessData.getBytes(), Base64.NO_WRAP)));
            jsonObject.put("RequestVersion", "1.0.0.0");
            HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callbackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Describe 支付宝支付订单
     *
     * @param context
     * @param businessData
     * @param callbackResult
     */
    public void alipayPayOrder(Context context, String businessData, HttpUtil.CallBackResultPost callbackResult) {
        final String ADDRESS = "Art.WebSite.Payment.Dto.Request.PaymentApiRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method", "alipayApp");
            // payorder  recharge  cashdeposit 缴纳保证金
            jsonObject.put("Type", "payorder");
            jsonObject.put("Data", new String(Base64.encode(businessData.getBytes(), Base64.NO_WRAP)));
            jsonObject.put("RequestVersion", "1.0.0.0");
            HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callbackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Describe 获取我的金币和积分
     *
     * @param context
     * @param currenUserId
     * @param token
     * @param callbackResult
     */
    public void myGoldAndScore(Context context, String currenUserId, String token, HttpUtil.CallBackResultPost callbackResult) {
        final String ADDRESS = "Art.Service.Customer.Dto.Api.AccountListRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustomerId", currenUserId);
            jsonObject.put("Token", token);
            jsonObject.put("RequestVersion", "1.0.0.0");
            HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callbackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Describe 获取主题活动列表
     *
     * @param context
     * @param result
     * @param user_id
     */
    public void activitySpecial(Context context, HttpUtil.CallBackResultPost result, int user_id) {
        final String ADDRESS = "Art.Service.Promotion.Dto.SeckillSpecialRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustomerId", user_id);
            // ChannelId comes from SEKILL_CREATE_ORDER_CHANNEL_ID, as in activityGoods.
            jsonObject.put("ChannelId", Constants.SEKILL_CREATE_ORDER_CHANNEL_ID);
            jsonObject.put("CurrentPage", 1);
            // Page 1 with PageSize 10000 asks for the whole list at once. Anything past the first
            // 10000 entries would need a second page, which this method never requests.
            jsonObject.put("PageSize", 10000);
            HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Describe 活动商品列表
     *
     * @param context
     * @param result
     * @param mSpecialId
     * @param p
     * @param pageSize
     */
    public void activityGoods(Context context, HttpUtil.CallBackResultPost result, String mSpecialId, int p,
                              int pageSize) {
        // p and pageSize are sent unchecked. ChannelId comes from the seckill constant.
        final String ADDRESS = "Art.Service.Promotion.Dto.SeckillSpecialProductRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SpecialId", mSpecialId);
            jsonObject.put("ChannelId", Constants.SEKILL_CREATE_ORDER_CHANNEL_ID);

            jsonObject.put("CurrentPage", p);
            jsonObject.put("PageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, result);
    }

    /**
     * Describe 活动商品列表
     *
     * @param context
     * @param result
     * @param prodId
     * @param mSpecialId
     */
    public void activityGoodsList(Context context, HttpUtil.CallBackResultPost result, String prodId,
                                  String mSpecialId) {
        final String ADDRESS = "Art.Service.Promotion.Dto.SeckillSpecialProductRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ProdId", prodId);
            jsonObject.put("SpecialId", mSpecialId);
            // ChannelId is the literal 1 here, not SEKILL_CREATE_ORDER_CHANNEL_ID as in
            // activityGoods. Changing that constant does not change this request.
            jsonObject.put("ChannelId", 1);
            jsonObject.put("CurrentPage", 1);
            // Page 1 with PageSize 10000 fetches everything in one page, filtered by ProdId and
            // SpecialId.
            jsonObject.put("PageSize", 10000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, result);
    }

    /**
     * Describe 提交活动报名
     *
     * @param context
     * @param userId
     * @param mSpecialId
     * @param callbackResult
     */
    public void activitySignUp(Context context, HttpUtil.CallBackResultPost callbackResult, int userId,
                               String mSpecialId) {
        final String ADDRESS = "Art.Service.Promotion.Dto.SeckillSpecialSingUpRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SpecialId", mSpecialId);
            jsonObject.put("CustomerId", userId);
            // Sign-up sends CHANNEL_ANDROID_ID, not the seckill channel constant used by the list
            // requests.
            jsonObject.put("ChannelId", Constants.CHANNEL_ANDROID_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callbackResult);
    }

    /**
     * Describe 获取报名人数
     *
     * @param context
     * @param callbackResult
     * @param mSpecialId
     */
    public void signUpCount(Context context, HttpUtil.CallBackResultPost callbackResult,
                            String mSpecialId) {
        final String ADDRESS = "Art.Service.Promotion.Dto.SeckillSpecialSingInfoRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            // Only SpecialId is sent, with no RequestVersion or user fields.
            jsonObject.put("SpecialId", mSpecialId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callbackResult);
    }

    /**
     * Describe 获取是否抽奖，免费用券
     *
     * @param context
     * @param callbackResult
     * @param oCustomerCode
     * @param corcle
     */
    public void appshare(Context context, HttpUtil.CallBackResultPost callbackResult, String oCustomerCode,
                         int corcle) {
        final String ADDRESS = "Art.Service.Promotion.Dto.TigerCustomerShareRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            // corcle is sent as CustomerId and oCustomerCode as DrawId.
            jsonObject.put("CustomerId", corcle);
            jsonObject.put("DrawId", oCustomerCode);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callbackResult);
    }

    /**
     * 普通分享操作，记录用户的分享次数
     *
     * @param context
     * @param back
     * @param corcle
     * @param customerToken
     */
    public void appshareNew(Context context, HttpUtil.CallBackResultPost back, int corcle, String customerToken) {
        final String ADDRESS = "Art.Service.Customer.Dto.Api.ShareSuccessRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustomerId", corcle);
            jsonObject.put("Token", customerToken);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, back);
    }

    /**
     * 用户分享券列表
     *
     * @param context
     * @param back
     * @param uid
     * @param token
     */
    public void getUserShares(Context context, HttpUtil.CallBackResultPost back, int uid, String token) {
        final String ADDRESS = "Art.Service.Customer.Dto.Api.ShareDetailRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustomerId", uid);
            jsonObject.put("Token", token);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, back);
    }

    /**
     * 显示我的金币信息
     *
     * @param context
     * @param callbackResult
     */
    public void showusercoin(Context context, HttpUtil.CallBackResultPost callbackResult, String token, int uid) {
        final String ADDRESS = "Art.Service.Customer.Dto.Api.SignDetailRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustomerId", uid);
            jsonObject.put("Token", token);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callbackResult);
    }

    /**
     * 签到总表
     *
     * @param context
     * @param back
     * @param uid
     * @param token
     */
    public void userSigns(Context context, HttpUtil.CallBackResultPost back, int uid, String token) {
        final String ADDRESS = "Art.Service.Customer.Dto.Api.SignShowRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustomerId", uid);
            jsonObject.put("Token", token);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, back);
    }

    /**
     * 签到操作
     *
     * @param context
     * @param back
     * @param uid
     * @param token
     */
    public void signIn(Context context, HttpUtil.CallBackResultPost back, int uid, String token) {
        final String ADDRESS = "Art.Service.Customer.Dto.Api.SignInRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustomerId", uid);
            jsonObject.put("Token", token);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, back);
    }

    /**
     * 获取秒杀列表
     *
     * @param context
     * @param callbackResult
     * @param p
     */
    public void getQuickBuyList(Context context, HttpUtil.CallBackResultPost callbackResult, int p) {
        final String ADDRESS = "Art.Service.Order.Dto.Request.api.SkillOrderListRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CurrentPage", p);
            // SkillType is always 1 and pages hold 20 items. The caller supplies only the page
            // number.
            jsonObject.put("SkillType", 1);
            jsonObject.put("PageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callbackResult);
    }

    /**
     * @param retOnSuccess
     * @param type
     * @param source
     */
    public void getShareEntity(Context context, String token, int uid, int source, int type,
                               HttpUtil.CallBackResultPost retOnSuccess) {
        final String ADDRESS = "Art.Service.Customer.Dto.Api.ShareInfoRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            // source and type are passed through unchecked. The caller must use values the request
            // type accepts.
            jsonObject.put("Source", source);
            jsonObject.put("Type", type);
            jsonObject.put("Token", token);
            jsonObject.put("CustomerId", uid);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, retOnSuccess);
    }

    public void isRegistByThirdParty(Context context, String thirdPartyId, String ThirdPhoto, String ThirdName,
                                     int loginWay, HttpUtil.CallBackResultPost callbackResult) {
        final String ADDRESS = "Art.Service.Customer.Dto.Api.PartnerLoginRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            // loginWay is sent as Type. ThirdPhoto and ThirdName go along with every check, and
            // null ones are dropped by put.
            jsonObject.put("Type", loginWay);
            jsonObject.put("OpenId", thirdPartyId);
            jsonObject.put("RequestVersion", "1.0.0.0");
            jsonObject.put("ThirdPhoto", ThirdPhoto);
            jsonObject.put("ThirdName", ThirdName);
            HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callbackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 没有注册过，请传递 type = 1 注册并绑定      手机号，验证码，网站类型
     * 注册了，请传递 type = 2 绑定不注册       openid，网站类型
     *
     * @param callbackResult
     * @param type           第三方网站类型
     */
    public void registOrBindByThirdParty(Context context, String phone, String verifyCode, int type, String openid,
                                         HttpUtil.CallBackResultPost callbackResult) {
        final String ADDRESS = "Art.Service.Customer.Dto.Api.PartnerBindPhoneRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            // All four fields are sent whatever the type. Per the note above, type 1 needs phone
            // and code, and type 2 needs openid. A null value leaves its key out.
            jsonObject.put("Type", type);
            jsonObject.put("OpenId", openid);
            jsonObject.put("Phone", phone);
            jsonObject.put("Verify", verifyCode);
            jsonObject.put("RequestVersion", "1.0.0.0");
            HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callbackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
