/*
 * Checks that a counselor who shares a running micro-auction lot, to one contact or to several,
 * sends a goods card that still reads as running. The test sets the IM credentials and runs the
 * after_login job of IntentServiceInternet, which sets the counselor flag and the IM login. It
 * then takes the lot's share intent from the popup and reuses it for two contacts screens.
 * readsRunning checks the price line of the resulting chat. logOut clears static state that would
 * otherwise outlive the test.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.operate.IntentServiceInternet;
import com.brasaro.yufuhui.util.Constants;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static com.brasaro.yufuhui.activity.CounselorTest.awaitText;
import static com.brasaro.yufuhui.activity.CounselorTest.row;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A counselor shares a running micro-auction lot to his customers. */
@RunWith(RobolectricTestRunner.class)
public class SharedLotTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        Screens.logOut();
        // IS_COUNSELOR is a static flag that the after_login job sets, so it is cleared for the
        // tests that follow.
        Constants.IS_COUNSELOR = false;
        // the IM stand-in lives as long as the JVM: the cards sent here go with the test
        ReflectionHelpers.<Map<?, ?>>getField(TIMManager.getInstance(), "store").clear();
    }

    @Test
    public void aRunningLotSharedToOneContactOrSeveralReadsAsRunning() {
        Screens.logIn(backend, 1002);
        Constants.IM_UserId = "u1002";
        Constants.IM_Password = "sig-1002";
        // handleIntent runs the service's after_login work directly. Its results arrive
        // asynchronously, hence the wait for both the counselor flag and the IM login user u1002.
        Robolectric.buildIntentService(IntentServiceInternet.class, new Intent().putExtra("param", "after_login"))
                .create().handleIntent();
        Backend.waitFor(() -> Constants.IS_COUNSELOR && "u1002".equals(TIMManager.getInstance().getLoginUser()));
        ActivityController<MicroAuctionDetailActivity> screen = Robolectric.buildActivity(MicroAuctionDetailActivity.class,
                new Intent().putExtra("ProductId", "3002")).setup();
        MicroAuctionDetailActivity detail = screen.get();
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.bottom_time)).getText().toString().startsWith("距结束"));
        // The header's right icon opens the share popup, and share_to_yushibao starts the contacts
        // screen, whose intent is kept as share.
        detail.findViewById(R.id.iv_header_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_to_yushibao).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        // The detail is destroyed before the contacts screens are built, so the share intent alone
        // carries the lot.
        screen.pause().stop().destroy();

        ConselorContactsActivity one = Robolectric.buildActivity(ConselorContactsActivity.class, share).setup().get();
        // Tapping a single contact's row sends the card and starts that chat, which is built from
        // the started intent.
        row(awaitText(one, "林小")).performClick();
        readsRunning(Robolectric.buildActivity(ChatActivity.class, shadowOf(one).getNextStartedActivity()).setup().get());

        ConselorContactsActivity several = Robolectric.buildActivity(ConselorContactsActivity.class, share).setup().get();
        TextView right = (TextView) several.findViewById(R.id.tv_header_right);
        awaitText(several, "赵师傅");
        // In the second screen the header's right button is pressed once before picking, then the
        // row is picked after the looper idles, then the button is pressed again. No chat intent
        // is taken from that path; the C2C chat with u1003 is opened directly.
        right.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(awaitText(several, "赵师傅")).performClick();
        right.performClick();
        readsRunning(Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("identify", "u1003")
                .putExtra("type", TIMConversationType.C2C)).setup().get());
    }

    /** The chat's goods card shows the running lot's 当前价, not 已结束. */
    private static void readsRunning(ChatActivity chat) {
        // Waits for the goods card's price view, then requires its text to begin with 当前价.
        Backend.waitFor(() -> chat.findViewById(R.id.mall_im_price) != null);
        String price = ((TextView) chat.findViewById(R.id.mall_im_price)).getText().toString();
        assertTrue(price, price.startsWith("当前价"));
    }
}
