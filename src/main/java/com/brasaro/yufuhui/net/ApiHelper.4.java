package com.brasaro.yufuhui.net;

import android.content.Context;

import com.brasaro.yufuhui.util.Constants;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless request builder. Each method fills a fresh JSONObject and posts it with
 * HttpUtil.requestControllerMethod under a server request type name, and the result arrives
 * through the callback. Putting a null value removes the key, so null arguments are left out of
 * the body.
 */
public final class ApiHelper {

    /**
     * 我的收藏列表
     */
    public void getMyCollentionZhi(Context ctx, HttpUtil.CallBackResultPost callBackResult, int p, int userid,
            String token) {
        // Page size is fixed at 15, and p is sent as PageIndex.
        JSONObject jso = new JSONObject();
        try {
            jso.put("CollectType", 1);
            jso.put("PageIndex", p);
            jso.put("PageSize", 15);
            jso.put("IsMalls", true);
            jso.put("Token", token);
            jso.put("CustomerId", userid);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A failed put is only logged. The request below the catch is still sent, carrying the
        // fields set before the failure.
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Customer.Dto.Api.CollectListRequest", jso, callBackResult);
    }

    /**
     * 点赞
     */
    public void clickZambia(Context ctx, HttpUtil.CallBackResultPost callBackResult, int Type, int CustomerId,
            String SpecialId, String ProdId) {
        JSONObject jso = new JSONObject();
        try {
            jso.put("SpecialId", SpecialId);
            jso.put("CustomerId", CustomerId);
            jso.put("Type", Type);
            jso.put("ChannelId", Constants.CHANNEL_ANDROID_ID);
            jso.put("ProdId", ProdId);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Promotion.Dto.SpecialPraseRequest ", jso, callBackResult);
    }

    /**
     * 设置默认银行卡
     */
    public void setDefaultCard(String carId, String CustomerId, String Token, Context ctx,
            HttpUtil.CallBackResultPost callBackResult) {
        JSONObject jso = new JSONObject();

        try {
            jso.put("Id", carId);
            jso.put("CustomerId", CustomerId);
            jso.put("Token", Token);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Customer.Dto.Api.CardSetDefaultRequest", jso,
                callBackResult);
    }

    /**
     * 删除银行卡
     */
    public void deleteCard(Context ctx, HttpUtil.CallBackResultPost callBackResult, String carId, String CustomerId,
            String Token) {
        JSONObject jso = new JSONObject();

        try {
            jso.put("Id", carId);
            jso.put("CustomerId", CustomerId);
            jso.put("Token", Token);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Customer.Dto.Api.CardDeleteRequest", jso, callBackResult);
    }

    /**
     * 进行中专场
     */
    public void getHotAuctionList(Context ctx, int page, int pageSize, HttpUtil.CallBackResultPost callBack) {
        JSONObject jso = new JSONObject();

        try {
            // Shares SpecialInfoRequest with getToday22AuctionList; this call filters by Status
            // 200, that one by IntegralDate.
            jso.put("Status", 200);
            jso.put("CurrentPage", page);
            jso.put("PromotionType", 1);
            jso.put("PageSize", pageSize);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Promotion.Dto.SpecialInfoRequest", jso, callBack);
    }

    /**
     * 今天22点的专场列表
     */
    public void getToday22AuctionList(Context ctx, int page, int pageSize, HttpUtil.CallBackResultPost callBack) {
        JSONObject jso = new JSONObject();

        try {
            // A new SimpleDateFormat is made per call, as that class is not thread-safe. The day
            // comes from the device clock in the default time zone, then " 22:00" is appended,
            // giving the form yyyy-MM-dd 22:00.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String today = sdf.format(new Date());
            today += " 22:00";
            jso.put("IntegralDate", today);
            jso.put("CurrentPage", page);
            jso.put("PromotionType", 1);
            jso.put("PageSize", pageSize);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Promotion.Dto.SpecialInfoRequest", jso, callBack);
    }

    /**
     * 专场商品列表
     */
    public static void getSpeGoodsList(Context ctx, HttpUtil.CallBackResultPost callBack, String speId, int sortType,
            int page, int pageSize, boolean isFau) {
        JSONObject jso = new JSONObject();

        try {
            // sortType 1 to 4 maps to a sort field. 2 and 4 both sort by CurrentPrice and differ
            // only in SorRule 1 or 2. Any other value sends no SorOrder or SorRule.
            switch (sortType) {
                case 1:
                    // 出价次数
                    jso.put("SorOrder", "BidCount");
                    break;
                case 2:
                    // 价格
                    jso.put("SorOrder", "CurrentPrice");
                    jso.put("SorRule", 1);
                    break;
                case 3:
                    // 围观
                    jso.put("SorOrder", "OnlookCount");
                    break;
                case 4:
                    // 价格
                    jso.put("SorOrder", "CurrentPrice");
                    jso.put("SorRule", 2);
                    break;
            }
            // IsWait is sent only when isFau is true; otherwise the key is absent rather than 0.
            if (isFau) {
                jso.put("IsWait", 1);
            }
            jso.put("SpecialId", speId);
            jso.put("CurrentPage", page);
            jso.put("PageSize", pageSize);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Promotion.Dto.SpecialProductRequest", jso, callBack);
    }

    public void getSpeGoodsList(Context ctx, HttpUtil.CallBackResultPost callBack, int speId, int sortType, int page,
            int pageSize) {
        JSONObject jso = new JSONObject();

        try {
            // This overload numbers sortType differently from the static one. 1 is OnlookCount, 2
            // and 3 are price with SorRule 1 and 2, and there is no bid-count sort.
            switch (sortType) {
                case 1:
                    // 围观
                    jso.put("SorOrder", "OnlookCount");
                    break;
                case 2:
                    // 价格
                    jso.put("SorOrder", "CurrentPrice");
                    jso.put("SorRule", 1);
                    break;
                case 3:
                    // 价格
                    jso.put("SorOrder", "CurrentPrice");
                    jso.put("SorRule", 2);
                    break;
            }
            jso.put("SpecialId", speId);
            jso.put("CurrentPage", page);
            jso.put("PageSize", pageSize);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Promotion.Dto.SpecialProductRequest", jso, callBack);
    }

    /*
     * 分类全部商品列表
     */
    public static void getCatGoodsList(Context ctx, HttpUtil.CallBackResultPost callBack, int catId, int status,
            int page, int pagesize) {
        JSONObject jso = new JSONObject();

        try {
            jso.put("OnlineCategoryId", catId);
            // status 0, 1 and 2 send Status 200, 100 and 300; any other value sends no Status.
            switch (status) {
                case 0:
                    jso.put("Status", 200);
                    break;
                case 1:
                    jso.put("Status", 100);
                    break;
                case 2:
                    jso.put("Status", 300);
                    break;
            }
            jso.put("PromotionType", 1);
            jso.put("CurrentPage", page);
            jso.put("PageSize", pagesize);
            jso.put("PromotionType", 1);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Promotion.Dto.SpecialProductRequest", jso, callBack);
    }

    /*
     * 拍卖分类
     */
    public void getAuctionCate(Context ctx, HttpUtil.CallBackResultPost callBack) {
        JSONObject jso = new JSONObject();
        try {
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Product.Dto.Request.AuctionCateRequest", jso, callBack);
    }

    /**
     * 出价记录
     */
    public static void getBidRecords(Context ctx, HttpUtil.CallBackResultPost callBack, String ProdId, int page,
            int PageSize, String Token, String promotionId) {
        JSONObject jso = new JSONObject();
        try {
            jso.put("ProdId", ProdId);
            jso.put("PromotionId", promotionId);
            jso.put("Token", Token);
            jso.put("CurrentPage", page);
            jso.put("PageSize", PageSize);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Order.Dto.Request.CustomerBidRequest", jso, callBack);
    }

    /** 返利订单 */
    public void getRebateOrder(Context ctx, String token, int CurrentPage, int PageSize,
            HttpUtil.CallBackResultPost callBack) {
        JSONObject jso = new JSONObject();
        try {
            jso.put("Token", token);
            // The page number goes under CurrentPageIndex here, not CurrentPage as in most
            // requests.
            jso.put("CurrentPageIndex", CurrentPage);
            jso.put("PageSize", PageSize);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Order.Dto.Request.api.RebateOrderRequest", jso, callBack);
    }

    /**
     * 财务管理
     */
    public void getFinancialManage(Context ctx, int userId, String token, HttpUtil.CallBackResultPost callBackResult,
            int type) {
        JSONObject jso = new JSONObject();
        try {
            jso.put("Type", type);
            jso.put("CustomerId", userId);
            jso.put("Token", token);
            jso.put("RequestVersion", "1.0.0.0");
            // The call sits inside the try, so a failed put means no request is made and the
            // callback is never handed over.
            HttpUtil.requestControllerMethod(ctx, "Art.Service.Customer.Dto.Api.AccountListRequest", jso,
                    callBackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付宝支付订单
     */
    public void alipayPaymentOrder(Context ctx, String RequestText, String PayAmount, String Token, String SONumber,
            HttpUtil.CallBackResultPost callBackResult) {
        JSONObject jso = new JSONObject();

        try {
            jso.put("Token", Token);
            jso.put("SONumber", SONumber);
            jso.put("PayAmount", PayAmount);
            jso.put("RequestText", RequestText);
            jso.put("IpName", Constants.IP);
            jso.put("Method", "alipay");
            jso.put("Type", "payorder");
            jso.put("RequestVersion", "1.0.0.0");

            HttpUtil.requestControllerMethod(ctx, "Art.WebSite.Payment.Dto.Request.PaymentApiRequest", jso,
                    callBackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成订单
     */
    public void createOrder(Context ctx, HttpUtil.CallBackResultPost callBackResult, String Token, String ShippingFee,
            String ProdId, String UnitPrice, String PromotionId, int quantity, int channelId) {
        JSONObject jso = new JSONObject();

        try {
            jso.put("ShippingFee", ShippingFee);
            // An UMENG_CHANNEL_ID of -1 is sent as 0; any other value passes unchanged.
            jso.put("CPSChannelid", Constants.UMENG_CHANNEL_ID == -1 ? 0 : Constants.UMENG_CHANNEL_ID);
            jso.put("Token", Token);
            jso.put("IPAddress", Constants.IP);

            // OrderItems always holds exactly one item, so each call orders a single product with
            // the given quantity.
            JSONArray OrderItems = new JSONArray();

            JSONObject OrderItem = new JSONObject();
            OrderItem.put("ProdId", ProdId);
            OrderItem.put("UnitPrice", UnitPrice);
            OrderItem.put("PromotionId", PromotionId);
            OrderItem.put("Quantity", quantity);

            OrderItems.put(OrderItem);
            jso.put("OrderItems", OrderItems);
            // A channelId of -1 marks a mall order and sends ChannelId 80 in its place. Channels
            // 17, 82 and 83 are also mall orders, and any other channel sends no IsMallOrder key.
            if (channelId == -1) {

                jso.put("IsMallOrder", true);
                jso.put("ChannelId", 80);
            } else {
                if (channelId == 17 || channelId == 82 || channelId == 83) {
                    jso.put("IsMallOrder", true);
                }
                jso.put("ChannelId", channelId);
            }
            HttpUtil.requestControllerMethod(ctx, "Art.Service.Order.Dto.Request.api.CreateOrderRequest", jso,
                    callBackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交订单的支付方式
     */
    public void changeOrderAddressPay(Context ctx, HttpUtil.CallBackResultPost callBackResult, String Token,
            String OrderId, int payStyle) {
        JSONObject jso = new JSONObject();

        try {
            jso.put("Token", Token);
            jso.put("IpName", Constants.IP);
            jso.put("PcName", Constants.DEVICE_MODEL);
            jso.put("PaymentMethodCode", payStyle);
            jso.put("SoNumber", OrderId);
            HttpUtil.requestControllerMethod(ctx, "Art.Service.Order.Dto.Request.api.OrderAddressRequest", jso,
                    callBackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统配置
     */
    public void systemSetting(Context ctx, HttpUtil.CallBackResultPost callBackResult, String Token) {
        JSONObject jso = new JSONObject();
        try {
            jso.put("Token", Token);
            jso.put("RequestVersion", "1.0.0.0");
            HttpUtil.requestControllerMethod(ctx, "Art.Service.Customer.Dto.Api.SysSettingRequest", jso,
                    callBackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 版本升级
    public void versionUpdate(Context ctx, HttpUtil.CallBackResultPost callBackResult) {
        JSONObject jsobj = new JSONObject();
        // The body is an empty object; nothing is put, so no JSONException can arise.
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Customer.Dto.Api.VersionRequest", jsobj, callBackResult);
    }

    public void bannerNewyear(Context ctx, HttpUtil.CallBackResultPost callBackResult) {
        JSONObject jso = new JSONObject();
        try {
            jso.put("Type", 1);
            HttpUtil.requestControllerMethod(ctx, "Art.Service.Promotion.Dto.ActivityCmsRequest", jso, callBackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void idfaAdd(Context ctx, HttpUtil.CallBackResultPost callBackResult) {
        JSONObject jso = new JSONObject();
        try {
            // Constants.DEVICE_IMEI is sent under the Idfa key. Constants.UserId is read at call
            // time, so it must be set before this runs.
            jso.put("Idfa", Constants.DEVICE_IMEI);
            jso.put("AppId", -100);
            jso.put("RequestVersion", "1.0.0.0");
            jso.put("CustomerId", Constants.UserId);
            HttpUtil.requestControllerMethod(ctx, "Art.Service.Promotion.Dto.IdfaAddRequest", jso, callBackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 未付款订单
     */
    public void myPaiedGoods(Context ctx, String Token, int curPage, int pageSize,
            HttpUtil.CallBackResultPost callBackResult) {
        JSONObject jso = new JSONObject();
        try {
            // Same endpoint as myOrderNew, with IsPaid 0 as in its type 1, but StatusArray here is
            // the string "0,5".
            jso.put("StatusArray", "0,5");
            jso.put("IsPaid", 0);
            jso.put("token", Token);
            jso.put("CurrentPage", curPage);
            jso.put("PageSize", pageSize);
            jso.put("RequestVersion", "1.0.0.0");
            HttpUtil.requestControllerMethod(ctx, "Art.Service.Order.Dto.Request.api.PDetaiAPIRequest", jso,
                    callBackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void cancleOrder(Context ctx, String token, String SONumber, String reasontext, String reason,
            HttpUtil.CallBackResultPost callBackResult) {
        JSONObject jso = new JSONObject();
        try {
            jso.put("Token", token);
            jso.put("PcName", Constants.DEVICE_MODEL);
            jso.put("IPName", Constants.IP);
            jso.put("reason", reason);
            jso.put("remark", reasontext);
            jso.put("SONumber", SONumber);
            HttpUtil.requestControllerMethod(ctx, "Art.Service.Order.Dto.Request.api.CancelOrderRequest", jso,
                    callBackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的订单，按 type 筛选订单状态
     */
    public void myOrderNew(Context ctx, String token, int curPage, int pageSize,
            HttpUtil.CallBackResultPost callBackResult, int type) {
        JSONObject jso = new JSONObject();
        try {
            if (type == 0) {
                // type picks the status filter. 0 lists every status code, 1 adds IsPaid 0 with
                // StatusArray 5, and 2 and 3 use the single Status field. 4 limits StatusArray to
                // 100 and 200 with IsOnlyAllowRMA. Any other type sends no filter at all.
                jso.put("StatusArray", "-100,-10,0,5,10,20,100,200,201,202,300,301,210");
            } else if (type == 1) {
                jso.put("IsPaid", 0);
                // StatusArray is a JSON number here, not the comma-separated string the other
                // branches send.
                jso.put("StatusArray", 5);
            } else if (type == 2) {
                jso.put("Status", 4);
            } else if (type == 3) {
                jso.put("Status", 5);
            } else if (type == 4) {
                jso.put("StatusArray", "100,200");
                jso.put("IsOnlyAllowRMA", 1);
            }
            // The order-list requests use the lower-case key "token". JSONObject keys are
            // case-sensitive, so "Token" would be a different field.
            jso.put("token", token);
            jso.put("CurrentPage", curPage);
            jso.put("PageSize", pageSize);
            jso.put("RequestVersion", "1.0.0.0");
            HttpUtil.requestControllerMethod(ctx, "Art.Service.Order.Dto.Request.api.PDetaiAPIRequest", jso,
                    callBackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void myOrderNewGb(Context ctx, String token, int curPage, int pageSize,
            HttpUtil.CallBackResultPost callBackResult, int type) {
        JSONObject jso = new JSONObject();
        try {
            // Same type numbering as myOrderNew, except that 1 sends the string "0,5" without
            // IsPaid and 4 sends Status 300.
            if (type == 0) {
                jso.put("StatusArray", "-100,-10,0,5,10,20,100,200,201,202,300,301,210");
            } else if (type == 1) {
                jso.put("StatusArray", "0,5");
            } else if (type == 2) {
                jso.put("Status", 4);
            } else if (type == 3) {
                jso.put("Status", 5);
            } else if (type == 4) {
                jso.put("Status", 300);
            }
            jso.put("token", token);
            jso.put("CurrentPage", curPage);
            jso.put("PageSize", pageSize);
            jso.put("RequestVersion", "1.0.0.0");

            HttpUtil.requestControllerMethod(ctx, "Art.Service.Order.Dto.Request.api.PDetaiAPIRequest", jso,
                    callBackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 佣金
     */
    public void commissionSale(Context ctx, int CustomerId, int pageIndex, int pageSize,
            HttpUtil.CallBackResultPost callBack, int type) {
        JSONObject jso = new JSONObject();
        try {
            // ChannelId is fixed at 67, CustomerId is sent as ProviderId and type as OrderBy.
            jso.put("ChannelId", 67);
            jso.put("ProviderId", CustomerId);
            jso.put("OrderBy", type);
            jso.put("CurrentPage", pageIndex);
            jso.put("PageSize", pageSize);
            jso.put("RequestVersion", "1.0.0.0");

            HttpUtil.requestControllerMethod(ctx, "Art.Service.Product.Dto.Request.CommissionSaleRequest", jso,
                    callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getMallGoodsDetail(Context ctx, HttpUtil.CallBackResultPost callBack, String productId, String token) {
        JSONObject jso = new JSONObject();
        try {
            jso.put("ProdId", productId);
            jso.put("ChannelType", "Mall");
            jso.put("Token", token);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Product.Dto.Api.ProductInfoRequest", jso, callBack);
    }

    /**
     * 根据卖家获取资讯
     */
    public void getSalerNews(int salerId, Context ctx, HttpUtil.CallBackResultPost callBackResult, int pagerIndex) {
        JSONObject jso = new JSONObject();
        try {
            // Page size is fixed at 20, and salerId is sent as NewsSource.
            jso.put("CategoryId", 0);
            jso.put("PageSize", 20);
            jso.put("Position", 9);
            jso.put("NewsSource", salerId);
            jso.put("CurrentPage", pagerIndex);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Info.Dto.Request.NewsPagerRequest", jso, callBackResult);
    }

    /**
     * 申请退款
     */
    public void applyRefund(Context ctx, int RmaType, String token, String soNumber, String rmaNumber,
            String wayBillCode, int shipViaId, String prodId, int rmaType, String rmaReason, String SOMemo,
            String[] ImageNameList, HttpUtil.CallBackResultPost callBackResult) {
        JSONObject jso = new JSONObject();
        try {
            jso.put("Token", token);
            // RmaType (capital R) picks which fields are sent, while rmaType is only the RMAType
            // value in form 1. Form 1 sends order, product, reason, memo, images and a fixed
            // Quantity of 1. Form 2 sends reason, images and memo for an existing RMANumber. Form
            // 3 sends shipping details for an RMANumber. Any other value sends only Token,
            // IPAddress and RequestVersion.
            if (RmaType == 1) {
                jso.put("SONumber", soNumber);
                jso.put("ProdId", prodId);
                jso.put("RMAType", rmaType);
                jso.put("RmaReason", rmaReason);
                jso.put("SOMemo", SOMemo);
                JSONArray pics = new JSONArray();

                // ImageNameList must not be null when RmaType is 1 or 2, because reading its
                // length throws NullPointerException, which the JSONException handler does not
                // catch. An empty array sends an empty ImageNameList.
                for (int i = 0; i < ImageNameList.length; i++) {
                    pics.put(ImageNameList[i]);
                }
                jso.put("ImageNameList", pics);
                jso.put("Quantity", 1);
            } else if (RmaType == 2) {
                jso.put("RmaReason", rmaReason);
                JSONArray pics = new JSONArray();

                for (int i = 0; i < ImageNameList.length; i++) {
                    pics.put(ImageNameList[i]);
                }
                jso.put("ImageNameList", pics);
                jso.put("SOMemo", SOMemo);
                jso.put("RMANumber", rmaNumber);
            } else if (RmaType == 3) {
                jso.put("RMANumber", rmaNumber);
                jso.put("ShipViaId", shipViaId);
                jso.put("WayBillCode", wayBillCode);
                jso.put("SOMemo", SOMemo);
            }
            jso.put("IPAddress", Constants.IP);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.RMA.Dto.Request.Api.SaveRMAMasterApiRequest", jso,
                callBackResult);
    }

    /** 取消退货 修改退货状态 */
    public void cancleRMA(Context ctx, String rmaNumber, String token, HttpUtil.CallBackResultPost callBackResult) {
        JSONObject jso = new JSONObject();
        try {
            jso.put("Token", token);
            jso.put("RMANumber", rmaNumber);
            // The status sent for this update is always -10.
            jso.put("Status", -10);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.RMA.Dto.UpdateRMAMasterStatusRequest", jso, callBackResult);
    }

    /**
     * 获取售后
     */
    public void getRMAMasterInfo(Context ctx, String rmaNumber, String token,
            HttpUtil.CallBackResultPost callBackResult) {
        JSONObject jso = new JSONObject();
        try {
            jso.put("Token", token);
            jso.put("RMANumber", rmaNumber);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.RMA.Dto.Request.Api.RMAMasterApiRequest", jso,
                callBackResult);
    }

}
