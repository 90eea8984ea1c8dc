/*
 * Splash screen that shows a launch advertisement with a skip countdown and then opens
 * MainActivity, or hands off to GuideActivity when the is_guide preference is set. onCreate shows
 * the ad image cached from the last launch, requests the current ad, and starts a Timer. The
 * timer's ticks are posted to TimeHandler on the main thread, which updates the countdown text and
 * opens MainActivity at zero. Tapping the skip text leaves at once, tapping the ad opens its
 * target through CommonUtils.intentParse, and onStop cancels the timer.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CommonUtils;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.SharedPrefsUtil;
import com.brasaro.yufuhui.util.StringUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {
    TimeHandler timeHandler;
    TextView tvGo;
    private ImageView ivAd;
    private ImageView ivBottom;
    private Timer timer;
    private TimerTask task;
    /**
     * Counts from 4 down to 0. The first tick fires right away and shows 3, so MainActivity opens
     * about three seconds after the countdown starts.
     */
    private int leadTime = 4;
    private Context mContext;
    /**
     * Holds the fields of the ad returned by the server. It stays null until a response with a
     * non-empty list arrives, and ad taps do nothing before then.
     */
    private HashMap<String, String> hashMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide shows on the first start and after an update (is_guide); it ends in MainActivity.
        if (SharedPrefsUtil.getValue("is_guide", true)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            // Returning before setContentView means no views, handler or timer exist on this path,
            // and onStop's null checks cover that.
            return;
        }
        setContentView(R.layout.activity_loading);
        mContext = this;
        initView();

        // The image URL saved by a previous launch's ad request is shown at once while the new
        // request is in flight.
        String adImageUrl = (String) YiShuApp.getInstance().readObject("adImageUrl");
		if(!StringUtil.isEmpty(adImageUrl)){
            GlideImageLoader.getInstance(mContext).displayLoadingImage(ApiHelper.getImgUrl(adImageUrl),ivAd);
        }
        SharedPrefsUtil.putValue("showTime",System.currentTimeMillis());
        initData();
        countDown();
    }


    private void initData() {
        // Each list entry replaces hashMap, so only the last entry's fields survive; its image URL
        // is saved for the next launch and shown now. A false result or a missing or empty list
        // leaves hashMap and the image as they were.
        ApiHelper.getInstance().AddLoadingAdRequest(this, 630, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject json) {
                boolean result = JSONUtil.getBoolean(json, "result", false);
                if(result){
                    JSONObject data = JSONUtil.getJSONObject(json, "data", null);
                    JSONArray arr = JSONUtil.getJSONArray(data, "DataList", null);
                    if(arr != null && arr.length() > 0){
                        for (int i = 0; i < arr.length(); i++) {
                            hashMap = new HashMap<>();
                            hashMap.put("Title", JSONUtil.getString(JSONUtil.getJSONObject(arr,i,null),"Title",null));
                            hashMap.put("ImgUrl", JSONUtil.getString(JSONUtil.getJSONObject(arr,i,null),"ImgUrl",null));
                            hashMap.put("SkipUrl", JSONUtil.getString(JSONUtil.getJSONObject(arr,i,null),"SkipUrl",null));
                            hashMap.put("SkipType", JSONUtil.getString(JSONUtil.getJSONObject(arr,i,null),"SkipType",null));
                            // IsNeedLogin defaults to "false" and HomeBanner is always "1"; both
                            // are passed on to CommonUtils.intentParse with the other fields.
                            hashMap.put("IsNeedLogin", JSONUtil.getString(JSONUtil.getJSONObject(arr,i,null),"IsNeedLogin","false"));
                            hashMap.put("RelatedType", JSONUtil.getString(JSONUtil.getJSONObject(arr,i,null),"RelatedType",null));
                            hashMap.put("HomeBanner", "1");
                        }
                    }
                   if(hashMap != null && hashMap.size() > 0){
                       YiShuApp.getInstance().saveObject((Serializable) hashMap.get("ImgUrl"),"adImageUrl");
                       GlideImageLoader.getInstance(mContext).displayLoadingImage(ApiHelper.getImgUrl(hashMap.get("ImgUrl")),ivAd);
                   }
                }
            }

            @Override
            public void errorCallback(JSONObject json) {
            }
        });
    }

    private void initView() {
        // Created in initView on the main thread, so the handler delivers the timer's messages on
        // that thread, where the views may be touched.
        timeHandler = new TimeHandler(this);
        ivAd = (ImageView) findViewById(R.id.iv_add);
        tvGo = (TextView) findViewById(R.id.tv_go);
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intentMain = new Intent(LoadingActivity.this, MainActivity.class);
                startActivity(intentMain);
                // Both taps write isShowAdd: true here on skip, and false when the ad is tapped.
                SharedPrefsUtil.putValue("isShowAdd", true);
                SharedPrefsUtil.putValue("showTime",System.currentTimeMillis());
                finish();
            }
        });
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(hashMap != null && hashMap.size() > 0){
                    CommonUtils.intentParse(mContext,hashMap);
                }
                // The ad tap neither finishes this activity nor stops the countdown itself; only
                // onStop cancels the timer.
                SharedPrefsUtil.putValue("isShowAdd", false);
            }
        });
    }

    public void countDown() {
        timer = new Timer();
        if (timer != null) {
            // Any earlier task is cancelled before a new one replaces it.
            if (task != null) {
                task.cancel();
            }
            task = new TimerTask() {
                // Runs on the Timer's background thread, so it only sends a message instead of
                // updating the view.
                public void run() {
                    Message message = new Message();
                    message.what = 0;
                    timeHandler.sendMessage(message);
                }
            };
            timer.schedule(task, 0, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // countDown is called only from onCreate, so once the timer is cancelled here the
        // countdown does not restart when the activity returns.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }


    class TimeHandler extends Handler {
        private WeakReference<LoadingActivity> weakRef;

        public TimeHandler(LoadingActivity pMainActivity) {
            weakRef = new WeakReference<LoadingActivity>(pMainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoadingActivity mainActivity = weakRef.get();
            if (mainActivity != null) {
                // 刷新界面
                if (msg.what == 0) {
                    // leadTime and tvGo belong to the outer activity; the tick is handled only
                    // while the weak reference still resolves.
                    leadTime--;
                    tvGo.setText(leadTime + "秒跳过");
                    // At zero it opens MainActivity and finishes, like a tap on the skip text but
                    // without writing the preferences.
                    if (leadTime <= 0) {
                        Intent intentMain = new Intent(LoadingActivity.this, MainActivity.class);
                        startActivity(intentMain);
                        finish();
                    }
                }
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
