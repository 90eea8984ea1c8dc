/*
 * Shows the user's orders in a paged, pull-to-refresh list and sends taps on rows and row buttons
 * to the matching screen or server action. onCreateView builds the views, binds the adapter, wires
 * the listeners, then fetches page 1 behind a loading dialog. Pull-to-refresh reloads page 1, and
 * load-more fetches the page held in mPageIndex. Row clicks and button callbacks each work out a
 * screen type from channelId, then orderFlag, then the first character of orderFlagName, and then
 * act by orderState. The fields itemPos, orderId and orderState are shared between the button
 * callback and the cancel listener, so a cancel acts on the row whose button was tapped last.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.tencent.imsdk.TIMConversationType;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ChatActivity;
import com.brasaro.yufuhui.activity.GoodsEvaluateActivity;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.MicroAuctionDetailActivity;
import com.brasaro.yufuhui.activity.OrderCommitActivity;
import com.brasaro.yufuhui.activity.OrderDetailActivity;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.activity.WuLiuActivity;
import com.brasaro.yufuhui.adapter.UserOrderAadpter;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;
import com.brasaro.yufuhui.view.popupwindow.OrderCanclePopup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserOrderFragment extends BaseFragment {
    private View mView = null;
    /**
     * List category read from the "type" argument in onCreate and passed as the last argument of
     * every myOrderNewGb request.
     */
    private int type = -1;
    private DisconnectionView empty;
    private XRecyclerViewOnlyFooter mRecyclerView = null;
    private SwipeRefreshLayout refreshLayout;
    private ImageView mallToTop;
    private LinearLayoutManager mLayoutManager;
    private UserOrderAadpter mAdapter = null;
    private List<MyGoodsEntity> mDataList = null;
    /**
     * Mirrors the fragment's user-visible hint, set in setUserVisibleHint.
     */
    private boolean isVisible = false;
    /**
     * Set to true by initData and cleared the next time the fragment becomes visible to the user.
     */
    private boolean isOneLoad = false;
    /**
     * Next page number for load-more. It starts at 2 because the first load and every refresh
     * fetch page 1. Example: after the first load, one load-more requests page 2 and leaves this
     * at 3.
     */
    private int mPageIndex = 2;
    /**
     * Blocking loading dialog, shown only when getData is called with isShow true, which happens
     * only for the first load.
     */
    private Dialog mDialog = null;
    /**
     * Cancel-reason popup, created anew on each "cancel" tap and read by onClickListener when its
     * done button is pressed.
     */
    private OrderCanclePopup popup = null;

    /**
     * The inner isVisible test always passes because isVisible was just set to true, so becoming
     * visible simply clears isOneLoad.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            if (isOneLoad) {
                if (isVisible) {
                    isOneLoad = false;
                }
            }
        } else {
            isVisible = false;
        }
    }

    /**
     * Applies an order change that another screen left on the application object. The first row
     * with the same order id gets the new state, unless that state is 301, in which case the row
     * is only marked as evaluated. A null or empty order id does nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        String orderId = mApplication.getCurOrderSn();
        int orderState = mApplication.getCurOrderState();
        if (null != orderId && !orderId.isEmpty()) {
            // mAdapter exists here because onCreateView, which runs initView, comes before
            // onResume in the fragment lifecycle.
            List<MyGoodsEntity> mAdapterList = mAdapter.getList();
            for (int i = 0; i < mAdapterList.size(); i++) {
                if (mAdapterList.get(i).getOrderId().equals(orderId)) {
                    if (orderState != mAdapterList.get(i).getOrderState()) {
                        if (orderState == 301) {
                            mAdapterList.get(i).setEvaluate(true);
                        } else {
                            mAdapterList.get(i).setOrderState(orderState);
                        }
                    }
                    // Only the first row with a matching order id is updated.
                    break;
                }
            }
            // Clearing the application's current order makes the change apply once, so later
            // resumes do not apply it again.
            mApplication.clearCurOrder();
            mAdapter.setList(mAdapterList);
        }
    }

    /**
     * Application object, set in onCreate; it carries the current order id and state between this
     * list and other screens.
     */
    private YiShuApp mApplication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (YiShuApp) getActivity().getApplication();
        Bundle bundle = getArguments();
        // getArguments is not checked for null, so the fragment must be created with an arguments
        // bundle. A missing "type" key gives 0.
        type = bundle.getInt("type");
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.agb_xrecyclerview_fragment_layout, container, false);
        // The order matters: initView creates mAdapter and mRecyclerView, which initData binds,
        // and initEvent attaches listeners to them.
        initView();
        initData();
        initEvent();

        // First page of 10 rows, with the blocking dialog shown.
        getData(1, 10, type, true);
        return mView;
    }

    /**
     * Starts with an empty list bound to the adapter. getData appends to this same mDataList and
     * passes it to setList again, and the click handlers index into it by position.
     */
    private void initData() {
        isOneLoad = true;

        mDataList = new ArrayList<>();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setList(mDataList);
        mAdapter.setOnItemClickListener(new UserOrderAadpter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos is used as an index into mDataList, so adapter positions must match list
                // order.
                MyGoodsEntity mge = mDataList.get(pos);
                int orderState = mge.getOrderState();
                // 订单标识 1是拍卖订单，2是秒提订单，3是专场订单
                int orderFlag = mge.getOrderFlag();
                // 商品/拍品的频道（专场/秒提/拍卖/艺商城)
                int channelId = mge.getChannelId();
                String orderFlagName = mge.getOrderFlagName();
                // Screen type used below: 0 auction item, 1 秒提, 2 增值, 3 专场, 4 channel with its own
                // detail page.
                int type = 0;
                // Known channels decide first; orderFlag and the name apply only in the default
                // branch. Example: channelId 24 gives 4 whatever the flag is, while an unlisted
                // channel with orderFlag 122 gives 1.
                switch (channelId) {
                    case 16://专场
                    case 18:
                        type = 1;
                        break;
                    case 17://增值
                    case 19:
                    case 37:
                        type = 2;
                        break;
                    case 23://竞拍
                    case 24:
                        type = 4;
                        break;
                    case 76://竞拍
                    case 77:
                        type = 4;
                        break;
                    case 80://艺商城
                    case 81:
                        type = 4;
                        break;
                    default:
                        switch (orderFlag) {
                            case 1:
                            case 100:
                            case 101:
                                //拍品
                                type = 0;
                                break;
                            case 2:
                            case 121:
                            case 122:
                            case 123:
                            case 124:
                            case 125:
                            case 126:
                            case 127:
                                //秒提
                                type = 1;
                                break;
                            case 3:
                                //专场
                                type = 3;
                                break;
                            case 5:
                                // 增值
                                type = 2;
                                break;
                            default:
                                // 按订单标识名称的首字判断
                                if (orderFlagName.length() > 0) {
                                    String ofn = orderFlagName.substring(0, 1);
                                    switch (ofn) {
                                        case "拍":
                                            //拍品
                                            type = 0;
                                            break;
                                        case "秒":
                                            //秒提
                                            type = 1;
                                            break;
                                        case "展":
                                            //专场
                                            type = 3;
                                            break;
                                        case "值":
                                            // 增值
                                            type = 2;
                                            break;
                                    }
                                }
                                break;
                        }
                        break;
                }
                // State 0 opens order commit with the whole entity; -100 opens the item's detail
                // page by type; -10 does nothing; any other state opens order detail by order id.
                if (orderState == 0) {
                    startActivity(new Intent(getActivity(), OrderCommitActivity.class)
                            .putExtra("myPaiGoods", mge).putExtra("type", type));
                } else if (orderState == -100) {
                    if (type == 0) {
                        //拍品
                        Intent intent_paiPin = new Intent(getActivity(), MicroAuctionDetailActivity.class);
                        intent_paiPin.putExtra("ProductId", mge.getAct_id());
                        startActivity(intent_paiPin);
                    } else if (type == 1) {
                        //秒提
                        Utility.showToastCenter(getActivity(), "交易关闭");
                    } else if (type == 2) {
                        //增值
                        Intent intent_zengZhi = new Intent(getActivity(), ProprietaryMallDetailActivity.class);
                        intent_zengZhi.putExtra("goodsId", mge.getAct_id());
                        intent_zengZhi.putExtra("specialId", mge.getSpecialId());
                        startActivity(intent_zengZhi);
                    } else if (type == 3) {
                        //专场
                        Intent intent_zhuanChang = new Intent(getActivity(), ProprietaryMallDetailActivity.class);
                        intent_zhuanChang.putExtra("goodsId", mge.getAct_id());
                        intent_zhuanChang.putExtra("goodsType", 1);
                        startActivity(intent_zhuanChang);
                    } else if (type == 4) {
                        // Type 4 splits by channel. Auction channels go to the auction detail page
                        // with enterType 1, and the mall channels go to the mall detail page. Both
                        // pass goodsId, while types 0, 2 and 3 pass act_id.
                        if (channelId == 23 || channelId == 24 || channelId == 76 || channelId == 77) {
                            Intent intent = new Intent(getActivity(), MicroAuctionDetailActivity.class);
                            intent.putExtra("ProductId", mDataList.get(pos).getGoodsId());
                            intent.putExtra("enterType", 1);
                            startActivity(intent);
                        } else {
                            //艺商城
                            Intent intent = new Intent(getActivity(), ProprietaryMallDetailActivity.class);
                            intent.putExtra("goodsId", mDataList.get(pos).getGoodsId());
                            startActivity(intent);
                        }
                    } else {
                        Utility.showToastCenter(getActivity(), "交易关闭");
                    }
                } else if (orderState == -10) {

                } else {
                    startActivity(new Intent(getActivity(), OrderDetailActivity.class)
                            .putExtra("order_id", mDataList.get(pos).getOrderId())
                            .putExtra("type", type));
                }
            }
        });
    }

    public void initView() {
        // The dialog and adapter are created before any view lookup, since initData and getData
        // use them right after.
        mDialog = CustomProgressDialog.createLoadingDialog(getActivity(), "请稍后..");
        mAdapter = new UserOrderAadpter(getActivity());
        mRecyclerView = (XRecyclerViewOnlyFooter) mView.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.red));
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mallToTop = (ImageView) mView.findViewById(R.id.mall_to_top);
        empty = (DisconnectionView) mView.findViewById(R.id.auction_empty);
        empty.getLogo().setImageDrawable(getResources().getDrawable(R.drawable.icon_gb_empty));
        empty.getTitle().setText("吖，内容是空的");
        // Hidden until a successful load leaves the list empty.
        empty.setVisibility(View.GONE);
    }

    public void initEvent() {
        // Resetting mPageIndex to 2 makes the next load-more follow the reloaded page 1. isShow is
        // false, so no dialog appears, and the success or error callback stops the spinner.
        refreshLayout.setOnRefreshListener(()-> {
            mPageIndex = 2;
            getData(1, 10, type, false);
        });

        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The counter advances as soon as the request is sent, not on success; getData's
                // error path rolls it back. Example: requesting page 3 sets mPageIndex to 4, and a
                // failure sets it back to 3.
                getData(mPageIndex, 10, type, false);
                mPageIndex++;
            }
        });
        // paras[0] names the button action (main, sub, cancel, seller) and paras[1] is the row
        // position as a decimal string; a non-numeric value makes parseInt throw.
        mAdapter.setmCallBackWithStrings(new CallBackWithStrings() {
            @Override
            public void callBackWithStrings(String... paras) {
                // Kept in a field so the confirm-receipt reply and the cancel listener can find
                // the row after this callback returns.
                itemPos = Integer.parseInt(paras[1]);
                if ("main".equals(paras[0])) {
                    MyGoodsEntity mge = mDataList.get(itemPos);
                    orderState = mge.getOrderState();
                    // 订单标识 1是拍卖订单，2是秒提订单，3是专场订单
                    int orderFlag = mge.getOrderFlag();
                    // 商品/拍品的频道（专场/秒提/拍卖/艺商城)
                    int channelId = mge.getChannelId();
                    String orderFlagName = mge.getOrderFlagName();
                    int type = 0;
                    // Same mapping as the row click except that channels 23, 24, 76 and 77 are not
                    // listed here, so those rows are typed by orderFlag or name.
                    switch (channelId) {
                        case 16://专场
                        case 18:
                            type = 1;
                            break;
                        case 17://增值
                        case 19:
                        case 37:
                            type = 2;
                            break;
                        case 80://艺商城
                        case 81:
                            type = 4;
                            break;
                        default:
                            switch (orderFlag) {
                                case 1:
                                case 100:
                                case 101:
                                    //拍品
                                    type = 0;
                                    break;
                                case 2:
                                case 121:
                                case 122:
                                case 123:
                                case 124:
                                case 125:
                                case 126:
                                case 127:
                                    //秒提
                                    type = 1;
                                    break;
                                case 3:
                                    //专场
                                    type = 3;
                                    break;
                                case 5:
                                    // 增值
                                    type = 2;
                                    break;
                                default:
                                    // 按订单标识名称的首字判断
                                    if (orderFlagName.length() > 0) {
                                        String ofn = orderFlagName.substring(0, 1);
                                        switch (ofn) {
                                            case "拍":
                                                //拍品
                                                type = 0;
                                                break;
                                            case "秒":
                                                //秒提
                                                type = 1;
                                                break;
                                            case "展":
                                                //专场
                                                type = 3;
                                                break;
                                            case "值":
                                                // 增值
                                                type = 2;
                                                break;
                                        }
                                    }
                                    break;
                            }
                            break;
                    }
                    // Main button by state: 0 opens order commit, 5 opens order detail with
                    // orderStatus 5, 100 confirms receipt on the server, 300 opens evaluation, and
                    // other states do nothing.
                    if (orderState == 0) {
                        startActivity(new Intent(getActivity(), OrderCommitActivity.class)
                                .putExtra("myPaiGoods", mge).putExtra("type", type));
                    } else if (orderState == 5) {
                        startActivity(new Intent(getActivity(), OrderDetailActivity.class)
                                .putExtra("order_id", mge.getOrderId()).putExtra("orderStatus", 5)
                                .putExtra("type", type));
                    } else if (orderState == 100) {
                        /*确认收货*/
                        ApiHelper.getInstance().confirmgoods(getActivity(), new HttpUtil.CallBackResultPost() {
                            @Override
                            public void jsonCallback(JSONObject object) {
                                // The reply can arrive after the fragment has left its activity,
                                // so the toast is shown only while attached.
                                if (getActivity() != null) {
                                    Utility.showToast(getActivity(), "确认收货成功");
                                }
                                mDataList.get(itemPos).setOrderState(200);
                                mAdapter.setList(mDataList);
                            }

                            @Override
                            public void errorCallback(JSONObject object) {
                                // The error text is read from data.ResponseMessage, and an empty
                                // string is shown if it is absent.
                                JSONObject jsonObject = JSONUtil.getJSONObject(object, "data", null);
                                if (getActivity() != null) {
                                    Utility.showToast(getActivity(), JSONUtil.getString(jsonObject, "ResponseMessage", ""));
                                }
                            }
                        }, mge.getOrderId(), Constants.UserToken);
                    } else if (orderState == 300) {
                        //评价
                        if (channelId == 80 || channelId == 81) {
                            startActivity(new Intent(getActivity(), GoodsEvaluateActivity.class)
                                    .putExtra("SONumber", mDataList.get(itemPos).getOrderId())
                                    .putExtra("ProdId", mDataList.get(itemPos).getGoodsId())
                                    .putExtra("ProviderId", mDataList.get(itemPos).getProviderId()));
                        }
                    }
                } else if ("sub".equals(paras[0])) {
                    orderId = mDataList.get(itemPos).getOrderId();
                    orderState = mDataList.get(itemPos).getOrderState();
                    // States 5 and 0 show contact-seller, and every other state shows logistics.
                    if (orderState == 5 || orderState == 0) {
                        //联系卖家
                        int channelId = mDataList.get(itemPos).getChannelId();
                        // Chat is offered only for channels 80, 81, 23 and 24. It needs a login
                        // and a seller chat id; without a login the login screen opens instead.
                        if (channelId == 80 || channelId == 81 || channelId == 23 || channelId == 24) {
                            if (DataUtil.isLogin()) {
                                String targetId = mDataList.get(itemPos).getProviderBaichuanId();
                                if (targetId == null || targetId.isEmpty()) {
                                    Utility.showToast(getActivity(), "暂不能联系该卖家!");
                                } else {
                                    ChatActivity.navToChat(getContext(), targetId, TIMConversationType.C2C);
                                }
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }
                    } else {
                        //查看物流
                        MyGoodsEntity mge = mDataList.get(itemPos);
                        // These setters change the row's own entity in mDataList, copying the
                        // auction name and bid price into the fields that the logistics screen
                        // receives.
                        mge.setGoodsName(mge.getAct_name());
                        mge.setNowPrice(mge.getBid_price());
                        startActivity(new Intent(getActivity(), WuLiuActivity.class)
                                .putExtra("orderId", orderId).putExtra("entity", mge));
                    }
                } else if ("cancel".equals(paras[0])) {
                    // Order id and state are stored for onClickListener, which sends the cancel
                    // request once a reason is chosen in the popup.
                    orderId = mDataList.get(itemPos).getOrderId();
                    orderState = mDataList.get(itemPos).getOrderState();
                    popup = new OrderCanclePopup(getActivity(), onClickListener);
                    popup.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
                } else if ("seller".equals(paras[0])) {
                }
            }
        });
    }


    /**
     * Position of the row whose button was tapped last, shared by the button callback, the
     * confirm-receipt reply and the cancel listener.
     */
    int itemPos;
    /**
     * 获取数据
     */
    public void getData(int page, int count, int type, boolean isShow) {
        if (isShow) {
            mDialog.show();
        }
        ApiHelper.getInstance().myOrderNewGb(getActivity(), Constants.UserToken, page, count, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // Only a refresh clears the old rows, so page 1 replaces the list. The first load
                // appends to the empty list made in initData, and load-more appends after the rows
                // already there.
                if (!isShow && page == 1) {
                    mDataList.clear();
                    refreshLayout.setRefreshing(false);
                }
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // Ends the footer loading state only for load-more requests.
                if (page != 1 && !isShow) {
                    mRecyclerView.loadMoreComplete();
                }
                // Parsed rows are added through the callback, and the size check below sees only
                // rows added during this call.
                ParseJsonUtils.parseMyPaiGoodsList(object, new EntityCallBack<MyGoodsEntity>() {
                    @Override
                    public void getResult(LinkedList<MyGoodsEntity> result) {
                        mDataList.addAll(result);
                    }
                });

                // The check covers the whole list, so a load-more page with no rows keeps the
                // empty view hidden while earlier rows remain.
                if (mDataList.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
                mAdapter.setList(mDataList);
            }

            @Override
            public void errorCallback(JSONObject object) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // On failure the list is left as it was; the refresh or load-more indicator is
                // stopped, and a failed load-more page is requested again on the next load-more.
                if (!isShow && page == 1) {
                    refreshLayout.setRefreshing(false);
                }
                if (!isShow && page != 1) {
                    // The rollback applies only if no later load-more has moved the counter on.
                    // Example: page 3 fails while mPageIndex is 4, so it becomes 3; if it were
                    // already 5, it is left alone.
                    if (mPageIndex == page + 1) mPageIndex = page;
                    mRecyclerView.loadMoreComplete();
                }
                // The error toast is shown only while the fragment is still attached to an
                // activity.
                if (getActivity() != null) Utility.showToastError(getActivity(), object);
            }
        }, type);
    }

    //取消订单
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        // Only the popup's done button acts. It sends the cancel request for the stored orderId
        // with the reason picked in the popup and an empty fourth argument. On success the row at
        // itemPos is set to -100, which the row click then routes to the detail pages.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.done:
                    //完成
                    if (popup != null) {
                        Utility.showSmallProgressDialog(getActivity(), "请稍后..");
                        ApiHelper.getInstance().cancleOrder(getActivity(), Constants.UserToken, orderId, "", popup.getDataPicker().getSelectedText(), new HttpUtil.CallBackResultPost() {
                            @Override
                            public void jsonCallback(JSONObject object) {
                                // The popup is dismissed only after the reply arrives, whether the
                                // request succeeds or fails.
                                Utility.dismissSmallProgressDialog();
                                mDataList.get(itemPos).setOrderState(-100);
                                mAdapter.setList(mDataList);
                                mAdapter.notifyDataSetChanged();
                                popup.dismiss();
                            }

                            @Override
                            public void errorCallback(JSONObject object) {
                                Utility.dismissSmallProgressDialog();
                                popup.dismiss();
                                try {
                                    // The message is read from data.CancelOrderResult.Message. A
                                    // JSONException from a different reply shape is caught and
                                    // printed, and no toast appears.
                                    if (getActivity() != null)
                                        Utility.showToastCenter(getActivity(),
                                                object.getJSONObject("data")
                                                        .getJSONObject("CancelOrderResult")
                                                        .getString("Message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * State of the row last acted on by the button callback; together with the orderId below it is
     * read by the cancel listener.
     */
    int orderState = 0;
    String orderId;
}
