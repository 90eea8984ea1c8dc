// Stand-in for the Tencent live player (com.tencent.rtmp.TXLivePlayer): a renderer that is not
// rebuilt. It takes the URL and the view, draws nothing, and reports the start of play to the
// listener on the main thread. A live stream never ends by itself; a recorded video (the VOD play
// types) whose length can be read from the media reports its end once it has played that long.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private String playUrl;
    /** The ms of the recorded video left to play, 0 for a live stream or an unknown length. */
    private long left;
    private boolean playing;
    /** When play last began or resumed. */
    private long playingSince;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            left = 0;
            playing = false;
            if (listener != null) {
                listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
            }
        }
    };

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(final String url, int playType) {
        playUrl = url;
        handler.removeCallbacks(end);
        left = playType == PLAY_TYPE_LIVE_RTMP ? 0 : length(url);
        playing = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && playUrl != null && playUrl.equals(url)) {
                    Bundle param = new Bundle();
                    param.putString("EVT_MSG", url);
                    // Only this begin event and the end event are ever sent here, and onNetStatus
                    // is never called; the real player also reports first-frame, progress and
                    // network status.
                    listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, param);
                    resume();
                }
            }
        });
        // Always 0 here; the real player returns a negative code for a URL or play type it
        // rejects.
        return 0;
    }

    /** The length in ms of the media at the URL, 0 when it can't be read. */
    private static long length(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<String, String>());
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

    public int stopPlay(boolean clearLastFrame) {
        playUrl = null;
        handler.removeCallbacks(end);
        left = 0;
        playing = false;
        return 0;
    }

    public void pause() {
        if (playing) {
            left = Math.max(1, left - (SystemClock.uptimeMillis() - playingSince));
            playing = false;
            handler.removeCallbacks(end);
        }
    }

    public void resume() {
        if (playUrl != null && left > 0 && !playing) {
            playing = true;
            playingSince = SystemClock.uptimeMillis();
            handler.postDelayed(end, left);
        }
    }
}
