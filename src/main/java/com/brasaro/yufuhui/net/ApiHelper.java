/*
 * Builds the JSON request bodies for the app's server calls and passes each one, with a dotted
 * request-type name and the caller's callback, to HttpUtil.requestControllerMethod. The result of
 * a call reaches the caller only through that callback; no method here returns data. Many methods
 * read session values from static fields of Constants, such as the user id, token, bound phone,
 * IP, device values, provider id and channel ids, so those fields must be filled before such a
 * call. A JSONException while filling a body is printed; where the send sits after the try block,
 * the partly filled body is still posted. Publishing methods resize local pictures, save them
 * under a directory, read the saved size and embed the file's encoded data. A few static helpers
 * build image and video URLs and add a signed token to query strings.
 */
package com.brasaro.yufuhui.net;

import android.content.Context;

import com.brasaro.yufuhui.entity.AddressEntity;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ImageTool;
import com.brasaro.yufuhui.util.SpecialStrUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.Base64;
import com.brasaro.yufuhui.util.StringUtil;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.brasaro.yufuhui.entity.EntityImgModel;
import com.brasaro.yufuhui.photo.Bimp;
import com.brasaro.yufuhui.photo.FileUtils;
import java.io.IOException;
import com.brasaro.yufuhui.entity.ContractInfo;
import com.brasaro.yufuhui.entity.EntityMoments;
import com.brasaro.yufuhui.entity.EntityProductMaps;
import com.brasaro.yufuhui.util.LogUtil;
import java.util.List;
import com.brasaro.yufuhui.net.HttpUtil.CallBackResultPost;
import android.util.SparseArray;
import com.brasaro.yufuhui.entity.EntityComment;
import java.io.File;
import android.util.Log;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.bean.CommentConfig;
import com.brasaro.yufuhui.entity.ImgModel;
import com.brasaro.yufuhui.entity.SellerGoodsDetailEntity;
import com.brasaro.yufuhui.entity.VideoModel;
import com.brasaro.yufuhui.entity.WinAction;

public final class ApiHelper {
    /**
     * Shared instance created lazily by getInstance. The request methods keep no state of their
     * own between calls, so this object only serves as the target for instance calls, including
     * the internal getInstance() calls in proprietaryMallListCommon and DealersEventRequest.
     */
    private static ApiHelper apiHelper = null;
    private static final String TAG = "ApiHelper";


    //拼接公共参数以及签名token
    public static String appendAPI(String url) {
        // Appends the fixed version, client tag and device parameters, then a token that
        // SpecialStrUtil.sortStringArrayAndMD5 computes from the url as passed in, before any of
        // the fixed parameters were added. Every appended parameter starts with '&', so the url is
        // expected to already carry a query part.
        StringBuilder finalUrl = new StringBuilder(url);
        finalUrl.append("&version=1.1.1");
        finalUrl.append("&tagClient=" + "APP");
        finalUrl.append("&device=android");
        // The token value is appended last, directly after "&token=", so the returned string
        // always ends with the computed token.
        finalUrl.append("&token=");
        String str = SpecialStrUtil.sortStringArrayAndMD5(url);
        finalUrl.append(str);
        return finalUrl.toString();
    }
    public static String getImgUrl(String thumb) {

        // Empty values and values of seven characters or fewer get the resource host prefix
        // without any further checks. This guard also keeps the substring(0,7) calls below in
        // range. For example "/a.jpg" has six characters, so it goes straight to the prefixed
        // form.
        if(thumb==null || thumb.isEmpty() || thumb.length()<=7){
            thumb = "http://res.artmall.example" + thumb;
            return thumb;
        }
        String str = "http://";
        String straa =thumb.substring(0,7);
        if (str.equals(straa)) {

            return thumb;
        }
        // A value that already starts with a file URI scheme is returned unchanged as well.
        if ("file://".equals(thumb.substring(0,7))){
            return thumb;
        }
        String stra = "/storage";
        String straaa =thumb.substring(0,8);
        if (stra.equals(straaa)){
            thumb  = "file://" + thumb ;

        }else {
           // Every other relative value, such as "/upload/2.jpg", is joined to the resource host
           // prefix with no separator added, so a stored path is expected to begin with a slash.
           thumb = "http://res.artmall.example" + thumb;
        }


        return thumb;
    }
    public static String getSSizeImgUrl(String thumb) {
        // The stored name is first passed through ImageTool.getSSizeImageUrl, and getImgUrl then
        // resolves that converted value. The prefix rules above therefore apply to the converted
        // string, not to the original thumb.
        String sThumb = ImageTool.getSSizeImageUrl(thumb);
        return getImgUrl(sThumb);
    }

    public static String getMSizeImgUrl(String thumb) {
        // The same two-step resolution as getSSizeImgUrl, using ImageTool.getMSizeImageUrl for the
        // conversion.
        String sThumb = ImageTool.getMSizeImageUrl(thumb);
        return getImgUrl(sThumb);
    }

    public static String getVideoImageUrl(String vodeoId) {
        // The snapshot URL is the video host's snapshot path, then the video id, then a fixed
        // frame suffix, with no separator between them. For id "abc" the result ends in
        // "/snapshot/abc00001.jpg".
        String baseVideoImageUrl = "http://video.artmall.example/snapshot/";
        StringBuilder builder = new StringBuilder(baseVideoImageUrl);
        builder.append(vodeoId);
        builder.append("00001.jpg");
        return builder.toString();
    }

    public static String getImgUrlFile(String thumb) {
        String str = "http://";
        // Because && binds more tightly than ||, this branch is taken for null and for the empty
        // string. A non-empty short value falls through to the checks below.
        if(thumb==null || thumb.isEmpty() && thumb.length()<= 7){
            thumb = "http://res.artmall.example" + thumb;
            return  thumb;
        }
        // Unlike getImgUrl, this method looks for the file scheme anywhere in the string with
        // contains, not only at the start, and returns any such value unchanged.
        if(!thumb.isEmpty() && thumb.contains("file://")){
            return thumb;
        }
        if(!thumb.isEmpty() && thumb.length() >7){
            String strF = thumb.substring(0,7);
            if (str.equals(strF)) {

                return thumb;
            }else {
                thumb = "http://res.artmall.example" + thumb;
                return thumb;
            }

        }

        // This point is reached only by non-empty values of one to seven characters without a file
        // scheme, and they are prefixed too. So only an http value or a value containing a file
        // scheme comes back without the host.
        thumb = "http://res.artmall.example" + thumb;
        return thumb;
    }




    public static ApiHelper getInstance() {
        // Creates the single instance on first use and returns that same object on every later
        // call. There is no locking around the null check.
        if (apiHelper == null)
            apiHelper = new ApiHelper();
        return apiHelper;
    }

    /**
     * 获取资讯Detail
     */
    public void getInformationDetail(Context context, HttpUtil.CallBackResultPost callBackResult, int id) {
        // Asks for one news entry through the paged news request. NewsId selects the entry and
        // PageSize 1 limits the page to that single item; getHeadLinesNewContent and
        // getNewsContent use the same request type for whole lists.
        JSONObject object = new JSONObject();
        try {
            object.put("NewsId",id);
            object.put("PageSize",1);
            object.put("RequestVersion","1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The send comes after the try block, so a failed put still posts the body with whatever
        // fields were set before the exception, and the callback then reports the server's answer
        // to that partial body.
        HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.NewsPagerRequest", object, callBackResult);
    }

    /**
     * 登入
     */
    public void login(Context context, HttpUtil.CallBackResultPost callBackResult, String userName, String passWord){
        // IdentityType 1 marks a login by user name and password. login_withoutpsd posts the same
        // request type with IdentityType 2 and a verification code in place of the password.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("IdentityType",1);
            jsonObject.put("UserName",userName);
            jsonObject.put("Password",passWord);
            jsonObject.put("RequestVersion","1.0.0.0");
        }catch (JSONException e){
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.IdentityRequest" , jsonObject,  callBackResult);
    }

    /**
     * 注册
     */
    public void register(Context context, HttpUtil.CallBackResultPost callBackResult, String phoneNum, String passWord,String validateNum,String invitePhone){
        // The phone number doubles as UserName, the invite value goes under InviteCode and the
        // verification code under Verify. Nick is sent as an empty string, and ChannelId and
        // Source are fixed; ChannelId 9 is also used by registByThirdParty and login_withoutpsd.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserName",phoneNum);
            jsonObject.put("Password",passWord);
            jsonObject.put("InviteCode",invitePhone);
            jsonObject.put("Verify",validateNum);
            jsonObject.put("Nick","");
            jsonObject.put("ChannelId",9);
            jsonObject.put("Source",1);
            jsonObject.put("RequestVersion","1.0.0.0");
        }catch (JSONException e){
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.RegisterRequest" , jsonObject,  callBackResult);
    }

    /**
     * 找回密码
     */
    public void findYourPassword(Context context, HttpUtil.CallBackResultPost callBackResult,String userName , String passWord,String  passWord2 ,String validate , int type ,String token){
        // Token is added only when type is 2, so calls with any other type carry no token. Both
        // passwords are passed through as given; this method does not compare them.
        JSONObject jsonObject = new JSONObject();
        try {
            if (type == 2) {
                jsonObject.put("Token", token);
            }
            jsonObject.put("Phone",userName);
            jsonObject.put("Type", type);
            jsonObject.put("Verify", validate);
            jsonObject.put("Password", passWord);
            jsonObject.put("RePassword", passWord2);
            jsonObject.put("RequestVersion","1.0.0.0");
            // Here the send sits inside the try block, so a JSONException skips the request
            // entirely and the callback is never called for that attempt.
            HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.ModifyPwRequest" , jsonObject,  callBackResult);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 发送验证码
     */
    public void sendPhoneCode(Context context, HttpUtil.CallBackResultPost callBackResult ,String phoneNum , int type){
        // The type value is passed through unchanged together with the phone number; the same
        // request is used for every kind of verification code the caller asks for.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type",type);
            jsonObject.put("Phone",phoneNum);
            jsonObject.put("RequestVersion","1.0.0.0");
        }catch (JSONException e){
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.SendMessageRequest" , jsonObject,  callBackResult);
    }



    //上传资料获取数据
    public void personalData(Context context, HttpUtil.CallBackResultPost callBackResult, String userToken){
        // Asks for the logged-in user's details by token alone. customerDetail posts the same
        // request type with explicit customer and target ids in addition to the token.
        JSONObject jsonObj = new JSONObject();
        try{
            jsonObj.put("Token",userToken);
            jsonObj.put("RequestVersion","1.0.0.0");
        }catch (JSONException e){
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.CustomerDetailRequest", jsonObj, callBackResult);
    }

    //修改用户信息
    public void editUserInfo(Context context,String editParmaName,int intParma,String strParma, int id,String token,boolean isSex,
                             HttpUtil.CallBackResultPost callBackResult){
        // One field is changed per call. With isSex the int goes under Gender and strParma is not
        // used; otherwise strParma is stored under the key named by editParmaName and intParma is
        // not used. Example: editParmaName "Nick", strParma "abc", isSex false sends Nick = "abc"
        // along with Token and CustomerId.
        JSONObject jsonObject = new JSONObject();
        try{
            if(isSex){
                jsonObject.put("Gender",intParma);
            }else{
                jsonObject.put(editParmaName,strParma);
            }

            jsonObject.put("Token",token);
            // The customer id and token are added after the edited field, so a caller-chosen key
            // equal to "Token" or "CustomerId" would be overwritten by these puts.
            jsonObject.put("CustomerId",id);//用户的id
            jsonObject.put("RequestVersion","1.0.0.0");
        }catch (JSONException e){
            e.printStackTrace();

        }
        HttpUtil.requestControllerMethod(context,"Art.Service.Customer.Dto.Api.CustomerUpdateRequest", jsonObject, callBackResult);//修改用户信息的接口
    }



    //获取收货地址列表
    public void MyAddress (final Context context, final HttpUtil.CallBackResultPost callBackResult,String token){
        // Both paging fields are sent as -1, the same pair used by remindAuction and
        // getWithdrawRecordList for their unpaged lists.
        JSONObject jsonAddre = new JSONObject();
        try {
            jsonAddre.put("PageIndex",-1);
            jsonAddre.put("PageSize",-1);
            jsonAddre.put("Token",token);
            jsonAddre.put("RequestVersion","1.0.0.0");
        }catch (JSONException e){
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.AddressListRequest", jsonAddre, callBackResult);//获取用户地址列表的接口
    }


    //删除收货地址
    public void DelAddress(final Context context,final HttpUtil.CallBackResultPost callBackResult,String token,int AddressId){
        // The single address id is wrapped in a one-element Ids array, because the delete request
        // takes a list even though this method removes only one address.
        JSONObject jsonDel = new JSONObject();
        try {
            JSONArray addressID = new JSONArray();
            addressID.put(AddressId);//收货地址id
            jsonDel.put("Ids",addressID);
            jsonDel.put("Token",token);//usertoken
            jsonDel.put("RequestVersion","1.0.0.0");
            // The send is inside the try block, so a JSONException here means no request is made
            // and the callback is not called.
            HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.AddressDeleteRequest", jsonDel, callBackResult);//删除收货地址的接口
        }catch (JSONException e){
            e.printStackTrace();
        }
    }




    //添加或编辑收货地址
    public void AddOrEditAddress(Context context, HttpUtil.CallBackResultPost callBackResult,AddressEntity addressEntity ,int addOrEdit ,String token){
        // The address fields are built in their own object and then nested under Dto, while Token
        // and RequestVersion stay at the top level of the body.
        JSONObject jsPbj = new JSONObject();
        JSONObject jsonAddreee = new JSONObject();
        try {
            // With addOrEdit 2 the existing id goes under AddressId for an update; with any other
            // value IsDefault 2 is set instead. A new address is therefore sent with IsDefault 2
            // and no id.
            if(addOrEdit == 2){
                jsonAddreee.put("AddressId",addressEntity.getId());//收货地址id
            }else{
                jsonAddreee.put("IsDefault",2);
            }
            jsonAddreee.put("ShippingContactWith",addressEntity.getName());//收货人姓名
            jsonAddreee.put("ShippingPhone",addressEntity.getPhoneNumber());//收货人电话
            jsonAddreee.put("ShippingAreaID",addressEntity.getCityId()); // 收货地区id
            jsonAddreee.put("ShippingAddress",addressEntity.getAddressDetail());//子地址信息
            jsonAddreee.put("ShippingZip",addressEntity.getPostalCode());//收货人邮政编码
            jsonAddreee.put("AddressLabel",0);//收货地址标签

            jsPbj.put("Dto",jsonAddreee);
            jsPbj.put("Token",token);//使用用户token验证
            jsPbj.put("RequestVersion", "1.0.0.0");//接口版本
            // The value 1 posts to the add request and every other value to the update request.
            // Combined with the branch above, 1 gives an add body with IsDefault and 2 gives an
            // update body with AddressId.
            if (addOrEdit == 1){
                HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.AddressAddRequest", jsPbj, callBackResult);//添加收货地址的接口
            }else{
                HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.AddressUpdateRequest", jsPbj, callBackResult);//修改收货地址的接口
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }


    //设置默认收货地址
    public void setDefaultAddress(Context context,String token,int AddressId,HttpUtil.CallBackResultPost callBackResult){
        // Sends the chosen address id and the token; the send is inside the try block, so a failed
        // put means no request.
        JSONObject jsonDefault = new JSONObject();
        try {
            jsonDefault.put("AddressId",AddressId);
            jsonDefault.put("Token",token);
            jsonDefault.put("RequestVersion","1.0.0.0");
            HttpUtil.requestControllerMethod(context,"Art.Service.Customer.Dto.Api.AddressSetDefaultRequest",jsonDefault,callBackResult);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    //财务管理---钱包首页
    public void getFinancialManage(Context context ,String userId,String token, HttpUtil.CallBackResultPost callBackResult){
        // The customer id is sent as the string given and Type is fixed at 1. The later
        // getFinancialManage overload takes an int id and a caller-chosen Type for the same
        // request.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type",1);
            jsonObject.put("CustomerId",userId);
            jsonObject.put("Token",token);
            jsonObject.put("RequestVersion","1.0.0.0");
            HttpUtil.requestControllerMethod(context,"Art.Service.Customer.Dto.Api.AccountListRequest",jsonObject,callBackResult);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    //财务管理---明细列表
    public void getFinancialDetailsList(Context context ,int userId,String token, HttpUtil.CallBackResultPost callBackResult, int currentPage){
        // Asks for 20 entries per page. currentPage is sent as PageIndex unchanged, so whether the
        // first page is 0 or 1 follows what the caller passes.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type",1);
            jsonObject.put("PageIndex",currentPage);//当前页
            jsonObject.put("PageSize",20);//每页条数
            jsonObject.put("CustomerId", userId);//user id
            jsonObject.put("Token",token);//user token

            jsonObject.put("RequestVersion","1.0.0.0"); //接口版本
            HttpUtil.requestControllerMethod(context,"Art.Service.Customer.Dto.Api.AccountLogListRequest",jsonObject,callBackResult);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    //绑定手机
    public void bindingMobile(Context context,String userName,String MobileNumber, String inputCode,String token,int customID ,HttpUtil.CallBackResultPost callBackResult){
        // The account name, the new phone, its verification code and the token all go in one
        // request together with the customer id; the send is inside the try block.
        JSONObject jsonObject = new JSONObject();
        try {
            //用户名//验证码//要绑定的手机号//当前用户的token
            jsonObject.put("UserName",userName);
            jsonObject.put("Verify",inputCode);
            jsonObject.put("Phone",MobileNumber);
            jsonObject.put("Token",token);

            jsonObject.put("CustomerId",customID); //当前用户的Id
            jsonObject.put("RequestVersion","1.0.0.0"); //接口版本
            HttpUtil.requestControllerMethod(context,"Art.Service.Customer.Dto.Api.BindPhoneRequest",jsonObject,callBackResult);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }






    //我的拍品列表接口
    public void myPaiGoods(Context context, int currentPage,String token , int status , int pageSize, HttpUtil.CallBackResultPost callBackResult){
        // status picks one filter: 0 sends IsPaid 0, 1 sends StatusArray "-100", and any other
        // value sends IsPaid 1. getYOrderList uses the same mapping with a PromotionTypeArray
        // filter instead of PromotionType 1.
        JSONObject jsPbj = new JSONObject();
        try {
            if (status == 0) {
                jsPbj.put("IsPaid", 0);
            }
            else if (status == 1) {
                jsPbj.put("StatusArray", "-100");
            }
            else {
                jsPbj.put("IsPaid", 1);
             }
            jsPbj.put("PromotionType",1);
            // This request type is sent the token under the lower-case key "token", as in
            // orderDetail, getYOrderList, myPaiedGoods and myOrderNew, not under "Token".
            jsPbj.put("token",token);
            jsPbj.put("CurrentPage",currentPage);
            jsPbj.put("PageSize",pageSize);
            jsPbj.put("RequestVersion","1.0.0.0");
            HttpUtil.requestControllerMethod(context, "Art.Service.Order.Dto.Request.api.PDetaiAPIRequest", jsPbj, callBackResult);//获取我的拍品列表的接口
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    //正在参拍的商品列表
    public void myPartingGoods(Context context , String token, HttpUtil.CallBackResultPost callBackResult){
        // Asks for page 1 with a page size of 500, so the list is fetched in one request and the
        // caller does no paging.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Token",token);
            jsonObject.put("CurrentPage",1);
            jsonObject.put("PageSize",500);
            jsonObject.put("RequestVersion","1.0.0.0");
            HttpUtil.requestControllerMethod(context, "Art.Service.Order.Dto.Request.api.BidGoodsRequest", jsonObject, callBackResult);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    //参拍商品列表
    public void myPartedGoods(Context context,String token, HttpUtil.CallBackResultPost callBackResult){
        // Same pattern as myPartingGoods with page 1 and a page size of 1000 for the joined-goods
        // request.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Token",token);
            jsonObject.put("CurrentPage",1);
            jsonObject.put("PageSize",1000);
            jsonObject.put("RequestVersion","1.0.0.0");
            HttpUtil.requestControllerMethod(context,"Art.Service.Order.Dto.Request.api.JoinedGoodsRequest",jsonObject,callBackResult);
        }catch (JSONException e){
            e.printStackTrace();

        }
    }




    /****************************************************** 拍卖 *************************************************************************/

    /**
     * 拍卖
     */
    public void bid(Context context, HttpUtil.CallBackResultPost callBackResult, String token,String prodId, float price,String promotionId,int state,int type){
        // IsPre is false only when state is 1 and true for every other state value. Bidtype is
        // fixed at 1 and the phone comes from Constants.UserBindMobile.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("IsPre",state == 1 ? false : true);
            jsonObject.put("Bidtype",1);
            jsonObject.put("Token",token);
            jsonObject.put("BidPrice",price);
            jsonObject.put("Prodid",prodId);
            jsonObject.put("Phone", Constants.UserBindMobile);
            // type 1 sends ChannelID 73 and any other value 22; setAgentPrice and b2b choose
            // between the same two ids.
            if(type == 1){
                jsonObject.put("ChannelID", 73); //新参拍
            }
            else {
                jsonObject.put("ChannelID", 22);
            }
            jsonObject.put("PromotionId",promotionId);
            // CPSChannelid prefers Constants.CPSCostomerId when it is neither empty nor "0";
            // otherwise it falls back to the UMENG channel id, with -1 mapped to 0. Example:
            // CPSCostomerId "0" and UMENG_CHANNEL_ID -1 give CPSChannelid 0. A null CPSCostomerId
            // passes both checks, and putting a null value leaves the key out of the body.
            if (!"".equals(Constants.CPSCostomerId) && !"0".equals(Constants.CPSCostomerId))
                jsonObject.put("CPSChannelid", Constants.CPSCostomerId);
            else
                jsonObject.put("CPSChannelid", Constants.UMENG_CHANNEL_ID == -1 ? 0 : Constants.UMENG_CHANNEL_ID);

            jsonObject.put("RequestVersion","1.0.0.0");
            HttpUtil.requestControllerMethod(context, "Art.Service.Order.Dto.Request.SetBidRequest" , jsonObject,  callBackResult);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 商城商品出价
     */
    public void bidMall(Context context, HttpUtil.CallBackResultPost callBackResult, String prodId, float price){
        // Mall bids identify the buyer by Constants.UserId instead of a token, use a fixed
        // ChannelID 24 and carry no IsPre or Bidtype fields. The CPS fallback is the same as in
        // bid.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ProdId",prodId);
            jsonObject.put("CustomerId",Constants.UserId);
            jsonObject.put("BidPrice",price);
            jsonObject.put("Phone", Constants.UserBindMobile);
            jsonObject.put("ChannelID", 24);
            if (!"".equals(Constants.CPSCostomerId) && !"0".equals(Constants.CPSCostomerId))
                jsonObject.put("CPSChannelid", Constants.CPSCostomerId);
            else
                jsonObject.put("CPSChannelid", Constants.UMENG_CHANNEL_ID == -1 ? 0 : Constants.UMENG_CHANNEL_ID);
            jsonObject.put("RequestVersion","1.0.0.0");
            HttpUtil.requestControllerMethod(context, "Art.Service.Order.Dto.Request.api.BidMallProductRequest" , jsonObject,  callBackResult);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * b2b参拍以及代理出价
     */
    public void b2b(Context context, HttpUtil.CallBackResultPost callBackResult,String token, String prodId, double price,String frezePrice,String promotionId,int state,int type,int auctionType){
        // Unlike bid, Bidtype comes from the caller and also decides the endpoint and deposit key
        // below. The phone is read from Constants.userInfoEntity, which must be non-null when this
        // method runs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("IsPre",state == 1 ? false : true);
            jsonObject.put("Bidtype",type);
            jsonObject.put("Token",token);
            jsonObject.put("BidPrice",price);
            jsonObject.put("Prodid",prodId);
            jsonObject.put("Phone", Constants.userInfoEntity.getBindMobile());
            if(auctionType == 1){
                jsonObject.put("ChannelID", 73); //新参拍
            }
            else {
                jsonObject.put("ChannelID", 22);
            }
            jsonObject.put("PromotionId",promotionId);
            jsonObject.put("RequestVersion","1.0.0.0");
            // CPSChannelid follows the same choice as in bid: the CPS customer id when it is set
            // and not "0", else the UMENG id with -1 mapped to 0.
            if (!"".equals(Constants.CPSCostomerId) && !"0".equals(Constants.CPSCostomerId))
                jsonObject.put("CPSChannelid", Constants.CPSCostomerId);
            else
                jsonObject.put("CPSChannelid", Constants.UMENG_CHANNEL_ID == -1 ? 0 : Constants.UMENG_CHANNEL_ID);
            // type 1 sends the deposit as Deposit to SetBidRequest; any other type sends it as
            // FreezeDeposit to AgentBidRequest. Example: type 2 with frezePrice "100" posts
            // FreezeDeposit "100" to the agent bid request.
            if (type == 1){
                jsonObject.put("Deposit", frezePrice);
                HttpUtil.requestControllerMethod(context, "Art.Service.Order.Dto.Request.SetBidRequest" , jsonObject,  callBackResult);
            }else{
                jsonObject.put("FreezeDeposit",frezePrice);
                HttpUtil.requestControllerMethod(context, "Art.Service.Order.Dto.Request.AgentBidRequest" , jsonObject,  callBackResult);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * 设置代理出价
     */
    public void setAgentPrice(Context context, HttpUtil.CallBackResultPost callBackResult,String token, String prodId, float price, String promotionId, int state,int type){
        // Bidtype is fixed at 2 and the body always goes to AgentBidRequest, unlike b2b where the
        // caller's type chooses the endpoint. No deposit field is added here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("IsPre",state == 1 ? false : true);
            jsonObject.put("Bidtype",2);
            jsonObject.put("Token",token);
            jsonObject.put("BidPrice",price);
            jsonObject.put("Prodid",prodId);
            if(type == 1){
                jsonObject.put("ChannelID", 73); //新参拍
            }
            else {
                jsonObject.put("ChannelID", 22);
            }
            // As in b2b, the phone is read from Constants.userInfoEntity, so that object must be
            // set before this call.
            jsonObject.put("Phone", Constants.userInfoEntity.getBindMobile());
            jsonObject.put("PromotionId",promotionId);
            if (!"".equals(Constants.CPSCostomerId) && !"0".equals(Constants.CPSCostomerId))
                jsonObject.put("CPSChannelid", Constants.CPSCostomerId);
            else
                jsonObject.put("CPSChannelid", Constants.UMENG_CHANNEL_ID == -1 ? 0 : Constants.UMENG_CHANNEL_ID);
            jsonObject.put("RequestVersion","1.0.0.0");
            HttpUtil.requestControllerMethod(context, "Art.Service.Order.Dto.Request.AgentBidRequest" , jsonObject,  callBackResult);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    //设置消息通知开关
    public void setNotifications(Context context, int userId, String token, int notificationStatus,
                                 HttpUtil.CallBackResultPost callBackResult){
        // notificationStatus goes out as IsOpen exactly as given; aboutNotifications reads the
        // switch state back with the same customer id and token.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("IsOpen",notificationStatus);
            jsonObject.put("CustomerId",userId);
            jsonObject.put("Token",token);
            jsonObject.put("RequestVersion","1.0.0.0");
        }catch (JSONException e){
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.SwitchSetRequest", jsonObject, callBackResult);
    }

    /**
     * 提交订单
     */
    public void submitOrder(Context context, HttpUtil.CallBackResultPost callBackResult,String token ,int payMethod,long userAddre ,String SONumer, String message, double disCont, double price, boolean isCon, boolean isRed, String couponCode, double walletAmount){

        // The top level holds only Token and OrderConfirmInfo; every order field, including the
        // payment list, is nested one level down, and this body carries no RequestVersion.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectInfo = new JSONObject();
        try {
            jsonObject.put("Token",token);
            jsonObjectInfo.put("SONumber", SONumer);

            jsonObjectInfo.put("PaymentMethodCode", payMethod);
            jsonObjectInfo.put("InvoiceId", 1);
            jsonObjectInfo.put("UsrMemo", message);
            // The address id is sent under the key AddrerssId exactly as spelled here, and PcName
            // takes Constants.DEVICE_ID, while confirmgoods and cancleOrder send the device model
            // instead.
            jsonObjectInfo.put("AddrerssId", userAddre);
            jsonObjectInfo.put("PcName",Constants.DEVICE_ID);
            jsonObjectInfo.put("IpName",Constants.IP);
            // InvoiceId is fixed at 1 and InvoiceTitle is sent empty, so every order goes out with
            // the same invoice settings.
            jsonObjectInfo.put("InvoiceTitle", "");

//paymethod data
            JSONArray paymentCollection = new JSONArray();

            // The first payment entry is always the chosen method with price, and discount and
            // wallet entries are appended after it. For example, price 80, disCont 20 with isCon
            // set, and walletAmount 5 give three entries: (payMethod, 80), (101, 20), (102, 5).
            JSONObject jsonObjectPayData = new JSONObject();
            jsonObjectPayData.put("PaymentMethodCode", payMethod);
            jsonObjectPayData.put("PayAmount", price);

            paymentCollection.put(jsonObjectPayData);

            // A zero discount adds no discount entry even when isCon or isRed is set. When both
            // flags are set, isCon wins and the coupon branch is skipped.
            if (disCont != 0){
                //优惠金额不等于0的时候
            if(isCon){//使用优惠金额
                JSONObject jsConpon = new JSONObject();
                jsConpon.put("PaymentMethodCode", 101);
                jsConpon.put("PayAmount", disCont);
                paymentCollection.put(jsConpon);
            }else if (isRed){//使用优惠券或则红包
                // isEmpty is called on couponCode, so couponCode must be non-null whenever isRed is set and
                // disCont is non-zero. An empty couponCode adds no coupon entry.
                if(!couponCode.isEmpty()){

                    JSONObject jsRed = new JSONObject();
                    jsRed.put("PaymentMethodCode", 100);
                    jsRed.put("CouponCode", couponCode);
                    jsRed.put("PayAmount",disCont);
                    paymentCollection.put(jsRed);

                }
            }
            }
            // The wallet entry depends only on walletAmount being positive and is added
            // independently of the discount branch; zero or negative amounts add nothing.
            if (walletAmount > 0){
            //使用钱包余额
                JSONObject jsWallet = new JSONObject();
                jsWallet.put("PaymentMethodCode", 102);
                jsWallet.put("PayAmount", walletAmount);
                paymentCollection.put(jsWallet);
            }

            // The payment list is attached after all entries are added, so its order is always the
            // chosen method first, then a discount or coupon entry, then the wallet entry.
            jsonObjectInfo.put("PaymentCollection", paymentCollection);




            jsonObject.put("OrderConfirmInfo",jsonObjectInfo);
            HttpUtil.requestControllerMethod(context, "Art.Service.Order.Dto.Request.api.OrderConfirmRequest" , jsonObject,  callBackResult);
        }catch (JSONException e){
            e.printStackTrace();
        }


    }

    /**
     * 订单详情
     */
    public void orderDetail(Context context, HttpUtil.CallBackResultPost callBackResult, String token, String SONumber){
        // This request uses the lower-case keys soNumber and token; the send is inside the try
        // block.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("soNumber",SONumber);
            jsonObject.put("token",token);
            jsonObject.put("RequestVersion","1.0.0.0");
            HttpUtil.requestControllerMethod(context,"Art.Service.Order.Dto.Request.api.POrderInfoRequest",jsonObject,callBackResult);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }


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
        // Reminders are fetched unpaged with -1 for both paging fields. customerId is sent as the
        // string given, while cancelRemind and getRecordGs take it as an int.
        final String ADDRESS = "Art.Service.Customer.Dto.Api.RemindListRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", type);
            jsonObject.put("PageIndex", -1);
            jsonObject.put("PageSize", -1);
            jsonObject.put("CustomerId", customerId);
            jsonObject.put("Token", token);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
        // Removes one reminder identified by type, special, product and phone together with the
        // customer id and token.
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
        // Reads the reminder state of one product in one special for the given customer; the send
        // comes after the try block.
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
        // Reads the notification switch values that setNotifications writes, keyed by the same
        // customer id and token.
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
        // The ugId argument is sent as PromotionId and productId as Prodid, matching the key names
        // used by the bid methods.
        final String ADDRESS = "Art.Service.Order.Dto.Request.api.ExistsUserAgentPriceRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PromotionId", ugId);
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
        // Only the order number and token are sent; no RequestVersion is added for this request.
        final String ADDRESS = "Art.Service.Order.Dto.Request.api.LogisticsInfoKuaiDi100Request";
        JSONObject jsonObject = new JSONObject();
        try {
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
        // Operation is fixed at 60, and the device model and IP from Constants are attached as
        // PcName and IpName; no RequestVersion is sent.
        final String ADDRESS = "Art.Service.Order.Dto.Request.api.ReceivedRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SONumber", orderinfoId);
            jsonObject.put("Token", token);
            jsonObject.put("Operation", 60);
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
        // Builds a return request for one product of an order. applyRefund posts to the same
        // request type with more fields and three body shapes.
        final String ADDRESS = "Art.Service.RMA.Dto.Request.Api.SaveRMAMasterApiRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Token", token);
            jsonObject.put("SONumber", orderinfoId);
            jsonObject.put("ProdId", prodid);
            jsonObject.put("RmaReason", rmaReason);
            jsonObject.put("Quantity", prodNum);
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
        // Asks for the order counts shown for the logged-in user, keyed only by token; the send is
        // inside the try block.
        final String ADDRESS = "Art.Service.Order.Dto.Request.api.CustInfStatisticsRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Token", token);
            jsonObject.put("RequestVersion", "1.0.0.0");
            HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getHeadLinesNewsImageInfo(Context context, HttpUtil.CallBackResultPost callback) {
        final String ADDRESS = "Art.Service.Info.Dto.Request.NewsPagerRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            //ShowFlag 1：最热图文资讯，2：最推资讯，3：最新资讯  6：头版资讯
            jsonObject.put("ShowFlag", 6);// 6
            // Asks for three items; no page number is sent, so the request covers only the first
            // page.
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
        // CategoryId 0 with pages of 20 items; getNewsContent is the same call with a
        // caller-chosen category.
        final String ADDRESS = "Art.Service.Info.Dto.Request.NewsPagerRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PageSize", 20);
            jsonObject.put("CurrentPage", p);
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
            jsonObject.put("PageSize", 20);
            jsonObject.put("CurrentPage", p);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callback);
    }

    public void getNewsKinds(Context context, HttpUtil.CallBackResultPost callback) {
        // The body is empty, with no RequestVersion; only the request type selects the category
        // list.
        final String ADDRESS = "Art.Service.Info.Dto.Request.NewsCategoryRequest";
        JSONObject jsonObject = new JSONObject();
        HttpUtil.requestControllerMethod(context, ADDRESS, jsonObject, callback);
    }

    public void setNewsPraise(int newsid, int praisecount, Context context, HttpUtil.CallBackResultPost callback) {
        final String ADDRESS = "Art.Service.Info.Dto.Request.NewsPraiseRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            // The news id is the only data field sent with the praise request.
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
        // data is turned into bytes with the platform default charset and Base64 encoded without
        // line breaks. payType 1 posts an order payment and any other value a recharge.
        final String ADDRESS = "Art.WebSite.Payment.Dto.Request.PaymentApiRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method", "wechat");
            jsonObject.put("Type", payType == 1 ? "payorder" : "recharge");// payorder  recharge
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
        // Same payment request with a caller-chosen Method and a fixed "cashdeposit" Type;
        // businessData is encoded the same way as in WXPreparePay.
        final String ADDRESS = "Art.WebSite.Payment.Dto.Request.PaymentApiRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method", method);
            jsonObject.put("Type", "cashdeposit");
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
        // Type is fixed at 3, and the token and customer id come from Constants, so this works
        // only for the session user.
        final String ADDRESS = "Art.Service.Customer.Dto.Api.NoticeListRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", 3);
            jsonObject.put("PageIndex", p);
            jsonObject.put("PageSize", pagecount);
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
        // Marks a single notice as read by its id. removeAllRemindMsg posts the same request type
        // with IsAll instead of an id.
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
        // This method takes no Context and passes null to HttpUtil. It reads the token and id from
        // Constants, so it acts on the session user.
        final String ADDRESS = "Art.Service.Customer.Dto.Api.NoticeReadRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("IsAll", true);
            jsonObject.put("Token", Constants.UserToken);
            jsonObject.put("CustomerId", Constants.UserId);
            jsonObject.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
        // Same payment request with a fixed app method and the "recharge" Type; the encoded data
        // must come from a non-null string.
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
        // Identical to rechargeByAlipay except that Type is "technology", the same Type used by
        // depositByPaymentTecho.
        final String ADDRESS = "Art.WebSite.Payment.Dto.Request.PaymentApiRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method", "alipayApp");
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
        // Order payment through the same request and encoding; only Type differs from the two
        // recharge methods above.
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
        // Same account list request as getFinancialManage but without a Type field, so the
        // server's default applies.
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
        // Fetches up to 10000 specials in one page, with the channel id from Constants and no
        // RequestVersion.
        final String ADDRESS = "Art.Service.Promotion.Dto.SeckillSpecialRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustomerId", user_id);
            jsonObject.put("ChannelId", Constants.SEKILL_CREATE_ORDER_CHANNEL_ID);
            jsonObject.put("CurrentPage", 1);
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
        // The send comes after the try block; the special id, paging values and channel from
        // Constants are sent without a RequestVersion.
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
        // Uses a fixed ChannelId 1 instead of the Constants value used by activityGoods, filters
        // by product and special, and fetches up to 10000 items.
        final String ADDRESS = "Art.Service.Promotion.Dto.SeckillSpecialProductRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ProdId", prodId);
            jsonObject.put("SpecialId", mSpecialId);
            jsonObject.put("ChannelId", 1);
            jsonObject.put("CurrentPage", 1);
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
        // The channel is Constants.CHANNEL_ANDROID_ID, the same value sent by clickPraise,
        // customerShare and partnerThirdLogin.
        final String ADDRESS = "Art.Service.Promotion.Dto.SeckillSpecialSingUpRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SpecialId", mSpecialId);
            jsonObject.put("CustomerId", userId);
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
        // Sends only the special id; the response carries the sign-up figures for that special.
        final String ADDRESS = "Art.Service.Promotion.Dto.SeckillSpecialSingInfoRequest";
        JSONObject jsonObject = new JSONObject();
        try {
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
     * @param drawId
     * @param customerId
     */
    public void appshare(Context context, HttpUtil.CallBackResultPost callbackResult, String drawId,
                         int customerId) {
        // DrawId and CustomerId identify the share being checked; the send comes after the try
        // block.
        final String ADDRESS = "Art.Service.Promotion.Dto.TigerCustomerShareRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustomerId", customerId);
            jsonObject.put("DrawId", drawId);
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
     * @param customerId
     * @param customerToken
     */
    public void appshareNew(Context context, HttpUtil.CallBackResultPost back, int customerId, String customerToken) {
        // Records one share for the customer identified by id and token.
        final String ADDRESS = "Art.Service.Customer.Dto.Api.ShareSuccessRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustomerId", customerId);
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
        // Lists the share entries of one customer, keyed by id and token.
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
        // Same id and token pair as userSigns and signIn, sent to the sign detail request.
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
        // Reads the sign-in overview for the given customer.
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
        // Performs the sign-in itself for the given customer; the id and token come from the
        // caller, not from Constants.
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
        // Pages of 20 with SkillType fixed at 1 and no RequestVersion.
        final String ADDRESS = "Art.Service.Order.Dto.Request.api.SkillOrderListRequest";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CurrentPage", p);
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
        // source and type are passed through unchanged along with the token and id.
        final String ADDRESS = "Art.Service.Customer.Dto.Api.ShareInfoRequest";
        JSONObject jsonObject = new JSONObject();
        try {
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
        // Sends the third-party id, name and photo with the login type; the send is inside the try
        // block, so a failed put means no request.
        final String ADDRESS = "Art.Service.Customer.Dto.Api.PartnerLoginRequest";
        JSONObject jsonObject = new JSONObject();
        try {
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
        // Posts phone, code, type and open id in one body; the javadoc above explains which of
        // them matter for type 1 and type 2.
        final String ADDRESS = "Art.Service.Customer.Dto.Api.PartnerBindPhoneRequest";
        JSONObject jsonObject = new JSONObject();
        try {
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

    
    /**
     * 第三方注册
     */
    public void registByThirdParty(Context context,String photo, String name,
                                   String code, String phone, int type, String openId, HttpUtil.CallBackResultPost call){
        // Source is 3 here, while register and partnerThirdLogin send 1; ChannelId 9 matches
        // register.
        JSONObject json = new JSONObject();
        try {
        	json.put("ThirdPhoto", photo);
            json.put("ThirdName", name);
            json.put("Type", type);
            json.put("OpenId", openId);//openId
        	json.put("Phone", phone);
        	json.put("Verify", code);
        	json.put("Source", 3);
        	json.put("ChannelId", 9);
            json.put("RequestVersion", "1.0.0.0");
            HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.PartnerSetPwRequest", json, call);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * 返回老虎机礼品列表
     * */
    public static void getSlotMachinePrizes(Context context, HttpUtil.CallBackResultPost call,int page){
        // Static, unlike most methods, so it is called without getInstance; pages hold 10 prizes.
        JSONObject json = new JSONObject();
        try {
            json.put("CurrentPage", page);
            json.put("PageSize", 10);
            json.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.TigerGiftsRequest", json, call);
    }
    /**
     * 获取个人老虎机数据
     * */
    public static void getSlotMachineMainInfo(Context context, HttpUtil.CallBackResultPost call,int customerId){
        // Static; reads the prize state of one customer.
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
        // Static; triggers a draw for the given customer id.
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
        // Static; pages of 15 winners.
        JSONObject json = new JSONObject();
        try {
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
        // Static; the goods id is sent as GiftId.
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
    	// type becomes Status, the customer id is sent as the string given under CustomerID, and
    	// up to 10000 coupons are fetched per page.
    	JSONObject json = new JSONObject();
        try {
            json.put("CustomerID",cutomerID );
            json.put("ChannelId", 1);
            json.put("CurrentPage", page);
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
    	// Nothing is sent when couponId is null or "0", and the callback is never called in that
    	// case.
    	if(couponId!=null&&!"0".equals(couponId)){
	    	JSONObject json = new JSONObject();
	        try {
	            // The code and total go into a small XML string inside the JSON body. Example:
	            // code "A1" with total 99.5 gives <Items><Item Code="A1"
	            // Price="99.5"></Item></Items>.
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
    public void myAttSeller(final Context context, int pageIndex, String memberId, String token, int pageSize, HttpUtil.CallBackResultPost calllback){
        // This shares CollectListRequest with recommendSeller and getMyCollectionPai. Only
        // CollectType differs (4, 5 and 1).
        JSONObject json = new JSONObject();
        try {
            json.put("CollectType", 4);
            json.put("PageIndex",pageIndex);
            json.put("PageSize", pageSize);
            json.put("Token",token);
            // memberId goes out as a string under CustomerId, as in recommendSeller and
            // getMyCollectionPai.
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
    public void recommendSeller(final Context context, int pageIndex, String memberId, String token, int pageSize, HttpUtil.CallBackResultPost calllback){
        // Same collect list request as myAttSeller, with CollectType 5.
        JSONObject json = new JSONObject();
        try {
            json.put("CollectType", 5);
            json.put("PageIndex",pageIndex);
            json.put("PageSize", pageSize);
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
        // CollectType selects what kind of object is followed; the object id goes under ObjId and
        // the channel is caller-chosen.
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
        // Same keys as attentionObj without ChannelId, sent to the cancel request.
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
            // Only the provider id and token are sent to the provider statistics request.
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
            // orderType 1, 2 and 3 map to Status 200, 100 and 300; any other value sends no Status
            // key at all.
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
            // The sort field is fixed to BidCount with the caller's rule. The keys are spelled
            // SorOrder and SorRule, the same spelling getSpeGoodsList uses.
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
            // Same status mapping as sellerGoods (1, 2, 3 to 200, 100, 300), here sent to the
            // special info request.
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
        // Pages of 10 for one customer's prizes.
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
            // Status is fixed at 2; getSpecialHotData posts the same request with page 1 of 99.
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
            json.put("PageNo",page);
            json.put("PageSize", pageSize);
            // Key is added only when the search text is non-empty. MinWeight and MinPrice are
            // always put, and a null value there leaves the key out.
            if(searchkey != null && !"".equals(searchkey)) json.put("Key", searchkey);//搜索的关键字
            json.put("MinWeight", minWeight);
            json.put("MinPrice", minPrice);
            // MaxPrice and MaxWeight are added only when they are neither empty nor "0", so "0"
            // means no upper bound.
            if(maxPrice!=null&&!"".equals(maxPrice)&&!"0".equals(maxPrice))
                 json.put("MaxPrice", maxPrice);
            if(maxWeight!=null&&!"".equals(maxWeight)&&!"0".equals(maxWeight))
                 json.put("MaxWeight", maxWeight);
            json.put("IsCategory", isSellerAndSpc);
            // heat 1 or 2 is sent as is, zero or negative as 0, and any value above 2 leaves
            // HotAsc out. NewAsc and PriceAsc below follow the same rule.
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
            // Brand ids are copied into a JSON array. Otherwise BrandTypes is put with null, which
            // removes the key, so the body simply has no BrandTypes.
            if(brandIds!=null&&brandIds.size()>0){
                JSONArray  jsons = new JSONArray();
                for (int i = 0;i<brandIds.size();i++){
                    jsons.put(brandIds.get(i));
                }
                 json.put("BrandTypes", jsons);//品牌分类ID
            }else {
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
        // Pages of 15 for one special and customer.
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
        // The body holds only RequestVersion.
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
        // Body with only RequestVersion, for the carousel request.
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
        // Body with only RequestVersion, for the hot specials request.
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
        // Body with only RequestVersion, for the recommendation request.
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
        // Paging values come from the caller.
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
        // Product, special and customer ids are sent for the detail request.
        JSONObject json = new JSONObject();
        try {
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
        // Lists the withdrawal cards of one customer.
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
        // The amount is sent as the string given, with the bank id, token and customer id.
        JSONObject json = new JSONObject();
        try {
            json.put("BankId", bankId);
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
            // BankInfo joins province, city and branch with no separator; "P", "C" and "B" give
            // "PCB". CardType is fixed at 1.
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
        // Unpaged list, using -1 for both paging fields.
        JSONObject json = new JSONObject();
        try {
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
            json.put("PageSize", 16);
            // SpecialId and CategoryId are added only when StringUtil.isEmpty reports them
            // non-empty; pages hold 16 items.
            if(!StringUtil.isEmpty(id))
                 json.put("SpecialId", id);
            if(!StringUtil.isEmpty(catId))
                 json.put("CategoryId", catId);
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
            // payCode maps as in myPaiGoods: 0 unpaid, 1 StatusArray "-100", anything else paid.
            if(payCode==0)
                json.put("IsPaid", 0);//未支付
            else if(payCode==1){
                json.put("StatusArray", "-100");//订单状态
            }
            else{
                json.put("IsPaid", 1);//已支付
            }
            // PromotionTypeArray always lists the types 4, 5, 6, 7 and 8.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(4);
            jsonArray.put(5);
            jsonArray.put(6);
            jsonArray.put(7);
            jsonArray.put(8);
            json.put("PromotionTypeArray",jsonArray);
            json.put("token",token );
            json.put("CurrentPage",index);
            json.put("PageSize", pageSize);
            json.put("RequestVersion", "1.0.0.0");
            HttpUtil.requestControllerMethod(cx, "Art.Service.Order.Dto.Request.api.PDetaiAPIRequest", json, calllback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public void getMyCollectionPai(final Context mx, int index, String customerId, int pageSize ,String token, HttpUtil.CallBackResultPost calllback){
        JSONObject json = new JSONObject();
        try {
            // CollectType 1 with caller paging; getMyCollentionZhi is the same request with
            // IsMalls set.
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



    /**
     * 我的收藏列表
     */
    public void getMyCollentionZhi(Context ctx, HttpUtil.CallBackResultPost callBackResult, int p, int userid,
            String token) {
        JSONObject jso = new JSONObject();
        try {
            // CollectType 1 plus IsMalls true, with pages of 15.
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
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Customer.Dto.Api.CollectListRequest", jso, callBackResult);
    }

    /**
     * 点赞
     */
    public void clickPraise(Context ctx, HttpUtil.CallBackResultPost callBackResult, int Type, int CustomerId,
            String SpecialId, String ProdId) {
        JSONObject jso = new JSONObject();
        try {
            // Channel from Constants; the ids are sent as given.
            jso.put("SpecialId", SpecialId);
            jso.put("CustomerId", CustomerId);
            jso.put("Type", Type);
            jso.put("ChannelId", Constants.CHANNEL_ANDROID_ID);
            jso.put("ProdId", ProdId);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Promotion.Dto.SpecialPraseRequest", jso, callBackResult);
    }

    /**
     * 设置默认银行卡
     */
    public void setDefaultCard(String carId, String CustomerId, String Token, Context ctx,
            HttpUtil.CallBackResultPost callBackResult) {
        JSONObject jso = new JSONObject();

        try {
            // The card id goes under Id; note the parameter order puts the context after the ids.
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
            // Same keys as setDefaultCard, sent to the delete request.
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
            // Status 200 and PromotionType 1 are fixed for this list.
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
            // IntegralDate is today's date in the device's default time zone, formatted
            // yyyy-MM-dd, followed by " 22:00". getPreAuctionList builds the same value.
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
            int page, int pageSize, boolean isWait) {
        JSONObject jso = new JSONObject();

        try {
            // sortType 1 sorts by BidCount, 2 and 4 by CurrentPrice with rules 1 and 2, and 3 by
            // OnlookCount; any other value sends no sort keys.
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
            // IsWait is sent only when isWait is true; otherwise the key is absent rather than 0.
            if (isWait) {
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

    /**
     * This int overload maps sortType differently from the static String one: 1 is OnlookCount and
     * 2 and 3 are the two price rules. It has no isWait flag.
     */
    public void getSpeGoodsList(Context ctx, HttpUtil.CallBackResultPost callBack, int speId, int sortType, int page,
            int pageSize) {
        JSONObject jso = new JSONObject();

        try {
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
            // status 0, 1 and 2 map to Status 200, 100 and 300, one lower than the 1, 2, 3 keys
            // used by sellerGoods; other values send no Status.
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
            // Body with only RequestVersion.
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
        // Static; the promotion id and token go with the product and paging values.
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
            // The page is sent under CurrentPageIndex, not CurrentPage.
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
            // The send is inside the try block, unlike the many methods that send after it.
            jso.put("Type", type);
            jso.put("CustomerId", userId);
            jso.put("Token", token);
            jso.put("RequestVersion", "1.0.0.0");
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
            // Unlike the Base64 Data payment calls, this one sends RequestText and PayAmount as
            // plain fields with the "alipay" method and "payorder" type.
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
            // CPSChannelid here uses only the UMENG id, with -1 mapped to 0;
            // Constants.CPSCostomerId is not checked.
            jso.put("CPSChannelid", Constants.UMENG_CHANNEL_ID == -1 ? 0 : Constants.UMENG_CHANNEL_ID);
            jso.put("Token", Token);
            jso.put("IPAddress", Constants.IP);

            // A single order item is wrapped in a one-element OrderItems array.
            JSONArray OrderItems = new JSONArray();

            JSONObject OrderItem = new JSONObject();
            OrderItem.put("ProdId", ProdId);
            OrderItem.put("UnitPrice", UnitPrice);
            OrderItem.put("PromotionId", PromotionId);
            OrderItem.put("Quantity", quantity);

            OrderItems.put(OrderItem);
            jso.put("OrderItems", OrderItems);
            // channelId -1 becomes a mall order on channel 80. 17, 82 and 83 are also flagged as
            // mall orders but keep their own channel; any other id is sent without IsMallOrder.
            // Example: 82 gives IsMallOrder true and ChannelId 82.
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
            // The order number goes under SoNumber, with device model and IP from Constants.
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
            // Sends the token with the settings request.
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
        // The body is empty.
        HttpUtil.requestControllerMethod(ctx, "Art.Service.Customer.Dto.Api.VersionRequest", jsobj, callBackResult);
    }

    public void bannerNewyear(Context ctx, HttpUtil.CallBackResultPost callBackResult) {
        JSONObject jso = new JSONObject();
        try {
            // Type is fixed at 1 and no RequestVersion is sent.
            jso.put("Type", 1);
            HttpUtil.requestControllerMethod(ctx, "Art.Service.Promotion.Dto.ActivityCmsRequest", jso, callBackResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void idfaAdd(Context ctx, HttpUtil.CallBackResultPost callBackResult) {
        JSONObject jso = new JSONObject();
        try {
            // Constants.DEVICE_IMEI is sent under Idfa, with AppId -100 and the session user id.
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
            // StatusArray "0,5" together with IsPaid 0 selects the unpaid orders.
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
            // Uses the keys reason, remark and IPName in this exact spelling and case.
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
            // type 0 sends the full status list, 1 unpaid with StatusArray 5 as a number, 2 and 3
            // a single Status, and 4 statuses 100 and 200 with IsOnlyAllowRMA; other types send no
            // status filter.
            if (type == 0) {
                jso.put("StatusArray", "-100,-10,0,5,10,20,100,200,201,202,300,301,210");
            } else if (type == 1) {
                jso.put("IsPaid", 0);
                jso.put("StatusArray", 5);
            } else if (type == 2) {
                jso.put("Status", 4);
            } else if (type == 3) {
                jso.put("Status", 5);
            } else if (type == 4) {
                jso.put("StatusArray", "100,200");
                jso.put("IsOnlyAllowRMA", 1);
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

    public void myOrderNewGb(Context ctx, String token, int curPage, int pageSize,
            HttpUtil.CallBackResultPost callBackResult, int type) {
        JSONObject jso = new JSONObject();
        try {
            // Differs from myOrderNew for type 1, which sends StatusArray "0,5" without IsPaid,
            // and for type 4, which sends Status 300.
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
            // ChannelId 67 is fixed; the customer id is sent as ProviderId and type as OrderBy.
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
            // ChannelType is "Mall", while getGoodsDetail sends "4" to the same request.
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
            // Position 9 with CategoryId 0; artistInterview uses Position 10.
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
            // RmaType 1 builds a new request with order, product, reason and images; 2 adds
            // reason, images and memo to an existing RMA; 3 adds shipping details. Other values
            // send only token, IP and version. ImageNameList must be non-null for 1 and 2.
            if (RmaType == 1) {
                jso.put("SONumber", soNumber);
                jso.put("ProdId", prodId);
                jso.put("RMAType", rmaType);
                jso.put("RmaReason", rmaReason);
                jso.put("SOMemo", SOMemo);
                JSONArray pics = new JSONArray();

                for (int i = 0; i < ImageNameList.length; i++) {
                    pics.put(ImageNameList[i]);
                }
                jso.put("ImageNameList", pics);
                // Quantity is fixed at 1 for a new return.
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
            // Status -10 is sent for the given RMA number.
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
            // The token and RMA number identify the record.
            jso.put("Token", token);
            jso.put("RMANumber", rmaNumber);
            jso.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(ctx, "Art.Service.RMA.Dto.Request.Api.RMAMasterApiRequest", jso,
                callBackResult);
    }



	public void getRMAInfo(Context cxt, String RMANumber, String token, String prodId, HttpUtil.CallBackResultPost callBackResult) {
		JSONObject object = new JSONObject();
		try {
			// Adds the product id to the RMA lookup.
			object.put("Token", token);
			object.put("RMANumber", RMANumber);
			object.put("ProdId", prodId);
			object.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.RMA.Dto.Request.Api.RMAInfoApiRequest", object, callBackResult);
	}

	public void getShipViaInfo(Context cxt, HttpUtil.CallBackResultPost callBackResult) {
		JSONObject object = new JSONObject();
		try {
			// Body with only RequestVersion.
			object.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Basis.Dto.ShipViaRequest", object, callBackResult);
	}

	public void getApplyRefund(Context cxt, HttpUtil.CallBackResultPost callback, String Token, int pageIndex, int PageSize) {
		JSONObject object = new JSONObject();
		try {
			// Paging uses PageIndex.
			object.put("Token", Token);
			object.put("PageIndex", pageIndex);
			object.put("PageSize", PageSize);
			object.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtil.requestControllerMethod(cxt, "Art.Service.RMA.Dto.RMASearchRequest", object, callback);
	}

	public void getRMAOrderApiRequest(Context cxt, HttpUtil.CallBackResultPost callback, String Token, String SONumber, String ProdId) {
		JSONObject object = new JSONObject();
		try {
			// Order and product ids are sent with the token.
			object.put("Token", Token);
			object.put("SONumber", SONumber);
			object.put("ProdId", ProdId);
			object.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.RMA.Dto.Request.Api.RMAOrderApiRequest", object, callback);
	}

	/**
	 * 查看物流
	 * @param cxt
	 * @param WayBillCode 运单号
	 * @param code 快递编码
	 * @param callback
	 */
	public void getSeeLogistics(Context cxt, String WayBillCode,String code, HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// The carrier code goes under a lower-case key "code", and no RequestVersion is sent.
			object.put("WayBillCode", WayBillCode);
			object.put("code", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Order.Dto.Request.api.LogisticsInfoByWayBillCodeRequest", object, callback);
	}

	/**
	 * 	延迟收货
	 * @param cxt
	 * @param uid
	 * @param SONumber
	 * @param callback
	 */
	public void delayReceive(Context cxt, String token, String SONumber, HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// Sends the token and order number.
			object.put("Token", token);
			object.put("SONumber", SONumber);
			object.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Order.Dto.Request.api.DelayReceiveRequest", object, callback);
	}
	/**
	 * 	获取特价专区的数据
	 * @param cxt
	 * @param callback
	 */
	public void getSpecialHotData(Context cxt, HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// Page 1 of 99 with Status 2, on the same request as getSearchHot.
			object.put("CurrentPage",1);
			object.put("PageSize",99);
			object.put("Status",2);
			object.put("RequestVersion","1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Customer.Dto.Request.Api.HotKeyWordsRequest", object, callback);
	}

	public void searchSpecial(Context cxt, String search_key, int CategoryId,ArrayList<Integer> CategoryIds,ArrayList<Integer> ValueIds,
							 ArrayList<Integer> Propertitys,ArrayList<Integer> BrandIds,int SortFields, HttpUtil.CallBackResultPost callback,int pageIndex,int pageSize, int type) {
		JSONObject object = new JSONObject();
		try {

			object.put("PageNo",pageIndex);//	int	页码	Validations:Required
			object.put("PageSize",pageSize);//	int	每页显示数量	Validations:Required
			// Key is always put; a null search_key removes it. CategoryId is added only when it is
			// non-zero.
			object.put("Key",search_key);//	string (100)	关键字
			if(CategoryId != 0) {
				object.put("CategoryId", CategoryId);//int	类别ID
			}
			if(BrandIds != null && BrandIds.size() > 0) {
				JSONArray brandArray = new JSONArray();
				for (int i = 0; i < BrandIds.size(); i++) {
					brandArray.put(BrandIds.get(i));
				}
				object.put("BrandIds", brandArray);//int[]	品牌集合
			}
			if(CategoryIds != null && CategoryIds.size() > 0) {
				JSONArray cateArray = new JSONArray();
				for (int i = 0; i < CategoryIds.size(); i++) {
					cateArray.put(CategoryIds.get(i));
				}
				object.put("CategoryIds", cateArray);//	int[]	类别集合
			}
			// ValueIds[i] is paired with Propertitys[i], so Propertitys needs at least as many
			// entries as ValueIds. Each pair is wrapped as a SearchPProperty object.
			if(ValueIds != null && ValueIds.size() > 0) {
				JSONArray pplist = new JSONArray();
				for (int i = 0; i < ValueIds.size(); i++) {
					JSONObject object11 = new JSONObject();
					JSONObject para = new JSONObject();//	SearchPProperty对象
					para.put("PropertyId",Propertitys.get(i));//	int	属性Id
					para.put("ValueId",ValueIds.get(i));//	int	属性值Id
					object11.put("SearchPProperty",para);//	PP
					pplist.put(object11);
				}
				object.put("PPList", pplist);//	PP[]	属性集合
			}
			object.put("SortFields",SortFields);//	int	排序条件	0-新品；1-销量；2.信誉；3.价格降序；4.价格升序

			if(type==1){
				object.put("PType",201);//	int	商品类型	倒序查询的时候需要传 3  查询拍卖 传 201
			}else{
				object.put("PType",3);//	int	商品类型	倒序查询的时候需要传 3  查询拍卖 传 201
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtil.requestControllerMethod(cxt, "Art.Search.Dto.ProductSearchRequest", object, callback);
	}

	/**
	 * 新增分享记录
	 * @param cxt
	 * @param CustomerId
	 * @param ShareType
	 * @param KeyId
	 * @param PromotionId
	 * @param SharePlateform
	 * @param InDate
	 * @param callback
	 */
	public void customerShare(Context cxt, String CustomerId,int ShareType, String KeyId,String PromotionId,
							 int SharePlateform, String InDate, HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			object.put("CustomerId", CustomerId);
			object.put("ShareType", ShareType);
			object.put("ChannelId", Constants.CHANNEL_ANDROID_ID);
			object.put("KeyId", KeyId);//	string	分享关键字,根据分享类型分: 商品/主题/直播id	Validations:Required
			// PromotionId is added only when it is non-null and non-empty.
			if(PromotionId!=null && !PromotionId.isEmpty()){
				object.put("PromotionId", PromotionId);
			}
			object.put("SharePlateform", SharePlateform);//	int	分享平台0-微信好友；1-微信朋友圈；2-新浪微博；3-腾讯微博；4-其他	Validations:Required
			object.put("InDate", InDate);//	date	分享时间
			object.put("RequestVersion","1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Customer.Dto.Request.Api.CustomerShareRequest", object, callback);
	}

	/**
	 * 艺术家轮播图
	 * @param cxt
	 * @param callback
	 */
	public void artistBanner(Context cxt ,HttpUtil.CallBackResultPost callback){
		JSONObject object = new JSONObject();
		try {
			// The channel and block ids are fixed; mallBanner uses 2 and 630.
			object.put("Channel", 1);//	int	渠道 1.艺术家
			object.put("BlockId", 601);//	int	分区ID
			object.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.CMS.Dto.Request.ArtistChannelBannerRequest", object, callback);
	}

	/**
	 * 商城轮播图
	 * @param cxt
	 * @param callback
	 */
	public void mallBanner(Context cxt ,HttpUtil.CallBackResultPost callback){
		JSONObject object = new JSONObject();
		try {
			// Same banner request with channel 2 and block 630.
			object.put("Channel",2);
			object.put("BlockId", 630);
			object.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.CMS.Dto.Request.ArtistChannelBannerRequest", object, callback);
	}
	public void artistNews(Context cxt ,HttpUtil.CallBackResultPost callback){
		JSONObject object = new JSONObject();
		try {
			// ContentId 54 is fixed.
			object.put("ContentId", 54);//	int	单篇内容系统表ID
			object.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Basis.Dto.MainContentRequest", object, callback);
	}

	/**
	 * 按艺术家id获取艺术家列表
	 * @param cxt
	 * @param authorId
	 * @param callback
	 */
	public void getAuthorList(Context cxt , int authorId,HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// The single id is wrapped in a one-element Ids array.
			JSONArray array = new JSONArray();
			array.put(authorId);
			object.put("Ids", array);//艺术家list
			object.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Product.Dto.Request.AuthorRequest", object, callback);
	}

	/**
	 * 获取艺术家信息
	 * @param cxt
	 * @param id 传0获取所有艺术家
	 * @param CustomerId
	 * @param callback
	 */
	public void artistInfo(Context cxt, int CustomerId, String id ,HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// Same request type as getAuthorList, keyed by Id and CustomerId instead.
			object.put("Id", id);//艺术家id
			object.put("CustomerId", CustomerId);//客户编号
			object.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Product.Dto.Request.AuthorRequest", object, callback);
	}

	/**
	 * 获取艺术家专访
	 * @param cxt
	 * @param NewsSource 艺术家id
	 * @param callback
	 */
	public void artistInterview(Context cxt,  String NewsSource,int pagerIndex,HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// Pages of 20; the id is sent under NewsSource.
			object.put("CategoryId", 0);//文章分类id   取0 为全部
			object.put("PageSize", 20);
			object.put("Position", 10);
			object.put("NewsSource", NewsSource);//文章来源: 艺术家id
			object.put("CurrentPage", pagerIndex);
			object.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Info.Dto.Request.NewsPagerRequest", object, callback);
	}

	/**
	 * 获取艺术家专场
	 * @param cxt
	 * @param customerId
	 * @param authorId
	 * @param InitialLetter
	 * @param AuthorType
	 * @param AuthorDomain
	 * @param callback
	 */
	public void artistSpecial(Context cxt,String customerId,String authorId,String InitialLetter,
							 String AuthorType,String AuthorDomain,int CurrentPage,int PageSize,HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// All filters are sent as given; null values remove their keys.
			object.put("CustomerId",customerId);//客户编号
			object.put("AuthorId",authorId);//艺术家编号
			object.put("InitialLetter",InitialLetter);	//艺术家名首字母
			object.put("AuthorType",AuthorType);//艺术家类型  1艺术学院派， 2艺术民间派
			object.put("AuthorDomain",AuthorDomain);	//艺术家领域
			object.put("CurrentPage",CurrentPage);	//当前页
			object.put("PageSize",PageSize);	//页容量
			object.put("RequestVersion",  "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Promotion.Dto.ArtSpecialInfoRequest", object, callback);
	}
	/**
	 * 获取我的会场
	 * @param cxt
	 * @param CurrentPage
	 * @param PageSize
	 * @param SortOrder 排序方式
	 * @param callback
	 */
	public void getMyHallSpecial(Context cxt , int CurrentPage,int PageSize,String SortOrder,HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// SortOrder is a string passed through as given.
			object.put("CurrentPage",CurrentPage);//	int	当前页码	Validations:Required
			object.put("PageSize",PageSize);//	int	每页显示数量	Validations:Required
			object.put("SortOrder",SortOrder);
			object.put("RequestVersion","1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Promotion.Dto.MyHallSpecialProductRequest", object, callback);
	}

	//	留言
	public void addComment(Context cxt, String Content, String feadbackType,HttpUtil.CallBackResultPost callBackResult,String Token) {
		JSONObject object = new JSONObject();
		try {
			// Type 4 and no RequestVersion; commentList reads with CommentType 4 and
			// publishComment posts replies with Type 8.
			object.put("Type", 4);
			object.put("Content", Content);
			object.put("Token", Token);
			object.put("FeadbackType", feadbackType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Customer.Dto.Api.CommentAddRequest", object, callBackResult);
	}

	//	分享记录查看
	public void getShareRecordList(Context cxt, int PageIndex, int PageSize,String Token, HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// Paging uses PageIndex.
			object.put("PageIndex", PageIndex);
			object.put("PageSize", PageSize);
			object.put("Token", Token);
			object.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Customer.Dto.Api.ShareRecordListRequest", object, callback);
	}

	//	留言查看
	public void commentList(Context cxt, int PageIndex, int PageSize,HttpUtil.CallBackResultPost callBackResult,String Token) {
		JSONObject object = new JSONObject();
		try {
			// CommentType 4 matches the Type used by addComment.
			object.put("PageIndex", PageIndex);
			object.put("CommentType", 4);
			object.put("Token", Token);
			object.put("PageSize", PageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Customer.Dto.Api.CommentRequest", object, callBackResult);
	}

	//	留言回复 CommentAddRequest
	public void publishComment(Context cxt,String Content, String CommentPid, HttpUtil.CallBackResultPost callBackResult,String Token) {
		JSONObject object = new JSONObject();
		try {
			// Type 8 with the parent id under CommentPid; the send is inside the try block.
			object.put("Type", 8);
			object.put("Content", Content);
			object.put("Token", Token);
			object.put("CommentPid", CommentPid);
			HttpUtil.requestControllerMethod(cxt, "Art.Service.Customer.Dto.Api.CommentAddRequest", object, callBackResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 合作伙伴第三方登录
	 * @param cxt
	 * @param Type,//	int	第三方类型	Validations:Required 1\2\3\4分别为微信\ qq\微博\Twitter
	 * @param OpenId,//	string (100)	第三方Id	Validations:Required,StringLength(100)
	 * @param ThirdPhoto,//	string (200)	第三方头像	StringLength(200)
	 * @param ThirdName,//	string (200)	第三方用户名	StringLength(200)
	 * @param callBackResult
	 */
	public void partnerThirdLogin(Context cxt, int Type, String OpenId, String ThirdPhoto, String ThirdName,HttpUtil.CallBackResultPost callBackResult) {
		JSONObject object = new JSONObject();
		try {
			// ChannelId from Constants and Source 1.
			object.put("Type", Type);
			object.put("OpenId", OpenId);
			object.put("ThirdName", ThirdName);
			object.put("ThirdPhoto", ThirdPhoto);
			object.put("RequestVersion", "1.0.0.0");
			object.put("ChannelId", Constants.CHANNEL_ANDROID_ID);
			object.put("Source", 1);  // 1 app
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Customer.Dto.Api.PartnerThirdLoginRequest", object, callBackResult);
	}

	public void login_withoutpsd(Context cxt, HttpUtil.CallBackResultPost callback,String UserName,String Code) {
		// Same IdentityRequest as login, with code-based fields.
		JSONObject object = new JSONObject();
		try {
			object.put("IdentityType", 2);//int	登录类型 2手机号
			object.put("UserName", UserName);//String	用户名(手机号或者邮箱或者第三方的OpenId)
			object.put("CodeType", 6);//int	验证码类型 6手机登录  1 邮箱注册 2 邮箱找回密码 3 邮箱激活
			object.put("Code", Code);//String	验证码
			object.put("ChannelId", 9);
			object.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Customer.Dto.Api.IdentityRequest", object, callback);
	}

	/**
	 * 	获取预展的
	 * @param cxt
	 * @param currentPage
	 * @param pageSize
	 * @param callback
	 */
	public void getPreAuctionList(Context cxt,int currentPage,int pageSize, HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// Same IntegralDate construction as getToday22AuctionList.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String currentDay = sdf.format(new Date());
			currentDay += " 22:00";

			object.put("IntegralDate",currentDay);
			object.put("CurrentPage",currentPage);
			object.put("PromotionType",1);
			object.put("PageSize",pageSize);
			object.put("RequestVersion","1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Promotion.Dto.SpecialInfoRequest", object, callback);
	}

	/**
	 * 	大师拍卖
	 * @param cxt
	 * @param currentPage
	 * @param pageSize
	 * @param callback
	 */
	public void MasterAuctionRequest(Context cxt,int currentPage,int pageSize, HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// Paging uses PageIndex.
			object.put("PageIndex",currentPage);
			object.put("PageSize",pageSize);
			object.put("RequestVersion","1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Product.Dto.Api.MasterAuctionRequest", object, callback);
	}
	/**
	 * 	获取历史拍卖的
	 * @param cxt
	 * @param currentPage
	 * @param pageSize
	 * @param callback
	 */
	public void getHisAuctionList(Context cxt,int currentPage,int pageSize, HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// three days ago
			String currentDay = sdf.format(new Date(System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L));
			currentDay += " 22:00";

			object.put("IntegralDate",currentDay);
			object.put("IsHistory",true);
			object.put("CurrentPage",currentPage);
			object.put("PromotionType",1);
			object.put("PageSize",pageSize);
			object.put("RequestVersion","1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Promotion.Dto.SpecialInfoRequest", object, callback);
	}


	/**
	 * 	用户从供应商注册到合作伙伴
	 */
	public void createIntertionalPartener(Context cxt,String token,String CustomerId,int CategoryId,int ProviderType,String Phone,
										  String Linkman,String LinkCantId,String LinkAddress, HttpUtil.CallBackResultPost callback){

		JSONObject object = new JSONObject();
		try {
			// CooperationWay is fixed at 20 and ChannelId comes from Constants; no RequestVersion.
			object.put("Token",token);
			object.put("CustomerId",CustomerId);
			object.put("CategoryId",CategoryId);
			object.put("ProviderType",ProviderType); //2 个人 1 企业代理 4个体工商户
			object.put("CooperationWay",20); //1代理  2货源   4微商代理  10海外代购 20微商货源  8 大师拍卖
			object.put("ChannelId",Constants.CHANNEL_ANDROID_ID);
			object.put("Phone",Phone);
			object.put("Linkman",Linkman);
			object.put("LinkCantId",LinkCantId);
			object.put("LinkAddress",LinkAddress);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Product.Dto.Api.CreateIntertionalPartenerRequest", object, callback);
	}
	/**
	 * 	发布产品
	 */
	public void publishProductInfo(Context cxt,String token,String CustomerId,String ProviderId,String ProductId,int CategoryId,String LimitPrice,
								   int StockCount,String ProdDetailInfo,int SaleType, String ProdName,boolean Genuine,boolean FreeShipp,
								   boolean SevenReturned,ArrayList<EntityImgModel> mImageList,String cacheDirPath, HttpUtil.CallBackResultPost callback,int optionsWidth,int optionsHeight){

		JSONObject object = new JSONObject();
		try {

			// Fixed fields first, then OtherOption flags nested as an object.
			object.put("Token",token);
			object.put("CustomerId",CustomerId);
			object.put("ProviderId",ProviderId);
			object.put("ProductId",ProductId);
			object.put("ProdName",ProdName);
			object.put("CategoryId",CategoryId);
			object.put("LimitPrice",LimitPrice);
			object.put("StockCount",StockCount);
			object.put("SaleType",SaleType); // 1一口价  2 拍卖
			object.put("ProdDetailInfo",ProdDetailInfo);
			JSONObject option = new JSONObject();
			option.put("Genuine",Genuine);
			option.put("FreeShipp",FreeShipp);
			option.put("SevenReturned",SevenReturned);
			object .put("OtherOption",option);


			try{
				JSONArray ImgModelsArray= new JSONArray();
				// The first image is ImageType 1 and the rest 2; SortOrder is the list position
				// plus one.
				for(int i=0;i<mImageList.size();i++){
					JSONObject mom = new JSONObject();

					// 1 标题图片  2 子图片
					if(i==0){
						mom.put("ImageType", 1);
					}else{
						mom.put("ImageType",2);
					}

					if(mImageList.get(i).isLocalExist()){

						// local images are resized, cached and uploaded as encoded data
						String tempPath = "/goodimg"+i+".jpg";
						Bitmap pickBitmap = Bimp.revitionImageSize(mImageList.get(i).getImagePath(), 1000);
						FileUtils.saveBitmap(pickBitmap, cacheDirPath, tempPath);

						// inJustDecodeBounds reads only the saved file's dimensions without
						// loading pixels.
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(cacheDirPath+tempPath, options);

						// Measure takes the first image's size as "WxH"; for a remote first image
						// it uses optionsWidth and optionsHeight from the caller.
						if(i==0){
							object.put("Measure",  options.outWidth + "X" + options.outHeight);
						}

						mom.put("ImgSize", options.outWidth +"X"+options.outHeight);
						mom.put("ImageNameData", ImageTool.getImageStrUtf8(cacheDirPath+tempPath));
					}else{
						mom.put("ImageName",mImageList.get(i).getImageName());
						if(i==0){
							object.put("Measure",  optionsWidth + "X" + optionsHeight);
						}
					}
					mom.put("SortOrder",i+1);
					ImgModelsArray.put(mom);
				}
				object.put("ImgModels",ImgModelsArray);
			}catch(IOException e){
				e.printStackTrace();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtil.requestControllerMethod(cxt, "Art.Service.Product.Dto.Api.PublishProductInfoRequest", object, callback);
	}

/**
 * Request builders that assemble JSON payloads for product, customer, order and collection API calls
 * and hand them to HttpUtil.requestControllerMethod.
 */
	public void publishMicroAuction(Context context, String VideoId,
			String productId, int categoryId, String barcode,
			String startTime, String endTime, String startPrice, String fuduPrice,
			String prodDetailInfo, String productTitle,
			ArrayList<EntityImgModel> imgModels, String dir, String coverPath,
			String coverUrl, String deposit,
			HttpUtil.CallBackResultPost callback) {

		JSONObject object = new JSONObject();
		try {
			// CustomerId comes from Constants.
			object.put("CustomerId", Constants.UserId);
			object.put("ProductId", productId);
			object.put("ProdName", productTitle);
			object.put("CategoryId", categoryId);

			object.put("StartTime", startTime);
			object.put("EndTime", endTime);
			object.put("StartPrice", startPrice);
			object.put("IncreaseRange", fuduPrice);// 加幅
			object.put("BarCode", barcode);
			// An empty or null deposit is sent as 0.
			if (StringUtil.isEmpty(deposit)) {
				object.put("Deposit", 0);
			} else {
				object.put("Deposit", deposit);
			}

			// With a video id, the cover file is embedded with its size as "W@H" (not "WxH"), and
			// the cover URL is added if present; otherwise IsHaveVideo is false.
			if (VideoId != null && !VideoId.isEmpty()) {
				object.put("IsHaveVideo", true);
				object.put("VideoId", VideoId);

				if (coverPath != null) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(coverPath, options);
					object.put("CoverImgData", ImageTool.getImageStrUtf8(coverPath));
					object.put("CoverImgSize",
							(options.outWidth + "@" + options.outHeight));
				}

				if (coverUrl != null) {
					object.put("CoverUrl", coverUrl);
				}

			} else {
				object.put("IsHaveVideo", false);
			}
			// prodDetailInfo must be non-null because toString is called on it for this log line.
			LogUtil.i("ApiHelper", "publishMicroAuction: " + prodDetailInfo.toString());
			object.put("ProductDescription", prodDetailInfo);
			LogUtil.i("ApiHelper", "publishMicroAuction: " + object.get("ProductDescription").toString());
			// Same image loop as publishProductInfo but without ImgSize or Measure.
			try {
				JSONArray ImgModelsArray = new JSONArray();
				for (int i = 0; i < imgModels.size(); i++) {
					JSONObject mom = new JSONObject();
					if (i == 0) {
						mom.put("ImageType", 1);
					} else {
						mom.put("ImageType", 2);
					}
					if (imgModels.get(i).isLocalExist()) {
						String tempPath = "/goodimg" + i + ".jpg";
						Bitmap pickBitmap = Bimp.revitionImageSize(imgModels.get(i).getImagePath(), 1000);
						FileUtils.saveBitmap(pickBitmap, dir, tempPath);
						mom.put("ImageNameData", ImageTool.getImageStrUtf8(dir + tempPath));
					} else {
						mom.put("ImageName", imgModels.get(i).getImageName());
					}
					mom.put("SortOrder", i + 1);
					ImgModelsArray.put(mom);
				}
				object.put("ImgModels", ImgModelsArray);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.PublishMallAuctionProductRequest", object, callback);

	}

	/**
	 * 获取用户最新动态
	 *
	 * @param curCustomerId
	 */
	public void customerMomentListRequest(Context context,
			final String curCustomerId, String otherCustomerId,
			final HttpUtil.CallBackResultPost callback) {

		JSONObject object = new JSONObject();
		try {
			// Page 1 of 10 is fixed; OtherUserId only when non-empty.
			object.put("CurrentUserId", curCustomerId);
			if (otherCustomerId != null && !otherCustomerId.isEmpty()) {
				object.put("OtherUserId", otherCustomerId);
			}
			object.put("CurrentPage", 1);
			object.put("PageSize", 10);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.CustomerMomentListRequest", object, callback);
	}

	/**
	 * 查看动态明细信息
	 *
	 */
	public void momentInfoRequest_KEY(Context context, String userId,
			String momentId, HttpUtil.CallBackResultPost callBack) {
		JSONObject object = new JSONObject();
		try {
			// Sends the user and moment ids.
			object.put("CustomerId", userId);
			object.put("MomentId", momentId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Request.Api.MomentInfoRequest", object, callBack);
	}

	public void customerMomentListRequest_2(Context context, String customerId,
			String momentId, String momentTitle, String momentContent,
			String momentImgData, String momentImg, boolean isArtMoment,
			ArrayList<EntityMoments> momentses,
			ArrayList<EntityProductMaps> productMapses, int status,
			HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			object.put("CustomerId", customerId);
			object.put("MomentId", momentId);
			object.put("MomentTitle", momentTitle);
			object.put("MomentContent", momentContent);
			object.put("MomentImgData", momentImgData);
			object.put("MomentImg", momentImg);
			object.put("IsArtMoment", isArtMoment);
			JSONArray momentsArray = new JSONArray();
			// An entry whose isEmpty is true still adds an empty object, so array positions match
			// the list.
			for (int i = 0; i < momentses.size(); i++) {
				JSONObject mom = new JSONObject();
				if (momentses.get(i).isEmpty()) {
				} else {
					mom.put("ExtendId", momentses.get(i).getEdtendId());
				}
				momentsArray.put(mom);
			}
			object.put("Moments", momentsArray);
			JSONArray productArray = new JSONArray();
			for (int i = 0; i < productMapses.size(); i++) {
			}
			object.put("ProductMaps", productArray);
			object.put("Status", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.CustomerMomentListRequest", object, callback);
	}

	/**
	 * 查看个人基本信息
	 *
	 */
	public void customerDetail(Context context, String userToken,
			String customerId, String tagCustomerId,
			HttpUtil.CallBackResultPost callBack) {
		JSONObject object = new JSONObject();
		try {
			// Same detail request as personalData, with explicit customer and target ids.
			object.put("Token", userToken);
			object.put("CustomerId", customerId);
			object.put("TargetCustomerId", tagCustomerId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.CustomerDetailRequest", object, callBack);
	}

	public void UpdatePartnerEquipmentRequest() {
		JSONObject object = new JSONObject();
		try {
			// Null context and a callback that ignores both outcomes.
			object.put("CustomerId", Constants.UserId);
			object.put("EquipmentNo", Constants.DEVICE_TOKEN_UM);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(null, "Art.Service.Customer.Dto.Api.UpdatePartnerEquipmentRequest", object,
				new HttpUtil.CallBackResultPost() {
					@Override
					public void jsonCallback(JSONObject object) {

					}

					@Override
					public void errorCallback(JSONObject object) {

					}
				});
	}

	/**
	 * 认证商家更新商家信息
	 *
	 * @param userToken
	 * @param customerId
	 * @param providerId
	 * @param backgroundData
	 * @param counterclaimData
	 * @param shopName
	 * @param callback
	 */
	public void updateProviderInfo(Context context, String userToken,
			String customerId, String providerId, String backgroundData,
			String counterclaimData, String shopName,
			HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// All values are sent as given.
			object.put("Token", userToken);
			object.put("CustomerId", customerId);
			object.put("ProviderId", providerId);
			object.put("BackgroundData", backgroundData);
			object.put("CounterclaimData", counterclaimData);
			object.put("ShopName", shopName);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.UpdateProviderInfoRequest", object, callback);
	}

	/**
	 * 商家后台分页查看商品
	 *
	 */
	public void queryProviderProductsRequest(Context context,
			String providerId, boolean isOnSale, int page, int count,
			HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// IsAsc false and OrderBy 1 are fixed.
			object.put("ProviderId", providerId);
			object.put("IsOnSale", isOnSale);
			object.put("IsAsc", false);
			object.put("OrderBy", 1);
			object.put("CurrentPage", page);
			object.put("PageSize", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.QueryProviderProductsRequest", object, callback);
	}

	/**
	 * 变更商品状态
	 *
	 */
	public void updateProductStatus(Context context, String providerId,
			int productStatus, String productId,
			HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// Sends provider, product and status.
			object.put("ProviderId", providerId);
			object.put("ProductId", productId);
			object.put("ProductStatus", productStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.UpdateProductStatusRequest", object, callback);
	}

	/**
	 * 添加标签请求
	 *
	 * @param customerId
	 *            当前用户的id
	 * @param targetCustomerId
	 *            目标用户id
	 * @param tagName
	 *            标签名
	 */
	public void customerAddTag(Context context, final String customerId,
			String targetCustomerId, String tagName,
			HttpUtil.CallBackResultPost callback) {

		JSONObject object = new JSONObject();
		try {
			// Sends both ids and the tag name.
			object.put("CustomerId", customerId);
			object.put("TagCustomerId", targetCustomerId);
			object.put("TagName", tagName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Request.Api.CustomerAddTagRequest", object, callback);
	}

	public void tagList(Context context, String customerId,
			HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// Sends only the customer id.
			object.put("CustomerId", customerId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Request.Api.TagListRequest", object, callback);
	}

	public void tagVote(Context context, String customerId, String token,
			String tagId, int isAgree, HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// isAgree is sent as ActionType.
			object.put("CustomerId", customerId);
			object.put("TagId", tagId);
			object.put("ActionType", isAgree);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Request.Api.TagVoteRequest", object, callback);
	}

	public void sellerOrderList(Context context, String providerId, int type,
			int page, int count, HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			object.put("ProviderId", providerId);
			// type 0 to 4 map to SOStatus 0, 5, 20, 100 and 300; other values send no SOStatus.
			if (type == 0) {
				object.put("SOStatus", 0);

			} else if (type == 1) {
				object.put("SOStatus", 5);

			} else if (type == 2) {
				object.put("SOStatus", 20);

			} else if (type == 3) {
				object.put("SOStatus", 100);

			} else if (type == 4) {
				object.put("SOStatus", 300);

			}
			object.put("CurrentPage", page);
			object.put("PageSize", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Order.Dto.Request.api.SellerOrderListRequest", object, callback);
	}

	/**
	 * 精选档口列表
	 *
	 * @param pCatId
	 * @param IsOrderbyShareAsc
	 * @param IsOrderbyShareDsc
	 * @param IsOrderbyCollectAsc
	 * @param IsOrderbyCollectDsc
	 * @param orderBy
	 * @param isAsc
	 * @param providerType
	 * @param addressId
	 * @param page
	 * @param count
	 * @param callback
	 */
	public void choicenessProviders(Context context, int pCatId,
			boolean IsOrderbyShareAsc, boolean IsOrderbyShareDsc,
			boolean IsOrderbyCollectAsc, boolean IsOrderbyCollectDsc,
			int orderBy, boolean isAsc, int providerType, int addressId,
			int page, int count, HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// Zero ints and false booleans are left out; IsAsc is always sent and ProviderId comes
			// from Constants.
			if (pCatId != 0) {
				object.put("OneCategoryId", pCatId);// 一级目录分类Id
			}
			if (IsOrderbyShareAsc) {
				object.put("IsOrderbyShareAsc", IsOrderbyShareAsc);
			}
			if (IsOrderbyShareDsc) {
				object.put("IsOrderbyShareDsc", IsOrderbyShareDsc);
			}
			if (IsOrderbyCollectAsc) {
				object.put("IsOrderbyCollectAsc", IsOrderbyCollectAsc);
			}
			if (IsOrderbyCollectDsc) {
				object.put("IsOrderbyCollectDsc", IsOrderbyCollectDsc);
			}
			if (orderBy != 0) {
				object.put("OrderBy", orderBy);// 排序的类型
			}
			object.put("IsAsc", isAsc);
			if (providerType != 0) {
				object.put("ProviderType", providerType);// 档口类型
			}
			if (addressId != 0) {
				object.put("ShippingOriginId", addressId);// 地区
			}
			object.put("ProviderId", Constants.PROVIDER_ID);
			object.put("CurrentPage", page);// 当前页
			object.put("PageSize", count);// 每页个数

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.ChoicenessProvidersRequest", object, callback);
	}

	/**
	 * 精选商品列表
	 *
	 * @param pCatId
	 * @param catId
	 * @param orderBy
	 * @param isAsc
	 * @param IsOrderbyShareAsc
	 * @param IsOrderbyShareDsc
	 * @param IsOrderbyCollectAsc
	 * @param IsOrderbyCollectDsc
	 * @param IsOrderbyLikeAsc
	 * @param IsOrderbyLikeDsc
	 * @param saleType
	 * @param addressId
	 * @param limitMaxPrice
	 * @param limitMinPrice
	 * @param page
	 * @param count
	 * @param callback
	 */
	public void choicenessProducts(Context context, int pCatId, int catId,
			int orderBy, boolean isAsc, boolean IsOrderbyShareAsc,
			boolean IsOrderbyShareDsc, boolean IsOrderbyCollectAsc,
			boolean IsOrderbyCollectDsc, boolean IsOrderbyLikeAsc,
			boolean IsOrderbyLikeDsc, int saleType, int addressId,
			String limitMaxPrice, String limitMinPrice,
							   int page, int count, HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {

			// Same pattern as choicenessProviders; the price strings are added only when
			// non-empty.
			if (pCatId != 0) {
				object.put("OneCategoryId", pCatId);
			}
			if (catId != 0) {
				object.put("CategoryId", catId);
			}
			if (orderBy != 0) {
				object.put("OrderBy", orderBy);// 排序的类型
			}
			object.put("IsAsc", isAsc);
			if (saleType != 0) {
				object.put("SaleType", saleType);
			}
			if (addressId != 0) {
				object.put("ShippingOriginId", addressId);
			}
			if (IsOrderbyShareAsc) {
				object.put("IsOrderbyShareAsc", IsOrderbyShareAsc);// 按分享升序
			}
			if (IsOrderbyShareDsc) {
				object.put("IsOrderbyShareDsc", IsOrderbyShareDsc);// 按分享降序
			}
			if (IsOrderbyCollectAsc) {
				object.put("IsOrderbyCollectAsc", IsOrderbyCollectAsc);// 按收藏升序
			}
			if (IsOrderbyCollectDsc) {
				object.put("IsOrderbyCollectDsc", IsOrderbyCollectDsc);// 按收藏降序
			}
			if (IsOrderbyLikeAsc) {
				object.put("IsOrderbyLikeAsc", IsOrderbyLikeAsc);// 按点赞升序
			}
			if (IsOrderbyLikeDsc) {
				object.put("IsOrderbyLikeDsc", IsOrderbyLikeDsc);// 按点赞降序
			}
			if (limitMaxPrice != null && !("".equals(limitMaxPrice))) {
				object.put("LimitMaxPrice", limitMaxPrice);
			}
			if (limitMinPrice != null && !("".equals(limitMinPrice))) {
				object.put("LimitMinPrice", limitMinPrice);
			}

			object.put("ProviderId", Constants.PROVIDER_ID);
			object.put("CurrentPage", page);// 当前页
			object.put("PageSize", count);// 每页个数

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.ChoicenessProductsRequest", object, callback);
	}

	/**
	 * 商品详情
	 *
	 */
	public void mallGoodsDetailRequest(Context context, String productId,
			String CustomerId, HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// Sends product and customer ids.
			object.put("ProductId", productId);
			object.put("CustomerId", CustomerId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Request.GoodsDetailRequest", object, callback);
	}

	public void scoreProviderArea(Context context,
			HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		// The body is empty.
		HttpUtil.requestControllerMethod(context, "Art.Service.Basis.Dto.ScoreProviderAreaRequest", object, callback);
	}

	/**
	 * 精选专场
	 *
	 */
	public void topCategorySpecialInfo(Context context, int categoryId,
			int status, int page, int count,
			HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// All four values are sent as given.
			object.put("CategoryId", categoryId);
			object.put("Status", status);
			object.put("CurrentPage", page);// 当前页
			object.put("PageSize", count);// 每页个数
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.TopCategorySpecialInfoRequest", object, callback);
	}

	/**
	 * 获取一二级目录分类
	 *
	 */
	public void queryCategoryList(Context context, int categoryId,
			boolean IsOnlyOneCategory, HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// Sends the category id and the one-level flag.
			object.put("OneCategoryId", categoryId);
			object.put("IsOnlyOneCategory", IsOnlyOneCategory);// 是否只取一级分类
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.QueryCategoryListRequest", object, callback);
	}

	/**
	 * 获取粉丝或关注信息
	 *
	 */
	public void customerFansOrFollowList(Context context,
			String CustomerId, String TargetCustomerId, int type, int page,
			int count, HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			// The body is built before the type check; type values other than 1 and 2 send
			// nothing, so the callback is never called.
			object.put("CustomerId", CustomerId);// 当前登录用户id
			object.put("TargetCustomerId", TargetCustomerId);
			object.put("CurrentPage", page);
			object.put("PageSize", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 1--粉丝 2--关注
		if (type == 1) {
			HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Request.Api.CustomerFansCountRequest", object, callback);
		} else if (type == 2) {
			HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Request.Api.CustomerFollowCountRequest", object, callback);
		}
	}

	/**
	 * 获取点赞信息
	 *
	 * @param customerId
	 */
	public void userLikesRequest(Context context, String customerId, int page,
			int count, HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {

			// The target user id goes under TagCustomerId.
			object.put("TagCustomerId", customerId);// 目标用户
			object.put("CurrentPage", page);
			object.put("PageSize", count);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.UserLikesRequest", object, callback);
	}

	/**
	 * 加关注
	 *
	 * @param objId
	 *            关注对象Id
	 * @param uid
	 *            用户Id
	 * @param token
	 *            用户凭证
	 * @param callBackResult
	 *            回调方法
	 * @param collectType
	 *            类型
	 * 
	 * @param channelId
	 */
	public void attentionObjNew(Context context, String objId, String uid,
			String token, HttpUtil.CallBackResultPost callBackResult,
			int collectType, int channelId) {
		JSONObject object = new JSONObject();
		try {
			// Same keys and request as attentionObj.
			object.put("CollectType", collectType);
			object.put("ObjId", objId);
			object.put("ChannelId", channelId);

			object.put("CustomerId", uid);
			object.put("Token", token);
			object.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.CollectInRequest", object, callBackResult);
	}

	/**
	 * 批量加关注
	 *
	 * @param objIds
	 *            要关注的联系人, 取其用户Id
	 * @param uid
	 *            用户Id
	 * @param token
	 *            用户凭证
	 * @param callBackResult
	 *            回调方法
	 * @param collectType
	 *            类型
	 * 
	 * @param channelId
	 */
	public void CollectInAllRequest(Context context,
			List<ContractInfo> objIds, String uid, String token,
			HttpUtil.CallBackResultPost callBackResult, int collectType,
			int channelId) {
		JSONObject object = new JSONObject();
		try {
			object.put("CollectType", collectType);
			JSONArray array = new JSONArray();
			// ObjIds takes each contact's getZpUserId in list order.
			for (int i = 0; i < objIds.size(); i++) {
				array.put(objIds.get(i).getZpUserId());
			}
			object.put("ObjIds", array);
			object.put("ChannelId", channelId);

			object.put("CustomerId", uid);
			object.put("Token", token);
			object.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.CollectInAllRequest", object, callBackResult);
	}

	/**
	 * 取消关注
	 *
	 * @param objId
	 *            关注对象Id
	 * @param uid
	 *            用户Id
	 * @param token
	 *            用户凭证
	 * @param callBackResult
	 *            回调方法
	 * @param collectType
	 *            类型
	 *
	 */
	public void cancelAttentionNew(Context context, String objId,
			String uid, String token,
			HttpUtil.CallBackResultPost callBackResult, int collectType) {
		JSONObject object = new JSONObject();
		try {
			// Same keys as cancelAttention.
			object.put("CollectType", collectType);
			object.put("ObjId", objId);
			object.put("CustomerId", uid);
			object.put("Token", token);
			object.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.CollectCancelRequest", object, callBackResult);
	}



	/** 物流平台>>物流信息更新**/
	public void updateOrderLogisticsRequest(Context context,String SONumber,String shipViaId,String wayBillCode,String userId,CallBackResultPost callBackResult){
		JSONObject jsonObject = new JSONObject();
		try {
			// Uses the lower-camel keys shipViaId, wayBillCode and editUserId.
			jsonObject.put("SONumber", SONumber);
			jsonObject.put("shipViaId", shipViaId);
			jsonObject.put("wayBillCode", wayBillCode);
			jsonObject.put("editUserId", userId);
			jsonObject.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Order.Dto.Request.api.UpdateOrderLogisticsRequest",
				jsonObject, callBackResult);
	}
	/**评价**/
	//"Art.Service.Customer.Dto.Api.CommentAddRequest"
	public void commentGoods(Context context,String prodId,String sonumber,String customerId,String cotent
			,String providerId,int commentLevel, CallBackResultPost callBackResult,String token) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Token", token);
			jsonObject.put("CustomerId", customerId);
			jsonObject.put("SONumber", sonumber);
			jsonObject.put("ProdId", prodId);
			// Type 9 is fixed; the send is inside the try block.
			jsonObject.put("Type", 9);
			jsonObject.put("Content", cotent);
			jsonObject.put("ProviderId", providerId);
			jsonObject.put("CommentLevel", commentLevel);
			HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.CommentAddRequest",
					jsonObject, callBackResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void productPriceLimitRequest(Context context, CallBackResultPost callBackResult){
		JSONObject jsonObject = new JSONObject();
		// The body is empty.
		HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.ProductPriceLimitRequest",
				jsonObject, callBackResult);
	}

	/**供应商认证请求**/
	//"Art.Service.Product.Dto.Api.ProviderTaskUpRequest"
	public void providerTaskUpRequest(Context context,String customerId,String providerId, 
			CallBackResultPost callBackResult,String token,boolean IsOnlyHierarchy) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Token", token);
			jsonObject.put("CustomerId", customerId);
			jsonObject.put("ProviderId", providerId);
			// IsOnlyHierarchy is added only when true.
			if (IsOnlyHierarchy) {
				jsonObject.put("IsOnlyHierarchy", IsOnlyHierarchy);
			}
			HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.ProviderTaskUpRequest",
					jsonObject, callBackResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**物理认证请求**/
	public void ProviderPhysicalAuthRequest(Context context,String customerId,String providerId,
			CallBackResultPost callBackResult,String token,ArrayList<EntityImgModel> mModelDatas, String path){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Token", token);
			jsonObject.put("CustomerId", customerId);
			JSONArray jsonArray = new JSONArray();
			for(int i = 0;i < mModelDatas.size();i++){
				JSONObject jo = new JSONObject();
				// Local images are resized, saved as goodimgN.jpg under path and embedded as
				// ImgNameData; remote ones keep ImgName plus AuthId.
				if (mModelDatas.get(i).isLocalExist()) {
					String img_file = "/goodimg" + i + ".jpg";
					Bitmap tempImg = null;
					try {
						tempImg = Bimp.revitionImageSize(mModelDatas.get(i).getImagePath(), 1000);
					} catch (IOException e) {
						e.printStackTrace();
					}
					FileUtils.saveBitmap(tempImg, path, img_file);
					jo.put("ImgNameData", ImageTool.getImageStrUtf8(path+img_file));
				}else {
					jo.put("ImgName", mModelDatas.get(i).getImageName());
					jo.put("AuthId", mModelDatas.get(i).getAuthId());
				}
				// Each entry carries the provider id.
				jo.put("ProviderId", providerId);
				jsonArray.put(jo);
			}
			jsonObject.put("PhysicalAuths", jsonArray);
			HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.ProviderPhysicalAuthRequest",
					jsonObject, callBackResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**基本认证请求**/
	//"Art.Service.Product.Dto.Api.UpdateCorporationInfoRequest"
	public void UpdateCorporationInfoRequest(Context context,String customerId,String providerId
			,CallBackResultPost callBackResult, ArrayList<EntityImgModel> mModelDatas, String path){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("CustomerId", customerId);
			jsonObject.put("ProviderId", providerId);
			// Expects at least three models: index 0 is the identity front, 1 the back and 2 a
			// third image, saved as goodimg1 to goodimg3.
			if (mModelDatas.get(0).isLocalExist()) {
				String img_file = "/goodimg" + 1 + ".jpg";
				Bitmap tempImg = null;
				try {
					tempImg = Bimp.revitionImageSize(mModelDatas.get(0).getImagePath(), 1000);
				} catch (IOException e) {
					e.printStackTrace();
				}
				FileUtils.saveBitmap(tempImg, path, img_file);
				jsonObject.put("IdentityFrontImageData", ImageTool.getImageStrUtf8(path+img_file));
			}else {
				jsonObject.put("IdentityFrontImage", mModelDatas.get(0).getImageName());
			}
			if (mModelDatas.get(1).isLocalExist()) {
				String img_file = "/goodimg" + 2 + ".jpg";
				Bitmap tempImg = null;
				try {
					tempImg = Bimp.revitionImageSize(mModelDatas.get(1).getImagePath(), 1000);
				} catch (IOException e) {
					e.printStackTrace();
				}
				FileUtils.saveBitmap(tempImg, path, img_file);
				jsonObject.put("IdentityBackImageData", ImageTool.getImageStrUtf8(path+img_file));
			}else {
				jsonObject.put("IdentityBackImage", mModelDatas.get(1).getImageName());
			}
			if (mModelDatas.get(2).isLocalExist()) {
				String img_file = "/goodimg" + 3 + ".jpg";
				Bitmap tempImg = null;
				try {
					tempImg = Bimp.revitionImageSize(mModelDatas.get(2).getImagePath(), 1000);
				} catch (IOException e) {
					e.printStackTrace();
				}
				FileUtils.saveBitmap(tempImg, path, img_file);
				jsonObject.put("ImageNameData", ImageTool.getImageStrUtf8(path+img_file));
			}else {
				jsonObject.put("ImageName", mModelDatas.get(2).getImageName());
			}
			HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.UpdateCorporationInfoRequest",
					jsonObject, callBackResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**商家营业执照认证**/
	//"Art.Service.Product.Dto.Api.UpdateBusinessLicenseInfoRequest"
	public void UpdateBusinessLicenseInfoRequest(Context context,String customerId,CallBackResultPost callBackResult, String ProviderId,EntityImgModel mModelDatas,String path){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("ProviderId", ProviderId);
			jsonObject.put("CustomerId", customerId);
			// The single model is either embedded from a local file or referenced by name.
			if (mModelDatas.isLocalExist()) {
				String img_file = "/goodimg" + 1 + ".jpg";
				Bitmap tempImg = null;
				try {
					tempImg = Bimp.revitionImageSize(mModelDatas.getImagePath(), 1000);
				} catch (IOException e) {
					e.printStackTrace();
				}
				FileUtils.saveBitmap(tempImg, path, img_file);
				jsonObject.put("BusinessLicenseImageData", ImageTool.getImageStrUtf8(path + img_file));
			}else {
				jsonObject.put("BusinessLicenseImage", mModelDatas.getImageName());
			}
			HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.UpdateBusinessLicenseInfoRequest",
					jsonObject, callBackResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**查询物理认证**/
	//Art.Service.Product.Dto.Api
	public void QueryProviderPhysicalAuthRequest(Context context,String customerId,String providerId,CallBackResultPost callBackResult,String token){
		JSONObject jsonObject = new JSONObject();
		try {
			// Sends token, customer and provider.
			jsonObject.put("Token", token);
			jsonObject.put("CustomerId", customerId);
			jsonObject.put("ProviderId", providerId);
			HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.QueryProviderPhysicalAuthRequest",
					jsonObject, callBackResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**供应商认证查询**/
	//"Art.Service.Product.Dto.Api.QueryIntertionalPartenerRequest"
	public void QueryIntertionalPartenerRequest(Context context,String customerId,CallBackResultPost callBackResult,String token){
		JSONObject jsonObject = new JSONObject();
		try {
			// Sends token and customer.
			jsonObject.put("Token", token);
			jsonObject.put("CustomerId", customerId);
			HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.QueryIntertionalPartenerRequest",
					jsonObject, callBackResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**供应商认证查询**/
	//Art.Service.Product.Dto.Api.QueryProviderTaskRequest
	public void QueryProviderTaskRequest(Context context,String customerId,String providerId,int taskType,CallBackResultPost callBackResult,String token){
		JSONObject jsonObject = new JSONObject();
		try {
			// taskType is passed through.
			jsonObject.put("Token", token);
			jsonObject.put("CustomerId", customerId);
			jsonObject.put("TaskType", taskType);
			jsonObject.put("ProviderId", providerId);
			HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.QueryProviderTaskRequest",
					jsonObject, callBackResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**存钱入sellwallet**/
	public void depositByPayment(Context context, String aesData, String method, CallBackResultPost callBackResultPost) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Method",method);
			jsonObject.put("Type","sellerdeposit");
			// Same Base64 encoding as the other payment calls, with Type "sellerdeposit".
			jsonObject.put("Data",new String(Base64.encode(aesData.getBytes(), Base64.NO_WRAP)));
            jsonObject.put("RequestVersion","1.0.0.0");
			HttpUtil.requestControllerMethod(context, "Art.WebSite.Payment.Dto.Request.PaymentApiRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void depositByPaymentTecho(Context context, String aesData, String method, CallBackResultPost callBackResultPost) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Method",method);
			jsonObject.put("Type","technology");
			// Type "technology", as in rechargeByAlipayTecho.
			jsonObject.put("Data",new String(Base64.encode(aesData.getBytes(), Base64.NO_WRAP)));
            jsonObject.put("RequestVersion","1.0.0.0");
			HttpUtil.requestControllerMethod(context, "Art.WebSite.Payment.Dto.Request.PaymentApiRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**论坛供应商申请**/
	public void ProviderAddTaskRequest(Context context, String uid, String pid, CallBackResultPost callBackResultPost){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("CustomerId",uid);
			jsonObject.put("ProviderId",pid);
			// TaskType 30 is fixed.
			jsonObject.put("TaskType",30);
			HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Request.ProviderAddTaskRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void ArtConsultantListRequest(Context context,int currentPage, int pageSize, CallBackResultPost callBackResultPost){
		JSONObject jsonObject = new JSONObject();
		try {
			// Sends only paging values.
			jsonObject.put("CurrentPage",currentPage);
			jsonObject.put("PageSize",pageSize);
			HttpUtil.requestControllerMethod(context, "Art.Service.Basis.Dto.ArtConsultantListRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void NewConsultantQuestion(Context context,String consultantId,String questionContent, CallBackResultPost callBackResultPost){
		JSONObject jsonObject = new JSONObject();
		try {
			// CustomerId comes from Constants.
			jsonObject.put("ConsultantId",consultantId);
			jsonObject.put("QuestionContent",questionContent);
			jsonObject.put("CustomerId",Constants.UserId);
			HttpUtil.requestControllerMethod(context, "Art.Service.Basis.Dto.NewConsultantQuestionRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void ConsultantAnswerList(Context context,String consultantId,int currentPage, int pageSize, CallBackResultPost callBackResultPost){
		JSONObject jsonObject = new JSONObject();
		try {
			// Paging plus the consultant and session user.
			jsonObject.put("ConsultantId",consultantId);
			jsonObject.put("CustomerId",Constants.UserId);
			jsonObject.put("CurrentPage",currentPage);
			jsonObject.put("PageSize",pageSize);
			HttpUtil.requestControllerMethod(context, "Art.Service.Basis.Dto.ConsultantAnswerListRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void AnswerIsUsefulRequest(Context context,String consultantId,String answerId,boolean isUseful,CallBackResultPost callBackResultPost)
	{
		JSONObject jsonObject = new JSONObject();
		try {
			// isUseful is sent as a boolean.
			jsonObject.put("ConsultantId",consultantId);
			jsonObject.put("CustomerId",Constants.UserId);
			jsonObject.put("AnswerId",answerId);
			jsonObject.put("IsUseful",isUseful);
			HttpUtil.requestControllerMethod(context, "Art.Service.Basis.Dto.AnswerIsUsefulRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void QueryProviderTechnologyRequest(Context context,CallBackResultPost callBackResultPost)
	{
		JSONObject jsonObject = new JSONObject();
		try {
			// Sends only the session user id.
			jsonObject.put("CustomerId",Constants.UserId);
			HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.QueryProviderTechnologyRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void RedeemTechnologyMoneyReqnuest(Context context,String Money, CallBackResultPost callBackResultPost)
	{
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("CustomerId",Constants.UserId);
			// The amount is sent under the key Momey exactly as spelled here.
			jsonObject.put("Momey",Money);
			HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.RedeemTechnologyMoneyRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void ProviderHierarchyListRequest(Context context,int HierarchyId, CallBackResultPost callBackResultPost)
	{
		JSONObject jsonObject = new JSONObject();
		try {
			// Sends the hierarchy id.
			jsonObject.put("HierarchyId",HierarchyId);
			HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.ProviderHierarchyListRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 获取最新到货接口
	 * @param context
	 * @param oneCategoryId 一级分类id，为0时不传
	 * @param currentPage 当前页
	 * @param pageSize 每页大小
	 */
	public void NewArrivalProductsRequest_KEY(Context context, int oneCategoryId, int currentPage, int pageSize, CallBackResultPost callBackResultPost) {
		JSONObject jsonObject = new JSONObject();
		try {
			// OneCategoryId is added only when it is non-zero.
			if(oneCategoryId != 0)
				jsonObject.put("OneCategoryId", oneCategoryId);
			jsonObject.put("CurrentPage", currentPage);
			jsonObject.put("PageSize", pageSize);
			HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.NewArrivalProductsRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void CommunityActivityListRequest_KEY(Context context, String activityName, int currentPage, int pageSize, CallBackResultPost callBackResultPost) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Adds AppAdType 402; CommunityEventActivityListRequest_KEY posts the same request
			// without it.
			jsonObject.put("ActivityName", activityName);
			jsonObject.put("CurrentPage", currentPage);
			jsonObject.put("PageSize", pageSize);
			jsonObject.put("AppAdType", 402);
			HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityActivityListRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void CommunityEventActivityListRequest_KEY(Context context, String activityName, int currentPage, int pageSize, CallBackResultPost callBackResultPost) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Same as above without AppAdType.
			jsonObject.put("ActivityName", activityName);
			jsonObject.put("CurrentPage", currentPage);
			jsonObject.put("PageSize", pageSize);
			HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityActivityListRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void CommunityActivityDetailRequest_KEY(Context context, int activityId, int currentPage, int pageSize, CallBackResultPost callBackResultPost) {
		JSONObject jsonObject = new JSONObject();
		try {
			// CustomerId comes from Constants.
			jsonObject.put("ActivityId", activityId);
			jsonObject.put("CustomerId", Constants.UserId);
			jsonObject.put("CurrentPage", currentPage);
			jsonObject.put("PageSize", pageSize);
			HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityActivityDetailRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void CommunityTopicListRequest_KEY(Context context, int activityId, int customerId, int categoryId, int currentPage, int pageSize, CallBackResultPost callBackResultPost) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Every id is sent as given, including zero.
			jsonObject.put("ActivityId", activityId);
			jsonObject.put("CustomerId", customerId);
			jsonObject.put("CategoryId", categoryId);
			jsonObject.put("CurrentPage", currentPage);
			jsonObject.put("PageSize", pageSize);
			HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityTopicListRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void CommunityCategroyRequest_KEY(Context context, CallBackResultPost callBackResultPost) {
		JSONObject jsonObject = new JSONObject();
		try {
			// IsNew is fixed true.
			jsonObject.put("IsNew", true);
			HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityCategroyRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    
    
    /**
     * 发布或修改主题
     * TopicId
     * TopicContent 内容
     * TopicMainImg 图片
     * CustomerId 用户Id
     * TopicImgs Json数组[{"SortOrder":1,"ImageNameData":"adsdaserwe"}]
     */
    public void PublishTopicInfoRequest_KEY(Context context, String videoId, int TopicId, String TopicContent, String TopicMainImg, int TopicCategroyId,
                                            ArrayList<EntityImgModel> imgModels, String dir, ArrayList<SparseArray<String>> TopicTagIds, ArrayList<SparseArray<String>> TopicActivityIds,
                                            Bitmap coverBitmap,HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            // TopicId is added only when positive.
            if (TopicId > 0)
                object.put("TopicId", TopicId);
            if (videoId != null && !videoId.isEmpty()) {
                object.put("IsHaveVideo", true);
                object.put("VideoId", videoId);
                // The cover bitmap is written to cover.jpg under dir, its bounds are read, and it
                // is embedded with its size as "W@H".
                String coverPath = "/cover.jpg";
                Bimp.compressBmpToFile( coverBitmap, new File(dir + coverPath));
                BitmapFactory.Options opts=new BitmapFactory.Options();
                opts.inJustDecodeBounds=true;
                BitmapFactory.decodeFile(dir + coverPath,opts);
                LogUtil.i("ApiHelper","PublishTopicInfoRequest_KEY: " + dir + coverPath);
                object.put("CoverImgData", ImageTool.getImageStrUtf8(dir + coverPath));
                object.put("CoverImgSize", opts.outWidth+ "@" + opts.outHeight);
            } else {
                object.put("IsHaveVideo", false);
                object.put("VideoId", "");
            }
            object.put("TopicContent", TopicContent);
            object.put("TopicMainImg", TopicMainImg);
            object.put("CustomerId", Constants.UserId);
            object.put("TopicCategroyId", TopicCategroyId);

            try {
                JSONArray ImgModelsArray = new JSONArray();
                // The first local image also provides Measure and TopicMainImgData.
                for (int i = 0; i < imgModels.size(); i++) {
                    JSONObject mom = new JSONObject();
                    if (i == 0)
                        mom.put("ImageType", 1);
                    else
                        mom.put("ImageType", 2);
                    if (imgModels.get(i).isLocalExist()) {
                        String tempPath = "/goodimg" + i + ".jpg";
                        Bitmap pickBitmap;
                        pickBitmap = Bimp.revitionImageSize(imgModels.get(i).getImagePath(), 1000);
                        /**
                         * 将图片保存在本地
                         */
                        FileUtils.saveBitmap(pickBitmap, dir, tempPath);
                        BitmapFactory.Options opts=new BitmapFactory.Options();
                        opts.inJustDecodeBounds=true;
                        BitmapFactory.decodeFile(dir + tempPath,opts);
                        if (i == 0) {
                            object.put("Measure", opts.outWidth+ "@" + opts.outHeight);
                            object.put("TopicMainImgData", ImageTool.getImageStrUtf8(dir + tempPath));
                        }
                        mom.put("ImgSize", opts.outWidth+ "@" + opts.outHeight);
                        mom.put("ImageNameData", ImageTool.getImageStrUtf8(dir + tempPath));
                    }
                    mom.put("SortOrder", i + 1);

                    ImgModelsArray.put(mom);
                }
                object.put("TopicImgs", ImgModelsArray);

            } catch (IOException e) {
                e.printStackTrace();
            }
            
            /**
             * 美时圈有标签
             */
            JSONArray tagArray = new JSONArray();
            // Tags use the value under key 1 of each SparseArray and activities the value under
            // key 0.
            int i;
            for( i = 0; i < TopicTagIds.size(); i++ )
                tagArray.put( TopicTagIds.get(i).get(1) );
            object.put("TopicTagIds", tagArray );
            JSONArray activityArray = new JSONArray();
            for( i = 0; i < TopicActivityIds.size(); i++ )
                activityArray.put( TopicActivityIds.get(i).get(0) );
            object.put("TopicActivityIds", activityArray );


            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.PublishTopicInfoRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布动态
     *
     * @param videoId          视频资源Id
     * @param TopicId          主题Id，不填，或者为0，就是新增，否则就是修改
     * @param TopicContent     主题内容
     * @param TopicMainImg     封面图片
     * @param imgModels        图像对象
     * @param dir              图片保存目录
     * @param coverBitmap      视频封面图像
     * @param callBackResultPost 请求结果回调
     */
    public void PublishUserCircle(Context context, String videoId, int TopicId, String TopicContent, String TopicMainImg,
                                  ArrayList<EntityImgModel> imgModels, String dir,
                                  Bitmap coverBitmap, HttpUtil.CallBackResultPost callBackResultPost) {
        // Same topic request with Type 1 and no category, tags or activities; TopicImgs is sent
        // only when a model exists.
        LogUtil.d("---------s---", imgModels.size() + "-------");
        JSONObject object = new JSONObject();

        try {
            if (TopicId > 0)
                object.put("TopicId", TopicId);
            if (videoId != null && !videoId.isEmpty()) {
                object.put("IsHaveVideo", true);
                object.put("VideoId", videoId);
                String coverPath = "/cover.jpg";
                Bimp.compressBmpToFile( coverBitmap, new File(dir + coverPath));
                BitmapFactory.Options opts=new BitmapFactory.Options();
                opts.inJustDecodeBounds=true;
                BitmapFactory.decodeFile(dir + coverPath,opts);
                LogUtil.i("ApiHelper","PublishTopicInfoRequest_KEY: " + dir + coverPath);
                object.put("CoverImgData", ImageTool.getImageStrUtf8(dir + coverPath));
                object.put("CoverImgSize", opts.outWidth+ "@" + opts.outHeight);
            } else {
                object.put("IsHaveVideo", false);
                object.put("VideoId", "");
            }
            object.put("TopicContent", TopicContent);
            object.put("TopicMainImg", TopicMainImg);
            object.put("CustomerId", Constants.UserId);

            if (imgModels.size() > 0) {
                try {
                    JSONArray ImgModelsArray = new JSONArray();
                    for (int i = 0; i < imgModels.size(); i++) {
                        JSONObject mom = new JSONObject();
                        if (i == 0)
                            mom.put("ImageType", 1);
                        else
                            mom.put("ImageType", 2);
                        if (imgModels.get(i).isLocalExist()) {
                            String tempPath = "/goodimg" + i + ".jpg";
                            Bitmap pickBitmap;
                            pickBitmap = Bimp.revitionImageSize(imgModels.get(i).getImagePath(), 1000);
                            /**
                             * 将图片保存在本地
                             */
                            FileUtils.saveBitmap(pickBitmap, dir, tempPath);
                            BitmapFactory.Options opts=new BitmapFactory.Options();
                            opts.inJustDecodeBounds=true;
                            BitmapFactory.decodeFile(dir + tempPath,opts);
                            if (i == 0) {
                                object.put("Measure", opts.outWidth+ "@" + opts.outHeight);
                                object.put("TopicMainImgData", ImageTool.getImageStrUtf8(dir + tempPath));
                            }
                            mom.put("ImgSize", opts.outWidth+ "@" + opts.outHeight);
                            mom.put("ImageNameData", ImageTool.getImageStrUtf8(dir + tempPath));
                        }
                        mom.put("SortOrder", i + 1);
                        ImgModelsArray.put(mom);
                    }
                    object.put("TopicImgs", ImgModelsArray);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            object.put("Type", 1);

            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.PublishTopicInfoRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询圈子标签列表
     *
     * @param IsOnlyHot   是否只查询热门
     * @param isRecommand 是否推荐
     * @param TagName     圈子标签名模糊搜索
     * @param CurrentPage 当前页
     * @param PageSize    每页大小
     */
    public void CommunityTagListRequest_KEY(Context context, boolean IsOnlyHot, boolean isRecommand, String TagName, int CurrentPage, int PageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();

        try {
            // CustomerId is added only when isRecommand is true.
            object.put("IsOnlyHot", IsOnlyHot);
            object.put("TagName", TagName);
            object.put("CurrentPage", CurrentPage);
            object.put("PageSize", PageSize);
            if (isRecommand) {
                object.put("CustomerId", Constants.UserId);
            }

            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityTagListRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增圈子标签
     *
     * @param TagName     圈子标签名（必须）
     * @param TagDescription     标签描述
     * @param TagImgData 标签图像
     * @param dir 标签图像文件路径
     * @param callBackResultPost 请求回调
     */
    public void CommunityAddTagRequest_KEY(Context context, String TagName, String TagDescription, String TagImgData, String dir, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();

        try {
            object.put("CustomerId", Constants.UserId);
            object.put("TagName", TagName);
            object.put("TagDescription", TagDescription);

            // TagImgData is a file path, resized and saved as goodimg1.jpg under dir.
            String tempPath = "/goodimg1.jpg";
            Bitmap pickBitmap = null;
            try {
                pickBitmap = Bimp.revitionImageSize(TagImgData, 1000);
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileUtils.saveBitmap(pickBitmap, dir, tempPath);
            object.put("TagImgData", ImageTool.getImageStrUtf8(dir + tempPath));

            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityAddTagRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证标签是否存在
     *
     * @param TagName 主题标签全称
     */
    public void CommunityTagCheckRequest(Context context, String TagName, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();

        try {
            // Sends only the tag name.
            object.put("TagName", TagName);

            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityTagCheckRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 圈子明细
     *
     * @param tagId              圈子标签Id
     * @param currentPage        当前页
     * @param pageSize           页大小
     * @param callBackResultPost 响应回调方法
     */
    public void CommunityTagDetailRequest(Context context, int tagId, int currentPage, int pageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();

        try {
            // CustomerId comes from Constants.
            object.put("TagId", tagId);
            object.put("CustomerId", Constants.UserId);
            object.put("CurrentPage", currentPage);
            object.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityTagDetailRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 美时圈主题明细
     *
     * @param topicId 主题Id
     */
    public void CommunityTopicDetailRequest(Context context, int topicId, int customerId, int commentCount, boolean HasChoicenessProvider, boolean HasProductsRecommend, boolean HasRelatedRecommend, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();

        try {
            // All flags are sent as given.
            object.put("TopicId", topicId);
            object.put("CustomerId", customerId);
            object.put("CommentCount", commentCount);
            object.put("HasChoicenessProvider", HasChoicenessProvider);
            object.put("HasProductsRecommend", HasProductsRecommend);
            object.put("HasRelatedRecommend", HasRelatedRecommend);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityTopicDetailRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布美时圈评论
     *
     * @param topicId     主题Id
     * @param IsAnonymity 是否匿名
     * @param IsReply     是否回复评论
     */
    public void PublishTopicCommentRequest(Context context, int topicId, boolean IsAnonymity, boolean IsReply, int ReplyCommentId, String content, EntityComment data, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            object.put("TopicId", topicId);
            object.put("CustomerId", Constants.UserId);
            object.put("CommentContent", content);
            object.put("IsAnonymity", IsAnonymity);
            object.put("IsReply", IsReply);
            // Reply fields are added only when IsReply is set; JadeId only with IsJadeCommunity.
            if (IsReply) {
                if (ReplyCommentId > 0)
                    object.put("ReplyCommentId", ReplyCommentId);
                if (data != null) {
                    if (data.BeReplyId != 0)
                        object.put("BeReplyId", data.BeReplyId);
                    if (data.IsJadeCommunity) {
                        object.put("IsJadeCommunity", data.IsJadeCommunity);
                        if (data.JadeId != 0)
                            object.put("JadeId", data.JadeId);
                    }
                }
            }
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.PublishTopicCommentRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 美时圈评论列表
     *
     * @param topicId     主题Id
     * @param CurrentPage 当前页
     * @param PageSize    页大小
     */
    public void TopicCommentListRequest(Context context, int topicId, int CurrentPage, int PageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            // CustomerId comes from Constants.
            object.put("TopicId", topicId);
            object.put("CustomerId", Constants.UserId);
            object.put("CurrentPage", CurrentPage);
            object.put("PageSize", PageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.TopicCommentListRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论点赞和踩
     * ActionType 操作类型
     *
     * @param CommentId 评论Id
     */
    public void CommentIsAgreeRequest(Context context, int CommentId, int ActionType, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            // ActionType is passed through.
            object.put("CommentId", CommentId);
            object.put("CustomerId", Constants.UserId);
            object.put("ActionType", ActionType);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommentIsAgreeRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除美时圈主题
     *
     * @param TopicId 主题Id
     */
    public void CommunityRemoveTopicRequest(Context context, int TopicId, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            // Sends only the topic id.
            object.put("TopicId", TopicId);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityRemoveTopicRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除评论
     *
     * @param CommentId 评论Id
     */
    public void RemoveTopicCommentRequest(Context context, int CommentId, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            // Sends only the comment id.
            object.put("CommentId", CommentId);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.RemoveTopicCommentRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 推荐的美时圈标签
     *
     * @param tagCount 标签数
     */
    public void TagRecommendListRequest(Context context, int tagCount, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            // Sends only the count.
            object.put("TagCount", tagCount);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.TagRecommendListRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * TopicIsAgreeRequest 主题点赞
     *
     * @param topicId 主题Id
     */
    public void TopicIsAgreeRequest(Context context, int topicId, int ActionType, int type, HttpUtil.CallBackResultPost callBackResultPost) {
        // type 0 posts the topic agree request; type 2 delegates to TechnologicalPraseRequest
        // without ActionType and with a null context; other types send nothing.
        if (type == 0) {
            JSONObject object = new JSONObject();
            try {
                object.put("TopicId", topicId);
                object.put("CustomerId", Constants.UserId);
                object.put("ActionType", ActionType);
                HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.TopicIsAgreeRequest", object, callBackResultPost);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
        if (type == 2) {
            TechnologicalPraseRequest(topicId, callBackResultPost);
        }
    }

    /**
     * 热门拍卖列表
     *
     * @param AuctionStatus 拍卖状态
     */
    public void HotAuctionList(Context context, int pageIndex, int pageSize,int AuctionStatus, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            // Sends paging and status.
            object.put("PageIndex", pageIndex);
            object.put("PageSize", pageSize);
            object.put("AuctionStatus", AuctionStatus);
            HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.HotAuctionListRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询用户浏览过的商品
     */
    public void QueryCustomerVisitProductsRequest_KEY(Context context, int currentPage, int pageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject jsonObject = new JSONObject();
        try {
            // CustomerId comes from Constants.
            jsonObject.put("CustomerId", Constants.UserId);
            jsonObject.put("CurrentPage", currentPage);
            jsonObject.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Request.Api.QueryCustomerVisitProductsRequest", jsonObject, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的活动
     * */
    public void PartakeActivityListRequest_KEY(Context context, int currentPage, int pageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject jsonObject = new JSONObject();
        try {
            // CustomerId comes from Constants.
            jsonObject.put("CustomerId", Constants.UserId);
            jsonObject.put("CurrentPage", currentPage);
            jsonObject.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.PartakeActivityListRequest", jsonObject, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的主题
     * customerId 被访问用户Id，要查自己填自己的id
     * */
    public void MyTopicListRequest_KEY(Context context, int currentPage, int pageSize,String customerId , HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The id is sent as the string given.
            jsonObject.put("CustomerId", customerId);
            jsonObject.put("CurrentPage", currentPage);
            jsonObject.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.MyTopicListRequest", jsonObject, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 我的圈子
     * */
    public void MyCommunityTagListRequest_KEY(Context context, int CurrentPage, int PageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject jsonObject = new JSONObject();
        try {
            // OwnerId replaces CustomerId on this request.
            jsonObject.put("IsOnlyHot", false);
            jsonObject.put("OwnerId", Constants.UserId);
            jsonObject.put("CurrentPage", CurrentPage);
            jsonObject.put("PageSize", PageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityTagListRequest", jsonObject, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的圈子主题
     * */
    public void MyCommunityTopicListRequest_KEY(Context context, int currentPage, int pageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject jsonObject = new JSONObject();
        try {
            // OwnerId comes from Constants.
            jsonObject.put("OwnerId", Constants.UserId);
            jsonObject.put("CurrentPage", currentPage);
            jsonObject.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityTopicListRequest", jsonObject, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询热门主题请求
     * @param currentPage 当前页
     * @param pageSize 每页项
     * */
    public void CommunityTopicListHotRequest(Context context, int currentPage, int pageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject jsonObject = new JSONObject();
        try {
            // the like state of each topic is answered for the logged-in customer
            jsonObject.put("CustomerId", Constants.UserId);
            jsonObject.put("CurrentPage", currentPage);
            jsonObject.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityTopicListHotRequest", jsonObject, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void CustomerImportContactsRequest_KEY(Context context, List<ContractInfo> contractInfos ,HttpUtil.CallBackResultPost callBackResultPost) {
        // Phones take each contact's phone number in order.
        JSONObject object = new JSONObject();
        try {
            object.put("CustomerId", Constants.UserId);
            JSONArray phones = new JSONArray();
            for (int i = 0; i < contractInfos.size(); i++) {
                phones.put(contractInfos.get(i).getPhoneNumber());
            }
            object.put("Phones" , phones);
            HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Request.Api.CustomerImportContactsRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void GetCustomerContactsRequest_KEY(Context context, int contactType, int currentPage ,int pageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            // contactType is passed through.
            object.put("CustomerId", Constants.UserId);
            object.put("ContactType" , contactType);
            object.put("CurrentPage", currentPage);
            object.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Request.Api.GetCustomerContactsRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 商城拍卖商品
     * */
    public void mallAuctionProductRequest(Context context, String ProdId, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            // CustomerId comes from Constants.
            object.put("CustomerId", Constants.UserId);
            object.put("ProdId", ProdId);
            HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.MallAuctionProductRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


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
            // CustomerId is always sent; OneCategoryId only when non-zero.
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
            // With isAttention, CustomerId is sent only when UserId is non-zero; otherwise it is
            // always sent.
            if (isAttention) {
                if (Constants.UserId != 0) {
                    microAuctionListObj.put("CustomerId", Constants.UserId);
                }
            } else {
                microAuctionListObj.put("CustomerId", Constants.UserId);
            }

            microAuctionListObj.put("isAttention", isAttention);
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
            // type 1, 2 and 3 map to ActionStatus 200, 100 and 300.
            if (type == 1) {
                microAuctionListObj.put("ActionStatus", 200);
            } else if (type == 2) {
                microAuctionListObj.put("ActionStatus", 100);
            } else if (type == 3) {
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
            // RemindTime is a long.
            microAuctionRemindObj.put("ProdId", prodid);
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

    public void microAuctionRemindCancelRequest(final Context context,
                                                final String prodid,
                                                int type,
                                                HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject microAuctionRemindObj = new JSONObject();
        try {
            // Same keys without RemindTime.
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
            // The id to exclude goes under IgnoreProductId.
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
            // CustomerId comes from Constants.
            BindCouponRequestObj.put("CouponCode", CouponCode);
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
            // CategoryId is added only when non-zero.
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
            // IsOnlyNew is always true; type 2 to 4 add one flag, and 1 or other values add none.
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
            // The lists are sent whenever they are non-null, even when empty.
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
            NewProductsRequestObj.put("BrandId", brandId);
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
            // IsOnlyHot is always true.
            if (CategoryId != 0) {
                requestControllerMethodObj.put("CategoryId", CategoryId);
            }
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
            // type 2 to 5 map to IsNew, IsHot and the two price orders.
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
            // CustomerId comes from Constants.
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
            // Sends only paging values.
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
            // BlockId is set to the same value as adType.
            AppAdCommonRequestObj.put("AppAdType", adType);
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
            // Sends only AppAdType.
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
            // Sends only AppAdType.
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
            // orderType 0 is IsHot, -1 IsChoice, 2 IsNew, 3 and 4 the two price orders; 1 and
            // other values add nothing.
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
            // For orderType 2, topic 2 adds IsNew and any other topic IsHot; DealersEventRequest
            // always passes 0.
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
            // fromType 0, 1 and 2 go to NewProductsRequest, 4 to ProductCommendList, and other
            // values send nothing.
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
        // topic 1 calls the hot area request and 2 the gift area request, both with topic 0.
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
            // Sends only paging values.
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
            // Sends the customer id.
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
            // CustomerId comes from Constants.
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
            // The single cause is wrapped in a one-element CauseList.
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
        JSONObject requestControllerMethodObj = new JSONObject();
        try {
            // CategoryId is added only when non-zero.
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
            // IsSold is fixed true.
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
            // The send comes after the try block.
            requestControllerMethodObj.put("IsAll", IsAll);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context,
                "Art.Service.Product.Dto.Request.BrandCategoryListRequest",
                requestControllerMethodObj, callBackResultPost);
    }



    /**
     * 品牌专场商品
     */
    public void brandSpecials(Context context, int BrandId, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            // Sends the brand id.
            obj.put("BrandId", BrandId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Promotion.Dto.BrandSpecialRequest", obj, callBack);
    }

    /**
     * 商品属性下分类值
     */
    public void propertiesChildList(Context context, int PropertyId, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            // Sends the property id.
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
            // orderType 0 adds nothing, 1 IsHot, 2 and 3 the price orders.
            if (orderType == 0) {
                //综合不传
            } else if (orderType == 1) {
                obj.put("IsHot", true);
            } else if (orderType == 2) {
                obj.put("PriceAsc", false);
            } else if (orderType == 3) {
                obj.put("PriceAsc", true);
            }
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
            if (MinWeight != null && !MinWeight.isEmpty())
                obj.put("MinWeight", MinWeight);
            if (MaxWeight != null && !MaxWeight.isEmpty())
                obj.put("MaxWeight", MaxWeight);
            if (MinPrice != null && !MinPrice.isEmpty())
                obj.put("MinPrice", MinPrice);
            if (MaxPrice != null && !MaxPrice.isEmpty())
                obj.put("MaxPrice", MaxPrice);

            // CommendType is fixed at 1.
            obj.put("CommendType", 1);

            obj.put("CurrentPage", currentPage);
            obj.put("PageSize", pageSize);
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

            if (IsHaveFilter != 0)
                obj.put("IsHaveFilter", IsHaveFilter);
            if (NavigationType != 0)
                obj.put("NavigationType", NavigationType);
            // BrandTypes falls back to null, which removes it.
            if (BrandTypes != null && BrandTypes.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < BrandTypes.size(); i++) {
                    array.put(BrandTypes.get(i));
                }
                obj.put("BrandTypes", array);
            } else {
                obj.put("BrandTypes", null);
            }
            // HotAsc 1 becomes true and 2 false; zero or negative puts null, which removes the
            // key.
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


            obj.put("MinWeight", MinWeight);
            obj.put("MinPrice", MinPrice);

            if (MaxPrice != null && !MaxPrice.equals("") && !MaxPrice.equals("0"))
                obj.put("MaxPrice", MaxPrice);
            if (MaxWeight != null && !MaxWeight.equals("") && !MaxWeight.equals("0"))
                obj.put("MaxWeight", MaxWeight);

            obj.put("CurrentPage", currentPage);
            obj.put("PageSize", pageSize);
            // Logs the whole body.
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

            // CategoryId and BrandId are added only when non-zero.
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
            // Sends the brand id.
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
            // IpAddress comes from Constants.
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
            // Every field is sent as given.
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
            // Sends only the key.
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
        // The body is empty.
        HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Request.ActionPartitionRequest", obj, callBack);
    }

    /**
     * 首页 语言列表接口
     */
    public void ComLanguageRequest(Context context, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        // The body is empty.
        HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Request.ComLanguageRequest", obj, callBack);
    }

    /**
     * 首页分类列表接口
     */
    public void CategoryListRequest(Context context, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        // The body is empty.
        HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Request.CategoryListRequest", obj, callBack);
    }

    /**
     * 玉圈列表数据；未登录且无目标用户时不请求
     */
    public void loadUserCircleRequest(int TargetCustomerId, int currentPage, int pageSize, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            if (Constants.UserId != 0) {
                obj.put("CustomerId", Constants.UserId);
            }
            if (TargetCustomerId != 0) {
                obj.put("TargetCustomerId", TargetCustomerId);
            }
            obj.put("PageIndex", currentPage);
            obj.put("PageSize", pageSize);
            // The request is sent only when one of the ids is non-zero.
            if (Constants.UserId != 0 || TargetCustomerId != 0) {
                HttpUtil.requestControllerMethod(null, "Art.Service.Customer.Dto.Request.Api.JadeCommunityListRequest", obj, callBack);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addRemarkRequest(int contactId, int marketId, int customerId, String remarkName,
                                 String remarkMore, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            // ContactName and Remark are always sent.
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
            // MarketerId is the session user.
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
            // CustomerId comes from Constants.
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
            // CustomerId comes from Constants.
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
            // commentConfig must be non-null; reply fields are added only for REPLY.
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
            // CustomerId comes from Constants.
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
            // BehaviorId is fixed at 1.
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
            // PageIndex is sent under CurrentPage.
            obj.put("CurrentPage", PageIndex);
            HttpUtil.requestControllerMethod(null, "Art.Service.Info.Dto.Request.Api.RelatedTopicListRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void JadeNewestImgRequest(String userId, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            // The id is sent as given.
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
            // CustomerId comes from Constants.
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
            // Barcodes are added only when non-empty; the cover is saved as goodimg0.jpg under the
            // app's image directory.
            if (stoneBarCode != null && !stoneBarCode.isEmpty())
                obj.put("RoughBarCode", stoneBarCode);
            if (partBarCode != null && !partBarCode.isEmpty())
                obj.put("MaterialBarCode", partBarCode);

            String fileName = "/goodimg0.jpg";
            Bitmap picBitmap = null;
            try {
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
            // GoodsSn goes under BarCode and RoughType under RelateType.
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
            // Sends the id.
            obj.put("TechnologicalId", TechnologicalId);
            HttpUtil.requestControllerMethod(null, "Art.Service.Product.Dto.Request.DeleteTechnologicalRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void TechnologicalBarCodeRequest(int TechnologicalId, String BarCode, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            // Sends the id and barcode.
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


            // The ids are joined with commas; [3, 7, 9] gives "3,7,9" and an empty list gives "".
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
            // Sends the id.
            obj.put("TechnologicalId", TechnologicalId);
            HttpUtil.requestControllerMethod(null, "Art.Service.Product.Dto.Request.TechnologicalDetailsListRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void TechnologicalInfoRequest(int TechnologicalId, final HttpUtil.CallBackResultPost callBack) {
        JSONObject obj = new JSONObject();
        try {
            // CustomerId comes from Constants.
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
            // Paging uses PageIndex.
            obj.put("TechnologicalId", TechnologicalId);
            obj.put("CustomerId", Constants.UserId);
            obj.put("PageIndex", PageIndex);
            obj.put("PageSize", PageSize);
            HttpUtil.requestControllerMethod(null, "Art.Service.Product.Dto.Request.TechnologicalRecommendRequest", obj, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




	/**工艺评论列表
	 */
	public void TechnologicalCommentRequest(int processId,int currentPage,
											int pageSize,HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject = new JSONObject();
		try {
			// CustomerId comes from Constants.
			jsonObject.put("TechnologicalId",processId);
			jsonObject.put("CustomerId", Constants.UserId);
			jsonObject.put("PageIndex",currentPage);
			jsonObject.put("PageSize",pageSize);
			HttpUtil.requestControllerMethod(null,"Art.Service.Customer.Dto.Api.TechnologicalCommentRequest",jsonObject,callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*浏览记录*/
	public void QueryCustomerBrowseListRequest(int keyId,int type,int currentPage,int pageSize,HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject=new JSONObject();
		try {
			// keyId goes under DataId and type under BrowseType.
			jsonObject.put("DataId",keyId);
			jsonObject.put("BrowseType",type);
			jsonObject.put("PageIndex",currentPage);
			jsonObject.put("PageSize",pageSize);
			HttpUtil.requestControllerMethod(null,"Art.Service.Customer.Dto.Request.Api.QueryCustomerBrowseListRequest",jsonObject,callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * 添加评论
	 */
	public void CommentAddRequest(long prodId,String content,int commentPid,HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("ProdId", prodId);
			jsonObject.put("CustomerId", Constants.UserId);
			// Type 10 is fixed; CommentPid is added only when non-zero.
			jsonObject.put("Type", 10);
			jsonObject.put("Content", content);
			if(commentPid!=0)
			jsonObject.put("CommentPid", commentPid);
			HttpUtil.requestControllerMethod(null, "Art.Service.Customer.Dto.Api.CommentAddTechnologicalRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
		
			e.printStackTrace();
			}
	}

	/**
	 *评论删除
	 */
	public void CommentDelRequest(int commentid,HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject = new JSONObject();
		try {
			// CustomerId comes from Constants.
			jsonObject.put("CustomerId", Constants.UserId);
			jsonObject.put("CommentId",commentid);
			HttpUtil.requestControllerMethod(null, "Art.Service.Customer.Dto.Api.CommentDelRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}


	/*工艺点赞*/
	public void TechnologicalPraseRequest(int processId,HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject=new JSONObject();
		try{
			// CustomerId comes from Constants.
			jsonObject.put("CustomerId",Constants.UserId);
			jsonObject.put("TechnologicalId",processId);
			HttpUtil.requestControllerMethod(null,"Art.Service.Product.Dto.Request.TechnologicalPraseRequest",jsonObject,callBackResultPost);
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	//工艺评论点赞
	public void TechnologicalCommentPraseRequest(int commentid, int actionType, int processId, HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject=new JSONObject();
		try{
			// All ids are sent with ActionType.
			jsonObject.put("CustomerId",Constants.UserId);
			jsonObject.put("TechnologicalId",processId);
			jsonObject.put("CommentId",commentid);
			jsonObject.put("ActionType",actionType);
			HttpUtil.requestControllerMethod(null,"Art.Service.Product.Dto.Request.TechnologicalCommentPraseRequest",jsonObject,callBackResultPost);
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * 编辑制作过程
	 */
	public void EditTechnologicalDetailsRequest(long id, int processId, int techType, ArrayList<ImgModel> imgModels,
												VideoModel videoModel,String description, int sort,boolean isDraft, HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject=new JSONObject();
		try {
			JSONArray ImgModelsArray = null;
			jsonObject.put("CustomerId",Constants.UserId);
			if(id!=0 ){
				jsonObject.put("TechnologicalDetailsId", id);
			}
			jsonObject.put("TechnologicalId",processId);
			jsonObject.put("TechType",techType);
			try {
				ImgModelsArray = new JSONArray();
				int index=0;

				// Empty models are skipped and SortOrder counts only kept ones; [full, empty,
				// full] gives 1 and 2 from goodimg0 and goodimg2.
				for( int i=0; i<imgModels.size();i++){
					if(!imgModels.get(i).isEmpty){
						index=index+1;
					JSONObject mom = new JSONObject();

					if(imgModels.get(i).isLocalExist){
						String tempPath = "/goodimg" + i + ".jpg";
						Bitmap pickBitmap = Bimp.revitionImageSize(imgModels.get(i).ImageName, 1000);
						FileUtils.saveBitmap(pickBitmap, YiShuApp.getInstance().imageDir, tempPath);

						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(YiShuApp.getInstance().imageDir + tempPath, options);
						mom.put("ImgSize",  options.outWidth + "X" + options.outHeight);
						mom.put("ImageNameData", ImageTool.getImageStrUtf8(YiShuApp.getInstance().imageDir + tempPath));
					} else {
						mom.put("ImageName", imgModels.get(i).ImageName);
					}
					mom.put("SortOrder",index);
					ImgModelsArray.put(mom);
				}
				}
				jsonObject.put("TechImages", ImgModelsArray);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// IsHaveVideo is an int here, 1 or 0.
			if(videoModel != null && !videoModel.videoId.isEmpty()){
				jsonObject.put("IsHaveVideo", 1);
				jsonObject.put("VideoId", videoModel.videoId);

				if(videoModel.videoCover != null){
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(videoModel.videoCover, options);
					jsonObject.put("CoverImgData",ImageTool.getImageStrUtf8(videoModel.videoCover));
					jsonObject.put("CoverImgSize", options.outWidth + "@"
							+ options.outHeight);
				}
				if(videoModel.videoCoverUrl != null){
					jsonObject.put("VodCoverImg",videoModel.videoCoverUrl);
				}
			} else {
				jsonObject.put("IsHaveVideo", 0);
			}

			jsonObject.put("TechDescript",description);
			jsonObject.put("Sort",sort);
			jsonObject.put("IsDraft",isDraft);
			HttpUtil.requestControllerMethod(null,"Art.Service.Product.Dto.Request.EditTechnologicalDetailsRequest",jsonObject,callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 采购商  上传商品信息
	 */
	public void ProviderPublishProductRequest(String ProductId, String ProdName,int BrandId,int CategoryId,int authorId, String MarketPrice,
								  String LimitPrice, String Length, String Width,
								  String Height,String ProdDetailInfo,ArrayList<EntityImgModel> imgModels,EntityImgModel videoModel,
											  ArrayList<SellerGoodsDetailEntity.PropertiesBean> Propertitys, HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject=new JSONObject();
		try {
			JSONArray ImgModelsArray = null;
			JSONArray pplist = null;
			jsonObject.put("CustomerId",Constants.UserId);
			jsonObject.put("Token", Constants.UserToken);
			jsonObject.put("ProviderId", Constants.PROVIDER_ID);
			// ProductId is added only when non-null and not "0".
			if(ProductId != null && !"0".equals(ProductId)){
				jsonObject.put("ProductId", ProductId);
			}
			jsonObject.put("ProdName", ProdName);
			jsonObject.put("BrandId", BrandId);
			jsonObject.put("AuthorId", authorId);
			jsonObject.put("CategoryId", CategoryId);
			jsonObject.put("MarketPrice", MarketPrice);
			jsonObject.put("LimitPrice", LimitPrice);
			jsonObject.put("Length", Length);
			jsonObject.put("Width", Width);
			jsonObject.put("Height", Height);
			jsonObject.put("Brief", ProdDetailInfo);
			pplist = new JSONArray();
			// Properties whose value id is 0 are skipped.
			if(Propertitys!=null && Propertitys.size() > 0){
				for (int i = 0; i < Propertitys.size(); i++) {
					if(Propertitys.get(i).getPropertyValueId() != 0){
						JSONObject para = new JSONObject();
						para.put("PropertyId", Propertitys.get(i).getPropertyId());
						para.put("ValueId", Propertitys.get(i).getPropertyValueId());
						pplist.put(para);
					}
				}
			}
			jsonObject.put("PropertyItems", pplist);

			try {
				ImgModelsArray = new JSONArray();
				int index=0;

				for( int i=0; i<imgModels.size();i++){
					if(!imgModels.get(i).isEmpty()){
					index=index+1;
					JSONObject mom = new JSONObject();
					if (i == 0){
						mom.put("ImageType", 1);
					} else {
						mom.put("ImageType", 2);
				}
					if(imgModels.get(i).isLocalExist()){
						String tempPath = "/goodimg" + i + ".jpg";
						Bitmap pickBitmap = Bimp.revitionImageSize(imgModels.get(i).getImagePath(), 1000);
						FileUtils.saveBitmap(pickBitmap, YiShuApp.getInstance().imageDir, tempPath);

						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(YiShuApp.getInstance().imageDir + tempPath, options);
						mom.put("ImgSize",  options.outWidth + "X" + options.outHeight);
						mom.put("ImageNameData", ImageTool.getImageStrUtf8(YiShuApp.getInstance().imageDir + tempPath));
					} else {
						mom.put("ImageName", imgModels.get(i).getImageName());
					}
					mom.put("SortOrder",index);
					ImgModelsArray.put(mom);
				}
				}
				jsonObject.put("ImgModels", ImgModelsArray);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if(videoModel != null && !videoModel.getVideoId().isEmpty()){
				jsonObject.put("IsHaveVideo", 1);
				jsonObject.put("VideoId", videoModel.getVideoId());

				if(videoModel.getImageName() != null){
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(videoModel.getImageName(), options);
					jsonObject.put("CoverImgData",ImageTool.getImageStrUtf8(videoModel.getImageName()));
					jsonObject.put("CoverImgSize", options.outWidth + "@"
							+ options.outHeight);
				}
				if(videoModel.getVideoCoverUrl() != null){
					jsonObject.put("VodCoverImg",videoModel.getVideoCoverUrl());
				}
			} else {
				jsonObject.put("IsHaveVideo", 0);
			}
			HttpUtil.requestControllerMethod(null,"Art.Service.Product.Dto.Api.ProviderPublishProductRequest",jsonObject,callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 卖家  上传商品信息
	 * IsEnquiry 是否询价
	 */
	public void SellPublishProductRequest( int IsEnquiry,int MultipleValue, String BarCode,
										  String ProductId,
										  String ProdName, int BrandId, int CategoryId,
										  int authorId, String MarketPrice,
										  String LimitPrice, String Length, String Width,
										  String Height, String ProdDetailInfo, ArrayList<EntityImgModel> imgModels,
										  EntityImgModel videoModel, ArrayList<SellerGoodsDetailEntity.PropertiesBean> Propertitys,
										  HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONArray ImgModelsArray = null;
			JSONArray pplist = null;
			jsonObject.put("CustomerId", Constants.UserId);
			jsonObject.put("Token", Constants.UserToken);
			jsonObject.put("ProviderId", Constants.PROVIDER_ID);
			if (ProductId != null && !"0".equals(ProductId)) {
				jsonObject.put("ProductId", ProductId);
			}
			jsonObject.put("ProdName", ProdName);
			jsonObject.put("BrandId", BrandId);
			jsonObject.put("AuthorId", authorId);
			jsonObject.put("CategoryId", CategoryId);
			jsonObject.put("MarketPrice", MarketPrice);
			jsonObject.put("LimitPrice", LimitPrice);
			jsonObject.put("Length", Length);
			jsonObject.put("Width", Width);
			jsonObject.put("Height", Height);
			jsonObject.put("Brief", ProdDetailInfo);
			// Adds IsMarket, IsEnquiry, BarCode and MultipleValue on top of the provider body,
			// sent to the same request.
			jsonObject.put("IsMarket", true);
			jsonObject.put("IsEnquiry", IsEnquiry);
			jsonObject.put("BarCode", BarCode);
			jsonObject.put("MultipleValue", MultipleValue);
			pplist = new JSONArray();
			if(Propertitys!=null && Propertitys.size() > 0){
				for (int i = 0; i < Propertitys.size(); i++) {
					if(Propertitys.get(i).getPropertyValueId() != 0){
						JSONObject para = new JSONObject();
						para.put("PropertyId", Propertitys.get(i).getPropertyId());
						para.put("ValueId", Propertitys.get(i).getPropertyValueId());
						pplist.put(para);
					}
				}
			}
			jsonObject.put("PropertyItems", pplist);
			try {
				ImgModelsArray = new JSONArray();
				int index = 0;
				for (int i = 0; i < imgModels.size(); i++) {
					if (!imgModels.get(i).isEmpty()) {
						index = index + 1;
						JSONObject mom = new JSONObject();
						if (i == 0) {
							mom.put("ImageType", 1);
						} else {
							mom.put("ImageType", 2);
						}
						if (imgModels.get(i).isLocalExist()) {
							String tempPath = "/goodimg" + i + ".jpg";
							Bitmap pickBitmap = Bimp.revitionImageSize(imgModels.get(i).getImagePath(), 1000);
							FileUtils.saveBitmap(pickBitmap, YiShuApp.getInstance().imageDir, tempPath);
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(YiShuApp.getInstance().imageDir + tempPath, options);
							mom.put("ImgSize", options.outWidth + "X" + options.outHeight);
							mom.put("ImageNameData", ImageTool.getImageStrUtf8(YiShuApp.getInstance().imageDir + tempPath));
						} else {
							mom.put("ImageName", imgModels.get(i).getImageName());
						}
						mom.put("SortOrder", index);
						ImgModelsArray.put(mom);
					}
				}
				jsonObject.put("ImgModels", ImgModelsArray);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (videoModel != null && !videoModel.getVideoId().isEmpty()) {
				jsonObject.put("IsHaveVideo", 1);
				jsonObject.put("VideoId", videoModel.getVideoId());

				if (videoModel.getImageName() != null) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(videoModel.getImageName(), options);
					jsonObject.put("CoverImgData", ImageTool.getImageStrUtf8(videoModel.getImageName()));
					jsonObject.put("CoverImgSize", options.outWidth + "@"
							+ options.outHeight);
				}
				if (videoModel.getVideoCoverUrl() != null) {
					jsonObject.put("VodCoverImg", videoModel.getVideoCoverUrl());
				}
			} else {
				jsonObject.put("IsHaveVideo", 0);
			}
			HttpUtil.requestControllerMethod(null, "Art.Service.Product.Dto.Api.ProviderPublishProductRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//根据ProductId 获取商家后台商品，信息编辑时初始化页面
	public void MerchantProductModelRequest(String prodId, HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject=new JSONObject();
		try{
			// Sends the product id.
			jsonObject.put("ProductId",prodId);
			HttpUtil.requestControllerMethod(null,"Art.Service.Product.Dto.Api.MerchantProductModelRequest",jsonObject,callBackResultPost);
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	//商家后台商品列表
	public void MerchantProductListRequest(int type,int pageIndex,int pageSize,HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject=new JSONObject();
		try{
			// IS_COUNSELOR sends ProviderId 10000; otherwise the provider id from Constants.
			if(Constants.IS_COUNSELOR) {
				jsonObject.put("ProviderId", 10000);
			}else
				jsonObject.put("ProviderId",Constants.PROVIDER_ID);
			jsonObject.put("Type",type);
			jsonObject.put("PageIndex",pageIndex);
			jsonObject.put("PageSize",pageSize);
			HttpUtil.requestControllerMethod(null,"Art.Service.Product.Dto.Api.MerchantProductListRequest",jsonObject,callBackResultPost);
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	//当前角色的全部分类
	public void ProviderCategoryListRequest(HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject=new JSONObject();
		try{
			// ProviderId comes from Constants.
			jsonObject.put("ProviderId",Constants.PROVIDER_ID);
			HttpUtil.requestControllerMethod(null,"Art.Service.Product.Dto.Request.ProviderCategoryListRequest",jsonObject,callBackResultPost);
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * 社区动态列表
	 * @param type
	 * @param currentPage
	 * @param pageSize
	 */
	public void JadeCommunityDynamicRequest(int type,int currentPage,int pageSize,HttpUtil.CallBackResultPost callBackResultPost){
		// Nothing is sent unless the user is logged in.
		if(Constants.UserId != 0) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("CustomerId", Constants.UserId);
				jsonObject.put("Type", type);
				jsonObject.put("PageIndex", currentPage);
				jsonObject.put("PageSize", pageSize);
				HttpUtil.requestControllerMethod(null, "Art.Service.Customer.Dto.Request.Api.JadeCommunityDynamicRequest", jsonObject, callBackResultPost);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 重置社区动态
	public void ResetCommunityDynamicRequest(HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject=new JSONObject();
		try{
			// CustomerId comes from Constants.
			jsonObject.put("CustomerId",Constants.UserId);
			HttpUtil.requestControllerMethod(null,"Art.Service.Customer.Dto.Request.Api.ResetCommunityDynamicRequest",jsonObject,callBackResultPost);
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * 根据jadeId查看社区数据
	 * @param jadeId
	 */
	public void JadeCommunityDetailsRequest(String jadeId,HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject=new JSONObject();
		try{
			// CustomerId comes from Constants.
			jsonObject.put("CustomerId",Constants.UserId);
			jsonObject.put("JadeId",jadeId);
			HttpUtil.requestControllerMethod(null,"Art.Service.Customer.Dto.Request.Api.JadeCommunityDetailsRequest",jsonObject,callBackResultPost);
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * 个人高定单列表
	 * @param isFinished 是否已完成
	 * @param currentPage
	 * @param pageSize
	 */
	public void CustomizationListRequest(boolean isFinished,int currentPage,int pageSize,HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject=new JSONObject();
		try{
			// isFinished is sent as a boolean.
			jsonObject.put("CustomerId",Constants.UserId);
			jsonObject.put("IsFinished",isFinished);
			jsonObject.put("PageIndex",currentPage);
			jsonObject.put("PageSize",pageSize);
			HttpUtil.requestControllerMethod(null,"Art.Service.Product.Dto.Request.CustomizationListRequest",jsonObject,callBackResultPost);
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * 录入原石编码，获取原石
	 * @param soNumber
	 */
	public void RoughJadeRecordRequest(String soNumber){
		JSONObject jsonObject=new JSONObject();
		try{
			jsonObject.put("CustomerId",Constants.UserId);
			jsonObject.put("SONumber",soNumber);
			// The result is ignored in both callbacks.
			HttpUtil.requestControllerMethod(null,"Art.Service.Product.Dto.Request.RoughJadeRecordRequest",jsonObject, new HttpUtil.CallBackResultPost() {
				@Override
				public void jsonCallback(JSONObject jsonObject) {

				}

				@Override
				public void errorCallback(JSONObject ex) {

				}
			});
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	

	/**通过联系人搜索关键字
	 **/
	public void SearchKeyByContactRequest(String key, int MarketerId, HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject = new JSONObject();
		try {
			// Sends the key and marketer id.
			jsonObject.put("Key", key);
			jsonObject.put("MarketerId", MarketerId);
			HttpUtil.requestControllerMethod(null, 
					"Art.Service.Customer.Dto.Api.MarketerContactSearchRequest", jsonObject,
					callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*通过逾期签名从新获取签名*/
	public void ImSignOverdueRequest(int CustomerId, HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject = new JSONObject();
		try {
			// Sends the customer id.
			jsonObject.put("CustomerId", CustomerId);
			HttpUtil.requestControllerMethod(null,
					"Art.Service.Customer.Dto.Api.TencentIMSignRequest", jsonObject,
					callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/*专场商品列表*/
	public void getDirectAuctioHorizontalList(int CurrentPage, int PageSize, int SpecialId, HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject = new JSONObject();
		try {
			// Sends paging and the special id.
			jsonObject.put("CurrentPage",CurrentPage);
			jsonObject.put("PageSize",PageSize);
			jsonObject.put("SpecialId",SpecialId);
			HttpUtil.requestControllerMethod(null,
					"Art.Service.Promotion.Dto.SpecialProductRequest", jsonObject,
					callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	public void getGoodsDetail(Context context, int ProdId, int SpecialId,String Token,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			params.put("ProdId", ProdId);
			params.put("SpecialId", SpecialId);
			// ChannelType is "4".
			params.put("ChannelType", "4");
			params.put("Token", Token);
			params.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Product.Dto.Api.ProductInfoRequest", params, callBackResultPost);
	}
	
	/**获取聊天消息列表**/
	public void getChatMessageList(Context context, int CurrentMaxIdoodsId,String GroupId,int PageIndex,int PageSize,
			HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Sends paging and the ids.
			params.put("CurrentMaxIdoodsId", CurrentMaxIdoodsId);
			params.put("GroupId", GroupId);
			params.put("PageIndex", PageIndex);
			params.put("PageSize", PageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context,
				"Art.Service.IM.Dto.Request.TencentGroupMsgListRequest", params, callBackResultPost);
	}
	
	/**发送聊天消息**/
	public void upLoadChatMessage(Context context, String GroupId,String FromId,String FromName,String FromFaceUrl,String MessageType, String Content,
			HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Every field is sent as given.
			params.put("GroupId", GroupId);
			params.put("FromId", FromId);
			params.put("FromName", FromName);
			params.put("FromFaceUrl", FromFaceUrl);
			params.put("MessageType", MessageType);
			params.put("Content", Content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context,
				"Art.Service.IM.Dto.Request.TencentInsertMsgRequest", params, callBackResultPost);
	}
	/**解禁**/
	public void ModifyMemberStatus(Context context, String GroupId,String MemberId, HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Sends group and member.
			params.put("GroupId", GroupId);
			params.put("MemberId", MemberId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context,
				"Art.Service.IM.Dto.Request.TencentUnlockMemberRequest", params, callBackResultPost);
	}
	/**获取默认成员数据**/
	public void getMemberDefaultRequestInfo(Context context, String GroupId, HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Sends the group id.
			params.put("GroupId", GroupId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context,
				"Art.Service.IM.Dto.Request.TencentGetMemberRequest", params, callBackResultPost);
	}
	/**出价排行*/
	public void getShopOfferPriceRequestInfo(Context context, int TopNum,int PromotionId,int Prodid, HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Sends the top count and ids.
			params.put("TopNum", TopNum);
			params.put("PromotionId", PromotionId);
			params.put("Prodid", Prodid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Order.Dto.Request.api.BidinfTopRequest", params, callBackResultPost);
	}
	/**出价，出价类型为3时走代理出价*/
	public void offerPriceRequestInfo(Context context, int Bidtype,String Token,int Prodid,int BidPrice,int PromotionId, HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
			int CPSCostomerId=0;
			try {
				params.put("IsPre", 0);
				params.put("Bidtype", Bidtype);
				params.put("Token", Token);
				params.put("BidPrice", BidPrice);
				params.put("Prodid", Prodid);
				params.put("Phone", Constants.UserBindMobile);
				params.put("ChannelID", 22);
				params.put("PromotionId", PromotionId);
				// Same CPS choice as bid: an empty or "0" id falls back to the UMENG id, with -1
				// mapped to 0.
				if("".equals(Constants.CPSCostomerId) || "0".equals(Constants.CPSCostomerId))
				{
					CPSCostomerId=Constants.UMENG_CHANNEL_ID==-1?0:Constants.UMENG_CHANNEL_ID;
					params.put("CPSChannelid", CPSCostomerId);
				}else{
					params.put("CPSChannelid", Constants.CPSCostomerId);
				};
				params.put("RequestVersion", "1.0.0.0");
				// Bidtype also picks the endpoint: 3 goes to RobotBidRequest
				// and anything else to SetBidRequest. Both endpoints receive the same params.
				if(Bidtype==3)
				{
					HttpUtil.requestControllerMethod(context,"Art.Service.Order.Dto.Request.RobotBidRequest", params, callBackResultPost);
				}else
				{
					HttpUtil.requestControllerMethod(context,"Art.Service.Order.Dto.Request.SetBidRequest", params, callBackResultPost);
				}
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**竞拍出价信息 */
	public void getDirectShopRequestInfo(Context context, int SpecialId,int ProdId, HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Sends both ids.
			params.put("SpecialId", SpecialId);
			params.put("ProdId", ProdId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Product.Dto.Request.AuctionBidInfoRequest", params, callBackResultPost);
	}

	/**获取群组在线人数*/
	public void getImDirectPersonNumRequestInfo(Context context, String GroupId,int Type, HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Sends group and type.
			params.put("GroupId", GroupId);
			params.put("Type", Type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context,
				"Art.Service.IM.Dto.Request.TencentGroupOnlineNumRequest", params, callBackResultPost);
	}
	/**设置聊天室成员禁言，Type 为操作类型*/
	public void SetChatRoomPersonLimitSpeech(Context context, String GroupId, String AccountId,int Type, HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Type is passed through.
			params.put("GroupId", GroupId);
			params.put("AccountId", AccountId);
			params.put("Type", Type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Customer.Dto.Request.ForbidSendRequest", params, callBackResultPost);
	}
	/**删除主播*/
	public void shopManagerDeleteAuthor(Context context, int AuthorId,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Sends the author id.
			params.put("AuthorId", AuthorId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Product.Dto.Request.ProviderDeleteAuthorRequest", params, callBackResultPost);
	}

	/**获取店铺主播列表 */
	public void GetShopAuthorListRequestInfo(Context context,  int ProviderId, int PageIndex, int PageSize, HttpUtil.CallBackResultPost callBackResultPost) {
	
		JSONObject params = new JSONObject();
		try {
			// Paging uses PageIndex.
			params.put("ProviderId", ProviderId);
			params.put("PageIndex", PageIndex);
			params.put("PageSize", PageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Product.Dto.Request.ProviderAuthorListRequest", params, callBackResultPost);
	}

	/**查看主播详情*/
	public void GetShopAuthorDetailPersonRequestInfo(Context context,int AuthorId, HttpUtil.CallBackResultPost callBackResultPost) {
	
		JSONObject params = new JSONObject();
		try {
			// Sends the author id.
			params.put("AuthorId", AuthorId);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Product.Dto.Request.ProviderAuthorDetailRequest", params, callBackResultPost);
	}
	/**获取主播等级接口  (获取主播类型)*/
	public void GetAuthorLevelListRequestInfo(Context context, HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			params.put("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Product.Dto.Request.AuthorTypeListRequest", params, callBackResultPost);
	}

	/**保存主播（新增或编辑），附带获奖经历列表**/
	public void ShopManagerAddNewAuthorRequestInfo(Context context, String Token,int CustomerId,
			int ProviderId,int AuthorId,String AuthorName,String ImageData, String ImageName,
			String BirthDay,int Gender,int AuthorType,String CertificateImageData, String CertificateImage,
			String WarrantImageData,String WarrantImage,String Brief, String Description, boolean IsHaveVideo,String VideoId,
			String CoverImgData,String CoverImgName,String VodCoverImg,List<WinAction> list,HttpUtil.CallBackResultPost callBackResultPost) {
	
		JSONObject params = new JSONObject();
		
		try {
			params.put("Token", Token);
			params.put("CustomerId", CustomerId);
	
			params.put("ProviderId", ProviderId);
			params.put("AuthorId", AuthorId);
			params.put("AuthorName", AuthorName);
			params.put("ImageData", ImageData);
			params.put("ImageName", ImageName);
			
			params.put("BirthDay", BirthDay);
			params.put("Gender", Gender);
			params.put("AuthorType", AuthorType);
			
			params.put("CertificateImageData", CertificateImageData);
			params.put("CertificateImage", CertificateImage);
			params.put("WarrantImageData", WarrantImageData);
			params.put("WarrantImage", WarrantImage);

			params.put("Brief", Brief);
			params.put("Description", Description);
			params.put("IsHaveVideo",IsHaveVideo);
			params.put("VideoId", VideoId);
			params.put("CoverImgData", CoverImgData);
			params.put("CoverImgSize", CoverImgName);
			params.put("VodCoverImg", VodCoverImg);
				
			// PrizeExperienceList is always sent, and is empty when the list is null or empty.
			JSONArray pplist=new JSONArray();
			if(list!=null&&list.size()>0)
			{
				for(int i=0;i<list.size();i++){
					JSONObject para  = new JSONObject();
					para.put("PrizeTime",list.get(i).getPrizeTime() );
					para.put("PrizeDescribe", list.get(i).getPrizeDescribe());
					pplist.put(para);
				}
				
			}
			params.put("PrizeExperienceList",pplist);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Product.Dto.Request.ProviderEditAuthorRequest", params, callBackResultPost);
	}

	/**
	 * 按证书编号查询
	 */
	public void ShopCertificateSearchRequestInfo(Context context,  String CertificateCode, HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Sends the certificate code.
			params.put("CertificateCode", CertificateCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Product.Dto.Request.CertificateSearchRequest", params, callBackResultPost);
	}

	/*
	 * 按条形码检测商品是否存在
	 */
	public void ShopBarcodeQueryRequestInfo(Context context,  String BarCode, boolean IsMallProduct,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
	
		try {
			// Sends the barcode and mall flag.
			params.put("BarCode", BarCode);
			params.put("IsMallProduct", IsMallProduct);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Product.Dto.Api.BarCodeIsExistsRequest", params, callBackResultPost);


	}

	/*
	 * 按品牌分页获取商品
	 */
	public void HomeNewProductsRequest(Context context,  int BrandId,int CurrentPage, int PageSize,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
	
		try {
			// Sends brand and paging values.
			params.put("BrandId", BrandId);
			params.put("CurrentPage", CurrentPage);
			params.put("PageSize", PageSize);
			HttpUtil.requestControllerMethod(context,
					"Art.Service.Product.Dto.Api.ChooseAllProductsRequest", params, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		

	}

	/*
	 * 按字典键获取配置值
	 */
public void MicroAuctionEnsureMoney(Context context,  String Key,HttpUtil.CallBackResultPost callBackResultPost) {
	JSONObject params = new JSONObject();

	try {
		// Reads one dictionary value by key.
		params.put("Key", Key);
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Basis.Dto.DictRequest", params, callBackResultPost);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	

}
/*
 * 用账户余额缴纳保证金
 */
public void AccountBalanceEnsureMoney(Context context,  String Token,String BussinessId,String Amount,int PromotionId,HttpUtil.CallBackResultPost callBackResultPost) {
	JSONObject params = new JSONObject();

	try {
		params.put("Token", Token);
		params.put("BussinessId", BussinessId);
		params.put("Amount", Amount);
		params.put("PromotionId", PromotionId);
		// FrozonMonyType is fixed at 1.
		params.put("FrozonMonyType", 1);
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Customer.Dto.Request.AccountProcessRequest", params, callBackResultPost);
	} catch (JSONException e) {
		e.printStackTrace();
	}


}
	/*
	 * 查询是否已缴纳保证金
	 */
	public void WhetherPayEnsureMoney(Context context, int Customerid, int PromotionId,int ProdId,
			HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Uses the keys Customerid and Prodid in this case.
			params.put("Customerid", Customerid);
			params.put("PromotionId", PromotionId);
			params.put("Prodid", ProdId);
			HttpUtil.requestControllerMethod(context,
					"Art.Service.Product.Dto.Api.WhetherPayDepositRequest", params, callBackResultPost);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

/*
 * 我的询价列表，每页20条
 */

public void MyAskPrice(Context context,int PageIndex,int CustomerId,
		HttpUtil.CallBackResultPost callBackResultPost) {
	JSONObject params = new JSONObject();
	try {
		params.put("CustomerId", CustomerId);
		params.put("PageIndex", PageIndex);
		// Pages of 20.
		params.put("PageSize", 20);
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Customer.Dto.Request.Api.JadeCommunityListByBehaviorRequest", params, callBackResultPost);
		
	} catch (JSONException e) {
		e.printStackTrace();
	}
}

	/*
	 * 获取直播拍卖列表
	 */

	public void GetAuctionList(Context context,int PromotionType,int CurrentPage,int PageSize,
							   HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Sends type and paging.
			params.put("PromotionType", PromotionType);
			params.put("CurrentPage", CurrentPage);
			params.put("PageSize", PageSize);
			HttpUtil.requestControllerMethod(context,
					"Art.Service.Promotion.Dto.GetLiveAuctionListRequest", params, callBackResultPost);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/*
	 * 按状态获取直播拍卖列表
	 */

	public void GetAuctionMoreList(Context context,int PromotionType,int Status,int CurrentPage,int PageSize,
								   HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			params.put("PromotionType", PromotionType);
			params.put("CurrentPage", CurrentPage);
			params.put("PageSize", PageSize);
			// Adds Status to the same list.
			params.put("Status", Status);
			HttpUtil.requestControllerMethod(context,
					"Art.Service.Promotion.Dto.GetLiveAuctionListRequest", params, callBackResultPost);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/*
	 * 获取直播列表
	 */

	public void getEndDirectLiveList(Context context,int CustomerId,int type,int CurrentPage,int PageSize,
									 HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// type is passed through.
			params.put("CustomerId", CustomerId);
			params.put("Type", type);
			params.put("CurrentPage", CurrentPage);
			params.put("PageSize", PageSize);
			HttpUtil.requestControllerMethod(context,
					"Art.Service.Promotion.Dto.LivePromotionListRequest", params, callBackResultPost);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/*
	 * 删除直播
	 */

	public void deleteDirectLive(Context context,int CustomerId,int PromotionId,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// PromotionId is an int here.
			params.put("CustomerId", CustomerId);
			params.put("PromotionId", PromotionId);
			HttpUtil.requestControllerMethod(context,
					"Art.Service.Promotion.Dto.LivePromotionDeleteRequest", params, callBackResultPost);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 编辑直播
	 */

	public void editDirectLive(Context context,String PromotionId,int CustomerId,String LiveName,String StartTime,
									  String PlanEndTime,String ImgPath,String ImageNameData,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			params.put("CustomerId", CustomerId);
			// PromotionId is a String here and goes out as a JSON string, while
			// deleteDirectLive sends it as an int.
			params.put("PromotionId", PromotionId);
			params.put("LiveName", LiveName);
			params.put("StartTime", StartTime);
			params.put("PlanEndTime", PlanEndTime);
			params.put("ImgPath", ImgPath);
			params.put("ImageNameData", ImageNameData);
			HttpUtil.requestControllerMethod(context,
					"Art.Service.Promotion.Dto.LivePromotionEditRequest", params, callBackResultPost);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 创建直播
	 */

	public void createDirectLive(Context context,int CustomerId,String LiveName,String StartTime,String PlanEndTime,String ImageNameData,
										HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Every field is sent as given.
			params.put("CustomerId", CustomerId);
			params.put("LiveName", LiveName);
			params.put("StartTime", StartTime);
			params.put("PlanEndTime", PlanEndTime);
			params.put("ImageNameData", ImageNameData);
			HttpUtil.requestControllerMethod(context,
					"Art.Service.Promotion.Dto.LivePromotionCreateRequest", params, callBackResultPost);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/*
	 * 获取品牌导航
	 */

	public void GetHomeBrandNavationRequest(Context context,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		// The body is empty.
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Product.Dto.Request.GetBrandNavigationJsonRequest", params, callBackResultPost);
	}

	/*
	 * 获取定制列表
	 */

	public void GetStoreCustomRequest(Context context,int CurrentPage,int PageSize,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Sends only paging values.
			params.put("CurrentPage", CurrentPage);
			params.put("PageSize", PageSize);
			HttpUtil.requestControllerMethod(context,
					"Art.Service.Product.Dto.Request.GetCustomizingListRequest", params, callBackResultPost);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 获取特价标签
	 */

	public void GetSpecialPriceTag(Context context,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Dictionary key "PdtSpecialMark".
			params.put("Key", "PdtSpecialMark");
			HttpUtil.requestControllerMethod(context,
					"Art.Service.Basis.Dto.DictRequest", params, callBackResultPost);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 特卖总列表分享内容
	 */

	public void GetSpecialShareDetail(Context context,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Dictionary key "CommendType".
			params.put("Key", "CommendType");
			HttpUtil.requestControllerMethod(context,
					"Art.Service.Basis.Dto.DictRequest", params, callBackResultPost);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 根据VideoId获取下载地址
	 */

	public void DownLoadVideoByVideoId(Context context,String VideoId,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Sends the video id.
			params.put("VideoId", VideoId);
			HttpUtil.requestControllerMethod(context,
					"Art.Service.Product.Dto.Request.Vod.VodDownloadRequest", params, callBackResultPost);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 设置推荐或取消推荐
	 */

	public void GetSetOrCancelRecommend(Context context,String ProductId,int CommendType,int CustomerId,boolean IsCancel,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// IsCancel is sent as a boolean.
			params.put("ProductId", ProductId);
			params.put("CommendType", CommendType);
			params.put("CustomerId", CustomerId);
			params.put("IsCancel", IsCancel);
			HttpUtil.requestControllerMethod(context,
					"Art.Service.Product.Dto.Api.CommendProductRequest", params, callBackResultPost);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * loading广告请求，闪屏广告位630
	 */
	public void AddLoadingAdRequest(Context context,int type,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// blockId 630 is sent in lower case, with no AppAdType.
			params.put("blockId", 630);
			HttpUtil.requestControllerMethod(context,
					"Art.Service.CMS.Dto.Request.AppAdCommonRequest", params, callBackResultPost);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 特卖设置获取加价倍数
	 */

	public void GetSellShopMultipleValue(Context context,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			// Dictionary key "MultipleValue".
			params.put("Key", "MultipleValue");
			HttpUtil.requestControllerMethod(context,
					"Art.Service.Basis.Dto.DictRequest", params, callBackResultPost);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
