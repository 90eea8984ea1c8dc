/*
 * These tests drive the recharge, pay-way, order confirmation, address, coupon, refund and
 * order-detail screens under Robolectric against a fake backend. The tests seed rows in its store
 * tables (accounts, orders, payments, addresses, coupons, rmas) and read the same tables
 * afterwards to check what a screen did. A click that starts a screen does not run it: the test
 * takes the started Intent from the shadow, builds the next activity from it, and hands results
 * back with receiveResult. Server replies arrive asynchronously, so each step is awaited with
 * Backend.waitFor on a visible condition. Every test runs logged in as customer 1001 and ends with
 * the Alipay paid flag cleared.
 */
package com.brasaro.yufuhui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.view.popupwindow.OrderCanclePopup;
import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying by Alipay, WeChat and the web bank, for a recharge and for an order; order detail steps. */
@RunWith(RobolectricTestRunner.class)
public class PayChannelsTest {

    /**
     * A JUnit rule, so a fresh backend wraps each test; its server.store holds both the seeded
     * rows and the rows the screens change.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        // Customer 1001's accounts row is the one balance() reads, starting at 2000 in these
        // tests.
        Screens.logIn(backend, 1001);
    }

    @After
    public void unpaid() {
        // setPaidForTest is a static call, so the flag outlives the test; without this reset, a
        // test that set it true would make a later test's Alipay attempt succeed.
        PayTask.setPaidForTest(false);
    }

    private double balance() {
        // The balance comes back as a double and is compared with delta 0. For example, it is
        // 2000.0 before a recharge and 2300.0 after a paid 300 recharge.
        return backend.server.store.find("accounts", "CustomerId", "1001").get("Balance").getAsDouble();
    }

    private JsonObject order(String soNumber) {
        // Looks up the order row by SONumber; tests read StatusValue, PaymentMethodCode and
        // PaymentMethodName from it.
        return backend.server.store.find("orders", "SONumber", soNumber);
    }

    /**
     * On a device, a receiver that an activity registers is handed that activity; Robolectric hands
     * it the sender's base context instead, which the screens' own finish receivers can't cast.
     */
    private static void handReceiversTheirActivity(Activity... activities) {
        // Call this only after the activities are set up, so that their receivers are registered,
        // and before the broadcast is sent. Receivers registered later keep the base context.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            for (final Activity activity : activities) {
                final BroadcastReceiver receiver = wrapper.broadcastReceiver;
                // Only receivers whose class is declared directly inside the activity's class,
                // such as anonymous or inner receivers, are rewrapped. The class must match
                // exactly, and any other receiver is left as it is.
                if (receiver.getClass().getEnclosingClass() == activity.getClass()) {
                    wrapper.broadcastReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // The matching activity is captured for each receiver, so with two
                            // activities each receiver is handed its own screen.
                            receiver.onReceive(activity, intent);
                        }
                    };
                }
            }
        }
    }

    /** The pay-way screen that the recharge screen opens for the amount typed. */
    private PayWayActivity payWayFor(RechargeActivity recharge, String amount) {
        ((EditText) recharge.findViewById(R.id.etMoney)).setText(amount);
        // Clicking next only records the start of the pay-way screen; the next line builds that
        // screen from the recorded intent.
        recharge.findViewById(R.id.tvNext).performClick();
        // getNextStartedActivity takes the intent off the queue, so a later peek sees only starts
        // made after this one.
        return Robolectric.buildActivity(PayWayActivity.class, shadowOf(recharge).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aRechargeByAlipayReachesTheBalanceOnlyWhenPaid() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // an amount under a cent goes nowhere
        ((EditText) recharge.findViewById(R.id.etMoney)).setText("0.001");
        recharge.findViewById(R.id.tvNext).performClick();
        assertEquals("充值金额不能小于1元！", ShadowToast.getTextOfLatestToast());
        // peek leaves the queue untouched; null shows that the rejected amount started no screen.
        assertEquals(null, shadowOf(recharge).peekNextStartedActivity());
        PayWayActivity payWay = payWayFor(recharge, "300");
        // WeChat gets its prepared trade, but no WeChat client pays it
        payWay.findViewById(R.id.rlWx).performClick();
        // The WeChat request is asynchronous, so the test waits on the payments table; it is still
        // empty at this point.
        Backend.waitFor(() -> backend.server.store.table("payments").size() == 1);
        assertEquals("wechat", backend.server.store.table("payments").get(0).get("Method").getAsString());
        payWay.findViewById(R.id.rlAliPay).performClick();
        // With the paid flag false, Alipay answers with the install-client toast. The balance
        // stays at 2000 and the pay screen stays open.
        Backend.waitFor(() -> "请确认是否成功安装支付宝客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2000.0, balance(), 0);
        assertFalse(payWay.isFinishing());

        PayTask.setPaidForTest(true);
        // Rewrapping happens only now, while both screens are alive, so the finish broadcast after
        // a paid attempt reaches their receivers with a castable context.
        handReceiversTheirActivity(recharge, payWay);
        payWay.findViewById(R.id.rlAliPay).performClick();
        Backend.waitFor(payWay::isFinishing);
        // 2000 seeded plus 300 recharged gives 2300.
        assertEquals(2300.0, balance(), 0);
        // the finish broadcast closes the recharge screen too
        Backend.waitFor(recharge::isFinishing);
        // Three payment rows: the WeChat one, the unpaid Alipay attempt and the paid one, so each
        // attempt leaves a row whether or not it was paid.
        assertEquals(3, backend.server.store.table("payments").size());
    }

    @Test
    public void theTechnicalServiceFeePaidByAlipayIsNoLongerAsked() {
        ActivityController<TechnicalServiceFeeActivity> screen =
                Robolectric.buildActivity(TechnicalServiceFeeActivity.class).setup();
        final TextView fee = (TextView) screen.get().findViewById(R.id.jishu_count);
        // The fee arrives from the server, so the click below waits until the text shows 2000.
        Backend.waitFor(() -> fee.getText().toString().contains("2000"));
        screen.get().findViewById(R.id.jishu_chongzhi).performClick();
        // The fee screen opens the same pay-way screen that recharges use, built here from its
        // started intent.
        PayWayActivity payWay = Robolectric.buildActivity(PayWayActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup().get();

        PayTask.setPaidForTest(true);
        handReceiversTheirActivity(payWay);
        payWay.findViewById(R.id.rlAliPay).performClick();
        Backend.waitFor(payWay::isFinishing);
        // Paying the fee sets TechnologyPaid on the account, while the balance checked below stays
        // 2000, so the fee is not taken from it.
        assertTrue(backend.server.store.find("accounts", "CustomerId", "1001").get("TechnologyPaid").getAsBoolean());
        // Pausing and resuming makes the screen ask again, after which the static
        // Constants.IsNeedTechnology is awaited until it reads 2.
        screen.pause().resume();
        Backend.waitFor(() -> Constants.IsNeedTechnology == 2);
        assertEquals(2000.0, balance(), 0);
    }

    private void address(int id, String name, int isDefault) {
        // Seeds an address for customer 1001 with the caller's id; the tests pass 2, beside the
        // seeded address 1, and isDefault 0, so the seeded one stays the default.
        JsonObject address = new JsonObject();
        address.addProperty("AddressId", id);
        address.addProperty("CustomerId", 1001);
        address.addProperty("ShippingContactWith", name);
        address.addProperty("ShippingAreaID", 4);
        address.addProperty("IsDefault", isDefault);
        backend.server.store.table("addresses").add(address);
    }

    /** The confirmation of the unpaid order SO20261201, once it shows the default address (the seeded 林小). */
    static ActivityController<OrderCommitActivity> confirmation() {
        // The goods entity names the unpaid order, its item and a price of 1200, and goes to the
        // screen as the myPaiGoods extra.
        MyGoodsEntity goods = new MyGoodsEntity();
        goods.setOrderId("SO20261201");
        goods.setAct_id("3101");
        goods.setAct_name("和田玉平安扣");
        goods.setGoodsPrice("1200");
        goods.setChannelId(80);
        // The intent also carries type 2.
        ActivityController<OrderCommitActivity> screen = Robolectric.buildActivity(OrderCommitActivity.class,
                new Intent().putExtra("myPaiGoods", goods).putExtra("type", 2)).setup();
        final TextView person = (TextView) screen.get().findViewById(R.id.tv_person_name);
        // The method returns only once the default address is on screen, so callers act on a
        // loaded confirmation; it is static so PayPopupRowsTest can reuse it.
        Backend.waitFor(() -> person.getText().toString().contains("林小"));
        return screen;
    }

    /** 支付方式 → 余额支付 once the balance has come, then 去支付. */
    static void payByBalance(OrderCommitActivity confirm) {
        confirm.findViewById(R.id.tv_zhifu).performClick();
        // The method list is a PopupWindow, reached as the application's most recent popup rather
        // than through the activity.
        View methods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final TextView balance = (TextView) methods.findViewById(R.id.tv_yue);
        // The balance row shows the currency sign only after the balance has loaded; picking it
        // earlier could pay before the amount is known.
        Backend.waitFor(() -> balance.getText().toString().contains("￥"));
        // select4 is the balance row.
        methods.findViewById(R.id.select4).performClick();
        // ButterKnife lets a bound view take a click only after the last one has been handed on
        shadowOf(Looper.getMainLooper()).idle();
        // This press goes to the pay button and starts the balance payment.
        confirm.findViewById(R.id.bt_homedetail_buy).performClick();
    }

    @Test
    public void anAddressIsMadeTheDefaultAndAnotherDeleted() {
        // A second, non-default address gives the list two rows.
        address(2, "王大", 0);
        AddressManagmentAcitivity addresses = Robolectric.buildActivity(AddressManagmentAcitivity.class).setup().get();
        final ListView list = (ListView) addresses.findViewById(R.id.lvAddress);
        Backend.waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 1 is built straight from the adapter, so its buttons carry the listeners that the
        // adapter attaches to that position.
        View second = list.getAdapter().getView(1, null, list);
        assertTrue(((TextView) second.findViewById(R.id.etName)).getText().toString().contains("王大"));
        second.findViewById(R.id.tvIsDefault).performClick();
        Backend.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Making address 2 the default clears the flag on address 1, so exactly one address is the
        // default.
        assertEquals(1, backend.server.store.find("addresses", "AddressId", "2").get("IsDefault").getAsInt());
        assertEquals(0, backend.server.store.find("addresses", "AddressId", "1").get("IsDefault").getAsInt());

        // Row 0 is the seeded address 1. Deleting it leaves one row in the list and one in the
        // store.
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        Backend.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, backend.server.store.table("addresses").size());
    }

    @Test
    public void anotherAddressPickedForAnOrderIsShownOnItsConfirmation() {
        address(2, "王大", 0);
        ActivityController<OrderCommitActivity> screen = confirmation();
        OrderCommitActivity confirm = screen.get();
        // The picker finishes itself once an address is picked.
        assertTrue(pickSecondAddress(screen).isFinishing());
        // pickSecondAddress left the confirmation paused, so resuming it is what lets it show the
        // picked address.
        screen.resume();
        final TextView person = (TextView) confirm.findViewById(R.id.tv_person_name);
        Backend.waitFor(() -> person.getText().toString().contains("王大"));
    }

    @Test
    public void anAddressPickedForAnOrderAndThenDeletedGivesWayToAnother() {
        address(2, "王大", 0);
        ActivityController<OrderCommitActivity> screen = confirmation();
        OrderCommitActivity confirm = screen.get();
        // The pick is delivered but the confirmation stays paused, so it has not yet shown the
        // picked address.
        pickSecondAddress(screen);
        // 王大, the picked address, is deleted on the address list before the confirmation shows again
        AddressManagmentAcitivity addresses = Robolectric.buildActivity(AddressManagmentAcitivity.class).setup().get();
        final ListView all = (ListView) addresses.findViewById(R.id.lvAddress);
        Backend.waitFor(() -> all.getAdapter().getCount() == 2);
        // Row 1 is the picked second address.
        all.getAdapter().getView(1, null, all).findViewById(R.id.delete).performClick();
        Backend.waitFor(() -> all.getAdapter().getCount() == 1);
        final TextView person = (TextView) confirm.findViewById(R.id.tv_person_name);
        // Clearing the name means the wait below can only pass on text written after the resume,
        // not on text left from before.
        person.setText("");
        screen.resume();
        // With the picked address gone, the resumed confirmation falls back to the seeded default.
        Backend.waitFor(() -> person.getText().toString().contains("林小"));
        // The whole lifecycle is run to the end so the screen's pending work stops with this test.
        screen.pause().stop().destroy();
    }

    /** Picks the second of two addresses from the confirmation and hands the pick back to it. */
    private static AddressManagmentFromOrderAcitivity pickSecondAddress(ActivityController<OrderCommitActivity> screen) {
        OrderCommitActivity confirm = screen.get();
        confirm.findViewById(R.id.rl_add_address_over).performClick();
        // The request intent is kept because receiveResult must be given the same intent that the
        // confirmation started.
        Intent ask = shadowOf(confirm).getNextStartedActivity();
        AddressManagmentFromOrderAcitivity picker =
                Robolectric.buildActivity(AddressManagmentFromOrderAcitivity.class, ask).setup().get();
        final ListView list = (ListView) picker.findViewById(R.id.lvAddress);
        Backend.waitFor(() -> list.getAdapter().getCount() == 2);
        // Position 1 and id 1 pick the second row; no row view is needed, so null is passed.
        list.performItemClick(null, 1, 1);
        // The confirmation is paused before the result arrives, as it would be behind the picker;
        // callers resume it themselves.
        screen.pause();
        // The code and data are whatever the picker passed to setResult on the click.
        shadowOf(confirm).receiveResult(ask, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    @Test
    public void aCouponPickedForAnOrderIsTakenOffWhatTheBalancePays() {
        ActivityController<OrderCommitActivity> screen = confirmation();
        OrderCommitActivity confirm = screen.get();
        confirm.findViewById(R.id.coupon_txt).performClick();
        // As with the address picker, the request intent is kept for receiveResult.
        Intent ask = shadowOf(confirm).getNextStartedActivity();
        MyCouponActivity2 coupons = Robolectric.buildActivity(MyCouponActivity2.class, ask).setup().get();
        final View list = coupons.findViewById(R.id.my_coupon_rv);
        // a coupon is offered once the order's check of it has come back and uncovered it
        Backend.waitFor(() -> {
            // Each poll runs the main looper 50 ms ahead, so posts delayed by the coupon check get
            // to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View coupon = findView(list, "¥ 100");
            // A coupon is offered only once it is rendered and its cover view is GONE; a covered
            // coupon keeps the wait going.
            return coupon != null && rowOf(coupon).findViewById(R.id.coupon_cover).getVisibility() == View.GONE;
        });
        // The click goes to the list row that holds the amount text, since the row is what takes
        // the pick.
        rowOf(findView(list, "¥ 100")).performClick();
        shadowOf(confirm).receiveResult(ask, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The label starting with 已抵扣100 shows the 100 coupon was applied to the order.
        assertTrue(((TextView) confirm.findViewById(R.id.coupon_txt)).getText().toString().startsWith("已抵扣100"));

        payByBalance(confirm);
        Backend.waitFor(() -> Store.same(order("SO20261201").get("StatusValue"), "20"));
        // Price 1200 minus the 100 coupon is 1100 paid, and 2000 minus 1100 leaves 900.
        assertEquals(900.0, balance(), 0);
        // Paying with the coupon changes its Status to 2.
        assertEquals(2, backend.server.store.find("coupons", "CouponCode", "YF100").get("Status").getAsInt());
    }

    @Test
    public void theCouponHistoryListsAnExpiredCouponButNotAUsableOne() {
        MyCouponActivity2 coupons = Robolectric.buildActivity(MyCouponActivity2.class).setup().get();
        coupons.findViewById(R.id.coupon_bottom).performClick();
        MyCouponHistoryActivity history = Robolectric.buildActivity(MyCouponHistoryActivity.class,
                shadowOf(coupons).getNextStartedActivity()).setup().get();
        final RecyclerView list = (RecyclerView) history.findViewById(R.id.my_coupon_history_rv);
        // the expired list alone: its header, then its coupon
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Creating and binding a holder for position 1 yields the coupon row without laying out
        // the RecyclerView; position 0 is the header.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        // The 20 coupon is the expired one; no usable coupon is counted in the two items.
        assertTrue(findView(row.itemView, "¥ 20") != null);
    }

    /** Confirms SO20261201 to be paid by Alipay; the order's detail opens whatever the result. */
    private void confirmByAlipay() {
        final OrderCommitActivity confirm = confirmation().get();
        confirm.findViewById(R.id.tv_zhifu).performClick();
        PopupWindow methods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // select1 is the Alipay row.
        methods.getContentView().findViewById(R.id.select1).performClick();
        // Idling lets the row click be handed on before the pay button takes its own.
        shadowOf(Looper.getMainLooper()).idle();
        confirm.findViewById(R.id.bt_homedetail_buy).performClick();
        // The detail screen is started after the Alipay result comes back, paid or not, so waiting
        // for it waits for the whole attempt.
        Backend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(OrderDetailActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void anOrderPaidByAlipayIsPaid() {
        PayTask.setPaidForTest(true);
        confirmByAlipay();
        // By the time the detail starts, the order must already show StatusValue 20, and the
        // balance stays 2000 because Alipay paid.
        assertTrue(Store.same(order("SO20261201").get("StatusValue"), "20"));
        assertEquals(2000.0, balance(), 0);
    }

    @Test
    public void anOrderNotPaidByAlipayStaysUnpaid() {
        confirmByAlipay();
        // With the paid flag false, the install-client toast is the last one shown and StatusValue
        // stays 0.
        assertEquals("请确认是否成功安装支付宝客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.same(order("SO20261201").get("StatusValue"), "0"));
    }

    @Test
    public void aWebBankRechargeOpensTheBankPageWhoseSuccessClosesThePayScreens() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        PayWayActivity payWay = payWayFor(recharge, "300");
        payWay.findViewById(R.id.rlWy).performClick();
        // rlWy is the web-bank row; it starts the bank page instead of paying in place.
        PayWebViewActivity bank = Robolectric.buildActivity(PayWebViewActivity.class,
                shadowOf(payWay).getNextStartedActivity()).setup().get();
        WebView page = (WebView) bank.findViewById(R.id.webView);
        // Only the start of the loaded URL is fixed; the data parameter that follows varies with
        // the recharge.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(
                "https://mobile.jadepay.example/mobile/payment/recharge/?pt=chinabank&data="));

        // the bank's page calls the app back once paid
        handReceiversTheirActivity(recharge, payWay);
        ((PayWebViewActivity.PayJsByAndroid) shadowOf(page).getJavascriptInterface("paysuccess")).adrdMethod();
        // Calling the interface registered as paysuccess has the same effect as the page's script
        // calling it. One finish broadcast then closes the bank page, the pay-way screen and,
        // through the rewrapped receivers, the recharge screen.
        Backend.waitFor(() -> bank.isFinishing() && payWay.isFinishing() && recharge.isFinishing());
    }

    @Test
    public void anUnpaidOrdersRowOpensItsConfirmationAndItsCancelButtonClosesIt() {
        // Index 0 opens the orders list on its first tab.
        UserOrderActivity orders = Robolectric.buildActivity(UserOrderActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        ViewPager pager = (ViewPager) orders.findViewById(R.id.neworder_viewpager);
        final Fragment page =
                ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // The tab's rows load asynchronously; a cancel button appearing means the unpaid order's
        // row is there.
        Backend.waitFor(() -> page.getView() != null && page.getView().findViewById(R.id.tvActionCancle) != null);

        // rowOf climbs from the goods name to its RecyclerView row, since the row is what takes
        // the click.
        rowOf(page.getView().findViewById(R.id.tvGoodsName)).performClick();
        Intent confirm = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderCommitActivity.class.getName(), confirm.getComponent().getClassName());
        // The order travels to the confirmation inside the serialized myPaiGoods entity.
        assertEquals("SO20261201", ((MyGoodsEntity) confirm.getSerializableExtra("myPaiGoods")).getOrderId());

        page.getView().findViewById(R.id.tvActionCancle).performClick();
        // done is the confirm button in the cancel popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.done).performClick();
        // Cancelling sets StatusValue to -100.
        Backend.waitFor(() -> Store.same(order("SO20261201").get("StatusValue"), "-100"));
    }

    /** A refund of the shipped order SO20261203 waiting for review: 1 money only, 2 goods returned. */
    private JsonObject refund(int type) {
        // Only one refund is seeded, under RMANumber RMA1 with Id 1, for product 3103 of order
        // SO20261203.
        JsonObject rma = new JsonObject();
        rma.addProperty("RMANumber", "RMA1");
        rma.addProperty("Id", 1);
        rma.addProperty("SONumber", "SO20261203");
        rma.addProperty("ProdId", 3103);
        rma.addProperty("RMAType", type);
        rma.addProperty("RmaReason", "尺寸不合适");
        rma.addProperty("ProductName", "白玉手串");
        rma.addProperty("Quantity", 1);
        rma.addProperty("CustomerId", 1001);
        rma.addProperty("LastPrice", 880);
        // SODate is in Unix seconds.
        rma.addProperty("SODate", 1765300000);
        // RmaStatus 0 is shown as 待审核, as the cancel test checks.
        rma.addProperty("RmaStatus", 0);
        rma.addProperty("StatusName", "待审核");
        // Tests hold this object and read it after the screen acts, expecting the server's writes
        // to appear on it.
        backend.server.store.table("rmas").add(rma);
        return rma;
    }

    @Test
    public void aReturnedGoodsWaybillIsEnteredFromTheRefundDetail() {
        JsonObject rma = refund(2);
        // The product id is passed as a string extra, not an int.
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class,
                new Intent().putExtra("mRMANumber", "RMA1").putExtra("mProdId", "3103")).setup().get();
        final View wuliu = detail.findViewById(R.id.refund_detail_wuliu);
        // The waybill entry appears only after the detail has loaded the goods-return refund.
        Backend.waitFor(() -> wuliu.getVisibility() == View.VISIBLE);
        wuliu.performClick();
        RefundInputWuliuActivity input = Robolectric.buildActivity(RefundInputWuliuActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // once the carriers are in, typing part of one's name offers it
        final EditText carrier = (EditText) input.findViewById(R.id.wuliugongsi_txt);
        // Each poll clears and retypes the name, so the text watcher fires again once the carriers
        // have loaded. The wait ends when the suggestion popup shows.
        Backend.waitFor(() -> {
            carrier.setText("");
            carrier.setText("顺丰");
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof OrderCanclePopup;
        });
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.done).performClick();
        // Picking the suggestion fills in the carrier's full name in place of the typed part.
        assertEquals("顺丰速运", carrier.getText().toString());
        ((EditText) input.findViewById(R.id.wuliudanhao_txt)).setText("SF555");
        input.findViewById(R.id.refund_submit).performClick();
        Backend.waitFor(input::isFinishing);
        assertEquals("SF555", rma.get("WayBillCode").getAsString());
        // Submitting the waybill moves RmaStatus from 0 to 20.
        assertEquals(20, rma.get("RmaStatus").getAsInt());
    }

    @Test
    public void aRefundRecordOpensItsDetailWhereTheRefundIsCancelled() {
        JsonObject rma = refund(1);

        AfterSaleServiceActivity afterSale = Robolectric.buildActivity(AfterSaleServiceActivity.class).setup().get();
        ViewPager pager = (ViewPager) afterSale.findViewById(R.id.afterservice_viewpager);
        // Page 1 holds the refund records.
        pager.setCurrentItem(1);
        final Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // The page's view and its record button appear only after the records load.
        Backend.waitFor(() -> page.getView() != null && page.getView().findViewById(R.id.afterservice_ad_tv_btn) != null);
        page.getView().findViewById(R.id.afterservice_ad_tv_btn).performClick();
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class,
                shadowOf(afterSale).getNextStartedActivity()).setup().get();
        final TextView status = (TextView) detail.findViewById(R.id.refund_detail_tv_status);
        // contentEquals compares the whole status text.
        Backend.waitFor(() -> "状态：待审核".contentEquals(status.getText()));

        detail.findViewById(R.id.refund_detail_cancel).performClick();
        Backend.waitFor(() -> "已取消退款".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling sets RmaStatus to -10.
        assertEquals(-10, rma.get("RmaStatus").getAsInt());
    }

    private ActivityController<OrderDetailActivity> detailOf(String soNumber) {
        // Sets the order's UnixPayTradDate three days ahead in Unix seconds: now divided by 1000,
        // plus 3 × 24 × 3600 = 259200.
        order(soNumber).addProperty("UnixPayTradDate", System.currentTimeMillis() / 1000 + 3 * 24 * 3600);
        // The intent also carries type 4.
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(
                OrderDetailActivity.class, new Intent().putExtra("order_id", soNumber).putExtra("type", 4)).setup();
        final TextView number = (TextView) detail.get().findViewById(R.id.dingdan_bianhao_txt);
        // The order number shown on screen means the detail has loaded.
        Backend.waitFor(() -> soNumber.contentEquals(number.getText()));
        return detail;
    }

    @Test
    public void anUnpaidOrderIsPaidFromItsDetailOnceAlipayIsPicked() {
        ActivityController<OrderDetailActivity> screen = detailOf("SO20261201");
        OrderDetailActivity detail = screen.get();
        detail.findViewById(R.id.odetail_zhifu_recollect).performClick();
        // select1 picks Alipay in the method popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select1).performClick();
        final TextView method = (TextView) detail.findViewById(R.id.odetail_zhifu_recollect);
        // Picking a method from the detail also writes it to the order: code 1 for Alipay.
        Backend.waitFor(() -> "支付宝".contentEquals(method.getText()));
        assertEquals(1, order("SO20261201").get("PaymentMethodCode").getAsInt());

        PayTask.setPaidForTest(true);
        detail.findViewById(R.id.pay_topay).performClick();
        Backend.waitFor(() -> Store.same(order("SO20261201").get("StatusValue"), "20"));
        // back from the pay app, the page reads the order again
        screen.pause().resume();
        final TextView state = (TextView) detail.findViewById(R.id.odetail_order_status);
        // The status text reads 未发货 once the order is paid.
        Backend.waitFor(() -> "未发货".contentEquals(state.getText()));
        screen.pause().stop().destroy();
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsDetail() {
        ActivityController<OrderDetailActivity> screen = detailOf("SO20261201");
        // pay_topay1 is the detail's cancel button; done confirms it in the popup.
        screen.get().findViewById(R.id.pay_topay1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.done).performClick();
        Backend.waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling from the detail gives the same StatusValue -100 as cancelling from the orders
        // list.
        assertTrue(Store.same(order("SO20261201").get("StatusValue"), "-100"));
        screen.pause().stop().destroy();
    }

    @Test
    public void aShippedOrdersReceiptIsDelayedOnceAndItsWaybillShown() {
        ActivityController<OrderDetailActivity> screen = detailOf("SO20261203");
        OrderDetailActivity detail = screen.get();
        detail.findViewById(R.id.ordertail_bottom_delay_receive).performClick();
        Backend.waitFor(() -> "设置延迟收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second delay is refused with a message starting 您已经在; String.valueOf turns a missing
        // toast into "null" so startsWith has a string to test.
        detail.findViewById(R.id.ordertail_bottom_delay_receive).performClick();
        Backend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您已经在"));

        detail.findViewById(R.id.ordertail_bottom_wuliu).performClick();
        WuLiuActivity logistics = Robolectric.buildActivity(WuLiuActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The waybill number shown comes from the seeded shipped order.
        Backend.waitFor(() -> findView(logistics.getWindow().getDecorView(), "运单编号：SF1234567890") != null);
        screen.pause().stop().destroy();
    }

    /** The list row that holds the view. */
    private static View rowOf(View view) {
        // The view must sit inside a RecyclerView; the loop stops at the direct child of the list,
        // which is the row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View findView(View view, String text) {
        // Only whole-text matches count, not substrings; the search is depth-first and returns the
        // first match in child order, or null if none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
