/*
 * Robolectric tests drive the auction room, DirectBroadCastActivity, and the auction tab of
 * MainActivity against the fake server from the Backend rule. They check views, started intents,
 * toasts, popups, and the rows the server's store records. Most tests open the room through
 * room(), which logs a customer in, builds the activity with specialId and status extras, and
 * waits for the room's title before idling the main looper. Share tests go through share(), which
 * opens the share popup and taps one platform view. leave() tears down the room and resets the
 * static login and anchor state, because the anchor test changes it and later tests in the same
 * JVM would inherit it.
 */
package com.brasaro.yufuhui.direct;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.activity.ImagePagerActivity;
import com.brasaro.yufuhui.activity.MainActivity;
import com.brasaro.yufuhui.fragment.PayEnsureMoneyFragment;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedHelper;

import com.google.gson.JsonObject;
import com.sina.weibo.sdk.share.WbShareHandler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs L1, L4, L5 and L6 in the auction room: opening it from the auction tab, a guest's visit, its
 * replays, a bid that needs a deposit, the anchor's bid, the end of a lot, a lot's details, and sharing
 * the room to each platform it offers.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveLotAndShareTest {

    /**
     * Supplies the fake server; tests seed its store tables (lots, liveBids, shares, deposits,
     * liveGuests, liveGroups) before opening a screen and query them afterwards.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Set by room() and by the guest test so leave() can pause, stop and destroy the room. It
     * stays null in the tab test, which stops its own screen.
     */
    private ActivityController<DirectBroadCastActivity> opened;

    @After
    public void leave() {
        // Runs callbacks still queued on the main looper before the room is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        if (opened != null) {
            // Destroying the room runs its leaving path, so nothing it started carries into the
            // next test.
            opened.pause().stop().destroy();
        }
        // The login, Constants.IS_COUNSELOR, Constants.IM_UserId and the stored token and id are
        // all reset. The anchor test sets the two static fields, and every other test assumes a
        // plain customer who starts logged out.
        Screens.logOut();
        Constants.IS_COUNSELOR = false;
        Constants.IM_UserId = "0";
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserToken("");
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserId("");
    }

    /** The logged-in customer 1001 in auction room 501, once it has come. */
    private DirectBroadCastActivity room() {
        // Customer 1001 in special 501 with status 200; the title is what the tests wait for to
        // know room 501's details have come.
        return room(1001, 501, 200, "和田玉籽料专场直播");
    }

    private DirectBroadCastActivity room(int customerId, int specialId, int status, String title) {
        // The login comes before setup so the activity's first requests carry the customer.
        Screens.logIn(backend, customerId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectBroadCastActivity.class)
                .putExtra("specialId", specialId).putExtra("status", status);
        opened = Robolectric.buildActivity(DirectBroadCastActivity.class, intent);
        final DirectBroadCastActivity room = opened.setup().get();
        // The title reaching tv_title_content shows the room's details reply has been applied. The
        // idle that follows runs work posted by that reply.
        Backend.waitFor(() -> title.contentEquals(((TextView) room.findViewById(R.id.tv_title_content)).getText()));
        shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    @Test
    public void theAuctionTabsLiveGridOpensARoom() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // Clicking the auction tab loads its live grid. The row holding the room's title is then
        // tapped, and the started intent must name DirectBroadCastActivity with specialId 501.
        main.findViewById(R.id.main_tab_auction).performClick();
        Backend.waitFor(() -> Screens.text(main, "和田玉籽料专场直播") != null);
        Screens.row(Screens.text(main, "和田玉籽料专场直播")).performClick();
        Intent auction = shadowOf(main).getNextStartedActivity();
        assertEquals(DirectBroadCastActivity.class.getName(), auction.getComponent().getClassName());
        assertEquals(501, auction.getIntExtra("specialId", 0));
        // the auction tab's countdown Timer stops with the screen, so it doesn't tick into the next test
        screen.pause().stop();
    }

    @Test
    public void aGuestWatchesUnderATemporaryIdentityThatLeavingGivesBack() {
        // No login happens here, unlike in room(), so the room is opened by a guest.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectBroadCastActivity.class)
                .putExtra("specialId", 501).putExtra("status", 200);
        opened = Robolectric.buildActivity(DirectBroadCastActivity.class, intent);
        final DirectBroadCastActivity room = opened.setup().get();
        // "1人在看" in the viewer count marks the guest as joined; the store then holds one
        // liveGuests row in group live501.
        Backend.waitFor(() -> "1人在看".contentEquals(((TextView) room.findViewById(R.id.tv_person_see_num)).getText()));
        assertEquals("live501", backend.server.store.table("liveGuests").get(0).get("GroupId").getAsString());

        // Leaving through the back key must remove the guest row and bring live501's
        // OnlineMemberNum back to 0.
        room.onBackPressed();
        Backend.waitFor(() -> backend.server.store.table("liveGuests").isEmpty());
        Backend.waitFor(() -> backend.server.store.find("liveGroups", "GroupId", "live501", "OnlineMemberNum", "0") != null);
    }

    @Test
    public void inLandscapeTheRoomBidsFromItsFullScreenBarAndBackTurnsItUpright() {
        final DirectBroadCastActivity room = room();
        // The full-screen price field must hold 1000 before the bid button has a price to send.
        Backend.waitFor(() -> "1000".contentEquals(((TextView) room.findViewById(R.id.et_input_price_full)).getText()));
        shadowOf(Looper.getMainLooper()).idle();
        // tv_full only requests landscape. Robolectric does not rotate by itself, so the test adds
        // the land qualifier and drives configurationChange to make the room show
        // rl_full_screen_bottom.
        room.findViewById(R.id.tv_full).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        opened.configurationChange();
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_full_screen_bottom).getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        // The full-screen offer button sends a bid of 1000 from customer 1001.
        room.findViewById(R.id.tv_offer_price_full).performClick();
        Backend.waitFor(() -> backend.server.store.find("liveBids", "CustomerId", "1001", "Bid", "1000") != null);
        // In landscape the back key turns the room upright instead of finishing it, as the two
        // asserts check.
        room.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        assertFalse(room.isFinishing());
    }

    @Test
    public void aLotPickedInTheStripShowsItsDetailsAndOpensItsPictures() {
        final DirectBroadCastActivity room = room();
        ((TabLayout) room.findViewById(R.id.tbl_chat_auction)).getTabAt(1).select();
        // Selecting the second tab of tbl_chat_auction loads the current lot's details; "颜色:白"
        // showing marks them as loaded.
        Backend.waitFor(() -> Screens.text(room, "颜色:白") != null);
        assertEquals("和田玉籽料把件", ((TextView) room.findViewById(R.id.tv_shop_title)).getText().toString());

        RecyclerView strip = (RecyclerView) room.findViewById(R.id.recyclerView);
        // Tapping the picture in the strip's second child switches the details to that lot,
        // checked by its title and its weight text.
        strip.getChildAt(1).findViewById(R.id.iv_ready_auction_pic).performClick();
        Backend.waitFor(() -> Screens.text(room, "青白玉手镯") != null);
        assertEquals("重量:62g", ((TextView) room.findViewById(R.id.tv_shop_kg)).getText().toString());

        RecyclerView pictures = (RecyclerView) room.findViewById(R.id.recy_detail);
        // recy_detail has no layout pass of its own here, so it is measured and laid out at 480 by
        // 2000 pixels to create child views before one is tapped.
        pictures.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 480, 2000);
        pictures.getChildAt(1).findViewById(R.id.iv_big_pic).performClick();
        // Tapping the second picture starts ImagePagerActivity with the lot's image URLs and an
        // index; this test expects the list to start with /upload/lot/5012.jpg and the index to be
        // 0.
        Intent pager = shadowOf(room).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals("/upload/lot/5012.jpg", ((ArrayList<?>) pager.getSerializableExtra("image_urls")).get(0));
        assertEquals(0, pager.getIntExtra("image_index", -1));
    }

    @Test
    public void anEndedAuctionsReplaysPlayInTheOrderOfRecordingAndLoop() {
        // Both replay URLs are registered with ShadowMediaMetadataRetriever as 60000 ms long, the
        // duration the room gets for each replay.
        String first = "http://vod.jadeshop.example/replay/502-1.mp4";
        String second = "http://vod.jadeshop.example/replay/502-2.mp4";
        for (String replay : new String[]{first, second}) {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(replay, new HashMap<>()),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        }
        // Room 502 is opened with status 300.
        DirectBroadCastActivity room = room(1001, 502, 300, "翡翠手镯夜拍");
        // At 59 s the first replay is still playing (static pos is 0). At 60 s mPlayUrl moves to
        // the second replay, and after another 60 s it is back on the first, so the list loops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(0, DirectBroadCastActivity.pos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(second, ReflectionHelpers.getField(room, "mPlayUrl"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(first, ReflectionHelpers.getField(room, "mPlayUrl"));
    }

    @Test
    public void aBidOnALotWithADepositPaysTheDepositFromTheBalanceFirst() {
        // Putting a Deposit of 500 on lot 5011 makes a bid on it go through the deposit step.
        backend.server.store.find("lots", "ProdId", "5011").addProperty("Deposit", 500);
        final DirectBroadCastActivity room = room();
        Backend.waitFor(() -> "1000".contentEquals(((TextView) room.findViewById(R.id.et_price)).getText()));
        shadowOf(Looper.getMainLooper()).idle();
        // The offer opens PayEnsureMoneyFragment instead of placing a bid, which is why liveBids
        // is still empty after the idle.
        room.findViewById(R.id.tv_offer_price).performClick();
        Backend.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("PayEnsureMoneyFragment") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, backend.server.store.table("liveBids").size());

        ((PayEnsureMoneyFragment) room.getSupportFragmentManager().findFragmentByTag("PayEnsureMoneyFragment"))
                .getView().findViewById(R.id.tv_sure_pay).performClick();
        // Confirming the payment records the bid on 5011 and a deposits row of 500.0 for customer
        // 1001.
        Backend.waitFor(() -> backend.server.store.find("liveBids", "CustomerId", "1001", "ProdId", "5011") != null);
        assertEquals(500.0, backend.server.store.find("deposits", "CustomerId", "1001", "ProdId", "5011").get("Amount").getAsDouble(), 0);
    }

    @Test
    public void theAnchorRaisesThePriceWithoutPayingTheDeposit() {
        // The same lot deposit is seeded, but with IS_COUNSELOR true, IM_UserId u1002 and customer
        // 1002 the room shows "我要顶价" on tv_offer_price.
        backend.server.store.find("lots", "ProdId", "5011").addProperty("Deposit", 500);
        Constants.IS_COUNSELOR = true;
        Constants.IM_UserId = "u1002";
        final DirectBroadCastActivity room = room(1002, 501, 200, "和田玉籽料专场直播");
        Backend.waitFor(() -> "1000".contentEquals(((TextView) room.findViewById(R.id.et_price)).getText()));
        TextView raise = (TextView) room.findViewById(R.id.tv_offer_price);
        assertEquals("我要顶价", raise.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        raise.performClick();
        // The anchor's tap records a bid of 1000 with BidType 3 directly, with no deposit fragment
        // in between.
        Backend.waitFor(() -> backend.server.store.find("liveBids", "CustomerId", "1002", "BidType", "3", "Bid", "1000") != null);
    }

    @Test
    public void whenTheLotOnAuctionEndsItsWinnerShowsAndTheNextLotIsOffered() {
        // The end date is in epoch seconds, 6 s after now, so lot 5011 ends shortly after the room
        // opens.
        backend.server.store.find("lots", "ProdId", "5011").addProperty("AuctionEndDate", System.currentTimeMillis() / 1000 + 6);
        // The seeded bid of 1000 from 玉友小林 on 5011 is the winner the ending popup should name.
        JsonObject bid = new JsonObject();
        bid.addProperty("ProdId", 5011);
        bid.addProperty("CustomerName", "玉友小林");
        bid.addProperty("Bid", 1000);
        backend.server.store.table("liveBids").add(bid);
        final DirectBroadCastActivity room = room();

        // The winner is fetched 3 s after the lot's end, on the main looper's clock.
        Backend.waitFor(() -> {
            // Each poll advances the main looper's clock by 1 s so the delayed fetch can run. The
            // poll succeeds once the latest popup is showing and contains the winner's name.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && Screens.text(popup.getContentView(), "玉友小林") != null;
        });
        View winner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The winner popup names the lot that ended, and tv_next_shop offers the next one.
        assertEquals("和田玉籽料把件", ((TextView) winner.findViewById(R.id.tv_shop_title_name)).getText().toString());
        TextView next = (TextView) winner.findViewById(R.id.tv_next_shop);
        assertEquals("查看下一件", next.getText().toString());
        next.performClick();
        // Tapping "查看下一件" loads 青白玉手镯 into the room.
        Backend.waitFor(() -> Screens.text(room, "青白玉手镯") != null);
    }

    /** Opens the room's share popup and taps the platform in it. */
    private static void share(DirectBroadCastActivity room, int platform) {
        // Idling first lets pending posts finish so the share button responds.
        shadowOf(Looper.getMainLooper()).idle();
        room.findViewById(R.id.iv_share).performClick();
        // getLatestPopupWindow returns the popup iv_share just opened; platform is the id of a
        // view inside its content.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(platform).performClick();
    }

    @Test
    public void eachPlatformTheRoomOffersTakesItsShare() {
        final DirectBroadCastActivity room = room();
        // Each pair is a share view id and the SharePlateform code the server should record for
        // it. The loop waits for that row, with ShareType 1 and PromotionId 501, before tapping
        // the next platform.
        int[][] reported = {{R.id.share_qq, 13}, {R.id.share_qzone, 2}, {R.id.share_pyq, 39}};
        for (final int[] platform : reported) {
            share(room, platform[0]);
            Backend.waitFor(() -> backend.server.store.find("shares", "CustomerId", "1001", "ShareType", "1",
                    "PromotionId", "501", "SharePlateform", String.valueOf(platform[1])) != null);
        }

        // Copy shows a toast and puts the room link, built from room 501 and customer 1001, on the
        // clipboard.
        share(room, R.id.share_copy);
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://mobile.jadeshop.example/tencentlive/lives/501/1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // SMS starts an ACTION_SENDTO intent whose sms_body ends with the live phrase followed by
        // the same link.
        share(room, R.id.share_shortmsg);
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").endsWith("正在直播，快来围观吧http://mobile.jadeshop.example/tencentlive/lives/501/1001"));

        // Weibo first asks the user to authorize the app, and the next tap sends the message.
        share(room, R.id.share_sina);
        assertEquals(room.getString(R.string.weibosdk_demo_toast_auth_success), ShadowToast.getTextOfLatestToast());
        share(room, R.id.share_sina);
        // The second Weibo tap starts an activity whose intent carries WbShareHandler.EXTRA_SHARED
        // as true.
        assertTrue(shadowOf(room).getNextStartedActivity().getBooleanExtra(WbShareHandler.EXTRA_SHARED, false));
    }

    @Test
    public void momentsSharedAfterAnSmsStillGetsTheRoomsLink() {
        // The test checks that sending an SMS first does not change what Moments receives.
        final DirectBroadCastActivity room = room();
        share(room, R.id.share_shortmsg);
        assertEquals(Intent.ACTION_SENDTO, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // what Moments is handed, as its platform reports it back
        final PlatformActionListener reports = room.shareBackTool.getPlatformActionListener();
        final List<HashMap<String, Object>> sent = new ArrayList<>();
        room.shareBackTool.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                sent.add(res);
                reports.onComplete(platform, action, res);
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                reports.onError(platform, action, t);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                reports.onCancel(platform, action);
            }
        });
        share(room, R.id.share_pyq);
        // Exactly one share completes, as a web page with the room link and a title ending in the
        // live phrase, and a shares row with platform 39 follows.
        assertEquals(1, sent.size());
        assertEquals(Platform.SHARE_WEBPAGE, sent.get(0).get("shareType"));
        assertEquals("http://mobile.jadeshop.example/tencentlive/lives/501/1001", sent.get(0).get("url"));
        assertTrue(((String) sent.get(0).get("title")).endsWith("正在直播，快来围观吧"));
        Backend.waitFor(() -> backend.server.store.find("shares", "CustomerId", "1001", "PromotionId", "501",
                "SharePlateform", "39") != null);
    }
}
