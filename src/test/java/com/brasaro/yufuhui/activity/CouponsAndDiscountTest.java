/*
 * Drives the finance, coupon, order and payment screens against the Backend rule's server and
 * checks both what the screens read and what the server's store holds afterwards. Robolectric only
 * records started activities, so each step builds the next screen from the intent the previous one
 * started and passes results back by hand. The second test follows one order from confirmation
 * with a coupon through 待付款 to balance payment and its detail. The third test seeds a balance just
 * short of the order and expects the server to refuse it. Tests share the logged-in user through
 * Screens and Constants, which @After resets.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.util.Constants;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 财务管理's coupons, an order's price once a coupon has been taken off it, and 余额支付 refused with
 * its reason.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsAndDiscountTest {

    /**
     * Each test gets its own server and store, so rows added or changed here do not carry into the
     * next test.
     */
    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        // Constants.userInfoEntity is a static that the first test waits to become non-null.
        // Clearing it keeps that wait from passing at once on a value left by an earlier test.
        Screens.logOut();
        Constants.userInfoEntity = null;
    }

    @Test
    public void financeCountsTheUsableCouponsAndARedeemedOne() {
        Screens.logIn(backend, 1001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        // The mine tab loads the user's info asynchronously, and the finance entry is only clicked
        // once that load has landed.
        Backend.waitFor(() -> Constants.userInfoEntity != null);
        main.findViewById(R.id.my_store_goods_caiwu).performClick();
        // The finance screen is built from the intent MainActivity recorded, because Robolectric
        // does not launch it itself.
        ActivityController<FinanceManageActivity> screen = Robolectric.buildActivity(FinanceManageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        final TextView coupons = (TextView) screen.get().findViewById(R.id.tv_coppoun);
        // 满500减100 held; the expired 20 is not counted
        Backend.waitFor(() -> coupons.getText().toString().contains("元"));
        // Only the held 满500减100 coupon counts, so the total reads 100.0.
        assertEquals("100.0 元", coupons.getText().toString());

        screen.get().findViewById(R.id.ll_coupon).performClick();
        MyCouponActivity2 mine = Robolectric.buildActivity(MyCouponActivity2.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        ((EditText) mine.findViewById(R.id.my_coupon_code_et)).setText("JADE50");
        mine.findViewById(R.id.my_coupon_code_btn).performClick();
        // Redeeming succeeds once the server has written CustomerId onto the JADE50 coupon row, so
        // the wait polls the store rather than the screen.
        Backend.waitFor(() -> backend.server.store.find("coupons", "CouponCode", "JADE50").has("CustomerId"));
        // The finance screen refreshes its total only when it resumes, so it is paused and resumed
        // to pick up the redeemed coupon.
        screen.pause().resume();
        // The new total is 100 + 50 = 150.
        Backend.waitFor(() -> "150.0 元".equals(coupons.getText().toString()));
    }

    @Test
    public void anOrderConfirmedWithACouponKeepsItsReducedPriceOnItsSecondConfirmation() {
        Screens.logIn(backend, 1001);
        // JADE50 is given to customer 1001 directly in the store, so the coupon list offers it
        // without going through redemption.
        backend.server.store.find("coupons", "CouponCode", "JADE50").addProperty("CustomerId", 1001);
        // PayChannelsTest.confirmation() is the shared helper that opens an order confirmation
        // screen.
        OrderCommitActivity first = PayChannelsTest.confirmation().get();
        first.findViewById(R.id.coupon_txt).performClick();
        Intent ask = shadowOf(first).getNextStartedActivity();
        MyCouponActivity2 coupons = Robolectric.buildActivity(MyCouponActivity2.class, ask).setup().get();
        // The main looper is advanced 50 ms per poll until the ¥ 50 row is listed and its
        // coupon_cover is GONE, which the test takes as the coupon being offered for choice.
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            TextView coupon = Screens.text(coupons, "¥ 50");
            return coupon != null && Screens.inRow(coupon, R.id.coupon_cover).getVisibility() == View.GONE;
        });
        Screens.row(Screens.text(coupons, "¥ 50")).performClick();
        // The coupon screen's result is handed to the confirmation by hand, since Robolectric does
        // not deliver activity results.
        shadowOf(first).receiveResult(ask, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        first.findViewById(R.id.tv_zhifu).performClick();
        // tv_zhifu opens a payment popup, and its select1 entry is clicked; idling lets the choice
        // reach the screen before buying.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        first.findViewById(R.id.bt_homedetail_buy).performClick();
        // peekNextStartedActivity leaves the intent in place, so the wait only confirms that a
        // screen was started after buying.
        Backend.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);

        // 待付款's row reads the price after the coupon, and so does its confirmation
        UserOrderActivity orders = Robolectric.buildActivity(UserOrderActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        ViewPager pager = (ViewPager) orders.findViewById(R.id.neworder_viewpager);
        final Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        Backend.waitFor(() -> page.getView() != null && page.getView().findViewById(R.id.tvGoodsName) != null);
        // The order is 1200 and the coupon is 50, so the row reads 1200 − 50 = 1150.
        assertEquals("合计  1150.0元", ((TextView) page.getView().findViewById(R.id.tvPriceTag)).getText().toString());
        Screens.row(page.getView().findViewById(R.id.tvGoodsName)).performClick();
        // Clicking the row starts a second confirmation for the same order, and it must keep the
        // reduced price rather than recompute it.
        OrderCommitActivity second = Robolectric.buildActivity(OrderCommitActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        final TextView person = (TextView) second.findViewById(R.id.tv_person_name);
        Backend.waitFor(() -> person.getText().toString().contains("林小"));
        PayChannelsTest.payByBalance(second);
        assertEquals("￥1150.00", ((TextView) second.findViewById(R.id.tv_price)).getText().toString());
        // StatusValue is compared through Store.same, and the wait ends when the order reads "20"
        // after paying by balance.
        Backend.waitFor(() -> Store.same(backend.server.store.find("orders", "SONumber", "SO20261201").get("StatusValue"), "20"));
        // The balance drops by the reduced 1150, not by 1200, leaving 850.
        assertEquals(850.0, backend.server.store.find("accounts", "CustomerId", "1001").get("Balance").getAsDouble(), 0);

        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", "SO20261201").putExtra("type", 4)).setup();
        final TextView paid = (TextView) detail.get().findViewById(R.id.odetail_price);
        Backend.waitFor(() -> paid.getText().length() > 0);
        assertEquals("1150.00元", paid.getText().toString());
        // The detail lists the 50 taken off by the coupon next to the 1150 paid.
        assertEquals("¥ 50.00", ((TextView) detail.get().findViewById(R.id.dingdan_youhuipr)).getText().toString());
        detail.pause().stop().destroy();
    }

    @Test
    public void aBalancePaymentBeyondTheBalanceEndsWithItsReason() {
        Screens.logIn(backend, 1001);
        // The balance is set to 1150, which is 50 short of the 1200 order.
        backend.server.store.find("accounts", "CustomerId", "1001").addProperty("Balance", 1150);
        OrderCommitActivity confirm = PayChannelsTest.confirmation().get();
        // the popup offers the balance with the coupons (the client's sum); the order is 1200
        PayChannelsTest.payByBalance(confirm);
        // The wait needs a second toast, so the latest one is the server's answer rather than an
        // earlier toast.
        Backend.waitFor(() -> ShadowToast.shownToastCount() >= 2);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // The refused payment leaves the seeded 1150 untouched.
        assertEquals(1150.0, backend.server.store.find("accounts", "CustomerId", "1001").get("Balance").getAsDouble(), 0);
    }
}
