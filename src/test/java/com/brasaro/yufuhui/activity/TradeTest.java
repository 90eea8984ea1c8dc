/*
 * Drives the auction, order, after-sale, coupon, address, finance, withdrawal and sign-in screens
 * under Robolectric, logged in as customer 1001, against the Backend rule's store. Tests seed or
 * change rows in backend.server.store, build an activity, wait with Backend.waitFor for replies to
 * reach the views, tap, and check both the screen and the store. count gives table sizes, which
 * show whether a tap stored something. findText searches pages held in ViewPagers by text, and
 * popupTitle reads the coupon popup. Where a screen posts delayed work, the main looper's clock is
 * moved on, and screens with running timers are torn down explicitly.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.fragment.PayEnsureMoneyFragment;
import com.brasaro.yufuhui.view.CityPicker;
import com.brasaro.yufuhui.view.MyRatingBar;
import com.brasaro.yufuhui.view.popupwindow.CouponPopupwindow;
import com.google.gson.JsonObject;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bidding, addresses, balances, withdrawing and signing in, through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {

    /**
     * JUnit makes a new test instance, and so a new Backend, for every test method.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        // Every test acts as customer 1001, the id that later store lookups use.
        Screens.logIn(backend, 1001);
    }

    private int count(String table) {
        // The size of a table is compared before and after a tap to show that a request was
        // stored, or that none was.
        return backend.server.store.table(table).size();
    }

    @Test
    public void aBidOnAnAuctionWithADepositPaysTheDepositFromTheBalanceFirst() {
        // enterType 1 opens the auction detail for product 3001.
        Intent intent = new Intent().putExtra("ProductId", "3001").putExtra("enterType", 1);
        final MicroAuctionDetailActivity detail =
                Robolectric.buildActivity(MicroAuctionDetailActivity.class, intent).setup().get();
        final EditText price = (EditText) detail.findViewById(R.id.lv_cj_chujia_edit);
        // The bid field filling with 1000.0 shows that the product has loaded, and this is the
        // price the bid later stores.
        Backend.waitFor(() -> "1000.0".contentEquals(price.getText()));

        detail.findViewById(R.id.detail_purchase).performClick();
        Backend.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("PayEnsureMoneyFragment") != null);
        // Idling the main looper lets the fragment transaction finish, so the sheet's view exists
        // before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        PayEnsureMoneyFragment sheet = (PayEnsureMoneyFragment)
                detail.getSupportFragmentManager().findFragmentByTag("PayEnsureMoneyFragment");
        // No bid is stored before the deposit is paid.
        assertEquals(0, count("bids"));

        sheet.getView().findViewById(R.id.tv_sure_pay).performClick();
        // The bid is stored only after the deposit. One deposit row must come with it.
        Backend.waitFor(() -> count("bids") == 1);
        assertEquals(1, count("deposits"));
        JsonObject account = backend.server.store.find("accounts", "CustomerId", "1001");
        // The deposit comes from the balance first. A 2000 balance, as
        // financeShowsTheBalanceAndTheFrozenDeposit shows, less a 500 deposit leaves 1500, and the
        // 500 is held as Frozen.
        assertEquals(1500.0, account.get("Balance").getAsDouble(), 0);
        assertEquals(500.0, account.get("Frozen").getAsDouble(), 0);
        // The bid's price is the 1000 shown in the field.
        assertEquals(1000.0, backend.server.store.table("bids").get(0).get("Price").getAsDouble(), 0);
    }

    @Test
    public void theComingAuctionsListOnlyTheAuctionNotYetStarted() {
        // type 2 with CategoryId 0 asks for the coming-auctions list.
        Intent intent = new Intent().putExtra("type", 2).putExtra("CategoryId", 0).putExtra("Name", "即将开拍");
        org.robolectric.android.controller.ActivityController<HomeAuctionCategoryFragmentActivity> screen =
                Robolectric.buildActivity(HomeAuctionCategoryFragmentActivity.class, intent).setup();
        HomeAuctionCategoryFragmentActivity coming = screen.get();
        ViewPager pager = (ViewPager) coming.findViewById(R.id.proprietary_list_viewpager);
        final Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // The page's view may not exist yet when the screen is set up, so it is checked inside the
        // wait before being searched.
        Backend.waitFor(() -> page.getView() != null && findText(page.getView(), "碧玉手镯") != null);
        // The other seeded auctions must be left out of this list.
        assertNull(findText(page.getView(), "翡翠手镯"));
        assertNull(findText(page.getView(), "白玉把件"));
        // the list's countdown timer stops with the screen, as it does when the user leaves it
        screen.pause().stop().destroy();
    }

    /**
     * Depth-first search in child order: returns the first TextView whose text equals the given
     * text, or null when none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aDrawUsesAFreeDrawAndTheCounterFollows() {
        final SlotMaChineActivity lottery = Robolectric.buildActivity(SlotMaChineActivity.class).setup().get();
        final TextView counter = (TextView) lottery.findViewById(R.id.slotmachine_iv_count);
        // The static freeCount must reach 4 from the server before the draw is tapped, so the drop
        // to 3 can be seen.
        Backend.waitFor(() -> SlotMaChineActivity.freeCount == 4 && lottery.findViewById(R.id.slotmachine_head_draw) != null);

        lottery.findViewById(R.id.slotmachine_head_draw).performClick();
        Backend.waitFor(() -> "免费抽奖：还剩3次".contentEquals(counter.getText()));
        // One draw stores exactly one row in tries.
        assertEquals(1, count("tries"));
    }

    @Test
    public void biddingAgainStoresTheBidAndTheRecordCountsIt() {
        JsonObject first = new JsonObject();
        first.addProperty("ProdId", "3002");
        // The leading bid belongs to another customer, 1002, at 2000 on product 3002.
        first.addProperty("CustomerId", 1002);
        first.addProperty("Price", 2000);
        first.addProperty("Mobile", "138****0002");
        first.addProperty("Type", 1);
        first.addProperty("BidTime", "2026-12-01 10:00:00");
        backend.server.store.table("bids").add(first);

        // every_price is the step added to the leading price: 2000 plus 200 gives the 2200 checked
        // below.
        Intent intent = new Intent().putExtra("goods_id", "3002").putExtra("every_price", "200");
        final MicroAuctionBidRecordActivity record =
                Robolectric.buildActivity(MicroAuctionBidRecordActivity.class, intent).setup().get();
        final TextView title = (TextView) record.findViewById(R.id.tv_header_title);
        // The title counts the one seeded bid once the record has loaded.
        Backend.waitFor(() -> "出价记录（共1条）".contentEquals(title.getText()));
        // the entry starts at the leading price plus one step
        assertEquals(2200.0, Double.parseDouble(((EditText) record.findViewById(R.id.again_lv_cj_chujia_edit)).getText().toString()), 0);

        record.findViewById(R.id.tv_bidhistory_again).performClick();
        Backend.waitFor(() -> "出价记录（共2条）".contentEquals(title.getText()));
        // The new bid is row 1, since the seeded bid is row 0.
        JsonObject mine = backend.server.store.table("bids").get(1);
        assertEquals(1001, mine.get("CustomerId").getAsInt());
        assertEquals(2200.0, mine.get("Price").getAsDouble(), 0);
    }

    @Test
    public void aBidAgainWithTheAmountClearedIsRefusedAndNothingStored() {
        JsonObject first = new JsonObject();
        first.addProperty("ProdId", "3002");
        first.addProperty("CustomerId", 1002);
        first.addProperty("Price", 2000);
        first.addProperty("Type", 1);
        backend.server.store.table("bids").add(first);
        org.robolectric.android.controller.ActivityController<MicroAuctionBidRecordActivity> screen = Robolectric.buildActivity(
                MicroAuctionBidRecordActivity.class, new Intent().putExtra("goods_id", "3002").putExtra("every_price", "200")).setup();
        MicroAuctionBidRecordActivity record = screen.get();
        final TextView title = (TextView) record.findViewById(R.id.tv_header_title);
        Backend.waitFor(() -> "出价记录（共1条）".contentEquals(title.getText()));

        ((EditText) record.findViewById(R.id.again_lv_cj_chujia_edit)).setText("");
        record.findViewById(R.id.tv_bidhistory_again).performClick();
        assertEquals("请确认出价金额高于变动加价幅度", ShadowToast.getTextOfLatestToast());
        // Only the seeded bid remains, so nothing was sent.
        assertEquals(1, count("bids"));
        // Torn down so that the screen's timers stop with it.
        screen.pause().stop().destroy();
    }

    @Test
    public void theShippedTabListsTheShippedOrderAndItsReceiptIsConfirmed() {
        // Asked for index 2, the screen must open on page 3, the shipped tab.
        UserOrderActivity orders = Robolectric.buildActivity(UserOrderActivity.class,
                new Intent().putExtra("index", 2)).setup().get();
        ViewPager pager = (ViewPager) orders.findViewById(R.id.neworder_viewpager);
        assertEquals(3, pager.getCurrentItem());
        final Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        Backend.waitFor(() -> page.getView() != null && page.getView().findViewById(R.id.tvActionMain) != null);

        // The row's main action confirms receipt of the shipped order.
        page.getView().findViewById(R.id.tvActionMain).performClick();
        // Receipt sets the shipped order's StatusValue to 300.
        Backend.waitFor(() -> Store.same(backend.server.store.find("orders", "SONumber", "SO20261203").get("StatusValue"), "300"));
        // The unpaid order keeps StatusValue 20, so only the tapped order changed.
        assertTrue(Store.same(backend.server.store.find("orders", "SONumber", "SO20261202").get("StatusValue"), "20"));
    }

    @Test
    public void aReceivedOrderIsRefundedFromTheAfterSaleList() {
        AfterSaleServiceActivity afterSale = Robolectric.buildActivity(AfterSaleServiceActivity.class).setup().get();
        ViewPager pager = (ViewPager) afterSale.findViewById(R.id.afterservice_viewpager);
        final Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        Backend.waitFor(() -> page.getView() != null && page.getView().findViewById(R.id.afterservice_ad_tv_btn) != null);

        page.getView().findViewById(R.id.afterservice_ad_tv_btn).performClick();
        // The refund screen opens after a reply, so the wait peeks without taking the intent,
        // which is taken on the next line.
        Backend.waitFor(() -> shadowOf(afterSale).peekNextStartedActivity() != null);
        Intent ask = shadowOf(afterSale).getNextStartedActivity();
        assertEquals(RefundNewActivity.class.getName(), ask.getComponent().getClassName());
        // The refund screen is given the received order's number under mSONumber.
        assertEquals("SO20261204", ask.getStringExtra("mSONumber"));

        RefundNewActivity refund = Robolectric.buildActivity(RefundNewActivity.class, ask).setup().get();
        refund.findViewById(R.id.refund_new_submit).performClick();
        // A submit with no reason stores nothing.
        assertEquals(0, count("rmas"));
        ((EditText) refund.findViewById(R.id.refund_new_et_reason)).setText("尺寸不合适");
        refund.findViewById(R.id.refund_new_submit).performClick();
        Backend.waitFor(() -> count("rmas") == 1);
        assertEquals("SO20261204", backend.server.store.table("rmas").get(0).get("SONumber").getAsString());
        // The stored refund names the order and starts at RmaStatus 0.
        assertEquals(0, backend.server.store.table("rmas").get(0).get("RmaStatus").getAsInt());
    }

    @Test
    public void anUnpaidOrderIsConfirmedAndPaidFromTheBalance() {
        MyGoodsEntity goods = new MyGoodsEntity();
        goods.setOrderId("SO20261201");
        goods.setAct_id("3101");
        goods.setAct_name("和田玉平安扣");
        goods.setGoodsPrice("1200");
        // The goods carry the order's id, product, price 1200 and channel 80, as the order list
        // would pass them.
        goods.setChannelId(80);
        final OrderCommitActivity confirm = Robolectric.buildActivity(OrderCommitActivity.class,
                new Intent().putExtra("myPaiGoods", goods).putExtra("type", 2)).setup().get();
        // the address and the balance arrive before the balance can be picked and the order goes
        final TextView person = (TextView) confirm.findViewById(R.id.tv_person_name);
        // The seeded address reaching the name field shows that the address has loaded.
        Backend.waitFor(() -> person.getText().toString().contains("林小"));
        // Picks the balance and pays, through the helper that PayChannelsTest shares.
        PayChannelsTest.payByBalance(confirm);
        Backend.waitFor(() -> Store.same(backend.server.store.find("orders", "SONumber", "SO20261201").get("StatusValue"), "20"));
        // 2000 less the 1200 price leaves 800.
        assertEquals(800.0, backend.server.store.find("accounts", "CustomerId", "1001").get("Balance").getAsDouble(), 0);
        // the order page opens a second after the payment's reply, which may come later than the store's change
        Backend.waitFor(() -> {
            // Each poll moves the clock on by one second, so the delayed start runs however late
            // the reply arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(confirm).peekNextStartedActivity() != null;
        });
        assertEquals(OrderDetailActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReceivedOrderIsRatedWithTheLevelOfItsStars() {
        // The order is marked received (300) first, the state in which it can be rated.
        backend.server.store.find("orders", "SONumber", "SO20261203").addProperty("StatusValue", 300);
        final GoodsEvaluateActivity rate = Robolectric.buildActivity(GoodsEvaluateActivity.class, new Intent()
                .putExtra("ProdId", "3103").putExtra("SONumber", "SO20261203").putExtra("ProviderId", "10000")).setup().get();
        ((MyRatingBar) rate.findViewById(R.id.ratingBar)).setStar(2);
        ((EditText) rate.findViewById(R.id.edit_content)).setText("温润细腻");
        rate.findViewById(R.id.btn_publish).performClick();
        Backend.waitFor(() -> count("comments") == 1);
        JsonObject comment = backend.server.store.table("comments").get(0);
        assertEquals(20, comment.get("CommentLevel").getAsInt());
        assertEquals("温润细腻", comment.get("Content").getAsString());
        // The rated order is flagged IsHaveEvaluate.
        assertTrue(backend.server.store.find("orders", "SONumber", "SO20261203").get("IsHaveEvaluate").getAsBoolean());
        Backend.waitFor(rate::isFinishing);
    }

    @Test
    public void myPriceEnquiriesListTheProductsAskedAbout() {
        JsonObject ask = new JsonObject();
        ask.addProperty("JadeId", 2101);
        ask.addProperty("UserId", 1001);
        ask.addProperty("ModularType", 1);
        ask.addProperty("BehaviorId", 1);
        ask.addProperty("ObjId", "2003");
        ask.addProperty("InDate", 1765756800);
        // Seeds an enquiry by user 1001 on object 2003 in the circle table.
        backend.server.store.table("circle").add(ask);

        final AskPriceHistroyActivity asks = Robolectric.buildActivity(AskPriceHistroyActivity.class).setup().get();
        final View list = asks.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> findText(list, "和田玉把件") != null);
        // the piece is sold, so its enquiry shows as settled
        assertTrue(findText(list, "已结缘") != null);
        // A product not asked about must not be listed.
        assertNull(findText(list, "和田玉手镯"));
    }

    @Test
    public void anAddressIsSavedWithTheCityPicked() {
        AddOrEditAddressAcitivity edit = Robolectric.buildActivity(AddOrEditAddressAcitivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        ((EditText) edit.findViewById(R.id.etName)).setText("林小");
        ((EditText) edit.findViewById(R.id.etPhone)).setText("13800000001");
        edit.findViewById(R.id.tvSave).performClick();
        // no area picked yet: nothing is sent (the seeded default address stays alone)
        assertEquals(1, count("addresses"));

        CityPicker picker = (CityPicker) edit.findViewById(R.id.citypicker);
        // The picker's province and city ids are set directly, with the area text written to
        // match, since the save needs both.
        picker.setProvinceId(7);
        picker.setCityId(12);
        ((EditText) edit.findViewById(R.id.etArea)).setText("新疆 和田市");
        ((EditText) edit.findViewById(R.id.etAddressDeta)).setText("玉龙喀什河畔1号");
        edit.findViewById(R.id.tvSave).performClick();
        Backend.waitFor(() -> count("addresses") == 2);
        JsonObject row = backend.server.store.table("addresses").get(1);
        // City and Province are stored as the two parts of the area text.
        assertEquals("和田市", row.get("City").getAsString());
        assertEquals("新疆", row.get("Province").getAsString());
        // A new address is not made the default.
        assertEquals(0, row.get("IsDefault").getAsInt());
        Backend.waitFor(edit::isFinishing);
    }

    @Test
    public void aCouponCodeIsRedeemedOnceAndAnUnknownOneIsRefused() {
        MyCouponActivity2 coupons = Robolectric.buildActivity(MyCouponActivity2.class).setup().get();
        EditText code = (EditText) coupons.findViewById(R.id.my_coupon_code_et);
        code.setText("JADE50");
        coupons.findViewById(R.id.my_coupon_code_btn).performClick();
        Backend.waitFor(() -> "兑换成功".equals(String.valueOf(popupTitle())));
        // The redeemed code is bound to customer 1001.
        assertEquals(1001, backend.server.store.find("coupons", "CouponCode", "JADE50").get("CustomerId").getAsInt());

        code.setText("NOPE");
        coupons.findViewById(R.id.my_coupon_code_btn).performClick();
        // An unknown code must bring the failure title.
        Backend.waitFor(() -> "兑换失败".equals(String.valueOf(popupTitle())));
    }

    private static CharSequence popupTitle() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns null when the latest popup is not a CouponPopupwindow. String.valueOf then gives
        // "null", and the wait keeps polling.
        return popup instanceof CouponPopupwindow ? ((CouponPopupwindow) popup).getTitle().getText() : null;
    }

    @Test
    public void financeShowsTheBalanceAndTheFrozenDeposit() {
        // Frozen is set before the screen opens, so the first reply carries it.
        backend.server.store.find("accounts", "CustomerId", "1001").addProperty("Frozen", 500);
        final FinanceManageActivity finance = Robolectric.buildActivity(FinanceManageActivity.class).setup().get();
        final TextView balance = (TextView) finance.findViewById(R.id.caiwu_yue);
        Backend.waitFor(() -> balance.getText().toString().contains("2000.0"));
        // The frozen deposit is shown beside the 2000.0 balance.
        assertTrue(((TextView) finance.findViewById(R.id.caiwu_baozhengjin)).getText().toString().contains("500.0"));
    }

    @Test
    public void aWithdrawalLeavesTheBalanceForTheCardAndTooMuchIsRefused() {
        JsonObject card = new JsonObject();
        card.addProperty("Id", 1);
        card.addProperty("CustomerId", 1001);
        card.addProperty("BankName", "招商银行");
        card.addProperty("TailNo", "5678");
        card.addProperty("IsDefault", true);
        // Seeds the default card that the withdrawal screen shows, with tail 5678.
        backend.server.store.table("cards").add(card);

        final WithdrawIndexActivity withdraw = Robolectric.buildActivity(WithdrawIndexActivity.class,
                new Intent().putExtra("availableBalance", 2000.0)).setup().get();
        final TextView cardView = (TextView) withdraw.findViewById(R.id.withdraw_tv_card);
        Backend.waitFor(() -> cardView.getText().toString().contains("5678"));

        EditText money = (EditText) withdraw.findViewById(R.id.withdraw_et_money);
        money.setText("2500");
        withdraw.findViewById(R.id.withdraw_tv_submit).performClick();
        // 2500 is more than 2000, so nothing is stored.
        assertEquals(0, count("withdrawals"));

        money.setText("300");
        withdraw.findViewById(R.id.withdraw_tv_submit).performClick();
        Backend.waitFor(() -> count("withdrawals") == 1);
        // 2000 less 300 leaves 1700.
        assertEquals(1700.0, backend.server.store.find("accounts", "CustomerId", "1001").get("Balance").getAsDouble(), 0);
        // The success page opens after a reply, so it is waited for before being taken.
        Backend.waitFor(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
        assertEquals(WithdrawApplySucceedActivity.class.getName(),
                shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingInGivesACoinOnceADay() {
        final SignActivity sign = Robolectric.buildActivity(SignActivity.class,
                new Intent().putExtra("userId", "1001")).setup().get();
        final TextView button = (TextView) sign.findViewById(R.id.sign_button);
        // The button's text appearing shows that the sign state has loaded.
        Backend.waitFor(() -> "我要签到".contentEquals(button.getText()));

        button.performClick();
        Backend.waitFor(() -> count("signs") == 1);
        // The first sign-in stores one sign row and gives one coin.
        assertEquals(1.0, backend.server.store.find("accounts", "CustomerId", "1001").get("Coin").getAsDouble(), 0);
        // the reward shows for 3 seconds before the button turns to signed: the clock moves on
        // a second at a time, since the reply that shows the reward may still be on its way
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return "今日已签".contentEquals(button.getText());
        });

        button.performClick();
        // A second tap the same day brings the already-signed toast.
        Backend.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // The refused tap stores no second row.
        assertEquals(1, count("signs"));
    }
}
