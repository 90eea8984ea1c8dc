package com.brasaro.yufuhui.net;

import android.content.Context;

import com.brasaro.yufuhui.entity.AddressEntity;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ImageTool;
import com.brasaro.yufuhui.util.SpecialStrUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds request URLs and JSON request bodies. Each call method hands its body to
 * HttpUtil.requestControllerMethod with a server request type name, and the result comes back
 * through the passed callback.
 */
public final class ApiHelper {
    private static ApiHelper apiHelper = null;
    private static final String TAG = "ApiHelper";


    //拼接公共参数以及签名token
    public static String appendAPI(String url) {
        // The common parameters are joined with '&', so url must already contain its query part.
        // The result is url followed by version, tagClient, device and token, in that order.
        StringBuilder finalUrl = new StringBuilder(url);
        finalUrl.append("&version=1.1.1");
        finalUrl.append("&tagClient=" + "APP");
        finalUrl.append("&device=android");
        finalUrl.append("&token=");
        // The token is computed from url exactly as the caller passed it, before the common
        // parameters were appended, so those parameters are not part of the token input.
        String str = SpecialStrUtil.sortStringArrayAndMD5(url);
        finalUrl.append(str);
        return finalUrl.toString();
    }
    public static String getImgUrl(String thumb) {

        // Values of seven characters or fewer are prefixed straight away. The checks below take
        // substrings of seven and eight characters and would throw on shorter input.
        if(thumb==null || thumb.isEmpty() || thumb.length()<=7){
            thumb = "http://res.artmall.example" + thumb;
            return thumb;
        }
        String str = "http://";
        String straa =thumb.substring(0,7);
        if (str.equals(straa)) {

            return thumb;
        }
        if ("file://".equals(thumb.substring(0,7))){
            return thumb;
        }
        String stra = "/storage";
        // Length is at least eight here, so this substring cannot throw.
        String straaa =thumb.substring(0,8);
        if (stra.equals(straaa)){
            thumb  = "file://" + thumb ;

        }else {
           thumb = "http://res.artmall.example" + thumb;
        }


        return thumb;
    }
    public static String getSSizeImgUrl(String thumb) {
        String sThumb = ImageTool.getSSizeImageUrl(thumb);
        return getImgUrl(sThumb);
    }

    /**
     * Same as getSSizeImgUrl, using the medium-size variant.
     */
    public static String getMSizeImgUrl(String thumb) {
        String sThumb = ImageTool.getMSizeImageUrl(thumb);
        return getImgUrl(sThumb);
    }

    public static String getVideoImageUrl(String vodeoId) {
        String baseVideoImageUrl = "http://video.artmall.example/snapshot/";
        StringBuilder builder = new StringBuilder(baseVideoImageUrl);
        builder.append(vodeoId);
        builder.append("00001.jpg");
        return builder.toString();
    }

    public static String getImgUrlFile(String thumb) {
        String str = "http://";
        if(thumb==null || thumb.isEmpty() && thumb.length()<= 7){
            thumb = "http://res.artmall.example" + thumb;
            return  thumb;
        }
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

        // Non-empty values of one to seven characters end up here.
        thumb = "http://res.artmall.example" + thumb;
        return thumb;
    }




    /**
     * Creates the shared instance on the first call. The class holds no instance fields, so every
     * caller uses the same stateless object.
     */
    public static ApiHelper getInstance() {
        if (apiHelper == null)
            apiHelper = new ApiHelper();
        return apiHelper;
    }

    /**
     * 获取资讯Detail
     */
    public void getInformationDetail(Context context, HttpUtil.CallBackResultPost callBackResult, int id) {
        // When a put throws, the exception is only printed. Because the request call follows the
        // try block, the request is still sent with whatever fields were added before the failure.
        JSONObject object = new JSONObject();
        try {
            object.put("NewsId",id);
            object.put("PageSize",1);
            object.put("RequestVersion","1.0.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.NewsPagerRequest", object, callBackResult);
    }

    /**
     * 登入
     */
    public void login(Context context, HttpUtil.CallBackResultPost callBackResult, String userName, String passWord){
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
        JSONObject jsonObject = new JSONObject();
        try {
            // Token is sent only for type 2; every other type sends no Token field.
            if (type == 2) {
                jsonObject.put("Token", token);
            }
            jsonObject.put("Phone",userName);
            jsonObject.put("Type", type);
            jsonObject.put("Verify", validate);
            jsonObject.put("Password", passWord);
            jsonObject.put("RePassword", passWord2);
            jsonObject.put("RequestVersion","1.0.0.0");
            // Here the request call sits inside the try block, as in most methods below. A failed
            // put therefore sends nothing, and callBackResult is never invoked.
            HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.ModifyPwRequest" , jsonObject,  callBackResult);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 发送验证码
     */
    public void sendPhoneCode(Context context, HttpUtil.CallBackResultPost callBackResult ,String phoneNum , int type){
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
        JSONObject jsonObject = new JSONObject();
        try{
            // For a gender change only Gender is sent, and editParmaName and strParma are ignored.
            // Otherwise editParmaName becomes the JSON field name exactly as given.
            if(isSex){
                jsonObject.put("Gender",intParma);
            }else{
                jsonObject.put(editParmaName,strParma);
            }

            jsonObject.put("Token",token);
            jsonObject.put("CustomerId",id);//用户的id
            jsonObject.put("RequestVersion","1.0.0.0");
        }catch (JSONException e){
            e.printStackTrace();

        }
        HttpUtil.requestControllerMethod(context,"Art.Service.Customer.Dto.Api.CustomerUpdateRequest", jsonObject, callBackResult);//修改用户信息的接口
    }



    //获取收货地址列表
    public void MyAddress (final Context context, final HttpUtil.CallBackResultPost callBackResult,String token){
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
        JSONObject jsonDel = new JSONObject();
        try {
            // Ids is a list field, so the single id is wrapped in a one-element array.
            JSONArray addressID = new JSONArray();
            addressID.put(AddressId);//收货地址id
            jsonDel.put("Ids",addressID);
            jsonDel.put("Token",token);//usertoken
            jsonDel.put("RequestVersion","1.0.0.0");
            HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.AddressDeleteRequest", jsonDel, callBackResult);//删除收货地址的接口
        }catch (JSONException e){
            e.printStackTrace();
        }
    }




    //添加或编辑收货地址
    public void AddOrEditAddress(Context context, HttpUtil.CallBackResultPost callBackResult,AddressEntity addressEntity ,int addOrEdit ,String token){
        JSONObject jsPbj = new JSONObject();
        JSONObject jsonAddreee = new JSONObject();
        try {
            // Only addOrEdit 2 adds AddressId, and only addOrEdit 1 uses the add request. Any
            // other value builds an update body without AddressId.
            if(addOrEdit == 2){
                jsonAddreee.put("AddressId",addressEntity.getId());//收货地址id
            }else{
                // New addresses always carry IsDefault 2; edits leave IsDefault out.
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
        JSONObject jsPbj = new JSONObject();
        try {
            // Status 0 sends IsPaid 0. Status 1 sends StatusArray "-100" and no IsPaid. Any other
            // status sends IsPaid 1.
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
            // This body uses the lowercase key token, unlike most requests here, which use Token.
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
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Token",token);
            // Only the first page of up to 500 items is requested; no further pages are fetched.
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
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Token",token);
            // Only the first page of up to 1000 items is requested.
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
        JSONObject jsonObject = new JSONObject();
        try {
            // IsPre is false only for state 1; every other state sends true.
            jsonObject.put("IsPre",state == 1 ? false : true);
            jsonObject.put("Bidtype",1);
            jsonObject.put("Token",token);
            jsonObject.put("BidPrice",price);
            jsonObject.put("Prodid",prodId);
            // Phone is read from the global Constants.UserBindMobile at call time, not from a
            // parameter.
            jsonObject.put("Phone", Constants.UserBindMobile);
            if(type == 1){
                jsonObject.put("ChannelID", 73); //新参拍
            }
            else {
                jsonObject.put("ChannelID", 22);
            }
            jsonObject.put("PromotionId",promotionId);
            // The CPS customer id is sent when it is neither empty nor "0". Otherwise
            // UMENG_CHANNEL_ID is sent, with -1 mapped to 0. The first branch puts a string and
            // the second a number. bidMall, b2b and setAgentPrice use the same rule.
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
        // No token is sent; the customer is given only as Constants.UserId.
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
        JSONObject jsonObject = new JSONObject();
        try {
            // type does double duty. It is sent as Bidtype and also picks the request: 1 sends a
            // direct bid with Deposit, and anything else sends an agent bid with FreezeDeposit.
            // auctionType alone picks ChannelID.
            jsonObject.put("IsPre",state == 1 ? false : true);
            jsonObject.put("Bidtype",type);
            jsonObject.put("Token",token);
            jsonObject.put("BidPrice",price);
            jsonObject.put("Prodid",prodId);
            // Constants.userInfoEntity is dereferenced here, so it must be non-null when this
            // method is called.
            jsonObject.put("Phone", Constants.userInfoEntity.getBindMobile());
            if(auctionType == 1){
                jsonObject.put("ChannelID", 73); //新参拍
            }
            else {
                jsonObject.put("ChannelID", 22);
            }
            jsonObject.put("PromotionId",promotionId);
            jsonObject.put("RequestVersion","1.0.0.0");
            if (!"".equals(Constants.CPSCostomerId) && !"0".equals(Constants.CPSCostomerId))
                jsonObject.put("CPSChannelid", Constants.CPSCostomerId);
            else
                jsonObject.put("CPSChannelid", Constants.UMENG_CHANNEL_ID == -1 ? 0 : Constants.UMENG_CHANNEL_ID);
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
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("IsPre",state == 1 ? false : true);
            // Bidtype is fixed at 2, and no deposit field is sent, unlike the agent path of b2b.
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
            // Constants.userInfoEntity must be non-null here, as in b2b.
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
    public void submitOrder(Context context, HttpUtil.CallBackResultPost callBackResult,String token ,int payMethod,long userAddre ,String SONumer, String message, double disCont, double price, boolean isCon, boolean isRed, String payId, double mm){

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectInfo = new JSONObject();
        try {
            jsonObject.put("Token",token);
            // The order fields go into the nested OrderConfirmInfo object; only Token sits at the
            // top level.
            jsonObjectInfo.put("SONumber", SONumer);

            jsonObjectInfo.put("PaymentMethodCode", payMethod);
            jsonObjectInfo.put("InvoiceId", 1);
            jsonObjectInfo.put("UsrMemo", message);
            jsonObjectInfo.put("AddrerssId", userAddre);
            jsonObjectInfo.put("PcName",Constants.DEVICE_ID);
            jsonObjectInfo.put("IpName",Constants.IP);
            jsonObjectInfo.put("InvoiceTitle", "");

//paymethod data
            JSONArray paymentCollection = new JSONArray();

            // The first payment entry is always the chosen method with price, and discount and
            // wallet entries are appended after it. For example, price 80, disCont 20 with isCon
            // set, and mm 5 give three entries: (payMethod, 80), (101, 20), (102, 5).
            JSONObject jsonObjectPayData = new JSONObject();
            jsonObjectPayData.put("PaymentMethodCode", payMethod);
            jsonObjectPayData.put("PayAmount", price);

            paymentCollection.put(jsonObjectPayData);

            // A zero discount adds no entry even when isCon or isRed is set. When both flags are
            // set, isCon wins.
            if (disCont != 0){
                //优惠金额不等于0的时候
            if(isCon){//使用优惠金额
                JSONObject jsConpon = new JSONObject();
                jsConpon.put("PaymentMethodCode", 101);
                jsConpon.put("PayAmount", disCont);
                paymentCollection.put(jsConpon);
            }else if (isRed){//使用优惠券或则红包
                // isEmpty is called on payId, so payId must be non-null whenever isRed is set and
                // disCont is non-zero. An empty payId adds no coupon entry.
                if(!payId.isEmpty()){

                    JSONObject jsRed = new JSONObject();
                    jsRed.put("PaymentMethodCode", 100);
                    jsRed.put("CouponCode", payId);
                    jsRed.put("PayAmount",disCont);
                    paymentCollection.put(jsRed);

                }
            }
            }
            // The wallet amount is added only when positive; zero or a negative value adds no
            // wallet entry.
            if (mm > 0){
            //使用钱包余额
                JSONObject jsWallet = new JSONObject();
                jsWallet.put("PaymentMethodCode", 102);
                jsWallet.put("PayAmount", mm);
                paymentCollection.put(jsWallet);
            }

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
        JSONObject jsonObject = new JSONObject();
        try {
            // This request uses the lowercase keys soNumber and token.
            jsonObject.put("soNumber",SONumber);
            jsonObject.put("token",token);
            jsonObject.put("RequestVersion","1.0.0.0");
            HttpUtil.requestControllerMethod(context,"Art.Service.Order.Dto.Request.api.POrderInfoRequest",jsonObject,callBackResult);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
