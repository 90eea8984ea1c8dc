package com.brasaro.yufuhui.net;

import android.content.Context;

import com.brasaro.yufuhui.entity.WinAction;
import com.brasaro.yufuhui.util.Constants;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds a JSONObject and passes it with a request type name to
 * HttpUtil.requestControllerMethod. The JSON keys, not the Java parameter names, are what the
 * request carries, so spellings like Prodid, Customerid and CurrentMaxIdoodsId must stay as they
 * are. A null String argument removes that key instead of sending JSON null. There are no fields,
 * so one instance can serve every caller.
 */
public final class ApiHelper {

	public void getGoodsDetail(Context context, int ProdId, int SpecialId,String Token,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			params.put("ProdId", ProdId);
			params.put("SpecialId", SpecialId);
			// ChannelType and RequestVersion are sent as strings, not numbers.
			params.put("ChannelType", "4");
			params.put("Token", Token);
			params.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The dispatch sits after the catch, so if a put throws, the request still goes out with
		// whatever keys were added before the failure.
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Product.Dto.Api.ProductInfoRequest", params, callBackResultPost);
	}
	
	/**获取聊天消息列表**/
	public void getChatMessageList(Context context, int CurrentMaxIdoodsId,String GroupId,int PageIndex,int PageSize,
			HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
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
			params.put("TopNum", TopNum);
			params.put("PromotionId", PromotionId);
			// Prodid uses a lowercase "id", matching the other bid requests.
			params.put("Prodid", Prodid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Order.Dto.Request.api.BidinfTopRequest", params, callBackResultPost);
	}
	/**出价，出价类型为3时走代理出价*/
	public void offerPriceRequestInfo(Context context, int KeyId,String Token,int Prodid,int BidPrice,int PromotionId, HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
			int CPSCostomerId=0;
			try {
				// IsPre, ChannelID and RequestVersion are fixed on every bid, and only the
				// caller's values change between calls.
				params.put("IsPre", 0);
				params.put("Bidtype", KeyId);
				params.put("Token", Token);
				params.put("BidPrice", BidPrice);
				params.put("Prodid", Prodid);
				// The phone number comes from Constants.UserBindMobile at call time, not from a
				// parameter. If it is null, the key is left out.
				params.put("Phone", Constants.UserBindMobile);
				params.put("ChannelID", 22);
				params.put("PromotionId", PromotionId);
				// When Constants.CPSCostomerId is "" or "0", the CPS channel falls back to
				// UMENG_CHANNEL_ID, and -1 there becomes 0. For example, "0" with a channel id of
				// 15 sends CPSChannelid 15, and "0" with -1 sends 0. A null CPSCostomerId matches
				// neither literal, so it takes the else branch.
				if("".equals(Constants.CPSCostomerId) || "0".equals(Constants.CPSCostomerId))
				{
					CPSCostomerId=Constants.UMENG_CHANNEL_ID==-1?0:Constants.UMENG_CHANNEL_ID;
					params.put("CPSChannelid", CPSCostomerId);
				}else{
					// This branch sends the id as a JSON string, while the fallback branch sends
					// an int, so the server may see either type. A null value removes the key, so
					// CPSChannelid is then absent.
					params.put("CPSChannelid", Constants.CPSCostomerId);
				};
				params.put("RequestVersion", "1.0.0.0");
				// KeyId goes out as Bidtype and also picks the endpoint: 3 goes to RobotBidRequest
				// and anything else to SetBidRequest. Both endpoints receive the same params.
				if(KeyId==3)
				{
					// The dispatch is inside the try, so a JSONException while building params
					// means no request is sent and callBackResultPost is never called.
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
			params.put("GroupId", GroupId);
			// Type is sent as an int with the group id.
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
			params.put("GroupId", GroupId);
			params.put("AccountId", AccountId);
			// Type is sent as an int and selects the operation applied to AccountId.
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
			// This is sent as a JSON boolean, not 0 or 1.
			params.put("IsHaveVideo",IsHaveVideo);
			params.put("VideoId", VideoId);
			params.put("CoverImgData", CoverImgData);
			params.put("CoverImgSize", CoverImgName);
			params.put("VodCoverImg", VodCoverImg);
				
			JSONArray pplist=new JSONArray();
			// PrizeExperienceList is always sent. A null or empty list gives an empty JSON array,
			// not a missing key.
			if(list!=null&&list.size()>0)
			{
				// Each entry carries only PrizeTime and PrizeDescribe, in list order.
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
			params.put("BarCode", BarCode);
			// This is sent as a JSON boolean alongside the bar code.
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
			params.put("BrandId", BrandId);
			params.put("CurrentPage", CurrentPage);
			params.put("PageSize", PageSize);
			// Here the dispatch is inside the try, so a failed put skips the request entirely,
			// unlike the methods that dispatch after the catch.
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
		// Key goes out unchanged. A null Key removes the entry, leaving an empty object.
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
		// Amount is passed through as a string, so its formatting is whatever the caller supplies.
		params.put("Amount", Amount);
		params.put("PromotionId", PromotionId);
		// FrozonMonyType is always 1 for payment from the account balance.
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
			params.put("Customerid", Customerid);
			params.put("PromotionId", PromotionId);
			params.put("Prodid", ProdId);
			// ProdId is sent under the key Prodid.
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
		// The page size is fixed at 20. Callers can only choose PageIndex.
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
			// This uses the same request type as GetAuctionList and differs only by the added
			// Status key.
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
			params.put("CustomerId", CustomerId);
			// The Java parameter is lowercase type, but the key is Type.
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

	public void getDelectDirectLiveList(Context context,int CustomerId,int PromotionId,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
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

	public void getEditDirectLiveList(Context context,String PromotionId,int CustomerId,String LiveName,String StartTime,
									  String PlanEndTime,String ImgPath,String ImageNameData,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
			params.put("CustomerId", CustomerId);
			// PromotionId is a String here and goes out as a JSON string, while
			// getDelectDirectLiveList sends it as an int.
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

	public void getCreateDirectLiveList(Context context,int CustomerId,String LiveName,String StartTime,String PlanEndTime,String ImageNameData,
										HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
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
		// No keys are added, so no try block is needed. The request carries an empty JSON object.
		JSONObject params = new JSONObject();
		HttpUtil.requestControllerMethod(context,
				"Art.Service.Product.Dto.Request.GetBrandNavigationJsonRequest", params, callBackResultPost);
	}

	/*
	 * 获取定制列表
	 */

	public void GetStoreCustomRequest(Context context,int CurrentPage,int PageSize,HttpUtil.CallBackResultPost callBackResultPost) {
		JSONObject params = new JSONObject();
		try {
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
			// This uses the same DictRequest as MicroAuctionEnsureMoney, with the key fixed
			// instead of supplied by the caller.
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
			// This is a fixed dictionary key for the shared DictRequest.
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
			params.put("ProductId", ProductId);
			params.put("CommendType", CommendType);
			params.put("CustomerId", CustomerId);
			// This is sent as a JSON boolean and chooses between setting and cancelling the
			// recommendation.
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
			// This is a fixed dictionary key for the shared DictRequest.
			params.put("Key", "MultipleValue");
			HttpUtil.requestControllerMethod(context,
					"Art.Service.Basis.Dto.DictRequest", params, callBackResultPost);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
