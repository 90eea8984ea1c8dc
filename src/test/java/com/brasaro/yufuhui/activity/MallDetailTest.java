/*
 * Drives the mall product detail screen under Robolectric against an in-process server whose store
 * the tests read and edit directly. The first test gives customer 1001 a token in the store, in
 * the static Constants fields and in SharedHelper before building the screen, then waits for the
 * title and checks the row that a collect click leaves. The second test puts ten property entries
 * on product 2001 before the screen loads, then waits for the tenth slot to show the last entry.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A mall product's detail and collecting it, through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallDetailTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void aProductDetailShowsTheProductAndCollectsItForTheLoggedInUser() {
        // The stored customer gets the same token that the app side is given on the next lines, so
        // both sides hold one login for 1001.
        backend.server.store.find("customers", "CustomerId", "1001").addProperty("Token", "t1001");
        Constants.UserId = 1001;
        Constants.UserToken = "t1001";
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserId("1001");
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserToken("t1001");

        // goodsId travels as a string and matches the ProdId "2001" row in the store.
        Intent intent = new Intent().putExtra("goodsId", "2001");
        final ProprietaryMallDetailActivity detail =
                Robolectric.buildActivity(ProprietaryMallDetailActivity.class, intent).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.worth_to_buy_detail_listheader_tilte);
        // The detail loads asynchronously, so the title is polled with Backend.waitFor rather than
        // asserted at once.
        Backend.waitFor(() -> "和田玉手镯".contentEquals(title.getText()));

        detail.findViewById(R.id.y_shoucang).performClick();
        // The collect is proven only by the row it leaves, matched on customer, CollectType "1"
        // and the product id as ObjId.
        Backend.waitFor(() -> backend.server.store.find("collects",
                "CustomerId", "1001", "CollectType", "1", "ObjId", "2001") != null);
    }

    @Test
    public void aProductWithTenPropertiesTheLastItsSizeShowsTheSize() {
        // Ten names, so the size entry is the tenth and lands in property_10. Only "尺寸" gets
        // "56mm" and the rest share another value, so the expected text can come from no other
        // entry.
        String[] names = {"材质", "产地", "颜色", "种地", "工艺", "题材", "重量", "证书", "作者", "尺寸"};
        JsonArray properties = new JsonArray();
        for (String name : names) {
            JsonObject property = new JsonObject();
            property.addProperty("PropertiesName", name);
            property.addProperty("PropertyValue", "尺寸".equals(name) ? "56mm" : "和田玉");
            properties.add(property);
        }
        // PropertiesInfo is replaced before the screen is built, so the first load already sees
        // all ten entries.
        backend.server.store.find("products", "ProdId", "2001").add("PropertiesInfo", properties);

        ActivityController<ProprietaryMallDetailActivity> screen = Robolectric.buildActivity(
                ProprietaryMallDetailActivity.class, new Intent().putExtra("goodsId", "2001")).setup();
        final TextView last = (TextView) screen.get().findViewById(R.id.property_10);
        // The expected text is the name and the value joined by a full-width colon.
        Backend.waitFor(() -> "尺寸：56mm".contentEquals(last.getText()));
        screen.pause().stop().destroy();
    }
}
