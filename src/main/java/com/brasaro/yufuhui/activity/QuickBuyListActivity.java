/*
 * Shows the timed one-yuan auction specials as a pager with a tab strip, a shared countdown header
 * and a signup button, and lets a logged-in user share for coin rewards. onCreate looks up the
 * views, starts the list request in getQuickSpecial and a one-second Timer that posts message 1 to
 * mHandler, and registers mBroadcastReceiver. When the response arrives, the activity builds
 * entities, the tab buttons, the states and statesList lists, and the fragments in that order, all
 * indexed by page position. On each tick mHandler recomputes the countdown for the page at mIndex,
 * moves that special between preview, running and ended, and broadcasts each change to the
 * fragments. Sharing is a chain of requests: the share content (cached in shareMap), the reward
 * table in apiShareGold, then shareBack after a completed share, which starts the next round.
 */
package com.brasaro.yufuhui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.QuickBuyPagerAdapter;
import com.brasaro.yufuhui.entity.QuickSpecialEntity;
import com.brasaro.yufuhui.fragment.QBListFragment;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.GoldShareTool;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.ShareSuccessCallBack;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.TimeTool;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.ViewPagerFixed;
import com.brasaro.yufuhui.view.dialog.SecondBeatsGetGoldDialog;
import com.brasaro.yufuhui.view.dialog.SecondBeatsShareGiftDialog;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kankan.wheel.widget.CubeOutTransformer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：一元秒拍列表界面
 */
public class QuickBuyListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Milliseconds before the start at which the countdown closes signup: 300000 ms is five
     * minutes, so a special starting in 4:59 gets isSpecialCanSign set to 0.
     */
    private static final long BAOMING_LIMIT = 300000;
    private TextView tvQuickBuyList;
    private ViewPagerFixed viewPager;
    private List<Fragment> fragments;
    private QuickBuyPagerAdapter adapter;
    private ImageView imgBack;
    private TextView title;
    private LinearLayout mEmpty, timeCountLayout;
    private LinearLayout mHeaderLayout;
    private TextView tvRight;
    private RadioGroup radioGroup;
    private HorizontalScrollView scrollView;
    private Context mContext;
    /**
     * The six countdown digit views that TimeTool.TimeToDSFM fills on each tick; they sit inside
     * timeCountLayout, which the handler hides for specials more than a day away.
     */
    private TextView headTimeH, headTimeH1, headTimeM, headTimeM1, headTimeS, headTimeS1;
    private TextView baoming;
    private View headerLine;
    private LinearLayout headLayout;
    private RelativeLayout baomingLayout;
    private int mScreenWidth;
    /**
     * Position of the page and tab now shown; the handler, the receiver and the signup click all
     * index entities and statesList with it.
     */
    private int mIndex;
    private float mCurrentLeft;
    private ImageView emptyImg;
    private TextView emptyTv;
    /**
     * Stays 0 until initData finds a stored user id or a login-gated click parses it again;
     * shareBack does nothing while it is 0.
     */
    private int userId;
    private long retTime;//标头时间，用于判断快到了最后几分钟
    /**
     * Local clock time in ms, taken when the list response arrives; it anchors each entity's
     * server-relative times to System.currentTimeMillis.
     */
    private long currtime = 0;
    private int enterType;//1：返回时打开主界面
    /**
     * Initial auction state codes appended by getQuickState, one per tab in tab order; getFragment
     * reads them and they are copied into statesList, which holds the live states.
     */
    private ArrayList<Integer> states = new ArrayList<>();;
    /**
     * One entry per special and page, refilled by getQuickSpecial; the handler, receiver and click
     * handlers change isSigned, curSignNum and isSpecialCanSign in place so the signup button can
     * be redrawn when the page changes.
     */
    private ArrayList<QuickSpecialEntity> entities;
    /**
     * Character count of the start-time line of each tab label, so changeTvState can style the
     * first line and the status line separately without parsing the text.
     */
    private ArrayList<Integer> strLength = new ArrayList<>();
    /**
     * Mutable copy of states wrapped in AuctionState objects; the handler moves entries from 1 to
     * 0 and from 0 to 2 as the countdowns pass zero. It stays empty until the list loads, which
     * keeps the tick from indexing entities early.
     */
    private ArrayList<AuctionState> statesList = new ArrayList<>();
    private GoldShareTool goldShareTool;
    /**
     * Share title, content, image and url, fetched on the first share click and reused afterwards;
     * apiShareGold passes it to each new GoldShareTool.
     */
    private HashMap<String, String> shareMap;
    /**
     * Timer thread whose task only posts message 1, so all view updates still happen on the main
     * thread through mHandler.
     */
    private Timer timer;
    private TimerTask task = null;
    /**
     * Page transformers for the pager; initView instantiates entry 0 by reflection, so the list
     * must not be empty and each class needs a public no-argument constructor.
     */
    private static final ArrayList<TransformerItem> TRANSFORM_CLASSES;

    static {
        TRANSFORM_CLASSES = new ArrayList<TransformerItem>();
        TRANSFORM_CLASSES.add(new TransformerItem(CubeOutTransformer.class));
    }

    /**
     * Pairs a transformer class with its simple name, which toString returns as the title.
     */
    private static final class TransformerItem {
        final Class<? extends ViewPager.PageTransformer> clazz;
        final String title;

        public TransformerItem(Class<? extends ViewPager.PageTransformer> clazz) {
            this.clazz = clazz;
            title = clazz.getSimpleName();
        }

        @Override
        public String toString() {
            return title;
        }
    }

    /**
     * Holder for one special's live state; because it is an object, the handler can change a state
     * in place inside statesList.
     */
    private class AuctionState {
        public int acuState;//0：正在进行，1：预告，2：已结束
    }

    /**
     * Main-thread handler. Message 1 is the one-second countdown tick from the Timer task; message
     * 2 carries the three coin amounts from apiShareGold, shown together with the field retNum.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Before the list loads, statesList is empty and the tick does nothing, so the
                    // timer can start before the data arrives.
                    int sLSize = statesList.size();
                    if (sLSize > 0) {
                        int aucState = statesList.get(mIndex).acuState;
                        if (aucState == 2) {//已经结束
                            if (timeCountLayout.getVisibility() == View.INVISIBLE) {
                                timeCountLayout.setVisibility(View.VISIBLE);
                            }
                            //已结束，倒计时显示为0
                            TimeTool.TimeToDSFM(0L, headTimeH, headTimeH1, headTimeS, headTimeS1,
                                    headTimeM, headTimeM1);

                        } else if (aucState == 0) {//正在进行
                            if (timeCountLayout.getVisibility() == View.INVISIBLE) {
                                timeCountLayout.setVisibility(View.VISIBLE);
                            }
                            //根据时间计算日时分秒,获取还有多久结束
                            long leftEndTime = entities.get(mIndex).leftEndTime;
                            // leftEndTime is already shifted onto the local clock, so subtracting
                            // the current time gives the remaining ms; leftEndTime 5,600,000 at
                            // now 5,000,000 leaves 600,000 ms, ten minutes.
                            retTime = leftEndTime - System.currentTimeMillis();
                            TimeTool.TimeToDSFM(retTime, headTimeH, headTimeH1, headTimeS, headTimeS1,
                                    headTimeM, headTimeM1);
                            long startTime = entities.get(mIndex).startTime;
                            // Under one second the special counts as finished: listeners for the
                            // over action get the special id with state 2, the button and tab read
                            // as ended, and the state becomes 2, so later ticks take the first
                            // branch and show zero.
                            if (retTime < 1000) {
                                String speId = entities.get(mIndex).speId;
                                Intent mIntent = new Intent();
                                mIntent.setAction("com.brasaro.yufuhui.fragment.state.over");
                                mIntent.putExtra("auctionState", 2);
                                mIntent.putExtra("id", speId);
                                sendBroadcast(mIntent);
                                baoming.setText("专场\n结束");
                                statesList.get(mIndex).acuState = 2;
                                // Value 3 makes onPageSelected show the ended text if the user
                                // comes back to this page.
                                entities.get(mIndex).isSpecialCanSign = 3;
                                String time = TimeTool.getTime(new Date(startTime));
                                int length = time.length();
                                String str = time + "\n已结束";
                                SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
                                spanStr.setSpan(new TextAppearanceSpan(mContext, R.style.styleUpChecked), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                spanStr.setSpan(new TextAppearanceSpan(mContext, R.style.styleBelowChecked), length, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                ((RadioButton) radioGroup.getChildAt(mIndex)).setText(spanStr);
                            } else {
                                // While the special runs, each tick redraws the button background
                                // by signed status and rewrites the tab's status line as running.
                                // A tab that was a preview gets its running label this way one
                                // tick after its start.
                                boolean isSigned = entities.get(mIndex).isSigned;
                                if (isSigned) {
                                    baoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_grey_circle));
                                    baoming.setText("正在\n进行");
                                } else {
                                    baoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_yellow_circle));
                                    baoming.setText("正在\n进行");
                                }
                                String time = TimeTool.getTime(new Date(startTime));
                                int length = time.length();
                                String str = time + "\n正在进行";
                                SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
                                spanStr.setSpan(new TextAppearanceSpan(mContext, R.style.styleUpChecked), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                spanStr.setSpan(new TextAppearanceSpan(mContext, R.style.styleBelowChecked), length, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                ((RadioButton) radioGroup.getChildAt(mIndex)).setText(spanStr);
                            }
                        } else if (aucState == 1) {//即将开始
                            //根据时间计算日时分秒,获取还有多久开始
                            long leftStartTime = entities.get(mIndex).leftStartTime;
                            // Time left until the start, with the same local-clock shift as the
                            // end time.
                            retTime = leftStartTime - System.currentTimeMillis();
                            // At the start the during action is broadcast with state 0 and the
                            // special id, and the stored states become 2 and 0; the button text
                            // and tab label are rewritten by the running branch on the next tick.
                            if (retTime < 1000) {
                                String speId = entities.get(mIndex).speId;
                                Intent mIntent = new Intent();
                                mIntent.setAction("com.brasaro.yufuhui.fragment.state.during");
                                mIntent.putExtra("auctionState", 0);
                                mIntent.putExtra("id", speId);
                                sendBroadcast(mIntent);
                                // Value 2 makes the button read as running whenever this page is
                                // shown again.
                                entities.get(mIndex).isSpecialCanSign = 2;
                                statesList.get(mIndex).acuState = 0;
                            } else if (retTime < 24 * 60 * 60 * 1000) {
                                if (timeCountLayout.getVisibility() == View.INVISIBLE) {
                                    timeCountLayout.setVisibility(View.VISIBLE);
                                }
                                if (retTime < BAOMING_LIMIT) {//最后五分钟，且还有报名状态，改为用户不可报名
                                    // Runs once per special: the first tick under five minutes
                                    // sets isSpecialCanSign to 0, so later ticks skip this, and
                                    // the signup click only acts when the value is 1.
                                    if (entities.get(mIndex).isSpecialCanSign != 0) {
                                        boolean isSigned = entities.get(mIndex).isSigned;
                                        entities.get(mIndex).isSpecialCanSign = 0;
                                        if (isSigned) {
                                            baoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_grey_circle));
                                            baoming.setText("报名\n截止");
                                        } else {
                                            baoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_yellow_circle));
                                            baoming.setText("报名\n截止");
                                        }
                                    }
                                }
                            } else if (retTime > 24 * 60 * 60 * 1000) {
                                if (timeCountLayout.getVisibility() == View.VISIBLE) {
                                    timeCountLayout.setVisibility(View.INVISIBLE);
                                }
                            }
                            // Digits are refreshed only while visible, so a special more than a
                            // day away leaves the header hidden and untouched.
                            if (timeCountLayout.getVisibility() == View.VISIBLE) {
                                TimeTool.TimeToDSFM(retTime, headTimeH, headTimeH1, headTimeS, headTimeS1,
                                        headTimeM, headTimeM1);
                            }
                        }
                    }
                    break;
                case 2:  //显示获取的金币

                    // The three coin amounts built in apiShareGold; that same callback set retNum
                    // before it sent the message.
                    int[] arrys = (int[]) msg.obj;
                    showGold(arrys, retNum);
                    break;
            }
        }
    };
    /**
     * Takes header visibility requests and signup counts from other components; registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action decides the work: gone hides the header and visible shows it, each only
            // when it is in the other state; sign updates a stored count.
            if (intent.getAction().equals("com.brasaro.yufuhui.activity.gone")) {
                if (mHeaderLayout != null && mHeaderLayout.getVisibility() == View.VISIBLE) {
                    mHeaderLayout.setVisibility(View.GONE);
                }
            } else if (intent.getAction().equals("com.brasaro.yufuhui.activity.visible")) {
                if (mHeaderLayout != null && mHeaderLayout.getVisibility() == View.GONE) {
                    mHeaderLayout.setVisibility(View.VISIBLE);
                }
            } else if (intent.getAction().equals("com.brasaro.yufuhui.activity.sign")) {
                // The sign action names the special by its page index; if the extras are absent,
                // the index and the count both default to 0.
                int id = intent.getIntExtra("mIndex", 0);
                int getSignNum = intent.getIntExtra("signnum", 0);
                boolean isSigned = entities.get(id).isSigned;
                if (isSigned) {
                    // The stored count only grows, so a late broadcast with a smaller number
                    // cannot lower it; stored 12 and received 10 keeps 12.
                    if (entities.get(id).curSignNum < getSignNum) {
                        entities.get(id).curSignNum = getSignNum;
                    }
                    // The button is redrawn only for a signed user on the visible page; for an
                    // unsigned user the button keeps its text and only the stored count changes.
                    if (id == mIndex) {
                        baoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_grey_circle));
                        baoming.setText("已参与\n" + getSignNum);
                    }
                } else {
                    if (entities.get(id).curSignNum < getSignNum) {
                        entities.get(id).curSignNum = getSignNum;
                    }
                }
            }
        }
    };

    /**
     * Order matters: initView must find the views before initData uses them, and initData starts
     * both the list request and the tick timer; the receiver is registered last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quickbuy_list_activity);
        // Without the extra, enterType stays 0; a value of 1 makes the back button and back key
        // open MainActivity before finishing.
        enterType = getIntent().getIntExtra("enterType", enterType);
        initView();
        initData();
        initListener();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.brasaro.yufuhui.activity.gone");
        mIntentFilter.addAction("com.brasaro.yufuhui.activity.visible");
        mIntentFilter.addAction("com.brasaro.yufuhui.activity.sign");
        registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    /**
     * Looks up the views and hides the share button, the header line, the bottom signup area and
     * the tab strip until getQuickSpecial has data to show.
     */
    private void initView() {
        tvQuickBuyList = (TextView) findViewById(R.id.tvQuickBuyList);
        mEmpty = (LinearLayout) findViewById(R.id.ql_list_empty);
        emptyImg = (ImageView) findViewById(R.id.disconnection_iv_logo);
        emptyTv = (TextView) findViewById(R.id.disconnection_tv_title);
        viewPager = (ViewPagerFixed) findViewById(R.id.ql_list_viewpager);
        try {
            // If reflection fails, only the stack trace is printed and the pager runs without a
            // transformer.
            viewPager.setPageTransformer(true, TRANSFORM_CLASSES.get(0).clazz.newInstance());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mHeaderLayout = (LinearLayout) findViewById(com.brasaro.yufuhui.R.id.qiang_list_head);
        title = (TextView) findViewById(R.id.tv_header_title);
        imgBack = (ImageView) findViewById(R.id.iv_header_left);
        scrollView = (HorizontalScrollView) findViewById(R.id.qiang_horizontal_list);
        radioGroup = (RadioGroup) findViewById(R.id.qiang_top);
        tvRight = (TextView) findViewById(R.id.tv_header_right);
        baomingLayout = (RelativeLayout) findViewById(R.id.qb_bottom);
        baomingLayout.setVisibility(View.INVISIBLE);
        headTimeH = (TextView) findViewById(R.id.ql_time_h);
        headTimeH1 = (TextView) findViewById(R.id.ql_time_h1);
        headTimeS = (TextView) findViewById(R.id.ql_time_s);
        headTimeS1 = (TextView) findViewById(R.id.ql_time_s1);
        headTimeM = (TextView) findViewById(R.id.ql_time_m);
        headTimeM1 = (TextView) findViewById(R.id.ql_time_m1);
        baoming = (TextView) findViewById(R.id.qb_bottom_baoming);
        headerLine = findViewById(R.id.header_line);
        headerLine.setVisibility(View.INVISIBLE);
        headLayout = (LinearLayout) findViewById(R.id.qiang_layoutll);
        timeCountLayout = (LinearLayout) findViewById(R.id.ql_time_layout);
        tvRight.setVisibility(View.INVISIBLE);
        headLayout.setVisibility(View.GONE);
    }

    /**
     * Sets up the header and tab padding, reads the stored user id, starts the list request, then
     * schedules the tick every 1000 ms with no initial delay.
     */
    private void initData() {
        mContext = this;
        title.setText("1元秒拍");
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        entities = new ArrayList<QuickSpecialEntity>();
        // Side padding of one third of the screen, with each tab one third wide, lets the first
        // and last tabs scroll into the middle slot.
        radioGroup.setPadding(mScreenWidth / 3, 0, mScreenWidth / 3, 0);
        tvRight.setText("分享 ");
        tvRight.setTextColor(Color.rgb(97, 97, 97));
        Drawable rDrawable = this.getResources().getDrawable(R.drawable.icon_lipin);
        rDrawable.setBounds(0, 0, rDrawable.getMinimumWidth(), rDrawable.getMinimumHeight());
        tvRight.setCompoundDrawables(null, null, rDrawable, null);
        // An empty stored id leaves userId at 0, and 0 is then sent with the list request.
        if (!"".equals(SharedHelper.getInstance(mContext).getUserId())) {
            userId = Integer.parseInt(SharedHelper.getInstance(mContext).getUserId());
        }
        getQuickSpecial(this, userId);
        timer = new Timer();
        if (timer != null) {
            if (task != null) {
                task.cancel();
            }
            task = new TimerTask() {
                public void run() {
                    // obtainMessage(1) targets mHandler, so the update runs on the main thread,
                    // not on the timer thread.
                    mHandler.obtainMessage(1).sendToTarget();
                }
            };
            timer.schedule(task, 0, 1000);
        }
        // The dialog is dismissed in both callbacks of getQuickSpecial.
        Utility.showProgressDialog(mContext, "正在努力加载…");
    }

    /**
     * Function:   获取一元秒拍
     */
    public void getQuickSpecial(final Context context, int mid) {
        // Clears entities and requests the list for the given member id. On success it fills
        // entities and, if there are any, builds the tabs, states, fragments and the signup button
        // for page 0; otherwise it shows the empty view.
        entities.clear();
        ApiHelper.getInstance().activitySpecial(context, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                // Local time taken as soon as the response arrives; its gap from servertime is the
                // clock offset applied to every special.
                currtime = System.currentTimeMillis();
                Utility.dismissProgressDialog();
                try {
                    JSONObject jsonObj = JSONUtil.getJSONObject(object, "data", null);
                    JSONArray jsonArr = jsonObj.getJSONArray("DataList");
                    long serverTime = JSONUtil.getLong(object, "servertime", 0L);
                    // servertime arrives in seconds and is scaled to ms to match startTime and
                    // endTime; if the field is absent it gives 0.
                    serverTime *= 1000;//服务器的时间
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject json = jsonArr.getJSONObject(i);
                        QuickSpecialEntity entity = new QuickSpecialEntity();
                        entity.curTime = serverTime;
                        entity.parseJson(json);
                        entity.staticCurTime = currtime;
                        // Maps server times onto the local clock: leftStartTime = startTime −
                        // serverTime + currtime. With serverTime 1,000,000, startTime 1,600,000
                        // and currtime 5,000,000, leftStartTime is 5,600,000, so the handler can
                        // compare it with System.currentTimeMillis however far the device clock is
                        // from the server's.
                        entity.leftStartTime = entity.startTime - entity.curTime + currtime;
                        entity.leftEndTime = entity.endTime - entity.curTime + currtime;
                        entities.add(entity);
                    }
                    if (entities.size() != 0) {
                        //有数据的时候显示
                        baomingLayout.setVisibility(View.VISIBLE);
                        tvRight.setVisibility(View.VISIBLE);
                        headLayout.setVisibility(View.VISIBLE);
                        // setTitleTop must run before the loop below and before getFragment,
                        // because getQuickState inside it is what fills states.
                        setTitleTop(entities, radioGroup);
                        int statesNum = states.size();
                        for (int i = 0; i < statesNum; i++) {
                            AuctionState auctionState = new AuctionState();
                            auctionState.acuState = states.get(i);
                            statesList.add(auctionState);
                        }

                        // The fragments are made only after states is complete, since getFragment
                        // reads states.get(i) for each entity.
                        fragments = getFragment(entities);
                        adapter = new QuickBuyPagerAdapter(getSupportFragmentManager(), fragments);
                        viewPager.setAdapter(adapter);
                        // Keeps one page on each side of the current one alive.
                        viewPager.setOffscreenPageLimit(1);
                        viewPager.setCurrentItem(0);
                        // Styles tab 0 as selected; mIndex is set to 0 to match the pager.
                        changeTvState(0);
                        mIndex = 0;
                        // Initial button: grey when signed, yellow otherwise. The text follows
                        // isSpecialCanSign, with 1 for signup open, 0 for closed, 2 for running
                        // and 3 for ended; any other value leaves the text as it is.
                        if (entities.get(mIndex).isSigned) {
                            baoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_grey_circle));
                            if (entities.get(mIndex).isSpecialCanSign == 1) {
                                baoming.setText("已参与\n" + entities.get(mIndex).curSignNum);
                            } else if (entities.get(mIndex).isSpecialCanSign == 0) {
                                baoming.setText("报名\n截止");
                            } else if (entities.get(mIndex).isSpecialCanSign == 2) {
                                baoming.setText("正在\n进行");
                            } else if (entities.get(mIndex).isSpecialCanSign == 3) {
                                baoming.setText("已经\n结束");
                            }
                        } else {
                            baoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_yellow_circle));
                            if (entities.get(mIndex).isSpecialCanSign == 1) {
                                baoming.setText("我要\n报名");
                            } else if (entities.get(mIndex).isSpecialCanSign == 0) {
                                baoming.setText("报名\n截止");
                            } else if (entities.get(mIndex).isSpecialCanSign == 2) {
                                baoming.setText("正在\n进行");
                            } else if (entities.get(mIndex).isSpecialCanSign == 3) {
                                baoming.setText("已经\n结束");
                            }
                        }
                    } else {
                        // With no specials the empty view is shown and the tabs, share button and
                        // signup area stay hidden; statesList stays empty, so the tick does
                        // nothing.
                        mEmpty.setVisibility(View.VISIBLE);
                        emptyImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_gb_empty));
                        emptyTv.setText("目前没有秒拍活动，敬请期待哟~");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.dismissProgressDialog();
                Utility.showToastError(context, object);
            }
        }, mid);

    }

    /**
     * Makes one QBListFragment per special, with its times, id, count and initial state in the
     * arguments; it reads states by position, so states must already hold one entry per entity.
     */
    public ArrayList<Fragment> getFragment(ArrayList<QuickSpecialEntity> entities) {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        for (int i = 0; i < entities.size(); i++) {
            Bundle args = new Bundle();
            args.putLong("startTime", entities.get(i).startTime);
            args.putLong("endTime", entities.get(i).endTime);
            args.putLong("curTime", entities.get(i).curTime);
            args.putString("specialId", entities.get(i).speId);
            // staticCurTime comes from the first entity for every page; getQuickSpecial gives
            // every entity the same currtime, so the values are equal.
            args.putLong("staticCurTime", entities.get(0).staticCurTime);
                //动态要报名人数的
            args.putInt("curSignNum", entities.get(i).curSignNum);
            // A fixed 100 is passed as needSignNum for every page.
            args.putInt("needSignNum", 100);
            args.putInt("acutionState", states.get(i));
            args.putInt("mIndex", i);
            Fragment fragment = new QBListFragment();
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        return fragments;
    }

    /**
     * Restyles every tab from its plain text, which drops the old spans. The tab at postion gets
     * the checked styles and the red bottom background, the others the unchecked styles and a
     * transparent background; strLength.get(i) marks where the time line ends.
     */
    private void changeTvState(int postion) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (i == postion) {
                RadioButton tempButton = (RadioButton) radioGroup.getChildAt(i);
                String str = tempButton.getText().toString();
                SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
                spanStr.setSpan(new TextAppearanceSpan(this, R.style.styleUpChecked), 0, strLength.get(i), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new TextAppearanceSpan(this, R.style.styleBelowChecked), strLength.get(i), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tempButton.setBackgroundResource(R.drawable.layer_bottom_red);
                tempButton.setText(spanStr);
            } else {
                RadioButton tempButton = (RadioButton) radioGroup.getChildAt(i);
                String str = tempButton.getText().toString();
                SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
                spanStr.setSpan(new TextAppearanceSpan(this, R.style.styleUpUnchecked), 0, strLength.get(i), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new TextAppearanceSpan(this, R.style.styleBelowUnchecked), strLength.get(i), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tempButton.setBackgroundColor(getResources().getColor(com.brasaro.yufuhui.R.color.transparent));
                tempButton.setText(spanStr);
            }
        }
    }

    private void initListener() {
        tvQuickBuyList.setOnClickListener(mClickListener);
        tvRight.setOnClickListener(mClickListener);
        viewPager.setOnPageChangeListener(this);
        imgBack.setOnClickListener(mClickListener);
        radioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
        baoming.setOnClickListener(mClickListener);
    }

    /**
     * Maps the checked button id back to its index, moves the pager and tab styles there, then
     * scrolls the strip so the chosen tab sits in the middle third.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            for (int index = 0; index < radioGroup.getChildCount(); index++) {
                if (i == radioGroup.getChildAt(index).getId()) {
                    viewPager.setCurrentItem(index);
                    changeTvState(index);
                    // getCurrentLeft gives pos × width / 3. On a 1080 px screen, tab 2 scrolls to
                    // 720; with 360 px left padding that tab spans 1080 to 1440 in content, the
                    // middle of the visible 720 to 1800.
                    mCurrentLeft = getCurrentLeft(index);
                    scrollView.smoothScrollTo((int) mCurrentLeft, 0);
                    return;
                }
            }
        }
    };

    /**
     * The gift dialog is created once in showGold and reused; the share popup is made anew for
     * each share.
     */
    SecondBeatsShareGiftDialog shareGiftDialog = null;
    PopupWindow shareWin = null;
    /**
     * One listener serves the activity's views, the gift dialog's share button and the share
     * popup's buttons, so ids from all three layouts are handled here.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvQuickBuyList:
                    startActivity(new Intent().setClass(QuickBuyListActivity.this, QuickBuyList.class));
                    break;
                case R.id.iv_header_left:
                    if (enterType == 1) {
                        startOneAc();
                    }
                    finish();
                    break;
                case R.id.qb_bottom_baoming://立即报名
                    // Signup is attempted only while isSpecialCanSign is 1; in any other state the
                    // click does nothing.
                    if (entities.get(mIndex).isSpecialCanSign == 1) {
                        // A user who is not logged in is sent to LoginActivity; the user id is
                        // read from storage again because it may have been stored after initData.
                        if (DataUtil.isLogin()) {
                            userId = Integer.parseInt(SharedHelper.getInstance(mContext).getUserId());
                            ApiHelper.getInstance().activitySignUp(mContext, new HttpUtil.CallBackResultPost() {
                                @Override
                                public void jsonCallback(JSONObject object) {
                                    try {
                                        JSONObject object1 = object.getJSONObject("data");
                                        boolean isSuccess = object1.getBoolean("Result");
                                        // On success the server's Count becomes the shown and
                                        // stored count, and the fragment action broadcasts it with
                                        // the special id.
                                        if (isSuccess) {//成功了之后修改baoming状态
                                            baoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_grey_circle));
                                            baoming.setText("已参与\n" + object1.getInt("Count"));
                                            entities.get(mIndex).isSigned = true;
                                            entities.get(mIndex).curSignNum = object1.getInt("Count");
                                            Intent mIntent = new Intent();
                                            mIntent.setAction("com.brasaro.yufuhui.fragment");
                                            mIntent.putExtra("count", object1.getInt("Count"));
                                            mIntent.putExtra("id", entities.get(mIndex).speId);
                                            sendBroadcast(mIntent);
                                        } else {
                                            Utility.showToast(mContext, object1.getString("Msg"));
                                            // When the server reports that the user already signed
                                            // up, the entity is marked signed and the button turns
                                            // grey; the count replaces the text only if the button
                                            // still showed the open-signup text, so a closed or
                                            // running label is kept.
                                            if ("您已经报名".equals(object1.getString("Msg"))) {
                                                entities.get(mIndex).isSigned = true;
                                                if ("我要\n报名".equals(baoming.getText())) {//判断当前不是报名截止，是报名了之后进入的界面
                                                    baoming.setText("已参与\n" + entities.get(mIndex).curSignNum);
                                                }
                                                baoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_grey_circle));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void errorCallback(JSONObject object) {
                                    Utility.showToastError(mContext, object);
                                }
                            }, userId, entities.get(mIndex).speId);

                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                    break;
                case R.id.tv_header_right:  // 分享
                    if (DataUtil.isLogin()) {
                        userId = Integer.parseInt(SharedHelper.getInstance(mContext).getUserId());
                        // The share content is fetched only on the first click; later clicks, and
                        // the automatic click from shareBack, go straight to apiShareGold. The
                        // small progress dialog is dismissed in apiShareGold's callbacks, or here
                        // on error.
                        if (shareMap == null) {
                            Utility.showSmallProgressDialog(mContext, "请稍后..");
                            ApiHelper.getInstance().getShareEntity(mContext, Constants.UserToken, userId,
                                    1, 2, new HttpUtil.CallBackResultPost() {
                                        @Override
                                        public void jsonCallback(JSONObject object) {
                                            try {
                                                JSONObject object2 = object.getJSONObject("data");
                                                shareMap = new HashMap<String, String>();
                                                shareMap.put("title", object2.optString("Title", ""));
                                                shareMap.put("content", object2.optString("Content", ""));
                                                shareMap.put("image", ApiHelper.getImgUrl(object2.optString("ImageUrl", "")));
                                                shareMap.put("url", object2.optString("ShareUrl", ""));
                                                apiShareGold();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Utility.dismissSmallProgressDialog();
                                                Utility.showToast(mContext, "网页错误！");
                                            }
                                        }
                                        @Override
                                        public void errorCallback(JSONObject object) {
                                            Utility.dismissSmallProgressDialog();
                                            Utility.showToastError(mContext, object);
                                        }
                                    });
                        } else {
                            apiShareGold();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                    break;

                //dialog上的点击事件
                case R.id.dialog_secondbeats_share_btn_share:  //分享
                    // The gift dialog's share button replaces the dialog with the share popup at
                    // the bottom, with the SMS option hidden.
                    shareGiftDialog.dismiss();
                    shareWin = new ShareBottomPopup(QuickBuyListActivity.this, mClickListener);
                    shareWin.showAtLocation(tvRight, Gravity.BOTTOM, 0, 0);
                    ((ShareBottomPopup) shareWin).getShortMsg().setVisibility(View.INVISIBLE); //隐藏短信
                    break;
                //分享的窗口的点击事件
                case R.id.share_weixin:
                    shareWin.dismiss();
                    goldShareTool.shareToWechat();
                    break;
                case R.id.share_qq:
                    shareWin.dismiss();
                    goldShareTool.shareToQQ();
                    break;
                case R.id.share_qzone:
                    shareWin.dismiss();
                    goldShareTool.shareToQzone();
                    break;
                case R.id.share_pyq:
                    shareWin.dismiss();
                    goldShareTool.shareToWechatMoments();
                    break;
                case R.id.share_sina:
                    shareWin.dismiss();
                    goldShareTool.shareToSina();
                    break;
                // Copy leaves the popup open and copies the share url.
                case R.id.share_copy:
                    Utility.copy(goldShareTool.getUrlString(), mContext);
                    Utility.showToast(mContext, "已复制到剪贴板");
                    break;
                case R.id.share_delete:
                    shareWin.dismiss();
                    break;
            }
        }
    };


    /**
     * Fills the three reward amounts and highlights slots by retNum: 0 highlights all three, 1 the
     * first two, 2 only the first, and any other value none. For each listed value that is 3 −
     * retNum slots, so RemainTimes 1 gives two highlighted slots.
     */
    private void showGold(int[] arrays, int retNum) {
        if (shareGiftDialog == null) {
            shareGiftDialog = new SecondBeatsShareGiftDialog(mContext, R.style.progressDialog, mClickListener);
        }
        shareGiftDialog.show();
        ((TextView) shareGiftDialog.getShareOneGold()).setText("金币+" + arrays[0]);
        ((TextView) shareGiftDialog.getShareTwoGold()).setText("金币+" + arrays[1]);
        ((TextView) shareGiftDialog.getShareThreeGold()).setText("金币+" + arrays[2]);
        shareGiftDialog.getmTvGoldTotal().setText("分享成功后即获得积分奖励，好友加入玉石宝后，还会追加赠送5个金币呦~");
        switch (retNum) {
            case 0:
                ((RelativeLayout) shareGiftDialog.getRlOne()).setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_coin_red));
                ((RelativeLayout) shareGiftDialog.getRlTwo()).setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_coin_red));
                ((RelativeLayout) shareGiftDialog.getRlThree()).setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_coin_red));

                ((TextView) shareGiftDialog.getShareOneGold()).setTextColor(Color.rgb(219, 175, 25));
                ((TextView) shareGiftDialog.getShareTwoGold()).setTextColor(Color.rgb(219, 175, 25));
                ((TextView) shareGiftDialog.getShareThreeGold()).setTextColor(Color.rgb(219, 175, 25));

                break;
            case 1:
                ((RelativeLayout) shareGiftDialog.getRlOne()).setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_coin_red));
                ((RelativeLayout) shareGiftDialog.getRlTwo()).setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_coin_red));
                ((TextView) shareGiftDialog.getShareOneGold()).setTextColor(Color.rgb(219, 175, 25));
                ((TextView) shareGiftDialog.getShareTwoGold()).setTextColor(Color.rgb(219, 175, 25));

                break;
            case 2:
                ((TextView) shareGiftDialog.getShareOneGold()).setTextColor(Color.rgb(219, 175, 25));
                ((RelativeLayout) shareGiftDialog.getRlOne()).setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_coin_red));
                break;
        }
    }

    //分享金币
    private void apiShareGold() {
        // Rebuilds goldShareTool with the current shareMap on each round; its completion callback
        // is what calls shareBack.
        goldShareTool = new GoldShareTool(mContext, new ShareSuccessCallBack() {
            @Override
            public void shareOnComplete() {
                shareBack(mContext);
            }
        }, shareMap);
        ApiHelper.getInstance().getUserShares(mContext, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                try {
                    JSONObject obj = object.getJSONObject("data");
                    JSONArray obj1 = obj.getJSONArray("Coin");

                    // Three slots for the reward amounts, because showGold reads indexes 0 to 2; a
                    // slot that Coin gives no value for stays 0.
                    int[] arrays = new int[3];


                    // retNum is written here, in the network callback, and read by the handler
                    // when it handles message 2.
                    retNum = obj.getInt("RemainTimes");
                    for (int i = 0; i < obj1.length(); i++) {
                        arrays[i] = obj1.getInt(i);

                    }
                    // The amounts reach showGold through message 2 on mHandler, not through a
                    // direct call.
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = arrays;
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.dismissSmallProgressDialog();
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext, object);
            }
        }, userId, Constants.UserToken);
    }

    /**
     * Remaining share count from the last getUserShares response; showGold uses it to pick the
     * highlighted slots.
     */
    int retNum;

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Called when the pager lands on a page. performClick on the matching radio button runs the
     * checked-change listener to scroll the strip, and the button is redrawn from the stored
     * entity state with the same text mapping as after loading.
     */
    @Override
    public void onPageSelected(int position) {
        // mIndex is updated first, so the next tick and any signup click act on the newly shown
        // special.
        mIndex = position;
        changeTvState(position);
        ((RadioButton) radioGroup.getChildAt(position)).performClick();
        if (entities.get(position).isSigned) {
            baoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_grey_circle));
            if (entities.get(mIndex).isSpecialCanSign == 1) {
                baoming.setText("已参与\n" + entities.get(position).curSignNum);
            } else if (entities.get(mIndex).isSpecialCanSign == 0) {
                baoming.setText("报名\n截止");
            } else if (entities.get(mIndex).isSpecialCanSign == 2) {
                baoming.setText("正在\n进行");
            } else if (entities.get(mIndex).isSpecialCanSign == 3) {
                baoming.setText("已经\n结束");
            }
        } else {
            baoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_yellow_circle));
            if (entities.get(mIndex).isSpecialCanSign == 1) {
                baoming.setText("我要\n报名");
            } else if (entities.get(mIndex).isSpecialCanSign == 0) {
                baoming.setText("报名\n截止");
            } else if (entities.get(mIndex).isSpecialCanSign == 2) {
                baoming.setText("正在\n进行");
            } else if (entities.get(mIndex).isSpecialCanSign == 3) {
                baoming.setText("已经\n结束");
            }
        }
    }


    //获取view在窗口中的位置
    public int[] getLocation(View v) {
        // Fills loc with the x and y of v in the window.
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        return loc;
    }

    /**
     * Adds one radio button per special, one third of the screen wide and 40 dp high, with the
     * start time on the first line and the state text from getQuickState on the second. Each pass
     * also records the time length in strLength and the state code in states.
     */
    private void setTitleTop(ArrayList<QuickSpecialEntity> entities, RadioGroup group) {
        for (int i = 0; i < entities.size(); i++) {
            RadioButton tempButton = new RadioButton(this);
            tempButton.setButtonDrawable(R.color.white);
            tempButton.setGravity(Gravity.CENTER);
            // The first line is the start time formatted by TimeTool.getTime; its length is saved
            // before the status text is appended.
            String time = TimeTool.getTime(new Date(entities.get(i).startTime));
            int length = time.length();
            strLength.add(length);
            String txt = getQuickState(entities.get(i).startTime, entities.get(i).endTime, entities.get(i).curTime);
            String str = time + "\n" + txt;
            SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
            spanStr.setSpan(new TextAppearanceSpan(this, R.style.styleUpUnchecked), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new TextAppearanceSpan(this, R.style.styleBelowUnchecked), length, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tempButton.setText(spanStr);
            tempButton.setPadding(0, 0, 0, 0);
            tempButton.setLines(2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (mScreenWidth / 3.0), ScreenHelper.dip2px(this, 40));
            group.addView(tempButton, i, params);
        }
    }

    /**
     * Classifies by server time: a start before curTime with an end after it is running (0), a
     * start before curTime with an end not after it is ended (2), anything else is preview (1). A
     * start equal to curTime counts as preview; start 100, end 200, cur 150 is running.
     */
    private String getQuickState(long srartTime, long endTime, long curTime) {
        int auctionState = 0;
        String state = "";
        if (srartTime < curTime) {
            if (endTime > curTime) {
                state = "正在进行";
                auctionState = 0;
            } else {
                state = "已结束";
                auctionState = 2;//已结束
            }
        } else {
            state = "预告";
            auctionState = 1;//表示预告
        }

        // One code is added per call, in call order, which matches tab order because setTitleTop
        // calls this once per entity in sequence.
        states.add(auctionState);
        return state;
    }

    private float getCurrentLeft(int pos) {
        return (float) ((mScreenWidth / 3.0) * pos);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate and stops the timer, so no further ticks
        // are scheduled once the activity is going away.
        unregisterReceiver(mBroadcastReceiver);
        mBroadcastReceiver = null;
        if (timer != null) {
            timer.cancel(); // 退出计时器
        }
        if (task != null) {
            task.cancel();
        }

        super.onDestroy();
    }

    /**
     * 功能：分享返回,获取金币的动画
     **/
    private void shareBack(Context context) {
        // Only runs for a known user. A nonzero Coin shows the gold dialog for 1500 ms and then
        // clicks the share button again to offer the next round; zero coins shows a toast instead.
        if (userId != 0) {
            ApiHelper.getInstance().appshareNew(context, new HttpUtil.CallBackResultPost() {
                @Override
                public void jsonCallback(JSONObject object) {
                    try {
                        final JSONObject object1 = object.getJSONObject("data");
                        int goldCoin = object1.getInt("Coin");
                        if (goldCoin != 0) {
                            if (mContext != null) {
                                final SecondBeatsGetGoldDialog getGoldDialog = new SecondBeatsGetGoldDialog(QuickBuyListActivity.this, R.style.progressDialog, goldCoin);
                                getGoldDialog.show();
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getGoldDialog != null) {
                                            getGoldDialog.dismiss();
                                        }
                                        // The click enters the share branch of mClickListener
                                        // again; with shareMap cached it goes straight to
                                        // apiShareGold and shows the gift dialog again.
                                        tvRight.performClick(); //分享再次获得金币
                                    }
                                }, 1500);
                            }

                        } else {
                            Utility.showToast(mContext, "加油~继续分享喔！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void errorCallback(JSONObject object) {
                    Utility.showToastError(mContext, object);
                }
            }, userId, Constants.UserToken);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands activity results to the object that goldShareTool.getmTencent() returns, and only
        // once a share has created goldShareTool.
        if (goldShareTool != null) {
            goldShareTool.getmTencent().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens MainActivity; called just before finish when enterType is 1.
     */
    private void startOneAc() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: opens MainActivity when enterType is 1, finishes, and still passes the event
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (enterType == 1) {
                startOneAc();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
