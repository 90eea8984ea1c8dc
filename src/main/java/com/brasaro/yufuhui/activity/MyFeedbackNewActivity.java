/*
 * Feedback screen with two text tabs that switch between two fragments in one container. Each
 * fragment is created and added on its tab's first selection, and afterwards only hidden or shown
 * rather than replaced, so each keeps its state. onCreate simulates a click on the first tab so
 * its fragment appears at start.
 */
package com.brasaro.yufuhui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.fragment.FeedbackIWouldFragment;
import com.brasaro.yufuhui.fragment.FeedbackMineFragment;

/**
 * @ClassName: MyFeedbackNewActivity
 * @Description: 意见反馈
 */
public class MyFeedbackNewActivity extends BaseActivity implements View.OnClickListener {
    // 标题栏
    private ImageView headerBack;
    /**
     * Tab labels: the selected one is coloured red and the other black.
     */
    private TextView iwouldFeedback, mineFeedback;
    private FragmentManager fragmentManager;
    /**
     * Started anew for each tab click, because a transaction can be committed only once.
     */
    private FragmentTransaction transaction;

    /**
     * Both fragments stay null until their tab is first chosen; that null check decides between
     * add and show.
     */
    private FeedbackIWouldFragment feedbackIWouldFragment;
    private FeedbackMineFragment feedbackMineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_new_activity);

        headerBack = (ImageView) findViewById(R.id.iv_header_left);
        iwouldFeedback = (TextView) findViewById(R.id.iwould_feedback);
        mineFeedback = (TextView) findViewById(R.id.mine_feedback);

        fragmentManager = getSupportFragmentManager();

        headerBack.setOnClickListener(this);
        iwouldFeedback.setOnClickListener(this);
        mineFeedback.setOnClickListener(this);

        // Runs onClick for the first tab, which adds FeedbackIWouldFragment; it must come after
        // the listeners are set, or the click would do nothing.
        iwouldFeedback.performClick();

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.iwould_feedback:
                iwouldFeedback.setTextColor(getResources().getColor(R.color.red));
                mineFeedback.setTextColor(getResources().getColor(R.color.black));

                // Hides the other fragment if it exists, then adds this one on first selection or
                // shows it again.
                transaction = fragmentManager.beginTransaction();
                if (feedbackMineFragment != null) {
                    transaction.hide(feedbackMineFragment);
                }
                if (feedbackIWouldFragment == null) {
                    feedbackIWouldFragment = new FeedbackIWouldFragment();
                    transaction.add(R.id.feedback_content, feedbackIWouldFragment);
                } else {
                    transaction.show(feedbackIWouldFragment);
                }
                transaction.commit();
                break;
            case R.id.mine_feedback:
                mineFeedback.setTextColor(getResources().getColor(R.color.red));
                iwouldFeedback.setTextColor(getResources().getColor(R.color.black));

                // Mirror of the first tab: hides FeedbackIWouldFragment, then adds or shows
                // FeedbackMineFragment in the same container.
                transaction = fragmentManager.beginTransaction();
                if (feedbackIWouldFragment != null) {
                    transaction.hide(feedbackIWouldFragment);
                }
                if (feedbackMineFragment == null) {
                    feedbackMineFragment = new FeedbackMineFragment();
                    transaction.add(R.id.feedback_content, feedbackMineFragment);
                } else {
                    transaction.show(feedbackMineFragment);
                }
                transaction.commit();
                break;
        }
    }

}
