/*
 * Drives a password recovery or change screen: the phone field requests an SMS code, and the
 * submit button sends the phone, the new password, its confirmation and the code to the server. An
 * intent extra "type" of 2 switches the header title and makes the request carry 2; any other
 * value carries 1. Once a code is sent, a Timer task ticks once a second on a background thread
 * and posts messages to a Handler. The Handler shows the remaining seconds on the send-code label
 * and re-enables the label when the count runs out. onStop cancels the timer and onStart starts a
 * new one, and the shared count field is kept, so the countdown resumes where it stopped.
 */
package com.brasaro.yufuhui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ToastUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.ClearEditText;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 找回密码
 */

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_register_phone)
    ClearEditText etRegisterPhone;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_register_verify)
    ClearEditText etRegisterVerify;
    @BindView(R.id.et_new_pas)
    EditText etNewPas;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_header_left)
    ImageView ivHeaderLeft;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.et_sure_pas)
    EditText etSurePas;

    private TextView mTvDetail = null;

    /**
     * Carries timer ticks to the main thread. onDestroy sets it to null, and the send-code success
     * callback checks for that before starting a countdown.
     */
    MyHandler handler;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Set only when onStop cancelled an existing timer, so onStart knows whether to resume a
     * countdown.
     */
    private boolean countdownPaused;
    /**
     * Seconds left in the countdown. It is decremented by MyTimerTask on the timer thread and read
     * by the handler on the main thread to build the label.
     */
    int count = 60;
    /**
     * Mode taken from the launching intent. 2 means change password; any other value means
     * recover, and 0 is used when no extras were passed.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        handler = new MyHandler(this);
        // getExtras returns null when the intent has no extras, which leaves type at 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        initView();
    }

    public void initView() {
        if (type == 2) {
            tvHeaderTitle.setText("修改密码");
        } else {
            tvHeaderTitle.setText("找回密码");
        }
        etRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the colour depends on the length being exactly 11. The click handler itself
                // rejects only an empty number.
                if (etRegisterPhone.length() == 11) {
                    tvSendCode.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tvSendCode.setTextColor(getResources().getColor(R.color.default_clickable_color));
                }
            }
        });

        etSurePas.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the confirmation field's length drives the submit button's look. The submit
                // click still checks the new password's length and that both entries match.
                if (etSurePas.getText().toString().length() >= 6) {
                    tvSubmit.setBackgroundResource(R.drawable.selector_button_bg);
                    tvSubmit.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvSubmit.setBackgroundResource(R.drawable.gray_rect_bg);
                    tvSubmit.setTextColor(getResources().getColor(R.color.default_clickable_color));
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A cancelled java.util.Timer cannot be scheduled again, so a new Timer and task are
        // created. count is not reset, so the label continues from the seconds that were left.
        if (countdownPaused) {
            countdownPaused = false;
            timer = new Timer();
            timerTask = new MyTimerTask();
            timer.schedule(timerTask, 0, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the ticks while the screen is hidden. The paused flag is set only when a timer
        // actually existed.
        if (timer != null) {
            timer.cancel();
            timer = null;
            countdownPaused = true;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utility.dismissSmallProgressDialog();
        // Drops any queued tick messages before the handler reference is cleared.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @OnClick({R.id.iv_header_left, R.id.tv_send_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_send_code:
                String mobile = etRegisterPhone.getText().toString();
                if (mobile.length() == 0) {
                    Utility.showToast(this, "请先填写手机号码");
                    break;
                }

                // Stops a countdown that is still running before another code is requested. The
                // success callback then replaces both the Timer and the task.
                if (timer != null && timerTask != null) {
                    timerTask.cancel();
                }
                // The label stays disabled while the request is in flight. The error callback
                // re-enables it, and on success the countdown keeps it disabled.
                tvSendCode.setEnabled(false);
                Utility.showSmallProgressDialog(this, "请稍后..");
                ApiHelper.getInstance().sendPhoneCode(this, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        Utility.dismissSmallProgressDialog();
                        if (handler == null) {
                            return;
                        }
                        // Restarts at 60. The first tick runs at once (delay 0) and then every
                        // 1000 ms, so the label counts down until count reaches 0 and message 1
                        // restores it.
                        count = 60;
                        timer = new Timer();
                        timerTask = new MyTimerTask();
                        timer.schedule(timerTask, 0, 1000);
                        Utility.showToast(RegisterActivity.this, "验证码发送成功");
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        Utility.dismissSmallProgressDialog();
                        tvSendCode.setEnabled(true);
                        tvSendCode.setText("获取验证码");
                        Utility.showToastError(RegisterActivity.this, jsonObject);
                    }
                }, mobile, 2);
                break;
            case R.id.tv_submit:
                String phone = etRegisterPhone.getText().toString();
                String password = etNewPas.getText().toString();
                String rePwd = etSurePas.getText().toString();
                // Checks run in this order: an empty phone, then a new password shorter than 6
                // characters, then a mismatch with the confirmation. The first failure shows its
                // toast and stops.
                if ("".equals(phone)) {
                    Utility.showToast(this, "手机号码不能为空");
                    break;
                }
                if (password.length() < 6) {
                    Utility.showToast(this, "密码长度至少为6位");
                    break;
                }
                // The request is sent only when both password entries are equal. The verification
                // code is not checked here and is sent as typed.
                if (password.equals(rePwd)) {
                    Utility.showSmallProgressDialog(this, "请稍后..");
                    ApiHelper.getInstance().findYourPassword(this, new HttpUtil.CallBackResultPost() {
                        @Override
                        public void jsonCallback(JSONObject jsonObject) {

                            // On success the screen closes and returns to the previous one. On
                            // error it stays open with the dialog dismissed.
                            ToastUtil.showMessage("恭喜您,设置成功");
                            Utility.dismissSmallProgressDialog();
                            finish();
                        }

                        @Override
                        public void errorCallback(JSONObject jsonObject) {
                            Utility.dismissSmallProgressDialog();
                            Utility.showToastError(RegisterActivity.this, jsonObject);
                        }
                    }, phone, password,rePwd, etRegisterVerify.getText().toString(),
                            type == 2 ? 2 : 1, Constants.UserToken);
                }else{
                    Utility.showToast(this,"两次输入的密码不同！");
                }

                break;
        }
    }

    /**
     * Runs on the Timer's own thread, so it only sends messages and never touches views. For
     * example, with count at 1 it sends 0 and drops to 0. The next tick sends 1 and drops to -1,
     * and after that it keeps sending 1 every second until it is cancelled.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            if (count > 0) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
            count--;
        }
    }

    /**
     * Applies ticks on the main thread. Message 0 keeps the label disabled and grey and shows the
     * seconds left. Message 1 turns it red and enabled with the request-code text.
     */
    private class MyHandler extends Handler {
        private final WeakReference<RegisterActivity> mActivity;

        public MyHandler(RegisterActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores the message once the weakly held activity has been collected.
            if (mActivity.get() == null) return;
            switch (msg.what) {
                case 1:
                    tvSendCode.setTextColor(getResources().getColor(R.color.red));
                    tvSendCode.setEnabled(true);
                    tvSendCode.setText("获取验证码");
                    break;
                case 0:
                    tvSendCode.setEnabled(false);
                    tvSendCode.setTextColor(getResources().getColor(R.color.default_clickable_color));
                    tvSendCode.setText(count + "S");
                    break;
            }
        }
    }
}
