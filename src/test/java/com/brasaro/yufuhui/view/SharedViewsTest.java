/*
 * Robolectric tests of shared widgets built straight on a bare Activity, with a plain Application
 * in place of the app's own. The tests check the order-cancel reason wheel, which share rewards
 * the share-gift dialog marks as taken, and the pull-down refresh and pull-up paging of
 * PullToRefreshView. A touch helper feeds a whole drag gesture into the view.
 */
package com.brasaro.yufuhui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.view.dialog.SecondBeatsShareGiftDialog;
import com.brasaro.yufuhui.view.popupwindow.OrderCanclePopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedViewsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A listener that does nothing, for constructors that need a click listener.
     */
    private final View.OnClickListener none = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /** The cancel request sends the reason in the middle of the wheel: the first until another is chosen. */
    @Test
    public void orderCancelSendsTheChosenReason() {
        OrderCanclePopup popup = new OrderCanclePopup(activity, none);
        // The wheel first selects the first reason. setDefault(2) moves it to index 2, which
        // getSelected then reports.
        assertEquals("再考虑下", popup.getDataPicker().getSelectedText());
        popup.getDataPicker().setDefault(2);
        assertEquals("不想要了", popup.getDataPicker().getSelectedText());
        assertEquals(2, popup.getDataPicker().getSelected());
    }

    /** With one share left today, the first two of the three share rewards show as taken. */
    @Test
    public void shareGiftMarksTheSharesAlreadyMade() {
        SecondBeatsShareGiftDialog dialog = new SecondBeatsShareGiftDialog(activity, R.style.progressDialog, none);
        // Rewards 5, 10 and 20 with one share left out of three, so two shares count as made. The
        // third label shows the third reward, 20, in a color other than the taken one.
        dialog.show(new int[]{5, 10, 20}, "分享得金币", 1);
        int taken = Color.rgb(219, 175, 25);
        assertEquals("金币+20", ((TextView) dialog.getShareThreeGold()).getText().toString());
        assertEquals(taken, ((TextView) dialog.getShareOneGold()).getCurrentTextColor());
        assertEquals(taken, ((TextView) dialog.getShareTwoGold()).getCurrentTextColor());
        assertNotEquals(taken, ((TextView) dialog.getShareThreeGold()).getCurrentTextColor());
        assertEquals("分享得金币", dialog.getmTvGoldTotal().getText().toString());
    }

    /**
     * Sends a down at fromY, a small move a tenth of the way, a move to toY, then an up, at times
     * t, t+10, t+20 and t+40, with x fixed at 100. A drag from 100 to 700 passes y = 100, 160,
     * 700. Each event is recycled once it has been dispatched.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {fromY, fromY + (toY - fromY) / 10, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        MotionEvent up = MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, toY, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    /** Pulling the list down refreshes it; once the last page is in, pulling up loads nothing. */
    @Test
    public void pullDownRefreshesAndNoPageIsAskedAfterTheLast() {
        PullToRefreshView pull = new PullToRefreshView(activity);
        pull.addView(new ListView(activity), new PullToRefreshView.LayoutParams(-1, -1));
        // Called by hand because the view is built in code rather than inflated, and only after
        // the list has been added as its child.
        pull.onFinishInflate();
        // Index 0 counts header refreshes and index 1 counts footer loads. An array is used so the
        // anonymous listeners can change the counts.
        final int[] calls = {0, 0};
        pull.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                calls[0]++;
            }
        });
        pull.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                calls[1]++;
            }
        });
        // The view is attached and laid out at 480 by 800, so the 600-pixel drags below fall
        // inside its bounds.
        activity.setContentView(pull);
        pull.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 480, 800);

        // A 600-pixel pull down gives exactly one header refresh, which is ended before the next
        // gesture.
        drag(pull, 100, 700);
        assertEquals(1, calls[0]);
        pull.onHeaderRefreshComplete();

        // With pulling up disabled, as after the last page, an upward drag asks for no page.
        // Enabling it again gives one request.
        pull.disableScroolUp();
        drag(pull, 700, 100);
        assertEquals(0, calls[1]);
        pull.enableScroolUp();
        drag(pull, 700, 100);
        assertEquals(1, calls[1]);
    }
}
