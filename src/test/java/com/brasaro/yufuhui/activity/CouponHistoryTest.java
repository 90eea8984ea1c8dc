/*
 * One end-to-end test of the coupon history once customer 1001 holds both a used and an expired
 * coupon. The first half pays an unpaid order from the balance with the 满500减100 coupon, which
 * uses that coupon up. It then waits for the store's order row to change before going on. The
 * second half opens the history from 财务管理 and checks that each header stands over its coupon: used
 * first, then expired. The steps must run in this order, because the used coupon exists only after
 * the payment. The test logs out afterwards so later tests start logged out.
 */
package com.brasaro.yufuhui.activity;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.backend.Store;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.brasaro.yufuhui.Screens.inRow;
import static com.brasaro.yufuhui.Screens.row;
import static com.brasaro.yufuhui.Screens.text;
import static com.brasaro.yufuhui.activity.OrderScreensTest.inOneColumn;
import static com.brasaro.yufuhui.activity.OrderScreensTest.onScreen;
import static com.brasaro.yufuhui.activity.StandInAnswersTest.page;
import static com.brasaro.yufuhui.social.SocialTestSupport.next;
import static com.brasaro.yufuhui.social.SocialTestSupport.returnResult;
import static org.robolectric.Shadows.shadowOf;

/** 历史优惠券 once the customer holds both a used and an expired coupon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CouponHistoryTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        // Screens.logOut clears the login this test set, so the next test does not start logged
        // in.
        Screens.logOut();
    }

    @Test
    public void theHistoryListsTheUsedCouponThenTheExpiredOneEachUnderItsHeader() {
        // 我的 → 待付款: SO20261201 paid from the balance with 满500减100
        Screens.logIn(backend, 1001);
        MainActivity main = StandInAnswersTest.mineTab().get();
        onScreen(main, "待付款").performClick();
        UserOrderActivity orders = (UserOrderActivity) next(main);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.neworder_viewpager);
        // The pager opens on its current item, the unpaid tab, and page(...) returns that page's
        // view to search.
        View unpaid = page(pager, pager.getCurrentItem());
        Backend.waitFor(() -> text(unpaid, "和田玉平安扣") != null);
        row(text(unpaid, "和田玉平安扣")).performClick();
        OrderCommitActivity confirm = (OrderCommitActivity) next(orders);
        // Waiting for the receiver's name means the order confirmation has loaded before the
        // coupon picker is opened.
        Backend.waitFor(() -> ((TextView) confirm.findViewById(R.id.tv_person_name)).getText().toString().contains("林小"));
        confirm.findViewById(R.id.coupon_txt).performClick();
        MyCouponActivity2 pick = (MyCouponActivity2) next(confirm);
        Backend.waitFor(() -> {
            // Each poll advances the main looper by 50 ms, so delayed work posted by the picker
            // gets to run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            TextView coupon = text(pick, "¥ 100");
            // The coupon is tapped only once its row's coupon_cover is GONE; a row that is still
            // covered is not tapped.
            return coupon != null && inRow(coupon, R.id.coupon_cover).getVisibility() == View.GONE;
        });
        row(text(pick, "¥ 100")).performClick();
        // returnResult hands the picker's result back to the confirm screen, just as when a
        // started-for-result screen closes.
        returnResult(confirm, pick);
        PayChannelsTest.payByBalance(confirm);
        // The test polls the store's order row rather than the screen, so the history is opened
        // only after the server has recorded the payment.
        Backend.waitFor(() -> Store.same(backend.server.store.find("orders", "SONumber", "SO20261201").get("StatusValue"), "20"));

        // 财务管理 → 优惠券 → 查看历史优惠券
        onScreen(main, "财务管理").performClick();
        FinanceManageActivity finance = (FinanceManageActivity) next(main);
        // onScreen only asserts that the 优惠券 label is visible; the tap goes to ll_coupon, the row
        // that holds it.
        onScreen(finance, "优惠券");
        finance.findViewById(R.id.ll_coupon).performClick();
        MyCouponActivity2 coupons = (MyCouponActivity2) next(finance);
        Backend.waitFor(() -> text(coupons, "查看历史优惠券") != null);
        onScreen(coupons, "查看历史优惠券").performClick();
        MyCouponHistoryActivity history = (MyCouponHistoryActivity) next(coupons);
        Backend.waitFor(() -> {
            // The history list is also filled after a delay, so the looper is advanced on each
            // poll here too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return text(history, "过期20元券") != null;
        });
        // All four views must stand in one column in this order, each header directly over its own
        // coupon.
        inOneColumn(onScreen(history, "已使用"), onScreen(history, "满500减100"), onScreen(history, "已过期"),
                onScreen(history, "过期20元券"));
    }
}
