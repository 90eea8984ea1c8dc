/*
 * Robolectric tests for two pages whose back control is the header's icon beside a title, in a row
 * above the content. Both tests start from the mine tab as a logged-in customer and tap through to
 * the page, running at w360dp-h640dp so that onScreen checks fit a phone-sized screen. On a
 * smaller screen the refund detail's buttons would fall off-screen. Each test waits on
 * Backend.waitFor for the asynchronous lists and server answers before it asserts on layout.
 */
package com.brasaro.yufuhui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.view.popupwindow.OrderCanclePopup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.brasaro.yufuhui.activity.OrderScreensTest.backBesideTitle;
import static com.brasaro.yufuhui.activity.OrderScreensTest.inOneColumn;
import static com.brasaro.yufuhui.activity.OrderScreensTest.onScreen;
import static com.brasaro.yufuhui.social.SocialTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Backs that were bare text boxes under their screen's content (the coupon history, the return's waybill form),
 * each the headers' back icon beside its title in a header row on top, reached from the mine tab as a user does on a
 * phone's screen (the refund detail's buttons fall below a smaller one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BlankBackHeadersTest {

    /**
     * Each test gets a new Backend rule; Screens.logIn logs the seeded customer in against it.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theCouponHistoryIsTitledBesideItsBackOverTheCoupons() {
        Screens.logIn(backend, 1001);
        MainActivity main = StandInAnswersTest.mineTab().get();
        onScreen(main, "我的优惠券").performClick();
        MyCouponActivity2 coupons = (MyCouponActivity2) next(main);
        // the list's own footer link, after the coupons
        View couponList = coupons.findViewById(R.id.my_coupon_rv);
        // The history link is a footer row of the RecyclerView and exists only once the coupons
        // are bound, so the test looks it up inside the list and waits for it.
        Backend.waitFor(() -> couponList.findViewById(R.id.my_coupon_check_history) != null);
        onScreen((TextView) couponList.findViewById(R.id.my_coupon_check_history)).performClick();
        MyCouponHistoryActivity history = (MyCouponHistoryActivity) next(coupons);
        View list = history.findViewById(R.id.my_coupon_history_rv);
        Backend.waitFor(() -> Screens.text(list, "过期20元券") != null);
        // The back must sit above the first expired coupon in one column, so the header does not
        // overlap the list.
        inOneColumn(history.findViewById(R.id.iv_header_left), onScreen(Screens.text(list, "过期20元券")));
        backBesideTitle(history, R.id.iv_header_left, "历史优惠券");
    }

    @Test
    public void aReturnsWaybillFormIsTitledBesideItsBackOverItsLabelledFields() {
        Screens.logIn(backend, 1001);
        MainActivity main = StandInAnswersTest.mineTab().get();
        onScreen(main, "售后服务").performClick();
        AfterSaleServiceActivity afterSale = (AfterSaleServiceActivity) next(main);
        // the received SO20261204's goods go back
        Backend.waitFor(() -> Screens.text(afterSale, "翡翠吊坠") != null);
        // inRow picks the after-sale button in the same row as 翡翠吊坠, so the return is asked for on
        // that goods.
        onScreen(Screens.inRow(Screens.text(afterSale, "翡翠吊坠"), R.id.afterservice_ad_tv_btn)).performClick();
        RefundNewActivity ask = (RefundNewActivity) next(afterSale);
        // 退货退款 selects the return-with-refund kind before the reason is typed and the request
        // submitted.
        onScreen(ask, "退货退款").performClick();
        ((EditText) ask.findViewById(R.id.refund_new_et_reason)).setText("尺寸不合适");
        onScreen(ask, "提交申请").performClick();
        // The ask screen finishes only once the request has gone through, so waiting for it puts
        // the refund record in place before the records tab is opened.
        Backend.waitFor(ask::isFinishing);
        onScreen(afterSale, "退款记录").performClick();
        Backend.waitFor(() -> Screens.text(afterSale, "查看详情") != null);
        // (the pages slide over only as the screen draws)
        Screens.text(afterSale, "查看详情").performClick();
        RefundDetailActivity detail = (RefundDetailActivity) next(afterSale);
        // The detail's status loads asynchronously, so the test waits for 待审核 before the waybill
        // button appears for it.
        Backend.waitFor(() -> Screens.text(detail, "状态：待审核") != null);
        onScreen(detail, "填写退货物流").performClick();
        RefundInputWuliuActivity form = (RefundInputWuliuActivity) next(detail);

        EditText carrier = onScreen((EditText) form.findViewById(R.id.wuliugongsi_txt));
        EditText waybill = onScreen((EditText) form.findViewById(R.id.wuliudanhao_txt));
        assertEquals("请填写物流公司", carrier.getHint().toString());
        assertEquals("请填写物流单号", waybill.getHint().toString());
        // The back, the carrier field and the waybill field must stack in that order in one
        // column.
        inOneColumn(form.findViewById(R.id.iv_header_left), carrier, waybill);
        // This only asserts that the submit button is visible; it is not tapped.
        onScreen(form, "提交");
        // the note opens from its prompt, hinted
        onScreen(form, "退货说明（选填，200字以内）").performClick();
        assertEquals("请填写退货说明", onScreen((EditText) form.findViewById(R.id.tuihuoshuoming_txt)).getHint().toString());
        // each arrow does as it reads
        onScreen(form, "扫描物流单号").performClick();
        // Robolectric does not launch the next screen, so the test reads the intent the scan arrow
        // started and compares its target class.
        assertEquals(CaptureActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        onScreen(form, "选择物流公司").performClick();
        // The carrier chooser opens as a popup window, not an activity, so the test takes the
        // application's latest popup and checks its type.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof OrderCanclePopup);
        backBesideTitle(form, R.id.iv_header_left, "填写退货物流");
    }
}
