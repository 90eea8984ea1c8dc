/*
 * Shows the user's orders in a pull-to-refresh list, fetched ten at a time from the server, and
 * routes row taps and row buttons to the payment, detail, logistics, cancel and confirm-receipt
 * flows. A tab whose type is 0 loads as soon as its view is built, while a positive type loads the
 * first time it becomes visible. A header pull reloads page 1, and a footer pull appends the page
 * held in mPageIndex. The order kind (0 to 3) sent to the next screen is derived the same way for
 * row taps and for action buttons. The action listener shares itemPos, orderId and popup between
 * the button that opens the cancel popup and the popup's done button that sends the cancellation.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.OrderCommitActivity;
import com.brasaro.yufuhui.activity.OrderDetailActivity;
import com.brasaro.yufuhui.activity.WuLiuActivity;
import com.brasaro.yufuhui.adapter.MyPaiedOrderAdapter;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.PullToRefreshView;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;
import com.brasaro.yufuhui.view.popupwindow.OrderCanclePopup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewOrderFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {

	/**
	 * Set in onCreate; onResume reads the current order serial and state from it.
	 */
	private YiShuApp mApplication;
	private View mView = null;

	/**
	 * Read from the "type" argument and also passed to the server call. A value of 0 loads in
	 * onCreateView, values above 0 load on first visibility, and negative values never load on
	 * their own.
	 */
	private int type = -1;
	private ListView mListView = null;
	private MyPaiedOrderAdapter mAdapter = null;
	private PullToRefreshView mPull = null;

	private List<MyGoodsEntity> mDataList = null;

	private boolean isVisible = false;
	/**
	 * Set true in initData and cleared after the first visibility-triggered load, so that path
	 * fires once per created view.
	 */
	private boolean isOneLoad = false;
	/**
	 * Next page a footer pull asks for. It starts at 2 because the first load and every header
	 * refresh fetch page 1.
	 */
	private int mPageIndex = 2;
	private Dialog mDialog = null;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// No load happens until initData has set isOneLoad, so a visibility call that comes before
		// the view exists does nothing.
		if (this.getUserVisibleHint()) {
			isVisible = true;
			if (isOneLoad && isVisible) {
				isOneLoad = false;
				// Type 0 was already loaded in onCreateView, so only positive types load here.
				if (this.type > 0) {
					this.getData(1, 10, this.type, true);
				}
			}
		} else {
			isVisible = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		String orderSn = mApplication.getCurOrderSn();
		int orderState = mApplication.getCurOrderState();

		// An empty serial means no order state needs to be applied to the list.
		if (!orderSn.isEmpty()) {
			List<MyGoodsEntity> dataList = mAdapter.getList();
			for (int i = 0; i < dataList.size(); i++) {
				if (dataList.get(i).getOrderId().equals(orderSn)) {
					// The state is only ever raised, never lowered. For example, a row at 0 with a
					// stored state of 100 becomes 100, but a row at 200 stays at 200.
					if (orderState > dataList.get(i).getOrderState()) {
						dataList.get(i).setOrderState(orderState);
					}
					break;
				}
			}
			mAdapter.setList(dataList);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (YiShuApp) getActivity().getApplication();
		Bundle bundle = this.getArguments();
		// getInt gives 0 when the key is absent, which makes the tab load immediately.
		this.type = bundle.getInt("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_neworder, container, false);
		// The order matters: initData creates the list that initView hands to the adapter, and
		// initEvent needs the views that initView looks up.
		initData();
		initView();
		initEvent();
		if (this.type == 0) {
			this.getData(1, 10, this.type, true);
		}
		return mView;
	}

	private void initData() {
		isOneLoad = true;
		this.mDataList = new ArrayList<MyGoodsEntity>();
	}

	public void initView() {
		this.mDialog = CustomProgressDialog.createLoadingDialog(getActivity(),
				"请稍后..");
		this.mAdapter = new MyPaiedOrderAdapter(getActivity(), mDataList,
				mActionClickListener);
		this.mPull = (PullToRefreshView) mView.findViewById(R.id.neworder_pull);
		this.mListView = (ListView) mView.findViewById(R.id.neworder_listview);

		this.mListView.setAdapter(mAdapter);
	}

	public void initEvent() {
		this.mPull.setOnHeaderRefreshListener(this);
		this.mPull.setOnFooterRefreshListener(this);

		this.mListView.setOnItemClickListener(this);
	}

	/**
	 * isShow true means an explicit load shown with the progress dialog. isShow false means a pull
	 * gesture whose header or footer spinner must be ended in the callback.
	 */
	public void getData(final int page, int size, int type,
			final boolean isShow) {

		if (isShow) {
			Dialog dialog = mDialog;
			if (dialog instanceof Dialog) {
				VdsAgent.showDialog(dialog);
			} else {
				dialog.show();
			}
		}

		ApiHelper.getInstance().myOrderNew(this.getActivity(),
				Constants.UserToken, page, size, new HttpUtil.CallBackResultPost() {

					@Override
					public void jsonCallback(JSONObject jObject) {
						if (mDialog.isShowing()) {
							mDialog.dismiss();
						}
						// The header spinner ends only for a pulled page 1, and the footer spinner
						// only for a pulled later page. Dialog-driven loads have no spinner to
						// stop.
						if (!isShow && page == 1) {
							mPull.onHeaderRefreshComplete();
						}
						if (mDialog.isShowing()) {
							mDialog.dismiss();
						}
						if (page != 1 && !isShow) {
							mPull.onFooterRefreshComplete();
						}

						ParseJsonUtils.parseMyPaiGoodsList(jObject,
								new EntityCallBack<MyGoodsEntity>() {
									@Override
									public void getResult(
											LinkedList<MyGoodsEntity> list) {
										// Page 1 replaces the adapter list, so a header refresh
										// drops rows loaded earlier. Later pages are appended, so
										// a footer pull for page 2 adds up to ten rows after the
										// first ten.
										if (page == 1) {
											mAdapter.setList(list);
										} else if (page != 1) {
											List<MyGoodsEntity> ds = mAdapter
													.getList();
											ds.addAll(list);
											mAdapter.setList(ds);
										}
									}
								});
					}

					@Override
					public void errorCallback(JSONObject jObject) {
						if (mDialog.isShowing()) {
							mDialog.dismiss();
						}
						if (!isShow && page == 1) {
							mPull.onHeaderRefreshComplete();
						}
						if (!isShow && page != 1) {
							// A failed footer load rolls the counter back so the same page is
							// asked for again. After requesting page 3 the counter is 4, which
							// equals page + 1, so it returns to 3. The rollback is skipped if
							// another pull has already moved the counter.
							if (mPageIndex == page + 1) mPageIndex = page;
							mPull.onFooterRefreshComplete();
						}
						// The fragment may be detached by the time the response arrives.
						if (getActivity() != null) {
							Utility.showToastError(getActivity(), jObject);
						}
					}
				}, type);

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The current page is requested and then the counter advances, so successive pulls ask for
		// 2, 3, 4 and so on.
		getData(mPageIndex, 10, this.type, false);
		mPageIndex++;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reset makes the first footer pull after a reload ask for page 2.
		mPageIndex = 2;
		this.getData(1, 10, this.type, false);
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		MyGoodsEntity entity = mAdapter.getList().get(position);
		int orderStatus = entity.getOrderState();// 订单状态
		int orderFlag = entity.getOrderFlag();
		int type = -1;
		int PlayMethod = entity.getChannelId();
		// Channel ids 37, 17 and 19 give kind 2 whatever the flag is. Otherwise the flag picks the
		// kind. An unmatched flag falls back to the first character of the flag name, which is
		// only checked when the name has at least two characters; any other case leaves -1.
		if (PlayMethod == 37 || PlayMethod == 17
				|| PlayMethod == 19) {
			type = 2;
		} else if (orderFlag == 1 || orderFlag == 100 || orderFlag == 101) {
			// 拍卖
			type = 0;
		} else if (orderFlag == 2 || orderFlag == 121 || orderFlag == 122
				|| orderFlag == 123 || orderFlag == 124 || orderFlag == 125
				|| orderFlag == 126 || orderFlag == 127) {
			type = 1;
		} else if (orderFlag == 5) {
			type = 2;
		} else if (orderFlag == 3) {
			type = 3;
		} else {
			// 按名称首字判断类型
			String order_sn = entity.getOrderFlagName();
			String subStr = "";
			if (order_sn.length() > 1) {
				subStr = order_sn.substring(0, 1);

				if ("拍".equals(subStr)) {
					// 拍卖
					type = 0;
				} else if ("秒".equals(subStr)) {
					type = 1;
				} else if ("值".equals(subStr)) {
					type = 2;
				} else if ("展".equals(subStr)) {
					type = 3;
				}
			}
		}

		// State 0 goes to payment with the whole entity, and -100 shows a closed notice. State -10
		// does nothing, and every other state opens the detail screen by order id.
		if (orderStatus == 0) {
			// 待支付
			Intent intent = new Intent(getActivity(), OrderCommitActivity.class)
					.putExtra("myPaiGoods", entity).putExtra("type", type);
			startActivity(intent);
		} else if (orderStatus == -100) {
			Utility.showToastCenter(getActivity(), "交易关闭");
		} else if (orderStatus == -10) {
			return;
		} else {
			startActivity(new Intent(getActivity(), OrderDetailActivity.class)
					.putExtra("order_id",
							mAdapter.getList().get(position).getOrderId())
					.putExtra("type", type));
		}
	}

	/**
	 * These are written by the tvActionSub click, and orderId is read later when the popup's done
	 * button is pressed.
	 */
	int itemPos;
	String orderId;
	private OrderCanclePopup popup = null;

	/**
	 * One listener serves the row buttons and the cancel popup's done button, which are told apart
	 * by view id. The row buttons carry their row index as an Integer tag.
	 */
	public View.OnClickListener mActionClickListener = new View.OnClickListener() {
		private int orderState;

		@Override
		@Instrumented
		public void onClick(View view) {
			VdsAgent.onClick(this, view);
			switch (view.getId()) {
			case R.id.tvActionMain:
				itemPos = (Integer) view.getTag();
				final MyGoodsEntity item = mAdapter.getList().get(itemPos);// 拍品
				orderState = item.getOrderState();// 订单状态
				int orderFlag = item.getOrderFlag();

				// This uses the same kind derivation as onItemClick.
				int type = -1;
				int PlayMethod = item.getChannelId();

				// 判断标识是拍还是秒还是值还是展
				if (PlayMethod == 37 || PlayMethod == 17
						|| PlayMethod == 19) {
					type = 2;
				} else if (orderFlag == 1 || orderFlag == 100
						|| orderFlag == 101) {
					// 拍卖
					type = 0;
				} else if (orderFlag == 2 || orderFlag == 121
						|| orderFlag == 122 || orderFlag == 123
						|| orderFlag == 124 || orderFlag == 125
						|| orderFlag == 126 || orderFlag == 127) {
					type = 1;
				} else if (orderFlag == 5) {
					type = 2;
				} else if (orderFlag == 3) {
					type = 3;
				} else {
					// 按名称首字判断类型
					String order_sn = item.getOrderFlagName();

					String subStr = "";
					if (order_sn.length() > 1) {
						subStr = order_sn.substring(0, 1);

						if ("拍".equals(subStr)) {
							// 拍卖
							type = 0;
						} else if ("秒".equals(subStr)) {
							type = 1;
						} else if ("值".equals(subStr)) {
							type = 2;
						} else if ("展".equals(subStr)) {
							type = 3;
						}
					}
				}
				// State 0 goes to payment, state 5 to details, and state 100 confirms receipt. Any
				// other state does nothing on this button.
				if (orderState == 0) {
					// 去支付
					startActivity(new Intent(getActivity(),
							OrderCommitActivity.class).putExtra("myPaiGoods",
							item).putExtra("type", type));
				} else if (orderState == 5) {
					// 去查看详情
					startActivity(new Intent(getActivity(),
							OrderDetailActivity.class).putExtra("order_id",
							item.getOrderId()).putExtra("type", type));
				} else if (orderState == 100) {
					// 确定收货
					ApiHelper.getInstance().confirmgoods(getActivity(),
							new HttpUtil.CallBackResultPost() {

								@Override
								public void jsonCallback(JSONObject jObject) {
									if (getActivity() != null)
										Utility.showToast(getActivity(), "确认收货成功");
									// After the server confirms, the state is set to 200 locally
									// and the list is redrawn without reloading.
									item.setOrderState(200);
									mAdapter.notifyDataSetChanged();
								}

								@Override
								public void errorCallback(JSONObject jObject) {
									JSONObject request = JSONUtil
											.getJSONObject(jObject, "data",
													null);
									if (getActivity() != null)
										Utility.showToast(getActivity(),
												JSONUtil.getString(request,
														"ResponseMessage", ""));
								}
							}, item.getOrderId(), Constants.UserToken);
				}
				break;
			case R.id.done:
				// The done button only acts after tvActionSub has created a popup. The reason text
				// selected in the popup is sent with the request.
				if (popup != null) {
					Utility.showSmallProgressDialog(getActivity(), "请稍后..");
					// The id is copied so the response removes the order it was sent for, even if
					// a later tvActionSub click overwrites orderId first.
					final String cancelId = orderId;
					ApiHelper.getInstance().cancleOrder(getActivity(),
							Constants.UserToken, orderId, "",
							popup.getDataPicker().getSelectedText(),
							new HttpUtil.CallBackResultPost() {

								@Override
								public void jsonCallback(JSONObject jObject) {
									Utility.dismissSmallProgressDialog();
									// On success the row with the cancelled order id is removed.
									List<MyGoodsEntity> list = mAdapter.getList();
									// Only the first row with a matching id is removed.
									for (int i = 0; i < list.size(); i++) {
										if (list.get(i).getOrderId().equals(cancelId)) {
											list.remove(i);
											break;
										}
									}
									mAdapter.notifyDataSetChanged();
									popup.dismiss();
								}

								@Override
								public void errorCallback(JSONObject jObject) {
									Utility.dismissSmallProgressDialog();
									popup.dismiss();
									try {
										if (getActivity() != null)
											Utility.showToastCenter(
													getActivity(), jObject
															.getJSONObject(
																	"data")
															.getJSONObject(
																	"CancelOrderResult")
															.getString(
																	"Message"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
				}
				break;
			case R.id.tvActionSub:
				itemPos = (Integer) view.getTag();

				orderId = mAdapter.getList().get(itemPos).getOrderId();
				orderState = mAdapter.getList().get(itemPos).getOrderState();// 订单状态
				// The single | evaluates both comparisons, but the result is the same as ||.
				// States 0 and 5 open the cancel popup, and any other state opens the logistics
				// screen.
				if (orderState == 0 | orderState == 5) {
					// 弹出取消订单
					popup = new OrderCanclePopup(getActivity(),
							mActionClickListener);
					if (popup instanceof PopupWindow) {
						VdsAgent.showAtLocation((PopupWindow) popup, mListView,
								Gravity.BOTTOM, 0, 0);
					} else {
						popup.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
					}
				} else {

					MyGoodsEntity entity = mAdapter.getList().get(itemPos);
					// The activity name and bid price are copied into the name and price fields of
					// the row object itself before it is passed on.
					entity.setGoodsName(entity.getAct_name());
					entity.setNowPrice(entity.getBid_price());
					startActivity(new Intent(getActivity(), WuLiuActivity.class)
							.putExtra("orderId", orderId).putExtra("entity",
									entity));
				}

				break;
			default:
				break;
			}
		}
	};

}
