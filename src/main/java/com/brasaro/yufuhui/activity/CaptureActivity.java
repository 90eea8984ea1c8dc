/*
 * Reads a typed waybill code and hands it back the same way a scan result is returned: RESULT_OK,
 * with the trimmed text in the extra "result".
 */
package com.brasaro.yufuhui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.brasaro.yufuhui.R;

/**
 * STAND-IN for the camera code scanner, which needs a camera device: the code (a waybill number)
 * is typed in, and "确定" returns it as the scan result (RESULT_OK, extra "result"), as a scan
 * would. Back returns RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        findViewById(R.id.capture_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.capture_sure).setOnClickListener(v -> {
            String code = ((EditText) findViewById(R.id.capture_et_code)).getText().toString().trim();
            // Blank or all-space input keeps the screen open and sets no result; the cancel button
            // finishes without a result, so the caller gets RESULT_CANCELED.
            if (!code.isEmpty()) {
                setResult(RESULT_OK, new Intent().putExtra("result", code));
                finish();
            }
        });
    }
}
