/*
 * Drives the mall screens under Robolectric against the in-memory store behind the Backend rule,
 * checking both what the screens show or start and the rows the store holds afterwards. Every test
 * begins with logIn as customer 1001, builds screens with the Screens helpers or
 * Robolectric.buildActivity, taps views, then waits with Backend.waitFor until the asynchronous
 * work has landed before asserting. The logOut teardown resets the static Constants fields that
 * tests write, and tears down the flash sale screen whenever a test kept its controller in
 * saleScreen. The shows and collect helpers walk view trees recursively to find text or ids.
 */
package com.brasaro.yufuhui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.operate.IntentServiceInternet;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.view.dialog.SecondBeatsShareGiftDialog;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mall jobs through the backend stand-in: buying now, asking the price, sharing a product, a
 * seller's preview, the specials and the flash sale's grabs and shares.
 */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    /**
     * The rule supplies backend.server.store, whose tables (orders, products, shares, circle,
     * signups, customers) the tests seed before acting and inspect after.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Runs before each test so every screen opens as customer 1001; the logged-out test logs out
     * on its own after opening its screens.
     */
    @Before
    public void logIn() {
        Screens.logIn(backend, 1001);
    }

    /** The flash sale's screen, whose countdown Timer stops only with it, as when the user leaves it. */
    private ActivityController<QuickBuyListActivity> saleScreen;

    /**
     * The null check covers tests that never open the flash sale screen; for the others, pause,
     * stop and destroy run in lifecycle order so the screen's countdown Timer ends before the next
     * test.
     */
    @After
    public void logOut() {
        if (saleScreen != null) {
            saleScreen.pause().stop().destroy();
        }
        Screens.logOut();
        // These fields are static, so values a test sets would otherwise carry into later tests in
        // the same JVM; they go back to false, null and 0 here.
        Constants.isBaichuanLogined = false;
        Constants.MyMarketBaichuanId = null;
        Constants.MyMarketId = 0;
    }

    /**
     * Depth-first search that returns true once any TextView at or under view contains text as a
     * substring, so a shorter name also matches a longer one; for a non-ViewGroup the instanceof
     * test in the loop condition ends the loop at once.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds every view at or under view whose id equals id, in depth-first pre-order; found is not
     * cleared here, so a caller polling repeatedly must clear it before each pass.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    @Test
    public void buyingNowOrdersTheProductAndOpensTheConfirmScreenWithItsPriceUntilItIsSoldOut() {
        // The buy-now button creates the order asynchronously before starting the confirm screen,
        // so the test waits for a started activity instead of reading it at once.
        final ProprietaryMallDetailActivity detail = Screens.productDetail("2001", "和田玉手镯");
        detail.findViewById(R.id.worth_to_buy_contact).performClick();
        Backend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderCommitActivity.class.getName(), confirm.getComponent().getClassName());
        // The order row's SONumber must match the orderId extra given to the confirm screen, and
        // the new order's StatusValue must be 0.
        JsonObject order = backend.server.store.find("orders", "ProdId", "2001");
        assertEquals(confirm.getStringExtra("orderId"), Store.text(order.get("SONumber")));
        assertEquals(0, order.get("StatusValue").getAsInt());
        // setup() takes the confirm screen through create, start and resume with that intent; its
        // price shows with one decimal place, 12800 reading as "￥12800.0".
        OrderCommitActivity commit = Robolectric.buildActivity(OrderCommitActivity.class, confirm).setup().get();
        assertEquals("和田玉手镯", ((TextView) commit.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("￥12800.0", ((TextView) commit.findViewById(R.id.tv_goods_price)).getText().toString());

        // the only piece is ordered now
        detail.findViewById(R.id.worth_to_buy_contact).performClick();
        // A second tap on the same product must be refused with the sold-out toast, whose compared
        // text includes a trailing space, and the count below proves no second order row for 2001
        // was written.
        Backend.waitFor(() -> "抢光啦 ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.server.store.table("orders").stream()
                .filter(o -> Store.same(o.get("ProdId"), "2001")).count());
    }

    @Test
    public void askingThePriceOpensTheCounselorsChatAndTheEnquiryIsListedAsMine() {
        // Product 2002 is flagged IsEnquiry before its screen opens, and the two Constants mark
        // the chat login as done with id u1002, which the chat intent must carry.
        backend.server.store.find("products", "ProdId", "2002").addProperty("IsEnquiry", true);
        Constants.isBaichuanLogined = true;
        Constants.MyMarketBaichuanId = "u1002";
        ProprietaryMallDetailActivity detail = Screens.productDetail("2002", "翡翠吊坠");
        detail.findViewById(R.id.worth_to_buy_detail_lv_cur_pri_price).performClick();
        // The chat is started synchronously on the tap, so no wait is needed before reading it.
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u1002", chat.getStringExtra("identify"));

        // The tap also started IntentServiceInternet; Robolectric does not run started services,
        // so the test builds it from that intent and handles it directly, after which the circle
        // row for user 1001 and object 2002 is awaited.
        Robolectric.buildIntentService(IntentServiceInternet.class, shadowOf(detail).getNextStartedService())
                .create().handleIntent();
        Backend.waitFor(() -> backend.server.store.find("circle", "UserId", "1001", "ObjId", "2002") != null);
        // The ask-price history list then loads and must include the product name.
        final AskPriceHistroyActivity asks = Robolectric.buildActivity(AskPriceHistroyActivity.class).setup().get();
        Backend.waitFor(() -> shows(asks.findViewById(R.id.recyclerView), "翡翠吊坠"));
    }

    @Test
    public void sharingAProductToWechatRecordsTheShare() {
        ProprietaryMallDetailActivity detail = Screens.productDetail("2001", "和田玉手镯");
        // The header's right icon opens the share sheet as a fragment; idling the main looper
        // commits the fragment transaction so findFragmentByTag can find it.
        detail.findViewById(R.id.iv_header_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ShareDetailBottomFragment");
        sheet.getDialog().findViewById(R.id.share_weixin).performClick();
        // The success toast is checked right after the tap, while the share row is written later
        // and has to be awaited; its SharePlateform must then be 41.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        Backend.waitFor(() -> backend.server.store.find("shares", "KeyId", "2001", "CustomerId", "1001") != null);
        assertEquals(41, backend.server.store.find("shares", "KeyId", "2001").get("SharePlateform").getAsInt());
    }

    @Test
    public void aProductWithNoBriefGoesToWeiboAsItsNameAlone() {
        // Removing Brief leaves the product without a brief, the case under test.
        backend.server.store.find("products", "ProdId", "2001").remove("Brief");
        ProprietaryMallDetailActivity detail = Screens.productDetail("2001", "和田玉手镯");
        // Weibo first asks the user to authorize the app, and the next tap sends the message
        detail.findViewById(R.id.iv_header_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ShareDetailBottomFragment");
        sheet.getDialog().findViewById(R.id.share_sina).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.iv_header_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is fetched again after the second open instead of reusing the first reference.
        sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ShareDetailBottomFragment");
        // the text the Weibo message carries, as its share handler is given it
        final List<String> sent = new ArrayList<>();
        // The sheet's ShareWithCallBack is reached by reflection through shareBackTool, and its
        // shareHandler is replaced by a WbShareHandler subclass that records the message text
        // before passing it on, so the test sees what Weibo is given.
        ShareWithCallBack tool = ReflectionHelpers.getField(sheet, "shareBackTool");
        ReflectionHelpers.setField(tool, "shareHandler", new WbShareHandler(detail) {
            @Override
            public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
                sent.add(message.textObject.text);
                super.shareMessage(message, clientOnly);
            }
        });
        sheet.getDialog().findViewById(R.id.share_sina).performClick();
        // Exactly one message goes out, and its text is the product name with nothing appended.
        assertEquals(1, sent.size());
        assertEquals("和田玉手镯", sent.get(0));
    }

    @Test
    public void theHomeBannerOfASpecialOpensTheSpecialWithItsGoods() {
        // The banner's pages arrive after loading, so the wait needs both the banner view and at
        // least one child in its first child before a page can be clicked.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> {
            Banner banner = (Banner) main.findViewById(R.id.banner);
            return banner != null && ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0;
        });
        ((ViewGroup) ((Banner) main.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        // Clicking the first banner page must start the special's screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ProprietarySpecialFragmentActivity.class.getName(), open.getComponent().getClassName());

        final ProprietarySpecialFragmentActivity special =
                Robolectric.buildActivity(ProprietarySpecialFragmentActivity.class, open).setup().get();
        // One of the special's goods appearing ends the wait; the other must be listed too, 和田玉把件
        // must be absent, and the header shows the special's title.
        Backend.waitFor(() -> shows(special.findViewById(R.id.proprietary_list_viewpager), "翡翠吊坠"));
        assertTrue(shows(special.findViewById(R.id.proprietary_list_viewpager), "和田玉手镯"));
        assertFalse(shows(special.findViewById(R.id.proprietary_list_viewpager), "和田玉把件"));
        assertEquals("和田玉专场", ((TextView) special.findViewById(R.id.tv_header_title)).getText().toString());
    }

    @Test
    public void aFlashSaleItemIsGrabbedOnlyAfterSigningUpAndThenPaidOnTheConfirmScreen() {
        // the flash sale is the discovery tab's second event
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching to the discovery tab loads its events; collect runs again on each poll after
        // clearing, until exactly two iv_pic images are present.
        main.findViewById(R.id.main_tab_discovery).performClick();
        final List<View> events = new ArrayList<>();
        Backend.waitFor(() -> {
            events.clear();
            collect(main.getWindow().getDecorView(), R.id.iv_pic, events);
            return events.size() == 2;
        });
        ((View) events.get(1).getParent()).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The controller is kept in saleScreen so logOut can destroy the screen and stop its
        // countdown.
        saleScreen = Robolectric.buildActivity(QuickBuyListActivity.class, open).setup();
        final QuickBuyListActivity sale = saleScreen.get();
        Backend.waitFor(() -> sale.findViewById(R.id.gv_buy) != null);
        // Without a signup for special 1 the grab is refused with a toast, and no order with
        // ProdId 3001 and ChannelId 23 is written.
        sale.findViewById(R.id.gv_buy).performClick();
        Backend.waitFor(() -> "您还未报过名，不能对该商品进行抢购".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, backend.server.store.find("orders", "ProdId", "3001", "ChannelId", "23"));

        // Adding the signup row straight into the store lets the same tap succeed: the grab dialog
        // shows the lucky price, and its pay button starts the confirm screen.
        JsonObject signUp = new JsonObject();
        signUp.addProperty("SpecialId", "1");
        signUp.addProperty("CustomerId", "1001");
        backend.server.store.table("signups").add(signUp);
        sale.findViewById(R.id.gv_buy).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("幸运价：￥99", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_secondbeats_grab_tv_luckyprice)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_secondbeats_grab_btn_pay).performClick();
        Intent confirm = shadowOf(sale).getNextStartedActivity();
        assertEquals(OrderCommitActivity.class.getName(), confirm.getComponent().getClassName());
        JsonObject order = backend.server.store.find("orders", "ProdId", "3001", "ChannelId", "23");
        assertEquals(Store.text(order.get("SONumber")), confirm.getStringExtra("orderId"));
        // The order's SOAmount must equal the 99 shown in the dialog.
        assertEquals(99.0, order.get("SOAmount").getAsDouble(), 0);

        // the grab is listed among the session's grabs, with the buyer's phone masked
        sale.findViewById(R.id.tvQuickBuyList).performClick();
        final QuickBuyList grabs = Robolectric.buildActivity(QuickBuyList.class, shadowOf(sale).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> shows(grabs.getWindow().getDecorView(), "和田玉平安扣"));
        assertTrue(shows(grabs.getWindow().getDecorView(), "138****0001"));
    }

    @Test
    public void aFlashSaleItemIsSharedWithTheUsersInviteLink() {
        // The flash sale detail is opened directly with goods_id and special_id extras; its
        // product name appearing marks the load as done.
        final QuickBuyDetailActivity detail = Robolectric.buildActivity(QuickBuyDetailActivity.class,
                new Intent().putExtra("goods_id", "3001").putExtra("special_id", "1")).setup().get();
        Backend.waitFor(() -> shows(detail.getWindow().getDecorView(), "和田玉平安扣"));
        detail.findViewById(R.id.q_iv_share).performClick();
        // This share sheet is a PopupWindow, not a fragment, so it is read from the application's
        // shadow.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Copy puts the invite link with inviter=1001, the logged-in customer, on the clipboard;
        // the WeChat tap that follows must close the popup.
        sheet.findViewById(R.id.share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.yufuhui.example/invite?inviter=1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        sheet.findViewById(R.id.share_weixin).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aSellerPreviewsEditedGoodsAsBuyersSeeThemAndPublishesFromThePreview() {
        // The provider id is set before opening; enterType 2 with goodsId 2103 opens the publish
        // screen for existing product 2103, whose saved name loads asynchronously into the edit
        // field.
        Constants.PROVIDER_ID = "10000";
        final SellerGoodsPublishActivity publish = Robolectric.buildActivity(SellerGoodsPublishActivity.class,
                new Intent().putExtra("enterType", 2).putExtra("goodsId", "2103")).setup().get();
        final EditText name = (EditText) publish.findViewById(R.id.publish_goods_name_edit);
        Backend.waitFor(() -> "青玉挂件".contentEquals(name.getText()));
        name.setText("青玉如意挂件");
        // The header's right button starts the detail screen as a preview carrying the edited
        // values.
        publish.findViewById(R.id.tv_header_right).performClick();
        Intent preview = shadowOf(publish).getNextStartedActivity();
        assertEquals(ProprietaryMallDetailActivity.class.getName(), preview.getComponent().getClassName());

        ProprietaryMallDetailActivity detail = Robolectric.buildActivity(ProprietaryMallDetailActivity.class, preview).setup().get();
        assertEquals("青玉如意挂件", ((TextView) detail.findViewById(R.id.worth_to_buy_detail_listheader_tilte)).getText().toString());
        // The preview shows the edited name while the store still holds the old one, so previewing
        // saves nothing; the popup's imply_btn then publishes, and the new name must reach the
        // store.
        assertEquals("青玉挂件", Store.text(backend.server.store.find("products", "ProdId", "2103").get("Name")));
        detail.findViewById(R.id.tv_header_right_yulan).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.imply_btn).performClick();
        Backend.waitFor(() -> Store.same(backend.server.store.find("products", "ProdId", "2103").get("Name"), "青玉如意挂件"));
    }

    @Test
    public void sharingTheFlashSaleToWechatEarnsTheDaysFirstGoldCoin() {
        // Opened with no intent and kept in saleScreen, so logOut stops its countdown.
        saleScreen = Robolectric.buildActivity(QuickBuyListActivity.class).setup();
        final QuickBuyListActivity sale = saleScreen.get();
        sale.findViewById(R.id.tv_header_right).performClick();
        // The header's right button shows the share-gift dialog offering one coin; sharing through
        // its popup to WeChat must write a share row for 1001 with Coin 1.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SecondBeatsShareGiftDialog);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "金币+1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_secondbeats_share_btn_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_weixin).performClick();
        Backend.waitFor(() -> backend.server.store.find("shares", "CustomerId", "1001") != null);
        assertEquals(1, backend.server.store.find("shares", "CustomerId", "1001").get("Coin").getAsInt());
    }

    @Test
    public void loggedOutBuyingAndAskingThePriceOpenTheLoginAndOrderOrReportNothing() {
        // Both screens open while logged in; Screens.logOut and an empty user token then leave
        // them logged out, so the taps exercise the screens' own login checks.
        backend.server.store.find("products", "ProdId", "2002").addProperty("IsEnquiry", true);
        ProprietaryMallDetailActivity asked = Screens.productDetail("2002", "翡翠吊坠");
        ProprietaryMallDetailActivity bought = Screens.productDetail("2001", "和田玉手镯");
        Screens.logOut();
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserToken("");
        asked.findViewById(R.id.worth_to_buy_detail_lv_cur_pri_price).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(asked).getNextStartedActivity().getComponent().getClassName());
        // Each tap only starts LoginActivity: no service is started for the enquiry and no order
        // is written for 2001.
        assertEquals(null, shadowOf(asked).getNextStartedService());
        bought.findViewById(R.id.worth_to_buy_contact).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(bought).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, backend.server.store.find("orders", "ProdId", "2001"));
    }

    @Test
    public void consultingARecommendedCounselorChatsWithHimAndMakesHimMyOwnCounselor() {
        // Removing MarketId leaves customer 1001 without a counselor, so the detail screen offers
        // recommended counselors.
        backend.server.store.find("customers", "CustomerId", "1001").remove("MarketId");
        Constants.isBaichuanLogined = true;
        ProprietaryMallDetailActivity first = Screens.productDetail("2001", "和田玉手镯");
        first.findViewById(R.id.recommend_counselor_contact).performClick();
        Intent chat = shadowOf(first).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u1002", chat.getStringExtra("identify"));
        // Contacting the recommended counselor starts the chat with u1002 and, asynchronously,
        // stores 1002 as the customer's MarketId.
        Backend.waitFor(() -> Store.same(backend.server.store.find("customers", "CustomerId", "1001").get("MarketId"), "1002"));

        // the next product names him as my counselor, with no recommendations
        ProprietaryMallDetailActivity next = Screens.productDetail("2002", "翡翠吊坠");
        // With MarketId now set, the next product hides the recommendations, and its consultant
        // button chats with the same counselor.
        assertEquals(View.GONE, next.findViewById(R.id.rl_recommend_counselor_layout).getVisibility());
        next.findViewById(R.id.consultant_contact).performClick();
        assertEquals("u1002", shadowOf(next).getNextStartedActivity().getStringExtra("identify"));
    }
}
