/*
 * Dialog offering recommend-the-app shares by text message, QQ, WeChat and Sina Weibo. onCreate
 * inflates the layout, looks up the five icons, creates the Tencent and ShareTool helpers, and
 * then attaches this dialog as their click listener. onClick picks the share path by view id.
 * Message and WeChat share through ShareTool with platformActionListener. QQ uses
 * Tencent.shareToQQ with BaseUiListener, and Weibo uses OnekeyShare with SinaCallBack. Each
 * callback shows a toast on error or cancel, and on success most paths dismiss the dialog.
 */
package com.brasaro.yufuhui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.ShareEntity;
import com.brasaro.yufuhui.util.ShareTool;
import com.brasaro.yufuhui.util.Utility;

import java.util.HashMap;

/**
 * 推荐对话框
 * 
 * 
 */
public class RecommendDialog extends Dialog implements View.OnClickListener {

	private Context mContext = null;

	private ImageView mIvMsg = null;
	private ImageView mIvQQ = null;
	private ImageView mIvWeChat = null;
	private ImageView mIvWeiBo = null;
	private ImageView mIvDismiss = null;

	private ShareEntity shareEntity = null;

	private ShareTool shareSDKTool = null;
	private Tencent mTencent = null;

	/**
	 * The context is kept for toasts and the share SDKs. The QQ path casts it to Activity, so it
	 * must be one.
	 */
	public RecommendDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_extension);
		// initView must come first, because initEvent sets listeners on the views that initView
		// looks up.
		initView();
		initEvent();
	}

	private void initView() {
		mIvMsg = (ImageView) findViewById(R.id.dialog_extension_iv_message);
		mIvQQ = (ImageView) findViewById(R.id.dialog_extension_tv_qq);
		mIvWeChat = (ImageView) findViewById(R.id.dialog_extension_tv_wechat);
		mIvWeiBo = (ImageView) findViewById(R.id.dialog_extension_tv_weibo);
		mIvDismiss = (ImageView) findViewById(R.id.dialog_extension_iv_dismiss);

		// The Tencent and ShareTool helpers are created once per onCreate and reused by every
		// click.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
		shareSDKTool = new ShareTool(mContext);
	}

	private void initEvent() {
		mIvQQ.setOnClickListener(this);
		mIvWeChat.setOnClickListener(this);
		mIvWeiBo.setOnClickListener(this);
		mIvDismiss.setOnClickListener(this);
		mIvMsg.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the GrowingIO agent, then dispatches by view id.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.dialog_extension_iv_dismiss:
			dismiss();
			break;
		case R.id.dialog_extension_iv_message:
			// A new ShareEntity is built per click. The message share sets an image and text that
			// already embeds the link, while the WeChat case below also sets a URL.
			shareEntity = new ShareEntity();
			shareEntity.setImageUrl("http://res.shop.example/public/app/share.png");
			shareEntity.setText("推荐一个好应用哦~\n专业小编每日推荐几十个艺术品专场及拍卖前沿资讯，还有1元秒拍喔~http://m.shop.example/invitation/index.html");
			shareSDKTool.initShareParams(shareEntity);
			shareSDKTool.setPlatformActionListener(platformActionListener);
			// The platform is chosen by name; "ShortMessage" is also the name that
			// platformActionListener checks to keep the dialog open.
			shareSDKTool.share("ShortMessage");
			break;
		case R.id.dialog_extension_tv_qq:
			Bundle bundle = new Bundle();
			bundle.putString("targetUrl", "http://m.shop.example/invitation/index.html");
			bundle.putString("title", "推荐一个好应用哦~");
			bundle.putString("imageUrl", "http://res.shop.example/public/app/share.png");
			bundle.putString("summary", "专业的玉石交易平台~");

			// shareToQQ takes the Activity cast of mContext. Its result arrives in a new
			// BaseUiListener, which dismisses on completion.
			mTencent.shareToQQ((Activity) mContext, bundle, new BaseUiListener());
			break;
		case R.id.dialog_extension_tv_wechat:
			shareEntity = new ShareEntity();
			shareEntity.setImageUrl("http://res.shop.example/public/app/share.png");
			shareEntity.setText("推荐一个好应用哦~\n专业的玉石交易平台~~");
			shareEntity.setUrl("http://m.shop.example/invitation/index.html");
			shareSDKTool.initShareParams(shareEntity);
			shareSDKTool.setPlatformActionListener(platformActionListener);
			shareSDKTool.share("Wechat");
			break;
		case R.id.dialog_extension_tv_weibo:
			// Weibo goes through OnekeyShare in dialog mode, non-silent, fixed to SinaWeibo.
			// Results go to SinaCallBack rather than platformActionListener.
			OnekeyShare oks = new OnekeyShare();
			oks.setImageUrl("http://res.shop.example/public/app/share.png");
			// text是分享文本
			oks.setText("推荐一个好应用哦~……专业小编每日推荐几十个艺术品专场及拍卖前沿资讯，还有1元秒拍喔~http://m.shop.example/invitation/index.html");
			oks.setUrl("http://sharesdk.cn");
			oks.setDialogMode();
			// 是否静默分享
			oks.setSilent(false);
			oks.setPlatform("SinaWeibo");
			// 任意分享回调接口
			oks.setCallback(new SinaCallBack(mContext));
			// 启动分享GUI
			oks.show(mContext);
			break;

		default:
			break;
		}
	}

	/**
	 * 分享的回调接口
	 */
	private PlatformActionListener platformActionListener = new PlatformActionListener() {

		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			Utility.showToast(mContext, "分享失败！");
		}

		@Override
		public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
			// Success closes the dialog for every platform except ShortMessage, so after a
			// text-message share the dialog stays open.
			if (!"ShortMessage".equals(platform.getName()))
				dismiss();
			
		}

		@Override
		public void onCancel(Platform platform, int i) {
			VdsAgent.showToast(Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT));
		}
	};

	/**
	 * Result callback for the Weibo share: it shows a toast on cancel or error, and dismisses the
	 * outer dialog on completion. Its own mContext field shadows the outer one.
	 */
	class SinaCallBack implements PlatformActionListener{
		
		private Context mContext = null;
		public SinaCallBack(Context context){
			this.mContext = context;
		}

		@Override
		public void onCancel(Platform platform, int arg1) {
			VdsAgent.showToast(Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT));
		}

		@Override
		public void onComplete(Platform platform, int arg1,
				HashMap<String, Object> arg2) {
			dismiss();
			
		}

		@Override
		public void onError(Platform platform, int arg1, Throwable arg2) {
			VdsAgent.showToast(Toast.makeText(mContext, "分享失败！", Toast.LENGTH_SHORT));
		}
		
	}
	
	/**
	 * Result callback for the QQ share: onComplete forwards to doComplete, which dismisses the
	 * dialog. Error and cancel only show a toast.
	 */
	private class BaseUiListener implements IUiListener {

		protected void doComplete(Object values) {
			dismiss();
		}

		@Override
		public void onError(UiError e) {
			VdsAgent.showToast(Toast.makeText(mContext, "分享失败！", Toast.LENGTH_SHORT));
		}

		@Override
		public void onCancel() {
			VdsAgent.showToast(Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT));
		}

		@Override
		public void onComplete(Object response) {
			doComplete(response);
		}
	}
}
