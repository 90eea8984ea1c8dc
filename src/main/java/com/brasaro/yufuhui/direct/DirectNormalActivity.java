/*
 * Plays an event's live stream or, once the event has ended, its replay videos, with a group chat
 * overlay and a share panel. onCreate binds the views and reads the launch parameters through
 * initView; every onResume calls initData, which loads the event from the server, starts playback
 * and, for a live event, joins the chat group through initChatView. In the chat, a presenter
 * pushes messages back through the showMessage callbacks. The status field selects the mode: 300
 * is the replay state, where onPlayEvent rotates through the replay list, while other values show
 * the live chat UI. Leaving with back quits the group, and a guest's temporary chat identity is
 * also logged out.
 */
package com.brasaro.yufuhui.direct;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.BaseActivity;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.direct.logic.DirectChatPresenter;
import com.brasaro.yufuhui.direct.logic.DirectChatView;
import com.brasaro.yufuhui.direct.logic.DirectMessage;
import com.brasaro.yufuhui.direct.logic.DirectMessageFactory;
import com.brasaro.yufuhui.direct.logic.TCChatRoomMgr;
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
import com.brasaro.yufuhui.util.ToastUtil;
import com.brasaro.yufuhui.util.Tools;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.CircleImage;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专场直播、回放播放（腾讯云直播）
 */
public class DirectNormalActivity extends BaseActivity implements ITXLivePlayListener, DirectChatView {

    private static final String TAG = DirectBroadCastActivity.class.getSimpleName();
    private Context mContext;
    @BindView(R.id.video_view)
    TXCloudVideoView mVideoView;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.input_message)
    EditText inputMessage;
    @BindView(R.id.msg_listView)
    ListView msgListView;
    @BindView(R.id.iv_anchor_pic)
    CircleImage ivAnchorPic;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.ll_showText)
    LinearLayout llShowText;
    @BindView(R.id.tv_show_text1)
    TextView tvShowText1;
    @BindView(R.id.tv_person_see_num)
    TextView tvPersonSeeNum;
    @BindView(R.id.tv_anchor_name)
    TextView tvAnchorName;
    /**
     * Player source type; checkPlayUrl overwrites it from the URL's scheme or extension just
     * before each startPlay reads it.
     */
    private int mUrlPlayType = 0;
    private String mPlayUrl;
    /**
     * Created in initView, recreated by startPlay if it is null, and set to null in onDestroy.
     */
    public TXLivePlayer mTXLivePlayer;
    private List<String> urlList;
    /**
     * Backing list shared with the adapter: live messages are appended at the end and history
     * pages are inserted at the front, so it always runs from oldest shown to newest.
     */
    private List<DirectMessage> messageList = new ArrayList<>();

    private DirectChatPresenter presenter;
    /**
     * Chat group of a logged-in viewer, filled by initData; a guest uses notLoginGroupId instead.
     */
    private String groupId = "";

    private FullChatAdapter adapter;
    private InputTextMsgDialog mInputTextMsgDialog;
    /**
     * Index of the first visible row, kept up to date by onScroll and read when scrolling stops to
     * decide whether to load older messages.
     */
    int firstItem = 0;
    /**
     * Paging arguments sent with the event request; the code shown never changes them.
     */
    private int currentPage = 1;
    private int pageSize = 100;

    private AuctionHorizontalListBean auctionData;
    private String authorID = "";
    private String shareUrl = "";
    private String goodsName = "";
    private String authorName = "";
    private String content = "";
    private int specialId = 0;
    private int goodsId = 0;
    private HashMap<String, String> hashMap;
    public SsoHandler mSsoHandler;
    ShareWithCallBack shareBackTool;
    private ShareBottomPopup shareWin;

    /**
     * Group, member id and signature handed out by the server for a guest; the same pair is later
     * used to quit the group and report logout.
     */
    private String notLoginGroupId = "";
    private String memberId = "";
    private String imUserSig = "";
    /**
     * Guards against joining the chat twice across repeated onResume calls; it is set before the
     * asynchronous join starts and cleared again when the join fails or the guest goes to log in.
     */
    private boolean chatJoined = false;
    private final int SHARE_TYPE = 1;

    private boolean isPause;
    /**
     * Launch state from the intent; 300 selects replay mode, any other value live mode.
     */
    private int status;
    private long startTime;
    private long endTime;
    /**
     * The three times are compared only in initView; currentTime is the server time passed in by
     * the caller.
     */
    private long currentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must happen before initView, because initView changes the visibility of bound
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_normal);
        setTranslucentStatus(true);
        ButterKnife.bind(this);
        mContext = this;
        // The single-sign-on handler is handed to the share helper in initShare.
        mSsoHandler = new SsoHandler(this);
        initView();
        urlList = new ArrayList<>();
        urlList.add("http://pic.ibaotu.com/00/57/00/08G888piC8zI.mp4");
        urlList.add("http://pic.ibaotu.com/00/51/85/14r888piCC5J.mp4");
        urlList.add("http://pic.ibaotu.com/00/62/13/48S888piCvrj.mp4");
        urlList.add("http://pic.ibaotu.com/00/62/72/923888piCPXQ.mp4");
    }

    /**
     * Fetches the event, stores its chat group, anchor and product data, then either starts the
     * sorted replay list (status 300) or plays the live URL and joins the chat. Nothing happens
     * when the response status is not 200, and a parse error is only printed.
     */
    private void initData() {
        Utility.showSmallProgressDialog(this, "请稍后..");
        ApiHelper.getInstance().getDirectAuctioHorizontalList(currentPage, pageSize, specialId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                Utility.dismissSmallProgressDialog();
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Only the Status field inside data is read here; the whole response is parsed
                    // again into the bean on the next lines.
                    int status = data.getInt("Status");
                    if (status == 200) {
                        Gson gson = new Gson();
                        auctionData = gson.fromJson(jsonObject.toString(), AuctionHorizontalListBean.class);
                        groupId = auctionData.getData().getChatGroupId();
                        authorID = auctionData.getData().getAnchorBaichuanUserId();
                        authorName = auctionData.getData().getAnchorName();
                        // Group and anchor ids are also stored in shared preferences, so other
                        // screens can read them.
                        SharedPrefsUtil.putValue("groupId", groupId);
                        dataList = auctionData.getData().getDataList();
                        goodsName = auctionData.getData().getSpecialNameSingle();
                        SharedPrefsUtil.putValue("AuthorId", authorID);

                        //直播间顶部用户信息
                        tvAnchorName.setText(auctionData.getData().getAnchorName());
                        GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(auctionData.getData().getAnchorImageName()), ivAnchorPic);
                        //在播放之前直播地址，先给个默认的
                        mPlayUrl = auctionData.getData().getPlayUrl();
                        // The local variable status declared above hides the field, so the field
                        // has to be qualified here to test the launch state.
                        if (DirectNormalActivity.this.status == 300) {
                            /**
                             * 回放视频逻辑
                             * 直播已结束，拿回放列表按开始时间排序
                             * 从回放列表选择第一个，进行播放
                             * 播放完成后选择下一个
                             */
                            llShowText.setVisibility(View.VISIBLE);
                            tvShowText1.setText("直播已结束!");
                            List<AuctionHorizontalListBean.DataBean.ReplayVideosEntity> replayVideos = auctionData.getData().getReplayVideos();
                            if (replayVideos != null && replayVideos.size() > 0) {
                                // sortData sorts the list in place by start time; pos restarts at
                                // 0 so the rotation in onPlayEvent begins with the earliest video.
                                sortReplayVideos = sortData(replayVideos);
                                pos = 0;
                                startPlay(sortReplayVideos.get(0).getVideoUrl());
                            }
                        } else {
                            startPlay(mPlayUrl);
                            // A guest first gets a temporary IM identity and group from the
                            // server, logs into IM with it, and joins the chat only after that
                            // login succeeds. A logged-in user joins groupId directly.
                            // The chat is joined once; later resumes do not join it again.
                            if (chatJoined) {
                                // 已加入聊天室
                            } else if (!DataUtil.isLogin()) {
                                // The flag is raised before the requests run, so a second onResume
                                // during the round trip does not start another join.
                                chatJoined = true;
                                ApiHelper.getInstance().getMemberDefaultRequestInfo(mContext, groupId, new HttpUtil.CallBackResultPost() {
                                    @Override
                                    public void jsonCallback(JSONObject jsonObject) {

                                        // The guest's group, signature and member id must all be
                                        // stored before the chat login, because onSuccess and
                                        // later logout read these fields.
                                        Gson gson = new Gson();
                                        DirectMemberDefaultInfo memberInfo = gson.fromJson(jsonObject.toString(), DirectMemberDefaultInfo.class);
                                        notLoginGroupId = memberInfo.getData().getGroupId();
                                        imUserSig = memberInfo.getData().getIMUserSig();
                                        memberId = memberInfo.getData().getMemberId();

                                        TIMManager.getInstance().login(
                                                memberId, imUserSig, new TIMCallBack() {
                                                    @Override
                                                    public void onError(int i, String s) {
                                                        chatJoined = false;
                                                    }

                                                    @Override
                                                    public void onSuccess() {
                                                        initChatView(notLoginGroupId);
                                                    }
                                                });
                                    }

                                    @Override
                                    public void errorCallback(JSONObject paramJSONObject) {
                                        chatJoined = false;
                                    }
                                });
                            } else {
                                chatJoined = true;
                                initChatView(groupId);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                Utility.showToastError(mContext, jsonObject);
                Utility.dismissSmallProgressDialog();
            }
        });
    }


    /**
     * Reads the event id either from a deep link (query parameter detailId) or from the intent
     * extra specialId. It then reads the status and times, creates the player and input dialog,
     * and sets the hint and bottom bar for the current phase.
     */
    private void initView() {
        //获取专场ID
        Uri uri = getIntent().getData();
        if (uri != null) {
            // Deep-link entry. parseInt throws NumberFormatException if detailId is missing or not
            // numeric; such a link falls back to specialId 0.
            try {
                specialId = Integer.parseInt(uri.getQueryParameter("detailId"));
            } catch (NumberFormatException e) {
                specialId = 0;
            }
            // Only the deep-link path initializes the chat SDK here.
            InitHelper.initTecentSDK();
        } else {
            specialId = getIntent().getIntExtra("specialId", 0);
        }
        //获取直播状态 startTime 直播开始时间  endTime 直播结束时间
        status = getIntent().getIntExtra("status", 0);
        startTime = getIntent().getLongExtra("startTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);
        currentTime = getIntent().getLongExtra("servertime", 0);
        mTXLivePlayer = new TXLivePlayer(this);
        mInputTextMsgDialog = new InputTextMsgDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setChatView(this);
        //回放状态下隐藏提示和底部输入栏
        if (status == 300) {
            llShowText.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        } else {
            // Example: startTime 100 with server time 50 means not started, so the hint shows;
            // start 100, now 150, end 200 is live; now 250 is ended and playback stops. When
            // startTime equals currentTime, neither of the first two tests holds, so that case is
            // also treated as ended.
            if (startTime > currentTime) {
                llShowText.setVisibility(View.VISIBLE);
            } else if (startTime < currentTime && currentTime < endTime) {
                //直播过程中
                mTXLivePlayer.resume();
                llShowText.setVisibility(View.GONE);
            } else {
                //直播结束状态
                llShowText.setVisibility(View.VISIBLE);
                tvShowText1.setText("直播已结束!");
                stopPlay();
            }
        }
    }


    /**
     * Joins the group, reports entry (type 1) for the viewer count, replaces any running presenter
     * and resets the list and adapter. It then wires history paging to scrolling. presenter.start
     * comes last, so messages arriving at once find the new adapter in place.
     */
    public void initChatView(String groupId) {
        TCChatRoomMgr.getInstance().joinGroup(groupId);
        //获取直播间观看人数
        getImSeeDirectPersonNum(groupId, 1);

        if (presenter != null) {
            // An old presenter would keep delivering messages into the list that is about to be
            // cleared.
            presenter.stop();
        }
        messageList.clear();
        presenter = new DirectChatPresenter(this, groupId, TIMConversationType.Group);
        adapter = new FullChatAdapter(this, R.layout.item_direct_nomal_message, messageList);
        msgListView.setAdapter(adapter);
        msgListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                //在第一位时候拉取历史消息
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Loads an older page only when scrolling stops with the first row at the top;
                    // it passes the oldest loaded message as the anchor, or null when the list is
                    // empty.
                    if (firstItem == 0) {
                        //getMessage为null时候是从最新消息开始获取
                        presenter.getMessage(messageList.size() > 0 ? messageList.get(0).getMessage() : null);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                firstItem = i;
            }
        });
        presenter.start();
    }

    /**
     * Callback for a single incoming message: null only refreshes the list; otherwise a non-custom
     * message is appended and the list scrolls to the newest row. A custom message is not added to
     * the list here.
     */
    @Override
    public void showMessage(TIMMessage message) {
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {
            DirectMessage mMessage = DirectMessageFactory.getMessage(message);
            if (mMessage != null) {

                if (mMessage instanceof DirectCustomMessage) {
                    DirectCustomMessage.Type messageType = ((DirectCustomMessage) mMessage).getType();
                    switch (messageType) {

                    }

                } else {
                    messageList.add(mMessage);
                    adapter.notifyDataSetChanged();
                    msgListView.setSelection(adapter.getCount() - 1);
                }
            }
        }
    }

    /**
     * Callback for a history page. Typing and invalid custom messages, and messages the factory
     * cannot convert, are skipped. Each kept message is put at index 0, so the batch appears ahead
     * of the existing rows in the reverse of its input order.
     */
    @Override
    public void showMessage(List<TIMMessage> messages) {
        int newMsgNum = 0;
        for (int i = 0; i < messages.size(); i++) {
            DirectMessage mMessage = DirectMessageFactory.getMessage(messages.get(i));

            if (mMessage == null || mMessage instanceof DirectCustomMessage &&
                    (((DirectCustomMessage) mMessage).getType() == DirectCustomMessage.Type.TYPING ||
                            ((DirectCustomMessage) mMessage).getType() == DirectCustomMessage.Type.INVALID)) {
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
        // After inserting newMsgNum rows at the front, the previously first row sits at index
        // newMsgNum; selecting it keeps the view where the user was. For example, 3 kept messages
        // move the old top row to index 3.
        msgListView.setSelection(newMsgNum);

    }

    @Override
    public void sendText(String msg) {
        // The empty check uses the parameter, but the message is built from the dialog's current
        // text.
        if (msg.length() == 0)
            return;
        DirectMessage message = new DirectTextMessage(mInputTextMsgDialog.getText());
        presenter.sendMessage(message.getMessage());

    }

    /**
     * Finds the list entries whose unique id matches the failed message and shows a toast for each
     * one according to the error code; the list is refreshed afterwards in every case.
     */
    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage msg) {
        long id = msg.getMsgUniqueId();
        for (DirectMessage message : messageList) {
            if (message.getMessage().getMsgUniqueId() == id) {
                switch (code) {
                    case 80001:
                        //发送内容包含敏感词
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


    //输入框
    private void inputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();

        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }


    //退出登录
    public void loginOut(String groupId, String memberID) {
        ApiHelper.getInstance().ModifyMemberStatus(mContext, groupId, memberID, new HttpUtil
                .CallBackResultPost() {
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

    //进入退出浏览人数
    public void getImSeeDirectPersonNum(String groupId, int type) {
        ApiHelper.getInstance().getImDirectPersonNumRequestInfo(mContext, groupId, type, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                Gson gson = new Gson();
                SeePersonNum seePersonNum = gson.fromJson(jsonObject.toString(), SeePersonNum.class);
                int num = seePersonNum.getData().getOnlineMemberNum();
                tvPersonSeeNum.setText(num + "人在看");

            }

            @Override
            public void errorCallback(JSONObject paramJSONObject) {

            }
        });
    }


    /**
     * Products of the event from initData; initShare uses the first product's image.
     */
    private List<AuctionHorizontalListBean.DataBean.DataListBean> dataList = new ArrayList<>();


    /**
     * Handles both share layouts. The first four ids build the share data through initShare and
     * then share. The share_ ids use the helper that the iv_share click already created, and close
     * the popup first.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sinaweibo:
                    initShare();
                    shareBackTool.shareToSina();
                    break;
                case R.id.wechatmoments:// 朋友圈
                    initShare();
                    shareBackTool.shareToWechatMoments();
                    break;
                case R.id.wechat:
                    initShare();
                    shareBackTool.shareToWechat();
                    break;
                case R.id.qq:
                    initShare();
                    shareBackTool.shareToQQ();
                    break;
                case R.id.share_pyq:
                    shareWin.dismiss();
                    shareBackTool.shareToWechatMoments();
                    break;
                case R.id.share_weixin:
                    shareWin.dismiss();
                    shareBackTool.shareToWechat();
                    break;
                case R.id.share_qq:
                    shareWin.dismiss();
                    shareBackTool.shareToQQ();
                    break;
                case R.id.share_qzone:
                    shareWin.dismiss();
                    shareBackTool.shareToQzone();
                    break;
                case R.id.share_sina:
                    shareWin.dismiss();
                    shareBackTool.shareToSina();
                    break;
                case R.id.share_shortmsg:
                    shareWin.dismiss();
                    shareBackTool.shareToSMS();
                    break;
                case R.id.share_delete:
                    shareWin.dismiss();
                    break;
                case R.id.share_copy:
                    Utility.copy(shareUrl, mContext);
                    Utility.showToast(mContext, "已复制到剪贴板");
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Builds the share map and the share helper once and reuses them afterwards. Later calls only
     * recompute content, which no longer reaches the map. The image is the first product's image,
     * an empty string if that product has none, or a default image when there are no products.
     */
    private void initShare() {
        content = "玉石宝「" + authorName + "」 正在直播，快来围观吧";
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
                hashMap.put("image", "http://res.shop.example/public/app/yushibao.png");
            }
            shareUrl = "http://mobile.shop.example/tencentlive/normallives/" + specialId + "/" + Constants.UserId;
            hashMap.put("url", shareUrl);
        }

        if (shareBackTool == null) {
            // After a share completes, the share is reported with the current user id, or "0" for
            // a guest, along with the first string the share helper returns.
            shareBackTool = new ShareWithCallBack(this, new CallBackWithStrings() {
                @Override
                public void callBackWithStrings(String... paras) {

                    if (DataUtil.isLogin()) {
                        ApiHelperUtil.customerShare(mContext, SharedHelper.getInstance(mContext).getUserId(), SHARE_TYPE, goodsId + "",
                                specialId + "", paras[0],
                                Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        ApiHelperUtil.customerShare(mContext, "0", SHARE_TYPE, goodsId + "",
                                specialId + "", paras[0],
                                Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

                    }

                }
            }, hashMap, mSsoHandler);
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_share, R.id.video_view, R.id.input_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A guest who taps the input box leaves the temporary group and identity and is sent
            // to log in. Clearing chatJoined lets the next onResume join the real group through
            // the logged-in path.
            case R.id.input_message:
                if (DataUtil.isLogin()) {
                    inputMsgDialog();
                } else {
                    TCChatRoomMgr.getInstance().quitGroup(notLoginGroupId);
                    loginOut(notLoginGroupId, memberId);
                    chatJoined = false;
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;

            case R.id.video_view:
                // In replay mode a tap toggles only the header and viewer count, and keeps the
                // hint and message list hidden; the bottom bar was already hidden in initView.
                if (this.status == 300) {
                    if (rlHeader.getVisibility() == View.VISIBLE) {
                        rlHeader.setVisibility(View.GONE);
                    } else {
                        rlHeader.setVisibility(View.VISIBLE);
                    }
                    if (tvPersonSeeNum.getVisibility() == View.VISIBLE) {
                        tvPersonSeeNum.setVisibility(View.GONE);
                    } else {
                        tvPersonSeeNum.setVisibility(View.VISIBLE);
                    }
                    llShowText.setVisibility(View.GONE);
                    msgListView.setVisibility(View.GONE);
                    return;
                }

                // In live mode each overlay toggles on its own state; they all start out visible,
                // so they stay in step.
                if (llBottom.getVisibility() == View.VISIBLE) {
                    llBottom.setVisibility(View.GONE);
                } else {
                    llBottom.setVisibility(View.VISIBLE);
                }
                if (msgListView.getVisibility() == View.VISIBLE) {
                    msgListView.setVisibility(View.GONE);
                } else {
                    msgListView.setVisibility(View.VISIBLE);
                }

                if (rlHeader.getVisibility() == View.VISIBLE) {
                    rlHeader.setVisibility(View.GONE);
                } else {
                    rlHeader.setVisibility(View.VISIBLE);
                }
                if (tvPersonSeeNum.getVisibility() == View.VISIBLE) {
                    tvPersonSeeNum.setVisibility(View.GONE);
                } else {
                    tvPersonSeeNum.setVisibility(View.VISIBLE);
                }
                llShowText.setVisibility(View.GONE);
                break;
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.iv_share:
                if (shareWin == null) {
                    shareWin = new ShareBottomPopup(this, onClickListener);
                }
                if (Constants.IS_COUNSELOR) {
                    shareWin.getYushibaoTv().setVisibility(View.VISIBLE);
                }

                // The popup is shown before initShare runs, but its buttons work only once the
                // share map and helper exist.
                shareWin.showAtLocation(view,
                        Gravity.BOTTOM, 0, 0);
                initShare();
                break;
            default:
                break;
        }
    }

    PowerManager pManager;
    PowerManager.WakeLock mWakeLock;

    @Override
    protected void onResume() {
        super.onResume();

        // initData replaces mPlayUrl and starts playback when its response arrives. The startPlay
        // call just below uses the URL from the previous visit, and checkPlayUrl ignores the null
        // it finds on the first resume.
        initData();
        startPlay(mPlayUrl);
        pManager = ((PowerManager) getSystemService(POWER_SERVICE));
        // A new screen-bright wake lock is taken on every resume and released in onPause, so each
        // acquire has a matching release.
        mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        mWakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        // Stopping in onPause also detaches the listener, so a replay end event cannot advance pos
        // while the screen is in the background.
        stopPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped before its view is destroyed and both references are dropped;
        // startPlay recreates the player if needed.
        stopPlay();
        if (mVideoView != null) {
            mVideoView.onDestroy();
            mVideoView = null;
        }
        mTXLivePlayer = null;
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first; the leave requests below still run because they are
        // asynchronous.
        super.onBackPressed();
        //退出房间
        if (DataUtil.isLogin()) {
            TCChatRoomMgr.getInstance().quitGroup(groupId);
            getImSeeDirectPersonNum(groupId, 2);
        } else {
            //退出获取观看人数
            getImSeeDirectPersonNum(notLoginGroupId, 2);
            TCChatRoomMgr.getInstance().quitGroup(notLoginGroupId);
            loginOut(notLoginGroupId, memberId);
        }
    }

    /**
     * Hides the status hint when playback begins or the first frame arrives, in both modes; only
     * replay mode reacts to the end event.
     */
    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        /**
         * PLAY_EVT_PLAY_BEGIN	2004	视频播放开始，如果有转菊花什么的这个时候该停了
         * PLAY_EVT_RCV_FIRST_I_FRAME	2003	网络接收到首个可渲染的视频数据包(IDR)
         * PLAY_EVT_PLAY_END	2006	视频播放结束
         */

        if (status == 300) {
            if (i == TXLiveConstants.PLAY_EVT_PLAY_BEGIN || i == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                llShowText.setVisibility(View.GONE);
            }

            // Replay rotation: on each end event pos moves to the next entry of sortReplayVideos
            // and playback restarts there; after the last entry it wraps to 0, so the replay list
            // loops without stopping. isPlayEnd is set just above, so both startPlay calls always
            // run. Without a replay list the end event is ignored.
            if (i == TXLiveConstants.PLAY_EVT_PLAY_END && sortReplayVideos != null) {
                isPlayEnd = true;
                pos++;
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
            if (i == TXLiveConstants.PLAY_EVT_PLAY_BEGIN || i == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                llShowText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * pos is static, so its value is shared by every instance of this activity; a replay resets it
     * when it starts from its first video.
     */
    static int pos = 0;
    private boolean isPlayEnd = false;
    List<AuctionHorizontalListBean.DataBean.ReplayVideosEntity> sortReplayVideos;

    //回放视频数据排序
    private List<AuctionHorizontalListBean.DataBean.ReplayVideosEntity> sortData(List<AuctionHorizontalListBean.DataBean.ReplayVideosEntity> mEntities) {
        Collections.sort(mEntities, new Comparator<AuctionHorizontalListBean.DataBean.ReplayVideosEntity>() {
            @Override
            public int compare(AuctionHorizontalListBean.DataBean.ReplayVideosEntity contactsBean1, AuctionHorizontalListBean.DataBean.ReplayVideosEntity contactsBean2) {
                long date1 = contactsBean1.getStartTime();
                long date2 = contactsBean2.getStartTime();

                return date1 < date2 ? -1 : 1;
            }
        });
        return mEntities;

    }

    /**
     * Plays only URLs that checkPlayUrl accepts; that call also sets mUrlPlayType, which must be
     * current before startPlay is called on the player. The view, render settings, listener and a
     * fresh config are applied again on every call.
     */
    private void startPlay(String mPlayUrl) {
        if (checkPlayUrl(mPlayUrl)) {
            if (mTXLivePlayer == null) {
                mTXLivePlayer = new TXLivePlayer(this);
            }
            mTXLivePlayer.setPlayerView(mVideoView);
            mTXLivePlayer.setRenderRotation(0);
            mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            mTXLivePlayer.setPlayListener(this);
            mTXLivePlayer.setConfig(new TXLivePlayConfig());

            mTXLivePlayer.startPlay(mPlayUrl, mUrlPlayType);
        }
    }

    public void stopPlay() {
        if (mTXLivePlayer != null) {
            // Removing the listener first keeps events from the stopping stream out of
            // onPlayEvent.
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(true);
        }
    }

    private boolean checkPlayUrl(final String playUrl) {
        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://"))) {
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
}
