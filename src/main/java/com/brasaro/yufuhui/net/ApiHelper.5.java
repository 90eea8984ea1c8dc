package com.brasaro.yufuhui.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brasaro.yufuhui.entity.EntityImgModel;
import com.brasaro.yufuhui.photo.Bimp;
import com.brasaro.yufuhui.photo.FileUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ImageTool;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds one JSON body and passes it, with a request type name, to
 * HttpUtil.requestControllerMethod. Results arrive only through the callback. Key names and
 * request type strings must be matched exactly, so keep their spelling and case. With org.json,
 * putting a null value removes the key, so a null argument leaves that field out instead of
 * sending null. If a JSONException is caught, the request is still sent with whatever fields were
 * put before it. publishComment is the one exception.
 */
public final class ApiHelper {

	public void getRMAInfo(Context cxt, String RMANumber, String token, String prodId, HttpUtil.CallBackResultPost callBackResult) {
		JSONObject object = new JSONObject();
		try {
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
			object.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(cxt, "Art.Service.Basis.Dto.ShipViaRequest", object, callBackResult);
	}

	public void getApplyRefund(Context cxt, HttpUtil.CallBackResultPost callback, String Token, int pageIndex, int PageSize) {
		JSONObject object = new JSONObject();
		try {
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
		// Unlike most methods here, this body carries no RequestVersion.
		JSONObject object = new JSONObject();
		try {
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
	public void delayReceive(Context cxt, String uid, String SONumber, HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			object.put("Token", uid);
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
			// The page is fixed at 1 with size 99, so only the first page of 99 is ever requested.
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

			// This request names its page field PageNo, not CurrentPage or PageIndex as other
			// requests do. Each request type expects its own field name.
			object.put("PageNo",pageIndex);//	int	页码	Validations:Required
			object.put("PageSize",pageSize);//	int	每页显示数量	Validations:Required
			object.put("Key",search_key);//	string (100)	关键字
			// A CategoryId of 0 leaves the field out. Null or empty lists below are left out as
			// well.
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
			// ValueIds drives the loop and pairs index i with Propertitys index i. Propertitys
			// must therefore hold at least as many entries as ValueIds, because an
			// IndexOutOfBoundsException is not caught here. Each pair is wrapped as
			// {"SearchPProperty": {...}}.
			if(ValueIds != null && ValueIds.size() > 0) {
				JSONArray pplist = new JSONArray();
				for (int i = 0; i < ValueIds.size(); i++) {
					JSONObject object11 = new JSONObject();
					JSONObject para = new JSONObject();//	SearchPProperty对象
					para.put("PropertyId ",Propertitys.get(i));//	int	属性Id
					para.put("ValueId ",ValueIds.get(i));//	int	属性值Id
					object11.put("SearchPProperty",para);//	PP
					pplist.put(object11);
				}
				object.put("PPList", pplist);//	PP[]	属性集合
			}
			object.put("SortFields",SortFields);//	int	排序条件	0-新品；1-销量；2.信誉；3.价格降序；4.价格升序

			// Only type 1 sends PType 201; every other value sends 3.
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
			// PromotionId is left out when it is null or empty; the other fields are always put.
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
			object.put("Channel",2);
			// This uses the same request type as artistBanner; only Channel and BlockId tell the
			// two banners apart.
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
			// This sends a one-element Ids array. artistInfo uses the same request type with a
			// single Id string instead.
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
	 * @param Status 排序方式
	 * @param callback
	 */
	public void getMyHallSpecial(Context cxt , int CurrentPage,int PageSize,String Status,HttpUtil.CallBackResultPost callback) {
		JSONObject object = new JSONObject();
		try {
			object.put("CurrentPage",CurrentPage);//	int	当前页码	Validations:Required
			object.put("PageSize",PageSize);//	int	每页显示数量	Validations:Required
			// The Status argument is sent under the key SortOrder.
			object.put("SortOrder",Status);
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
			// Type 8 posts a reply under CommentPid. addComment sends Type 4, the same value that
			// commentList sends as CommentType.
			object.put("Type", 8);
			object.put("Content", Content);
			object.put("Token", Token);
			object.put("CommentPid", CommentPid);
			// The request is sent inside the try, so a JSONException here means nothing is sent at
			// all, unlike the other methods.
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
			// This has the same "yyyy-MM-dd 22:00" shape as getHisAuctionList, but it uses today's
			// date in the device's default time zone.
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
			// For this request, currentPage is sent under PageIndex, not CurrentPage.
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

		// The first entry of mImageList becomes the title image and sets Measure. mImageList must
		// not be null, because a NullPointerException is not caught here.
		JSONObject object = new JSONObject();
		try {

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


			// An IOException from any image drops the whole ImgModels array, but the request still
			// goes out. Measure may already have been set by the first image by then.
			try{
				JSONArray ImgModelsArray= new JSONArray();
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

						// With inJustDecodeBounds set, decodeFile only fills outWidth and
						// outHeight. The size reported is therefore that of the saved, resized
						// file, not the picked original.
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(cacheDirPath+tempPath, options);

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
}
