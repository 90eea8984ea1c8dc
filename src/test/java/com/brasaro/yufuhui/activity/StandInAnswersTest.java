package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.util.Constants;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs that wanted an answer or a field of the backend stand-in: the share sheet's recommend row,
 * my collected auctions, an ordered item's total, the counselor card, the special's price order
 * and rating a received order.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInAnswersTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        Screens.logOut();
        Constants.IS_COUNSELOR = false;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 2400);
    }

    /** The texts of the TextViews with the id under the view, in the order they are drawn. */
    private static List<String> texts(View view, int id, List<String> found) {
        if (view.getId() == id && view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), id, found);
        }
        return found;
    }

    private static View page(ViewPager pager, int index) {
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView();
    }

    @Test
    public void aCounselorRecommendsAProductFromItsShareSheet() {
        Screens.logIn(backend, 1002);
        Constants.IS_COUNSELOR = true;
        final ProprietaryMallDetailActivity detail = Screens.productDetail("2001", "和田玉手镯");
        Backend.waitFor(() -> ReflectionHelpers.getField(detail, "commendType") != null);
        detail.findViewById(R.id.iv_header_right).performClick();
        Backend.waitFor(() -> {
            Fragment shown = detail.getSupportFragmentManager().findFragmentByTag("ShareDetailBottomFragment");
            return shown != null && shown.getView() != null && Screens.text(shown.getView(), "设为推荐") != null;
        });
        Fragment sheet = detail.getSupportFragmentManager().findFragmentByTag("ShareDetailBottomFragment");

        Screens.row(Screens.text(sheet.getView(), "设为推荐")).performClick();
        Backend.waitFor(() -> "1".equals(Store.text(backend.server.store.find("products", "ProdId", "2001").get("CommendTypes"))));
    }

    @Test
    public void myCollectedAuctionsAreListedOnTheAuctionsTab() {
        Screens.logIn(backend, 1001);
        long now = System.currentTimeMillis() / 1000;
        JsonObject auction = backend.server.store.find("microauctions", "ProdId", "3001");
        auction.addProperty("UnixStartTime", now - 3600);
        auction.addProperty("UnixEndTime", now + 86400);
        for (String id : new String[]{"3001", "2001"}) {
            JsonObject collect = new JsonObject();
            collect.addProperty("CustomerId", "1001");
            collect.addProperty("CollectType", "1");
            collect.addProperty("ObjId", id);
            backend.server.store.table("collects").add(collect);
        }
        MyCollectsActivity collects = Robolectric.buildActivity(MyCollectsActivity.class).setup().get();
        collects.findViewById(R.id.tvPaimai).performClick();
        final ViewPager pager = (ViewPager) collects.findViewById(R.id.saler_viewpager);
        Backend.waitFor(() -> {
            View auctions = page(pager, 1);
            return auctions != null && texts(auctions, R.id.mall_item_title_price, new ArrayList<>()).contains("和田玉籽料挂件");
        });
        View auctions = page(pager, 1);
        assertEquals(1, texts(auctions, R.id.mall_item_title_price, new ArrayList<>()).size());
        assertEquals("拍卖状态：热拍中", texts(auctions, R.id.mall_item_time, new ArrayList<>()).get(0));
    }

    @Test
    public void aBuyNowOrderShowsItsTotalInMyOrders() {
        Screens.logIn(backend, 1001);
        ProprietaryMallDetailActivity detail = Screens.productDetail("2001", "和田玉手镯");
        detail.findViewById(R.id.worth_to_buy_contact).performClick();
        Backend.waitFor(() -> backend.server.store.find("orders", "ProdId", "2001") != null);

        // the unpaid tab
        UserOrderActivity orders = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
        final ViewPager pager = (ViewPager) orders.findViewById(R.id.neworder_viewpager);
        Backend.waitFor(() -> {
            View unpaid = page(pager, 1);
            return unpaid != null && Screens.text(unpaid, "和田玉手镯") != null;
        });
        TextView total = (TextView) Screens.inRow(Screens.text(page(pager, 1), "和田玉手镯"), R.id.tvPriceTag);
        assertEquals("合计  12800.0元", total.getText().toString());
    }

    @Test
    public void theCounselorCardOfAProductCountsHisContactsAuctionsAndTopics() {
        Screens.logIn(backend, 1001);
        JsonObject topic = new JsonObject();
        topic.addProperty("TopicId", 3003);
        topic.addProperty("CustomerId", 1002);
        topic.addProperty("TopicContent", "如何挑选和田玉");
        backend.server.store.table("topics").add(topic);
        ProprietaryMallDetailActivity detail = Screens.productDetail("2001", "和田玉手镯");
        final TextView card = (TextView) detail.findViewById(R.id.consultant_info);
        Backend.waitFor(() -> card.getText().toString().contains("咨询 2"));
        assertTrue(card.getText().toString().contains("拍品 0"));
        assertTrue(card.getText().toString().contains("帖子 1"));
    }

    @Test
    public void theSpecialsFirstPriceTapListsTheDearestFirst() {
        ProprietarySpecialFragmentActivity special = Robolectric.buildActivity(ProprietarySpecialFragmentActivity.class,
                new Intent().putExtra("specialId", 1)).setup().get();
        special.findViewById(R.id.proprietary_list_tv_price).performClick();
        final ViewPager pager = (ViewPager) special.findViewById(R.id.proprietary_list_viewpager);
        Backend.waitFor(() -> {
            View byPrice = page(pager, 2);
            if (byPrice == null) {
                return false;
            }
            layOut(byPrice);
            return texts(byPrice, R.id.goods_title, new ArrayList<>()).size() == 2;
        });
        List<String> titles = texts(page(pager, 2), R.id.goods_title, new ArrayList<>());
        assertEquals("和田玉手镯", titles.get(0));
        assertEquals("翡翠吊坠", titles.get(1));
    }

    @Test
    public void aReceivedOrderIsOfferedForRating() {
        Screens.logIn(backend, 1001);
        // the shipped tab
        UserOrderActivity shipped = Robolectric.buildActivity(UserOrderActivity.class,
                new Intent().putExtra("index", 2)).setup().get();
        final ViewPager pager = (ViewPager) shipped.findViewById(R.id.neworder_viewpager);
        Backend.waitFor(() -> page(pager, 3) != null && Screens.text(page(pager, 3), "确认收货") != null);
        Screens.text(page(pager, 3), "确认收货").performClick();
        Backend.waitFor(() -> !Store.same(backend.server.store.find("orders", "SONumber", "SO20261203").get("StatusValue"), "100"));

        // the rating tab
        UserOrderActivity toRate = Robolectric.buildActivity(UserOrderActivity.class,
                new Intent().putExtra("index", 3)).setup().get();
        final ViewPager ratePager = (ViewPager) toRate.findViewById(R.id.neworder_viewpager);
        Backend.waitFor(() -> page(ratePager, 4) != null && Screens.text(page(ratePager, 4), "评价") != null);
        Screens.text(page(ratePager, 4), "评价").performClick();
        Intent rate = shadowOf(toRate).getNextStartedActivity();
        assertEquals(GoodsEvaluateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("SO20261203", rate.getStringExtra("SONumber"));
    }
}
