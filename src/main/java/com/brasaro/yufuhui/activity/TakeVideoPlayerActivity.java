/*
 * Plays a captured video file full-screen on a looping MediaPlayer and lets the user discard it,
 * retake it or confirm it, depending on the "type" and "fromType" extras. The "VideoPath" and
 * "type" extras come in through the Intent. The player is given its data source in onCreate, but
 * it only gets a display and is prepared once the SurfaceView's surface exists; onPrepared then
 * starts it. onStop releases the player and surfaceCreated rebuilds it, so the player field is
 * null in between. Confirmation either returns the path and formatted length to the caller or
 * opens a publish screen, whose result onActivityResult turns into this screen's own result.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.impl.BaseActivity;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.Formatter;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;

import java.io.IOException;

public class TakeVideoPlayerActivity extends BaseActivity implements View.OnClickListener,
        SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {
    private static final String TAG = "TakeVideoPlayerActivity";

    /**
     * Its margins are rewritten once the video size is known, so that the picture sits centred
     * horizontally.
     */
    private SurfaceView videoSurface;
    /**
     * Null from onStop until surfaceCreated builds a new player; any code that touches it outside
     * these callbacks must allow for that.
     */
    MediaPlayer player;
    private ImageView reTake, confirm;
    private int fromType; //0:秋秋圈；  1:个人秋秋圈
    /**
     * path is the "VideoPath" extra, used for playback and handed on. duringTime is the formatted
     * duration, or null when the file reports none.
     */
    private String path, duringTime;
    private int type; // 0：播放全屏，可删除 1：播放全屏，单纯播放 2、可编辑，返回：2  3、播放视频，播放编辑发表话题、播放编辑发表秋秋圈 4:播发编辑个人秋秋圈
    private TextView leftBtn;
    /**
     * Built on first use and reused for later cancel taps; the activity is passed in as its click
     * listener.
     */
    private CommonImplyPopup popup;
    /**
     * Full display size in pixels, not the measured surface size; only the video size listener
     * reads these.
     */
    private int mSurfaceViewWidth;
    private int mSurfaceViewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_video_player);
        type = getIntent().getIntExtra("type", 0);
        path = getIntent().getStringExtra("VideoPath");
        fromType = getIntent().getIntExtra("fromType", 0);
        videoSurface = (SurfaceView) findViewById(R.id.video);
        SurfaceHolder videoHolder = videoSurface.getHolder();
        videoHolder.addCallback(this);

        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setLooping(true);
        try {
            player.setDataSource(path);
            // The length goes on as "VideoDuring"; it is read from the file, as playback waits
            // for the surface.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // METADATA_KEY_DURATION is a millisecond count as text, and it can be absent, hence
            // the null check before parsing.
            duringTime = length == null ? null : Formatter.formatTime(Long.parseLong(length));
            retriever.release();
        } catch (IOException e) {
            // finish() does not end onCreate, so the header and buttons below are still set up on
            // this path.
            e.printStackTrace();
            finish();
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mSurfaceViewWidth = dm.widthPixels;
        mSurfaceViewHeight = dm.heightPixels;

        // 调整surface大小，使播放画面居中显示
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                if (0 == width || 0 == height) {
                    Log.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");
                    return;
                }
                LogUtil.d(TAG, "onVideoSizeChanged width:" + width + " height:" + height);
                // The video is scaled to the screen height and its width follows the aspect ratio,
                // truncated by integer division. On a 1080x1920 screen, a 720x1280 video gives
                // 1920*720/1280 = 1080 and a margin of 0, while a 360x1280 video gives 540 and a
                // margin of 270 on each side.
                int layoutWidth = mSurfaceViewHeight * width / height;
                int margin = (mSurfaceViewWidth - layoutWidth) / 2;
                LogUtil.d(TAG, "margin:" + margin);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.setMargins(margin, 0, margin, 0);
                videoSurface.setLayoutParams(lp);
            }
        });

        // Any type other than 1 gets a text cancel button in place of the back icon. Types 2 and 4
        // also get a right header confirm, because their on-screen buttons are hidden below.
        if (type != 1) {
            ((TextView) $(R.id.tv_header_title)).setText(R.string.confirm_video);
            $(R.id.iv_header_left).setVisibility(View.GONE);
            leftBtn = (TextView) $(R.id.tv_header_left);
            leftBtn.setText(R.string.cancel);
            leftBtn.setTextColor(getResources().getColor(R.color.qiqi_color));
            leftBtn.setOnClickListener(this);

            if (type == 2 || type == 4) {
                ((TextView) $(R.id.tv_header_right)).setText(R.string.sure);
                ((TextView) $(R.id.tv_header_right)).setTextColor(getResources().getColor(R.color.red));
                $(R.id.tv_header_right).setOnClickListener(this);
            }
        } else {
            ((TextView) $(R.id.tv_header_title)).setText(R.string.play_video);
            $(R.id.iv_header_left).setVisibility(View.VISIBLE);
            $(R.id.iv_header_left).setOnClickListener(this);
        }

        reTake = (ImageView) $(R.id.re_take);
        confirm = (ImageView) $(R.id.sure_take);
        // The retake and confirm icons therefore stay visible only for type 0, type 3 and any
        // other unlisted value.
        if (type == 1 || type == 2 || type == 4) {
            reTake.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
        }
        reTake.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;

            case R.id.tv_header_left:
                // Types 2 and 4 leave at once without asking. Every other type goes through the
                // confirmation popup.
                if (type == 2) {
                    finish();
                } else if (type == 4) {
                    finish();
                } else {
                    if (popup == null) {
                        popup = new CommonImplyPopup(TakeVideoPlayerActivity.this, this);
                        popup.getTitle().setText("确定要放弃此视频吗？");
                        popup.getTitle().setPadding(0, ScreenHelper.dip2px(12), 0, ScreenHelper.dip2px(12));
                        popup.getContent().setVisibility(View.GONE);
                        popup.getSubcontent().setVisibility(View.GONE);
                        popup.getLeftBtn().setText(R.string.cancel);
                        popup.getRightBtn().setText(R.string.sure);
                    }
                    popup.showAtLocation(view, Gravity.CENTER, 0, 0);
                }
                break;

            // Reached from the popup, since the activity is its listener. Type 3 hands the video
            // back with RESULT_PLAYER_VIDEO_CODE_2 before closing, whereas other types simply
            // close and set no result here.
            case R.id.imply_btn:
                if (popup != null) {
                    popup.dismiss();
                }
                if (type == 3) {
                    Intent intent = getIntent();
                    intent.putExtra("VideoPath", path);
                    intent.putExtra("VideoDuring", duringTime);
                    setResult(Constants.RESULT_PLAYER_VIDEO_CODE_2, intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.imply_btn2:
                if (popup != null) {
                    popup.dismiss();
                }
                break;
            // FLAG_ACTIVITY_FORWARD_RESULT makes the recorder's result go to whoever started this
            // screen, which is why this screen finishes straight after launching it. Type 3 is
            // passed on so the recorder keeps that mode.
            case R.id.re_take:
                if (type == 3) {
                    startActivity(new Intent(TakeVideoPlayerActivity.this, TakeVideoActivity.class)
                            .putExtra("type", 3)
                            .putExtra("fromType", fromType)
                            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                    finish();
                } else {
                    startActivity(new Intent(TakeVideoPlayerActivity.this, TakeVideoActivity.class)
                            .putExtra("fromType", fromType)
                            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                    finish();
                }
                break;

            // The header confirm and the round confirm icon share one path. The outcome depends on
            // type first and then on fromType.
            case R.id.tv_header_right:
            case R.id.sure_take:
                // Type 0 opens a publish screen with request code 1. For fromType 2 it returns the
                // video at once with PROCESS_VIDEO_REQUEST_CODE_3.
                if (type == 0) {
                    if (fromType == 1) {
                        startActivityForResult(new Intent(TakeVideoPlayerActivity.this, UserCirclePublishActivity.class)
                                        .putExtra("VideoPath", path)
                                        .putExtra("type", 1)
                                        .putExtra("VideoDuring", duringTime)
                                , Constants.REQUEST_PLAYER_VIDEO_CODE_1);
                    } else if (fromType == 2) {
                        // The incoming Intent is reused as the result, so the caller gets back its
                        // own extras plus the path and duration.
                        Intent intent = getIntent();
                        intent.putExtra("VideoPath", path);
                        intent.putExtra("VideoDuring", duringTime);
                        setResult(Constants.PROCESS_VIDEO_REQUEST_CODE_3, intent);
                        finish();
                    } else {
                        startActivityForResult(new Intent(TakeVideoPlayerActivity.this, CommunityPublishActivity.class)
                                        .putExtra("VideoPath", path)
                                        .putExtra("type", 1)
                                        .putExtra("VideoDuring", duringTime)
                                , Constants.REQUEST_PLAYER_VIDEO_CODE_1);
                    }
                } else if (type == 2) {
                    if (fromType == 1) {
                        startActivityForResult(new Intent(TakeVideoPlayerActivity.this, UserCirclePublishActivity.class)
                                        .putExtra("VideoPath", path)
                                        .putExtra("type", 1)
                                        .putExtra("VideoDuring", duringTime)
                                , Constants.REQUEST_PLAYER_VIDEO_CODE_2);
                    } else if (fromType == 2 || fromType == 3) {
                        Intent intent = getIntent();
                        intent.putExtra("VideoPath", path);
                        intent.putExtra("VideoDuring", duringTime);
                        setResult(Constants.PROCESS_VIDEO_REQUEST_CODE_2, intent);
                        finish();
                    } else {
                        startActivityForResult(new Intent(TakeVideoPlayerActivity.this, CommunityPublishActivity.class)
                                        .putExtra("VideoPath", path)
                                        .putExtra("type", 1)
                                        .putExtra("VideoDuring", duringTime)
                                , Constants.REQUEST_PLAYER_VIDEO_CODE_2);
                    }
                } else if (type == 3) {
                    Intent intent = getIntent();
                    intent.putExtra("VideoPath", path);
                    intent.putExtra("VideoDuring", duringTime);
                    setResult(Constants.RESULT_AFTER_PLAYER_VIDEO_CODE_1, intent);
                    finish();
                } else if (type == 4) {
                    Intent intent = getIntent();
                    intent.putExtra("VideoPath", path);
                    intent.putExtra("VideoDuring", duringTime);
                    setResult(Constants.RESULT_AFTER_PLAYER_VIDEO_CODE_2, intent);
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful publish closes this screen. The request code tells a type 0 launch
        // (code 1) apart from a type 2 launch, so the caller can tell a recorded video from a
        // selected one. Any other result leaves the player open.
        if (resultCode == Constants.RESULT_PUBLISH_VIDEO_CODE_1) {
            if (requestCode == Constants.REQUEST_PLAYER_VIDEO_CODE_1) {
                setResult(Constants.RESULT_TAKE_VIDEO_CODE_1, getIntent());
            } else {
                setResult(Constants.RESULT_SELECTOR_VIDEO_CODE_1, getIntent());
            }
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing on stop frees the decoder while a publish screen or another app covers this
        // one. Setting the field to null is what tells surfaceCreated to build a fresh player.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The display has to be attached before preparing so that decoded frames go to this
            // surface. prepareAsync returns at once and reports back through onPrepared.
            // A player released in onStop is built again here when the screen comes back.
            if (player == null) {
                player = new MediaPlayer();
                player.setOnPreparedListener(this);
                player.setLooping(true);
                player.setDataSource(path);
            }
            // prepareAsync is valid only on a player that is not yet prepared. A second
            // surfaceCreated on an already prepared player therefore throws IllegalStateException,
            // which the catch below only logs.
            player.setDisplay(holder);
            player.prepareAsync();
        } catch (IllegalStateException e) {
            Log.e("VideoActivity", "IllegalStateException");
        } catch (IOException e) {
            Log.e("VideoActivity", "IOException");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The field and mp are the same object, as this activity is registered only on the player
        // it holds.
        player.start();
    }
}
