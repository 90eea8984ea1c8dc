/*
 * Robolectric checks of the order, address, rating, after-sale, flash-sale, prize and home
 * screens, each test logged in as customer 1001 before and logged out after. Tests build
 * activities and wait with Backend.waitFor for rows from the Backend rule's store to show. They
 * then tap through and assert on started Intents, toasts, popup windows and the store rows the
 * taps change. Static helpers check layout by screen position: onScreen asserts a labelled control
 * shown whole, inOneRow and inOneColumn compare edges, and contrast computes a text-on-background
 * ratio from relative luminance. Screens built through a controller are paused, stopped and
 * destroyed at the end.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.backend.BackendServer;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.social.SocialTestSupport;
import com.brasaro.yufuhui.view.dialog.SecondBeatsRdDialog;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;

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

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders, an order's confirmation and detail, the address list, the rating and after-sale screens, the home
 * list's buttons and sort bar, and the flash sale's, my bids' and the prize claim's headers, as the user sees and taps them.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    /**
     * A new Backend for every test instance, so store changes made by one test never reach
     * another.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        Screens.logIn(backend, 1001);
    }

    @After
    public void logOut() {
        // Undoes the login made before each test, so the next test starts from the same logged-in
        // state and not from leftovers.
        Screens.logOut();
    }

    /**
     * Adds an address row for customer 1001. Province, city, phone, street and zip are always the
     * same; only the id, contact name and IsDefault vary. Callers add rows before building the
     * address screens, so those screens load them.
     */
    private void address(int id, String name, int isDefault) {
        JsonObject address = new JsonObject();
        address.addProperty("AddressId", id);
        address.addProperty("CustomerId", 1001);
        address.addProperty("ShippingContactWith", name);
        address.addProperty("ShippingPhone", "13800000001");
        address.addProperty("ShippingAreaID", 4);
        address.addProperty("ProvinceId", 3);
        address.addProperty("Province", "广东");
        address.addProperty("CityId", 4);
        address.addProperty("City", "深圳市");
        address.addProperty("ShippingAddress", "南山区1号");
        address.addProperty("ShippingZip", "518000");
        address.addProperty("IsDefault", isDefault);
        backend.server.store.table("addresses").add(address);
    }

    /** The shown view with the text, whole on the screen (once scrolled to) and not of zero size. */
    public static TextView onScreen(android.app.Activity activity, String text) {
        TextView view = Screens.text(activity, text);
        // Fails with the missing text in the message before the general checks, which would
        // otherwise meet a null view.
        assertTrue(text + " is not shown", view != null);
        return onScreen(view);
    }

    /** The control, labelled (a text, a hint or a description), shown whole on the screen and not of zero size. */
    public static <V extends View> V onScreen(V view) {
        // The label is the text if there is any, else the hint (for an empty field), else the
        // content description. So an ImageView passes only with a non-empty description.
        CharSequence label = view instanceof TextView && ((TextView) view).length() > 0 ? ((TextView) view).getText()
                : view instanceof TextView && ((TextView) view).getHint() != null ? ((TextView) view).getHint()
                : view.getContentDescription();
        assertTrue(view + " has no label", label != null && label.length() > 0);
        // Asks the parents to scroll the whole view into sight at once. The looper is then idled
        // so the scroll and layout finish before positions are read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        // getGlobalVisibleRect gives only the part not clipped by parents or the window. Equal
        // width and height mean nothing is cut off: a 100x40 button half scrolled away shows
        // 100x20 and fails.
        assertTrue(label + " is not on the screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight());
        return view;
    }

    /** The views side by side on one line, from the left in the order given (a header's back, title and action). */
    public static void inOneRow(View... views) {
        // For each pair, the later view must start at or after the earlier one's right edge. Their
        // vertical spans must also overlap. Example: a back icon at left 0, width 48, then a title
        // at left 48 passes; a title at left 40 fails.
        for (int i = 1; i < views.length; i++) {
            assertTrue(views[i] + " is not right of " + views[i - 1], left(views[i]) >= left(views[i - 1]) + views[i - 1].getWidth());
            assertTrue(views[i] + " is not beside " + views[i - 1], top(views[i]) < top(views[i - 1]) + views[i - 1].getHeight()
                    && top(views[i - 1]) < top(views[i]) + views[i].getHeight());
        }
    }

    /** Each view wholly under the one before it (a header over the content, a field over its button). */
    public static void inOneColumn(View... views) {
        for (int i = 1; i < views.length; i++) {
            // Only vertical order is checked: each top must be at or below the previous view's
            // bottom, while left positions may differ freely.
            assertTrue(views[i] + " is not under " + views[i - 1], top(views[i]) >= top(views[i - 1]) + views[i - 1].getHeight());
        }
    }

    /** A colour's relative luminance, as contrast ratios take it. */
    static double luminance(int color) {
        // Each channel is scaled to 0..1, then linearised: at or below 0.03928 it is divided by
        // 12.92, otherwise raised by the 2.4 power curve. The results are summed with the red,
        // green and blue weights. White gives 1.0 and black 0.0; alpha is ignored.
        double sum = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            // Shifts by 16, 8 and 0 as i goes 0, 1, 2, taking red, green and blue from the packed
            // ARGB int.
            double c = ((color >> (16 - 8 * i)) & 0xFF) / 255.0;
            sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }

    /** The contrast of the view's words on its background (its colour or the middle of its picture, else the white screen). */
    public static double contrast(TextView view) throws IOException {
        Drawable background = view.getBackground();
        // A ColorDrawable gives its colour, and no background counts as white. Any other drawable
        // is handled just below.
        int color = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.WHITE;
        if (background != null && !(background instanceof ColorDrawable)) {
            // The drawable's source resource is opened and decoded with ImageIO, and its middle
            // pixel is used. This needs a background created from an image resource ImageIO can
            // read.
            BufferedImage picture = ImageIO.read(view.getResources().openRawResource(shadowOf(background).getCreatedFromResId()));
            color = picture.getRGB(picture.getWidth() / 2, picture.getHeight() / 2);
        }
        return contrast(view.getCurrentTextColor(), color);
    }

    /** The contrast of words in one colour on another, a see-through background being the white screen. */
    public static double contrast(int ink, int back) {
        // A fully transparent background counts as white. The ratio is (lighter + 0.05) / (darker
        // + 0.05), so it runs from 1 to 21: black on white gives 1.05 / 0.05 = 21. The tests
        // require at least 4.5.
        double[] light = {luminance(ink), luminance(Color.alpha(back) == 0 ? Color.WHITE : back)};
        return (Math.max(light[0], light[1]) + 0.05) / (Math.min(light[0], light[1]) + 0.05);
    }

    /** A tap on the view, which reaches the nearest view that takes taps. */
    private static void tap(View view) {
        // Climbs parents until one is clickable, so callers may pass the text inside a clickable
        // row. The view passed must have a clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static int left(View view) {
        // Position on the screen rather than in the parent, so views in different containers can
        // be compared directly.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    public static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /** My orders as the mine tab's 全部订单 opens them, once the tab's page shows a row. */
    private UserOrderActivity myOrders() {
        // Returns only once the page shows 白玉手串 from the seeded orders, so callers can read rows
        // at once.
        UserOrderActivity orders = Robolectric.buildActivity(UserOrderActivity.class,
                new Intent().putExtra("index", 4)).setup().get();
        Backend.waitFor(() -> Screens.text(orders, "白玉手串") != null);
        return orders;
    }

    /** The row of the goods on the page the tab with the label shows, tapped. */
    private static Intent openRow(UserOrderActivity orders, String tab, String goods) {
        // Taps the tab by its label, polls the shown page until the goods text appears, then
        // clicks the row holding that text. Returns the Intent that click started; Robolectric
        // gives null if none started.
        onScreen(orders, tab).performClick();
        ViewPager pager = (ViewPager) orders.findViewById(R.id.neworder_viewpager);
        // Relies on the adapter's getItem returning the fragment the pager is showing, since that
        // fragment's view is searched next.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        Backend.waitFor(() -> page.getView() != null && Screens.text(page.getView(), goods) != null);
        Screens.row(Screens.text(page.getView(), goods)).performClick();
        return shadowOf(orders).getNextStartedActivity();
    }

    @Test
    public void myOrdersTabsAreLabelledUnderTheHeaderAndShowTheirOrders() {
        UserOrderActivity orders = myOrders();
        TextView title = onScreen(orders, "我的订单");
        for (String tab : new String[]{"全部", "待发货", "待收货", "待评价"}) {
            // Every tab's top must be at or below the bottom edge of the 我的订单 title.
            assertTrue(top(onScreen(orders, tab)) >= top(title) + title.getHeight());
        }
        // a row: the picture beside the goods, the buttons on the right of the total
        TextView goods = onScreen(orders, "白玉手串");
        View picture = Screens.inRow(goods, R.id.ivGoodsPic);
        assertTrue(left(goods) >= left(picture) + picture.getWidth() && top(goods) < top(picture) + picture.getHeight());
        TextView receive = (TextView) Screens.inRow(goods, R.id.tvActionMain);
        assertEquals("确认收货", receive.getText().toString());
        // The main action sits more than half the window's width to the right of the price tag's
        // left edge.
        assertTrue(left(receive) > left(Screens.inRow(goods, R.id.tvPriceTag)) + orders.getWindow().getDecorView().getWidth() / 2);
        // 待付款 is not among the tabs checked above; its 和田玉平安扣 row must open the confirmation
        // screen.
        Intent confirm = openRow(orders, "待付款", "和田玉平安扣");
        assertEquals(OrderCommitActivity.class.getName(), confirm.getComponent().getClassName());
    }

    @Test
    public void aLoadMoreOfMyOrdersThatFailsBringsThatPageWhenAskedAgain() {
        // five more orders: ten fill the first page, his first order is on the second
        for (int i = 1; i <= 5; i++) {
            // deepCopy makes each of SO9001 to SO9005 an independent row, not a shared reference
            // to SO3001 that the next addProperty would overwrite.
            JsonObject order = backend.server.store.find("orders", "SONumber", "SO3001").deepCopy();
            order.addProperty("SONumber", "SO900" + i);
            backend.server.store.table("orders").add(order);
        }
        ActivityController<UserOrderActivity> screen = Robolectric.buildActivity(UserOrderActivity.class,
                new Intent().putExtra("index", 4)).setup();
        ViewPager pager = (ViewPager) screen.get().findViewById(R.id.neworder_viewpager);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // Reads the fragment's private mDataList by reflection. The same list object is kept in
        // rows and watched later, so the final count of 11 assumes loads append to that list.
        Backend.waitFor(() -> page.getView() != null && ((List<?>) ReflectionHelpers.getField(page, "mDataList")).size() == 10);
        List<?> rows = ReflectionHelpers.getField(page, "mDataList");
        // Takes the RecyclerView's loadingListener, so a load-more can be fired directly without
        // scrolling to the footer.
        XRecyclerViewOnlyFooter.LoadingListener more = ReflectionHelpers.getField(page.getView().findViewById(R.id.recycler_view), "loadingListener");
        String key = "Art.Service.Order.Dto.Request.api.PDetaiAPIRequest";
        // Every order request now fails with status 500 and 网络繁忙, which must reach the user as a
        // toast. The handler that on returns is put back afterwards, so the second load-more gets
        // the usual answer.
        BackendServer.Handler answer = backend.server.on(key, call -> {
            throw new BackendServer.Refusal(500, "网络繁忙");
        });
        more.onLoadMore();
        Backend.waitFor(() -> "网络繁忙".equals(ShadowToast.getTextOfLatestToast()));
        backend.server.on(key, answer);
        // After the failure, the same page must be asked for again. Eleven rows means the order on
        // the second page arrived, not a page after it.
        more.onLoadMore();
        Backend.waitFor(() -> rows.size() == 11);
        screen.pause().stop().destroy();
    }

    @Test
    public void theConfirmationKeepsThePickedAddressAndCouponWhenShownAgain() {
        // A second, non-default address, so the picker offers two rows.
        address(2, "王大", 0);
        ActivityController<OrderCommitActivity> screen = Robolectric.buildActivity(OrderCommitActivity.class,
                openRow(myOrders(), "待付款", "和田玉平安扣")).setup();
        OrderCommitActivity confirm = screen.get();
        TextView person = (TextView) confirm.findViewById(R.id.tv_person_name);
        // Waits for both the default address and the coupon count, so neither tap below acts on a
        // half-loaded screen.
        Backend.waitFor(() -> Screens.text(confirm, "收件人：林小") != null && Screens.text(confirm, "1张可用") != null);

        tap(onScreen(confirm, "收件人：林小"));
        Intent ask = shadowOf(confirm).getNextStartedActivity();
        AddressManagmentFromOrderAcitivity picker =
                Robolectric.buildActivity(AddressManagmentFromOrderAcitivity.class, ask).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lvAddress);
        Backend.waitFor(() -> list.getAdapter().getCount() == 2);
        // the picker's header is over its list
        assertTrue(top(onScreen(picker, "收货地址")) < top(list));
        // Position 1 is the second row, 王大. The view argument is null, so the item listener must
        // work from the position alone.
        list.performItemClick(null, 1, 1);
        // Pause, deliver the picker's result, resume: the same order as a real return, so the
        // result arrives before the screen resumes.
        screen.pause();
        shadowOf(confirm).receiveResult(ask, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen.resume();
        Backend.waitFor(() -> "收件人：王大".contentEquals(person.getText()));

        onScreen(confirm, "1张可用").performClick();
        ask = shadowOf(confirm).getNextStartedActivity();
        MyCouponActivity2 coupons = Robolectric.buildActivity(MyCouponActivity2.class, ask).setup().get();
        View couponList = coupons.findViewById(R.id.my_coupon_rv);
        Backend.waitFor(() -> {
            // Idles the looper 50 ms each poll so delayed posts run. The coupon counts as usable
            // once its cover overlay is GONE.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View coupon = Screens.text(couponList, "¥ 100");
            return coupon != null && Screens.row(coupon).findViewById(R.id.coupon_cover).getVisibility() == View.GONE;
        });
        onScreen(coupons, "兑换");
        Screens.row(Screens.text(couponList, "¥ 100")).performClick();
        // back on the confirmation, which reads the addresses and coupons again
        screen.pause();
        shadowOf(confirm).receiveResult(ask, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // Clears the name and coin texts before resuming, so the wait below passes only after the
        // screen fills them again on its own.
        person.setText("");
        TextView coins = (TextView) confirm.findViewById(R.id.jifen_txt);
        coins.setText("");
        screen.resume();
        Backend.waitFor(() -> person.length() > 0 && coins.length() > 0);
        assertEquals("收件人：王大", person.getText().toString());
        onScreen(confirm, "已抵扣100.0元");

        // Opens the pay-method popup, takes it as the latest PopupWindow and picks select4. The
        // idle lets that choice apply before submitting.
        onScreen(confirm, "支付宝").performClick();
        PopupWindow methods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        methods.getContentView().findViewById(R.id.select4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        onScreen(confirm, "提交订单").performClick();
        // Keeps the live store row, so waitFor sees the StatusValue the submission writes. The
        // saved AddrerssId must be 2, the address picked above.
        JsonObject order = backend.server.store.find("orders", "SONumber", "SO20261201");
        Backend.waitFor(() -> Store.same(order.get("StatusValue"), "20"));
        assertEquals("2", Store.text(order.get("AddrerssId")));
        screen.pause().stop().destroy();
    }

    @Test
    public void aShippedOrdersDetailShowsItsButtonsAndConfirmsReceipt() {
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                openRow(myOrders(), "待收货", "白玉手串")).setup();
        OrderDetailActivity detail = screen.get();
        // Waits for the status text, so all three buttons have been bound before they are checked.
        Backend.waitFor(() -> Screens.text(detail, "已发货") != null);
        onScreen(detail, "查看物流");
        onScreen(detail, "延迟收货");
        onScreen(detail, "确认收货").performClick();
        Backend.waitFor(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // The store row's StatusValue must have changed to 300 after the receipt is confirmed.
        assertTrue(Store.same(backend.server.store.find("orders", "SONumber", "SO20261203").get("StatusValue"), "300"));
        screen.pause().stop().destroy();
    }

    @Test
    public void anUnpaidOrdersDetailOffersPayAndCancel() {
        // Sets UnixPayTradDate three days after now in epoch seconds: the current second plus 3 *
        // 24 * 3600 = 259200.
        backend.server.store.find("orders", "SONumber", "SO20261201")
                .addProperty("UnixPayTradDate", System.currentTimeMillis() / 1000 + 3 * 24 * 3600);
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", "SO20261201").putExtra("type", 4)).setup();
        OrderDetailActivity detail = screen.get();
        Backend.waitFor(() -> Screens.text(detail, "SO20261201") != null);
        onScreen(detail, "立即支付");
        onScreen(detail, "取消订单").performClick();
        // The cancel asks in a popup, and its done button confirms.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.done).performClick();
        Backend.waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        screen.pause().stop().destroy();
    }

    @Test
    public void cancellingFromADetailLeftOpenAfterTheListCancelledTheOrderShowsWhyItIsRefused() {
        // Reaches my orders the way a user does: main screen, mine tab, then mine_obligation.
        // SocialTestSupport.next gives the activity that tap started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        Backend.waitFor(() -> main.findViewById(R.id.mine_obligation) != null);
        main.findViewById(R.id.mine_obligation).performClick();
        UserOrderActivity orders = (UserOrderActivity) SocialTestSupport.next(main);
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                openRow(orders, "待付款", "白玉平安扣")).setup();
        Backend.waitFor(() -> Screens.text(screen.get(), "SO3002") != null);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.neworder_viewpager);
        // Cancels SO3002 from the list's page at index 1 while the detail stays open. The detail
        // therefore still shows the order's earlier status.
        Screens.inRow(Screens.text(StandInAnswersTest.page(pager, 1), "白玉平安扣"), R.id.tvActionCancle).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.done).performClick();
        Backend.waitFor(() -> Store.same(backend.server.store.find("orders", "SONumber", "SO3002").get("StatusValue"), "-100"));

        // Cancelling again from the detail that now shows an old status must be refused with
        // 订单状态已改变.
        onScreen(screen.get(), "取消订单").performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.done).performClick();
        Backend.waitFor(() -> "订单状态已改变".equals(ShadowToast.getTextOfLatestToast()));
        screen.pause().stop().destroy();
    }

    @Test
    public void anAddressIsAddedFromTheEmptyListAndEditingItKeepsItsPostcode() {
        JsonObject seeded = backend.server.store.find("addresses", "AddressId", "1");
        // Removes the only seeded address so the list starts empty. The row object is kept, to be
        // put back below.
        backend.server.store.table("addresses").remove(seeded);
        AddressManagmentAcitivity addresses = Robolectric.buildActivity(AddressManagmentAcitivity.class).setup().get();
        Backend.waitFor(() -> Screens.text(addresses, "+ 添加收货地址") != null);
        tap(onScreen(addresses, "+ 添加收货地址"));
        Intent add = shadowOf(addresses).getNextStartedActivity();
        // The add screen is asked for with type 1. That screen itself is not opened here.
        assertEquals(1, add.getIntExtra("type", 0));

        // Puts the row back and builds a new list screen, which must now show the row with its 编辑
        // button.
        backend.server.store.table("addresses").add(seeded);
        ActivityController<AddressManagmentAcitivity> screen = Robolectric.buildActivity(AddressManagmentAcitivity.class).setup();
        Backend.waitFor(() -> Screens.text(screen.get(), "编辑") != null);
        onScreen(screen.get(), "+ 新增收货地址");
        // the row: its buttons on one line under the address
        TextView editButton = onScreen(screen.get(), "编辑");
        // Edit and delete share a top, and both sit below the address text.
        assertEquals(top(editButton), top(onScreen(screen.get(), "删除")));
        assertTrue(top(editButton) > top(onScreen(screen.get(), "广东深圳市南山区1号")));
        editButton.performClick();
        AddOrEditAddressAcitivity edit = Robolectric.buildActivity(AddOrEditAddressAcitivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        onScreen(edit, "邮政编码");
        ((EditText) edit.findViewById(R.id.etAddressDeta)).setText("南山区2号");
        onScreen(edit, "保存").performClick();
        Backend.waitFor(edit::isFinishing);
        JsonObject saved = backend.server.store.find("addresses", "AddressId", "1");
        assertEquals("南山区2号", Store.text(saved.get("ShippingAddress")));
        assertEquals("518000", Store.text(saved.get("ShippingZip")));
    }

    @Test
    public void anAddressEditedAfterTouchingItsAreaKeepsItsCity() {
        JsonObject seeded = backend.server.store.find("addresses", "AddressId", "1");
        // Moves the seeded address to 新疆 / 和田市 before any screen is built, so both screens load
        // these values.
        seeded.addProperty("ShippingAreaID", 12);
        seeded.addProperty("ProvinceId", 7);
        seeded.addProperty("Province", "新疆");
        seeded.addProperty("CityId", 12);
        seeded.addProperty("City", "和田市");
        ActivityController<AddressManagmentAcitivity> screen = Robolectric.buildActivity(AddressManagmentAcitivity.class).setup();
        Backend.waitFor(() -> Screens.text(screen.get(), "编辑") != null);
        onScreen(screen.get(), "编辑").performClick();
        AddOrEditAddressAcitivity edit = Robolectric.buildActivity(AddOrEditAddressAcitivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        long now = SystemClock.uptimeMillis();
        // Sends only an ACTION_DOWN to the area field, with no UP. Saving after that touch must
        // still keep the city set above.
        edit.findViewById(R.id.etArea).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        onScreen(edit, "保存").performClick();
        Backend.waitFor(edit::isFinishing);
        assertEquals("和田市", Store.text(backend.server.store.find("addresses", "AddressId", "1").get("City")));
        screen.pause().stop().destroy();
    }

    @Test
    public void twoAddressesDeletedBeforeEitherReplyBothLeaveTheList() {
        address(2, "王大", 0);
        ActivityController<AddressManagmentAcitivity> screen = Robolectric.buildActivity(AddressManagmentAcitivity.class).setup();
        ListView list = (ListView) screen.get().findViewById(R.id.lvAddress);
        Backend.waitFor(() -> list.getChildCount() == 2);
        // Both delete taps are made one after the other with no wait, so neither reply has arrived
        // when the second is sent.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        Backend.waitFor(() -> Screens.text(screen.get(), "+ 添加收货地址") != null);
        // Both the adapter and the store table must end empty.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, backend.server.store.table("addresses").size());
        screen.pause().stop().destroy();
    }

    @Test
    public void theRatingScreensHeaderHoldsCancelTitleAndPublishOverTheHintedContent() {
        GoodsEvaluateActivity rate = Robolectric.buildActivity(GoodsEvaluateActivity.class, new Intent()
                .putExtra("ProdId", "3103").putExtra("SONumber", "SO20261203").putExtra("ProviderId", "10000")).setup().get();
        TextView publish = onScreen(rate, "发布");
        // Cancel, title and publish are laid out left to right in the header.
        inOneRow(onScreen(rate, "取消"), onScreen(rate, "评价"), publish);
        EditText content = onScreen((EditText) rate.findViewById(R.id.edit_content));
        inOneColumn(publish, onScreen(rate, "商品评分"), content);
        // The hint must not be the literal text edit_content.
        assertFalse("edit_content".contentEquals(content.getHint()));
        // Publishing with empty content must be refused with a toast.
        publish.performClick();
        assertEquals("评价内容不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAfterSaleTabsAreLabelledUnderTheHeaderWithTheIndicatorUnderThem() throws IOException {
        ActivityController<AfterSaleServiceActivity> screen = Robolectric.buildActivity(AfterSaleServiceActivity.class).setup();
        AfterSaleServiceActivity afterSale = screen.get();
        Backend.waitFor(() -> {
            // Idles the looper 50 ms each poll so delayed posts, such as the page loading its
            // rows, get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Screens.text(afterSale, "白玉手串") != null;
        });
        TextView title = onScreen(afterSale, "售后服务");
        inOneRow(onScreen(afterSale.findViewById(R.id.iv_header_left)), title);
        TextView records = onScreen(afterSale, "退款记录");
        inOneRow(onScreen(afterSale, "申请售后"), records);
        // Title, tabs, indicator and first row must be stacked downward in that order.
        inOneColumn(title, records, afterSale.findViewById(R.id.afterservice_indicator), onScreen(afterSale, "白玉手串"));
        records.performClick();
        // Tapping 退款记录 moves the pager to page 1 and colours that tab red.
        assertEquals(1, ((ViewPager) afterSale.findViewById(R.id.afterservice_viewpager)).getCurrentItem());
        assertEquals(afterSale.getResources().getColor(R.color.red), records.getCurrentTextColor());
        // the tab not shown reads too
        assertTrue(contrast(onScreen(afterSale, "申请售后")) >= 4.5);
        // no refunds yet: the page says so in its middle
        View page = afterSale.getSupportFragmentManager().getFragments().get(1).getView();
        View empty = page.findViewById(R.id.afterservice_fm_empty);
        Backend.waitFor(() -> empty.getVisibility() == View.VISIBLE && empty.getWidth() > 0);
        // The empty view's centre must be within 1 px of the page's horizontal centre.
        assertEquals(page.getWidth() / 2, empty.getLeft() + empty.getWidth() / 2, 1);
        screen.pause().stop().destroy();
    }

    /** The screen's back: the other screens' back icon, labelled, beside its title in the header; a tap leaves. */
    public static void backBesideTitle(android.app.Activity screen, int back, String title) {
        // Checks the icon's label and position, then that it was created from
        // icon_mall_back_black. The click comes last, since it must finish the screen.
        ImageView icon = onScreen((ImageView) screen.findViewById(back));
        inOneRow(icon, onScreen(screen, title));
        assertEquals(R.drawable.icon_mall_back_black, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFlashSalesBackInviteAndRulesAreToldApartAndTheRulesWordOpensTheRules() {
        ActivityController<QuickBuyListActivity> screen = Robolectric.buildActivity(QuickBuyListActivity.class).setup();
        QuickBuyListActivity sale = screen.get();
        Backend.waitFor(() -> Screens.text(sale, "规则") != null);
        // each word on its own colour, which it reads on
        View invite = onScreen(sale.findViewById(R.id.qb_yaoqing));
        View rules = onScreen(sale.findViewById(R.id.qb_guize));
        int[] colors = new int[2];
        for (int i = 0; i < 2; i++) {
            View button = i == 0 ? invite : rules;
            TextView word = onScreen(sale, button.getContentDescription().toString());
            // Each word shares its button's top-left corner.
            assertTrue(left(word) == left(button) && top(word) == top(button));
            // Each button's background must be a ColorDrawable, or the cast fails. Its colour is
            // used for the contrast check, and the two colours must differ.
            colors[i] = ((ColorDrawable) button.getBackground()).getColor();
            assertTrue(contrast(word.getCurrentTextColor(), colors[i]) >= 4.5);
        }
        assertTrue(colors[0] != colors[1]);
        // a touch on the word reaches its button
        TextView word = Screens.text(sale, "规则");
        // A DOWN then UP at the word's centre, sent through the decor view. The touch therefore
        // goes through the normal hit testing and must end at the view that opens the rules.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            sale.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    left(word) + word.getWidth() / 2, top(word) + word.getHeight() / 2, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The rules must appear as a SecondBeatsRdDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SecondBeatsRdDialog);
        // Runs last, because its click finishes the screen.
        backBesideTitle(sale, R.id.iv_header_left, "1元秒拍");
        screen.pause().stop().destroy();
    }

    @Test
    public void myBidsBackIsTheHeadersBackIcon() {
        backBesideTitle(Robolectric.buildActivity(MyParticipatePaiGoodsActivity.class).setup().get(), R.id.ivBack, "参与的拍品");
    }

    @Test
    public void thePrizeClaimsHeaderRowHoldsItsBackAndTitle() {
        MyPrizeSubmitActivity claim = Robolectric.buildActivity(MyPrizeSubmitActivity.class,
                new Intent().putExtra("id", "7")).setup().get();
        // the title in the middle of the header, as on 我的奖品's list
        TextView title = onScreen(claim, "我的奖品");
        // The title's centre must be within 2 px of the window's middle.
        assertEquals(claim.getWindow().getDecorView().getWidth() / 2, left(title) + title.getWidth() / 2, 2);
        backBesideTitle(claim, R.id.iv_header_left, "我的奖品");
    }

    /** The picture the sort bar's 价格 shows beside it. */
    private static int priceIcon(RecyclerView list) {
        // Idles 50 ms, then returns the resource id of the first ImageSpan in tv_price's text. It
        // returns 0 when the view or span is missing, so waitFor can poll until a given icon
        // shows. The text must be Spanned for the cast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TextView price = (TextView) list.findViewById(R.id.tv_price);
        ImageSpan[] icons = price == null ? new ImageSpan[0]
                : ((Spanned) price.getText()).getSpans(0, price.length(), ImageSpan.class);
        return icons.length == 0 ? 0 : shadowOf(icons[0].getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theHomeListsButtonsFloatAtItsBottomEndAndThePriceSortShowsItsOrder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab is found by its tag tab0. Its first page is found by the tag
        // FragmentPagerAdapter gives page 0: android:switcher, the pager id, then 0.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        View page = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        // Waits for the default sort icon, so the clicks below start from the unsorted state.
        Backend.waitFor(() -> priceIcon(list) == R.drawable.icon_home_sort_default);
        // over the list, in its bottom end corner, each with its picture
        for (int id : new int[]{R.id.switch_btn, R.id.top_btn}) {
            ImageView button = onScreen((ImageView) page.findViewById(id));
            assertTrue(button.getDrawable() != null);
            // Each button's left and top must be in the list's lower-right quarter, and its bottom
            // must not pass the list's bottom.
            assertTrue(left(button) >= left(list) + list.getWidth() / 2 && top(button) >= top(list) + list.getHeight() / 2
                    && top(button) + button.getHeight() <= top(list) + list.getHeight());
        }
        // 价格 sorts down, then up, each with its own icon, which fits in the line
        list.findViewById(R.id.tv_price).performClick();
        Backend.waitFor(() -> priceIcon(list) == R.drawable.icon_home_sort_down);
        list.findViewById(R.id.tv_price).performClick();
        Backend.waitFor(() -> priceIcon(list) == R.drawable.icon_home_sort_up);
        TextView price = (TextView) list.findViewById(R.id.tv_price);
        Paint.FontMetricsInt line = price.getPaint().getFontMetricsInt();
        ImageSpan icon = ((Spanned) price.getText()).getSpans(0, price.length(), ImageSpan.class)[0];
        // The icon may be no taller than the font's line, descent minus ascent, where ascent is
        // negative. For example, ascent -30 and descent 8 allow up to 38 px.
        assertTrue(icon.getDrawable().getBounds().height() <= line.descent - line.ascent);
    }
}
