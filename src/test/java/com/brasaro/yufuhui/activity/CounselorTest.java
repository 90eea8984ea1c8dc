/*
 * Robolectric tests for choosing, changing and calling a counselor, run against the Backend rule's
 * in-memory store. Before each test, customer 1001 is reset to have no counselor, a second
 * marketer is added, and the login is written to both SharedHelper and the Constants statics.
 * After each test, the statics are cleared. Each test drives one screen and then asserts on three
 * places at once: Constants.MyMarketId, SharedHelper, and the customer's row or the
 * marketerSwitches table in the store. The text, row and awaitText helpers are public static so
 * that other tests can find views by their shown text.
 */
package com.brasaro.yufuhui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs I1-I3: choosing, changing and contacting a counselor, logged in as customer 1001. */
@RunWith(RobolectricTestRunner.class)
public class CounselorTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * The customer's row from the store, read again after the app acts; the asserts rely on it
     * being the store's own object, so server-side changes show up here.
     */
    private JsonObject customer;

    @Before
    public void logIn() {
        customer = backend.server.store.find("customers", "CustomerId", "1001");
        // A MarketId of 0 marks a customer with no counselor, which the tests then wait to see
        // change.
        customer.addProperty("MarketId", 0);
        // A second marketer makes the list offer a choice; the choosing test accepts either 1002
        // or 1003.
        backend.server.store.table("marketers").add(JsonParser.parseString("{\"MarketId\":1003,\"MarketName\":\"顾问小李\","
                + "\"MarketPhone\":\"13800000003\",\"MarketBaichunUserId\":\"u1003\",\"Times\":2}").getAsJsonObject());
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserId("1001");
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserToken("token-1001");
        Constants.UserId = 1001;
        Constants.UserToken = "token-1001";
        // Resetting MyMarketId to 0 keeps a value left by an earlier test from satisfying the wait
        // for a nonzero id.
        Constants.MyMarketId = 0;
    }

    @After
    public void logOut() {
        // Constants' statics outlive each test within the run, so they are cleared here to keep
        // later tests logged out.
        Constants.UserId = 0;
        Constants.UserToken = "";
        Constants.MyMarketId = 0;
    }

    /** The first visible TextView whose trimmed text is the given one, or null. */
    public static TextView text(View view, String text) {
        // The view itself is checked before its children, depth first, so the first match in tree
        // order wins; the text is trimmed, so padded labels still match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A view that is neither a match nor a ViewGroup ends here with null, which tells the loop
        // above to try the next child.
        return null;
    }

    /** The list row (a RecyclerView's child) that holds the view. */
    public static View row(View view) {
        // Climbing stops at the RecyclerView's direct child, which is the row itself.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    public static TextView awaitText(final Activity activity, final String text) {
        // waitFor does not hand back the view it found, so the same lookup runs once more after
        // the condition holds.
        Backend.waitFor(() -> text(activity.getWindow().getDecorView(), text) != null);
        return text(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void choosingACounselorBindsHimAndKeepsHim() {
        CounselorListActivity list = Robolectric.buildActivity(CounselorListActivity.class).setup().get();
        assertEquals("推荐顾问", ((TextView) list.findViewById(R.id.tv_header_title)).getText().toString());
        // text returns the first 选TA in tree order, so whichever counselor's row comes first is
        // chosen.
        awaitText(list, "选TA").performClick();
        Backend.waitFor(() -> Constants.MyMarketId != 0);
        int chosen = Constants.MyMarketId;
        assertTrue(chosen == 1002 || chosen == 1003);
        // Store.text turns the JSON value into a string, so the id must match whether the server
        // stored it as a number or a string.
        assertEquals(String.valueOf(chosen), Store.text(customer.get("MarketId")));
        assertEquals(chosen, SharedHelper.getInstance(list).getMyMarketId());
    }

    @Test
    public void changingTheCounselorNeedsAReasonAndSendsIt() {
        Intent intent = new Intent().putExtra("marketId", 1003);
        ChangeCounselorReasonActivity reason = Robolectric.buildActivity(ChangeCounselorReasonActivity.class, intent).setup().get();
        // Submitting with no reason checked must show a toast and write nothing to
        // marketerSwitches.
        reason.findViewById(R.id.reason_submit).performClick();
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.store.table("marketerSwitches").isEmpty());

        ((RadioButton) reason.findViewById(R.id.reason_1)).setChecked(true);
        ((RadioButton) reason.findViewById(R.id.reason_2)).setChecked(true);
        // The reason buttons are exclusive, so checking reason_2 unchecks reason_1, and only
        // reason_2's text is expected in CauseList below.
        assertFalse(((RadioButton) reason.findViewById(R.id.reason_1)).isChecked());
        ((TextView) reason.findViewById(R.id.reason_edit)).setText("很少回复");
        reason.findViewById(R.id.reason_submit).performClick();
        Backend.waitFor(reason::isFinishing);
        assertEquals(1003, Constants.MyMarketId);
        JsonObject change = backend.server.store.table("marketerSwitches").get(0);
        // CauseList holds the texts of the checked reasons as a JSON array; here it holds one
        // entry.
        assertEquals("[\"服务态度不好\"]", change.get("CauseList").toString());
        assertEquals("很少回复", Store.text(change.get("CauseDescription")));
        assertEquals("1003", Store.text(customer.get("MarketId")));
    }

    @Test
    public void theConsultRecordCallsACounselorOnceConfirmedAndBindsHim() {
        Intent intent = new Intent().putExtra("WeekCount", 3).putExtra("TotalCount", 9);
        CustomerConsultRecordActivity record = Robolectric.buildActivity(CustomerConsultRecordActivity.class, intent).setup().get();
        assertEquals("近7天新增 3 位客户咨询，共 9 位",
                ((TextView) record.findViewById(R.id.customer_consult_txt)).getText().toString().replace('\u00a0', ' '));
        awaitText(record, "电话").performClick();
        // CALL_PHONE is granted before the confirm step, so the call intent is started rather than
        // refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View ok = new View(record);
        ok.setId(R.id.imply_btn);
        // The activity's onClick is called with a new View that carries imply_btn's id, so the
        // activity's id-based handler runs the confirm branch without the test finding the
        // dialog's button.
        record.onClick(ok);
        Intent call = shadowOf(record).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Only the number's prefix is checked, so either seeded counselor's phone passes.
        assertTrue(call.getData().toString().startsWith("tel:1380000000"));
        // Calling also binds the counselor, so the test waits for the customer's MarketId to leave
        // 0.
        Backend.waitFor(() -> !"0".equals(Store.text(customer.get("MarketId"))));
    }
}
