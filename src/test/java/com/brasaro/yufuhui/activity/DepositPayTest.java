/*
 * Drives a micro-auction's bid through its deposit sheet and checks which rows each path leaves in
 * the backend's store. The @Before step logs in customer 1001 and opens auction 3001, so every
 * test starts from that detail screen. alipaySheet opens the sheet and picks Alipay on it, and
 * count reads a table's size. PayTask.setPaidForTest decides whether the Alipay step succeeds, and
 * it is set back in a finally so later tests see payment fail again.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.fragment.PayEnsureMoneyFragment;
import com.google.gson.JsonObject;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The auction deposit paid through Alipay, from the deposit sheet of a micro-auction's bid. */
@RunWith(RobolectricTestRunner.class)
public class DepositPayTest {
    @Rule
    public Backend backend = new Backend();

    private MicroAuctionDetailActivity detail;

    /**
     * The price field filling with "1000.0" shows the auction's detail has arrived from the
     * backend; without this wait, the tests' clicks would reach a screen that is still empty.
     */
    @Before
    public void openTheAuction() {
        Screens.logIn(backend, 1001);
        Intent intent = new Intent().putExtra("ProductId", "3001").putExtra("enterType", 1);
        detail = Robolectric.buildActivity(MicroAuctionDetailActivity.class, intent).setup().get();
        final EditText price = (EditText) detail.findViewById(R.id.lv_cj_chujia_edit);
        Backend.waitFor(() -> "1000.0".contentEquals(price.getText()));
    }

    /**
     * Rows in one of the backend store's tables, read fresh on each call, so a waitFor condition
     * sees rows the app adds meanwhile.
     */
    private int count(String table) {
        return backend.server.store.table(table).size();
    }

    /** Asks to bid, which opens the deposit sheet, and chooses Alipay on it. */
    private View alipaySheet() {
        detail.findViewById(R.id.detail_purchase).performClick();
        Backend.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("PayEnsureMoneyFragment") != null);
        // Finding the fragment by tag is not enough: its view and click handlers are set up by
        // work still queued on the main looper, so the queue is run before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((PayEnsureMoneyFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("PayEnsureMoneyFragment")).getView();
        sheet.findViewById(R.id.rl_zfb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    @Test
    public void aDepositPaidByAlipayIsRecordedAndTheBidGoesOn() {
        // The first pay, with the Alipay step left failing, must store neither a deposit nor a
        // bid; the toast is the signal that the attempt has ended.
        View sheet = alipaySheet();
        sheet.findViewById(R.id.tv_sure_pay).performClick();
        Backend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count("deposits"));
        assertEquals(0, count("bids"));

        // Runs what the failed attempt left queued, including ButterKnife's re-enabling of clicks,
        // so that the second click on the same button is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        PayTask.setPaidForTest(true);
        try {
            sheet.findViewById(R.id.tv_sure_pay).performClick();
            Backend.waitFor(() -> count("bids") == 1);
        } finally {
            PayTask.setPaidForTest(false);
        }
        // The paid deposit is stored at 500 for this customer and lot, and the account moves the
        // same 500 into Frozen while its Balance reads 2000.
        JsonObject deposit = backend.server.store.find("deposits", "CustomerId", "1001", "ProdId", "3001");
        assertEquals(500.0, deposit.get("Amount").getAsDouble(), 0);
        JsonObject account = backend.server.store.find("accounts", "CustomerId", "1001");
        assertEquals(2000.0, account.get("Balance").getAsDouble(), 0);
        assertEquals(500.0, account.get("Frozen").getAsDouble(), 0);
    }

    /**
     * The store already holds a paid deposit, so any bid that reached the backend would be
     * recorded; zero bids afterwards shows the outside broadcast placed none.
     */
    @Test
    public void anOfferPriceBroadcastFromOutsideTheAppPlacesNoBid() {
        // the deposit is paid, so the backend would take a bid
        JsonObject paid = new JsonObject();
        paid.addProperty("CustomerId", 1001);
        paid.addProperty("ProdId", "3001");
        paid.addProperty("Amount", 500);
        backend.server.store.table("deposits").add(paid);
        detail.sendBroadcast(new Intent("app.action.offerPrice"));
        // a bid the broadcast started holds isCanBid false until its reply
        Backend.waitFor(() -> ReflectionHelpers.<Boolean>getField(detail, "isCanBid"));
        // This is checked only after isCanBid is true again, that is once any bid the broadcast
        // began has had its reply.
        assertEquals(0, count("bids"));
    }

    /**
     * The deposit row is added after the sheet is open but before pay is tapped, so the backend
     * refuses the payment as already made.
     */
    @Test
    public void aRefusedDepositTellsWhyAndStopsLoading() {
        View sheet = alipaySheet();
        // the deposit is paid meanwhile, from another device
        JsonObject paid = new JsonObject();
        paid.addProperty("CustomerId", 1001);
        paid.addProperty("ProdId", "3001");
        paid.addProperty("Amount", 500);
        backend.server.store.table("deposits").add(paid);
        sheet.findViewById(R.id.tv_sure_pay).performClick();
        Backend.waitFor(() -> "保证金已缴纳".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal's toast, the queued work runs so the loading dialog has had its chance
        // to close; no payment row may be left.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, count("payments"));
    }
}
