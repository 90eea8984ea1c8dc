/*
 * Reuses the picture grid for videos: loadPaths queries the video store, and both tap hooks launch
 * activities instead of reporting to the Callback. The fromType argument is read once and
 * forwarded in both intents, and subclasses replace recordIntent and playIntent. onActivityResult
 * looks only at result codes, never at the request code.
 */
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.brasaro.yufuhui.activity.TakeVideoActivity;
import com.brasaro.yufuhui.activity.TakeVideoPlayerActivity;
import com.brasaro.yufuhui.util.Constants;

import java.util.ArrayList;

/**
 * The video page of PublishVideoAndPhotoActivity: the phone's videos with a record cell first.
 * Recording opens TakeVideoActivity, a video opens TakeVideoPlayerActivity to confirm it; both go
 * on to the publish screen that the argument "fromType" names (0 community, 1 own circle, 2 a
 * processing step). When the chain reports a published video the host closes; a processing
 * step gets its video back with PROCESS_VIDEO_REQUEST_CODE_1.
 */
public class VideoSelectorFragment extends ImageSelectorFragment {

    public interface Callback extends ImageSelectorFragment.Callback {
    }

    /**
     * 0 when there are no arguments or no fromType key.
     */
    protected int fromType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromType = getArguments() == null ? 0 : getArguments().getInt("fromType", 0);
        // Set after super.onCreate, so these override whatever the mode argument or ImageConfig
        // chose, and any preloaded choices are dropped.
        multi = false;
        showCamera = true;
        selected.clear();
    }

    @Override
    protected ArrayList<String> loadPaths() {
        return query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_ADDED);
    }

    @Override
    protected String cameraLabel() {
        return "拍摄";
    }

    protected Intent recordIntent() {
        return new Intent(getActivity(), TakeVideoActivity.class).putExtra("type", 0).putExtra("fromType", fromType);
    }

    protected Intent playIntent(String path) {
        return new Intent(getActivity(), TakeVideoPlayerActivity.class).putExtra("VideoPath", path)
                .putExtra("type", 2).putExtra("fromType", fromType);
    }

    @Override
    protected void onCameraCell() {
        startActivityForResult(recordIntent(), Constants.REQUEST_TAKE_VIDEO_CODE_1);
    }

    @Override
    protected void onPathClick(String path) {
        startActivityForResult(playIntent(path), Constants.REQUEST_PLAYER_VIDEO_CODE_2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity host = getActivity();
        if (host == null) {
            return;
        }
        // A publish result from either launched activity closes the host; only fromType 1 hands
        // 100 back to the host's caller first.
        if (resultCode == Constants.RESULT_VIDEO_SELECTOR_Fragment_CODE) {
            if (fromType == 1) {
                host.setResult(100);
            }
            host.finish();
        } else if (resultCode == Constants.PROCESS_VIDEO_REQUEST_CODE_2) {
            host.setResult(Constants.PROCESS_VIDEO_REQUEST_CODE_1, data);
            host.finish();
        }
    }
}
