/*
 * Drives account screens end to end under Robolectric: each test builds an activity, types into
 * its fields, clicks its buttons and then waits on the Backend rule's store or its SMS code map
 * until the request has landed. logIn signs customer 1001 in through SocialTestSupport and keeps
 * that customer's store record in me. The tests read me's fields after a screen acts, relying on
 * find returning the live record rather than a snapshot. Tests that need a logged-out start call
 * logOut first. Where a flow needs an SMS code, the test reads the code the server recorded for
 * that phone. The @After hook logs out and clears the static userInfoEntity, which several screens
 * read.
 */
package com.brasaro.yufuhui.social;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brasaro.yufuhui.activity.BindCellphoneActivity;
import com.brasaro.yufuhui.activity.EditUserNameActivity;
import com.brasaro.yufuhui.activity.EditUserSexActivity;
import com.brasaro.yufuhui.activity.MessageManagementActivity;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.MyFeedbackNewActivity;
import com.brasaro.yufuhui.activity.RegisterActivity;
import com.brasaro.yufuhui.activity.RegisterAddFirstActivity;
import com.brasaro.yufuhui.activity.SettingListActivity;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.entity.UserInfoEntity;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.view.SlideSwitch;
import com.google.gson.JsonObject;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs: log in, register and log in by SMS code, third-party sign-in with a phone bound,
 * recover the password, bind a phone, the nickname, gender, the notification switch,
 * feedback and system messages.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Customer 1001's record in the server store; server-side writes show up in it, so assertions
     * read it after each action.
     */
    private JsonObject me;

    @Before
    public void logIn() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        me = backend.server.store.find("customers", "CustomerId", "1001");
    }

    @After
    public void logOut() {
        SocialTestSupport.logOut();
        // userInfoEntity is static and several tests set it before building a screen, so it is
        // cleared to keep it from reaching later tests.
        Constants.userInfoEntity = null;
    }

    @Test
    public void theNotificationSwitchShowsTheStoredSettingAndTurnsItOff() {
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        final SlideSwitch slideSwitch = (SlideSwitch) settings.findViewById(R.id.slideSwitch);
        // The switch state comes from a network reply, so the test waits for ON to know the stored
        // setting has arrived before clicking.
        Backend.waitFor(() -> slideSwitch.getmSwitchStatus() == SlideSwitch.SWITCH_ON);

        // One click flips the switch and sends the change; the store records the off state as
        // NoticeSwitch "1".
        slideSwitch.performClick();
        Backend.waitFor(() -> Store.same(me.get("NoticeSwitch"), "1"));
        assertEquals(SlideSwitch.SWITCH_OFF, slideSwitch.getmSwitchStatus());
    }

    @Test
    public void feedbackIsSentAndListedUnderMineWithoutTheContactSuffix() {
        final MyFeedbackNewActivity feedback = Robolectric.buildActivity(MyFeedbackNewActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_iwould_content)).setText("希望多一些籽料");
        feedback.findViewById(R.id.feedback_iwould_submit).performClick();
        Backend.waitFor(() -> backend.server.store.table("feedbacks").size() == 1);
        // The page appends a contact-details suffix to the content even when no contact is typed,
        // so the stored text is longer than what was entered.
        assertEquals("希望多一些籽料-联系方式：",
                Store.text(backend.server.store.table("feedbacks").get(0).get("Content")));

        feedback.findViewById(R.id.mine_feedback).performClick();
        // The mine list view exists only after the tab click has taken effect, so the lookup is
        // retried.
        Backend.waitFor(() -> feedback.findViewById(R.id.feedback_mine_list) != null);
        final RecyclerView mine = (RecyclerView) feedback.findViewById(R.id.feedback_mine_list);
        Backend.waitFor(() -> mine.getAdapter().getItemCount() == 1);
        // layOut is called so the adapter's rows are bound into child views before their text is
        // searched.
        SocialTestSupport.layOut(mine);
        // Both the entered text, without the suffix, and the placeholder for an unanswered entry
        // must show in the row.
        Backend.waitFor(() -> SocialTestSupport.shows(mine, "希望多一些籽料") && SocialTestSupport.shows(mine, "暂无回复~"));
    }

    @Test
    public void accountAndPasswordLogInAndHandTheMineTabBack() {
        SocialTestSupport.logOut();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_account_psw)).setText("123456");
        login.findViewById(R.id.tv_account_login).performClick();
        // LoginActivity finishes itself after a successful reply, which marks the request as done.
        Backend.waitFor(login::isFinishing);
        assertEquals(1001, Constants.UserId);
        assertEquals(Store.text(me.get("Token")), Constants.UserToken);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // forFragmentIndex 4 tells the caller to show the mine tab, which MainActivity tags tab4.
        assertEquals(4, shadowOf(login).getResultIntent().getIntExtra("forFragmentIndex", 0));
    }

    @Test
    public void aNewPhoneRegistersAndLogsInWithTheCodeSentToIt() {
        SocialTestSupport.logOut();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the login page to the code-login form; the looper is idled so the switch takes
        // effect before the phone field is filled.
        login.findViewById(R.id.tv_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13700000077");
        login.findViewById(R.id.tv_send_code).performClick();
        // The server stores each code it sends under the phone number; the test waits for the
        // entry and then types that code.
        Backend.waitFor(() -> backend.server.smsCodes.containsKey("13700000077"));
        ((EditText) login.findViewById(R.id.et_code)).setText(backend.server.smsCodes.get("13700000077"));
        login.findViewById(R.id.tv_login).performClick();
        Backend.waitFor(login::isFinishing);
        // The phone had no record before, so this finds the customer that the code login created.
        JsonObject registered = backend.server.store.find("customers", "Phone", "13700000077");
        assertEquals(Store.text(registered.get("CustomerId")), String.valueOf(Constants.UserId));
        assertEquals(Store.text(registered.get("Token")), Constants.UserToken);
        // Runs any main-thread work still queued before @After resets the static login state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewQQUserBindsAPhoneAndIsLoggedIn() {
        SocialTestSupport.logOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // QQ sign-in is asynchronous; a QQ user without a linked customer makes the login page
        // start the phone-binding page.
        login.findViewById(R.id.llQQ).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterAddFirstActivity.class.getName(), next.getComponent().getClassName());
        // The bind page is built from the started intent so it receives the third-party user it
        // carries.
        final RegisterAddFirstActivity bind = Robolectric.buildActivity(RegisterAddFirstActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.edPhoneNumber)).setText("13700000088");
        bind.findViewById(R.id.tv_register_verify).performClick();
        Backend.waitFor(() -> backend.server.smsCodes.containsKey("13700000088"));
        ((EditText) bind.findViewById(R.id.et_register_verify)).setText(backend.server.smsCodes.get("13700000088"));
        bind.findViewById(R.id.tvNext).performClick();
        Backend.waitFor(bind::isFinishing);
        JsonObject registered = backend.server.store.find("customers", "Phone", "13700000088");
        // The new customer's OpenId1 must equal the user id stored for the QZone platform, linking
        // the QQ account to the bound phone.
        assertEquals(ShareSDK.getPlatform(QZone.NAME).getDb().getUserId(), Store.text(registered.get("OpenId1")));
        assertEquals(Store.text(registered.get("CustomerId")), String.valueOf(Constants.UserId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToThePhone() {
        SocialTestSupport.logOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot-password link opens RegisterActivity, the same screen that settings uses to
        // change a password.
        login.findViewById(R.id.tv_forget_psw).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        final RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.et_register_phone)).setText("13800000001");
        reset.findViewById(R.id.tv_send_code).performClick();
        Backend.waitFor(() -> backend.server.smsCodes.containsKey("13800000001"));
        ((EditText) reset.findViewById(R.id.et_register_verify)).setText(backend.server.smsCodes.get("13800000001"));
        ((EditText) reset.findViewById(R.id.et_new_pas)).setText("654321");
        ((EditText) reset.findViewById(R.id.et_sure_pas)).setText("654321");
        reset.findViewById(R.id.tv_submit).performClick();
        Backend.waitFor(reset::isFinishing);
        // 13800000001 belongs to customer 1001, so the reset shows up in me's Password.
        assertEquals("654321", Store.text(me.get("Password")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewNicknameIsSavedOnTheBackend() {
        // The name editor compares against the current nick, so userInfoEntity must exist before
        // the activity starts; type 1 selects the nickname editor.
        Constants.userInfoEntity = new UserInfoEntity();
        Constants.userInfoEntity.setNick("玉友小林");
        final EditUserNameActivity edit = Robolectric.buildActivity(EditUserNameActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        ((EditText) edit.findViewById(R.id.etReName)).setText("林间玉");
        edit.findViewById(R.id.tvSave).performClick();
        // The server's UserName changes before the activity finishes, and the static entity gets
        // the new nick as well.
        Backend.waitFor(() -> Store.same(me.get("UserName"), "林间玉"));
        Backend.waitFor(edit::isFinishing);
        assertEquals("林间玉", Constants.userInfoEntity.getNick());
    }

    @Test
    public void aPhoneIsBoundWithTheCodeSentToIt() {
        Constants.userInfoEntity = new UserInfoEntity();
        final BindCellphoneActivity bind = Robolectric.buildActivity(BindCellphoneActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.edPhoneNumber)).setText("13900000009");
        bind.findViewById(R.id.tv_register_verify).performClick();
        Backend.waitFor(() -> backend.server.smsCodes.containsKey("13900000009"));
        ((EditText) bind.findViewById(R.id.et_register_verify)).setText(backend.server.smsCodes.get("13900000009"));
        bind.findViewById(R.id.tvNext).performClick();
        Backend.waitFor(bind::isFinishing);
        assertEquals("13900000009", Store.text(me.get("Phone")));
        // A bound phone is written both to the store's Phone and to the static entity's bind
        // mobile.
        assertEquals("13900000009", Constants.userInfoEntity.getBindMobile());
    }

    @Test
    public void systemMessagesListTheNotices() {
        MessageManagementActivity messages = Robolectric.buildActivity(MessageManagementActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) messages.findViewById(R.id.recyclerview);
        // Layout is repeated inside the poll because the list fills only after its request
        // returns.
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(list);
            return SocialTestSupport.shows(list, "欢迎来到玉石宝");
        });
    }

    @Test
    public void theChosenGenderIsSavedOnTheBackend() {
        Constants.userInfoEntity = new UserInfoEntity();
        final EditUserSexActivity edit = Robolectric.buildActivity(EditUserSexActivity.class).setup().get();
        // Choosing the woman row and then saving stores Genner "2".
        edit.findViewById(R.id.rlWoman).performClick();
        edit.findViewById(R.id.tvSave).performClick();
        Backend.waitFor(() -> Store.same(me.get("Genner"), "2"));
        Backend.waitFor(edit::isFinishing);
    }
}
