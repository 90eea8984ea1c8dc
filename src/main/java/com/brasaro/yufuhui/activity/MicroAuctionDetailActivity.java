/*
 * Shows one micro-auction item in one of two modes. In list mode (enterType 1) it loads the item
 * from the server by product id. In preview mode (enterType 2) it shows an unpublished draft held
 * by the application object. In list mode, loadData fills the shared entity, derives aucState from
 * server time against the start and end times, seeds the bid field, and starts a one-second
 * TimerTask that posts message 2 to MyHandler, which redraws the countdown. In preview mode the
 * publish button may upload a local video first; the uploader's success callback then calls
 * publishApi. A bid runs through payEnsureMoney when a deposit is set, then setOfferPrice and bid,
 * and a successful bid reloads the data.
 */
package com.brasaro.yufuhui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.imsdk.TIMConversationType;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.MicroAuctionDetailAdapter;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.EntityImgModel;
import com.brasaro.yufuhui.entity.EntityMallSimple;
import com.brasaro.yufuhui.entity.MicroAuctionDetailEntity;
import com.brasaro.yufuhui.entity.WhetherToPay;
import com.brasaro.yufuhui.entity.WorkEntity;
import com.brasaro.yufuhui.fragment.PayEnsureMoneyFragment;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.ApiHelperUtil;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.operate.IntentServiceInternet;
import com.brasaro.yufuhui.photo.FileUtils;
import com.brasaro.yufuhui.util.CallBackOperate;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.ToastUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.util.UtilityAgb;
import com.brasaro.yufuhui.util.VodUtil;
import com.brasaro.yufuhui.view.RadiusBackgroundSpan;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;
import com.brasaro.yufuhui.view.popupwindow.FirstShareMallPopup;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroAuctionDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MicroAuctionDetailActiv";
    private RecyclerView mListView;
    private LinearLayoutManager mLayoutManager;
    private TextView contact;
    private TextView purchase;
    private TextView headerTitle;
    private LinearLayout headerLayout;
    private LinearLayout headerLayout_2;
    private RelativeLayout fullScreen;
    private LinearLayout bootm;
    private ImageView ivBack;
    private ImageView ivRight;
    private ImageView ivBack_2;
    private TextView tvRight_2;
    private MicroAuctionDetailAdapter mAdapter;
    /**
     * Carries the goods summary into chat; created on the first chat tap and overwritten field by
     * field on each later tap.
     */
    private WorkEntity workEntity;
    /**
     * Shared state read by the adapter, MyHandler and every click branch. initData creates it in
     * list mode; onCreate takes it from the application object in preview mode, before initViews
     * and initData run.
     */
    private MicroAuctionDetailEntity entity;
    /**
     * Other items from the same provider; loadMicroAuctionList refills it and it is always passed
     * to the adapter together with entity.
     */
    private ArrayList<EntityMallSimple> otherEntities;
    private ShareBottomPopup shareWin;
    private FirstShareMallPopup firstShareMallPopup;
    /**
     * Holds whichever confirmation popup was shown last: the pre-publish summary built in onClick
     * or the post-publish popup built in publishApi.
     */
    private CommonImplyPopup implyPopup;
    private Context mContext;
    private ImageView ivAddPrice;
    private ImageView ivSubPrice;
    private EditText etPrice;
    private Time time;
    private TextView timeBottom;
    /**
     * Overwritten in onCreate from the deep-link query or the ProductId extra; getStringExtra
     * yields null when that extra is absent. This id, not entity's ProdId, is what bid and reloads
     * send.
     */
    private String goodsId = "0";
    /**
     * Image list shown by the adapter and sent with publishMicroAuction; loadData refills it in
     * place, preview mode replaces it with the entity's list, and onDestroy clears it and sets it
     * to null.
     */
    private ArrayList<EntityImgModel> imgModels = new ArrayList<>();
    /**
     * Folder under external storage, created in onCreate for preview mode and handed to
     * publishMicroAuction.
     */
    private String dir = Environment.getExternalStorageDirectory().toString() + "/yushibao/goodsimg";
    /**
     * Overlay on the purchase button, made visible only when the auction has not started and the
     * viewer is not the provider, and hidden in the running and ended states.
     */
    private TextView preBtnOpcity;
    /**
     * Each countdown start creates a new Timer; the task is cancelled before it is replaced, and
     * both are cancelled in onDestroy.
     */
    private Timer timer;
    private TimerTask task;
    ShareWithCallBack shareBackTool;
    /**
     * Share parameters built once, on the first initShare call, so a later change of title, image
     * or auction state does not reach them.
     */
    HashMap<String, String> hashMap;
    /**
     * Message codes handled in MyHandler: 0 shows the first-share popup, 2 is the one-second
     * countdown tick, 3 asks the adapter for video progress. The adapter receives this same
     * handler, and loadData also sends code 1, which matches no case.
     */
    private MyHandler mHandler;
    public SsoHandler mSsoHandler;
    /**
     * Server clock in seconds from the last detail response; it is compared directly with the Unix
     * start and end times, which are multiplied by 1000 wherever milliseconds are needed.
     */
    long servertime;
    /**
     * Device time in milliseconds when servertime was read. servertime*1000 plus the device time
     * elapsed since this moment gives the current server time used by the countdown.
     */
    long staticCurTime;
    /**
     * Read once in onCreate; it decides how initData sets up entity and the adapter and which
     * header initViews keeps visible.
     */
    private int enterType = 1;//1代表商品列表进入，2.代表图文编辑页面预览进入
    /**
     * Filled only by initShare, so copying before the first share setup copies an empty string.
     */
    String shareUrl = "";
    /**
     * Reused builder that showTaskTime clears and rewrites on every tick; timeBottom displays it
     * directly.
     */
    SpannableStringBuilder spannableString = new SpannableStringBuilder();
    private boolean isFullScreen;
    /**
     * A local broadcast with action app.action.offerPrice submits a bid through setOfferPrice. It
     * is registered through LocalBroadcastManager in onCreate and unregistered the same way in
     * onDestroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("app.action.offerPrice".equals(intent.getAction())) {
                setOfferPrice();
            }
        }
    };
    private String mobile = "";
    /**
     * Makes only the first loadData call open the progress dialog; reloads after a successful bid
     * open it themselves inside bid.
     */
    private boolean isFirstLoad = true;
    /**
     * Raw Deposit string from the detail response; the purchase click parses it and chooses the
     * deposit check whenever it is non-zero.
     */
    private String deposit = "";
    private int prodId = 0;
    /**
     * CurrentPrice plus IncreaseRange, i.e. the next minimum bid, handed to
     * PayEnsureMoneyFragment. For example, a current price of 500 and an increment of 50 give 550.
     */
    private int FrozenMoneyForRechage = 0;
    /**
     * PromotionId and BidPrice are never reassigned here, so the deposit fragment always receives
     * -1 for both.
     */
    private int PromotionId = -1;
    private int BidPrice = -1;
    /**
     * Cleared before each bid submission and set back to true in both bid callbacks.
     */
    private boolean isCanBid = true;
    /**
     * Created only by initVodUp, i.e. only in preview mode when the draft has a local video file;
     * uploadVideoBefore relies on it.
     */
    private VodUtil mVodUploader;
    /**
     * Passed through unchanged to publishMicroAuction; payEnsureMoney's parameter of the same name
     * shadows it.
     */
    private String ensureMoney;
    boolean whetherToPay = false;
    private int promotionId = -1;
    private DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Set after a successful publish and returned as the isPublish extra with result code 11 when
     * the page is left by back.
     */
    private boolean isPublish;
    /**
     * Blocks a second publish while one is in flight; the upload-request error, the publish
     * success and the publish error set it back to true.
     */
    private boolean isFabuCanClick = true;
    private boolean isBuyCanClick = true;
    //分享有礼标签
    private boolean isFabuShare;


    /**
     * Rebuilds spannableString as "prefix DD 天 HH 时 MM 分 SS 秒" from the day-of-year, hour, minute
     * and second fields of the given Time. It then gives each number a rounded background: red
     * while running, yellow before start. The span offsets assume the four-character prefix and
     * the three-character " 天 ", " 时 " and " 分 " separators, so editing any of that text means
     * recomputing the offsets.
     */
    private void showTaskTime(Time tTime, boolean isDuring) {
        spannableString.clear();
        SpannableString temp = new SpannableString((isDuring ? "距结束：" : "距开始："));
        spannableString.append(temp);
        // Zero-pads to two digits: day 5 becomes "05", day 12 stays "12", and day 123 stays three
        // digits.
        temp = new SpannableString((tTime.yearDay > 9 ? tTime.yearDay + "" : "0"
                + tTime.yearDay));
        spannableString.append(temp);
        temp = new SpannableString(" 天 ");
        spannableString.append(temp);
        temp = new SpannableString((tTime.hour > 9 ? tTime.hour + "" : "0"
                + tTime.hour));
        spannableString.append(temp);
        temp = new SpannableString(" 时 ");
        spannableString.append(temp);
        temp = new SpannableString((tTime.minute > 9 ? tTime.minute + ""
                : "0" + tTime.minute));
        spannableString.append(temp);
        temp = new SpannableString(" 分 ");
        spannableString.append(temp);
        temp = new SpannableString((tTime.second > 9 ? tTime.second + ""
                : "0" + tTime.second));
        spannableString.append(temp);
        temp = new SpannableString(" 秒");
        spannableString.append(temp);
        // Number of day digits beyond two, used to shift every later span. For example, yearDay
        // 123 gives "123", length 3, so dayLen is 1.
        int dayLen = (tTime.yearDay > 9 ? tTime.yearDay + "" : "0" + tTime.yearDay).length() - 2;
        // With dayLen 0 the numbers sit at 4–6, 9–11, 14–16 and 19–21 (prefix of 4, two digits,
        // then a 3-character separator each time). With dayLen 1 every range after the day start
        // moves right by one.
        spannableString.setSpan(new RadiusBackgroundSpan(mContext.getResources().getColor(isDuring ? R.color.red : R.color.seckill_yellow),ScreenHelper.dip2px(2)), 4, 6 + dayLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RadiusBackgroundSpan(mContext.getResources().getColor(isDuring ? R.color.red : R.color.seckill_yellow),ScreenHelper.dip2px(2)), 9 + dayLen, 11 + dayLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RadiusBackgroundSpan(mContext.getResources().getColor(isDuring ? R.color.red : R.color.seckill_yellow),ScreenHelper.dip2px(2)), 14 + dayLen, 16 + dayLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RadiusBackgroundSpan(mContext.getResources().getColor(isDuring ? R.color.red : R.color.seckill_yellow),ScreenHelper.dip2px(2)), 19 + dayLen, 21 + dayLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Registers on LocalBroadcastManager, so only in-process local broadcasts reach the receiver.
     * The unregister in onDestroy must use the same manager.
     */
    @Override
    protected void registerReceiver(BroadcastReceiver receiver, String... action) {
        IntentFilter intentFilter = new IntentFilter();
        for (int i = 0; i < action.length; i++) {
            intentFilter.addAction(action[i]);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_auction_detail);
        mContext = this;
        mHandler = new MyHandler(this);
        mSsoHandler = new SsoHandler(this);
        registerReceiver(receiver, new String[]{"app.action.offerPrice"});
        // A deep link supplies the id through its detailId query parameter; otherwise the
        // ProductId extra does.
        Uri uri = getIntent().getData();
        if (uri != null) {
            goodsId = uri.getQueryParameter("detailId");

        } else {
            goodsId = getIntent().getStringExtra("ProductId");
        }
        enterType = getIntent().getIntExtra("enterType", 1);
        ensureMoney = getIntent().getStringExtra("ensureMoney");
        otherEntities = new ArrayList<>();
        // Preview mode takes the draft entity from the application object, makes sure the image
        // folder exists, and prepares the video uploader if the draft has a local video.
        if (enterType == 2) {
            entity = ((YiShuApp) getApplication()).getMicroAuctionDetailEntity();
            File path = new File(dir);
            if (!path.exists()) {
                path.mkdirs(); // 创建文件夹
            }
            initVodUp();
        }
        this.isFabuShare = getIntent().getBooleanExtra("fabu", false);
        initViews();
        initData();
        initEvents();
    }

    /**
     * Builds the VOD uploader only when the draft entity reports a local video. Its success
     * callback is what finally calls publishApi on the video path. Failure only logs and shows the
     * SDK's message, and the other callbacks only log.
     */
    private void initVodUp() {
        if (entity.isVideoExistLocal()) {
            mVodUploader = new VodUtil(mContext, new VODUploadCallback() {
                @Override
                public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
                    OSSLog.logD("onsucceed ------------------" + uploadFileInfo.getFilePath());
                    publishApi();
                }

                @Override
                public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
                    OSSLog.logE("onfailed ------------------ " + uploadFileInfo.getFilePath() + " " + code + " " + message);
                    Utility.showToast(mContext, message);
                }

                @Override
                public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
                    OSSLog.logD("onProgress ------------------ " + uploadFileInfo.getFilePath() + " " + uploadedSize + " " + totalSize);
                }

                @Override
                public void onUploadTokenExpired() {
                    OSSLog.logE("onExpired ------------- ");
                }

                @Override
                public void onUploadRetry(String code, String message) {
                    OSSLog.logE("onUploadRetry ------------- ");

                }

                @Override
                public void onUploadRetryResume() {
                    OSSLog.logE("onUploadRetryResume ------------- ");
                }

                @Override
                public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                    OSSLog.logE("onUploadStarted ------------- ");

                    // Attaches the auth and address that uploadVideoBefore stored in Constants
                    // from its server response, so that response must arrive before uploadV is
                    // called.
                    mVodUploader.getUploader().setUploadAuthAndAddress(uploadFileInfo, Constants.uploadAuth, Constants.uploadAddress);
                    OSSLog.logD("file path:" + uploadFileInfo.getFilePath() +
                            ", endpoint: " + uploadFileInfo.getEndpoint() +
                            ", bucket:" + uploadFileInfo.getBucket() +
                            ", object:" + uploadFileInfo.getObject() +
                            ", status:" + uploadFileInfo.getStatus());
                }
            });
        }

    }

    @Override
    protected <T extends View> T $(int id) {
        return (T) super.findViewById(id);
    }

    /**
     * Requests the item detail and copies the response into entity. It then derives aucState,
     * starts or stops the countdown, seeds the bid field, sets the purchase button for the state,
     * and asks for the provider's other items. bid calls it again after a successful bid, so every
     * step must tolerate running more than once.
     */
    private void loadData(Context mContext, String detailId) {
        if (isFirstLoad) {
            isFirstLoad = false;
            Utility.showSmallProgressDialog(mContext, "加载中...");
        }
        ApiHelper.getInstance().mallAuctionProductRequest(mContext, detailId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                UtilityAgb.dismissProgressDialog();
                Utility.dismissSmallProgressDialog();
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                // servertime comes from the top level of the response, not from data, and is
                // paired with the device time taken on the next line.
                servertime = JSONUtil.getLong(object, "servertime", 0);
                staticCurTime = System.currentTimeMillis();
                entity.setProdId(JSONUtil.getString(data, "ProdId", "0"));
                entity.setProdName(JSONUtil.getString(data, "ProdName", ""));
                entity.setEnsureMoney(JSONUtil.getString(data, "Deposit", ""));
                deposit = JSONUtil.getString(data, "Deposit", "");
                prodId = JSONUtil.getInt(data, "ProdId", 0);
                // Next minimum bid for the deposit fragment. For example, CurrentPrice 500 and
                // IncreaseRange 50 give 550.
                FrozenMoneyForRechage = JSONUtil.getInt(data, "CurrentPrice", 0) + JSONUtil.getInt(data, "IncreaseRange", 0);
                entity.setLikeCount(JSONUtil.getInt(data, "PraiseCount", 0));
                nowPrice = JSONUtil.getDouble(data, "CurrentPrice", 0.00);
                // A CurrentPrice of 0 makes the displayed current price fall back to StartPrice.
                entity.setCurPrice((nowPrice == 0 ? JSONUtil.getDouble(data, "StartPrice", 0) : nowPrice) + "");
                startPrice = JSONUtil.getDouble(data, "StartPrice", 0);
                entity.setStartPrice(startPrice + "");
                entity.setFuduPrice(JSONUtil.getString(data, "IncreaseRange", "0"));
                entity.setProviderId(JSONUtil.getString(data, "ProviderId", "0"));
                entity.setUserId(JSONUtil.getString(data, "ProviderUserId", "0"));
                entity.setProviderName(JSONUtil.getString(data, "ProviderName", ""));
                entity.setProviderImg(JSONUtil.getString(data, "ProviderLog", ""));
                entity.setCollected(JSONUtil.getBoolean(data, "IsCollect",false));
                entity.setFollowed(JSONUtil.getBoolean(data, "IsAttention",false));
                entity.setRemind(JSONUtil.getBoolean(data, "IsRemind",false));
                entity.setCategoryId(JSONUtil.getInt(data, "CategoryId", 0));
                entity.setProviderBaiChuanUserId(JSONUtil.getString(data, "BaichuanUserId", ""));
                // The detail text is InfoBackup.Value; a literal "(null)" string from the server
                // is replaced by an empty string below.
                entity.setProdDetailInfo(JSONUtil.getString(JSONUtil.getJSONObject(data, "InfoBackup", null), "Value", null));
                if ("(null)".equals(entity.getProdDetailInfo())) {
                    entity.setProdDetailInfo("");
                }

                entity.setBidTimes(JSONUtil.getInt(data, "Count", 0));
                entity.setStartTime(JSONUtil.getLong(data, "UnixStartTime", 0));
                entity.setEndTime(JSONUtil.getLong(data, "UnixEndTime", 0));
                entity.setCityName(JSONUtil.getString(data, "OriginName", ""));
                entity.setLiked(JSONUtil.getBoolean(data, "IsLiked",false));
                entity.bidRecords = JSONUtil.getJSONArray(data, "BidlogList", null);
                // State from server seconds: 1 when strictly between start and end, 2 at or before
                // start, 3 otherwise. For example, with start 1000 and end 2000, server time 1500
                // gives 1, 1000 gives 2, and 2000 gives 3.
                if (servertime > entity.getStartTime() && servertime < entity.getEndTime()) {
                    entity.aucState = 1;

                }else if (servertime <= entity.getStartTime()) {
                    entity.aucState = 2;

                } else {
                    entity.aucState = 3;
                }
                // Running or not-yet-started items get a task that posts message 2 immediately and
                // then every second. Any earlier task is cancelled first so two ticks do not
                // interleave.
                if (entity.aucState != 3) {
                    timer = new Timer();
                    if (timer != null) {
                        if (task != null) {
                            task.cancel();
                        }
                        task = new TimerTask() {
                            public void run() {
                                if (mHandler != null) {
                                    mHandler.obtainMessage(2).sendToTarget();
                                }
                            }
                        };
                        timer.schedule(task, 0, 1000);
                    }
                } else {
                    // Ended items get no timer; the bottom line shows the end time, and the price
                    // field and button are greyed.
                    timeBottom.setText("结束时间 | " + Utility.dataFormat_custom(entity.getEndTime() * 1000, "yyyy-MM-dd HH:mm"));
                    etPrice.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                    purchase.setBackgroundColor(mContext.getResources().getColor(R.color.e3e3e3));
                    purchase.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                }
                // The bid field starts at StartPrice while CurrentPrice is 0; otherwise it starts
                // at current plus increment. For example, 500 and "50" give the text "550.0",
                // because the double sum is concatenated before formatting.
                if (startPrice != 0 && nowPrice == 0) {
                    etPrice.setText(startPrice + "");
                    price = startPrice;
                } else {
                    etPrice.setText(nowPrice + Double.parseDouble(entity.getFuduPrice()) + "");
                    price = nowPrice + Double.parseDouble(entity.getFuduPrice());
                }
                // Places the cursor at the end of the seeded price.
                Selection.setSelection(etPrice.getText(), etPrice.length());

                entity.setpCategoryName(JSONUtil.getString(data, "OneLevelCategoryName", ""));
                entity.setCategoryName(JSONUtil.getString(data, "CategoryName", ""));
                entity.setpCategoryId(JSONUtil.getInt(data, "OneLevelCategoryId", 0));
                entity.setAuthenticated(JSONUtil.getBoolean(data, "IsAuthenticated",false));
                entity.browserNum = JSONUtil.getInt(data, "BrowseNum", 0);
                // The browse list is replaced only when BrowseImages is present; otherwise entity
                // keeps its previous list.
                JSONArray browserArray = JSONUtil.getJSONArray(data, "BrowseImages", null);
                if (browserArray != null) {
                    entity.browserList = new ArrayList<>();
                    for (int i = 0; i < browserArray.length(); i++) {
                        entity.browserList.add(JSONUtil.getString(browserArray, i, null));
                    }
                }
                entity.setHaveVideo(JSONUtil.getInt(data, "IsHaveVideo", 0) == 1);
                entity.setVideoId(JSONUtil.getString(data, "VideoId", ""));
                entity.setCoverUrl(JSONUtil.getString(data, "VodCoverImg", ""));
                entity.setProviderUserId(JSONUtil.getString(data, "ProviderUserId", "0"));
                entity.setHierarchyName(JSONUtil.getString(data, "ProviderHierarchyName", ""));
                entity.setBarcode(JSONUtil.getString(data, "BarCode", ""));

                // Cleared and refilled so a reload after a bid does not duplicate images; entity
                // is handed this same list object.
                imgModels.clear();

                JSONArray array = JSONUtil.getJSONArray(data, "ImageAddresses", null);

                if (array != null) {

                    for (int i = 0; i < array.length(); i++) {
                        try {
                            EntityImgModel model = new EntityImgModel();
                            model.setLocalExist(false);
                            model.setImageName(array.getString(i));
                            imgModels.add(model);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                entity.setImgModels(imgModels);
                // Refreshes the adapter with the current otherEntities right away;
                // loadMicroAuctionList refreshes it again when the provider list arrives.
                mAdapter.setData(entity, otherEntities);
                loadMicroAuctionList(entity.getProviderId(), entity.getProdId());
                // Button per state. Not started: the provider whose id matches
                // Constants.PROVIDER_ID gets an edit label, and anyone else gets a greyed waiting
                // label with the overlay. Running: a red bid label. Ended: an ended label, and the
                // bid input row is hidden.
                if (entity.aucState == 2) {
                    if (Constants.PROVIDER_ID.equals(entity.getProviderId())) {
                        purchase.setText("编辑拍品");
                    } else {
                        purchase.setText("即将开拍");
                        preBtnOpcity.setVisibility(View.VISIBLE);
                        etPrice.setTextColor(mContext.getResources().getColor(R.color.grey_cc));
                    }

                } else if (entity.aucState == 1) {
                    purchase.setText("我要出价");
                    purchase.setBackgroundColor(mContext.getResources().getColor(R.color.red));
                    purchase.setTextColor(mContext.getResources().getColor(R.color.white));
                    preBtnOpcity.setVisibility(View.GONE);
                } else {
                    purchase.setText("已结束");
                    purchase.setTextColor(mContext.getResources().getColor(R.color.grey_cc));
                    purchase.setBackgroundColor(mContext.getResources().getColor(R.color.six_color));
                    findViewById(R.id.lv_cj_chujia_layout).setVisibility(View.INVISIBLE);
                    preBtnOpcity.setVisibility(View.GONE);
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                UtilityAgb.dismissProgressDialog();
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext, object);
            }
        });
    }

    /**
     * Builds the pre-publish summary: title, product number, start price with increment, start
     * time, and end time, one per line. It then colours four ranges red. Each offset adds the
     * fixed label lengths to the lengths of the fields appended before it, so changing any label
     * or the append order requires recomputing them.
     */
    private SpannableStringBuilder getImplyText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("标题：");
        spannableStringBuilder.append(entity.getProdName());
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append("产品编号：");
        spannableStringBuilder.append(entity.getBarcode());
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append("起拍价：");
        spannableStringBuilder.append("¥").append(entity.getStartPrice());
        spannableStringBuilder.append(" / 加价幅度：¥");
        spannableStringBuilder.append(entity.getFuduPrice());
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append("开拍时间：");
        spannableStringBuilder.append(entity.startTimeStr);
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append("结拍时间：");
        spannableStringBuilder.append(entity.endTimeStr);

        // Example for this first range: name "Jade" (4), barcode "A1" (2) and start price "100.0".
        // The range runs from 14+4+2=20 to 15+4+5+2=26, which is exactly "¥100.0" after the 20
        // characters "标题：Jade\n产品编号：A1\n起拍价：".
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 5 + 9 + entity.getProdName().length() + entity.getBarcode().toString().length(), 6 + 9 + entity.getProdName().length() + entity.getStartPrice().toString().length() + entity.getBarcode().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 14 + 8 + entity.getProdName().length() + entity.getStartPrice().length() + entity.getBarcode().length(), 16 + 8 + entity.getProdName().length() + entity.getStartPrice().length() + entity.getFuduPrice().length() + entity.getBarcode().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 22 + 8 + entity.getProdName().length() + entity.getStartPrice().length() + entity.getFuduPrice().length() + entity.getBarcode().length(), 22 + 8 + entity.getProdName().length() + entity.getBarcode().length() + entity.getFuduPrice().length() + entity.startTimeStr.length() + entity.getStartPrice().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 28 + 8 + entity.getProdName().length() + entity.getStartPrice().length() + entity.getFuduPrice().length() + entity.endTimeStr.length() + entity.getBarcode().length(), 28 + 8 + entity.getProdName().length() + entity.getStartPrice().length() + entity.getFuduPrice().length() + entity.startTimeStr.length() + entity.endTimeStr.length() + entity.getBarcode().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!"".equals(SharedHelper.getInstance(mContext).getBindPhone())) {
            mobile = SharedHelper.getInstance(mContext).getBindPhone();
            if (mAdapter != null) {
                mAdapter.setMobile(mobile);
            }
        }
        if (mAdapter != null && mAdapter.alipalyView != null) {
            mAdapter.alipalyView.resumePlayerState();
        }
    }

    /**
     * Sends anonymous users to login. Otherwise it flips the collected flag and the adapter's icon
     * before the request returns, then calls cancel or add on the server. Either error callback
     * only shows a toast.
     */
    private void collectClick() {
        if (!DataUtil.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            startActivity(intent);
        } else {
            if (entity.isCollected()) {
                entity.setCollected(false);
                mAdapter.updateCollect();
                ApiHelper.getInstance().cancelAttentionNew(mContext, entity.getProdId(), Constants.UserId + "", Constants.UserToken, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject object) {

                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        Utility.showToastError(mContext, object);
                    }
                },1);
            } else {
                entity.setCollected(true);
                mAdapter.updateCollect();
                ApiHelper.getInstance().attentionObjNew(mContext, entity.getProdId(), Constants.UserId + "", Constants.UserToken, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject object) {

                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        Utility.showToastError(mContext, object);
                    }
                }, 1, 9);
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAdapter != null && mAdapter.alipalyView != null)
            mAdapter.alipalyView.savePlayerState();
    }

    /**
     * Lazily builds the share parameters and the share helper; both are reused for the rest of the
     * page's life. The URL path depends on whether the auction is running when this first runs.
     * The image is the first item image, or a fixed default when there is none. The helper's
     * callback reports each share with the channel in paras[0] and the current time.
     */
    private void initShare() {
        if (hashMap == null) {
            if (entity != null) {
                if (entity.aucState == 1) {
                    shareUrl = "http://mobile.auction-app.example/malls/microauction/" + entity.getProdId() + "/" + Constants.UserId;
                } else {
                    shareUrl = "http://mobile.auction-app.example/malls/micropreauction/" + entity.getProdId() + "/" + Constants.UserId;
                }
            }

            hashMap = new HashMap<>();
            hashMap.put("title", entity.getProdName());
            hashMap.put("content", entity.getProdDetailInfo());
            if (entity.getImgModels().size() > 0 && entity.getImgModels().get(0).getImageName() != null) {
                hashMap.put("image", ApiHelper.getImgUrl(entity.getImgModels().get(0).getImageName()));
            } else {
                hashMap.put("image", "http://res.auction-app.example/public/app/yushibao.png");
            }
            hashMap.put("url", shareUrl);
        }
        if (shareBackTool == null) {
            shareBackTool = new ShareWithCallBack(this, new CallBackWithStrings() {
                @Override
                public void callBackWithStrings(String... paras) {
                    if (DataUtil.isLogin()) {
                        // Logged-in users report their user id with the product id in the fourth
                        // argument; anonymous users report "0" with the product id moved to the
                        // fifth.
                        ApiHelperUtil.customerShare(mContext, SharedHelper.getInstance(mContext).getUserId(), 1, entity.getProdId(), "", paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        ApiHelperUtil.customerShare(mContext, "0", 1, "", entity.getProdId(), paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    }
                }
            }, hashMap, mSsoHandler);
        }

    }

    /**
     * Shows a new bottom popup each time, with this activity as its click listener, so its buttons
     * arrive in onClick. initShare runs right after it is shown, so shareBackTool exists before
     * any popup button can be tapped.
     */
    private void shareClick() {
        shareWin = new ShareBottomPopup(this, this);
        if (Constants.IS_COUNSELOR) {
            shareWin.getYushibaoTv().setVisibility(View.VISIBLE);
        }
        shareWin.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
        initShare();
    }

    /**
     * Loads the provider's other auctions, excluding the current product, from data.DataList into
     * otherEntities, then refreshes the adapter.
     */
    private void loadMicroAuctionList(String providerId, String exceptProdId) {
        ApiHelper.getInstance().providerMicroAuctionListRequest(mContext, exceptProdId, providerId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                otherEntities.clear();
                JSONArray array = JSONUtil.getJSONArray(JSONUtil.getJSONObject(object, "data", null), "DataList", null);
                for (int i = 0; i < array.length(); i++) {
                    EntityMallSimple simple = new EntityMallSimple();
                    simple.setProdId(JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "ProdId", null));
                    simple.setProdName(JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "Name", null));
                    simple.setImgUrl(JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "ProductImage", null));
                    simple.setLimitPrice(JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "CurrentPrice", null));
                    simple.setHaveVideo(JSONUtil.getInt(JSONUtil.getJSONObject(array, i, null), "IsHaveVideo", 0) == 1);
                    simple.setLimitPrice(JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "CurrentPrice", null));
                    simple.bidTimes = JSONUtil.getInt(JSONUtil.getJSONObject(array, i, null), "BidCount", 0);
                    simple.outlookCount = JSONUtil.getInt(JSONUtil.getJSONObject(array, i, null), "OnlookCount", 0);
                    simple.aucState = JSONUtil.getInt(JSONUtil.getJSONObject(array, i, null), "AuctionStatus", 0);
                    simple.setVideoCoverUrl(JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "VodCoverImg", null));
                    simple.setVideoId(JSONUtil.getString(JSONUtil.getJSONObject(array, i, null), "VideoId", ""));
                    // Maps the server's AuctionStatus onto aucState: 100 becomes 2 and 200 becomes
                    // 1, matching loadData's numbering. Every other value becomes 3. The chat and
                    // share extras use the reverse mapping: 1 to 200, 2 to 100, otherwise 300.
                    if (simple.aucState == 100) {
                        simple.aucState = 2;
                    } else if (simple.aucState == 200) {
                        simple.aucState = 1;
                    } else {
                        simple.aucState = 3;
                    }
                    otherEntities.add(simple);
                }
                mAdapter.setData(entity, otherEntities);
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext, object);
            }
        });
    }

    /**
     * Finds the views. Preview mode hides the normal header, the bottom bar and the time line,
     * leaving the preview header. List mode hides the preview header and starts with a transparent
     * header and white icons, which the scroll listener later swaps.
     */
    private void initViews() {
        headerLayout = $(R.id.detail_header);
        headerLayout_2 = $(R.id.detail_header_yulan);
        ivBack_2 = $(R.id.iv_header_left_yulan);
        tvRight_2 = $(R.id.tv_header_right_yulan);
        ivBack = $(R.id.iv_header_left);
        ivRight = $(R.id.iv_header_right);
        bootm = $(R.id.detail_bottom);
        mListView = $(R.id.detail_recyclerview);
        contact = $(R.id.detail_sixin);
        purchase = $(R.id.detail_purchase);
        headerTitle = $(R.id.tv_header_title);
        timeBottom = $(R.id.bottom_time);
        preBtnOpcity = $(R.id.detail_purchase_pre);
        ivAddPrice = (ImageView) findViewById(R.id.lv_cj_chujia_add);
        ivSubPrice = (ImageView) findViewById(R.id.lv_cj_chujia_sub);
        etPrice = (EditText) findViewById(R.id.lv_cj_chujia_edit);
        fullScreen = (RelativeLayout) findViewById(R.id.full_screen);
        if (enterType == 2) {
            headerLayout.setVisibility(View.GONE);
            bootm.setVisibility(View.GONE);
            timeBottom.setVisibility(View.GONE);
        } else {
            bootm.setVisibility(View.VISIBLE);
            headerLayout_2.setVisibility(View.GONE);

            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_iv_back_trans));
            ivRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_to_share_white));
            $(R.id.header_line).setVisibility(View.GONE);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

        }

    }

    /**
     * The countdown Time uses zone "GMT+8". List mode creates a fresh entity and adapter and
     * starts loadData. Preview mode forces the provider id to Constants.PROVIDER_ID and adopts the
     * entity's image list. The first-share popup is shown through message 0 one second later, only
     * when the fabu flag is set and the stored first-share flag is false.
     */
    private void initData() {
        time = new Time("GMT+8");
        mLayoutManager = new LinearLayoutManager(mContext);
        mListView.setLayoutManager(mLayoutManager);
        if (enterType == 1) {
            entity = new MicroAuctionDetailEntity();
            mAdapter = new MicroAuctionDetailAdapter(this, mHandler);
            mListView.setAdapter(mAdapter);
            loadData(this, goodsId);
        } else if (enterType == 2) {
            mAdapter = new MicroAuctionDetailAdapter(this, mHandler);
            mListView.setAdapter(mAdapter);
            entity.setProviderId(Constants.PROVIDER_ID);
            mAdapter.setData(entity, otherEntities);
            imgModels = entity.getImgModels();
        }
        if (this.isFabuShare && !SharedHelper.getInstance(mContext).getFirstShare()) {
            if (this.firstShareMallPopup == null) {
                this.firstShareMallPopup = new FirstShareMallPopup(this, new CallBackOperate() {

                    @Override
                    public void callOperate() {
                        shareClick();
                    }
                });
            }
            this.mHandler.sendEmptyMessageDelayed(0, 1000);

        }
    }

    /**
     * Wires the click listeners and the adapter's string callback. The callback handles
     * collecting, moving the video in and out of full screen, the four share channels, and the two
     * rule pages.
     */
    private void initEvents() {
        ivBack.setOnClickListener(this);
        ivBack_2.setOnClickListener(this);
        tvRight_2.setOnClickListener(this);
        purchase.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        contact.setOnClickListener(this);
        ivAddPrice.setOnClickListener(this);
        ivSubPrice.setOnClickListener(this);
        mAdapter.setCallBackWithStrings(new CallBackWithStrings() {
            @Override
            public void callBackWithStrings(String... paras) {
                switch (paras[0]) {
                    case "collect":
                        collectClick();
                        break;
                    case "FullScreen":
                        // Entering full screen moves the player view out of its current parent
                        // into the fullScreen container. Leaving rebuilds the pager in the first
                        // visible list child with the player at index 0, then mViewList from index
                        // 1, since the player takes that first slot.
                        if (!isFullScreen) {
                            isFullScreen = true;
                            ViewGroup group = (ViewGroup) mAdapter.alipalyView.getParent();
                            if (group != null) {
                                group.removeAllViews();
                                fullScreen.addView(mAdapter.alipalyView);
                                fullScreen.setVisibility(View.VISIBLE);
                            }
                        } else {
                            isFullScreen = false;
                            fullScreen.setVisibility(View.GONE);
                            fullScreen.removeAllViews();
                            ViewPager vp = (ViewPager) mListView.getChildAt(0).findViewById(R.id.viewpager_weipai);
                            if (vp != null) {
                                vp.removeAllViews();
                            }
                            ViewGroup group1 = (ViewGroup) mAdapter.alipalyView.getParent();
                            if (group1 != null) {
                                group1.removeAllViews();
                            }
                            if (vp != null) {
                                vp.addView(mAdapter.alipalyView, 0);
                                for (int i = 1; i < mAdapter.mViewList.size(); i++) {
                                    vp.addView(mAdapter.mViewList.get(i));
                                }
                            }

                        }

                        break;
                    case "wechat":
                        initShare();
                        shareBackTool.shareToWechat();
                        break;
                    case "wechatmoments":
                        initShare();
                        shareBackTool.shareToWechatMoments();
                        break;
                    case "sinaweibo":
                        initShare();
                        shareBackTool.shareToSina();
                        break;
                    case "qq":
                        initShare();
                        shareBackTool.shareToQQ();
                        break;
                    case "bidrule":
                        startActivity(new Intent(mContext, HomeIndexYDQDetailActivity.class).putExtra("Url", "http://m.auction-app.example/biddingrules/").putExtra("Title", "竞拍须知"));
                        break;
                    case "fukuanrule":
                        startActivity(new Intent(mContext, HomeIndexYDQDetailActivity.class).putExtra("Url", "http://mobile.auction-app.example/YuShiBao/PaymentNotes").putExtra("Title", "付款须知"));
                        break;
                    default:
                        break;
                }
            }
        });
        mListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Past one screen width of scrolling, the header becomes opaque white with dark
                // icons, a divider and the product title; otherwise it returns to the transparent
                // look with the shadow background.
                if (getScollYDistance() > ScreenHelper.getScreenWidth(mContext)) {
                    headerLayout.setBackgroundColor(0xffffffff);
                    ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_store_detail_back));
                    ivRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_to_share_grey));
                    $(R.id.header_line).setVisibility(View.VISIBLE);
                    headerTitle.setText(entity.getProdName());
                } else {
                    ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_iv_back_trans));
                    ivRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_to_share_white));
                    $(R.id.header_line).setVisibility(View.GONE);
                    headerLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shadow_detail));
                    headerTitle.setText("");
                }
            }
        });

    }

    /**
     * 滚动的距离
     */
    public int getScollYDistance() {
        int position = mLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = mLayoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns result code 11 with the isPublish extra, the same as the hardware back key.
            case R.id.iv_header_left:
                Intent intentF = getIntent();
                intentF.putExtra("isPublish", isPublish);

                setResult(11, intentF);
                finish();
                break;
            case R.id.iv_header_right:
                shareClick();
                break;
            case R.id.share_copy:
                Utility.copy(shareUrl, mContext);
                Utility.showToast(mContext, "已复制到剪贴板");
                break;
            case R.id.share_delete:
                shareWin.dismiss();
                break;
            case R.id.share_weixin:
                shareWin.dismiss();
                shareBackTool.shareToWechat();
                break;
            case R.id.share_pyq:
                shareWin.dismiss();
                shareBackTool.shareToWechatMoments();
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
            // Sends the goods summary to the contacts page with request code 100; a result code of
            // 101 from it shows the cancel toast in onActivityResult.
            case R.id.share_to_yushibao:
                if (shareWin != null) {
                    shareWin.dismiss();
                }
                Intent intentShare = new Intent(mContext, ConselorContactsActivity.class);
                intentShare.putExtra("GoodsId", entity.getProdId());
                intentShare.putExtra("UnitPrice", entity.getCurPrice());
                intentShare.putExtra("GoodsName", entity.getProdName());
                intentShare.putExtra("ImageUrl", (imgModels != null && imgModels.size() > 0) ? imgModels.get(0).getImageName() : null);
                intentShare.putExtra("GoodsType", 201);
                // Reverse of the AuctionStatus mapping: running 200, not started 100, otherwise
                // 300.
                intentShare.putExtra("AuctionStatus", entity.aucState == 1 ? 200 : (entity.aucState == 2 ? 100 : 300));
                startActivityForResult(intentShare, 100);
                break;
            case R.id.iv_header_left_yulan:
                finish();
                break;
            // Publish from preview. It stops the player and rejects a start time (seconds times
            // 1000) earlier than the device clock. Otherwise it shows the summary popup, whose
            // imply_btn publishes once: it uploads the video first when the draft has a local one,
            // and that upload's callback calls publishApi; otherwise it calls publishApi at once.
            case R.id.tv_header_right_yulan:
                if (mAdapter != null && mAdapter.alipalyView != null) {
                    mAdapter.alipalyView.stop();
                }
                if (entity.getStartTime() * 1000 < System.currentTimeMillis()) {
                    Utility.showToastCenter(getApplicationContext(), "开拍时间不能小于当前时间！");
                } else {
                    implyPopup = new CommonImplyPopup(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {

                                case R.id.imply_btn:
                                    implyPopup.dismiss();
                                    if (isFabuCanClick) {
                                        isFabuCanClick = false;
                                        Utility.showSmallProgressDialog(mContext, "请稍后..");

                                        if (entity.isVideoExistLocal()) {
                                            uploadVideoBefore();
                                        } else {
                                            publishApi();
                                        }
                                    }

                                    break;
                                case R.id.imply_btn2:
                                    implyPopup.dismiss();
                                    break;
                            }
                        }
                    });
                    implyPopup.getLeftBtn().setText("继续编辑");
                    implyPopup.getRightBtn().setText("发布");
                    implyPopup.getTitle().setText("拍品主要信息");
                    implyPopup.getSubcontent().setVisibility(View.GONE);
                    implyPopup.getContent().setText(getImplyText());
                    implyPopup.getContent().setGravity(Gravity.LEFT);
                    implyPopup.getContent().setLineSpacing(ScreenHelper.dip2px(4f), 1f);
                    implyPopup.getContent().setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                    implyPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                }

                break;
            // Chat needs login. When Constants.MyMarketBaichuanId is set, the chat target is that
            // id; otherwise it is the provider's Baichuan id, and without either only a toast
            // appears. The chat screen opens only if Constants.isBaichuanLogined, but the
            // ask_price service is started in both target branches regardless.
            case R.id.detail_sixin:
                if (DataUtil.isLogin()) {
                    if (Constants.MyMarketBaichuanId != null && !Constants.MyMarketBaichuanId.isEmpty()) {
                        if (workEntity == null) {
                            workEntity = new WorkEntity();

                        }
                        workEntity.goodsId = entity.getProdId();
                        workEntity.goodsPrice = entity.getCurPrice();
                        workEntity.goodsName = entity.getProdName();
                        workEntity.goodsImg = imgModels != null && imgModels.size() > 0 ? imgModels.get(0).getImageName() : null;
                        workEntity.goodsType = 201;
                        workEntity.isAskPrice = false;
                        workEntity.goodsSn = null;
                        workEntity.AuctionStatus = entity.aucState == 1 ? 200 : (entity.aucState == 2 ? 100 : 300);
                        if (Constants.isBaichuanLogined) {
                            ChatActivity.navToChat(mContext, Constants.MyMarketBaichuanId, TIMConversationType.C2C, workEntity);
                        }

                        Intent addGoodsIntent = new Intent(MicroAuctionDetailActivity.this, IntentServiceInternet.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("param", "ask_price");
                        bundle.putString("ProdId", workEntity.goodsId);
                        bundle.putInt("ModularType", 1);
                        addGoodsIntent.putExtras(bundle);
                        startService(addGoodsIntent);
                    } else {
                        if (workEntity == null) {
                            workEntity = new WorkEntity();

                        }
                        if (entity.getProviderBaiChuanUserId() != null && !entity.getProviderBaiChuanUserId().isEmpty()) {
                            workEntity.goodsId = entity.getProdId();
                            workEntity.goodsPrice = entity.getCurPrice();
                            workEntity.goodsName = entity.getProdName();
                            workEntity.goodsImg = imgModels != null && imgModels.size() > 0 ? imgModels.get(0).getImageName() : null;
                            workEntity.goodsType = 201;
                            workEntity.isAskPrice = false;
                            workEntity.goodsSn = null;
                            workEntity.AuctionStatus = entity.aucState == 1 ? 200 : (entity.aucState == 2 ? 100 : 300);
                            if (Constants.isBaichuanLogined) {
                                ChatActivity.navToChat(mContext, entity.getProviderBaiChuanUserId(), TIMConversationType.C2C, workEntity);
                            }
                            Intent addGoodsIntent = new Intent(MicroAuctionDetailActivity.this, IntentServiceInternet.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("param", "ask_price");
                            bundle.putString("ProdId", workEntity.goodsId);
                            bundle.putInt("ModularType", 1);
                            addGoodsIntent.putExtras(bundle);
                            startService(addGoodsIntent);
                        } else {
                            Utility.showToast(this, "暂不能私信此商家哦");
                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            // Running: logged-out users go to login. A non-zero deposit blocks counselors and
            // sends everyone else through payEnsureMoney; a zero deposit bids directly. Not
            // started: only the owner, whose parsed user id equals Constants.UserId, opens the
            // publish page in edit mode with entity stored on the application object.
            case R.id.detail_purchase:
                if (entity.aucState == 1) {
                    if (!DataUtil.isLogin()) {
                        Intent intent = new Intent();
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (Double.valueOf(deposit) != 0) {
                            if (Constants.IS_COUNSELOR) {
                                ToastUtil.showMessage("用户状态不正确,暂不能出价");
                            } else {
                                payEnsureMoney(Double.valueOf(deposit));
                            }
                        } else {
                            setOfferPrice();
                        }
                    }
                } else if (entity.aucState == 2) {
                    if (Integer.parseInt(entity.getUserId()) == Constants.UserId) {
                        startActivity(new Intent(mContext, MicroAuctionPublishActivity.class).putExtra("enterType", 2).putExtra("isCanEditBarcode", 1));
                        ((YiShuApp) getApplication()).setMicroAuctionDetailEntity(entity);

                    }
                }
                break;
            // Steps the bid up by one increment and shows it with two decimals. For example, 550
            // plus 50 shows "600.00"; an amount that is 0 after multiplying by 100 shows "0.00".
            case R.id.lv_cj_chujia_add:
                price += Double.parseDouble(entity.getFuduPrice());
                if (price * 100 == 0) {
                    etPrice.setText("0.00");
                } else {
                    etPrice.setText(format.format(price));
                }
                Selection.setSelection(etPrice.getText(), etPrice.getText().length());
                break;
            // With no bids yet, stepping down is allowed while the amount is above the start
            // price. Otherwise the result must stay at least one increment above the current
            // price. For example, current 500, increment 50 and amount 600 gives 100 > 50, so it
            // drops to 550; at 550, 50 > 50 fails and a toast appears.
            case R.id.lv_cj_chujia_sub:
                if (startPrice != 0 && nowPrice == 0) {
                    if (price > startPrice) {
                        price -= Double.parseDouble(entity.getFuduPrice());
                        if (price * 100 == 0) {
                            etPrice.setText("0.00");
                        } else {
                            etPrice.setText(format.format(price));
                        }
                        Selection.setSelection(etPrice.getText(), etPrice.getText().length());
                    } else {
                        Utility.showToast(mContext, "您的出价不能低于起拍价！");
                    }
                } else {
                    if (price - nowPrice > Double.parseDouble(entity.getFuduPrice())) {
                        price -= Double.parseDouble(entity.getFuduPrice());
                        if (price * 100 == 0) {
                            etPrice.setText("0.00");
                        } else {
                            etPrice.setText(format.format(price));
                        }
                        Selection.setSelection(etPrice.getText(), etPrice.getText().length());
                    } else {
                        Utility.showToast(mContext, "您的出价必须大于当前最高价！");
                    }
                }

                break;
            // Reached from the post-publish popup. It switches preview into the normal layout,
            // recomputes aucState from the device clock, restarts the countdown, and reseeds the
            // bid field. Unless loadData has run, servertime and staticCurTime are 0, so
            // MyHandler's offset reduces to the device clock.
            case R.id.imply_btn:
                if (implyPopup != null) {
                    implyPopup.dismiss();
                }
                headerLayout_2.setVisibility(View.GONE);
                bootm.setVisibility(View.VISIBLE);
                timeBottom.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
                purchase.setText("编辑拍品");
                if (System.currentTimeMillis() > entity.getStartTime() * 1000 && System.currentTimeMillis() < entity.getEndTime() * 1000) {
                    entity.aucState = 1;

                } else if (System.currentTimeMillis() <= entity.getStartTime() * 1000) {
                    entity.aucState = 2;

                } else {
                    entity.aucState = 3;
                }
                if (entity.aucState != 3) {
                    timer = new Timer();
                    if (timer != null) {
                        if (task != null) {
                            task.cancel();
                        }
                        task = new TimerTask() {
                            public void run() {
                                mHandler.obtainMessage(2).sendToTarget();
                            }
                        };
                        timer.schedule(task, 0, 1000);
                    }
                } else {
                    timeBottom.setText("已结束 | 结束时间 " + Utility.dataFormat_custom(entity.getEndTime() * 1000, "yyyy-MM-dd HH:mm"));
                    etPrice.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                    purchase.setBackgroundColor(mContext.getResources().getColor(R.color.e3e3e3));
                    purchase.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                }
                CharSequence text = etPrice.getText();

                Selection.setSelection((Spannable) text, text.length());
                startPrice = Double.parseDouble(entity.getStartPrice());
                if (startPrice != 0 && nowPrice == 0) {
                    etPrice.setText(startPrice + "");
                    price = startPrice;
                } else {
                    etPrice.setText(nowPrice + Double.parseDouble(entity.getFuduPrice()) + "");
                    price = nowPrice + Double.parseDouble(entity.getFuduPrice());
                }
                ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_iv_back_trans));
                ivRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_to_share_white));
                $(R.id.header_line).setVisibility(View.GONE);
                headerLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            // The other post-publish button ends the page with result code 12.
            case R.id.imply_btn2:
                if (implyPopup != null) {
                    implyPopup.dismiss();
                }
                setResult(12, getIntent());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intentF = getIntent();
            intentF.putExtra("isPublish", isPublish);

            setResult(11, intentF);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * startPrice and nowPrice come from loadData (startPrice is also reset when leaving preview);
     * price is the amount in the bid field, stepped by the add and subtract buttons.
     */
    private double startPrice;
    private double nowPrice;
    private double price;

    /**
     * 付款获取是否可以出价接口
     */
    private void payEnsureMoney(final double ensureMoney) {
        ApiHelper.getInstance().WhetherPayEnsureMoney(mContext, Constants.UserId, promotionId, prodId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                WhetherToPay data = gson.fromJson(object.toString(), WhetherToPay.class);
                whetherToPay = data.getData().isWhetherToPay();
                if (data.getData().getStatus() == 200) {
                    if (!whetherToPay) {
                        PayEnsureMoneyFragment.newInstance(ensureMoney, data.getData().getValidMoney(), PromotionId, prodId, FrozenMoneyForRechage, BidPrice).show(getSupportFragmentManager(), "PayEnsureMoneyFragment");
                    } else {
                        if (data.getData().getBidStatus() == 1) {
                            setOfferPrice();
                        } else if (data.getData().getBidStatus() == 5) {
                            ToastUtil.showMessage("您的用户状态不正确");
                        }
                    }
                }
            }

            @Override
            public void errorCallback(JSONObject object) {

            }
        });
    }

    /**
     * Rejects bidding on one's own item. It parses the field, showing a toast when the text is not
     * a number, then enforces the minimum: the start price while CurrentPrice is 0, otherwise
     * current plus increment. For example, current 500 and increment 50 reject 540 and accept 550.
     */
    private void setOfferPrice() {
        if (Integer.parseInt(entity.getUserId()) != Constants.UserId) {
            double inputPrice;
            try {
                inputPrice = Double.parseDouble(etPrice.getText().toString());
            } catch (NumberFormatException e) {
                Utility.showToast(this, "请输入正确的出价金额");
                return;
            }
            if (startPrice != 0 && nowPrice == 0) {
                if (startPrice <= inputPrice) {
                    Utility.showSmallProgressDialog(mContext, "加载中...");
                    // The text is parsed again as a float for bid; the double parsed above is used
                    // only for the minimum check.
                    preBidPrice = Float.parseFloat(etPrice.getText().toString());
                    // 提交竞拍数据
                    if (isCanBid) {
                        isCanBid = false;
                    }
                    bid(goodsId, preBidPrice, 0);
                } else {
                    Utility.showToast(this, "请确认出价金额不低于起拍价");
                }

            } else {
                if (nowPrice + Double.parseDouble(entity.getFuduPrice()) <= inputPrice) {
                    Utility.showSmallProgressDialog(mContext, "加载中...");
                    preBidPrice = Float.parseFloat(etPrice.getText().toString());
                    // 提交竞拍数据
                    if (isCanBid) {
                        isCanBid = false;
                    }
                    bid(goodsId, preBidPrice, 0);
                } else {
                    Utility.showToast(this, "请确认出价金额高于当前价格");
                }
            }
        } else {
            Utility.showToast(mContext, "不能出价自己的商品！");
        }
    }

    /**
     * Float copy of the last submitted amount, taken just before each bid call.
     */
    private float preBidPrice;

    /**
     * Requests VOD upload credentials, sending the file size (0 if it cannot be read) and a title
     * cut to its first 10 characters; "ABCDEFGHIJKL" is sent as "ABCDEFGHIJ". On success it stores
     * the auth and address in Constants and the VideoId in entity, then starts the upload. A
     * request error re-enables the publish button.
     */
    private void uploadVideoBefore() {
        long mediaLength = 0;
        try {
            mediaLength = FileUtils.getFileSize(entity.getVideoPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiHelper.getInstance().VodUploadRequest(mContext, entity.getProdName().toString().length() > 10 ? entity.getProdName().substring(0, 10) : entity.getProdName(), entity.getVideoPath(), mediaLength, new HttpUtil.CallBackResultPost() {

            @Override
            public void jsonCallback(JSONObject object) {
                Constants.uploadAuth = JSONUtil.getString(JSONUtil.getJSONObject(object, "data", null), "UploadAuth", null);
                Constants.uploadAddress = JSONUtil.getString(JSONUtil.getJSONObject(object, "data", null), "UploadAddress", null);
                entity.setVideoId(JSONUtil.getString(JSONUtil.getJSONObject(object, "data", null), "VideoId", null));
                mVodUploader.uploadV(entity.getVideoPath());
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext, object);
                isFabuCanClick = true;
            }
        });
    }

    /**
     * Sends the draft, including the VideoId set by uploadVideoBefore when a video was uploaded.
     * Success marks the page published, re-enables publishing, stores the new ProductId, and shows
     * a popup whose two buttons arrive in onClick as imply_btn and imply_btn2. Failure closes the
     * dialog, shows the error and re-enables publishing.
     */
    private void publishApi() {
        ApiHelper.getInstance()
                .publishMicroAuction(mContext,
                        entity.getVideoId(),
                        entity.getProdId(),
                        entity.getCategoryId(),
                        entity.getBarcode(),
                        entity.startTimeStr,
                        entity.endTimeStr,
                        entity.getStartPrice(),
                        entity.getFuduPrice(),
                        entity.getProdDetailInfo(),
                        entity.getProdName(),
                        imgModels,
                        dir,
                        entity.getCoverPath(),
                        entity.getCoverUrl(),
                        ensureMoney,
                        new HttpUtil.CallBackResultPost() {
                            @Override
                            public void jsonCallback(JSONObject object) {
                                isPublish = true;
                                isFabuCanClick = true;
                                Utility.dismissSmallProgressDialog();
                                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                                entity.setProdId(JSONUtil.getString(data, "ProductId", "0"));
                                implyPopup = new CommonImplyPopup(MicroAuctionDetailActivity.this, MicroAuctionDetailActivity.this);
                                implyPopup.getLeftBtn().setText("继续发布");
                                implyPopup.getRightBtn().setText("继续浏览");
                                implyPopup.getSubcontent().setVisibility(View.GONE);
                                implyPopup.getContent().setText("发布成功\n您可以选择「继续发布」或留在当前页面「继续浏览」");
                                implyPopup.showAtLocation(mListView, Gravity.CENTER, 0, 0);
                            }

                            @Override
                            public void errorCallback(JSONObject object) {
                                Utility.dismissSmallProgressDialog();
                                Utility.showToastError(mContext, object);
                                isFabuCanClick = true;
                            }
                        });
    }

    /**
     * Submits a bid. The response is acted on only when data.Status is 200 and SetBidMod is
     * non-empty: a returned IncreaseRange replaces the stored increment, and CheckMessage is
     * always shown. A successful bid on a non-ended auction then reloads the detail through
     * loadData.
     */
    public void bid(String goodsId, float price, int aucType) {
        ApiHelper.getInstance().bidMall(mContext, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                isCanBid = true;
                Utility.dismissSmallProgressDialog();
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                if (JSONUtil.getInt(data, "Status", 0) == 200) {
                    JSONObject setBidMod = JSONUtil.getJSONObject(data, "SetBidMod", null);
                    if (setBidMod != null && setBidMod.length() > 0) {
                        boolean isSuccessful = JSONUtil.getBoolean(setBidMod, "IsSuccessful",false);
                        String CheckMessage = JSONUtil.getString(setBidMod, "CheckMessage", "");
                        String increaseRange = JSONUtil.getString(setBidMod, "IncreaseRange", "");
                        if (!"".equals(increaseRange)) {
                            entity.setFuduPrice(increaseRange);
                        }
                        Utility.showToast(mContext, CheckMessage);
                        if (isSuccessful) {
                            if (entity.aucState != 3) {
                                Utility.showSmallProgressDialog(mContext, "加载中...");
                                loadData(mContext, goodsId);
                            } else {
                                int CheckStatus = JSONUtil.getInt(setBidMod, "CheckStatus", -1);
                                switch (CheckStatus) {
                                    case 1:

                                        break;
                                    case 2:

                                        break;
                                    case 3:

                                        break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                isCanBid = true;
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext, object);
            }
        }, goodsId, price);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (mAdapter != null && mAdapter.alipalyView != null) {
            ViewGroup group = (ViewGroup) mAdapter.alipalyView.getParent();
            if (group != null) {
                group.removeView(mAdapter.alipalyView);
            }
            mAdapter.alipalyView.realse();
        }
        if (timer != null) {
            if (task != null) {
                task.cancel();
            }
            timer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        imgModels.clear();
        imgModels = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            Utility.showToast(mContext, "取消了通讯录分享");
        }
        if (shareBackTool != null) {
            shareBackTool.getmTencent().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs countdown ticks and popup or video messages on the main thread. Nothing is handled once
     * the weakly held activity has been collected.
     */
    class MyHandler extends Handler {
        WeakReference<MicroAuctionDetailActivity> mActivity;

        public MyHandler(MicroAuctionDetailActivity mainActivity) {
            mActivity = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MicroAuctionDetailActivity mainActivity = mActivity.get();
            if (mainActivity != null) {
                switch (msg.what) {
                    case 0:
                        firstShareMallPopup.showAtLocation(mainActivity.mListView, Gravity.CENTER, 0, 0);
                        break;
                    case 2:
                        if (entity.aucState == 1) {
                            // Remaining milliseconds = end*1000 minus the estimated server time,
                            // servertime*1000 + (now - staticCurTime). For example, end 10,000 s,
                            // servertime 9,000 s and 5,000 ms elapsed leave 995,000 ms. At or
                            // below zero the state becomes ended and the adapter refreshes; the
                            // next tick then handles state 3.
                            if ((entity.getEndTime() * 1000 - System.currentTimeMillis() + staticCurTime - servertime * 1000) > 0) {
                                time.set(entity.getEndTime() * 1000 - System.currentTimeMillis() + staticCurTime - servertime * 1000);
                                showTaskTime(time, true);
                                timeBottom.setText(spannableString);
                            } else {
                                timeBottom.setText("距结束：00天00时00分00秒");
                                entity.aucState = 3;
                                mAdapter.setData(entity, otherEntities);
                            }
                        } else if (entity.aucState == 2) {
                            // Same estimate against the start time. When it reaches zero the state
                            // becomes running, so the following tick counts down to the end
                            // instead.
                            if (entity.getStartTime() * 1000 - System.currentTimeMillis() + staticCurTime - servertime * 1000 > 0) {
                                time.set(entity.getStartTime() * 1000 - System.currentTimeMillis() + staticCurTime - servertime * 1000);
                                showTaskTime(time, false);
                                timeBottom.setText(spannableString);
                            } else {
                                timeBottom.setText("距开始：00天00时00分00秒");
                                entity.aucState = 1;
                                mAdapter.setData(entity, otherEntities);
                            }
                        } else if (entity.aucState == 3) {
                            // Ended: stops the ticking task and shows the formatted end time with
                            // greyed price and button styling.
                            if (task != null) {
                                task.cancel();
                            }
                            timeBottom.setText("结束时间 | " + Utility.dataFormat_custom(entity.getEndTime() * 1000, "yyyy-MM-dd HH:mm"));
                            etPrice.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                            purchase.setBackgroundColor(mContext.getResources().getColor(R.color.e3e3e3));
                            purchase.setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                        }
                        break;
                    case 3:
                        mAdapter.showVideoProgressInfo();
                        break;
                }
            }
        }
    }
}
