/*
 * Runs a form for shipping an order: the order number comes from the launching intent, the carrier
 * list is fetched from the server, and the user picks or types a carrier, enters or scans a
 * tracking number, and submits. getShipInfo fills logisticsNameList and shipVias side by side,
 * with slot 0 of the name list holding a prompt entry, so name position i maps to shipVias[i].
 * Typing in the carrier field filters the names into subLogisticsNameList and opens a picker
 * popup, and the done click copies the choice back. isSubList records which list the open picker
 * shows. On submit the carrier text is matched by name to find its id, and success records the
 * order state on the application object and closes the screen.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.popupwindow.OrderCanclePopup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreShippingInputActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout logisticsNumberLayout;
	private EditText logisticsName;
	private EditText logisticsNumber;
	private EditText soNumberTv;
	private TextView refundSaysMaxlenIntro;
	private TextView refundSaysChaoNumIntro;
	private TextView refundSaysChaoIntro;
	private EditText refundSaysEdit;
	private TextView logisticsSubmit;
	/**
	 * Index 0 is a prompt entry and never a carrier; entries from 1 line up by index with
	 * shipVias.
	 */
	private ArrayList<String> logisticsNameList;
	/**
	 * Carrier names containing the typed text, rebuilt on each text change that does not shorten
	 * the field.
	 */
	private ArrayList<String> subLogisticsNameList;
	/**
	 * The picker popup currently open, or null; while it is non-null the carrier text watcher will
	 * not open another one.
	 */
	private OrderCanclePopup logisticsNamePopwin;
	/**
	 * Position last confirmed from the full-list picker, reused as that picker's default when it
	 * is reopened.
	 */
	private int logisticsNameSelectedPos;
	private int tempLogisticsNameSelectedPos;
	private RelativeLayout logisticsFirmLayout;
	private String rmaNumber = "";
	private String willBeCode = "";
	/**
	 * True when the open picker shows subLogisticsNameList, so the done click indexes that list
	 * instead of the full one.
	 */
	private boolean isSubList = false;
	String lastString = "";
	String curString = "";
	private boolean isToRunListener = false;
	private YiShuApp mApplication;
	private Context mContext;
	/**
	 * Sized one larger than the server list, so slot 0 pairs with the prompt entry and keeps the
	 * default 0; it is null until getShipInfo succeeds.
	 */
	private int[] shipVias;
	private int shipViaId;
	private String shipViaName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agb_shipping_input_activity);
		mApplication = (YiShuApp) getApplication();
		mContext = this;
		rmaNumber = getIntent().getStringExtra("mSoNumber");
		// initView must run before initData, because initData writes into soNumberTv.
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
		soNumberTv = (EditText) findViewById(R.id.dingdanbianhao_txt);
	}

	private void initData() {
		((TextView) findViewById(R.id.tv_header_title)).setText("订单发货");
		logisticsNameList = new ArrayList<String>();
		subLogisticsNameList = new ArrayList<String>();
		logisticsNameList.add("请填写物流公司");
		soNumberTv.setText(rmaNumber);
		// Both callbacks of getShipInfo dismiss this dialog.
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
			@Instrumented
			public void onFocusChange(View v, boolean hasFocus) {
				VdsAgent.onFocusChange(this, v, hasFocus);
				if (hasFocus) {
					// 此处为得到焦点时的处理内容
					final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
				} else {
					// 此处为失去焦点时的处理内容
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
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Captures the text before the edit so afterTextChanged can tell whether the field
				// grew or shrank.
				lastString = logisticsName.getText().toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				curString = logisticsName.getText().toString();
				// For example, "abc" to "ab" shrinks and opens nothing, while "ab" to "abc" or a
				// same-length replacement runs the filter.
				if (curString.length() < lastString.length()) {
					isToRunListener = false;
				} else {
					isToRunListener = true;
				}

				if (isToRunListener && logisticsNamePopwin == null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(logisticsName.getWindowToken(), 0);
					subLogisticsNameList.clear();
					String filterName = logisticsName.getText().toString();
					// Starts at 1 to skip the prompt entry, and matches by substring, so every
					// carrier name containing the typed text is kept.
					for (int i = 1; i < logisticsNameList.size(); i++) {
						if ((logisticsNameList.get(i)).contains(filterName)) {
							subLogisticsNameList.add(logisticsNameList.get(i));
						}
					}
					// With no match no popup opens and the typed text stays as entered.
					if (subLogisticsNameList.size() > 0) {
						isSubList = true;
						if (logisticsNamePopwin == null) {
							logisticsNamePopwin = new OrderCanclePopup(mContext, StoreShippingInputActivity.this,
									subLogisticsNameList);
							VdsAgent.showAtLocation(logisticsNamePopwin, logisticsName, Gravity.BOTTOM, 0, 0);
							// The filtered picker always starts on its first match.
							logisticsNamePopwin.getDataPicker().setDefault(0);
						}

					}
				}
			}
		});

		logisticsNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			@Instrumented
			public void onFocusChange(View v, boolean hasFocus) {
				VdsAgent.onFocusChange(this, v, hasFocus);
				if (hasFocus) {
					// 此处为得到焦点时的处理内容
					final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
				} else {
					// 此处为失去焦点时的处理内容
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
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// For example, 215 characters shows the overflow notice with a count of 15; the
				// text itself is not cut.
				if (s.length() > 200) {
					refundSaysChaoIntro.setVisibility(View.VISIBLE);
					refundSaysChaoNumIntro.setVisibility(View.VISIBLE);
					refundSaysChaoNumIntro.setText("已超出" + (s.length() - 200) + "字");
				} else {
					// INVISIBLE keeps the count line's space in the layout, while GONE removes the
					// notice entirely.
					refundSaysChaoNumIntro.setVisibility(View.INVISIBLE);
					refundSaysChaoIntro.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.iv_header_left:
			final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			finish();
			break;

		case R.id.wuliugongsi:
			logisticsName.requestFocus();
			break;
		case R.id.wuliugongsi_arrow:
			isSubList = false;
			InputMethodManager imm111 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm111.hideSoftInputFromWindow(logisticsName.getWindowToken(), 0);
			// Shows the full list, prompt entry included, and replaces any popup reference held so
			// far.
			logisticsNamePopwin = new OrderCanclePopup(mContext, StoreShippingInputActivity.this, logisticsNameList);
			VdsAgent.showAtLocation(logisticsNamePopwin, v, Gravity.BOTTOM, 0, 0);
			logisticsNamePopwin.getDataPicker().setDefault(logisticsNameSelectedPos);
			break;
		// Clicks on a view with the done id are handled here; the popup is given this activity
		// when it is built.
		case R.id.done:
			// 将选择的值设置为Textview的值
			if (logisticsNamePopwin != null) {
				if (!isSubList) {
					// Choosing slot 0 puts the prompt text in the field, which the submit lookup
					// then fails to match.
					logisticsNameSelectedPos = logisticsNamePopwin.getDataPicker().getSelected();
					isToRunListener = false;
					logisticsName.setText(logisticsNameList.get(logisticsNameSelectedPos));
					Selection.setSelection(logisticsName.getText(), logisticsName.getText().toString().length());
					// The popup is dismissed and cleared only after setText. The watcher fires
					// during setText, and a non-null logisticsNamePopwin at that moment keeps it
					// from opening a new popup.
					logisticsNamePopwin.dismiss();
					logisticsNamePopwin = null;
				} else {
					tempLogisticsNameSelectedPos = logisticsNamePopwin.getDataPicker().getSelected();
					isToRunListener = true;
					// Same ordering as the full-list branch: the reference stays non-null until
					// the text is set.
					logisticsName.setText(subLogisticsNameList.get(tempLogisticsNameSelectedPos));
					Selection.setSelection(logisticsName.getText(), logisticsName.getText().toString().length());
					logisticsNamePopwin.dismiss();
					logisticsNamePopwin = null;
				}
			}
			break;

		case R.id.wuliudanhao:
			logisticsNumber.requestFocus();
			break;
		case R.id.wuliudanhao_arrow: // 扫描物流单号
			Intent intent = new Intent(mContext, CaptureActivity.class);
			// The scan comes back through onActivityResult, which does not check this request
			// code.
			startActivityForResult(intent, 0);
			break;

		case R.id.tuihuoshuoming_tishi: // 退货说明
			refundSaysMaxlenIntro.setVisibility(View.INVISIBLE);
			refundSaysEdit.setVisibility(View.VISIBLE);
			refundSaysEdit.requestFocus();
			break;

		case R.id.refund_submit: // 提交
			shipViaName = logisticsName.getText().toString();
			int i;
			// Exact, case-sensitive match from index 1, so the prompt entry never counts; if
			// nothing matches the loop ends with i equal to the list size.
			for (i = 1; i < logisticsNameList.size(); i++) {
				if (logisticsNameList.get(i).equals(shipViaName)) {
					shipViaId = shipVias[i];
					break;
				}
			}
			// No match means no request is sent; the user only sees the toast.
			if (i == logisticsNameList.size()) {
				Utility.showToastCenter(mContext, "您没有填写物流公司或物流公司匹配不到!");
				break;
			}

			Utility.showSmallProgressDialog(mContext, "请稍后..");
			// The carrier id and user id are sent as strings, together with the raw tracking
			// number text.
			ApiHelper.getInstance().updateOrderLogisticsRequest(mContext, rmaNumber, shipViaId + "",
					logisticsNumber.getText().toString(), Constants.UserId + "", new HttpUtil.CallBackResultPost() {

						@Override
						public void jsonCallback(JSONObject result) {
							Utility.dismissSmallProgressDialog();
							mApplication.setCurOrderSn(rmaNumber);
							// Stores this order number and state 100 on the shared application
							// object before closing, so other screens can read them.
							mApplication.setCurOrderState(100);
							finish();

						}

						@Override
						public void errorCallback(JSONObject json) {
							Utility.dismissSmallProgressDialog();
							Utility.showToastError(mContext, json);
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch down, if the focused view is an EditText and the touch lands outside it,
		// an empty description editor collapses back to its hint text. The touch itself still goes
		// through the normal dispatch.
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
	 * Compares the touch with the view's bounds in window coordinates. The comparisons are strict,
	 * so a touch exactly on an edge counts as outside. Any focused view that is not an EditText,
	 * or no focus at all, returns false.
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
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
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
		// A cancelled scan leaves the tracking number unchanged.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			logisticsNumber.setText(scanResult);
			// Moves the cursor to the end of the scanned text.
			Selection.setSelection(logisticsNumber.getText(), logisticsNumber.getText().length());
		}
	}

	private void getShipInfo() {
		ApiHelper.getInstance().getShipViaInfo(mContext, new HttpUtil.CallBackResultPost() {

			@Override
			public void jsonCallback(JSONObject result) {
				Utility.dismissProgressDialog();
				try {
					JSONArray list = result.getJSONObject("data").getJSONArray("ShipViaList");
					// One extra slot so that server item i lands at shipVias[i + 1], next to its
					// name in logisticsNameList.
					shipVias = new int[list.length() + 1];
					for (int i = 0; i < list.length(); i++) {
						logisticsNameList.add(list.getJSONObject(i).getString("ShipViaName"));
						shipVias[i + 1] = list.getJSONObject(i).getInt("ShipViaId");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void errorCallback(JSONObject json) {
				Utility.dismissProgressDialog();
				Utility.showToastError(mContext, json);
			}
		});
	}

}
