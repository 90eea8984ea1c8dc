/*
 * Gives VideoSelectorFragment fixed record and play extras (fromType 2 when recording, 3 when
 * playing, whatever fromType argument was passed) and drops its result handling, so this fragment
 * never finishes its host.
 */
package com.yancy.imageselector;

import android.content.Intent;

import com.brasaro.yufuhui.activity.TakeVideoActivity;
import com.brasaro.yufuhui.activity.TakeVideoPlayerActivity;

/**
 * The video picker of a processing step (VideoSelectorActivity with intentType 1): recorded or
 * chosen videos come back from the player as PROCESS_VIDEO_REQUEST_CODE_2, which
 * VideoSelectorActivity hands on.
 */
public class VideoSelector3Fragment extends VideoSelectorFragment {

    /**
     * Adds nothing to ImageSelectorFragment.Callback; it gives hosts a type named after this
     * fragment.
     */
    public interface Callback extends ImageSelectorFragment.Callback {
    }

    @Override
    protected Intent recordIntent() {
        return new Intent(getActivity(), TakeVideoActivity.class).putExtra("type", 0).putExtra("fromType", 2);
    }

    @Override
    protected Intent playIntent(String path) {
        return new Intent(getActivity(), TakeVideoPlayerActivity.class).putExtra("VideoPath", path)
                .putExtra("type", 2).putExtra("fromType", 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // VideoSelectorActivity maps the results itself.
    }
}
