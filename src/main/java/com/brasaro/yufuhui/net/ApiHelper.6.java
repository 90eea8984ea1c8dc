package com.brasaro.yufuhui.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brasaro.yufuhui.entity.ContractInfo;
import com.brasaro.yufuhui.entity.EntityImgModel;
import com.brasaro.yufuhui.entity.EntityMoments;
import com.brasaro.yufuhui.entity.EntityProductMaps;
import com.brasaro.yufuhui.photo.Bimp;
import com.brasaro.yufuhui.photo.FileUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ImageTool;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.StringUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request builders that assemble JSON payloads for product, customer, order and collection API calls
 * and hand them to HttpUtil.requestControllerMethod.
 */
public final class ApiHelper {
	/**
	 * Publishes an auction product. A local image is resized, written under dir and sent as
	 * encoded data. An image that is not local is sent by name only. Video and cover fields are
	 * added only when a VideoId is given.
	 */
	public void publishMicroAuction(Context context, String VideoId,
			String productId, int categoryId, String barcode,
			String startTime, String endTime, String startPrice, String fuduPrice,
			String prodDetailInfo, String productTitle,
			ArrayList<EntityImgModel> imgModels, String dir, String coverPath,
			String coverUrl, String deposit,
			HttpUtil.CallBackResultPost callback) {

		// A JSONException is only printed, and the request is still sent with the fields added
		// before the failure. The same holds for every builder here.
		JSONObject object = new JSONObject();
		try {
			object.put("CustomerId", Constants.UserId);
			object.put("ProductId", productId);
			object.put("ProdName", productTitle);
			object.put("CategoryId", categoryId);

			object.put("StartTime", startTime);
			object.put("EndTime", endTime);
			object.put("StartPrice", startPrice);
			object.put("IncreaseRange", fuduPrice);// 加幅
			object.put("BarCode", barcode);
			// An empty deposit is sent as the number 0. Otherwise the caller's string is sent
			// unchanged.
			if (StringUtil.isEmpty(deposit)) {
				object.put("Deposit", 0);
			} else {
				object.put("Deposit", deposit);
			}

			// A null or empty VideoId sends IsHaveVideo false with no VideoId, cover data, cover
			// size or cover URL, even if coverPath or coverUrl were given.
			if (VideoId != null && !VideoId.isEmpty()) {
				object.put("IsHaveVideo", true);
				object.put("VideoId", VideoId);

				if (coverPath != null) {
					// inJustDecodeBounds reads only the image header, so the cover's size is known
					// without loading its pixels into memory.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(coverPath, options);
					object.put("CoverImgData", ImageTool.getImageStrUtf8(coverPath));
					// The size is sent as width and height joined by "@". An 800 by 600 cover
					// becomes "800@600".
					object.put("CoverImgSize",
							(options.outWidth + "@" + options.outHeight));
				}

				// CoverUrl is independent of coverPath, so a request may carry cover data, a cover
				// URL, both or neither.
				if (coverUrl != null) {
					object.put("CoverUrl", coverUrl);
				}

			} else {
				object.put("IsHaveVideo", false);
			}
			// prodDetailInfo must not be null. A null here throws a NullPointerException, which
			// neither catch handles, so the method exits and no request is sent.
			LogUtil.i("ApiHelper", "publishMicroAuction: " + prodDetailInfo.toString());
			object.put("ProductDescription", prodDetailInfo);
			LogUtil.i("ApiHelper", "publishMicroAuction: " + object.get("ProductDescription").toString());
			// An IOException while resizing or saving images drops the whole ImgModels array. The
			// request is still sent without images.
			try {
				JSONArray ImgModelsArray = new JSONArray();
				for (int i = 0; i < imgModels.size(); i++) {
					JSONObject mom = new JSONObject();
					// Only the image at index 0 gets ImageType 1, and all later images get 2, so
					// list order decides which image is first.
					if (i == 0) {
						mom.put("ImageType", 1);
					} else {
						mom.put("ImageType", 2);
					}
					// Temporary files are named by index, so each publish overwrites the files
					// from the last one. tempPath starts with "/", so dir is joined to it
					// directly.
					if (imgModels.get(i).isLocalExist()) {
						String tempPath = "/goodimg" + i + ".jpg";
						Bitmap pickBitmap = Bimp.revitionImageSize(imgModels.get(i).getImagePath(), 1000);
						FileUtils.saveBitmap(pickBitmap, dir, tempPath);
						mom.put("ImageNameData", ImageTool.getImageStrUtf8(dir + tempPath));
					} else {
						mom.put("ImageName", imgModels.get(i).getImageName());
					}
					// SortOrder is one-based and follows list order. The third image, index 2,
					// gets SortOrder 3.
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

		// The request is sent even when building failed part way, since both catches fall through
		// to here.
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

		// The request always asks for page 1 with 10 items. The caller cannot choose the page.
		JSONObject object = new JSONObject();
		try {
			object.put("CurrentUserId", curCustomerId);
			// OtherUserId is left out when null or empty, not sent as an empty value.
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
		// Posts to the same CustomerMomentListRequest name as customerMomentListRequest, with a
		// different body.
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
			for (int i = 0; i < momentses.size(); i++) {
				JSONObject mom = new JSONObject();
				if (momentses.get(i).isEmpty()) {
				} else {
					mom.put("ExtendId", momentses.get(i).getEdtendId());
				}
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
			object.put("Token", userToken);
			object.put("CustomerId", customerId);
			object.put("TargetCustomerId", tagCustomerId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Api.CustomerDetailRequest", object, callBack);
	}

	public void UpdatePartnerEquipmentRequest() {
		// CustomerId and EquipmentNo are read from Constants when this runs, so both must be set
		// before calling.
		JSONObject object = new JSONObject();
		try {
			object.put("CustomerId", Constants.UserId);
			object.put("EquipmentNo", Constants.DEVICE_TOKEN_UM);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// No context is passed, and both callbacks are empty, so success and failure have no
		// visible effect.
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
			object.put("ProviderId", providerId);
			object.put("IsOnSale", isOnSale);
			// Sort settings are fixed. IsAsc is always false and OrderBy always 1, whatever the
			// caller wants.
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
			object.put("CustomerId", customerId);
			object.put("TagId", tagId);
			// isAgree is passed through unchanged as ActionType.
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
			// type maps to an order status. 0 maps to 0, 1 to 5, 2 to 20, 3 to 100 and 4 to 300.
			// Any other type leaves SOStatus out of the request.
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
			// A zero id or type and a false sort flag are left out rather than sent. IsAsc,
			// ProviderId and the paging fields are always sent.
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
			// ProviderId comes from Constants.PROVIDER_ID, not from a parameter.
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

			// As in choicenessProviders, zero ids and false sort flags are left out, while IsAsc
			// and paging are always sent.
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
			// A price limit that is null or empty is left out. Otherwise the string is sent
			// unchanged.
			if (limitMaxPrice != null && !("".equals(limitMaxPrice))) {
				object.put("LimitMaxPrice", limitMaxPrice);
			}
			if (limitMinPrice != null && !("".equals(limitMinPrice))) {
				object.put("LimitMinPrice", limitMinPrice);
			}

			// ProviderId comes from Constants.PROVIDER_ID, not from a parameter.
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
		// The request body is an empty JSON object.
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
			// OneCategoryId is always sent here, even when it is 0, unlike the list requests that
			// leave out zero ids.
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
		// The payload is the same for both list types. Only the request name chosen by type
		// differs.
		JSONObject object = new JSONObject();
		try {
			object.put("CustomerId", CustomerId);// 当前登录用户id
			object.put("TargetCustomerId", TargetCustomerId);
			object.put("CurrentPage", page);
			object.put("PageSize", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 1--粉丝 2--关注
		if (type == 1) {
			// Type 1 asks for fans, and type 2 for followed users. Any other type sends nothing,
			// and the callback is never called.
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
			// objIds must not be null. Each contact adds its getZpUserId value in list order,
			// duplicates included. An empty list sends an empty ObjIds array.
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
		// Unlike the collect-in requests, this one carries no ChannelId.
		JSONObject object = new JSONObject();
		try {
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

}
