/*
 * Collects the return shipment details for a refund (carrier, tracking number and an optional note
 * of up to 200 characters) and submits them to the server. On create it requests the carrier list
 * and fills logisticsNameList and shipVias as parallel tables offset by one, because index 0 of
 * the name list is a prompt entry. The carrier is chosen either from a popup over the full list
 * (arrow button) or by typing, which filters matching names into subLogisticsNameList and opens a
 * popup on that list. The done click copies the picked name into the field. Submit maps the name
 * back to its id and calls applyRefund with the RMA number taken from the intent.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.popupwindow.OrderCanclePopup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundInputWuliuActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	/**
	 * Index 0 always holds the prompt text; entries from index 1 come from the server and line up
	 * with shipVias at the same index.
	 */
	private ArrayList<String> logisticsNameList;
	/**
	 * Sized one larger than the server list so that shipVias[i] is the id of
	 * logisticsNameList.get(i); slot 0 stays 0.
	 */
	private int[] shipVias;
	private int shipViaId;
	/**
	 * Fixed at 3 and passed as the type argument of every applyRefund call made here.
	 */
	private int apiType = 3;
	private String shipViaName;
	private String rmaNumber = "";
	private EditText refundSaysEdit;
	private EditText logisticsName;
	private EditText logisticsNumber;
	private TextView logisticsSubmit;
	private TextView refundSaysMaxlenIntro;
	private TextView refundSaysChaoNumIntro;
	private TextView refundSaysChaoIntro;
	private RelativeLayout logisticsNumberLayout;
	private RelativeLayout logisticsFirmLayout;
	private OrderCanclePopup logisticsNamePopwin;
	/**
	 * Last position confirmed in the full-list popup, reused as that popup's default so reopening
	 * it shows the previous choice.
	 */
	private int logisticsNameSelectedPos;
	private int tempLogisticsNameSelectedPos;
	private String willBeCode= "";
	/**
	 * Tells the done handler which list the open popup shows: true for the filtered sub-list,
	 * false for the full list.
	 */
	private boolean isSubList = false;
	private ArrayList<String> subLogisticsNameList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refund_input_wuliu_activity);
		// Dialogs and popups use this activity.
		mContext = this;
		// getStringExtra returns null when the extra is absent, which replaces the empty default.
		rmaNumber = getIntent().getStringExtra("mRMANumber");
		initView();
		initData();
		initListener();
	}


	private void initView() {
		logisticsName = (EditText) findViewById(R.id.wuliugongsi_txt);
		logisticsNumber = (EditText) findViewById(R.id.wuliudanhao_txt);
		refundSaysMaxlenIntro = (TextView) findViewById(R.id.tuihuoshuoming_tishi);
		refundSaysChaoNumIntro = (TextView) findViewById(R.id.tuihuoshuoming_chaozi_tishi);
		refundSaysChaoIntro = (TextView) findViewById(R.id.w_tuihuoshuoming_chaochu_tishi);
		refundSaysEdit = (EditText) findViewById(R.id.tuihuoshuoming_txt);
		logisticsSubmit = (TextView) findViewById(R.id.refund_submit);
		logisticsNumberLayout = (RelativeLayout) findViewById(R.id.wuliudanhao);
		logisticsFirmLayout = (RelativeLayout) findViewById(R.id.wuliugongsi);
	}

	private void initData() {
		((TextView)findViewById(R.id.tv_header_title)).setText("填写退货物流");
		logisticsNameList = new ArrayList<String>();
		subLogisticsNameList = new ArrayList<String>();
		logisticsNameList.add("请填写物流公司");
		// Dismissed in both the success and error callbacks of getShipInfo.
		Utility.showProgressDialog(mContext, "请稍后..");
		getShipInfo();
	}

	private void initListener() {
		findViewById(R.id.iv_header_left).setOnClickListener(this);
		findViewById(R.id.wuliudanhao_arrow).setOnClickListener(this);
		findViewById(R.id.wuliugongsi_arrow).setOnClickListener(this);
		logisticsNumberLayout.setOnClickListener(this);
		logisticsFirmLayout.setOnClickListener(this);
		refundSaysMaxlenIntro.setOnClickListener(this);
		logisticsSubmit.setOnClickListener(this);

		logisticsName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(v,InputMethodManager.SHOW_FORCED );
				}else {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		});
		logisticsName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				// Snapshot taken before every edit so afterTextChanged can tell a deletion from an
				// insertion or replacement.
				lastString = logisticsName.getText().toString();
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				curString = logisticsName.getText().toString();
				// Shrinking text never filters, so deleting "SF" down to "S" leaves any popup
				// alone, while typing "S" then "SF" filters each time.
				if (curString.length() < lastString.length()) {
					isToRunListener = false;
				}else {
					isToRunListener = true;
				}
				if (isToRunListener ) {
					 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					 imm.hideSoftInputFromWindow(logisticsName.getWindowToken(), 0); 
					
					subLogisticsNameList.clear();
					String mStr = logisticsName.getText().toString();
					// Starts at 1 to skip the prompt; a name matches if it contains the typed text
					// anywhere, not only as a prefix.
					for (int i = 1; i < logisticsNameList.size(); i++) {
						if (logisticsNameList.get(i).contains(mStr)) {
							subLogisticsNameList.add(logisticsNameList.get(i));
						}
					}
					if (subLogisticsNameList.size() > 0) {
						isSubList = true;
						// A popup is created only when none is open, so further typing refills
						// subLogisticsNameList but never stacks a second popup.
						if (logisticsNamePopwin == null) {
							logisticsNamePopwin = new OrderCanclePopup(mContext,
									RefundInputWuliuActivity.this, subLogisticsNameList);
							
							logisticsNamePopwin.showAtLocation(logisticsName, Gravity.BOTTOM, 0, 0);
							logisticsNamePopwin.getDataPicker().setDefault(0);
						}
					}
					
					
				}
			}
		});
		logisticsNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(v,InputMethodManager.SHOW_FORCED );
				}else {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}

			}
		});
		logisticsNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		refundSaysEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Past 200 characters both warnings show with the excess, e.g. 215 characters
				// gives "已超出15字"; at 200 or fewer the count goes invisible and the warning is
				// removed from layout.
				if (s.length() > 200) {
					refundSaysChaoIntro.setVisibility(View.VISIBLE);
					refundSaysChaoNumIntro.setVisibility(View.VISIBLE);

					refundSaysChaoNumIntro.setText("已超出"+(s.length()-200)+"字");
				}else {
					refundSaysChaoNumIntro.setVisibility(View.INVISIBLE);
					refundSaysChaoIntro.setVisibility(View.GONE);
				}
			}
		});
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Swaps the hint for the note box; dispatchTouchEvent swaps them back if the box is
			// left empty.
			case R.id.tuihuoshuoming_tishi:
				refundSaysMaxlenIntro.setVisibility(View.INVISIBLE);
				refundSaysEdit.setVisibility(View.VISIBLE);
				refundSaysEdit.requestFocus();
				break;
			case R.id.wuliudanhao:
				logisticsNumber.requestFocus();
				break;
			// The scanner's reply is read in onActivityResult, which does not check the request
			// code 0.
			case R.id.wuliudanhao_arrow:
				Intent intent = new Intent(mContext, CaptureActivity.class);
				startActivityForResult(intent, 0);
				break;
			case R.id.wuliugongsi:
				logisticsName.requestFocus();
				break;
			case R.id.wuliugongsi_arrow:
				// A new full-list popup is built on every arrow tap, and isSubList is reset so
				// done reads logisticsNameList.
				isSubList = false;
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(logisticsName.getWindowToken(), 0);
				logisticsNamePopwin = new OrderCanclePopup(mContext,
						RefundInputWuliuActivity.this, logisticsNameList);

				logisticsNamePopwin.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				logisticsNamePopwin.getDataPicker().setDefault(logisticsNameSelectedPos);
				break;
			case R.id.done:
				if (logisticsNamePopwin != null) {
					if (isSubList) {
						tempLogisticsNameSelectedPos = logisticsNamePopwin.getDataPicker().getSelected();
						// The sub-list may have shrunk while the picker was open; keep the typed text then.
						if (tempLogisticsNameSelectedPos >= subLogisticsNameList.size()) {
							logisticsNamePopwin.dismiss();
							logisticsNamePopwin = null;
							break;
						}
						isToRunListener = true;
						// setText fires the watcher; because logisticsNamePopwin is still non-null
						// at this point, a refilter cannot open a new popup. Only after that is
						// the popup dismissed and cleared.
						logisticsName.setText(subLogisticsNameList.get(tempLogisticsNameSelectedPos));
						Selection.setSelection(logisticsName.getText(), logisticsName
								.getText().toString().length());
						logisticsNamePopwin.dismiss();
						logisticsNamePopwin = null;
					}	else {
						// Choosing position 0 puts the prompt text in the field, which submit
						// later rejects because its lookup starts at index 1.
						logisticsNameSelectedPos = logisticsNamePopwin.getDataPicker().getSelected();
						isToRunListener = false;
						logisticsName.setText(logisticsNameList.get(logisticsNameSelectedPos));
						Selection.setSelection(logisticsName.getText(), logisticsName
								.getText().toString().length());
						logisticsNamePopwin.dismiss();
						logisticsNamePopwin = null;
					}
				}
				break;
			case R.id.iv_header_left:
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				finish();
				break;

			case R.id.refund_submit:
				// The 200-character limit is checked before the carrier lookup, so an overlong
				// note blocks submission even with a valid carrier.
				if (refundSaysEdit.getText().length() > 200){
					Utility.showToastCenter(mContext, "退货说明不超过200字！");
					break;
				}
				shipViaName = logisticsName.getText().toString();
				int i;
				// Exact match only; if nothing matches (empty text, the prompt, or a partial name)
				// the loop ends with i equal to the list size.
				for (i = 1; i < logisticsNameList.size(); i++) {
					if (logisticsNameList.get(i).equals(shipViaName)){
						shipViaId = shipVias[i];
						break;
					}
				}
				if (i == logisticsNameList.size()){
					Utility.showToastCenter(mContext, "您没有填写物流公司或物流公司匹配不到!");
					break;
				}
				Utility.showSmallProgressDialog(mContext, "请稍后..");
				// On success the screen closes; on error it stays open and shows the server's
				// message.
				ApiHelper.getInstance().applyRefund(mContext, apiType, Constants.UserToken, null, rmaNumber,logisticsNumber.getText().toString(),
						shipViaId, null, 0, null, refundSaysEdit.getText().toString(), null, new HttpUtil.CallBackResultPost() {
							@Override
							public void jsonCallback(JSONObject object) {
								Utility.dismissSmallProgressDialog();
								finish();
							}
							@Override
							public void errorCallback(JSONObject object) {
								Utility.dismissSmallProgressDialog();
								Utility.showToastError(mContext, object);
							}
						});
				break;
			default:
				break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN goes through the normal super path, after collapsing an empty note box
		// when the touch lands outside the focused EditText. Other actions go straight to the
		// window, then to onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				if (refundSaysEdit.length() == 0) {
					refundSaysEdit.setVisibility(View.GONE);
					refundSaysMaxlenIntro.setVisibility(View.VISIBLE);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when an EditText has focus and the touch lies strictly outside its window
	 * bounds. For example, a box at left 20 and width 100 counts x from 21 to 119 as inside. A
	 * null or non-EditText focus returns false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled scan leaves the field unchanged; a successful one fills it from the "result"
		// extra and puts the cursor at the end.
		if (resultCode == RESULT_OK) {
			String scanResult = data.getExtras().getString("result");

			logisticsNumber.setText(scanResult);
			Selection.setSelection(logisticsNumber.getText(), logisticsNumber.getText().length());
		}
	}

	/**
	 * Shared between beforeTextChanged and afterTextChanged of the carrier field's watcher.
	 */
	String lastString = "";
	String curString = "";
	/**
	 * Recomputed by the carrier watcher on every edit; true means the edit did not shorten the
	 * text.
	 */
	private boolean isToRunListener = false;
	private void getShipInfo() {
		ApiHelper.getInstance().getShipViaInfo(mContext, new HttpUtil.CallBackResultPost() {
			@Override
			public void jsonCallback(JSONObject object) {
				Utility.dismissProgressDialog();
				try {
					// With two carriers returned, logisticsNameList ends as [prompt, name0, name1]
					// and shipVias as [0, id0, id1]. On a JSONException only the stack trace is
					// printed, and the entries added so far remain.
					JSONArray array = object.getJSONObject("data").getJSONArray("ShipViaList");
					shipVias = new int[array.length()+1];
					for (int i = 0; i < array.length(); i++) {
						logisticsNameList.add(array.getJSONObject(i).getString("ShipViaName"));
						shipVias[i+1] = array.getJSONObject(i).getInt("ShipViaId");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void errorCallback(JSONObject object) {
				Utility.dismissProgressDialog();
				Utility.showToastError(mContext, object);
			}
		});
	}

}
