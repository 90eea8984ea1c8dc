/*
 * Shows the user's coin balance and runs two reward flows: inviting friends and sharing for coins.
 * onCreate binds the views, attaches one shared click listener to every button and then requests
 * the balances. The invite button fetches share content and shows a reusable invite dialog. The
 * share button fetches share content, builds a GoldShareTool whose completion callback reports the
 * share to the server through shareBack, then fetches reward tiers and shows a gift dialog. That
 * dialog and the bottom share popup send their clicks back into the same listener, so the
 * share-target cases work only after goldShareTool and shareWin have been set by earlier steps.
 */
package com.brasaro.yufuhui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.GoldShareTool;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ShareSuccessCallBack;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.dialog.SecondBeatsGetGoldDialog;
import com.brasaro.yufuhui.view.dialog.SecondBeatsShareGiftDialog;
import com.brasaro.yufuhui.view.dialog.SecondBeatsUnlockDialog;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldAndScoreActivity extends BaseActivity {

    private TextView tvTitle;
    private RelativeLayout rlInvite;
    private RelativeLayout rlShare;
    private RelativeLayout rlGoldRule;
    private ImageView ivBack;
    /**
     * Balance text for the entry whose TypeInt is 4; it stays null until getData's response
     * contains such an entry.
     */
    private String coin;
    private TextView tvGoldNumber;
    private String uid;
    private Context mContext;
    /**
     * Balance text for the entry whose TypeInt is 2; it is stored but not written to any view
     * here.
     */
    private String point;
    private TextView tvScoreNumber;
    /**
     * Built on the first successful invite response and reused afterwards, so it keeps the share
     * data from that first response.
     */
    private SecondBeatsUnlockDialog unlockDialog;
    /**
     * Replaced on every share-button response. The share-target cases and onActivityResult all use
     * whichever instance was created last.
     */
    private GoldShareTool goldShareTool;
    /**
     * Stays 0 until one of the two reward buttons parses the stored user id; shareBack does
     * nothing while it is 0.
     */
    private int userId;
    /**
     * Created lazily once with mClickListener, so its share button is handled by the same switch
     * as the page buttons.
     */
    private SecondBeatsShareGiftDialog shareGiftDialog = null;
    /**
     * Set only when the gift dialog's share button is clicked. The share-target cases dismiss it,
     * so they assume that click came first.
     */
    private PopupWindow shareWin = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_gold_score_layout);
        mContext = this;
        // Views must be bound before getData, because the response callback writes into
        // tvGoldNumber.
        initView();
        getData();
    }

    /**
     * Loads the balances with the stored user id and token. A successful response walks
     * data.DataList and keeps each entry's Balance by its TypeInt.
     */
    private void getData() {
        uid = SharedHelper.getInstance(this).getUserId();
        ApiHelper.getInstance().myGoldAndScore(this, uid, Constants.UserToken, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject obj) {
                JSONObject data = JSONUtil.getJSONObject(obj, "data", null);
                // A missing data object or DataList gives null here. The length check below then
                // skips everything and leaves the balance text as it was.
                JSONArray JsonArray = JSONUtil.getJSONArray(data, "DataList", null);
                if (JsonArray != null && JsonArray.length() > 0) {
                    for (int i = 0; i < JsonArray.length(); i++) {
                        JSONObject jsonBean = null;
                        try {
                            jsonBean = JsonArray.getJSONObject(i);
                            // Missing fields fall back to "0" and -1. Any type other than 4 or 2,
                            // including the -1 fallback, is ignored.
                            String balance = JSONUtil.getString(jsonBean, "Balance", "0");
                            int typeInt = JSONUtil.getInt(jsonBean, "TypeInt", -1);
                            // If several entries share a type, the later one wins. For example,
                            // [{TypeInt:4,Balance:"3"},{TypeInt:4,Balance:"7"}] leaves coin as
                            // "7".
                            if (typeInt == 4) {
                                coin = balance;
                            } else if (typeInt == 2) {
                                point = balance;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Set once after the loop, not inside it. The HTML renders the coin count in
                    // red followed by the unit character in grey.
                    tvGoldNumber.setText(Html.fromHtml("<font color='#dc392e'>" + coin + "</font>" + "<font color='#777777'>枚</font>"));
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(GoldAndScoreActivity.this, object);
            }
        });
    }

    /**
     * Binds the header, balance texts and button rows by id, sets the title, and routes every
     * clickable row to mClickListener.
     */
    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("积分管理");
        tvGoldNumber = findViewById(R.id.tvGoldNumber);
        tvScoreNumber = findViewById(R.id.tvScoreNumber);
        rlInvite = findViewById(R.id.rlInvite);
        rlShare = findViewById(R.id.rlShare);
        rlGoldRule = findViewById(R.id.rlGoldRule);
        ivBack = findViewById(R.id.ivBack);

        ivBack.setOnClickListener(mClickListener);
        rlInvite.setOnClickListener(mClickListener);
        rlGoldRule.setOnClickListener(mClickListener);
        rlShare.setOnClickListener(mClickListener);
    }

    /**
     * One listener serves the page buttons, the gift dialog's share button and every share-popup
     * target, dispatching on the clicked view's id.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rlInvite://邀请好友
                    // Users who are not logged in are sent to LoginActivity and no request is
                    // made.
                    if (!DataUtil.isLogin()) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        return;
                    }
                    // Requires the stored user id to be a decimal integer string. parseInt throws
                    // on anything else, including an empty string.
                    userId = Integer.parseInt(SharedHelper.getInstance(mContext).getUserId());
                    // The spinner is shown before the request and is dismissed on success, on a
                    // parse failure or on an error response.
                    final ProgressDialog progressDialog = new ProgressDialog(mContext);
                    progressDialog.show();
                    // Uses the same request as the share button; the two calls differ only in the
                    // final argument (1 here, 2 there).
                    ApiHelper.getInstance().getShareEntity(mContext, Constants.UserToken, userId, 2, 1, new HttpUtil.CallBackResultPost() {
                        @Override
                        public void jsonCallback(JSONObject obj) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            JSONObject data = null;
                            try {
                                // getJSONObject throws when "data" is absent, which leads to the
                                // catch and the error toast. Missing inner fields become empty
                                // strings through optString.
                                data = obj.getJSONObject("data");
                                HashMap<String, String> shareData = new HashMap<>();
                                shareData.put("title", data.optString("Title", ""));
                                shareData.put("content", data.optString("Content", ""));
                                shareData.put("image", ApiHelper.getImgUrl(data.optString("ImageUrl", "")));
                                shareData.put("url", data.optString("ShareUrl", ""));
                                if (mContext != null) {
                                    // Later clicks reuse the existing dialog, so a later
                                    // response's shareData is never passed to it.
                                    if (unlockDialog == null) {
                                        unlockDialog = new SecondBeatsUnlockDialog(mContext, R.style.progressDialog, shareData);
                                    }
                                    unlockDialog.show();
                                    // The detail text and title image are set after show(), on
                                    // every click, which overwrites whatever the dialog held
                                    // before.
                                    unlockDialog.getmDetail().setText("您可以通过以下的方式邀请好友，\n对方注册并填写邀请码成功后，各\n获得5个金币。");
                                    unlockDialog.getmTvTitile().setImageDrawable(getResources().getDrawable(R.drawable.icon_invite_gold));
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Utility.showToast(mContext, "页面错误！");
                            }

                        }

                        @Override
                        public void errorCallback(JSONObject object) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Utility.showToastError(mContext, object);


                        }
                    });
                    break;
                case R.id.rlShare://分享积分
                    if (!DataUtil.isLogin()) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        return;
                    }
                    // Same login check and integer parse as the invite case. The field userId is
                    // set here so shareBack can use it after a share completes.
                    userId = Integer.parseInt(SharedHelper.getInstance(mContext).getUserId());
                    final ProgressDialog giftProgressDialog = new ProgressDialog(mContext);
                    giftProgressDialog.show();
                    // Success here does not dismiss giftProgressDialog. The spinner stays up
                    // through the nested getUserShares request, which dismisses it instead.
                    ApiHelper.getInstance().getShareEntity(mContext, Constants.UserToken, userId, 2, 2, new HttpUtil.CallBackResultPost() {
                        @Override
                        public void jsonCallback(JSONObject obj) {
                            try {
                                JSONObject data = obj.getJSONObject("data");
                                HashMap<String, String> shareData = new HashMap<>();
                                shareData.put("title", data.optString("Title", ""));
                                shareData.put("content", data.optString("Content", ""));
                                shareData.put("image", ApiHelper.getImgUrl(data.optString("ImageUrl", "")));
                                shareData.put("url", data.optString("ShareUrl", ""));
                                // shareOnComplete calls shareBack, which reports the share and
                                // shows the coins earned. The tool holds the shareData built just
                                // above.
                                goldShareTool = new GoldShareTool(mContext, new ShareSuccessCallBack() {
                                    @Override
                                    public void shareOnComplete() {
                                        shareBack(mContext);

                                    }
                                }, shareData);
                                //从服务获取分享送的金币数
                                ApiHelper.getInstance().getUserShares(mContext, new HttpUtil.CallBackResultPost() {
                                    @Override
                                    public void jsonCallback(JSONObject obj) {
                                        int retNum = 0;
                                        if (giftProgressDialog != null) {
                                            giftProgressDialog.dismiss();
                                        }
                                        JSONObject data = null;
                                        try {
                                            data = obj.getJSONObject("data");
                                            JSONArray jsonArray = data.getJSONArray("Coin");
                                            // Sized for three reward tiers. Fewer than three
                                            // entries leave the rest at 0, and more than three
                                            // would overrun the array.
                                            int[] coins = new int[3];
                                            // RemainTimes decides how many tier slots are
                                            // highlighted in the switch below.
                                            retNum = data.getInt("RemainTimes");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                coins[i] = jsonArray.getInt(i);
                                            }
                                            // The gift dialog is created once and then re-shown.
                                            // Tier texts are refreshed on every response.
                                            if (mContext != null) {
                                                if (shareGiftDialog == null) {
                                                    shareGiftDialog = new SecondBeatsShareGiftDialog(mContext, R.style.progressDialog, mClickListener);
                                                }
                                                shareGiftDialog.show();
                                                ((TextView) shareGiftDialog.getShareOneGold()).setText("金币+" + coins[0]);
                                                ((TextView) shareGiftDialog.getShareTwoGold()).setText("金币+" + coins[1]);
                                                ((TextView) shareGiftDialog.getShareThreeGold()).setText("金币+" + coins[2]);
                                                shareGiftDialog.getmTvGoldTotal().setText("分享成功后即获得积分奖励，好友加入玉石宝后，还会追加赠送5个金币呦~");

                                                // The highlighted slots fill from the first slot: 0
                                                // highlights all three, 1 highlights the first two,
                                                // 2 highlights only the first, and any other value
                                                // highlights none. For example, RemainTimes 1 turns
                                                // slots one and two red with gold-coloured text.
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
                                                    default:
                                                        break;
                                                }

                                            }

                                        } catch (JSONException e) {
                                            if (giftProgressDialog != null) {
                                                giftProgressDialog.dismiss();
                                            }
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void errorCallback(JSONObject object) {
                                        if (giftProgressDialog != null) {
                                            giftProgressDialog.dismiss();
                                        }
                                        Utility.showToastError(mContext, object);


                                    }
                                }, userId, Constants.UserToken);
                            } catch (JSONException e) {
                                // Reached when the first response lacks "data". In that case
                                // goldShareTool is not replaced and the tier request is never
                                // sent.
                                e.printStackTrace();
                                if (giftProgressDialog != null) {
                                    giftProgressDialog.dismiss();
                                }
                                Utility.showToast(mContext, "网页错误！");
                            }

                        }

                        @Override
                        public void errorCallback(JSONObject object) {
                            if (giftProgressDialog != null) {
                                giftProgressDialog.dismiss();
                            }
                            Utility.showToastError(mContext, object);
                        }
                    });
                    break;

                case R.id.rlGoldRule:
                    Intent intent = new Intent(mContext, RuleActivity.class);
                    startActivity(intent);
                    break;
                //返回键
                case R.id.ivBack:
                    finish();
                    break;

                case R.id.dialog_secondbeats_share_btn_share://分享赠送弹窗
                    // Works only after the gift dialog exists, because this id is reachable only
                    // through that dialog's listener.
                    shareGiftDialog.dismiss();
                    // The popup gets the same listener, so its target buttons come back to the
                    // cases below. It is anchored at the bottom of the window through rlShare.
                    shareWin = new ShareBottomPopup(GoldAndScoreActivity.this, mClickListener);
                    shareWin.showAtLocation(rlShare, Gravity.BOTTOM, 0, 0);

                    ShareBottomPopup bottomPopupwindow = (ShareBottomPopup) shareWin;
                    // Hides the popup's short-message option; the other targets stay visible.
                    bottomPopupwindow.getShortMsg().setVisibility(View.INVISIBLE);

                    break;

                // Each share target closes the popup and then hands off to the current
                // goldShareTool. When that share completes, the tool calls shareBack.
                case R.id.share_sina:
                    shareWin.dismiss();
                    goldShareTool.shareToSina();
                    break;
                case R.id.share_weixin:
                    shareWin.dismiss();
                    goldShareTool.shareToWechat();
                    break;
                case R.id.share_pyq:
                    shareWin.dismiss();
                    goldShareTool.shareToWechatMoments();
                    break;
                case R.id.share_qzone:
                    shareWin.dismiss();
                    goldShareTool.shareToQzone();
                    break;
                case R.id.share_qq:
                    shareWin.dismiss();
                    goldShareTool.shareToQQ();
                    break;
                case R.id.share_copy:
                    // Copies the tool's share URL to the clipboard. Unlike the other targets, it
                    // leaves the popup open.
                    Utility.copy(goldShareTool.getUrlString(), mContext);
                    Utility.showToast(mContext, "已复制到剪贴板");
                    break;
                case R.id.share_delete:
                    shareWin.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reports a completed share to the server and shows the coins granted. The context argument is
     * used for the request, while the dialog is built on this activity.
     */
    private void shareBack(Context context) {

        // Skipped when neither reward button has set userId yet.
        if (userId != 0) {
            ApiHelper.getInstance().appshareNew(context, new HttpUtil.CallBackResultPost() {
                @Override
                public void jsonCallback(JSONObject object) {
                    try {
                        JSONObject data = object.getJSONObject("data");
                        // getInt throws when Coin is missing or not numeric; the catch below only
                        // logs it.
                        final int coin = data.getInt("Coin");
                        // A nonzero Coin shows the reward dialog; zero shows an encouragement
                        // toast instead.
                        if (coin != 0) {
                            if (mContext != null) {
                                final SecondBeatsGetGoldDialog getGoldDialog = new SecondBeatsGetGoldDialog(GoldAndScoreActivity.this, R.style.progressDialog, coin);
                                getGoldDialog.show();
                                // 延时关闭对话框
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if (getGoldDialog != null) {
                                            getGoldDialog.dismiss();
                                        }

                                    }
                                }, 1000);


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
        if (goldShareTool != null) {
            goldShareTool.getmTencent().onActivityResult(requestCode, resultCode, data);
        }
    }
}
