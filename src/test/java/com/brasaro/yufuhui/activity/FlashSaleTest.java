/*
 * Signs up for a coming flash-sale session and sends an invite through the invite dialog, checking
 * both the server's store and how the screens are drawn. The first test logs in by writing the
 * token into the customer row, Constants and SharedHelper itself, then signs up for session 1. The
 * second test renders the invite ring into a bitmap and checks that the count is drawn as one
 * unbroken band of rows. It then opens the invite dialog and checks where its close label sits and
 * how its colours contrast, using OrderScreensTest's geometry and contrast helpers. Each test
 * destroys its screen so the countdown stops.
 */
package com.brasaro.yufuhui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.view.dialog.SecondBeatsUnlockDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.brasaro.yufuhui.activity.OrderScreensTest.left;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Flash sale: signing up for a coming session and inviting friends, through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleTest {

    /**
     * Each test gets its own server and store, so sign-ups start empty.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void signingUpForAComingSessionCountsTheSignUp() {
        // The server's customer row and the client's static and stored credentials all get the
        // same token, so requests sent as user 1001 are accepted.
        backend.server.store.find("customers", "CustomerId", "1001").addProperty("Token", "t1001");
        Constants.UserId = 1001;
        Constants.UserToken = "t1001";
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserId("1001");
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserToken("t1001");

        ActivityController<QuickBuyListActivity> screen = Robolectric.buildActivity(QuickBuyListActivity.class).setup();
        final QuickBuyListActivity sale = screen.get();
        final RadioGroup sessions = (RadioGroup) sale.findViewById(R.id.qiang_top);
        Backend.waitFor(() -> sessions.getChildCount() == 2);
        ((RadioButton) sessions.getChildAt(1)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();

        sale.findViewById(R.id.qb_bottom_baoming).performClick();
        // The sign-up lands as a signups row with SpecialId "2" for customer 1001, and the wait
        // polls the store for it.
        Backend.waitFor(() -> backend.server.store.find("signups", "SpecialId", "2", "CustomerId", "1001") != null);
        final TextView signUp = (TextView) sale.findViewById(R.id.qb_bottom_baoming);
        Backend.waitFor(() -> signUp.getText().toString().startsWith("已参与"));
        // its countdown Timer stops with the screen, as when the user leaves it
        screen.pause().stop().destroy();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void theInviteButtonSendsAnInviteThroughTheInviteDialog() {
        Screens.logIn(backend, 1001);
        ActivityController<QuickBuyListActivity> screen = Robolectric.buildActivity(QuickBuyListActivity.class).setup();
        final QuickBuyListActivity sale = screen.get();
        final RadioGroup sessions = (RadioGroup) sale.findViewById(R.id.qiang_top);
        Backend.waitFor(() -> sessions.getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // the ring's count of invited friends is drawn whole: no row of it is painted over by the ring
        View ring = sale.findViewById(R.id.qb_circleProgressView);
        // The ring is drawn into an ARGB bitmap of its laid-out size so single pixels can be
        // compared.
        Bitmap drawn = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(drawn));
        int first = -1, last = -1, rows = 0;
        // Each row counts once, on its first pixel of the tested colour, and then breaks. first is
        // the earliest such row and last the latest.
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                if (drawn.getPixel(x, y) == Color.rgb(248, 182, 45)) {
                    first = first < 0 ? y : first;
                    last = y;
                    rows++;
                    break;
                }
            }
        }
        // A band without gaps has rows == last − first + 1. For example, if rows 10–19 are
        // expected but row 14 is painted over, rows is 9 against 10, and the test fails.
        assertTrue("the count's rows " + first + "-" + last + " show " + rows, rows > 0 && rows == last - first + 1);

        sale.findViewById(R.id.qb_yaoqing).performClick();
        // The invite opens a SecondBeatsUnlockDialog, and the wait ends only once it is showing.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SecondBeatsUnlockDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // its close box carries its word, which reads on it
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View box = OrderScreensTest.onScreen(dialog.findViewById(R.id.dialog_unlock_iv_close));
        TextView word = OrderScreensTest.onScreen(Screens.text(dialog, "关闭"));
        // The 关闭 label must lie horizontally within the close box and on the same line as it.
        assertTrue(left(word) >= left(box) && left(word) + word.getWidth() <= left(box) + box.getWidth()
                && MallAuctionScreensTest.sameLine(word, box));
        // The box's background must be a ColorDrawable for the cast; the text against it needs a
        // contrast of at least 4.5.
        assertTrue(OrderScreensTest.contrast(word.getCurrentTextColor(), ((ColorDrawable) box.getBackground()).getColor()) >= 4.5);
        // and each share's word reads on its colour
        for (int id : new int[]{R.id.dialog_unlock_wechat, R.id.dialog_unlock_moments, R.id.dialog_unlock_qq,
                R.id.dialog_unlock_qzone, R.id.dialog_unlock_sina}) {
            // Each share entry is checked against its own background colour, so a single entry
            // that fails is reported by its text.
            TextView share = (TextView) dialog.findViewById(id);
            assertTrue(share.getText() + " reads", OrderScreensTest.contrast(share.getCurrentTextColor(),
                    ((ColorDrawable) share.getBackground()).getColor()) >= 4.5);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_unlock_qq).performClick();
        // The toast is read right after the click with no wait, so 邀请已发送 must be shown during the
        // click itself.
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        screen.pause().stop().destroy();
        Screens.logOut();
    }
}
