package com.brasaro.yufuhui.social;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import android.app.Activity;
import android.content.Intent;

import com.brasaro.yufuhui.activity.EditUserNameActivity;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.MyFeedbackNewActivity;
import com.brasaro.yufuhui.activity.SettingListActivity;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.entity.UserInfoEntity;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.view.SlideSwitch;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: log in (A1), the nickname (A8), the notification switch (A10) and feedback (A11). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Rule
    public Backend backend = new Backend();

    private JsonObject me;

    @Before
    public void logIn() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        me = backend.server.store.find("customers", "CustomerId", "1001");
    }

    @After
    public void logOut() {
        SocialTestSupport.logOut();
        Constants.userInfoEntity = null;
    }

    @Test
    public void theNotificationSwitchShowsTheStoredSettingAndTurnsItOff() {
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        final SlideSwitch slideSwitch = (SlideSwitch) settings.findViewById(R.id.slideSwitch);
        Backend.waitFor(() -> slideSwitch.getmSwitchStatus() == SlideSwitch.SWITCH_ON);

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
        assertEquals("希望多一些籽料-联系方式：",
                Store.text(backend.server.store.table("feedbacks").get(0).get("Content")));

        feedback.findViewById(R.id.mine_feedback).performClick();
        Backend.waitFor(() -> feedback.findViewById(R.id.feedback_mine_list) != null);
        final RecyclerView mine = (RecyclerView) feedback.findViewById(R.id.feedback_mine_list);
        Backend.waitFor(() -> mine.getAdapter().getItemCount() == 1);
        SocialTestSupport.layOut(mine);
        Backend.waitFor(() -> SocialTestSupport.shows(mine, "希望多一些籽料") && SocialTestSupport.shows(mine, "暂无回复~"));
    }

    @Test
    public void accountAndPasswordLogInAndHandTheMineTabBack() {
        SocialTestSupport.logOut();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_account_psw)).setText("123456");
        login.findViewById(R.id.tv_account_login).performClick();
        Backend.waitFor(login::isFinishing);
        assertEquals(1001, Constants.UserId);
        assertEquals(Store.text(me.get("Token")), Constants.UserToken);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(4, shadowOf(login).getResultIntent().getIntExtra("forFragmentIndex", 0));
    }

    @Test
    public void aNewNicknameIsSavedOnTheBackend() {
        Constants.userInfoEntity = new UserInfoEntity();
        Constants.userInfoEntity.setNick("玉友小林");
        final EditUserNameActivity edit = Robolectric.buildActivity(EditUserNameActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        ((EditText) edit.findViewById(R.id.etReName)).setText("林间玉");
        edit.findViewById(R.id.tvSave).performClick();
        Backend.waitFor(() -> Store.same(me.get("UserName"), "林间玉"));
        Backend.waitFor(edit::isFinishing);
        assertEquals("林间玉", Constants.userInfoEntity.getNick());
    }
}
