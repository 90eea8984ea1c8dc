/*
 * Runs background jobs one intent at a time, choosing the job from the "param" string extra of
 * each start intent. "after_login" updates partner equipment info, logs into IM and requests the
 * current user's details. "newup" and "ask_price" send requests whose responses are ignored. The
 * details callback fills Constants.userInfoEntity and SharedHelper, and only after a successful
 * parse does it call loadContacts. For counselors, loadContacts replaces the contents of the
 * application-wide contact list. An unknown or missing param does nothing.
 */
package com.brasaro.yufuhui.operate;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.EntityOneCallBack;
import com.brasaro.yufuhui.entity.UserInfoEntity;
import com.brasaro.yufuhui.entity.bean.ConselorContactsBean;
import com.brasaro.yufuhui.imexpandapi.tecentim.util.InitHelper;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CommonUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONObject;

public class IntentServiceInternet extends IntentService {
    /**
     * The name is passed to IntentService, which uses it for its worker thread.
     */
    public IntentServiceInternet(String name) {
        super(name);
    }

    /**
     * A public no-argument constructor is required so the system can create the service itself.
     */
    public IntentServiceInternet() {
        super("IntentServiceInternet");
    }
    private static final String TAG = "IntentServiceInternet";

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i(TAG, "onBind: ");
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        LogUtil.i(TAG, "onCreate: ");
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        LogUtil.i(TAG, "onStart: ");
        super.onStart(intent, startId);
    }

    /**
     * The super call must stay: IntentService's implementation queues the intent for
     * onHandleIntent on its worker thread.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "onStartCommand: ");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void setIntentRedelivery(boolean enabled) {
        super.setIntentRedelivery(enabled);
        LogUtil.i(TAG, "setIntentRedelivery: ");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        // Every start intent must carry extras, because getExtras() returns null when there are
        // none and this line would then throw.
        String param = workIntent.getExtras().getString("param");
        if("after_login".equals(param)) {
            //更新合作商设备信息
            ApiHelper.getInstance().UpdatePartnerEquipmentRequest();
            //登录IM
            InitHelper.login(Constants.IM_UserId, Constants.IM_Password);
            //获取用户详情
            getCustomerDetail(getApplicationContext());

        }else if("newup".equals(param)){
            // Asks for page 1 with 20 items per page; both callbacks are empty, so the result is
            // discarded.
            loadData(1,20);
        } else if("ask_price".equals(param)) {
            // getInt returns 0 when "ModularType" is absent, so a missing type is sent as 0.
            String ProdId = workIntent.getExtras().getString("ProdId");
            int ModularType = workIntent.getExtras().getInt("ModularType");
            askPrice(ProdId, ModularType);
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "onDestroy: ");
        super.onDestroy();
    }





    /**
     * 获取用户详情
     *
     * @param mContext
     */
    public void getCustomerDetail(final Context mContext) {
        // UserId is sent twice as a string, once in each of the two id arguments.
        ApiHelper.getInstance().customerDetail(mContext, Constants.UserToken, Constants.UserId + "",
                Constants.UserId + "", new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject jsonobject) { // 获取成功
                        // When "data" is missing the default null is returned and nothing more
                        // happens, so the contacts are not loaded either.
                        JSONObject data = JSONUtil.getJSONObject(jsonobject, "data", null);
                        if (data != null) {
                            ParseJsonUtils
                                    .parseCustomerDetail(data, new EntityOneCallBack<UserInfoEntity>() {

                                        @Override
                                        public void getResult(UserInfoEntity entity) {
                                            if (entity != null) {
                                                // The entity is stored globally first, because the
                                                // following lines read the picture, phone and
                                                // technology flag back from
                                                // Constants.userInfoEntity.
                                                Constants.userInfoEntity = entity;
                                                //保存用户头像
                                                SharedHelper.getInstance(mContext).setUserPic(Constants.userInfoEntity.getPicUrl());
                                                //保存用户账号
                                                SharedHelper.getInstance(mContext).setAccount(Constants.UserAccount);
                                                //保存用户昵称
                                                SharedHelper.getInstance(mContext).setUserName(Constants.UserName);
                                                //保存用户绑定手机号
                                                SharedHelper.getInstance(mContext)
                                                        .setBindPhone(Constants.userInfoEntity.getBindMobile());
                                                // Saves the counselor flag that loadContacts later
                                                // checks in Constants.IS_COUNSELOR.
                                                SharedHelper.getInstance(mContext).setCounselorTag(Constants.IS_COUNSELOR);
                                                CommonUtils.saveUserInfoEntity(entity, mContext,
                                                        "login_user_info");
                                                Constants.IsNeedTechnology = Constants.userInfoEntity.getIsNeedTechnology();
                                                SharedHelper.getInstance(mContext).setIsNeedTechnology(Constants.IsNeedTechnology);
                                                //市场默认id
                                                SharedHelper.getInstance(mContext).setMyMarketId(Constants.MyMarketId);
                                                SharedHelper.getInstance(mContext).
                                                            setMyMarketBaichuanId(Constants.MyMarketBaichuanId);
                                                // Contacts are loaded only after the user details
                                                // parse into a non-null entity.
                                                loadContacts();
                                            }
                                        }
                                    }, Constants.UserId, 1);
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject jsonobject) {
                        // On failure a toast is shown and nothing is saved.
                        Utility.showToastError(mContext, jsonobject);
                    }
                });
    }

    /**
     * 加载items
     *
     */
    @SuppressWarnings("rawtypes")
    private void loadData(int pageIndex,int  pageSize) {
        ApiHelper.getInstance().NewArrivalProductsRequest_KEY(getApplicationContext(),
                0, pageIndex, pageSize,
                new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject jsonobject) {

                    }

                    @Override
                    public void errorCallback(JSONObject jsonobject) {

                    }
                });
    }

    /**
     * Sends the request and ignores both success and error.
     */
    private void askPrice(String ProdId, int ModularType) {
        //请求数据接口咨询价格
        ApiHelper.getInstance().JadeCommunityAddRequest(ProdId, ModularType, new HttpUtil.CallBackResultPost() {

            @Override
            public void jsonCallback(JSONObject jsonobject) {

            }

            @Override
            public void errorCallback(JSONObject jsonobject) {
            }
        });
    }

    //加载联系人
    private void loadContacts() {
        // Non-counselors never request contacts, so the shared list keeps whatever it already
        // held.
        if(Constants.IS_COUNSELOR) {
            // Requests page 1 with a page size of 100000, so the whole list arrives in one page
            // unless it has more entries than that.
            ApiHelper.getInstance().gainContactsRequest(null, 1, 100000, new HttpUtil.CallBackResultPost() {
                @Override
                public void jsonCallback(JSONObject jsonobject) {
                    ParseJsonUtils.parseContacts(jsonobject, new EntityCallBack<ConselorContactsBean>() {
                        @Override
                        public void getResult(LinkedList<ConselorContactsBean> result) {
                            // The list is created lazily. Clearing it and adding the new entries
                            // keeps the same instance, so holders of a reference see the new
                            // contents and repeated logins do not duplicate entries.
                            if (YiShuApp.getInstance().conselorContactsBeen == null) {
                                YiShuApp.getInstance().conselorContactsBeen = new ArrayList<ConselorContactsBean>();
                            }
                            YiShuApp.getInstance().conselorContactsBeen.clear();
                            YiShuApp.getInstance().conselorContactsBeen.addAll(result);
                        }
                    });
                }

                // An error leaves the previous contact list untouched.
                @Override
                public void errorCallback(JSONObject jsonobject) {

                }
            });
        }
    }

}
