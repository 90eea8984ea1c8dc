/*
 * Hosts one of two video-selector fragments in the image_grid container and returns the chosen
 * video paths to the caller. The "intentType" extra picks the fragment: 1 gives
 * VideoSelector3Fragment, any other value gives VideoSelector2Fragment. The title bar has a back
 * button and a confirm button that starts hidden and disabled. Paths collect in videoPath, which a
 * getter and setter expose. Results go back either through the confirm button or through
 * onActivityResult, which turns a child activity's result code into this activity's own code and
 * finishes.
 */
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yancy.imageselector.utils.Utils;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

public class VideoSelectorActivity extends FragmentActivity implements
		VideoSelector2Fragment.Callback,VideoSelector3Fragment.Callback {

	private static final String TAG = "VideoSelectorActivity";
	public static final String EXTRA_RESULT = "select_result";
	/**
	 * Result code sent to the caller when a child activity reports PROCESS_VIDEO_REQUEST_CODE_2.
	 */
	private final int RESULT_CODE_VIDEO_SELECT=82;
	private TextView submitButton;
	private TextView title_text;
	/** 最终选择的视频结果 **/
	private ArrayList<String> videoPath;
	private RelativeLayout imageselector_title_bar_layout;

	public ArrayList<String> getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(ArrayList<String> videoPath) {
		this.videoPath = videoPath;
	}

	private int intentType;
	private String	cropImagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageselector_activity);


		// A missing extra reads as 0, which selects the VideoSelector2Fragment branch.
		intentType = getIntent().getIntExtra("intentType", 0);


		// Must exist before init(), because the confirm listener reads this list.
		videoPath = new ArrayList<String>();

		Utils.hideTitleBar(VideoSelectorActivity.this,
				R.id.imageselector_activity_layout, 0xFF000000);

		if (intentType == 1){
			getSupportFragmentManager().beginTransaction()
					.add(R.id.image_grid, new VideoSelector3Fragment()).commit();

		}else{
			getSupportFragmentManager().beginTransaction()
					.add(R.id.image_grid, new VideoSelector2Fragment()).commit();
		}
		submitButton = (TextView) super.findViewById(R.id.title_right);
		submitButton.setVisibility( View.GONE);
		title_text = (TextView) super.findViewById(R.id.title_text);
		title_text.setText("视频");
		imageselector_title_bar_layout = (RelativeLayout) super
				.findViewById(R.id.imageselector_title_bar_layout);
		init();
	}

	private void init() {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				// Back returns RESULT_CANCELED with no data Intent.
				setResult(Activity.RESULT_CANCELED);
				exit();
			}
		});
		submitButton.setText("确定");
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// With an empty list a tap does nothing and the activity stays open.
				if (videoPath != null && videoPath.size() > 0) {
					Intent data = new Intent();
					data.putStringArrayListExtra(EXTRA_RESULT, videoPath);
					setResult(Activity.RESULT_OK, data);
					exit();
				}
			}
		});
	}

	/**
	 * These fragment callbacks are empty, so selection events do not change videoPath here.
	 */
	@Override
	public void onSingleImageSelected(String path) {

	}

	@Override
	public void onImageSelected(String path) {
	}

	@Override
	public void onImageUnselected(String path) {

	}

	@Override
	public void onCameraShot(File imageFile) {
	}

	/**
	 * 结束当前Activity
	 */
	private void exit() {
		finish();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i(TAG, "onActivityResult: " + requestCode + "----" + resultCode);
		// 1003: crop request
		if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent();
			videoPath.add(cropImagePath);
			intent.putStringArrayListExtra(EXTRA_RESULT, videoPath);
			setResult(Activity.RESULT_OK, intent);
			exit();
		}else if (resultCode == Constants.RESULT_PLAYER_VIDEO_CODE_1 ){
			setResult(Constants.RESULT_VIDEO_SELECTOR_ACTIVITY_CODE_1, data);
			finish();
		}else if (resultCode == Constants.RESULT_AFTER_PLAYER_VIDEO_CODE_2){
			setResult(Constants.RESULT_VIDEO_SELECTOR_ACTIVITY_CODE_2, data);
			finish();
		}else if (resultCode ==  Constants.PROCESS_VIDEO_REQUEST_CODE_2){
			setResult(RESULT_CODE_VIDEO_SELECT, data);
			finish();
		}

		// Runs even after finish(), so FragmentActivity's own result handling still happens.
		super.onActivityResult(requestCode, resultCode, data);
	}


}
