package com.brasaro.yufuhui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedHelper;
import com.google.gson.JsonObject;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying by Alipay, WeChat and the web bank, for a recharge and for an order; order detail steps. */
@RunWith(RobolectricTestRunner.class)
public class PayChannelsTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        backend.server.store.find("customers", "CustomerId", "1001").addProperty("Token", "t1001");
        Constants.UserId = 1001;
        Constants.UserToken = "t1001";
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserId("1001");
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserToken("t1001");
    }

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    private double balance() {
        return backend.server.store.find("accounts", "CustomerId", "1001").get("Balance").getAsDouble();
    }

    private JsonObject order(String soNumber) {
        return backend.server.store.find("orders", "SONumber", soNumber);
    }

    /**
     * On a device, a receiver that an activity registers is handed that activity; Robolectric hands
     * it the sender's base context instead, which the screens' finish receivers can't cast.
     */
    private static void handReceiversTheirActivity(Activity... activities) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            for (final Activity activity : activities) {
                final BroadcastReceiver receiver = wrapper.broadcastReceiver;
                if (wrapper.context == activity.getBaseContext()) {
                    wrapper.broadcastReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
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
        recharge.findViewById(R.id.tvNext).performClick();
        return Robolectric.buildActivity(PayWayActivity.class, shadowOf(recharge).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aRechargeByAlipayReachesTheBalanceOnlyWhenPaid() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        PayWayActivity payWay = payWayFor(recharge, "300");
        payWay.findViewById(R.id.rlAliPay).performClick();
        Backend.waitFor(() -> "请确认是否成功安装支付宝客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2000.0, balance(), 0);
        assertFalse(payWay.isFinishing());

        PayTask.setPaidForTest(true);
        handReceiversTheirActivity(recharge, payWay);
        payWay.findViewById(R.id.rlAliPay).performClick();
        Backend.waitFor(payWay::isFinishing);
        assertEquals(2300.0, balance(), 0);
        // the finish broadcast closes the recharge screen too
        Backend.waitFor(recharge::isFinishing);
        assertEquals(2, backend.server.store.table("payments").size());
    }

    @Test
    public void anOrderPaidByAlipayOpensItsDetailAsPaid() {
        JsonObject address = new JsonObject();
        address.addProperty("AddressId", 1);
        address.addProperty("CustomerId", 1001);
        address.addProperty("ShippingContactWith", "林小");
        address.addProperty("ShippingAreaID", 4);
        address.addProperty("IsDefault", 1);
        backend.server.store.table("addresses").add(address);
        MyGoodsEntity goods = new MyGoodsEntity();
        goods.setOrderId("SO20261201");
        goods.setAct_id("3101");
        goods.setAct_name("和田玉平安扣");
        goods.setGoodsPrice("1200");
        goods.setChannelId(80);
        final OrderCommitActivity confirm = Robolectric.buildActivity(OrderCommitActivity.class,
                new Intent().putExtra("myPaiGoods", goods).putExtra("type", 2)).setup().get();
        final TextView person = (TextView) confirm.findViewById(R.id.tv_person_name);
        Backend.waitFor(() -> person.getText().toString().contains("林小"));
        confirm.findViewById(R.id.tv_zhifu).performClick();
        PopupWindow methods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        methods.getContentView().findViewById(R.id.select1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PayTask.setPaidForTest(true);
        confirm.findViewById(R.id.bt_homedetail_buy).performClick();
        Backend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(OrderDetailActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Store.same(order("SO20261201").get("StatusValue"), "10"));
        assertEquals(2000.0, balance(), 0);
    }

    private org.robolectric.android.controller.ActivityController<OrderDetailActivity> detailOf(String soNumber) {
        order(soNumber).addProperty("UnixPayTradDate", System.currentTimeMillis() / 1000 + 3 * 24 * 3600);
        org.robolectric.android.controller.ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(
                OrderDetailActivity.class, new Intent().putExtra("order_id", soNumber).putExtra("type", 4)).setup();
        final TextView number = (TextView) detail.get().findViewById(R.id.dingdan_bianhao_txt);
        Backend.waitFor(() -> soNumber.contentEquals(number.getText()));
        return detail;
    }

    @Test
    public void anUnpaidOrderIsPaidFromItsDetailOnceAlipayIsPicked() {
        org.robolectric.android.controller.ActivityController<OrderDetailActivity> screen = detailOf("SO20261201");
        OrderDetailActivity detail = screen.get();
        detail.findViewById(R.id.odetail_zhifu_recollect).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select1).performClick();
        Backend.waitFor(() -> order("SO20261201").has("PaymentMethodCode"));
        assertEquals(1, order("SO20261201").get("PaymentMethodCode").getAsInt());

        PayTask.setPaidForTest(true);
        detail.findViewById(R.id.pay_topay).performClick();
        Backend.waitFor(() -> Store.same(order("SO20261201").get("StatusValue"), "10"));
        // back from the pay app, the page reads the order again
        screen.pause().resume();
        final TextView state = (TextView) detail.findViewById(R.id.odetail_order_status);
        Backend.waitFor(() -> "未发货".contentEquals(state.getText()));
        screen.pause().stop().destroy();
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsDetail() {
        org.robolectric.android.controller.ActivityController<OrderDetailActivity> screen = detailOf("SO20261201");
        screen.get().findViewById(R.id.pay_topay1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.done).performClick();
        Backend.waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Store.same(order("SO20261201").get("StatusValue"), "-100"));
        screen.pause().stop().destroy();
    }

    @Test
    public void aShippedOrdersReceiptIsDelayedOnceAndItsWaybillShown() {
        org.robolectric.android.controller.ActivityController<OrderDetailActivity> screen = detailOf("SO20261203");
        OrderDetailActivity detail = screen.get();
        detail.findViewById(R.id.ordertail_bottom_delay_receive).performClick();
        Backend.waitFor(() -> "设置延迟收货成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.ordertail_bottom_delay_receive).performClick();
        Backend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您已经在"));

        detail.findViewById(R.id.ordertail_bottom_wuliu).performClick();
        WuLiuActivity logistics = Robolectric.buildActivity(WuLiuActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> findText(logistics.getWindow().getDecorView(), "运单编号：SF1234567890"));
        screen.pause().stop().destroy();
    }

    private static boolean findText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (findText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
