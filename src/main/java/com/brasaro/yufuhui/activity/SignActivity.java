/*
 * Runs a coin sign-in screen. Each onResume shows a progress dialog and calls showusercoin, which
 * fills in the totals and today's date, builds the month's day list and then calls getUserSigns to
 * load the per-day records into the calendar grid. The sign button calls signIn, which stores the
 * reward in coin and a rich-text message in msgTxt, then posts what 3 to handler; the handler
 * shows the reward dialog and, after a delay, updates the totals locally and reloads the records.
 * Share and invite taps fetch their content once into shareMap or inviteMap, then reach their
 * dialogs through handler messages 1 and 2.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.SignCalendarAdapter;
import com.brasaro.yufuhui.entity.SignCoinEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CalendarTool;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.GoldShareTool;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ShareSuccessCallBack;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.NoScrollGridView;
import com.brasaro.yufuhui.view.dialog.SecondBeatsGetGoldDialog;
import com.brasaro.yufuhui.view.dialog.SecondBeatsShareGiftDialog;
import com.brasaro.yufuhui.view.dialog.SecondBeatsUnlockDialog;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"ResourceType", "unchecked", "deprecation"})
public class SignActivity extends BaseActivity {
    private ImageView headerBack;
    private TextView headerTitle, headerRight;
    private NoScrollGridView gridView;
    private SignCalendarAdapter adapter;
    private List<Map<String, String>> mDates;
    private TextView signClick, goldAll, goldTips, invite, share, today;
    // Reward of the latest sign-in, written by signIn's callback and read by handler message 3 for
    // the dialog and the local total; shareBack uses a local of the same name instead.
    int coin;
    private ArrayList<SignCoinEntity> signCoinEntities;
    // isSign decides how the sign button looks, and it is returned to the caller under "isSign"
    // when the screen closes with an enterType other than 1.
    private boolean isSign, isAlert;
    private String userMomey;
    private int userId;
    // userCoin and userSignNum come from the server summary. Handler message 3 also adds to
    // userCoin locally and shows userSignNum + 1, because the summary was loaded before the
    // sign-in.
    private int userCoin, userSignNum;
    private String date;
    private Drawable alarmedDrawable, alarmDrawable;
    private int year, month, day, lastDay;
    private Context mContext;
    // Share content maps with the keys title, content, image and url. Each is fetched once and
    // then reused for every later share or invite tap; they are never cleared here.
    private HashMap<String, String> shareMap,inviteMap;
    private GoldShareTool goldShareTool;
    // enterType comes from the launch intent and picks how back navigation exits. retNum holds the
    // RemainTimes value from the latest share-count reply and sets how many reward slots showGold
    // highlights.
    private int enterType, retNum;
    // Created as a field during construction on the main thread, so handleMessage and the
    // runnables it posts run on that thread's looper; signIn and the share callbacks post here
    // with what 1 to 3.
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The dialog text is msgTxt, which signIn sets just before sending this message,
                // so this message must not be sent without setting it first.
                case 3://显示领取成功的提示
                    final SecondBeatsGetGoldDialog gDialog = new SecondBeatsGetGoldDialog(mContext, R.style.progressDialog, coin);
                    gDialog.show();
                    ((TextView) gDialog.getTvGold()).setText(Html.fromHtml(msgTxt));
                    // After 3000 ms the dialog closes and the screen updates from local values
                    // instead of refetching the summary. For example, userCoin 30 and coin 6 give
                    // a total of 36 and a tip showing 36 / 10.0 = 3.6; only the sign records are
                    // reloaded, through getUserSigns.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gDialog.dismiss();
                            userCoin += coin;
                            goldAll.setText(userCoin + "");
                            String userGoldTip = "可抵扣<font color=\"#FF665B\">" + userCoin / 10.0 + "</font>元<br>已签到" + (userSignNum + 1) + "天";
                            goldTips.setText(Html.fromHtml(userGoldTip));
                            isSign = true;
                            signClick.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_rect_bg_sign));
                            signClick.setText("今日已签");
                            signClick.setTextColor(Color.rgb(128, 128, 128));
                            getUserSigns(mContext, userId);
                        }
                    }, 3000);
                    break;
                case 2:
                    // The unlock dialog is built once with the inviteMap present at that moment
                    // and is reused afterwards; only its detail text and title image are set again
                    // on each show.
                    if (unlockDialog == null) {
                        unlockDialog = new SecondBeatsUnlockDialog(mContext, R.style.progressDialog, inviteMap);
                    }
                    unlockDialog.show();
                    unlockDialog.getmDetail().setText("您可以通过以下的方式邀请好友，\n对方注册并填写邀请码成功后，各\n获得5个金币。");
                    unlockDialog.getmTvTitile().setImageDrawable(getResources().getDrawable(R.drawable.icon_invite_gold));
                    break;
                // msg.obj is the three-slot coin array built in apiShareCoin. retNum is read from
                // the field, which apiShareCoin sets before sending.
                case 1:
                    int[] arrys = (int[]) msg.obj;
                    showGold(arrys, retNum);
                    break;
                // Reloads the coin summary, which in turn reloads the sign records.
                case 0:
                    showusercoin(mContext, userId);
                    break;
            }
        }
    };

    // Views must be looked up before initData sets their text, and initData assigns mContext,
    // which onResume and every callback rely on.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_activity);
        enterType = getIntent().getIntExtra("enterType",0);
        // The launching intent must carry userId as a decimal string; a missing or non-numeric
        // value makes parseInt throw.
        userId = Integer.parseInt(getIntent().getStringExtra("userId"));
        initViews();
        initData();
        initListerner();
    }
    // Runs on every return to the screen, so coming back from login, the rules page or a share
    // target reloads the summary and calendar. A missing login opens LoginActivity, yet the load
    // below still starts. The loading dialog is closed by getUserSigns' callbacks or by
    // showusercoin's error path.
    @Override
    protected void onResume() {
        super.onResume();
        if(!DataUtil.isLogin()){
            Intent intent  = new Intent();
            intent.setClass(mContext,LoginActivity.class);
            mContext.startActivity(intent);
        }
        Utility.showProgressDialog(mContext, "正在加载...");
        showusercoin(mContext, userId);
    }

    // One shared listener serves the header, sign, share and invite views. It also handles the
    // gift dialog and share popup buttons, which are given mClickListener when they are built.
    private void initListerner() {
        headerBack.setOnClickListener(mClickListener);
        headerRight.setOnClickListener(mClickListener);
        signClick.setOnClickListener(mClickListener);
        share.setOnClickListener(mClickListener);
        invite.setOnClickListener(mClickListener);
    }

    private void initViews() {
        headerBack = (ImageView) findViewById(R.id.iv_header_left);
        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerRight = (TextView) findViewById(R.id.tv_header_right);
        gridView = (NoScrollGridView) findViewById(R.id.gv_calendar_layout);
        signClick = (TextView) findViewById(R.id.sign_button);
        goldAll = (TextView) findViewById(R.id.gold_all);
        goldTips = (TextView) findViewById(R.id.gold_tips);
        share = (TextView) findViewById(R.id.sign_share);
        invite = (TextView) findViewById(R.id.sign_invite);
        today = (TextView) findViewById(R.id.sign_date);
    }

    private void initData() {
        mContext = this;
        headerTitle.setText("我的金币");
        headerRight.setText("金币说明");
        headerRight.setTextColor(Color.rgb(128, 128, 128));
        signCoinEntities = new ArrayList<>();
        alarmedDrawable = getResources().getDrawable(R.drawable.icon_signed_alarm);
        // Both alarm icons take the bounds of the signed icon, so they have the same size when
        // swapped.
        alarmedDrawable.setBounds(0, 0, alarmedDrawable.getMinimumWidth(), alarmedDrawable.getMinimumHeight());
        alarmDrawable = getResources().getDrawable(R.drawable.icon_sign_alarm);
        alarmDrawable.setBounds(0, 0, alarmedDrawable.getMinimumWidth(), alarmedDrawable.getMinimumHeight());
    }

    //领取分享金币时获取金币并显示
    private void showGold(int[] arrays, int retNum) {
        // Shows the share-gift dialog with the three coin amounts and highlights slots according
        // to retNum: 0 highlights all three, 1 the first two, 2 only the first, and any other
        // value highlights none.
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

    // Created lazily on first use and kept for the activity's life.
    SecondBeatsShareGiftDialog shareGiftDialog = null;
    SecondBeatsUnlockDialog unlockDialog = null;

    // Creates a GoldShareTool over shareMap whose completion callback runs shareBack, then asks
    // the server for the per-share coins and the remaining count. The reply closes the small
    // progress dialog opened by the share tap and posts message 1. Because goldShareTool is
    // replaced on each call, onActivityResult and the popup buttons use the one from the latest
    // share tap.
    private void apiShareCoin() {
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
                    JSONObject data = object.getJSONObject("data");
                    JSONArray array = data.getJSONArray("Coin");
                    // Holds up to three per-share amounts; a reply with fewer leaves the rest at
                    // zero.
                    int[] arrys = new int[3];
                    // Stored in the field before posting, so showGold sees the count that matches
                    // this array.
                    retNum = data.getInt("RemainTimes");
                    for (int i = 0; i < array.length(); i++) {
                        arrys[i] = array.getInt(i);
                    }
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = arrys;
                    handler.sendMessage(message);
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

    // Loads the user's summary and redraws the totals, date and sign button, then chains
    // getUserSigns so that mDates, lastDay and day are set before the calendar adapter is built.
    // Missing keys fall back to the defaults given to JSONUtil, such as 0 coins and false for
    // IsSign.
    private void showusercoin(Context context, int userId) {
        ApiHelper.getInstance().showusercoin(context, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject result) {
                JSONObject data = JSONUtil.getJSONObject(result, "data", null);
                userCoin = JSONUtil.getInt(data, "Coin", 0);
                userMomey = JSONUtil.getString(data, "Money", "0");
                userSignNum = JSONUtil.getInt(data, "SignTimes", 0);
                isAlert = JSONUtil.getBoolean(data, "alert", false);
                isSign = JSONUtil.getBoolean(data, "IsSign", false);
                date = JSONUtil.getString(data, "Date", "");
                goldAll.setText(userCoin + "");
                // Here the amount shown is the server's Money string, while handler message 3
                // shows userCoin / 10.0 computed locally.
                String userGoldTip = "可抵扣<font color=\"#FF665B\">" + userMomey + "</font>元<br>已签到" + userSignNum + "天";
                goldTips.setText(Html.fromHtml(userGoldTip));
                today.setText(date);
                // The date is read by fixed positions: characters 0–3 are the year, 5–6 the month
                // and 8–9 the day. It must therefore be at least ten characters long with digits
                // in those places; the empty default makes substring throw.
                year = Integer.parseInt(date.substring(0, 4));
                month = Integer.parseInt(date.substring(5, 7));
                day = Integer.parseInt(date.substring(8, 10));
                lastDay = CalendarTool.getWeekdayOfMonth(year, month);
                mDates = CalendarTool.getDays(year, month);
                // A false isSign gives the red "我要签到" style; true gives the gray "今日已签" style,
                // which handler message 3 also applies.
                if (isSign) {
                    signClick.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_rect_bg_sign));
                    signClick.setText("今日已签");
                    signClick.setTextColor(Color.rgb(128, 128, 128));
                } else {
                    signClick.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_rect_bg_sign));
                    signClick.setText("我要签到");
                    signClick.setTextColor(Color.WHITE);
                }
                getUserSigns(mContext, userId);
            }

            @Override
            public void errorCallback(JSONObject result) {
                Utility.dismissProgressDialog();
                Utility.showToastError(mContext, result);
            }
        }, Constants.UserToken, userId);
    }

    // Reloads the sign records into signCoinEntities and either builds the calendar adapter or
    // refreshes it; its callbacks close the loading dialog opened in onResume.
    private void getUserSigns(Context context, int userId) {
        ApiHelper.getInstance().userSigns(context, new HttpUtil.CallBackResultPost() {

            @Override
            public void jsonCallback(JSONObject result) {
                Utility.dismissProgressDialog();
                try {
                    // The same list object handed to the adapter is cleared and refilled, so later
                    // calls only need notifyDataSetChanged. mDates and the day offset are passed
                    // only when the adapter is first built.
                    signCoinEntities.clear();
                    JSONArray array = JSONUtil.getJSONArray(JSONUtil.getJSONObject(result, "data", null), "DataList", null);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        SignCoinEntity signCoinEntity = new SignCoinEntity();
                        signCoinEntity.setCoin(jsonObject.getInt("Coin"));
                        signCoinEntity.setDate(jsonObject.getInt("Date"));
                        signCoinEntity.setLight(jsonObject.getBoolean("Light"));
                        signCoinEntities.add(signCoinEntity);
                    }
                    if (adapter == null) {
                        // The offset is lastDay + day - 1; for example, lastDay 3 and day 9 give
                        // 11.
                        adapter = new SignCalendarAdapter(mContext, mDates, signCoinEntities, lastDay + day - 1, handler);
                        gridView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A malformed record stops the loop here, leaving the list partly filled and
                    // the adapter neither built nor refreshed.
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(JSONObject result) {
                Utility.dismissProgressDialog();
                Utility.showToastError(mContext, result);
            }
        }, userId, Constants.UserToken);
    }

    // Asks the server to sign in. On success it marks isSign, picks the message for the reward
    // dialog and posts message 3; on error it only shows a toast.
    private void signIn(Context context, int userId) {
        ApiHelper.getInstance().signIn(context, new HttpUtil.CallBackResultPost() {

            @Override
            public void jsonCallback(JSONObject result) {
                isSign = true;
                JSONObject data = JSONUtil.getJSONObject(result, "data", null);
                coin = JSONUtil.getInt(data, "Coin", 0);
                int week = JSONUtil.getInt(data, "Week", 0);
                // The message depends on Week and the coin total. With Week 7, a coin of 1 adds a
                // note that a full week earns more, 6 is shown as 5+1 for a full week, and 21 as
                // 15+5+1 for the 25-day and weekly bonus together. Otherwise, 16 is shown as 15+1
                // for 25 days, and any other amount gets the plain text.
                if (week == 7) {
                    if (coin == 1) {
                        msgTxt = "<font color=\"#ffffff\">恭喜你获得</font><font color=\"#F09C0F\">1金币</font>"
                                + "<br><font size=\"1\" color=\"#ffffff\">连续签到1周还有额外奖励哟</font>";
                    } else if (coin == 6) {
                        msgTxt = "<font color=\"#ffffff\">恭喜你连续签满1周</font>"
                                + "<br><font color=\"#ffffff\">额外奖励</font><font color=\"#F09C0F\">5+1个金币</font>";
                    } else if (coin == 21) {
                        msgTxt = "<font color=\"#ffffff\">恭喜你签满25天并这周</font>"
                                + "<br><font color=\"#ffffff\">额外奖励</font><font color=\"#F09C0F\">15+5+1个金币</font>";
                    } else {
                        msgTxt = "<font color=\"#ffffff\">恭喜你获得</font><font color=\"#F09C0F\">" + coin + "金币</font>";
                    }
                } else {
                    if (coin == 16) {
                        msgTxt = "<font color=\"#ffffff\">恭喜你签满25天</font>"
                                + "<br><font color=\"#ffffff\">额外奖励</font><font color=\"#F09C0F\">15+1个金币</font>";
                    } else {
                        msgTxt = "<font color=\"#ffffff\">恭喜你获得</font><font color=\"#F09C0F\">" + coin + "金币</font>";
                    }
                }
                // Sent only after msgTxt is set, because message 3 reads it.
                handler.sendEmptyMessage(3);
            }

            @Override
            public void errorCallback(JSONObject result) {
                Utility.showToastError(mContext, result);
            }
        }, userId, Constants.UserToken);
    }

    // Reports a finished share to the server. A nonzero coin reward shows the gold dialog for 1500
    // ms, and zero shows an encouragement toast; a userId of 0 skips the call.
    private void shareBack(Context context) {
        if (userId != 0) {
            ApiHelper.getInstance().appshareNew(context, new HttpUtil.CallBackResultPost() {
                @Override
                public void jsonCallback(JSONObject result) {
                    try {
                        int coin = result.getJSONObject("data").getInt("Coin");
                        if (coin != 0) {
                            if (mContext != null) {
                                final SecondBeatsGetGoldDialog gDialog = new SecondBeatsGetGoldDialog(SignActivity.this,
                                        R.style.progressDialog, coin);
                                gDialog.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (gDialog != null) {
                                            gDialog.dismiss();
                                            // Clicking the share view again reruns the sign_share
                                            // branch, which reloads the share counts and reopens
                                            // the gift dialog with the updated slots.
                                            share.performClick();
                                        }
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
                public void errorCallback(JSONObject result) {
                    Utility.showToastError(mContext, result);
                }
            }, userId, Constants.UserToken);
        }
    }

    // Passes activity results to the share tool's getmTencent() object so its share flow can
    // finish; before the first share tap, goldShareTool is null and results are ignored.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (goldShareTool != null) {
            goldShareTool.getmTencent().onActivityResult(requestCode, resultCode, data);
        }
    }

    // Rich-text message for the reward dialog, written by signIn and read by handler message 3.
    String msgTxt = "";

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        // Kept across clicks so the popup's own buttons can dismiss it; those cases rely on the
        // popup having been opened from the gift dialog first.
        PopupWindow shareWin = null;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Same exit logic as the back branch in onKeyDown: enterType 1 opens MainActivity,
                // and any other value returns isSign to the caller.
                case R.id.iv_header_left:
                    if (enterType == 1) {
                        startOneAc();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("isSign", isSign);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                    break;
                case R.id.tv_header_right:

                    Intent intent = new Intent(SignActivity.this, RuleActivity.class);
                    startActivity(intent);
                    break;
                // Each tap sends a sign-in request; the button is restyled only after the server
                // replies and the dialog delay ends.
                case R.id.sign_button:
                    signIn(mContext, userId);
                    break;
                // Replaces the gift dialog with the share popup anchored at the bottom, and hides
                // the popup's short-message entry.
                case R.id.dialog_secondbeats_share_btn_share:
                    shareGiftDialog.dismiss();
                    shareWin = new ShareBottomPopup(SignActivity.this, mClickListener);
                    shareWin.showAtLocation(goldAll, Gravity.BOTTOM, 0, 0);
                    ((ShareBottomPopup) shareWin).getShortMsg().setVisibility(View.GONE);
                    break;
                // Copies the url from the GoldShareTool built by the latest apiShareCoin call.
                case R.id.share_copy:
                    Utility.copy(goldShareTool.getUrlString(), mContext);
                    Utility.showToast(mContext, "已复制到剪贴板");
                    break;
                case R.id.share_delete:
                    shareWin.dismiss();
                    break;
                // Each target closes the popup first, then hands the share to goldShareTool, whose
                // completion callback leads to shareBack.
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
                case R.id.share_weixin:
                    shareWin.dismiss();
                    goldShareTool.shareToWechat();
                    break;
                // Requires a login; userId falls back to the stored id when it is 0. The share
                // content is fetched once with arguments 0 and 2 and cached in shareMap, and both
                // paths end in apiShareCoin, which closes the progress dialog opened here.
                case R.id.sign_share:
                    if(!DataUtil.isLogin()){
                        Intent intentLogin  = new Intent();
                        intentLogin.setClass(mContext,LoginActivity.class);
                        mContext.startActivity(intentLogin);
                    }else{
                        if(userId==0){
                            userId = Integer.parseInt(SharedHelper.getInstance(mContext).getUserId());
                        }
                        if (shareMap == null) {
                            Utility.showSmallProgressDialog(mContext, "请稍后..");
                            ApiHelper.getInstance().getShareEntity(mContext, Constants.UserToken, userId, 0, 2, new HttpUtil.CallBackResultPost() {

                                @Override
                                public void jsonCallback(JSONObject object) {
                                    try {
                                        JSONObject data = object.getJSONObject("data");
                                        shareMap = new HashMap<>();
                                        shareMap.put("title", data.optString("Title", ""));
                                        shareMap.put("content", data.optString("Content", ""));
                                        shareMap.put("image", ApiHelper.getImgUrl(data.optString("ImageUrl", "")));
                                        shareMap.put("url", data.optString("ShareUrl", ""));
                                        apiShareCoin();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // On a parse failure apiShareCoin is never reached, so the
                                        // progress dialog has to be closed here.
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
                            apiShareCoin();
                        }
                    }
                    break;
                // Unlike sharing, this always reloads userId from stored user data. The invite
                // content is fetched once with arguments 0 and 1, cached in inviteMap and shown
                // through handler message 2.
                case R.id.sign_invite:
                    if(!DataUtil.isLogin()){
                        Intent intentLogin  = new Intent();
                        intentLogin.setClass(mContext,LoginActivity.class);
                        mContext.startActivity(intentLogin);
                    }else {
                        userId = Integer.parseInt(SharedHelper.getInstance(mContext).getUserId());
                        if (inviteMap == null) {
                            Utility.showSmallProgressDialog(mContext, "请稍后..");
                            ApiHelper.getInstance().getShareEntity(mContext, Constants.UserToken, userId, 0, 1, new HttpUtil.CallBackResultPost() {

                                @Override
                                public void jsonCallback(JSONObject object) {
                                    // Closed before parsing, since both outcomes end the wait.
                                    Utility.dismissSmallProgressDialog();
                                    try {
                                        JSONObject data = object.getJSONObject("data");
                                        inviteMap = new HashMap<>();
                                        inviteMap.put("title", data.optString("Title", ""));
                                        inviteMap.put("content", data.optString("Content", ""));
                                        inviteMap.put("image", ApiHelper.getImgUrl(data.optString("ImageUrl", "")));
                                        inviteMap.put("url", data.optString("ShareUrl", ""));
                                        handler.sendEmptyMessage(2);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Utility.showToastError(mContext, object);
                                    }
                                }

                                @Override
                                public void errorCallback(JSONObject object) {
                                    Utility.dismissSmallProgressDialog();
                                    Utility.showToastError(mContext, object);
                                }
                            });
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }
                    break;
            }
        }
    };
    // The back key leaves the same way as the header back button, so any change to one exit should
    // be made to both.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (enterType == 1) {
                startOneAc();
            } else {
                Intent intent = new Intent();
                intent.putExtra("isSign", isSign);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    // Opens MainActivity; callers call finish afterwards.
    private void startOneAc() {
        Intent intent = new Intent(SignActivity.this, MainActivity.class);
        startActivity(intent);
    }
}
