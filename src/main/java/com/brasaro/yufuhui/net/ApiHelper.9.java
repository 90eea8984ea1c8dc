package com.brasaro.yufuhui.net;

import android.content.Context;

import com.brasaro.yufuhui.util.Constants;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method builds one JSONObject and passes it, together with a request name, to
 * HttpUtil.requestControllerMethod; results come back only through the given callback.
 * Constants.UserId is read when each method runs, so a request reflects the user at call time. An
 * int filter of 0 is left out of the body rather than sent.
 */
public final class ApiHelper {

    /**
     * 微拍
     *
     * @param context
     * @param CategoryId         一级分类ID，0 表示不限
     * @param currentPage
     * @param pageSize
     * @param callBackResultPost
     */
    public void microAuctionListRequest(final Context context,
                                        final int CategoryId, final int currentPage, final int pageSize,
                                        HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject microAuctionListObj = new JSONObject();
        try {
            // CustomerId is sent unconditionally here, even when UserId is 0. A CategoryId of 0
            // leaves out OneCategoryId.
            microAuctionListObj.put("CustomerId", Constants.UserId);
            if (CategoryId != 0) {
                microAuctionListObj.put("OneCategoryId", CategoryId);
            }
            microAuctionListObj.put("CurrentPage", currentPage);
            microAuctionListObj.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Product.Dto.Api.MicroAuctionListRequest",
                    microAuctionListObj,
                    callBackResultPost);
        } catch (JSONException e) {
            // On JSONException the request is never issued and the callback is not called; only
            // the stack trace is printed. Every method below that builds its body inside the try
            // follows the same pattern.
            e.printStackTrace();
        }
    }

    /**
     * 微拍数据请求
     *
     * @param context
     * @param CategoryId         分类，0 表示不限
     * @param isAttention
     * @param orderType          排序方式，0 不排序
     * @param type               1、2、3 对应 ActionStatus 200、100、300
     * @param begindate          结束时间，type 为 3 时使用
     * @param currentPage
     * @param pageSize
     * @param callBackResultPost
     */
    public void microAuctionListRequest(final Context context,
                                        final int CategoryId,
                                        final boolean isAttention,
                                        final int orderType,
                                        final int type,
                                        final String begindate,
                                        final int currentPage,
                                        final int pageSize,
                                        HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject microAuctionListObj = new JSONObject();
        try {
            if (CategoryId != 0) {
                microAuctionListObj.put("OneCategoryId", CategoryId);
            }
            if (isAttention) {
                // With isAttention set, CustomerId is sent only when UserId is non-zero. Without
                // it, CustomerId is sent even when UserId is 0.
                if (Constants.UserId != 0) {
                    microAuctionListObj.put("CustomerId", Constants.UserId);
                }
            } else {
                microAuctionListObj.put("CustomerId", Constants.UserId);
            }

            // isAttention is always sent, false included.
            microAuctionListObj.put("isAttention", isAttention);
            // At most one sort key is set per request. orderType 0, or any value outside 1 to 8,
            // sends no sort key.
            if (orderType != 0) {
                if (orderType == 1) {//结束时间降序
                    microAuctionListObj.put("EndDateAsc", false);
                } else if (orderType == 2) {//价格降序
                    microAuctionListObj.put("PriceAsc", false);
                } else if (orderType == 3) {//结束时间升序
                    microAuctionListObj.put("EndDateAsc", true);
                } else if (orderType == 4) {//价格升序
                    microAuctionListObj.put("PriceAsc", true);
                } else if (orderType == 5) {//出价次数升序
                    microAuctionListObj.put("BidCountAsc", true);
                } else if (orderType == 6) {//出价次数降序
                    microAuctionListObj.put("BidCountAsc", false);
                } else if (orderType == 7) {//围观数升序
                    microAuctionListObj.put("OnlookCountAsc", true);
                } else if (orderType == 8) {//围观数降序
                    microAuctionListObj.put("OnlookCountAsc", false);
                }
            }
            // The mapping is not in numeric order: type 1 sends 200 and type 2 sends 100. Any type
            // other than 1 to 3 sends no ActionStatus, and begindate is then ignored.
            if (type == 1) {
                microAuctionListObj.put("ActionStatus", 200);
            } else if (type == 2) {
                microAuctionListObj.put("ActionStatus", 100);
            } else if (type == 3) {
                // Only for type 3: begindate must be non-null and at least 8 characters long, or
                // substring throws NullPointerException or StringIndexOutOfBoundsException. The
                // JSONException handler does not catch these, so they reach the caller. Everything
                // from index 8 to the end is compared with "今". For example, a 9-character string
                // ending in "今" sends no ActionEndTimeStr, while any other tail sends the whole
                // begindate unchanged.
                microAuctionListObj.put("ActionStatus", 300);
                // 第 8 位之后不是"今"时才按结束日期筛选
                if (!"今".equals(begindate.substring(8, begindate.length()))) {
                    microAuctionListObj.put("ActionEndTimeStr", begindate);
                }
            }
            microAuctionListObj.put("CurrentPage", currentPage);
            microAuctionListObj.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Product.Dto.Api.MicroAuctionListRequest",
                    microAuctionListObj,
                    callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 微拍提醒设置
     *
     * @param context
     * @param prodid             微拍ID
     * @param time               提醒时间
     * @param phone              手机号（不随请求发送）
     * @param type
     * @param callBackResultPost
     */
    public void microAuctionRemindRequest(final Context context,
                                          final String prodid,
                                          final long time, final String phone, int type,
                                          HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject microAuctionRemindObj = new JSONObject();
        try {
            microAuctionRemindObj.put("ProdId", prodid);
            // time is sent as the given long with no conversion.
            microAuctionRemindObj.put("RemindTime", time);
            microAuctionRemindObj.put("Type", type);
            microAuctionRemindObj.put("CustomerId", Constants.UserId);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Customer.Dto.Api.MallRemindInRequest",
                    microAuctionRemindObj,
                    callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels a reminder for prodid and type on behalf of Constants.UserId. Unlike the set
     * request, it carries no RemindTime.
     */
    public void microAuctionRemindCancelRequest(final Context context,
                                                final String prodid,
                                                int type,
                                                HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject microAuctionRemindObj = new JSONObject();
        try {
            microAuctionRemindObj.put("ProdId", prodid);
            microAuctionRemindObj.put("Type", type);
            microAuctionRemindObj.put("CustomerId", Constants.UserId);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Customer.Dto.Api.MallRemindCancelRequest",
                    microAuctionRemindObj,
                    callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 商家的微拍列表
     *
     * @param context
     * @param prodid             需排除的商品ID
     * @param ProviderId
     * @param callBackResultPost
     */
    public void providerMicroAuctionListRequest(final Context context,
                                                final String prodid,
                                                final String ProviderId,
                                                HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject providerMicroAuctionListObj = new JSONObject();
        try {
            // prodid names the product to leave out of the provider's list. No paging fields are
            // sent.
            providerMicroAuctionListObj.put("IgnoreProductId", prodid);
            providerMicroAuctionListObj.put("ProviderId", ProviderId);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Product.Dto.Api.ProviderMicroAuctionListRequest",
                    providerMicroAuctionListObj,
                    callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 优惠卷领取
     *
     * @param context
     * @param CouponCode
     * @param callBackResultPost
     */
    public void BindCouponRequest(final Context context,
                                  final String CouponCode,
                                  HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject BindCouponRequestObj = new JSONObject();
        try {
            BindCouponRequestObj.put("CouponCode", CouponCode);
            // The coupon is bound to Constants.UserId as read at call time; CouponCode is sent
            // unchanged.
            BindCouponRequestObj.put("CustomerId", Constants.UserId);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Promotion.Dto.BindCouponRequest",
                    BindCouponRequestObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 代理直营数据请求
     *
     * @param context
     * @param CategoryId         分类ID
     * @param callBackResultPost
     */
    public void DealersProductRequest(final Context context,
                                      final int CategoryId,
                                      HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject requestControllerMethodObj = new JSONObject();
        try {
            // This shares its request name with NewProductsRequest, HotProductsRequest,
            // ObtainPraise and soldList. This one adds no flags or paging, so only the category
            // narrows it.
            if (CategoryId != 0) {
                requestControllerMethodObj.put("CategoryId", CategoryId);
            }
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Product.Dto.Api.DealersAllProductRequest",
                    requestControllerMethodObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 代理直营新品
     *
     * @param context
     * @param CategoryId         一级分类ID
     * @param type               1默认 2热门 3价格低-高 4价格高-低
     * @param currentPage
     * @param pageSize
     * @param callBackResultPost
     */
    public void NewProductsRequest(final Context context,
                                   final int CategoryId,
                                   final int type, final int currentPage,
                                   final int pageSize,
                                   HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject requestControllerMethodObj = new JSONObject();
        try {
            if (CategoryId != 0) {
                requestControllerMethodObj.put("CategoryId", CategoryId);
            }
            // IsOnlyNew is always sent, which separates this from HotProductsRequest on the same
            // request name. type 1, or any value other than 2 to 4, adds no ordering key.
            requestControllerMethodObj.put("IsOnlyNew", true);
            if (type != 1) {
                if (type == 2) {
                    requestControllerMethodObj.put("IsHot", true);
                } else if (type == 3) {
                    requestControllerMethodObj.put("PriceAsc", true);
                } else if (type == 4) {
                    requestControllerMethodObj.put("PriceAsc", false);
                }
            }
            requestControllerMethodObj.put("CurrentPage", currentPage);
            requestControllerMethodObj.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Product.Dto.Api.DealersAllProductRequest",
                    requestControllerMethodObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页精选－品牌新品热门
     *
     * @param context
     * @param brandId
     * @param orderType
     * @param fromType
     * @param categoryIds
     * @param valueIds
     * @param MinWeight
     * @param MaxWeight
     * @param MinPrice
     * @param MaxPrice
     * @param currentPage
     * @param pageSize
     * @param callBackResultPost
     */
    public void NewProductsRequest(final Context context,
                                   final int brandId, final int orderType, final int fromType,
                                   final ArrayList<Integer> categoryIds, final ArrayList<Integer> valueIds, String MinWeight, String MaxWeight,
                                   String MinPrice, String MaxPrice,
                                   final int currentPage, final int pageSize,
                                   HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject NewProductsRequestObj = new JSONObject();
        // fromType picks a base filter, and orderType 1 adds a second one. For 0, orderType 1 adds
        // both IsHot and IsOnlyNew. For 1, IsOnlyNew is always set and orderType 1 adds IsHot. For
        // any other value, IsOnlyHot is always set and orderType 1 adds IsNew. orderType 2 and 3
        // set PriceAsc false and true in every branch; 0 or any value above 3 adds no ordering
        // key.
        try {
            //fromType 0精选 1新品 其他热门
            if (fromType == 0) {
                if (orderType != 0) {
                    if (orderType == 1) {
                        NewProductsRequestObj.put("IsHot", true);
                        NewProductsRequestObj.put("IsOnlyNew", true);
                    } else if (orderType == 2) {
                        NewProductsRequestObj.put("PriceAsc", false);//false 价格从高到低
                    } else if (orderType == 3) {//true 价格升序
                        NewProductsRequestObj.put("PriceAsc", true);
                    }
                }
            } else if (fromType == 1) {
                NewProductsRequestObj.put("IsOnlyNew", true);
                if (orderType != 0) {
                    if (orderType == 1) {
                        NewProductsRequestObj.put("IsHot", true);
                    } else if (orderType == 2) {
                        NewProductsRequestObj.put("PriceAsc", false);//false 价格从高到低
                    } else if (orderType == 3) {//true 价格升序
                        NewProductsRequestObj.put("PriceAsc", true);
                    }
                }
            } else {//热门
                NewProductsRequestObj.put("IsOnlyHot", true);
                if (orderType != 0) {
                    if (orderType == 1) {
                        NewProductsRequestObj.put("IsNew", true);
                    } else if (orderType == 2) {
                        NewProductsRequestObj.put("PriceAsc", false);//false 价格从高到低
                    } else if (orderType == 3) {//true 价格升序
                        NewProductsRequestObj.put("PriceAsc", true);
                    }
                }
            }
            // A null list omits the key, while an empty list still sends an empty array, e.g. a
            // categoryIds of size 0 gives "CategoryIds": []. Elements keep their list order.
            if (categoryIds != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < categoryIds.size(); i++) {
                    array.put(categoryIds.get(i));
                }
                NewProductsRequestObj.put("CategoryIds", array);
            }
            if (valueIds != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < valueIds.size(); i++) {
                    array.put(valueIds.get(i));
                }
                NewProductsRequestObj.put("ValueIds", array);
            }
            // BrandId is always sent, 0 included, unlike the category filters elsewhere that are
            // left out at 0.
            NewProductsRequestObj.put("BrandId", brandId);
            // Weight and price bounds go out as the given strings without parsing; null and ""
            // both omit the key.
            if (MinWeight != null && !MinWeight.isEmpty()) {
                NewProductsRequestObj.put("MinWeight", MinWeight);
            }
            if (MaxWeight != null && !MaxWeight.isEmpty()) {
                NewProductsRequestObj.put("MaxWeight", MaxWeight);
            }
            if (MinPrice != null && !MinPrice.isEmpty()) {
                NewProductsRequestObj.put("MinPrice", MinPrice);
            }
            if (MaxPrice != null && !MaxPrice.isEmpty()) {
                NewProductsRequestObj.put("MaxPrice", MaxPrice);
            }

            NewProductsRequestObj.put("CurrentPage", currentPage);
            NewProductsRequestObj.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Product.Dto.Api.ChooseAllProductsRequest",
                    NewProductsRequestObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 代理直营热门
     *
     * @param context
     * @param CategoryId         一级分类ID
     * @param type               1默认 2新品 3价格低-高 4价格高-低
     * @param currentPage
     * @param pageSize
     * @param callBackResultPost
     */
    public void HotProductsRequest(final Context context,
                                   final int CategoryId,
                                   final int type, final int currentPage,
                                   final int pageSize,
                                   HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject requestControllerMethodObj = new JSONObject();
        try {
            if (CategoryId != 0) {
                requestControllerMethodObj.put("CategoryId", CategoryId);
            }
            // IsOnlyHot is always sent. Here type 2 adds IsNew, the mirror of NewProductsRequest,
            // where type 2 adds IsHot.
            requestControllerMethodObj.put("IsOnlyHot", true);
            if (type != 1) {
                if (type == 2) {
                    requestControllerMethodObj.put("IsNew", true);
                } else if (type == 3) {
                    requestControllerMethodObj.put("PriceAsc", true);
                } else if (type == 4) {
                    requestControllerMethodObj.put("PriceAsc", false);
                }
            }
            requestControllerMethodObj.put("CurrentPage", currentPage);
            requestControllerMethodObj.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Product.Dto.Api.DealersAllProductRequest",
                    requestControllerMethodObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页代理直营精品
     *
     * @param context
     * @param CategoryId         一级分类ID
     * @param type               1默认 2新品 3热门 4价格高-低  5价格 低-高
     * @param currentPage
     * @param pageSize
     * @param callBackResultPost
     */
    public void ChoiceDealersProductsRequest(final Context context, int CategoryId,
                                             int type, final int currentPage,
                                             final int pageSize,
                                             HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject requestControllerMethodObj = new JSONObject();
        try {
            if (CategoryId != 0) {
                requestControllerMethodObj.put("CategoryId", CategoryId);
            }
            // Price order here runs opposite to the neighbouring methods: 4 sends PriceAsc false
            // and 5 sends true. NewProductsRequest and HotProductsRequest use 3 for ascending and
            // 4 for descending.
            if (type != 1) {
                if (type == 2) {
                    requestControllerMethodObj.put("IsNew", true);
                } else if (type == 3) {
                    requestControllerMethodObj.put("IsHot", true);
                } else if (type == 4) {
                    requestControllerMethodObj.put("PriceAsc", false);
                } else if (type == 5) {
                    requestControllerMethodObj.put("PriceAsc", true);
                }
            }
            requestControllerMethodObj.put("CurrentPage", currentPage);
            requestControllerMethodObj.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Product.Dto.Api.ChoiceDealersProductsRequest",
                    requestControllerMethodObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 猜你喜欢
     *
     * @param context
     * @param CategoryId         一级分类ID
     * @param currentPage
     * @param pageSize
     * @param callBackResultPost
     */
    public void GuessUserLikeProductsRequest(final Context context, int CategoryId,
                                             final int currentPage,
                                             final int pageSize,
                                             HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject requestControllerMethodObj = new JSONObject();
        try {
            if (CategoryId != 0) {
                requestControllerMethodObj.put("CategoryId", CategoryId);
            }
            // CustomerId is sent even when UserId is 0.
            requestControllerMethodObj.put("CustomerId", Constants.UserId);
            requestControllerMethodObj.put("CurrentPage", currentPage);
            requestControllerMethodObj.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Product.Dto.Api.GuessUserLikeProductsRequest",
                    requestControllerMethodObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 代理直销便利购
     *
     * @param context
     * @param currentPage
     * @param pageSize
     * @param callBackResultPost
     */
    public void DealersSaleProductRequest(final Context context, final int currentPage,
                                          final int pageSize,
                                          HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject DealersSaleProductRequestObj = new JSONObject();
        try {
            DealersSaleProductRequestObj.put("CurrentPage", currentPage);
            DealersSaleProductRequestObj.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Product.Dto.Api.DealersSaleProductRequest",
                    DealersSaleProductRequestObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告请求，同时按广告类型取区块
     *
     * @param context
     * @param adType             广告类型
     * @param callBackResultPost
     */
    public void AppAdCommonRequest(final Context context, int adType,
                                   HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject AppAdCommonRequestObj = new JSONObject();
        try {
            AppAdCommonRequestObj.put("AppAdType", adType);
            // BlockId reuses adType, so both keys carry the same number, e.g. adType 5 sends
            // AppAdType 5 and BlockId 5.
            AppAdCommonRequestObj.put("BlockId", adType);//BlockId 取区块

            HttpUtil.requestControllerMethod(context,
                    "Art.Service.CMS.Dto.Request.AppAdCommonRequest",
                    AppAdCommonRequestObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 一级分类广告，通过 AppAdCommonRequest 接口获得
     *
     * @param context
     * @param adType             广告类型
     * @param callBackResultPost
     */
    public void AppAdCategoryRequest(final Context context, int adType,
                                     HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject AppAdCommonRequestObj = new JSONObject();
        try {
            // This sends only AppAdType. The body is identical to AppAdAuctionCommonRequest and
            // differs from AppAdCommonRequest only in lacking BlockId.
            AppAdCommonRequestObj.put("AppAdType", adType);

            HttpUtil.requestControllerMethod(context,
                    "Art.Service.CMS.Dto.Request.AppAdCommonRequest",
                    AppAdCommonRequestObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 微拍广告，通过 AppAdCommonRequest 接口获得
     *
     * @param context
     * @param adType             广告类型
     * @param callBackResultPost
     */
    public void AppAdAuctionCommonRequest(final Context context, int adType,
                                          HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject AppAdAuctionCommonRequestObj = new JSONObject();
        try {
            AppAdAuctionCommonRequestObj.put("AppAdType", adType);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.CMS.Dto.Request.AppAdCommonRequest",
                    AppAdAuctionCommonRequestObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 热销专区 DealersHotAreaProductsRequest
     *
     * @param context
     * @param orderType          0:热销，-1：精品，1：默认，2：新品，3:价格高-低，4价格低-高
     * @param topic
     * @param currentPage
     * @param pageSize
     * @param callBackResultPost
     */
    public void DealersHotAreaProductsRequest(final Context context,
                                              final int orderType, final int topic,
                                              final int currentPage, final int pageSize,
                                              HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject DealersHotAreaProductsObj = new JSONObject();
        try {
            // Both topic branches put identical keys, so the body does not depend on topic.
            // orderType 1 adds nothing, and values outside -1 to 4 add nothing either.
            if (topic == 1) {
                if (orderType == 0) {
                    DealersHotAreaProductsObj.put("IsHot", true);
                } else if (orderType == -1) {
                    DealersHotAreaProductsObj.put("IsChoice", true);
                } else if (orderType == 1) {

                } else if (orderType == 2) {
                    DealersHotAreaProductsObj.put("IsNew", true);
                } else if (orderType == 3) {
                    DealersHotAreaProductsObj.put("PriceAsc", false);//价格降序
                } else if (orderType == 4) {
                    DealersHotAreaProductsObj.put("PriceAsc", true);
                }
            } else {
                if (orderType == 0) {
                    DealersHotAreaProductsObj.put("IsHot", true);
                } else if (orderType == -1) {
                    DealersHotAreaProductsObj.put("IsChoice", true);
                } else if (orderType == 1) {

                } else if (orderType == 2) {
                    DealersHotAreaProductsObj.put("IsNew", true);
                } else if (orderType == 3) {
                    DealersHotAreaProductsObj.put("PriceAsc", false);//价格降序
                } else if (orderType == 4) {
                    DealersHotAreaProductsObj.put("PriceAsc", true);
                }
            }
            DealersHotAreaProductsObj.put("CurrentPage", currentPage);
            DealersHotAreaProductsObj.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Product.Dto.Api.DealersHotAreaProductsRequest",
                    DealersHotAreaProductsObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 赠品专区 DealersGiftAreaProductsRequest
     *
     * @param context
     * @param orderType          0:新品，-1：热门，1：默认，3:价格高-低，4价格低-高
     * @param topic              为 2 时 orderType 2 取新品，否则取热门
     * @param currentPage
     * @param pageSize
     * @param callBackResultPost
     */
    public void DealersGiftAreaProductsRequest(final Context context,
                                               final int orderType, final int topic,
                                               final int currentPage, final int pageSize,
                                               HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject DealersGiftAreaProductsObj = new JSONObject();
        try {
            // The two branches differ only for orderType 2: topic 2 adds IsNew, any other topic
            // adds IsHot. orderType 0 and -1 use IsOnlyNew and IsOnlyHot, not IsNew and IsHot.
            if (topic == 2) {
                if (orderType == 0) {
                    DealersGiftAreaProductsObj.put("IsOnlyNew", true);
                } else if (orderType == -1) {
                    DealersGiftAreaProductsObj.put("IsOnlyHot", true);
                } else if (orderType == 1) {

                } else if (orderType == 2) {
                    DealersGiftAreaProductsObj.put("IsNew", true);
                } else if (orderType == 3) {
                    DealersGiftAreaProductsObj.put("PriceAsc", false);//价格降序
                } else if (orderType == 4) {
                    DealersGiftAreaProductsObj.put("PriceAsc", true);
                }
            } else {
                if (orderType == 0) {
                    DealersGiftAreaProductsObj.put("IsOnlyNew", true);
                } else if (orderType == -1) {
                    DealersGiftAreaProductsObj.put("IsOnlyHot", true);
                } else if (orderType == 1) {

                } else if (orderType == 2) {
                    DealersGiftAreaProductsObj.put("IsHot", true);
                } else if (orderType == 3) {
                    DealersGiftAreaProductsObj.put("PriceAsc", false);//价格降序
                } else if (orderType == 4) {
                    DealersGiftAreaProductsObj.put("PriceAsc", true);
                }
            }

            DealersGiftAreaProductsObj.put("CurrentPage", currentPage);
            DealersGiftAreaProductsObj.put("PageSize", pageSize);

            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Product.Dto.Api.DealersGiftAreaProductsRequest",
                    DealersGiftAreaProductsObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 集市
     */
    public void proprietaryMallListCommon(final Context context, final int BrandId, final int orderType, final int fromType,
                                          final ArrayList<Integer> CategoryIds, final ArrayList<Integer> ValueIds, String MinWeight, String MaxWeight,
                                          String MinPrice, String MaxPrice, final int CurrentPage, final int PageSize,
                                          HttpUtil.CallBackResultPost callBackResultPost) {
        //fromType 0首页精选 1新品 2热门 4推荐
        if (fromType == 0) {
            // fromType 0, 1 and 2 all go to the filtered NewProductsRequest with fromType passed
            // through; there, 2 falls into the final branch and adds IsOnlyHot. fromType 4 goes to
            // ProductCommendList instead. Any other value, such as 3, sends no request and never
            // calls back.
            getInstance().NewProductsRequest(context, BrandId, orderType, fromType, CategoryIds, ValueIds, MinWeight, MaxWeight, MinPrice, MaxPrice,
                    CurrentPage, PageSize, callBackResultPost);
        } else if (fromType == 1) {

            getInstance().NewProductsRequest(context, BrandId, orderType, fromType, CategoryIds, ValueIds, MinWeight, MaxWeight, MinPrice, MaxPrice,
                    CurrentPage, PageSize, callBackResultPost);
        } else if (fromType == 2) {

            getInstance().NewProductsRequest(context, BrandId, orderType, fromType, CategoryIds, ValueIds, MinWeight, MaxWeight, MinPrice, MaxPrice,
                    CurrentPage, PageSize, callBackResultPost);
        } else if (fromType == 4) {//推荐列表

            getInstance().ProductCommendList(context, BrandId, orderType, fromType, CategoryIds, ValueIds, MinWeight, MaxWeight, MinPrice, MaxPrice,
                    CurrentPage, PageSize, callBackResultPost);
        }
    }

    /**
     * 代理直销专区
     *
     * @param context
     * @param topic              1：热销专区，2：赠品专区
     * @param orderType
     * @param currentPage
     * @param pageSize
     * @param callBackResultPost
     */
    public void DealersEventRequest(final Context context,
                                    final int topic,
                                    final int orderType,
                                    final int currentPage,
                                    final int pageSize,
                                    HttpUtil.CallBackResultPost callBackResultPost) {
        // topic is passed on as 0, not forwarded. The gift area therefore always takes its non-2
        // branch, where orderType 2 adds IsHot rather than IsNew. The hot area builds the same
        // body either way. A topic other than 1 or 2 sends nothing, and the callback is never
        // invoked.
        if (topic == 1) {
            getInstance().DealersHotAreaProductsRequest(context, orderType, 0, currentPage, pageSize, callBackResultPost);
        } else if (topic == 2) {
            getInstance().DealersGiftAreaProductsRequest(context, orderType, 0, currentPage, pageSize, callBackResultPost);
        }
    }

    /**
     * 市长列表
     *
     * @param context
     * @param page               当前页码
     * @param pageSize           页面大小
     * @param callBackResultPost
     */
    public void GetMarketersRequest(final Context context, int page, int pageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject requestControllerMethodObj = new JSONObject();

        try {
            requestControllerMethodObj.put("CurrentPage", page);
            requestControllerMethodObj.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Customer.Dto.Api.GetMarketersRequest",
                    requestControllerMethodObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取市长接口
     *
     * @param context
     * @param CustomerId
     * @param callBackResultPost
     */
    public void GetMarketerInfoRequest(final Context context, int CustomerId, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject requestControllerMethodObj = new JSONObject();
        try {
            // CustomerId comes from the argument here, not from Constants.UserId.
            requestControllerMethodObj.put("CustomerId", CustomerId);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Customer.Dto.Api.GetMarketerInfoRequest",
                    requestControllerMethodObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定市长接口
     *
     * @param context
     * @param MarketerId
     * @param callBackResultPost
     */
    public void BindMarketerRequest(final Context context, int MarketerId, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject requestControllerMethodObj = new JSONObject();
        try {
            // The binding is made for the current Constants.UserId; only the target comes from
            // MarketerId.
            requestControllerMethodObj.put("CustomerId", Constants.UserId);
            requestControllerMethodObj.put("MarketerId", MarketerId);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Customer.Dto.Api.BindMarketerRequest",
                    requestControllerMethodObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更换市长
     * AfterMarkerterId	更换后的市长编号
     * cause	更换原因，以数组格式发送
     * CauseDescription	更换原因描述
     */
    public void CustomerSwitchMarketerRequest(final Context context, int AfterMarkerterId, String cause,
                                              String CauseDescription, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject requestControllerMethodObj = new JSONObject();
        try {
            requestControllerMethodObj.put("CustomerId", Constants.UserId);
            requestControllerMethodObj.put("AfterMarkerterId", AfterMarkerterId);
            // cause becomes a one-element CauseList, so only one cause can be sent from here. The
            // key is spelled AfterMarkerterId like the parameter; renaming it changes the field
            // sent.
            JSONArray array = new JSONArray();
            array.put(cause);
            requestControllerMethodObj.put("CauseList", array);
            requestControllerMethodObj.put("CauseDescription", CauseDescription);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Customer.Dto.Api.CustomerSwitchMarketerRequest",
                    requestControllerMethodObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取赞扬的商品
     *
     * @param CategoryId
     * @param currentPage
     * @param pageSize
     * @param callBackResultPost
     */
    public void ObtainPraise(final Context context,
                             final int CategoryId,
                             final int currentPage, final int pageSize,
                             HttpUtil.CallBackResultPost callBackResultPost) {
        // This uses the same request name as DealersProductRequest, plus paging. No flag tells it
        // apart, so the body matches a plain paged category query.
        JSONObject requestControllerMethodObj = new JSONObject();
        try {
            if (CategoryId != 0) {
                requestControllerMethodObj.put("CategoryId", CategoryId);
            }
            requestControllerMethodObj.put("CurrentPage", currentPage);
            requestControllerMethodObj.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Product.Dto.Api.DealersAllProductRequest",
                    requestControllerMethodObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 品牌已售商品
     *
     * @param context
     * @param BrandId            品牌ID
     * @param currentPage
     * @param pageSize
     * @param callBackResultPost
     */
    public void soldList(final Context context, final int BrandId, final int currentPage,
                         final int pageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject requestControllerMethodObj = new JSONObject();
        try {
            requestControllerMethodObj.put("BrandId", BrandId);
            requestControllerMethodObj.put("CurrentPage", currentPage);
            requestControllerMethodObj.put("PageSize", pageSize);
            // IsSold true is the only key that separates this from other DealersAllProductRequest
            // bodies. BrandId is sent even when 0.
            requestControllerMethodObj.put("IsSold", true);
            HttpUtil.requestControllerMethod(context,
                    "Art.Service.Product.Dto.Api.DealersAllProductRequest",
                    requestControllerMethodObj, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 品牌分类列表
     *
     * @param context
     * @param IsAll
     * @param callBackResultPost
     */
    public void brandCategory(final Context context, boolean IsAll,
                              HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject requestControllerMethodObj = new JSONObject();
        try {
            requestControllerMethodObj.put("IsAll", IsAll);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is issued outside the try, so it goes out even if the put throws, and IsAll
        // is then missing from the body.
        HttpUtil.requestControllerMethod(context,
                "Art.Service.Product.Dto.Request.BrandCategoryListRequest",
                requestControllerMethodObj, callBackResultPost);
    }

}
