package com.brasaro.yufuhui.activity;

import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Flash sale: signing up for a coming session and inviting friends, through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void signingUpForAComingSessionCountsTheSignUp() {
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
        Backend.waitFor(() -> backend.server.store.find("signups", "SpecialId", "2", "CustomerId", "1001") != null);
        final TextView signUp = (TextView) sale.findViewById(R.id.qb_bottom_baoming);
        Backend.waitFor(() -> signUp.getText().toString().startsWith("已参与"));
        // its countdown Timer stops with the screen, as when the user leaves it
        screen.pause().stop().destroy();
    }

    @Test
    public void theInviteButtonSendsAnInviteThroughTheInviteDialog() {
        Screens.logIn(backend, 1001);
        ActivityController<QuickBuyListActivity> screen = Robolectric.buildActivity(QuickBuyListActivity.class).setup();
        final QuickBuyListActivity sale = screen.get();
        final RadioGroup sessions = (RadioGroup) sale.findViewById(R.id.qiang_top);
        Backend.waitFor(() -> sessions.getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();

        sale.findViewById(R.id.qb_yaoqing).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SecondBeatsUnlockDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_unlock_qq).performClick();
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        screen.pause().stop().destroy();
        Screens.logOut();
    }
}
