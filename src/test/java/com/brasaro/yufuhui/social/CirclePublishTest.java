/*
 * Drives the circle publishing screens end to end with Robolectric and the in-process Backend
 * rule. Each test logs customer 1001 in, builds the starting screen, and clicks through the popup
 * menu, the picker, the video preview and the publish form, then checks the backend store and the
 * circle list. Each screen a click starts is taken from the screen before it with
 * SocialTestSupport.next. Results are handed back with returnResult in the reverse of the order
 * the screens opened. Video tests first register a duration with ShadowMediaPlayer and a frame
 * with ShadowMediaMetadataRetriever for the file's path, so the player and thumbnail code have
 * media to read.
 */
package com.brasaro.yufuhui.social;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.activity.TechnologicalProcessPublishNextActivity;
import com.brasaro.yufuhui.activity.PublishVideoAndPhotoActivity;
import com.brasaro.yufuhui.activity.TakeVideoPlayerActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.activity.UserCirclePublishActivity;
import com.brasaro.yufuhui.backend.Store;
import com.google.gson.JsonObject;
import com.yancy.imageselector.ImageSelectorFragment;
import com.yancy.imageselector.VideoSelectorFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing to my circle through the picture and video picker and the video preview, and
 * a video picked for a craft step, and changing my avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePublishTest {

    /**
     * A new Backend for every test; its server.store is the data the assertions read after each
     * publish.
     */
    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        // JUnit runs @After even when the test fails, so the next test never starts with 1001
        // still logged in.
        SocialTestSupport.logOut();
    }

    /** My own circle, its publish menu opened and the entry chosen. */
    private PublishVideoAndPhotoActivity publishMenu(UserCircleActivity circle, int entry) {
        // The header's right icon opens a popup, and the entry is looked up in the latest popup's
        // content view. The tests pass btn1 for pictures and btn2 for video.
        circle.findViewById(R.id.iv_header_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        // The cast throws ClassCastException if the chosen entry started some other screen, which
        // fails the test at this point.
        return (PublishVideoAndPhotoActivity) SocialTestSupport.next(circle);
    }

    /**
     * Depth-first search that returns the view itself or the first GridView among its children in
     * index order, or null if there is none. The instanceof check in the loop condition makes a
     * leaf view end the loop at once.
     */
    private static GridView grid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = grid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    private UserCircleActivity myCircle() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        // customerId matches the logged-in 1001, so this is his own circle. intentType 1 is passed
        // here, while the avatar test opens the same circle without it.
        UserCircleActivity circle = Robolectric.buildActivity(UserCircleActivity.class,
                new Intent().putExtra("customerId", "1001").putExtra("intentType", 1)).setup().get();
        // his circle has loaded, empty, before he posts (a later load of the old list would hide the post)
        Backend.waitFor(() -> circle.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        return circle;
    }

    private void waitForPost(UserCircleActivity circle, String text) {
        final RecyclerView list = (RecyclerView) circle.findViewById(R.id.recyclerview);
        // Each poll lays the list out first, because RecyclerView rows for newly loaded data only
        // exist after a layout pass.
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(list);
            return SocialTestSupport.shows(list, text);
        });
    }

    @Test
    public void picturesPickedInMyCircleArePostedAndListed() {
        // The file is created before the circle opens, and its absolute path is what the ImageList
        // extra must carry later.
        String photo = SocialTestSupport.phoneFile("jade.jpg").getAbsolutePath();
        UserCircleActivity circle = myCircle();
        PublishVideoAndPhotoActivity picker = publishMenu(circle, R.id.btn1);
        // Clicks position 1 of the picture page. The assertion below expects that item to be
        // jade.jpg.
        CommunityPublishTest.page(picker, ImageSelectorFragment.class).performItemClick(null, 1, 1);
        picker.findViewById(R.id.tv_header_right).performClick();
        UserCirclePublishActivity publish = (UserCirclePublishActivity) SocialTestSupport.next(picker);
        // The picked path travels to the form in the ImageList string-list extra, and its first
        // entry must be the file's absolute path.
        assertEquals(photo, publish.getIntent().getStringArrayListExtra("ImageList").get(0));
        ((EditText) publish.findViewById(R.id.publish_text)).setText("晒一晒新到的籽料");
        publish.findViewById(R.id.tv_header_right).performClick();
        // Publishing is asynchronous, so the form finishing is the sign that the post reached the
        // backend.
        Backend.waitFor(publish::isFinishing);
        JsonObject entry = backend.server.store.find("circle", "UserId", "1001");
        // The stored circle row for user 1001 must hold exactly one image, matching the single
        // pick.
        assertEquals(1, entry.getAsJsonArray("Images").size());

        // The picker's result goes back to the circle, which must then reload and list the new
        // post's text.
        SocialTestSupport.returnResult(circle, picker);
        waitForPost(circle, "晒一晒新到的籽料");
    }

    @Test
    public void aVideoPickedInMyCircleIsPreviewedUploadedAndPosted() {
        String video = SocialTestSupport.phoneFile("carving.mp4").getAbsolutePath();
        // A 5000 ms duration with no preparation delay, keyed by the file's data source, so the
        // preview player can open this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // A 64 by 64 frame at time 1, so frame extraction for this path returns a bitmap.
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        UserCircleActivity circle = myCircle();
        PublishVideoAndPhotoActivity picker = publishMenu(circle, R.id.btn2);
        // Position 1 of the video page is picked, because position 0 starts the recorder, as
        // theRecorderShows... shows.
        CommunityPublishTest.page(picker, VideoSelectorFragment.class).performItemClick(null, 1, 1);
        TakeVideoPlayerActivity player = (TakeVideoPlayerActivity) SocialTestSupport.next(picker);
        player.findViewById(R.id.tv_header_right).performClick();
        UserCirclePublishActivity publish = (UserCirclePublishActivity) SocialTestSupport.next(player);
        SocialTestSupport.layOut(publish.getWindow().getDecorView());
        ((EditText) publish.findViewById(R.id.publish_text)).setText("雕刻过程");
        publish.findViewById(R.id.tv_header_right).performClick();
        Backend.waitFor(publish::isFinishing);
        JsonObject entry = backend.server.store.find("circle", "UserId", "1001");
        // Store.same compares the stored IsHaveVideo value with "1", so a picture-only post would
        // fail here.
        assertTrue(Store.same(entry.get("IsHaveVideo"), "1"));

        // the published video closes the preview and the picker; my circle reloads
        SocialTestSupport.returnResult(player, publish);
        // Results unwind in reverse: publish to player, player to picker, and below picker to
        // circle.
        SocialTestSupport.returnResult(picker, player);
        assertTrue(player.isFinishing() && picker.isFinishing());
        SocialTestSupport.returnResult(circle, picker);
        waitForPost(circle, "雕刻过程");
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void aVideoPickedForACraftStepComesBackToTheStep() {
        String video = SocialTestSupport.phoneFile("carving.mp4").getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        TechnologicalProcessPublishNextActivity edit = Robolectric.buildActivity(TechnologicalProcessPublishNextActivity.class,
                new Intent().putExtra("TechnologicalId", 1)).setup().get();
        // The step named 画稿设计 appears only after the technological process with id 1 has loaded.
        Backend.waitFor(() -> Screens.text(edit, "画稿设计") != null);
        ((AdapterView<?>) Screens.inRow(Screens.text(edit, "画稿设计"), R.id.gridview)).performItemClick(null, 0, 0);
        PublishVideoAndPhotoActivity picker = (PublishVideoAndPhotoActivity) SocialTestSupport.next(edit);
        // Here the picker is switched to its video page by its own button, while the circle flow
        // chose the page through the menu entry.
        picker.findViewById(R.id.publish_video).performClick();
        CommunityPublishTest.page(picker, VideoSelectorFragment.class).performItemClick(null, 1, 1);
        TakeVideoPlayerActivity player = (TakeVideoPlayerActivity) SocialTestSupport.next(picker);
        player.findViewById(R.id.tv_header_right).performClick();
        // The preview's result goes to the picker and the picker's to the edit screen, which must
        // attach the video to the step.
        SocialTestSupport.returnResult(picker, player);
        SocialTestSupport.returnResult(edit, picker);

        // Laid out again so the step's grid reflects the attached video before it is tapped.
        SocialTestSupport.layOut(edit.getWindow().getDecorView());
        ((AdapterView<?>) Screens.inRow(Screens.text(edit, "画稿设计"), R.id.gridview)).performItemClick(null, 0, 0);
        // Tapping the same cell now starts a screen whose VideoPath extra is the picked file's
        // path.
        Intent play = shadowOf(edit).getNextStartedActivity();
        assertEquals(video, play.getStringExtra("VideoPath"));
    }

    @Test
    public void myAvatarIsChangedFromMyCircle() {
        // The return value is unused: the picture grid is clicked by position, not by file.
        SocialTestSupport.phoneFile("me.jpg");
        // Grants READ_EXTERNAL_STORAGE so that storage reads on the picture screen are not denied
        // by the permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // my circle opened as anyone's (from my profile), not from the messages
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        UserCircleActivity circle = Robolectric.buildActivity(UserCircleActivity.class,
                new Intent().putExtra("customerId", "1001")).setup().get();
        // Waits for the header's user_icon to exist and for the name to show in the list, which
        // needs a layout on each poll.
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(circle.getWindow().getDecorView());
            return circle.findViewById(R.id.user_icon) != null
                    && SocialTestSupport.shows(circle.findViewById(R.id.recyclerview), "玉友小林");
        });
        // Keeps the stored avatar URL from before the change, so the final wait can detect a new
        // value.
        String before = Store.text(backend.server.store.find("customers", "CustomerId", "1001").get("ImageUrl"));
        circle.findViewById(R.id.user_icon).performClick();
        // btn1 of the avatar popup leads to the picture screen, whose class the test takes only as
        // an Activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn1).performClick();
        Activity pictures = SocialTestSupport.next(circle);
        // The picture screen's grid is found by type in its view tree, and its first item is
        // chosen.
        grid(pictures.getWindow().getDecorView()).performItemClick(null, 0, 0);
        SocialTestSupport.returnResult(circle, pictures);
        // Passes once the stored ImageUrl for customer 1001 differs from the value read before the
        // click.
        Backend.waitFor(() -> !before.equals(Store.text(backend.server.store.find("customers", "CustomerId", "1001").get("ImageUrl"))));
    }
}
