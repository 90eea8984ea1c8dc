/*
 * Wraps the app's calls to a JSON HTTP backend. Token requests are posted as given to the token
 * endpoint. Every other call is wrapped by requestControllerMethod into a one-item "ParamList"
 * envelope and posted to the gateway endpoint, where a key string selects the service. Both paths
 * hand the body and the caller's CallBackResultPost to NetConnectionHelp.JsonRequestByPost.
 * getX_ARTAPI_SIGNATURE builds an RSA-encrypted signature from customer fields held in the static
 * Constants class and writes it back there, so those Constants values are state shared with the
 * rest of the app. SrviceKey holds the key strings that callers pass as serviceKey.
 */
package com.brasaro.yufuhui.net;

import android.annotation.SuppressLint;
import android.content.Context;

import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.RSASign;

import java.io.UnsupportedEncodingException;
import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: Http方法封装类<br>
 */
public class HttpUtil {

	/** 获得TOKEN服务 */
	public static final String GET_TOKEN_URL = "https://api.shop.example/token?";
	/** 网关服务 */
	public static final String GET_EWAY_URL = "https://api.shop.example/gateway?";
	
	/**
	 * OFFICIAL and REGION hold the identical string, so switching between them changes nothing,
	 * while TEST names a separate host. These three bases end in a slash, unlike the two endpoint
	 * constants above, which end in a question mark.
	 */
	public static final String COMM_SERVER_OFFICIAL = "https://api.shop.example/";
	public static final String COMM_SERVER_REGION = "https://api.shop.example/";
	/**
	 * This is the only base whose text differs from the other two.
	 */
	public static final String COMM_SERVER_TEST = "https://api.pre.shop.example/";
	
	
	/**
	 * 回调接口
	 */
	public interface CallBackResult {
		/** 异常回调 */
		public void errorCallback();
		/** 数据回调 */
		public void jsonCallback(JSONObject jsonObjectData);
	}
	/**
	 * 回调接口
	 */
	public interface CallBackResultPost{
		/** 异常回调 */
		public void errorCallback(JSONObject jsonObjectData );
		/** 数据回调 */
		public void jsonCallback(JSONObject jsonObjectData);
	}
	
	
	/**
	 * 根据Token申请API权限
	 * @param context   上下文
	 * @param param     请求参数
	 * @param callBackResultPost   回调
	 */
	public static void getToken(Context context,JSONObject param , CallBackResultPost callBackResultPost ) {
		// The whole param object is written to the log through LogUtil.i before sending, so
		// whatever the caller puts in it appears in the log output.
		LogUtil.i("HttpUtil","param  "+param);
		// The token endpoint receives param exactly as the caller built it, with no ParamList
		// envelope. The literal "Token" fills the final argument, the slot that
		// requestControllerMethod fills with the service key.
		NetConnectionHelp.JsonRequestByPost( context,GET_TOKEN_URL ,param,callBackResultPost ,"Token");
	}
	/**
	 * 调用服务接口
	 * @param serviceKey 服务KEY值
	 * @param jsonObjectParam 服务参数<<请求参数>>
	 * @param callBackResultPost   回调
	 */
	public static void requestControllerMethod(Context context,String serviceKey, JSONObject jsonObjectParam, CallBackResultPost callBackResultPost ) { 
		// Builds the gateway envelope. Example: serviceKey SrviceKey.CollectInRequest_KEY and
		// jsonObjectParam {"id":5} become
		// {"ParamList":[{"servicekey":"Art.Service.Customer.Dto.Api.CollectInRequest","alias":"","jsonobjparam":"{\"id\":5}","isencrypt":false}]}.
		// The parameters therefore travel as escaped JSON text inside the outer JSON, not as a
		// nested object.
		try {
			JSONObject param = new JSONObject();
			// The array always receives exactly one request object, because this method adds only
			// jsonObjectRequest to it.
			JSONArray  apiRequestParam = new JSONArray();
			JSONObject jsonObjectRequest = new JSONObject();
			jsonObjectRequest.put("servicekey", serviceKey);        //服务key值
			// alias is sent as an empty string on every call, and nothing in this method sets
			// another value.
			jsonObjectRequest.put("alias","");
			
			// When jsonObjectParam is null, the jsonobjparam key is left out entirely rather than
			// sent as null or empty. A parameterless call therefore sends a request object with
			// three keys: servicekey, alias and isencrypt.
			if(jsonObjectParam != null){
				jsonObjectRequest.put("jsonobjparam", jsonObjectParam.toString());//服务参数	string类型json格式
			}
			// This is fixed at false for every call, so the parameter text above is always sent
			// unencoded.
			jsonObjectRequest.put("isencrypt",false);     //是否Base64加密
			apiRequestParam.put(jsonObjectRequest);
			param.put("ParamList", apiRequestParam);
			// Only the request list is logged, not the outer object, but the list already contains
			// the full parameter text.
			LogUtil.i("HttpUtil","apiRequestParam  "+apiRequestParam);
			// serviceKey is passed again as the last argument, in the same position where getToken
			// passes "Token".
			NetConnectionHelp.JsonRequestByPost(context, GET_EWAY_URL, param, callBackResultPost,serviceKey );	
		} catch (JSONException e) {
			// A JSONException ends the call here. Nothing is posted, and callBackResultPost
			// receives neither errorCallback nor jsonCallback, so a caller waiting on the callback
			// gets no reply on this path.
			e.printStackTrace();
		}
	}
	
	/**
	 * 生成请求签名：用户ID;令牌;当前时间(东八区);设备号 经RSA公钥加密。
	 * 无用户令牌时返回已保存的签名。
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getX_ARTAPI_SIGNATURE(Context context) {
		// The cached signature is rebuilt only when DataUtil reports a customer token. Otherwise
		// the method falls straight through and returns whatever Constants.X_ARTAPI_SIGNATURE
		// already holds, which may be a value stored by an earlier call.
		if (DataUtil.hasCustomerToken()) {
			try {
				// A fresh formatter per call means no SimpleDateFormat instance is shared between
				// callers. The pattern has one-second resolution, so two calls within the same
				// second produce the same timestamp text. The lint suppression on the method
				// covers this constructor, which takes no explicit Locale.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The zone is fixed to GMT+08 rather than the device zone, so the text is the same
				// wherever the device is. For example, an instant at 12:00:00 UTC formats as
				// 20:00:00.
				formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
				String curDate = formatter.format(new Date(System.currentTimeMillis()));
				// Both the token and the user id must be non-empty. If either is empty, the
				// signature is not rebuilt and the earlier cached value is returned. A null field
				// would throw NullPointerException here, which the general catch below absorbs
				// with the same result.
				if (!Constants.CUSTOMER_TOKEN.isEmpty() && !Constants.CUSTOMER_USER_ID.isEmpty()) {
					// Fields are joined by semicolons in a fixed order: user id, token, timestamp,
					// device id. Example: user id 1001, token abc and device id d1 at 20:00:00
					// give "1001;abc;<yyyy-MM-dd> 20:00:00;d1". DEVICE_ID is not checked; an empty
					// one leaves a trailing semicolon, and a null one appears as the text "null".
					String data = new String(Constants.CUSTOMER_USER_ID + ";" + Constants.CUSTOMER_TOKEN + ";" + curDate
							+ ";" + Constants.DEVICE_ID);
					// The PublicKey is obtained from the modulus and exponent constants on every
					// rebuild. Nothing in this method keeps it between calls.
					PublicKey publicKey = RSASign.getPublicKey(Constants.PUCLIC_KEY_M, Constants.PUCLIC_KEY_E);
					// The plaintext is encoded as UTF-8 before encryption. The encrypted result is
					// then wrapped in a new String before being stored.
					String signData = new String(RSASign.encrypt(data.getBytes("utf-8"), publicKey));
					// Storing the result in Constants makes it the value returned by later calls
					// that skip the rebuild, including calls made when no customer token is
					// present.
					Constants.X_ARTAPI_SIGNATURE = signData;
				}
			} catch (UnsupportedEncodingException e) {
				// Both catch blocks only print the stack trace. A failure in key building,
				// encoding or encryption therefore leaves the previous cached signature in place.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Every path ends by returning the cached field rather than a local variable. A caller
		// cannot tell a fresh signature from a stale one after a failed or skipped rebuild.
		return Constants.X_ARTAPI_SIGNATURE;
	}
	
	
	/**
	 * 定义服务API KEY值
	 */
	public static final class SrviceKey {

		/** 客户相关 */
		public static final String LoginRequest_Key                 = "Art.Service.Customer.Dto.Api.IdentityRequest"     ;//	用户登录接口
		/**
		 * Holds the same string as LoginRequest_Key, so the gateway receives an identical
		 * servicekey for both. Only the parameters sent with them can tell the two calls apart.
		 */
		public static final String ResetPwdRequest_KEY              = "Art.Service.Customer.Dto.Api.IdentityRequest";
		/**
		 * Each value in SrviceKey is meant to be passed as serviceKey to requestControllerMethod
		 * and is sent verbatim as the servicekey field. A change in letter case or in any dotted
		 * segment names a different service.
		 */
		public static final String BindMarketerRequest_KEY           = "Art.Service.Customer.Dto.Api.BindMarketerRequest";  //绑定营销员接口
		public static final String GetMarketerInfoRequest_KEY           = "Art.Service.Customer.Dto.Api.GetMarketerInfoRequest";  //获取营销员详细信息接口
		public static final String GetMarketersRequest_KEY           = "Art.Service.Customer.Dto.Api.GetMarketersRequest";//获取营销员列表接口
		public static final String CustomerSwitchMarketerRequest_KEY = "Art.Service.Customer.Dto.Api.CustomerSwitchMarketerRequest";
		public static final String CardSetDefaultRequest_KEY         = "Art.Service.Customer.Dto.Api.CardSetDefaultRequest";//银行卡设为默认接口
		public static final String CardAddRequest_KEY                = "Art.Service.Customer.Dto.Api.CardAddRequest";//添加银行卡接口
		public static final String CardQueryRequest_KEY              = "Art.Service.Customer.Dto.Api.CardQueryRequest";//查看银行卡接口
		public static final String CardDeleteRequest_KEY             ="Art.Service.Customer.Dto.Api.CardDeleteRequest";//删除银行卡接口
		/**
		 * The value is under Art.Service.Product even though it sits among Customer keys. The
		 * grouping comments do not decide the namespace; only the string does.
		 */
		public static final String WhetherPayMarginsRequest_KEY             ="Art.Service.Product.Dto.Api.WhetherPayMarginsRequest";   //缴纳保证金
		public static final String RemindInRequest_KEY               ="Art.Service.Customer.Dto.Api.RemindInRequest";   //立即提醒
		public static final String RemindCancelRequest_KEY           ="Art.Service.Customer.Dto.Api.RemindCancelRequest";   //取消提醒
		public static final String RemindListRequest_KEY             ="Art.Service.Customer.Dto.Api.RemindListRequest";    //提醒列表
		/**
		 * The two Mall keys differ from RemindInRequest_KEY and RemindCancelRequest_KEY only by
		 * the "Mall" prefix in the last segment. They select different services even though their
		 * trailing comments match.
		 */
		public static final String MallRemindInRequest_KEY               ="Art.Service.Customer.Dto.Api.MallRemindInRequest";   //立即提醒
		public static final String MallRemindCancelRequest_KEY           ="Art.Service.Customer.Dto.Api.MallRemindCancelRequest";   //取消提醒
		public static final String ProdRemindInfoRequest_KEY           ="Art.Service.Customer.Dto.Api.ProdRemindInfoRequest";   //提醒商品信息
	    
		
		
		/**
		 * The value is under Promotion.Dto with no Request or Api segment. Namespace layouts vary
		 * from service to service, so each must be copied exactly.
		 */
		public static final String AuctionList         ="Art.Service.Promotion.Dto.GetLiveAuctionListRequest";   //拍卖专场 拍卖列表
		/**
		 * Product keys appear in two layouts, Dto.Api and Dto.Request, and these two use
		 * Dto.Request. Moving a key between layouts changes the service it names.
		 */
		public static final String BrandNavigationRequest_KEY         ="Art.Service.Product.Dto.Request.BrandNavigationRequest";   //首页-品牌专场-分类
		public static final String BrandCategoryRequest_KEY          ="Art.Service.Product.Dto.Request.BrandCategoryRequest";   //品牌专场-品牌-分类
		public static final String ProductCommendRequest_KEY          ="Art.Service.Product.Dto.Request.ProductCommendRequest";   //查询首页推荐商品
		public static final String VersionRequest_KEY                ="Art.Service.Customer.Dto.Api.VersionRequest";   //版本信息
		public static final String SysSettingRequest_KEY             ="Art.Service.Customer.Dto.Api.SysSettingRequest";   //系统设置
		public static final String SwitchSetRequest_KEY              ="Art.Service.Customer.Dto.Api.SwitchSetRequest";   //开关设置
		public static final String SwitchRequest_KEY                 ="Art.Service.Customer.Dto.Api.SwitchRequest";   //开关信息
		public static final String ModifyPwRequest_KEY               ="Art.Service.Customer.Dto.Api.ModifyPwRequest";   //修改密码
		public static final String SendMessageRequest_Key            ="Art.Service.Customer.Dto.Api.SendMessageRequest";   //发送短信
		public static final String RegisterRequest_Key               ="Art.Service.Customer.Dto.Api.RegisterRequest";   //注册
		public static final String SignInRequest_KEY                 ="Art.Service.Customer.Dto.Api.SignInRequest";  //签到接口
		public static final String SignShowRequest_KEY               ="Art.Service.Customer.Dto.Api.SignShowRequest";  //签到展示
		public static final String SignDetailRequest_KEY             ="Art.Service.Customer.Dto.Api.SignDetailRequest";  //近期签到
		/**
		 * Order keys of this kind use a lowercase "api" segment (Dto.Request.api), unlike the
		 * capitalised "Api" of the Customer keys. The case must be kept as written.
		 */
		public static final String SellerOrderList_KEY ="Art.Service.Order.Dto.Request.api.SellerOrderListRequest";//转品待发货
		/**
		 * Names WhetherPayDepositRequest, a different string from WhetherPayMarginsRequest_KEY,
		 * even though both trailing comments concern the deposit.
		 */
		public static final String WhetherPayEnsureMoney="Art.Service.Product.Dto.Api.WhetherPayDepositRequest";     //是否缴纳保证金
		/**
		 * The value names Basis.Dto.DictRequest, and the field name appears nowhere in it.
		 */
		public static final String AuctionEnsureMoney="Art.Service.Basis.Dto.DictRequest";   //直播拍卖-拍卖保证金
		/**
		 * Both chat keys are in Art.Service.IM.Dto.Request, a namespace separate from the Customer
		 * and Product services.
		 */
		public static final String DirectChatMessage= "Art.Service.IM.Dto.Request.TencentGroupMsgListRequest";     //直播聊天
		public static final String UpLoadChatMessage= "Art.Service.IM.Dto.Request.TencentInsertMsgRequest";    //直播上传聊天
		/** 留言板 */
		public static final String CommentAddRequest_KEY                = "Art.Service.Customer.Dto.Api.CommentAddRequest"     ;//	用户留言接口
		/**
		 * This field has no _KEY or _Key suffix, unlike its neighbours. Field names here follow no
		 * single pattern, so callers must use each name exactly as declared.
		 */
		public static final String CommentDelRequest                    = "Art.Service.Customer.Dto.Api.CommentDelRequest"     ;//	删除留言接口
		public static final String CommentRequest_KEY                   = "Art.Service.Customer.Dto.Api.CommentRequest"     ;//	用户留言列表

		
		/** 客户信息 */
		public static final String CustomerDetailRequest_Key   = "Art.Service.Customer.Dto.Api.CustomerDetailRequest"     ;//	用户信息接口
		public static final String CustomerUpdateRequest_Key      = "Art.Service.Customer.Dto.Api.CustomerUpdateRequest"     ;//	用户更新接口
		public static final String CustomerPushBindRequest_KEY    = "Art.Service.Customer.Dto.Api.CustomerPushBindRequest";
		public static final String AddressAddRequest_Key          = "Art.Service.Customer.Dto.Api.AddressAddRequest"     ;//	用户地址新增接口
		public static final String AddressUpdateRequest_Key       = "Art.Service.Customer.Dto.Api.AddressUpdateRequest"     ;//	用户地址更新接口
		public static final String AddressDeleteRequest_Key       = "Art.Service.Customer.Dto.Api.AddressDeleteRequest"     ;//	用户地址删除接口
		public static final String AddressListRequest_Key         = "Art.Service.Customer.Dto.Api.AddressListRequest"     ;//	用户地址列表接口
		public static final String AddressSetDefaultRequest_Key   = "Art.Service.Customer.Dto.Api.AddressSetDefaultRequest"     ;//	设为默认地址接口
		public static final String BindPhoneRequest_Key           = "Art.Service.Customer.Dto.Api.BindPhoneRequest"     ;//	手机绑定
		
		
        /**
         * These bid keys are in Order.Dto.Request without the lowercase "api" segment that other
         * Order keys carry.
         */
        public static final String AgentBidRequest_KEY           = "Art.Service.Order.Dto.Request.AgentBidRequest";  //代理出价
        public static final String CustomerBidRequest_KEY        = "Art.Service.Order.Dto.Request.CustomerBidRequest";
        public static final String SetBidRequest_KEY             = "Art.Service.Order.Dto.Request.SetBidRequest";
        /**
         * The field says SetRobot, but the value names RobotBidRequest. Only the value reaches the
         * server.
         */
        public static final String SetRobotRequest_KEY           = "Art.Service.Order.Dto.Request.RobotBidRequest";

        /**
         * The value is under Customer.Dto.Api, not the IM namespace used by the chat keys.
         */
        public static final String IMSignOverdue           = "Art.Service.Customer.Dto.Api.TencentIMSignRequest";  //签名过期重新获取
        
        public static final String BrandCategoryListRequest = "Art.Service.Product.Dto.Request.BrandCategoryListRequest";  //三级品牌下自动分类接口

		/** 商品相关 */
		public static final String HotProductsRequest_KEY             ="Art.Service.Product.Dto.Api.HotProductsRequest";//热卖商品接口
		public static final String NewProductsRequest_KEY             ="Art.Service.Product.Dto.Api.NewProductsRequest";//最新上架商品接口
		public static final String NewArrivalProductsRequest_KEY      ="Art.Service.Product.Dto.Api.NewArrivalProductsRequest";
		public static final String ChoicenessProductsRequest_KEY      ="Art.Service.Product.Dto.Api.ChoicenessProductsRequest";//精选商品接口
		public static final String ChoicenessProvidersRequest_KEY     ="Art.Service.Product.Dto.Api.ChoicenessProvidersRequest"     ;//	精选商家接口
		public static final String GuessUserLikeProductsRequest_KEY   ="Art.Service.Product.Dto.Api.GuessUserLikeProductsRequest";//猜测用户喜欢的商品
		/**
		 * Shares the trailing comment of the line above but names a different service,
		 * Dto.Request.GetCommonHomeByRequest, so the two keys are not interchangeable.
		 */
		public static final String GuessUserLikeProductsRequest_KEY_NEW   ="Art.Service.Product.Dto.Request.GetCommonHomeByRequest";//猜测用户喜欢的商品
        public static final String ProductInfoRequest_KEY      ="Art.Service.Product.Dto.Api.ProductInfoRequest"     ;//	商品详情接口
        public static final String QueryCategoryListRequest_KEY = "Art.Service.Product.Dto.Api.QueryCategoryListRequest";//分类列表接口
        public static final String MerchantProductListRequest = "Art.Service.Product.Dto.Api.MerchantProductListRequest";//商家内部商品列表接口
        public static final String MerchantProductModelRequest = "Art.Service.Product.Dto.Api.MerchantProductModelRequest";//商家内部商品信息
        /**
         * The field name GetShopAuthorList and the final segment ProviderAuthorListRequest differ.
         * Only the value is sent.
         */
        public static final String GetShopAuthorList ="Art.Service.Product.Dto.Request.ProviderAuthorListRequest";  //获取商铺作者列表
		public static final String GetShopAuthorDetailPersonInfo = "Art.Service.Product.Dto.Request.ProviderAuthorDetailRequest";  //获取商铺作者详情介绍
        public static final String GetStoreCustom = "Art.Service.Product.Dto.Request.GetCustomizingListRequest";  //商家自己的订制列表
        public static final String ShopManagerAddNewAuthor = "Art.Service.Product.Dto.Request.ProviderEditAuthorRequest";  //添加修改作者详情
        public static final String ShopManagerDeleteAuthor = "Art.Service.Product.Dto.Request.ProviderDeleteAuthorRequest";  //删除作者
        
      //证书搜索。
        public static final String ShopCertificateSearch = "Art.Service.Product.Dto.Request.CertificateSearchRequest"; 
		/*	*********************************
		 * 翡翠的接口
		 * ********************************
		 */
		public static final String GetAuthorLevelList = "Art.Service.Product.Dto.Request.AuthorTypeListRequest";  //作者类型列表
	   
		//获取毛料机的模型
	    public static final String RoughJadeModelRequest = "Art.Service.Product.Dto.Request.RoughJadeModelRequest"; 
	    public static final String RoughJadeRecordRequest = "Art.Service.Product.Dto.Request.RoughJadeRecordRequest"; 
	    
	    public static final String PublishProductInfoRequest_KEY = "Art.Service.Product.Dto.Api.PublishProductInfoRequest";  //发布商品
	    /**
	     * These two keys are in Product.Dto.Request, while the WorthBuying keys that follow are in
	     * Promotion.Dto.
	     */
	    public static final String WorthCateRequest_KEY             ="Art.Service.Product.Dto.Request.WorthCateRequest";//爱买商品分类
        public static final String WorthGoodsDetailRequest_KEY      ="Art.Service.Product.Dto.Request.WorthGoodsDetailRequest"     ;//	爱买商品详情
        public static final String WorthBuyingSelectProductRequest_KEY ="Art.Service.Promotion.Dto.WorthBuyingSelectProductRequest"; //爱买商品
        public static final String WorthBuyingCarouselRequest_KEY = "Art.Service.Promotion.Dto.WorthBuyingCarouselRequest";//爱买专场 banner List
        public static final String WorthBuyingHotRequest_KEY      = "Art.Service.Promotion.Dto.WorthBuyingHotRequest";//爱买专场 热门分类
        public static final String WorthBuyingProductRequest_KEY = "Art.Service.Promotion.Dto.WorthBuyingProductRequest";//爱买专场 热门商品
        public static final String WorthBuyingRecommendRequest_KEY = "Art.Service.Promotion.Dto.WorthBuyingRecommendRequest";//爱买专场 推荐分类
        /**
         * Holds the same string as SpecialPraseRequest_KEY further down, so both names select one
         * service.
         */
        public static final String WorthBuyingSpecialPraseRequest_KEY = "Art.Service.Promotion.Dto.SpecialPraseRequest";
        public static final String ActionPartitionRequest_KEY = "Art.Service.Product.Dto.Request.ActionPartitionRequest";
        public static final String AuctionCateRequest_KEY = "Art.Service.Product.Dto.Request.AuctionCateRequest";
        /**
         * The field says MasterList, but the value is WorthBuyingMasterProductRequest.
         */
        public static final String WorthBuyMasterListRequest_KEY = "Art.Service.Promotion.Dto.WorthBuyingMasterProductRequest";
        
         public static final  String ChooseAllProductsRequest =  "Art.Service.Product.Dto.Api.ChooseAllProductsRequest";
        public static final  String RedeemTechnologyMoneyRequest_KEY = "Art.Service.Product.Dto.Api.RedeemTechnologyMoneyRequest";
        public static final  String DealersSaleProductRequest_KEY = "Art.Service.Product.Dto.Api.DealersSaleProductRequest";
        public static final  String DealersHotAreaProductsRequest_KEY =  "Art.Service.Product.Dto.Api.DealersHotAreaProductsRequest";
        public static final  String DealersProductRequest_KEY =  "Art.Service.Product.Dto.Api.DealersAllProductRequest";
        public static final  String DealersGiftAreaProductsRequest_KEY = "Art.Service.Product.Dto.Api.DealersGiftAreaProductsRequest";
        /**
         * Customer keys in this block use the Dto.Request.Api layout, while earlier Customer keys
         * use Dto.Api. The two layouts are distinct strings and distinct services.
         */
        public static final String HotKeyWordsRequest_KEY              = "Art.Service.Customer.Dto.Request.Api.HotKeyWordsRequest";//热点搜索关键字
        public static final String MomentInfoRequest_KEY               = "Art.Service.Customer.Dto.Request.Api.MomentInfoRequest";//动态详情
        public static final String CustomerImportContactsRequest_KEY   = "Art.Service.Customer.Dto.Request.Api.CustomerImportContactsRequest";//导入手机联系人
        public static final String CustomerFansCountRequest_KEY        = "Art.Service.Customer.Dto.Request.Api.CustomerFansCountRequest";  //粉丝个数
        public static final String CustomerFollowCountRequest_KEY      = "Art.Service.Customer.Dto.Request.Api.CustomerFollowCountRequest";//关注个数
        public static final String CustomerShareRequest_KEY            = "Art.Service.Customer.Dto.Request.Api.CustomerShareRequest";
        /**
         * The field name and value differ: MyAskPrice sends JadeCommunityListByBehaviorRequest.
         */
        public static final String MyAskPrice                          = "Art.Service.Customer.Dto.Request.Api.JadeCommunityListByBehaviorRequest";
        public static final String JadeCommunityPraseRequest_KEY       = "Art.Service.Customer.Dto.Request.Api.JadeCommunityPraseRequest";  //点赞     
        public static final String GetCustomerContactsRequest_KEY      = "Art.Service.Customer.Dto.Request.Api.GetCustomerContactsRequest";//获取手机联系人
        /**
         * This Info key has no Api segment, unlike the Info.Dto.Request.Api keys further down.
         */
        public static final String NewsCategoryRequest_KEY             = "Art.Service.Info.Dto.Request.NewsCategoryRequest";//资讯分类
        public static final String JadeCommunityAddRequest             = "Art.Service.Customer.Dto.Request.Api.JadeCommunityAddRequest";//翡翠圈发布
        public static final String JadeCommunityAddCommentRequest_KEY  = "Art.Service.Customer.Dto.Request.Api.JadeCommunityAddCommentRequest";//翡翠圈--增加回复
        public static final String JadeCommunityListRequest_KEY        = "Art.Service.Customer.Dto.Request.Api.JadeCommunityListRequest";//翡翠圈列表
        public static final String TagListRequest_KEY                  = "Art.Service.Customer.Dto.Request.Api.TagListRequest";//热门表情
        public static final String TagVoteRequest_KEY                  = "Art.Service.Customer.Dto.Request.Api.TagVoteRequest";//猜词投票
        public static final String ProviderCategoryListRequest         = "Art.Service.Product.Dto.Request.ProviderCategoryListRequest";//商铺分类
        public static final String JadeCommunityDetailsRequest         = "Art.Service.Customer.Dto.Request.Api.JadeCommunityDetailsRequest";//翡翠圈详情
        public static final String JadeCommunityDelCommentRequest      = "Art.Service.Customer.Dto.Request.Api.JadeCommunityDelCommentRequest";//翡翠圈删除评论
        public static final String JadeCommunityDelRequest             = "Art.Service.Customer.Dto.Request.Api.JadeCommunityDelRequest";//翡翠圈删除翡翠圈动态
        
        public static final String JadeCommunityDynamicRequest          = "Art.Service.Customer.Dto.Request.Api.JadeCommunityDynamicRequest";//翡翠圈轮播信息
        public static final String ShareInfoRequest_KEY            = "Art.Service.Customer.Dto.Api.ShareInfoRequest";//分享信息
        public static final String ShareSuccessRequest_KEY         = "Art.Service.Customer.Dto.Api.ShareSuccessRequest";//分享成功
        public static final String ShareRecordListRequest_KEY      = "Art.Service.Customer.Dto.Api.ShareRecordListRequest";
        /**
         * Its trailing comment is repeated on DeleteTechnologicalDetailsRequest, but that key
         * names a different service.
         */
        public static final String DeleteTechnologicalRequest  = "Art.Service.Product.Dto.Request.DeleteTechnologicalRequest";//领料删除
        public static final String ResetCommunityDynamicRequest          = "Art.Service.Customer.Dto.Request.Api.ResetCommunityDynamicRequest";//翡翠圈动态审核
        public static final String ShareDetailRequest_KEY          = "Art.Service.Customer.Dto.Api.ShareDetailRequest";//我的分享
        public static final String CommendProductsRequest=  "Art.Service.Product.Dto.Request.CommendProductsRequest"; //用户个性化推荐
        /**
         * The field name and value differ: the value is ForbidSendRequest in Customer.Dto.Request,
         * without an Api segment.
         */
        public static final String SetChatRoomPersonLimitSpeech= "Art.Service.Customer.Dto.Request.ForbidSendRequest";          
        public static final String EditTechnologicalDetailsRequest  = "Art.Service.Product.Dto.Request.EditTechnologicalDetailsRequest";  //修改领料
        /**
         * Carries the same trailing comment as DeleteTechnologicalRequest but a different string,
         * the DetailsRequest form. Choose the key by its value, not by its comment.
         */
        public static final String DeleteTechnologicalDetailsRequest  = "Art.Service.Product.Dto.Request.DeleteTechnologicalDetailsRequest";//领料删除
        public static final String GoodsDetailRequest_KEY              = "Art.Service.Product.Dto.Request.GoodsDetailRequest";//商品详情
        public static final String HotAuctionListRequest_KEY           = "Art.Service.Product.Dto.Api.HotAuctionListRequest";
        /**
         * Same string as HotAuctionListRequest_KEY on the line above, so either name sends the
         * same servicekey.
         */
        public static final String HotAuctionList_KEY                  = "Art.Service.Product.Dto.Api.HotAuctionListRequest";
        public static final String CategoryListRequest_KEY ="Art.Service.Product.Dto.Request.CategoryListRequest";  //分类列表
        public static final String ProviderMicroAuctionListRequest_KEY = "Art.Service.Product.Dto.Api.ProviderMicroAuctionListRequest";
        public static final String PublishMallAuctionProductRequest_KEY = "Art.Service.Product.Dto.Api.PublishMallAuctionProductRequest";
        public static final String QueryProviderProductsRequest_KEY = "Art.Service.Product.Dto.Api.QueryProviderProductsRequest";
        public static final String QueryCustomerVisitProductsRequest_KEY = "Art.Service.Customer.Dto.Request.Api.QueryCustomerVisitProductsRequest";
        
        public static final String QueryCustomerBrowseListRequest = "Art.Service.Customer.Dto.Request.Api.QueryCustomerBrowseListRequest";
        public static final String UpdateCorporationInfoRequest_KEY    = "Art.Service.Product.Dto.Api.UpdateCorporationInfoRequest";   //更新法人认证信息
        public static final String UpdateBusinessLicenseInfoRequest_KEY = "Art.Service.Product.Dto.Api.UpdateBusinessLicenseInfoRequest";  //更新企业营业执照
        public static final String UpdateProviderInfoRequest_KEY       = "Art.Service.Product.Dto.Api.UpdateProviderInfoRequest";        
        public static final String QueryProviderPhysicalAuthRequest_KEY = "Art.Service.Product.Dto.Api.QueryProviderPhysicalAuthRequest";
        public static final String UpdateProductStatusRequest_KEY      = "Art.Service.Product.Dto.Api.UpdateProductStatusRequest"; 
        public static final String MasterAuctionRequest_KEY= "Art.Service.Product.Dto.Api.MasterAuctionRequest";
        public static final String PartnerLoginRequest_KEY = "Art.Service.Customer.Dto.Api.PartnerLoginRequest";  //合作伙伴登录
        public static final String PartnerSetPwRequest_KEY = "Art.Service.Customer.Dto.Api.PartnerSetPwRequest";  //合作伙伴设置密码
        public static final String PartnerThirdLoginRequest_KEY = "Art.Service.Customer.Dto.Api.PartnerThirdLoginRequest";  //合作伙伴第三方登录
        public static final String PartnerBindPhoneRequest_KEY = "Art.Service.Customer.Dto.Api.PartnerBindPhoneRequest";  //合作伙伴绑定手机号
        public static final String UpdatePartnerEquipmentRequest = "Art.Service.Customer.Dto.Api.UpdatePartnerEquipmentRequest";  //合作伙伴绑定设备号
        /**
         * The field says EnsureMoney, but the value is AccountProcessRequest in
         * Customer.Dto.Request, with no Api segment.
         */
        public static final String AccountBalanceEnsureMoney = "Art.Service.Customer.Dto.Request.AccountProcessRequest";  //账户余额加减    
        public static final String AccountListRequest_KEY = "Art.Service.Customer.Dto.Api.AccountListRequest";
        public static final String AccountLogListRequest_KEY = "Art.Service.Customer.Dto.Api.AccountLogListRequest";
        
        public static final String CustomerAddTagRequest_KEY = "Art.Service.Customer.Dto.Request.Api.CustomerAddTagRequest";
        
        
       
        public static final String IdfaAddRequest_KEY              = "Art.Service.Promotion.Dto.IdfaAddRequest";//IDFA上报
        
        //拍品指定接口
        public static final String DirectShopInfo                  = "Art.Service.Product.Dto.Request.AuctionBidInfoRequest";
        public static final String DirectOfferPriceInfo            = "Art.Service.Order.Dto.Request.api.BidinfTopRequest";
        public static final String ImSeeDirectPersonNum            = "Art.Service.IM.Dto.Request.TencentGroupOnlineNumRequest";    
        
        /**
         * The spelling inside the value must stay exactly as written, because the server matches
         * the text. The Create key below uses the same spelling.
         */
        public static final String QueryIntertionalPartenerRequest_KEY = "Art.Service.Product.Dto.Api.QueryIntertionalPartenerRequest";
        
        public static final String CreateIntertionalPartenerRequest_KEY = "Art.Service.Product.Dto.Api.CreateIntertionalPartenerRequest";
        
        public static final String QueryProviderTechnologyRequest_KEY = "Art.Service.Product.Dto.Api.QueryProviderTechnologyRequest";
        
        
        /**
         * The field is CommentTechAddRequest, but the value is CommentAddTechnologicalRequest in
         * Customer.Dto.Api.
         */
        public static final String CommentTechAddRequest   = "Art.Service.Customer.Dto.Api.CommentAddTechnologicalRequest";
        
        public static final String AskListRequest_KEY     = "Art.Service.Info.Dto.Request.AskListRequest";
        
        /**
         * Same string as AskListRequest_KEY, so both names send one servicekey.
         */
        public static final String AskList_KEY     = "Art.Service.Info.Dto.Request.AskListRequest";
        public static final String CommentIsAgreeRequest_KEY     = "Art.Service.Info.Dto.Request.Api.CommentIsAgreeRequest";
        
        public static final String NewsPagerRequest_KEY     = "Art.Service.Info.Dto.Request.NewsPagerRequest";
        public static final String NewsPraiseRequest_KEY = "Art.Service.Info.Dto.Request.NewsPraiseRequest";
        
        public static final String MyHallSpecialProductRequest_KEY = "Art.Service.Promotion.Dto.MyHallSpecialProductRequest";
         public static final String BrandSpecialRequest_KEY        = "Art.Service.Promotion.Dto.BrandSpecialRequest";   //品牌专区
        public static final String TopCategorySpecialInfoRequest_KEY       = "Art.Service.Promotion.Dto.TopCategorySpecialInfoRequest";   //类别专区
        public static final String MicroAuctionListRequest_KEY             ="Art.Service.Product.Dto.Api.MicroAuctionListRequest";   
        
        public static final String SpecialInfoRequest_KEY       = "Art.Service.Promotion.Dto.SpecialInfoRequest";
        public static final String AppAdCommonRequest_KEY = "Art.Service.CMS.Dto.Request.AppAdCommonRequest";  //首页广告
        public static final String ChoiceDealersProductsRequest_KEY = "Art.Service.Product.Dto.Api.ChoiceDealersProductsRequest";
        public static final String GetHomeBrandNavation = "Art.Service.Product.Dto.Request.GetBrandNavigationJsonRequest";
         public static final String MarketerContactListRequest_KEY    = "Art.Service.Customer.Dto.Api.MarketerContactListRequest";
         public static final String MarketerContactUpdateRequest_KEY  = "Art.Service.Customer.Dto.Api.MarketerContactUpdateRequest";
         
         public static final String SeckillSpecialRequest_KEY     = "Art.Service.Promotion.Dto.SeckillSpecialRequest";   //秒杀活动基本信息
         public static final String SpecialPreInfoRequest_KEY     = "Art.Service.Promotion.Dto.SpecialPreInfoRequest";   //预热倒计时
         public static final String SeckillSpecialProductRequest_KEY     = "Art.Service.Promotion.Dto.SeckillSpecialProductRequest";   //秒杀商品
         /**
          * Same string as WorthBuyingSpecialPraseRequest_KEY, so both names select one service.
          */
         public static final String SpecialPraseRequest_KEY     = "Art.Service.Promotion.Dto.SpecialPraseRequest";
         public static final String SpecialProductRequest_KEY     = "Art.Service.Promotion.Dto.SpecialProductRequest";
         public static final String JadeNewestImgRequest = "Art.Service.Customer.Dto.Request.Api.JadeNewestImgRequest";  
         
        public static final String CommunityTopicDetailRequest_KEY = "Art.Service.Info.Dto.Request.Api.CommunityTopicDetailRequest";
    	public static final String CommunityCategroyRequest_KEY = "Art.Service.Info.Dto.Request.Api.CommunityCategroyRequest";
    	public static final String CommunityTopicListRequest_KEY = "Art.Service.Info.Dto.Request.Api.CommunityTopicListRequest";
    	public static final String CommunityTopicListHotRequest_KEY = "Art.Service.Info.Dto.Request.Api.CommunityTopicListHotRequest";
    	public static final String CommunityTagDetailRequest_KEY = "Art.Service.Info.Dto.Request.Api.CommunityTagDetailRequest";
    	public static final String CommunityTagCheckRequest_KEY = "Art.Service.Info.Dto.Request.Api.CommunityTagCheckRequest";
    	public static final String CommunityTagListRequest_KEY = "Art.Service.Info.Dto.Request.Api.CommunityTagListRequest";
    	public static final String CommunityAddTagRequest_KEY = "Art.Service.Info.Dto.Request.Api.CommunityAddTagRequest";
    	public static final String CommunityRemoveTopicRequest_KEY = "Art.Service.Info.Dto.Request.Api.CommunityRemoveTopicRequest";
    	public static final String CommunityActivityDetailRequest_KEY = "Art.Service.Info.Dto.Request.Api.CommunityActivityDetailRequest";
    	public static final String CommunityActivityListRequest_KEY = "Art.Service.Info.Dto.Request.Api.CommunityActivityListRequest";
    	public static final String PartakeActivityListRequest_KEY = "Art.Service.Info.Dto.Request.Api.PartakeActivityListRequest";
    	public static final String PublishTopicInfoRequest_KEY = "Art.Service.Info.Dto.Request.Api.PublishTopicInfoRequest";
    	public static final String TopicIsAgreeRequest_KEY = "Art.Service.Info.Dto.Request.Api.TopicIsAgreeRequest";
    	public static final String TopicCommentListRequest_KEY = "Art.Service.Info.Dto.Request.Api.TopicCommentListRequest";
    	public static final String TagRecommendListRequest_KEY = "Art.Service.Info.Dto.Request.Api.TagRecommendListRequest";
    	public static final String AuthorRequest_KEY = "Art.Service.Product.Dto.Request.AuthorRequest";
    	public static final String PropertiesValuesRequest_KEY = "Art.Service.Product.Dto.Request.PropertiesValuesRequest";
    	public static final String ProviderStatRequest_KEY = "Art.Service.Order.Dto.Request.api.ProviderStatRequest";
    	
    	public static final String ProductFinishedRequest      = "Art.Service.Product.Dto.Request.ProductFinishedRequest";
    	public static final String ProviderAddTaskRequest_KEY = "Art.Service.Product.Dto.Request.ProviderAddTaskRequest";
    	public static final String SeckillSpecialSingInfoRequest_KEY = "Art.Service.Promotion.Dto.SeckillSpecialSingInfoRequest";
    	public static final String SeckillSpecialSingUpRequest_KEY     = "Art.Service.Promotion.Dto.SeckillSpecialSingUpRequest";
    	/**
    	 * These Basis keys sit directly under Basis.Dto, with no Request or Api segment.
    	 */
    	public static final String MainContentRequest_KEY    = "Art.Service.Basis.Dto.MainContentRequest";
    	public static final String ScoreProviderAreaRequest_KEY = "Art.Service.Basis.Dto.ScoreProviderAreaRequest";
    	public static final String NewConsultantQuestionRequest_KEY = "Art.Service.Basis.Dto.NewConsultantQuestionRequest";//申请专享
    	
    	public static final String ConsultantQuestionListRequest_KEY = "Art.Service.Basis.Dto.ConsultantQuestionListRequest";//申请列表
    	public static final String ArtConsultantListRequest_KEY = "Art.Service.Basis.Dto.ArtConsultantListRequest";
    	public static final String ArtistChannelBannerRequest_KEY = "Art.Service.CMS.Dto.Request.ArtistChannelBannerRequest";
    	public static final String CustomizationListRequest = "Art.Service.Product.Dto.Request.CustomizationListRequest";
    	public static final String ProviderTaskUpRequest_KEY = "Art.Service.Product.Dto.Api.ProviderTaskUpRequest";
    	
    	 public static final String UpdateOrderLogisticsRequest_KEY    = "Art.Service.Order.Dto.Request.api.UpdateOrderLogisticsRequest";
    	public static final String ConsultantAnswerListRequest_KEY = "Art.Service.Basis.Dto.ConsultantAnswerListRequest";
    	public static final String TigerWinGiftInfoRequest_KEY  = "Art.Service.Promotion.Dto.TigerWinGiftInfoRequest";
    	public static final String TigerWinGiftRequest_KEY  = "Art.Service.Promotion.Dto.TigerWinGiftRequest";
    	public static final String TigerCustomerGiftRequest_KEY = "Art.Service.Promotion.Dto.TigerCustomerGiftRequest";
    	public static final String TigerGiftDetailRequest_KEY = "Art.Service.Promotion.Dto.TigerGiftDetailRequest";
    	public static final String TigerGiftsRequest_KEY = "Art.Service.Promotion.Dto.TigerGiftsRequest";
    	
    	public static final String TigerDrawRequest_KEY = "Art.Service.Promotion.Dto.TigerDrawRequest";
    	public static final String TigerCustomerShareRequest_KEY = "Art.Service.Promotion.Dto.TigerCustomerShareRequest";
    	public static final String QueryProviderTaskRequest_KEY     = "Art.Service.Product.Dto.Api.QueryProviderTaskRequest";
    	
    	public static final String CommissionSaleRequest_KEY     = "Art.Service.Product.Dto.Request.CommissionSaleRequest";
    	public static final String ComLanguageRequest_KEY     = "Art.Service.Product.Dto.Request.ComLanguageRequest";
    	
    	public static final String RelatedTopicListRequest = "Art.Service.Info.Dto.Request.Api.RelatedTopicListRequest";
    	
    	public static final String AskPublish_KEY     = "Art.Service.Info.Dto.Request.AskPublishRequest";
    	/**
    	 * The field is AskpublishRely_KEY, but the value is AskPublishReplyRequest. The field
    	 * spelling does not carry into the string.
    	 */
    	public static final String AskpublishRely_KEY     = "Art.Service.Info.Dto.Request.AskPublishReplyRequest";
    	public static final String AnswerIsUsefulRequest_KEY     = "Art.Service.Basis.Dto.AnswerIsUsefulRequest";
    	
    	public static final String TechnologicalRecommendRequest     = "Art.Service.Product.Dto.Request.TechnologicalRecommendRequest";
    	public static final String TechnologicalCommentPraseRequest = "Art.Service.Product.Dto.Request.TechnologicalCommentPraseRequest";
    	/**
    	 * This key is under Customer.Dto.Api, while its Technological neighbours are under
    	 * Product.Dto.Request.
    	 */
    	public static final String TechnologicalCommentRequest      = "Art.Service.Customer.Dto.Api.TechnologicalCommentRequest";
    	public static final String TechnologicalListRequest         = "Art.Service.Product.Dto.Request.TechnologicalListRequest";
    	public static final String TechnologicalInfoRequest         = "Art.Service.Product.Dto.Request.TechnologicalInfoRequest";
    	public static final String TechnologicalDetailsListRequest         = "Art.Service.Product.Dto.Request.TechnologicalDetailsListRequest";
    	public static final String TechnologicalPraseRequest         = "Art.Service.Product.Dto.Request.TechnologicalPraseRequest";
    	public static final String TechnologicalBarCodeRequest         = "Art.Service.Product.Dto.Request.TechnologicalBarCodeRequest";
    	public static final String CreateTechnologicalRequest         = "Art.Service.Product.Dto.Request.CreateTechnologicalRequest";
    	public static final String ShipViaRequest_KEY        = "Art.Service.Basis.Dto.ShipViaRequest";
    	
    	/**
    	 * ShopBarcodeQuery sends BarCodeIsExistsRequest. The field name does not appear in the
    	 * value.
    	 */
    	public static final String ShopBarcodeQuery = "Art.Service.Product.Dto.Api.BarCodeIsExistsRequest";
    	public static final String ProviderPublishProductRequest = "Art.Service.Product.Dto.Api.ProviderPublishProductRequest";
    	
    	public static final String setOrCancelRecommend = "Art.Service.Product.Dto.Api.CommendProductRequest";
    	
    	
     	/**
     	 * The four live keys map create, delete, list and edit onto LivePromotion request names in
     	 * Promotion.Dto. getEndDirectLiveList sends the plain LivePromotionListRequest.
     	 */
     	public static final String createDirectLive = "Art.Service.Promotion.Dto.LivePromotionCreateRequest";
    	public static final String deleteDirectLive = "Art.Service.Promotion.Dto.LivePromotionDeleteRequest";
    	public static final String getEndDirectLiveList = "Art.Service.Promotion.Dto.LivePromotionListRequest";
    	public static final String editDirectLive = "Art.Service.Promotion.Dto.LivePromotionEditRequest";
    	
    	public static final String ProviderPhysicalAuthRequest_KEY   ="Art.Service.Product.Dto.Api.ProviderPhysicalAuthRequest";

    	/** 消息中心 */
    	public static final String MessageManagerListRequst_KEY       = "Art.Service.Customer.Dto.Api.NoticeListRequest"     ;//	消息中心列表接口
    	/**
    	 * This key and the list key above send NoticeReadRequest and NoticeListRequest, which do
    	 * not match the field names.
    	 */
    	public static final String MessageIsReadRequest_KEY           = "Art.Service.Customer.Dto.Api.NoticeReadRequest"     ;//	设置为已读
    	/** 订单相关 */
    	public static final String ExistsUserAgentPriceRequest_KEY    = "Art.Service.Order.Dto.Request.api.ExistsUserAgentPriceRequest"   ; //	判断用户代理价接口
    	public static final String OrderAddressRequest_KEY            = "Art.Service.Order.Dto.Request.api.OrderAddressRequest"      ; //	生成订单时用到的获取地址接口
    	/**
    	 * Starts with Art.WebSite instead of Art.Service. Its last segment, PaymentApiRequest, is
    	 * the same as in AlipayPaymentApiRequest_KEY, so the two keys differ only in the path
    	 * before it.
    	 */
    	public static final String PaymentApiRequest_KEY = "Art.WebSite.Payment.Dto.Request.PaymentApiRequest";//支付相关
    	public static final String AlipayPaymentApiRequest_KEY = "Art.Service.Order.Dto.Request.api.PaymentApiRequest";//支付相关
    	public static final String CreateOrderRequest_KEY             = "Art.Service.Order.Dto.Request.api.CreateOrderRequest"       ; //	最终提交生成订单
    	public static final String OrderConfirmRequest_KEY            = "Art.Service.Order.Dto.Request.api.OrderConfirmRequest"      ; //	提交订单检查服务接口
    	public static final String CancelOrderRequest_KEY             = "Art.Service.Order.Dto.Request.api.CancelOrderRequest"       ; //	取消定单
    	public static final String ReceivedRequest_KEY                = "Art.Service.Order.Dto.Request.api.ReceivedRequest"          ; //	确认收货
    	
    	/** 我的订单 */
    	public static final String JoinedGoodsRequest_KEY             = "Art.Service.Order.Dto.Request.api.JoinedGoodsRequest"   	  ; //	我参拍的商品列表
    	public static final String SkillOrderListRequest_KEY          =  "Art.Service.Order.Dto.Request.api.SkillOrderListRequest"    ; //	购买技术订单列表
    	public static final String DelayReceiveRequest_KEY            =  "Art.Service.Order.Dto.Request.api.DelayReceiveRequest"      ; //	订单商品延迟收货
    	public static final String RebateOrderRequest_KEY             =  "Art.Service.Order.Dto.Request.api.RebateOrderRequest"       ; //	返利列表
    	public static final String BidGoodsRequest_KEY                = "Art.Service.Order.Dto.Request.api.BidGoodsRequest"           ; //	我的商品已中标
    	public static final String BidMallProductRequest_KEY          = "Art.Service.Order.Dto.Request.api.BidMallProductRequest";
    	public static final String PDetaiAPIRequest_KEY               = "Art.Service.Order.Dto.Request.api.PDetaiAPIRequest"          ; //	订单/专区/商城 手机送货单
    	public static final String POrderInfoRequest_KEY              = "Art.Service.Order.Dto.Request.api.POrderInfoRequest"         ; //	中标订单列表、订单管理列表
    	public static final String CustInfStatisticsRequest_KEY       = "Art.Service.Order.Dto.Request.api.CustInfStatisticsRequest"  ; //	我的柜 关注/收藏/橱窗数量统计
    	public static final String LogisticsInfoKuaiDi100Request_KEY  = "Art.Service.Order.Dto.Request.api.LogisticsInfoKuaiDi100Request";//	获取最新物流信息	
    	public static final String LogisticsInfoByWayRequest_KEY      = "Art.Service.Order.Dto.Request.api.LogisticsInfoByWayBillCodeRequest";//	通过物流单号获取物流信息
    	
		/**
		 *  我的翡翠圈
		 */
    	public static final String MyTopicListRequest_KEY         = "Art.Service.Info.Dto.Request.Api.MyTopicListRequest"     ;// 我的翡翠圈
    	
    	/**
    	 * Differs from the next key only by the Request segment (Dto.Api versus Dto.Request.Api),
    	 * so the two name different services.
    	 */
    	public static final String CustomerMomentListRequest_KEY    = "Art.Service.Customer.Dto.Api.CustomerMomentListRequest" ;
    	public static final String CustomerMomentListRequest2_KEY    = "Art.Service.Customer.Dto.Request.Api.CustomerMomentListRequest"     ;

    	public static final String UserLikesRequest_KEY                = "Art.Service.Customer.Dto.Api.UserLikesRequest"     ;//	点赞
    	
		public static final String PublishTopicCommentRequest_KEY     = "Art.Service.Info.Dto.Request.Api.PublishTopicCommentRequest";
		public static final String RemoveTopicCommentRequest_KEY    = "Art.Service.Info.Dto.Request.Api.RemoveTopicCommentRequest";
		
		public static final String ActivityCmsRequest_KEY     = "Art.Service.Promotion.Dto.ActivityCmsRequest";
		
		public static final String ArtSpecialInfoRequest_KEY     = "Art.Service.Promotion.Dto.ArtSpecialInfoRequest";
		public static final String ProviderHierarchyListRequest_KEY = "Art.Service.Product.Dto.Api.ProviderHierarchyListRequest";
		
		/**
		 * Search keys start with Art.Search rather than Art.Service, and this one has no Request
		 * or Api segment.
		 */
		public static final String ProductSearchRequest_KEY = "Art.Search.Dto.ProductSearchRequest";       
		public static final String DownLoadVideoByVideoId = "Art.Service.Product.Dto.Request.Vod.VodDownloadRequest";
		public static final String VodUploadRequest_KEY                      = "Art.Service.Product.Dto.Request.Vod.VodUploadRequest";  
		public static final String GetMemberRequest = "Art.Service.IM.Dto.Request.TencentGetMemberRequest";
		/**
		 * ModifyMemberRequest sends TencentUnlockMemberRequest. The field name does not match the
		 * value.
		 */
		public static final String ModifyMemberRequest = "Art.Service.IM.Dto.Request.TencentUnlockMemberRequest"; 
		
		
		
		/**
		 * RMA keys mix the Dto.Request.Api and plain Dto layouts, so each must be taken exactly as
		 * written.
		 */
		public static final String RMAOrderApiRequest_KEY             = "Art.Service.RMA.Dto.Request.Api.RMAOrderApiRequest";
		public static final String RMASearchRequest_KEY               = "Art.Service.RMA.Dto.RMASearchRequest";
		public static final String UpdateRMAMasterStatusRequest_KEY               = "Art.Service.RMA.Dto.UpdateRMAMasterStatusRequest";
		public static final String MallAuctionProductRequest_KEY         = "Art.Service.Product.Dto.Api.MallAuctionProductRequest";
		public static final String SaveRMAMasterApiRequest_KEY               = "Art.Service.RMA.Dto.Request.Api.SaveRMAMasterApiRequest";
		
		/**
		 * Same string as SaveRMAMasterApiRequest_KEY, so both names send one servicekey.
		 */
		public static final String SaveRMAMasterRequest_KEY      = "Art.Service.RMA.Dto.Request.Api.SaveRMAMasterApiRequest";
		public static final String RMAInfoApiRequest_KEY             = "Art.Service.RMA.Dto.Request.Api.RMAInfoApiRequest";

		public static final String RMAMasterApiRequest_KEY      = "Art.Service.RMA.Dto.Request.Api.RMAMasterApiRequest";
		
		
		public static final String SearchKeyByContact                  = "Art.Service.Customer.Dto.Api.MarketerContactSearchRequest";
		public static final String ProductPriceLimitRequest_KEY             ="Art.Service.Product.Dto.Api.ProductPriceLimitRequest";// 价格区间统计接口
	    public static final String SearchAllRequest_KEY                    = "Art.Search.Dto.Request.Api.SearchAllRequest";// 搜索接口
	    /**
	     * Both this key and SearchAllRequest_KEY carry the comment 搜索接口, yet they name different
	     * services under Art.Search.Dto.Request.Api.
	     */
	    public static final String TopicSearchRequest_KEY                    = "Art.Search.Dto.Request.Api.TopicSearchRequest";// 搜索接口

	    public static final String SliceMaterialRequest           = "Art.Service.Product.Dto.Request.SliceMaterialRequest";
	    
	    public static final String CollectInAllRequest_KEY             = "Art.Service.Customer.Dto.Api.CollectInAllRequest";
	    public static final String CollectListRequest_KEY              = "Art.Service.Customer.Dto.Api.CollectListRequest"  ; //	收藏列表
	    public static final String CollectCancelRequest_KEY           = "Art.Service.Customer.Dto.Api.CollectCancelRequest";//取消收藏
	    public static final String CollectInRequest_KEY            = "Art.Service.Customer.Dto.Api.CollectInRequest";//收藏
	    
	    public static final String DespositsRequest_KEY= "Art.Service.Customer.Dto.Api.DespositsRequest";
	    public static final String DespositsRecordRequest_KEY= "Art.Service.Customer.Dto.Api.DespositsRecordRequest";
	    
	    /**
	     * The coupon keys all sit in Promotion.Dto without Request or Api segments.
	     */
	    public static final String SpecialCustomerCouponCodeRequest_KEY = "Art.Service.Promotion.Dto.SpecialCustomerCouponCodeRequest";
	    public static final String SpecialCouponRequest_KEY = "Art.Service.Promotion.Dto.SpecialCouponRequest";
	    public static final String BindCouponRequest_KEY = "Art.Service.Promotion.Dto.BindCouponRequest";
	    
	    
		
	}
	
	
}
