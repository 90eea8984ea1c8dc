/*
 * Replaces VideoSelectorFragment's record and play intents for the goods and auction flow and
 * drops its result handling, so this fragment neither sets a result nor closes its host. Neither
 * intent carries fromType.
 */
package com.yancy.imageselector;

import android.content.Intent;

import com.brasaro.yufuhui.activity.TakeVideoActivity;
import com.brasaro.yufuhui.activity.TakeVideoPlayerActivity;

/**
 * The video picker of goods and auction publishing (VideoSelectorActivity): a recording is
 * confirmed in the player (type 3) and a chosen video too (type 4); VideoSelectorActivity hands
 * the player's answer back to its caller.
 */
public class VideoSelector2Fragment extends VideoSelectorFragment {

    /**
     * Adds nothing to ImageSelectorFragment.Callback; it gives hosts a type named after this
     * fragment.
     */
    public interface Callback extends ImageSelectorFragment.Callback {
    }

    @Override
    protected Intent recordIntent() {
        return new Intent(getActivity(), TakeVideoActivity.class).putExtra("type", 1);
    }

    @Override
    protected Intent playIntent(String path) {
        return new Intent(getActivity(), TakeVideoPlayerActivity.class).putExtra("VideoPath", path).putExtra("type", 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // VideoSelectorActivity maps the results itself.
    }
}
