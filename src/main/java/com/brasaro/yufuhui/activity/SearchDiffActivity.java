/*
 * Shows a screen whose header title is set to "查看不同" and whose left header icon closes the
 * activity. The layout must contain both header views, because the click listener and the title
 * are wired up right after setContentView.
 */
package com.brasaro.yufuhui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;

public class SearchDiffActivity extends BaseActivity {
    private TextView title;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_diff);
        findViewById(R.id.iv_header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to the GrowingIO agent before finish(), so it is still
                // recorded when the screen closes.
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        title = (TextView) findViewById(R.id.tv_header_title);
        title.setText("查看不同");
    }

}
