/*
 * Tests the seller's store screens one at a time, each built directly with
 * Robolectric.buildActivity, often from the intent that the previous screen started. The Backend
 * rule's in-memory store acts as the server. Before each test customer 1001 is logged in as the
 * owner and Constants.PROVIDER_ID is set to 10000, the provider the seeded and adjusted rows use.
 * After each test the session and touch mode are reset. Each test drives the UI, waits with
 * Backend.waitFor for the asynchronous loads, then checks the rows the actions wrote to the store.
 * tap() and popup() are small helpers for ButterKnife-bound views and popup lists.
 */
package com.brasaro.yufuhui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.util.Constants;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import androidx.test.platform.app.InstrumentationRegistry;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.brasaro.yufuhui.Screens.inRow;
import static com.brasaro.yufuhui.Screens.row;
import static com.brasaro.yufuhui.Screens.text;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seller's store: dashboard, orders and shipping, goods, authors, the store application, a
 * contact's remark and the buyer's customizations. A tall screen lays out every row of a list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class StoreTest {

    @Rule
    public Backend backend = new Backend();

    private Store store;

    @Before
    public void logInAsTheStoreOwner() {
        store = backend.server.store;
        Screens.logIn(backend, 1001);
        // PROVIDER_ID is static, so its value outlives a test; it is set again before every test
        // so each one starts from 10000.
        Constants.PROVIDER_ID = "10000";
    }

    @After
    public void logOut() {
        Screens.logOut();
        // The instrumentation is shared by all tests, so touch mode, which the store application
        // test turns on, is turned off here so it doesn't leak into later tests.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @Test
    public void theDashboardOpensOrdersAndGoods() {
        // Only the class of each started intent is checked; neither target screen is built.
        MyStoreActivity dashboard = Robolectric.buildActivity(MyStoreActivity.class).setup().get();
        dashboard.findViewById(R.id.my_store_order_manage).performClick();
        assertEquals(StoreOrderActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        dashboard.findViewById(R.id.my_store_goods_manage).performClick();
        assertEquals(StoreGoodsManageActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderAwaitingShipmentIsShippedWithACourierAndWaybill() {
        final StoreOrderActivity orders = Robolectric.buildActivity(StoreOrderActivity.class).setup().get();
        Backend.waitFor(() -> text(orders, "和田籽料原石") != null);
        // SO3001 is the seeded order awaiting shipment, and its state button starts the shipping
        // form with mSoNumber set to the order number.
        inRow(text(orders, "和田籽料原石"), R.id.tvOrderState).performClick();
        Intent ship = shadowOf(orders).getNextStartedActivity();
        assertEquals(StoreShippingInputActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals("SO3001", ship.getStringExtra("mSoNumber"));

        final StoreShippingInputActivity input = Robolectric.buildActivity(StoreShippingInputActivity.class, ship).setup().get();
        // The courier field has to match an entry of the loaded shipVias. An unknown name is
        // refused with a toast and leaves the screen open, and the valid name on the retry lets it
        // finish.
        Backend.waitFor(() -> ReflectionHelpers.getField(input, "shipVias") != null);
        ((EditText) input.findViewById(R.id.wuliugongsi_txt)).setText("无此快递");
        ((EditText) input.findViewById(R.id.wuliudanhao_txt)).setText("SF100");
        input.findViewById(R.id.refund_submit).performClick();
        assertEquals("您没有填写物流公司或物流公司匹配不到!", ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(R.id.wuliugongsi_txt)).setText("顺丰速运");
        input.findViewById(R.id.refund_submit).performClick();
        Backend.waitFor(input::isFinishing);
        // A successful submit sets the order's StatusValue to 100 and stores the waybill that was
        // typed.
        assertEquals("100", Store.text(store.find("orders", "SONumber", "SO3001").get("StatusValue")));
        assertEquals("SF100", Store.text(store.find("orders", "SONumber", "SO3001").get("WayBillCode")));
    }

    @Test
    public void sellerGoodsShowInTheirTabsAndOneOnSaleGoesOffline() {
        final SellerGoodsManageActivity goods = Robolectric.buildActivity(SellerGoodsManageActivity.class).setup().get();
        Backend.waitFor(() -> text(goods, "青玉挂件") != null);
        // The first tab lists 青玉挂件 but not 和田籽料原石, which shows only under tab 1, where 白玉平安扣 does
        // not appear.
        assertNull(text(goods, "和田籽料原石"));
        ((TabLayout) goods.findViewById(R.id.hot_topic_tablayout)).getTabAt(1).select();
        Backend.waitFor(() -> text(goods, "和田籽料原石") != null);
        assertNull(text(goods, "白玉平安扣"));
        inRow(text(goods, "和田籽料原石"), R.id.status_operate).performClick();
        // status_operate on an on-sale item takes it offline; the stored ProductStatus becomes 2.
        Backend.waitFor(() -> Store.same(store.find("products", "ProdId", "2101").get("ProductStatus"), "2"));
    }

    @Test
    public void goodsAwaitingReviewAreEditedAndPublishedAgain() {
        final SellerGoodsManageActivity goods = Robolectric.buildActivity(SellerGoodsManageActivity.class).setup().get();
        Backend.waitFor(() -> text(goods, "青玉挂件") != null);
        row(text(goods, "青玉挂件")).performClick();
        Intent edit = shadowOf(goods).getNextStartedActivity();
        assertEquals(SellerGoodsPublishActivity.class.getName(), edit.getComponent().getClassName());

        final SellerGoodsPublishActivity publish = Robolectric.buildActivity(SellerGoodsPublishActivity.class, edit).setup().get();
        final EditText name = (EditText) publish.findViewById(R.id.publish_goods_name_edit);
        // The form fills in asynchronously from the product, so the name is edited only after the
        // stored name shows.
        Backend.waitFor(() -> "青玉挂件".contentEquals(name.getText()));
        name.setText("青玉平安挂件");
        publish.findViewById(R.id.publish_button).performClick();
        // Publishing asks for confirmation in a popup; imply_btn sends the edit.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.imply_btn).performClick();
        Backend.waitFor(() -> Store.same(store.find("products", "ProdId", "2103").get("Name"), "青玉平安挂件"));
        // Republishing stores ProductStatus 4, the same value a new publish gets below.
        assertEquals("4", Store.text(store.find("products", "ProdId", "2103").get("ProductStatus")));
    }

    @Test
    public void myStorePublishesNewGoodsWithAnUnusedBarCode() {
        final SellerGoodsManageActivity goods = Robolectric.buildActivity(SellerGoodsManageActivity.class,
                new Intent().putExtra("isFromMyStore", 1)).setup().get();
        goods.findViewById(R.id.tv_header_right).performClick();
        Intent form = shadowOf(goods).getNextStartedActivity();
        assertEquals(SellShopPublishActivity.class.getName(), form.getComponent().getClassName());

        final SellShopPublishActivity publish = Robolectric.buildActivity(SellShopPublishActivity.class, form).setup().get();
        // Both lists come from the server and feed the popups opened next, so the test waits until
        // neither is empty.
        Backend.waitFor(() -> !((List<?>) ReflectionHelpers.getField(publish, "brandNameList")).isEmpty()
                && !((List<?>) ReflectionHelpers.getField(publish, "multipleList")).isEmpty());
        // Each tap opens a ListView popup; performItemClick picks by position, so the brand at 0,
        // the category at 1 and the multiple at 0.
        tap(publish.findViewById(R.id.brand_value));
        ((ListView) popup().getContentView()).performItemClick(null, 0, 0);
        tap(publish.findViewById(R.id.category_value));
        ((ListView) popup().getContentView()).performItemClick(null, 1, 1);
        tap(publish.findViewById(R.id.tv_price_multiple));
        ((ListView) popup().getContentView()).performItemClick(null, 0, 0);
        ((EditText) publish.findViewById(R.id.publish_goods_name_edit)).setText("和田玉山水牌");
        EditText price = (EditText) publish.findViewById(R.id.seller_price);
        price.setText("1500");
        // The market price follows the seller price and the chosen multiple: 1500 gives 6000.0
        // here, and in the next test .5 gives 2.0, four times as much in both cases.
        assertEquals("6000.0", ((TextView) publish.findViewById(R.id.market_price)).getText().toString());

        EditText barCode = (EditText) publish.findViewById(R.id.publish_barcode);
        barCode.setText("CP2102");
        // The bar code is checked when the field loses focus; CP2102 is already in use, so the
        // field is cleared and 此编号不可用! is toasted.
        barCode.getOnFocusChangeListener().onFocusChange(barCode, false);
        Backend.waitFor(() -> barCode.getText().length() == 0);
        assertEquals("此编号不可用!", ShadowToast.getTextOfLatestToast());
        barCode.setText("CP3001");

        ((GridView) publish.findViewById(R.id.publish_addinformation)).performItemClick(null, 0, 0);
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/shanshui.jpg");
        // Stands in for the picture picker by feeding one picked path back through the form's
        // started-for-result intent.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        tap(publish.findViewById(R.id.publish_button));
        popup().getContentView().findViewById(R.id.imply_btn).performClick();
        Backend.waitFor(() -> store.find("products", "Name", "和田玉山水牌") != null);
        JsonObject published = store.find("products", "Name", "和田玉山水牌");
        assertEquals("CP3001", Store.text(published.get("BarCode")));
        // Category position 1 is stored as CategoryId 12, and the first multiple as MultipleValue
        // 2.
        assertEquals("12", Store.text(published.get("CategoryId")));
        assertEquals("2", Store.text(published.get("MultipleValue")));
        assertEquals("4", Store.text(published.get("ProductStatus")));
    }

    @Test
    public void aSellerPriceTypedFromItsDecimalPointGivesTheMarketPrice() {
        ActivityController<SellShopPublishActivity> screen =
                Robolectric.buildActivity(SellShopPublishActivity.class).setup();
        EditText price = (EditText) screen.get().findViewById(R.id.seller_price);
        TextView market = (TextView) screen.get().findViewById(R.id.market_price);
        price.setText(".");
        // A lone decimal point leaves the market price blank instead of failing; appending 5 makes
        // it 2.0.
        assertEquals("", market.getText().toString());
        price.append("5");
        assertEquals("2.0", market.getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void auctionGoodsOnSaleAndOffShelfAndOneTakenOff() {
        // the store's micro-auctions: one yet to start, one taken off
        long now = System.currentTimeMillis() / 1000;
        // 3004 is moved to the owner's store and starts a day from now, with its end a day later;
        // 3003 is moved there too, with ProductStatus 2.
        JsonObject coming = store.find("microauctions", "ProdId", "3004");
        coming.addProperty("ProviderId", 10000);
        coming.addProperty("UnixStartTime", now + 86400);
        coming.addProperty("UnixEndTime", now + 2 * 86400);
        JsonObject off = store.find("microauctions", "ProdId", "3003");
        off.addProperty("ProviderId", 10000);
        off.addProperty("ProductStatus", 2);
        final StoreGoodsManageActivity goods = Robolectric.buildActivity(StoreGoodsManageActivity.class).setup().get();
        Backend.waitFor(() -> text(goods, "碧玉手镯") != null);
        // The on-sale tab leaves out 3003's 白玉把件 and 和田籽料原石.
        assertNull(text(goods, "白玉把件"));
        assertNull(text(goods, "和田籽料原石"));
        // seller_goods_manage_btn2 takes 碧玉手镯 off, setting its stored ProductStatus to 2.
        inRow(text(goods, "碧玉手镯"), R.id.seller_goods_manage_btn2).performClick();
        Backend.waitFor(() -> Store.same(store.find("microauctions", "ProdId", "3004").get("ProductStatus"), "2"));

        // layout_2 switches to the off-shelf tab, which lists 白玉把件.
        goods.findViewById(R.id.layout_2).performClick();
        Backend.waitFor(() -> text(goods, "白玉把件") != null);
    }

    @Test
    public void theSelectedAuctionGoodsTabReadsOverItsIndicatorOnBothTabs() throws Exception {
        final StoreGoodsManageActivity goods = Robolectric.buildActivity(StoreGoodsManageActivity.class).setup().get();
        TextView onSale = (TextView) goods.findViewById(R.id.neworder_tv_all);
        TextView off = (TextView) goods.findViewById(R.id.neworder_tv_pendingpayment);
        // 在售 is selected from the start, then each tab in turn
        for (TextView[] tabs : new TextView[][]{{onSale, off}, {off, onSale}, {onSale, off}}) {
            // The click is on the tab's parent layout, not the label, and tap() idles the looper
            // so the click handler runs.
            tap((View) tabs[0].getParent());
            assertEquals(goods.getResources().getColor(R.color.red), tabs[0].getCurrentTextColor());
            assertEquals(R.drawable.agb_layer_bottom_red, shadowOf(tabs[0].getBackground()).getCreatedFromResId());
            // The selected tab is red on its red bottom indicator, and both labels must keep a
            // contrast of at least 4.5 according to OrderScreensTest.contrast.
            assertTrue(tabs[0].getText() + " selected", OrderScreensTest.contrast(tabs[0]) >= 4.5);
            assertTrue(tabs[1].getText() + " not selected", OrderScreensTest.contrast(tabs[1]) >= 4.5);
        }
    }

    @Test
    public void aContactsRemarkIsSavedAndReturned() {
        // The extras describe an existing contact, with ContactId 1, so saving updates that row
        // and returns the new name.
        Intent intent = new Intent().putExtra("ContactId", 1).putExtra("ContactName", "林小")
                .putExtra("ContactRemark", "喜欢籽料").putExtra("Identify", "u1001");
        final AddRemarkActivity remark = Robolectric.buildActivity(AddRemarkActivity.class, intent).setup().get();
        ((EditText) remark.findViewById(R.id.remark_name)).setText("林先生");
        ((EditText) remark.findViewById(R.id.remark_more)).setText("只看白玉");
        remark.findViewById(R.id.tv_header_right).performClick();
        Backend.waitFor(remark::isFinishing);
        assertEquals("林先生", Store.text(store.find("contacts", "ContactId", "1").get("ContactName")));
        assertEquals("只看白玉", Store.text(store.find("contacts", "ContactId", "1").get("Remark")));
        // The caller receives the edited name through the result intent.
        assertEquals("林先生", shadowOf(remark).getResultIntent().getStringExtra("ContactName"));
    }

    @Test
    public void aRemarkFromAProfileGoesToTheImFriendAndANewContact() {
        Screens.logIn(backend, 1002);
        // Empty callbacks: the test checks only the store and the result, not the IM outcome.
        TIMCallBack quiet = new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        };
        // The IM session for u1002 is opened so the remark screen can update the IM friend u1003.
        TIMManager.getInstance().login("u1002", "sig-1002", quiet);
        Intent intent = new Intent().putExtra("ContactName", "玉友小张").putExtra("Identify", "u1003")
                .putExtra("customerId", "1003").putExtra("type", 1);
        final AddRemarkActivity remark = Robolectric.buildActivity(AddRemarkActivity.class, intent).setup().get();
        ((EditText) remark.findViewById(R.id.remark_name)).setText("张先生");
        remark.findViewById(R.id.tv_header_right).performClick();
        // Result code 12 and the new name are set right after the tap, before the server write
        // that the next wait looks for.
        assertEquals(12, shadowOf(remark).getResultCode());
        assertEquals("张先生", shadowOf(remark).getResultIntent().getStringExtra("ContactName"));
        Backend.waitFor(() -> store.find("contacts", "MarketerId", "1002", "CustomerId", "1003", "ContactName", "张先生") != null);
        TIMManager.getInstance().logout(quiet);
    }

    @Test
    public void aStoreApplicationNeedsItsCategoryAndIsSent() {
        // opened by a tap, so no field holds focus unless the screen gives it one
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // visible() attaches the window so the focus state in touch mode applies to the form.
        final StoreSettledApplyActivity apply = Robolectric.buildActivity(StoreSettledApplyActivity.class).setup().visible().get();
        ((EditText) apply.findViewById(R.id.activity_store_settled_apply_info_person_edit)).setText("林小");
        ((EditText) apply.findViewById(R.id.activity_store_settled_apply_info_method_edit)).setText("13800000001");
        apply.findViewById(R.id.activity_store_settled_apply_submit).performClick();
        // Submitting without a 主营分类 is refused with a toast, even with name and phone filled in.
        assertEquals("请选择主营分类！", ShadowToast.getTextOfLatestToast());

        apply.findViewById(R.id.settle_fenlei).performClick();
        ListView categories = (ListView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        // Category position 1 is saved as CategoryId 4 on the partners row found by phone.
        categories.performItemClick(null, 1, 1);
        apply.findViewById(R.id.activity_store_settled_apply_submit).performClick();
        Backend.waitFor(apply::isFinishing);
        assertEquals("4", Store.text(store.find("partners", "Phone", "13800000001").get("CategoryId")));
    }

    @Test
    public void anAuthorIsListedAndDeleted() {
        final AuthorManageActivity authors = Robolectric.buildActivity(AuthorManageActivity.class).setup().get();
        Backend.waitFor(() -> text(authors, "陈师傅") != null);
        inRow(text(authors, "陈师傅"), R.id.tv_delete).performClick();
        // The wait covers both the server delete and the list dropping the row.
        Backend.waitFor(() -> store.find("authors", "AuthorId", "1") == null && text(authors, "陈师傅") == null);
    }

    @Test
    public void anAuthorIsAddedWithHisPicturesAndTheListReloads() throws Exception {
        final AuthorManageActivity authors = Robolectric.buildActivity(AuthorManageActivity.class).setup().get();
        Backend.waitFor(() -> text(authors, "陈师傅") != null);
        authors.findViewById(R.id.tv_header_right).performClick();
        Intent add = shadowOf(authors).getNextStartedActivityForResult().intent;
        final AuthorInfoActivity info = Robolectric.buildActivity(AuthorInfoActivity.class, add).setup().get();
        ((EditText) info.findViewById(R.id.et_user_name)).setText("周师傅");
        ((EditText) info.findViewById(R.id.et_author_introduce)).setText("擅长人物");
        tap(info.findViewById(R.id.tv_select_date));
        // The date field opens a DatePickerDialog; its positive button applies the date.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1980, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The level popup lists dataList, so it is opened only after that field is loaded.
        Backend.waitFor(() -> ReflectionHelpers.getField(info, "dataList") != null);
        tap(info.findViewById(R.id.tv_select_level));
        ((ListView) popup().getContentView()).performItemClick(null, 0, 0);
        tap(info.findViewById(R.id.tv_select_sex));
        ((ListView) popup().getContentView()).performItemClick(null, 1, 1);
        tap(info.findViewById(R.id.tv_save));
        // Saving without the authorization picture is refused with a toast.
        assertEquals("您还没有选择授权证书哦", ShadowToast.getTextOfLatestToast());

        // A real temp file with four bytes gives the picker result a readable file to upload.
        File picture = File.createTempFile("author", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture.getPath(), 0));
        // Each of the three picture slots starts a picker for result, and each is answered with
        // the same picked media.
        for (int slot : new int[]{R.id.iv_author_pic, R.id.iv_qualification, R.id.iv_authorization}) {
            tap(info.findViewById(slot));
            shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("extra_result_media", picked));
        }
        tap(info.findViewById(R.id.tv_save));
        Backend.waitFor(info::isFinishing);
        JsonObject author = store.find("authors", "AuthorName", "周师傅");
        assertEquals("2", Store.text(author.get("Gender")));
        assertEquals("国家级工艺美术大师", Store.text(author.get("AuthorTypeName")));
        // The authorization upload is stored under the path the server assigned.
        assertEquals("/upload/author/2-warrant.jpg", Store.text(author.get("WarrentImage")));

        // Passing the form's result code back to the author list makes it reload and show the new
        // author.
        shadowOf(authors).receiveResult(add, shadowOf(info).getResultCode(), null);
        Backend.waitFor(() -> text(authors, "周师傅") != null);
    }

    @Test
    public void theStoreDepositIsPaidOnlyWhenAlipaySaysSo() {
        final TechnicalServiceFeeActivity fee = Robolectric.buildActivity(TechnicalServiceFeeActivity.class).setup().get();
        // The fee amount loads asynchronously, and the deposit button is tapped only after it
        // arrives.
        Backend.waitFor(() -> ReflectionHelpers.getField(fee, "TechnologyMoney") != null);
        fee.findViewById(R.id.jishu_jiaona).performClick();
        final StorePayDepositActivity pay = Robolectric.buildActivity(StorePayDepositActivity.class,
                shadowOf(fee).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) pay.findViewById(R.id.store_pay_jiaonae)).getText().toString().endsWith("2000.0"));
        pay.findViewById(R.id.rlAliPay).performClick();
        // Without an Alipay client the screen stays open, while the payment row for 2000.0 has
        // already been created for customer 1001 and marked unpaid.
        Backend.waitFor(() -> "请确认是否成功安装支付宝客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        JsonObject payment = store.find("payments", "Type", "sellerdeposit", "BusinessId", "10000");
        assertEquals(2000.0, payment.get("Fee").getAsDouble(), 0);
        assertEquals("1001", Store.text(payment.get("CustomerId")));
        assertFalse(payment.get("Paid").getAsBoolean());

        // Android hands the receiver the activity that registered it; Robolectric hands it a
        // ContextImpl, which the receiver can't finish
        pay.unregisterReceiver(ReflectionHelpers.getField(pay, "broadcastReceiver"));
        // setPaidForTest makes the pay call report success; the finally block resets it so later
        // tests see the default again.
        PayTask.setPaidForTest(true);
        try {
            pay.findViewById(R.id.rlAliPay).performClick();
            Backend.waitFor(pay::isFinishing);
            assertNotNull(store.find("payments", "Type", "sellerdeposit", "Paid", "true"));
        } finally {
            PayTask.setPaidForTest(false);
        }
    }

    @Test
    public void myCustomizationsListTheOnesUnderWay() {
        final MyCustomizationActivity mine = Robolectric.buildActivity(MyCustomizationActivity.class).setup().get();
        Backend.waitFor(() -> text(mine, "籽料定制手镯") != null);
        inRow(text(mine, "籽料定制手镯"), R.id.operateTv).performClick();
        // The operate button opens a web screen whose Url carries the customization's rId and the
        // user's token.
        assertEquals("https://mobile.jade-shop.example/customization/detail?rId=1&token=t1001",
                shadowOf(mine).getNextStartedActivity().getStringExtra("Url"));
    }

    /** Clicks a view bound by ButterKnife, which turns clicks back on by a message to the main looper. */
    private static void tap(View view) {
        // ButterKnife turns clicks back on by a message to the main looper, so idling after each
        // click lets the next tap register.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The popup window shown last. */
    private static PopupWindow popup() {
        // Popups are tracked on the application, so this returns whichever was shown most
        // recently, whatever screen opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
