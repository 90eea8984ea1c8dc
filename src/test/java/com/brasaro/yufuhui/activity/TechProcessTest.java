/*
 * Drives the processing-record screens under Robolectric against the Backend rule while logged in
 * as customer 1001, and checks what the screens show and what lands in the rule's Store. Each test
 * builds an activity, waits with Backend.waitFor for replies to reach the views, then taps views
 * found by their text through the Screens helpers. A started activity is followed by handing its
 * intent to the next built activity. Picker answers are fed back with receiveResult, so no real
 * picker runs. popup() and ShadowDialog reach the windows that the last tap opened.
 */
package com.brasaro.yufuhui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.backend.Store;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.yancy.imageselector.VideoSelectorFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.brasaro.yufuhui.Screens.inRow;
import static com.brasaro.yufuhui.Screens.row;
import static com.brasaro.yufuhui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The processing records of the Mine tab: list, delete, start, edit and publish, view, praise,
 * follow, comments, delete from the detail. A tall screen lays out every row of a record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class TechProcessTest {

    /**
     * JUnit builds a new instance of this class for every test method, and so a new Backend. Its
     * server's store holds the rows that the screens read and write.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Kept so tests can read rows after a tap, or change them before a screen opens, as
     * aStepSentWithoutImagesIsShown does.
     */
    private Store store;

    @Before
    public void logIn() {
        // Read after the rule is applied, since the rule wraps the @Before methods and the server
        // exists by then.
        store = backend.server.store;
        // Customer 1001 is the id that the praise, follow and share rows checked below carry.
        com.brasaro.yufuhui.Screens.logIn(backend, 1001);
    }

    @After
    public void logOut() {
        // Undoes the logIn done before each test.
        com.brasaro.yufuhui.Screens.logOut();
    }

    @Test
    public void theListShowsMyRecordsAndItsDeleteRemovesOne() {
        final TechnologicalProcessIndexActivity list =
                Robolectric.buildActivity(TechnologicalProcessIndexActivity.class).setup().get();
        // The missing title is asserted only after the list has loaded, since before the reply
        // every title is absent and the assertion would prove nothing.
        Backend.waitFor(() -> text(list, "籽料山水牌") != null);
        assertNull(text(list, "翡翠手镯的诞生"));

        // inRow finds the delete button in the same row as the title, so it is record 1's button
        // that is tapped.
        inRow(text(list, "籽料山水牌"), R.id.delete).performClick();
        // Both the store row and the list row must vanish, because the store alone can change
        // before the list refreshes.
        Backend.waitFor(() -> store.find("techs", "TechnologicalId", "1") == null && text(list, "籽料山水牌") == null);
        // Counts the steps still linked to TechnologicalId 1. Zero shows that deleting the record
        // also removed its steps.
        assertEquals(0, store.table("techdetails").stream()
                .filter(step -> Store.same(step.get("TechnologicalId"), "1")).count());
    }

    @Test
    public void aNewRecordIsStartedFromTheListWithItsStoneLookedUpByBarCode() throws Exception {
        final TechnologicalProcessIndexActivity list =
                Robolectric.buildActivity(TechnologicalProcessIndexActivity.class).setup().get();
        // The header's right button starts the add screen, and that intent is used so the screen
        // starts exactly as the list launched it.
        list.findViewById(R.id.tv_header_right).performClick();
        final TechProcessAddStoneActivity add = Robolectric.buildActivity(TechProcessAddStoneActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The stone lookup is its own widget with its own text field and button, so both are
        // looked up inside it.
        View stone = add.findViewById(R.id.add_stone);
        ((EditText) stone.findViewById(R.id.edittext)).setText("NOPE");
        // An unknown bar code is tried first and must bring the not-found text, before the known
        // code YS2101 is looked up in the same widget.
        stone.findViewById(R.id.button).performClick();
        Backend.waitFor(() -> text(stone, "未查询到相关原石") != null);
        ((EditText) stone.findViewById(R.id.edittext)).setText("YS2101");
        stone.findViewById(R.id.button).performClick();
        Backend.waitFor(() -> text(stone, "和田籽料原石") != null);

        // The cover is picked before the title and info here.
        // theNextStepOpensWhenTheCoverIsPickedLast covers the reverse order.
        pickCover(add);
        ((EditText) add.findViewById(R.id.title)).setText("白玉观音");
        ((EditText) add.findViewById(R.id.info)).setText("籽料雕观音");
        add.findViewById(R.id.next).performClick();
        // The store is read only after the screen finishes, which it does once the record is
        // saved.
        Backend.waitFor(add::isFinishing);
        JsonObject tech = store.find("techs", "TechTitle", "白玉观音");
        // The new record keeps the bar code that was looked up, not the one that failed.
        assertEquals("YS2101", Store.text(tech.get("RoughBarCode")));
        Intent steps = shadowOf(add).getNextStartedActivity();
        assertEquals(TechnologicalProcessPublishNextActivity.class.getName(), steps.getComponent().getClassName());
        // The steps screen gets the new id as an int extra. Both sides are compared as strings
        // through Store.text, whatever type the store holds the id as.
        assertEquals(Store.text(tech.get("TechnologicalId")), String.valueOf(steps.getIntExtra("TechnologicalId", 0)));
    }

    /** Picks a cover for the new record, as the picture picker hands one back. */
    private static void pickCover(TechProcessAddStoneActivity add) throws Exception {
        // Tapping the cover starts the picture picker for a result, which this helper then
        // answers.
        add.findViewById(R.id.cover).performClick();
        File cover = File.createTempFile("cover", ".jpg");
        // Four bytes are written so the path names a real, non-empty file.
        Files.write(cover.toPath(), new byte[]{1, 2, 3, 4});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(cover.getPath(), 0));
        // The answer goes back to the same intent the screen started, with RESULT_OK and the
        // picked list under extra_result_media.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_result_media", picked));
    }

    @Test
    public void theNextStepOpensWhenTheCoverIsPickedLast() throws Exception {
        final TechProcessAddStoneActivity add = Robolectric.buildActivity(TechProcessAddStoneActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.title)).setText("白玉观音");
        ((EditText) add.findViewById(R.id.info)).setText("籽料雕观音");
        // The pick comes after both texts are set, so the next button must be re-checked when the
        // pick result arrives, not only when text changes.
        pickCover(add);
        assertTrue(add.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void anEditedStepIsPublishedAndCompleteOpensTheDetail() {
        Intent intent = new Intent().putExtra("TechnologicalId", 1);
        final TechnologicalProcessPublishNextActivity edit =
                Robolectric.buildActivity(TechnologicalProcessPublishNextActivity.class, intent).setup().get();
        Backend.waitFor(() -> text(edit, "画稿设计") != null);
        text(edit, "画稿设计").setText("画稿定稿");

        edit.findViewById(R.id.enter_next).performClick();
        // Waits for the store rather than the screen, because publishing is what writes
        // TechDescript.
        Backend.waitFor(() -> Store.same(store.find("techdetails", "TechnologicalDetailsId", "2").get("TechDescript"), "画稿定稿"));
        // The popup that follows the publish is awaited separately, since it appears only after
        // the reply.
        Backend.waitFor(() -> popup() != null
                && popup().isShowing());
        popup().getContentView().findViewById(R.id.imply_btn).performClick();
        Intent detail = shadowOf(edit).getNextStartedActivity();
        assertEquals(TechProcessDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail opens for the same record, id 1, that was edited.
        assertEquals(1, detail.getIntExtra("processId", 0));
    }

    /** Record 1's edit screen, its first step's picture cell tapped. */
    private static TechnologicalProcessPublishNextActivity firstStepsPickerOpened() {
        Intent intent = new Intent().putExtra("TechnologicalId", 1);
        final TechnologicalProcessPublishNextActivity edit =
                Robolectric.buildActivity(TechnologicalProcessPublishNextActivity.class, intent).setup().get();
        Backend.waitFor(() -> text(edit, "画稿设计") != null);
        ((GridView) inRow(text(edit, "画稿设计"), R.id.gridview)).performItemClick(null, 0, 0);
        return edit;
    }

    @Test
    public void aVideoPickedForAStepIsUploadedAndPublishedWithIt() throws Exception {
        final TechnologicalProcessPublishNextActivity edit = firstStepsPickerOpened();
        // Callers take this intent so results can later be routed back to the edit screen under
        // the request it started.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The picker is built from the edit screen's intent, so it starts as that screen launched
        // it.
        final PublishVideoAndPhotoActivity pick = Robolectric.buildActivity(PublishVideoAndPhotoActivity.class, picker).setup().get();

        // the video page hands the chosen video to the player screen, whose confirm sends it back
        File video = File.createTempFile("step", ".mp4");
        // A real file gives the player and the frame reader a path they can look up.
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4});
        // Registers the file with ShadowMediaPlayer as lasting 3000 ms, so the player screen can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Registers a 4 by 4 frame at time 1 for the path, so a cover can be drawn from the video.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Fragment page = pick.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof VideoSelectorFragment).findFirst().get();
        // onPathClick is called by reflection, as a tap on the video in the page would call it.
        ReflectionHelpers.callInstanceMethod(page, "onPathClick", ReflectionHelpers.ClassParameter.from(String.class, video.getPath()));
        Intent playIntent = shadowOf(pick).getNextStartedActivityForResult().intent;
        TakeVideoPlayerActivity player = Robolectric.buildActivity(TakeVideoPlayerActivity.class, playIntent).setup().get();
        player.findViewById(R.id.tv_header_right).performClick();
        // Results are handed back inward in order: the player answers the picker, then the picker
        // answers the edit screen. Each screen has a result only once the screen it started has
        // answered.
        shadowOf(pick).receiveResult(playIntent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        shadowOf(edit).receiveResult(picker, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        edit.findViewById(R.id.enter_next).performClick();
        // the stand-in writes the step's video fields one by one, its cover last
        Backend.waitFor(() -> Store.same(store.find("techdetails", "TechnologicalDetailsId", "2").get("VodCoverImg"),
                "/upload/tech/2-cover_4@4.jpg"));
        JsonObject step = store.find("techdetails", "TechnologicalDetailsId", "2");
        // The step's VideoId must point at an existing videos row, which shows that the upload was
        // stored and linked.
        assertNotNull(store.find("videos", "VideoId", Store.text(step.get("VideoId"))));
    }

    @Test
    public void aVideoWithoutAReadableFrameIsStillPickedForAStep() throws Exception {
        final TechnologicalProcessPublishNextActivity edit = firstStepsPickerOpened();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;

        // Skips the picker and answers the edit screen directly, with PROCESS_VIDEO_REQUEST_CODE_1
        // as the result code and a path for which no frame was registered.
        shadowOf(edit).receiveResult(picker, com.brasaro.yufuhui.util.Constants.PROCESS_VIDEO_REQUEST_CODE_1,
                new Intent().putExtra("VideoPath", "/nowhere/step.mp4").putExtra("VideoDuring", "00:03"));
        // The duration appearing in the step shows that the pick was kept even with no frame.
        Backend.waitFor(() -> text(edit, "00:03") != null);
    }

    @Test
    public void aStepsVideoThatFailsToUploadEndsThePublishAsFailed() {
        final TechnologicalProcessPublishNextActivity edit = firstStepsPickerOpened();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Same direct answer as the previous test, a path with no file behind it.
        shadowOf(edit).receiveResult(picker, com.brasaro.yufuhui.util.Constants.PROCESS_VIDEO_REQUEST_CODE_1,
                new Intent().putExtra("VideoPath", "/nowhere/step.mp4").putExtra("VideoDuring", "00:03"));

        edit.findViewById(R.id.enter_next).performClick();
        // The upload of that path must end the publish with the 发布失败! toast.
        Backend.waitFor(() -> "发布失败!".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog shown last must be closed once the publish fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPreviewIsPublishedBecomesTheDetailAndCanThenBeDeleted() {
        final TechnologicalProcessIndexActivity list =
                Robolectric.buildActivity(TechnologicalProcessIndexActivity.class).setup().get();
        Backend.waitFor(() -> text(list, "籽料山水牌") != null);
        // Tapping the row's image opens the edit screen for that record. The started intent is
        // used to build it.
        inRow(text(list, "籽料山水牌"), R.id.imageview).performClick();
        final TechnologicalProcessPublishNextActivity edit = Robolectric.buildActivity(
                TechnologicalProcessPublishNextActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> text(edit, "画稿设计") != null);
        text(edit, "画稿设计").setText("画稿定稿");
        // The header's right button starts a preview instead of publishing.
        edit.findViewById(R.id.tv_header_right).performClick();
        Intent previewIntent = shadowOf(edit).getNextStartedActivity();
        assertEquals(true, previewIntent.getBooleanExtra("isPreview", false));

        final TechProcessDetailActivity preview =
                Robolectric.buildActivity(TechProcessDetailActivity.class, previewIntent).setup().get();
        // The preview must show the edited, not yet stored text, so it is read from what the edit
        // screen passed and not from the store.
        Backend.waitFor(() -> text(preview, "画稿定稿") != null);
        preview.findViewById(R.id.tv_header_right).performClick();
        // Publishing from the preview is what stores the edit.
        Backend.waitFor(() -> Store.same(store.find("techdetails", "TechnologicalDetailsId", "2").get("TechDescript"), "画稿定稿"));
        Backend.waitFor(() -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(R.id.imply_btn).performClick();
        // After the confirm, the preview turns into the record's detail: the detail title and a
        // step text that was not edited both appear.
        Backend.waitFor(() -> text(preview, "工艺详情") != null && text(preview, "打胶看料") != null);

        preview.findViewById(R.id.tuijian_item_share).performClick();
        // The share menu offers delete on the user's own record. Its confirm then becomes the
        // latest popup.
        popup().getContentView().findViewById(R.id.share_del).performClick();
        popup().getContentView().findViewById(R.id.imply_btn2).performClick();
        Backend.waitFor(preview::isFinishing);
        // The record is gone from the store once the screen finishes.
        assertNull(store.find("techs", "TechnologicalId", "1"));
    }

    @Test
    public void aRecordShowsItsStepsAndTakesPraiseAndComments() {
        Intent intent = new Intent().putExtra("processId", 2);
        final TechProcessDetailActivity detail =
                Robolectric.buildActivity(TechProcessDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> text(detail, "抛光完成") != null);

        detail.findViewById(R.id.tuijian_item_praise).performClick();
        // A praise row keyed by record 2 and customer 1001 must exist.
        Backend.waitFor(() -> store.find("techpraises", "TechnologicalId", "2", "CustomerId", "1001") != null);

        detail.findViewById(R.id.input_comment).performClick();
        // The comment box is a dialog, reached as the latest one ShadowDialog saw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_comment)).setText("雕工精细");
        dialog.findViewById(R.id.btn_publish_comment).performClick();
        Backend.waitFor(() -> store.find("techcomments", "TechnologicalId", "2", "CommentContent", "雕工精细") != null);
        // The success toast is awaited after the store row, since it may come later.
        Backend.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aStepSentWithoutImagesIsShown() {
        // Removes TechImages from step 2 in the store before the screen asks for it, so the step
        // arrives without that field.
        store.find("techdetails", "TechnologicalDetailsId", "2").remove("TechImages");
        Intent intent = new Intent().putExtra("processId", 1);
        final TechProcessDetailActivity detail =
                Robolectric.buildActivity(TechProcessDetailActivity.class, intent).setup().get();
        // The step's text still showing means the missing images did not stop the list from being
        // drawn.
        Backend.waitFor(() -> text(detail, "画稿设计") != null);
    }

    @Test
    public void allCommentsOfARecordWithMoreThanFiveAreListedNewestFirst() {
        Intent intent = new Intent().putExtra("processId", 2);
        final TechProcessDetailActivity detail =
                Robolectric.buildActivity(TechProcessDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> text(detail, "镯子水头真好") != null);
        // Five comments are added to the seeded one, so the record ends with more than five.
        for (int i = 1; i <= 5; i++) {
            detail.findViewById(R.id.input_comment).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            String comment = "第" + i + "条";
            ((EditText) dialog.findViewById(R.id.input_comment)).setText(comment);
            dialog.findViewById(R.id.btn_publish_comment).performClick();
            // Each comment must show before the next is sent, so they are stored in order and each
            // round gets a new dialog.
            Backend.waitFor(() -> text(detail, comment) != null);
        }
        Backend.waitFor(() -> text(detail, "查看全部评论") != null);
        // row() reaches the row that holds the text, and tapping it opens the full list.
        row(text(detail, "查看全部评论")).performClick();
        final CommunityCommentListActivity all = Robolectric.buildActivity(CommunityCommentListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> text(all, "镯子水头真好") != null);
        // OrderScreensTest.top compares vertical positions: the fifth, newest comment must sit
        // above the seeded one.
        assertTrue(OrderScreensTest.top(text(all, "第5条")) < OrderScreensTest.top(text(all, "镯子水头真好")));
        // The seeded comment's time must be shown relative to now, as this text.
        assertEquals("5小时前", ((TextView) inRow(text(all, "镯子水头真好"), R.id.comment_item_user_time)).getText().toString());
    }

    @Test
    public void theAuthorIsFollowedAndUnfollowed() {
        Intent intent = new Intent().putExtra("processId", 2);
        final TechProcessDetailActivity detail =
                Robolectric.buildActivity(TechProcessDetailActivity.class, intent).setup().get();
        // both buttons show, and take no tap, until the record comes
        Backend.waitFor(() -> text(detail, "+ 关注") != null && text(detail, "已关注") == null);
        // Tapping follow must store a follow from 1001 to 1002. After that, the button reads 已关注.
        text(detail, "+ 关注").performClick();
        Backend.waitFor(() -> store.find("follows", "CustomerId", "1001", "TargetCustomerId", "1002") != null);
        text(detail, "已关注").performClick();
        // Tapping the followed button removes the same row again.
        Backend.waitFor(() -> store.find("follows", "CustomerId", "1001", "TargetCustomerId", "1002") == null);
    }

    @Test
    public void aCommentIsPraised() {
        Intent intent = new Intent().putExtra("processId", 1);
        final TechProcessDetailActivity detail =
                Robolectric.buildActivity(TechProcessDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> text(detail, "顾问小王") != null);
        inRow(text(detail, "顾问小王"), R.id.comment_item_praise).performClick();
        // PraiseCount 1 shows the comment's single praise was stored.
        Backend.waitFor(() -> Store.same(store.find("techcomments", "CommentId", "1").get("PraiseCount"), "1"));
        // Long-pressing a comment by someone else must hide the delete entry in the menu.
        row(text(detail, "料子不错")).performLongClick();
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.delete_operate).getVisibility());
    }

    @Test
    public void myCommentIsCopiedAndDeleted() {
        Intent intent = new Intent().putExtra("processId", 2);
        final TechProcessDetailActivity detail =
                Robolectric.buildActivity(TechProcessDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> text(detail, "镯子水头真好") != null);
        row(text(detail, "镯子水头真好")).performLongClick();
        // Copy puts the comment's text on the clipboard, read back through the system service.
        popup().getContentView().findViewById(R.id.copy_operate).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("镯子水头真好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The menu is opened again by a fresh long press before delete is chosen.
        row(text(detail, "镯子水头真好")).performLongClick();
        popup().getContentView().findViewById(R.id.delete_operate).performClick();
        popup().getContentView().findViewById(R.id.imply_btn2).performClick();
        // Both the store row and the shown comment must be gone.
        Backend.waitFor(() -> store.find("techcomments", "CommentId", "2") == null && text(detail, "镯子水头真好") == null);
    }

    @Test
    public void aShareToWeChatIsReported() {
        Intent intent = new Intent().putExtra("processId", 2);
        final TechProcessDetailActivity detail =
                Robolectric.buildActivity(TechProcessDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> text(detail, "抛光完成") != null);
        detail.findViewById(R.id.tuijian_item_share).performClick();
        // On a record that is not the user's, the share menu hides delete.
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.share_del).getVisibility());
        popup().getContentView().findViewById(R.id.share_weixin).performClick();
        // The share is recorded with ShareType 7 and KeyId set to the record's id, 2.
        Backend.waitFor(() -> store.find("shares", "CustomerId", "1001", "ShareType", "7", "KeyId", "2") != null);
    }

    @Test
    public void theAuthorDeletesTheRecordFromItsDetail() {
        Intent intent = new Intent().putExtra("processId", 1);
        final TechProcessDetailActivity detail =
                Robolectric.buildActivity(TechProcessDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> text(detail, "打胶看料") != null);

        detail.findViewById(R.id.tuijian_item_share).performClick();
        View delete = popup().getContentView().findViewById(R.id.share_del);
        // On the user's own record 1, the share menu shows delete.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The confirm window replaces the menu as the latest popup, so it is fetched after the
        // tap.
        PopupWindow confirm = popup();
        TextView sure = (TextView) confirm.getContentView().findViewById(R.id.imply_btn2);
        assertEquals("确定", sure.getText().toString());
        sure.performClick();
        Backend.waitFor(detail::isFinishing);
        assertNull(store.find("techs", "TechnologicalId", "1"));
    }

    /** The popup window shown last. */
    private static PopupWindow popup() {
        // Robolectric's application shadow tracks the popup window shown last, so every popup
        // lookup here gets the one opened by the last tap.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
