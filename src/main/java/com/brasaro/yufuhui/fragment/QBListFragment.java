/*
 * Shows one flash-sale session's goods in a two-column grid, with a header that tracks how many
 * sign-ups are needed to unlock each stage. The fragment arguments supply the session id, its
 * state and server and local timestamps. showData loads the goods through seckGoods, which sets
 * wave, newSignCount and needSignNum and then posts handler message -1 so that firstShow draws the
 * header. A one-second timer polls signUpCount about every 30 ticks until five minutes before the
 * start. New counts, whether polled or broadcast by the host, pass through toChageState, which
 * advances stages and drives chageState's progress views. Grid clicks return through onClick, and
 * the grab and invite dialogs are shown through the handler on the main thread.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.OrderCommitActivity;
import com.brasaro.yufuhui.activity.QuickBuyDetailActivity;
import com.brasaro.yufuhui.activity.QuickBuyListActivity;
import com.brasaro.yufuhui.adapter.QBGridViewAdapter;
import com.brasaro.yufuhui.entity.QuickGoodsEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.CircleProgressView;
import com.brasaro.yufuhui.view.CustomProgressBar;
import com.brasaro.yufuhui.view.NoScrollGridView;
import com.brasaro.yufuhui.view.PullToRefreshView;
import com.brasaro.yufuhui.view.WaterWaveView;
import com.brasaro.yufuhui.view.dialog.SecondBeatsGrabDialog;
import com.brasaro.yufuhui.view.dialog.SecondBeatsRdDialog;
import com.brasaro.yufuhui.view.dialog.SecondBeatsUnlockDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter receives this fragment as its click listener, so item buttons call onClick below
 * with their grid position stored in the view tag.
 */
public class QBListFragment extends BaseFragment implements
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {

    /**
     * Broadcast when the finger drags the scroll view downward; GONE_ACTION is sent on upward
     * drags. Both are sent from the touch listener in initListener.
     */
    public static final String VISIBLE_ACTION = "com.brasaro.yufuhui.activity.visible";
    public static final String GONE_ACTION = "com.brasaro.yufuhui.activity.gone";
    /**
     * Broadcast by signUpCount with the extras "mIndex" and "signnum", so a listener can update
     * the count shown for this session's tab.
     */
    public static final String NEWSIGN_ACTION = "com.brasaro.yufuhui.activity.sign";

    /**
     * Inflated root view, kept across view recreation so that onCreateView inflates and wires it
     * only once.
     */
    private View ret;
    private Context mContext;
    private QBGridViewAdapter adapter;
    private NoScrollGridView mGridView;
    private ScrollView scrollView;
    /**
     * Goods of the session in server order. Stage n, counted from 1 as in wave, is entities.get(n
     * - 1), and each entry's getUnlocknum is that stage's sign-up threshold.
     */
    private ArrayList<QuickGoodsEntity> entities = new ArrayList<QuickGoodsEntity>();
    private String userId = "";
    private ImageView tvInvite;
    private ImageView tvRule;
    private ImageView emptyImg;
    private TextView emptyTv;
    private LinearLayout mEmpty;
    /**
     * Raw Y of the last touch point, with -1 meaning that no gesture is in progress.
     */
    private float mLastY = -1;
    private CircleProgressView circleProgressView;
    private WaterWaveView waterWaveView;
    /**
     * wave is the current stage, counted from 1. needSignNum is the threshold of the last entity.
     * newSignCount and curSignNum hold the latest and the previous sign-up counts. curNeedNum is
     * the threshold of the stage being displayed.
     */
    private int wave, needSignNum, newSignCount, curSignNum, curNeedNum;
    private CustomProgressBar progressBar;
    private LinearLayout progressLayout;
    private PullToRefreshView pullToRefreshView;
    private TextView waveTextView, lockTextView;
    private ImageView wujiaoxingYellow;
    private Timer timer;
    private TimerTask task;
    /**
     * Seconds counted by the timer since the last poll window; the handler resets it at 30.
     */
    private int mTimeCount = 0;
    /**
     * Set to false by every timer tick and to true by the handler when the count reaches 30, so a
     * poll can only fire on that tick.
     */
    private boolean isTimeToApi;
    private HashMap<String, String> inviteMap;
    /**
     * Allows polling. It is set after goods load and cleared once the session is within five
     * minutes of its start.
     */
    private boolean isCanTask;
    /**
     * 0 means buying is open, 1 means not started and 2 means over, going by the toasts in
     * onClick. Broadcasts can update it.
     */
    private int auctionState;
    private String specialId;
    /**
     * Position of this session among its siblings, echoed back in NEWSIGN_ACTION so the receiver
     * knows which entry to update.
     */
    private int mIndex;
    /**
     * Set by onCreateView and cleared by showData, so data is shown at most once per view creation
     * even though onResume and setUserVisibleHint both call showData.
     */
    private boolean isInit;
    /**
     * startTime and curTime come from the arguments as the session start and the current server
     * time. The gap between them is the remaining wait as of the moment staticSpecialCurTime was
     * taken.
     */
    private long startTime;
    private long curTime;
    private long staticSpecialCurTime;
    /**
     * Local clock reading when the last goods response arrived. It is stored on the first entity,
     * which lets the adapter measure elapsed time.
     */
    private long staticCurTimeList;
    /**
     * Page index passed to seckGoods; callers also request 10000 items per page.
     */
    private int page = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Reads the session parameters from the arguments and starts listening for count and state
     * broadcasts. The arguments are required: getArguments returning null would throw here. The
     * state is read under the key "acutionState", spelled exactly so.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        startTime = bundle.getLong("startTime");
        curTime = bundle.getLong("curTime");
        auctionState = bundle.getInt("acutionState");
        staticSpecialCurTime = bundle.getLong("staticCurTime");
        specialId = bundle.getString("specialId");
        mIndex = bundle.getInt("mIndex");
        mContext = getActivity();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.brasaro.yufuhui.fragment");
        mFilter.addAction("com.brasaro.yufuhui.fragment.state.during");
        mFilter.addAction("com.brasaro.yufuhui.fragment.state.over");
        getActivity().registerReceiver(mBroadcastReceiver,mFilter);
    }

    /**
     * Stops the receiver registered in onCreate and detaches the cached root from its parent, so a
     * later onCreateView can add it to a new container.
     */
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mBroadcastReceiver);
        if(ret != null && ret.getParent() != null) {
            ((ViewGroup)ret.getParent()).removeView(ret);
        }
        super.onDestroy();
    }

    /**
     * The cached root is inflated and wired once, but initData runs on every call, which creates a
     * fresh adapter and timer each time the view is rebuilt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(ret==null) {
            ret = inflater.inflate(R.layout.quickbuy_fragment, container, false);
            initView();
            initListener();
        }
        initData();
        isInit = true;
        return ret;
    }


    /**
     * Handles the three actions registered in onCreate. Each action is ignored unless its "id"
     * extra matches this fragment's specialId.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.brasaro.yufuhui.fragment".equals(intent.getAction())) {
                // A pushed sign-up count. The old latest count becomes the previous count, and
                // toChageState animates from one to the other.
                if (specialId.equals(intent.getStringExtra("id"))) {
                    scrollView.smoothScrollTo(0, 0);
                    curSignNum = newSignCount;
                    newSignCount = intent.getIntExtra("count", 0);
                    toChageState();
                }
            } else if ("com.brasaro.yufuhui.fragment.state.during".equals(intent.getAction())) {
                if (specialId.equals(intent.getStringExtra("id"))) {
                    // The session has started. This defaults to 0 (open) and is pushed into the
                    // adapter so that its items redraw.
                    auctionState = intent.getIntExtra("auctionState", 0);
                    adapter.specialState = auctionState;
                    adapter.notifyDataSetChanged();
                }
            } else if ("com.brasaro.yufuhui.fragment.state.over".equals(intent.getAction())) {
                if (specialId.equals(intent.getStringExtra("id"))) {
                    // The session has ended. This defaults to 2 (over).
                    auctionState = intent.getIntExtra("auctionState", 2);
                    adapter.specialState = auctionState;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Wires the rule and invite buttons and a touch listener that tells the host activity to hide
     * or show its chrome as the user scrolls.
     */
    private void initListener() {
        tvInvite.setOnClickListener(mClickListener);
        tvRule.setOnClickListener(mClickListener);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A move can arrive without a prior DOWN, for example when a child consumed it.
                // Seeding the last Y here keeps the first delta from being computed against -1.
                if (mLastY == -1) {
                    mLastY = event.getRawY();      // 把首次浏览数据的坐标赋值给mLastY
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final float deltaY = event.getRawY() - mLastY;      // deltaY小于0时，表示手指向上滑动
                        mLastY = event.getRawY();
                        // With rawY 500 then 480, deltaY is -20, so GONE_ACTION is sent. A delta
                        // of exactly 0 sends nothing.
                        if (deltaY < 0) {
                            Intent mGoneIntent = new Intent();
                            mGoneIntent.setAction(GONE_ACTION);
                            getActivity().sendBroadcast(mGoneIntent);
                        } else if (deltaY > 0) {
                            Intent mVisiBleIntent = new Intent();
                            mVisiBleIntent.setAction(VISIBLE_ACTION);
                            getActivity().sendBroadcast(mVisiBleIntent);
                        }
                        break;
                    default:
                        mLastY = -1; // 手指松开
                        break;
                }
                // Returning false leaves the event to the ScrollView, so its normal scrolling
                // still happens.
                return false;
            }
        });
    }

    /**
     * Finds the views and keeps the progress header hidden until data arrives. Both pull
     * directions are disabled, yet the listeners are still attached.
     */
    private void initView() {
        scrollView = (ScrollView) ret.findViewById(R.id.qb_scrollview);
        tvInvite = (ImageView) ret.findViewById(R.id.qb_yaoqing);
        tvRule = (ImageView) ret.findViewById(R.id.qb_guize);
        mGridView = (NoScrollGridView) ret.findViewById(R.id.ql_gridview);

        progressLayout = (LinearLayout) ret.findViewById(R.id.qb_header);
        progressLayout.setVisibility(View.INVISIBLE);
        circleProgressView = (CircleProgressView) ret.findViewById(R.id.qb_circleProgressView);
        waterWaveView = (WaterWaveView) ret.findViewById(R.id.qb_waterProgressView);
        progressBar = (CustomProgressBar) ret.findViewById(R.id.qb_progressbar);
        circleProgressView.setVisibility(View.INVISIBLE);
        waterWaveView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        waveTextView = (TextView) ret.findViewById(R.id.qb_dijiguan);
        lockTextView = (TextView) ret.findViewById(R.id.qb_jiesuotishi);
        wujiaoxingYellow = (ImageView) ret.findViewById(R.id.qb_wujiaoxing_yellow);

        mEmpty = (LinearLayout) ret.findViewById(R.id.ql_tishi_layout);
        emptyImg = (ImageView) ret.findViewById(R.id.disconnection_iv_logo);
        emptyTv = (TextView) ret.findViewById(R.id.disconnection_tv_title);

        pullToRefreshView = (PullToRefreshView) ret.findViewById(R.id.ql_pulltorefresh);
        pullToRefreshView.disableScroolDown();
        pullToRefreshView.disableScroolUp();
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
    }

    /**
     * Sizes the grid to the screen width with two fixed-width columns, builds the adapter over the
     * shared entities list and starts the one-second polling timer.
     */
    private void initData() {
        DisplayMetrics dm = new DisplayMetrics();
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // The total 16dp gutter is converted to pixels and split between two columns. At 1080px
        // width and density 3 this gives (1080 - 48) / 2 = 516px per column.
        int itemWidth = (int) (screenWidth - 16 * density) / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth(itemWidth);
        mGridView.setNumColumns(2);
        mGridView.setStretchMode(GridView.NO_STRETCH);
        // The grid stays hidden until seckGoods has loaded data or showData reveals it.
        mGridView.setVisibility(View.INVISIBLE);
        adapter = new QBGridViewAdapter(getActivity(), entities, this);
        adapter.setSpecialState(auctionState);
        mGridView.setAdapter(adapter);
        // The timer is new here, so the null check always passes. Any previous task is cancelled
        // first so that only one task posts ticks.
        timer = new Timer();
        if (timer != null) {
            if (task != null) {
                task.cancel();
            }
            task = new TimerTask() {
                @Override
                public void run() {
                    // This runs on the timer thread; the work is handed to the main-thread handler
                    // as message 1, because views may only be touched there.
                    isTimeToApi = false;
                    mTimeCount++;
                    handler.obtainMessage(1).sendToTarget();
                }
            };
            // No delay, then one tick every 1000 ms, until onDestroyView cancels it.
            timer.schedule(task, 0, 1000);
        }
    }

    /**
     * Main-thread dispatcher. 1 is the timer tick, -1 means goods loaded, 2 shows the grab dialog
     * for a created order and 3 shows the invite dialog once inviteMap is ready.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // This is the remaining wait until the start, corrected for local time elapsed
                    // since the arguments were taken. For example, with a server gap of 600000 ms,
                    // after 300000 ms have passed locally the value is 300000, which stops
                    // polling.
                    long mIntervalTime = startTime - curTime  - (System.currentTimeMillis() - staticSpecialCurTime);
                    // 当现在的时间距离活动还有5分钟内则停止请求api
                    if(mIntervalTime <= 300000){
                        isCanTask = false;
                    }
                    // Every 30th tick opens one poll window, so a poll runs roughly every 30
                    // seconds while polling is allowed.
                    if(mTimeCount >= 30){
                        mTimeCount = 0;
                        isTimeToApi = true;
                    }
                    if (isCanTask && isTimeToApi) {
                        signUpCount(mContext, specialId);
                    }
                    break;
                // Goods are loaded. This enables polling, scrolls to the top, reveals the progress
                // header and draws it from the counts that seckGoods stored.
                case -1:
                    isCanTask = true;
                    scrollView.scrollTo(0,0);
                    progressLayout.setVisibility(View.VISIBLE);
                    circleProgressView.setVisibility(View.VISIBLE);
                    waterWaveView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    firstShow();
                    break;
                case 2:
                    // The map is built in onClick's createOrder callback. It holds strings for the
                    // goods fields and Longs for orderOverTime and bidTime.
                    final HashMap<String,Object> hashMap = (HashMap<String, Object>) msg.obj;
                    // The dialog is created once and reused, and its views are refilled on each
                    // show. The cast requires that the host is a QuickBuyListActivity.
                    if(grabDialog == null){
                        grabDialog = new SecondBeatsGrabDialog((QuickBuyListActivity) mContext, R.style.progressDialog);
                    }
                    grabDialog.show();
                    final ImageView imageView = (ImageView) grabDialog.getIvGoods();
                    ImageLoader.getInstance().displayImage((String) hashMap.get("goodsImage"), imageView);
                    TextView goodsName = (TextView) grabDialog.getTvGoodsName();
                    goodsName.setText((String) hashMap.get("goodsName"));
                    TextView goodsPrice = (TextView) grabDialog.getTvLuckyPrices();
                    goodsPrice.setText("幸运价：￥" + (String) hashMap.get("goodsPrice"));
                    TextView goodsMarketPrice = (TextView) grabDialog.getTvMarketPrices();
                    goodsMarketPrice.setText("商场价：￥" + (String) hashMap.get("marketPrice"));
                    grabDialog.getBtnPay().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,OrderCommitActivity.class);
                            intent.putExtra("specialId",(String) hashMap.get("specialId"));
                            intent.putExtra("goodsId",(String) hashMap.get("goodsId"));
                            intent.putExtra("goodsName",(String) hashMap.get("goodsName"));
                            intent.putExtra("goodsImage",(String) hashMap.get("goodsImage"));
                            intent.putExtra("goodsPrice",(String) hashMap.get("goodsPrice"));
                            intent.putExtra("marketPrice",(String) hashMap.get("marketPrice"));
                            // These Long casts must match the types put into the map in onClick. A
                            // different boxed type would throw ClassCastException here.
                            intent.putExtra("orderOverTime",(Long) hashMap.get("orderOverTime"));
                            intent.putExtra("bidTime",(Long) hashMap.get("bidTime"));
                            intent.putExtra("orderId",(String) hashMap.get("orderId"));
                            intent.putExtra("channelId", Constants.SEKILL_CREATE_ORDER_CHANNEL_ID);
                            intent.putExtra("type", 1);
                            intent.putExtra("intentType",1);
                            mContext.startActivity(intent);
                            grabDialog.dismiss();
                        }
                    });
                    break;
                case 3:
                    // The dialog captures inviteMap only when first created. Message 3 is only
                    // sent after inviteMap has been filled.
                    if(unlockDialog == null){
                        unlockDialog = new SecondBeatsUnlockDialog(mContext, R.style.progressDialog,inviteMap);
                    }
                    unlockDialog.show();
                    break;
            }
        }
    };
    boolean flag;

    /**
     * Loads or restores the data only while this page is the visible one, since setUserVisibleHint
     * covers the case where it becomes visible later.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getUserVisibleHint()) {
            showData();
        }
    }

    /**
     *  秒杀
     */
    private void seckGoods(Context context, int page,int count,String specialId) {
        // Fetches the session's goods and shows a blocking progress dialog until either callback
        // dismisses it.
        Utility.showProgressDialog(mContext, "正在加载…");
        ApiHelper.getInstance().activityGoods(context, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsObj) {
                // Marks when this response arrived. The value is later stored on the first entity.
                staticCurTimeList = System.currentTimeMillis();
                Utility.dismissProgressDialog();
                try {
                    // The success code is read from data.Status. A missing field throws
                    // JSONException, which is handled by the catch below.
                    int status = jsObj.getJSONObject("data").getInt("Status");
                    if (status == 200) {
                        JSONObject dataObj = JSONUtil.getJSONObject(jsObj, "data", null);
                        JSONArray jsonArray = dataObj.getJSONArray("DataList");
                        // Only a header refresh sets newFlag. Otherwise the new results are
                        // appended to whatever is already listed.
                        if(newFlag){
                            entities.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            QuickGoodsEntity entity = new QuickGoodsEntity();
                            entity.parseJson(data);
                            entities.add(entity);
                            // The first item carries the session-wide values: the current sign-up
                            // count (key "SingUp") and the current stage.
                            if (i == 0) {
                                newSignCount = JSONUtil.getInt(data, "SingUp", 0);
                                wave = JSONUtil.getInt(data, "Wave", 0);
                            }
                            // The last item's threshold is the count at which every stage is
                            // unlocked.
                            if (i == jsonArray.length() - 1) {
                                needSignNum = entity.getUnlocknum();
                            }
                        }
                        if(entities.size() != 0) {
                            entities.get(0).setStaticCurTime(staticCurTimeList);
                        }
                        mGridView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }else {
                        mGridView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                    // Header drawing is handed to the handler, and this also runs when a non-200
                    // status leaves older entries in the list.
                    if(entities.size()!=0){
                        handler.obtainMessage(-1).sendToTarget();
                        isCanTask = true;
                    }
                } catch (JSONException e) {
                    mGridView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    e.printStackTrace();
                }

                // This runs after every outcome, including a JSONException, and swaps the grid for
                // the empty-state message when there is nothing to show.
                if (entities.size() == 0) {
                    mGridView.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                    emptyImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_gb_empty));
                    emptyTv.setText("吖,内容是空的...");
                }
            }

            @Override
            public void errorCallback(JSONObject jsObj) {
                Utility.dismissProgressDialog();
                Utility.showToastError(mContext,jsObj);
            }
        },specialId,page,count);
    }

    private SecondBeatsRdDialog rdDialog;

    /**
     * Rules button: shows a lazily created rules dialog. Invite button: sends anonymous users to
     * login, otherwise fetches the share content once and caches it in inviteMap.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.qb_guize:
                    if (rdDialog == null) {
                        rdDialog = new SecondBeatsRdDialog(mContext, R.style.progressDialog);
                    }
                    rdDialog.show();
                    break;
                case R.id.qb_yaoqing:
                    // The stored user id is parsed as an int for the share request, so a
                    // non-numeric id throws NumberFormatException.
                    if (!DataUtil.isLogin()) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        userId = SharedHelper.getInstance(mContext).getUserId();
                        if (inviteMap == null) {
                            Utility.showSmallProgressDialog(mContext, "请稍后..");
                            ApiHelper.getInstance().getShareEntity(
                                    mContext,
                                    Constants.UserToken,
                                    Integer.parseInt(userId),
                                    1,
                                    1,
                                    new HttpUtil.CallBackResultPost() {
                                        @Override
                                        public void jsonCallback(JSONObject jsObj) {
                                            Utility.dismissSmallProgressDialog();
                                            try {
                                                JSONObject dataObj = jsObj.getJSONObject("data");
                                                // Missing fields become empty strings, and the image
                                                // path is turned into a full URL through
                                                // ApiHelper.getImgUrl.
                                                inviteMap = new HashMap<String, String>();
                                                inviteMap.put("title", dataObj.optString("Title", ""));
                                                inviteMap.put("content", dataObj.optString("Content", ""));
                                                inviteMap.put("image", ApiHelper.getImgUrl(dataObj.optString("ImageUrl", "")));
                                                inviteMap.put("url", dataObj.optString("ShareUrl", ""));
                                                handler.sendEmptyMessage(3);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Utility.showToast(mContext, "页面错误！");
                                            }
                                        }

                                        @Override
                                        public void errorCallback(JSONObject jsObj) {
                                            Utility.dismissSmallProgressDialog();
                                            Utility.showToastError(mContext, jsObj);
                                        }
                                    });
                        } else {
                            // Cached share content: the dialog is shown without another request.
                            handler.sendEmptyMessage(3);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The pager calls this on page switches, which may happen before the view exists, hence the
     * null checks. Showing data still passes through showData's isInit gate.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Resetting to the top means a revisited page starts from its header.
            if(scrollView != null){
                scrollView.setVisibility(View.VISIBLE);
                scrollView.scrollTo(0, 0);
            }
            showData();
        } else {
            if(scrollView != null){
                scrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Created on the first message 3 and reused afterwards.
     */
    SecondBeatsUnlockDialog unlockDialog;
    /**
     * Set by onHeaderRefresh so that the next seckGoods result replaces the list instead of being
     * appended.
     */
    boolean newFlag;
    SecondBeatsGrabDialog grabDialog =  null;

    /**
     * Stops the polling timer together with the view. initData starts a new one if the view is
     * created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
    }



    /**
     * Runs at most once per view creation. An ended session shows the expired message, an empty
     * list triggers a load, and existing entities are redrawn without a request.
     */
    private void showData() {
        userId = SharedHelper.getInstance(mContext).getUserId();
        if (isInit) {
            isInit = false;
            // An ended session shows the expired image and hides the grid, with no request made.
            if (auctionState == 2) {
                emptyImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.img_nothappy));
                emptyTv.setText("吖，过期了");
                mEmpty.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.GONE);
            } else if (entities.size() == 0) {
                // The first load starts at page 1.
                page = 1;
                scrollView.setVisibility(View.VISIBLE);
                seckGoods(getActivity(), page, 10000, specialId);
            } else {
                // The entities survived a view rebuild, so only the views and the header are
                // restored.
                scrollView.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.VISIBLE);
                circleProgressView.setVisibility(View.VISIBLE);
                waterWaveView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                progressLayout.setVisibility(View.VISIBLE);
                firstShow();
            }
        }
    }

    /**
     * Draws the header from the loaded entities. It needs at least one entity; both callers,
     * message -1 and showData, only reach it when the list is non-empty.
     */
    private void firstShow() {
        waveTextView.setText("第" + wave + "关");
        int i = 0;
        // This finds the first entity whose isLock is false and shows its threshold as the stage
        // still to unlock. If every entity is true, i ends at entities.size().
        for (i = 0; i < entities.size(); i++) {
            if (entities.get(i).isLock() == false) {
                curNeedNum = entities.get(i).getUnlocknum();
                lockTextView.setText(curNeedNum + "人报名可解锁");
                break;
            }
        }
        // Every stage is already unlocked. The last threshold fills the bar and the star is shown.
        if (i == entities.size()) {
            // 显示已解锁
            curNeedNum = entities.get(i - 1).getUnlocknum();
            lockTextView.setText("已解锁");
            wujiaoxingYellow.setVisibility(View.VISIBLE);
            progressBar.setMax(curNeedNum);
            progressBar.setProgress(needSignNum);
            try {
                // This evaluates to 100 for any nonzero count. A count of 0 throws
                // ArithmeticException, which is caught, so the wave keeps its old level.
                waterWaveView.setProgress((int) ((newSignCount * 100 / newSignCount) * 1f));
            } catch (ArithmeticException e) {
                e.printStackTrace();
            }
            // Above the final threshold, the circle grows its maximum to the new count, starting
            // from the threshold. Otherwise it animates from the previous count with
            // setChangeCircleProgress(true).
            if (newSignCount > needSignNum) {
                circleProgressView.setChangeCircleProgress(false);
                circleProgressView.setMaxProgress(newSignCount);
                circleProgressView.setTargetProgress(newSignCount);
                circleProgressView.setCurProgress(needSignNum);
                circleProgressView.start();
            } else {
                circleProgressView.setChangeCircleProgress(true);
                circleProgressView.setMaxProgress(newSignCount);
                circleProgressView.setTargetProgress(newSignCount);
                circleProgressView.setCurProgress(curSignNum);
                circleProgressView.start();
            }
        } else {
            // A stage is still locked, so the bar, wave and circle are scaled by chageState.
            chageState(wave, newSignCount, curSignNum, curNeedNum, needSignNum);
        }
    }

    /**
     * Requests the next page and appends it to the list, because newFlag is not set here.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        flag = true;
        page++;
        seckGoods(getActivity(), page, 10000, specialId);
    }

    /**
     * Restarts at page 1 with newFlag set, so the next result replaces the list.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;
        newFlag = true;
        seckGoods(getActivity(), page, 10000, specialId);
    }

    /**
     * Pushes one count into the three progress views. The bar is capped at the stage threshold,
     * the water wave shows the percentage of allNeedNum, and the circle animates from curNum to
     * signNum on a scale of allNeedNum.
     */
    private void chageState(int wave, int signNum, int curNum, int curNeedNum, int allNeedNum) {
        progressBar.setMax(curNeedNum);
        // With curNeedNum 20 and signNum 25, the bar is set to 20, i.e. full, rather than
        // overflowing.
        if (signNum <= curNeedNum) {
            progressBar.setProgress(signNum);
        } else {
            progressBar.setProgress(curNeedNum);
        }
        // Integer percentage: 25 * 100 / 30 gives 83. An allNeedNum of 0 throws
        // ArithmeticException, which is caught, so the wave is not updated.
        try {
            waterWaveView.setProgress((int) ((signNum * 100 / allNeedNum) * 1f));
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }
        circleProgressView.setMaxProgress(allNeedNum);
        circleProgressView.setCurProgress(curNum);
        circleProgressView.setTargetProgress(signNum);
        circleProgressView.start();
    }

    /**
     * 轮询 更新报名人数
     */
    private void signUpCount(Context context, String specialId) {
        // Polls the sign-up count for the session, rebroadcasts it for the host and redraws the
        // header.
        ApiHelper.getInstance().signUpCount(context, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsObj) {
                // The old latest count becomes the previous one, so toChageState can animate the
                // difference.
                curSignNum = newSignCount;
                // A missing "data" object or field yields 0, which is not greater than any earlier
                // count, so toChageState then does nothing.
                newSignCount = JSONUtil.getInt(JSONUtil.getJSONObject(jsObj, "data", null), "SingUpQty", 0);
                //发送广播  通知报名人数
                Intent mVisiBleIntent = new Intent();
                mVisiBleIntent.setAction(NEWSIGN_ACTION);
                mVisiBleIntent.putExtra("mIndex", mIndex);
                mVisiBleIntent.putExtra("signnum", newSignCount);
                if(mContext != null){
                    mContext.sendBroadcast(mVisiBleIntent);
                }
                toChageState();
            }

            // Failed polls are dropped silently, and the next window tries again.
            @Override
            public void errorCallback(JSONObject jsObj) {
            }
        }, specialId);
    }

    /**
     * Applies a rise in sign-ups. It marks newly reached stages, advances wave, animates each
     * passed stage and then shows the current one. It needs wave to be at least 1 and no greater
     * than the list size.
     */
    private void toChageState() {

        // Counts that stay equal or drop are ignored, so repeated polls with the same value do
        // nothing.
        if (newSignCount > curSignNum) {

            // The count has reached the final threshold. Crossing it now means unlocking stages;
            // being past it already only grows the circle.
            if(newSignCount >= needSignNum){

                if (curSignNum < needSignNum) {

                    // Thresholds 10, 20, 30 with wave 1 and a count of 35: all three entities get
                    // setLock(true), indextemp reaches 4, equal to size + 1, so wave is capped at
                    // 3.
                    int index1 = wave;
                    int indextemp = wave;
                    for (int index = wave; index < entities.size() + 1; index++) {
                        if(newSignCount >= entities.get(index - 1).getUnlocknum()){
                            entities.get(index - 1).setLock(true);
                        }else {
                            break;
                        }
                        indextemp++;
                    }
                    if (indextemp == entities.size() + 1) {
                        wave = indextemp - 1;
                    } else {
                        wave = indextemp;
                    }
                    // Each stage passed in this update gets its own bar fill, an "已解锁" label and a
                    // star animation. A delayed adapter refresh then hides the star one second
                    // later.
                    for (index1 = index1; index1 < wave; index1++) {
                        curNeedNum = entities.get(index1 - 1).getUnlocknum();
                        chageState(index1,curNeedNum, curSignNum, curNeedNum, needSignNum);
                        lockTextView.setText("已解锁");
                        entities.get(index1 - 1).setNeedUnlock(true);
                        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.lock_anim);
                        wujiaoxingYellow.setVisibility(View.VISIBLE);
                        wujiaoxingYellow.setAnimation(anim);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                adapter.notifyDataSetChanged();
                                wujiaoxingYellow.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }

                    // The stage now current is also reached, so it is marked as well. With the
                    // count 35 above its threshold 30, the circle is re-scaled to 35.
                    if (wave == index1 && newSignCount >= entities.get(index1 - 1).getUnlocknum()) {
                        entities.get(index1 - 1).setNeedUnlock(true);
                        chageState(wave,newSignCount, curSignNum, curNeedNum, needSignNum);
                        lockTextView.setText("已解锁");
                        adapter.notifyDataSetChanged();
                        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.lock_anim);
                        wujiaoxingYellow.setVisibility(View.VISIBLE);
                        wujiaoxingYellow.setAnimation(anim);
                        if(newSignCount > entities.get(index1 - 1).getUnlocknum()){
                            circleProgressView.setMaxProgress(newSignCount);
                            circleProgressView.setTargetProgress(newSignCount);
                            circleProgressView.setCurProgress(curNeedNum);
                            circleProgressView.start();
                        }
                    } else {
                        // The current stage is not reached yet, so its label and threshold are
                        // shown and the progress views are updated.
                        wujiaoxingYellow.setVisibility(View.GONE);
                        curNeedNum = entities.get(wave - 1).getUnlocknum();
                        waveTextView.setText("第" + wave + "关");
                        lockTextView.setText(curNeedNum + "人报名可解锁");
                        chageState(wave, newSignCount, curSignNum, curNeedNum, needSignNum);
                    }
                } else {
                    // Already past every stage: only the circle grows, from the previous count to
                    // the new one.
                    circleProgressView.setChangeCircleProgress(false);
                    circleProgressView.setMaxProgress(newSignCount);
                    circleProgressView.setTargetProgress(newSignCount);
                    circleProgressView.setCurProgress(curSignNum);
                    circleProgressView.start();
                }
            }else{

                // Below the final threshold. With thresholds 10, 20, 30, wave 1 and a count of 25,
                // entities 1 and 2 are marked, the loop stops at 30, and wave becomes 3.
                int index1 = wave;
                int indextemp = wave;
                for (int index = wave; index < entities.size() + 1; index++) {
                    if(newSignCount >= entities.get(index - 1).getUnlocknum()){
                        entities.get(index - 1).setLock(true);
                    }else {
                        break;
                    }
                    indextemp++;
                }
                if (indextemp == entities.size() + 1) {
                    wave = indextemp - 1;
                } else {
                    wave = indextemp;
                }
                for (index1 = index1; index1 < wave; index1++) {
                    curNeedNum = entities.get(index1 - 1).getUnlocknum();
                    chageState(index1,curNeedNum, curSignNum, curNeedNum, needSignNum);
                    lockTextView.setText("已解锁");
                    entities.get(index1 - 1).setNeedUnlock(true);
                    Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.lock_anim);
                    wujiaoxingYellow.setVisibility(View.VISIBLE);
                    wujiaoxingYellow.setAnimation(anim);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            adapter.notifyDataSetChanged();
                            wujiaoxingYellow.setVisibility(View.GONE);
                        }
                    }, 1000);
                }

                // Unlike the branch above, this check uses equality. In the example, 25 != 30, so
                // the else branch shows "30人报名可解锁" for stage 3.
                if (wave == index1 && newSignCount == entities.get(index1 - 1).getUnlocknum()) {
                    entities.get(index1 - 1).setNeedUnlock(true);
                    chageState(wave,newSignCount, curSignNum, curNeedNum, needSignNum);
                    lockTextView.setText("已解锁");
                    adapter.notifyDataSetChanged();
                    Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.lock_anim);
                    wujiaoxingYellow.setVisibility(View.VISIBLE);
                    wujiaoxingYellow.setAnimation(anim);
                } else {
                    wujiaoxingYellow.setVisibility(View.GONE);
                    curNeedNum = entities.get(wave - 1).getUnlocknum();
                    waveTextView.setText("第" + wave + "关");
                    lockTextView.setText(curNeedNum + "人报名可解锁");
                    chageState(wave, newSignCount, curSignNum, curNeedNum, needSignNum);
                }
            }
        }
    }

    /**
     * Handles the grid item buttons wired by the adapter. The view tag must hold the item's
     * Integer position in entities.
     */
    @Override
    public void onClick(View v) {
        // A view without an Integer tag makes this unboxing throw.
        int pos = (Integer) v.getTag();
        final QuickGoodsEntity quickGoodsEntity = entities.get(pos);
        switch (v.getId()) {
            case R.id.gv_buy:
                if (DataUtil.isLogin()) {
                    // An open session sends a createOrder request. Not-started and ended sessions
                    // only show a toast, and the ended case distinguishes between an unlocked item
                    // and one still locked.
                    switch (auctionState){
                        case 0:
                            // 可以抢购 发送抢购请求
                            ApiHelper.getInstance().createOrder(mContext, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject jsObj) {
                                    // Only Status 200 opens the grab dialog. Any other status in a
                                    // successful response shows nothing.
                                    JSONObject data = JSONUtil.getJSONObject(jsObj,"data",null);
                                    int Status = JSONUtil.getInt(data,"Status",0);
                                    if(Status == 200 ){
                                        final HashMap<String,Object> hashMap = new HashMap<String, Object>();
                                        hashMap.put("goodsImage",quickGoodsEntity.img);
                                        hashMap.put("goodsName",quickGoodsEntity.name);
                                        hashMap.put("goodsPrice",quickGoodsEntity.killPrice);
                                        hashMap.put("marketPrice",quickGoodsEntity.marketPrice);
                                        hashMap.put("specialId",quickGoodsEntity.specialId);
                                        hashMap.put("goodsId",quickGoodsEntity.id);
                                        // ResponseDate is treated as seconds here: 1800 seconds is
                                        // thirty minutes after the response, so a ResponseDate of
                                        // 1000 gives 2800.
                                        hashMap.put("orderOverTime", JSONUtil.getLong(data,"ResponseDate",0) + 1800); // 半个小时
                                        // The same value is converted to milliseconds, so 1000
                                        // becomes 1000000.
                                        hashMap.put("bidTime", JSONUtil.getLong(data, "ResponseDate", 0) * 1000); // 单位：毫秒
                                        hashMap.put("orderId",JSONUtil.getString(data,"SONumber","0"));
                                        // The dialog is shown through message 2 on the main-thread
                                        // handler, since this callback's thread is not known here.
                                        Message message = Message.obtain();
                                        message.what = 2;
                                        message.obj = hashMap;
                                        handler.sendMessage(message);
                                    }
                                }
                                @Override
                                public void errorCallback(JSONObject jsObj) {
                                    JSONObject data = JSONUtil.getJSONObject(jsObj,"data",null);
                                    int StatusCode = JSONUtil.getInt(data,"StatusCode",0);
                                    // Known failure codes map to fixed messages. Any other code
                                    // shows the server's ResponseMessage, or an empty toast if it
                                    // is missing.
                                    switch (StatusCode) {
                                        case -100:
                                        case -400:
                                            Utility.showToast(mContext,"呀!手慢了,换个姿势再战下一场!");
                                            break;
                                        case -10:
                                            Utility.showToast(mContext,"商品已被抢光了， 下场继续努力喔~ ");
                                            break;
                                        case -202:
                                            Utility.showToast(mContext,"您还未报过名，不能对该商品进行抢购");
                                            break;
                                        case -300:
                                            Utility.showToast(mContext,"对不起，抢拍的时间未到");
                                            break;
                                        case -302:
                                            Utility.showToast(mContext,"该商品还未解锁");
                                            break;
                                        default:
                                            Utility.showToast(mContext, JSONUtil.getString(data, "ResponseMessage", ""));
                                            break;
                                    }
                                }
                            }, Constants.UserToken, "0", quickGoodsEntity.id, quickGoodsEntity.killPrice, quickGoodsEntity.specialId,1,Constants.SEKILL_CREATE_ORDER_CHANNEL_ID);
                            break;
                        case 1:
                            Utility.showToast(mContext,"还未开抢");
                            break;
                        case 2:
                            if(quickGoodsEntity.isLock()){
                                Utility.showToast(mContext,"抢光了 (⊙ｏ⊙)");
                            }else {
                                Utility.showToast(mContext,"商品未解锁！");
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Buying requires login. The user is sent to LoginActivity and must tap again
                    // afterwards.
                    Intent logIntent = new Intent();
                    logIntent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(logIntent);
                }
                break;
            case R.id.gv_img:
                // 跳转商品详情
                Intent intent = new Intent(mContext, QuickBuyDetailActivity.class);
                // The detail screen receives the goods id and this fragment's session id.
                intent.putExtra("goods_id", quickGoodsEntity.getId());
                intent.putExtra("special_id", specialId);
                mContext.startActivity(intent);
                break;
        }
    }
}
