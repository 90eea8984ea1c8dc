/*
 * Runs camera preview and video recording on one SurfaceView. The surface callbacks open the
 * camera once the surface exists and release it when the surface goes. record() hands the unlocked
 * camera to a new MediaRecorder, and stopRecord() takes it back. A main-thread Runnable counts
 * seconds while the recording flag is set, and the same flag blocks camera switching during a
 * recording.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * Records a short video through the camera and MediaRecorder into a file of the app's cache,
 * showing the preview. record() reports the elapsed seconds once a second until stopRecord().
 * The left button (关闭) calls the CallBackOperate; the right one (切换) switches between the back
 * and front camera while not recording.
 */
public class MovieRecorderView extends FrameLayout implements SurfaceHolder.Callback {

    public interface CallBackOperate {
        void backOperate();
    }

    public interface OnRecordListener {
        void onRecordTime(int seconds);
    }

    private final SurfaceView surfaceView;
    private final TextView leftBtn;
    private final TextView rightBtn;
    /**
     * Bound to the main looper, so tick and the listener it calls run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private File mVecordFile;
    private CallBackOperate callBackOperate;
    private OnRecordListener recordListener;
    /**
     * Only 0 or 1; the right button toggles between these two ids.
     */
    private int cameraId = 0;
    private int seconds;
    private boolean recording;

    /**
     * Reposts itself every second, and the recording check ends the chain if a post runs after
     * stopRecord. The first report is 1, one second after the start.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            seconds++;
            if (recordListener != null) {
                recordListener.onRecordTime(seconds);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        leftBtn = makeButton(context, "关闭", Gravity.TOP | Gravity.LEFT);
        rightBtn = makeButton(context, "切换", Gravity.TOP | Gravity.RIGHT);
        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackOperate != null) {
                    callBackOperate.backOperate();
                }
            }
        });
        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!recording && Camera.getNumberOfCameras() > 1) {
                    // The camera is released before reopening because openCamera does nothing
                    // while one is held.
                    cameraId = cameraId == 0 ? 1 : 0;
                    releaseCamera();
                    openCamera();
                }
            }
        });
        surfaceView.getHolder().addCallback(this);
    }

    private TextView makeButton(Context context, String text, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xffffffff);
        button.setBackgroundColor(0x80000000);
        button.setPadding(24, 16, 24, 16);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public void setCallBackOperate(CallBackOperate callBackOperate) {
        this.callBackOperate = callBackOperate;
    }

    public View getLeftBtn() {
        return leftBtn;
    }

    public View getRightBtn() {
        return rightBtn;
    }

    public File getmVecordFile() {
        return mVecordFile;
    }

    private void openCamera() {
        // Returns early while a camera is held, so repeated surface or record calls open it only
        // once.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            if (camera != null) {
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(surfaceView.getHolder());
                camera.startPreview();
            }
        } catch (RuntimeException | IOException e) {
            // On failure the camera stays null, and record() then skips setCamera.
            camera = null;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Starts recording into a new file and reports each elapsed second to the listener.
     */
    public void record(OnRecordListener listener) {
        recordListener = listener;
        openCamera();
        // Each recording gets a new file in the app's cache directory, named by the current time
        // in milliseconds.
        mVecordFile = new File(getContext().getCacheDir(), "recording_" + System.currentTimeMillis() + ".mp4");
        mediaRecorder = new MediaRecorder();
        try {
            if (camera != null) {
                // The camera must be unlocked before MediaRecorder can use it; stopRecord locks it
                // again.
                camera.unlock();
                mediaRecorder.setCamera(camera);
            }
            // The setters follow the order MediaRecorder requires: sources, then output format,
            // then encoders and their settings, then output file, prepare and start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(640, 480);
            mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
            // Tells players to rotate back-camera video by 90 degrees and front-camera video by
            // 270.
            mediaRecorder.setOrientationHint(cameraId == 0 ? 90 : 270);
            mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            mediaRecorder.setOutputFile(mVecordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // Any setup failure releases the recorder and drops the file reference. recording
            // stays false, so no tick is posted and stopRecord does nothing.
            releaseRecorder();
            mVecordFile = null;
            return;
        }
        seconds = 0;
        recording = true;
        handler.postDelayed(tick, 1000);
    }

    /**
     * Stops the recording, if one runs; the file stays in getmVecordFile().
     */
    public void stopRecord() {
        // Does nothing unless a recording is running, so surfaceDestroyed can always call it.
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(tick);
        try {
            // MediaRecorder.stop throws when nothing has been recorded yet. The exception is
            // swallowed so the recorder and camera still get cleaned up.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any data was written: the file holds nothing playable
        }
        releaseRecorder();
        if (camera != null) {
            // Locks the camera again so this view, not the recorder, holds it for preview and
            // switching.
            camera.lock();
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The preview needs the surface, so this is where the camera is first opened.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Recording stops first because the recorder still uses the camera.
        stopRecord();
        releaseCamera();
    }
}
