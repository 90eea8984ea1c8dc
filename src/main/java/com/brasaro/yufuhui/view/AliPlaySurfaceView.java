/*
 * Wraps an Aliyun VOD player in a layout that puts a cover image, a loading view, play, pause and
 * replay buttons and a seek bar over a SurfaceView. The caller supplies the video fields, either
 * through the long constructor or the setters, and a Handler through setProgressUpdateTimer. It
 * then calls one of the show…Cover methods to load a cover, and prepareToPlay to build a fresh
 * player with a local or remote source. From there the listeners drive playback: preparation
 * auto-clicks play, buffering fills the seek bar's secondary progress, and completion resets the
 * player and shows the replay button, whose click prepares a new player. The replay button's
 * visibility is the shared state that gates the play and pause buttons, and realse nulls
 * aliyunVodPlayer so the null checks elsewhere can tell whether a player exists.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.Formatter;
import com.brasaro.yufuhui.util.LogUtil;

public class AliPlaySurfaceView extends RelativeLayout {
    private final static String TAG = "AliPlaySurfaceView";

    /**
     * Set by init; used to load drawables and to construct players and remote data sources.
     */
    private Context mContext;

    public SurfaceView surfaceView;
    private TextView replayTv;

    SimpleDraweeView imageView;
    /**
     * Holds the frame most recently pulled from a local file by getVideoThumbnail.
     */
    private Bitmap videoThumb = null;
    private String videoId;
    private String title;
    private String coverPath;
    /**
     * For local playback, the file path given both to MediaMetadataRetriever and to the local
     * player source.
     */
    private String source;
    private LinearLayout seekbarLayout;
    private ImageView videoToPlay;
    private ImageView videoToPause;
    private ImageView videoRePlay;
    private boolean isHideSeekbar;

    private TextView positionTxt;
    private TextView durationTxt;
    private SeekBar progressBar;
    private View loadView;
    private CallBackWithStrings callBackOperate;

    /**
     * Supplied from outside by setProgressUpdateTimer. This class only queues or removes
     * ALIPLAY_MESSEGE on it and posts thumbnail work to it; handling that message is left to the
     * handler's owner.
     */
    private Handler progressUpdateTimer;
    /**
     * Captured when a player is created and again by savePlayerState; resumePlayerState reads it.
     */
    private IAliyunVodPlayer.PlayerState mPlayerState;
    /**
     * Replaced on every prepareToPlay and showDetailCoverAndBtn call, and set to null by realse.
     */
    public AliyunVodPlayer aliyunVodPlayer;
    /**
     * Selects the local-file path or the video-id path in the cover methods and in prepareToPlay.
     */
    boolean isLocal;
    /**
     * Message id that startUpdateTimer queues with a 1000 ms delay and stopUpdateTimer removes.
     */
    public static final int ALIPLAY_MESSEGE = 0x03;
    private int localVideoPosition;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    /**
     * 加载资源网络和本地视频
     *
     * @param context
     */
    public AliPlaySurfaceView(Context context, String videoId, String title, String coverPath, String source, boolean isLocal) {
        // init must run before initBtnEvents because the listeners attach to views that init looks
        // up; the fields assigned in between are only read later by the cover and prepare methods.
        super(context);
        init(context);
        this.videoId = videoId;
        this.title = title;
        this.coverPath = coverPath;
        this.source = source;
        this.isLocal = isLocal;
        LogUtil.d(TAG, videoId + "---" + title + "---" + coverPath + "----" + source + "-----" + isLocal);
        initBtnEvents();
    }

    /**
     * Leaves the video fields null and isLocal false until the setters are called.
     */
    public AliPlaySurfaceView(Context context) {
        super(context);
        init(context);
        initBtnEvents();
    }


    public AliPlaySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initBtnEvents();
    }

    public AliPlaySurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initBtnEvents();
    }


    /**
     * showDetailCoverAndBtn is the only method shown that shows the seek bar again and clears
     * isHideSeekbar.
     */
    public void hideSeekbar() {
        isHideSeekbar = true;
        seekbarLayout.setVisibility(GONE);
        videoRePlay.setVisibility(GONE);
        replayTv.setVisibility(GONE);
    }

    /**
     * Every constructor calls this before initBtnEvents, which attaches listeners to the views
     * cached here.
     */
    public void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.home_page_video_item, this);

        surfaceView = (SurfaceView) findViewById(R.id.video_view);
        imageView = (SimpleDraweeView) findViewById(R.id.cover_image);
        seekbarLayout = (LinearLayout) findViewById(R.id.seekbar_layout);

        progressBar = (SeekBar) findViewById(R.id.video_seekbar);
        positionTxt = (TextView) findViewById(R.id.video_cur_time);
        durationTxt = (TextView) findViewById(R.id.video_time);

        ((TextView) findViewById(R.id.progress_loadingmsg)).setText("加载中..");
        ((TextView) findViewById(R.id.progress_loadingmsg)).setTextColor(Color.WHITE);
        loadView = findViewById(R.id.load_layout);

        videoToPlay = (ImageView) findViewById(R.id.video_to_play);
        videoToPause = (ImageView) findViewById(R.id.video_to_pause);
        videoRePlay = (ImageView) findViewById(R.id.video_replay);
        replayTv = (TextView) findViewById(R.id.video_replay_tv);

    }


    /**
     * 显示封面
     */
    public void showCover() {
        // A local video gets a frame pulled from its file. A remote one loads a URL that ApiHelper
        // builds from coverPath, or from videoId when no cover path is set. Unlike the two methods
        // below, coverPath here goes through getVideoImageUrl.
        if (isLocal) {
            getVideoThumbnail(source);
        } else {
            if (coverPath != null) {
                Uri imageUri = Uri.parse(ApiHelper.getVideoImageUrl(coverPath));
                imageView.setImageURI(imageUri);
            } else {
                Uri imageUri = Uri.parse(ApiHelper.getVideoImageUrl(videoId));
                imageView.setImageURI(imageUri);
            }
        }
    }

    /**
     * 显示封面和播放图标
     */
    public void showCoverAndBtn() {
        // After the cover loads, the round play icon goes on the replay button and the seek bar is
        // hidden. The first tap therefore lands on replay's click handler, which calls
        // prepareToPlay.
        if (isLocal) {
            getVideoThumbnail(source);
        } else {
            if (coverPath != null) {
                Uri imageUri = Uri.parse(ApiHelper.getImgUrl(coverPath));
                imageView.setImageURI(imageUri);
            } else {
                Uri imageUri = Uri.parse(ApiHelper.getVideoImageUrl(videoId));
                imageView.setImageURI(imageUri);
            }
        }
        videoRePlay.setVisibility(VISIBLE);
        videoRePlay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_user_circle_video));
        isHideSeekbar = true;
        seekbarLayout.setVisibility(GONE);
    }

    /**
     * 显示封面和播放图标
     * <p>
     * 详情
     */
    public void showDetailCoverAndBtn() {
        // The new player gets no source or display here; it only gives mPlayerState a starting
        // value. prepareToPlay releases it and builds another.
        aliyunVodPlayer = null;
        aliyunVodPlayer = new AliyunVodPlayer(mContext);
        mPlayerState = aliyunVodPlayer.getPlayerState();
        if (isLocal) {
            getVideoThumbnail(source);
        } else {
            if (coverPath != null) {
                Uri imageUri = Uri.parse(ApiHelper.getImgUrl(coverPath));
                imageView.setImageURI(imageUri);
            } else {
                Uri imageUri = Uri.parse(ApiHelper.getVideoImageUrl(videoId));
                imageView.setImageURI(imageUri);
            }
        }
        videoRePlay.setVisibility(VISIBLE);
        videoRePlay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_user_circle_video));
        // Unlike showCoverAndBtn, this shows the text label and keeps the seek bar visible.
        replayTv.setText("播放");
        replayTv.setVisibility(VISIBLE);
        isHideSeekbar = false;
        seekbarLayout.setVisibility(VISIBLE);
    }

    public void getVideoThumbnail(final String filePath) {
        // setProgressUpdateTimer must have been called first. Frame extraction runs on the
        // handler's thread, so if that is the main thread, the UI waits until getFrameAtTime
        // returns.
        progressUpdateTimer.post(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(filePath);
                    videoThumb = retriever.getFrameAtTime();
                    imageView.setImageBitmap(videoThumb);
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * Used when isLocal is true: wraps the title, the cover path and the file path in source into
     * a local source for the player.
     */
    private void buildAliyunDataRource(String title, String coverPath, String source) {
        AliyunLocalSource.AliyunLocalSourceBuilder aliyunLocalSourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        aliyunLocalSourceBuilder.setTitle(title);
        aliyunLocalSourceBuilder.setCoverPath(coverPath);
        aliyunLocalSourceBuilder.setSource(source);
        aliyunVodPlayer.setLocalSource(aliyunLocalSourceBuilder.build());
    }

    /**
     * Used for remote videos: builds the source from videoId, credentials held in Constants and a
     * fixed quality setting.
     */
    private void buildAliyunLocalRource(String videoId) {
        AliyunDataSource.AliyunDataSourceBuilder aliyunDataSourceBuilder = new AliyunDataSource.AliyunDataSourceBuilder(mContext);
        aliyunDataSourceBuilder.setAccessKeySecret(Constants.getAccessAKIdSecret);
        aliyunDataSourceBuilder.setPlayKey(Constants.playSecret);
        aliyunDataSourceBuilder.setVideoId(videoId);
        aliyunDataSourceBuilder.setQuality("OD");
        aliyunVodPlayer.setDataSource(aliyunDataSourceBuilder.build());
    }

    /**
     * 准备播放
     */
    public void prepareToPlay() {
        // realse drops any earlier player and clears four of its listeners, so a brand-new player
        // is built on every call, replays included.
        realse();
        aliyunVodPlayer = new AliyunVodPlayer(mContext);
        mPlayerState = aliyunVodPlayer.getPlayerState();
        // This must be hidden before preparation finishes, because the play and pause handlers
        // ignore clicks while it is visible.
        if (videoRePlay.getVisibility() == VISIBLE) {
            videoRePlay.setVisibility(GONE);
        }
        // Attaches the current holder now; the callback registered below attaches it again each
        // time the surface is created.
        aliyunVodPlayer.setDisplay(surfaceView.getHolder());
        if (isLocal) {
            LogUtil.d(TAG, "------------true");
            buildAliyunDataRource(title, coverPath, source);
        } else {
            LogUtil.d(TAG, "------------false");
            buildAliyunLocalRource(videoId);
        }
        // Stays visible until onPrepared hides it.
        loadView.setVisibility(View.VISIBLE);//显示等待缓冲进度

        //准备异步
        aliyunVodPlayer.prepareAsync();
        aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                LogUtil.i(TAG, "onPrepared:  准备成功");
                loadView.setVisibility(View.GONE);//隐藏等待缓冲进度
                // Sets the seek bar range to the duration and queues the first timer message.
                showVideoProgressInfo();
                if (videoToPlay != null) {
                    surfaceView.setVisibility(INVISIBLE);
                    surfaceView.setVisibility(VISIBLE);
                    // performClick reuses the play button's handler, which starts the player,
                    // hides the cover and swaps play for pause. It only acts because the replay
                    // button was hidden above.
                    videoToPlay.performClick();
                    LogUtil.d(TAG, "--------tostart---");
                }
            }
        });

        aliyunVodPlayer.setOnVideoSizeChangedListener(new IAliyunVodPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                LogUtil.d(TAG, "-------------hhhh------size---" + width + "----" + height);
                LogUtil.d(TAG, "-------------hhhh------size--444-" + aliyunVodPlayer.getVideoWidth() + "----" + aliyunVodPlayer.getVideoHeight());
                if (width > height) {
                    if (isLocal) {
                    }
                } else {

                }

            }
        });


        aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int arg1, int arg2, String msg) {
                // Errors are only logged; nothing in the layout changes.
                LogUtil.i(TAG, "onError:  失败！！！！原因：" + msg);
            }
        });

        aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                LogUtil.d(TAG, "播放结束--- ");

                //播放完成 reset 到初始状态
                if (aliyunVodPlayer != null) {
                    aliyunVodPlayer.seekTo(0);
                    aliyunVodPlayer.reset();
                    progressBar.setSecondaryProgress(0);
                    videoRePlay.setVisibility(VISIBLE);
                    videoRePlay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_video_replay));
                    replayTv.setVisibility(VISIBLE);
                    imageView.setVisibility(GONE);
                    videoToPlay.setVisibility(VISIBLE);
                    videoToPause.setVisibility(INVISIBLE);
                    LogUtil.d(TAG, "onCompletion: " + aliyunVodPlayer.getPlayerState());
                    if (callBackOperate != null)
                        callBackOperate.callBackWithStrings("Complete");
                    replayTv.setText("重播");
                }

                // Runs even when the player is null, so no progress message stays queued after
                // playback ends.
                stopUpdateTimer();
            }
        });

        aliyunVodPlayer.setOnBufferingUpdateListener(new IAliyunVodPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                LogUtil.d(TAG, "缓冲进度更新--- " + percent);
                // Turns the buffered percentage into the seek bar's time scale.
                updateBufferingProgress(percent);
            }
        });

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                LogUtil.d(TAG, "surfaceCreated");
                // Hands a newly created surface to whichever player the field holds at that
                // moment.
                aliyunVodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                LogUtil.d(TAG, "surfaceChanged");
                // Tells the player that the surface has changed.
                aliyunVodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                LogUtil.d(TAG, "surfaceDestroyed");

            }
        });

    }


    private void initBtnEvents() {
        // Ignored while the replay button is visible, that is, on a cover screen or after
        // completion; in those cases playback starts through the replay handler and prepareToPlay
        // instead.
        videoToPlay.setOnClickListener(view -> {
            if (videoRePlay != null && videoRePlay.getVisibility() != VISIBLE) {
                if (aliyunVodPlayer != null)
                    aliyunVodPlayer.start();
                if (imageView != null)
                    imageView.setVisibility(GONE);
                if (videoToPlay != null)
                    videoToPlay.setVisibility(INVISIBLE);
                if (videoToPause != null) {
                    videoToPause.setVisibility(VISIBLE);
                }
            }
        });

        videoToPause.setOnClickListener(view -> {
            // Shares the same gate, and calls pause without a null check, so it relies on a player
            // existing whenever the replay button is hidden.
            if (videoRePlay.getVisibility() != VISIBLE) {
                aliyunVodPlayer.pause();
                videoToPause.setVisibility(INVISIBLE);
                videoToPlay.setVisibility(VISIBLE);
            }
        });

        videoRePlay.setOnClickListener(view -> {
            videoRePlay.setVisibility(GONE);
            replayTv.setVisibility(GONE);
            prepareToPlay();
        });
        // Cover taps always report "Click"; surface taps report it only while playing, so taps on
        // a paused or finished video are not reported.
        imageView.setOnClickListener(view -> {
            if (callBackOperate != null)
                callBackOperate.callBackWithStrings("Click");
        });
        surfaceView.setOnClickListener(view -> {
            if (callBackOperate != null && aliyunVodPlayer != null && aliyunVodPlayer.isPlaying()) {
                callBackOperate.callBackWithStrings("Click");
            }
        });

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The progress set by showVideoProgressInfo arrives with
                // fromUser false, so refreshing the bar does not make the player jump. Progress
                // uses the unit of getDuration, because the maximum is set from it.
                if (fromUser)
                    aliyunVodPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Example: a duration of 240000 and percent 25 give 240000 * 25 * 1.0 / 100 = 60000, a quarter
     * of the bar's maximum, in the same unit as the main progress.
     */
    private void updateBufferingProgress(int percent) {
        if (aliyunVodPlayer != null) {
            int duration = (int) aliyunVodPlayer.getDuration();
            if (progressBar != null) {//更新缓冲进度
                int curBufferedProgress = (int) (duration * percent * 1.0f / 100);
                progressBar.setSecondaryProgress(curBufferedProgress);
            }
        }
    }


    /**
     * Position and duration are cast to int, and the duration text gets a "/" prefix to follow the
     * position text.
     */
    public void showVideoProgressInfo() {
        if (aliyunVodPlayer != null) {
            int curPosition = (int) aliyunVodPlayer.getCurrentPosition();
            positionTxt.setText(Formatter.formatTime(curPosition));

            int duration = (int) aliyunVodPlayer.getDuration();
            durationTxt.setText("/" + Formatter.formatTime(duration));
            progressBar.setMax(duration);//设置进度条最大值
            progressBar.setProgress(curPosition);//设置进度条当前位置
            // Queues one delayed message per call; nothing in this class queues the next one.
            startUpdateTimer();//更新时间和进度条
        }
    }

    public void setCallBackOperate(CallBackWithStrings callBackOperate) {
        this.callBackOperate = callBackOperate;
    }


    private void startUpdateTimer() {
        if (progressUpdateTimer != null) {
            // Removing first keeps at most one pending ALIPLAY_MESSEGE from this view, however
            // often this is called.
            progressUpdateTimer.removeMessages(ALIPLAY_MESSEGE);
            progressUpdateTimer.sendEmptyMessageDelayed(ALIPLAY_MESSEGE, 1000);
        }
    }

    public void stopUpdateTimer() {
        if (progressUpdateTimer != null)
            progressUpdateTimer.removeMessages(ALIPLAY_MESSEGE);
    }

    public void setProgressUpdateTimer(Handler progressUpdateTimer) {
        this.progressUpdateTimer = progressUpdateTimer;
    }

    /**
     * Pairs with savePlayerState: a saved Started state restarts playback, Paused is applied
     * again, and any other state does nothing. A player must exist.
     */
    public void resumePlayerState() {
        if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
            aliyunVodPlayer.pause();
        } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
            aliyunVodPlayer.start();
        }
    }

    public void savePlayerState() {
        // The state is read before pausing, so a video that was playing is remembered as Started
        // rather than Paused. A player must exist.
        mPlayerState = aliyunVodPlayer.getPlayerState();
        if (aliyunVodPlayer.isPlaying()) {
            LogUtil.d(TAG + "---onstop--", "----onStop--");
            aliyunVodPlayer.pause();
        }
    }

    public void stop() {
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
        }
    }

    /**
     * Stops, rewinds, resets and releases the player, then detaches four listeners and the display
     * and stops the timer. Nulling the field last is what the null checks elsewhere test, and it
     * makes a second call do nothing.
     */
    public void realse() {
        if (aliyunVodPlayer != null) {
            stop();
            aliyunVodPlayer.seekTo(0);
            aliyunVodPlayer.reset();
            aliyunVodPlayer.release();
            aliyunVodPlayer.setOnPreparedListener(null);
            aliyunVodPlayer.setOnBufferingUpdateListener(null);
            aliyunVodPlayer.setOnCompletionListener(null);
            aliyunVodPlayer.setOnErrorListener(null);
            aliyunVodPlayer.setDisplay(null);
            stopUpdateTimer();
            aliyunVodPlayer = null;
            LogUtil.d(TAG + "---onrelease--", "----onrelease--");
        }
    }


}
