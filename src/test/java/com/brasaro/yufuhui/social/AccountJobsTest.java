package com.brasaro.yufuhui.social;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.MyFeedbackNewActivity;
import com.brasaro.yufuhui.activity.SettingListActivity;
import com.brasaro.yufuhui.backend.Store;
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

/** Account jobs: the notification switch in the settings (A10) and feedback (A11). */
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
        MyFeedbackNewActivity feedback = Robolectric.buildActivity(MyFeedbackNewActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_iwould_content)).setText("希望多一些籽料");
        feedback.findViewById(R.id.feedback_iwould_submit).performClick();
        Backend.waitFor(() -> backend.server.store.table("feedbacks").size() == 1);
        assertEquals("希望多一些籽料-联系方式：",
                Store.text(backend.server.store.table("feedbacks").get(0).get("Content")));

        feedback.findViewById(R.id.mine_feedback).performClick();
        final RecyclerView mine = (RecyclerView) feedback.findViewById(R.id.feedback_mine_list);
        Backend.waitFor(() -> mine.getAdapter().getItemCount() == 1);
        SocialTestSupport.layOut(mine);
        Backend.waitFor(() -> SocialTestSupport.shows(mine, "希望多一些籽料") && SocialTestSupport.shows(mine, "暂无回复~"));
    }
}
