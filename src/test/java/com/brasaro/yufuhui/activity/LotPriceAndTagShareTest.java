/*
 * Covers two flows against the Backend rule's server: a signed-in user opens a lot with no bids
 * from the auction tab and messages the seller, and a user shares a topic from a tag's page. The
 * first flow needs an order of steps: log in, set the IM credentials, run the after_login service
 * and wait for its login flag, and only then open the screens. Each screen is built from the
 * intent its predecessor started, and the predecessor is destroyed once it is no longer needed.
 * The @After method clears the static Constants state and the IM store, because both outlive a
 * single test.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.operate.IntentServiceInternet;
import com.brasaro.yufuhui.social.SocialTestSupport;
import com.brasaro.yufuhui.util.Constants;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A lot without bids is handed on (私信) at its start price, and a tag's topic is shared itself. */
@RunWith(RobolectricTestRunner.class)
public class LotPriceAndTagShareTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Constants fields are static and stay set for later tests in the same JVM, so the login state
     * set here is undone after each test.
     */
    @After
    public void logOut() {
        Screens.logOut();
        Constants.isBaichuanLogined = false;
        Constants.MyMarketBaichuanId = null;
        // the IM stand-in lives as long as the JVM: the cards sent here go with the test
        ReflectionHelpers.<Map<?, ?>>getField(TIMManager.getInstance(), "store").clear();
    }

    @Test
    public void aLotWithoutBidsIsMessagedAtItsStartPrice() {
        // The IM user id and signature must be set before the after_login intent runs, because
        // that service logs in with them.
        Screens.logIn(backend, 1001);
        Constants.IM_UserId = "u1001";
        Constants.IM_Password = "sig-1001";
        // handleIntent runs the service's work on the test thread, with param set to after_login.
        Robolectric.buildIntentService(IntentServiceInternet.class, new Intent().putExtra("param", "after_login"))
                .create().handleIntent();
        // The chat screen opened later needs this login, so the test waits for the flag before
        // going on.
        Backend.waitFor(() -> Constants.isBaichuanLogined);
        ActivityController<MainActivity> launcher = MallAuctionScreensTest.auctionTab("翡翠手镯");
        MainActivity main = launcher.get();
        Screens.row(Screens.text(main.findViewById(R.id.home_viewpager), "翡翠手镯")).performClick();
        // The detail screen is built from the intent that the row tap started; the main screen is
        // then destroyed so its own work stops.
        ActivityController<MicroAuctionDetailActivity> screen = Robolectric.buildActivity(MicroAuctionDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        launcher.pause().stop().destroy();
        MicroAuctionDetailActivity detail = screen.get();
        // The countdown text starting with 距结束 shows that the lot has loaded and is running.
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.bottom_time)).getText().toString().startsWith("距结束"));
        detail.findViewById(R.id.detail_sixin).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The detail screen is destroyed once the chat screen is built from the intent it started.
        screen.pause().stop().destroy();
        Backend.waitFor(() -> chat.findViewById(R.id.mall_im_price) != null);
        // The lot has no bids, so the price card in the chat shows 2000.0, its start price, under
        // the current-price label.
        assertEquals("当前价¥2000.0", ((TextView) chat.findViewById(R.id.mall_im_price)).getText().toString());
    }

    @Test
    public void sharingATagsOnlyTopicSharesThatTopic() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the discovery tab builds its feed, and recycler_view exists only after that, so
        // the wait checks for the view itself.
        main.findViewById(R.id.main_tab_discovery).performClick();
        Backend.waitFor(() -> main.findViewById(R.id.recycler_view) != null);
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.recycler_view);
        String title = "#晒晒我的玉# 籽料怎么看皮色？";
        Backend.waitFor(() -> {
            // A RecyclerView only has views for rows near the scroll position, so the loop scrolls
            // one position at a time and runs the looper until the post's title is laid out or the
            // items run out.
            for (int i = 0; i < feed.getAdapter().getItemCount() && Screens.text(feed, title) == null; i++) {
                feed.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return Screens.text(feed, title) != null;
        });
        // The 和田玉 tag is looked up inside that post's tag row, so a tag with the same name in
        // another post is not tapped.
        Screens.text(Screens.inRow(Screens.text(feed, title), R.id.tag_horizontal_layout), "和田玉").performClick();
        CommunityTagDetailActivity tag = (CommunityTagDetailActivity) SocialTestSupport.next(main);
        Backend.waitFor(() -> tag.findViewById(R.id.hot_topic_item_share) != null);
        tag.findViewById(R.id.hot_topic_item_share).performClick();
        // The share action shows a PopupWindow, and the latest one the application shadow tracks
        // is taken as the share menu.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_weixin).performClick();
        // The share is checked on the server: a record with ShareType 6 and KeyId 3002 shows that
        // the topic itself was shared, not the tag.
        Backend.waitFor(() -> backend.server.store.find("shares", "ShareType", "6", "KeyId", "3002") != null);
    }
}
