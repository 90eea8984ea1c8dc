/*
 * Drives the app's launch path under Robolectric: LoadingActivity goes to GuideActivity on a first
 * start, or to MainActivity once the "is_guide" preference is false, and the guide's last page
 * then leads into the main screen. Robolectric never starts a requested activity itself, so each
 * test reads the next started intent from the activity's shadow and builds the target activity
 * from it. State is shared through the "config" SharedPreferences and the Backend rule's server,
 * and Backend.waitFor holds a test until asynchronous loads have landed.
 */
package com.brasaro.yufuhui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.brasaro.yufuhui.activity.GuideActivity;
import com.brasaro.yufuhui.activity.LoadingActivity;
import com.brasaro.yufuhui.activity.MainActivity;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.fragment.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: the splash, the first-run guide and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * The same private "config" preferences file that the launch path uses, so tests can seed it
     * before the splash is built and check what the guide wrote.
     */
    private SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private LoadingActivity splashAfterTheGuide() {
        // commit() writes synchronously, so the flag is stored before the splash is built and
        // reads it; false sends the splash to the main screen rather than the guide.
        config().edit().putBoolean("is_guide", false).commit();
        return Robolectric.buildActivity(LoadingActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so a second call sees the start after
     * it. A missing start fails here rather than with a NullPointerException.
     */
    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void splashShowsTheAdThenCountsDownToTheHomeTab() {
        final LoadingActivity splash = splashAfterTheGuide();
        // Waits first for the ad URL the app keeps under "adImageUrl", then for the splash to
        // finish itself when its countdown ends, and only after that reads where it went.
        Backend.waitFor(() -> YiShuApp.getInstance().readObject("adImageUrl") != null);
        Backend.waitFor(splash::isFinishing);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        // Replays the splash's intent into a new MainActivity, because Robolectric does not launch
        // it; "tab0" is the home tab's fragment tag.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isVisible());
    }

    @Test
    public void skipOpensTheMainScreenAtOnce() {
        LoadingActivity splash = splashAfterTheGuide();
        // The skip button finishes the splash and starts the main screen inside the click, so
        // nothing needs to be awaited.
        splash.findViewById(R.id.tv_go).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void firstStartPagesThroughTheGuideIntoTheMainScreen() {
        // No is_guide value has been written here, so the splash treats this as a first start and
        // opens the guide.
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), next(splash));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.my_viewpager);
        // Pages forward to page 2, idling the main looper after each move so the pager settles.
        // Paging back to 0 must leave only pages 0 and 1 attached, which matches ViewPager's
        // default off-screen limit of one page.
        for (int page = 1; page < 3; page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("one page a position after paging back", 2, pager.getChildCount());

        // the last page's button enters once, when the finger lifts
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Presses every attached page's tv_guide. A DOWN alone must start nothing, and although
        // several buttons get an UP, only one start may follow.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.tv_guide);
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            assertNull(shadowOf(guide).getNextStartedActivity());
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        assertEquals(MainActivity.class.getName(), next(guide));
        assertNull(shadowOf(guide).getNextStartedActivity());
        // The default of true means this assertion also fails when the guide never wrote the flag;
        // false lets later starts skip the guide.
        assertFalse(config().getBoolean("is_guide", true));
    }

    @Test
    public void mineTabWantsALoginWhoseResultShowsItAndAnImLogoutGoesHome() {
        // The controller is kept so that newIntent can be delivered to the same activity later in
        // the test.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.main_tab_mine).performClick();
        // The mine tab, tapped without a login, starts LoginActivity for a result, and the home
        // tab stays visible meanwhile.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(com.brasaro.yufuhui.activity.LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0").isVisible());

        // A RESULT_OK carrying forFragmentIndex 4 switches the main screen to tab4, a
        // MineFragment, and hides tab0.
        shadowOf(main).receiveResult(login, android.app.Activity.RESULT_OK, new Intent().putExtra("forFragmentIndex", 4));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab4") instanceof com.brasaro.yufuhui.fragment.MineFragment);
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("tab0").isVisible());

        // An im_logout intent delivered to the running activity brings the home tab back.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("im_logout", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0").isVisible());
    }
}
