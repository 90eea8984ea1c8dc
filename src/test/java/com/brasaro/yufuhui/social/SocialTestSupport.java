/*
 * Helpers for the Robolectric tests of the social screens. logIn and logOut write the same login
 * both to SharedHelper's stored values and to the static Constants fields, so a screen that reads
 * either one sees the same user. layOut and shows let a test size a screen and search its text.
 * next and returnResult follow the activity starts and the results passed back between screens.
 * phoneFile writes a small file and registers a provider under the media authority that lists it.
 * A test that calls logIn is expected to call logOut afterwards.
 */
package com.brasaro.yufuhui.social;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** Logging a seeded customer in, and finding a text on a screen. */
public final class SocialTestSupport {

    /**
     * Only static helpers; no instance is ever made.
     */
    private SocialTestSupport() {
    }

    /** Gives the customer a token on the backend and stores the login as the app does. */
    static void logIn(Backend backend, int customerId, String name) {
        // The token comes from the id: customer 7 gets "token-7". It is added to that customer's
        // record in the backend store, so requests that carry it can be matched, which means the
        // customer must already be seeded.
        String token = "token-" + customerId;
        backend.server.store.find("customers", "CustomerId", String.valueOf(customerId)).addProperty("Token", token);
        Context context = RuntimeEnvironment.getApplication();
        // The id and token go both to SharedHelper and to Constants, so the stored login and the
        // in-memory one agree.
        SharedHelper.getInstance(context).setUserId(String.valueOf(customerId));
        SharedHelper.getInstance(context).setUserToken(token);
        Constants.UserId = customerId;
        Constants.UserToken = token;
        Constants.UserName = name;
    }

    /** Constants outlive a test in Robolectric's sandbox: leave them logged out, as the stored login. */
    static void logOut() {
        Context context = RuntimeEnvironment.getApplication();
        // Clears both places that logIn wrote, so the next test starts with no user in either.
        SharedHelper.getInstance(context).setUserId("");
        SharedHelper.getInstance(context).setUserToken("");
        Constants.UserId = 0;
        Constants.UserToken = "";
        Constants.UserName = "";
    }

    /** Lays the view out at a phone's size, so lists bind their rows. */
    static void layOut(View view) {
        // Measure must come before layout. Both use the same 720 by 1280 size, so the bounds given
        // by layout match what was measured.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /**
     * Searches depth first for any TextView whose text contains the given text as a substring.
     * Buttons and edit fields are TextViews too, so they count. Visibility is not checked, so
     * hidden views also match.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts the screen that the activity starts next (on a reply, maybe), as the system would. */
    public static Activity next(Activity from) {
        // Waits, because the activity may start the next screen only after a backend reply
        // arrives. The peek leaves the start queued; the get below takes it, so a second call to
        // next follows the start after it.
        com.brasaro.yufuhui.Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // Builds the class named in the intent's component and passes the same intent, so its
            // extras reach the new screen. setup runs it through create, start and resume. Only
            // explicit intents, which name a component, can be followed, and an unknown class name
            // fails the test.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the finished child's result to the screen that started it for a result. */
    public static void returnResult(Activity parent, Activity child) {
        // Passing the child's own intent lets the shadow match it to the parent's start-for-result
        // call and its request code, so the child must have been started that way. The parent's
        // onActivityResult then gets the child's result code and intent.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A file the phone holds (a picture or a video), which its media store lists. */
    public static File phoneFile(String name) {
        // A few bytes in the app's external cache directory, so the file exists and is not empty.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        final String path = file.getAbsolutePath();
        // Registers the provider under the authority "media", so MediaStore queries made by the
        // app reach it.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                // Adds a row only when the kind of URI matches the file. A URI containing "video"
                // lists only an .mp4 file, and any other URI lists only a file that is not .mp4.
                // So "clip.mp4" gives one row on a video URI, and "a.jpg" gives one row on an
                // image URI but none on a video URI. The caller's projection must name exactly one
                // column, because the one-value row must match the cursor's column count.
                if (uri.toString().contains("video") == path.endsWith(".mp4")) {
                    cursor.addRow(new Object[]{path});
                }
                return cursor;
            }

            // The provider only answers queries: it gives no type, and insert, delete and update
            // change nothing.
            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        return file;
    }
}
