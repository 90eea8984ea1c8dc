/*
 * Plays a rotating list of two fixed video addresses in a player view and shows auction room
 * details above it. Playback starts with the first address once the views are bound. Each play-end
 * event moves the shared index forward, wrapping back to the start. In parallel, a request keyed
 * by the "specialId" extra fills in the anchor's name and avatar, sorts the replay list, and
 * chains a second request for the live viewer count. A screen wake lock is held from onResume to
 * onPause, and onDestroy tears down the view and stops the player.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.direct.AuctionHorizontalListBean;
import com.brasaro.yufuhui.direct.SeePersonNum;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.CircleImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayBackActivity extends BaseActivity implements ITXLivePlayListener {

    private static final String TAG = PlayBackActivity.class.getSimpleName();
    RelativeLayout rlHeader;
    private TXCloudVideoView mVideoView;
    /**
     * Index into urlList of the address now playing; being static, its value is shared by every
     * instance and survives recreation of the activity.
     */
    static int pos = 0;
    private Context mContext;
    PowerManager pManager;
    PowerManager.WakeLock mWakeLock;
    /**
     * Filled from the list response and reordered in place by sortData.
     */
    List<AuctionHorizontalListBean.DataBean.ReplayVideosEntity> replayVideos;
    private AuctionHorizontalListBean auctionData;
    private CircleImage ivAnchorPic;
    TextView tvAnchorName, tvPersonSeeNum;
    ImageView ivClose;
    public TXLivePlayer mTXLivePlayer;
    private String mPlayUrl = "";
    /**
     * Set by checkPlayUrl as a side effect, so startPlay must validate the address before it
     * passes this value to the player.
     */
    private int mUrlPlayType = 0;
    private int specialId;
    private List<String> urlList = new ArrayList<>();
    /**
     * Chat group id from the list response, used to ask for the viewer count.
     */
    private String groupId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_back);
        setTranslucentStatus(true);
        ButterKnife.bind(this);
        mContext = this;
        // Defaults to 0 when the extra is absent; it is passed to the list request in initData.
        specialId = getIntent().getIntExtra("specialId", 0);
        initView();
        initData();
    }

    private void initView() {
        urlList = new ArrayList<>();
        urlList.add("http://pic.ibaotu.com/00/57/00/08G888piC8zI.mp4");
        urlList.add("http://pic.ibaotu.com/00/51/85/14r888piCC5J.mp4");
        // Created here, so startPlay only builds a new player if this one has been cleared to
        // null.
        mTXLivePlayer = new TXLivePlayer(this);

        rlHeader = (RelativeLayout) findViewById(R.id.rl_header);
        mVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
        ivAnchorPic = (CircleImage) findViewById(R.id.iv_anchor_pic);
        tvAnchorName = (TextView) findViewById(R.id.tv_anchor_name);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvPersonSeeNum = (TextView) findViewById(R.id.tv_person_see_num);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the video flips the header and the viewer count, each separately from its own
        // current visibility.
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

            }
        });

        startPlay(urlList.get(0));
    }

    /**
     * Plays nothing if checkPlayUrl rejects the address; that call has already shown a toast.
     * Otherwise it binds the view, registers this activity for play events so onPlayEvent can
     * chain the next address, applies a fresh default config, and starts with the type
     * checkPlayUrl chose.
     */
    private void startPlay(String url) {
        if (checkPlayUrl(url)) {
            if (mTXLivePlayer == null) {
                mTXLivePlayer = new TXLivePlayer(this);
            }
            mTXLivePlayer.setPlayerView(mVideoView);
            mTXLivePlayer.setRenderRotation(0);
            mTXLivePlayer.setRenderMode(0);
            mTXLivePlayer.setPlayListener(this);

            TXLivePlayConfig com_config = new TXLivePlayConfig();
            mTXLivePlayer.setConfig(com_config);
            mTXLivePlayer.startPlay(url, mUrlPlayType);
            return;
        }
    }

    /**
     * The listener is detached before stopping, so no further events reach onPlayEvent.
     */
    public void stopPlay() {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(true);
        }
    }

    // 校验播放地址，并根据地址格式确定播放类型
    private boolean checkPlayUrl(String playUrl) {
        // Rejects empty strings and any scheme other than http, https or rtmp.
        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith(
                "rtmp://"))) {
            Toast.makeText(getApplicationContext(), "播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (playUrl.startsWith("http://") ||
                playUrl.startsWith("https://") ||
                playUrl.startsWith("rtmp://")) {
            // Order decides the type: a ".flv" match wins even for an rtmp address, and an http
            // address containing ".m3u8" becomes HLS. Only the mp4 check ignores case, so ".MP4"
            // matches but ".M3U8" falls through to the error toast.
            if (playUrl.contains(".flv")) {
                mUrlPlayType = TXLivePlayer.PLAY_TYPE_VOD_FLV;
            } else if (playUrl.startsWith("rtmp://")) {
                mUrlPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
            } else if (playUrl.contains(".m3u8")) {
                mUrlPlayType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
            } else if (playUrl.toLowerCase().contains(".mp4")) {
                mUrlPlayType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
            } else {
                Toast.makeText(getApplicationContext(), "点播目前仅支持flv,hls,mp4播放方式!", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(getApplicationContext(), "播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void initData() {
        Utility.showSmallProgressDialog(this, "请稍后..");
        // Requests page 1 with 10 items for this specialId; the progress dialog is dismissed on
        // both the success and the error path.
        ApiHelper.getInstance().getDirectAuctioHorizontalList(1, 10, specialId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject response) {
                Utility.dismissSmallProgressDialog();
                try {
                    JSONObject data = response.getJSONObject("data");
                    // The status code is read from inside the "data" object, not from the top
                    // level; any other value leaves the screen unfilled.
                    int status = data.getInt("Status");
                    if (status == 200) {
                        Gson gson = new Gson();
                        // The whole response is parsed again with Gson into the bean, beyond the
                        // "data" object read above.
                        auctionData = gson.fromJson(response.toString(), AuctionHorizontalListBean.class);
                        replayVideos = auctionData.getData().getReplayVideos();
                        groupId = auctionData.getData().getChatGroupId();
                        // The viewer count can only be requested after groupId is known, so the
                        // call is chained here.
                        getImSeeDirectPersonNum(groupId, 1);
                        tvAnchorName.setText(auctionData.getData().getAnchorName());
                        GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(auctionData.getData().getAnchorImageName()), ivAnchorPic);

                        sortData(replayVideos);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(JSONObject error) {
                Utility.showToastError(mContext, error);
                Utility.dismissSmallProgressDialog();
            }
        });
    }

    /**
     * Parses the online member count and shows it with a suffix, so 35 becomes "35人在看". Errors
     * leave the label unchanged.
     */
    public void getImSeeDirectPersonNum(String groupId, int type) {
        ApiHelper.getInstance().getImDirectPersonNumRequestInfo(mContext, groupId, type, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject response) {
                Gson gson = new Gson();
                SeePersonNum seePersonNum = gson.fromJson(response.toString(), SeePersonNum.class);
                int num = seePersonNum.getData().getOnlineMemberNum();
                tvPersonSeeNum.setText(num + "人在看");
            }

            @Override
            public void errorCallback(JSONObject error) {

            }
        });
    }

    /**
     * Sorts the list in place by ascending start time with Collections.sort and returns the same
     * list instance.
     */
    private List<AuctionHorizontalListBean.DataBean.ReplayVideosEntity> sortData(List<AuctionHorizontalListBean.DataBean.ReplayVideosEntity> mEntities) {
        Collections.sort(mEntities, new Comparator<AuctionHorizontalListBean.DataBean.ReplayVideosEntity>() {
            @Override
            public int compare(AuctionHorizontalListBean.DataBean.ReplayVideosEntity contactsBean1, AuctionHorizontalListBean.DataBean.ReplayVideosEntity contactsBean2) {
                long date1 = contactsBean1.getStartTime();
                long date2 = contactsBean2.getStartTime();
                // Comparing with a conditional instead of subtracting avoids long overflow turning
                // into a wrong int sign.
                return date1 < date2 ? -1 : 1;
            }
        });
        return mEntities;
    }

    // 横屏时全屏显示，竖屏时取消全屏
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new lock is made on each resume. ON_AFTER_RELEASE keeps the screen lit briefly after
        // onPause releases it.
        pManager = ((PowerManager) getSystemService(POWER_SERVICE));
        mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        mWakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is destroyed and cleared first; stopPlay then detaches the listener and stops
        // the player.
        if (mVideoView != null) {
            mVideoView.onDestroy();
            mVideoView = null;
        }
        stopPlay();
        mTXLivePlayer = null;
    }

    // 播放结束后依次循环播放列表中的地址
    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Two addresses give the cycle 0 → 1 → 0: after the second ends, pos becomes 2, which
        // exceeds size − 1, so it resets to 0.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            isPlayEnd = true;
            pos++;
            if (pos <= urlList.size() - 1) {
                mPlayUrl = urlList.get(pos);
                if (isPlayEnd) {
                    startPlay(mPlayUrl);
                }
            } else {
                pos = 0;
                mPlayUrl = urlList.get(pos);
                if (isPlayEnd) {
                    startPlay(mPlayUrl);
                }
            }
        }
    }

    private boolean isPlayEnd = false;

    @Override
    public void onNetStatus(Bundle status) {

    }
}
