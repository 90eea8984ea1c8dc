/*
 * Walks from seeded backend data to screens that appear only once that data is answered. Each test
 * builds activities with Robolectric, clicks views found by their text, and polls Backend.waitFor
 * until the asynchronous answer is shown. A screen reached by a click is rebuilt from
 * shadowOf(...).getNextStartedActivity(), so every hop follows the intent the app itself made.
 * layOut gives views a fixed size so RecyclerView rows exist, and count tallies visible texts. The
 * @After method logs out so that no login leaks into the next test.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.backend.Store;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.brasaro.yufuhui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens reached from the seeded data alone: the store, a seller's items, enquiries, times, the flash sale, authors, addresses, banners, after-sale orders, prizes. */
@RunWith(RobolectricTestRunner.class)
public class SeedReachTest {

    /**
     * JUnit builds a new test instance, and so a new Backend, for each test; tests read and edit
     * its server.store directly.
     */
    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        Screens.logOut();
    }

    /**
     * Measures and lays out the view at exactly 720x1280 pixels, because RecyclerViews create
     * their rows only during layout and the text lookups would otherwise find nothing. Called
     * inside waitFor lambdas, it lays out the newest adapter data on each poll.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /**
     * Counts TextViews whose text equals shown exactly, depth-first. A view that is not VISIBLE
     * returns 0 before its children are searched, so hidden subtrees never count. For example, two
     * visible matching rows plus one GONE row with the same text give 2.
     */
    private static int count(View view, String shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int n = view instanceof TextView && shown.contentEquals(((TextView) view).getText()) ? 1 : 0;
        // The instanceof test sits in the loop condition, so a leaf view runs no iteration.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += count(((ViewGroup) view).getChildAt(i), shown);
        }
        return n;
    }

    @Test
    public void theStoreOwnerOpensHisStoreFromTheMineTab() {
        Screens.logIn(backend, 1003);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        // The mine tab's label must read 我的店铺 before ll_shop is clicked; after the click, only the
        // started intent's class is checked and MyStoreActivity is not built.
        Backend.waitFor(() -> main.findViewById(R.id.tv_my_shop) != null
                && "我的店铺".contentEquals(((TextView) main.findViewById(R.id.tv_my_shop)).getText()));
        main.findViewById(R.id.ll_shop).performClick();
        assertEquals(MyStoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAuctionsSellerLeadsToHisItems() {
        ActivityController<MicroAuctionDetailActivity> screen = Robolectric.buildActivity(MicroAuctionDetailActivity.class,
                new Intent().putExtra("ProductId", "3001")).setup();
        final MicroAuctionDetailActivity detail = screen.get();
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.detail_recyclerview);
        // The detail's list fills asynchronously, so this waits until the adapter holds at least
        // one row.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // the seller's row, as the list binds it
        for (int i = 0; shadowOf(detail).peekNextStartedActivity() == null; i++) {
            // Rows are created and bound by hand from the adapter, not through layout, so any
            // position can be inspected. The loop ends as soon as the avatar click has queued a
            // started activity, so only the first row naming 和田玉坊 is clicked.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            if (text(row.itemView, "和田玉坊") != null) {
                row.itemView.findViewById(R.id.imageview_avatar).performClick();
            }
        }
        // getNextStartedActivity takes the queued intent, which then starts UserCircleActivity
        // just as the app's own click would.
        Intent open = shadowOf(detail).getNextStartedActivity();
        final UserCircleActivity circle = Robolectric.buildActivity(UserCircleActivity.class, open).setup().get();
        final RecyclerView posts = (RecyclerView) circle.findViewById(R.id.recyclerview);
        // The header at position 0 exists only after layout, so each poll lays the list out again
        // before reading the header's auction label for 拍品.
        Backend.waitFor(() -> {
            layOut(posts);
            View head = posts.getLayoutManager().findViewByPosition(0);
            return head != null && ((TextView) head.findViewById(R.id.auction)).getText().toString().contains("拍品");
        });
        // Clicking the header's auction label starts the seller's item list, and that intent is
        // used to build MineAucitonActivity.
        posts.getLayoutManager().findViewByPosition(0).findViewById(R.id.auction).performClick();
        Intent items = shadowOf(circle).getNextStartedActivity();
        final MineAucitonActivity seller = Robolectric.buildActivity(MineAucitonActivity.class, items).setup().get();
        Backend.waitFor(() -> {
            layOut(seller.findViewById(R.id.recyclerview));
            return text(seller, "和田玉籽料挂件") != null;
        });
        // its countdown Timer stops with the screen, as when the user leaves it
        screen.pause().stop().destroy();
    }

    @Test
    public void anEnquiryPieceOnSaleOffersItsEnquiryInTheSearchResults() {
        Screens.logIn(backend, 1001);
        final SearchNewActivity results = Robolectric.buildActivity(SearchNewActivity.class,
                new Intent().putExtra("Name", "山子").putExtra("isFromCategory", 0)).setup().get();
        // The whole window is laid out on each poll, so the result rows and their 询价 button get
        // created.
        Backend.waitFor(() -> {
            layOut(results.getWindow().getDecorView());
            return text(results, "询价") != null;
        });
        text(results, "询价").performClick();
        // Peeking leaves the intent queued, so the assertion can still take it with
        // getNextStartedActivity.
        Backend.waitFor(() -> shadowOf(results).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAuctionCountsTheDaysLeftToItsEnd() {
        ActivityController<MicroAuctionDetailActivity> screen = Robolectric.buildActivity(MicroAuctionDetailActivity.class,
                new Intent().putExtra("ProductId", "3001")).setup();
        final MicroAuctionDetailActivity detail = screen.get();
        final TextView left = (TextView) detail.findViewById(R.id.bottom_time);
        // The countdown text appears once the auction's times have arrived. The regex accepts 06
        // or 07 days, which leaves room for the time that has passed since the seeded times were
        // set.
        Backend.waitFor(() -> left.getText().toString().startsWith("距结束："));
        // a week ahead of the stand-in's start
        assertTrue(left.getText().toString(), left.getText().toString().matches("距结束：0[67] 天 .*"));
        screen.pause().stop().destroy();
    }

    @Test
    public void theComingFlashSaleSessionListsItsGoodsAndTheRunningOneItsPieceOnce() {
        Screens.logIn(backend, 1001);
        ActivityController<QuickBuyListActivity> screen = Robolectric.buildActivity(QuickBuyListActivity.class).setup();
        final QuickBuyListActivity sale = screen.get();
        final RadioGroup sessions = (RadioGroup) sale.findViewById(R.id.qiang_top);
        Backend.waitFor(() -> text(sale, "和田玉平安扣") != null);
        // count searches the whole decor view and skips hidden views, so a duplicated row for the
        // running session's piece would make this 2 instead of 1.
        assertEquals(1, count(sale.getWindow().getDecorView(), "和田玉平安扣"));
        ((RadioButton) sessions.getChildAt(1)).setChecked(true);
        // Checking the second radio button selects the coming session; idling the looper delivers
        // the check change before the wait for that session's goods.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.waitFor(() -> text(sale, "翡翠如意吊坠") != null);
        // its countdown Timer stops with the screen, as when the user leaves it
        screen.pause().stop().destroy();
    }

    @Test
    public void anAuthorIsEditedWithoutPickingHisPicturesAgain() {
        // the workshop's merchant account (a supplier, not a counselor) manages its authors from the mine tab
        Screens.logIn(backend, 1004);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        // the row shows before the profile has come; it names the provider whose authors are listed
        Backend.waitFor(() -> text(main, "玉坊商品部") != null && text(main, "作者管理") != null);
        text(main, "作者管理").performClick();
        final AuthorManageActivity authors = Robolectric.buildActivity(AuthorManageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> text(authors, "陈师傅") != null);
        Screens.inRow(text(authors, "陈师傅"), R.id.tv_edit).performClick();
        final AuthorInfoActivity info = Robolectric.buildActivity(AuthorInfoActivity.class,
                shadowOf(authors).getNextStartedActivityForResult().intent).setup().get();
        Backend.waitFor(() -> text(info, "陈师傅") != null);
        // Saving without choosing pictures again must leave the stored WarrentImage path as the
        // assertion expects.
        info.findViewById(R.id.tv_save).performClick();
        Backend.waitFor(info::isFinishing);
        assertEquals("/upload/author/1-warrant.jpg",
                Store.text(backend.server.store.find("authors", "AuthorId", "1").get("WarrentImage")));
    }

    @Test
    public void theShippedOrdersDetailShowsWhereItGoes() {
        Screens.logIn(backend, 1001);
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", "SO20261203").putExtra("type", 4)).setup().get();
        Backend.waitFor(() -> text(detail, "收货人：林小") != null);
        assertTrue(text(detail, "收货地址：南山区1号") != null);
    }

    @Test
    public void eachHomeTabsBannerShowsItsAdsPicture() {
        // No customer is logged in here, so the banners must load without a login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        // 推荐 (ad block 101), then 懂滴 (108)
        for (int tab : new int[]{0, 7}) {
            // The first pass reads the tab shown at start. For tab 7, the parent of the 懂滴 label
            // is clicked and the looper idled so the pager changes page.
            if (tab > 0) {
                ((View) text(main, "懂滴").getParent()).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so
            // each tab's page is found by that tag in the home fragment's child manager.
            Fragment page = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
            final RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
            Backend.waitFor(() -> list.findViewById(R.id.banner) != null);
            final ViewPager banner = (ViewPager) ((ViewGroup) list.findViewById(R.id.banner)).getChildAt(0);
            // The banner's inner ViewPager must hold exactly one child, an ImageView whose
            // drawable is set, that is, one loaded ad picture.
            Backend.waitFor(() -> banner.getChildCount() == 1 && ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        }
    }

    @Test
    public void aReceivedOrderIsOfferedForAfterSaleService() {
        Screens.logIn(backend, 1001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        Backend.waitFor(() -> text(main, "售后服务") != null);
        text(main, "售后服务").performClick();
        final AfterSaleServiceActivity service = Robolectric.buildActivity(AfterSaleServiceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> text(service, "翡翠吊坠") != null);
        // The received order's row must offer 申请退款 on its action button.
        assertEquals("申请退款", ((TextView) Screens.inRow(text(service, "翡翠吊坠"), R.id.afterservice_ad_tv_btn)).getText().toString());
        // the order's number and date
        String number = ((TextView) Screens.inRow(text(service, "翡翠吊坠"), R.id.afterservice_ad_tv_number)).getText().toString();
        // The regex expects the order number, two spaces and a yyyy-MM-dd HH:mm:ss time, so the
        // date's format is checked but not its value.
        assertTrue(number, number.matches("订单号：SO20261204  \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void eachSlotMachinePrizeNamesItsProvider() {
        Screens.logIn(backend, 1001);
        final SlotMaChineActivity lottery = Robolectric.buildActivity(SlotMaChineActivity.class).setup().get();
        Backend.waitFor(() -> {
            layOut(lottery.getWindow().getDecorView());
            // Both provider labels must show after layout, so prizes from two different providers
            // are listed together.
            return text(lottery, "奖品提供：和田玉坊") != null && text(lottery, "奖品提供：御府汇") != null;
        });
    }

    @Test
    public void theStoreOwnersGoodsManagementListsTheGoodsHePublished() {
        // a counselor's goods list asks the counselors' provider, under which he publishes
        Screens.logIn(backend, 1003);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        Backend.waitFor(() -> "我的店铺".contentEquals(((TextView) main.findViewById(R.id.tv_my_shop)).getText()));
        main.findViewById(R.id.ll_shop).performClick();
        // The store screen is built from the mine tab's intent, and its 商品管理 entry is clicked
        // without waiting.
        MyStoreActivity store = Robolectric.buildActivity(MyStoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        text(store, "商品管理").performClick();
        final SellerGoodsManageActivity goods = Robolectric.buildActivity(SellerGoodsManageActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        // Waits until the published good 青玉挂件 is listed.
        Backend.waitFor(() -> text(goods, "青玉挂件") != null);
    }
}
