/*
 * Checks that, on the order confirmation, the pay popup's WeChat row and web-bank row lead to the
 * payment each label names. WeChat records one wechat payment and starts no screen, while the web
 * bank starts the bank page and adds no payment row. The test reuses PayChannelsTest.confirmation,
 * so it needs the same login and the seeded unpaid order.
 */
package com.brasaro.yufuhui.activity;

import android.os.Looper;
import android.view.View;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The pay popup's 微信支付 and 网银支付 rows pay the way they are labelled. */
@RunWith(RobolectricTestRunner.class)
public class PayPopupRowsTest {

    /**
     * A fresh fake backend wraps the test, holding the seeded order and the payments table.
     */
    @Rule
    public Backend backend = new Backend();

    /** 支付方式 → the row labelled so, then 去支付. */
    private static void payBy(OrderCommitActivity confirm, String label) {
        confirm.findViewById(R.id.tv_zhifu).performClick();
        View methods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // the bank row is the one that hideWnagyin hides
        assertNotNull(Screens.text(methods.findViewById(R.id.wangyin_layout), "网银支付"));
        // The row is found by its label, so the test fails if a label and its row's action
        // disagree.
        Screens.text(methods, label).performClick();
        // Idling lets the row click be handed on before the pay button takes its click.
        shadowOf(Looper.getMainLooper()).idle();
        confirm.findViewById(R.id.bt_homedetail_buy).performClick();
    }

    @Test
    public void weChatAndTheWebBankPayTheWayTheirRowsRead() {
        Screens.logIn(backend, 1001);
        ActivityController<OrderCommitActivity> screen = PayChannelsTest.confirmation();
        OrderCommitActivity confirm = screen.get();
        // The order row is read again after each payment to check PaymentMethodName.
        JsonObject order = backend.server.store.find("orders", "SONumber", "SO20261201");

        payBy(confirm, "微信支付");
        Backend.waitFor(() -> backend.server.store.table("payments").size() == 1);
        assertEquals("wechat", backend.server.store.table("payments").get(0).get("Method").getAsString());
        assertEquals("微信支付", order.get("PaymentMethodName").getAsString());
        // No screen starts for WeChat; the payment is recorded in place.
        assertEquals(null, shadowOf(confirm).peekNextStartedActivity());

        payBy(confirm, "网银支付");
        Backend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(PayWebViewActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertEquals("网银在线", order.get("PaymentMethodName").getAsString());
        // Switching to the web bank renames the order's method without adding a payment row.
        assertEquals(1, backend.server.store.table("payments").size());
        screen.pause().stop().destroy();
    }
}
