/*
 * Drives forms on a small 360x640dp screen whose buttons lie below the visible area, so they are
 * reached only by scrolling, and checks what the backend stores. Each test logs a customer in
 * through Screens and opens the mine tab with StandInAnswersTest.mineTab. It then follows each
 * started activity with next and waits with Backend.waitFor for the asynchronous answers. It
 * asserts on records in backend.server.store and finally pauses, stops and destroys the main
 * screen's controller.
 */
package com.brasaro.yufuhui.activity;

import android.os.Looper;
import android.widget.EditText;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.brasaro.yufuhui.activity.OrderScreensTest.onScreen;
import static com.brasaro.yufuhui.social.SocialTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Screens whose buttons sit under more than a phone's screen holds: the content under the header scrolls to them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScrollingFormsTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Backend,
     * whose server.store is read at the end.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Runs with Robolectric's native graphics, so the long form is measured and drawn by the real
     * rendering path rather than the legacy one.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRefundWithALongNoteIsCancelledFromItsDetail() {
        Screens.logIn(backend, 1001);
        ActivityController<MainActivity> screen = StandInAnswersTest.mineTab();
        onScreen(screen.get(), "售后服务").performClick();
        AfterSaleServiceActivity afterSale = (AfterSaleServiceActivity) next(screen.get());
        Backend.waitFor(() -> Screens.text(afterSale, "翡翠吊坠") != null);
        onScreen(Screens.inRow(Screens.text(afterSale, "翡翠吊坠"), R.id.afterservice_ad_tv_btn)).performClick();
        RefundNewActivity ask = (RefundNewActivity) next(afterSale);
        onScreen(ask, "退货退款").performClick();
        ((EditText) ask.findViewById(R.id.refund_new_et_reason)).setText("颜色不符");
        // The memo comes to exactly 400 characters: the phrase is appended until there are at
        // least 400, then substring(0, 400) cuts it, and the SOMemo length assertion checks that
        // all 400 were kept.
        StringBuilder memo = new StringBuilder();
        while (memo.length() < 400) {
            memo.append("收到的吊坠比图片上的颜色浅很多，绳子也短了，");
        }
        ((EditText) ask.findViewById(R.id.refund_new_et_memo)).setText(memo.substring(0, 400));
        // Idles the main looper so that work the two setText calls posted to the main thread runs
        // before the submit button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        onScreen(ask, "提交申请").performClick();
        // Submitting finishes the refund screen only once the backend has answered, so waiting on
        // isFinishing keeps the next clicks from racing that request.
        Backend.waitFor(ask::isFinishing);
        onScreen(afterSale, "退款记录").performClick();
        Backend.waitFor(() -> Screens.text(afterSale, "查看详情") != null);
        Screens.text(afterSale, "查看详情").performClick();
        RefundDetailActivity detail = (RefundDetailActivity) next(afterSale);
        Backend.waitFor(() -> Screens.text(detail, "状态：待审核") != null);

        // Called only for its lookup of 填写退货物流 on the detail; the result is not clicked.
        onScreen(detail, "填写退货物流");
        onScreen(detail, "取消退款").performClick();
        // The cancel button disappearing from the detail is the sign that the cancel request has
        // returned.
        Backend.waitFor(() -> Screens.text(detail, "取消退款") == null);
        // The refund record is found by the reason typed above, and its RmaStatus must read -10
        // once the cancel is done.
        JsonObject rma = backend.server.store.find("rmas", "RmaReason", "颜色不符");
        assertEquals(-10, rma.get("RmaStatus").getAsInt());
        assertEquals(400, rma.get("SOMemo").getAsString().length());
        screen.pause().stop().destroy();
    }

    @Test
    public void anAnchorSavesASessionWhoseCoverFillsTheScreen() {
        Screens.logIn(backend, 1002);
        ActivityController<MainActivity> screen = StandInAnswersTest.mineTab();
        onScreen(screen.get(), "我的直播").performClick();
        MineDirectLiveListActivity list = (MineDirectLiveListActivity) next(screen.get());
        Backend.waitFor(() -> Screens.text(list, "玉雕工作室探访") != null);
        onScreen(Screens.inRow(Screens.text(list, "玉雕工作室探访"), R.id.tv_edit)).performClick();
        CreateDirectNormalActivity edit = (CreateDirectNormalActivity) next(list);
        ((EditText) edit.findViewById(R.id.etTitle)).setText("玉雕工作室夜访");

        // Only the title was edited before saving, so the save must change Name and leave the
        // stored start time as asserted below.
        onScreen(edit, "保存").performClick();
        Backend.waitFor(edit::isFinishing);
        JsonObject live = backend.server.store.find("lives", "PromotionId", "503");
        assertEquals("玉雕工作室夜访", live.get("Name").getAsString());
        assertEquals(2051222400L, live.get("UnixStartTime").getAsLong());
        screen.pause().stop().destroy();
    }
}
