/*
 * Checks screens whose content depends on particular fields or answers of the Backend rule's
 * in-memory store: recommend kinds, collected auctions, order totals, counselor counts, price
 * order, order rating, mine-tab counts, the supplier fee, circle headers and comments, order
 * payment details and processing records. Tests log in as the customer they need, open screens
 * through Robolectric, and wait with Backend.waitFor, often laying the window out at a fixed 720
 * by 2400 so lists bind their rows. ViewPager pages are reached through page, text is found with
 * the texts overloads and the Screens helpers, and mineTab and circle open a screen and return
 * only once its data shows. The teardown logs out and clears IS_COUNSELOR.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.adapter.ViewHolder.UserCircleViewHolder;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.util.Constants;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs that wanted an answer or a field of the backend stand-in: the share sheet's recommend row,
 * my collected auctions, an ordered item's total, the counselor card, the special's price order
 * and rating a received order; the counts of the mine tab and of a circle's header, a supplier's
 * technical service fee, a circle's running auctions and its post's age, a circle comment's time,
 * an order's discount, pay method and pay deadline, and a processing record's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInAnswersTest {

    /**
     * The rule whose server.store tables these tests seed before opening screens and read after
     * acting.
     */
    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        Screens.logOut();
        Constants.IS_COUNSELOR = false;
    }

    /**
     * Lists create row views only during layout, so this forces one at a fixed 720 by 2400 size
     * before rows are searched; it is repeated inside waits because data that arrives later needs
     * another pass.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 2400);
    }

    /** The texts of the TextViews with the id under the view, in the order they are drawn. */
    private static List<String> texts(View view, int id, List<String> found) {
        // Pre-order depth-first walk that appends the text of each TextView with the id and
        // returns that same list, so callers pass a new ArrayList per query.
        if (view.getId() == id && view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), id, found);
        }
        return found;
    }

    /**
     * Gets the fragment at index from the pager's FragmentPagerAdapter and returns its view, which
     * callers treat as possibly null and check inside their waits.
     */
    static View page(ViewPager pager, int index) {
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView();
    }

    @Test
    public void aCounselorRecommendsAProductFromItsShareSheet() {
        // the product is already under kind 12, whose id holds kind 1's digit
        JsonObject kind = new JsonObject();
        // The dict row registers kind 12 under CommendType as 严选, and the product already carries
        // CommendTypes "12", so the sheet must offer 取消严选 while still offering 设为精选.
        kind.addProperty("Key", "CommendType");
        kind.addProperty("Keyid", 12);
        kind.addProperty("Value", "严选");
        backend.server.store.table("dicts").add(kind);
        final JsonObject product = backend.server.store.find("products", "ProdId", "2001");
        product.addProperty("CommendTypes", "12");
        // The sheet is opened as customer 1002 with IS_COUNSELOR set to true.
        Screens.logIn(backend, 1002);
        Constants.IS_COUNSELOR = true;
        final ProprietaryMallDetailActivity detail = Screens.productDetail("2001", "和田玉手镯");
        // The screen's commendType field is read by reflection so the sheet is opened only after
        // the product's kinds have loaded.
        Backend.waitFor(() -> ReflectionHelpers.getField(detail, "commendType") != null);
        detail.findViewById(R.id.iv_header_right).performClick();
        Backend.waitFor(() -> {
            Fragment shown = detail.getSupportFragmentManager().findFragmentByTag("ShareDetailBottomFragment");
            return shown != null && shown.getView() != null && Screens.text(shown.getView(), "取消严选") != null;
        });
        Fragment sheet = detail.getSupportFragmentManager().findFragmentByTag("ShareDetailBottomFragment");
        assertTrue(Screens.text(sheet.getView(), "设为精选") != null);

        // Tapping the 设为推荐 row must turn "12" into "12,1", so kind 1 is added as its own entry
        // instead of being counted as present inside 12.
        Screens.row(Screens.text(sheet.getView(), "设为推荐")).performClick();
        Backend.waitFor(() -> "12,1".equals(Store.text(product.get("CommendTypes"))));
        Backend.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myCollectedAuctionsAreListedOnTheAuctionsTab() {
        Screens.logIn(backend, 1001);
        // Times are in seconds: the auction started an hour ago and ends a day from now, and the
        // tab must label it 拍卖状态：热拍中.
        long now = System.currentTimeMillis() / 1000;
        JsonObject auction = backend.server.store.find("microauctions", "ProdId", "3001");
        auction.addProperty("UnixStartTime", now - 3600);
        auction.addProperty("UnixEndTime", now + 86400);
        // Collects of type 1 are added for auction 3001 and product 2001, yet the auctions page
        // must list exactly one title, so the product's collect is not shown there.
        for (String id : new String[]{"3001", "2001"}) {
            JsonObject collect = new JsonObject();
            collect.addProperty("CustomerId", "1001");
            collect.addProperty("CollectType", "1");
            collect.addProperty("ObjId", id);
            backend.server.store.table("collects").add(collect);
        }
        MyCollectsActivity collects = Robolectric.buildActivity(MyCollectsActivity.class).setup().get();
        // Tapping tvPaimai shows the auctions page, index 1 of the pager.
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
        // Buy now writes the order asynchronously; the orders screen's page 1 is the one expected
        // to hold it.
        detail.findViewById(R.id.worth_to_buy_contact).performClick();
        Backend.waitFor(() -> backend.server.store.find("orders", "ProdId", "2001") != null);

        // the unpaid tab
        UserOrderActivity orders = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
        final ViewPager pager = (ViewPager) orders.findViewById(R.id.neworder_viewpager);
        Backend.waitFor(() -> {
            View unpaid = page(pager, 1);
            return unpaid != null && Screens.text(unpaid, "和田玉手镯") != null;
        });
        // Screens.inRow finds tvPriceTag in the same row as the product name; the total reads 合计,
        // two spaces, then 12800.0 and 元.
        TextView total = (TextView) Screens.inRow(Screens.text(page(pager, 1), "和田玉手镯"), R.id.tvPriceTag);
        assertEquals("合计  12800.0元", total.getText().toString());
    }

    @Test
    public void theCounselorCardOfAProductCountsHisContactsAuctionsAndTopics() {
        Screens.logIn(backend, 1001);
        // One topic by customer 1002 is added; the card fills in asynchronously and must then
        // include 咨询 2, 拍品 0 and 帖子 1.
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
        // No login is needed; the special arrives as the int extra specialId 1.
        ProprietarySpecialFragmentActivity special = Robolectric.buildActivity(ProprietarySpecialFragmentActivity.class,
                new Intent().putExtra("specialId", 1)).setup().get();
        // The first tap on the price tab must list the dearest first on pager page 2; each poll
        // lays the page out until both goods titles are bound, and 和田玉手镯 must come before 翡翠吊坠.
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
        // In these tests the extra index n pairs with pager page n + 1, so index 2 opens the
        // shipped tab on page 3, where 确认收货 is tapped.
        Screens.logIn(backend, 1001);
        // the shipped tab
        UserOrderActivity shipped = Robolectric.buildActivity(UserOrderActivity.class,
                new Intent().putExtra("index", 2)).setup().get();
        final ViewPager pager = (ViewPager) shipped.findViewById(R.id.neworder_viewpager);
        Backend.waitFor(() -> page(pager, 3) != null && Screens.text(page(pager, 3), "确认收货") != null);
        Screens.text(page(pager, 3), "确认收货").performClick();
        // The wait ends once StatusValue, compared through Store.same, is no longer 100, whatever
        // the new status is.
        Backend.waitFor(() -> !Store.same(backend.server.store.find("orders", "SONumber", "SO20261203").get("StatusValue"), "100"));

        // the rating tab
        UserOrderActivity toRate = Robolectric.buildActivity(UserOrderActivity.class,
                new Intent().putExtra("index", 3)).setup().get();
        final ViewPager ratePager = (ViewPager) toRate.findViewById(R.id.neworder_viewpager);
        // With index 3, page 4 is the rating tab; its 评价 must start GoodsEvaluateActivity with the
        // order's number as SONumber.
        Backend.waitFor(() -> page(ratePager, 4) != null && Screens.text(page(ratePager, 4), "评价") != null);
        Screens.text(page(ratePager, 4), "评价").performClick();
        Intent rate = shadowOf(toRate).getNextStartedActivity();
        assertEquals(GoodsEvaluateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("SO20261203", rate.getStringExtra("SONumber"));
    }

    /** The main screen with the logged-in customer's mine tab shown once his profile is in. */
    static ActivityController<MainActivity> mineTab() {
        // Opens MainActivity, taps the mine tab, and returns only once Constants.userInfoEntity is
        // set and mine_name no longer reads 未登录; the controller is returned so callers can pause
        // and resume the screen.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = screen.get();
        main.findViewById(R.id.main_tab_mine).performClick();
        Backend.waitFor(() -> Constants.userInfoEntity != null
                && !"未登录".contentEquals(((TextView) main.findViewById(R.id.mine_name)).getText()));
        return screen;
    }

    @Test
    public void theMineTabCountsAPieceCollectedOnItsDetail() {
        Screens.logIn(backend, 1001);
        ActivityController<MainActivity> screen = mineTab();
        final TextView collects = (TextView) screen.get().findViewById(R.id.mine_like);
        // The collect count is parsed before collecting, so the test holds for any seeded count;
        // for instance 3 must become 4 once pausing and resuming the main screen has run its
        // resume.
        int before = Integer.parseInt(collects.getText().toString());

        ProprietaryMallDetailActivity detail = Screens.productDetail("2001", "和田玉手镯");
        detail.findViewById(R.id.y_shoucang).performClick();
        Backend.waitFor(() -> backend.server.store.find("collects", "CustomerId", "1001", "ObjId", "2001") != null);
        screen.pause().resume();
        Backend.waitFor(() -> String.valueOf(before + 1).contentEquals(collects.getText()));
    }

    @Test
    public void aSupplierWhoRedeemedHisFeeIsSentToTheFeeScreenToPublish() {
        // Customer 1003 is marked TechnologyPaid, so the fee screen sets
        // Constants.IsNeedTechnology to 2; redeeming through the popup's imply_btn2 must change it
        // to 1.
        Screens.logIn(backend, 1003);
        // his fee paid, so that he may redeem it
        backend.server.store.find("accounts", "CustomerId", "1003").addProperty("TechnologyPaid", true);
        final TechnicalServiceFeeActivity fee = Robolectric.buildActivity(TechnicalServiceFeeActivity.class).setup().get();
        Backend.waitFor(() -> Constants.IsNeedTechnology == 2);
        fee.findViewById(R.id.jishu_shuhui).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.imply_btn2).performClick();
        Backend.waitFor(() -> Constants.IsNeedTechnology == 1);

        // back on the mine tab, which loads his profile again, to his store
        MainActivity main = mineTab().get();
        main.findViewById(R.id.ll_shop).performClick();
        MyStoreActivity store = Robolectric.buildActivity(MyStoreActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        store.findViewById(R.id.tv_header_right).performClick();
        assertEquals(TechnicalServiceFeeActivity.class.getName(),
                shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSuppliersCircleShowsHisRunningAuctionsAndCountsHisFans() {
        Screens.logIn(backend, 1001);
        // circle returns once the header's fans text ends with 粉丝; the wait below lays out again
        // until position 0, the header, has bid_info.
        final UserCircleActivity circle = circle("1003");
        final RecyclerView list = (RecyclerView) circle.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> {
            layOut(circle.getWindow().getDecorView());
            return list.getLayoutManager().findViewByPosition(0).findViewById(R.id.bid_info) != null;
        });
        View header = list.getLayoutManager().findViewByPosition(0);
        assertTrue(((TextView) header.findViewById(R.id.bid_info)).getText().toString().startsWith("热拍中的拍品"));
        assertTrue(Screens.text(header, "和田玉籽料挂件") != null);
        // the seeded post's age, relative to the stand-in's start
        assertTrue(Screens.text(list, "2小时前") != null);
        // The fans view holds the count and 粉丝 on two lines, so the number is the part before the
        // newline; "5\n粉丝" gives 5.
        int fans = Integer.parseInt(((TextView) header.findViewById(R.id.fans)).getText().toString().split("\n")[0]);

        // Cancelling the follow must remove the follows row from 1001 to 1003; a newly opened
        // circle then shows one fan fewer, built as (fans - 1) + "\n粉丝".
        header.findViewById(R.id.tvCancelCare).performClick();
        Backend.waitFor(() -> backend.server.store.find("follows", "CustomerId", "1001", "TargetCustomerId", "1003") == null);
        header = ((RecyclerView) circle("1003").findViewById(R.id.recyclerview)).getLayoutManager().findViewByPosition(0);
        assertEquals((fans - 1) + "\n粉丝", ((TextView) header.findViewById(R.id.fans)).getText().toString());
    }

    /** A customer's circle, once its header shows his counts. */
    public static UserCircleActivity circle(String customerId) {
        // Each poll lays the window out so the RecyclerView binds position 0, the header, and the
        // wait passes only when the header's fans text ends with 粉丝.
        final UserCircleActivity circle = Robolectric.buildActivity(UserCircleActivity.class,
                new Intent().putExtra("customerId", customerId)).setup().get();
        final RecyclerView list = (RecyclerView) circle.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> {
            layOut(circle.getWindow().getDecorView());
            View header = list.getLayoutManager().findViewByPosition(0);
            return header != null && header.findViewById(R.id.fans) != null
                    && ((TextView) header.findViewById(R.id.fans)).getText().toString().endsWith("粉丝");
        });
        return circle;
    }

    @Test
    public void aCommentOnACirclePostShowsWhenItWasMade() {
        // As customer 1002, position 1 is the first post under the header; its
        // UserCircleViewHolder exposes snsBtn and the popup whose commentBtn opens the comment
        // input.
        Screens.logIn(backend, 1002);
        UserCircleActivity circle = Robolectric.buildActivity(UserCircleActivity.class,
                new Intent().putExtra("customerId", "1003")).setup().get();
        final RecyclerView list = (RecyclerView) circle.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> {
            layOut(circle.getWindow().getDecorView());
            return list.findViewHolderForAdapterPosition(1) instanceof UserCircleViewHolder;
        });
        UserCircleViewHolder entry = (UserCircleViewHolder) list.findViewHolderForAdapterPosition(1);
        entry.snsBtn.performClick();
        entry.snsPopupWindow.getContentView().findViewById(R.id.commentBtn).performClick();
        ((EditText) circle.findViewById(R.id.circleEt)).setText("颜色真正");
        circle.findViewById(R.id.sendIv).performClick();
        // The comment row is found by searching each circle row's JSON text, and its JadeId names
        // the post commented on, which then opens that post's detail.
        Backend.waitFor(() -> backend.server.store.table("circle").stream().anyMatch(post -> post.toString().contains("颜色真正")));
        String commented = backend.server.store.table("circle").stream().filter(post -> post.toString().contains("颜色真正"))
                .findFirst().get().get("JadeId").getAsString();

        final UserCircleMsgDetailActivity post = Robolectric.buildActivity(UserCircleMsgDetailActivity.class,
                new Intent().putExtra("CircleId", commented)).setup().get();
        Backend.waitFor(() -> {
            layOut(post.getWindow().getDecorView());
            return Screens.text(post, "颜色真正") != null;
        });
        // The comment was made moments before, so its time must read 刚刚.
        assertEquals("刚刚", ((TextView) Screens.inRow(Screens.text(post, "颜色真正"), R.id.comment_item_user_time)).getText().toString());
    }

    @Test
    public void anOrderConfirmedWithACouponAndAlipayShowsTheDiscountTheMethodAndThePayDeadline() {
        Screens.logIn(backend, 1001);
        // the unpaid tab, as the mine tab's 待付款 opens it
        UserOrderActivity orders = Robolectric.buildActivity(UserOrderActivity.class, new Intent().putExtra("index", 0)).setup().get();
        final ViewPager pager = (ViewPager) orders.findViewById(R.id.neworder_viewpager);
        Backend.waitFor(() -> page(pager, 1) != null && Screens.text(page(pager, 1), "和田玉平安扣") != null);
        Screens.row(Screens.text(page(pager, 1), "和田玉平安扣")).performClick();
        final OrderCommitActivity confirm = Robolectric.buildActivity(OrderCommitActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        final TextView person = (TextView) confirm.findViewById(R.id.tv_person_name);
        // The confirm screen counts as loaded once the receiver's name contains 林小.
        Backend.waitFor(() -> person.getText().toString().contains("林小"));
        // Coupons open as a started activity; the 100 coupon counts as ready once its coupon_cover
        // is GONE, and each poll advances the main looper by 50 ms so the list can settle.
        confirm.findViewById(R.id.coupon_txt).performClick();
        Intent ask = shadowOf(confirm).getNextStartedActivity();
        MyCouponActivity2 coupons = Robolectric.buildActivity(MyCouponActivity2.class, ask).setup().get();
        final View couponList = coupons.findViewById(R.id.my_coupon_rv);
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View coupon = Screens.text(couponList, "¥ 100");
            return coupon != null && Screens.row(coupon).findViewById(R.id.coupon_cover).getVisibility() == View.GONE;
        });
        Screens.row(Screens.text(couponList, "¥ 100")).performClick();
        // The coupon screen's result code and intent are handed back by receiveResult with the
        // same starting intent, so the confirm screen gets the chosen coupon.
        shadowOf(confirm).receiveResult(ask, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // tv_zhifu opens the pay-method popup, whose select1 row is picked; the detail screen must
        // later show 支付宝.
        confirm.findViewById(R.id.tv_zhifu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm.findViewById(R.id.bt_homedetail_buy).performClick();
        Backend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        ActivityController<OrderDetailActivity> screen =
                Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(confirm).getNextStartedActivity()).setup();
        OrderDetailActivity detail = screen.get();
        final TextView discount = (TextView) detail.findViewById(R.id.dingdan_youhuipr);
        // The discount arrives asynchronously and must read ¥ 100.00, with two decimals.
        Backend.waitFor(() -> "¥ 100.00".contentEquals(discount.getText()));
        assertEquals("支付宝", ((TextView) detail.findViewById(R.id.odetail_zhifu_recollect)).getText().toString());
        // still unpaid: the seeded deadline is 72 hours after the stand-in's start, counted down by the second
        final TextView payTime = (TextView) detail.findViewById(R.id.pay_time);
        // The pattern accepts 2 days 23 hours and any minute from 50 to 59, so up to ten minutes
        // may have passed since the deadline was 72 hours away and the text still matches.
        Backend.waitFor(() -> payTime.getText().toString().matches("2天23时5\\d分\\d+秒"));
        // its countdown's Timer stops with the screen, and no tick reaches a later test
        screen.pause().stop().destroy();
    }

    @Test
    public void aProcessingRecordsDetailDatesItAndShowsItsProductOnce() {
        Screens.logIn(backend, 1001);
        // deepCopy gives the record its own copy of the product, so a later change to either JSON
        // tree does not reach the other.
        JsonObject record = backend.server.store.find("techs", "TechnologicalId", "1");
        // its finished product, as linking it by bar code keeps it
        record.add("Product", backend.server.store.find("products", "ProdId", "2001").deepCopy());
        final TechProcessDetailActivity detail = Robolectric.buildActivity(TechProcessDetailActivity.class,
                new Intent().putExtra("processId", 1)).setup().get();
        final TextView header = (TextView) detail.findViewById(R.id.user_name);
        Backend.waitFor(() -> header != null && header.getText().toString().contains("玉友小林"));
        layOut(detail.getWindow().getDecorView());
        // CreateDate is in seconds, hence the multiplication by 1000; the header must end with
        // that time as HH:mm in the default time zone.
        String time = new SimpleDateFormat("HH:mm").format(new Date(record.get("CreateDate").getAsLong() * 1000));
        assertTrue(header.getText().toString(), header.getText().toString().endsWith(time));
        // The product's name must appear in exactly one TextView, and no 相关成品 section is shown.
        assertEquals(1, texts(detail.getWindow().getDecorView(), "和田玉手镯"));
        assertNull(Screens.text(detail, "相关成品"));
    }

    /** How many shown TextViews under the view have exactly the text. */
    private static int texts(View view, String text) {
        // Counts 1 for a TextView whose text equals text exactly, then adds the counts of all
        // children; unlike a contains test, a longer text holding it does not count.
        int count = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += texts(((ViewGroup) view).getChildAt(i), text);
        }
        return count;
    }
}
