/*
 * Checks that a flash-sale session's goods read locked until its LockCount of sign-ups is reached,
 * and unlocked after. The test reaches the sale from the discovery tab's second event card and
 * keeps that intent. It reopens the screen from the same intent to read the state after signing
 * up. reads() turns a session's page into one string: lock text, first goods button, and a star if
 * shown. event() and card() find the n-th event card by a depth-first walk of the view tree.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The flash sale's lock: a session's goods unlock once their LockCount have signed up. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleLockTest {

    /**
     * Each test gets its own server and store, so the session starts with no sign-ups.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void aSessionsGoodsReadUnlockedOnceItsLockCountHaveSignedUp() {
        Screens.logIn(backend, 1001);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View root = main.get().getWindow().getDecorView();
        main.get().findViewById(R.id.main_tab_discovery).performClick();
        // Cards come in asynchronously, so the wait polls the view tree until the card at index 1
        // is present.
        Backend.waitFor(() -> event(root, 1) != null);
        event(root, 1).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        // MainActivity is torn down once its start intent has been captured; only the intent is
        // needed from here on.
        main.pause().stop().destroy();

        // both sessions need one sign-up and have none: the running one's goods wait for it
        ActivityController<QuickBuyListActivity> screen = Robolectric.buildActivity(QuickBuyListActivity.class, open).setup();
        assertEquals("1人报名可解锁 待解锁", reads(screen.get(), 0));
        assertEquals("1人报名可解锁 即将开始", reads(screen.get(), 1));
        TextView signUp = (TextView) screen.get().findViewById(R.id.qb_bottom_baoming);
        // reads(…, 1) left session 1 checked when the button is clicked.
        signUp.performClick();
        // The button's text changes to 已参与 followed by the count of one.
        Backend.waitFor(() -> signUp.getText().toString().equals("已参与\n1"));
        screen.pause().stop().destroy();

        // A fresh screen from the same intent reloads the sessions from the server, so the unlock
        // shows without any local state.
        screen = Robolectric.buildActivity(QuickBuyListActivity.class, open).setup();
        assertEquals("已解锁 即将开始 ★", reads(screen.get(), 1));
        screen.pause().stop().destroy();
        Screens.logOut();
    }

    /** The session's lock word, its first goods' button and the star if shown, once the session's page has loaded. */
    private static String reads(QuickBuyListActivity sale, int session) {
        RadioGroup sessions = (RadioGroup) sale.findViewById(R.id.qiang_top);
        // Sessions load asynchronously, and the wait ends when both radio buttons are present.
        Backend.waitFor(() -> sessions.getChildCount() == 2);
        ((RadioButton) sessions.getChildAt(session)).setChecked(true);
        Backend.waitFor(() -> {
            // The fragment list is indexed by session, so fragment `session` is taken to be that
            // session's page.
            View page = sale.getSupportFragmentManager().getFragments().get(session).getView();
            // The wait needs both the goods button and a non-empty lock text, so the string is
            // built from a fully loaded page.
            return page.findViewById(R.id.gv_buy) != null && ((TextView) page.findViewById(R.id.qb_jiesuotishi)).length() > 0;
        });
        View page = sale.getSupportFragmentManager().getFragments().get(session).getView();
        return ((TextView) page.findViewById(R.id.qb_jiesuotishi)).getText() + " "
                + ((TextView) page.findViewById(R.id.gv_buy)).getText()
                + (page.findViewById(R.id.qb_wujiaoxing_yellow).getVisibility() == View.VISIBLE ? " ★" : "");
    }

    /** The discovery tab's n-th event card, once shown. */
    static View event(View view, int n) {
        int[] seen = {0};
        // The counter is a one-element array so the recursion can share and advance it across
        // calls.
        return card(view, n, seen);
    }

    private static View card(View view, int n, int[] seen) {
        // The counter is compared, then incremented, so n is zero-based: with n = 1 the second
        // iv_pic in pre-order matches, and its parent is returned as the card.
        if (view.getId() == R.id.iv_pic && seen[0]++ == n) {
            return (View) view.getParent();
        }
        // Only ViewGroups have children. If fewer than n + 1 iv_pic views exist, the walk returns
        // null, which event()'s callers use as "not shown yet".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = card(((ViewGroup) view).getChildAt(i), n, seen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
