/*
 * Drives one scripted pass through the app under Robolectric: the splash runs until it has an ad
 * URL and finishes, its next intent builds MainActivity, and each of the five bottom tabs is
 * clicked in turn. A tab that opens the login screen is logged into through that screen and
 * clicked again. Between clicks, settle gives background replies time to reach the main looper.
 * show records each stop by walking the visible view tree for its texts and drawing the decor view
 * into a PNG.
 */
package com.brasaro.yufuhui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brasaro.yufuhui.activity.LoadingActivity;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -B test -Dtest=AppTour): the app from its launcher with the
 * backend stand-in, printing what each screen shows and saving a screenshot of each in
 * target/screens/. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTour {

    /**
     * A new Backend for each test starts the server and resets the static login before tour runs.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void tour() throws Exception {
        // commit writes is_guide synchronously, before the splash is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putBoolean("is_guide", false).commit();
        org.robolectric.android.controller.ActivityController<LoadingActivity> splashController =
                Robolectric.buildActivity(LoadingActivity.class).setup();
        LoadingActivity splash = splashController.get();
        // The splash is shown only once the app holds adImageUrl, so the shot is of a loaded
        // splash.
        Backend.waitFor(() -> com.brasaro.yufuhui.application.YiShuApp.getInstance().readObject("adImageUrl") != null);
        show("splash", splash);
        Backend.waitFor(splash::isFinishing);

        // The first started activity is kept to build MainActivity; any further starts the splash
        // queued are drained and ignored.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        splashController.pause().stop().destroy();
        while (shadowOf(splash).getNextStartedActivity() != null) {
            // ticks that came before the splash stopped
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        int[] tabs = {R.id.main_tab_home, R.id.main_tab_auction, R.id.main_tab_discovery,
                R.id.main_tab_message, R.id.main_tab_mine};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            // A start after a tab click is taken to be the login screen; its result is fed to
            // MainActivity as a returned activity result, and the tab is clicked again to show its
            // logged-in page.
            Intent login = shadowOf(main).getNextStartedActivity();
            if (login != null) {
                // the messages and mine tabs want a login: the seeded customer signs in
                LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
                show("tab" + i + "-login", screen);
                ((EditText) screen.findViewById(R.id.et_account)).setText("13800000001");
                ((EditText) screen.findViewById(R.id.et_account_psw)).setText("123456");
                screen.findViewById(R.id.tv_account_login).performClick();
                Backend.waitFor(screen::isFinishing);
                shadowOf(main).receiveResult(login, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                main.findViewById(tabs[i]).performClick();
                settle();
            }
            show("tab" + i, main);
        }
    }

    private static void settle() throws InterruptedException {
        // Ten 100 ms sleeps, each followed by idling the main looper, give about a second for work
        // posted from other threads to run.
        for (int pass = 0; pass < 10; pass++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** Prints the visible texts of the screen and saves its picture. */
    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
        // Drawn at the decor view's laid-out size; native graphics mode makes the bitmap a real
        // rendering.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view hides its whole subtree; texts are gathered in depth-first view order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
