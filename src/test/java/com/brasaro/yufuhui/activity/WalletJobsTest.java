/*
 * Robolectric tests that drive the wallet screens against the `Backend` rule's in-process server:
 * each test seeds JSON rows into `backend.server.store`, builds an activity, waits on
 * `Backend.waitFor` for the asynchronous loads, then checks the screen and the rows the server
 * wrote back. One activity's started intent is handed to the next with
 * `Robolectric.buildActivity(cls, intent)`, and results come back by calling `receiveResult` by
 * hand, since no framework routes them here. Login lives in static `Constants` fields and in
 * `SharedHelper`; `logOut` clears both after every test. The `text` helper and the
 * `OrderScreensTest` layout checks are shared by the tests.
 */
package com.brasaro.yufuhui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.entity.WithdrawCardEntity;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.view.dialog.SecondBeatsGetGoldDialog;
import com.brasaro.yufuhui.view.dialog.SecondBeatsShareGiftDialog;
import com.brasaro.yufuhui.view.dialog.SecondBeatsUnlockDialog;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static com.brasaro.yufuhui.activity.OrderScreensTest.contrast;
import static com.brasaro.yufuhui.activity.OrderScreensTest.inOneColumn;
import static com.brasaro.yufuhui.activity.OrderScreensTest.inOneRow;
import static com.brasaro.yufuhui.activity.OrderScreensTest.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet's jobs: profile, money flow, recharge explanation, bank cards, service fee and gold coins, each on its laid-out screen. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own `Backend` and a
     * freshly seeded store.
     */
    @Rule
    public Backend backend = new Backend();

    /** Constants and the stored login outlive a test in Robolectric's sandbox: leave them logged out. */
    @After
    public void logOut() {
        // Runs after every test, including failed ones, so the next test starts with no user id,
        // token or cached profile in memory.
        Constants.UserId = 0;
        Constants.UserToken = "";
        Constants.userInfoEntity = null;
        // The stored id and token are overwritten with empty strings. A screen that restores the
        // login from preferences then finds nothing to restore.
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserId("");
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserToken("");
    }

    /**
     * Depth-first, pre-order search from `view` itself, in child index order. It returns the first
     * `TextView` (an `EditText` counts too) whose text contains `text` as a substring, so
     * `"300.0"` matches a label reading `"300.0"` but not `"-200.0"`.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        // A view that is both a `ViewGroup` and a `TextView` is tested as a `TextView` first, then
        // searched through its children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no match anywhere below. The callers wrap this in `waitFor`, so null there
        // just means the rows have not loaded yet.
        return null;
    }

    /** The main screen on the Mine tab, logged in as 1001. */
    private MainActivity mineTab() throws ReflectiveOperationException {
        // The login comes before the activity is built, so `MainActivity` starts already logged in
        // as 1001.
        Screens.logIn(backend, 1001);
        // ButterKnife ignores clicks until a posted runnable turns them back on; one lost with an
        // earlier test's looper would leave them off
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The `enabled` field is static, so `setBoolean` takes a null receiver. If the field were
        // absent, the reflective call would throw and the exception would propagate out of the
        // test.
        enabled.setBoolean(null, true);
        // `setup()` runs create, start, post-create, resume and makes the activity visible, so the
        // tab views can take clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        // Idling the main looper runs the fragment transaction that the tab click posted. Without
        // it, `tab4` would not yet be attached.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void theProfileFromTheMineTabUploadsAPickedAvatarAndLogsOutToTheHomeTab() throws Exception {
        // Cleared here so that the wait below only ends once something assigns the profile after
        // this point.
        Constants.userInfoEntity = null;
        MainActivity main = mineTab();
        Backend.waitFor(() -> Constants.userInfoEntity != null);
        // The Mine tab's fragment is found by its fragment-manager tag `tab4`; the home tab is
        // `tab0`.
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("tab4");
        mine.getView().findViewById(R.id.mine_header_layout).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // opened for a result (a plain start has code -1 and would get none back on a device)
        assertTrue(opened.requestCode >= 0);
        // The intent is kept because `receiveResult` at the end must be given the same intent the
        // profile was started with.
        Intent profileIntent = opened.intent;
        // The profile is built from the started intent, so it sees whatever extras the Mine tab
        // put in.
        MyAccountActivity profile = Robolectric.buildActivity(MyAccountActivity.class, profileIntent).setup().get();
        assertEquals("林小", ((TextView) profile.findViewById(R.id.tvRealName)).getText().toString());
        // the phone is bound, so the password may be changed
        profile.findViewById(R.id.rlEditPwd).performClick();
        // `getNextStartedActivity` removes the intent from the queue, so later calls only see
        // activities started after this one.
        Intent password = shadowOf(profile).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), password.getComponent().getClassName());
        // The default 0 keeps a missing extra from passing as 2.
        assertEquals(2, password.getIntExtra("type", 0));

        profile.findViewById(R.id.rlUserPic).performClick();
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        // A small, real, non-empty file, so the picked avatar's path points at something that can
        // be read and uploaded.
        File picture = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture.getPath(), 0));
        // The pick comes back as a result under the `"extra_result_media"` key. `receiveResult`
        // calls the profile's `onActivityResult` directly.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));
        // The upload is asynchronous, so the test waits for its success toast before checking the
        // store.
        Backend.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the prefix, the upload folder plus `1001_`, is checked; the rest of the stored name
        // is left open.
        assertTrue(backend.server.store.find("customers", "CustomerId", "1001").get("ImageUrl").getAsString()
                .startsWith("/upload/avatar/1001_"));
        // After the upload, the preferences hold the local file path of the picked picture.
        assertEquals(picture.getPath(), SharedHelper.getInstance(profile).getUserPic());

        // Closing the account sets the profile's result. That result is then delivered to `main`
        // by hand on the next line.
        profile.findViewById(R.id.tvColseAccount).performClick();
        shadowOf(main).receiveResult(profileIntent, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        // Idling lets `main` carry out the tab switch that the result triggered.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Constants.UserId);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0").isVisible());
    }

    @Test
    public void theMoneyFlowListsTheMovesAndARowOpensItsBill() {
        Screens.logIn(backend, 1001);
        // Both moves belong to 1001. They share a time and a status of 1, which stands for a
        // successful move here; the failed bill test uses 2.
        JsonObject in = new JsonObject();
        in.addProperty("CustomerId", 1001);
        in.addProperty("Money", 300);
        in.addProperty("OprationTime", 1765756800);
        in.addProperty("Status", 1);
        in.addProperty("BusinessId", "R20261215");
        in.addProperty("OprationDesc", "充值");
        backend.server.store.table("accountlogs").add(in);
        // `deepCopy` makes a separate row. Changing `in` in place would have altered the row
        // already in the table, and both entries would be the same object.
        JsonObject out = in.deepCopy();
        out.addProperty("Money", -200);
        out.addProperty("BusinessId", "W20261216");
        out.addProperty("OprationDesc", "提现");
        backend.server.store.table("accountlogs").add(out);

        // The list loads its rows asynchronously, so the wait below polls until the recharge's
        // description is drawn.
        FinancialDetailsListActivity list = Robolectric.buildActivity(FinancialDetailsListActivity.class).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.hot_tag_recyclerview);
        Backend.waitFor(() -> text(rows, "充值") != null);
        // the latest move comes first; money in is red, money out is not
        TextView withdrawn = text(rows, "-200.0");
        TextView recharged = text(rows, "300.0");
        // Only the incoming amount's colour is pinned to the red resource. The outgoing one just
        // has to differ from it.
        assertEquals(list.getResources().getColor(R.color.red), recharged.getCurrentTextColor());
        assertFalse(withdrawn.getCurrentTextColor() == recharged.getCurrentTextColor());

        // the list settles at its end: the next page is empty, and the rows are not called empty
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Backend.waitFor(() -> text(rows, "没有更多了") != null);
        // `lvEmpty` stays gone because there are rows, even though the last page came back empty.
        assertEquals(View.GONE, list.findViewById(R.id.lvEmpty).getVisibility());

        ((View) recharged.getParent()).performClick();
        Intent bill = shadowOf(list).getNextStartedActivity();
        // The bill screen is built from the intent the row click started, so it shows whatever the
        // row passed in.
        FinanciaDetailsActivity detail = Robolectric.buildActivity(FinanciaDetailsActivity.class, bill).setup().get();
        // the header over the amount and its state, each value beside its label
        TextView title = onScreen(detail, "账单详情");
        inOneRow(onScreen(detail.findViewById(R.id.ivBack)), title);
        inOneColumn(title, onScreen(detail, "300.0"), onScreen(detail, "交易成功"));
        inOneRow(onScreen(detail, "交易单号"), onScreen(detail, "R20261215"));
        // The bill reads the amount, description and business id straight from the clicked row:
        // `300.0`, the recharge text and `R20261215`.
        assertEquals("300.0", ((TextView) detail.findViewById(R.id.tvMoney)).getText().toString());
        assertEquals("充值", ((TextView) detail.findViewById(R.id.tvMoneyOrg)).getText().toString());
        assertEquals("R20261215", ((TextView) detail.findViewById(R.id.tvOrderNo)).getText().toString());
    }

    @Test
    public void aFailedMoveOpensABillThatSaysItFailed() {
        Screens.logIn(backend, 1001);
        // One row only, with `Status` 2, so the only row listed is the failed withdrawal.
        JsonObject failed = new JsonObject();
        failed.addProperty("CustomerId", 1001);
        failed.addProperty("Money", -200);
        failed.addProperty("OprationTime", 1765756800);
        failed.addProperty("Status", 2);
        failed.addProperty("BusinessId", "W20261216");
        failed.addProperty("OprationDesc", "提现");
        backend.server.store.table("accountlogs").add(failed);

        FinancialDetailsListActivity list = Robolectric.buildActivity(FinancialDetailsListActivity.class).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.hot_tag_recyclerview);
        // Waits for the withdrawal's description, then clicks that label's parent row.
        Backend.waitFor(() -> text(rows, "提现") != null);
        ((View) text(rows, "提现").getParent()).performClick();
        FinanciaDetailsActivity detail = Robolectric.buildActivity(FinanciaDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        onScreen(detail, "交易失败");
        // In the failed state the success block is hidden, not just relabelled.
        assertEquals(View.GONE, detail.findViewById(R.id.llSucceed).getVisibility());
    }

    @Test
    public void aRefusedMoneyFlowSaysWhyAndLeavesNoProgressShowing() {
        Screens.logIn(backend, 1001);
        // The token is replaced after login, so every request from the list carries a token the
        // backend refuses.
        Constants.UserToken = "expired";
        FinancialDetailsListActivity list = Robolectric.buildActivity(FinancialDetailsListActivity.class).setup().get();
        // The refusal surfaces as a toast. The test waits for that exact text rather than for any
        // toast.
        Backend.waitFor(() -> "授权认证失败".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the one shown while loading; after the refusal it must be
        // dismissed, not left spinning.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePayWayScreenExplainsTheRecharge() {
        Screens.logIn(backend, 1001);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.etMoney)).setText("100");
        recharge.findViewById(R.id.tvNext).performClick();
        PayWayActivity payWay = Robolectric.buildActivity(PayWayActivity.class,
                shadowOf(recharge).getNextStartedActivity()).setup().get();
        payWay.findViewById(R.id.llRechargeExplain).performClick();
        Intent explain = shadowOf(payWay).getNextStartedActivity();
        assertEquals(RechargeDescriptionActivity.class.getName(), explain.getComponent().getClassName());
        RechargeDescriptionActivity description = Robolectric.buildActivity(RechargeDescriptionActivity.class, explain).setup().get();
        assertEquals("充值说明", ((TextView) description.findViewById(R.id.tv_header_title)).getText().toString());
        // Only a fragment of the explanation text is checked, so the rest of the wording can
        // change.
        assertTrue(((TextView) description.findViewById(R.id.recharge_tv_detial)).getText().toString().contains("5-7个工作日"));
    }

    @Test
    public void aBankCardPickedLastIsAddedAndBecomesTheWithdrawalCard() {
        Screens.logIn(backend, 1001);
        JsonObject earlier = new JsonObject();
        earlier.addProperty("CustomerId", 1001);
        // `Money` and `Status` are strings here and `ColorType` is 0. The record list shows
        // `Status` as text and colours it as in progress.
        earlier.addProperty("Money", "300");
        earlier.addProperty("Status", "审核中");
        earlier.addProperty("ColorType", 0);
        earlier.addProperty("OpretionTime", 1765756800);
        backend.server.store.table("withdrawals").add(earlier);
        WithdrawIndexActivity withdraw = Robolectric.buildActivity(WithdrawIndexActivity.class,
                new Intent().putExtra("availableBalance", 2000.0)).setup().get();
        final TextView cardView = (TextView) withdraw.findViewById(R.id.withdraw_tv_card);
        // With no card stored for 1001, the card label falls back to the add-card prompt.
        Backend.waitFor(() -> "添加银行卡".contentEquals(cardView.getText()));
        // the earlier withdrawal is listed in the colour of its state
        final View records = withdraw.findViewById(R.id.withdraw_lv_record);
        Backend.waitFor(() -> text(records, "审核中") != null);
        assertEquals(withdraw.getResources().getColor(R.color.withdraw_ing), text(records, "审核中").getCurrentTextColor());
        cardView.performClick();
        // Clicking the label opens the add-card screen for a result, which comes back at the end
        // of the test.
        Intent addIntent = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        final WithdrawAddCardActivity add = Robolectric.buildActivity(WithdrawAddCardActivity.class, addIntent).setup().get();
        TextView title = onScreen(add, "添加银行卡");
        inOneRow(onScreen(add.findViewById(R.id.iv_header_left)), title);
        TextView sure = onScreen(add, "确认");
        inOneColumn(title, onScreen(add.findViewById(R.id.tvBank)), onScreen(add.findViewById(R.id.etOpenBankName)), sure);
        ((EditText) add.findViewById(R.id.etName)).setText("林小");
        ((EditText) add.findViewById(R.id.etCardNum)).setText("6225880012345678");
        ((EditText) add.findViewById(R.id.etProvince)).setText("广东");
        ((EditText) add.findViewById(R.id.etCounty)).setText("深圳");
        ((EditText) add.findViewById(R.id.etOpenBankName)).setText("南山支行");

        // the bank is picked after the fields are filled, and the card may be confirmed at once
        add.findViewById(R.id.tvBank).performClick();
        Intent banksIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        WithdrawBankListActivity banks = Robolectric.buildActivity(WithdrawBankListActivity.class, banksIntent).setup().get();
        ListView bankList = (ListView) banks.findViewById(R.id.withdraw_bank_lv);
        // Item position 4 with id 4 picks the fifth bank in the list; the expected name below is
        // whatever that list holds at index 4.
        bankList.performItemClick(null, 4, 4);
        // The bank list's result is delivered by hand. The picked name then fills `tvBank` without
        // clearing the fields typed earlier.
        shadowOf(add).receiveResult(banksIntent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("招商银行", ((TextView) add.findViewById(R.id.tvBank)).getText().toString());

        sure.performClick();
        Backend.waitFor(add::isFinishing);
        JsonObject card = backend.server.store.find("cards", "CustomerId", "1001");
        assertEquals("招商银行", card.get("BankName").getAsString());
        // `BankInfo` joins province, county and branch name with no separator: `广东` + `深圳` +
        // `南山支行` gives `广东深圳南山支行`.
        assertEquals("广东深圳南山支行", card.get("BankInfo").getAsString());
        WithdrawCardEntity entity = (WithdrawCardEntity) shadowOf(add).getResultIntent().getSerializableExtra("cardEntity");
        // The 16-digit `6225880012345678` comes back as `5678`, its last four digits, in the
        // result entity.
        assertEquals("5678", entity.getCardNumber());

        // The add screen's result intent is passed on with `RESULT_OK`, as a device would return
        // it to the withdraw screen.
        shadowOf(withdraw).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // The label shows the bank name, two spaces, then the tail digits.
        Backend.waitFor(() -> cardView.getText().toString().equals("招商银行  尾号5678"));
    }

    @Test
    public void aSellerWithoutTheServiceFeeIsSentToPayIt() throws IOException {
        Screens.logIn(backend, 1001);
        TechnicalServiceFeeActivity fee = Robolectric.buildActivity(TechnicalServiceFeeActivity.class).setup().get();
        // 1001 has not paid the fee, which this screen records as `IsNeedTechnology == 1`; the
        // paid seller 1003 gives 2.
        Backend.waitFor(() -> Constants.IsNeedTechnology == 1);
        assertTrue(((TextView) fee.findViewById(R.id.jishu_count)).getText().toString().contains("2000"));
        // the header over the amount, the buttons under it
        TextView title = onScreen(fee, "技术服务费");
        inOneRow(onScreen(fee.findViewById(R.id.iv_header_left)), title);
        TextView recharge = onScreen(fee, "充值");
        inOneColumn(title, onScreen(fee.findViewById(R.id.jishu_count)), recharge);
        TextView redeem = onScreen(fee, "赎回");
        inOneRow(recharge, redeem, onScreen(fee, "缴纳保证金"));
        // the fee to pay (red) and nothing to redeem (grey) each read on their background
        assertTrue(contrast(recharge) >= 4.5 && contrast(redeem) >= 4.5);

        // nothing is paid, so nothing can be redeemed
        fee.findViewById(R.id.jishu_shuhui).performClick();
        // With nothing paid, the redeem click opens no popup at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        recharge.performClick();
        Intent pay = shadowOf(fee).getNextStartedActivity();
        assertEquals(PayWayActivity.class.getName(), pay.getComponent().getClassName());
        // `payType` 1 and a price of the string `"2000.0"` tell the pay-way screen that this
        // payment is the service fee.
        assertEquals(1, pay.getIntExtra("payType", 0));
        assertEquals("2000.0", ((com.brasaro.yufuhui.entity.ALiPayEntity) pay.getSerializableExtra("aLiPayEntity")).getPrice());
    }

    @Test
    public void aSellerWithTheServiceFeePaidRedeemsItToTheBalance() {
        Screens.logIn(backend, 1003);
        TechnicalServiceFeeActivity fee = Robolectric.buildActivity(TechnicalServiceFeeActivity.class).setup().get();
        Backend.waitFor(() -> Constants.IsNeedTechnology == 2);
        fee.findViewById(R.id.jishu_shuhui).performClick();
        // The redeem click shows a confirmation popup; its two buttons are found in its content
        // view.
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // the popup asks first: cancel closes it and keeps the fee
        TextView cancel = (TextView) ask.getContentView().findViewById(R.id.imply_btn);
        TextView redeem = (TextView) ask.getContentView().findViewById(R.id.imply_btn2);
        assertEquals("取消", cancel.getText().toString());
        assertEquals("赎回", redeem.getText().toString());
        cancel.performClick();
        assertFalse(ask.isShowing());
        // Cancelling changes nothing on the server: the account still has the fee marked paid.
        assertTrue(backend.server.store.find("accounts", "CustomerId", "1003").get("TechnologyPaid").getAsBoolean());

        fee.findViewById(R.id.jishu_shuhui).performClick();
        // The `redeem` button found in the first popup is clicked again. The second redeem click
        // therefore has to show that same popup's content.
        redeem.performClick();
        Backend.waitFor(() -> "赎回成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject account = backend.server.store.find("accounts", "CustomerId", "1003");
        // After redeeming, the fee's 2000 is in `Balance` and the paid flag is cleared.
        assertEquals(2000.0, account.get("Balance").getAsDouble(), 0);
        assertFalse(account.get("TechnologyPaid").getAsBoolean());
        // the screen reloads: the fee is now to be paid again
        Backend.waitFor(() -> Constants.IsNeedTechnology == 1);
    }

    @Test
    public void anOrderPaidWithACoinAndTheBalanceLeavesFinanceTheBalanceToTheCent() {
        Screens.logIn(backend, 1001);
        // One coin is given to the account before the confirmation screen loads, so it offers
        // exactly one coin.
        backend.server.store.find("accounts", "CustomerId", "1001").addProperty("Coin", 1);
        // once it shows the default address, which the order is sent to
        OrderCommitActivity confirm = PayChannelsTest.confirmation().get();
        final TextView coins = (TextView) confirm.findViewById(R.id.jifen_txt);
        Backend.waitFor(() -> coins.getText().toString().startsWith("可用1金币"));
        confirm.findViewById(R.id.jifen_click).performClick();
        // Idling lets the coin toggle redo the total before paying by balance.
        shadowOf(Looper.getMainLooper()).idle();
        PayChannelsTest.payByBalance(confirm);
        // Status value `"20"` on the order is taken as paid.
        Backend.waitFor(() -> Store.same(backend.server.store.find("orders", "SONumber", "SO20261201").get("StatusValue"), "20"));

        // ¥1199.90 paid from ¥2000: 财务管理 reads the balance to the cent
        FinanceManageActivity finance = Robolectric.buildActivity(FinanceManageActivity.class).setup().get();
        final TextView left = (TextView) finance.findViewById(R.id.caiwu_yue);
        Backend.waitFor(() -> left.getText().toString().contains("¥"));
        // 2000 − 1199.90 = 800.10, shown without the trailing zero, hence `endsWith("800.1")`. The
        // label itself is the failure message.
        assertTrue(left.getText().toString(), left.getText().toString().endsWith("800.1"));
    }

    @Test
    public void anInviteIsSharedFromTheGoldScreen() {
        Screens.logIn(backend, 1001);
        // Twelve coins, so the gold count must start with `12` once loaded.
        backend.server.store.find("accounts", "CustomerId", "1001").addProperty("Coin", 12);
        GoldAndScoreActivity gold = Robolectric.buildActivity(GoldAndScoreActivity.class).setup().get();
        final TextView coins = (TextView) gold.findViewById(R.id.tvGoldNumber);
        Backend.waitFor(() -> coins.getText().toString().startsWith("12"));
        TextView title = onScreen(gold, "积分管理");
        inOneRow(onScreen(gold.findViewById(R.id.ivBack)), title);
        inOneColumn(title, onScreen(coins), onScreen(gold, "邀请好友"), onScreen(gold, "分享得金币"), onScreen(gold, "金币规则"));

        gold.findViewById(R.id.rlInvite).performClick();
        // The dialog is shown asynchronously, so the wait checks both its type and that it is
        // showing.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SecondBeatsUnlockDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog invite = ShadowDialog.getLatestDialog();
        // The line break is part of the expected detail text, so the wording must break at that
        // point.
        assertTrue(((TextView) invite.findViewById(R.id.dialog_unlock_tv_detail)).getText().toString().contains("各\n获得5个金币"));
        invite.findViewById(R.id.dialog_unlock_qq).performClick();
        // One share target is tapped; it toasts at once and dismisses the dialog.
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(invite.isShowing());
    }

    @Test
    public void aShareFromTheGoldScreenEarnsTheNextTierAndThenNoMore() {
        Screens.logIn(backend, 1001);
        // Today in the default time zone, formatted as the share rows' `Day` field, so the two
        // rows count as today's.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Coins 1 and 2 are seeded as today's first two rewards. The next share should earn the
        // third tier.
        for (int coin = 1; coin <= 2; coin++) {
            JsonObject share = new JsonObject();
            share.addProperty("CustomerId", 1001);
            share.addProperty("Day", today);
            share.addProperty("Coin", coin);
            backend.server.store.table("shares").add(share);
        }
        GoldAndScoreActivity gold = Robolectric.buildActivity(GoldAndScoreActivity.class).setup().get();
        gold.findViewById(R.id.rlShare).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SecondBeatsShareGiftDialog
                && ShadowDialog.getLatestDialog().isShowing());
        SecondBeatsShareGiftDialog gift = (SecondBeatsShareGiftDialog) ShadowDialog.getLatestDialog();
        // two of the day's three rewards are used: those two tiers are marked, the third is not
        TextView second = (TextView) gift.getShareTwoGold();
        TextView third = (TextView) gift.getShareThreeGold();
        assertEquals("金币+3", third.getText().toString());
        // A used tier is coloured differently from the open third tier.
        assertFalse(second.getCurrentTextColor() == third.getCurrentTextColor());

        gift.findViewById(R.id.dialog_secondbeats_share_btn_share).performClick();
        ShareBottomPopup ways = (ShareBottomPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ways.getContentView().findViewById(R.id.share_weixin).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SecondBeatsGetGoldDialog);
        // The third share adds a third row, and 3 coins reach the account. The seeded rows added
        // nothing to it.
        assertEquals(3, backend.server.store.table("shares").size());
        assertEquals(3.0, backend.server.store.find("accounts", "CustomerId", "1001").get("Coin").getAsDouble(), 0);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "3金币") != null);
        // the reward's gold picture (assets/icon_gold_gif.gif) shows above the words
        Drawable goldPicture = ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.gif_img)).getDrawable();
        // A positive intrinsic size shows the reward picture was actually decoded into a drawable.
        assertTrue(goldPicture.getIntrinsicWidth() > 0 && goldPicture.getIntrinsicHeight() > 0);

        gold.findViewById(R.id.rlShare).performClick();
        // The same gift dialog object is shown again, so `gift` can be waited on directly.
        Backend.waitFor(() -> gift.isShowing());
        gift.findViewById(R.id.dialog_secondbeats_share_btn_share).performClick();
        ways = (ShareBottomPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ways.getContentView().findViewById(R.id.share_pyq).performClick();
        // With all three tiers used, a further share only toasts encouragement and the coin count
        // stays at 3.
        Backend.waitFor(() -> "加油~继续分享喔！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3.0, backend.server.store.find("accounts", "CustomerId", "1001").get("Coin").getAsDouble(), 0);
    }

    @Test
    public void aShareFromTheSignScreenEarnsACoinAndBackShowsTheSignOnTheMineTab() throws Exception {
        MainActivity main = mineTab();
        final View mine = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        final TextView signButton = (TextView) mine.findViewById(R.id.tv_sign);
        // The yellow background resource marks the sign button as not yet signed once the Mine tab
        // has loaded.
        Backend.waitFor(() -> shadowOf(signButton.getBackground()).getCreatedFromResId() == R.drawable.yellow_rect_bg_mine);
        assertTrue(contrast(onScreen(signButton)) >= 4.5);
        // signed meanwhile (on another device): the Mine tab still shows it unsigned
        JsonObject signed = new JsonObject();
        signed.addProperty("CustomerId", 1001);
        signed.addProperty("SignDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        signed.addProperty("Coin", 1);
        // The sign row is added after the Mine tab loaded, so the tab still shows the stale
        // unsigned state.
        backend.server.store.table("signs").add(signed);
        signButton.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        final SignActivity sign = Robolectric.buildActivity(SignActivity.class, opened.intent).setup().get();
        final TextView signedButton = (TextView) sign.findViewById(R.id.sign_button);
        // The sign screen loads afresh and sees today's sign row, so its button reads as already
        // signed.
        Backend.waitFor(() -> "今日已签".contentEquals(signedButton.getText()));
        // its grey words read on its background
        assertEquals(R.drawable.white_rect_bg_sign, shadowOf(onScreen(signedButton).getBackground()).getCreatedFromResId());
        // 3 is the lower WCAG minimum, used here for the grey signed text.
        assertTrue(contrast(signedButton) >= 3);

        sign.findViewById(R.id.sign_share).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SecondBeatsShareGiftDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_secondbeats_share_btn_share).performClick();
        ShareBottomPopup ways = (ShareBottomPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ways.getContentView().findViewById(R.id.share_sina).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SecondBeatsGetGoldDialog);
        // The one share made here is the table's only row; the sign row does not count as a share.
        assertEquals(1, backend.server.store.table("shares").size());

        sign.findViewById(R.id.iv_header_left).performClick();
        // The sign screen's result, set by the back button, is delivered to `main`. That refresh
        // turns the Mine tab's button to signed.
        shadowOf(main).receiveResult(opened.intent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertEquals("已签到", signButton.getText().toString());
        assertTrue(contrast(signButton) >= 4.5);
    }
}
