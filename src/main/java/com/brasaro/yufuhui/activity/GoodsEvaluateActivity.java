/*
 * Lets the user write a text review and pick a star rating for one product of an order, then posts
 * it. The product, order number and provider ids arrive as intent extras in onCreate, and the
 * rating bar's listener keeps the current star count in score. The publish click turns that count
 * into a level and sends it, with the text and the logged-in user's id and token, through
 * ApiHelper. On success the order number and a new state code are stored on the application object
 * before the screen closes; the header text closes it without posting.
 */
package com.brasaro.yufuhui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.MyRatingBar;

import org.json.JSONObject;

public class GoodsEvaluateActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tvLeft;
	private TextView tvTitle;
	private MyRatingBar ratingBar;
	private Button publishBtn;
	private EditText content;
	private String prodId;
	private String soNumber;
	private String providerId;
	private int score;
	private YiShuApp mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agb_goods_evaluate_activity);
		mApplication = (YiShuApp) getApplication();
		// Missing extras leave these fields null; they are passed to commentGoods unchanged.
		prodId = getIntent().getStringExtra("ProdId");
		soNumber = getIntent().getStringExtra("SONumber");
		providerId = getIntent().getStringExtra("ProviderId");
		initViews();
		initEvents();
		initData();
	}

	private void initViews() {
		$(R.id.iv_header_left).setVisibility(View.GONE);
		tvLeft = (TextView) $(R.id.tv_header_left);
		tvTitle = (TextView) $(R.id.tv_header_title);
		ratingBar = (MyRatingBar) $(R.id.ratingBar);
		publishBtn = (Button) $(R.id.btn_publish);
		content = (EditText) $(R.id.edit_content);
	}

	private void initEvents() {
		tvLeft.setOnClickListener(this);
		publishBtn.setOnClickListener(this);
		ratingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {

			@Override
			public void onRatingChange(int RatingCount) {
				// score holds the last count reported by the bar, the 5 stars set at start included
				score = RatingCount;
			}
		});
	}

	private void initData() {
		tvTitle.setText(getString(R.string.label_evaluate));
		tvLeft.setText(getString(R.string.label_cancel));
		tvLeft.setTextColor(Color.parseColor("#EA3D4A"));
		ratingBar.setStar(5.0f);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		
		case R.id.tv_header_left:
			finish();
			break;
		case R.id.btn_publish:
			// The length is turned into a string and parsed back, so this is only a zero-length
			// test; text made only of spaces passes and is posted.
			if (Integer.parseInt(content.getText().length() + "") == 0) {
				Utility.showToast(GoodsEvaluateActivity.this, "评价内容不能为空！");
			} else {
				// lower star counts map to a higher level code
				int level = score <= 1 ? 30 : score <= 3 ? 20 : 10;
				// Worked example of the level mapping: 1 star gives 30, 2 or 3 stars give 20, and
				// 4 or 5 stars give 10.
				ApiHelper.getInstance().commentGoods(GoodsEvaluateActivity.this,
						prodId, soNumber, "" + Constants.UserId,
						content.getText().toString(), providerId, level,
						new HttpUtil.CallBackResultPost() {

							@Override
							public void errorCallback(JSONObject errorCode) {
								// On failure the screen stays open with the typed text, so the
								// user can publish again.
								Utility.showToastError(
										GoodsEvaluateActivity.this, errorCode);
							}

							@Override
							public void jsonCallback(JSONObject json) {
								Utility.showToast(GoodsEvaluateActivity.this,
										"评论成功");
								// The order number and state code 301 go to the application
								// object, which outlives this activity, just before finish closes
								// the screen.
								mApplication.setCurOrderSn(soNumber);
								mApplication
										.setCurOrderState(301);
								finish();
							}
						}, Constants.UserToken);
			}
			break;
		}
	}

}
