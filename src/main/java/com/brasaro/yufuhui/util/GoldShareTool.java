/*
 * Shares one page, with the title, content, url and image taken from the map passed to the
 * constructor, to QQ, Qzone, WeChat, WeChat Moments or Sina Weibo. Success is reported through
 * ShareSuccessCallBack.shareOnComplete, while cancellation and errors only show a toast. The
 * constructor fills a ShareSDK ShareParams once, and the two WeChat methods send it through
 * ShareSDK. The QQ and Qzone methods build Tencent bundles from the map and answer through
 * BaseUiListener, and the Sina method opens a OnekeyShare dialog answered by SinaCallBack. The QQ
 * and Qzone paths cast the context to Activity, so those paths need an Activity context.
 */
package com.brasaro.yufuhui.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.growingio.android.sdk.agent.VdsAgent;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;

public class GoldShareTool {
	private Context mContext;
	private Platform platform;
	public String getUrlString() {
		return urlString;
	}

	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}

	private String urlString;
	private ShareSuccessCallBack shareSuccessCallBack;
	private Tencent mTencent;
	private HashMap<String,String> shareMap = null;
	private Platform.ShareParams sp;
	/**
	 * Default listener for the two WeChat paths. setPlatformActionListener can replace it, and
	 * setting it to null makes those paths share with no listener attached.
	 */
	private PlatformActionListener platformActionListener = new PlatformActionListener() {
		@Override
		public void onCancel(Platform arg0, int arg1) {
			Toast toast = Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT);
			if(!(toast instanceof Toast)){
		   		toast.show();      // show 安全方法调用
		   	}else{
		   		VdsAgent.showToast(toast);    // 安全方法调用
		   	}
		}

		@Override
		public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
			// shareSuccessCallBack is called without a null check, so the constructor must receive
			// a non-null callback before any share completes.
			shareSuccessCallBack.shareOnComplete();
		}

		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			Utility.showToast(mContext, "分享失败！");
		}
	};
	public Tencent getmTencent() {
		return mTencent;
	}

	public PlatformActionListener getPlatformActionListener() {
		return platformActionListener;
	}

	public void setPlatformActionListener(PlatformActionListener platformActionListener) {
		this.platformActionListener = platformActionListener;
	}

	public GoldShareTool(Context context,ShareSuccessCallBack shareSuccessCallBack,HashMap<String, String> shareMap){
		mContext = context;
		// ShareSDK is initialised here, before the WeChat methods call getPlatform.
		ShareSDK.initSDK(context);
		sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_TEXT);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		// shareMap must be non-null. A missing key leaves the matching field null.
		sp.setTitle(shareMap.get("title"));
		sp.setText(shareMap.get("content"));
		sp.setUrl(shareMap.get("url"));
		sp.setImageUrl(shareMap.get("image"));
		this.shareSuccessCallBack = shareSuccessCallBack;
		mTencent =Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
		// The map is kept by reference, so later changes to it reach the QQ, Qzone and Sina paths.
		// They do not reach sp, which copied its values above.
		this.shareMap = shareMap;
		urlString = shareMap.get("url");
	}
	
	
	public void shareToQQ() {

		Bundle params = new Bundle();
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,shareMap.get("url"));
		params.putString(QQShare.SHARE_TO_QQ_TITLE ,shareMap.get("title"));
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL ,shareMap.get("image"));
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY ,shareMap.get("content"));

		// Throws ClassCastException unless mContext is an Activity. The result arrives through a
		// fresh BaseUiListener.
		mTencent.shareToQQ((Activity)mContext ,params , new BaseUiListener());

	}
	
	public void shareToQzone() {
		
		Bundle params = new Bundle();
		ArrayList<String> imagesUrl = new ArrayList<String>(); 
		// Qzone takes a list of image URLs; here it holds the single "image" entry, which is null
		// if that key is absent.
		params.putLong(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
		params.putString(QzoneShare.SHARE_TO_QZONE_KEY_TITLE, shareMap.get("title"));
		params.putString(QzoneShare.SHARE_TO_QZONE_KEY_SUMMARY, shareMap.get("content"));
		params.putString(QzoneShare.SHARE_TO_QZONE_KEY_TARGET_URL,shareMap.get("url"));
		imagesUrl.add(shareMap.get("image"));
		params.putStringArrayList(QzoneShare.SHARE_TO_QZONE_KEY_IMAGE_URL, imagesUrl);
		mTencent.shareToQzone((Activity)mContext, params, new BaseUiListener());
	}
	
	
	public void shareToWechat(){
		// The platform is looked up on every call and kept in the field. The listener is attached
		// before share so the result reaches it.
		platform = ShareSDK.getPlatform("Wechat");  

		if (platformActionListener != null) {  
			platform.setPlatformActionListener(platformActionListener);  

		}  
		platform.share(sp);  
	}
	
	
	public void shareToWechatMoments(){
		// Same flow as shareToWechat, but for the moments platform.
		platform = ShareSDK.getPlatform("WechatMoments");  

		if (platformActionListener != null) {  
			platform.setPlatformActionListener(platformActionListener);  

		}  
		platform.share(sp);

	}
	
	public void shareToSina() {
		
		OnekeyShare oks = new OnekeyShare();
		oks.setImageUrl(shareMap.get("image"));
		// The three values are joined with no separator, e.g. "Hi", "Read" and "u" give "HiReadu".
		// A missing key adds the text "null".
		oks.setText(shareMap.get("title")+shareMap.get("content")+shareMap.get("url"));
		oks.setUrl(shareMap.get("url"));
		oks.setDialogMode();
		oks.setSilent(false);
		oks.setPlatform("SinaWeibo");
		// The callback gets the application context for its toasts, and its own mContext field
		// hides the outer one.
		oks.setCallback(new SinaCallBack(mContext.getApplicationContext()));
		oks.show(mContext);
	}
	
	/**
	 * Receives Tencent results for the QQ and Qzone shares, and a new instance is made for each
	 * call. Success goes through doComplete to the success callback; an error or cancel only shows
	 * a toast.
	 */
	class BaseUiListener implements IUiListener { 
		protected void doComplete(Object values) { 
			shareSuccessCallBack.shareOnComplete();
		} 
 
		@Override 
		public void onError(UiError e) { 
			Toast toast = Toast.makeText(mContext, "分享失败！", Toast.LENGTH_SHORT);
			if(!(toast instanceof Toast)){
		   		toast.show();      // show 安全方法调用
		   	}else{
		   		VdsAgent.showToast(toast);    // 安全方法调用
		   	}
		} 
 
		@Override 
		public void onCancel() {  
			Toast toast = Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT);
			if(!(toast instanceof Toast)){
		   		toast.show();      // show 安全方法调用
		   	}else{
		   		VdsAgent.showToast(toast);    // 安全方法调用
		   	}
		} 
		@Override 
		public void onComplete(Object response) { 
			doComplete(response); 
		} 
	} 
	
	/**
	 * Receives the Weibo result. Completion goes to the outer success callback, while cancel and
	 * error show toasts on the stored context.
	 */
	class SinaCallBack implements PlatformActionListener{
		private Context mContext;
		public SinaCallBack(Context context){
			mContext = context;			
		}
		@Override 
		public void onCancel(Platform arg0, int arg1) {
			Toast toast = Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT);
			if(!(toast instanceof Toast)){
		   		toast.show();      // show 安全方法调用
		   	}else{
		   		VdsAgent.showToast(toast);    // 安全方法调用
		   	} 
		} 

		@Override
		public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) { 
			shareSuccessCallBack.shareOnComplete();
		} 

		@Override 
		public void onError(Platform arg0, int arg1, Throwable arg2) { 
			Toast toast = Toast.makeText(mContext, "分享失败！", Toast.LENGTH_SHORT);
			if(!(toast instanceof Toast)){
		   		toast.show();      // show 安全方法调用
		   	}else{
		   		VdsAgent.showToast(toast);    // 安全方法调用
		   	}
		}  
	}
}
