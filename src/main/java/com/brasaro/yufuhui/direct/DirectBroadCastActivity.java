/*
 * Runs a live-auction room screen. It loads the room and its lot list from the server, plays the
 * live stream (or, when status is 300, the replay videos sorted by start time), joins an IM group
 * chat and lets the user bid on the lot that is currently up for auction. A one-second Timer posts
 * to TimeHandler, which counts down every lot and, based on each lot's result, refreshes the view,
 * fetches the latest bid, or shows a result popup three seconds later. Most methods share two
 * pieces of state: dataList and the dataListBean field, which the lot lookups overwrite as a side
 * effect. A bid goes through offerPrice, then payEnsureMoney when a deposit applies, then
 * upLoadPriceByUser, which announces the bid in chat and refreshes the price. onResume calls
 * initData, so the whole load runs again on every resume.
 */
package com.brasaro.yufuhui.direct;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.adapter.TabScrollableFragmentAdapter;
import com.brasaro.yufuhui.direct.logic.DirectChatPresenter;
import com.brasaro.yufuhui.direct.logic.DirectChatView;
import com.brasaro.yufuhui.direct.logic.DirectMessage;
import com.brasaro.yufuhui.direct.logic.DirectMessageFactory;
import com.brasaro.yufuhui.direct.logic.TCChatRoomMgr;
import com.brasaro.yufuhui.entity.WhetherToPay;
import com.brasaro.yufuhui.entity.WorkEntity;
import com.brasaro.yufuhui.fragment.PayEnsureMoneyFragment;
import com.brasaro.yufuhui.imexpandapi.tecentim.util.InitHelper;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.ApiHelperUtil;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.SharedPrefsUtil;
import com.brasaro.yufuhui.util.TimeTool;
import com.brasaro.yufuhui.util.ToastUtil;
import com.brasaro.yufuhui.util.Tools;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.CircleImage;
import com.brasaro.yufuhui.view.CustomViewPager;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the player listener so the player can deliver onPlayEvent and onNetStatus here.
 * Implements DirectChatView so DirectChatPresenter can call back into showMessage, sendText,
 * onSendMessageFail and clearAllMessage.
 */
public class DirectBroadCastActivity extends AppCompatActivity implements ITXLivePlayListener, DirectChatView {
    private static final String TAG = DirectBroadCastActivity.class.getSimpleName();
    @BindView(R.id.video_view)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.tv_people_name)
    TextView tvPeopleName;
    @BindView(R.id.tv_people_role)
    TextView tvPeopleRole;
    @BindView(R.id.tv_offer_price_full)
    TextView tvOfferPriceFull;
    @BindView(R.id.iv_add_price_full)
    ImageView ivAddPriceFull;
    @BindView(R.id.iv_reduce_price_full)
    ImageView ivReducePriceFull;
    @BindView(R.id.et_input_price_full)
    EditText etInputPriceFull;
    @BindView(R.id.iv_see_barrage_full)
    ImageView ivSeeBarrageFull;
    @BindView(R.id.iv_no_barrage_full)
    ImageView ivNoBarrageFull;
    @BindView(R.id.tv_title_content)
    TextView tvTitleContent;
    @BindView(R.id.iv_full_screen)
    ImageView ivFullScreen;
    @BindView(R.id.rl_direct_layout)
    RelativeLayout rlDirectLayout;
    @BindView(R.id.tv_show_up)
    TextView tvShowUp;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_full_screen_bottom)
    RelativeLayout rlFullScreenBottom;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_title_header)
    RelativeLayout rlTitleHeader;
    @BindView(R.id.im_msg_listview)
    ListView listview;
    @BindView(R.id.et_input_message_full)
    EditText etInputMessageFull;
    @BindView(R.id.tv_offer_price)
    TextView tvOfferPrice;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_header_left)
    ImageView ivHeaderLeft;
    @BindView(R.id.iv_header_right_share)
    ImageView ivHeaderRightShare;
    @BindView(R.id.iv_person_pic)
    CircleImage ivPersonPic;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_person_role)
    TextView tvPersonRole;
    @BindView(R.id.tv_person_see_num)
    TextView tvPersonSeeNum;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.ll_input_message_full)
    LinearLayout llInputMessageFull;
    @BindView(R.id.tv_full)
    TextView tvFull;
    @BindView(R.id.rl_screen_bottom_full)
    RelativeLayout rlScreenBottomFull;
    @BindView(R.id.rl_pro_full_screen)
    RelativeLayout rlProFullScreen;
    @BindView(R.id.ll_direct_offer_price_full)
    LinearLayout llDirectOfferPriceFull;
    @BindView(R.id.ll_show_person_info)
    LinearLayout llShowPersonInfo;
    @BindView(R.id.tv_price_nick)
    TextView tvPriceNick;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_offer_price)
    LinearLayout llOfferPrice;
    @BindView(R.id.ll_now_offer_price)
    LinearLayout llNowOfferPrice;
    @BindView(R.id.tv_auction_time)
    TextView tvAuctionTime;
    @BindView(R.id.ll_auction_time)
    LinearLayout llAuctionTime;
    @BindView(R.id.ll_show_text)
    LinearLayout llShowText;
    @BindView(R.id.tv_show_text1)
    TextView tvShowText1;
    @BindView(R.id.tv_show_text2)
    TextView tvShowText2;
    @BindView(R.id.tv_pack_up)
    TextView tvPackUp;
    @BindView(R.id.iv_price_reduce)
    ImageView ivPriceReduce;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.iv_price_add)
    ImageView ivPriceAdd;
    @BindView(R.id.tbl_chat_auction)
    TabLayout tblChatAuction;
    @BindView(R.id.viewpager_chat)
    CustomViewPager viewpagerChat;
    @BindView(R.id.iv_people_pic)
    CircleImage ivPeoplePic;
    @BindView(R.id.tv_offer_price_full_show)
    TextView tvOfferPriceFullShow;
    @BindView(R.id.agb_user_center_Line)
    View agbUserCenterLine;

    private Context mContext;
    /**
     * Built in initView with the value 3 and the MyHandler instance. onTouchEvent calls reset on
     * it and onDestroy interrupts it.
     */
    CountTimeThread countTimeThread;
    /**
     * handler hides the controls and refreshes the viewer count. It also carries the delayed
     * result-popup Runnable. timeHandler receives the one-second countdown ticks from the Timer
     * thread.
     */
    MyHandler handler;
    TimeHandler timeHandler;
    /**
     * Created in onCreate, created again by startPlay if it has been set to null, and set to null
     * in onDestroy after stopPlay.
     */
    public TXLivePlayer mTXLivePlayer;
    /**
     * Tab order must match the fragment order in initFragment: chat is index 0 and lot details is
     * index 1. initEndFragment relies on index 1 being the details tab.
     */
    private String[] tabTitles = {"聊天", "拍品详情"};
    private InputTextMsgDialog mInputTextMsgDialog;
    /**
     * Starts as the server play URL. In replay mode onPlayEvent overwrites it with each next
     * replay video, so the tv_show_up button restarts whichever video was last chosen.
     */
    private String mPlayUrl = "";
    /**
     * Read from the launching intent. The value 300 switches many branches into replay mode:
     * replay videos are played, the landscape bid bar is hidden, and the end screen keeps playback
     * running.
     */
    private int status = 0;//判断当前直播间状态
    /**
     * Written only by checkPlayUrl as a side effect and read by startPlay right after that check,
     * so the two must stay paired.
     */
    private int mUrlPlayType = 0;//当前视频类型
    /**
     * Sent as the page number and page size of the single lot-list request in showDirectData.
     * Neither value changes in this class.
     */
    private int currentPage = 1;
    private int pageSize = 100;
    private int specialId = 0;
    private FullChatAdapter adapter;
    /**
     * The same list object is handed to FullChatAdapter, so every change to it must be followed by
     * adapter.notifyDataSetChanged. Index 0 is the top row of the chat list.
     */
    private List<DirectMessage> messageList = new ArrayList<>();
    /**
     * Working copy of the lots with countdown fields filled in. It is rebuilt in showDirectData,
     * ticked by TimeHandler and searched by findShop and the lot lookups. listFormServer holds the
     * raw list from the response.
     */
    private List<AuctionHorizontalListBean.DataBean.DataListBean> dataList = new ArrayList<>();
    private List<AuctionHorizontalListBean.DataBean.DataListBean> listFormServer;
    private List<Fragment> fragmentList;
    private HashMap<String, String> hashMap;
    private TabScrollableFragmentAdapter pagerAdapter;
    private DirectChatPresenter presenter;
    private DirectAuctionPopup auctionPopup;
    private ShareBottomPopup shareWin;
    private WorkEntity mEntity;
    private int firstItem;
    private int goodsId = 0;
    /**
     * Start price of the lot currently up for auction. Both price fields are prefilled with it
     * when getOfferPriceToShop finds no bids yet.
     */
    private int startAuctionPrice = 0;
    private int offerPrice;
    /**
     * priceByEditText holds the current top bid (0 when there is none) and priceChange holds the
     * bid increment. Both come from getOfferPriceToShop. The plus and minus buttons step by
     * priceChange, and the minus buttons clamp against priceByEditText.
     */
    private int priceByEditText;
    private int priceChange;
    private String etOfferPrice;
    private String etFullPrice;
    private int fullOfferPrice;
    private AuctionHorizontalListBean auctionData;
    private List<String> urlList;
    /**
     * The anchor's IM user id from the server. When it equals Constants.IM_UserId, bids are sent
     * with bidType 3 and the button reads "我要顶价". Otherwise bids use bidType 1.
     */
    private String authorID = "";
    private String groupId = "";
    /**
     * These three values are filled only for users who are not logged in, from the default member
     * info. They are used to log in to IM as a guest, and later to quit the guest group and reset
     * the member status.
     */
    private String notLoginGroupId = "";
    private String memberId = "";
    private String imUserSig = "";
    /**
     * Deposit of the lot currently being bid on, copied from it in offerPrice. Any value other
     * than 0 sends the bid through the deposit check.
     */
    private double deposit = 0.0;
    boolean whetherToPay = false;
    /**
     * Static, so it outlives any one activity instance. Whichever listener was set last receives
     * the lot position chosen in the result popup.
     */
    private static OnSendNextPostionListener postionListener;

    public static void setPostionListener(OnSendNextPostionListener listener) {
        postionListener = listener;
    }

    /**
     * 接收
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("app.action.offerPrice".equals(intent.getAction())) {
                etOfferPrice = etPrice.getText().toString().trim();
                // The price fields take digits only; "0" + text reads an emptied field as 0.
                int price = Integer.parseInt("0" + etOfferPrice);
                offerPrice(price);
            }
        }
    };

    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent through that same manager
     * reach the receiver. The sendBroadcast(String) helper below sends app-wide instead.
     */
    protected void registerReceiver(BroadcastReceiver receiver, String... action) {
        IntentFilter intentFilter = new IntentFilter();
        for (int i = 0; i < action.length; i++) {
            intentFilter.addAction(action[i]);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    /**
     * 界面
     *
     * @param message
     */
    @Override
    public void showMessage(TIMMessage message) {
        // The presenter passes null when the list only needs redrawing.
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {
            // The factory may return null for a message it cannot map, and such a message is
            // dropped.
            DirectMessage mMessage = DirectMessageFactory.getMessage(message);
            if (mMessage != null) {
                if (mMessage instanceof DirectCustomMessage) {
                    DirectCustomMessage.Type messageType = ((DirectCustomMessage) mMessage).getType();
                    switch (messageType) {
                        case OFFERPRICE:
                            // A bid message is appended only when the chat already has rows. If
                            // the list is empty, the message and the price refresh after it are
                            // both skipped.
                            if (messageList.size() != 0) {
                                messageList.add(mMessage);
                                adapter.notifyDataSetChanged();
                                listview.setSelection(adapter.getCount() - 1);
                                // After any bid announced in chat, whether from this user or
                                // another, the price fields are reloaded from the server for the
                                // lot currently up for auction. Each lookup call also resets
                                // dataListBean.
                                if (getCurrentHotAuctionStatusShop() != null) {
                                    dataListBean = getCurrentHotAuctionStatusShop();
                                    getOfferPriceToShop(dataListBean.getSpecialID(), dataListBean.getProdId());
                                }
                            }
                            break;
                        case INVALID:
                            break;
                    }
                } else {
                    messageList.add(mMessage);
                    adapter.notifyDataSetChanged();
                    listview.setSelection(adapter.getCount() - 1);
                }
            }
        }
    }

    /**
     * 历史消息
     *
     * @param messages
     */
    @Override
    public void showMessage(List<TIMMessage> messages) {
        // Inserts each kept message at index 0, so the batch ends up above the existing rows in
        // reverse of its given order. For example, [a,b,c] added to [x] gives [c,b,a,x]. newMsgNum
        // counts only kept messages, and selecting that index keeps the previously first row in
        // view.
        int newMsgNum = 0;
        for (int i = 0; i < messages.size(); i++) {
            DirectMessage mMessage = DirectMessageFactory.getMessage(messages.get(i));
            if (mMessage == null) {
                continue;
            }
            if (mMessage instanceof DirectCustomMessage
                    && ((DirectCustomMessage) mMessage).getType() == DirectCustomMessage.Type.TYPING) {
                continue;
            }
            if (mMessage instanceof DirectCustomMessage
                    && ((DirectCustomMessage) mMessage).getType() == DirectCustomMessage.Type.INVALID) {
                continue;
            }
            newMsgNum++;
            if (i != messages.size() - 1) {
                messageList.add(0, mMessage);
            } else {
                messageList.add(0, mMessage);
            }
        }
        adapter.notifyDataSetChanged();
        listview.setSelection(newMsgNum);
    }

    @Override
    public void sendText(String msg) {
        // An empty string sends nothing. The text that is sent is read again from
        // mInputTextMsgDialog.getText(), and msg only decides the empty case.
        if (msg.length() != 0) {
            DirectMessage message = new DirectTextMessage(mInputTextMsgDialog.getText());
            presenter.sendMessage(message.getMessage());
        }
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        long id = message.getMsgUniqueId();
        for (DirectMessage msg : messageList) {
            if (msg.getMessage().getMsgUniqueId() == id) {
                switch (code) {
                    case 80001:
                        ToastUtil.showMessage("文本中可能包含敏感词汇");
                        adapter.notifyDataSetChanged();
                        break;
                    case 10017:
                        ToastUtil.showMessage("您已被禁言,暂不能发送消息");
                        break;
                    default:
                        ToastUtil.showMessage("发送失败,请您重新登录!");
                        break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearAllMessage() {
        messageList.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_broad_cast);
        ButterKnife.bind(this);
        mContext = this;
        handler = new MyHandler(this);
        timeHandler = new TimeHandler(this);
        // Kept for the share tool built in initShare, which takes it as its last argument.
        mSsoHandler = new SsoHandler(this);
        mTXLivePlayer = new TXLivePlayer(this);
        registerReceiver(receiver, "app.action.offerPrice");//接收竞拍信息
        initView();
    }

    /**
     * 页面初始化显示
     */
    private void initData() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            specialId = Integer.parseInt(uri.getQueryParameter("detailId"));
            // The IM SDK init helper is called only on the link path.
            InitHelper.initTecentSDK();
        } else {
            specialId = getIntent().getIntExtra("specialId", 0);

        }
        status = getIntent().getIntExtra("status", 0);

        urlList = new ArrayList<>();
        urlList.add("http://pic.ibaotu.com/00/57/00/08G888piC8zI.mp4");
        urlList.add("http://pic.ibaotu.com/00/51/85/14r888piCC5J.mp4");
        urlList.add("http://pic.ibaotu.com/00/62/13/48S888piCvrj.mp4");
        urlList.add("http://pic.ibaotu.com/00/62/72/923888piCPXQ.mp4");
        // initFragment runs before the server reply arrives, so the chat fragment gets whatever
        // group id is stored right now. That is "" on the first load and the previous value on
        // later resumes.
        showDirectData();
        initFragment();
    }

    /**
     * 页面显示控件数据
     */
    private void showDirectData() {
        Utility.showSmallProgressDialog(this, "请稍后..");
        ApiHelper.getInstance().getDirectAuctioHorizontalList(currentPage, pageSize, specialId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                try {
                    JSONObject data = object.getJSONObject("data");
                    if (data.getInt("Status") == 200) {
                        Gson gson = new Gson();
                        // The whole response, not just data, is mapped onto
                        // AuctionHorizontalListBean.
                        auctionData = gson.fromJson(object.toString(), AuctionHorizontalListBean.class);
                        groupId = auctionData.getData().getChatGroupId();
                        authorID = auctionData.getData().getAnchorBaichuanUserId();
                        authorName = auctionData.getData().getAnchorName();
                        goodsName = auctionData.getData().getSpecialNameSingle();
                        // Stored so MyHandler's REFRESH_UI can read the room group back without
                        // the field.
                        SharedPrefsUtil.putValue("groupId", groupId);
                        listFormServer = auctionData.getData().getDataList();
                        /*直播间拍卖主持人，用户信息显示*/
                        tvPeopleName.setText(auctionData.getData().getAnchorName());
                        tvPeopleRole.setText(auctionData.getData().getAnchorRoleName());
                        tvPersonName.setText(auctionData.getData().getAnchorName());
                        tvPersonRole.setText(auctionData.getData().getAnchorRoleName());
                        tvTitleContent.setText(auctionData.getData().getSpecialNameSingle());
                        GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(auctionData.getData().getAnchorImageName()), ivPeoplePic);
                        GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(auctionData.getData().getAnchorImageName()), ivPersonPic);
                        if (authorID != null && authorID.equals(Constants.IM_UserId)) {
                            tvOfferPrice.setText("我要顶价");
                            tvOfferPriceFull.setText("我要顶价");
                        }
                        // Both static listeners must be set, presumably by the fragments, or the
                        // lot list, countdown, playback and chat join below are all skipped.
                        if (dataListener != null) {
                            dataListener.onSendShopData(listFormServer);
                            if (messageListener != null) {
                                messageListener.onSendMessageListener(groupId, authorID);
                                if (listFormServer.size() > 0) {
                                    // Rebuilds dataList from the server list. Each lot gets its
                                    // start and end dates copied into the countdown fields, plus
                                    // the server time and its index in server order, which is what
                                    // postionListener later receives.
                                    dataList.clear();
                                    for (int i = 0; i < listFormServer.size(); i++) {
                                        AuctionHorizontalListBean.DataBean.DataListBean dataListBean = listFormServer.get(i);
                                        dataListBean.setStartAuctionTime(dataListBean.getAuctionStartDate());
                                        dataListBean.setEndAuctionTime(dataListBean.getAuctionEndDate());
                                        dataListBean.setSeverTime(auctionData.getServertime());
                                        dataListBean.setAuctionStatus(dataListBean.getAuctionStatus());
                                        dataListBean.SetAuctionProductStatus();
                                        dataListBean.setPosition(i);
                                        dataList.add(dataListBean);
                                    }
                                    //商品竞拍时间显示
                                    countDown();
                                }
                                /**
                                 * 保存主播id;
                                 * 开始播放视频
                                 * 显示拍品信息及拍品详情信息
                                 * */
                                SharedPrefsUtil.putValue("AuthorId", authorID);
                                mPlayUrl = auctionData.getData().getPlayUrl();
                                // Replay mode sorts the replay videos by start time and plays the
                                // first one, restarting the shared pos index at 0. If there are no
                                // replay videos, nothing plays.
                                if (status == 300) {
                                    List<AuctionHorizontalListBean.DataBean.ReplayVideosEntity> replayVideos = auctionData.getData().getReplayVideos();
                                    if (replayVideos != null && replayVideos.size() > 0) {
                                        sortReplayVideos = sortData(replayVideos);
                                        pos = 0;
                                        startPlay(sortReplayVideos.get(0).getVideoUrl());
                                    }
                                } else {
                                    startPlay(mPlayUrl);
                                }
                                // Picks the view by priority. A lot with status 200 shows the bid
                                // controls and loads its price. Otherwise a lot with status 100
                                // shows its start time. Otherwise the end screen is shown and an
                                // app-wide refresh broadcast is sent.
                                if (getCurrentHotAuctionStatusShop() != null) {
                                    dataListBean = getCurrentHotAuctionStatusShop();
                                    startAuctionPrice = dataListBean.getStartPrice();
                                    showNowViewByAuctionStatus(dataListBean);
                                    getOfferPriceToShop(dataListBean.getSpecialID(), dataListBean.getProdId());
                                } else if (getPreAuctionStatusShop() != null) {
                                    dataListBean = getPreAuctionStatusShop();
                                    showPreViewByAuctionStatus(dataListBean);
                                } else {
                                    showEndViewByAuctionStatus();
                                    sendBroadcast("app.action.refresh.msg.visible");
                                }
                                // A guest fetches default member info, logs in to IM with the
                                // returned memberId and signature, and only on success passes the
                                // guest group to messageListener and joins it. IM login errors are
                                // ignored. A logged-in user joins groupId directly.
                                if (!DataUtil.isLogin()) {
                                    ApiHelper.getInstance().getMemberDefaultRequestInfo(mContext, groupId, new HttpUtil.CallBackResultPost() {
                                        @Override
                                        public void jsonCallback(JSONObject object) {
                                            Gson gson = new Gson();
                                            DirectMemberDefaultInfo memberInfo = gson.fromJson(object.toString(), DirectMemberDefaultInfo.class);
                                            notLoginGroupId = memberInfo.getData().getGroupId();
                                            imUserSig = memberInfo.getData().getIMUserSig();
                                            memberId = memberInfo.getData().getMemberId();
                                            //登录
                                            TIMManager.getInstance().login(memberId, imUserSig, new TIMCallBack() {
                                                @Override
                                                public void onError(int i, String s) {

                                                }

                                                @Override
                                                public void onSuccess() {
                                                    if (messageListener != null) {
                                                        messageListener.onSendMessageListener(notLoginGroupId, authorID);
                                                        initDirectView(notLoginGroupId);
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void errorCallback(JSONObject object) {

                                        }
                                    });
                                } else {
                                    initDirectView(groupId);
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(DirectBroadCastActivity.this, object);
                Utility.dismissSmallProgressDialog();
            }
        });
    }

    /**
     * 直播间消息及在线人数显示初始化
     *
     * @param groupId
     */
    private void initDirectView(String groupId) {
        TCChatRoomMgr.getInstance().joinGroup(groupId);
        getImSeeDirectPersonNum(groupId, 1);
        //消息展示
        if (presenter != null) {
            presenter.stop();
        }
        messageList.clear();
        presenter = new DirectChatPresenter(this, groupId, TIMConversationType.Group);
        adapter = new FullChatAdapter(this, R.layout.item_direct_message, messageList);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(
                new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // When scrolling stops with the first row at the top, older history is
                        // requested from before the oldest shown message, or with null when the
                        // list is empty.
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                            if (firstItem == 0) {
                                //加载更多
                                presenter.getMessage(messageList.size() > 0 ? messageList.get(0).getMessage() : null);
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        firstItem = firstVisibleItem;
                    }
                });
        presenter.start();
    }

    /**
     * Uses the app-wide Context.sendBroadcast, so receivers registered through
     * LocalBroadcastManager, such as this activity's own, do not get these actions.
     */
    protected void sendBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcast(intent);
    }

    /**
     * 直播间观看状态
     */
    public void showPreViewByAuctionStatus(AuctionHorizontalListBean.DataBean.DataListBean data) {
        llShowText.setVisibility(View.VISIBLE);
        tvPrice.setText(TimeTool.getTime(new java.util.Date(data.getStartAuctionTime() * 1000L)));
        tvPriceNick.setText("开拍时间");
        llAuctionTime.setVisibility(View.VISIBLE);
        tvAuctionTime.setText(TimeTool.getTime(new java.util.Date(data.getStartAuctionTime() * 1000L)));
        llNowOfferPrice.setVisibility(View.GONE);
    }


    /**
     * Hides the banner, resumes the player and swaps the start-time row for the bid controls.
     */
    public void showNowViewByAuctionStatus(AuctionHorizontalListBean.DataBean.DataListBean data) {
        llShowText.setVisibility(View.GONE);
        mTXLivePlayer.resume();//开始或者继续播放
        llNowOfferPrice.setVisibility(View.VISIBLE);
        llAuctionTime.setVisibility(View.GONE);
    }

    /**
     * Replay mode keeps playing and only hides the banner and the landscape bid bar. A live room
     * shows the end banner and stops playback, clearing the frame. onConfigurationChanged and
     * onTouchEvent detect this state by comparing tvShowText1 with the exact text set here.
     */
    public void showEndViewByAuctionStatus() {
        if (status == 300) {
            llShowText.setVisibility(View.GONE);
            llDirectOfferPriceFull.setVisibility(View.GONE);
        } else {
            llShowText.setVisibility(View.VISIBLE);
            tvShowText1.setText("本次直播已结束,");
            tvShowText2.setText("您可以去看看其他预拍或热拍的拍品哦");
            mTXLivePlayer.pause();
            stopPlay(true);
        }
        tvPrice.setVisibility(View.GONE);
        tvPriceNick.setText("直播已结束");
        llNowOfferPrice.setVisibility(View.GONE);
        llAuctionTime.setVisibility(View.GONE);
        // Both modes end by locking the tabs to the details page.
        initEndFragment();
    }

    //商品倒计时
    AuctionHorizontalListBean.DataBean.DataListBean dataListBean;
    private Timer timer;
    private TimerTask task;

    /**
     * A new Timer is made on each call, and any earlier task is cancelled. The task fires at once
     * and then every 1000 ms on the Timer's thread, and only posts a what=0 message so the lot
     * updates run on the main thread. onStop cancels both.
     */
    public void countDown() {
        timer = new Timer();
        if (timer != null) {
            if (task != null) {
                task.cancel();
            }
            task = new TimerTask() {
                public void run() {
                    Message message = new Message();
                    message.what = 0;
                    timeHandler.sendMessage(message);
                }
            };
            timer.schedule(task, 0, 1000);
        }
    }


    public interface OnSendNextPostionListener {
        void sendPosition(int position);
    }

    //启动倒计时线程
    private void startCountTimeThread() {
        countTimeThread = new CountTimeThread(3, handler);
        countTimeThread.start();
    }

    //隐藏控件
    public void hide() {
        if (status == 300) {
            rlProFullScreen.setVisibility(View.GONE);
        } else {
            if (rlProFullScreen.getVisibility() == View.VISIBLE) {
                rlProFullScreen.setVisibility(View.GONE);
            }
        }
        if (rlTitleHeader.getVisibility() == View.VISIBLE) {
            rlTitleHeader.setVisibility(View.GONE);
        }

    }

    /**
     * The weak reference only decides whether to act. The cases call the outer activity's methods
     * directly through the inner-class link rather than through mainActivity.
     */
    class MyHandler extends android.os.Handler {

        private final int MSG_HIDE = 1;
        private final int REFRESH_UI = 2;

        private WeakReference<DirectBroadCastActivity> weakRef;

        public MyHandler(DirectBroadCastActivity pMainActivity) {
            weakRef = new WeakReference<DirectBroadCastActivity>(pMainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            DirectBroadCastActivity mainActivity = weakRef.get();
            if (mainActivity != null) {
                switch (msg.what) {
                    case MSG_HIDE://隐藏竖屏顶部和底部
                        hide();
                        break;
                    case REFRESH_UI:
                        // The room group id is read from preferences, where showDirectData stores
                        // it, rather than from a field.
                        getImSeeDirectPersonNum(SharedPrefsUtil.getValue("groupId", ""), 0);
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }

        /**
         * Queues a hide and then a viewer-count refresh, both to run later on this handler's
         * thread.
         */
        public void sendHideControlMessage() {
            obtainMessage(MSG_HIDE).sendToTarget();
            obtainMessage(REFRESH_UI).sendToTarget();
        }

    }


    /**
     * Handles the per-second tick. reduceTime returns a code for each lot: 0 with status 200
     * switches to the bidding view, 1 reloads the current bid, and 2 schedules the result popup
     * and the next lot three seconds later. The updated list then goes to dataListener.
     */
    class TimeHandler extends android.os.Handler {

        private final int MSG_HIDE = 1;
        private final int REFRESH_UI = 2;

        private WeakReference<DirectBroadCastActivity> weakRef;

        public TimeHandler(DirectBroadCastActivity pMainActivity) {
            weakRef = new WeakReference<DirectBroadCastActivity>(pMainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            DirectBroadCastActivity mainActivity = weakRef.get();
            if (mainActivity != null) {
                switch (msg.what) {
                    case 0:
                        for (int i = 0; i < dataList.size(); i++) {
                            dataListBean = dataList.get(i);
                            int operateStatus = dataListBean.reduceTime();
                            int promotionId = dataListBean.getSpecialID();
                            // This local shadows the goodsId field. The locals are captured by the
                            // Runnable below, so each delayed call keeps its own lot's ids.
                            int goodsId = dataListBean.getProdId();
                            switch (operateStatus) {
                                case 0:
                                    if (dataListBean.getAuctionStatus() == 200) {
                                        showNowViewByAuctionStatus(dataListBean);
                                    }
                                    break;
                                case 1:
                                    getOfferPriceToShop(promotionId, goodsId);
                                    break;
                                case 2:
                                    // Posted on handler, not timeHandler. onDestroy clears the
                                    // queues of both handlers, so a pending popup does not run
                                    // after destroy.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getDirectShopInfo(promotionId, goodsId);
                                            getNextPreAuctionShop();
                                        }
                                    }, 3000);
                                    break;
                            }

                        }
                        // With no listener this returns before super.handleMessage.
                        if (dataListener == null) {
                            return;
                        } else {
                            dataListener.onSendShopData(dataList);
                        }
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }

    }


    /**
     * 页面初始化布局
     */
    private void initView() {
        startCountTimeThread();
        mInputTextMsgDialog = new InputTextMsgDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setChatView(this);
    }

    /**
     * 是否缴纳保证金
     * @param addFullPrice
     * @param deposit
     * @param promotionId
     * @param prodId
     */
    private void payEnsureMoney(AuctionHorizontalListBean.DataBean.DataListBean dataListBean, int addFullPrice, double deposit, int promotionId, int prodId, int frozenMoneyForRechage, int bidPrice) {
        ApiHelper.getInstance().WhetherPayEnsureMoney(mContext, Constants.UserId, promotionId, prodId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                WhetherToPay pay = gson.fromJson(object.toString(), WhetherToPay.class);
                whetherToPay = pay.getData().isWhetherToPay();
                if (pay.getData().getStatus() == 200) {
                    if (!whetherToPay) {
                        PayEnsureMoneyFragment fragment = PayEnsureMoneyFragment.newInstance(deposit, pay.getData().getValidMoney(), promotionId, prodId, frozenMoneyForRechage, bidPrice);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        // The same pattern appears at every popup: when the object is the platform
                        // Dialog, DialogFragment or PopupWindow type, showing goes through the
                        // VdsAgent wrapper, and otherwise show is called directly.
                        if (!(fragment instanceof DialogFragment)) {
                            fragment.show(fragmentManager, "PayEnsureMoneyFragment");
                        } else {
                            VdsAgent.showDialogFragment((DialogFragment) fragment, fragmentManager, "PayEnsureMoneyFragment");
                        }
                    } else {
                        if (pay.getData().getBidStatus() == 1) {
                            if (authorID.equals(Constants.IM_UserId)) {
                                upLoadPriceByUser(addFullPrice, 3, dataListBean.getProdId(), dataListBean.getSpecialID());
                            } else {
                                upLoadPriceByUser(addFullPrice, 1, dataListBean.getProdId(), dataListBean.getSpecialID());
                            }
                        } else if (pay.getData().getBidStatus() == 5) {
                            ToastUtil.showMessage("您的用户状态不正确");
                        } else {
                            return;
                        }
                    }
                }
            }

            @Override
            public void errorCallback(JSONObject object) {

            }
        });
    }


    @OnClick({R.id.iv_price_add, R.id.iv_price_reduce, R.id.iv_back, R.id.iv_share, R.id.tv_offer_price, R.id.tv_offer_price_full,
            R.id.ll_direct_offer_price_full, R.id.iv_add_price_full, R.id.iv_reduce_price_full, R.id.iv_see_barrage_full, R.id.iv_no_barrage_full,
            R.id.iv_full_screen, R.id.tv_show_up, R.id.tv_pack_up, R.id.tv_full, R.id.iv_header_left, R.id.tv_chat,
            R.id.et_input_message_full, R.id.iv_header_right_share})
    @Instrumented
    public void onClick(View view) {
        // Passes the click to VdsAgent before dispatching on the view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // Reopens the video area and restarts mPlayUrl. tv_pack_up does the reverse: it
            // pauses, stops with the frame cleared and shows the title bar.
            case R.id.tv_show_up:
                mTXCloudVideoView.onResume();
                mTXLivePlayer.resume();
                startPlay(mPlayUrl);
                rlTitle.setVisibility(View.GONE);
                rlDirectLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_pack_up:
                mTXLivePlayer.pause();
                mTXCloudVideoView.onPause();
                stopPlay(true);
                rlTitle.setVisibility(View.VISIBLE);
                rlDirectLayout.setVisibility(View.GONE);
                break;
            case R.id.et_input_message_full:
                inputMsgDialog();
                break;
            // Adds one increment to the landscape field. For example, "600" with priceChange 50
            // becomes 650. An empty field reads as 0, so it becomes 50.
            case R.id.iv_add_price_full:
                etFullPrice = etInputPriceFull.getText().toString().trim();
                fullOfferPrice = Integer.parseInt("0" + etFullPrice);
                int addFullPrice = fullOfferPrice + priceChange;
                etInputPriceFull.setText("" + addFullPrice);
                break;
            // Steps down by one increment with two clamps that run in order. With a bid of 500 and
            // an increment of 50, "550" gives 500, which is ≤ 500, so the field resets to 550.
            // With no bids, "30" gives -20, which is first set to 50 and then overridden to "0".
            case R.id.iv_reduce_price_full:
                etFullPrice = etInputPriceFull.getText().toString().trim();
                fullOfferPrice = Integer.parseInt("0" + etFullPrice);
                int reducePriceFull = fullOfferPrice - priceChange;
                etInputPriceFull.setText("" + reducePriceFull);
                if (reducePriceFull <= priceByEditText) {
                    etInputPriceFull.setText("" + (priceByEditText + priceChange));
                }
                if (reducePriceFull <= 0) {
                    etInputPriceFull.setText("0");
                }
                break;
            // These only request the orientation. The layout for each orientation is switched in
            // onConfigurationChanged.
            case R.id.tv_full:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.iv_full_screen:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.tv_offer_price_full://全屏竞拍
                etFullPrice = etInputPriceFull.getText().toString().trim();
                int fullPrice = Integer.parseInt("0" + etFullPrice);
                offerPrice(fullPrice);
                break;
            case R.id.iv_no_barrage_full:
                listview.setVisibility(View.GONE);
                break;
            // Shows the chat overlay only while the start or end banner is hidden.
            case R.id.iv_see_barrage_full:
                if (llShowText.getVisibility() == View.VISIBLE) {
                    listview.setVisibility(View.GONE);
                } else {
                    listview.setVisibility(View.VISIBLE);
                }
                break;
            // A guest is taken out of the guest group and has the member status reset before the
            // login screen opens. offerPrice does the same.
            case R.id.tv_chat:
                if (DataUtil.isLogin()) {
                    inputMsgDialog();
                } else {
                    TCChatRoomMgr.getInstance().quitGroup(notLoginGroupId);
                    loginOut(notLoginGroupId, memberId);
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            // The popup is built once and reused. IS_COUNSELOR reveals an extra entry. initShare
            // runs after the popup opens, which builds the share data and tool before any entry
            // can be chosen.
            case R.id.iv_share:
                if (shareWin == null) {
                    shareWin = new ShareBottomPopup(this, onClickListener);
                }
                if (Constants.IS_COUNSELOR) {
                    shareWin.getYushibaoTv().setVisibility(View.VISIBLE);
                }
                if (!(shareWin instanceof PopupWindow)) {
                    shareWin.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) shareWin, view, Gravity.BOTTOM, 0, 0);
                }
                initShare();
                break;
            // Same handling as iv_share for the header share button.
            case R.id.iv_header_right_share:
                if (shareWin == null) {
                    shareWin = new ShareBottomPopup(this, onClickListener);
                }
                if (Constants.IS_COUNSELOR) {
                    shareWin.getYushibaoTv().setVisibility(View.VISIBLE);
                }
                if (!(shareWin instanceof PopupWindow)) {
                    shareWin.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) shareWin, view, Gravity.BOTTOM, 0, 0);
                }
                initShare();
                break;
            // Bids the portrait field's value. An empty field reads as 0.
            case R.id.tv_offer_price:
                etOfferPrice = etPrice.getText().toString().trim();
                int price = Integer.parseInt("0" + etOfferPrice);
                offerPrice(price);
                break;
            case R.id.iv_price_add:
                etOfferPrice = etPrice.getText().toString().trim();
                offerPrice = Integer.parseInt("0" + etOfferPrice);
                int addPrice = offerPrice + priceChange;
                etPrice.setText("" + addPrice);
                break;

            case R.id.iv_price_reduce:
                etOfferPrice = etPrice.getText().toString().trim();
                offerPrice = Integer.parseInt("0" + etOfferPrice);
                int reducePrice = offerPrice - priceChange;
                etPrice.setText("" + reducePrice);
                if (reducePrice <= priceByEditText) {
                    etPrice.setText("" + (priceByEditText + priceChange));
                }
                if (reducePrice <= 0) {
                    etPrice.setText("0");
                }
                break;
            case R.id.iv_header_left:
                onBackPressed();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }


    /**
     * Acts only when some lot has status 200, and otherwise does nothing. With a non-zero deposit,
     * an IS_COUNSELOR user may bid only as the anchor (type 3), and other users go through the
     * deposit check. With no deposit, the bid is sent directly with type 3 or 1.
     */
    private void offerPrice(int price) {
        if (DataUtil.isLogin()) {
            if (getCurrentHotAuctionStatusShop() != null) {
                dataListBean = getCurrentHotAuctionStatusShop();
                //判断是否需要缴纳保证金
                deposit = dataListBean.getDeposit();
                if (deposit != 0) {
                    if (Constants.IS_COUNSELOR) {
                        if (authorID.equals(Constants.IM_UserId)) {
                            upLoadPriceByUser(price, 3, dataListBean.getProdId(), dataListBean.getSpecialID());
                        } else {
                            ToastUtil.showMessage("用户状态不正确,暂不能出价");
                        }
                    } else {
                        // The deposit dialog gets the current price plus the increment as its
                        // recharge amount, and -1 as the bid price.
                        payEnsureMoney(dataListBean, price, deposit, dataListBean.getSpecialID(), dataListBean.getProdId(), dataListBean.getCurrentPrice() + dataListBean.getIncreaseRange(), -1);
                    }
                } else {
                    if (authorID.equals(Constants.IM_UserId)) {
                        upLoadPriceByUser(price, 3, dataListBean.getProdId(), dataListBean.getSpecialID());
                    } else {
                        upLoadPriceByUser(price, 1, dataListBean.getProdId(), dataListBean.getSpecialID());
                    }
                }
            }
        } else {
            // A guest gets the same exit-and-login path as tv_chat.
            TCChatRoomMgr.getInstance().quitGroup(notLoginGroupId);
            loginOut(notLoginGroupId, memberId);
            startActivity(new Intent(mContext, LoginActivity.class));
        }

    }

    private String shareUrl = "";
    private String goodsName = "";
    private String authorName = "";
    private String content = "";
    private final int SHARE_TYPE = 1;

    /**
     * 分享
     */
    private void initShare() {
        content = "玉石宝「" + authorName + "」" + " 正在直播，快来围观吧";
        if (hashMap == null) {
            hashMap = new HashMap<>();
            hashMap.put("title", goodsName);
            hashMap.put("content", content);
            if (dataList.size() > 0) {
                String prodImagUrl = dataList.get(0).getProdImagUrl();
                if (!Tools.isNull(prodImagUrl)) {
                    hashMap.put("image", ApiHelper.getImgUrl(prodImagUrl));
                } else {
                    hashMap.put("image", "");
                }
            } else {
                hashMap.put("image", "http://res.jadeshop.example/public/app/logo.png");//默认分享图片
            }
            shareUrl = "http://mobile.jadeshop.example/tencentlive/lives/" + specialId + "/" + Constants.UserId;
            hashMap.put("url", shareUrl);
        }
        if (shareBackTool == null) {
            shareBackTool = new ShareWithCallBack(this, new CallBackWithStrings() {
                @Override
                public void callBackWithStrings(String... paras) {
                    // Reports each completed share with the user id, or "0" for guests, the first
                    // callback string and the current time formatted as yyyy-MM-dd HH:mm:ss.
                    if (DataUtil.isLogin()){
                        ApiHelperUtil.customerShare(mContext, SharedHelper.getInstance(mContext).getUserId(), 1, "" + goodsId, "" + specialId, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    }else{
                        ApiHelperUtil.customerShare(mContext, "0", 1, "" + goodsId, "" + specialId, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    }
                }
            }, hashMap, mSsoHandler);
        }
    }

    ShareWithCallBack shareBackTool;

    public SsoHandler mSsoHandler;

    /**
     * Shared by the share popup and the auction result popup, which is why it handles ids from
     * both.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                // Sends the position of the lot now up for auction, or else of the next
                // pre-auction lot, and closes the popup. With no postionListener set, nothing
                // happens, not even the dismiss.
                case R.id.tv_next_shop:
                    if (postionListener != null) {
                        if (getCurrentHotAuctionStatusShop() != null) {
                            dataListBean = getCurrentHotAuctionStatusShop();
                            int position = dataListBean.getPosition();
                            postionListener.sendPosition(position);
                        } else if (getPreAuctionStatusShop() != null) {
                            dataListBean = getPreAuctionStatusShop();
                            int position = dataListBean.getPosition();
                            postionListener.sendPosition(position);
                        }
                        auctionPopup.dismiss();
                    }
                    break;
                case R.id.share_weixin:
                    //微信好友
                    shareWin.dismiss();
                    shareBackTool.shareToWechat();
                    break;
                case R.id.share_pyq:
                    //朋友圈
                    shareWin.dismiss();
                    shareBackTool.shareToWechatMoments();
                    break;
                case R.id.share_qq:
                    //qq好友
                    shareWin.dismiss();
                    shareBackTool.shareToQQ();
                    break;
                case R.id.share_qzone:
                    //qq空间
                    shareWin.dismiss();
                    shareBackTool.shareToQzone();
                    break;
                case R.id.share_sina:
                    //sina微博
                    shareWin.dismiss();
                    shareBackTool.shareToSina();
                    break;
                case R.id.share_shortmsg:
                    //短消息
                    shareWin.dismiss();
                    shareBackTool.shareToSMS();
                    break;
                // Copies the link without closing the popup.
                case R.id.share_copy:
                    Utility.copy(shareUrl, mContext);
                    Utility.showToast(mContext, "已复制到剪贴板");
                    break;
                case R.id.share_delete:
                    shareWin.dismiss();
                    break;
                case R.id.iv_popup_close:
                    auctionPopup.dismiss();
                    break;
                // initShare runs first so shareBackTool exists even if the share popup was never
                // opened.
                case R.id.wechatmoments://微信朋友圈
                    initShare();
                    shareBackTool.shareToWechatMoments();
                    break;
                case R.id.wechat://微信好友
                    initShare();
                    shareBackTool.shareToWechat();
                    break;
                case R.id.qq://qq好友
                    initShare();
                    shareBackTool.shareToQQ();
                    break;
                case R.id.sinaweibo://新浪微博
                    initShare();
                    shareBackTool.shareToSina();
                    break;
            }
        }
    };


    /**
     * 用户竞拍
     *
     * @param price
     */
    private void upLoadPriceByUser(int price, int bidType, int goodsId, int promotionId) {
        ApiHelper.getInstance().offerPriceRequestInfo(mContext, bidType, Constants.UserToken, goodsId, price, promotionId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                Log.e("offerPriceStatus", object.toString());
                OfferPriceStatus offerPriceStatus = gson.fromJson(object.toString(), OfferPriceStatus.class);
                if (offerPriceStatus.getCode() == 200) {
                    bidName = offerPriceStatus.getData().getSetBidMod().getBidName();
                    if (offerPriceStatus.getData().getSetBidMod().getCheckStatus() == 60) {
                        ToastUtil.showMessage("恭喜您,出价成功");
                        // The lot is looked up again by id because the tick handler may have moved
                        // dataListBean while the request was in flight. upLoadPriceToIm reads
                        // dataListBean.
                        AuctionHorizontalListBean.DataBean.DataListBean bidShop = findShop(promotionId, goodsId);
                        if (bidShop != null) {
                            dataListBean = bidShop;
                            upLoadPriceToIm(price, bidName);
                        }
                        getOfferPriceToShop(promotionId, goodsId);
                    } else {
                        ToastUtil.showMessage(offerPriceStatus.getData().getSetBidMod().getCheckMessage());
                    }
                } else {
                    ToastUtil.showMessage("网络错误,请检查网络");
                }
            }

            @Override
            public void errorCallback(JSONObject object) {

            }
        });
    }

    /**
     * 直播间当前拍品竞拍信息
     *
     * @param promotionId
     * @param goodsId
     */
    public void getOfferPriceToShop(int promotionId, int goodsId) {
        ApiHelper.getInstance().getShopOfferPriceRequestInfo(mContext, 0, promotionId, goodsId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                OfferPriceBean offerPriceBean = gson.fromJson(object.toString(), OfferPriceBean.class);
                List<OfferPriceBean.DataBean.BidDetailBean> bidDetail = offerPriceBean.getData().getBidDetail();
                if (bidDetail.size() > 0) {
                    priceChange = bidDetail.get(0).getIncreaseRange();
                    priceByEditText = bidDetail.get(0).getBid();
                    tvPriceNick.setText(bidDetail.get(0).getCustomerName());
                    tvPrice.setText(priceByEditText + " 元");
                    int currentPrice = priceByEditText + priceChange;
                    tvOfferPriceFullShow.setText(bidDetail.get(0).getCustomerName() + ": " + priceByEditText + "元");

                    etInputPriceFull.setText("" + currentPrice);
                    etPrice.setText("" + currentPrice);
                } else {
                    priceByEditText = 0;
                    etPrice.setText("" + startAuctionPrice);
                    etInputPriceFull.setText("" + startAuctionPrice);

                    tvPrice.setText(priceByEditText + " 元");
                    tvOfferPriceFullShow.setText(priceByEditText + " 元");
                    tvPriceNick.setText("当前价");
                }
            }

            @Override
            public void errorCallback(JSONObject object) {

            }
        });
    }

    /**
     * Static, so the instance that set it and this activity can be different objects.
     * showDirectData and TimeHandler push the lot list through it.
     */
    public interface OnShopDataListener {
        void onSendShopData(List<AuctionHorizontalListBean.DataBean.DataListBean> DataList);
    }

    public interface OnMessageListener {
        void onSendMessageListener(String groupId, String authorId);
    }

    public static OnShopDataListener dataListener;
    public static OnMessageListener messageListener;

    /**
     * Setting a listener to null disables most of showDirectData, as noted there.
     */
    public static void setDataListener(OnShopDataListener shopDataListener) {
        dataListener = shopDataListener;
    }

    public static void setMessageListener(OnMessageListener messageShop) {
        messageListener = messageShop;
    }


    /**
     * 获取拍品竞拍结果并弹窗显示
     *
     * @param promotionId
     * @param goodsId
     */
    public void getDirectShopInfo(int promotionId, int goodsId) {
        ApiHelper.getInstance().getDirectShopRequestInfo(mContext, promotionId, goodsId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                WinAuction winAuction = gson.fromJson(object.toString(), WinAuction.class);
                View popupView;
                if (DisplayUtils.isPortrait(mContext)) {
                    popupView = LayoutInflater.from(mContext).inflate(R.layout.direct_popup_shop_info_layout, null);
                } else {
                    popupView = LayoutInflater.from(mContext).inflate(R.layout.direct_popup_shop_info_full_layout, null);
                }
                auctionPopup = new DirectAuctionPopup(mContext, popupView, onClickListener, winAuction);
                auctionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                auctionPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                if (!(auctionPopup instanceof PopupWindow)) {
                    auctionPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) auctionPopup, popupView, Gravity.CENTER, 0, 0);
                }
                if (getCurrentHotAuctionStatusShop() != null) {
                    auctionPopup.setNextView();
                } else if (getPreAuctionStatusShop() != null) {
                    auctionPopup.setNextView();
                } else {
                    auctionPopup.setEndView();
                }
            }

            @Override
            public void errorCallback(JSONObject object) {

            }
        });
    }

    private String bidName = "";

    /**
     * Returns the first lot whose promotion and product ids both match, or null.
     */
    private AuctionHorizontalListBean.DataBean.DataListBean findShop(int promotionId, int goodsId) {
        for (int i = 0; i < dataList.size(); i++) {
            AuctionHorizontalListBean.DataBean.DataListBean item = dataList.get(i);
            if (item.getSpecialID() == promotionId && item.getProdId() == goodsId) {
                return item;
            }
        }
        return null;
    }

    /**
     * 直播间竞拍信息
     *
     * @param price
     */
    public void upLoadPriceToIm(int price, String bidName) {
        mEntity = new WorkEntity();
        mEntity.setGoodsName(dataListBean.getProdName());
        mEntity.setBidName(!Constants.IM_UserId.equals(SharedPrefsUtil.getValue("AuthorId", "")) ? Constants.UserName : bidName);
        mEntity.setAuctionStatus(dataListBean.getAuctionStatus());
        mEntity.setGoodsId("" + dataListBean.getProdId());
        mEntity.setGoodsPrice("" + price);
        mEntity.setGoodsType(204);
        DirectMessage entity = new DirectCustomMessage(DirectCustomMessage.Type.OFFERPRICE, mEntity);
        presenter.sendMessage(entity.getMessage());
    }

    /**
     * Stretches the dialog to the display width and asks for the soft keyboard to open with it.
     */
    private void inputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        if (!(mInputTextMsgDialog instanceof Dialog)) {
            mInputTextMsgDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) mInputTextMsgDialog);
        }
    }

    @Override
    public void onBackPressed() {
        if (!DisplayUtils.isPortrait(this)) {
            DisplayUtils.toggleScreenOrientation(this);
        } else {
            super.onBackPressed();
            if (DataUtil.isLogin()) {
                TCChatRoomMgr.getInstance().quitGroup(groupId);
                getImSeeDirectPersonNum(groupId, 2);
            } else {
                getImSeeDirectPersonNum(notLoginGroupId, 2);
                TCChatRoomMgr.getInstance().quitGroup(notLoginGroupId);
                loginOut(notLoginGroupId, memberId);
            }
        }
    }

    /**
     * 播放器状态监听
     *
     * @param event
     * @param bundle
     */

    private boolean isPlayEnd = false;

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        if (status == 300) {
            if (event == 2006) {//播放结束
                isPlayEnd = true;
                pos++;
                //播放结束自动切换视频
                if (pos <= sortReplayVideos.size() - 1) {
                    mPlayUrl = sortReplayVideos.get(pos).getVideoUrl();
                    if (isPlayEnd) {
                        startPlay(mPlayUrl);
                    }
                } else {
                    pos = 0;
                    mPlayUrl = sortReplayVideos.get(pos).getVideoUrl();
                    if (isPlayEnd) {
                        startPlay(mPlayUrl);
                    }
                }
            }
        } else {
            if (event == 2003 || event == 2004) {//首帧画面或开始播放
                llShowText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    /**
     * Static, so the replay index is shared by every instance of this activity.
     */
    static int pos = 0;
    List<AuctionHorizontalListBean.DataBean.ReplayVideosEntity> sortReplayVideos;

    /**
     * Sorts the given list in place by ascending start time and returns the same list object.
     */
    private List<AuctionHorizontalListBean.DataBean.ReplayVideosEntity> sortData
            (List<AuctionHorizontalListBean.DataBean.ReplayVideosEntity> mEntities) {
        Collections.sort(mEntities, new Comparator<AuctionHorizontalListBean.DataBean.ReplayVideosEntity>() {
            @Override
            public int compare(AuctionHorizontalListBean.DataBean.ReplayVideosEntity contactsBean1,
                               AuctionHorizontalListBean.DataBean.ReplayVideosEntity contactsBean2) {
                long date1 = contactsBean1.getStartTime();
                long date2 = contactsBean2.getStartTime();
                return date1 < date2 ? -1 : 1;
            }
        });
        return mEntities;
    }

    /**
     * Does nothing when checkPlayUrl rejects the URL. This covers the first onResume, where
     * mPlayUrl is still "". Each start sets this activity as listener and applies a fresh default
     * config.
     */
    private void startPlay(String url) {
        //播放地址合法性判断
        if (checkPlayUrl(url)) {
            if (mTXLivePlayer == null) {
                mTXLivePlayer = new TXLivePlayer(this);
            }
            mTXLivePlayer.setPlayerView(mTXCloudVideoView);
            mTXLivePlayer.setRenderRotation(0);
            mTXLivePlayer.setRenderMode(0);

            // 设置播放监听事件
            mTXLivePlayer.setPlayListener(this);
            TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
            mTXLivePlayer.setConfig(mPlayConfig);
            // 开始播放
            mTXLivePlayer.startPlay(url, mUrlPlayType);
        }
    }

    /**
     * The listener is removed before stopping, so no further play events reach onPlayEvent.
     */
    public void stopPlay(Boolean clearFrame) {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(clearFrame);
        }
    }

    /**
     * Runs three seconds after a lot ends. It shows the bidding view for the next lot with status
     * 200, or else the start time of the next lot with status 100. If neither exists, the view is
     * left as it is.
     */
    private void getNextPreAuctionShop() {
        if (getCurrentHotAuctionStatusShop() != null) {
            dataListBean = getCurrentHotAuctionStatusShop();
            showNowViewByAuctionStatus(dataListBean);
        } else if (getPreAuctionStatusShop() != null) {
            dataListBean = getPreAuctionStatusShop();
            showPreViewByAuctionStatus(dataListBean);
        }
    }

    /**
     * 获取当前热拍拍品,200竞拍,100预拍
     */
    public AuctionHorizontalListBean.DataBean.DataListBean getCurrentHotAuctionStatusShop() {
        boolean isHot = false;
        dataListBean = null;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getAuctionStatus() == 200 && !isHot) {
                isHot = true;
                dataListBean = dataList.get(i);
            }
        }
        return dataListBean;
    }

    /**
     * Same as the lookup above for the first lot with status 100.
     */
    public AuctionHorizontalListBean.DataBean.DataListBean getPreAuctionStatusShop() {
        boolean isPre = false;
        dataListBean = null;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getAuctionStatus() == 100 && !isPre) {
                isPre = true;
                dataListBean = dataList.get(i);
            }
        }
        return dataListBean;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
        startPlay(mPlayUrl);
        //关闭系统自动休眠
        pManager = ((PowerManager) getSystemService(POWER_SERVICE));
        mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        mWakeLock.acquire();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    PowerManager pManager;
    PowerManager.WakeLock mWakeLock;

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        stopPlay(true);
    }

    /**
     * 获取直播间在线人数
     *
     * @param groupId
     */
    public void getImSeeDirectPersonNum(String groupId, int type) {
        ApiHelper.getInstance().getImDirectPersonNumRequestInfo(mContext, groupId, type, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                SeePersonNum seePersonNum = gson.fromJson(object.toString(), SeePersonNum.class);
                int num = seePersonNum.getData().getOnlineMemberNum();
                tvPersonSeeNum.setText(num + "人在看");
            }

            @Override
            public void errorCallback(JSONObject object) {

            }
        });
    }

    /**
     * 非登陆退出直播间
     *
     * @param groupId
     * @param memberID
     */
    public void loginOut(String groupId, String memberID) {
        ApiHelper.getInstance().ModifyMemberStatus(mContext, groupId, memberID, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                TIMManager.getInstance().logout(new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }

            @Override
            public void errorCallback(JSONObject object) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countTimeThread.interrupt();
        handler.removeCallbacksAndMessages(null);
        timeHandler.removeCallbacksAndMessages(null);
        handler = null;
        timeHandler = null;
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        stopPlay(true);
        mTXLivePlayer = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            setViewScale(-1, -1);
            if (status == 300) {
                rlProFullScreen.setVisibility(View.GONE);
                rlFullScreenBottom.setVisibility(View.GONE);
                llShowPersonInfo.setVisibility(View.VISIBLE);
            } else {
                rlProFullScreen.setVisibility(View.GONE);
                rlFullScreenBottom.setVisibility(View.VISIBLE);
                llShowPersonInfo.setVisibility(View.VISIBLE);
                ivFullScreen.setVisibility(View.VISIBLE);
                tvTitleContent.setVisibility(View.GONE);
                if (llShowText.getVisibility() == View.VISIBLE && "本次直播已结束,".equals(tvShowText1.getText().toString().trim())) {
                    listview.setVisibility(View.GONE);
                    rlFullScreenBottom.setVisibility(View.GONE);
                } else {
                    listview.setVisibility(View.VISIBLE);
                    rlFullScreenBottom.setVisibility(View.VISIBLE);
                }
            }
            this.getWindow().clearFlags(0x00000800 /* FLAG_NOT_FULLSCREEN, gone from the SDK */);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {
            setViewScale(-1, DisplayUtils.dp2px(this, 200));
            rlProFullScreen.setVisibility(View.VISIBLE);
            rlFullScreenBottom.setVisibility(View.GONE);
            llShowPersonInfo.setVisibility(View.GONE);
            tvTitleContent.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
            ivFullScreen.setVisibility(View.GONE);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().addFlags(0x00000800 /* FLAG_NOT_FULLSCREEN, gone from the SDK */);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The value -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so passing (-1, -1) fills the
     * parent.
     */
    private void setViewScale(int width, int height) {
        ViewGroup.LayoutParams layoutParams = rlDirectLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        rlDirectLayout.setBackgroundColor(getResources().getColor(R.color.text_ass_small));
        rlDirectLayout.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        countTimeThread.reset();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean isVisible = rlProFullScreen.getVisibility() == View.VISIBLE;
            if (!isVisible) {
                if (DisplayUtils.isPortrait(this)) {
                    rlProFullScreen.setVisibility(View.VISIBLE);
                    rlFullScreenBottom.setVisibility(View.GONE);
                } else {
                    rlProFullScreen.setVisibility(View.GONE);
                    if (llShowText.getVisibility() == View.VISIBLE && "本次直播已结束,".equals(tvShowText1.getText().toString().trim())) {
                        rlFullScreenBottom.setVisibility(View.GONE);
                    } else {

                        rlFullScreenBottom.setVisibility(View.VISIBLE);
                    }
                }
                rlTitleHeader.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean checkPlayUrl(String playUrl) {

        if (TextUtils.isEmpty(playUrl)
                || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://"))) {
            return false;
        }

        if (playUrl.contains(".flv")) {
            mUrlPlayType = TXLivePlayer.PLAY_TYPE_VOD_FLV;
        } else if (playUrl.startsWith("rtmp://")) {
            mUrlPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if (playUrl.contains(".m3u8")) {
            mUrlPlayType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
        } else if (playUrl.toLowerCase().contains(".mp4")) {
            mUrlPlayType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Hides the bottom bar, moves the pager to the details tab, stops swiping and makes each tab
     * view unclickable. The tabs are reached through the TabLayout's first child as a
     * LinearLayout.
     */
    private void initEndFragment() {
        llBottom.setVisibility(View.GONE);
        viewpagerChat.setCurrentItem(1);
        viewpagerChat.setIsCanScroll(false);//不可滑动

        for (int i = 0; i < ((LinearLayout) tblChatAuction.getChildAt(0)).getChildCount(); i++) {
            View tabView = ((LinearLayout) tblChatAuction.getChildAt(0)).getChildAt(i);
            if (tabView != null) {
                tabView.setClickable(false);
            }
        }
        tblChatAuction.getTabAt(1).select();//直播结束
    }

    /**
     * A guest's chat fragment gets notLoginGroupId and a logged-in user's gets groupId, using the
     * values held at the moment of the call. An offscreen limit of 2 keeps both pages alive.
     */
    private void initFragment() {
        fragmentList = new ArrayList<>();
        if (!DataUtil.isLogin()) {
            fragmentList.add(DirectChatFragment.newInstance(0, notLoginGroupId));
        } else {
            fragmentList.add(DirectChatFragment.newInstance(0, groupId));
        }
        fragmentList.add(DirectAuctionDetailFragment.newInstance(1));

        pagerAdapter = new TabScrollableFragmentAdapter(this, fragmentList, tabTitles, getSupportFragmentManager());
        viewpagerChat.setAdapter(pagerAdapter);
        tblChatAuction.setupWithViewPager(viewpagerChat);
        tblChatAuction.setTabMode(TabLayout.MODE_FIXED);

        setIndicator(tblChatAuction, 50, 50);
        viewpagerChat.setOffscreenPageLimit(2);
        viewpagerChat.setIsCanScroll(true);

    }

    /**
     * Reaches the TabLayout's private tab strip by reflection, under either field name, and
     * returns unchanged if neither exists. Each tab gets equal weight, no padding and side margins
     * converted from dp using the system display metrics. For example, 50dp at density 2 gives
     * 100px.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            try {
                tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");// its name in support library 28
            } catch (NoSuchFieldException e2) {
                return;
            }
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
