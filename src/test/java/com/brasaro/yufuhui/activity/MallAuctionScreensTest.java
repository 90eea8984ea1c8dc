package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.entity.WinAction;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.brasaro.yufuhui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mall and auction screens as a phone shows them: buttons and tabs with their labels, on the
 * screen, and the pages a user picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MallAuctionScreensTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        Screens.logIn(backend, 1001);
    }

    @After
    public void logOut() {
        Screens.logOut();
    }

    /** Shown with a size, and wholly inside the window. */
    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight();
    }

    @Test
    public void aProductsFooterShowsBuyNowAndConsultingBesideItsSquarePictures() {
        final ProprietaryMallDetailActivity detail = Robolectric.buildActivity(ProprietaryMallDetailActivity.class,
                new Intent().putExtra("goodsId", "2001")).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.worth_to_buy_detail_listheader_tilte);
        Backend.waitFor(() -> "和田玉手镯".contentEquals(title.getText()));
        assertTrue(onScreen(text(detail, "立即购买")));
        assertTrue(onScreen(detail.findViewById(R.id.worth_to_buy_tel)));
        assertTrue(onScreen(text(detail, "收藏")));
        View pictures = detail.findViewById(R.id.worth_to_buy_detail_lsitheader_viewflipper);
        assertEquals(detail.getWindow().getDecorView().getWidth(), pictures.getHeight());
        assertEquals(pictures.getWidth(), pictures.getHeight());
    }

    @Test
    public void aFlashSaleShowsItsGoodsGrabButtonUnderTheCountdownRow() {
        ActivityController<QuickBuyListActivity> screen = Robolectric.buildActivity(QuickBuyListActivity.class).setup();
        final QuickBuyListActivity sale = screen.get();
        Backend.waitFor(() -> sale.findViewById(R.id.gv_buy) != null && sale.findViewById(R.id.gv_buy).isShown());
        assertTrue(onScreen(sale.findViewById(R.id.gv_pic)));
        assertTrue(onScreen(sale.findViewById(R.id.gv_buy)));
        assertEquals(sale.findViewById(R.id.ql_time_h).getTop(), sale.findViewById(R.id.ql_time_m1).getTop());
        screen.pause().stop().destroy();
    }

    @Test
    public void aSellersPreviewShowsTheGoodsNumber() {
        // the store owner is a counselor: the mine tab's 我的拍卖 lists the counselors' goods
        Screens.logIn(backend, 1003);
        com.brasaro.yufuhui.util.Constants.PROVIDER_ID = "10000";
        com.brasaro.yufuhui.util.Constants.IS_COUNSELOR = true;
        try {
            SellerGoodsManageActivity goods = Robolectric.buildActivity(SellerGoodsManageActivity.class).setup().get();
            Backend.waitFor(() -> text(goods, "墨玉挂件") != null);
            Screens.row(text(goods, "墨玉挂件")).performClick();
            final SellerGoodsPublishActivity publish = Robolectric.buildActivity(SellerGoodsPublishActivity.class,
                    shadowOf(goods).getNextStartedActivity()).setup().get();
            final EditText name = (EditText) publish.findViewById(R.id.publish_goods_name_edit);
            Backend.waitFor(() -> "墨玉挂件".contentEquals(name.getText()));
            text(publish, "预览").performClick();
            ProprietaryMallDetailActivity preview = Robolectric.buildActivity(ProprietaryMallDetailActivity.class,
                    shadowOf(publish).getNextStartedActivity()).setup().get();
            assertEquals("编号：CP2104", ((TextView) preview.findViewById(R.id.goods_sn)).getText().toString());
        } finally {
            com.brasaro.yufuhui.util.Constants.IS_COUNSELOR = false;
        }
    }

    @Test
    public void aDayOfTheEarlierMonthShowsThatMonthsPage() {
        ActivityController<HomeAuctionOverActivity> screen = Robolectric.buildActivity(HomeAuctionOverActivity.class).setup();
        HomeAuctionOverActivity history = screen.get();
        TabLayout days = (TabLayout) history.findViewById(R.id.tab_layout);
        ViewPager pager = (ViewPager) history.findViewById(R.id.proprietary_list_viewpager);
        days.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();

        history.findViewById(R.id.last_iv).performClick();
        days.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        Fragment first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertTrue(first.isAdded() && first.getView() != null && first.getView().getParent() == pager);
        screen.pause().stop().destroy();
    }

    @Test
    public void aMicroAuctionShowsItsTitlePriceAndBidButton() {
        ActivityController<MicroAuctionDetailActivity> screen = Robolectric.buildActivity(MicroAuctionDetailActivity.class,
                new Intent().putExtra("ProductId", "3002").putExtra("enterType", 1)).setup();
        final MicroAuctionDetailActivity detail = screen.get();
        Backend.waitFor(() -> text(detail, "翡翠手镯") != null && text(detail, "我要出价") != null);
        assertTrue(onScreen(text(detail, "翡翠手镯")));
        assertTrue(onScreen(detail.findViewById(R.id.detail_price)));
        assertTrue(onScreen(text(detail, "我要出价")));
        assertNotNull(((android.widget.ImageView) detail.findViewById(R.id.lv_cj_chujia_add)).getDrawable());
        assertNotNull(text(detail, "结拍时间"));
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.detail_recyclerview);
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
        // its countdown Timer stops with the screen, as when the user leaves it
        screen.pause().stop().destroy();
    }

    @Test
    public void myAuctionsTabsAndThePastAuctionsFilterHaveLabels() {
        MyParticipatePaiGoodsActivity mine = Robolectric.buildActivity(MyParticipatePaiGoodsActivity.class).setup().get();
        assertTrue(onScreen(text(mine, "正在进行")));
        assertTrue(onScreen(text(mine, "已结束")));
        // the empty page shows its notice in the middle of the page, not at its foot
        View pager = mine.findViewById(R.id.viewpagerLayout);
        Backend.waitFor(() -> text(mine, "暂无数据") != null);
        TextView empty = text(mine, "暂无数据");
        assertTrue(onScreen(empty));
        int[] at = new int[2];
        empty.getLocationInWindow(at);
        int[] page = new int[2];
        pager.getLocationInWindow(page);
        assertTrue(Math.abs(at[1] + empty.getHeight() / 2 - (page[1] + pager.getHeight() / 2)) < pager.getHeight() / 4);

        ActivityController<HomeAuctionOverActivity> screen = Robolectric.buildActivity(HomeAuctionOverActivity.class).setup();
        text(screen.get(), "筛选").performClick();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        screen.pause().stop().destroy();
    }

    @Test
    public void anAuthorsAwardRowHoldsOnlyTheAward() {
        WinAction award = new WinAction();
        award.setPrizeDescribe("天工奖金奖");
        ArrayList<WinAction> awards = new ArrayList<>();
        awards.add(award);
        AuthorWinningActivity page = Robolectric.buildActivity(AuthorWinningActivity.class,
                new Intent().putExtra("win", awards)).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_recyclerView);
        View row = list.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.tv_content)).getText().toString().endsWith("天工奖金奖"));
        assertNull(row.findViewById(R.id.tv_add));
        assertTrue(onScreen(text(page, "添加获奖情况")));
    }

    @Test
    public void thePublishFormLabelsItsFieldsAndAsksTheStartBeforeTheEnd() {
        Screens.logIn(backend, 1003);
        com.brasaro.yufuhui.util.Constants.IsNeedTechnology = 0;
        MyStoreActivity store = Robolectric.buildActivity(MyStoreActivity.class).setup().get();
        store.findViewById(R.id.tv_header_right).performClick();
        MicroAuctionPublishActivity publish = Robolectric.buildActivity(MicroAuctionPublishActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        View start = (View) text(publish, "开拍时间").getParent();
        View end = (View) text(publish, "结拍时间").getParent();
        assertEquals(start, publish.findViewById(R.id.publish_kaipai_time).getParent());
        assertEquals(end, publish.findViewById(R.id.publish_jiepai_time).getParent());
        assertTrue(start.getTop() < end.getTop());
        assertNotNull(text(publish, "起拍价"));
        assertTrue(onScreen(text(publish, "发布")));
    }
}
