/*
 * Edits a contact's remark name and, except in type 1, an extra remark text, both filled in from
 * the intent. In type 1 the name goes to the IM friendship through FriendshipManagerPresenter and
 * to the server for customerId, and the screen closes with result code 12 only when the IM call
 * succeeds. In other types the name is set on the IM side without waiting for a result, and
 * AddRemarkPresenter sends both texts. The presenter drives loading through showLoading and
 * hideLoading and reports back through update2AddRemark. On success, update2AddRemark returns the
 * texts and contact id with result code 11.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.imsdk.TIMCallBack;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.imexpandapi.tecentim.presenter.FriendshipManagerPresenter;
import com.brasaro.yufuhui.mvp.contract.AddRemarkContract;
import com.brasaro.yufuhui.mvp.presenter.AddRemarkPresenter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.Utility;

import org.json.JSONObject;

/**
 * @描述：添加备注
 */
public class AddRemarkActivity extends BaseActivity implements View.OnClickListener, AddRemarkContract.View {

	private TextView title, btnRight;
	private EditText remarkNameEt, remarkMoreEt;
	private Context mContext;
	private int type;
	private String identify;
	private int contactId;
	private String contactName;
	private String contactInfo;
	private AddRemarkPresenter mPresenter;
	/**
	 * Result codes set on close: 11 after the presenter's save succeeds, 12 after the IM rename
	 * succeeds in type 1.
	 */
	private int REMARK_RESULT_CODE = 11;
	private int REMARK_RESULT_CODE_IM = 12;

	private String customerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_remark);
		mContext = this;
		// A missing extra gives 0 for the int fields and null for the strings; initData skips null
		// or empty prefills.
		type = getIntent().getIntExtra("type",0);
		identify = getIntent().getStringExtra("Identify");
		customerId = getIntent().getStringExtra("customerId");
		contactId = getIntent().getIntExtra("ContactId",0);
		contactName = getIntent().getStringExtra("ContactName");
		contactInfo = getIntent().getStringExtra("ContactRemark");
		initView();
		initData();
		initEvents();
	}
	private void initView() {
		title = (TextView) $(R.id.tv_header_title);
		btnRight = (TextView) $(R.id.tv_header_right);
		remarkMoreEt = (EditText) $(R.id.remark_more);
		remarkNameEt = (EditText) $(R.id.remark_name);
		// Type 1 hides the extra-info title and field, and that branch of onClick never sends the
		// extra text.
		if(type == 1){
			$(R.id.remark_more_title).setVisibility(View.GONE);
			remarkMoreEt.setVisibility(View.GONE);
		}
	}

	private void initData() {
		if(contactName != null && !contactName.isEmpty()){
			remarkNameEt.setText(contactName);
			// Puts the cursor at the end of the prefilled text so typing appends to it.
			Selection.setSelection(remarkNameEt.getText(), remarkNameEt.getText().length());
		}
		if(contactInfo != null && !contactInfo.isEmpty()){
			remarkMoreEt.setText(contactInfo);
			Selection.setSelection(remarkMoreEt.getText(), remarkMoreEt.getText().length());
		}
		title.setText(R.string.remark_info);
		btnRight.setText(R.string.finish);
		btnRight.setTextColor(getResources().getColor(R.color.red));
		mPresenter = new AddRemarkPresenter(this);
	}

	private void initEvents() {
		btnRight.setOnClickListener(this);
		$(R.id.iv_header_left).setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);

		switch (v.getId()) {
			case R.id.iv_header_left:
				/**
				 * 点击左上角返回   隐藏软键盘
				 */
				Utility.hideInput(mContext,remarkNameEt);
				finish();
				break;
			case R.id.tv_header_right:
				// A name made only of whitespace counts as empty, but the text sent later is not
				// trimmed.
				if(remarkNameEt.getText().toString().trim().isEmpty()){
					Utility.showToast(mContext,"请添加备注名~");
					return;
				}
				if(type == 1){

					// Both requests start at once. Only the IM onSuccess closes the screen, and
					// both the IM error and the server result are ignored.
					FriendshipManagerPresenter.setRemarkName(identify, remarkNameEt.getText().toString(), new TIMCallBack() {
						@Override
						public void onError(int i, String s) {
						}

						@Override
						public void onSuccess() {
							Intent intent = getIntent();
							intent.putExtra("ContactName", remarkNameEt.getText().toString());
							// Sends back the launching intent with the new name added, so any
							// extras it was started with are returned too.
							setResult(REMARK_RESULT_CODE_IM, intent);
							finish();
						}
					});

					/**
					 * 更改备注后，同时数据库备注
					 */
					ApiHelper.getInstance().addRemarkRequest(0, Constants.UserId,
							Integer.parseInt(customerId), remarkNameEt.getText().toString(), null, new HttpUtil.CallBackResultPost() {
								@Override
								public void jsonCallback(JSONObject jsonObject) {

								}

								@Override
								public void errorCallback(JSONObject jsonObject) {
								}
							});
					// Returning here skips the unchanged check and the presenter save below.
					return;
				}
				// Nothing is sent when the trimmed name equals contactName and the trimmed extra
				// info equals contactInfo. If contactInfo is null, the extra info must also be empty. If
				// contactName is null, the save always goes ahead.
				if(contactName != null && remarkNameEt.getText().toString().trim().equals(contactName) &&
						((contactInfo == null && remarkMoreEt.getText().toString().trim().isEmpty()) || (contactInfo != null && contactInfo.equals(remarkMoreEt.getText().toString().trim())))){
					Utility.showToast(mContext,"备注信息未作修改~");
					return;
				}
				// The result of this IM rename is ignored; the screen closes only after the
				// presenter reports success.
				FriendshipManagerPresenter.setRemarkName(identify, remarkNameEt.getText().toString(), new TIMCallBack() {
					@Override
					public void onError(int i, String s) {

					}

					@Override
					public void onSuccess() {

					}
				});
				// Both texts are sent untrimmed, even though the checks above compared trimmed
				// values.
				mPresenter.addRemark(contactId, remarkNameEt.getText().toString(),remarkMoreEt.getText().toString());

				break;
			default:
				break;
		}
	}

	@Override
	public void showLoading(String msg) {
		Utility.showSmallProgressDialog(mContext,msg);
	}

	@Override
	public void hideLoading() {
		Utility.dismissSmallProgressDialog();
	}

	@Override
	public void showError(String errorMsg) {

	}

	@Override
	public void update2AddRemark(boolean isSuccess) {
		// A false result leaves the screen open, and this method shows no message.
		if(isSuccess){
			Utility.showToast(mContext,"添加成功~");
			Intent intent = getIntent();
			intent.putExtra("ContactName", remarkNameEt.getText().toString());
			intent.putExtra("ContactRemark", remarkMoreEt.getText().toString());
			intent.putExtra("ContactId", contactId);
			setResult(REMARK_RESULT_CODE, intent);
			finish();
		}
	}
}
