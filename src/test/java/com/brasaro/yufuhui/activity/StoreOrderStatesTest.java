package com.brasaro.yufuhui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.backend.Store;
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

import static com.brasaro.yufuhui.Screens.inRow;
import static com.brasaro.yufuhui.Screens.row;
import static com.brasaro.yufuhui.Screens.text;
import static com.brasaro.yufuhui.activity.StandInAnswersTest.page;
import static com.brasaro.yufuhui.activity.StoreOrdersTest.mine;
import static com.brasaro.yufuhui.activity.StoreOrdersTest.storeOrders;
import static com.brasaro.yufuhui.social.SocialTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's states as the store and the stock see them: unpaid, cancelled, a paid flash order to ship. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class StoreOrderStatesTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        Screens.logOut();
    }

    @Test
    public void theStoresUnpaidTabListsTheOrdersItsCustomerHasNotPaid() {
        Screens.logIn(backend, 1003);
        StoreOrderActivity orders = storeOrders();
        text(orders, "待付款").performClick();
        ViewPager pager = (ViewPager) orders.findViewById(R.id.neworder_viewpager);
        Backend.waitFor(() -> page(pager, 1) != null && text(page(pager, 1), "单号 SO3002") != null);
        // the new order (0) is as unpaid as the part paid one (5), as the customer's 待付款 reads both
        assertEquals("待付款", ((TextView) inRow(text(page(pager, 1), "单号 SO20261201"), R.id.tvOrderState)).getText().toString());
    }

    @Test
    public void aCancelledOrdersPieceIsInStockForTheNextBuyer() {
        Screens.logIn(backend, 1001);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitFor(() -> text(home.get(), "和田籽料原石") != null);
        row(text(home.get(), "和田籽料原石")).performClick();
        ProprietaryMallDetailActivity detail = (ProprietaryMallDetailActivity) next(home.get());
        Backend.waitFor(() -> text(detail, "和田籽料原石") != null);
        detail.findViewById(R.id.worth_to_buy_contact).performClick();
        assertTrue(next(detail) instanceof OrderCommitActivity);
        home.pause().stop().destroy();

        // 我的 → 待付款: 取消订单 on it
        MainActivity main = mine();
        main.findViewById(R.id.mine_obligation).performClick();
        UserOrderActivity mineOrders = (UserOrderActivity) next(main);
        ViewPager pager = (ViewPager) mineOrders.findViewById(R.id.neworder_viewpager);
        Backend.waitFor(() -> page(pager, 1) != null && text(page(pager, 1), "和田籽料原石") != null);
        inRow(text(page(pager, 1), "和田籽料原石"), R.id.tvActionCancle).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.done).performClick();
        Backend.waitFor(() -> Store.same(backend.server.store.find("products", "ProdId", "2101").get("InventoryCount"), "1"));

        // another buyer gets it
        Screens.logIn(backend, 1002);
        ProprietaryMallDetailActivity again = Screens.productDetail("2101", "和田籽料原石");
        again.findViewById(R.id.worth_to_buy_contact).performClick();
        assertTrue(next(again) instanceof OrderCommitActivity);
    }

    @Test
    public void aPaidFlashOrderIsListedToTheStoreWhichShipsIt() {
        // he signed up for the running session before it started
        JsonObject signUp = new JsonObject();
        signUp.addProperty("SpecialId", "1");
        signUp.addProperty("CustomerId", "1001");
        backend.server.store.table("signups").add(signUp);
        Screens.logIn(backend, 1001);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View root = main.get().getWindow().getDecorView();
        main.get().findViewById(R.id.main_tab_discovery).performClick();
        Backend.waitFor(() -> FlashSaleLockTest.event(root, 1) != null);
        FlashSaleLockTest.event(root, 1).performClick();
        ActivityController<QuickBuyListActivity> screen =
                Robolectric.buildActivity(QuickBuyListActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        main.pause().stop().destroy();
        QuickBuyListActivity sale = screen.get();
        Backend.waitFor(() -> text(sale, "和田玉平安扣") != null);
        // 和田玉坊's 和田玉平安扣 grabbed, then paid from the balance
        inRow(text(sale, "和田玉平安扣"), R.id.gv_buy).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SecondBeatsGrabDialog);
        ((SecondBeatsGrabDialog) ShadowDialog.getLatestDialog()).getBtnPay().performClick();
        OrderCommitActivity confirm = (OrderCommitActivity) next(sale);
        String number = confirm.getIntent().getStringExtra("orderId");
        screen.pause().stop().destroy();
        PayChannelsTest.payByBalance(confirm);
        Backend.waitFor(() -> Store.same(backend.server.store.find("orders", "SONumber", number).get("StatusValue"), "20"));

        // the owner's 订单管理 → 待发货 lists it to ship
        Screens.logIn(backend, 1003);
        StoreOrderActivity orders = storeOrders();
        text(orders, "待发货").performClick();
        ViewPager pager = (ViewPager) orders.findViewById(R.id.neworder_viewpager);
        Backend.waitFor(() -> page(pager, 2) != null && text(page(pager, 2), "单号 " + number) != null);
        assertEquals("去发货", ((TextView) inRow(text(page(pager, 2), "单号 " + number), R.id.tvOrderState)).getText().toString());
    }
}
