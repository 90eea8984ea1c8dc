/*
 * Settings screen for the signed-in user: password, phone binding, feedback, help, about, store
 * rating, cache cleanup, a recommend dialog, update check, counselor switch, logout and a
 * notification switch. initView wires every row to onClick and fills the cache size, version label
 * and update red point from the process-wide YiShuApp.mApkInfo. An update check goes through
 * getUpdataInfo, whose callback stores a new UpdateApkInfo in YiShuApp.mApkInfo and newVersion,
 * then sends message 1 to handler, which passes that shared object to displayUpdataView to show a
 * DownLoadDailog and, on confirm, run UpdateAsyncTask with live progress. onResume loads the
 * notification state from the server into the switch, and onSwitchChanged sends each change back,
 * flipping the switch back if the request fails.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.upgrade.UpdateApkInfo;
import com.brasaro.yufuhui.upgrade.UpdateAsyncTask;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.DataCleanManager;
import com.brasaro.yufuhui.util.DisplayUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DownLoadDailog;
import com.brasaro.yufuhui.view.PromptTextView;
import com.brasaro.yufuhui.view.SlideSwitch;
import com.brasaro.yufuhui.view.dialog.RecommendDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingListActivity extends BaseActivity implements
        View.OnClickListener, SlideSwitch.OnSwitchChangedListener {
    private ImageView ivBack;        //返回

    private TextView tvTitle;
    private RelativeLayout rlEditPwd;   //修改密码
    private RelativeLayout rlUserPhone;   //修改电话
    private RelativeLayout rlUserFeedback;        //意见反馈
    private RelativeLayout rlAboutYF;        //关于我们
    private RelativeLayout rlScore;        //评分
    private RelativeLayout rlHelp;        //帮助

    private RelativeLayout providerRl;        //关于我们-->供应商
    private TextView tvData;        //清理数据
    private RelativeLayout mRlRecommed;
    private RelativeLayout mRlClean;
    private PromptTextView mTvPrompt = null;
    private SlideSwitch mSwitch;
    private TextView tvColseAccount;
    private RecommendDialog mRecommendDialog = null;
    private String marketBaichuanId;//baichuanID
    private int marketId;
    private TextView tvPhone;
    /**
     * Written only by the update callback just before the handler message, so it holds the
     * server's NewVer whenever the dialog built from that reply is shown.
     */
    private String newVersion; //最新版本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_setting_layout);
        initView();
    }

    private void initView() {
        // Created once here, so the null check before showing it in onClick always passes.
        mRecommendDialog = new RecommendDialog(this, R.style.progressDialog);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_store_detail_back));
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvData = (TextView) findViewById(R.id.tvData);
        rlAboutYF = (RelativeLayout) findViewById(R.id.rlAboutYF);
        rlScore = (RelativeLayout) findViewById(R.id.rlScore);
        rlHelp = (RelativeLayout) findViewById(R.id.rlHelp);

        mRlRecommed = (RelativeLayout) findViewById(R.id.rlRecommend);
        mRlClean = (RelativeLayout) findViewById(R.id.rlClean);
        mTvPrompt = (PromptTextView) findViewById(R.id.user_setting_tv_prompt);
        //切换顾问
        $(R.id.rlChangeCounselor).setOnClickListener(this);

        ((TextView) (mTvPrompt.getTvContent())).setText("检查更新");

        providerRl = (RelativeLayout) findViewById(R.id.rlSafe);
        rlUserFeedback = (RelativeLayout) findViewById(R.id.rlUserFeedback);
        tvTitle.setText("设置");
        rlScore.setOnClickListener(this);
        rlHelp.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlAboutYF.setOnClickListener(this);
        mRlRecommed.setOnClickListener(this);
        rlUserFeedback.setOnClickListener(this);
        mRlClean.setOnClickListener(this);
        //绑定手机
        findViewById(R.id.rlUserPhone).setOnClickListener(this);
        //修改密码
        findViewById(R.id.rlEditPwd).setOnClickListener(this);

        // getTotalCacheSize declares a checked exception; on failure the label keeps its layout
        // text.
        try {
            tvData.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RelativeLayout mRlUpdate = (RelativeLayout) findViewById(R.id.rlUpdate);
        mRlUpdate.setOnClickListener(this);
        TextView mTvVerson = (TextView) findViewById(R.id.tvCurrentVersion);
        // getVersonName returns an empty string if the package lookup fails, leaving just the
        // prefix.
        mTvVerson.setText("当前版本v" + getVersonName());
        // YiShuApp.mApkInfo is static and set by an earlier check; when it is null the label and
        // red point keep their defaults, and a non-zero flag means a newer version exists.
        if (YiShuApp.mApkInfo != null) {
            if (YiShuApp.mApkInfo.getFlag() != 0) {
                mTvVerson.setText("发现新版本");
                ((ImageView) (mTvPrompt.getRedPoint())).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) (mTvPrompt.getRedPoint())).setVisibility(View.GONE);
            }
        }
        mSwitch = (SlideSwitch) findViewById(R.id.slideSwitch);
        tvColseAccount = (TextView) findViewById(R.id.tvColseAccount);
        mSwitch.setOnSwitchChangedListener(this);
        tvColseAccount.setOnClickListener(this);
        // Refreshes the shared counselor id from storage; 0 means none, which the counselor row in
        // onClick also tests.
        Constants.MyMarketId = SharedHelper.getInstance(this).getMyMarketId();
        if (Constants.MyMarketId == 0) {
            ((TextView) $(R.id.tvCounselor)).setText("您还没有专属顾问");
        }
    }


    private void setBs() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mRecommendDialog.getWindow()
                .getAttributes();
        // Dialog width is the screen width minus 100dp, e.g. 1080 px at density 3 gives 1080 − 300
        // = 780 px.
        lp.width = display.getWidth() - DisplayUtil.dip2px(this, 100);
        mRecommendDialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rlEditPwd:
                //通过验证码修改密码，需先绑定手机号
                String mobilePhone = Constants.userInfoEntity.getBindMobile();
                // An empty string or the text "null" counts as no bound phone; a Java null matches
                // neither check and takes the first branch.
                if (!"".equals(mobilePhone) && !"null".equals(mobilePhone)) {

                    Intent ieditPwd2 = new Intent(this, RegisterActivity.class);
                    ieditPwd2.putExtra("type", 2);
                    startActivity(ieditPwd2);

                } else {
                    Utility.showToast(this, "请先绑定手机号");

                }
                break;
            case R.id.rlUserFeedback:
                Intent iMyFeedback = new Intent(this, MyFeedbackNewActivity.class);
                startActivity(iMyFeedback);
                break;
            case R.id.rlHelp:
                Intent intentPay = new Intent(this, PayHelpActivity.class);
                startActivity(intentPay);
                break;

            case R.id.rlAboutYF:
                Intent iAbout = new Intent(this, AboutUsActivity.class);
                startActivity(iAbout);
                break;

            case R.id.rlScore:
                try {
                    // If no installed app handles the market URI, startActivity throws and the
                    // catch shows a toast instead.
                    Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(market);
                } catch (Exception e) {
                    Utility.showToast(this, "未找到可评分的应用平台/(ㄒoㄒ)/~~");
                }

                break;

            case R.id.rlUserPhone:
                Intent iBindCell = new Intent(this, BindCellphoneActivity.class);
                startActivity(iBindCell);
                break;

            case R.id.rlClean:
                // The clearing runs synchronously on this thread, so the progress dialog is closed
                // right after; the size label is then recomputed.
                Utility.showSmallProgressDialog(this, "缓存清理中...");
                ImageLoader.getInstance().getDiskCache().clear();
                DataCleanManager.clearAllCache(this);
                Utility.dismissSmallProgressDialog();
                Utility.showToast(this, "清理完成");
                try {
                    tvData.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.rlRecommend:
                if (mRecommendDialog != null) {
                    mRecommendDialog.show();
                    setBs();
                }
                break;
            case R.id.rlUpdate:
                // A network check runs when there is no earlier result or the earlier result
                // reported an update; only a stored flag of 0 skips the request.
                if (YiShuApp.mApkInfo == null || YiShuApp.mApkInfo.getFlag() != 0) {
                    getUpdataInfo(this);
                } else {
                    Utility.showToast(this, "已是最新版本！");
                }

                break;
            case R.id.rlChangeCounselor://切换我的顾问
                // Without a login the row opens the login screen instead of the counselor list.
                if (DataUtil.isLogin()) {
                    if (Constants.MyMarketId != 0) {
                        startActivity(new Intent(this, CounselorListActivity.class).
                                putExtra("type", 1));
                    } else {
                        Utility.showToast(this, "您还没有专属顾问，快去消息中心选择吧!");
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
            case R.id.tvColseAccount://点击退出
                //清除用户信息
                DataUtil.ExitLogin();
                // After logout the launching intent is returned with result code 127 and
                // forFragmentIndex 0 for the caller to act on.
                Intent intentM = getIntent();
                intentM.putExtra("forFragmentIndex", 0);
                setResult(127, intentM);
                finish();
                break;
            default:
                break;
        }
    }


    public void getUpdataInfo(Context mContext) {
        // errorCallback is empty, so a failed request shows nothing and never reaches the handler.
        ApiHelper.getInstance().versionUpdate(mContext, new HttpUtil.CallBackResultPost() {

            @Override
            public void jsonCallback(JSONObject jsonObject) {
                JSONObject data = JSONUtil.getJSONObject(jsonObject, "data", null);
                // Type becomes the flag displayUpdataView switches on: 0 shows nothing, 1 the full
                // dialog, 2 the dialog without its later and ignore buttons.
                int flag = JSONUtil.getInt(data, "Type", 0);
                String description = JSONUtil.getString(data, "Description", "");
                // Turns the two-character sequence backslash-n in the server text into real line
                // breaks for the dialog.
                String rtmsg = description.replace("\\n", "\n");
                String url = JSONUtil.getString(data, "Url", "");
                UpdateApkInfo mApkInfo = new UpdateApkInfo();
                mApkInfo.setDescription(rtmsg);
                mApkInfo.setApkurl(url);
                mApkInfo.setFlag(flag);
                mApkInfo.setVersion(JSONUtil.getString(data, "NewVer", ""));
                SettingListActivity.this.newVersion = JSONUtil.getString(data, "NewVer", "");
                YiShuApp.mApkInfo = mApkInfo;
                // Dialog work is handed to handler rather than done inside the network callback.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
            }

        });
    }

    /**
     * Built during activity construction with no explicit Looper, so it uses the main thread's
     * looper; message 1 is the only one it handles.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                displayUpdataView(YiShuApp.mApkInfo);
            }
        }
    };

    public void displayUpdataView(final UpdateApkInfo mApkInfo) {
        if (mApkInfo != null) {
            // 各种版本更新情况
            int flag = mApkInfo.getFlag();

            if (0 == flag) {
                // 已是最新版本则不提示用户
            } else {

                // Any non-zero flag other than 1 or 2 builds and configures this dialog without
                // ever showing it.
                final DownLoadDailog mDownloadDialogDailog = new DownLoadDailog(this, R.style.mdialog);
                if (flag == 1) {
                    mDownloadDialogDailog.show();
                } else if (flag == 2) {
                    mDownloadDialogDailog.show();
                    // Flag 2 hides the later and ignore buttons and gives the update button 60dp
                    // side margins, leaving update as the only choice.
                    mDownloadDialogDailog.getAfterLong().setVisibility(View.GONE);
                    mDownloadDialogDailog.getIgnore().setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDownloadDialogDailog.getUpdateBtn().getLayoutParams();
                    layoutParams.setMargins(ScreenHelper.dip2px(this, 60), 0,
                            ScreenHelper.dip2px(this, 60), 0);
                    mDownloadDialogDailog.getUpdateBtn().setLayoutParams(layoutParams);
                }
                mDownloadDialogDailog.setContent("更新内容:\n" + mApkInfo.getDescription());
                mDownloadDialogDailog.setMyclick(new DownLoadDailog.MyClick() {

                    @Override
                    public void myOk(int pos) {
                        // pos 2 starts the download: the progress area replaces the top image and
                        // buttons, and the task reports progress into the bar and closes the
                        // dialog when done.
                        if (pos == 2) {
                            mDownloadDialogDailog.getproLinear().setVisibility(View.VISIBLE);
                            mDownloadDialogDailog.getImageViewTop().setVisibility(View.INVISIBLE);
                            mDownloadDialogDailog.getBtnLayout().setVisibility(View.INVISIBLE);
                            UpdateAsyncTask updateAsyncTask = new UpdateAsyncTask(SettingListActivity.this, mApkInfo);
                            updateAsyncTask.execute(1001);
                            updateAsyncTask
                                    .setOnProgress(new UpdateAsyncTask.SetProgress() {

                                        @Override
                                        public void getProGress(int mProgress) {
                                            mDownloadDialogDailog.getProgress().setProgress(mProgress);
                                        }

                                        @Override
                                        public void getDismiss() {

                                            mDownloadDialogDailog.dismiss();

                                        }
                                    });

                        } else if (pos == 1) {
                            // pos 1 stores the download-first flag as true and closes the dialog.
                            SharedHelper.getInstance(SettingListActivity.this).setDownLoadFrist(true);
                            if (mDownloadDialogDailog != null) {
                                mDownloadDialogDailog.dismiss();
                            }
                        } else if (pos == 0) {
                            // pos 0 stores the flag as false and records the offered version
                            // through setUpdateVersion.
                            SharedHelper.getInstance(SettingListActivity.this).setDownLoadFrist(false);
                            SharedHelper.getInstance(SettingListActivity.this).setUpdateVersion(newVersion);
                            if (mDownloadDialogDailog != null) {
                                mDownloadDialogDailog.dismiss();
                            }
                        }
                    }
                });

            }
        }
    }

    @Override
    public void onSwitchChanged(SlideSwitch obj, final int status) {
        switch (obj.getId()) {
            case R.id.slideSwitch:
                // The switch's status is sent plus one: status 0, announced as notifications on,
                // is sent as 1, and status 1 (off) as 2.
                ApiHelper.getInstance().setNotifications(this, Constants.UserId, Constants.UserToken, status + 1, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        if (status == 0) {
                            Utility.showToast(SettingListActivity.this, "消息通知已开启");
                        } else {
                            Utility.showToast(SettingListActivity.this, "消息通知已关闭");
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        // On failure the switch is set to the opposite of the new status, putting
                        // it back where it was, and redrawn.
                        mSwitch.setmSwitchStatus(status == 0 ? 1 : 0);
                        mSwitch.invalidate();
                        Utility.showToastError(SettingListActivity.this, jsonObject);
                    }
                });

                break;

            default:
                break;
        }
    }

    /**
     * Any exception during the lookup leaves the result at 0.
     */
    public int getVersonCode() {
        int versonCode = 0;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versonCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versonCode;
    }

    public String getVersonName() {
        String getVersonName = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            getVersonName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return getVersonName;
    }

    /**
     * 获取apk版本号
     *
     * @return int
     */
    public static int getVerCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the switch reflects server state; the user id
        // comes from SharedHelper here, while onSwitchChanged sends Constants.UserId.
        ApiHelper.getInstance().aboutNotifications(this, SharedHelper.getInstance(this).getUserId(), Constants.UserToken, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                try {
                    // The integer in data becomes the switch status as is; if data is missing or
                    // not an int, the exception is caught and the switch keeps its state.
                    int notificationStatus = jsonObject.getInt("data");
                    mSwitch.setmSwitchStatus(notificationStatus);
                    mSwitch.invalidate();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                Utility.showToastError(SettingListActivity.this, jsonObject);
            }
        });
        super.onResume();
    }
}
