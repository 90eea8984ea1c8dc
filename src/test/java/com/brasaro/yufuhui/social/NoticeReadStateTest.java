/*
 * Robolectric tests of the 系统消息 notices on the messages tab, run against the Backend rule's
 * notices. systemMessages reaches the notice list by tapping the tab's row. It then builds
 * MessageManagementActivity from the intent MainActivity started, so the list gets that intent's
 * extras. One test has customer 1002 open and read the notices before customer 1001 opens the tab;
 * the other opens the welcome notice. Cleanup after each test logs out through Screens and zeroes
 * the shared system count.
 */
package com.brasaro.yufuhui.social;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.activity.MainActivity;
import com.brasaro.yufuhui.activity.MessageManagementActivity;
import com.brasaro.yufuhui.activity.SlotMaChineActivity;
import com.brasaro.yufuhui.entity.MessegeNotifyBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.brasaro.yufuhui.activity.StartAndMineTest.openMessagesTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 系统消息 read by each customer on his own, and where its seeded welcome notice leads. */
@RunWith(RobolectricTestRunner.class)
public class NoticeReadStateTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        Screens.logOut();
        // the notice counts are the JVM's one MessegeNotifyBean
        MessegeNotifyBean.getInstance().systemCount = 0;
    }

    /** Taps the messages tab's 系统消息 row, once its badge counts one, and opens the list it starts. */
    private static MessageManagementActivity systemMessages(MainActivity main) {
        openMessagesTab(main);
        main.findViewById(R.id.layout1).performClick();
        // MainActivity only records the start, so the list screen is built and set up here from
        // that recorded intent.
        return Robolectric.buildActivity(MessageManagementActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anotherCustomerReadingTheNoticesLeavesThemUnreadOnMyBadge() {
        Screens.logIn(backend, 1002);
        ActivityController<MainActivity> counselor = Robolectric.buildActivity(MainActivity.class).setup();
        // Customer 1002 opens the notice list first.
        MessageManagementActivity read = systemMessages(counselor.get());
        // the screen reads all as it opens, which turns 全部已读 off
        TextView readAll = (TextView) read.findViewById(R.id.tv_header_right);
        Backend.waitFor(() -> !readAll.isEnabled());
        // The counselor's main screen is taken through pause, stop and destroy before customer
        // 1001 logs in and opens a fresh MainActivity.
        counselor.pause().stop().destroy();

        Screens.logIn(backend, 1001);
        openMessagesTab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void theWelcomeNoticeOpensTheLuckyDraw() {
        Screens.logIn(backend, 1001);
        MessageManagementActivity messages = systemMessages(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recyclerview);
        // The list is laid out on each poll so its rows get bound before the welcome text is
        // searched.
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(list);
            return Screens.text(list, "欢迎来到玉石宝") != null;
        });
        // Tapping the welcome notice's row must start SlotMaChineActivity, which is checked
        // through the started intent's component class name.
        Screens.row(Screens.text(list, "欢迎来到玉石宝")).performClick();
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(SlotMaChineActivity.class.getName(), next.getComponent().getClassName());
    }
}
