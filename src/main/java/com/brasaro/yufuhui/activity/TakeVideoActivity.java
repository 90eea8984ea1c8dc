/*
 * Records a short video, passes it to TakeVideoPlayerActivity and relays the player's result back
 * to its own caller. Tapping pressBtn hides the start and side buttons and starts recording with a
 * callback that stores the count in mTime and posts message 1 to handler. The handler shows the
 * time and, once mTime reaches maxTime, clicks takingBtn itself. takingBtn stops recording and, if
 * a file exists, opens the player with the file's path, using fromType or type 3 depending on the
 * type extra, each with its own request code.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.Formatter;
import com.brasaro.yufuhui.view.MovieRecorderView;

public class TakeVideoActivity extends com.brasaro.yufuhui.impl.BaseActivity {
    private static final String TAG = "TakeVideoActivity";
    private MovieRecorderView movieRecorderView;
    private TextView timeTv;
    private ImageView pressBtn;
    private ImageView takingBtn;
    private int mTime;
    private Context mContext;
    private int type;// 0 时把fromType传给播放页，否则以type 3打开播放页
    private int fromType;

    @Override
    public void initview() {
        super.initview();
        // The extras are read before the layout is set, so both values are ready for takingBtn's
        // handler.
        type=getIntent().getIntExtra("type",0);
        fromType=getIntent().getIntExtra("fromType",0);
        mContext=TakeVideoActivity.this;

        setContentView(R.layout.activity_take_video);
        movieRecorderView = (MovieRecorderView) getViewById(R.id.video_view);
        timeTv = (TextView)findViewById(R.id.time_text);
        pressBtn = (ImageView)findViewById(R.id.take_photo);
        takingBtn = (ImageView)findViewById(R.id.taking_photo);

        // The recorder's back action closes this page.
        movieRecorderView.setCallBackOperate(new MovieRecorderView.CallBackOperate() {
            @Override
            public void backOperate() {
                finish();
            }
        });

        pressBtn.setOnClickListener(view -> {
            //开始录制视频
            pressBtn.setVisibility(View.GONE);
            takingBtn.setVisibility(View.VISIBLE);
            movieRecorderView.getLeftBtn().setVisibility(View.GONE);
            movieRecorderView.getRightBtn().setVisibility(View.GONE);
            // The reported count is treated as seconds: it is multiplied by 1000 for display and
            // compared with maxTime. Posting message 1 moves that work onto the main thread, where
            // handler was created.
            movieRecorderView.record(time -> {
                mTime = time;
                handler.sendEmptyMessage(1);
            });
            takingBtn.setVisibility(View.VISIBLE);
        });

        takingBtn.setOnClickListener(view -> {
            //完成视频录制
            movieRecorderView.stopRecord();
            // When the recorder holds no file, nothing opens and the page stays in its recording
            // layout.
            if(movieRecorderView.getmVecordFile()!=null)
            {
                // 进入视频播放页面
                if (type==0){
                    startActivityForResult(new Intent(mContext, TakeVideoPlayerActivity.class).putExtra("VideoPath",movieRecorderView.getmVecordFile().getAbsolutePath()).putExtra("fromType",fromType), Constants.REQUEST_TAKE_VIDEO_CODE_1);
                }else{
                    startActivityForResult(new Intent(mContext, TakeVideoPlayerActivity.class).putExtra("VideoPath",movieRecorderView.getmVecordFile().getAbsolutePath()).putExtra("type",3), Constants.REQUEST_MICRO_TAKE_VIDEO_CODE_1);
                }
            }
        });
    }

    /**
     * Limit in seconds. For example, when the callback reports 15, the handler shows 15000 ms and
     * triggers the same stop path as a tap.
     */
    private int maxTime = 15;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 更新录制时间
                    timeTv.setText(Formatter.formatTime(mTime*1000));
                    // Because the check is >= rather than ==, a tick that skips past 15 still ends
                    // the recording.
                    if(mTime >= maxTime){
                        //完成视频录制
                        takingBtn.performClick();
                    }
                default:
                    break;
            }

        }

    };

    /**
     * Recording stops whenever the page stops being visible, including when the player opens on
     * top of it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        movieRecorderView.stopRecord();
    }

    //页面回退回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Maps the player's result codes to the codes this page's caller expects. Every branch
        // closes this page. Other codes are handed on as they are: a cancel, or the result of a
        // retake's recorder, which the player starts with FORWARD_RESULT and which has already
        // mapped its own player's codes.
        if(resultCode==Constants.RESULT_AFTER_PLAYER_VIDEO_CODE_1){
            setResult(Constants.RESULT_PLAYER_VIDEO_CODE_1,data);
            finish();
        }else if (resultCode==Constants.RESULT_PLAYER_VIDEO_CODE_2){
            finish();
        }else if (resultCode==Constants.RESULT_TAKE_VIDEO_CODE_1){
            setResult(Constants.RESULT_VIDEO_SELECTOR_Fragment_CODE,data);
            finish();
        }else if (resultCode==Constants.PROCESS_VIDEO_REQUEST_CODE_3){
            setResult(Constants.PROCESS_VIDEO_REQUEST_CODE_2,data);
            finish();
        }else{
            setResult(resultCode,data);
            finish();
        }
    }
}
