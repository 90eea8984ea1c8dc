/*
 * Walks an order of the store's goods from the customer placing it to the store owner seeing it,
 * running under Robolectric against the Backend rule's in-process server. Each test logs a
 * customer in to buy, pay or cancel through the app's own screens, then logs in as the owner,
 * 1003, to check his lists. The helpers chain together: mine() opens the 我的 tab, myStore() and
 * storeOrders() follow each click with next() to get the screen it started, and listed() picks a
 * tab and waits for its ViewPager page to show a row. The tests read and seed backend.server.store
 * directly to confirm each step reached the server before the next one relies on it.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.social.SocialTestSupport;
import com.brasaro.yufuhui.util.StringUtil;
import com.brasaro.yufuhui.view.dialog.SecondBeatsGrabDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static com.brasaro.yufuhui.Screens.inRow;
import static com.brasaro.yufuhui.Screens.row;
import static com.brasaro.yufuhui.Screens.text;
import static com.brasaro.yufuhui.activity.StandInAnswersTest.page;
import static com.brasaro.yufuhui.social.SocialTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A customer's order of the store's goods as the store sees it: 订单管理's 待发货, its detail, shipping it, 已完成 once received;
 * its unpaid tab, a cancelled order's stock, a paid flash order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class StoreOrdersTest {

    /**
     * JUnit makes a fresh test instance, and so a fresh rule, for every test method, so each test
     * starts from the Backend's seeded data.
     */
    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        // Clears the session so the next test's Screens.logIn starts with no user left over.
        Screens.logOut();
    }

    /** The main screen's 我的 tab. */
    private static MainActivity mine() {
        // setup() takes the activity to resumed; the wait is needed because the tab's content,
        // with its mine_receive_goods entry, appears only after an asynchronous load, and callers
        // click that view straight away.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        Backend.waitFor(() -> main.findViewById(R.id.mine_receive_goods) != null);
        return main;
    }

    /** The owner's 我的 → 我的店铺. */
    static MyStoreActivity myStore() {
        MainActivity main = mine();
        // The click on ll_shop is made only after the 我的店铺 label shows, so it lands once the tab
        // has filled in the store entry.
        Backend.waitFor(() -> text(main, "我的店铺") != null);
        main.findViewById(R.id.ll_shop).performClick();
        // next(main) returns the activity the click started; the cast throws ClassCastException if
        // some other screen opened instead.
        return (MyStoreActivity) next(main);
    }

    /** The owner's 我的 → 我的店铺 → 订单管理. */
    private static StoreOrderActivity storeOrders() {
        MyStoreActivity store = myStore();
        text(store, "订单管理").performClick();
        return (StoreOrderActivity) next(store);
    }

    /** The row under label on 订单管理's tab (its page at index), once the tab lists it. */
    private static View listed(StoreOrderActivity orders, String tab, int index, String label) {
        // The index has to be the tab's page position: 待付款 is 1, 待发货 is 2 and 已完成 is 4 wherever
        // these tests call it. The wait checks for the page first, because page() gives null until
        // the pager has created it. The result is the TextView that holds the label, which callers
        // hand to inRow or row to reach the rest of the row.
        text(orders, tab).performClick();
        ViewPager pager = (ViewPager) orders.findViewById(R.id.neworder_viewpager);
        Backend.waitFor(() -> page(pager, index) != null && text(page(pager, index), label) != null);
        return text(page(pager, index), label);
    }

    @Test
    public void aCustomersPaidOrderOfTheStoresGoodsIsShownToTheStoreShippedSeenShippedAndOnceReceivedShownDone() {
        // the customer buys 和田籽料原石 from the home tab with his 满500减100 coupon, paid from his balance
        Screens.logIn(backend, 1001);
        // A balance of 10000 covers the 8700 total asserted below, so payByBalance can succeed.
        backend.server.store.find("accounts", "CustomerId", "1001").addProperty("Balance", 10000);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> text(home, "和田籽料原石") != null);
        row(text(home, "和田籽料原石")).performClick();
        ProprietaryMallDetailActivity detail = (ProprietaryMallDetailActivity) next(home);
        Backend.waitFor(() -> text(detail, "和田籽料原石") != null);
        detail.findViewById(R.id.worth_to_buy_contact).performClick();
        OrderCommitActivity confirm = (OrderCommitActivity) next(detail);
        // The order number is read from the form's intent before payment; it is both the key for
        // the server lookups and the "单号 " label the owner's list shows.
        String number = confirm.getIntent().getStringExtra("orderId");
        Backend.waitFor(() -> ((TextView) confirm.findViewById(R.id.tv_person_name)).getText().toString().contains("林小"));
        confirm.findViewById(R.id.coupon_txt).performClick();
        MyCouponActivity2 coupons = (MyCouponActivity2) next(confirm);
        // Each poll idles the main looper by 50 ms so the coupon list's delayed updates run. The
        // row is clicked only once the ¥ 100 coupon's coupon_cover overlay is GONE.
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            TextView coupon = text(coupons, "¥ 100");
            return coupon != null && inRow(coupon, R.id.coupon_cover).getVisibility() == View.GONE;
        });
        row(text(coupons, "¥ 100")).performClick();
        // Hands the coupon screen's result back to the order form so the chosen coupon applies
        // before paying.
        SocialTestSupport.returnResult(confirm, coupons);
        PayChannelsTest.payByBalance(confirm);
        // The owner's 待发货 is checked only after the server's row reaches StatusValue 20, so the
        // list doesn't race the payment.
        Backend.waitFor(() -> Store.same(backend.server.store.find("orders", "SONumber", number).get("StatusValue"), "20"));

        // the owner: 我的 → 我的店铺 → 订单管理 → 待发货 lists it with its buyer, date and what he paid
        Screens.logIn(backend, 1003);
        StoreOrderActivity orders = storeOrders();
        View order = listed(orders, "待发货", 2, "单号 " + number);
        assertEquals("购买人：玉友小林", ((TextView) inRow(order, R.id.tvGoodsBuyer)).getText().toString());
        assertEquals("合计 ¥8700.0", ((TextView) inRow(order, R.id.tvPriceTag)).getText().toString());
        // The expected date comes from StringUtil.toDate of the stored UnixSODate, so the
        // assertion follows whatever time the server recorded.
        assertEquals(StringUtil.toDate(Store.text(backend.server.store.find("orders", "SONumber", number).get("UnixSODate"))),
                ((TextView) inRow(order, R.id.tvOrderTime)).getText().toString());
        inRow(order, R.id.tvGoodsBuyer).performClick();
        // Tapping the buyer's name opens a screen for customer 1001, the account that paid.
        assertEquals("1001", shadowOf(orders).getNextStartedActivity().getStringExtra("customerId"));

        // its detail, the seller's
        row(order).performClick();
        // Tapping a row only records the started intent, so the detail is built from it with a
        // controller, which lets the test destroy it after the checks.
        ActivityController<OrderDetailActivity> screen =
                Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup();
        OrderDetailActivity sold = screen.get();
        Backend.waitFor(() -> text(sold, number) != null);
        assertEquals("8700.00元", ((TextView) sold.findViewById(R.id.odetail_price)).getText().toString());
        assertEquals("收货人：林小", ((TextView) sold.findViewById(R.id.addr_person)).getText().toString());
        assertEquals("待发货", ((TextView) sold.findViewById(R.id.odetail_order_status)).getText().toString());
        // The detail's bottom bar stays hidden when the order is seen from the seller's side.
        assertEquals(View.GONE, sold.findViewById(R.id.ordertail_bottom).getVisibility());
        screen.pause().stop().destroy();

        // 去发货: the courier and the waybill
        inRow(order, R.id.tvOrderState).performClick();
        StoreShippingInputActivity ship = (StoreShippingInputActivity) next(orders);
        // Waits for the private shipVias list to load before typing, because the courier typed
        // must match one of its entries (StoreTest shows an unknown courier being refused).
        Backend.waitFor(() -> ReflectionHelpers.getField(ship, "shipVias") != null);
        ((EditText) ship.findViewById(R.id.wuliugongsi_txt)).setText("顺丰速运");
        ((EditText) ship.findViewById(R.id.wuliudanhao_txt)).setText("SF2101");
        ship.findViewById(R.id.refund_submit).performClick();
        // The shipping screen finishes only after a successful submit, so this is the signal that
        // shipping reached the server.
        Backend.waitFor(ship::isFinishing);

        // the customer's 待收货 has it; he confirms its receipt
        Screens.logIn(backend, 1001);
        MainActivity customer = mine();
        customer.findViewById(R.id.mine_receive_goods).performClick();
        UserOrderActivity mineOrders = (UserOrderActivity) next(customer);
        ViewPager tabs = (ViewPager) mineOrders.findViewById(R.id.neworder_viewpager);
        // Page 3 of the customer's order pager is the tab that shows the order as 待收货.
        Backend.waitFor(() -> page(tabs, 3) != null && text(page(tabs, 3), "和田籽料原石") != null);
        View received = text(page(tabs, 3), "和田籽料原石");
        assertEquals("待收货", ((TextView) inRow(received, R.id.tvOrderState)).getText().toString());
        // tvActionMain confirms receipt; the owner's 已完成 is checked only after the stored
        // StatusValue becomes 300.
        inRow(received, R.id.tvActionMain).performClick();
        Backend.waitFor(() -> Store.same(backend.server.store.find("orders", "SONumber", number).get("StatusValue"), "300"));

        // the owner's 已完成 has it, done, beside the seeded SO20261204 (200) that 全部 too calls 已完成
        Screens.logIn(backend, 1003);
        StoreOrderActivity done = storeOrders();
        // The new order and the seeded SO20261204 must both read 已完成 on the same tab.
        assertEquals("已完成", ((TextView) inRow(listed(done, "已完成", 4, "单号 " + number), R.id.tvOrderState)).getText().toString());
        assertEquals("已完成", ((TextView) inRow(listed(done, "已完成", 4, "单号 SO20261204"), R.id.tvOrderState)).getText().toString());
    }

    @Test
    public void theSellersDetailOfAnOrderWithNoAddressYetReadsNoneAndOfAnotherStoresOrderIsRefused() {
        Screens.logIn(backend, 1003);
        // Opens the seller's detail directly with the extras a list row would pass (orderIdentity
        // 1, type 4), for a seeded order that has no address.
        ActivityController<OrderDetailActivity> unconfirmed = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderIdentity", 1).putExtra("order_id", "SO20261201").putExtra("type", 4)).setup();
        Backend.waitFor(() -> text(unconfirmed.get(), "SO20261201") != null);
        // With no address, the receiver label keeps its prefix and is empty after it.
        assertEquals("收货人：", ((TextView) unconfirmed.get().findViewById(R.id.addr_person)).getText().toString());
        unconfirmed.pause().stop().destroy();

        // Moving seeded SO3001 to provider 10001 makes it another store's order, so the owner's
        // detail request is answered with the 订单不存在 toast instead of the order.
        backend.server.store.find("orders", "SONumber", "SO3001").addProperty("ProviderId", 10001);
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderIdentity", 1).putExtra("order_id", "SO3001").putExtra("type", 4)).setup();
        Backend.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        screen.pause().stop().destroy();
    }

    @Test
    public void theStoresUnpaidTabListsTheOrdersItsCustomerHasNotPaid() {
        Screens.logIn(backend, 1003);
        StoreOrderActivity orders = storeOrders();
        // The first call just waits for SO3002 to be listed; the next line then checks SO20261201
        // on the same page.
        listed(orders, "待付款", 1, "单号 SO3002");
        // the new order (0) is as unpaid as the part paid one (5), as the customer's 待付款 reads both
        assertEquals("待付款", ((TextView) inRow(listed(orders, "待付款", 1, "单号 SO20261201"), R.id.tvOrderState)).getText().toString());
    }

    @Test
    public void aCancelledOrdersPieceIsInStockForTheNextBuyer() {
        Screens.logIn(backend, 1001);
        // A controller is used so the home screen can be destroyed once the order form is reached.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitFor(() -> text(home.get(), "和田籽料原石") != null);
        row(text(home.get(), "和田籽料原石")).performClick();
        ProprietaryMallDetailActivity detail = (ProprietaryMallDetailActivity) next(home.get());
        Backend.waitFor(() -> text(detail, "和田籽料原石") != null);
        detail.findViewById(R.id.worth_to_buy_contact).performClick();
        // Reaching the order form creates an unpaid order for the piece; the wait below shows
        // cancelling it sets InventoryCount back to 1.
        assertTrue(next(detail) instanceof OrderCommitActivity);
        home.pause().stop().destroy();

        // 我的 → 待付款: 取消订单 on it
        MainActivity main = mine();
        main.findViewById(R.id.mine_obligation).performClick();
        UserOrderActivity mineOrders = (UserOrderActivity) next(main);
        ViewPager pager = (ViewPager) mineOrders.findViewById(R.id.neworder_viewpager);
        Backend.waitFor(() -> page(pager, 1) != null && text(page(pager, 1), "和田籽料原石") != null);
        inRow(text(page(pager, 1), "和田籽料原石"), R.id.tvActionCancle).performClick();
        // The cancel button opens a confirmation popup, and its done button sends the
        // cancellation.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.done).performClick();
        Backend.waitFor(() -> Store.same(backend.server.store.find("products", "ProdId", "2101").get("InventoryCount"), "1"));

        // another buyer gets it
        Screens.logIn(backend, 1002);
        // A different customer, 1002, gets through to the order form for the same product 2101,
        // which shows the piece can be bought again.
        ProprietaryMallDetailActivity again = Screens.productDetail("2101", "和田籽料原石");
        again.findViewById(R.id.worth_to_buy_contact).performClick();
        assertTrue(next(again) instanceof OrderCommitActivity);
    }

    @Test
    public void aPaidFlashOrderIsListedToTheStoreWhichShipsIt() {
        // he signed up for the running session before it started
        JsonObject signUp = new JsonObject();
        // The seeded signups row ties customer 1001 to SpecialId 1, so the flash session lets him
        // grab.
        signUp.addProperty("SpecialId", "1");
        signUp.addProperty("CustomerId", "1001");
        backend.server.store.table("signups").add(signUp);
        Screens.logIn(backend, 1001);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The decor view is taken up front; it is where FlashSaleLockTest.event looks for the
        // session entry.
        View root = main.get().getWindow().getDecorView();
        main.get().findViewById(R.id.main_tab_discovery).performClick();
        Backend.waitFor(() -> FlashSaleLockTest.event(root, 1) != null);
        FlashSaleLockTest.event(root, 1).performClick();
        // The flash list is built from the intent the event tap started, and main is destroyed
        // once it is no longer needed.
        ActivityController<QuickBuyListActivity> screen =
                Robolectric.buildActivity(QuickBuyListActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        main.pause().stop().destroy();
        QuickBuyListActivity sale = screen.get();
        Backend.waitFor(() -> text(sale, "和田玉平安扣") != null);
        // 和田玉坊's 和田玉平安扣 grabbed, then paid from the balance
        inRow(text(sale, "和田玉平安扣"), R.id.gv_buy).performClick();
        // The buy button opens a SecondBeatsGrabDialog after a delay, and its pay button leads to
        // the order form.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SecondBeatsGrabDialog);
        ((SecondBeatsGrabDialog) ShadowDialog.getLatestDialog()).getBtnPay().performClick();
        OrderCommitActivity confirm = (OrderCommitActivity) next(sale);
        String number = confirm.getIntent().getStringExtra("orderId");
        // The sale list is destroyed once the order form holds the order number.
        screen.pause().stop().destroy();
        // paid once his address shows, which the order needs
        Backend.waitFor(() -> ((TextView) confirm.findViewById(R.id.tv_person_name)).getText().toString().contains("林小"));
        PayChannelsTest.payByBalance(confirm);
        Backend.waitFor(() -> Store.same(backend.server.store.find("orders", "SONumber", number).get("StatusValue"), "20"));

        // the owner's 订单管理 → 待发货 lists it to ship
        Screens.logIn(backend, 1003);
        StoreOrderActivity orders = storeOrders();
        // The paid flash order is listed under 待发货 with the same 去发货 action as an ordinary order.
        assertEquals("去发货", ((TextView) inRow(listed(orders, "待发货", 2, "单号 " + number), R.id.tvOrderState)).getText().toString());
    }
}
