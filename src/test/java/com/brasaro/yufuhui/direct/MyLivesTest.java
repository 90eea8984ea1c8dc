/*
 * Tests an anchor's own sessions in MineDirectLiveListActivity and session creation in
 * CreateDirectNormalActivity. This covers listing, opening a replay, deleting, and the rules on
 * start and end times. The pick helper drives the time popup that the screen holds in mTimePop,
 * setting the NumberPicker values directly and confirming them. Tests log customer 1002 in through
 * Screens, and @After clears only that login, because no IM state is touched here.
 */
package com.brasaro.yufuhui.direct;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.activity.CreateDirectNormalActivity;
import com.brasaro.yufuhui.activity.MineDirectLiveListActivity;
import com.brasaro.yufuhui.util.SharedHelper;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs L9 and L10: an anchor's own live sessions, their replays, deleting and creating one, and its times' rules. */
@RunWith(RobolectricTestRunner.class)
public class MyLivesTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        // Only the app login and its SharedHelper copies are cleared; these tests never log in to
        // IM.
        Screens.logOut();
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserToken("");
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserId("");
    }

    /** Picks the time in the popup the field opens, and confirms it. */
    private static void pick(Activity screen, int field, int yearsAhead, int hour) {
        // Idling first runs pending main-looper work so the field's click handler is ready.
        // mTimePop must be showing afterwards, which makes a missing popup fail here and not
        // inside a later picker call.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(field).performClick();
        PopupWindow popup = ReflectionHelpers.getField(screen, "mTimePop");
        assertTrue(popup.isShowing());
        ((NumberPicker) popup.getContentView().findViewById(R.id.np_year)).setValue(yearsAhead);
        ((NumberPicker) popup.getContentView().findViewById(R.id.np_month)).setValue(1);
        ((NumberPicker) popup.getContentView().findViewById(R.id.np_day)).setValue(1);
        ((NumberPicker) popup.getContentView().findViewById(R.id.np_hour)).setValue(hour);
        ((NumberPicker) popup.getContentView().findViewById(R.id.np_min)).setValue(0);
        // Confirming makes the screen check the time: a valid one fills the field, a rejected one
        // shows a toast and leaves the field empty.
        popup.getContentView().findViewById(R.id.tv_time_sure).performClick();
    }

    @Test
    public void anAnchorCreatesALiveSessionFromTheList() throws Exception {
        Screens.logIn(backend, 1002);
        MineDirectLiveListActivity list = Robolectric.buildActivity(MineDirectLiveListActivity.class).setup().get();
        // The seeded session must be listed with its preview-state label before the create button
        // is tried.
        Backend.waitFor(() -> Screens.text(list, "玉雕工作室探访") != null);
        assertNotNull(Screens.text(list, "预展中"));

        list.findViewById(R.id.tv_right).performClick();
        // tv_right starts the create screen for a result, and that same intent builds it.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        final CreateDirectNormalActivity create = Robolectric.buildActivity(CreateDirectNormalActivity.class, intent).setup().get();
        ((EditText) create.findViewById(R.id.etTitle)).setText("新料到货直播");
        pick(create, R.id.et_start_time, 2, 10);
        pick(create, R.id.et_end_time, 2, 12);
        // pick(…, 2, 10) yields the current year plus 2, so the field must read that year followed
        // by "-01-01 10:00".
        int year = Calendar.getInstance().get(Calendar.YEAR) + 2;
        assertEquals(year + "-01-01 10:00", ((EditText) create.findViewById(R.id.et_start_time)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.goods_img).performClick();
        // The cover is chosen through a gallery started for a result. The test answers it with a
        // 4-byte temp file wrapped as a LocalMedia under "extra_result_media".
        Intent gallery = shadowOf(create).getNextStartedActivityForResult().intent;
        File cover = File.createTempFile("cover", ".jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(cover.getPath(), 0));
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));

        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.tv_save).performClick();
        // The screen finishing is the sign that saving succeeded.
        Backend.waitFor(create::isFinishing);
        JsonObject live = backend.server.store.find("lives", "Name", "新料到货直播");
        assertNotNull(live);
        Calendar start = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds so that division by 1000 gives whole
        // seconds. The default time zone is used, the same one the picked times are made with.
        start.clear();
        start.set(year, 0, 1, 10, 0);
        assertEquals(start.getTimeInMillis() / 1000, live.get("UnixStartTime").getAsLong());
        // The end was picked at 12:00 against a 10:00 start, so it lies 2 × 3600 = 7200 seconds
        // later.
        assertEquals(start.getTimeInMillis() / 1000 + 7200, live.get("UnixEndTime").getAsLong());
        // A server path under /upload/live/ shows the cover was uploaded rather than stored as a
        // local path.
        assertTrue(live.get("ImageUrl").getAsString().startsWith("/upload/live/"));
    }

    @Test
    public void anEndedSessionOpensItsReplayAndIsDeleted() {
        Screens.logIn(backend, 1002);
        MineDirectLiveListActivity list = Robolectric.buildActivity(MineDirectLiveListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // rab_end switches the list to ended sessions, where the seeded session 504 appears.
        list.findViewById(R.id.rab_end).performClick();
        Backend.waitFor(() -> Screens.text(list, "原石开料现场") != null);

        Screens.row(Screens.text(list, "原石开料现场")).performClick();
        // The replay opens DirectNormalActivity with special id 504, status 300 and the session's
        // seeded end time in seconds.
        Intent replay = shadowOf(list).getNextStartedActivity();
        assertEquals(DirectNormalActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(504, replay.getIntExtra("specialId", 0));
        assertEquals(300, replay.getIntExtra("status", 0));
        assertEquals(1735776000L, replay.getLongExtra("endTime", 0));

        // Deleting must remove both the row on screen and the store's lives row for 504.
        Screens.inRow(Screens.text(list, "原石开料现场"), R.id.tv_delete).performClick();
        Backend.waitFor(() -> Screens.text(list, "原石开料现场") == null);
        assertNull(backend.server.store.find("lives", "PromotionId", "504"));
        // Idling lets the work left over from the delete run before @After logs out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSessionMustStartInTheFutureAndEndAfterItsStart() {
        Screens.logIn(backend, 1002);
        CreateDirectNormalActivity create = Robolectric.buildActivity(CreateDirectNormalActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.etTitle)).setText("新料到货直播");
        // Year offset 0 with month and day 1 at 00:00 is the start of the current year, which is
        // never later than now. The start must be rejected with a toast and the field left empty.
        pick(create, R.id.et_start_time, 0, 0);
        assertEquals("开拍时间必须大于当前时间！", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) create.findViewById(R.id.et_start_time)).getText().toString());

        pick(create, R.id.et_start_time, 2, 10);
        // An end at 09:00 before a 10:00 start on the same day is rejected the same way, and only
        // the end field is emptied.
        pick(create, R.id.et_end_time, 2, 9);
        assertEquals("结拍时间必须大于开拍时间！", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) create.findViewById(R.id.et_end_time)).getText().toString());
    }
}
