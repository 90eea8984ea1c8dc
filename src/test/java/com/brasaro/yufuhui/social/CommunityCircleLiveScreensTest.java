/*
 * Checks the layout and behaviour of community, circle and live screens with Robolectric and the
 * Backend rule. Tests open screens directly with intents naming seeded ids and poll, laying out
 * each time, until a seeded text appears. Then they measure views or click them. shareOnWeibo taps
 * the share entry twice and feeds the started intent back through the same ActivityController.
 * Geometry checks use the left and sameLine helpers and Screens.row and inRow to go from a text
 * view to its row. The live room keeps its controller in a field so logOut can tear it down.
 */
package com.brasaro.yufuhui.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.activity.CommunityEventActivity;
import com.brasaro.yufuhui.activity.CommunityEventDetailActivity;
import com.brasaro.yufuhui.activity.CommunityPublishActivity;
import com.brasaro.yufuhui.activity.CommunityTagDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailActivity;
import com.brasaro.yufuhui.activity.CreateNewTag2Activity;
import com.brasaro.yufuhui.activity.MyCommunityActivity;
import com.brasaro.yufuhui.activity.PublishVideoAndPhotoActivity;
import com.brasaro.yufuhui.activity.TakeVideoActivity;
import com.brasaro.yufuhui.activity.TakeVideoPlayerActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.activity.UserCircleMsgDetailActivity;
import com.brasaro.yufuhui.activity.UserCirclePublishActivity;
import com.brasaro.yufuhui.direct.DirectBroadCastActivity;
import com.brasaro.yufuhui.view.MultiImageView;
import com.yancy.imageselector.VideoSelectorFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

import static com.brasaro.yufuhui.activity.MallAuctionScreensTest.sameLine;
import static com.brasaro.yufuhui.activity.OrderScreensTest.left;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Community, circle and live screens: a Weibo share from a topic, a tag, an event or a circle,
 * picking a found tag, rows as wide as their list, a circle's header, the
 * video recorder, a picked video's length, the live room's price box, a circle post's
 * like button, like and comment rows, my events' more button and a circle post's picture
 * at a readable size.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityCircleLiveScreensTest {

    /**
     * A new Backend for every test; its store holds the seeded topics, tags, events, circles and
     * shares.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Set only by theLiveRoomsPriceBoxShowsItsDigitsWhole. It stays null otherwise, so logOut
     * skips the teardown.
     */
    private ActivityController<DirectBroadCastActivity> room;

    @After
    public void logOut() {
        if (room != null) {
            // Pending main-looper work runs while the room is still resumed, and only then is the
            // room taken through pause, stop and destroy.
            shadowOf(Looper.getMainLooper()).idle();
            room.pause().stop().destroy();
        }
        SocialTestSupport.logOut();
    }

    @Test
    public void aTopicSharedOnWeiboSaysSoAndIsRecorded() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        // The controller is kept, not just the activity, because shareOnWeibo needs newIntent on
        // it.
        ActivityController<CommunityTopicDetailActivity> opened = Robolectric.buildActivity(CommunityTopicDetailActivity.class,
                new Intent().putExtra("TopicId", 3002));
        CommunityTopicDetailActivity detail = opened.setup().get();
        Backend.waitFor(() -> Screens.text(detail, "和田玉坊") != null);
        shareOnWeibo(opened);
        // Read right after shareOnWeibo returns, so the toast must come from handling the
        // delivered intent on the main thread.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The share is recorded asynchronously, as a shares row with KeyId 3002 and SharePlateform
        // "3".
        Backend.waitFor(() -> backend.server.store.find("shares", "KeyId", "3002", "SharePlateform", "3") != null);
    }

    /** Shares from the screen's header: the first tap signs in to Weibo, the second shares. */
    private static void shareOnWeibo(ActivityController<? extends Activity> opened) {
        // Each pass clicks the header icon again and looks up the popup afresh, because the share
        // popup is rebuilt on every tap.
        for (int tap = 0; tap < 2; tap++) {
            opened.get().findViewById(R.id.iv_header_right).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.share_sina).performClick();
        }
        // Weibo answers with an intent to the screen, which is on top
        opened.newIntent(shadowOf(opened.get()).getNextStartedActivity());
    }

    @Test
    public void aTagAnEventAndACircleSharedOnWeiboSaySo() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        // Each row holds the screen's class, its intent with a seeded id, and a text that shows
        // once that screen has loaded.
        Object[][] screens = {
                {CommunityTagDetailActivity.class, new Intent().putExtra("tagId", 1), "和田玉的鉴赏与收藏"},
                {CommunityEventDetailActivity.class, new Intent().putExtra("activityId", 1), "晒晒我的玉"},
                {UserCircleActivity.class, new Intent().putExtra("customerId", "1003"), "新到一块和田籽料，油润细腻"}};
        for (Object[] screen : screens) {
            // Reset for every screen, so a toast left by the previous screen cannot satisfy this
            // screen's check.
            ShadowToast.reset();
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                    ((Class<?>) screen[0]).asSubclass(Activity.class), (Intent) screen[1]).setup();
            Backend.waitFor(() -> {
                SocialTestSupport.layOut(opened.get().getWindow().getDecorView());
                return Screens.text(opened.get(), (String) screen[2]) != null;
            });
            shareOnWeibo(opened);
            // The class name is the failure message, so a failure names the screen that did not
            // report success.
            assertEquals(screen[0].toString(), "分享成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aTagFoundByItsNameIsPickedForThePost() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        ArrayList<String> photos = new ArrayList<>();
        photos.add(SocialTestSupport.phoneFile("jade.jpg").getAbsolutePath());
        CommunityPublishActivity publish = Robolectric.buildActivity(CommunityPublishActivity.class,
                new Intent().putExtra("type", 0).putExtra("ImageList", photos)).setup().get();
        publish.findViewById(R.id.publish_new_tag).performClick();
        CreateNewTag2Activity tags = (CreateNewTag2Activity) SocialTestSupport.next(publish);
        ((EditText) tags.findViewById(R.id.tag_naem_edit)).setText("和田");
        RecyclerView found = (RecyclerView) tags.findViewById(R.id.tag_search_rv);
        Backend.waitFor(() -> found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        tags.findViewById(R.id.tv_header_right).performClick();
        // The tag screen's result is handed back before layout, so the chip row is rebuilt with
        // the picked tag.
        SocialTestSupport.returnResult(publish, tags);
        SocialTestSupport.layOut(publish.getWindow().getDecorView());
        // Looks for 和田玉 only inside tag_horizontal_layout, so the name matching elsewhere on the
        // form does not count.
        assertNotNull(Screens.text(publish.findViewById(R.id.tag_horizontal_layout), "和田玉"));
    }

    private static void assertSpansItsList(View row) {
        // The row's width must equal its parent's laid-out width to the pixel.
        assertEquals(((View) row.getParent()).getWidth(), row.getWidth());
    }

    @Test
    public void aTopicsCommentRowsAreAsWideAsTheList() {
        // No one is logged in here; the topic's comments load without a customer.
        CommunityTopicDetailActivity detail = Robolectric.buildActivity(CommunityTopicDetailActivity.class,
                new Intent().putExtra("TopicId", 3002)).setup().get();
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(detail.getWindow().getDecorView());
            return Screens.text(detail, "看毛孔和皮色过渡") != null;
        });
        assertSpansItsList(Screens.row(Screens.text(detail, "看毛孔和皮色过渡")));
    }

    @Test
    public void theEventRowsAreAsWideAsTheListWithNoEmptyNotice() {
        CommunityEventActivity events = Robolectric.buildActivity(CommunityEventActivity.class).setup().get();
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(events.getWindow().getDecorView());
            return Screens.text(events, "晒晒我的玉") != null;
        });
        View row = Screens.row(Screens.text(events, "晒晒我的玉"));
        assertSpansItsList(row);
        // The event's first picture must be as wide as its row, as well as the row spanning the
        // list.
        assertEquals(row.getWidth(), row.findViewById(R.id.event_img1).getWidth());
        // Once a seeded event shows, the screen must not also show the empty-data notice.
        assertNull(Screens.text(events, "暂无数据"));
    }

    @Test
    public void anothersCircleHeaderShowsHisCountsAndOneFollowButtonAboveHisPosts() {
        UserCircleActivity circle = anothersCircle();
        View header = Screens.row(circle.findViewById(R.id.user_name));
        assertSpansItsList(header);
        // The header must take less than half of its parent's height, so the posts below it stay
        // in view.
        assertTrue(header.getHeight() < ((View) header.getParent()).getHeight() / 2);
        // The XOR passes only when exactly one of 已关注 and 关注 is found in the header.
        assertTrue(Screens.text(header, "已关注") == null ^ Screens.text(header, "关注") == null);
        // Texts that belong on other screens must be absent from another customer's circle.
        for (String other : new String[]{"联系顾问", "我的圈子", "保证金"}) {
            assertNull(Screens.text(circle, other));
        }
    }

    /** 和田玉坊's circle as the customer opens it, once his post shows. */
    private UserCircleActivity anothersCircle() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        UserCircleActivity circle = Robolectric.buildActivity(UserCircleActivity.class,
                new Intent().putExtra("customerId", "1003")).setup().get();
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(circle.getWindow().getDecorView());
            return Screens.text(circle, "新到一块和田籽料，油润细腻") != null;
        });
        return circle;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aCirclePostsPictureIsShownAtAReadableSize() {
        // The width is kept for the process, as on a phone; an earlier test's screen was narrower.
        MultiImageView.MAX_WIDTH = 0;
        // Opens customer 1003's circle as 1001 and returns once his seeded post's text is laid
        // out.
        UserCircleActivity circle = anothersCircle();
        // The post's picture container is found in the same row as its text.
        ViewGroup pictures = (ViewGroup) Screens.inRow(Screens.text(circle, "新到一块和田籽料，油润细腻"), R.id.multiImagView);
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(circle.getWindow().getDecorView());
            // Waits for the first picture to get a height, because images can be sized only after
            // they load.
            return pictures.getChildAt(0).getHeight() > 0;
        });
        // For example, a 360dp xhdpi screen is 720px wide, so a picture in a 720px-wide parent
        // must be at least 360px wide.
        assertTrue(pictures.getChildAt(0).getWidth() >= ((View) pictures.getParent()).getWidth() / 2);
    }

    private static boolean poppedUp() {
        // Returns false when no popup was ever shown, as well as when the latest one has been
        // dismissed.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing();
    }

    @Test
    public void aCirclePostsLikeButtonShowsAndItsLikeAndCommentRowsReadAcross() {
        UserCircleActivity circle = anothersCircle();
        ImageView sns = (ImageView) Screens.inRow(Screens.text(circle, "新到一块和田籽料，油润细腻"), R.id.snsBtn);
        // The like button must be visible and laid out with a width, an image and a non-empty
        // content description.
        assertTrue(sns.isShown() && sns.getWidth() > 0 && sns.getDrawable() != null && sns.getContentDescription().length() > 0);
        sns.performClick();
        assertTrue(poppedUp());

        UserCircleMsgDetailActivity post = Robolectric.buildActivity(UserCircleMsgDetailActivity.class,
                new Intent().putExtra("CircleId", "2001")).setup().get();
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(post.getWindow().getDecorView());
            return Screens.text(post, "好料！") != null;
        });
        View comment = Screens.text(post, "好料！");
        View icon = Screens.inRow(comment, R.id.comment_item_user_icon);
        View name = Screens.inRow(comment, R.id.comment_item_user_name);
        // The avatar must end before the name starts, the name must line up with the comment
        // text's left edge, and the name and avatar must share a line.
        assertTrue(left(icon) + icon.getWidth() <= left(name) && left(name) == left(comment) && sameLine(name, icon));
        // 1280 / 6 is 213 in integer division, so a comment row must stay under 213px tall.
        assertTrue(Screens.row(comment).getHeight() < 1280 / 6);
        View liked = Screens.text(post, "赞");
        View liker = ((RecyclerView) post.findViewById(R.id.praise_rv)).getChildAt(0);
        // The 赞 label must end before the first liker's view starts, on the same line.
        assertTrue(left(liked) + liked.getWidth() <= left(liker) && sameLine(liked, liker));
    }

    @Test
    public void myEventsMoreButtonSitsBesideTheTitleWithAPictureAndAName() {
        SocialTestSupport.logIn(backend, 1003, "和田玉坊");
        MyCommunityActivity mine = Robolectric.buildActivity(MyCommunityActivity.class).setup().get();
        ((ViewPager) mine.findViewById(R.id.hot_topic_viewpager)).setCurrentItem(2);
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(mine.getWindow().getDecorView());
            return Screens.text(mine, "晒晒我的玉") != null;
        });
        TextView title = Screens.text(mine, "晒晒我的玉");
        ImageView more = (ImageView) Screens.inRow(title, R.id.hot_topic_item_more_operate);
        assertTrue(more.isShown() && more.getDrawable() != null && more.getContentDescription().length() > 0);
        // The more button must sit on the title's line, to the right of the title's end.
        assertTrue(sameLine(more, title) && left(title) + title.getWidth() <= left(more));
        more.performClick();
        assertTrue(poppedUp());
    }

    @Test
    public void theRecorderShowsItsRecordButtonAndTheStopButtonOnlyWhileRecording() {
        // Opened without an intent, so the picker starts on its own default page before the video
        // page is fetched.
        PublishVideoAndPhotoActivity picker = Robolectric.buildActivity(PublishVideoAndPhotoActivity.class).setup().get();
        // Position 0 of the video page opens the recorder, not a file.
        CommunityPublishTest.page(picker, VideoSelectorFragment.class).performItemClick(null, 0, 0);
        TakeVideoActivity recorder = (TakeVideoActivity) SocialTestSupport.next(picker);
        View window = recorder.getWindow().getDecorView();
        SocialTestSupport.layOut(window);
        View record = recorder.findViewById(R.id.take_photo);
        int[] at = new int[2];
        record.getLocationInWindow(at);
        // The record button's top in the window plus its height must fit within the window's
        // height, so it is not cut off at the bottom.
        assertTrue(record.isShown() && record.getHeight() > 0 && at[1] + record.getHeight() <= window.getHeight());
        // The stop button is GONE before recording and must be shown after the record click.
        assertEquals(View.GONE, recorder.findViewById(R.id.taking_photo).getVisibility());
        record.performClick();
        assertTrue(recorder.findViewById(R.id.taking_photo).isShown());
    }

    @Test
    public void aVideoPickedForMyCircleComesWithItsLength() {
        String video = SocialTestSupport.phoneFile("carving.mp4").getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(65000, 0));
        // The 65000 ms duration is given both to the player and to the retriever's
        // METADATA_KEY_DURATION, so either way of reading the length gets the same value.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        UserCircleActivity circle = Robolectric.buildActivity(UserCircleActivity.class,
                new Intent().putExtra("customerId", "1001").putExtra("intentType", 1)).setup().get();
        circle.findViewById(R.id.iv_header_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn2).performClick();
        PublishVideoAndPhotoActivity picker = (PublishVideoAndPhotoActivity) SocialTestSupport.next(circle);
        CommunityPublishTest.page(picker, VideoSelectorFragment.class).performItemClick(null, 1, 1);
        TakeVideoPlayerActivity player = (TakeVideoPlayerActivity) SocialTestSupport.next(picker);
        player.findViewById(R.id.tv_header_right).performClick();
        UserCirclePublishActivity publish = (UserCirclePublishActivity) SocialTestSupport.next(player);
        // 65000 ms is 65 s, or 1 minute and 5 seconds, which the form receives as "01:05" in
        // VideoDuring.
        assertEquals("01:05", publish.getIntent().getStringExtra("VideoDuring"));
        SocialTestSupport.layOut(publish.getWindow().getDecorView());
        // The label must also be laid out with a height, not just carried in the intent.
        assertTrue(Screens.text(publish, "01:05").getHeight() > 0);
    }

    @Test
    public void theLiveRoomsPriceBoxShowsItsDigitsWhole() {
        // Logs in with Screens.logIn, without a display name.
        Screens.logIn(backend, 1001);
        room = Robolectric.buildActivity(DirectBroadCastActivity.class,
                new Intent().putExtra("specialId", 501).putExtra("status", 200));
        DirectBroadCastActivity live = room.setup().get();
        TextView price = (TextView) live.findViewById(R.id.et_price);
        // contentEquals is used because getText returns a CharSequence.
        Backend.waitFor(() -> "1000".contentEquals(price.getText()));
        // For example, a 28px text size needs at least 33.6px between the top and bottom compound
        // paddings.
        SocialTestSupport.layOut(live.getWindow().getDecorView());
        // a line of digits needs about 1.2 times the text size between the paddings
        assertTrue(price.getHeight() - price.getCompoundPaddingTop() - price.getCompoundPaddingBottom() >= price.getTextSize() * 1.2f);
    }
}
