// Stand-in for the Aliyun VOD player's callbacks and states (com.aliyun.vodplayer.media.IAliyunVodPlayer).
package com.aliyun.vodplayer.media;

/**
 * Declares no player methods; the SDK's declares start, pause and more.
 */
public interface IAliyunVodPlayer {

    enum PlayerState {
        Idle, Prepared, Started, Paused, Completed, Stopped, Released
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnErrorListener {
        void onError(int what, int extra, String message);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }
}
