package com.brasaro.yufuhui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.GoldShareTool;
import com.brasaro.yufuhui.util.ShareSuccessCallBack;

import java.util.HashMap;

/**
 * 邀请好友解锁对话框: a title picture, a line of text and buttons that share the invitation
 * (title, content, image, url of the map passed in) to WeChat, Moments or QQ. The views exist
 * once show() has run.
 */
public class SecondBeatsUnlockDialog extends Dialog implements View.OnClickListener {

	private final HashMap<String, String> mShareMap;
	private ImageView mTvTitile;
	private TextView mDetail;

	public SecondBeatsUnlockDialog(Context context, int theme, HashMap<String, String> shareMap) {
		super(context, theme);
		mShareMap = shareMap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_secondbeats_unlock);
		mTvTitile = (ImageView) findViewById(R.id.dialog_secondbeats_unlock_title);
		mDetail = (TextView) findViewById(R.id.dialog_secondbeats_unlock_detail);
		findViewById(R.id.dialog_secondbeats_unlock_weixin).setOnClickListener(this);
		findViewById(R.id.dialog_secondbeats_unlock_pyq).setOnClickListener(this);
		findViewById(R.id.dialog_secondbeats_unlock_qq).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		GoldShareTool tool = new GoldShareTool(getContext(), new ShareSuccessCallBack() {
			@Override
			public void shareOnComplete() {
				dismiss();
			}
		}, mShareMap);
		switch (v.getId()) {
			case R.id.dialog_secondbeats_unlock_weixin:
				tool.shareToWechat();
				break;
			case R.id.dialog_secondbeats_unlock_pyq:
				tool.shareToWechatMoments();
				break;
			case R.id.dialog_secondbeats_unlock_qq:
				tool.shareToQQ();
				break;
		}
	}

	public ImageView getmTvTitile() {
		return mTvTitile;
	}

	public TextView getmDetail() {
		return mDetail;
	}
}
