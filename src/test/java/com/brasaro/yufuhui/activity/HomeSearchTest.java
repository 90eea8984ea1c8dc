/*
 * Drives the category, keyword search, search results and certificate lookup screens under
 * Robolectric, with every request answered by the server of the Backend rule, and checks what each
 * screen shows or which screen it starts next. Screens fill in after their requests come back, so
 * each test polls with Backend.waitFor until a view or field reaches the expected state and only
 * then asserts.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.application.YiShuApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Categories by brand, search (keyword, results) and the certificate lookup, through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own Backend
     * rule, and the brands, goods and certificates asserted below come from its server's data.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void categoriesShowOneTabPerBrandAndFillTheCategoryFilter() {
        HomeCategoryActivity categories = Robolectric.buildActivity(HomeCategoryActivity.class).setup().get();
        final TabLayout tabs = (TabLayout) categories.findViewById(R.id.tablayout);
        // Tabs are added only after the category response arrives, so the count is polled; two
        // tabs means the server returned two brands.
        Backend.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("和田玉", String.valueOf(tabs.getTabAt(0).getText()));
        // The same response also fills selectCategoryList on the app-wide YiShuApp instance, which
        // the category filter reads; entry 1 carries category id 2.
        assertEquals(2, YiShuApp.getInstance().selectCategoryList.size());
        assertEquals(2, YiShuApp.getInstance().selectCategoryList.get(1).getCategoryId());
    }

    @Test
    public void aKeywordOpensTheResultsAndAnEmptyOneDoesNot() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // With the search box still empty, a tap on specialsearch_tv_back must start nothing, so
        // the shadow's queue of started activities stays empty.
        search.findViewById(R.id.specialsearch_tv_back).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.specialsearch_et_search)).setText("和田");
        search.findViewById(R.id.specialsearch_tv_back).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the earlier null
        // check and this read do not see each other's intents.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("和田", next.getStringExtra("Name"));
    }

    @Test
    public void resultsListTheGoodsMatchingTheKeyword() {
        // Name carries the keyword, exactly as SearchActivity put it in the extra above.
        Intent intent = new Intent().putExtra("Name", "和田").putExtra("isFromCategory", 0);
        final SearchNewActivity results = Robolectric.buildActivity(SearchNewActivity.class, intent).setup().get();
        // list stays null until the first response is handled, so the null check must come before
        // the size check.
        Backend.waitFor(() -> results.list != null && results.list.size() == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals(true, results.list.get(i).getName().contains("和田"));
        }
    }

    @Test
    public void aCertificateShowsItsProductAndAnUnknownOneTheEmptyView() {
        final CertificateSearchActivity lookup = Robolectric.buildActivity(CertificateSearchActivity.class).setup().get();
        ((EditText) lookup.findViewById(R.id.et_search)).setText("ZS2002");
        lookup.findViewById(R.id.tv_query).performClick();
        final TextView title = (TextView) lookup.findViewById(R.id.tv_shop_title);
        // getText returns a CharSequence that may be spanned, so contentEquals compares the
        // characters instead of using equals on a String.
        Backend.waitFor(() -> "翡翠吊坠".contentEquals(title.getText()));

        lookup.findViewById(R.id.tv_query_detail).performClick();
        Intent detail = shadowOf(lookup).getNextStartedActivity();
        // Looking up ZS2002 leads to the detail screen for goods 2002, passed as the String extra
        // goodsId.
        assertEquals("2002", detail.getStringExtra("goodsId"));

        ((EditText) lookup.findViewById(R.id.et_search)).setText("nope");
        // Running the main looper's posted work after the text change lets it settle before the
        // second query tap.
        shadowOf(Looper.getMainLooper()).idle();
        lookup.findViewById(R.id.tv_query).performClick();
        // An unknown number must show empty_view and hide the result block, so both visibilities
        // are checked.
        Backend.waitFor(() -> lookup.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lookup.findViewById(R.id.ll_search_result).getVisibility());
    }
}
