/*
 * Tests the 全部评论 comment list and the system messages screen with the Backend rule.
 * deleteTwoOfMine logs 1001 in and waits for the single existing comment. It posts 甲 and 乙 through
 * the header's comment dialog, then deletes two comments through the long-press popup and its
 * confirm popup. After every step the comma-joined rows must read exactly as expected. The notice
 * test seeds eleven notices straight into the store and checks that the newest one heads the list.
 */
package com.brasaro.yufuhui.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.activity.CommunityCommentListActivity;
import com.brasaro.yufuhui.activity.MessageManagementActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Deleting one's comments on 全部评论 (a topic's and a record's), and 系统消息's order. */
@RunWith(RobolectricTestRunner.class)
public class CommentsAndNoticesTest {

    /**
     * A new Backend for every test; its store holds the seeded comments and notices.
     */
    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        SocialTestSupport.logOut();
    }

    /** The comments' texts, top to bottom. */
    private static String rows(Activity screen) {
        // rows lays the whole screen out first, so the RecyclerView's children match the adapter's
        // current data.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        SocialTestSupport.layOut(screen.getWindow().getDecorView());
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.comment_item_content);
            // Rows without a comment_item_content view are skipped, so only comment texts are
            // joined. If no row has one, the result is "".
            if (text != null) {
                // A comma goes before every text except the first. For example, rows 乙, 甲 and
                // 看毛孔和皮色过渡 read "乙,甲,看毛孔和皮色过渡".
                texts.append(texts.length() == 0 ? "" : ",").append(text.getText());
            }
        }
        return texts.toString();
    }

    private static PopupWindow popup() {
        // Always the most recent popup, so two calls can return different windows: the long-press
        // menu, then the confirm popup it opens.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Posts 甲 and 乙 by 快速评论 and deletes them in the order given, reading the list after each. */
    private void deleteTwoOfMine(Intent intent, String mine, String first, String second) {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        CommunityCommentListActivity all = Robolectric.buildActivity(CommunityCommentListActivity.class, intent).setup().get();
        // Exact equality requires the screen to start with only the one seeded comment.
        Backend.waitFor(() -> rows(all).equals(mine));
        for (String text : new String[]{"甲", "乙"}) {
            all.findViewById(R.id.tv_header_right).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.input_comment)).setText(text);
            dialog.findViewById(R.id.btn_publish_comment).performClick();
            // New comments go to the top. After 甲 the rows read "甲,<mine>", and after 乙 they read
            // "乙,甲,<mine>".
            Backend.waitFor(() -> rows(all).startsWith(text + ","));
        }
        for (String gone : new String[]{first, second}) {
            // The expected rows are computed before deleting, by removing "gone,". This works
            // because the seeded comment always stays last, so 甲 and 乙 are always followed by a
            // comma.
            String left = rows(all).replace(gone + ",", "");
            Screens.row(Screens.text(all, gone)).performLongClick();
            // delete_operate sits in the long-press menu, and imply_btn2 in the confirm popup that
            // then becomes the latest.
            popup().getContentView().findViewById(R.id.delete_operate).performClick();
            popup().getContentView().findViewById(R.id.imply_btn2).performClick();
            // Needs both the success toast and the exact remaining rows, so a toast alone does not
            // pass while the list is stale.
            Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(all).equals(left));
            // Cleared so the second deletion cannot pass on the first deletion's toast.
            ShadowToast.reset();
        }
    }

    // the top row first (the rows below must know their new places), then the lower first (the
    // second confirm must not act on the first's place)
    @Test
    public void twoOfMyTopicCommentsAreDeletedOneAfterTheOther() {
        deleteTwoOfMine(new Intent().putExtra("topicId", 3002), "看毛孔和皮色过渡", "乙", "甲");
    }

    @Test
    public void twoOfMyCommentsOnARecordAreDeletedOneAfterTheOther() {
        // Here the lower row 甲 goes first and then the top row 乙, so rows "乙,甲,镯子水头真好" become
        // "乙,镯子水头真好" and then "镯子水头真好".
        deleteTwoOfMine(new Intent().putExtra("processId", 2), "镯子水头真好", "甲", "乙");
    }

    @Test
    public void systemMessagesListTheNewestFirst() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        // Seeds Ids 11 to 21 with titles 通知1 to 通知11. PlanTime grows by 60 with each i, so 通知11
        // has the largest value.
        for (int i = 1; i <= 11; i++) {
            JsonObject notice = new JsonObject();
            notice.addProperty("Id", 10 + i);
            notice.addProperty("CustomerId", 1001);
            notice.addProperty("Title", "通知" + i);
            notice.addProperty("MessageType", 1);
            notice.addProperty("PlanTime", 1765760400 + i * 60);
            // Written straight into the store's notices table, so the screen's load is the only
            // way the titles reach the list.
            backend.server.store.table("notices").add(notice);
        }
        MessageManagementActivity messages = Robolectric.buildActivity(MessageManagementActivity.class).setup().get();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(list);
            // Also waits for a noticeReads row for 1001, so the screen's read marking has happened
            // before the assertion.
            return list.getChildCount() > 1 && backend.server.store.find("noticeReads", "CustomerId", "1001") != null;
        });
        // The first row must be the notice with the largest PlanTime, not the first one added.
        assertEquals("通知11", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }
}
