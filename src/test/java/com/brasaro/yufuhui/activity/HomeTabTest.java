/*
 * Opens MainActivity and drives its home tab, fragment tag tab0, with its first ViewPager page,
 * through banner taps, the price sort, the price-range filter dialog, the list/grid switch and a
 * tap on a goods row. The goods request is wrapped so that each request body is recorded in a
 * shared list, and the test reads that list to check the parameters the screen sent. titles binds
 * the adapter's rows directly, and tapBanner waits for the five goods and the single banner page
 * before tapping it. Each wait polls until the asynchronous response has reached the views.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.backend.BackendServer;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.brasaro.yufuhui.activity.OrderScreensTest.inOneColumn;
import static com.brasaro.yufuhui.activity.OrderScreensTest.inOneRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab from the main screen: its banner, goods rows, sort bar, filter dialog, list/grid switch and a row's detail. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * The request name that backend.server.on matches to pick the handler for the home goods list.
     */
    private static final String GOODS = "Art.Service.Product.Dto.Request.GetCommonHomeByRequest";

    @Rule
    public Backend backend = new Backend();

    /** The goods titles the list's rows show, in order (row 0 is the banner and sort bar). */
    private static List<String> titles(RecyclerView list) {
        // Rows are bound into fresh view holders taken from the adapter, so titles also counts
        // goods that are not laid out on screen.
        RecyclerView.Adapter rows = list.getAdapter();
        List<String> titles = new ArrayList<>();
        // Scanning starts at 1 and stops at the first position whose view type is not 1, so the
        // loop depends on a row of another type following the goods.
        for (int i = 1; rows.getItemViewType(i) == 1; i++) {
            RecyclerView.ViewHolder row = rows.onCreateViewHolder(list, 1);
            rows.onBindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.goods_title)).getText().toString());
        }
        return titles;
    }

    /** The last goods request that names the key (the other tab and a load-more ask too, without it). */
    private static JsonObject last(List<JsonObject> asked, String key) {
        // The recording handler appends under this same lock, so the scan never runs against a
        // list that is changing.
        synchronized (asked) {
            // The scan goes backwards, so the newest request that has the key wins; for example,
            // after two PriceAsc requests the second one is returned.
            for (int i = asked.size() - 1; i >= 0; i--) {
                if (asked.get(i).has(key)) {
                    return asked.get(i);
                }
            }
            return null;
        }
    }

    @Test
    public void theFirstTabShowsItsBannerListsGoodsSortsThemByPriceFiltersAPriceRangeAndOpensARow() {
        final List<JsonObject> asked = new ArrayList<>();
        // The handler that on returns here is kept, and the wrapper registered next calls it, so
        // each goods request is recorded in asked and is still answered by it.
        final BackendServer.Handler goods = backend.server.on(GOODS, null);
        // call.param is the request body as a JsonObject; it is stored as is, so last can check
        // which keys it has.
        backend.server.on(GOODS, call -> {
            synchronized (asked) {
                asked.add(call.param);
            }
            return goods.handle(call);
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        // tapBanner has already tapped the banner, so the next started intent is the special page,
        // with specialId 1.
        final RecyclerView list = tapBanner(main);
        Intent special = shadowOf(main).getNextStartedActivity();
        assertEquals(ProprietarySpecialFragmentActivity.class.getName(), special.getComponent().getClassName());
        assertEquals(1, special.getIntExtra("specialId", 0));

        // The first wait proves the sort request went out, and the second that the list was
        // rebuilt from its answer; polling only the list could pass on the old rows.
        list.findViewById(R.id.tv_price).performClick();
        Backend.waitFor(() -> last(asked, "PriceAsc") != null);
        Backend.waitFor(() -> titles(list).get(0).equals("和田玉山子摆件"));
        assertEquals(Arrays.asList("和田玉山子摆件", "和田玉把件", "和田玉手镯", "和田籽料原石", "翡翠吊坠"), titles(list));
        // The first tap on the price sort sends PriceAsc as the string false.
        assertEquals("false", last(asked, "PriceAsc").get("PriceAsc").getAsString());

        list.findViewById(R.id.tv_screen).performClick();
        // The dialog is added to the home fragment's child manager by a transaction that has not
        // run yet, so it is polled by tag before it is used.
        Backend.waitFor(() -> home.getChildFragmentManager().findFragmentByTag("SelectFragmentDialog") != null);
        DialogFragment filter = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("SelectFragmentDialog");
        RecyclerView prices = (RecyclerView) filter.getView().findViewById(R.id.recy_price);
        // Position 1 of the price list is the range that sends MinPrice 5000 and MaxPrice 10000;
        // it only takes effect when tv_ok is tapped.
        prices.findViewHolderForAdapterPosition(1).itemView.performClick();
        filter.getView().findViewById(R.id.tv_ok).performClick();
        Backend.waitFor(() -> titles(list).size() == 2);
        assertEquals(Arrays.asList("和田籽料原石", "翡翠吊坠"), titles(list));
        JsonObject filtered = last(asked, "MinPrice");
        assertEquals("5000", filtered.get("MinPrice").getAsString());
        assertEquals("10000", filtered.get("MaxPrice").getAsString());

        // Adapter position 0 is the banner and sort bar, so position 1 is the first filtered goods
        // row, 和田籽料原石, whose goodsId is 2101.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProprietaryMallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2101", detail.getStringExtra("goodsId"));
    }

    @Test
    public void aTopicBannerOpensItsTopic() {
        // The stored ad is changed before MainActivity is built, so the banner loads the changed
        // record: RelatedType 6 with SkipUrl 3002 must open topic 3002, passed as the int extra
        // TopicId.
        JsonObject ad = backend.server.store.find("ads", "BlockId", "101");
        ad.addProperty("RelatedType", "6");
        ad.addProperty("SkipUrl", "3002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapBanner(main);
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunityTopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(3002, topic.getIntExtra("TopicId", 0));
    }

    /** Taps the one banner page over the home tab's 推荐 list once its five goods are in. */
    private static RecyclerView tapBanner(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        // The tag follows FragmentPagerAdapter's naming scheme, android:switcher:<pager
        // id>:<position>, so this finds page 0 of the home tab's pager.
        Fragment tab = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        final RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerView);
        Backend.waitFor(() -> titles(list).size() == 5);
        // The banner view wraps its ViewPager as child 0.
        final ViewPager banner = (ViewPager) ((ViewGroup) list.findViewById(R.id.banner)).getChildAt(0);
        // Banner pages are added once the ads response arrives; exactly one page is expected
        // before it is tapped.
        Backend.waitFor(() -> banner.getChildCount() == 1);
        banner.getChildAt(0).performClick();
        return list;
    }

    @Test
    public void theSwitchShowsTheGoodsTwoToALineUnderTheWholeWidthBannerAndThenOneToALineAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        View page = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> titles(list).size() == 5);

        page.findViewById(R.id.switch_btn).performClick();
        // Running the looper lets the layout change that the switch posted happen, so the view
        // holders below reflect the grid.
        shadowOf(Looper.getMainLooper()).idle();
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        // In the grid the header row still spans the whole list width, and the first two goods
        // rows sit side by side beneath it.
        assertEquals(list.getWidth(), header.getWidth());
        inOneColumn(header, first);
        inOneRow(first, list.findViewHolderForAdapterPosition(2).itemView);

        page.findViewById(R.id.switch_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second tap on the switch returns to one row per line, so a goods row is again as wide
        // as the list.
        assertEquals(list.getWidth(), list.findViewHolderForAdapterPosition(1).itemView.getWidth());
    }
}
