/*
 * Drives the app's screens under Robolectric against the in-process server that the Backend rule
 * provides. Each test logs a customer in through Screens, builds an activity, clicks or touches
 * its views, and then follows the intent it started into the next screen, built from that same
 * intent. The draw helper lays a screen out at 720 by 1280 pixels and renders it, so list rows
 * exist before they are searched. The next helper checks which screen an activity asked for.
 * Asynchronous results are polled with Backend.waitFor, often redrawing inside the condition so
 * rows that arrive late get laid out.
 */
package com.brasaro.yufuhui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.MessegeNotifyBean;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedPrefsUtil;
import com.brasaro.yufuhui.view.SlideSwitch;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a new user meets from the launcher: the guide, the mine tab and the screens it opens, search,
 * the messages tab's system notices, and list rows (an event's topics, rows as wide as their list, a
 * seller's lot states).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndMineTest {

    /**
     * A fresh Backend per test; tests seed its data through backend.server.store and read sent SMS
     * codes from backend.server.smsCodes.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Runs after every test, failed ones included, so one test's login and unread count never
     * reach the next.
     */
    @After
    public void logOut() {
        Screens.logOut();
        // the notice counts are the JVM's one MessegeNotifyBean
        MessegeNotifyBean.getInstance().systemCount = 0;
    }

    /**
     * Runs every task already queued on the main looper, so posted work such as a ViewPager page
     * change has finished before views are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen out and draws it, as the window does, so list decorations run. */
    private static void draw(Activity activity) {
        // The decor view is the window's root, so measuring it lays out the whole screen, header
        // included, not just the content view.
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force a 720 by 1280 pixel window whatever the qualifiers say, so the
        // bounds checked against 1280 elsewhere refer to this size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // Drawing into a real bitmap makes onDraw and RecyclerView item decorations run; layout
        // alone would leave them untouched.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
    }

    /**
     * Y of the view's top edge within the window, taken from the second slot of
     * getLocationInWindow; meaningful only after draw has laid the screen out.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /**
     * Takes the next not-yet-consumed started intent from the shadow's queue, so two calls check
     * two separate starts; fails if nothing was started or if a different class was.
     */
    private static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The main screen with the customer logged in and the mine tab shown once its profile is in. */
    private MainActivity mineTab(int customerId) {
        // Logging in before the activity is built makes MainActivity start as that customer.
        Screens.logIn(backend, customerId);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        // Requiring both the static profile and a name other than the 未登录 placeholder means the
        // tab has bound the loaded profile, not merely received it.
        Backend.waitFor(() -> Constants.userInfoEntity != null
                && !"未登录".contentEquals(((TextView) main.findViewById(R.id.mine_name)).getText()));
        return main;
    }

    @Test
    public void theLastGuidePagesButtonEntersTheMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.my_viewpager);
        // Page views get positions only once laid out, and the first page must not carry the 立即体验
        // button.
        draw(guide);
        assertNull(Screens.text(pager.getChildAt(0), "立即体验"));
        // Jumps to the third page without animation; idle lets the pager settle its scroll.
        pager.setCurrentItem(2, false);
        idle();
        View button = null;
        // The pager keeps neighbouring pages as children in no fixed order; the page on screen is
        // the one whose left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                button = pager.getChildAt(i).findViewById(R.id.tv_guide);
            }
        }
        // The tap is dispatched at the button's centre in window coordinates rather than through
        // performClick, so it lands only if the button really shows where the user would touch.
        int[] at = new int[2];
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // An UP 50 ms after the DOWN at the same point completes a tap.
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        next(guide, MainActivity.class);
    }

    @Test
    public void allOrdersOnTheMineTabOpensEveryOrder() {
        MainActivity main = mineTab(1001);
        main.findViewById(R.id.mine_order).performClick();
        // The all-orders entry must pass index 4; the default of -1 makes a missing extra fail.
        assertEquals(4, next(main, UserOrderActivity.class).getIntExtra("index", -1));
    }

    @Test
    public void aCounselorSeesTheShopEntryAndTheNextUserTheirAdvisor() {
        // The controller is kept so the same MainActivity can be paused and resumed after another
        // customer logs in.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent());
        Screens.logIn(backend, 1002);
        final MainActivity main = controller.setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        idle();
        final TextView shop = (TextView) main.findViewById(R.id.tv_my_shop);
        final View advisor = main.findViewById(R.id.tv_guwenName);
        // Both conditions are awaited together because the profile arrives asynchronously: the
        // shop entry reads 开通店铺功能 and the advisor line is hidden.
        Backend.waitFor(() -> "开通店铺功能".contentEquals(shop.getText()) && advisor.getVisibility() == View.GONE);
        assertTrue(shop.isShown());

        Screens.logIn(backend, 1001);
        // The activity is not rebuilt; the test relies on resume alone picking up customer 1001,
        // whose advisor line then appears.
        controller.pause().resume();
        Backend.waitFor(() -> advisor.getVisibility() == View.VISIBLE);
        assertEquals("顾问 :  顾问小王", ((TextView) advisor).getText().toString());
    }

    @Test
    public void theAdvisorsPhoneLineDialsTheAdvisorsNumber() {
        MainActivity main = mineTab(1001);
        View advisor = main.findViewById(R.id.tv_guwenName);
        // The advisor line showing means the advisor's data, phone included, has loaded.
        Backend.waitFor(() -> advisor.getVisibility() == View.VISIBLE);
        // With CALL_PHONE granted, the click is expected to start ACTION_CALL directly instead of
        // asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        main.findViewById(R.id.tv_guwenPhone).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void recentlyViewedHeadsTodaysVisitsTodayAndMarksTheirPrice() {
        // A visit by customer 1001 to item 2002, timed now in seconds since the epoch, so the list
        // should group it under 今天.
        JsonObject visit = new JsonObject();
        visit.addProperty("CustomerId", 1001);
        visit.addProperty("DataId", 2002);
        visit.addProperty("BrowseType", 0);
        visit.addProperty("VisitTime", System.currentTimeMillis() / 1000);
        backend.server.store.table("visits").add(visit);
        MainActivity main = mineTab(1001);
        // Waiting until specialprice is in shared preferences keeps the 特价 price check from racing
        // the load that stores it.
        Backend.waitFor(() -> SharedPrefsUtil.getValue("specialprice", null) != null);
        main.findViewById(R.id.mine_footprint).performClick();

        final RecentlyViewedActivity recent = Robolectric.buildActivity(RecentlyViewedActivity.class,
                next(main, RecentlyViewedActivity.class)).setup().get();
        // Redrawing on every poll lays out rows that arrived since the last check.
        Backend.waitFor(() -> {
            draw(recent);
            return Screens.text(recent, "翡翠吊坠") != null;
        });
        assertEquals("今天", ((TextView) recent.findViewById(R.id.sticky_name)).getText().toString());
        TextView price = (TextView) Screens.inRow(Screens.text(recent, "翡翠吊坠"), R.id.price);
        // The expected price has a non-breaking space (U+00A0) between ¥ and 5600.
        assertEquals("特价¥\u00a05600", price.getText().toString());
    }

    @Test
    public void myAccountShowsTheNewPhoneOnceItIsBound() {
        MainActivity main = mineTab(1001);
        main.findViewById(R.id.mine_header_layout).performClick();
        ActivityController<MyAccountActivity> controller = Robolectric.buildActivity(MyAccountActivity.class,
                next(main, MyAccountActivity.class)).setup();
        MyAccountActivity account = controller.get();
        // The phone TextView is looked up inside its row, and this same reference is read again
        // after returning.
        TextView phone = (TextView) account.findViewById(R.id.rlUserPhone).findViewById(R.id.tvPhone);
        assertEquals("13800000001", phone.getText().toString());

        account.findViewById(R.id.rlUserPhone).performClick();
        ActivityController<BindCellphoneActivity> bindController = Robolectric.buildActivity(BindCellphoneActivity.class,
                next(account, BindCellphoneActivity.class)).setup();
        final BindCellphoneActivity bind = bindController.get();
        ((EditText) bind.findViewById(R.id.edPhoneNumber)).setText("13900000009");
        bind.findViewById(R.id.tv_register_verify).performClick();
        // The server records the code it sent for each number; the test types that code back as
        // the user would.
        Backend.waitFor(() -> backend.server.smsCodes.containsKey("13900000009"));
        ((EditText) bind.findViewById(R.id.et_register_verify)).setText(backend.server.smsCodes.get("13900000009"));
        bind.findViewById(R.id.tvNext).performClick();
        // The bind screen finishes itself once binding succeeds.
        Backend.waitFor(bind::isFinishing);
        // It is torn down before the account screen resumes, matching the order in which Back
        // would return.
        bindController.pause().stop().destroy();

        // Resuming MyAccountActivity must refresh the existing phone view with the newly bound
        // number.
        controller.pause().resume();
        assertEquals("13900000009", phone.getText().toString());
    }

    /**
     * 360dp by 640dp at xhdpi (2x) is 720 by 1280 pixels, the same window size draw forces.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aboutShowsTheVersionAndItsHotlineDialsTheNumber() {
        Screens.logIn(backend, 1001);
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        final SlideSwitch notices = (SlideSwitch) settings.findViewById(R.id.slideSwitch);
        // The notice switch turning on shows that the settings screen has loaded the customer's
        // data.
        Backend.waitFor(() -> notices.getmSwitchStatus() == SlideSwitch.SWITCH_ON);
        TextView version = (TextView) settings.findViewById(R.id.tvCurrentVersion);
        assertEquals("当前版本v1.1.1", version.getText().toString());
        draw(settings);
        // The version row must have height and end at or above 1280, so it is not pushed off the
        // bottom of the screen.
        assertTrue(version.getHeight() > 0 && top(version) + version.getHeight() <= 1280);
        settings.findViewById(R.id.rlAboutYF).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next(settings, AboutUsActivity.class)).setup().get();
        assertEquals("玉石宝 V1.1.1", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        about.findViewById(R.id.about_tv_phone).performClick();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The hotline click needs no permission grant here; the intent carries the number as a
        // tel: URI.
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    /** Opens the messages tab until its 系统消息 row shows the server's one unread notice on its badge. */
    public static void openMessagesTab(MainActivity main) {
        main.findViewById(R.id.main_tab_message).performClick();
        Backend.waitFor(() -> {
            // The view is looked up on every poll because the tab's views may not be inflated yet.
            TextView badge = (TextView) main.findViewById(R.id.system_unread);
            return badge != null && badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText());
        });
    }

    @Test
    public void theSystemMessagesBadgeCountsTheServersUnreadNotices() {
        Screens.logIn(backend, 1001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMessagesTab(main);
        // layout1 is the row whose click opens MessageManagementActivity with the unread count.
        main.findViewById(R.id.layout1).performClick();
        // the count that turns 全部已读 on (the screen reads all as it opens, which turns it off again)
        assertEquals("1", next(main, MessageManagementActivity.class).getStringExtra("msgCount"));
    }

    @Test
    public void readAllTurnsItselfOffAndTheBadgeIsGoneOnReturn() {
        Screens.logIn(backend, 1001);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        openMessagesTab(main);
        main.findViewById(R.id.layout1).performClick();
        // Pausing and stopping MainActivity mirrors the messages screen covering it, so the later
        // restart takes the return path.
        controller.pause().stop();
        MessageManagementActivity messages = Robolectric.buildActivity(MessageManagementActivity.class,
                next(main, MessageManagementActivity.class)).setup().get();
        final TextView readAll = (TextView) messages.findViewById(R.id.tv_header_right);
        readAll.performClick();
        // The read-all button disabling itself marks the request as done.
        Backend.waitFor(() -> !readAll.isEnabled());
        // The app's shared notice bean must already count zero.
        assertEquals(0, YiShuApp.getInstance().messegeNotifyBean.systemCount);

        // restart, start, resume is the lifecycle of coming back to MainActivity; the badge must
        // then hide.
        controller.restart().start().resume();
        Backend.waitFor(() -> main.findViewById(R.id.system_unread).getVisibility() != View.VISIBLE);
    }

    @Test
    public void theViewersListHasItsTitleAboveTheListAndAWayBack() {
        // type 0 with keyId 2001 selects the viewers list this screen loads.
        Intent intent = new Intent().putExtra("type", 0).putExtra("keyId", "2001");
        BroswersListActivity viewers = Robolectric.buildActivity(BroswersListActivity.class, intent).setup().get();
        draw(viewers);
        View title = viewers.findViewById(R.id.tv_header_title);
        assertEquals("全部关注用户", ((TextView) title).getText().toString());
        // The title's bottom must not overlap the top of the refreshing list.
        assertTrue(top(title) + title.getHeight() <= top(viewers.findViewById(R.id.refresh_layout)));
        ImageView back = (ImageView) viewers.findViewById(R.id.iv_header_left);
        assertNotNull(back.getDrawable());
        back.performClick();
        // The back arrow has an image, and clicking it finishes the screen.
        assertTrue(viewers.isFinishing());
    }

    @Test
    public void theFinancePageShowsTheBalanceOnColour() {
        MainActivity main = mineTab(1001);
        main.findViewById(R.id.my_store_goods_caiwu).performClick();
        FinanceManageActivity finance = Robolectric.buildActivity(FinanceManageActivity.class,
                next(main, FinanceManageActivity.class)).setup().get();
        View balance = finance.findViewById(R.id.caiwu_yue);
        assertTrue(balance.getBackground() instanceof ColorDrawable);
        // The balance area's background must be a plain colour other than white.
        assertTrue(((ColorDrawable) balance.getBackground()).getColor() != Color.WHITE);
    }

    @Test
    public void theFinancePagesCouponRowOpensMyCoupons() {
        MainActivity main = mineTab(1001);
        main.findViewById(R.id.my_store_goods_caiwu).performClick();
        FinanceManageActivity finance = Robolectric.buildActivity(FinanceManageActivity.class,
                next(main, FinanceManageActivity.class)).setup().get();
        finance.findViewById(R.id.ll_coupon).performClick();
        next(finance, MyCouponActivity2.class);
    }

    @Test
    public void thePayPageNamesEachChannel() {
        Screens.logIn(backend, 1001);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.etMoney)).setText("300");
        recharge.findViewById(R.id.tvNext).performClick();
        PayWayActivity payWay = Robolectric.buildActivity(PayWayActivity.class, next(recharge, PayWayActivity.class)).setup().get();
        // rows and names are parallel arrays; each name must appear inside its own row, and the
        // name is the failure message.
        int[] rows = {R.id.rlWx, R.id.rlWy, R.id.rlAliPay, R.id.llRechargeExplain};
        String[] names = {"微信支付", "网银支付", "支付宝支付", "充值说明"};
        for (int i = 0; i < rows.length; i++) {
            assertNotNull(names[i], Screens.text(payWay.findViewById(rows[i]), names[i]));
        }
    }

    @Test
    public void theSignInCalendarShowsAWeekARow() {
        MainActivity main = mineTab(1001);
        main.findViewById(R.id.tv_sign).performClick();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, next(main, SignActivity.class)).setup().get();
        final GridView calendar = (GridView) sign.findViewById(R.id.gv_calendar_layout);
        // The calendar is built only after its data arrives, so the adapter being set is the
        // signal.
        Backend.waitFor(() -> calendar.getAdapter() != null);
        draw(sign);
        // Cells 0 and 6 share one top and cell 7 starts lower, so a row holds exactly seven days.
        assertEquals(calendar.getChildAt(0).getTop(), calendar.getChildAt(6).getTop());
        assertTrue(calendar.getChildAt(7).getTop() > calendar.getChildAt(0).getTop());
    }

    @Test
    public void aSearchHistoryRowIsOneLineAndSearchesItsWordAgain() {
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final EditText word = (EditText) search.findViewById(R.id.specialsearch_et_search);
        // The field is awaited until enabled, since typing before that would not count.
        Backend.waitFor(word::isEnabled);
        word.setText("和田");
        // With text typed, this view starts the search in SearchNewActivity, which also records
        // the word.
        search.findViewById(R.id.specialsearch_tv_back).performClick();
        next(search, SearchNewActivity.class);

        // the history (kept by a store that may hold earlier searches too) shows the word on top
        final RecyclerView list = (RecyclerView) search.findViewById(R.id.specialsearch_listview);
        Backend.waitFor(() -> {
            draw(search);
            return Screens.text(list, "和田") != null;
        });
        // The word's own row must be under a quarter of the list's height, meaning a single line
        // rather than a stretched item.
        View row = Screens.row(Screens.text(list, "和田"));
        assertTrue(row.getHeight() < list.getHeight() / 4);
        row.performClick();
        // Clicking a history row searches again, passing the word as the Name extra.
        assertEquals("和田", next(search, SearchNewActivity.class).getStringExtra("Name"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void sharingAnEventsTopicSharesThatTopic() {
        Screens.logIn(backend, 1001);
        final CommunityEventDetailActivity event = Robolectric.buildActivity(CommunityEventDetailActivity.class,
                new Intent().putExtra("activityId", 1)).setup().get();
        Backend.waitFor(() -> {
            draw(event);
            return ((RecyclerView) event.findViewById(R.id.hot_tag_recyclerview)).getChildCount() > 1;
        });
        RecyclerView topics = (RecyclerView) event.findViewById(R.id.hot_tag_recyclerview);
        topics.getChildAt(1).findViewById(R.id.hot_topic_item_share).performClick();
        // The share panel is the latest popup window; its copy item puts the topic link on the
        // clipboard.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) event.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with topic 3002 and the sharing customer 1001.
        assertEquals("http://mobile.community-app.example/community/topic/3002/1001",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Lays the screen out until the text shows, and answers whether its row fills its list's width. */
    private static boolean rowFillsTheList(final Activity screen, final String text) {
        // Redraws on each poll until a view with the text exists.
        Backend.waitFor(() -> {
            draw(screen);
            return Screens.text(screen, text) != null;
        });
        View row = Screens.row(Screens.text(screen, text));
        // Screens.row gives the item holding the text; its width must equal its parent's full
        // width.
        return row.getWidth() == ((View) row.getParent()).getWidth();
    }

    @Test
    public void aTopicsCommentRowsFillTheCommentList() {
        Screens.logIn(backend, 1001);
        CommunityCommentListActivity comments = Robolectric.buildActivity(CommunityCommentListActivity.class,
                new Intent().putExtra("topicId", 3002)).setup().get();
        // Topic 3002's comment rows must span the comment list.
        assertTrue(rowFillsTheList(comments, "看毛孔和皮色过渡"));
    }

    @Test
    public void myCommunitysTopicRowsFillTheList() {
        // Customer 1003 is the one whose community topics include the row checked below.
        MainActivity main = mineTab(1003);
        main.findViewById(R.id.my_store_community).performClick();
        MyCommunityActivity mine = Robolectric.buildActivity(MyCommunityActivity.class,
                next(main, MyCommunityActivity.class)).setup().get();
        assertTrue(rowFillsTheList(mine, "新到一块和田籽料，油润细腻"));
    }


    @Test
    public void aSellersAuctionRowsTellRunningComingAndEndedLots() {
        // The seller's lots are loaded for providerId 10000; the wait is on 碧玉手镯 as a sign the
        // list is drawn.
        final MineAucitonActivity seller = Robolectric.buildActivity(MineAucitonActivity.class,
                new Intent().putExtra("providerId", "10000")).setup().get();
        Backend.waitFor(() -> {
            draw(seller);
            return Screens.text(seller, "碧玉手镯") != null;
        });
        // Each pair is a lot name and the status text its row must show; the name doubles as the
        // failure message.
        String[][] lots = {{"和田玉籽料挂件", "热拍中"}, {"碧玉手镯", "预拍中"}, {"白玉把件", "已结束"}};
        for (String[] lot : lots) {
            TextView state = (TextView) Screens.inRow(Screens.text(seller, lot[0]), R.id.tv_auction_status);
            assertEquals(lot[0], lot[1], state.getText().toString());
        }
    }

    @Test
    public void theHotTopicsScreenListsTheFirstTabsTopics() {
        // tabTitles and tabIds are parallel arrays, and index 0 opens the 全部 tab with id 0.
        Intent tabs = new Intent().putExtra("index", 0).putExtra("tabTitles", new String[]{"全部", "翡翠"})
                .putExtra("tabIds", new int[]{0, 2});
        CommunityHotTopicActivity hot = Robolectric.buildActivity(CommunityHotTopicActivity.class, tabs).setup().get();
        assertTrue(rowFillsTheList(hot, "新到一块和田籽料，油润细腻"));
    }
}
