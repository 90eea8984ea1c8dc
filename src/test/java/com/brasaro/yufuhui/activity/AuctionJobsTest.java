/*
 * Drives the auction screens end to end under Robolectric against the Backend rule's in-process
 * server. Its store tables (bids, microauctions, accounts, tries, draws, shares, reminds,
 * collects, circle, gifts) are seeded before a screen is built and read back after the screen has
 * acted. Each test starts logged in as customer 1001, builds activities, waits through
 * Backend.waitFor for asynchronous loads, and clicks views, dialogs and popups reached through
 * Robolectric shadows. It then asserts on started intents and on store rows. Static app state is
 * set by some tests and partly cleared in logOut: Constants.userInfoEntity, Constants.PROVIDER_ID
 * and SlotMaChineActivity's counters. The helpers lay views out at a fixed size so list rows
 * exist, fill the publish form, and pick values in its popups.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.entity.WinAction;
import com.brasaro.yufuhui.social.SocialTestSupport;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.view.dialog.SecondBeatsShareGiftDialog;
import com.brasaro.yufuhui.view.dialog.SlotMachineGrabDialog;
import com.google.gson.JsonObject;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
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

import java.util.ArrayList;
import java.util.List;

import static com.brasaro.yufuhui.Screens.text;
import static com.brasaro.yufuhui.social.SocialTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Auction jobs beyond TradeTest's: the auction tab's lists, remind and favourite, the deposit asked
 * with a bid, agent prices, publishing and its preview, editing a lot, my auctions, a seller's
 * items, past auctions, asking a price, the lottery's shares, winners and prizes, and an author's
 * awards.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionJobsTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Every test begins as customer 1001; tests that need another customer log in again on top of
     * this.
     */
    @Before
    public void logIn() {
        Screens.logIn(backend, 1001);
    }

    /**
     * Clears both the login and the static profile that signIn sets, so the next test does not
     * start with either of them.
     */
    @After
    public void logOut() {
        Screens.logOut();
        Constants.userInfoEntity = null;
    }

    /**
     * Writes a bid straight into the store, as if it had been placed earlier, so that screens load
     * it from the server. The row is returned so a test can still refer to it.
     */
    private JsonObject bid(String prodId, int customerId, double price) {
        JsonObject bid = new JsonObject();
        bid.addProperty("ProdId", prodId);
        bid.addProperty("CustomerId", customerId);
        bid.addProperty("Price", price);
        bid.addProperty("Type", 1);
        bid.addProperty("UnixBidTime", 1700000000);
        backend.server.store.table("bids").add(bid);
        return bid;
    }

    @Test
    public void myAuctionsListTheRunningAndTheEndedOnesIBidOn() {
        // Customer 1001 bid on 3002 and on 3003, where 1002 later bid more (850). The running lot
        // therefore shows 1001's own 2000.0 and the ended one its closing 850.0. 和田玉籽料挂件, which
        // has no bid from 1001, must be absent.
        bid("3002", 1001, 2000);
        bid("3003", 1001, 800);
        bid("3003", 1002, 850);
        final MyParticipatePaiGoodsActivity mine = Robolectric.buildActivity(MyParticipatePaiGoodsActivity.class).setup().get();
        Backend.waitFor(() -> text(mine, "翡翠手镯") != null && text(mine, "白玉把件") != null);
        assertEquals("我的出价：¥2000.0", ((TextView) Screens.inRow(text(mine, "翡翠手镯"), R.id.tv_goods_price)).getText().toString());
        assertEquals("结拍价：¥850.0", ((TextView) Screens.inRow(text(mine, "白玉把件"), R.id.tv_goods_price)).getText().toString());
        assertNull(text(mine, "和田玉籽料挂件"));

        // tvDone switches the screen to the ended auctions. The lot's row is then found by walking
        // up from its name to the ListView child, because performItemClick needs that row and its
        // position.
        mine.findViewById(R.id.tvDone).performClick();
        View row = text(mine, "白玉把件");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView ended = (ListView) row.getParent();
        ended.performItemClick(row, ended.getPositionForView(row), 0);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(MicroAuctionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3003", detail.getStringExtra("ProductId"));
    }

    @Test
    public void aCounselorsAuctionCountOpensTheSellersItemsOnSale() {
        // Customer 1003's circle page; its header, at adapter position 0, carries an auction count
        // whose text contains 拍品 once the data has loaded.
        UserCircleActivity circle = Robolectric.buildActivity(UserCircleActivity.class,
                new Intent().putExtra("customerId", "1003")).setup().get();
        final RecyclerView list = (RecyclerView) circle.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> {
            // The layout is redone inside the wait because a RecyclerView creates item views only
            // when it is measured and laid out, and its data arrives asynchronously.
            layOut(list);
            View head = list.getLayoutManager().findViewByPosition(0);
            return head != null && head.findViewById(R.id.auction) != null
                    && ((TextView) head.findViewById(R.id.auction)).getText().toString().contains("拍品");
        });
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.auction).performClick();
        Intent items = shadowOf(circle).getNextStartedActivity();
        assertEquals(MineAucitonActivity.class.getName(), items.getComponent().getClassName());

        // The circle's intent is replayed into the seller's item list, which loads only his
        // auction lots.
        final MineAucitonActivity seller = Robolectric.buildActivity(MineAucitonActivity.class, items).setup().get();
        Backend.waitFor(() -> {
            layOut(seller.findViewById(R.id.recyclerview));
            return text(seller, "和田玉籽料挂件") != null;
        });
        // the mall goods are not auction items; the auction's row names its end
        assertNull(text(seller, "和田籽料原石"));
        // An end time that was read as zero would format in 1970, so the absence of that year
        // shows the lot's real end time reached the row.
        TextView end = (TextView) Screens.inRow(text(seller, "和田玉籽料挂件"), R.id.tv_end_time);
        assertFalse(end.getText().toString().contains("1970"));
    }

    /**
     * Measures and lays out at exactly 720×1280 px. Under Robolectric, lists create and bind their
     * rows only after a pass like this, and the text lookups can only find rows that exist.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** The past auctions' shown tab, once it lists the seeded ended lot 白玉把件. */
    private static Fragment todayTab(ActivityController<HomeAuctionOverActivity> screen) {
        // The wait below reads this fragment's view, so it relies on the adapter's getItem handing
        // back the instance that the pager shows.
        ViewPager pager = (ViewPager) screen.get().findViewById(R.id.proprietary_list_viewpager);
        final Fragment today = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        Backend.waitFor(() -> {
            // The view stays null until the pager has created the fragment, and laying out a null
            // view would throw.
            if (today.getView() == null) {
                return false;
            }
            layOut(today.getView());
            return text(today.getView(), "白玉把件") != null;
        });
        return today;
    }

    @Test
    public void pastAuctionsOpenOnTheTodayTabListingTheEndedOnes() {
        ActivityController<HomeAuctionOverActivity> screen = Robolectric.buildActivity(HomeAuctionOverActivity.class).setup();
        final Fragment today = todayTab(screen);
        // Only ended lots belong here, so the running lot 翡翠手镯 must not be listed.
        assertNull(text(today.getView(), "翡翠手镯"));
        // Tearing the screen down stops whatever work it scheduled, so none of it runs into the
        // next test.
        screen.pause().stop().destroy();
    }

    @Test
    public void aFilterChosenOnAnotherDayReloadsTheTodayTabWhenItLoadsMore() {
        // nine more ended lots, of another category than the seeded one
        JsonObject seeded = backend.server.store.find("microauctions", "ProdId", "3003");
        for (int i = 1; i <= 9; i++) {
            // Each copy must be its own object, or all nine rows would share one ProdId. They
            // become ProdId 3101 to 3109, named 翡翠牌1 to 翡翠牌9, in category 6, while the seeded lot
            // keeps its own category.
            JsonObject lot = seeded.deepCopy();
            lot.addProperty("ProdId", 3100 + i);
            lot.addProperty("ProdName", "翡翠牌" + i);
            lot.addProperty("OneLevelCategoryId", 6);
            backend.server.store.table("microauctions").add(lot);
        }
        ActivityController<HomeAuctionOverActivity> screen = Robolectric.buildActivity(HomeAuctionOverActivity.class).setup();
        final Fragment today = todayTab(screen);
        // the category is chosen while another day's tab is shown, then the today tab loads more
        screen.get().sendBroadcast(new Intent("HomeAuctionOverActivity.filter").putExtra("CategoryId", 6).putExtra("Index", 0));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) today.getView().findViewById(R.id.recycler_view);
        // Scrolls to the last row and reports an idle scroll state so that the list loads more.
        // That load must apply category 6, so 白玉把件 drops out and 翡翠牌1 appears at the top.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOut(today.getView());
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Backend.waitFor(() -> {
            layOut(today.getView());
            return text(today.getView(), "白玉把件") == null;
        });
        list.scrollToPosition(0);
        layOut(today.getView());
        assertNotNull(text(today.getView(), "翡翠牌1"));
        screen.pause().stop().destroy();
    }

    @Test
    public void anAuthorsAwardIsAddedInTheMonthFormAndHandedBack() {
        // Starts with an empty award list; isFromAuthorInfo 1 is the way in that this screen is
        // opened from.
        Intent intent = new Intent().putExtra("win", new ArrayList<WinAction>()).putExtra("isFromAuthorInfo", 1);
        final AuthorWinningActivity awards = Robolectric.buildActivity(AuthorWinningActivity.class, intent).setup().get();
        awards.findViewById(R.id.tv_add).performClick();
        View form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) form.findViewById(R.id.et_winning_time)).setText("2018-01");
        ((EditText) form.findViewById(R.id.et_winning_content)).setText("天工奖金奖");
        // A dash-separated year and month is refused with a toast naming the 年/月 form, and the
        // same month written in that form is then saved.
        form.findViewById(R.id.tv_save_content).performClick();
        assertEquals("请输入正确的格式,如:2018年1月", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_winning_time)).setText("2018年1月");
        form.findViewById(R.id.tv_save_content).performClick();
        RecyclerView list = (RecyclerView) awards.findViewById(R.id.swipe_recyclerView);
        layOut(list);
        // Tapping the saved row's content ends the screen with RESULT_OK and hands the list back
        // under "winList".
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_content).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(awards).getResultCode());
        List<?> back = (List<?>) shadowOf(awards).getResultIntent().getSerializableExtra("winList");
        assertEquals("天工奖金奖", ((WinAction) back.get(0)).getPrizeDescribe());
    }

    /**
     * Advances the main looper's clock by 300 ms before each check. idle() alone runs only tasks
     * that are already due, so work posted with a delay would never run.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) {
        Backend.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            return condition.call();
        });
    }

    @Test
    public void withNoDrawsOrCoinsLeftASharePaysCoins() {
        // Four tries dated today leave 1001 no free draws. The next test shows 4 free draws with
        // no tries, so these four use them all, and the coin balance is set to 0 as well.
        for (int i = 0; i < 4; i++) {
            JsonObject drawn = new JsonObject();
            drawn.addProperty("CustomerId", 1001);
            // The day is written as yyyy-MM-dd for the current date, so the tries count toward
            // today.
            drawn.addProperty("Day", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            backend.server.store.table("tries").add(drawn);
        }
        backend.server.store.find("accounts", "CustomerId", "1001").addProperty("Coin", 0);
        // freeCount is static. Setting it to -1 lets the wait below tell this screen's load apart
        // from a value left over by another test.
        SlotMaChineActivity.freeCount = -1;
        final SlotMaChineActivity lottery = Robolectric.buildActivity(SlotMaChineActivity.class).setup().get();
        Backend.waitFor(() -> SlotMaChineActivity.freeCount == 0 && SlotMaChineActivity.coin == 0);

        // With nothing left, the draw opens a two-button dialog. Its share button leads to
        // SecondBeatsShareGiftDialog, whose share opens the share popup. A Weixin share records
        // one share and raises Coin from 0 to 1 without a draw, so tries stays at 4.
        lottery.findViewById(R.id.slotmachine_head_draw).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dl_slotmachine_twobtn_btn_share).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SecondBeatsShareGiftDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_secondbeats_share_btn_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_weixin).performClick();
        Backend.waitFor(() -> backend.server.store.table("shares").size() == 1);
        assertEquals(1.0, backend.server.store.find("accounts", "CustomerId", "1001").get("Coin").getAsDouble(), 0);
        assertEquals(4, backend.server.store.table("tries").size());
    }

    @Test
    public void aGoodsPrizeIsSharedFromTheWinAndThenGoesToBeClaimed() {
        // Gift 1's Chance is raised to 100 before the screen loads; the draw that follows is
        // expected to win a goods prize.
        backend.server.store.find("gifts", "GiftId", "1").addProperty("Chance", 100);
        SlotMaChineActivity.freeCount = -1;
        final SlotMaChineActivity lottery = Robolectric.buildActivity(SlotMaChineActivity.class).setup().get();
        Backend.waitFor(() -> SlotMaChineActivity.freeCount == 4);

        lottery.findViewById(R.id.slotmachine_head_draw).performClick();
        // The grab dialog shows only after delayed work, so the clock is advanced while waiting
        // for it.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SlotMachineGrabDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_slotmachine_grab_btn_pay).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_weixin).performClick();
        // peek in the wait and get afterwards, so the wait does not consume the intent it is
        // looking for.
        Backend.waitFor(() -> shadowOf(lottery).peekNextStartedActivity() != null);
        Intent claim = shadowOf(lottery).getNextStartedActivity();
        assertEquals(MyPrizeSubmitActivity.class.getName(), claim.getComponent().getClassName());
        // The first draws row is the win: the claim screen receives its DrawId as "id", and the
        // share has moved its Status to 2.
        JsonObject won = backend.server.store.table("draws").get(0);
        assertEquals(Store.text(won.get("DrawId")), claim.getStringExtra("id"));
        assertEquals(2, won.get("Status").getAsInt());
    }

    @Test
    public void myPrizesShowTheWinnersPrizeItsDetailAndAShareBeforeClaiming() {
        // A won prize for 1001 with Status 1. The share before claiming moves it to 2, as in the
        // previous test.
        JsonObject won = new JsonObject();
        won.addProperty("DrawId", 7);
        won.addProperty("CustomerId", 1001);
        won.addProperty("GiftId", 1);
        won.addProperty("GiftName", "和田玉平安扣");
        won.addProperty("GiftType", 0);
        won.addProperty("MartketPrice", "680");
        won.addProperty("Status", 1);
        won.addProperty("CreateTime", 1764554400);
        won.addProperty("UnixEndTime", 4102444800L);
        won.addProperty("GiftEndTime", 4102444800L);
        backend.server.store.table("draws").add(won);
        // The winners list must show a seeded winner's name once it has loaded.
        final SlotMachineLdListActivity winners = Robolectric.buildActivity(SlotMachineLdListActivity.class).setup().get();
        Backend.waitFor(() -> {
            layOut(winners.getWindow().getDecorView());
            return text(winners, "玉友小林") != null;
        });

        final MyPrizeList prizes = Robolectric.buildActivity(MyPrizeList.class).setup().get();
        final RecyclerView list = (RecyclerView) prizes.findViewById(R.id.hot_tag_recyclerview);
        Backend.waitFor(() -> {
            layOut(list);
            return text(list, "和田玉平安扣") != null;
        });
        // The row's header opens the prize detail, which shows the gift's description. tvGet then
        // shares first, and the claim screen that follows receives DrawId 7.
        Screens.inRow(text(list, "和田玉平安扣"), R.id.rlPrizeHeader).performClick();
        Intent detail = shadowOf(prizes).getNextStartedActivity();
        final PrizeDetailsActivity details = Robolectric.buildActivity(PrizeDetailsActivity.class, detail).setup().get();
        Backend.waitFor(() -> text(details, "新疆和田青白玉，直径25mm") != null);

        Screens.inRow(text(list, "和田玉平安扣"), R.id.tvGet).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_weixin).performClick();
        Backend.waitFor(() -> shadowOf(prizes).peekNextStartedActivity() != null);
        assertEquals("7", shadowOf(prizes).getNextStartedActivity().getStringExtra("id"));
        // won is the object that was added to the table, so this reads the Status the server wrote
        // after the share.
        assertEquals(2, won.get("Status").getAsInt());
    }

    /** The publish screen opened from the seller's store, with the form filled and a picture picked. */
    private MicroAuctionPublishActivity publishForm() {
        // The seller 1003 opens the publish screen from the header's right button on his store.
        Screens.logIn(backend, 1003);
        Constants.IsNeedTechnology = 0;
        MyStoreActivity store = Robolectric.buildActivity(MyStoreActivity.class).setup().get();
        store.findViewById(R.id.tv_header_right).performClick();
        return Robolectric.buildActivity(MicroAuctionPublishActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
    }

    private MicroAuctionPublishActivity filledPublishForm() throws Exception {
        MicroAuctionPublishActivity publish = publishForm();
        // Position 4 is 手镯. The start price is 3000 and each raise 100.
        pickCategory(publish, 4);
        ((EditText) publish.findViewById(R.id.publish_goods_name_edit)).setText("和田玉籽料手镯");
        ((EditText) publish.findViewById(R.id.publish_goods_miaoshu)).setText("油润细腻，内径56mm");
        ((EditText) publish.findViewById(R.id.publish_barcode)).setText("HT-2027-01");
        ((EditText) publish.findViewById(R.id.publish_startbeat_price)).setText("3000");
        ((EditText) publish.findViewById(R.id.publish_weipai_jiajia)).setText("100");
        // Next year keeps both times in the future. The start is at 10:00 on day 1 and the end at
        // 10:00 on day 2, 86400 s apart, which is the span asserted after publishing.
        int nextYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        pickTime(publish.findViewById(R.id.publish_kaipai_time), nextYear, 1, 1);
        pickTime(publish.findViewById(R.id.publish_jiepai_time), nextYear, 1, 2);

        GridView pictures = (GridView) publish.findViewById(R.id.publish_addinformation);
        // Tapping cell 0 opens the image selector. A 40×30 JPEG is written to a temporary file,
        // picked, and confirmed through title_right.
        pictures.performItemClick(null, 0, 0);
        Intent pick = shadowOf(publish).getNextStartedActivity();
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        java.io.File photo = java.io.File.createTempFile("bangle", ".jpg");
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, new java.io.FileOutputStream(photo));
        picker.onImageSelected(photo.getPath());
        picker.findViewById(R.id.title_right).performClick();
        // The selector's result is replayed into the form, because Robolectric does not route it
        // back by itself.
        shadowOf(publish).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return publish;
    }

    @Test
    public void thePicturePickersBackReadsOnItsBarAndLeavesTheFormWithNothingPicked() {
        MicroAuctionPublishActivity publish = publishForm();
        GridView pictures = (GridView) publish.findViewById(R.id.publish_addinformation);
        // The cell count before the picker opens; backing out without picking must leave it
        // unchanged.
        int cells = pictures.getAdapter().getCount();
        pictures.performItemClick(null, 0, 0);
        ImageSelectorActivity picker = (ImageSelectorActivity) next(publish);
        // The back label's colour must reach a contrast ratio of at least 3 against the bar's
        // background colour.
        int bar = ((android.graphics.drawable.ColorDrawable) picker.findViewById(R.id.imageselector_title_bar_layout)
                .getBackground()).getColor();
        TextView back = (TextView) picker.findViewById(R.id.back);
        assertTrue(OrderScreensTest.contrast(back.getCurrentTextColor(), bar) >= 3);
        back.performClick();
        assertTrue(picker.isFinishing());
        // Hands the finished picker's result to the form, so the count reflects what the form did
        // with an empty result.
        SocialTestSupport.returnResult(publish, picker);
        assertEquals(cells, pictures.getAdapter().getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command decodes the picture: java.io is opened to the app
    public void aSellerPublishesAnAuctionWithAPictureAndItIsListed() throws Exception {
        final MicroAuctionPublishActivity publish = filledPublishForm();
        // Publishing opens a confirm popup whose imply_btn submits. The stored lot must carry
        // category 2 for picked position 4, one picture and the one-day span.
        publish.findViewById(R.id.publish_button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.imply_btn).performClick();
        Backend.waitFor(() -> backend.server.store.find("microauctions", "ProdName", "和田玉籽料手镯") != null);
        JsonObject auction = backend.server.store.find("microauctions", "ProdName", "和田玉籽料手镯");
        assertEquals(2, auction.get("CategoryId").getAsInt());
        assertEquals(1, auction.getAsJsonArray("ImageAddresses").size());
        assertEquals(86400, auction.get("UnixEndTime").getAsLong() - auction.get("UnixStartTime").getAsLong());

        // A second popup, labelled 完成, follows the save. Its imply_btn opens the new lot's detail
        // under the stored ProdId.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "完成") != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.imply_btn).performClick();
        Intent detail = shadowOf(publish).getNextStartedActivity();
        assertEquals(MicroAuctionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Store.text(auction.get("ProdId")), detail.getStringExtra("ProductId"));
    }

    /** Picks the 类目 at the position in the popup that the field opens (4: 手镯). */
    private static void pickCategory(MicroAuctionPublishActivity form, int position) {
        // The field reacts to a touch DOWN rather than to a click, so only DOWN is sent to open
        // the category popup.
        View category = form.findViewById(R.id.publish_pinlei);
        category.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        RecyclerView categories = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.coupon_lv);
        layOut(categories);
        categories.getLayoutManager().findViewByPosition(position).performClick();
    }

    /** Picks a day at 10:00 in the time popup that the field opens. */
    private static void pickTime(View field, int year, int month, int day) {
        // Each picker is set directly; tv_time_sure then writes the chosen day at 10:00 into the
        // field.
        field.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) popup.findViewById(R.id.np_year)).setValue(year);
        ((NumberPicker) popup.findViewById(R.id.np_month)).setValue(month);
        ((NumberPicker) popup.findViewById(R.id.np_day)).setValue(day);
        ((NumberPicker) popup.findViewById(R.id.np_hour)).setValue(10);
        ((NumberPicker) popup.findViewById(R.id.np_min)).setValue(0);
        popup.findViewById(R.id.tv_time_sure).performClick();
    }

    /** Signs the customer in with the profile the app keeps after a login. */
    private void signIn(int customerId) {
        Screens.logIn(backend, customerId);
        // A fresh profile whose bound mobile is "1380000" followed by the id, e.g. 13800001001 for
        // 1001.
        Constants.userInfoEntity = new com.brasaro.yufuhui.entity.UserInfoEntity();
        Constants.userInfoEntity.setBindMobile("1380000" + customerId);
    }

    /**
     * Opens a lot's bid record with its raise step. It waits until the header title gives the bid
     * count, which shows the bids have loaded, then taps bid-again.
     */
    private MicroAuctionBidRecordActivity bidAgain(String prodId, String step, final String title) {
        Intent intent = new Intent().putExtra("goods_id", prodId).putExtra("every_price", step);
        final MicroAuctionBidRecordActivity record =
                Robolectric.buildActivity(MicroAuctionBidRecordActivity.class, intent).setup().get();
        Backend.waitFor(() -> title.contentEquals(((TextView) record.findViewById(R.id.tv_header_title)).getText()));
        record.findViewById(R.id.tv_bidhistory_again).performClick();
        return record;
    }

    @Test
    public void aBidWithTheDepositUnpaidAsksForItAndTheConfirmFreezesItAndBids() {
        signIn(1001);
        // 1002 has bid 1000 on 3001. 1001's bid first shows one popup, which is then replaced by
        // one asking for a 500.0 deposit, and no bid is stored until it is confirmed. Confirming
        // freezes 500 and bids 1000 + 100 = 1100.
        bid("3001", 1002, 1000);
        bidAgain("3001", "100", "出价记录（共1条）");
        final PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != ask
                && text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "出价需缴纳保证金500.0元") != null);
        assertEquals(1, backend.server.store.table("bids").size());

        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_popup_auction_sure).performClick();
        Backend.waitFor(() -> backend.server.store.table("bids").size() == 2);
        JsonObject account = backend.server.store.find("accounts", "CustomerId", "1001");
        assertEquals(1500.0, account.get("Balance").getAsDouble(), 0);
        assertEquals(500.0, account.get("Frozen").getAsDouble(), 0);
        assertEquals(1100.0, backend.server.store.table("bids").get(1).get("Price").getAsDouble(), 0);
    }

    @Test
    public void anAgentPriceBidsForItsCustomerAndAnswersTheNextBidUpToTheCeiling() {
        signIn(1001);
        bid("3002", 1002, 2000);
        // An agent price with a ceiling of 2600 on 3002, where 1002 leads with 2000 and the raise
        // step is 200. It bids at once for 1001 at 2000 + 200 = 2200.
        Intent intent = new Intent().putExtra("goods_id", "3002").putExtra("every_price", "200").putExtra("specialId", "-1");
        final BidRecordActivity record = Robolectric.buildActivity(BidRecordActivity.class, intent).setup().get();
        Backend.waitFor(() -> "出价记录（共1条）".contentEquals(((TextView) record.findViewById(R.id.tv_header_title)).getText()));
        record.findViewById(R.id.tv_setdaili_again).performClick();
        View agent = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) agent.findViewById(R.id.daili_edit)).setText("2600");
        agent.findViewById(R.id.daili_sure).performClick();
        Backend.waitFor(() -> backend.server.store.table("bids").size() == 2);
        assertEquals(2200.0, backend.server.store.table("bids").get(1).get("Price").getAsDouble(), 0);

        // When 1002 bids again, the agent answers for 1001 in the fourth row at 2600, its ceiling.
        signIn(1002);
        bidAgain("3002", "200", "出价记录（共2条）");
        Backend.waitFor(() -> backend.server.store.table("bids").size() == 4);
        JsonObject answer = backend.server.store.table("bids").get(3);
        assertEquals(1001, answer.get("CustomerId").getAsInt());
        assertEquals(2600.0, answer.get("Price").getAsDouble(), 0);
    }

    @Test
    public void askingThePriceOfAnEnquiryPieceOpensTheChatAndListsTheEnquiry() {
        signIn(1001);
        // Piece 2004 asks for an enquiry, and its price becomes clickable once the detail has
        // loaded, which the wait below checks.
        final ProprietaryMallDetailActivity detail = Robolectric.buildActivity(ProprietaryMallDetailActivity.class,
                new Intent().putExtra("goodsId", "2004")).setup().get();
        final TextView price = (TextView) detail.findViewById(R.id.worth_to_buy_detail_lv_cur_pri_price);
        Backend.waitFor(() -> price.hasOnClickListeners());
        price.performClick();
        Backend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The click also starts IntentServiceInternet with param "ask_price". Robolectric does not
        // run services, so it is built and started here, and it writes the circle row that the
        // enquiry history then lists.
        Intent report = shadowOf(detail).getNextStartedService();
        assertEquals("ask_price", report.getStringExtra("param"));
        Robolectric.buildIntentService(com.brasaro.yufuhui.operate.IntentServiceInternet.class, report).create().startCommand(0, 1);
        Backend.waitFor(() -> backend.server.store.find("circle", "UserId", "1001", "ObjId", "2004") != null);

        final AskPriceHistroyActivity asks = Robolectric.buildActivity(AskPriceHistroyActivity.class).setup().get();
        Backend.waitFor(() -> {
            layOut(asks.findViewById(R.id.recyclerView));
            return text(asks, "和田玉山子摆件") != null;
        });
    }

    @Test
    public void theAuctionTabListsMicroAuctionsByStateAndOnlyFollowedSellersOnesUnderFollowed() {
        // Customer 1002; the auction tab's first page lists every micro auction, labelled by
        // state.
        Screens.logIn(backend, 1002);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.main_tab_auction).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.home_viewpager);
        // Like todayTab, this relies on getItem returning the fragment the pager created, whose
        // view the wait reads.
        final Fragment recommended = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        Backend.waitFor(() -> {
            if (recommended.getView() == null) {
                return false;
            }
            layOut(recommended.getView());
            return text(recommended.getView(), "白玉把件") != null;
        });
        assertEquals("热拍中", ((TextView) Screens.inRow(text(recommended.getView(), "翡翠手镯"), R.id.status)).getText().toString());
        assertEquals("已结拍", ((TextView) Screens.inRow(text(recommended.getView(), "白玉把件"), R.id.status)).getText().toString());
        // Tapping the running lot's row opens its detail with ProductId 3002.
        Screens.row(text(recommended.getView(), "翡翠手镯")).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MicroAuctionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3002", detail.getStringExtra("ProductId"));

        // The followed page must show its empty text instead of the lots on the first page.
        final Fragment followed = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        Backend.waitFor(() -> followed.getView() != null && text(followed.getView(), "还没有关注的人哟~") != null);
        assertNull(text(followed.getView(), "翡翠手镯"));
        // the auction tab's countdown Timers stop with the screen, so none ticks into the next test
        screen.pause().stop().destroy();
    }

    @Test
    public void aComingAuctionIsRemindedFavouredAndSharedFromItsDetailAndTheReminderCancelled() {
        // A coming lot, 3004, opened with enterType 1.
        final MicroAuctionDetailActivity detail = Robolectric.buildActivity(MicroAuctionDetailActivity.class,
                new Intent().putExtra("ProductId", "3004").putExtra("enterType", 1)).setup().get();
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.detail_recyclerview);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // the item the list shows first: the pictures, the times and the buttons
        RecyclerView.Adapter adapter = list.getAdapter();
        // The first item is created and bound by hand into a fresh holder, so its buttons exist
        // without a layout pass. The remind button toggles a reminds row on and off, and its label
        // follows.
        final RecyclerView.ViewHolder info = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(info, 0);
        final TextView remind = (TextView) info.itemView.findViewById(R.id.tixing);
        assertEquals("开拍提醒", remind.getText().toString());
        remind.performClick();
        Backend.waitFor(() -> "已提醒".contentEquals(remind.getText()));
        assertNotNull(backend.server.store.find("reminds", "CustomerId", "1001", "ProdId", "3004"));
        remind.performClick();
        Backend.waitFor(() -> "开拍提醒".contentEquals(remind.getText()));
        assertNull(backend.server.store.find("reminds", "CustomerId", "1001", "ProdId", "3004"));

        // The favourite button stores a collects row for 1001 and lot 3004.
        info.itemView.findViewById(R.id.detail_collect_txt).performClick();
        Backend.waitFor(() -> backend.server.store.find("collects", "CustomerId", "1001", "ObjId", "3004") != null);

        // The header's share goes through Weixin and is stored with ShareType 1, KeyId 3004 and
        // SharePlateform 41.
        detail.findViewById(R.id.iv_header_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_weixin).performClick();
        Backend.waitFor(() -> backend.server.store.find("shares", "CustomerId", "1001", "ShareType", "1",
                "KeyId", "3004", "SharePlateform", "41") != null);
    }

    @Test
    public void aPreviewedAuctionIsPublishedFromItsPreview() throws Exception {
        // The preview button starts the detail with enterType 2. That screen's back sits on screen
        // beside its 发布, which publishes the lot under seller 1003 with its one picture.
        MicroAuctionPublishActivity publish = filledPublishForm();
        publish.findViewById(R.id.tv_header_right).performClick();
        Intent preview = shadowOf(publish).getNextStartedActivity();
        assertEquals(2, preview.getIntExtra("enterType", 0));
        MicroAuctionDetailActivity detail = Robolectric.buildActivity(MicroAuctionDetailActivity.class, preview).setup().get();
        // its back, labelled and on screen, beside its 发布
        OrderScreensTest.inOneRow(OrderScreensTest.onScreen(detail.findViewById(R.id.iv_header_left_yulan)),
                OrderScreensTest.onScreen(text(detail, "发布")));
        detail.findViewById(R.id.tv_header_right_yulan).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.imply_btn).performClick();
        Backend.waitFor(() -> backend.server.store.find("microauctions", "ProdName", "和田玉籽料手镯") != null);
        JsonObject auction = backend.server.store.find("microauctions", "ProdName", "和田玉籽料手镯");
        assertEquals("1003", Store.text(auction.get("ProviderUserId")));
        assertEquals(1, auction.getAsJsonArray("ImageAddresses").size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSellersSeededLotIsEditedFromHisStoreAndAgainFromItsDetail() {
        // 我的 → 我的店铺 → 拍品管理 → 修改 on his coming lot, its 产品编号 locked as the lot's own
        Screens.logIn(backend, 1003);
        Constants.PROVIDER_ID = "10000"; // his store's, as his login leaves it
        MyStoreActivity store = StoreOrdersTest.myStore();
        text(store, "拍品管理").performClick();
        StoreGoodsManageActivity goods = (StoreGoodsManageActivity) next(store);
        Backend.waitFor(() -> text(goods, "白玉把件") != null);
        RecyclerView lots = (RecyclerView) Screens.row(text(goods, "白玉把件")).getParent();
        // The screen size is fixed by the qualifier, so scrolling by one list height reaches the
        // rows below the first screen, where 碧玉手镯 loads.
        lots.scrollBy(0, lots.getHeight());
        Backend.waitFor(() -> text(goods, "碧玉手镯") != null);
        // seller_goods_manage_btn3 is the row's 修改 button; it opens the publish form filled with
        // the lot.
        Screens.inRow(text(goods, "碧玉手镯"), R.id.seller_goods_manage_btn3).performClick();
        MicroAuctionPublishActivity edit = (MicroAuctionPublishActivity) next(goods);
        EditText name = (EditText) edit.findViewById(R.id.publish_goods_name_edit);
        Backend.waitFor(() -> "碧玉手镯".contentEquals(name.getText()));
        name.setText("碧玉平安镯");
        pickCategory(edit, 4);
        edit.findViewById(R.id.publish_button).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // If the form refused the save, no popup exists, and the message shows the toast that
        // explained why.
        assertNotNull("refused: " + ShadowToast.getTextOfLatestToast(), confirm);
        confirm.getContentView().findViewById(R.id.imply_btn).performClick();
        // ProdId 3004 is the lot being edited. lot is the store's own row object, so the waits
        // read the server's updates to it.
        JsonObject lot = backend.server.store.find("microauctions", "ProdId", "3004");
        Backend.waitFor(() -> Store.same(lot.get("ProdName"), "碧玉平安镯"));

        // 完成 opens its detail under the new name, whose 编辑拍品 shows the new 类目 and saves a new start price
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != confirm);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.imply_btn).performClick();
        // 完成 started the detail, and its intent is replayed into a controller that is kept so the
        // screen can be torn down later.
        ActivityController<MicroAuctionDetailActivity> screen = Robolectric.buildActivity(MicroAuctionDetailActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup();
        Backend.waitFor(() -> text(screen.get(), "碧玉平安镯") != null && text(screen.get(), "编辑拍品") != null);
        text(screen.get(), "编辑拍品").performClick();
        MicroAuctionPublishActivity again = (MicroAuctionPublishActivity) next(screen.get());
        // The second edit must show 手镯, the category picked in the first one, before a start price
        // of 900 is saved.
        assertEquals("手镯", ((TextView) again.findViewById(R.id.publish_pinlei)).getText().toString());
        ((EditText) again.findViewById(R.id.publish_startbeat_price)).setText("900");
        again.findViewById(R.id.publish_button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.imply_btn).performClick();
        Backend.waitFor(() -> Store.same(lot.get("StartPrice"), "900"));
        assertEquals("碧玉平安镯", Store.text(lot.get("ProdName")));
        screen.pause().stop().destroy();

        // 修改 again saves it as it stands: a lot with no video stays one
        Screens.inRow(text(goods, "碧玉手镯"), R.id.seller_goods_manage_btn3).performClick();
        // The row keeps its original name label, and the form that opens loads the renamed lot.
        MicroAuctionPublishActivity third = (MicroAuctionPublishActivity) next(goods);
        Backend.waitFor(() -> "碧玉平安镯".contentEquals(((EditText) third.findViewById(R.id.publish_goods_name_edit)).getText()));
        third.findViewById(R.id.publish_button).performClick();
        PopupWindow last = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        last.getContentView().findViewById(R.id.imply_btn).performClick();
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != last);
        // Saving the lot unchanged must leave IsHaveVideo at 0.
        assertEquals(0, lot.get("IsHaveVideo").getAsInt());
    }

    @Test
    public void theEndingAuctionsAreFilteredByTheCategoryPicked() {
        // The ending-soon list opened with type 1 and CategoryId 0; its first page lists 和田玉籽料挂件
        // until a category is picked.
        Intent intent = new Intent().putExtra("type", 1).putExtra("CategoryId", 0).putExtra("Name", "即将结拍");
        ActivityController<HomeAuctionCategoryFragmentActivity> screen =
                Robolectric.buildActivity(HomeAuctionCategoryFragmentActivity.class, intent).setup();
        HomeAuctionCategoryFragmentActivity ending = screen.get();
        ViewPager pager = (ViewPager) ending.findViewById(R.id.proprietary_list_viewpager);
        final Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        Backend.waitFor(() -> page.getView() != null && text(page.getView(), "和田玉籽料挂件") != null);

        ending.findViewById(R.id.screen).performClick();
        RecyclerView categories = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.category_rv);
        layOut(categories);
        // Position 4 in the screen popup's category list filters the page: 和田玉籽料挂件 drops out while
        // 翡翠手镯 stays.
        categories.getLayoutManager().findViewByPosition(4).performClick();
        Backend.waitFor(() -> text(page.getView(), "和田玉籽料挂件") == null);
        assertNotNull(text(page.getView(), "翡翠手镯"));
        screen.pause().stop().destroy();
    }
}
