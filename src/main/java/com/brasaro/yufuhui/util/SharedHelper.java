/*
 * Wraps one private SharedPreferences file named "config" as a process-wide key-value store for
 * login details, IM credentials, market selection, ad and UI flags. getInstance must run once
 * before any static or instance accessor, because it is what assigns the shared static sp that
 * every method reads and writes; later calls return the same object and ignore their Context. Each
 * setter commits synchronously, and each getter supplies its own default when the key is absent.
 * User entities and lists are Java-serialized, Base64-encoded and stored as ordinary string
 * entries through save, then read back through getStringValue.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import com.brasaro.yufuhui.entity.UserInfoEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.LinkedList;

public class SharedHelper {
	/**
	 * Created once by getInstance; instance accessors are reached through it, while the static
	 * methods touch only sp.
	 */
	private static SharedHelper sharedHelper = null;
	/**
	 * Static so that the static save and get methods share the same preferences as the instance
	 * accessors; it stays null until the first getInstance call.
	 */
	private static SharedPreferences sp;

	/**
	 * Only the first Context passed matters: it opens the file, and the Context of any later call
	 * is not used.
	 */
	public static SharedHelper getInstance(Context mContext) {
		if (sharedHelper == null) {
			sharedHelper = new SharedHelper();
			sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		return sharedHelper;
	}

	/**
	 * commit blocks until the write is persisted and its boolean result is dropped; mContext is
	 * not read, so a null Context still writes.
	 */
	public static void save(String key, String value, Context mContext) {
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * The uid argument plays no part in the key, so this writes the same entry as the
	 * three-argument save.
	 */
	public static void save(String key, String value, Context mContext, String uid) {
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * An absent key yields an empty string.
	 */
	public static String getStringValue(String key, Context mContext) {
		return sp.getString(key, "");
	}

	/**
	 * uid is not read; this returns the same entry as the two-argument form.
	 */
	public static String getStringValue(String key, Context mContext, String uid) {
		return sp.getString(key, "");
	}

	public static void saveInt(String key, int value, Context mContext) {
		Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Writes the same entry as saveInt without uid; the extra argument is not read.
	 */
	public static void saveInt(String key, int value, Context mContext, String uid) {
		Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * An absent key yields 0, which cannot be told apart from a stored 0.
	 */
	public static int getIntValue(String key, Context mContext) {
		return sp.getInt(key, 0);
	}

	public static int getIntValue(String key, Context mContext, String uid) {
		return sp.getInt(key, 0);
	}

	public static void saveUserInfoEntity(UserInfoEntity object,
			Context mContext, String spName) {
		// The object goes through Java serialization into memory, so UserInfoEntity and everything
		// it references must be Serializable for writeObject to succeed.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = null;
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A null Context skips storage even though the bytes were already produced; Base64.DEFAULT
		// inserts line breaks, which the decode in getUserinfo accepts.
		if (mContext != null) {
			save(spName, new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT)), mContext);
		}
	}

	/**
	 * Same encoding path as saveUserInfoEntity, but the whole LinkedList is serialized as one
	 * object under spName.
	 */
	public static void saveUserInfoList(
			LinkedList<UserInfoEntity> result, Context mContext, String spName) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = null;
			oos = new ObjectOutputStream(baos);
			oos.writeObject(result);
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mContext != null) {
			save(spName, new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT)), mContext);
		}
	}

	public static UserInfoEntity getUserinfo(Context mContext, String spName) {
		UserInfoEntity userInfo = null;
		// When spName was never saved this is "", which Base64-decodes to zero bytes; the
		// ObjectInputStream constructor then fails on the empty stream and the catch returns a
		// fresh entity.
		String object = getStringValue(spName, mContext);
		if (object != null) {
			ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(
					object.getBytes(), Base64.DEFAULT));
			ObjectInputStream ois;
			try {
				ois = new ObjectInputStream(bais);
				// Any failure here, such as a changed class version or truncated data, falls to
				// the catch and yields a new empty entity rather than an exception.
				userInfo = (UserInfoEntity) ois.readObject();
			} catch (Exception e) {
				userInfo = new UserInfoEntity();
			}
		} else {
			userInfo = new UserInfoEntity();
		}
		return userInfo;
	}

	public static LinkedList<UserInfoEntity> getUserInfoList(
			Context mContext, String spName) {
		LinkedList<UserInfoEntity> userInfoList = null;
		String object = getStringValue(spName, mContext);
		if (object != null) {
			ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(
					object.getBytes(), Base64.DEFAULT));
			ObjectInputStream ois;
			try {
				ois = new ObjectInputStream(bais);
				// The cast is unchecked: element types are not verified here, so a stored list of
				// another type would only fail later when an element is used.
				userInfoList = (LinkedList<UserInfoEntity>) ois.readObject();
			} catch (Exception e) {
				userInfoList = new LinkedList<UserInfoEntity>();
			}
		} else {
			userInfoList = new LinkedList<UserInfoEntity>();
		}
		return userInfoList;
	}

	public void setMsgCount(String num) {
		// The count is kept as a string; getMsgCount returns "0" when it was never set.
		sp.edit().putString("msg_count", num).commit();
	}

	public String getMsgCount() {
		return sp.getString("msg_count", "0");
	}

	public String getUserId() {
		return sp.getString("user_id", "");
	}

	public String getSaveUserId(){
		return sp.getString("save_user_id","");
	}

	public void setSaveUserId(String saveUserId){
		sp.edit().putString("save_user_id",saveUserId).commit();
	}

	public void setIsNeedTechnology(int code){
		sp.edit().putInt("IsNeedTechnology",code).commit();
	}

	public int getIsNeedTechnology(){
		return sp.getInt("IsNeedTechnology",0);
	}

	public void setMyMarketId(int code){
		sp.edit().putInt("MyMarketId",code).commit();
	}

	public int getMyMarketId(){
		return sp.getInt("MyMarketId",0);
	}

	public void setMyMarketBaichuanId(String code){
		sp.edit().putString("MyMarketBaichuanId",code).commit();
	}

	public String getMyMarketBaichuanId(){
		// Unlike most string getters here, the default is null, so callers must check for null
		// when the key is absent.
		return sp.getString("MyMarketBaichuanId",null);
	}

	public void setMyMarketPhone(String code){
		sp.edit().putString("MyMarketPhone",code).commit();
	}

	public String getMyMarketPhone(){
		return sp.getString("MyMarketPhone",null);
	}

	public void setMyMarketName(String code){
		sp.edit().putString("MyMarketName",code).commit();
	}

	public String getMyMarketName(){
		return sp.getString("MyMarketName",null);
	}

	public void setUserId(String userId){
		sp.edit().putString("user_id",userId).commit();
	}

	public String getUserToken(){
		return sp.getString("user_token","");
	}

	public void setUserToken(String userToken){
		sp.edit().putString("user_token",userToken).commit();
	}

	public void setUserName(String userName) {
		sp.edit().putString("user_name", userName).commit();
	}

	public void setProviderId(String proid){
		sp.edit().putString("provider_id",proid).commit();
	}

	public String getProviderId(){
		// Defaults to "0" rather than an empty string.
		return sp.getString("provider_id","0");
	}

	public void setUserType(int value){
		sp.edit().putInt("user_type",value).commit();
	}

	public int getUserType(){
		return sp.getInt("user_type",0);
	}

	public void setCatId(int value){
		sp.edit().putInt("provider_cat_id",value).commit();
	}

	public int getCatId(){
		return sp.getInt("provider_cat_id",0);
	}

	public String getUserName(){
		return sp.getString("user_name","");
	}

	public void setUserNick(String userNick){
		sp.edit().putString("user_nick",userNick).commit();
	}

	public String getUserNick(){
		return sp.getString("user_nick","");
	}

	public void setBindPhone(String bindPhone){
		sp.edit().putString("bind_phone",bindPhone).commit();
	}

	public String getBindPhone(){
		return sp.getString("bind_phone","");
	}

	public void setAccount(String account){
		sp.edit().putString("account",account).commit();
	}

	public String getAccount(){
		return sp.getString("account","");
	}

	public void setUserPic(String userPic){
		sp.edit().putString("userPic", userPic).commit();
	}

	public String getUserPic(){
		return sp.getString("userPic","");
	}

	public void setScoreTag(int scoreTag) {
		sp.edit().putInt("userScore", scoreTag).commit();
	}

	public int getScoreTag() {
		Calendar cd = Calendar.getInstance();
		// When unset, the default is today's day of the year, e.g. 32 on 1 February.
		return sp.getInt("userScore", cd.get(Calendar.DAY_OF_YEAR));
	}

	public void setTime(String time) {
		sp.edit().putString("time", time).commit();
	}

	public String getTime() {
		return sp.getString("time", "");
	}

	public void setChannelId(String channelId) {
		sp.edit().putString("channelId", channelId).commit();
	}

	public String getChannelId() {
		return sp.getString("channelId", "");
	}

	public void setMusicOpen(boolean isOpen) {
		sp.edit().putBoolean("slotmachineMusic", isOpen).commit();
	}

	public boolean getMusicOpen() {
		// Defaults to true, so the value stays on until setMusicOpen(false) is stored.
		boolean open = sp.getBoolean("slotmachineMusic", true);
		return open;
	}

	public void setCounselorTag(boolean isCounselor) {
		sp.edit().putBoolean("is_counselor", isCounselor).commit();
	}

	public boolean getCounselorTag() {
		// Defaults to true when never set.
		boolean b = sp.getBoolean("is_counselor", true);
		return b;
	}

	public void setDownLoadFrist(boolean downLoad) {
		sp.edit().putBoolean("fristdown", downLoad).commit();
	}

	public String getUpdateVersion() {
		return sp.getString("updateversion", "");
	}

	public void setUpdateVersion(String version) {
		sp.edit().putString("updateversion", version).commit();
	}

	public boolean getDownLoadFrist() {
		// Defaults to true until setDownLoadFrist(false) is committed.
		boolean down = sp.getBoolean("fristdown", true);
		return down;
	}

	public void setScreenWidth(int screenWidth) {
		sp.edit().putInt("screen_width", screenWidth).commit();
	}

	public int getScreenWidth() {
		int width = sp.getInt("screen_width", 0);
		return width;
	}

	public int getScreenHeight() {
		// Defaults to 0 when nothing is stored under screen_height.
		int height = sp.getInt("screen_height", 0);
		return height;
	}

	public void setIdfaAdd(boolean haveNot){
		sp.edit().putBoolean("idfa_add",haveNot).commit();
	}

	public boolean getIdfaAdd(){
		return sp.getBoolean("idfa_add",false);
	}

	/**
	 * 设置商城是不是第一次分享
	 * @param isFirst
     */
	public void setMallFirstShare(boolean isFirst){
		sp.edit().putBoolean("first_share",isFirst).commit();
	}

	/**
	 * 返回商城是否是第一次分享
     */
	public boolean getFirstShare(){
		// Reads the first_share key written by setMallFirstShare; defaults to false.
		return sp.getBoolean("first_share",false);
	}

	public void setIMUserId(String userId){
		sp.edit().putString("im_userid",userId).commit();
	}

	public String getIMUserId(){
		return sp.getString("im_userid","");
	}

	public void setIMPassword(String password){
		sp.edit().putString("im_password", password).commit();
	}

	public String getIMPassword(){
		return sp.getString("im_password","");
	}

	public void setTecent(boolean isTecent){
		sp.edit().putBoolean("im_tecent",isTecent).commit();
	}

	public boolean getTecent(){
		return sp.getBoolean("im_tecent",false);
	}

	public void setPublishImply(boolean isImply){
		sp.edit().putBoolean("publish_no_imply",isImply).commit();
	}

	public boolean getPublishImply(){
		return sp.getBoolean("publish_no_imply",false);
	}

	public void setAdShowTime(long time){
		sp.edit().putLong("ad_time",time).commit();
	}

	public long getAdShowTime(){
		// Stored as a long; 0 when unset.
		return sp.getLong("ad_time",0);
	}

	/**
	 * 设置搜索时保存用户输入的内容
	 * @param key
     */
	public void setSearchKey(String key){
		sp.edit().putString("search_key",key).commit();
	}

	public String getSearchKey(){
		return sp.getString("search_key","");
	}

	public void setAdShowTitle(String title){
		sp.edit().putString("ad_title",title).commit();
	}

	public String getAdShowTitle(){
		// Defaults to null, not an empty string.
		return sp.getString("ad_title",null);
	}

	public void setAdNoShowAgain(boolean isNoShowAgain){
		sp.edit().putBoolean("ad_bool",isNoShowAgain).commit();
	}

	public boolean isAdNoShowAgain(){
		return sp.getBoolean("ad_bool",false);
	}

	/**
	 * Reads the same ad_bool key as isAdNoShowAgain, so both always return the same value and
	 * setAdNoShowAgain controls both.
	 */
	public boolean isAppAddNoShowAgain(){
		return sp.getBoolean("ad_bool",false);
	}
}
