/*
 * Sets up the Tencent TLS and IM SDKs and manages the app's IM login session. initTecentSDK is the
 * entry point: it starts both SDKs, binds the user configuration built by init, and, when the app
 * user is logged in, either logs the app user out or logs into IM again with the credentials saved
 * in SharedHelper. The session is shared through static fields in Constants (IM_UserId,
 * IM_Password, isBaichuanLogined), which login, checkImLogin, ImSginOverdue and the user-status
 * listener all read or write. Each successful login runs addMessageListener and onSuccess, the
 * latter enabling offline push.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMFriendshipSettings;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMSNSChangeInfo;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;
import com.tencent.imsdk.ext.sns.TIMFriendshipProxyListener;
import com.tencent.imsdk.ext.sns.TIMUserConfigSnsExt;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.SignOverdue;
import com.brasaro.yufuhui.imexpandapi.tecentim.FriendshipEvent;
import com.brasaro.yufuhui.imexpandapi.tecentim.FriendshipInfo;
import com.brasaro.yufuhui.imexpandapi.tecentim.InitBusiness;
import com.brasaro.yufuhui.imexpandapi.tecentim.MessageEvent;
import com.brasaro.yufuhui.imexpandapi.tecentim.RefreshEvent;
import com.brasaro.yufuhui.imexpandapi.tecentim.TLSService;
import com.brasaro.yufuhui.imexpandapi.tecentim.TlsBusiness;
import com.brasaro.yufuhui.imexpandapi.tecentim.UserInfo;
import com.brasaro.yufuhui.imexpandapi.tecentim.activity.DialogActivity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackOperate;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.SharedHelper;

import java.util.List;

import org.json.JSONObject;

public class InitHelper {
    private static final String TAG = "InitHelper";

    /**
     * Order matters here: init binds the user config and listeners before the stored-credential
     * login at the end is attempted.
     */
    public static void initTecentSDK(){
        SharedPreferences pref = YiShuApp.getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        // Falls back to the DEBUG level's ordinal when no level has been saved under "loglvl".
        int loglvl = pref.getInt("loglvl", TIMLogLevel.DEBUG.ordinal());
        //init tls sdk
        TlsBusiness.init(YiShuApp.getContext());
        //init im sdk
        LogUtil.d(TAG, "---------------init sdk");
        InitBusiness.start(YiShuApp.getContext(), loglvl);
        init();
        addMessageListener();
        MessageEvent.getInstance();
        if (DataUtil.isLogin()){
                // The Tencent flag is set by login, so a logged-in app user without it has never
                // completed an IM login on this device and is logged out of the app instead.
                if(!SharedHelper.getInstance(YiShuApp.getContext()).getTecent())
                    DataUtil.ExitLogin();
                else {
                    // Copying the saved credentials into Constants lets checkImLogin and
                    // ImSginOverdue work with them later.
                    Constants.IM_UserId = SharedHelper.getInstance(YiShuApp.getContext()).getIMUserId();
                    Constants.IM_Password = SharedHelper.getInstance(YiShuApp.getContext()).getIMPassword();
                    login(Constants.IM_UserId,Constants.IM_Password);
                }
        }
    }

    /**
     * imsdk 设置
     */
    public static void init(){

        // The config is built in layers: each extension wrapper takes the previous config, and
        // later steps replace userConfig with the wrapped result before it is bound to TIMManager.
        TIMUserConfig userConfig = new TIMUserConfig();
        //设置好友资料属性
        TIMFriendshipSettings settings = new TIMFriendshipSettings();
        //设置需要拉取的个人资料字段
        long flags = 0L;
        flags |= 0xfL;
        settings.setFlags(flags);
        //设置请求TAGS
        settings.addCustomTag("Tag_Profile_Custom_ID");
        //设置获取个人资料的设置
        userConfig.setFriendshipSettings(settings);
        //设置刷新监听
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                Log.d(TAG, "receive force offline message");
                Intent intent = new Intent(YiShuApp.getContext(), DialogActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                YiShuApp.getContext().startActivity(intent);
            }

            @Override
            public void onUserSigExpired() {
                // Clearing the flag makes checkImLogin attempt a fresh login the next time it is
                // called.
                Constants.isBaichuanLogined = false;
                //过期需要重新登录
                ImSginOverdue(Constants.UserId);
            }
        }).setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                Log.i(TAG, "onConnected");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                Log.i(TAG, "onDisconnected");
            }

            @Override
            public void onWifiNeedAuth(String name) {
                Log.i(TAG, "onWifiNeedAuth");
            }
        });

        //设置消息扩展属性
        userConfig = new TIMUserConfigMsgExt(userConfig)
                .enableStorage(false)
                .enableReadReceipt(true)//支持消息阅读回执
                .enableAutoReport(false);//关闭C2C自动上报
        //设置关系链扩展属性
        userConfig = new TIMUserConfigSnsExt(userConfig)
                .enableFriendshipStorage(true)
                .setFriendshipProxyListener(new TIMFriendshipProxyListener() {
                    @Override
                    public void OnAddFriends(List<TIMUserProfile> users) {
                        Log.i(TAG, "OnAddFriends");
                    }

                    @Override
                    public void OnDelFriends(List<String> identifiers) {
                        Log.i(TAG, "OnDelFriends");
                    }

                    @Override
                    public void OnFriendProfileUpdate(List<TIMUserProfile> profiles) {
                        Log.i(TAG, "OnFriendProfileUpdate");
                    }

                    @Override
                    public void OnAddFriendReqs(List<TIMSNSChangeInfo> reqs) {
                        Log.i(TAG, "OnAddFriendReqs");
                    }
                });
        //设置刷新回调
        RefreshEvent.getInstance().init(userConfig);
        //初始化关系链事件
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        //初始化消息事件
        userConfig = MessageEvent.getInstance().init(userConfig);
        //将用户配置与通讯管理器进行绑定
        TIMManager.getInstance().setUserConfig(userConfig);
    }

    /**
     * 注册消息监听器
     */
    public static void addMessageListener() {
        PushUtil.getInstance();
        MessageEvent.getInstance();


    }

    /**
     * Asks the app server for new IM credentials for the given customer id. The "data" object of
     * the reply is parsed with Gson into SignOverdue, and when its expiry value is below the
     * current time in milliseconds, the IM id and password in Constants are replaced. No login is
     * started here; checkImLogin uses the new values later, because isBaichuanLogined has already
     * been cleared. When the request fails, the error callback does nothing and the old
     * credentials stay.
     */
    public static void ImSginOverdue(int CustomerId) {
        ApiHelper.getInstance().ImSignOverdueRequest(CustomerId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                JSONObject data = JSONUtil.getJSONObject(jsonObject, "data", null);
                Gson gson = new Gson();
                SignOverdue signOverdue = gson.fromJson(data.toString(), SignOverdue.class);
                int imSignOut = signOverdue.getIMUserSigExpire();
                if (imSignOut < System.currentTimeMillis()) {
                    Constants.IM_Password = signOverdue.getBaiChuanUserPasssword();
                    Constants.IM_UserId = signOverdue.getBaiChuanUserId();
                }
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {

            }
        });
    }

    /**
     * The credentials and the Tencent flag are saved before the SDK call, so initTecentSDK can
     * restore the session on the next start even if this attempt fails. The login is retried once
     * with the same credentials; if the retry also fails, isBaichuanLogined stays false. Both
     * success paths run addMessageListener and onSuccess, in opposite order.
     */
    public static void login(final String identifier, final String userSig) {
        SharedHelper.getInstance(YiShuApp.getInstance()).setIMUserId(identifier);
        SharedHelper.getInstance(YiShuApp.getInstance()).setIMPassword(userSig);
        LogUtil.d(TAG,  "login  start " + identifier);
        if(!SharedHelper.getInstance(YiShuApp.getInstance()).getTecent())
            SharedHelper.getInstance(YiShuApp.getInstance()).setTecent(true);
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.d(TAG, "login failed. code: " + code + " errmsg: " + desc);
                        Constants.isBaichuanLogined = false;
                        //重新登录一次
                        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                LogUtil.d(TAG, "login failed. code: " + code + " errmsg: " + desc);
                                Constants.isBaichuanLogined = false;
                            }

                            @Override
                            public void onSuccess() {
                                LogUtil.d(TAG, "login succ");
                                Constants.isBaichuanLogined = true;
                                InitHelper.onSuccess();
                                addMessageListener();
                            }
                        });
                    }
                    @Override
                    public void onSuccess() {
                        LogUtil.d(TAG, "login succ");
                        Constants.isBaichuanLogined = true;
                        addMessageListener();
                        InitHelper.onSuccess();
                    }
                });
    }

    /**
     * 注销
     */

    public static void logout(){
        // The logout result is ignored, and the local message and friendship caches below are
        // cleared at once, without waiting for the SDK callback.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
        MessageEvent.getInstance().clear();
        FriendshipInfo.getInstance().clear();
    }

    /**
     * 登录成功后的处理
     */
    public static void onSuccess(){
        //消息离线推送设置
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        // Offline push is configured on every successful login, because each login path calls this
        // method.
        settings.setEnabled(true);
        //c2c消息提示声音
        settings.setC2cMsgRemindSound(Uri.parse("android.resource://" + YiShuApp.getContext().getPackageName() + "/2131623939"));
        TIMManager.getInstance().setOfflinePushSettings(settings);
        LogUtil.d(TAG, "---------------set offline push");
    }

    /**
     *是否登录了
     */
    public static boolean isUserLogin(){
        // Relies on UserInfo and TLSService state only; isBaichuanLogined is not consulted, so
        // this can differ from what checkImLogin sees.
        return UserInfo.getInstance().getId() != null && !TLSService.getInstance().needLogin(UserInfo.getInstance().getId());
    }

    /**
     * Does nothing when isBaichuanLogined is already true or when no IM user id is held in
     * Constants. callBackOperate runs only after a fresh login made here succeeds, so it is not
     * invoked when the session is already marked as logged in or when the login fails.
     */
    public static void checkImLogin(final CallBackOperate callBackOperate){
        LogUtil.d(TAG, "login null");
        if(!Constants.isBaichuanLogined) {
            if (Constants.IM_UserId != null) {
                LogUtil.d(TAG, "yes login null");
                TIMManager.getInstance().login(Constants.IM_UserId, Constants.IM_Password, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.d(TAG, "login failed. code: " + code + " errmsg: " + desc);
                        Constants.isBaichuanLogined = false;
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.d(TAG, "login succ");
                        Constants.isBaichuanLogined = true;
                        addMessageListener();
                        InitHelper.onSuccess();
                        // A null callBackOperate is allowed for callers that only want the login
                        // attempted.
                        if(callBackOperate != null)
                            callBackOperate.callOperate();
                    }
                });
            }
        }
    }
}
