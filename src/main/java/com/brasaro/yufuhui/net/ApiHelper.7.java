package com.brasaro.yufuhui.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.brasaro.yufuhui.entity.EntityImgModel;
import com.brasaro.yufuhui.net.HttpUtil.CallBackResultPost;
import com.brasaro.yufuhui.photo.Bimp;
import com.brasaro.yufuhui.photo.FileUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ImageTool;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method builds one JSONObject and hands it to HttpUtil.requestControllerMethod with a fully
 * qualified request type name, and nothing is returned, so any result reaches the caller only
 * through the CallBackResultPost. Where the call sits inside the try, a JSONException skips the
 * request and the callback is never passed on; other exceptions propagate.
 */
public final class ApiHelper {

	/** 物流平台>>物流信息更新**/
	public void updateOrderLogisticsRequest(Context context,String SONumber,String shipViaId,String wayBillCode,String userId,CallBackResultPost callBackResult){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("SONumber", SONumber);
			jsonObject.put("shipViaId", shipViaId);
			jsonObject.put("wayBillCode", wayBillCode);
			jsonObject.put("editUserId", userId);
			jsonObject.put("RequestVersion", "1.0.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This call sits outside the try, so the request is sent even if a put threw; the object
		// then holds only the keys put before the failure.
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
			jsonObject.put("Type", 9);
			// The parameter cotent is sent under the key Content.
			jsonObject.put("Content", cotent);
			jsonObject.put("ProviderId", providerId);
			jsonObject.put("CommentLevel", commentLevel);
			HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.CommentAddRequest",
					jsonObject, callBackResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends an empty JSON object, and no put can throw, so this method needs no try.
	 */
	public void productPriceLimitRequest(Context context, CallBackResultPost callBackResult){
		JSONObject jsonObject = new JSONObject();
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
			// IsOnlyHierarchy is only ever sent as true. When false the key is left out rather
			// than sent as false.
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
			// An empty list still sends the request, with an empty PhysicalAuths array. Each
			// element carries ProviderId, plus either the data of a local image or ImgName with
			// AuthId for an existing one; local images never carry an AuthId.
			for(int i = 0;i < mModelDatas.size();i++){
				JSONObject jo = new JSONObject();
				if (mModelDatas.get(i).isLocalExist()) {
					// The file name follows the list index, so index 0 becomes "/goodimg0.jpg",
					// written under path as path + "/goodimg0.jpg". Files of the same name from an
					// earlier call in the same path are overwritten.
					String img_file = "/goodimg" + i + ".jpg";
					Bitmap tempImg = null;
					try {
						tempImg = Bimp.revitionImageSize(mModelDatas.get(i).getImagePath(), 1000);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The bitmap from revitionImageSize is written to disk first, and ImgNameData
					// is then read back from that saved file, not from getImagePath().
					FileUtils.saveBitmap(tempImg, path, img_file);
					jo.put("ImgNameData", ImageTool.getImageStrUtf8(path+img_file));
				}else {
					jo.put("ImgName", mModelDatas.get(i).getImageName());
					jo.put("AuthId", mModelDatas.get(i).getAuthId());
				}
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
			// The list needs at least three entries: index 0 is the identity front, 1 the identity
			// back and 2 the ImageName image. A shorter list throws IndexOutOfBoundsException
			// before anything is sent, and entries past index 2 are ignored.
			if (mModelDatas.get(0).isLocalExist()) {
				// Numbering starts at 1 here, so indexes 0, 1 and 2 use goodimg1, goodimg2 and
				// goodimg3. UpdateBusinessLicenseInfoRequest and ProviderPhysicalAuthRequest write
				// some of the same names, so calls sharing a path overwrite each other's files.
				String img_file = "/goodimg" + 1 + ".jpg";
				Bitmap tempImg = null;
				try {
					tempImg = Bimp.revitionImageSize(mModelDatas.get(0).getImagePath(), 1000);
				} catch (IOException e) {
					e.printStackTrace();
				}
				FileUtils.saveBitmap(tempImg, path, img_file);
				// Each image is sent either as data under a key ending in "Data" or by name under
				// the plain key, never both.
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
			if (mModelDatas.isLocalExist()) {
				// Uses the same "/goodimg1.jpg" name as the identity front image in
				// UpdateCorporationInfoRequest.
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
			// Data is the Base64 of aesData's bytes in the platform default charset, which is
			// UTF-8 on Android; "abc" is sent as "YWJj". NO_WRAP keeps line breaks out of the JSON
			// string. A null aesData throws NullPointerException, which this catch does not
			// handle.
			jsonObject.put("Data",new String(Base64.encode(aesData.getBytes(), Base64.NO_WRAP)));
            jsonObject.put("RequestVersion","1.0.0.0");
			HttpUtil.requestControllerMethod(context, "Art.WebSite.Payment.Dto.Request.PaymentApiRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Differs from depositByPayment only in Type, "technology" instead of "sellerdeposit"; both go
	 * to the same PaymentApiRequest.
	 */
	public void depositByPaymentTecho(Context context, String aesData, String method, CallBackResultPost callBackResultPost) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Method",method);
			jsonObject.put("Type","technology");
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
			jsonObject.put("TaskType",30);
			HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Request.ProviderAddTaskRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void ArtConsultantListRequest(Context context,int currentPage, int pageSize, CallBackResultPost callBackResultPost){
		JSONObject jsonObject = new JSONObject();
		try {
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
			jsonObject.put("ConsultantId",consultantId);
			jsonObject.put("QuestionContent",questionContent);
			// The customer id is read from Constants.UserId at call time, not passed in, so the
			// request uses whoever is current when the method runs.
			jsonObject.put("CustomerId",Constants.UserId);
			HttpUtil.requestControllerMethod(context, "Art.Service.Basis.Dto.NewConsultantQuestionRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void ConsultantAnswerList(Context context,String consultantId,int currentPage, int pageSize, CallBackResultPost callBackResultPost){
		JSONObject jsonObject = new JSONObject();
		try {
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
			// The amount goes out under the key "Momey", spelled as here. Any change to the key
			// changes what the endpoint receives.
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
			// Negative ids are still sent; only exactly 0 omits the key.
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
			jsonObject.put("ActivityName", activityName);
			jsonObject.put("CurrentPage", currentPage);
			jsonObject.put("PageSize", pageSize);
			// Same endpoint and fields as CommunityActivityListRequest_KEY except that AppAdType
			// is not sent.
			HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityActivityListRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void CommunityActivityDetailRequest_KEY(Context context, int activityId, int currentPage, int pageSize, CallBackResultPost callBackResultPost) {
		JSONObject jsonObject = new JSONObject();
		try {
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
			jsonObject.put("ActivityId", activityId);
			// Unlike the other community requests, the customer id here comes from the caller as
			// an int instead of from Constants.UserId.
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
			jsonObject.put("IsNew", true);
			HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityCategroyRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
