package com.brasaro.yufuhui.social;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.activity.BroswersListActivity;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.activity.RecentlyViewedActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account pages: recently viewed goods (A14), who viewed an item (A15).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
    }

    @After
    public void logOut() {
        SocialTestSupport.logOut();
        Constants.userInfoEntity = null;
    }

    /** Opens a product's detail page, as a tap on a goods row does, and waits for its title. */
    private ProprietaryMallDetailActivity view(String goodsId, String name) {
        final ProprietaryMallDetailActivity detail = Robolectric.buildActivity(ProprietaryMallDetailActivity.class,
                new Intent().putExtra("goodsId", goodsId)).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.worth_to_buy_detail_listheader_tilte);
        Backend.waitFor(() -> name.contentEquals(title.getText()));
        return detail;
    }

    @Test
    public void aViewedProductIsListedUnderRecentlyViewedAndOpensItsDetail() {
        view("2002", "翡翠吊坠");
        RecentlyViewedActivity recent = Robolectric.buildActivity(RecentlyViewedActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) recent.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(list);
            return Screens.text(list, "翡翠吊坠") != null;
        });
        Screens.row(Screens.text(list, "翡翠吊坠")).performClick();
        Intent next = shadowOf(recent).getNextStartedActivity();
        assertEquals(ProprietaryMallDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2002", next.getStringExtra("goodsId"));
    }

    @Test
    public void theViewersOfAProductAreListedFromItsDetailPage() {
        ProprietaryMallDetailActivity detail = view("2001", "和田玉手镯");
        detail.findViewById(R.id.broswer_list).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(BroswersListActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();

        BroswersListActivity viewers = Robolectric.buildActivity(BroswersListActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) viewers.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(list);
            return Screens.text(list, "玉友小林") != null;
        });
        Screens.row(Screens.text(list, "玉友小林")).performClick();
        next = shadowOf(viewers).getNextStartedActivity();
        assertEquals(UserCircleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("customerId"));
    }
}
