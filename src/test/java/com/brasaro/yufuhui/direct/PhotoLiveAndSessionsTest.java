/*
 * Tests DirectNormalActivity for a guest who is not logged in, before a photo live starts, and the
 * states shown in an anchor's own session list. photoLiveInAnHour builds the room's intent with
 * times in seconds relative to the clock, and the tests destroy their own controllers. The session
 * test first adds rows to the store's lives table so their states depend on the current time.
 * @After idles the main looper and clears the app login.
 */
package com.brasaro.yufuhui.direct;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.MineDirectLiveListActivity;
import com.brasaro.yufuhui.net.RetrofitService;
import com.brasaro.yufuhui.util.SharedHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs L2, L7 and L9: a guest in a photo live before its start, and the states of an anchor's own sessions. */
@RunWith(RobolectricTestRunner.class)
public class PhotoLiveAndSessionsTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        shadowOf(Looper.getMainLooper()).idle();
        Screens.logOut();
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserToken("");
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserId("");
    }

    /** The photo live 503, due in an hour. */
    private static ActivityController<DirectNormalActivity> photoLiveInAnHour() {
        // Times are in Unix seconds. Start is now + 3600 and end is now + 7200, and servertime is
        // now, so the room sees a start one hour away. No status extra is passed.
        long now = System.currentTimeMillis() / 1000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectNormalActivity.class)
                .putExtra("specialId", 503).putExtra("startTime", now + 3600).putExtra("endTime", now + 7200)
                .putExtra("servertime", now);
        return Robolectric.buildActivity(DirectNormalActivity.class, intent);
    }

    @Test
    public void aGuestWaitsForAPhotoLiveTapsAwayItsOverlaysAndIsSentToLogInToChat() {
        ActivityController<DirectNormalActivity> controller = photoLiveInAnHour();
        final DirectNormalActivity room = controller.setup().get();
        // The anchor's name appearing marks the room as loaded; the waiting text is then checked.
        Backend.waitFor(() -> Screens.text(room, "顾问小王") != null);
        assertNotNull(Screens.text(room, "直播即将开始,请耐心等待"));

        shadowOf(Looper.getMainLooper()).idle();
        // Taps on the video view toggle the overlays: the first hides ll_bottom and the second
        // shows it again.
        room.findViewById(R.id.video_view).performClick();
        assertEquals(View.GONE, room.findViewById(R.id.ll_bottom).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        room.findViewById(R.id.video_view).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_bottom).getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        // A guest who is not logged in and taps the message input is sent to LoginActivity instead
        // of chatting.
        room.findViewById(R.id.input_message).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void aGuestWhoComesBackToAPhotoLiveKeepsHisOneIdentityAndPlace() {
        ActivityController<DirectNormalActivity> controller = photoLiveInAnHour();
        final DirectNormalActivity room = controller.setup().get();
        final TextView viewers = (TextView) room.findViewById(R.id.tv_person_see_num);
        // "1人在看" means the guest has joined and is counted once.
        Backend.waitFor(() -> "1人在看".contentEquals(viewers.getText()));

        // Pausing and resuming acts as leaving and coming back to the room.
        controller.pause().resume();
        // until no request is on its way and nothing is left to run
        Dispatcher calls = ((OkHttpClient) ((Retrofit) ReflectionHelpers.getStaticField(RetrofitService.class, "retrofit")).callFactory()).dispatcher();
        Backend.waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        // Still one liveGuests row and the same count prove that resuming reused the guest's
        // identity rather than joining as a new guest.
        assertEquals(1, backend.server.store.table("liveGuests").size());
        assertEquals("1人在看", viewers.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void anAnchorsSessionsShowWhetherTheyAreAboutToStartOrLiveAndCannotBeBroadcastFromHere() {
        long now = System.currentTimeMillis() / 1000;
        // Session 601 starts in 30 minutes (now + 1800) and 602 began 10 minutes ago (now − 600)
        // and runs to now + 3600. Both are deep copies of row 503, so the seeded row is left
        // unchanged, and they are put ahead of the other rows.
        for (long[] live : new long[][]{{601, now + 1800, now + 7200}, {602, now - 600, now + 3600}}) {
            JsonObject row = backend.server.store.find("lives", "PromotionId", "503").deepCopy();
            row.addProperty("PromotionId", live[0]);
            row.addProperty("Name", "场次" + live[0]);
            row.addProperty("UnixStartTime", live[1]);
            row.addProperty("UnixEndTime", live[2]);
            backend.server.store.table("lives").add(0, row);
        }
        Screens.logIn(backend, 1002);
        final MineDirectLiveListActivity list = Robolectric.buildActivity(MineDirectLiveListActivity.class).setup().get();
        Backend.waitFor(() -> Screens.text(list, "场次602") != null);
        // The status label depends on the time: a start still ahead gives one label and a running
        // session the other.
        assertEquals("即将开始", ((TextView) Screens.inRow(Screens.text(list, "场次601"), R.id.auction_status)).getText().toString());
        assertEquals("直播中", ((TextView) Screens.inRow(Screens.text(list, "场次602"), R.id.auction_status)).getText().toString());

        // Tapping a session that has not started shows a toast saying it cannot be broadcast from
        // this app, rather than opening a room.
        Screens.row(Screens.text(list, "场次601")).performClick();
        assertEquals("为保证直播质量 ,请使用苹果手机直播", ShadowToast.getTextOfLatestToast());
    }
}
