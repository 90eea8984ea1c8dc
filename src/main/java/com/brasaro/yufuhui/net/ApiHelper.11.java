package com.brasaro.yufuhui.net;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.EntityImgModel;
import com.brasaro.yufuhui.entity.ImgModel;
import com.brasaro.yufuhui.entity.SellerGoodsDetailEntity;
import com.brasaro.yufuhui.entity.VideoModel;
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
 * Stateless request builder. Each method fills a JSONObject and hands it to
 * HttpUtil.requestControllerMethod under a service name. If building the body throws
 * JSONException, the trace is printed, nothing is sent and the callback is never called.
 */
public final class ApiHelper {

	/**工艺评论列表
	 */
	public void TechnologicalCommentRequest(int processId,int currentPage,
											int pageSize,HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject = new JSONObject();
		try {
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
			jsonObject.put("DataId",keyId);
			jsonObject.put("BrowseType",type);
			jsonObject.put("PageIndex",currentPage);
			jsonObject.put("PageSize",pageSize);
			// No CustomerId is sent here, only the data id and browse type.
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
			// Type is always 10 for this call.
			jsonObject.put("Type", 10);
			jsonObject.put("Content", content);
			// A CommentPid of 0 is left out of the body.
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
			// An id of 0 leaves TechnologicalDetailsId out of the body.
			if(id!=0 ){
				jsonObject.put("TechnologicalDetailsId", id);
			}
			jsonObject.put("TechnologicalId",processId);
			jsonObject.put("TechType",techType);
			try {
				ImgModelsArray = new JSONArray();
				int index=0;

				// SortOrder counts only non-empty slots, so it runs 1, 2, 3… with no gaps. The
				// temp file name uses the raw position i instead. For slots [img, empty, img], the
				// files are goodimg0.jpg and goodimg2.jpg with SortOrder 1 and 2. imgModels must
				// not be null.
				for( int i=0; i<imgModels.size();i++){
					if(!imgModels.get(i).isEmpty){
						index=index+1;
					JSONObject mom = new JSONObject();

					if(imgModels.get(i).isLocalExist){
						// The temp file is rewritten on every call. Each image gets a fresh name
						// only within one request.
						String tempPath = "/goodimg" + i + ".jpg";
						Bitmap pickBitmap = Bimp.revitionImageSize(imgModels.get(i).ImageName, 1000);
						FileUtils.saveBitmap(pickBitmap, YiShuApp.getInstance().imageDir, tempPath);

						// inJustDecodeBounds reads the width and height without loading pixels.
						// The bounds come from the re-saved file, so ImgSize reports the resized
						// image, not the original.
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(YiShuApp.getInstance().imageDir + tempPath, options);
						// The format is width X height, e.g. "1000X750".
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

			// IsHaveVideo is 1 only when a video object exists and its id is non-empty. Otherwise
			// 0 is sent and no video keys are added.
			if(videoModel != null && !videoModel.videoId.isEmpty()){
				jsonObject.put("IsHaveVideo", 1);
				jsonObject.put("VideoId", videoModel.videoId);

				// The local cover file and the remote cover URL are handled separately. When both
				// are set, both are sent.
				if(videoModel.videoCover != null){
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(videoModel.videoCover, options);
					jsonObject.put("CoverImgData",ImageTool.getImageStrUtf8(videoModel.videoCover));
					// Cover size uses "@" as separator, e.g. "720@1280". This differs from the "X"
					// used for ImgSize.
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
			// A null ProductId or the string "0" leaves ProductId out of the body.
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
			// Properties whose value id is 0 are skipped. PropertyItems is always sent, even as an
			// empty array.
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
					// ImageType 1 goes only to list position 0. If slot 0 is empty, no image in
					// the request gets type 1.
					if (i == 0){
						mom.put("ImageType", 1);
					} else {
						mom.put("ImageType", 2);
				}
					// A local image is resized, saved under imageDir and sent as encoded data with
					// its size. A non-local image is sent by name only.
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

			// getVideoId() must not return null when videoModel is set.
			if(videoModel != null && !videoModel.getVideoId().isEmpty()){
				jsonObject.put("IsHaveVideo", 1);
				jsonObject.put("VideoId", videoModel.getVideoId());

				// The image name is treated as a local file path. Both the bounds and the encoded
				// data are read from it.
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
			// These four fields are the only body differences from ProviderPublishProductRequest.
			// Both post to the same service name.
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
				// Same rules as ProviderPublishProductRequest: SortOrder skips empty slots, the
				// temp file name uses the position, and only position 0 gets ImageType 1.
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
			// Same service name as the provider upload. The added market fields are what set this
			// call apart.
			HttpUtil.requestControllerMethod(null, "Art.Service.Product.Dto.Api.ProviderPublishProductRequest", jsonObject, callBackResultPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//根据ProductId 获取商家后台商品，信息编辑时初始化页面
	public void MerchantProductModelRequest(String prodId, HttpUtil.CallBackResultPost callBackResultPost){
		JSONObject jsonObject=new JSONObject();
		try{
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
			// Counselors always send the fixed ProviderId 10000 instead of Constants.PROVIDER_ID.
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
		// With UserId 0 nothing is sent and the callback is never invoked. Callers get no response
		// in that case.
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
			// Both the result and any error are ignored. Callers get no signal from this request.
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
			// No CustomerId is sent. The lookup depends on MarketerId alone.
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
			// This endpoint names the page field CurrentPage, where most others use PageIndex.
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

}
