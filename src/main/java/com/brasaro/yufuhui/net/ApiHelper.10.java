package com.brasaro.yufuhui.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.bean.CommentConfig;
import com.brasaro.yufuhui.photo.Bimp;
import com.brasaro.yufuhui.photo.FileUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ImageTool;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds one JSON body and passes it to HttpUtil.requestControllerMethod with a
 * service request name. callBack is handed on unchanged.
 */
public final class ApiHelper {

    /**
     * 品牌专场商品
     */
    public void brandSpecials(Context context, int BrandId, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("BrandId", BrandId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Here the request is sent outside the try, so it still goes out even if the put above
        // throws.
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.BrandSpecialRequest", obj, callBack);
    }

    /**
     * 商品属性下分类值
     */
    public void propertiesChildList(Context context, int PropertyId, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("PropertyId", PropertyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Request.PropertiesValuesRequest", obj, callBack);
    }

    /**
     * 商品推荐接口
     */
    public void ProductCommendList(Context context, int brandId, int orderType, int fromType,
                                   ArrayList<Integer> categoryIds, ArrayList<Integer> valueIds, String MinWeight, String MaxWeight,
                                   String MinPrice, String MaxPrice, int currentPage, int pageSize, final HttpUtil.CallBackResultPost callBack) {

        JSONObject obj = new JSONObject();
        try {
            // orderType 0 sends no sort key, and 1 sets IsHot. 2 sends PriceAsc false and 3 sends
            // PriceAsc true. Any other value also sends no sort key.
            if (orderType == 0) {
                //综合不传
            } else if (orderType == 1) {
                obj.put("IsHot", true);
            } else if (orderType == 2) {
                obj.put("PriceAsc", false);
            } else if (orderType == 3) {
                obj.put("PriceAsc", true);
            }
            // A null list leaves CategoryIds out, but an empty list sends an empty array, so null
            // and empty produce different bodies. ValueIds below works the same way.
            if (categoryIds != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < categoryIds.size(); i++) {
                    array.put(categoryIds.get(i));
                }
                obj.put("CategoryIds", array);
            }


            if (valueIds != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < valueIds.size(); i++) {
                    array.put(valueIds.get(i));
                }
                obj.put("ValueIds", array);
            }
            obj.put("BrandId", brandId);
            // Bounds go in only when non-null and non-empty. Unlike the home request, "0" is sent
            // as a real value here.
            if (MinWeight != null && !MinWeight.isEmpty())
                obj.put("MinWeight", MinWeight);
            if (MaxWeight != null && !MaxWeight.isEmpty())
                obj.put("MaxWeight", MaxWeight);
            if (MinPrice != null && !MinPrice.isEmpty())
                obj.put("MinPrice", MinPrice);
            if (MaxPrice != null && !MaxPrice.isEmpty())
                obj.put("MaxPrice", MaxPrice);

            // CommendType is always 1 from this method.
            obj.put("CommendType", 1);

            obj.put("CurrentPage", currentPage);
            obj.put("PageSize", pageSize);
            // The request is sent inside the try. If building the body throws JSONException, the
            // call is skipped and callBack is never invoked.
            HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Request.CommendProductsRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 首页接口
     */
    public void GuessUserLikeProductsRequest(Context context, int IsHaveFilter, int NavigationType, List<Integer> BrandTypes,
                                             int HotAsc, int NewAsc, String MinWeight, String MaxWeight,
                                             String MinPrice, String MaxPrice, int PriceAsc, int currentPage, int pageSize, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {

            // IsHaveFilter and NavigationType of 0 are left out of the body.
            if (IsHaveFilter != 0)
                obj.put("IsHaveFilter", IsHaveFilter);
            if (NavigationType != 0)
                obj.put("NavigationType", NavigationType);
            if (BrandTypes != null && BrandTypes.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < BrandTypes.size(); i++) {
                    array.put(BrandTypes.get(i));
                }
                obj.put("BrandTypes", array);
            } else {
                // Android's org.json removes a key when put is given null. On this fresh object,
                // BrandTypes is therefore left out of the body rather than sent as JSON null. An
                // empty list gets the same treatment as null.
                obj.put("BrandTypes", null);
            }
            // HotAsc 1 sends true and 2 sends false. 0 and negatives put null, which leaves the
            // key out. Values above 2 match neither branch, so nothing is put and the key is also
            // absent. NewAsc and PriceAsc below follow the same mapping.
            if (HotAsc > 0) {
                if (HotAsc == 1) {
                    obj.put("HotAsc", true);
                } else if (HotAsc == 2) {
                    obj.put("HotAsc", false);
                }
            } else {
                obj.put("HotAsc", null);
            }
            if (NewAsc > 0) {
                if (NewAsc == 1) {
                    obj.put("NewAsc", true);
                } else if (NewAsc == 2) {
                    obj.put("NewAsc", false);
                }
            } else {
                obj.put("NewAsc", null);
            }
            if (PriceAsc > 0) {
                if (PriceAsc == 1) {
                    obj.put("PriceAsc", true);
                } else if (PriceAsc == 2) {
                    obj.put("PriceAsc", false);
                }
            } else {
                obj.put("PriceAsc", null);
            }


            // These are put without checks. A null MinWeight or MinPrice is dropped by put, while
            // an empty string goes out as "".
            obj.put("MinWeight", MinWeight);
            obj.put("MinPrice", MinPrice);

            // The upper bounds are left out for null, "" and "0", so "0" here means no limit
            // rather than a limit of zero.
            if (MaxPrice != null && !MaxPrice.equals("") && !MaxPrice.equals("0"))
                obj.put("MaxPrice", MaxPrice);
            if (MaxWeight != null && !MaxWeight.equals("") && !MaxWeight.equals("0"))
                obj.put("MaxWeight", MaxWeight);

            obj.put("CurrentPage", currentPage);
            obj.put("PageSize", pageSize);
            // Logs the whole request body at error level on every call.
            Log.e("!!!!!!!!!!", obj.toString());
            HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Request.GetCommonHomeByRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void GuessUserLikeProductsRequest2(Context context, int brandId, int CategoryId, JSONArray valueIds, int currentPage,
                                              int pageSize, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {

            // CategoryId and brandId of 0 are left out. valueIds is put as given, so a null array
            // drops the ValueIds key.
            if (CategoryId != 0)
                obj.put("CategoryId", CategoryId);
            if (brandId != 0)
                obj.put("BrandId", brandId);
            obj.put("CurrentPage", currentPage);
            obj.put("CustomerId", Constants.UserId);
            obj.put("ValueIds", valueIds);
            obj.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.GuessUserLikeProductsRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取品牌导航链接
     */
    public void BrandNavigationRequest(Context context, int brandId, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("BrandId", brandId);
            HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Request.BrandNavigationRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 分享视频权鉴
     */
    public void VodUploadRequest(Context context, String Title, String FileName, long FileSize,
                                 final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("Title", Title);
            obj.put("FileName", FileName);
            obj.put("FileSize", FileSize);
            obj.put("IpAddress", Constants.IP);
            HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Request.Vod.VodUploadRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 玉牌文章 分享搜索
     */
    public void TopicSearchRequest(Context context, int PageNo, int PageSize, int CategoryId, String Key,
                                   final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("PageNo", PageNo);
            obj.put("PageSize", PageSize);
            obj.put("CategoryId", CategoryId);
            obj.put("Key", Key);
            HttpUtil.requestControllerMethod(context, "Art.Search.Dto.Request.Api.TopicSearchRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 搜索
     */
    public void SearchAllRequest(Context context, String key, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("Key", key);
            HttpUtil.requestControllerMethod(context, "Art.Search.Dto.Request.Api.SearchAllRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 品牌 及首页
     */
    public void ActionPartitionRequest(Context context, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Request.ActionPartitionRequest", obj, callBack);
    }

    /**
     * 首页 语言列表接口
     */
    public void ComLanguageRequest(Context context, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Request.ComLanguageRequest", obj, callBack);
    }

    /**
     * 首页分类列表接口
     */
    public void CategoryListRequest(Context context, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Request.CategoryListRequest", obj, callBack);
    }

    /**
     * 玉圈列表数据；未登录且无目标用户时不请求
     */
    public void loadUserCircleRequest(int TargetCustomerId, int currentPage, int pageSize, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            // CustomerId and TargetCustomerId are sent only when non-zero.
            if (Constants.UserId != 0) {
                obj.put("CustomerId", Constants.UserId);
            }
            if (TargetCustomerId != 0) {
                obj.put("TargetCustomerId", TargetCustomerId);
            }
            obj.put("PageIndex", currentPage);
            obj.put("PageSize", pageSize);
            // With no user id and no target, nothing is sent and callBack is never invoked.
            // Callers must not wait on it in that case.
            if (Constants.UserId != 0 || TargetCustomerId != 0) {
                HttpUtil.requestControllerMethod(null, "Art.Service.Customer.Dto.Request.Api.JadeCommunityListRequest", obj, callBack);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * contactId 0 creates a new entry and sends CustomerId and MarketerId. Any other value targets
     * that contact and sends ContactId instead. ContactName and Remark are included either way,
     * and a null one is dropped from the body.
     */
    public void addRemarkRequest(int contactId, int marketId, int customerId, String remarkName,
                                 String remarkMore, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ContactName", remarkName);
            if (contactId != 0) {
                //追加备注
                obj.put("ContactId", contactId);
            }
            if (contactId == 0) {
                //新增备注
                obj.put("CustomerId", customerId);
                obj.put("MarketerId", marketId);
            }
            obj.put("Remark", remarkMore);
            HttpUtil.requestControllerMethod(null, "Art.Service.Customer.Dto.Api.MarketerContactUpdateRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 名片
     */
    public void gainContactsRequest(Context context, int Page, int PageSize, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            // The body carries only MarketerId, taken from Constants.UserId.
            obj.put("MarketerId", Constants.UserId);
            HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.MarketerContactListRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //----------------------------------玉圈

    public void JadeCommunityDelRequest_KEY(String jadeId, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CustomerId", Constants.UserId);
            obj.put("JadeId", jadeId);
            HttpUtil.requestControllerMethod(null, "Art.Service.Customer.Dto.Request.Api.JadeCommunityDelRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void JadeCommunityPraseRequest_KEY(String jadeId, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CustomerId", Constants.UserId);
            obj.put("JadeId", jadeId);
            HttpUtil.requestControllerMethod(null, "Art.Service.Customer.Dto.Request.Api.JadeCommunityPraseRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    评论
     */
    public void JadeCommunityAddCommentRequest(String jadeId, String ReplyContent, int BeReplyId, boolean IsJadeCommunity,
                                               CommentConfig commentConfig, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CustomerId", Constants.UserId);
            obj.put("JadeId", jadeId);
            obj.put("BeReplyId", BeReplyId);
            obj.put("ReplyContent", ReplyContent);
            // Only replies carry extra fields. For a reply where IsJadeCommunity is true, just
            // IsReply is added. Otherwise TopicId and ReplyCommentId are sent as well, with
            // IsJadeCommunity false and IsAnonymity fixed to false. commentConfig must not be
            // null, since it is read before any check.
            if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                obj.put("IsReply", true);
                if (IsJadeCommunity) {
                    //自己圈 不用传递
                } else {
                    obj.put("IsJadeCommunity", IsJadeCommunity);
                    obj.put("TopicId", commentConfig.getTopicId());
                    obj.put("ReplyCommentId", commentConfig.getReplyCommentId());
                    obj.put("IsAnonymity", false);
                }
            }

            HttpUtil.requestControllerMethod(null, "Art.Service.Customer.Dto.Request.Api.JadeCommunityAddCommentRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void JadeCommunityDelCommentRequest(String jadeId, String commentId, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CustomerId", Constants.UserId);
            obj.put("JadeId", jadeId);
            obj.put("CommentId", commentId);
            HttpUtil.requestControllerMethod(null, "Art.Service.Customer.Dto.Request.Api.JadeCommunityDelCommentRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /*
    玉圈 圈子的添加
        */
    public void JadeCommunityAddRequest(final String prodId, int ModularType, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CustomerId", Constants.UserId);
            obj.put("ModularType", ModularType);
            // BehaviorId is always 1 from this method.
            obj.put("BehaviorId", 1);
            obj.put("ObjId", prodId);
            HttpUtil.requestControllerMethod(null, "Art.Service.Customer.Dto.Request.Api.JadeCommunityAddRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void RelatedTopicListRequest(int topicId, int PageIndex, int PageSize, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CustomerId", Constants.UserId);
            obj.put("TopicId", topicId);
            obj.put("PageSize", PageSize);
            // This request takes the page number under CurrentPage, while the community and craft
            // list requests here use PageIndex.
            obj.put("CurrentPage", PageIndex);
            HttpUtil.requestControllerMethod(null, "Art.Service.Info.Dto.Request.Api.RelatedTopicListRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void JadeNewestImgRequest(String userId, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CustomerId", userId);
            HttpUtil.requestControllerMethod(null, "Art.Service.Customer.Dto.Request.Api.JadeNewestImgRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    ///------------------------------工艺分享

    public void TechnologicalListRequest(int pageIndex, int pageSize, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CustomerId", Constants.UserId);
            obj.put("PageIndex", pageIndex);
            obj.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(null, "Art.Service.Product.Dto.Request.TechnologicalListRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建
     */
    public void CreateTechnologicalRequest(String stoneBarCode, String partBarCode, String titleImg,
                                           String des, String title, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CustomerId", Constants.UserId);
            // Bar codes go in only when non-null and non-empty. stoneBarCode is sent as
            // RoughBarCode and partBarCode as MaterialBarCode.
            if (stoneBarCode != null && !stoneBarCode.isEmpty())
                obj.put("RoughBarCode", stoneBarCode);
            if (partBarCode != null && !partBarCode.isEmpty())
                obj.put("MaterialBarCode", partBarCode);

            // Every call writes and then reads back this one fixed path under imageDir, so
            // overlapping calls share the same file. The save has to come before the encode below,
            // because the encode reads the saved file.
            String fileName = "/goodimg0.jpg";
            Bitmap picBitmap = null;
            try {
                // If reading the image throws IOException, the error is only printed, and
                // picBitmap is still null when it is saved.
                picBitmap = Bimp.revitionImageSize(titleImg, 1000);
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileUtils.saveBitmap(picBitmap, YiShuApp.getInstance().imageDir, fileName);

            obj.put("TechCoverImage", ImageTool.getImageStrUtf8(YiShuApp.getInstance().imageDir + fileName));

            obj.put("TechDescript", des);
            obj.put("TechTitle", title);
            HttpUtil.requestControllerMethod(null, "Art.Service.Product.Dto.Request.CreateTechnologicalRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void SearchStonePartRequest(String GoodsSn, int RoughType, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            // GoodsSn is sent as BarCode and RoughType as RelateType.
            obj.put("BarCode", GoodsSn);
            obj.put("RelateType", RoughType);
            obj.put("CustomerId", Constants.UserId);
            HttpUtil.requestControllerMethod(null, "Art.Service.Product.Dto.Request.ProductFinishedRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void DeleteTechnologicalRequest(int TechnologicalId, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("TechnologicalId", TechnologicalId);
            HttpUtil.requestControllerMethod(null, "Art.Service.Product.Dto.Request.DeleteTechnologicalRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void TechnologicalBarCodeRequest(int TechnologicalId, String BarCode, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("TechnologicalId", TechnologicalId);
            obj.put("BarCode", BarCode);
            HttpUtil.requestControllerMethod(null, "Art.Service.Product.Dto.Request.TechnologicalBarCodeRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void DeleteTechnologicalDetailsRequest(int TechnologicalId, ArrayList<Long> itemIds,
                                                  final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("TechnologicalId", TechnologicalId);


            // Joins ids with commas and no spaces, e.g. [3, 7, 12] becomes "3,7,12". An empty list
            // sends "", and a null list throws NullPointerException.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < itemIds.size(); i++) {
                builder.append(itemIds.get(i));
                if (i != itemIds.size() - 1) {
                    builder.append(",");
                }
            }
            obj.put("Ids", builder.toString());
            HttpUtil.requestControllerMethod(null, "Art.Service.Product.Dto.Request.DeleteTechnologicalDetailsRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void TechnologicalDetailsListRequest(int TechnologicalId, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("TechnologicalId", TechnologicalId);
            HttpUtil.requestControllerMethod(null, "Art.Service.Product.Dto.Request.TechnologicalDetailsListRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void TechnologicalInfoRequest(int TechnologicalId, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("TechnologicalId", TechnologicalId);
            obj.put("CustomerId", Constants.UserId);
            HttpUtil.requestControllerMethod(null, "Art.Service.Product.Dto.Request.TechnologicalInfoRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void TechnologicalRecommendRequest(int TechnologicalId, int PageIndex, int PageSize,
                                              final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("TechnologicalId", TechnologicalId);
            obj.put("CustomerId", Constants.UserId);
            obj.put("PageIndex", PageIndex);
            obj.put("PageSize", PageSize);
            HttpUtil.requestControllerMethod(null, "Art.Service.Product.Dto.Request.TechnologicalRecommendRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
