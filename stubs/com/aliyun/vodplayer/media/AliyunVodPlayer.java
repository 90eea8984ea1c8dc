// Stand-in for the Aliyun VOD player (com.aliyun.vodplayer.media.AliyunVodPlayer): a renderer that is
// not rebuilt. It takes the source and the display and draws nothing; it keeps the play state and a
// play clock. prepareAsync reports prepared on the main thread when a source is set, and an error
// otherwise. The length of a source given by path or URL is read from the media, and playing it
// reports completion when the clock reaches that length. A video id's media lies with the VOD
// service, which can't be had: its length is not known, so it plays on until paused or stopped.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.util.HashMap;

public class AliyunVodPlayer implements IAliyunVodPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerState state = PlayerState.Idle;
    private String source;
    private boolean local;
    /** The length in ms, 0 while unknown. */
    private long duration;
    /** The position in ms when play last started, paused or sought. */
    private long position;
    private long startedAt;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            position = duration;
            state = PlayerState.Completed;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        }
    };

    public AliyunVodPlayer(Context context) {
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public void setLocalSource(AliyunLocalSource localSource) {
        source = localSource.source;
        local = true;
    }

    public void setDataSource(AliyunDataSource dataSource) {
        source = dataSource.videoId;
        local = false;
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
                    duration = local ? length(source) : 0;
                    state = PlayerState.Prepared;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared();
                    }
                }
            }
        });
    }

    /** The length of the media at a path or URL, 0 when it can't be read. */
    private static long length(String source) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (source.startsWith("http")) {
                retriever.setDataSource(source, new HashMap<String, String>());
            } else {
                retriever.setDataSource(source);
            }
            String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return length == null ? 0 : Long.parseLong(length);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was held
            }
        }
    }

    public void start() {
        if (state == PlayerState.Prepared || state == PlayerState.Paused) {
            state = PlayerState.Started;
            play();
        }
    }

    private void play() {
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(end);
        if (duration > 0) {
            handler.postDelayed(end, Math.max(0, duration - position));
        }
    }

    public void pause() {
        if (state == PlayerState.Started) {
            position = getCurrentPosition();
            handler.removeCallbacks(end);
            state = PlayerState.Paused;
        }
    }

    public void stop() {
        position = getCurrentPosition();
        handler.removeCallbacks(end);
        state = PlayerState.Stopped;
    }

    public void reset() {
        handler.removeCallbacks(end);
        state = PlayerState.Idle;
        source = null;
        duration = 0;
        position = 0;
    }

    public void release() {
        handler.removeCallbacks(end);
        state = PlayerState.Released;
    }

    public void seekTo(int position) {
        this.position = duration > 0 ? Math.min(position, duration) : position;
        if (state == PlayerState.Started) {
            play();
        }
    }

    public boolean isPlaying() {
        return state == PlayerState.Started;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (state != PlayerState.Started) {
            return position;
        }
        long now = position + SystemClock.uptimeMillis() - startedAt;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    /**
     * Always 0 in this stub, unlike the Aliyun player, which gives the width of the prepared
     * video.
     */
    public int getVideoWidth() {
        return 0;
    }

    /**
     * Always 0 in this stub, unlike the Aliyun player, which gives the height of the prepared
     * video.
     */
    public int getVideoHeight() {
        return 0;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * The listener is dropped and never called in this stub, unlike the Aliyun player, which calls
     * it when the video's size becomes known.
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /**
     * The listener is dropped and never called in this stub, unlike the Aliyun player, which
     * reports buffering progress through it.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }
}
