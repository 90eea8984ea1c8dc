// Stand-in for the Aliyun VOD player (com.aliyun.vodplayer.media.AliyunVodPlayer): a renderer that is
// not rebuilt. It takes the source and the display, draws nothing and keeps the play state; prepareAsync
// reports prepared on the main thread when a source is set, and an error otherwise. The length of a
// video is not known, so it reports no completion by itself.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class AliyunVodPlayer implements IAliyunVodPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerState state = PlayerState.Idle;
    private String source;
    private int position;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;

    public AliyunVodPlayer(Context context) {
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public void setLocalSource(AliyunLocalSource localSource) {
        source = localSource.source;
    }

    public void setDataSource(AliyunDataSource dataSource) {
        source = dataSource.videoId;
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void surfaceChanged() {
    }

    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == PlayerState.Released) {
                    return;
                }
                if (source == null || source.isEmpty()) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(-1, 0, "no source");
                    }
                } else {
                    state = PlayerState.Prepared;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared();
                    }
                }
            }
        });
    }

    public void start() {
        state = PlayerState.Started;
    }

    public void pause() {
        if (state == PlayerState.Started) {
            state = PlayerState.Paused;
        }
    }

    public void stop() {
        state = PlayerState.Stopped;
    }

    public void reset() {
        state = PlayerState.Idle;
        position = 0;
    }

    public void release() {
        state = PlayerState.Released;
    }

    public void seekTo(int position) {
        this.position = position;
    }

    public boolean isPlaying() {
        return state == PlayerState.Started;
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return position;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }
}
