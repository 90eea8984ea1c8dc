/*
 * Robolectric tests that drive the community publishing, sharing and video topic screens against
 * the in-process Backend rule, whose server keeps a JSON store of tables such as topics, videos,
 * communityTags and shares. Each test logs in through SocialTestSupport or builds an activity
 * directly, clicks through real views, and polls with Backend.waitFor until the store or the
 * screen shows the result. Activities reached by clicks are fetched with SocialTestSupport.next,
 * and returnResult hands each one's result back to the activity that started it, innermost first.
 * The static counselor flag and the login are reset after every test.
 */
package com.brasaro.yufuhui.social;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.CommunityPublishActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailVideoActivity;
import com.brasaro.yufuhui.activity.CreateNewTag2Activity;
import com.brasaro.yufuhui.activity.TagEditActivity;
import com.yancy.imageselector.ImageSelectorActivity;
import com.brasaro.yufuhui.activity.TakeVideoActivity;
import com.brasaro.yufuhui.activity.TakeVideoPlayerActivity;
import com.brasaro.yufuhui.view.AliPlaySurfaceView;
import com.brasaro.yufuhui.view.MovieRecorderView;
import com.brasaro.yufuhui.activity.MainActivity;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.activity.PublishVideoAndPhotoActivity;
import com.brasaro.yufuhui.fragment.ShareDetailBottomFragment;
import com.brasaro.yufuhui.backend.BackendServer;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.util.Constants;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Community publishing: pictures or a recorded video from the discovery tab's publish menu, a
 * new tag, sharing a topic and the goods share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPublishTest {

    /**
     * JUnit runs this Backend around each test; the tests seed and read its server's store and
     * replace endpoint handlers with server.on.
     */
    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        // Constants.IS_COUNSELOR is static, so resetting it after each test keeps a counselor test
        // from changing what the next test's screens show.
        SocialTestSupport.logOut();
        Constants.IS_COUNSELOR = false;
    }

    /** The page of the picker whose fragment is of exactly that class. */
    static GridView page(PublishVideoAndPhotoActivity picker, Class<?> type) {
        // The class is compared with == rather than instanceof, so a fragment that subclasses the
        // wanted type is not taken for it; if no fragment matches, the AssertionError fails the
        // test and names the missing class.
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return (GridView) fragment.getView();
            }
        }
        // Reached only when no fragment of exactly that class is attached to the picker.
        throw new AssertionError("no page " + type);
    }

    /**
     * Returns the stored topic whose TopicContent equals the text; the tests poll it for non-null,
     * so it is null until the post reaches the server.
     */
    private JsonObject topicSaying(String text) {
        return backend.server.store.find("topics", "TopicContent", text);
    }

    /** Opens the discovery tab's publish menu as a counselor and chooses the entry. */
    private PublishVideoAndPhotoActivity publishMenu(int entry) {
        // The login and the counselor flag are both set before MainActivity is built, so every
        // screen created from here on sees a counselor.
        SocialTestSupport.logIn(backend, 1002, "顾问小王");
        Constants.IS_COUNSELOR = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_discovery).performClick();
        // The publish button exists only once the discovery tab's content has loaded, so the
        // lookup is polled before clicking.
        Backend.waitFor(() -> main.findViewById(R.id.community_publish_btn) != null);
        main.findViewById(R.id.community_publish_btn).performClick();
        // The publish menu opens as a popup window; the chosen entry is looked up by id in the
        // latest popup's content.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        return (PublishVideoAndPhotoActivity) SocialTestSupport.next(main);
    }

    @Test
    public void picturesPickedFromTheDiscoveryTabArePublishedAsATopic() {
        String photo = SocialTestSupport.phoneFile("jade.jpg").getAbsolutePath();
        PublishVideoAndPhotoActivity picker = publishMenu(R.id.publish_photo);
        GridView pictures = page(picker, ImageSelectorFragment.class);
        // The assertion below shows that grid position 1 holds the phone's jade.jpg file.
        pictures.performItemClick(null, 1, 1);
        picker.findViewById(R.id.tv_header_right).performClick();
        CommunityPublishActivity publish = (CommunityPublishActivity) SocialTestSupport.next(picker);
        assertEquals(photo, publish.getIntent().getStringArrayListExtra("ImageList").get(0));

        ((EditText) publish.findViewById(R.id.publish_text)).setText("新收的翡翠手镯");
        // Publishing waits for the radio group to be filled, which the counselor's publish screen
        // does after it opens.
        Backend.waitFor(() -> ((android.view.ViewGroup) publish.findViewById(R.id.radioGroup)).getChildCount() > 0);
        publish.findViewById(R.id.tv_header_right).performClick();
        Backend.waitFor(() -> topicSaying("新收的翡翠手镯") != null);
        JsonObject topic = topicSaying("新收的翡翠手镯");
        assertEquals(1, topic.getAsJsonArray("Images").size());
        assertTrue(Store.same(topic.get("TopicCategroyId"), "2"));

        // A successful post opens the topic's detail screen from the publish screen.
        Activity detail = SocialTestSupport.next(publish);
        assertTrue(detail instanceof CommunityTopicDetailActivity);
        Backend.waitFor(() -> {
            // Layout is redone on every poll because the text arrives asynchronously and shows
            // checks laid-out views.
            SocialTestSupport.layOut(detail.getWindow().getDecorView());
            return SocialTestSupport.shows(detail.getWindow().getDecorView(), "新收的翡翠手镯");
        });
    }

    /**
     * Unlike the counselor tests, this one publishes without waiting for the radio group and still
     * expects the topic to be stored.
     */
    @Test
    public void aUserWhoIsNoCounselorPublishesPicturesWithoutAType() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        String photo = SocialTestSupport.phoneFile("jade.jpg").getAbsolutePath();
        CommunityPublishActivity publish = Robolectric.buildActivity(CommunityPublishActivity.class,
                new Intent().putExtra("ImageList", new ArrayList<>(Collections.singletonList(photo)))).setup().get();
        ((EditText) publish.findViewById(R.id.publish_text)).setText("第一次发帖");
        publish.findViewById(R.id.tv_header_right).performClick();
        Backend.waitFor(() -> topicSaying("第一次发帖") != null);
    }

    @Test
    public void aVideoRecordedFromTheDiscoveryTabIsUploadedAndPublished() throws Exception {
        PublishVideoAndPhotoActivity picker = publishMenu(R.id.publish_video);
        // Position 0 of the video page opens the recorder rather than selecting a file.
        page(picker, VideoSelectorFragment.class).performItemClick(null, 0, 0);
        TakeVideoActivity recorder = (TakeVideoActivity) SocialTestSupport.next(picker);
        recorder.findViewById(R.id.take_photo).performClick();
        // The recorder view's output file, read after recording starts.
        File video = ((MovieRecorderView) recorder.findViewById(R.id.video_view)).getmVecordFile();
        // the phone's recorder writes the file
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // Robolectric's media player reports this file as 5000 ms long with no preparation delay,
        // so the preview can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // A 64x64 frame is registered at time 1 so frame extraction for the video's thumbnail
        // returns a bitmap.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        // Stopping the recording opens the preview player, whose confirm button leads on to the
        // publish screen.
        recorder.findViewById(R.id.taking_photo).performClick();
        TakeVideoPlayerActivity player = (TakeVideoPlayerActivity) SocialTestSupport.next(recorder);
        player.findViewById(R.id.sure_take).performClick();
        CommunityPublishActivity publish = (CommunityPublishActivity) SocialTestSupport.next(player);

        // The publish screen is laid out before its views are edited and clicked.
        SocialTestSupport.layOut(publish.getWindow().getDecorView());
        ((EditText) publish.findViewById(R.id.publish_text)).setText("开料视频");
        Backend.waitFor(() -> ((android.view.ViewGroup) publish.findViewById(R.id.radioGroup)).getChildCount() > 0);
        publish.findViewById(R.id.tv_header_right).performClick();
        Backend.waitFor(() -> topicSaying("开料视频") != null);
        JsonObject topic = topicSaying("开料视频");
        assertTrue(Store.same(topic.get("IsHaveVideo"), "true"));
        List<JsonObject> videos = backend.server.store.table("videos");
        // The upload is the last row of the videos table, and the stored topic must point to that
        // same VideoId.
        assertEquals(Store.text(videos.get(videos.size() - 1).get("VideoId")), Store.text(topic.get("VideoId")));
        Activity detail = SocialTestSupport.next(publish);
        assertTrue(detail instanceof CommunityTopicDetailVideoActivity);
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(detail.getWindow().getDecorView());
            return SocialTestSupport.shows(detail.getWindow().getDecorView(), "开料视频");
        });

        // leaving the new topic closes the whole chain, down to the picker
        detail.findViewById(R.id.iv_header_left).performClick();
        // Each activity gets the result of the one it started, from the detail screen back to the
        // picker; a different order would deliver a result before its receiver has been handed its
        // own.
        SocialTestSupport.returnResult(publish, detail);
        SocialTestSupport.returnResult(player, publish);
        SocialTestSupport.returnResult(recorder, player);
        SocialTestSupport.returnResult(picker, recorder);
        // All four screens finishing shows the result passed down every step of the chain.
        assertTrue(publish.isFinishing() && player.isFinishing() && recorder.isFinishing() && picker.isFinishing());
    }

    @Test
    public void aVideoTopicPulledDownWhileItsDetailFailsStopsItsSpinner() {
        CommunityTopicDetailVideoActivity detail = Robolectric.buildActivity(CommunityTopicDetailVideoActivity.class,
                new Intent().putExtra("TopicId", 3002)).setup().get();
        // A filled praise count shows the first detail load succeeded; the failing handler is
        // installed only after that, so the pull is the one that fails.
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.tuijian_item_praise)).getText().length() > 0);
        // From now on every detail request is refused with status 500 and this message, which the
        // screen shows in a toast.
        backend.server.on(CommunityTopicsTest.DETAIL, call -> {
            throw new BackendServer.Refusal(500, "网络繁忙");
        });
        SwipeRefreshLayout refresh = CommunityTopicsTest.pull(detail);
        Backend.waitFor(() -> "网络繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // The spinner must stop even though the reload failed.
        assertFalse(refresh.isRefreshing());
    }

    /** The video player on the screen, or null. */
    private static AliPlaySurfaceView player(View view) {
        // Depth-first search of the view tree, returning the first AliPlaySurfaceView in child
        // order.
        if (view instanceof AliPlaySurfaceView) {
            return (AliPlaySurfaceView) view;
        }
        // The loop condition checks instanceof first, so a leaf view that is not a player skips
        // the loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AliPlaySurfaceView player = player(((ViewGroup) view).getChildAt(i));
            if (player != null) {
                return player;
            }
        }
        return null;
    }

    @Test
    public void aVideoTopicPlaysOnWhenItIsPulledDown() {
        // Topic 3002 is given a video in the store before the screen opens, so the detail load
        // returns a video topic.
        JsonObject topic = backend.server.store.find("topics", "TopicId", "3002");
        topic.addProperty("IsHaveVideo", true);
        topic.addProperty("VideoId", "video1");
        CommunityTopicDetailVideoActivity detail = Robolectric.buildActivity(CommunityTopicDetailVideoActivity.class,
                new Intent().putExtra("TopicId", 3002)).setup().get();
        View screen = detail.getWindow().getDecorView();
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(screen);
            // The player is looked up again on each poll because the screen may rebuild its views
            // while loading.
            return player(screen) != null && player(screen).aliyunVodPlayer != null
                    && player(screen).aliyunVodPlayer.isPlaying() && SocialTestSupport.shows(screen, "籽料怎么看皮色？");
        });
        // Advancing the main looper's clock by three seconds moves playback forward, so its
        // position is at least 3000 ms before the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SwipeRefreshLayout refresh = CommunityTopicsTest.pull(detail);
        // Waiting for the spinner to stop means the reload finished before the player is checked.
        Backend.waitFor(() -> !refresh.isRefreshing());
        SocialTestSupport.layOut(screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(player(screen).aliyunVodPlayer);
        // A position of at least 3000 ms shows the reload kept the same playback rather than
        // restarting it from zero.
        assertTrue(player(screen).aliyunVodPlayer.getCurrentPosition() >= 3000);
    }

    @Test
    public void aVideoTopicOpenedToCommentOnAndLeftAtOnceOpensNoCommentBox() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        CommunityTopicDetailVideoActivity detail = Robolectric.buildActivity(CommunityTopicDetailVideoActivity.class,
                new Intent().putExtra("TopicId", 3002).putExtra("intentFrom", 1)).setup().get();
        detail.findViewById(R.id.iv_header_left).performClick();
        // One second of looper time lets any delayed work run, so a comment box shown after
        // leaving would still be caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(CommunityTopicsTest.commentBoxShown());
    }

    @Test
    public void aTagCreatedWithItsPictureIsAddedToThePost() {
        SocialTestSupport.logIn(backend, 1002, "顾问小王");
        Constants.IS_COUNSELOR = true;
        String photo = SocialTestSupport.phoneFile("jade.jpg").getAbsolutePath();
        ArrayList<String> images = new ArrayList<>(Collections.singletonList(photo));
        CommunityPublishActivity publish = Robolectric.buildActivity(CommunityPublishActivity.class,
                new Intent().putExtra("ImageList", images)).setup().get();
        publish.findViewById(R.id.publish_new_tag).performClick();
        CreateNewTag2Activity search = (CreateNewTag2Activity) SocialTestSupport.next(publish);
        ((EditText) search.findViewById(R.id.tag_naem_edit)).setText("羊脂玉");
        // Idling runs the work posted by typing, which starts the tag search.
        shadowOf(Looper.getMainLooper()).idle();
        // The selected-count text is filled once the search has answered.
        Backend.waitFor(() -> ((TextView) search.findViewById(R.id.tag_selected_num)).getText().length() > 0);
        search.findViewById(R.id.tv_header_right).performClick();
        TagEditActivity edit = (TagEditActivity) SocialTestSupport.next(search);
        edit.findViewById(R.id.tag_image).performClick();
        ImageSelectorActivity pictures = (ImageSelectorActivity) SocialTestSupport.next(edit);
        ((GridView) pictures.getSupportFragmentManager().getFragments().get(0).getView()).performItemClick(null, 1, 1);
        // Returning the selector's result hands the chosen picture to the tag editor before it
        // saves.
        SocialTestSupport.returnResult(edit, pictures);
        ((EditText) edit.findViewById(R.id.tag_intro)).setText("白如凝脂");
        edit.findViewById(R.id.tag_save).performClick();
        // The editor finishes only after its save has gone through, so waiting for that is enough
        // to read the stored tag.
        Backend.waitFor(edit::isFinishing);
        JsonObject tag = backend.server.store.find("communityTags", "TagName", "羊脂玉");
        assertEquals("白如凝脂", Store.text(tag.get("TagDescription")));
        // The new tag is passed back through the search screen to the publish screen, innermost
        // first.
        SocialTestSupport.returnResult(search, edit);
        SocialTestSupport.returnResult(publish, search);

        Backend.waitFor(() -> ((android.view.ViewGroup) publish.findViewById(R.id.radioGroup)).getChildCount() > 0);
        publish.findViewById(R.id.tv_header_right).performClick();
        // The topic is found by its author, customer 1002, since this post has no text to search
        // by.
        Backend.waitFor(() -> backend.server.store.find("topics", "CustomerId", "1002") != null);
        JsonObject topic = backend.server.store.find("topics", "CustomerId", "1002");
        // The first tag of the stored topic must be the one just created.
        assertEquals("羊脂玉", Store.text(topic.getAsJsonArray("Tags").get(0).getAsJsonObject().get("TagName")));
    }

    @Test
    public void aTopicSharedToWechatIsRecordedAndItsLinkCopied() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        CommunityTopicDetailActivity detail = Robolectric.buildActivity(CommunityTopicDetailActivity.class,
                new Intent().putExtra("TopicId", 3002)).setup().get();
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.tuijian_item_praise)).getText().length() > 0);
        detail.findViewById(R.id.tuijian_item_share).performClick();
        // The share sheet is a popup window; the same sheet is used for both the WeChat share and
        // the link copy.
        android.view.View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.share_weixin).performClick();
        Backend.waitFor(() -> backend.server.store.find("shares", "KeyId", "3002") != null);
        JsonObject share = backend.server.store.find("shares", "KeyId", "3002");
        // The share row must name the logged-in customer and carry these literal type and platform
        // values.
        assertTrue(Store.same(share.get("CustomerId"), "1001") && Store.same(share.get("ShareType"), "6")
                && Store.same(share.get("SharePlateform"), "41"));

        sheet.findViewById(R.id.share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link holds the topic id followed by the sharing customer's id.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("/community/tag/topic/3002/1001"));
    }

    @Test
    public void goodsSharedFromTheirShareSheetAreRecorded() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        ProprietaryMallDetailActivity goods = Robolectric.buildActivity(ProprietaryMallDetailActivity.class,
                new Intent().putExtra("goodsId", "2001")).setup().get();
        TextView title = (TextView) goods.findViewById(R.id.worth_to_buy_detail_listheader_tilte);
        // The title matching the stored goods shows the detail has loaded before the share button
        // is pressed.
        Backend.waitFor(() -> "和田玉手镯".contentEquals(title.getText()));
        goods.findViewById(R.id.iv_header_right).performClick();
        // Idling lets the fragment transaction commit, so the share sheet can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ShareDetailBottomFragment sheet = (ShareDetailBottomFragment)
                goods.getSupportFragmentManager().findFragmentByTag("ShareDetailBottomFragment");
        sheet.getView().findViewById(R.id.share_weixin).performClick();
        Backend.waitFor(() -> backend.server.store.find("shares", "KeyId", "2001") != null);
        JsonObject share = backend.server.store.find("shares", "KeyId", "2001");
        // Goods shares are stored with a different ShareType from topic shares but the same
        // platform value.
        assertTrue(Store.same(share.get("ShareType"), "1") && Store.same(share.get("SharePlateform"), "41"));
    }
}
