/*
 * Opens mall, auction, collection, process-record and H5 screens under Robolectric at a 360dp by
 * 640dp phone size, fed from the backend's store. The tests then check where views sit, that they
 * carry words, whether colours read clearly, and which pages a tap starts. Each test logs in
 * customer 1001, and some switch to 1003. Each waits with Backend.waitFor until the backend's data
 * shows, then measures views with onScreen and sameLine together with OrderScreensTest's left,
 * top, luminance and contrast. Static Constants flags that a test changes are put back in a
 * finally block or by Backend's before(). Several screens are taken through pause, stop and
 * destroy before their test ends.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.entity.WinAction;
import com.brasaro.yufuhui.entity.WorkEntity;
import com.brasaro.yufuhui.social.AccountPagesTest;
import com.brasaro.yufuhui.util.Constants;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;

import javax.imageio.ImageIO;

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

import static com.brasaro.yufuhui.Screens.text;
import static com.brasaro.yufuhui.activity.OrderScreensTest.left;
import static com.brasaro.yufuhui.activity.OrderScreensTest.luminance;
import static com.brasaro.yufuhui.activity.OrderScreensTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mall and auction screens as a phone shows them: buttons and tabs with their labels, on the
 * screen, and the pages a user picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MallAuctionScreensTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        // Runs after the Backend rule's before(), which has already pointed the app at this test's
        // server and cleared any earlier login.
        Screens.logIn(backend, 1001);
    }

    @After
    public void logOut() {
        Screens.logOut();
    }

    /** Shown with a size, and wholly inside the window. */
    private static boolean onScreen(View view) {
        // All six conditions must hold. For example, a 100 by 50 view at (10, 600) in a 640-high
        // window fails, because 600 + 50 = 650 exceeds 640; a view that is hidden or not yet laid
        // out (zero size) also fails.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight();
    }

    /** The first view lies on the second's line: its middle is within the other's height. */
    public static boolean sameLine(View one, View other) {
        // Only the first view's middle is tested, and with strict bounds. For example, one at top
        // 100 and height 40 has its middle at 120, which lies inside another at top 90 and height
        // 50 (90 to 140); with the other at top 120, it would fail.
        int middle = top(one) + one.getHeight() / 2;
        return middle > top(other) && middle < top(other) + other.getHeight();
    }

    @Test
    public void theShareSheetFitsTheScreenAndShowsTheRecommendRowsToCounselorsOnly() {
        // Runs the whole check once as an ordinary user and once as a counselor, setting the
        // static flag before the page opens so the page reads it as it builds.
        for (boolean counselor : new boolean[]{false, true}) {
            Constants.IS_COUNSELOR = counselor;
            try {
                ProprietaryMallDetailActivity detail = Screens.productDetail("2001", "和田玉手镯");
                // the share sheet takes the recommend kinds that the page asked for as it opened
                Backend.waitFor(() -> detail.commendType != null);
                detail.findViewById(R.id.iv_header_right).performClick();
                Backend.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("ShareDetailBottomFragment") != null);
                View sheet = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ShareDetailBottomFragment"))
                        .getDialog().getWindow().getDecorView();
                Backend.waitFor(() -> sheet.getHeight() > 0);
                assertTrue(sheet.getHeight() <= detail.getWindow().getDecorView().getHeight());
                assertTrue(top(text(sheet, "分享到")) < top(text(sheet, "微博")));
                for (String row : new String[]{"微博", "QQ空间", "短信", "复制链接", "分享到圈子", "取消"}) {
                    assertTrue(row, onScreen(text(sheet, row)));
                }
                // For a non-counselor, the row may be missing or merely off-screen; for a
                // counselor, it must be both present and wholly shown.
                assertEquals(counselor, text(sheet, "下载") != null && onScreen(text(sheet, "下载")));
                assertEquals(counselor, text(sheet, "设为推荐") != null && onScreen(text(sheet, "设为推荐")));
            } finally {
                // Put back after each pass, so that a failed assertion in the counselor pass
                // cannot leak the flag into later tests.
                Constants.IS_COUNSELOR = false;
            }
        }
    }

    @Test
    public void aFlashSaleItemShowsItsHeaderInfoTabsAndBuyBar() {
        ActivityController<QuickBuyDetailActivity> screen = Robolectric.buildActivity(QuickBuyDetailActivity.class,
                new Intent().putExtra("goods_id", "3001").putExtra("special_id", "1")).setup();
        QuickBuyDetailActivity item = screen.get();
        Backend.waitFor(() -> text(item, "和田玉平安扣") != null);
        View back = item.findViewById(R.id.iv_header_left);
        View share = item.findViewById(R.id.q_iv_share);
        TextView title = (TextView) item.findViewById(R.id.tv_header_title);
        // The back button, share button and title must all be fully visible and lie on the back
        // button's line, with the header ending at or above the top of the picture flipper.
        assertTrue(onScreen(back) && onScreen(share) && onScreen(title) && sameLine(title, back) && sameLine(share, back));
        assertTrue(top(back) + back.getHeight() <= top(item.findViewById(R.id.q_lsitheader_viewflipper)));
        assertTrue(onScreen(text(item, "和田玉平安扣")) && onScreen(item.findViewById(R.id.q_lv_cur_pri)));
        TextView buy = (TextView) item.findViewById(R.id.q_bt_homedetail_buy);
        assertTrue(onScreen(buy) && buy.getText().length() > 0 && sameLine(text(item, "喜欢"), buy));
        assertEquals("拍品详情", ((TextView) item.findViewById(R.id.q_lv_item2_detail)).getText().toString());
        assertEquals("抢购须知", ((TextView) item.findViewById(R.id.q_lv_item2_acution)).getText().toString());
        // The screen is taken through to destroy, as a user leaving it would, before the Backend
        // rule ends the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void myCollectsHeaderTabsAndGoodsAndAFollowedUsersRowEachReadAcross() {
        // A collect row of CollectType "1" for goods 2001 gives My Collects one item to list;
        // without it the screen would show its empty state and the row checks could not run.
        JsonObject collect = new JsonObject();
        collect.addProperty("CustomerId", "1001");
        collect.addProperty("CollectType", "1");
        collect.addProperty("ObjId", "2001");
        backend.server.store.table("collects").add(collect);
        MyCollectsActivity collects = Robolectric.buildActivity(MyCollectsActivity.class).setup().get();
        Backend.waitFor(() -> text(collects, "和田玉手镯") != null);
        // a collected piece shows no empty custom-made mark: the lists that have one show it
        assertFalse(Screens.inRow(text(collects, "和田玉手镯"), R.id.iv_can_custom).isShown());
        View back = collects.findViewById(R.id.iv_header_left);
        TextView works = text(collects, "作品");
        assertTrue(onScreen(back) && onScreen(text(collects, "我的收藏")) && sameLine(text(collects, "我的收藏"), back));
        assertTrue(top(back) + back.getHeight() <= top(works));
        assertTrue(onScreen(works) && onScreen(text(collects, "拍品")) && sameLine(text(collects, "拍品"), works));

        // Type 2 with this customer's id opens the followed-shops list, which has to show 和田玉坊
        // from the store.
        MineCareActivity follows = Robolectric.buildActivity(MineCareActivity.class,
                new Intent().putExtra("type", 2).putExtra("customerId", "1001")).setup().get();
        Backend.waitFor(() -> text(follows, "和田玉坊") != null);
        View name = text(follows, "和田玉坊");
        View unfollow = Screens.inRow(name, R.id.tvCancelCareShop);
        View icon = Screens.inRow(name, R.id.ivShopIcon);
        assertTrue(onScreen(unfollow) && sameLine(name, icon) && sameLine(unfollow, icon));
        // Reads left to right with no overlap: the icon ends before the name starts, and the name
        // ends before the unfollow button starts.
        assertTrue(left(icon) + icon.getWidth() <= left(name) && left(name) + name.getWidth() <= left(unfollow));
    }

    @Test
    public void theBidRecordHasItsHeaderOnTopBidRowsAcrossAndABidBarWithWords() {
        // A single bid on lot 3002 by this customer, so the record lists one row whose bidder
        // shows as the masked mobile.
        JsonObject bid = new JsonObject();
        bid.addProperty("ProdId", "3002");
        bid.addProperty("CustomerId", 1001);
        bid.addProperty("Price", 2100);
        bid.addProperty("Mobile", "138****0001");
        bid.addProperty("BidTime", "2026-12-14 10:00:00");
        backend.server.store.table("bids").add(bid);
        MicroAuctionBidRecordActivity record = Robolectric.buildActivity(MicroAuctionBidRecordActivity.class,
                new Intent().putExtra("goods_id", "3002").putExtra("every_price", "100")).setup().get();
        TextView title = (TextView) record.findViewById(R.id.tv_header_title);
        Backend.waitFor(() -> text(record, "138****0001") != null);
        View list = record.findViewById(R.id.hot_tag_recyclerview);
        // the bidder's avatar, name and time, price and 领先 tag read across one row
        View bidder = text(record, "138****0001");
        View names = (View) bidder.getParent();
        View icon = Screens.inRow(bidder, R.id.bider_icon);
        View bidPrice = Screens.inRow(bidder, R.id.tv_item_bidhistory_price);
        View tag = Screens.inRow(bidder, R.id.tv_item_bidhistory_img);
        // The chain of left edges forces the order avatar, name column, price, tag, each one
        // ending before the next begins.
        assertTrue(left(icon) + icon.getWidth() <= left(names) && left(names) + names.getWidth() <= left(bidPrice)
                && left(bidPrice) + bidPrice.getWidth() <= left(tag) && onScreen(tag));
        assertTrue(sameLine(icon, names) && sameLine(bidPrice, names) && sameLine(tag, names));
        assertTrue(onScreen(title) && onScreen(record.findViewById(R.id.iv_header_left)) && top(title) < top(list));
        EditText price = (EditText) record.findViewById(R.id.again_lv_cj_chujia_edit);
        // The hint must not contain an underscore, so a placeholder-style hint fails the test.
        assertTrue(onScreen(price) && top(price) > top(list) && !price.getHint().toString().contains("_"));
        for (int id : new int[]{R.id.again_lv_cj_chujia_sub, R.id.again_lv_cj_chujia_add, R.id.tv_bidhistory_again}) {
            TextView button = (TextView) record.findViewById(id);
            assertTrue(onScreen(button) && button.getText().length() > 0 && sameLine(price, button));
        }
    }

    @Test
    public void myPrizesHeaderIsOnTopAndNoEmptyNoticeOverAPrizeRowAsWideAsTheList() {
        // A draw won by this customer, so the prize list has a row; the empty notice must then be
        // absent.
        JsonObject won = new JsonObject();
        won.addProperty("DrawId", 7);
        won.addProperty("CustomerId", 1001);
        won.addProperty("GiftName", "和田玉平安扣");
        won.addProperty("GiftType", 0);
        won.addProperty("Status", 1);
        won.addProperty("CreateTime", 1764554400);
        won.addProperty("UnixEndTime", 4102444800L);
        won.addProperty("GiftEndTime", 4102444800L);
        backend.server.store.table("draws").add(won);
        MyPrizeList prizes = Robolectric.buildActivity(MyPrizeList.class).setup().get();
        Backend.waitFor(() -> text(prizes, "和田玉平安扣") != null);
        View title = prizes.findViewById(R.id.tvTitle);
        assertTrue(onScreen(title) && onScreen(prizes.findViewById(R.id.ivBack)) && top(title) < top(text(prizes, "和田玉平安扣")));
        assertNull(text(prizes, "暂无数据"));
        View row = Screens.row(text(prizes, "和田玉平安扣"));
        // The row must span its parent's full width, not shrink to its content.
        assertEquals(((View) row.getParent()).getWidth(), row.getWidth());
    }

    @Test
    public void thePastAuctionsBackAndMonthArrowsEachHaveTheirOwnPictureAndName() {
        ActivityController<HomeAuctionOverActivity> screen = Robolectric.buildActivity(HomeAuctionOverActivity.class).setup();
        HomeAuctionOverActivity history = screen.get();
        // Moving to the previous month first puts the screen in the state where the back arrow and
        // both month arrows are all shown.
        history.findViewById(R.id.last_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HashSet<Integer> pictures = new HashSet<>();
        HashSet<CharSequence> names = new HashSet<>();
        for (int id : new int[]{R.id.iv_header_left, R.id.last_iv, R.id.next_iv}) {
            ImageView arrow = (ImageView) history.findViewById(id);
            assertTrue(onScreen(arrow) && sameLine(arrow, history.findViewById(R.id.tv_header_title)));
            pictures.add(shadowOf(arrow.getDrawable()).getCreatedFromResId());
            names.add(arrow.getContentDescription());
        }
        // Each of the three arrows adds one entry to each set, so a size of 3 means no two share a
        // picture or a description.
        assertEquals(3, pictures.size());
        assertEquals(3, names.size());
        // Needed on its own: two distinct descriptions plus one null still make three entries.
        assertFalse(names.contains(null));
        screen.pause().stop().destroy();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAuctionGoodsButtonsReadClearlyInEachState() {
        // A store owner's provider id, so the goods list loads that store's lots; Backend's
        // before() sets it back to "0" for the next test.
        Constants.PROVIDER_ID = "10000";
        StoreGoodsManageActivity goods = Robolectric.buildActivity(StoreGoodsManageActivity.class).setup().get();
        Backend.waitFor(() -> text(goods, "碧玉手镯") != null);
        // a running lot's buttons are off, an ended one's 下架 and a coming one's both are on
        for (String lot : new String[]{"翡翠手镯", "白玉把件", "碧玉手镯"}) {
            for (int id : new int[]{R.id.seller_goods_manage_btn2, R.id.seller_goods_manage_btn3}) {
                TextView button = (TextView) Screens.inRow(text(goods, lot), id);
                // Draws the button into its own bitmap, because colours can only be sampled once
                // they are drawn, hence the NATIVE graphics mode.
                Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
                button.draw(new Canvas(drawn));
                // Samples a point an eighth of the way in from the left edge, at mid-height, and
                // takes it as the button's background.
                double back = luminance(drawn.getPixel(button.getWidth() / 8, button.getHeight() / 2));
                double ink = luminance(button.getCurrentTextColor());
                // The ratio of the lighter luminance plus 0.05 to the darker one plus 0.05 must
                // reach 4.5. For example, 0.9 against 0.1 gives 0.95 / 0.15 ≈ 6.3, which passes,
                // while 0.9 against 0.3 gives 0.95 / 0.35 ≈ 2.7, which fails.
                assertTrue(lot + " " + button.getText(), (Math.max(back, ink) + 0.05) / (Math.min(back, ink) + 0.05) >= 4.5);
            }
        }
    }

    /** The main screen on its auction tab, once the tab's first list shows the lot. */
    static ActivityController<MainActivity> auctionTab(String lot) {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.main_tab_auction).performClick();
        // The pager is checked for null first, because the auction tab's view is built
        // asynchronously after the tab click.
        Backend.waitFor(() -> screen.get().findViewById(R.id.home_viewpager) != null
                && text(screen.get().findViewById(R.id.home_viewpager), lot) != null);
        return screen;
    }

    @Test
    public void theAuctionTabsRulesAndCounselorButtonsShowTheirWordsAndTheRulesAndEndingListsBacksShow() throws Exception {
        ActivityController<MainActivity> screen = auctionTab("翡翠手镯");
        MainActivity main = screen.get();
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        for (int id : new int[]{R.id.iv_counselor_role, R.id.iv_counselor}) {
            // Each counselor button's description names a word on the tab, and that word must lie
            // within the button's horizontal span and on its line.
            View button = OrderScreensTest.onScreen(tab.findViewById(id));
            View word = text(tab, button.getContentDescription().toString());
            assertTrue(left(word) >= left(button) && left(word) + word.getWidth() <= left(button) + button.getWidth()
                    && sameLine(word, button));
        }
        // a tap on the word reaches the button under it
        View rules = text(tab, "竞拍须知");
        // A real down and up at the word's centre, sent through the decor view, so that the tap
        // reaches whichever view is under that point; the started intent then opens the rules
        // page.
        float x = left(rules) + rules.getWidth() / 2f;
        float y = top(rules) + rules.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<HomeIndexYDQDetailActivity> notes = Robolectric.buildActivity(
                HomeIndexYDQDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // the rules page's back shows beside its title, as on the ending list below
        ImageView notesBack = OrderScreensTest.onScreen((ImageView) notes.get().findViewById(R.id.iv_header_left));
        assertNotNull(notesBack.getDrawable());
        OrderScreensTest.inOneRow(notesBack, OrderScreensTest.onScreen(notes.get(), "竞拍须知"));
        // and its share shows its word inside its circle, readable on it
        ImageView share = OrderScreensTest.onScreen((ImageView) notes.get().findViewById(R.id.iv_header_right));
        TextView shareWord = OrderScreensTest.onScreen(notes.get(), share.getContentDescription().toString());
        // Maps the drawable's bounds through the image matrix to get the circle as it is drawn
        // inside the ImageView.
        RectF circle = new RectF(share.getDrawable().getBounds());
        share.getImageMatrix().mapRect(circle);
        // The word's box, about length × text size wide and one text size high, must have a
        // diagonal no wider than the circle. For example, 2 characters at 12 px give hypot(24, 12)
        // ≈ 26.8. The word must also be centred horizontally on the share button, using integer
        // halving.
        assertTrue(Math.hypot(shareWord.length() * shareWord.getTextSize(), shareWord.getTextSize()) <= circle.width()
                && left(shareWord) - left(share) == (share.getWidth() - shareWord.getWidth()) / 2 && sameLine(shareWord, share));
        // Reads the share picture's raw resource and samples its centre pixel, which is where the
        // word sits.
        BufferedImage picture = ImageIO.read(share.getResources().openRawResource(shadowOf(share.getDrawable()).getCreatedFromResId()));
        assertTrue(OrderScreensTest.contrast(shareWord.getCurrentTextColor(), picture.getRGB(picture.getWidth() / 2, picture.getHeight() / 2)) >= 4.5);
        notes.pause().stop().destroy();

        tab.findViewById(R.id.ll_pre_end_auction).performClick();
        ActivityController<HomeAuctionCategoryFragmentActivity> ending = Robolectric.buildActivity(
                HomeAuctionCategoryFragmentActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ImageView back = OrderScreensTest.onScreen((ImageView) ending.get().findViewById(R.id.iv_header_left));
        assertNotNull(back.getDrawable());
        OrderScreensTest.inOneRow(back, OrderScreensTest.onScreen(ending.get(), "即将结拍"));
        ending.pause().stop().destroy();
        screen.pause().stop().destroy();
    }

    /** The auction rules page as the auction tab opens it, and the calls its script makes. */
    private static HomeIndexYDQDetailActivity rulesPage() {
        // The host in this URL is the page's own site, which the link test compares against.
        return Robolectric.buildActivity(HomeIndexYDQDetailActivity.class, new Intent()
                .putExtra("Url", "http://m.shop.example/biddingrules/").putExtra("Title", "竞拍须知")).setup().get();
    }

    private static HomeIndexYDQDetailActivity.JsByAndroidInterface script(HomeIndexYDQDetailActivity page) {
        // The bridge object that the page registered under the name "activityh5", so the tests can
        // call it as the page's script would.
        return (HomeIndexYDQDetailActivity.JsByAndroidInterface) shadowOf((WebView) page.findViewById(R.id.webview))
                .getJavascriptInterface("activityh5");
    }

    @Test
    public void anH5PagesLinkToAnotherSiteOpensInTheBrowserAndItsOwnSitesLinksStayInThePage() {
        HomeIndexYDQDetailActivity page = rulesPage();
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The first link is on the page's own host and the second is not; the last loaded URL
        // stays the first one, because the other goes to the browser instead.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/biddingrules/2");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/");
        assertEquals("http://m.shop.example/biddingrules/2", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://elsewhere.example/", browser.getDataString());
    }

    @Test
    public void anH5PagesOrderIsMadeForTheQuantityItSends() throws Throwable {
        HomeIndexYDQDetailActivity page = rulesPage();
        // the page's script calls on the WebView's bridge thread
        AccountPagesTest.onBridgeThread(() -> script(page).H5CallNativeSubmitOrderFunc(
                "{\"ChannelId\":80,\"id\":\"2002\",\"UnitPrice\":\"5600\",\"Quantity\":2,\"IsMallOrder\":1}"));
        // Waits for the started activity because the order is made through the backend before the
        // next page opens.
        Backend.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        String order = shadowOf(page).getNextStartedActivity().getStringExtra("orderId");
        // The quantity sent in the script's JSON must reach the stored order found by the orderId
        // extra.
        assertEquals(2, backend.server.store.find("orders", "SONumber", order).get("Quantity").getAsInt());
    }

    @Test
    public void anH5PagesEnquiryHandsTheCounselorsChatThePictureItNames() {
        // Nothing in Backend's before() resets this flag, so the finally is the only thing putting
        // it back for later tests.
        Constants.isBaichuanLogined = true;
        try {
            HomeIndexYDQDetailActivity page = rulesPage();
            script(page).H5CallNativeCommonGoodsDetailFunc(
                    "{\"id\":\"2001\",\"opType\":2,\"title\":\"和田玉手镯\",\"imageUrl\":\"/upload/goods/2001.jpg\"}");
            WorkEntity goods = (WorkEntity) shadowOf(page).getNextStartedActivity().getSerializableExtra("workEntity");
            assertEquals("/upload/goods/2001.jpg", goods.goodsImg);
        } finally {
            Constants.isBaichuanLogined = false;
        }
    }

    @Test
    public void theAdvisersPhoneAndTheGoodsShareThePagesScriptOpensCloseOnTheirCancel() throws Throwable {
        HomeIndexYDQDetailActivity page = rulesPage();
        // Each popup is the latest one the application shows, and its cancel button must close it.
        AccountPagesTest.onBridgeThread(script(page)::H5CallNativeMarkterTelFunc);
        PopupWindow call = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(call.isShowing());
        call.getContentView().findViewById(R.id.imply_btn2).performClick();
        assertFalse(call.isShowing());

        AccountPagesTest.onBridgeThread(() -> script(page).H5CallNativeGoodsShareFunc("{\"title\":\"竞拍须知\"}"));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.share_delete).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMicroAuctionCardReadsAcrossWithItsCountsAndStateOnOneLineInReadableColours() throws Exception {
        ActivityController<MainActivity> screen = auctionTab("翡翠手镯");
        for (String lot : new String[]{"翡翠手镯", "碧玉手镯"}) {
            View title = text(screen.get(), lot);
            View picture = Screens.inRow(title, R.id.imageview);
            TextView bids = (TextView) Screens.inRow(title, R.id.bid_info);
            TextView state = (TextView) Screens.inRow(title, R.id.status);
            assertTrue(lot, left(title) >= left(picture) + picture.getWidth() && sameLine(title, picture));
            assertTrue(lot, sameLine(Screens.inRow(title, R.id.chujia), bids) && sameLine(state, bids));
            // Each card may take at most a third of the window's height.
            assertTrue(lot, Screens.row(title).getHeight() <= screen.get().getWindow().getDecorView().getHeight() / 3);
            assertTrue(lot, OrderScreensTest.contrast(state) >= 4.5
                    && OrderScreensTest.contrast((TextView) Screens.inRow(title, R.id.time)) >= 4.5);
            // Each coloured span's colour is set as the view's own text colour in turn, so every
            // coloured part of the counts is checked against the background; the screen is
            // destroyed afterwards.
            for (TextAppearanceSpan words : ((Spanned) bids.getText()).getSpans(0, bids.length(), TextAppearanceSpan.class)) {
                bids.setTextColor(words.getTextColor());
                assertTrue(lot + " " + bids.getText(), OrderScreensTest.contrast(bids) >= 4.5);
            }
        }
        screen.pause().stop().destroy();
    }

    @Test
    public void aCommentListShowsNoToTopButtonOverItsRows() {
        CommunityCommentListActivity comments = Robolectric.buildActivity(CommunityCommentListActivity.class,
                new Intent().putExtra("topicId", 3002)).setup().get();
        Backend.waitFor(() -> text(comments, "看毛孔和皮色过渡") != null);
        // hidden until a list that scrolls its rows shows it, with the home list's picture
        ImageView toTop = (ImageView) comments.findViewById(R.id.to_top);
        // On this list, the back-to-top button must stay hidden, yet it must already carry its
        // picture.
        assertFalse(toTop.isShown());
        assertNotNull(toTop.getDrawable());
    }

    @Test
    public void aProcessRecordsHeaderCommentShareAndRelatedRowsReadAcrossWithLabels() {
        TechProcessDetailActivity detail = Robolectric.buildActivity(TechProcessDetailActivity.class,
                new Intent().putExtra("processId", 2)).setup().get();
        View window = detail.getWindow().getDecorView();
        Backend.waitFor(() -> {
            // Measures and lays out at 360 by 2400 on every poll, since rows arrive after the
            // first layout; the tall height lets the comment and related rows further down get
            // laid out too.
            window.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 360, 2400);
            return text(detail, "镯子水头真好") != null && text(detail, "籽料山水牌") != null;
        });
        View name = detail.findViewById(R.id.user_name);
        View follow = Screens.inRow(name, R.id.weipai_care_btn);
        assertTrue(follow.isShown() && left(name) + name.getWidth() <= left(follow) && sameLine(name, follow));

        View comment = text(detail, "镯子水头真好");
        View icon = Screens.inRow(comment, R.id.comment_item_user_icon);
        View commenter = Screens.inRow(comment, R.id.comment_item_user_name);
        TextView praise = (TextView) Screens.inRow(comment, R.id.comment_item_praise);
        assertTrue(left(icon) > 0 && left(icon) + icon.getWidth() <= left(commenter) && sameLine(commenter, icon));
        assertTrue(left(commenter) + commenter.getWidth() <= left(praise) && praise.getText().length() + praise.getHint().length() > 0);

        View share = Screens.row(text(detail, "朋友圈"));
        assertEquals(((View) share.getParent()).getWidth(), share.getWidth());

        View related = Screens.row(text(detail, "籽料山水牌"));
        for (int id : new int[]{R.id.tuijian_item_praise, R.id.tuijian_item_comment}) {
            View count = related.findViewById(id);
            ViewGroup bar = (ViewGroup) count.getParent();
            // The label is the sibling just before each count in its bar, so a count that is the
            // bar's first child leaves no label and fails the test.
            TextView label = (TextView) bar.getChildAt(bar.indexOfChild(count) - 1);
            assertTrue(label.getText().length() > 0 && sameLine(label, count) && count.isShown());
        }
    }

    @Test
    public void aProductsFooterShowsBuyNowAndConsultingBesideItsSquarePictures() {
        final ProprietaryMallDetailActivity detail = Robolectric.buildActivity(ProprietaryMallDetailActivity.class,
                new Intent().putExtra("goodsId", "2001")).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.worth_to_buy_detail_listheader_tilte);
        Backend.waitFor(() -> "和田玉手镯".contentEquals(title.getText()));
        assertTrue(onScreen(text(detail, "立即购买")));
        assertTrue(onScreen(detail.findViewById(R.id.worth_to_buy_tel)));
        assertTrue(onScreen(text(detail, "收藏")));
        View pictures = detail.findViewById(R.id.worth_to_buy_detail_lsitheader_viewflipper);
        // The picture header must be square and as wide as the window.
        assertEquals(detail.getWindow().getDecorView().getWidth(), pictures.getHeight());
        assertEquals(pictures.getWidth(), pictures.getHeight());
    }

    @Test
    public void aFlashSaleShowsItsGoodsGrabButtonUnderTheCountdownRow() {
        ActivityController<QuickBuyListActivity> screen = Robolectric.buildActivity(QuickBuyListActivity.class).setup();
        final QuickBuyListActivity sale = screen.get();
        Backend.waitFor(() -> sale.findViewById(R.id.gv_buy) != null && sale.findViewById(R.id.gv_buy).isShown());
        assertTrue(onScreen(sale.findViewById(R.id.gv_pic)));
        assertTrue(onScreen(sale.findViewById(R.id.gv_buy)));
        // The countdown's hour and minute boxes share one top, so they sit in a row.
        assertEquals(sale.findViewById(R.id.ql_time_h).getTop(), sale.findViewById(R.id.ql_time_m1).getTop());
        screen.pause().stop().destroy();
    }

    @Test
    public void aSellersPreviewShowsTheGoodsNumber() {
        // the store owner is a counselor: the mine tab's 我的拍卖 lists the counselors' goods
        Screens.logIn(backend, 1003);
        com.brasaro.yufuhui.util.Constants.PROVIDER_ID = "10000";
        com.brasaro.yufuhui.util.Constants.IS_COUNSELOR = true;
        try {
            SellerGoodsManageActivity goods = Robolectric.buildActivity(SellerGoodsManageActivity.class).setup().get();
            Backend.waitFor(() -> text(goods, "墨玉挂件") != null);
            Screens.row(text(goods, "墨玉挂件")).performClick();
            final SellerGoodsPublishActivity publish = Robolectric.buildActivity(SellerGoodsPublishActivity.class,
                    shadowOf(goods).getNextStartedActivity()).setup().get();
            final EditText name = (EditText) publish.findViewById(R.id.publish_goods_name_edit);
            Backend.waitFor(() -> "墨玉挂件".contentEquals(name.getText()));
            text(publish, "预览").performClick();
            ProprietaryMallDetailActivity preview = Robolectric.buildActivity(ProprietaryMallDetailActivity.class,
                    shadowOf(publish).getNextStartedActivity()).setup().get();
            // The preview started from the publish form shows the goods number of the piece being
            // edited.
            assertEquals("编号：CP2104", ((TextView) preview.findViewById(R.id.goods_sn)).getText().toString());
        } finally {
            com.brasaro.yufuhui.util.Constants.IS_COUNSELOR = false;
        }
    }

    @Test
    public void aDayOfTheEarlierMonthShowsThatMonthsPage() {
        ActivityController<HomeAuctionOverActivity> screen = Robolectric.buildActivity(HomeAuctionOverActivity.class).setup();
        HomeAuctionOverActivity history = screen.get();
        TabLayout days = (TabLayout) history.findViewById(R.id.tab_layout);
        ViewPager pager = (ViewPager) history.findViewById(R.id.proprietary_list_viewpager);
        // Selects day 0, then moves to the previous month and selects day 0 again, so the pager
        // has to switch to that month's page.
        days.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();

        history.findViewById(R.id.last_iv).performClick();
        days.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        Fragment first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // The first page's fragment must be added, with its view placed directly in the pager.
        assertTrue(first.isAdded() && first.getView() != null && first.getView().getParent() == pager);
        screen.pause().stop().destroy();
    }

    @Test
    public void aMicroAuctionShowsItsTitlePriceAndBidButton() {
        ActivityController<MicroAuctionDetailActivity> screen = Robolectric.buildActivity(MicroAuctionDetailActivity.class,
                new Intent().putExtra("ProductId", "3002").putExtra("enterType", 1)).setup();
        final MicroAuctionDetailActivity detail = screen.get();
        Backend.waitFor(() -> text(detail, "翡翠手镯") != null && text(detail, "我要出价") != null);
        assertTrue(onScreen(text(detail, "翡翠手镯")));
        assertTrue(onScreen(detail.findViewById(R.id.detail_price)));
        assertTrue(onScreen(text(detail, "我要出价")));
        assertNotNull(((android.widget.ImageView) detail.findViewById(R.id.lv_cj_chujia_add)).getDrawable());
        assertNotNull(text(detail, "结拍时间"));
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.detail_recyclerview);
        // The list's first row must be as wide as the list.
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
        // its countdown Timer stops with the screen, as when the user leaves it
        screen.pause().stop().destroy();
    }

    @Test
    public void myAuctionsTabsAndThePastAuctionsFilterHaveLabels() {
        MyParticipatePaiGoodsActivity mine = Robolectric.buildActivity(MyParticipatePaiGoodsActivity.class).setup().get();
        assertTrue(onScreen(text(mine, "正在进行")));
        assertTrue(onScreen(text(mine, "已结束")));
        // the empty page shows its notice in the middle of the page, not at its foot
        View pager = mine.findViewById(R.id.viewpagerLayout);
        Backend.waitFor(() -> text(mine, "暂无数据") != null);
        TextView empty = text(mine, "暂无数据");
        assertTrue(onScreen(empty));
        int[] at = new int[2];
        empty.getLocationInWindow(at);
        int[] page = new int[2];
        pager.getLocationInWindow(page);
        // The notice's centre must be within a quarter of the pager's height from the pager's
        // centre. For example, a pager at top 100 with height 400 has its centre at 300, so the
        // notice's centre must fall strictly between 200 and 400.
        assertTrue(Math.abs(at[1] + empty.getHeight() / 2 - (page[1] + pager.getHeight() / 2)) < pager.getHeight() / 4);

        ActivityController<HomeAuctionOverActivity> screen = Robolectric.buildActivity(HomeAuctionOverActivity.class).setup();
        text(screen.get(), "筛选").performClick();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        screen.pause().stop().destroy();
    }

    @Test
    public void anAuthorsAwardRowHoldsOnlyTheAward() {
        // A single award passed in the intent, so the list's first row is that award's.
        WinAction award = new WinAction();
        award.setPrizeDescribe("天工奖金奖");
        ArrayList<WinAction> awards = new ArrayList<>();
        awards.add(award);
        AuthorWinningActivity page = Robolectric.buildActivity(AuthorWinningActivity.class,
                new Intent().putExtra("win", awards)).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_recyclerView);
        View row = list.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.tv_content)).getText().toString().endsWith("天工奖金奖"));
        // The row holds no add button; the page's own 添加获奖情况 button must still be on screen.
        assertNull(row.findViewById(R.id.tv_add));
        assertTrue(onScreen(text(page, "添加获奖情况")));
    }

    @Test
    public void thePublishFormLabelsItsFieldsAndAsksTheStartBeforeTheEnd() {
        Screens.logIn(backend, 1003);
        // The technology flag is set to 0 before the store opens, so publishing goes straight to
        // the auction form.
        com.brasaro.yufuhui.util.Constants.IsNeedTechnology = 0;
        MyStoreActivity store = Robolectric.buildActivity(MyStoreActivity.class).setup().get();
        store.findViewById(R.id.tv_header_right).performClick();
        MicroAuctionPublishActivity publish = Robolectric.buildActivity(MicroAuctionPublishActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        View start = (View) text(publish, "开拍时间").getParent();
        View end = (View) text(publish, "结拍时间").getParent();
        // Each label's parent also holds its time field, which ties label to field; the start row
        // must sit above the end row.
        assertEquals(start, publish.findViewById(R.id.publish_kaipai_time).getParent());
        assertEquals(end, publish.findViewById(R.id.publish_jiepai_time).getParent());
        assertTrue(start.getTop() < end.getTop());
        assertNotNull(text(publish, "起拍价"));
        assertTrue(onScreen(text(publish, "发布")));
    }
}
