package com.brasaro.yufuhui.net;

import android.content.Context;

import com.brasaro.yufuhui.util.StringUtil;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiHelper {
    
    /**
     * 第三方注册
     */
    public void registByThirdParty(Context context,String photo, String name,
                                   String code, String phone, int type, String openId, HttpUtil.CallBackResultPost call){
        JSONObject json = new JSONObject();
        try {
        	json.put("ThirdPhoto", photo);
            json.put("ThirdName", name);
            json.put("Type", type);
            json.put("OpenId", openId);//openId
        	json.put("Phone", phone);
        	json.put("Verify", code);
        	// Source and ChannelId are fixed for every third-party registration, whatever the type
        	// passed in.
        	json.put("Source", 3);
        	json.put("ChannelId", 9);
            json.put("RequestVersion", "1.0.0.0");
            // The request is sent inside the try here. If any put fails, nothing is sent and the
            // callback never fires, unlike most methods below, which send whatever was built.
            HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.PartnerSetPwRequest", json, call);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * 返回老虎机礼品列表
     * */
    public static void getSlotMachinePrizes(Context context, HttpUtil.CallBackResultPost call,int page){
        JSONObject json = new JSONObject();
        try {
            json.put("CurrentPage", page);
            json.put("PageSize", 10);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even after a JSONException, so a failed put still sends a partially filled
        // body.
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.TigerGiftsRequest", json, call);
    }
    /**
     * 获取个人老虎机数据
     * */
    public static void getSlotMachineMainInfo(Context context, HttpUtil.CallBackResultPost call,int customerId){
        JSONObject json = new JSONObject();
        try {
            json.put("CustomerId", customerId);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.TigerCustomerGiftRequest", json, call);
    }
    /**
     * 老虎机抽奖
     * */
    public static void getLdResult(Context context, HttpUtil.CallBackResultPost call, int userId){
        JSONObject json = new JSONObject();
        try {
            json.put("CustomerId",userId);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.TigerDrawRequest", json, call);
    }
    /**
     * 获取 获奖列表(老虎机)
     * */
    public static void getPrizePersonList(Context context, HttpUtil.CallBackResultPost call,int page){
        JSONObject json = new JSONObject();
        try {
            // PageSize is fixed at 15 here, versus 10 for the gift list and the personal prize
            // list.
            json.put("PageSize", 15);
            json.put("RequestVersion", "1.0.0.0");
            json.put("CurrentPage", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.TigerWinGiftRequest", json, call);
    }
    /**
     * 获取老虎机礼品详情
     * */
    public static void getPrizeDetail(Context context, HttpUtil.CallBackResultPost call,int goodsId){
        JSONObject json = new JSONObject();
        try {
            json.put("GiftId", goodsId);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.TigerGiftDetailRequest", json, call);
    }

    public void myCoupon(final Context context, int type, String cutomerID, int page, String token, HttpUtil.CallBackResultPost calllback){
    	JSONObject json = new JSONObject();
        try {
            json.put("CustomerID",cutomerID );
            // ChannelId is fixed at 1 here, while userCoupon and attentionObj take it from the
            // caller.
            json.put("ChannelId", 1);
            json.put("CurrentPage", page);
            // PageSize is fixed at 10000 whatever page is passed in.
            json.put("PageSize", 10000);
            json.put("Token",token);
            json.put("Status", type);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.SpecialCouponRequest", json, calllback);
    }
    
    
    
    public void userCoupon(final Context context, int childId,String couponId, HttpUtil.CallBackResultPost calllback, int channelId, double total){
    	// No request is sent when couponId is null or "0", and the callback is then never invoked,
    	// so callers must not wait on it in that case.
    	if(couponId!=null&&!"0".equals(couponId)){
	    	JSONObject json = new JSONObject();
	        try {
	            // couponId and total are pasted into the XML text as they are, with no escaping.
	            // For example, couponId "A1" and total 12.5 give <Items><Item Code="A1"
	            // Price="12.5"></Item></Items>, and a whole total such as 100 is written as
	            // "100.0".
	            json.put("xml","<Items>"
	            		+"<Item Code=\""+couponId+"\" Price=\""+total+"\"></Item>"
	            		+"</Items>" );
	            json.put("ChannelId", channelId);
	            json.put("CustomerId", childId);
	            json.put("RequestVersion", "1.0.0.0");
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.SpecialCustomerCouponCodeRequest", json, calllback);
    	}
    }
    
    /**
     * 获取我关注的商家列表
     */
    public void myAttSeller(final Context context, int pageIndex, String memberId, String token, int additional, HttpUtil.CallBackResultPost calllback){
        // This shares CollectListRequest with recommendSeller and getMyCollectionPai. Only
        // CollectType differs (4, 5 and 1), and additional is sent as PageSize.
        JSONObject json = new JSONObject();
        try {
            json.put("CollectType", 4);
            json.put("PageIndex",pageIndex);
            json.put("PageSize", additional);
            json.put("Token",token);
            json.put("CustomerId", memberId);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.CollectListRequest", json, calllback);
    }
    
    
    /**
     * 获取推荐商家列表
     */
    public void recommendSeller(final Context context, int pageIndex, String memberId, String token, int additional, HttpUtil.CallBackResultPost calllback){
        // Identical to myAttSeller except that CollectType is 5.
        JSONObject json = new JSONObject();
        try {
            json.put("CollectType", 5);
            json.put("PageIndex",pageIndex);
            json.put("PageSize", additional);
            json.put("Token",token);
            json.put("CustomerId", memberId);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.CollectListRequest", json, calllback);
    }
    
    
    /**
     * 关注(收藏)对象
     */
    public void attentionObj(final Context context, String id, String memberId, String token, HttpUtil.CallBackResultPost calllback, int collectType, int channelId){
        JSONObject json = new JSONObject();
        try {
            json.put("CollectType", collectType);
            json.put("ObjId",id);
            json.put("ChannelId", channelId);
            json.put("CustomerId", memberId);
            json.put("Token", token);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.CollectInRequest", json, calllback);
    }
    
    
    
    /**
     * 取消关注(收藏)
     */
    public void cancelAttention(final Context context, String id, String memberId, String token, HttpUtil.CallBackResultPost calllback, int collectType){
        JSONObject json = new JSONObject();
        try {
            json.put("CollectType", collectType);
            json.put("ObjId", id);
            json.put("CustomerId", memberId);
            json.put("Token", token);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.CollectCancelRequest", json, calllback);
    }
    
    /**
     * 商家页统计信息
     * s_id 要查询的商家的id
     */
    public void briefList(final Context context, int s_id, String customerId, String token, HttpUtil.CallBackResultPost calllback){
    	JSONObject json = new JSONObject();
        try {
            json.put("ProviderId", s_id);
            json.put("Token", token);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Order.Dto.Request.api.ProviderStatRequest", json, calllback);
    }

    /**
     * 商品列表
     */
    public void sellerGoods(final Context context,int sellerId,int orderRule,int orderType,int page, int pageSize, HttpUtil.CallBackResultPost call){
        JSONObject json = new JSONObject();
        try {
            // orderType 1, 2 and 3 map to Status 200, 100 and 300. Any other value leaves Status
            // out of the request entirely.
            switch (orderType){
                case 1:
                    json.put("Status",200);
                    break;
                case 2:
                    json.put("Status",100);
                    break;
                case 3:
                    json.put("Status",300);
                    break;
            }
            // The key spellings SorOrder and SorRule are what this request sends. Renaming them
            // changes the wire field.
            json.put("SorOrder", "BidCount");
            json.put("SorRule",orderRule);//价格排序规则
            json.put("ProviderId",sellerId);
            json.put("PromotionType", 1);//活动类型
            json.put("CurrentPage",page);
            json.put("PageSize",pageSize);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.SpecialProductRequest", json, call);
    }

    /**
     * 获取商家拍品
     * */
    public void sellerSpecials(final Context context, int s_id, int status, int page, int pageSize, HttpUtil.CallBackResultPost calllback){
        JSONObject json = new JSONObject();
        try {
            // Same mapping as sellerGoods: 1, 2 and 3 become 200, 100 and 300, and other values
            // send no Status.
            switch (status){
                case 1:
                    json.put("Status",200);
                    break;
                case 2:
                    json.put("Status",100);
                    break;
                case 3:
                    json.put("Status",300);
                    break;
            }
            json.put("ProviderId",s_id);
            json.put("PromotionType",1);//活动类型
            json.put("CurrentPage",page);
            json.put("PageSize",pageSize);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.SpecialInfoRequest", json, calllback);
    }
    /**
     * 获取我的老虎机中奖列表
     * */
    public void getMyPrizeList(Context context, HttpUtil.CallBackResultPost call,int userId,int page){
        JSONObject json = new JSONObject();
        try {
            json.put("CustomerId", userId);
            json.put("CurrentPage", page);
            json.put("PageSize", 10);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.TigerWinGiftInfoRequest", json, call);
    }
    /**
     * 获取热搜列表
     * */
    public void getSearchHot(final Context context, HttpUtil.CallBackResultPost call,int page,int pageSize){
        JSONObject json = new JSONObject();
        try {
            json.put("CurrentPage", page);
            json.put("PageSize", pageSize);
            json.put("Status", 2);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Request.Api.HotKeyWordsRequest", json, call);
    }

    /**
     * 返回搜索列表
     *
     */
    public void getSearchList(final Context context, String searchkey, int isSellerAndSpc,
                              ArrayList<Integer> brandIds,int heat,int newest,int price,String minWeight,String maxWeight,String minPrice,
                              String maxPrice, int page, int pageSize, HttpUtil.CallBackResultPost callback){
        JSONObject json = new JSONObject();
        try {
            // This request names its paging fields PageNo and PageSize, not CurrentPage.
            json.put("PageNo",page);
            json.put("PageSize", pageSize);
            // Key is omitted for a null or empty search string, so that request carries no
            // keyword.
            if(searchkey != null && !"".equals(searchkey)) json.put("Key", searchkey);//搜索的关键字
            // A null minWeight or minPrice removes the key instead of sending null.
            json.put("MinWeight", minWeight);
            json.put("MinPrice", minPrice);
            // MaxPrice is left out when null, empty or "0", so "0" acts as no upper limit.
            // MinPrice above is always put, even when it is "0".
            if(maxPrice!=null&&!"".equals(maxPrice)&&!"0".equals(maxPrice))
                 json.put("MaxPrice", maxPrice);
            // MaxWeight follows the same rule as MaxPrice, while MinWeight is always put.
            if(maxWeight!=null&&!"".equals(maxWeight)&&!"0".equals(maxWeight))
                 json.put("MaxWeight", maxWeight);
            json.put("IsCategory", isSellerAndSpc);
            // heat <= 0 sends HotAsc 0, and 1 or 2 is sent as is. Any value above 2 omits HotAsc
            // altogether, and the same holds for NewAsc and PriceAsc below.
            if (heat>0){//热度
                if(heat==1 )
                    json.put("HotAsc", 1);
                else if(heat==2 )
                    json.put("HotAsc", 2);
            }else {
                json.put("HotAsc", 0);
            }
            if (newest>0){//最新
                if(newest==1 )
                    json.put("NewAsc", 1);
                else if(newest==2 )
                    json.put("NewAsc", 2);
            }else {
                json.put("NewAsc", 0);
            }
            if (price>0){//价格
                if(price==1 )
                    json.put("PriceAsc", 1);
                else if(price==2 )
                    json.put("PriceAsc", 2);
            }else {
                json.put("PriceAsc", 0);
            }
            if(brandIds!=null&&brandIds.size()>0){
                JSONArray  jsons = new JSONArray();
                // Brand ids are copied in list order and duplicates are kept.
                for (int i = 0;i<brandIds.size();i++){
                    jsons.put(brandIds.get(i));
                }
                 json.put("BrandTypes", jsons);//品牌分类ID
            }else {
                // Passing null to put removes the key instead of storing JSON null, so with no
                // brand ids BrandTypes is simply absent from the request.
                json.put("BrandTypes", null);
            }
        }
        catch(JSONException e){
            e.printStackTrace();
        }

        HttpUtil.requestControllerMethod(context, "Art.Search.Dto.ProductSearchRequest", json, callback);
    }

    /**
     * 获取精品代购商品信息
     * */
    public void getMasterList(final Context context, HttpUtil.CallBackResultPost call,int page,int specialId,int memberId){
        JSONObject json = new JSONObject();
        try {
            json.put("CurrentPage",page);
            json.put("PageSize", 15);
            json.put("SpecialId", specialId);
            json.put("CustomerId", memberId);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.WorthBuyingMasterProductRequest", json, call);
    }

    /**
     * 精品代购分类列表
     * */
    public void worthCategory(final Context context,  HttpUtil.CallBackResultPost callBackResult){
        JSONObject json = new JSONObject();
        try {
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Request.WorthCateRequest", json, callBackResult);
    }
    /**
     * 精品代购轮播图
     * */
    public void worthShuttersSpecial(final Context context,  HttpUtil.CallBackResultPost callBackResult){
        JSONObject json = new JSONObject();
        try {
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.WorthBuyingCarouselRequest", json, callBackResult);
    }

    /**
     * 精品代购热门专场
     * */
    public void worthHotSpecial(final Context context,  HttpUtil.CallBackResultPost callBackResult){
        JSONObject json = new JSONObject();
        try {
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.WorthBuyingHotRequest", json, callBackResult);
    }
    /**
     * 精品代购推荐
     * */
    public void worthCommendSpecial(final Context context,  HttpUtil.CallBackResultPost callBackResult){
        JSONObject json = new JSONObject();
        try {
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.WorthBuyingRecommendRequest", json, callBackResult);
    }
    /**
     * 精品代购精选商品
     * */
    public void worthSelectedGoods(final Context context,int page,int pageSize,  HttpUtil.CallBackResultPost callBackResult){
        JSONObject json = new JSONObject();
        try {
            json.put("CurrentPage",page);
            json.put("PageSize", pageSize);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.WorthBuyingSelectProductRequest", json, callBackResult);
    }
    /**
     * 精品代购商品详情
     * */
    public void worthGoodsDetial(final Context context,  HttpUtil.CallBackResultPost callBackResult,String goodsId,String specialId,int userId){
        JSONObject json = new JSONObject();
        try {
            // Ids go out as strings here, while CustomerId is an int.
            json.put("ProdId",goodsId);
            json.put("SpecialId",specialId);
            json.put("CustomerId", userId);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Request.WorthGoodsDetailRequest", json, callBackResult);
    }
    /**
     * 提现返回卡片列表
     */

    public void getWithdrawCardsList(final Context context, String customerId, String token,
                                     HttpUtil.CallBackResultPost callBackResult){
        JSONObject json = new JSONObject();
        try {
            json.put("Token", token);
            json.put("CustomerId", customerId);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.CardQueryRequest", json, callBackResult);
    }
    /**
     * 提交提现申请
     */
    public void submitWithdraw(final Context context, String customerId, String bankId,String withdrawMoney,
                               String token, HttpUtil.CallBackResultPost callBackResult){
        JSONObject json = new JSONObject();
        try {
            json.put("BankId", bankId);
            // The amount goes out as the caller's string, unparsed and unchecked.
            json.put("Money", withdrawMoney);
            json.put("Token", token);
            json.put("CustomerId", customerId);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.DespositsRequest", json, callBackResult);
    }
    /**
     * 提交添加银行卡的申请
     */
    public void addBankCard(final Context context, String customerId, String bankPersonName, String token,
                            String bankName,String bankCardNum,String bankBranch,String city,
                            String province,HttpUtil.CallBackResultPost callBackResult){
        JSONObject json = new JSONObject();
        try {
            json.put("BankPersonName", bankPersonName);
            json.put("BankName", bankName);
            // The three parts are joined with no separator, e.g. "A", "B", "C" give "ABC". A null
            // part appears as the text "null".
            json.put("BankInfo", province+city+bankBranch);
            json.put("BankAccount", bankCardNum);
            json.put("CardType", 1);
            json.put("Token", token);
            json.put("CustomerId", customerId);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.CardAddRequest", json, callBackResult);
    }
    /**
     * 获取提现记录列表
     */
    public void getWithdrawRecordList(final Context context, String customerId, String token,HttpUtil.CallBackResultPost callBackResult){
        JSONObject json = new JSONObject();
        try {
            // Paging is fixed at -1 for both fields, and the caller cannot choose a page.
            json.put("PageIndex", -1);
            json.put("PageSize", -1);
            json.put("Token", token);
            json.put("CustomerId", customerId);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.DespositsRecordRequest", json, callBackResult);
    }

    /**
     * 精品代购商品列表
     */
    public void worthGoodsList(final Context context, HttpUtil.CallBackResultPost callBackResult, int page, String id,String catId, int orderType){
        JSONObject json = new JSONObject();
        try {
            json.put("CurrentPage", page);
            // Page size is fixed at 16 for this list.
            json.put("PageSize", 16);
            // SpecialId is sent only when StringUtil.isEmpty(id) is false, and CategoryId follows
            // the same rule for catId.
            if(!StringUtil.isEmpty(id))
                 json.put("SpecialId", id);
            if(!StringUtil.isEmpty(catId))
                 json.put("CategoryId", catId);
            // orderType is passed straight through as SortOrder with no mapping.
            json.put("SortOrder", orderType);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.WorthBuyingProductRequest", json, callBackResult);
    }
    
    
    /**
     * 返回订单列表
     */
    public void getYOrderList(final Context cx ,int index, String token ,int payCode,int pageSize, HttpUtil.CallBackResultPost calllback){
        JSONObject json = new JSONObject();
        try {
            // payCode 0 sends IsPaid 0 and 1 sends only StatusArray "-100" with no IsPaid. Any
            // other value, including negatives, sends IsPaid 1.
            if(payCode==0)
                json.put("IsPaid", 0);//未支付
            else if(payCode==1){
                // StatusArray is sent as a string, not a JSONArray like PromotionTypeArray.
                json.put("StatusArray", "-100");//订单状态
            }
            else{
                json.put("IsPaid", 1);//已支付
            }
            // The same five promotion types are sent for every payCode.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(4);
            jsonArray.put(5);
            jsonArray.put(6);
            jsonArray.put(7);
            jsonArray.put(8);
            json.put("PromotionTypeArray",jsonArray);
            // The key is lowercase "token" here, while every other method uses "Token". JSON keys
            // are case-sensitive, so changing the case sends a different field.
            json.put("token",token );
            json.put("CurrentPage",index);
            json.put("PageSize", pageSize);
            json.put("RequestVersion", "1.0.0.0");
            // As in registByThirdParty, the send sits inside the try, so a JSONException means no
            // request and no callback.
            HttpUtil.requestControllerMethod(cx, "Art.Service.Order.Dto.Request.api.PDetaiAPIRequest", json, calllback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Same request as myAttSeller, but with CollectType 1.
     */
    public void getMyCollectionPai(final Context mx, int index, String customerId, int pageSize ,String token, HttpUtil.CallBackResultPost calllback){
        JSONObject json = new JSONObject();
        try {
            json.put("CollectType", 1);
            json.put("PageIndex",index);
            json.put("PageSize", pageSize);
            json.put("CustomerId",customerId);
            json.put("Token",token);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(mx, "Art.Service.Customer.Dto.Api.CollectListRequest", json, calllback);
    }

}
