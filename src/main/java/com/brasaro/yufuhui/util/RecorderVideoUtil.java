/*
 * Holds fields for video recording and a helper that opens, locks and rotates a camera, reporting
 * failure as false instead of throwing.
 */
package com.brasaro.yufuhui.util;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.PowerManager;
import android.widget.Chronometer;

public class RecorderVideoUtil {

    private Chronometer chronometer;
    private MediaRecorder mediaRecorder;
    
    private int previewWidth = 480;
    private int previewHeight = 480;
    private int frontCamera = 0;
    
    private PowerManager.WakeLock mWakeLock;
    Camera.Parameters cameraParameters = null;
    int defaultVideoFrameRate = -1;
    
    @SuppressWarnings("deprecation")
	private Camera mCamera;
    
    /**
     * 初始化摄像头
     */
    @SuppressWarnings("deprecation")
    private boolean initCamera(){
        // Camera.open throws RuntimeException when the camera is unavailable or in use; the
        // exception is logged and turned into false.
        try {
            //默认使用的后置摄像头
        	if(frontCamera == 0){
        		mCamera = Camera.open(frontCamera);
        	}else{
        		mCamera = Camera.open(1);
        	}
        	
        	mCamera.getParameters();
            mCamera.lock();
            // Rotates the preview 90 degrees clockwise, which suits a portrait screen.
            mCamera.setDisplayOrientation(90);
            
            return true;
        } catch (RuntimeException e) {
        	LogUtil.e("video", "init Camera fail " + e.getMessage());
            return false;
        }
    }
}
