/*
 * Turns server JSON responses into app entity objects and hands them to caller-supplied callbacks.
 * Each public method is static and builds a fresh list or entity. Most fields are read through
 * JSONUtil with a default written next to each key, and most methods end by calling getResult on
 * the callback. The list parsers mostly look under a "data" object for an array such as
 * "DataList", "OrderDetail" or "BidGoodsList", then map its elements by key. Several methods empty
 * the delivered list right after getResult returns, so a receiver has to consume or copy it within
 * the call. parseCustomerDetail and parseContacts also write shared state: the Constants globals
 * and the contacts list held by YiShuApp.
 */
package com.brasaro.yufuhui.util;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.AddressEntity;
import com.brasaro.yufuhui.entity.CommentItem;
import com.brasaro.yufuhui.entity.CouponEntity;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.EntityCallBack2;
import com.brasaro.yufuhui.entity.EntityComment;
import com.brasaro.yufuhui.entity.EntityDiffCallBack;
import com.brasaro.yufuhui.entity.EntityDiffCallBack2;
import com.brasaro.yufuhui.entity.EntityDiffCallBack3;
import com.brasaro.yufuhui.entity.EntityOneCallBack;
import com.brasaro.yufuhui.entity.ExpressInfoEntity;
import com.brasaro.yufuhui.entity.FavortItem;
import com.brasaro.yufuhui.entity.FeedbackEntity;
import com.brasaro.yufuhui.entity.FinancialDetailEntity;
import com.brasaro.yufuhui.entity.ImgModel;
import com.brasaro.yufuhui.entity.MessageEntity;
import com.brasaro.yufuhui.entity.MyAccountMsgNnumber;
import com.brasaro.yufuhui.entity.MyCareShopEntity;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.entity.MyPrizeEntity;
import com.brasaro.yufuhui.entity.PhotoInfo;
import com.brasaro.yufuhui.entity.ProcessEntity;
import com.brasaro.yufuhui.entity.ProcessGoodsEntity;
import com.brasaro.yufuhui.entity.ProcessItemEntity;
import com.brasaro.yufuhui.entity.ProcessStoneEntity;
import com.brasaro.yufuhui.entity.QuickBuyListEntity;
import com.brasaro.yufuhui.entity.RelatedProcessEntity;
import com.brasaro.yufuhui.entity.SpecialEntity;
import com.brasaro.yufuhui.entity.SpecialGoodsEntity;
import com.brasaro.yufuhui.entity.User;
import com.brasaro.yufuhui.entity.UserInfoEntity;
import com.brasaro.yufuhui.entity.VideoModel;
import com.brasaro.yufuhui.entity.WangyinPayEntity;
import com.brasaro.yufuhui.entity.WithdrawCardEntity;
import com.brasaro.yufuhui.entity.WithdrawRecordEntity;
import com.brasaro.yufuhui.entity.YSpecailAndTTEntity;
import com.brasaro.yufuhui.entity.bean.ConselorContactsBean;
import com.brasaro.yufuhui.entity.bean.MicroSimpleBean;
import com.brasaro.yufuhui.entity.bean.UserCircleItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own; each static method handles one response shape and reports through
 * the callback type named in its signature.
 */
public class ParseJsonUtils {
	
	/**
	 * 解析客户信息
	 * 
	 * @param content
	 * @param callBack
	 * @param userId
	 */
	public static void parseCustomerDetail(final JSONObject content, final EntityOneCallBack<UserInfoEntity> callBack,
			final int userId, final int weight) {
		// Builds one UserInfoEntity from the top-level profile object, not from a "data" child,
		// and passes it straight to callBack.getResult. userId is copied onto the entity as given
		// rather than read from the JSON. Missing keys fall back to the defaults written beside
		// each read, so an empty object yields zero counts, empty strings and the nick
		// placeholder.
		UserInfoEntity entity = new UserInfoEntity();
		String realname = JSONUtil.getString(content, "RealName", "");
		String nick = JSONUtil.getString(content, "UserName", "");
		String userImg = JSONUtil.getString(content, "ImageUrl", "");
		String userSmallImg = JSONUtil.getString(content, "ImageThumb", "");
		// The avatar may come back as the literal text "null"; it is turned into an empty string
		// so the picture URL stays blank. ImageThumb gets no such check and is stored as received.
		if ("null".equals(userImg)) {
			userImg = "";
		}

		// Both an empty nick and the text "null" put the placeholder nickname on the entity, while
		// setUserName below still receives the raw value. For example, a nick of "null" gives nick
		// "未填写昵称" but userName "null".
		if ("".equals(nick) || "null".equals(nick)) {
			entity.setNick("未填写昵称");
		} else {
			entity.setNick(nick);
		}

		int sex = JSONUtil.getInt(content, "Genner", 0);
		String phone = JSONUtil.getString(content, "Phone", "");// 手机号码

		// 客户定制（委托）
		entity.setCustomMade(JSONUtil.getInt(content, "CustomizedCount", 0));// 客户定制（委托）个数
		entity.setMineJoinAuction(JSONUtil.getInt(content, "JoinAuctionCount", 0));// 我参与的拍卖个数
		entity.setMineAskPrice(JSONUtil.getInt(content, "InquiryCount", 0));// 我的询价个数

		// The same Phone value fills the phone number, the bound mobile and the account fields, so
		// the three stay identical after parsing.
		entity.setUserId(userId);
		entity.setRealName(realname);
		entity.setUserName(nick);
		entity.setPhoneNum(phone);
		entity.setBindMobile(phone);
		entity.setSex(sex);
		entity.setPicUrl(userImg);
		entity.setAccount(phone);
		entity.setImageThumb(userSmallImg);

		entity.setCollectCount(JSONUtil.getInt(content, "CollectCount", 0));// 我的关注数
		entity.setFansCount(JSONUtil.getInt(content, "FansCount", 0));// 我的粉丝数
		entity.setFollowCount(JSONUtil.getInt(content, "FollowCount", 0));// 我关注的数
		entity.setMomentCount(JSONUtil.getInt(content, "ShareCount", 0));// 我的分享数

		entity.setAwaitPayCount(JSONUtil.getInt(content, "AwaitPayCount", 0));
		entity.setAwaitShipCount(JSONUtil.getInt(content, "AwaitShipCount", 0));
		entity.setAwaitReceiptCount(JSONUtil.getInt(content, "AwaitReceiptCount", 0));
		entity.setAwaitCommentCount(JSONUtil.getInt(content, "AwaitCommentCount", 0));
		entity.setRoughAwaitPayCount(JSONUtil.getInt(content, "RoughAwaitPayCount", 0));
		entity.setCommunityCount(JSONUtil.getInt(content, "TopicCount", 0));
		entity.setBackgroundImage(JSONUtil.getString(content, "BackgroundImage", ""));
		entity.setCollected(JSONUtil.getBoolean(content, "IsCollected", false));

		entity.setCustomerType(JSONUtil.getInt(content, "CustomerType", 0));// 获取用户类型，20为供应商

		entity.setCustomerDefine(JSONUtil.getInt(content, "CustomerDefine", 0));
		entity.setVisitCount(JSONUtil.getInt(content, "VisitCount", 0));
		entity.setRelateMarketId(JSONUtil.getInt(content, "RelateMarketId", 0));
		// The IM-related ids and credential strings below are copied verbatim with empty-string
		// defaults; nothing here checks or transforms them.
		entity.setTargetUserIdAli(JSONUtil.getString(content, "TargetBaiChuanUserId", ""));
		entity.setRelateMarketBaichuanId(JSONUtil.getString(content, "MarketBaichuanUserId", ""));
		entity.setMyBaichuanUserId(JSONUtil.getString(content, "LoginBaiChuanUserId", ""));
		entity.setMyBaichuanPassword(JSONUtil.getString(content, "LoginBaiChuanUserPasssword", ""));

		// Only a call with weight 1 writes the signed-in account, name and market id globals. Any
		// other weight parses the profile without touching them. UserName gets the raw nick, which
		// may be empty or the text "null", not the placeholder set on the entity above.
		if (weight == 1) {
			Constants.UserAccount = phone;
			Constants.UserName = nick;
			Constants.MyMarketId = entity.getRelateMarketId();
			Constants.MyMarketBaichuanId = entity.getRelateMarketBaichuanId();
		}

		// RelateId is read outside the weight check because it is stored on the entity for every
		// weight. Only the weight-1 branch also copies it into the global provider id.
		int RelateId = JSONUtil.getInt(content, "RelateId", 0);
		if (weight == 1) {
			// The two checks run in sequence, so the later one can override the first.
			// CustomerType 20 with CustomerDefine 0 first sets PROVIDER_ID and USER_TYPE 2, then
			// the final else resets USER_TYPE to 1 and IS_COUNSELOR to false. With CustomerDefine
			// 8, USER_TYPE is left at whatever the earlier step or a previous call set.
			if (entity.getCustomerType() == 20) {// 判断是否是具有拍品的用户，
				Constants.PROVIDER_ID = RelateId + "";
				Constants.USER_TYPE = 2;
			}
			// CustomerDefine 3 marks a provider even when CustomerType is not 20. PROVIDER_ID
			// becomes RelateId as text (RelateId 57 gives "57") and USER_TYPE is set to 2.
			if (entity.getCustomerDefine() == 8) {
				Constants.IS_COUNSELOR = true;
			} else if (entity.getCustomerDefine() == 3) {
				Constants.PROVIDER_ID = RelateId + "";
				Constants.IS_COUNSELOR = false;
				Constants.USER_TYPE = 2;
			} else {
				Constants.IS_COUNSELOR = false;
				Constants.USER_TYPE = 1;
			}
		}

		// Auction count and provider id come from the nested ProviderInfo object. They are read
		// only for CustomerType 20, whatever the weight; for other types the entity keeps its own
		// defaults for these two fields.
		if (entity.getCustomerType() == 20) {// 供应商信息
			JSONObject ProviderInfo = JSONUtil.getJSONObject(content, "ProviderInfo", null);
			entity.setAuctionCount(JSONUtil.getInt(ProviderInfo, "ProductCount", 0)); // 拍品数
			entity.setProviderId(JSONUtil.getString(ProviderInfo, "ProviderId", "0")); // 供应商ID
		}
		entity.setRelateId(RelateId);
		entity.setIsNeedTechnology(JSONUtil.getInt(content, "IsNeedTechnology", 0));
		// The callback runs synchronously on the calling thread once the entity is fully
		// populated, so the global writes above have already happened when it is called.
		callBack.getResult(entity);
	}

	/**
	 * 查询用户地址信息列表
	 * 
	 * @param content
	 * @param callBack
	 */
	public static void parseJsonAddressList(final JSONObject content, final EntityCallBack<AddressEntity> callBack) {
		// Reads data.DataList and maps each element to an AddressEntity. The try sits inside the
		// loop, so an element that cannot be read as an object is logged and skipped while the
		// rest still parse. If DataList comes back null or empty the list stays empty, and the
		// callback is still called.
		LinkedList<AddressEntity> mList = new LinkedList<AddressEntity>();
		int i = 0;
		JSONObject object2 = JSONUtil.getJSONObject(content, "data", null);
		JSONArray array = JSONUtil.getJSONArray(object2, "DataList", null);
		if (array != null && array.length() > 0) {
			while (i < array.length()) {
				try {
					JSONObject object = array.getJSONObject(i);

					AddressEntity mEntity = null;

					int id = JSONUtil.getInt(object, "AddressId", 0);
					int provinceId = JSONUtil.getInt(object, "ProvinceId", 0);
					int cityId = JSONUtil.getInt(object, "CityId", 0);
					String provinceName = JSONUtil.getString(object, "Province", "");
					String cityName = JSONUtil.getString(object, "City", "");
					String AreaName = JSONUtil.getString(object, "Area", "");
					String name = JSONUtil.getString(object, "ShippingContactWith", "");
					String addressDe = JSONUtil.getString(object, "ShippingAddress", "");
					// ShippingPhone is read twice, once into address_tel and once into phone, so
					// setPhoneNumber and setAddress_tel receive the same text.
					String address_tel = JSONUtil.getString(object, "ShippingPhone", "");
					String postalCode = JSONUtil.getString(object, "ShippingZip", "");
					String phone = JSONUtil.getString(object, "ShippingPhone", "");
					int isDefault = JSONUtil.getInt(object, "IsDefault", 0);

					mEntity = new AddressEntity();

					mEntity.setId(id);
					mEntity.setName(name);
					mEntity.setPhoneNumber(phone);
					mEntity.setArea(AreaName);
					mEntity.setAddressDetail(addressDe);
					mEntity.setPostalCode(postalCode);
					mEntity.setProvinceId(provinceId);
					mEntity.setProvinceName(provinceName);
					mEntity.setCityId(cityId);
					mEntity.setCityName(cityName);
					mEntity.setAddress_tel(address_tel);
					// IsDefault is an integer flag. Only the value 1 marks the default address; 0,
					// a missing key or any other number leaves it unset.
					mEntity.setDefault(isDefault == 1);
					mList.add(mEntity);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				i++;
			}
		}
		callBack.getResult(mList);
	}

	/**
	 * 解析财务明细列表
	 */
	public static void parseFinaniciaDetailList(final JSONArray array, final EntityCallBack<FinancialDetailEntity> callBack) {
		// Takes the array itself rather than a wrapping object. Unlike the address parser, the try
		// wraps the whole loop, so the first element that fails to read as an object ends parsing.
		// Entries parsed before it are kept, and the callback still gets the partial list.
		LinkedList<FinancialDetailEntity> mList = new LinkedList<FinancialDetailEntity>();
		int i = 0;
		try {
			while (i < array.length()) {
				JSONObject object = array.getJSONObject(i);
				FinancialDetailEntity entity = new FinancialDetailEntity();
				// Money is read as a double and turned back into text by string concatenation. So
				// 100 becomes "100.0" and 12.5 becomes "12.5", and that is the form consumers
				// receive.
				double money = JSONUtil.getDouble(object, "Money", 0);
				long time = JSONUtil.getLong(object, "OprationTime", 0);
				int Status = JSONUtil.getInt(object, "Status", 0);
				String BusinessId = JSONUtil.getString(object, "BusinessId", "");
				String OprationDesc = JSONUtil.getString(object, "OprationDesc", "");

				entity.setPayResult(Status);
				entity.setMoneyOrg(OprationDesc);
				entity.setTradeNo(BusinessId);
				// OprationTime is handed to StringUtil.toDate as a long, with 0 used when the key
				// is missing.
				entity.setTime(StringUtil.toDate(time));
				entity.setMoney(money + "");
				mList.add(entity);
				i++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callBack.getResult(mList);
	}

	/**
	 * 我的出价列表
	 * 
	 * @param content
	 * @param callBack
	 */
	public static void parseMyPartingGoodsList(final JSONObject content, final EntityCallBack<MyGoodsEntity> callBack) {
		// Reads data.BidGoodsList into MyGoodsEntity rows for the bidding list. A single try
		// around the loop means a bad element stops parsing, and the items read so far are still
		// delivered.
		LinkedList<MyGoodsEntity> mList = new LinkedList<MyGoodsEntity>();
		try {
			JSONObject data = JSONUtil.getJSONObject(content, "data", null);
			JSONArray dataList = JSONUtil.getJSONArray(data, "BidGoodsList", null);
			int i = 0;
			if (dataList != null && dataList.length() > 0) {
				while (i < dataList.length()) {
					JSONObject object = dataList.getJSONObject(i);
					MyGoodsEntity entity = new MyGoodsEntity();
					// ProdId fills both act id and goods id. It is also read again into
					// marketPrice, which ends up as act sn, so all three carry the product id.
					String goods_id = JSONUtil.getString(object, "ProdId", "");
					String goods_name = JSONUtil.getString(object, "Name", "");
					String marketPrice = JSONUtil.getString(object, "ProdId", "");
					String SpecialId = JSONUtil.getString(object, "PromotionId", "");
					String actPrice = JSONUtil.getString(object, "CurrentPrice", "");
					String thumb = JSONUtil.getString(object, "ImageName", "");
					String start_time = JSONUtil.getString(object, "UnixStartTime", "");

					entity.setBid_price(JSONUtil.getString(object, "MaxBidPrice", ""));
					// Bid and start times are read as strings and converted with
					// StringUtil.toDate; an absent key passes the empty string to it.
					entity.setBid_time(StringUtil.toDate(JSONUtil.getString(object, "UnixBidDatetime", "")));
					entity.setAct_id(goods_id);
					entity.setGoodsId(goods_id);

					entity.setAct_name(goods_name);
					entity.setSpecialId(SpecialId);

					entity.setStart_time(StringUtil.toDate(start_time));
					entity.setAct_sn(marketPrice);
					entity.setNowPrice(actPrice);

					entity.setImageUrl(thumb);
					mList.add(entity);
					i++;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callBack.getResult(mList);
	}

	/**
	 * 我的参拍列表
	 * 
	 * @param result
	 * @param callBack
	 */
	public static void parseMyPartedGoodsList(final JSONObject result,
			final EntityCallBack<MyGoodsEntity> callBack) {
		// Same source path as the bidding list (data.BidGoodsList) but fills fewer fields: ids,
		// name, image, promotion id, product type and current price. No bid or start time is set.
		LinkedList<MyGoodsEntity> mList = new LinkedList<MyGoodsEntity>();
		try {
			JSONObject data = JSONUtil.getJSONObject(result, "data", null);
			JSONArray bidList = JSONUtil.getJSONArray(data, "BidGoodsList", null);
			if (bidList != null && bidList.length() > 0) {
				int i = 0;
				while (i < bidList.length()) {
					JSONObject content = bidList.getJSONObject(i);
					MyGoodsEntity entity = new MyGoodsEntity();
					String actId = JSONUtil.getString(content, "ProdId", "");
					String goodsName = JSONUtil.getString(content, "Name", "");
					String imgUrl = JSONUtil.getString(content, "ImageName", "");
					String SpecialId = JSONUtil.getString(content, "PromotionId", "");
					int ProductType = JSONUtil.getInt(content, "ProductType", 0);
					entity.setAct_id(actId);
					entity.setGoodsId(actId);
					entity.setAct_name(goodsName);
					entity.setImageUrl(imgUrl);
					entity.setSpecialId(SpecialId);
					entity.setProductType(ProductType);
					entity.setNowPrice(JSONUtil.getString(content, "CurrentPrice", ""));
					mList.add(entity);
					i++;
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callBack.getResult(mList);
	}

	/**
	 * 我的订单
	 * 
	 * @param result
	 * @param callBack
	 */
	public static void parseMyPaiGoodsList(final JSONObject result,
			final EntityCallBack<MyGoodsEntity> callBack) {
		// Parses data.OrderDetail into order rows. The order id, order info id and act sn are all
		// filled from SONumber, so they carry the same value. Quantity defaults to 1 rather than 0
		// when absent.
		LinkedList<MyGoodsEntity> mList = new LinkedList<MyGoodsEntity>();
		try {
			JSONObject data = JSONUtil.getJSONObject(result, "data", null);
			JSONArray dataList = JSONUtil.getJSONArray(data, "OrderDetail", null);
			if (dataList != null && dataList.length() > 0) {
				int i = 0;
				while (i < dataList.length()) {
					JSONObject object = dataList.getJSONObject(i);
					MyGoodsEntity entity = new MyGoodsEntity();
					String orderId = JSONUtil.getString(object, "SONumber", "");
					String orderInfoId = JSONUtil.getString(object, "SONumber", "");
					String SpecialId = JSONUtil.getString(object, "PromotionId", "");
					int goodsNumber = JSONUtil.getInt(object, "Quantity", 1);
					String goods_id = JSONUtil.getString(object, "ProdId", "");
					String bidTime = JSONUtil.getString(object, "UnixSODate", "");
					String goods_name = JSONUtil.getString(object, "ProductName", "");
					String marketPrice = JSONUtil.getString(object, "SONumber", "");
					String actPrice = JSONUtil.getString(object, "UnitPrice", "");
					// MarketPrice defaults to the text "0", so the marked price shows "0" rather
					// than blank when the key is missing.
					String t_marketPrice = JSONUtil.getString(object, "MarketPrice", "0");
					int orderState = JSONUtil.getInt(object, "StatusValue", 0);
					String thumb = JSONUtil.getString(object, "ImageName", "");
					// UnixPayTradDate is stored as a raw long in order over time, without
					// conversion.
					long failuretime = JSONUtil.getLong(object, "UnixPayTradDate", 0);
					
					boolean is_getback = JSONUtil.getBoolean(object, "is_getback", false);
					JSONUtil.getJSONObject(object, "getback_info", null);
					int ChannelId = JSONUtil.getInt(object, "ChannelId", 0);
					entity.setChannelId(ChannelId);
					int OrderFlag = JSONUtil.getInt(object, "OrderFlag", 0);
					entity.setOrderFlag(OrderFlag);
					String OrderFlagName = JSONUtil.getString(object, "OrderFlagName", "");
					entity.setOrderFlagName(OrderFlagName);
					// Two amounts are kept apart: SOAmount, as a double, goes to the amount still
					// to pay, while LastPrice, as text, becomes the goods price. UnitPrice
					// separately becomes the bid price further down.
					double SOAmount = JSONUtil.getDouble(object, "SOAmount", 0);
					String orderinfo_amount = JSONUtil.getString(object, "LastPrice", "");
					entity.setNeedPayAmount(SOAmount);
					entity.setGoodsPrice(orderinfo_amount);

					entity.setOrderId(orderId);

					entity.setAct_id(goods_id);
					entity.setGoodsId(goods_id);

					entity.setBid_time(StringUtil.toDate(bidTime));
					entity.setBid_price(actPrice);

					entity.setAct_name(goods_name);

					entity.setAct_sn(marketPrice);

					entity.setOrderState(orderState);
					entity.setImageUrl(thumb);
					entity.setOrderOverTime(failuretime);

					entity.setOrderInfoId(orderInfoId);
					entity.setGetBack(is_getback);
					entity.setGoodsNumber(goodsNumber);
					entity.setSpecialId(SpecialId);
					entity.setGoodsPriceMark(t_marketPrice);
					
					// 供应商ID和供应商名称
					entity.setProviderId(JSONUtil.getString(object, "ProviderId", "0"));
					entity.setProviderName(JSONUtil.getString(object, "ProviderName", ""));
					entity.setEvaluate(JSONUtil.getBoolean(object, "IsHaveEvaluate", false));// 是否已经评价
					entity.setProviderUserId(JSONUtil.getString(object, "ProviderUserId", "0"));// 阿里id
					entity.setProviderBaichuanId(JSONUtil.getString(object, "ProviderBaiChuanId", "0"));// 阿里百川id
					
					mList.add(entity);
					i++;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callBack.getResult(mList);
	}

	/**
	 * Reads the same data.OrderDetail shape as parseMyPaiGoodsList but fills a different set of
	 * entity fields. SODate goes to creat time instead of bid time, UnitPrice to goods price
	 * instead of bid price, and ProductName to goods name instead of act name. No provider, flag
	 * or evaluation fields are set, so code reading this list must use those other getters.
	 */
	public static void parseMyLimitPaiGoodsList(final JSONObject result,
			final EntityCallBack<MyGoodsEntity> callBack) {
		LinkedList<MyGoodsEntity> mList = new LinkedList<MyGoodsEntity>();
		try {
			JSONObject data = JSONUtil.getJSONObject(result, "data", null);
			JSONArray dataList = JSONUtil.getJSONArray(data, "OrderDetail", null);
			if (dataList != null && dataList.length() > 0) {
				int i = 0;
				while (i < dataList.length()) {
					JSONObject object = dataList.getJSONObject(i);
					MyGoodsEntity entity = new MyGoodsEntity();
					String orderId = JSONUtil.getString(object, "SONumber", "");
					String orderInfoId = JSONUtil.getString(object, "SONumber", "");
					String SpecialId = JSONUtil.getString(object, "PromotionId", "");
					int goodsNumber = JSONUtil.getInt(object, "Quantity", 1);
					String goods_id = JSONUtil.getString(object, "ProdId", "");
					String bidTime = JSONUtil.getString(object, "UnixSODate", "");
					String goods_name = JSONUtil.getString(object, "ProductName", "");
					String marketPrice = JSONUtil.getString(object, "SONumber", "");
					String actPrice = JSONUtil.getString(object, "UnitPrice", "");
					String t_marketPrice = JSONUtil.getString(object, "MarketPrice", "0");
					int orderState = JSONUtil.getInt(object, "StatusValue", 0);
					String thumb = JSONUtil.getString(object, "ImageName", "");
					long failuretime = JSONUtil.getLong(object, "UnixPayTradDate", 0);
					int ChannelId = JSONUtil.getInt(object, "ChannelId", 0);
					entity.setChannelId(ChannelId);
					double SOAmount = JSONUtil.getDouble(object, "SOAmount", 0);
					entity.setNeedPayAmount(SOAmount);

					entity.setOrderId(orderId);

					entity.setAct_id(goods_id);
					entity.setGoodsId(goods_id);

					entity.setCreatTime(StringUtil.toDate(bidTime));
					entity.setGoodsPrice(actPrice);

					entity.setGoodsName(goods_name);
					entity.setGoodsPriceMark(t_marketPrice);

					entity.setAct_sn(marketPrice);

					entity.setOrderState(orderState);
					entity.setImageUrl(thumb);
					entity.setOrderOverTime(failuretime);

					entity.setOrderInfoId(orderInfoId);
					entity.setGoodsNumber(goodsNumber);
					entity.setSpecialId(SpecialId);

					mList.add(entity);
					i++;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callBack.getResult(mList);
	}

	/**
	 * 按“星期=日期”分组解析专场列表
	 */
	public static void parseParperSpecialList(final JSONObject result,
			final EntityCallBack2<SpecialEntity> callBack) {
		// Builds one single-entry map per day. The key joins WeekDay and Day with "=" (WeekDay
		// "Mon" and Day "3" give "Mon=3"), and the value is that day's specials. The maps stay in
		// server order in the outer list, and a day without SpecialList still produces its key
		// with an empty list.
		LinkedList<Map<String, List<SpecialEntity>>> mList = new LinkedList<Map<String, List<SpecialEntity>>>();
		try {
			JSONObject data = JSONUtil.getJSONObject(result, "data", null);
			JSONArray array = JSONUtil.getJSONArray(data, "DataList", null);
			if (array != null && array.length() > 0) {
				int i = 0;
				while (i < array.length()) {
					JSONObject object = array.getJSONObject(i);
					Map<String, List<SpecialEntity>> map = new HashMap<String, List<SpecialEntity>>();
					String day = JSONUtil.getString(object, "Day", "");
					String weekDay = JSONUtil.getString(object, "WeekDay", "");
					JSONArray special_array = JSONUtil.getJSONArray(object, "SpecialList", null);

					List<SpecialEntity> goodsList = new LinkedList<SpecialEntity>();
					if (special_array != null) {
						int len = special_array.length();
						int i2 = 0;
						while (i2 < len) {
							JSONObject obj = special_array.getJSONObject(i2);
							String special_id = JSONUtil.getString(obj, "SpecialID", "");
							int special_hits = JSONUtil.getInt(obj, "OnlookCount", 0);
							String special_name = JSONUtil.getString(obj, "SpecialName", "");
							// PraiseCount is read as text with default "0" and then converted with
							// Integer.parseInt, so it has to be an integer string such as "12".
							String special_praise = JSONUtil.getString(obj, "PraiseCount", "0");
							long special_starttime = JSONUtil.getLong(obj, "UnixStartTime", 0);
							long special_endtime = JSONUtil.getLong(obj, "UnixEndTime", 0);
							String imageUrl = JSONUtil.getString(obj, "ImageUrl", "");
							SpecialEntity entity = new SpecialEntity();
							entity.setName(special_name);
							entity.setId(special_id);
							entity.setHits(special_hits);
							entity.setLikeNum(Integer.parseInt(special_praise));
							entity.setStartTime(special_starttime);
							entity.setEndTime(special_endtime);
							entity.setThumb(imageUrl);
							// Every special from this endpoint is tagged type 1. Goods num is set
							// to len, the number of specials listed under the same day, so three
							// specials on one day each get 3. The per-special product count goes
							// to goods yu num instead.
							entity.setType(1);
							entity.setGoodsNum(len);
							entity.setGoodsYuNum(JSONUtil.getInt(obj, "ProductCount", 0));
							entity.setCanGetBackMoney(JSONUtil.getBoolean(obj, "IsRebate", false));
							goodsList.add(entity);
							i2++;
						}
					}
					map.put(weekDay + "=" + day, goodsList);
					mList.add(map);
					i++;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callBack.getResult(mList);
	}

	/**
	 * Copies payment request fields from the top level of the response, with no "data" lookup,
	 * into a single entity. The entity is wrapped in a one-element list for the callback, and the
	 * list is cleared afterwards. The trade time is looked up under the key "tadeTime" exactly as
	 * spelled.
	 */
	public static void parseRequestPayResult(final JSONObject content,
			final EntityCallBack<WangyinPayEntity> callBack) {
		LinkedList<WangyinPayEntity> mList = new LinkedList<WangyinPayEntity>();
		String version = JSONUtil.getString(content, "version", "");
		String currency = JSONUtil.getString(content, "currency", "CNY");// 交易币种，默认 CNY

		String merchantNum = JSONUtil.getString(content, "merchantNum", "");
		String tadeTime = JSONUtil.getString(content, "tadeTime", "");

		String successCallbackUrl = JSONUtil.getString(content, "successCallbackUrl", "");
		String failCallbackUrl = JSONUtil.getString(content, "failCallbackUrl", "");
		String notifyUrl = JSONUtil.getString(content, "notifyUrl", "");

		String tradeAmount = JSONUtil.getString(content, "tradeAmount", "");

		String tradeNum = JSONUtil.getString(content, "tradeNum", "");
		String merchantSign = JSONUtil.getString(content, "merchantSign", "");

		String tradeName = JSONUtil.getString(content, "tradeName", "");
		String token = JSONUtil.getString(content, "token", "");

		String merchantRemark = JSONUtil.getString(content, "merchantRemark", "");
		String tradeDescription = JSONUtil.getString(content, "tradeDescription", "");

		WangyinPayEntity entity = new WangyinPayEntity();
		entity.setVersion(version);
		entity.setToken(token);
		entity.setMerchantSign(merchantSign);
		entity.setMerchantNum(merchantNum);
		entity.setMerchantRemark(merchantRemark);
		entity.setTradeNum(tradeNum);
		entity.setTradeName(tradeName);
		entity.setTradeDescription(tradeDescription);
		entity.setTradeTime(tadeTime);

		entity.setTradeAmount(tradeAmount);
		entity.setCurrency(currency);
		entity.setSuccessCallbackUrl(successCallbackUrl);
		entity.setFailCallbackUrl(failCallbackUrl);
		entity.setNotifyUrl(notifyUrl);
		mList.add(entity);
		callBack.getResult(mList);
		mList.clear();
	}

	/**
	 * Invokes the callback only when a data object is present, passing a one-element list that is
	 * emptied after getResult returns. Without data the caller hears nothing back.
	 */
	public static void parseExpressInfo(final JSONObject content, final EntityCallBack<ExpressInfoEntity> callBack) {
		JSONObject object1 = JSONUtil.getJSONObject(content, "data", null);
		if (object1 != null) {
			LinkedList<ExpressInfoEntity> mList = new LinkedList<ExpressInfoEntity>();
			ExpressInfoEntity entity = new ExpressInfoEntity();
			mList.add(entity);
			callBack.getResult(mList);
			mList.clear();
		}
	}

	/**
	 * 分析各消息个数
	 */
	public static void parseMyAccountMsgNumber(final JSONObject content, final EntityCallBack<MyAccountMsgNnumber> callBack) {
		// Reads the counters under data.statisticsDto. When data is missing the method returns
		// without calling back. When statisticsDto is missing or empty, the entity is still sent
		// with every string counter at "0" and the two int fields at 0.
		JSONObject object = JSONUtil.getJSONObject(content, "data", null);
		LinkedList<MyAccountMsgNnumber> mList = new LinkedList<MyAccountMsgNnumber>();
		if (object != null) {
			JSONObject object2 = JSONUtil.getJSONObject(object, "statisticsDto", null);
			String biding = "0";// 竞拍中
			String joined = "0";// 已参拍
			String unpaid = "0";// 待付款
			String paid = "0";// 待发货
			String past = "0"; // 已流拍
			String paying = "0";// 原石-定制中
			String account = "0";// 原石-待结算
			String begin = "0";// 拍前提醒
			String end = "0";// 结拍提醒
			String collect = "0";// 我的收藏
			String point = "0";// 积分
			String coin = "0";// 资金
			String msgcount = "0";// 消息总数
			String yWaitPay = "0";// 艺数定制-待付款
			String yPaied = "0";// 艺数定制-已支付切割费
			String yPast = "0";// 艺数定制-已流拍
			String limitPast = "0"; // 专拍-已流拍
			String retMoney = "0";// 可提现余额
			int bindWechat = 0;
			int counponNum = 0; // 优惠券数量

			if (object2 != null && object2.length() > 0) {
				biding = JSONUtil.getString(object2, "Biding", "0");// 竞拍中
				joined = JSONUtil.getString(object2, "Joined", "0");// 已参拍
				unpaid = JSONUtil.getString(object2, "Unpaid", "0");// 待付款
				paid = JSONUtil.getString(object2, "Paid", "0");// 待发货
				past = JSONUtil.getString(object2, "Past", "0");// 已流拍

				collect = JSONUtil.getString(object2, "Collect", "0");// 我的收藏
				paying = JSONUtil.getString(object2, "OnePaying", "0");// 原石-定制中
				account = JSONUtil.getString(object2, "OneAccount", "0");// 原石-待结算
				limitPast = JSONUtil.getString(object2, "OnePast", "0");// 专拍-已流拍

				begin = JSONUtil.getString(object2, "RemindBegin", "0");// 拍前提醒
				end = JSONUtil.getString(object2, "RemindEnd", "0");// 结拍提醒

				point = JSONUtil.getString(object2, "Point", "0");// 积分
				coin = JSONUtil.getString(object2, "Coin", "0");// 资金

				yWaitPay = JSONUtil.getString(object2, "DeserveUnpaid", "0");// 艺数定制-待付款
				yPaied = JSONUtil.getString(object2, "DeservePaid", "0");// 艺数定制-待发货
				yPast = JSONUtil.getString(object2, "DeservePast", "0");// 艺数定制-已流拍

				msgcount = JSONUtil.getString(object2, "MsgNoReadCount", "0");

				retMoney = JSONUtil.getString(object2, "ValidMoney", "0");
				bindWechat = JSONUtil.getInt(object2, "IsBindWeChat", 0);
				counponNum = JSONUtil.getInt(object2, "Coupon", 0);
			}

			MyAccountMsgNnumber entity = new MyAccountMsgNnumber();

			// Most counters are stored with a leading space, so Biding "3" becomes " 3". msgcount,
			// point, coin and retMoney are stored without it, which means code parsing the spaced
			// strings as numbers has to trim first.
			entity.setLimitPast(" " + limitPast);
			entity.setIsbindWechat(bindWechat);
			entity.setBiding(" " + biding);
			entity.setMsgcount(msgcount);
			entity.setJoined(" " + joined);
			entity.setUnpaid(" " + unpaid);
			entity.setPaid(" " + paid);
			entity.setPast(" " + past);
			entity.setPaying(" " + paying);
			entity.setAccount(" " + account);
			entity.setBegin(" " + begin);
			entity.setEnd(" " + end);
			entity.setSave(" " + collect);
			entity.setPoint(point);
			entity.setCoin(coin);
			entity.setyPaied(" " + yPaied);
			entity.setyPast(" " + yPast);
			entity.setyWaitPay(" " + yWaitPay);
			entity.setRetMoney(retMoney);
			entity.setCouponNum(counponNum);

			mList.add(entity);
			callBack.getResult(mList);
			mList.clear();
		}
	}

	/**
	 * 有人已抢购列表
	 */
	public static void parseQuickBuyList(final JSONObject content, final EntityCallBack<QuickBuyListEntity> callBack) {
		// Reads OrderCollection directly from the given object. A per-element try skips unreadable
		// entries. A missing array means no callback at all, and the delivered list is cleared
		// after getResult returns.
		JSONArray array = JSONUtil.getJSONArray(content, "OrderCollection", null);
		if (array != null) {
			LinkedList<QuickBuyListEntity> mList = new LinkedList<QuickBuyListEntity>();
			int i = 0;
			while (i < array.length()) {

				QuickBuyListEntity entity = new QuickBuyListEntity();
				try {
					JSONObject object = array.getJSONObject(i);
					String nick = JSONUtil.getString(object, "LoginName", "");
					// CustomerPhone falls back to a fixed masked placeholder rather than empty, so
					// a row without a phone still shows a masked number.
					String phone = JSONUtil.getString(object, "CustomerPhone", "138****1111");
					String goodsName = JSONUtil.getString(object, "ProductName", "");
					String picUrl = JSONUtil.getString(object, "ImageName", "");
					String price = JSONUtil.getString(object, "MarketPrice", "");
					String time = JSONUtil.getString(object, "SODate", "");
					entity.setNick(nick);
					entity.setPhone(phone);
					entity.setGoodsName(goodsName);
					entity.setPrice(price);
					// The ImageName value is appended to a fixed host prefix, so it is expected to
					// be a path relative to that host.
					entity.setPicUrl("http://res.jade-mall.example" + picUrl);
					entity.setTime(time);
					mList.add(entity);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				i++;
			}
			callBack.getResult(mList);
			mList.clear();
		}
	}

	/**
	 * 解析我的优惠券列表
	 */
	public static void parseMyCoupon(final JSONArray content, final EntityCallBack<CouponEntity> callBack) throws JSONException {
		// Throws JSONException to the caller instead of catching it. One unreadable element
		// therefore aborts the whole parse, and the callback is not reached.
		LinkedList<CouponEntity> mEntities = new LinkedList<CouponEntity>();
		int i = 0;
		int len = content.length();
		while (i < len) {
			CouponEntity entity = new CouponEntity();
			JSONObject object = content.getJSONObject(i);
			String couponName = JSONUtil.getString(object, "CouponName", "");
			String couponCode = JSONUtil.getString(object, "CouponCode", "");
			int couponMoney = JSONUtil.getInt(object, "CouponMoney", 0);
			int baseMoney = JSONUtil.getInt(object, "BaseMoney", 0);

			// Start and end times arrive in seconds and are multiplied by 1000 for
			// Utility.dataFormat_custom; 1500000000 becomes 1500000000000 milliseconds. A missing
			// key gives 0, which formats as the epoch start.
			long UnixStartTime = JSONUtil.getLong(object, "UnixStartTime", 0) * 1000;
			long UnixEndTime = JSONUtil.getLong(object, "UnixEndTime", 0) * 1000;
			int couponId = JSONUtil.getInt(object, "CouponId", 0);
			int status = JSONUtil.getInt(object, "Status", 0);
			String UnixStartTimeStr = Utility.dataFormat_custom(UnixStartTime, "yyyy年MM月dd日 HH:mm");
			String UnixEndTimeStr = Utility.dataFormat_custom(UnixEndTime, "yyyy年MM月dd日 HH:mm");

			entity.setCouponName(couponName);
			entity.setCouponCode(couponCode);
			entity.setCutValue(couponMoney);
			entity.setFitValue(baseMoney);
			// The validity text puts the label, start and end on separate lines through "\n",
			// giving "有效期限 \n<start>至\n<end>".
			entity.setValidTime("有效期限 \n" + UnixStartTimeStr + "至\n" + UnixEndTimeStr);
			entity.setCouponId(couponId);
			entity.setStatus(status);
			mEntities.add(entity);
			i++;
		}
		callBack.getResult(mEntities);
		mEntities.clear();
	}

	/**
	 * 我关注的艺术家
	 */
	public static void parseMySaler(final JSONArray content, final EntityCallBack<MyCareShopEntity> callBack) throws JSONException {
		// Maps followed providers from the given array. Exceptions propagate to the caller as in
		// parseMyCoupon, so a bad element means no callback.
		LinkedList<MyCareShopEntity> mEntities = new LinkedList<MyCareShopEntity>();
		int i = 0;
		int len = content.length();
		while (i < len) {
			MyCareShopEntity entity = new MyCareShopEntity();
			JSONObject object = content.getJSONObject(i);
			entity.setId(JSONUtil.getInt(object, "ProviderId", 0));
			entity.setIcon(JSONUtil.getString(object, "ProviderThumb", ""));
			entity.setName(JSONUtil.getString(object, "ProviderName", ""));
			entity.setSpecialNum(JSONUtil.getString(object, "SpecialCount", ""));
			entity.setGoodsNum(JSONUtil.getString(object, "ProdCount", ""));
			// ProdList fills two parallel arrays of equal length, thumbnails and product ids, so
			// index j in one matches index j in the other. With an empty or missing ProdList
			// neither setter is called and the entity keeps its defaults.
			JSONArray imgArray = JSONUtil.getJSONArray(object, "ProdList", null);
			if (imgArray != null && imgArray.length() > 0) {
				int j = 0;
				int k = imgArray.length();
				int[] idsToImgs = new int[k];
				String[] imgsStrings = new String[k];
				while (j < k) {
					imgsStrings[j] = JSONUtil.getString(imgArray.getJSONObject(j), "Thumb", "");
					idsToImgs[j] = JSONUtil.getInt(imgArray.getJSONObject(j), "ProdId", 0);
					j++;
				}
				entity.setImgs(imgsStrings);
				entity.setIdToImgs(idsToImgs);
			}
			mEntities.add(entity);
			i++;
		}
		callBack.getResult(mEntities);
		mEntities.clear();
	}

	/**
	 * 推荐（猜你喜欢）的供应商列表
	 */
	public static void parseTuijiaSaler(final JSONArray content, final EntityCallBack<MyCareShopEntity> callBack) throws JSONException {
		// Reads the same provider fields as parseMySaler plus the followed flag from IsCollect,
		// without the product image arrays; exceptions likewise propagate.
		LinkedList<MyCareShopEntity> mEntities = new LinkedList<MyCareShopEntity>();
		int i = 0;
		int len = content.length();
		while (i < len) {
			MyCareShopEntity entity = new MyCareShopEntity();
			JSONObject object = content.getJSONObject(i);
			entity.setId(JSONUtil.getInt(object, "ProviderId", 0));
			entity.setIcon(JSONUtil.getString(object, "ProviderThumb", ""));
			entity.setName(JSONUtil.getString(object, "ProviderName", ""));
			entity.setSpecialNum(JSONUtil.getString(object, "SpecialCount", ""));
			entity.setGoodsNum(JSONUtil.getString(object, "ProdCount", ""));
			entity.setCaring(JSONUtil.getBoolean(object, "IsCollect", false));
			mEntities.add(entity);
			i++;
		}
		callBack.getResult(mEntities);
		mEntities.clear();
	}

	/**
	 * 解析我的奖品列表
	 */
	public static void parseMyPrizeList(final JSONObject content, final EntityCallBack<MyPrizeEntity> callBack) {
		// Needs both data and data.DataList; if either is missing no callback happens. Items that
		// fail to read as objects are skipped one by one, and the list is cleared after delivery.
		JSONObject mobject = JSONUtil.getJSONObject(content, "data", null);
		if (mobject != null) {
			JSONArray array = JSONUtil.getJSONArray(mobject, "DataList", null);
			if (array != null) {
				LinkedList<MyPrizeEntity> mList = new LinkedList<MyPrizeEntity>();
				int i = 0;
				while (i < array.length()) {
					MyPrizeEntity entity = new MyPrizeEntity();
					try {
						JSONObject object = array.getJSONObject(i);
						String id = JSONUtil.getString(object, "DrawId", "");
						String name = JSONUtil.getString(object, "GiftName", "");
						// The lookup uses the spelling MartketPrice; a response keyed any other
						// way yields the empty default.
						String price = JSONUtil.getString(object, "MartketPrice", "");
						String picUrl = JSONUtil.getString(object, "ImageUrl", "");
						String giftId = JSONUtil.getString(object, "GiftId", "");
						String createTime = JSONUtil.getString(object, "CreateTime", "");
						String endTime = JSONUtil.getString(object, "GiftEndTime", "");
						int type = JSONUtil.getInt(object, "GiftType", 0);
						int state = JSONUtil.getInt(object, "Status", 0);

						entity.setId(id);
						entity.setName(name);
						entity.setPic(picUrl);
						entity.setPrice(price);
						entity.setGiftId(giftId);
						entity.setState(state);
						entity.setCreateTime(createTime);
						entity.setEndTime(endTime);
						entity.setType(type);
						mList.add(entity);

					} catch (JSONException e) {
						e.printStackTrace();
					}
					i++;
				}

				callBack.getResult(mList);
				mList.clear();
			}
		}
	}

	/**
	 * 专场或TT专柜列表数据
	 */
	public static void parseSpecialAndTTList(final JSONObject content, final EntityCallBack<YSpecailAndTTEntity> callBack) {
		// Reads DataList directly from the object passed in, not under data, and a missing array
		// means no callback. Unlike most parsers here, the list is not cleared after getResult, so
		// the receiver may keep the reference.
		JSONArray array = JSONUtil.getJSONArray(content, "DataList", null);
		if (array != null) {
			LinkedList<YSpecailAndTTEntity> mList = new LinkedList<YSpecailAndTTEntity>();
			int i = 0;
			while (i < array.length()) {
				YSpecailAndTTEntity entity = new YSpecailAndTTEntity();
				try {
					JSONObject object = array.getJSONObject(i);
					String goodsUd = JSONUtil.getString(object, "ProdId", "");
					String goodsName = JSONUtil.getString(object, "ProdName", "");
					String goodsPrice = JSONUtil.getString(object, "Price", "");
					String imgUrl = JSONUtil.getString(object, "ProductUrl", "");
					String goodsWasPrice = JSONUtil.getString(object, "MarketPrice", "");
					int isStorage = JSONUtil.getInt(object, "AvailableQuantity", 0);
					// SpecialId defaults to "-1" rather than empty, so an item without that key
					// carries "-1".
					String specialId = JSONUtil.getString(object, "SpecialId", "-1");
					entity.setGoodsId(goodsUd);
					entity.setGoodsName(goodsName);
					entity.setGoodsMarketPrice(goodsWasPrice);
					entity.setGoodsPrice(goodsPrice);
					entity.setImgUrl(imgUrl);
					entity.setSpecialId(specialId);
					// Sold out is derived from stock. AvailableQuantity 0, including a missing
					// key, marks the item sold out; any other value, even a negative one, marks it
					// available.
					entity.setSellOut(isStorage == 0 ? true : false);
					mList.add(entity);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				i++;
			}
			callBack.getResult(mList);
		}
	}

	/**
	 * 提现的银行卡列表
	 */
	public static void parseWithdrawCardsList(final JSONObject result, final EntityCallBack<WithdrawCardEntity> callBack) {
		// Reads data.DataList into withdraw cards. The callback is called even when the list is
		// empty, and the list is cleared afterwards.
		LinkedList<WithdrawCardEntity> mList = new LinkedList<WithdrawCardEntity>();
		JSONObject data = JSONUtil.getJSONObject(result, "data", null);
		JSONArray array = JSONUtil.getJSONArray(data, "DataList", null);
		if (array != null && array.length() > 0) {
			int i = 0;
			while (i < array.length()) {
				WithdrawCardEntity entity = new WithdrawCardEntity();
				try {
					JSONObject object = array.getJSONObject(i);
					String id = JSONUtil.getString(object, "Id", "");
					String cardNumber = JSONUtil.getString(object, "TailNo", "");
					String bankName = JSONUtil.getString(object, "BankName", "");
					boolean isSelect = JSONUtil.getBoolean(object, "IsDefault", false);
					// The selected-card index global is set to 0 once per readable card. After a
					// non-empty list it points at the first card whichever card has IsDefault, and
					// an empty list leaves it unchanged.
					Constants.selectWithdrawCardIndex = 0;
					entity.setId(id);
					entity.setBankName(bankName);
					entity.setCardNumber(cardNumber);
					entity.setDefault(isSelect);
					mList.add(entity);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				i++;
			}
		}
		callBack.getResult(mList);
		mList.clear();
	}

	/**
	 * 提现记录
	 */
	public static void parseWithdrawRecordList(final JSONObject content, final EntityCallBack<WithdrawRecordEntity> callBack) {
		// Withdraw records come from data.DataList. Items failing to read are skipped, and the
		// callback fires even for an empty result before the list is cleared.
		LinkedList<WithdrawRecordEntity> mList = new LinkedList<WithdrawRecordEntity>();
		JSONObject dataJson = JSONUtil.getJSONObject(content, "data", null);
		JSONArray array = JSONUtil.getJSONArray(dataJson, "DataList", null);
		if (array != null) {
			int i = 0;
			while (i < array.length()) {
				WithdrawRecordEntity entity = new WithdrawRecordEntity();
				try {
					JSONObject object = array.getJSONObject(i);
					JSONUtil.getString(object, "Id", "");
					String money = JSONUtil.getString(object, "Money", "");
					String stateStr = JSONUtil.getString(object, "Status", "");
					long time = JSONUtil.getLong(object, "OpretionTime", 0);
					// ColorType defaults to -1, so a record without it can be told apart from one
					// carrying code 0.
					int colorType = JSONUtil.getInt(object, "ColorType", -1);
					entity.setWithdrawMoney(money);
					entity.setRecordDate(StringUtil.toDate(time));
					entity.setRecordState(stateStr);
					entity.setColorType(colorType);
					mList.add(entity);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				i++;
			}
		}
		callBack.getResult(mList);
		mList.clear();
	}

	/**
	 * 一数剁手
	 * 
	 * @param jsonObject
	 */
	public static void parseYOrderList(final JSONObject jsonObject, final EntityCallBack<MyGoodsEntity> callBack) {
		// Parses data.OrderDetail for this order list with a per-item try. An empty result is
		// still delivered, and the list is cleared after the callback.
		LinkedList<MyGoodsEntity> mEntities = new LinkedList<MyGoodsEntity>();
		JSONObject object = JSONUtil.getJSONObject(jsonObject, "data", null);
		JSONArray content = JSONUtil.getJSONArray(object, "OrderDetail", null);
		if (content != null && content.length() > 0) {
			int i = 0;
			int len = content.length();
			while (i < len) {
				MyGoodsEntity entity = new MyGoodsEntity();
				try {
					JSONObject item = content.getJSONObject(i);

					String orderinfo_id = JSONUtil.getString(item, "SONumber", "");
					String orderinfo_sn = JSONUtil.getString(item, "SONumber", "");

					int goodsNumber = JSONUtil.getInt(item, "Quantity", 1);
					String orderinfo_goodsid = JSONUtil.getString(item, "ProdId", "");
					String order_goodsname = JSONUtil.getString(item, "ProductName", "");
					String orderinfo_amount = JSONUtil.getString(item, "LastPrice", "");
					int orderinfo_status = JSONUtil.getInt(item, "StatusValue", 0);
					String thumb = JSONUtil.getString(item, "ImageName", "");
					long failuretime = JSONUtil.getLong(item, "UnixPayTradDate", 0);
					String order_marketprice = JSONUtil.getString(item, "MarketPrice", "0");

					// Creation time comes from SODate read as a long. The other order parsers use
					// UnixSODate or SODateUnixTime instead, so the key differs between these
					// endpoints.
					entity.setCreatTime(StringUtil.toDate(JSONUtil.getLong(item, "SODate", 0)));
					entity.setBuyerId(JSONUtil.getString(item, "BuyUsrId", ""));
					entity.setBuyerName(JSONUtil.getString(item, "BuyUsrName", ""));
					
					int ChannelId = JSONUtil.getInt(item, "ChannelId", 0);
					entity.setChannelId(ChannelId);
					double SOAmount = JSONUtil.getDouble(item, "SOAmount", 0);
					entity.setNeedPayAmount(SOAmount);
					
					entity.setOrderId(orderinfo_id);
					entity.setGoodsName(order_goodsname);
					entity.setGoodsId(orderinfo_goodsid);
					entity.setOrderSn(orderinfo_sn);
					entity.setGoodsPriceMark(order_marketprice);
					entity.setGoodsPrice(orderinfo_amount);
					entity.setGoodsNumber(goodsNumber);// 商品已抢数量
					entity.setImageUrl(thumb);
					entity.setOrderState(orderinfo_status);
					// UnixPayTradDate is kept twice: converted to a date for fail pay time, and as
					// the unchanged long for order over time.
					entity.setFailPayTime(StringUtil.toDate(failuretime));
					entity.setOrderOverTime(0 + failuretime);
					entity.setAct_id(orderinfo_goodsid);

					mEntities.add(entity);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				i++;
			}
		}
		callBack.getResult(mEntities);
		mEntities.clear();
	}

	/**
	 * 我的订单
	 * 
	 * @param jsonObject
	 */
	public static void parseNewMallOrderList(final JSONObject jsonObject, final EntityCallBack<MyGoodsEntity> callBack) {
		// Same mapping as parseYOrderList, with four differences. It reads data.DataList, takes
		// the creation time from SODateUnixTime and mirrors it into bid time. It also fills the
		// status name and the now price.
		LinkedList<MyGoodsEntity> mEntities = new LinkedList<MyGoodsEntity>();
		JSONObject object = JSONUtil.getJSONObject(jsonObject, "data", null);
		JSONArray content = JSONUtil.getJSONArray(object, "DataList", null);
		if (content != null && content.length() > 0) {
			int i = 0;
			int len = content.length();
			while (i < len) {
				long longtime;
				MyGoodsEntity entity = new MyGoodsEntity();
				try {
					JSONObject item = content.getJSONObject(i);

					String orderinfo_id = JSONUtil.getString(item, "SONumber", "");
					String orderinfo_sn = JSONUtil.getString(item, "SONumber", "");

					int goodsNumber = JSONUtil.getInt(item, "Quantity", 1);
					String orderinfo_goodsid = JSONUtil.getString(item, "ProdId", "");
					String order_goodsname = JSONUtil.getString(item, "ProductName", "");
					String orderinfo_amount = JSONUtil.getString(item, "LastPrice", "");
					int orderinfo_status = JSONUtil.getInt(item, "StatusValue", 0);
					String thumb = JSONUtil.getString(item, "ImageName", "");
					long failuretime = JSONUtil.getLong(item, "UnixPayTradDate", 0);
					String order_marketprice = JSONUtil.getString(item, "MarketPrice", "0");

					longtime = JSONUtil.getLong(item, "SODateUnixTime", 0);
					entity.setCreatTime(StringUtil.toDate(longtime));
					// Bid time is copied from creation time after conversion, so both fields show
					// the same date for each order.
					entity.setBid_time(entity.getCreatTime());
					int ChannelId = JSONUtil.getInt(item, "ChannelId", 0);
					entity.setChannelId(ChannelId);
					double SOAmount = JSONUtil.getDouble(item, "SOAmount", 0);
					entity.setNeedPayAmount(SOAmount);
					entity.setOrderFlagName(JSONUtil.getString(item, "StatusName", ""));
					entity.setBuyerId(JSONUtil.getString(item, "BuyUsrId", ""));
					entity.setBuyerName(JSONUtil.getString(item, "BuyUsrName", ""));
					
					entity.setOrderId(orderinfo_id);
					entity.setGoodsName(order_goodsname);
					entity.setGoodsId(orderinfo_goodsid);
					entity.setOrderSn(orderinfo_sn);
					entity.setGoodsPriceMark(order_marketprice);
					entity.setGoodsPrice(orderinfo_amount);
					entity.setNowPrice(orderinfo_amount);// 商品已抢价格
					entity.setGoodsNumber(goodsNumber);// 商品已抢数量
					entity.setImageUrl(thumb);
					entity.setOrderState(orderinfo_status);
					entity.setFailPayTime(StringUtil.toDate(failuretime));
					entity.setOrderOverTime(0 + failuretime);
					entity.setAct_id(orderinfo_goodsid);

					mEntities.add(entity);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				i++;
			}
		}
		callBack.getResult(mEntities);
		mEntities.clear();
	}

	/**
	 * 我的-收藏，收藏的拍品列表
	 */
	public static void parseMyCollectionPaiList(final JSONObject content,
			final EntityCallBack<MyGoodsEntity> callBack) throws JSONException {
		// Builds collected auction items from data.DataList. The method declares JSONException but
		// catches it itself around the loop, so a bad element ends parsing and the items read so
		// far are still delivered.
		LinkedList<MyGoodsEntity> mList = new LinkedList<MyGoodsEntity>();
		try {
			JSONObject data = JSONUtil.getJSONObject(content, "data", null);
			JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
			if (dataList != null && dataList.length() > 0) {
				int i = 0;
				while (i < dataList.length()) {
					JSONObject object = dataList.getJSONObject(i);
					MyGoodsEntity entity = new MyGoodsEntity();

					String goodsId = JSONUtil.getString(object, "ProdId", "");
					String specialId = JSONUtil.getString(object, "SpecialId", "");
					String goodsName = JSONUtil.getString(object, "ProdName", "");
					String marketPrice = JSONUtil.getString(object, "ProdId", "");
					String startPrice = JSONUtil.getString(object, "StartPrice", "");
					String nowPrice = JSONUtil.getString(object, "NowPrice", "");
					// The image is read from the key "Thump" as spelled; the fixed-price
					// collection parser uses the same spelling.
					String thumb = JSONUtil.getString(object, "Thump", "");
					String auctionCount = JSONUtil.getString(object, "BidCount", ""); // 拍卖出价次数

					int timeType = JSONUtil.getInt(object, "Status", 0);
					// IsHaveVideo is an integer flag where only 1 means true. Video id and cover
					// default to null rather than empty, so consumers must null-check them.
					entity.setHaveVideo(JSONUtil.getInt(object, "IsHaveVideo", 0)==1?true:false);
					entity.setVideoId(JSONUtil.getString(object, "VideoId", null));
					entity.setVideoCoverUrl(JSONUtil.getString(object, "VodCoverImg", null));
					// Server status codes map to a different display numbering: 100 gives timeType
					// 1, 200 gives 3 and 300 gives 2. Any other status leaves timeType at the
					// entity's own default.
					switch (timeType) {
					case 100:// 100：即将开拍,1
						entity.setTimeType(1);
						break;
					case 200:// 200：拍卖中,3
						entity.setTimeType(3);
						break;
					case 300:// 300：已结束,2
						entity.setTimeType(2);
						break;

					default:
						break;
					}


					String start_time = JSONUtil.getString(object, "UnixStartTime", "");
					String end_time = JSONUtil.getString(object, "UnixEndTime", "");
					String seeCount = JSONUtil.getString(object, "Hits", "");

					entity.setGoodsId(goodsId);

					entity.setAct_name(goodsName);

					
					entity.setStart_time(StringUtil.toDate(start_time));
					entity.setAct_sn(marketPrice);
					entity.setNowPrice(nowPrice);
					entity.setImageUrl(thumb);
					entity.setAuctionCount(auctionCount);
					entity.setStart_price(startPrice);
					entity.setSeeCount(seeCount);
					entity.setSpecialId(specialId);
					entity.setEnd_time(StringUtil.toDate(end_time));

					mList.add(entity);
					i++;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callBack.getResult(mList);
	}

	/**
	 * 我的-收藏，收藏的拍品（指品不是拍卖品）
	 */
	public static void parseMyCollectionZhiList(final JSONObject content,
			final EntityCallBack<YSpecailAndTTEntity> callBack) {
		// Builds collected fixed-price goods from data.DataList. A per-item try skips unreadable
		// elements, and the list is cleared after the callback.
		LinkedList<YSpecailAndTTEntity> mEntities = new LinkedList<YSpecailAndTTEntity>();
		JSONObject data = JSONUtil.getJSONObject(content, "data", null);
		JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
		if (dataList != null && dataList.length() > 0) {
			int i = 0;
			int len = dataList.length();
			if (len > 0) {
				while (i < len) {
					YSpecailAndTTEntity entity = new YSpecailAndTTEntity();
					JSONObject jsonObject;
					try {
						jsonObject = dataList.getJSONObject(i);
						entity.setGoodsId(JSONUtil.getString(jsonObject, "ProdId", ""));
						String urlString = JSONUtil.getString(jsonObject, "Thump", "");

						// An image value that is the text "null" is replaced by empty before
						// prefixing, so such items end up with just the host prefix instead of a
						// path containing "null".
						entity.setImgUrl("http://res.jade-mall.example" + ("null".equals(urlString) ? "" : urlString));

						entity.setGoodsName(JSONUtil.getString(jsonObject, "ProdName", ""));
						entity.setGoodsMarketPrice(JSONUtil.getString(jsonObject, "MarketPrice", ""));
						entity.setSpecialId(JSONUtil.getString(jsonObject,"SpecialId", ""));
						entity.setGoodsPrice(JSONUtil.getString(jsonObject, "LimitPrice", ""));
						entity.setFreeShipping(JSONUtil.getBoolean(jsonObject,"IsPackage", false));
						
						// The auction fields are assigned directly on public members of the
						// entity, not through setters. nowPrice and startPrice are doubles here,
						// while the auction collection parser keeps its prices as text.
						entity.aucState = JSONUtil.getInt(jsonObject,
								"Status", 0);
						entity.bidTimes = JSONUtil.getInt(jsonObject,
								"BidCount", 0);
						entity.outlookCount = JSONUtil.getInt(jsonObject,
								"Hits", 0);
						entity.nowPrice = JSONUtil.getDouble(jsonObject,
								"NowPrice", 0);
						entity.startPrice = JSONUtil.getDouble(jsonObject,
								"StartPrice", 0);
						entity.productType = JSONUtil.getInt(jsonObject,
								"ProductType", 0);
						entity.isAsk = JSONUtil
								.getBoolean(jsonObject,"IsEnquiry", false);
						entity.barCode = JSONUtil
								.getString(jsonObject, "BarCode", null);
						entity.setHaveVideo(JSONUtil.getInt(jsonObject, "IsHaveVideo", 0)==1);
						entity.setVideoId(JSONUtil.getString(jsonObject, "VideoId", null));
						entity.setVideoCoverUrl(JSONUtil.getString(jsonObject, "VodCoverImg", null));
						mEntities.add(entity);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					i++;
				}
			}
		}
		callBack.getResult(mEntities);
		mEntities.clear();
	}

	/**
	 * 我的订单-选择优惠券点击使用，根据商品ID可用优惠券
	 */
	public static void parseMyOrderCoupon(final JSONArray content, final EntityCallBack<CouponEntity> callBack,
			double unitprice) throws JSONException {
		// Expands each coupon type into one CouponEntity per code in Codes.Code. A coupon object
		// listing three codes yields three entities that share name, amounts and validity text but
		// differ in couponCode. Money values stay strings with default "0".
		LinkedList<CouponEntity> mEntities = new LinkedList<CouponEntity>();
		int i = 0;
		int len = content.length();
		while (i < len) {
			JSONObject object = content.getJSONObject(i);
			JSONObject Codes = JSONUtil.getJSONObject(object, "Codes", null);
			String couponName = JSONUtil.getString(object, "CouponName", "");
			String couponMoney = JSONUtil.getString(object, "CouponMoney", "0");
			String baseMoney = JSONUtil.getString(object, "BaseMoney", "0");
			JSONArray codeArray = JSONUtil.getJSONArray(Codes, "Code", null);
			for (int j = 0; j < codeArray.length(); j++) {
				CouponEntity entity = new CouponEntity();
				entity.setCouponCode(codeArray.getString(j));
				entity.setCouponName(couponName);
				entity.setCouponMoney((couponMoney));
				entity.setBaseMoney(baseMoney);
				// Validity is formatted on one line as "有效期 start 至 end", with seconds converted
				// to milliseconds. parseMyCoupon instead uses a different pattern and line breaks.
				entity.setValidTime("有效期 " + Utility.dataFormat_custom(JSONUtil.getLong(object,
						"UnixStartTime", 0) * 1000, "yyyy.MM.dd HH:mm")
						+ " 至 "
						+ Utility.dataFormat_custom(JSONUtil.getLong(object, "UnixEndTime", 0) * 1000,
								"yyyy.MM.dd HH:mm"));

				mEntities.add(entity);

			}

			i++;
		}
		callBack.getResult(mEntities);
		mEntities.clear();
	}

	/**
	 * 艺术家专场也，喜欢专场，进入用户主页，专场数据返回的集合
	 * 
	 * @param content
	 * @param callBack
	 * @param serverTime
	 * @param staticTime
	 * @throws JSONException
	 */
	public static void parseArtistSpecial(final JSONArray content, final long serverTime, final long staticTime,
			final EntityCallBack<SpecialGoodsEntity> callBack) throws JSONException {
		// Builds specials for an artist or user page. serverTime is scaled from seconds to
		// milliseconds for the current time, and so are the start and end times. staticTime is
		// stored without scaling.
		LinkedList<SpecialGoodsEntity> mEntities = new LinkedList<SpecialGoodsEntity>();
		int i = 0;
		int len = content.length();
		while (i < len) {
			JSONObject object = content.getJSONObject(i);
			SpecialGoodsEntity entity = new SpecialGoodsEntity();
			entity.setCurTime(serverTime * 1000);
			entity.setStartTime(JSONUtil.getLong(object, "UnixStartTime", 0) * 1000);
			entity.setEndTime(JSONUtil.getLong(object, "UnixEndTime", 0) * 1000);
			entity.setThumb(JSONUtil.getString(object, "ImageUrl", ""));

			entity.setId(JSONUtil.getString(object, "SpecialID", ""));
			entity.setName(JSONUtil.getString(object, "SpecialName", ""));

			entity.setAuthorId(JSONUtil.getString(object, "AuthorId", "0"));
			entity.setAuthorTypeName(JSONUtil.getString(object, "AuthorTypeName", ""));

			entity.setBidTimes(JSONUtil.getInt(object, "BidCount", 0));
			entity.setStaticTime(staticTime);
			mEntities.add(entity);
			i++;
		}
		callBack.getResult(mEntities);
		mEntities.clear();
	}

	/**
	 * 解析留言反馈
	 */
	public static void parseFeedback(final JSONArray content, final EntityCallBack<FeedbackEntity> callBack) throws JSONException {
		// Feedback items are read from the given array. Exceptions propagate to the caller, so a
		// bad element skips the callback.
		LinkedList<FeedbackEntity> mEntities = new LinkedList<FeedbackEntity>();
		int i = 0;
		int len = content.length();
		while (i < len) {
			JSONObject object = content.getJSONObject(i);
			FeedbackEntity entity = new FeedbackEntity();
			String issues = JSONUtil.getString(object, "Content", "");
			// A trailing "-联系方式：" marker is removed. The marker is six characters long, so
			// "图片加载慢-联系方式：" becomes "图片加载慢"; text with a contact after the marker is left whole.
			if (!issues.isEmpty() && issues.endsWith("-联系方式：")) {
				issues = issues.substring(0, issues.length() - 6);
			}
			entity.setIssues(issues);
			entity.setReply(JSONUtil.getString(object, "Reply", ""));
			entity.setIssuesType(JSONUtil.getString(object, "FeadbackType", ""));
			// InDate is in seconds and is shown as a date only, yyyy-MM-dd.
			entity.setTime(Utility.dataFormat_custom(JSONUtil.getLong(object, "InDate", 0) * 1000, "yyyy-MM-dd"));
			mEntities.add(entity);
			i++;
		}
		callBack.getResult(mEntities);
		mEntities.clear();
	}

	/**
	 * 解析IM通讯联系人信息
	 */
	public static void parseContacts(final JSONObject content, final EntityCallBack<ConselorContactsBean> callBack) {
		// Builds the contact list from data.DataList and derives a display name and an index
		// letter for each entry. It then replaces the app-wide contacts cache on YiShuApp before
		// calling back. The cache is refilled with addAll, so clearing mEntities afterwards does
		// not empty it.
		CharacterParser characterParser = new CharacterParser();
		LinkedList<ConselorContactsBean> mEntities = new LinkedList<ConselorContactsBean>();
		JSONObject data = JSONUtil.getJSONObject(content, "data", null);
		JSONArray array = JSONUtil.getJSONArray(data, "DataList", null);
		int i = 0;
		int len = array.length();
		while (i < len) {
			JSONObject object = JSONUtil.getJSONObject(array, i, null);
			ConselorContactsBean entity = new ConselorContactsBean();
			entity.customerName = JSONUtil.getString(object, "CustomerName", null);
			entity.contactName = JSONUtil.getString(object, "ContactName", null);
			entity.icon = JSONUtil.getString(object, "CustomerImage", null);
			entity.baichuanId = JSONUtil.getString(object, "CustomerIMId", null);
			entity.contactId = JSONUtil.getInt(object, "ContactId", 0);
			entity.remarkInfo = JSONUtil.getString(object, "Remark", null);
			entity.sortTime = JSONUtil.getLong(object, "UnixInDate", 0);
			// Display name priority: a non-empty ContactName wins and marks the entry as remarked,
			// else a non-empty CustomerName, else "#". For example, ContactName "" with
			// CustomerName "A1" gives showName "A1" and isRemarked false.
			if (entity.contactName != null && !entity.contactName.isEmpty()) {
				entity.showName = entity.contactName;
				entity.isRemarked = true;
			} else {
				if (entity.customerName != null && !entity.customerName.isEmpty()) {
					entity.showName = entity.customerName;
					entity.isRemarked = false;
				} else {
					entity.showName = "#";
					entity.isRemarked = false;
				}
			}
			if (entity.showName != null && !entity.showName.isEmpty()) {
				// The index letter is the first character of the getSelling result, uppercased. If
				// it is a single A to Z letter it becomes the sticky header; otherwise the entry
				// is grouped under "#".
				String sortString = characterParser.getSelling(entity.showName).substring(0, 1).toUpperCase();
				String stickyHeadName = sortString;

				// 正则表达式，判断首字母是否是英文字母
				if (stickyHeadName.matches("[A-Z]")) {
					entity.stickyHeadName = sortString.toUpperCase();
				} else {
					entity.stickyHeadName = "#";
				}
			}
			// Every contact row parsed here gets itemType 1.
			entity.itemType = 1;
			mEntities.add(entity);
			i++;
		}
		// The cache list is created on first use and then cleared, so it holds only the contacts
		// from the latest parse.
		if (YiShuApp.getInstance().conselorContactsBeen == null) {
			YiShuApp.getInstance().conselorContactsBeen = new ArrayList<ConselorContactsBean>();
		}
		YiShuApp.getInstance().conselorContactsBeen.clear();
		YiShuApp.getInstance().conselorContactsBeen.addAll(mEntities);
		callBack.getResult(mEntities);
		mEntities.clear();
	}

	/**
	 * 解析 翡翠信息
	 */
	public static void parseUserCircleList(final JSONObject jsonObject,
			final EntityDiffCallBack<UserCircleItem, MicroSimpleBean> callBack) {
		// Parses the circle feed. data carries the owner's name, avatar, background and NewCount,
		// an AuctionList of product cards, and a DataList of posts. Each post is classified by
		// BehaviorId and ModularType into a display type, item type and text, then gets its
		// images, likes and comments. Everything is delivered in one getResult call, with the
		// header values as extra arguments.
		LinkedList<UserCircleItem> userCircleItems = new LinkedList<UserCircleItem>();
		LinkedList<MicroSimpleBean> microSimpleBeen = new LinkedList<MicroSimpleBean>();
		JSONObject data = JSONUtil.getJSONObject(jsonObject, "data", null);
		int newCount = JSONUtil.getInt(data, "NewCount", 0);
		String userName = JSONUtil.getString(data, "UserName", "");
		String userBg = JSONUtil.getString(data, "BackgroundImg", "");
		String userImg = JSONUtil.getString(data, "UserImage", "");
		// servertime is read from the top-level object, not from data. It is the reference point
		// for each post's relative creation time.
		long timeServer = JSONUtil.getLong(jsonObject, "servertime", 0);
		StringBuilder contentBuidler = new StringBuilder();
		JSONArray auctionList = JSONUtil.getJSONArray(data, "AuctionList", null);
		// 未识别的行为类型沿用上一条的取值
		boolean isAppendImg = false;
		if (auctionList != null && auctionList.length() > 0) {
			// With no AuctionList entries the callback receives the empty list (the circle screen
			// asks its size).
			microSimpleBeen = new LinkedList<MicroSimpleBean>();
			// Each field fetches element i again with JSONUtil.getJSONObject, using null as the
			// fallback object, rather than holding the element in a local.
			for (int i = 0; i < auctionList.length(); i++) {
				MicroSimpleBean microSimpleBean = new MicroSimpleBean();
				microSimpleBean.ImageName = JSONUtil.getString(
						JSONUtil.getJSONObject(auctionList, i, null), "ImageName", null);
				microSimpleBean.Name = JSONUtil.getString(
						JSONUtil.getJSONObject(auctionList, i, null), "Name", null);
				microSimpleBean.LimitPrice = JSONUtil.getString(
						JSONUtil.getJSONObject(auctionList, i, null), "LimitPrice", null);

				microSimpleBean.IsHaveVideo = JSONUtil.getInt(
						JSONUtil.getJSONObject(auctionList, i, null), "IsHaveVideo", 0) == 1 ? true
						: false;
				microSimpleBean.VideoId = JSONUtil.getString(
						JSONUtil.getJSONObject(auctionList, i, null), "VideoId", null);
				microSimpleBean.VodCoverImg = JSONUtil.getString(
						JSONUtil.getJSONObject(auctionList, i, null), "VodCoverImg", null);
				microSimpleBean.ProdId = JSONUtil.getString(
						JSONUtil.getJSONObject(auctionList, i, null), "ProdId", null);
				microSimpleBeen.add(microSimpleBean);
			}
		}
		// Posts come from data.DataList; without it the callback receives an empty post list along
		// with the header values.
		JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
		if (dataList != null && dataList.length() > 0) {
			for (int i = 0; i < dataList.length(); i++) {
				UserCircleItem userCircleItem = new UserCircleItem();
				userCircleItem.id = JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null),
						"JadeId", null);
				userCircleItem.user = new User();
				userCircleItem.user.mId = JSONUtil.getInt(
						JSONUtil.getJSONObject(dataList, i, null), "UserId", 0);
				userCircleItem.user.mUserType = JSONUtil.getInt(
						JSONUtil.getJSONObject(dataList, i, null), "UserTypeId", 0);
				userCircleItem.user.mName = JSONUtil.getString(
						JSONUtil.getJSONObject(dataList, i, null), "UserName", null);
				userCircleItem.user.mIcon = JSONUtil.getString(
						JSONUtil.getJSONObject(dataList, i, null), "UserHeadImg", null);
				userCircleItem.modularName = JSONUtil.getString(
						JSONUtil.getJSONObject(dataList, i, null), "ModularName", null);
				userCircleItem.modularType = JSONUtil.getInt(
						JSONUtil.getJSONObject(dataList, i, null), "ModularType", null);
				userCircleItem.behaviorName = JSONUtil.getString(
						JSONUtil.getJSONObject(dataList, i, null), "BehaviorName", null);
				userCircleItem.behaviorId = JSONUtil.getInt(
						JSONUtil.getJSONObject(dataList, i, null), "BehaviorId", null);
				userCircleItem.keyId = JSONUtil.getString(
						JSONUtil.getJSONObject(dataList, i, null), "ObjId", null);
				userCircleItem.barCode = JSONUtil.getString(
						JSONUtil.getJSONObject(dataList, i, null), "BarCode", null);
				userCircleItem.isAskPrice = JSONUtil.getInt(
						JSONUtil.getJSONObject(dataList, i, null), "IsEnquiry", 0) == 1 ? true
						: false;
				userCircleItem.price = JSONUtil.getString(
						JSONUtil.getJSONObject(dataList, i, null), "Price", null);
				userCircleItem.aucState = JSONUtil.getInt(
						JSONUtil.getJSONObject(dataList, i, null), "AuctionStatus", 0);
				userCircleItem.isHaveVideo = JSONUtil.getInt(
						JSONUtil.getJSONObject(dataList, i, null), "IsHaveVideo", 0) == 1 ? true
						: false;
				userCircleItem.videoId = JSONUtil.getString(
						JSONUtil.getJSONObject(dataList, i, null), "VideoId", null);
				// InDate is kept raw in createTimeUnix and also turned into relative text with
				// TimeTool.getTimeDiff against servertime.
				userCircleItem.createTimeUnix = JSONUtil.getLong(
						JSONUtil.getJSONObject(dataList, i, null), "InDate", 0);
				userCircleItem.createTime = TimeTool.getTimeDiff(timeServer,
						userCircleItem.createTimeUnix);
				userCircleItem.videoUrl = JSONUtil.getString(
						JSONUtil.getJSONObject(dataList, i, null), "VideoCoverImg", null);
				// The cover size is cut from the cover URL between the last '_' and the last '.',
				// so "v_640x360.jpg" gives "640x360". If those characters are missing or out of
				// order, substring throws, the exception is swallowed, and coverImgSize stays
				// unset.
				if (userCircleItem.videoUrl != null && !userCircleItem.videoUrl.isEmpty()) {
					try {
						userCircleItem.coverImgSize = userCircleItem.videoUrl.substring(
								userCircleItem.videoUrl.lastIndexOf('_') + 1,
								userCircleItem.videoUrl.lastIndexOf('.'));
					} catch (Exception e) {
					}
				}
				userCircleItem.tag = JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null),
						"SourceName", null);
				String mateName = JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null),
						"Name", null);
				String mateTitle = JSONUtil.getString(JSONUtil.getString(
						JSONUtil.getJSONObject(dataList, i, null), "ContentBackup", null), "Value",
						null);
				// The builder is reused across posts, so it is emptied before the text for this
				// post is assembled.
				contentBuidler.delete(0, contentBuidler.length());
				// Behaviour codes fall into groups. The first group builds "<behaviour>了这<noun>"
				// text from ModularType. Codes 6, 7, 8, 11 and 12 are picture or video posts, and
				// 13 is handled the same way but with types 6 and 7. Code 10 sets type 2 with the
				// name as title, and 17 is a process article. Any other code leaves type, content
				// and itemType at their defaults.
				switch (userCircleItem.behaviorId) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 9:
				case 14:
				case 15:
				case 16:
					contentBuidler.append(userCircleItem.behaviorName);
					contentBuidler.append("了这");
					// ModularType picks the noun and type: 3 gives "篇帖子" and type 5, 1 gives "件作品"
					// and 3, 2 gives "件拍品" and 4, and 5 gives "篇文章" and 9. For BehaviorName "收藏"
					// and ModularType 2 the content reads "收藏了这件拍品". Any other ModularType leaves
					// the text ending in "了这" and the type unchanged.
					if (userCircleItem.modularType == 3) {
						contentBuidler.append("篇帖子");
						userCircleItem.type = 5;
					} else if (userCircleItem.modularType == 1) {
						contentBuidler.append("件作品");
						userCircleItem.type = 3;
					} else if (userCircleItem.modularType == 2) {
						contentBuidler.append("件拍品");
						userCircleItem.type = 4;
					} else if (userCircleItem.modularType == 5) {// 文章
						contentBuidler.append("篇文章");
						userCircleItem.type = 9;
					}
					userCircleItem.content = contentBuidler.toString();
					// For posts and articles with behaviour 15, the built sentence is replaced by
					// the item's Name. Works and auction lots take Name as title; every other
					// module takes the title derived from ContentBackup.
					if ((userCircleItem.modularType == 3 || userCircleItem.modularType == 5)
							&& userCircleItem.behaviorId == 15) {
						userCircleItem.content = mateName;
					}
					if (userCircleItem.modularType == 1 || userCircleItem.modularType == 2) {
						userCircleItem.title = mateName;
					} else {
						userCircleItem.title = mateTitle;
					}
					isAppendImg = false;
					userCircleItem.itemType = 1;

					break;
				case 6:
				case 7:
				case 8:
				case 11:
				case 12:
					userCircleItem.content = mateTitle;
					// Video posts become type 1 with itemType 3 and skip the photo grid. Picture
					// posts become type 0 with itemType 2 and ask for the photo list built below.
					if (userCircleItem.isHaveVideo) {
						userCircleItem.type = 1;
						userCircleItem.itemType = 3;
						isAppendImg = false;
					} else {
						userCircleItem.type = 0;
						userCircleItem.itemType = 2;
						isAppendImg = true;
					}

					break;
				case 10:
					userCircleItem.type = 2;
					userCircleItem.title = mateName;
					isAppendImg = false;
					userCircleItem.itemType = 4;
					break;
				case 13:
					userCircleItem.content = mateTitle;
					if (userCircleItem.isHaveVideo) {
						userCircleItem.type = 7;
						userCircleItem.itemType = 3;
						isAppendImg = false;
					} else {
						userCircleItem.type = 6;
						userCircleItem.itemType = 2;
						isAppendImg = true;
					}
					break;
				case 17:
					contentBuidler.append("发布了一篇工艺流程的文章");
					userCircleItem.content = contentBuidler.toString();
					userCircleItem.type = 8;
					userCircleItem.title = mateTitle;
					userCircleItem.itemType = 5;
					isAppendImg = false;
					break;
				default:
					break;
				}
				JSONArray images = JSONUtil.getJSONArray(
						JSONUtil.getJSONObject(dataList, i, null), "Images", null);
				// When a picture grid is wanted, each Images entry becomes a PhotoInfo. Only the
				// first one gets width and height, split from ImgSize on '@', 'X', ',' or 'x':
				// "750x1000" gives w 750 and h 1000. Any other shape leaves the size unset.
				if (isAppendImg) {
					userCircleItem.photos = new ArrayList<PhotoInfo>();
					if (images != null) {
						userCircleItem.imgSize = JSONUtil.getString(
								JSONUtil.getJSONObject(dataList, i, null), "ImgSize", null);
						for (int j = 0; j < images.length(); j++) {
							PhotoInfo photoInfo = new PhotoInfo();
							photoInfo.url = JSONUtil.getString(images, j, null);
							if (j == 0 && userCircleItem.imgSize != null) {
								String[] str = userCircleItem.imgSize.split("[@X,x]");
								if (str != null && str.length == 2) {
									photoInfo.w = Integer.parseInt(str[0]);
									photoInfo.h = Integer.parseInt(str[1]);
								}
							}
							userCircleItem.photos.add(photoInfo);
						}
					}

				} else {
					// Other post kinds keep just the first image URL as imageUrl and leave photos
					// unset.
					if (images != null && images.length() > 0) {
						userCircleItem.imageUrl = JSONUtil.getString(images, 0, null);
					}

				}

				// Likes come from PraseList, spelled so. The list is created even when the array
				// is absent, so favorters is non-null for every parsed post.
				userCircleItem.favorters = new ArrayList<FavortItem>();
				JSONArray favorArray = JSONUtil.getJSONArray(
						JSONUtil.getJSONObject(dataList, i, null), "PraseList", null);
				if (favorArray != null) {
					for (int j = 0; j < favorArray.length(); j++) {
						FavortItem favortItem = new FavortItem();
						favortItem.id = JSONUtil.getString(
								JSONUtil.getJSONObject(favorArray, j, null), "ID", null);
						favortItem.user = new User();
						favortItem.user.mId = JSONUtil.getInt(
								JSONUtil.getJSONObject(favorArray, j, null), "UserId", 0);
						favortItem.user.mName = JSONUtil.getString(
								JSONUtil.getJSONObject(favorArray, j, null), "UserName", null);
						favortItem.user.mIcon = JSONUtil.getString(
								JSONUtil.getJSONObject(favorArray, j, null), "UserHeadImg", null);
						userCircleItem.favorters.add(favortItem);
					}
				}

				// Comments are likewise always given a list. Each comment records its author and,
				// from BeReplyId and BeReplyName, the user it replies to. When UserHeadImg is
				// missing, the author icon falls back to the post's Name. Comment times are not
				// read here, unlike in the detail parser.
				userCircleItem.comments = new ArrayList<CommentItem>();
				JSONArray commentArray = JSONUtil.getJSONArray(
						JSONUtil.getJSONObject(dataList, i, null), "CommentList", null);
				if (commentArray != null) {
					for (int j = 0; j < commentArray.length(); j++) {
						CommentItem commentItem = new CommentItem();
						commentItem.id = JSONUtil.getString(
								JSONUtil.getJSONObject(commentArray, j, null), "ID", null);
						commentItem.user = new User();

						commentItem.user.mId = JSONUtil.getInt(
								JSONUtil.getJSONObject(commentArray, j, null), "UserId", 0);
						commentItem.user.mName = JSONUtil.getString(
								JSONUtil.getJSONObject(commentArray, j, null), "UserName", null);
						commentItem.user.mIcon = JSONUtil.getString(
								JSONUtil.getJSONObject(commentArray, j, null), "UserHeadImg",
								mateName);
						commentItem.toReplyUser = new User();
						commentItem.toReplyUser.mId = JSONUtil.getInt(
								JSONUtil.getJSONObject(commentArray, j, null), "BeReplyId", 0);
						commentItem.toReplyUser.mName = JSONUtil.getString(
								JSONUtil.getJSONObject(commentArray, j, null), "BeReplyName", null);
						commentItem.content = JSONUtil.getString(
								JSONUtil.getJSONObject(commentArray, j, null), "ReplyContent", null);
						commentItem.IsJadeCommunity = JSONUtil.getBoolean(
								JSONUtil.getJSONObject(commentArray, j, null), "IsJadeCommunity", false);
						userCircleItem.comments.add(commentItem);
					}
				}
				userCircleItems.add(userCircleItem);
			}
		}
		// The callback receives the posts, then the product cards, then userName, userImg, userBg
		// and newCount in that order. The header values default to empty strings and 0.
		callBack.getResult(userCircleItems, microSimpleBeen, userName, userImg, userBg, newCount);
	}

	/**
	 * 翡翠详情
	 */
	public static void parseUserCircleDetail(final JSONObject jsonObject,
			final EntityCallBack<UserCircleItem> callBack) {
		// Parses a single post from data using the same classification as parseUserCircleList. It
		// returns the post as a one-element list and also reads each comment's time.
		LinkedList<UserCircleItem> userCircleItems = new LinkedList<UserCircleItem>();
		JSONObject data = JSONUtil.getJSONObject(jsonObject, "data", null);
		long timeServer = JSONUtil.getLong(jsonObject, "servertime", 0);
		StringBuilder contentBuidler = new StringBuilder();
		UserCircleItem userCircleItem = new UserCircleItem();
		userCircleItem.id = JSONUtil.getString(data, "JadeId", null);
		userCircleItem.user = new User();
		userCircleItem.user.mId = JSONUtil.getInt(data, "UserId", 0);
		userCircleItem.user.mUserType = JSONUtil.getInt(data, "UserTypeId", 0);
		userCircleItem.user.mName = JSONUtil.getString(data, "UserName", null);
		userCircleItem.user.mIcon = JSONUtil.getString(data, "UserHeadImg", null);
		userCircleItem.modularName = JSONUtil.getString(data, "ModularName", null);
		userCircleItem.modularType = JSONUtil.getInt(data, "ModularType", null);
		userCircleItem.behaviorName = JSONUtil.getString(data, "BehaviorName", null);
		userCircleItem.behaviorId = JSONUtil.getInt(data, "BehaviorId", null);
		userCircleItem.keyId = JSONUtil.getString(data, "ObjId", null);
		userCircleItem.barCode = JSONUtil.getString(data, "BarCode", null);
		userCircleItem.isAskPrice = JSONUtil.getInt(data, "IsEnquiry", 0) == 1 ? true : false;
		userCircleItem.price = JSONUtil.getString(data, "Price", null);
		userCircleItem.aucState = JSONUtil.getInt(data, "AuctionStatus", 0);
		userCircleItem.isHaveVideo = JSONUtil.getInt(data, "IsHaveVideo", 0) == 1 ? true : false;
		userCircleItem.videoId = JSONUtil.getString(data, "VideoId", null);
		userCircleItem.createTimeUnix = JSONUtil.getLong(data, "InDate", 0);
		userCircleItem.createTime = TimeTool.getTimeDiff(timeServer, userCircleItem.createTimeUnix);
		userCircleItem.videoUrl = JSONUtil.getString(data, "VideoCoverImg", null);
		if (userCircleItem.videoUrl != null && !userCircleItem.videoUrl.isEmpty()) {
			try {
				userCircleItem.coverImgSize = userCircleItem.videoUrl.substring(
						userCircleItem.videoUrl.lastIndexOf('_') + 1,
						userCircleItem.videoUrl.lastIndexOf('.'));
			} catch (Exception e) {
			}
		}
		userCircleItem.tag = JSONUtil.getString(data, "SourceName", null);
		String mateName = JSONUtil.getString(data, "Name", null);
		// The title source is the Value inside the ContentBackup object.
		String mateTitle = JSONUtil.getString(
				JSONUtil.getJSONObject(data, "ContentBackup", null), "Value", null);
		contentBuidler.delete(0, contentBuidler.length());
		// isAppendImg starts false for this single post, so unlike the feed nothing carries over
		// from a previous item.
		boolean isAppendImg = false;
		switch (userCircleItem.behaviorId) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 9:
		case 14:
		case 15:
		case 16:
		// default shares this branch, so an unknown BehaviorId still gets the "<behaviour>了这" text
		// and itemType 1. The feed parser instead leaves such posts unclassified.
		default:
			contentBuidler.append(userCircleItem.behaviorName);
			contentBuidler.append("了这");
			if (userCircleItem.modularType == 3) {
				contentBuidler.append("篇帖子");
				userCircleItem.type = 5;
			} else if (userCircleItem.modularType == 1) {
				contentBuidler.append("件作品");
				userCircleItem.type = 3;
			} else if (userCircleItem.modularType == 2) {
				contentBuidler.append("件拍品");
				userCircleItem.type = 4;
			} // 文章
			else if (userCircleItem.modularType == 5) {
				contentBuidler.append("篇文章");
				userCircleItem.type = 9;
			}
			userCircleItem.content = contentBuidler.toString();
			if ((userCircleItem.modularType == 3 || userCircleItem.modularType == 5)
					&& userCircleItem.behaviorId == 15) {
				userCircleItem.content = mateName;
			}
			if (userCircleItem.modularType == 1 || userCircleItem.modularType == 2) {
				userCircleItem.title = mateName;
			} else {
				userCircleItem.title = mateTitle;
			}
			isAppendImg = false;
			userCircleItem.itemType = 1;
			break;
		case 6:
		case 7:
		case 8:
		case 11:
		case 12:
			userCircleItem.content = mateTitle;
			if (userCircleItem.isHaveVideo) {
				userCircleItem.type = 1;
				userCircleItem.itemType = 3;
				isAppendImg = false;
			} else {
				userCircleItem.type = 0;
				userCircleItem.itemType = 2;
				isAppendImg = true;
			}
			break;
		case 10:
			userCircleItem.type = 2;
			userCircleItem.title = mateName;
			isAppendImg = false;
			userCircleItem.itemType = 4;
			break;
		case 13:
			userCircleItem.content = mateTitle;
			if (userCircleItem.isHaveVideo) {
				userCircleItem.type = 7;
				userCircleItem.itemType = 3;
				isAppendImg = false;
			} else {
				userCircleItem.type = 6;
				userCircleItem.itemType = 2;
				isAppendImg = true;
			}
			break;
		case 17:
			contentBuidler.append("发布了一篇工艺流程的文章");
			userCircleItem.content = contentBuidler.toString();
			userCircleItem.type = 8;
			userCircleItem.title = mateTitle;
			userCircleItem.itemType = 5;
			isAppendImg = false;
			break;
		}
		JSONArray images = JSONUtil.getJSONArray(data, "Images", null);
		if (isAppendImg) {
			userCircleItem.photos = new ArrayList<PhotoInfo>();
			if (images != null) {
				userCircleItem.imgSize = JSONUtil.getString(data, "ImgSize", null);
				for (int j = 0; j < images.length(); j++) {
					PhotoInfo photoInfo = new PhotoInfo();
					photoInfo.url = JSONUtil.getString(images, j, null);
					if (j == 0 && userCircleItem.imgSize != null) {
						String[] str = userCircleItem.imgSize.split("[@X,x]");
						if (str != null && str.length == 2) {
							photoInfo.w = Integer.parseInt(str[0]);
							photoInfo.h = Integer.parseInt(str[1]);
						}
					}
					userCircleItem.photos.add(photoInfo);
				}
			}
		} else {
			if (images != null && images.length() > 0) {
				userCircleItem.imageUrl = JSONUtil.getString(images, 0, null);
			}

		}

		userCircleItem.favorters = new ArrayList<FavortItem>();
		JSONArray favorArray = JSONUtil.getJSONArray(data, "PraseList", null);
		if (favorArray != null) {
			for (int j = 0; j < favorArray.length(); j++) {
				FavortItem favortItem = new FavortItem();
				favortItem.id = JSONUtil.getString(JSONUtil.getJSONObject(favorArray, j, null),
						"ID", null);
				favortItem.user = new User();
				favortItem.user.mId = JSONUtil.getInt(JSONUtil.getJSONObject(favorArray, j, null),
						"UserId", 0);
				favortItem.user.mName = JSONUtil.getString(JSONUtil.getJSONObject(favorArray, j,
						null), "UserName", null);
				favortItem.user.mIcon = JSONUtil.getString(JSONUtil.getJSONObject(favorArray, j,
						null), "UserHeadImg", null);
				userCircleItem.favorters.add(favortItem);

			}
		}

		userCircleItem.comments = new ArrayList<CommentItem>();
		JSONArray commentArray = JSONUtil.getJSONArray(data, "CommentList", null);
		if (commentArray != null) {
			for (int j = 0; j < commentArray.length(); j++) {
				CommentItem commentItem = new CommentItem();
				commentItem.id = JSONUtil.getString(JSONUtil.getJSONObject(commentArray, j, null),
						"ID", null);
				commentItem.user = new User();

				commentItem.user.mId = JSONUtil.getInt(JSONUtil.getJSONObject(commentArray, j,
						null), "UserId", 0);
				commentItem.user.mName = JSONUtil.getString(JSONUtil.getJSONObject(commentArray, j,
						null), "UserName", null);
				commentItem.user.mIcon = JSONUtil.getString(JSONUtil.getJSONObject(commentArray, j,
						null), "UserHeadImg", mateName);
				commentItem.toReplyUser = new User();
				commentItem.toReplyUser.mId = JSONUtil.getInt(
						JSONUtil.getJSONObject(commentArray, j, null), "BeReplyId", 0);
				commentItem.toReplyUser.mName = JSONUtil.getString(JSONUtil.getJSONObject(
						commentArray, j, null), "BeReplyName", null);
				commentItem.content = JSONUtil.getString(JSONUtil.getJSONObject(commentArray, j,
						null), "ReplyContent", null);
				// The comment time InDate is kept as the raw number; the feed parser does not set
				// it.
				commentItem.time = JSONUtil.getLong(JSONUtil.getJSONObject(commentArray, j, null),
						"InDate", 0);
				commentItem.IsJadeCommunity = JSONUtil.getBoolean(JSONUtil.getJSONObject(
						commentArray, j, null), "IsJadeCommunity", false);
				userCircleItem.comments.add(commentItem);

			}
		}
		userCircleItems.add(userCircleItem);

		callBack.getResult(userCircleItems);
	}

	/**
	 * 解析 工艺流程
	 */
	public static void parseTechProcessList(final JSONObject jsonObject,
			final EntityCallBack<ProcessStoneEntity> callBack) {
		// Builds process records from data.DataList. Each element supplies ids, counts, titles,
		// images and the author, plus a creation date formatted as yyyy-MM-dd HH:mm after scaling
		// seconds to milliseconds. The list is cleared after the callback.
		JSONArray array = JSONUtil.getJSONArray(JSONUtil.getJSONObject(jsonObject, "data", null),
				"DataList", null);
		LinkedList<ProcessStoneEntity> entities = new LinkedList<ProcessStoneEntity>();
		for (int i = 0; i < array.length(); i++) {
			ProcessStoneEntity entity = new ProcessStoneEntity();
			entity.processId = JSONUtil.getInt(JSONUtil.getJSONObject(array, i, null),
					"TechnologicalId", 0);
			entity.visitCount = JSONUtil.getInt(JSONUtil.getJSONObject(array, i, null),
					"VisitCount", 0);
			entity.title = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "TechTitle",
					null);
			entity.description = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null),
					"TechDescript", null);
			entity.coverImageUrl = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null),
					"TechCoverImage", null);
			entity.icon = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "ImageName",
					null);
			entity.tagName = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "FlagName",
					null);
			// Flag and FlagName are stored side by side as the numeric tag and its label.
			entity.tag = JSONUtil.getInt(JSONUtil.getJSONObject(array, i, null), "Flag", 0);
			entity.isFinished = JSONUtil.getBoolean(JSONUtil.getJSONObject(array, i, null),
					"IsFinished", false);
			entity.name = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null),
					"CustomerName", null);
			entity.customId = JSONUtil.getInt(JSONUtil.getJSONObject(array, i, null), "CustomerId",
					0);
			entity.stoneBarCode = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null),
					"RoughBarCode", null);
			entity.partBarCode = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null),
					"MaterialBarCode", null);
			entity.stoneImg = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null),
					"RoughJadeImage", null);
			entity.partImg = JSONUtil.getString(JSONUtil.getJSONObject(array, i, null),
					"SliceMaterialImage", null);
			entity.time = Utility.dataFormat_custom(JSONUtil.getLong(JSONUtil.getJSONObject(array,
					i, null), "CreateDate", 0) * 1000, "yyyy-MM-dd HH:mm");
			entities.add(entity);
		}
		callBack.getResult(entities);
		entities.clear();
	}

	/**
	 * 解析 工艺流程详情(编辑)
	 */
	public static void parseTechProcessDetail(final int processId, final JSONObject jsonObject,
			final EntityDiffCallBack2<ProcessEntity> callBack) {
		// Builds the editing view of a process. data.DetailsList holds arrays under the keys "1"
		// to "5", one per stage. The loop emits exactly five ProcessEntity objects in stage order,
		// whether or not a stage has items. Stage labels come from string resources: plastic,
		// design, sculpture, polish, and finished_product for stage 5.
		JSONObject preData = JSONUtil.getJSONObject(jsonObject, "data", null);
		JSONObject data = JSONUtil.getJSONObject(preData, "DetailsList", null);
		LinkedList<ProcessEntity> entities = new LinkedList<ProcessEntity>();
		// i runs from 1 to 5, and String.valueOf(i) forms the key, so i = 3 reads DetailsList["3"]
		// and labels it with R.string.sculpture.
		for (int i = 1; i <= 5; i++) {
			JSONArray process = JSONUtil.getJSONArray(data, String.valueOf(i), null);
			if (process != null && process.length() > 0) {
				ProcessEntity entity;
				switch (i) {
				case 1: {
					// The first constructor argument is true throughout this parser and false in
					// the browse parser.
					entity = new ProcessEntity(true, processId, YiShuApp.getInstance().getString(
							R.string.plastic), 1);
					break;
				}
				case 2: {
					entity = new ProcessEntity(true, processId, YiShuApp.getInstance().getString(
							R.string.design), 2);
					break;
				}
				case 3: {
					entity = new ProcessEntity(true, processId, YiShuApp.getInstance().getString(
							R.string.sculpture), 3);
					break;
				}
				case 4: {
					entity = new ProcessEntity(true, processId, YiShuApp.getInstance().getString(
							R.string.polish), 4);
					break;
				}
				default: {
					entity = new ProcessEntity(true, processId, YiShuApp.getInstance().getString(
							R.string.finished_product), 5);
					break;
				}
				}
				entity.itemEntities = new ArrayList<ProcessItemEntity>();
				for (int j = 0; j < process.length(); j++) {
					ProcessItemEntity itemEntity = new ProcessItemEntity();
					itemEntity.description = JSONUtil.getString(
							JSONUtil.getJSONObject(process, j, null), "TechDescript", null);
					itemEntity.id = JSONUtil.getLong(JSONUtil.getJSONObject(process, j, null),
							"TechnologicalDetailsId", 0);
					itemEntity.isHaveVideo = JSONUtil.getInt(
							JSONUtil.getJSONObject(process, j, null), "IsHaveVideo", 0) == 1 ? true
							: false;
					// Video metadata is built only when IsHaveVideo is 1. The cover URL's size
					// text is taken from after the last '_' up to the last four characters, so
					// "c_640x360.jpg" gives "640x360", which splits into width 640 and height 360.
					// A failed parse resets both to 0.
					if (itemEntity.isHaveVideo) {
						itemEntity.videoModel = new VideoModel();
						itemEntity.videoModel.videoCoverUrl = JSONUtil
								.getString(JSONUtil.getJSONObject(process, j, null), "VodCoverImg",
										null);
						itemEntity.videoModel.videoId = JSONUtil.getString(
								JSONUtil.getJSONObject(process, j, null), "VideoId", null);
						if (itemEntity.videoModel.videoCoverUrl != null
								&& !itemEntity.videoModel.videoCoverUrl.isEmpty()) {
							try {
								String imageSize = itemEntity.videoModel.videoCoverUrl.substring(
										itemEntity.videoModel.videoCoverUrl.lastIndexOf("_") + 1,
										itemEntity.videoModel.videoCoverUrl.length() - 4);
								String[] str = imageSize.split("[@X,x]");
								if (str != null && str.length == 2) {
									itemEntity.videoModel.mWidth = Integer.parseInt(str[0]);
									itemEntity.videoModel.mHeight = Integer.parseInt(str[1]);
								}
							} catch (Exception e) {
								itemEntity.videoModel.mWidth = 0;
								itemEntity.videoModel.mHeight = 0;
							}
						}
						itemEntity.videoModel.isHaveVideo = true;
					}
					JSONArray array = JSONUtil.getJSONArray(
							JSONUtil.getJSONObject(process, j, null), "TechImages", null);
					if (array != null && array.length() > 0) {
						for (int k = 0; k < array.length(); k++) {
							String imgUrl = JSONUtil.getString(array, k, null);
							int width = 0, height = 0;
							try {
								// Each image's size is read the same way. Failures are ignored and
								// leave width and height at 0, so an image without a size suffix
								// is still added.
								String imageSize = imgUrl.substring(
										imgUrl.lastIndexOf("_") + 1, imgUrl.length() - 4);
								String[] str = imageSize.split("[@X,x]");
								if (str != null && str.length == 2) {
									width = Integer.parseInt(str[0]);
									height = Integer.parseInt(str[1]);
								}
							} catch (Exception e) {

							}
							itemEntity.imageList.add(new ImgModel(imgUrl, width, height, true));
						}
					}
					// After the real images, an extra ImgModel(true) is appended to every item in
					// this view; the browse parser does not add it.
					itemEntity.imageList.add(new ImgModel(true));
					entity.itemEntities.add(itemEntity);
				}
				entities.add(entity);
			} else {
				// Empty or missing stages still get a stage entity with the same label and number,
				// but no item list is assigned to it here. Consumers therefore see five stages in
				// order.
				ProcessEntity entity;
				switch (i) {
				case 1: {
					entity = new ProcessEntity(true, processId, YiShuApp.getInstance().getString(
							R.string.plastic), 1);
					break;
				}
				case 2: {
					entity = new ProcessEntity(true, processId, YiShuApp.getInstance().getString(
							R.string.design), 2);
					break;
				}
				case 3: {
					entity = new ProcessEntity(true, processId, YiShuApp.getInstance().getString(
							R.string.sculpture), 3);
					break;
				}
				case 4: {
					entity = new ProcessEntity(true, processId, YiShuApp.getInstance().getString(
							R.string.polish), 4);
					break;
				}
				default: {
					entity = new ProcessEntity(true, processId, YiShuApp.getInstance().getString(
							R.string.finished_product), 5);
					break;
				}
				}
				entities.add(entity);
			}
		}

		// The linked product is optional. With a Product object the callback gets a checked
		// ProcessGoodsEntity; without one it gets null as its second argument. entities is cleared
		// after getResult returns.
		JSONObject object = JSONUtil.getJSONObject(preData, "Product", null);
		if (object != null) {
			ProcessGoodsEntity goodsEntity = new ProcessGoodsEntity();
			goodsEntity.goodsSn = JSONUtil.getString(object, "BarCode", null);
			goodsEntity.isAskPrice = JSONUtil.getInt(object, "IsEnquiry", 0) == 1 ? true : false;
			goodsEntity.goodsPrice = JSONUtil.getString(object, "Price", null);
			goodsEntity.goodsName = JSONUtil.getString(object, "Name", null);
			goodsEntity.goodsImg = JSONUtil.getString(object, "ImageName", null);
			goodsEntity.isChecked = true;
			callBack.getResult(entities, goodsEntity);
		} else {
			callBack.getResult(entities, null);
		}
		entities.clear();
	}

	/**
	 * 解析 工艺流程详情(浏览)
	 */
	public static void parseTechProcessDetailShow(final JSONObject jsonObject,
			final EntityDiffCallBack3<ProcessEntity, ProcessGoodsEntity, EntityComment> callBack) {
		// Builds the read-only view. It delivers, in one callback, a ProcessStoneEntity summary
		// from data, the comment list, those of the five stages that contain items, the related
		// finished goods and the optional linked product.
		JSONObject preData = JSONUtil.getJSONObject(jsonObject, "data", null);
		JSONObject data = JSONUtil.getJSONObject(preData, "DetailsList", null);
		LinkedList<ProcessEntity> entities = new LinkedList<ProcessEntity>();
		LinkedList<EntityComment> comments = new LinkedList<EntityComment>();
		ProcessStoneEntity processStoneEntity = new ProcessStoneEntity();
		processStoneEntity.processId = JSONUtil.getInt(preData, "TechnologicalId", 0);
		processStoneEntity.icon = JSONUtil.getString(preData, "ImageName", null);
		// BrowseCount and BrowseNum are kept apart: the first goes to visit count, the second to
		// visitors count.
		processStoneEntity.visitCount = JSONUtil.getInt(preData, "BrowseCount", 0);
		processStoneEntity.visitorsCount = JSONUtil.getInt(preData, "BrowseNum", 0);
		processStoneEntity.stoneId = JSONUtil.getInt(preData, "RoughProdId", 0);
		processStoneEntity.partId = JSONUtil.getInt(preData, "MaterialProdId", 0);
		processStoneEntity.stoneBarCode = JSONUtil.getString(preData, "RoughBarCode", null);
		processStoneEntity.partBarCode = JSONUtil.getString(preData, "MaterialBarCode", null);
		processStoneEntity.stoneImg = JSONUtil.getString(preData, "RoughJadeImage", null);
		processStoneEntity.partImg = JSONUtil.getString(preData, "SliceMaterialImage", null);
		// CreateDate is passed straight to java.util.Date here, so it is taken as milliseconds.
		// parseTechProcessList multiplies the same key by 1000 first.
		processStoneEntity.time = TimeTool.getTimeCommunity(new Date(JSONUtil.getLong(preData,
				"CreateDate", 0)));
		processStoneEntity.isCared = JSONUtil.getBoolean(preData, "IsFollowed", false);
		processStoneEntity.isPraised = JSONUtil.getBoolean(preData, "IsPraise", false);
		processStoneEntity.name = JSONUtil.getString(preData, "CustomerName", null);
		// the author, whom the detail follows and who alone may delete the record
		processStoneEntity.userId = JSONUtil.getInt(preData, "CustomerId", 0);
		processStoneEntity.coverImageUrl = JSONUtil.getString(preData, "TechCoverImage", null);
		processStoneEntity.title = JSONUtil.getString(preData, "TechTitle", null);
		// The description is the Value inside TechDescriptBackup, not the plain TechDescript used
		// by the list parser.
		processStoneEntity.description = JSONUtil.getString(
				JSONUtil.getJSONObject(preData, "TechDescriptBackup", null), "Value", null);
		processStoneEntity.commentCount = JSONUtil.getInt(preData, "CommentCount", 0);
		JSONArray browImgs = JSONUtil.getJSONArray(preData, "BrowseImages", null);
		// browseImages is created only when BrowseImages has entries; otherwise it stays at the
		// entity's default.
		if (browImgs != null && browImgs.length() > 0) {
			processStoneEntity.browseImages = new ArrayList<String>();
			for (int i = 0; i < browImgs.length(); i++) {
				processStoneEntity.browseImages.add(JSONUtil.getString(browImgs, i, null));
			}
		}

		JSONArray topicComments = JSONUtil.getJSONArray(preData, "CommentList", null);
		if (topicComments != null) {
			for (int i = 0; i < topicComments.length(); i++) {
				EntityComment entityComment = new EntityComment();
				// EntityComment.parseJSONCommunity fills the comment from its element. timeStr is
				// then computed from the top-level servertime and the element's CommentTime.
				entityComment.parseJSONCommunity(JSONUtil.getJSONObject(topicComments, i, null));
				entityComment.timeStr = TimeTool.getTimeDiff(
						JSONUtil.getLong(jsonObject, "servertime", 0),
						JSONUtil.getLong(JSONUtil.getJSONObject(topicComments, i, null),
								"CommentTime", 0));
				comments.add(entityComment);
			}
		}

		// Same stage loop as the editing parser, with two differences. Stages with no items are
		// dropped, so the result can hold fewer than five entries; for example, only stages 1 and
		// 5 appear when only those have data. No trailing ImgModel is appended.
		for (int i = 1; i <= 5; i++) {
			JSONArray process = JSONUtil.getJSONArray(data, String.valueOf(i), null);
			if (process != null && process.length() > 0) {
				ProcessEntity entity;
				switch (i) {
				case 1: {
					entity = new ProcessEntity(false, processStoneEntity.processId,
							YiShuApp.getInstance().getString(R.string.plastic), 1);
					break;
				}
				case 2: {
					entity = new ProcessEntity(false, processStoneEntity.processId,
							YiShuApp.getInstance().getString(R.string.design), 2);
					break;
				}
				case 3: {
					entity = new ProcessEntity(false, processStoneEntity.processId,
							YiShuApp.getInstance().getString(R.string.sculpture), 3);
					break;
				}
				case 4: {
					entity = new ProcessEntity(false, processStoneEntity.processId,
							YiShuApp.getInstance().getString(R.string.polish), 4);
					break;
				}
				default: {
					entity = new ProcessEntity(false, processStoneEntity.processId,
							YiShuApp.getInstance().getString(R.string.finished_product), 5);
					break;
				}
				}
				entity.itemEntities = new ArrayList<ProcessItemEntity>();
				for (int j = 0; j < process.length(); j++) {
					ProcessItemEntity itemEntity = new ProcessItemEntity();
					itemEntity.description = JSONUtil.getString(
							JSONUtil.getJSONObject(process, j, null), "TechDescript", null);
					itemEntity.id = JSONUtil.getLong(JSONUtil.getJSONObject(process, j, null),
							"TechnologicalDetailsId", 0);
					itemEntity.isHaveVideo = JSONUtil.getInt(
							JSONUtil.getJSONObject(process, j, null), "IsHaveVideo", 0) == 1 ? true
							: false;
					if (itemEntity.isHaveVideo) {
						itemEntity.videoModel = new VideoModel();
						itemEntity.videoModel.videoCoverUrl = JSONUtil
								.getString(JSONUtil.getJSONObject(process, j, null), "VodCoverImg",
										null);
						itemEntity.videoModel.videoId = JSONUtil.getString(
								JSONUtil.getJSONObject(process, j, null), "VideoId", null);
						if (itemEntity.videoModel.videoCoverUrl != null
								&& !itemEntity.videoModel.videoCoverUrl.isEmpty()) {
							try {
								String imageSize = itemEntity.videoModel.videoCoverUrl.substring(
										itemEntity.videoModel.videoCoverUrl.lastIndexOf("_") + 1,
										itemEntity.videoModel.videoCoverUrl.length() - 4);
								String[] str = imageSize.split("[@X,x]");
								if (str != null && str.length == 2) {
									itemEntity.videoModel.mWidth = Integer.parseInt(str[0]);
									itemEntity.videoModel.mHeight = Integer.parseInt(str[1]);
								}
							} catch (Exception e) {
								itemEntity.videoModel.mWidth = 0;
								itemEntity.videoModel.mHeight = 0;
							}
						}
						itemEntity.videoModel.isHaveVideo = true;
					}
					JSONArray array = JSONUtil.getJSONArray(
							JSONUtil.getJSONObject(process, j, null), "TechImages", null);
					if (array != null && array.length() > 0) {
						for (int k = 0; k < array.length(); k++) {
							String imgUrl = JSONUtil.getString(array, k, null);
							int width = 0, height = 0;
							try {
								String imageSize = imgUrl.substring(
										imgUrl.lastIndexOf("_") + 1, imgUrl.length() - 4);
								String[] str = imageSize.split("[@X,x]");
								if (str != null && str.length == 2) {
									width = Integer.parseInt(str[0]);
									height = Integer.parseInt(str[1]);
								}
							} catch (Exception e) {

							}
							itemEntity.imageList.add(new ImgModel(imgUrl, width, height, true));
						}
					}
					entity.itemEntities.add(itemEntity);
				}
				entities.add(entity);
			}
		}
		LinkedList<ProcessGoodsEntity> goodsEntities = new LinkedList<ProcessGoodsEntity>();
		// RelevantFinishList supplies the related goods; a missing array gives an empty list
		// rather than null.
		JSONArray goodsList = JSONUtil.getJSONArray(preData, "RelevantFinishList", null);
		if (goodsList != null) {
			for (int i = 0; i < goodsList.length(); i++) {
				ProcessGoodsEntity goodsEntity = new ProcessGoodsEntity();
				goodsEntity.goodsId = JSONUtil.getInt(JSONUtil.getJSONObject(goodsList, i, null),
						"ProdId", 0);
				goodsEntity.goodsName = JSONUtil.getString(JSONUtil.getJSONObject(goodsList, i,
						null), "Name", null);
				goodsEntity.isAskPrice = JSONUtil.getInt(JSONUtil.getJSONObject(goodsList, i, null),
						"IsEnquiry", 0) == 1 ? true : false;
				goodsEntity.goodsImg = JSONUtil.getString(JSONUtil.getJSONObject(goodsList, i, null),
						"ImageName", null);
				goodsEntity.goodsSn = JSONUtil.getString(JSONUtil.getJSONObject(goodsList, i, null),
						"BarCode", null);
				goodsEntity.goodsPrice = JSONUtil.getString(
						JSONUtil.getJSONObject(goodsList, i, null), "Price", null);
				goodsEntities.add(goodsEntity);
			}
		}
		JSONObject object = JSONUtil.getJSONObject(preData, "Product", null);
		ProcessGoodsEntity goodsEntity = null;
		if (object != null) {
			goodsEntity = new ProcessGoodsEntity();
			goodsEntity.goodsSn = JSONUtil.getString(object, "BarCode", null);
			goodsEntity.isAskPrice = JSONUtil.getInt(object, "IsEnquiry", 0) == 1 ? true : false;
			goodsEntity.goodsPrice = JSONUtil.getString(object, "Price", null);
			goodsEntity.goodsName = JSONUtil.getString(object, "Name", null);
			goodsEntity.goodsImg = JSONUtil.getString(object, "ImageName", null);
			goodsEntity.isChecked = true;

		}
		// Arguments go out in this order: summary, stages, related goods, comments, then the
		// linked product or null. None of these lists is cleared afterwards.
		callBack.getResult(processStoneEntity, entities, goodsEntities, comments, goodsEntity);

	}

	/**
	 * 解析 工艺流程列表相关的文章列表
	 */
	public static void parseRelateList(final JSONObject jsonObject,
			final EntityCallBack<RelatedProcessEntity> callBack) {
		// Related articles come from data.DataList. Each element maps to a RelatedProcessEntity
		// with its ids, counts, flag, title and cover image, and the list is passed on without
		// being cleared.
		JSONArray data = JSONUtil.getJSONArray(JSONUtil.getJSONObject(jsonObject, "data", null),
				"DataList", null);
		LinkedList<RelatedProcessEntity> entities = new LinkedList<RelatedProcessEntity>();
		for (int i = 0; i < data.length(); i++) {
			RelatedProcessEntity entity = new RelatedProcessEntity();
			entity.processId = JSONUtil.getInt(JSONUtil.getJSONObject(data, i, null),
					"TechnologicalId", null);
			entity.praiseCount = JSONUtil.getInt(JSONUtil.getJSONObject(data, i, null),
					"PraiseCount", null);
			entity.actionType = JSONUtil.getInt(JSONUtil.getJSONObject(data, i, null),
					"ActionType", null);
			entity.commentCount = JSONUtil.getInt(JSONUtil.getJSONObject(data, i, null),
					"CommentCount", null);
			entity.type = JSONUtil.getInt(JSONUtil.getJSONObject(data, i, null), "Flag", null);
			entity.visitCount = JSONUtil.getInt(JSONUtil.getJSONObject(data, i, null),
					"BrowseCount", null);
			entity.title = JSONUtil.getString(JSONUtil.getJSONObject(data, i, null), "TechTitle",
					null);
			entity.mainImg = JSONUtil.getString(JSONUtil.getJSONObject(data, i, null),
					"TechCoverImage", null);
			entity.typeName = JSONUtil.getString(JSONUtil.getJSONObject(data, i, null), "FlagName",
					null);
			entities.add(entity);
		}
		callBack.getResult(entities);

	}
	/**
	 * 解析消息列表
	 */
	public static void parseMessageEntity(final JSONObject jsonObject,
			final EntityCallBack<MessageEntity> callBack) {
		// Messages come from data.DataList: text, title and type, PlanTime as a raw long, jump
		// type, ParallelRelate as relate type, skip path and picture path. The callback receives
		// the list without it being cleared.
		JSONArray data = JSONUtil.getJSONArray(JSONUtil.getJSONObject(jsonObject, "data", null),
				"DataList", null);
		LinkedList<MessageEntity> entities = new LinkedList<MessageEntity>();
		for (int i = 0; i < data.length(); i++) {
			MessageEntity entity = new MessageEntity();
			entity.message = JSONUtil.getString(JSONUtil.getJSONObject(data, i, null), "Message", null);
			entity.title = JSONUtil.getString(JSONUtil.getJSONObject(data, i, null), "Title", null);
			entity.messageType = JSONUtil.getInt(JSONUtil.getJSONObject(data, i, null), "MessageType", null);
			entity.time = JSONUtil.getLong(JSONUtil.getJSONObject(data, i, null), "PlanTime", 0);
			entity.jumpType = JSONUtil.getInt(JSONUtil.getJSONObject(data, i, null), "JumpType", 0);
			entity.relateType = JSONUtil.getInt(JSONUtil.getJSONObject(data, i, null), "ParallelRelate", 0);
			entity.skipPath = JSONUtil.getString(JSONUtil.getJSONObject(data, i, null), "SkipPath", null);
			entity.imageUrl = JSONUtil.getString(JSONUtil.getJSONObject(data, i, null), "PicturePath", null);
			entities.add(entity);
		}
		callBack.getResult(entities);
	}
}
