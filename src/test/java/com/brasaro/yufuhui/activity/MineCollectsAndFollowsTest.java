/*
 * Drives the collected-goods and follows screens under Robolectric against the store held by the
 * Backend rule. Each test logs in as customer 1001, builds the activity and polls with
 * Backend.waitFor until loaded text appears. It then taps, and checks either the Intent the tap
 * started or the store row the tap removed.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedHelper;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My collected goods and my follows, through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineCollectsAndFollowsTest {

    /**
     * JUnit builds a new test instance for every test method, so each test gets a fresh Backend,
     * and rows added to its store do not carry over into the next test.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * The token must agree in three places: the customer row's Token in the store, the static
     * Constants fields and SharedHelper's saved values. All three are set to 1001 and t1001.
     */
    private void logIn() {
        backend.server.store.find("customers", "CustomerId", "1001").addProperty("Token", "t1001");
        Constants.UserId = 1001;
        Constants.UserToken = "t1001";
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserId("1001");
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserToken("t1001");
    }

    @Test
    public void myCollectedGoodsAreListedAndOneOpensItsDetail() {
        logIn();
        // A collects row for customer 1001 whose ObjId is 2001. The title waited for below and the
        // goodsId extra checked after the tap both come back to this id.
        JsonObject collect = new JsonObject();
        collect.addProperty("CustomerId", "1001");
        collect.addProperty("CollectType", "1");
        collect.addProperty("ObjId", "2001");
        backend.server.store.table("collects").add(collect);

        final MyCollectsActivity collects = Robolectric.buildActivity(MyCollectsActivity.class).setup().get();
        Backend.waitFor(() -> {
            TextView title = (TextView) collects.findViewById(R.id.goods_title);
            return title != null && "和田玉手镯".contentEquals(title.getText());
        });
        // Climbs from the title to the direct child of the RecyclerView, because that row view is
        // what receives the click.
        View row = (View) collects.findViewById(R.id.goods_title).getParent();
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = shadowOf(collects).getNextStartedActivity();
        assertEquals(ProprietaryMallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("goodsId"));
    }

    @Test
    public void myFollowsListTheFollowedUserAndUnfollowingRemovesTheFollow() {
        logIn();
        // The screen is opened with type 2 and the customer id as extras, which the follows list
        // is expected to read.
        Intent intent = new Intent().putExtra("type", 2).putExtra("customerId", "1001");
        final MineCareActivity follows = Robolectric.buildActivity(MineCareActivity.class, intent).setup().get();
        Backend.waitFor(() -> {
            TextView name = (TextView) follows.findViewById(R.id.tvShopName);
            return name != null && "和田玉坊".contentEquals(name.getText());
        });

        View unfollow = follows.findViewById(R.id.tvCancelCareShop);
        unfollow.performClick();
        // Two separate waits: first the follows row from 1001 to 1003 must leave the store, then
        // the follow button must become visible again.
        Backend.waitFor(() -> backend.server.store.find("follows", "CustomerId", "1001", "TargetCustomerId", "1003") == null);
        Backend.waitFor(() -> follows.findViewById(R.id.tvCareShop).getVisibility() == View.VISIBLE);
    }
}
