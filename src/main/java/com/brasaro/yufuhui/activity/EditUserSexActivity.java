/*
 * Lets the user pick one of three sex options and save the choice to the server. onCreate seeds
 * type from the cached Constants.userInfoEntity, and initView shows the matching check mark. Each
 * row click in onClick moves the mark and rewrites type, but nothing is sent until Save is tapped.
 * editUserInfo posts that value under "Gender". Only on a success callback does it copy the value
 * into the cached entity, persist that entity under "login_user_info" and close the screen, so an
 * error leaves the cache and the screen as they were.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CommonUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.Utility;

import org.json.JSONObject;

/**
 * 编辑性别界面
 *
 */
public class EditUserSexActivity extends BaseActivity implements View.OnClickListener{

	private ImageView ivBack;
	private TextView tvTitle,tvSave;
	private ImageView ivCheckMan,ivCheckWoman,ivCheckBM;
	private RelativeLayout rlMan,rlWoman,rlBM;
	
	/**
	 * Holds the selection the Save button will send; it starts from the cached user info and
	 * changes only through row clicks.
	 */
	private int type;//0保密，1男，2女
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_sex_layout);
		// Read before initView, because initView uses type to decide which check mark to show.
		type = Constants.userInfoEntity.getSex();
		initView();
	}

	//initView
	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("性别");
		tvSave = (TextView) findViewById(R.id.tvSave);
		tvSave.setVisibility(View.VISIBLE);
		
		rlMan =(RelativeLayout) findViewById(R.id.rlMan);
		rlWoman = (RelativeLayout) findViewById(R.id.rlWoman);
		rlBM = (RelativeLayout) findViewById(R.id.rlBM);
		
		ivCheckMan = (ImageView) findViewById(R.id.ivCheckMan);
		ivCheckWoman = (ImageView) findViewById(R.id.ivCheckWoman);
		ivCheckBM = (ImageView) findViewById(R.id.ivCheckBM);
		
		ivBack.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		rlMan.setOnClickListener(this);
		rlWoman.setOnClickListener(this);
		rlBM.setOnClickListener(this);
		
		//显示选中
		switch (type) {
		case 0:
			ivCheckBM.setVisibility(View.VISIBLE);
			ivCheckWoman.setVisibility(View.GONE);
			ivCheckMan.setVisibility(View.GONE);
			break;
		case 1:
			ivCheckMan.setVisibility(View.VISIBLE);
			ivCheckWoman.setVisibility(View.GONE);
			ivCheckBM.setVisibility(View.GONE);
			break;
		case 2:
			ivCheckMan.setVisibility(View.GONE);
			ivCheckWoman.setVisibility(View.VISIBLE);
			ivCheckBM.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.tvSave:
			// Sends the current type with an empty string parameter and isSex true. The callback
			// in editUserInfo captures this value, so row clicks made while the request is pending
			// do not change what gets cached.
			editUserInfo(this,"Gender", type, "", Constants.UserId, Constants.UserToken, true);
			break;
		case R.id.rlMan:
			ivCheckMan.setVisibility(View.VISIBLE);
			ivCheckWoman.setVisibility(View.GONE);
			ivCheckBM.setVisibility(View.GONE);
			type = 1;
			break;
		case R.id.rlWoman:
			ivCheckMan.setVisibility(View.GONE);
			ivCheckWoman.setVisibility(View.VISIBLE);
			ivCheckBM.setVisibility(View.GONE);
			type = 2;
			break;
		case R.id.rlBM:
			ivCheckBM.setVisibility(View.VISIBLE);
			ivCheckWoman.setVisibility(View.GONE);
			ivCheckMan.setVisibility(View.GONE);
			type = 0;
			break;
		}
	}
	
	/**
	 * 编辑性别接口
	 * @param context
	 * @param editParmaName
	 * @param intParma
	 * @param strParma
	 * @param userId
	 * @param token
	 * @param isSex
	 */
	public void editUserInfo(final Context context,final String editParmaName,final int intParma,String strParma,int userId,String token,boolean isSex){
		ApiHelper.getInstance().editUserInfo(this, editParmaName, intParma, strParma, userId, token, isSex, new HttpUtil.CallBackResultPost() {
			
			@Override
			public void jsonCallback(JSONObject object) {
				
				Utility.showToast(EditUserSexActivity.this,"修改成功");
				// Runs only after a success response; it stores intParma, the value that was sent,
				// not the current type field.
				Constants.userInfoEntity.setSex(intParma);
				CommonUtils.saveUserInfoEntity(Constants.userInfoEntity, context, "login_user_info");
				finish();
			}
			
			@Override
			public void errorCallback(JSONObject object) {
				
				// On failure the cached entity, the saved user info and the screen stay unchanged,
				// so the user can tap Save again.
				Utility.showToastError(EditUserSexActivity.this, object);
			}
		});
	}
}
