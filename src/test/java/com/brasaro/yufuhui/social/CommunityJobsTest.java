/*
 * Robolectric tests that drive community screens against the Backend rule and check either what
 * the screens show or what the backend store holds afterwards. Tests that act as a customer log in
 * through SocialTestSupport first. logOut runs after every test, so the next test starts logged
 * out. Loads are asynchronous, so checks poll through Backend.waitFor. Inside those polls, views
 * are laid out again so that list rows get bound before text is searched.
 */
package com.brasaro.yufuhui.social;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.CommunityEventActivity;
import com.brasaro.yufuhui.activity.CommunityHotTagActivity;
import com.brasaro.yufuhui.activity.MainActivity;
import com.brasaro.yufuhui.activity.MyCommunityActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailActivity;
import com.brasaro.yufuhui.backend.Store;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.widget.TextView;

import static org.junit.Assert.assertEquals;

/**
 * Community jobs: the discovery feed, liking and commenting on a topic from its detail screen, events,
 * hot tags and my community.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    /**
     * JUnit makes a new test-class instance per test, so each test gets its own Backend rule
     * object, and the assertions read its server.store.
     */
    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        SocialTestSupport.logOut();
    }

    /**
     * True when the stored topic with this id has a comment whose CommentContent matches text by
     * Store.same. A topic with no Comments entry counts as having none rather than failing on the
     * loop.
     */
    private boolean hasComment(String topicId, String text) {
        JsonObject topic = backend.server.store.find("topics", "TopicId", topicId);
        if (topic.get("Comments") == null) {
            return false;
        }
        for (JsonElement comment : topic.getAsJsonArray("Comments")) {
            if (Store.same(comment.getAsJsonObject().get("CommentContent"), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aCommentWrittenInTheCommentDialogIsAddedToTheTopic() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        CommunityTopicDetailActivity detail = Robolectric.buildActivity(CommunityTopicDetailActivity.class,
                new Intent().putExtra("TopicId", 3002)).setup().get();
        // Tapping the detail's comment field opens a dialog. The latest dialog is taken to be that
        // one, and it has its own input_comment view, so the text goes into the dialog's field and
        // not the activity's.
        detail.findViewById(R.id.input_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_comment)).setText("皮色很正");
        dialog.findViewById(R.id.btn_publish_comment).performClick();
        // Publishing goes through the backend, so the store is polled until the new comment shows
        // up on topic 3002.
        Backend.waitFor(() -> hasComment("3002", "皮色很正"));
    }

    @Test
    public void theLikeButtonAddsMyLikeToTheTopic() {
        SocialTestSupport.logIn(backend, 1002, "顾问小王");
        CommunityTopicDetailActivity detail = Robolectric.buildActivity(CommunityTopicDetailActivity.class,
                new Intent().putExtra("TopicId", 3002)).setup().get();
        final TextView praise = (TextView) detail.findViewById(R.id.tuijian_item_praise);
        // The count reads 1 once the detail has loaded the seeded topic, and clicking before that
        // would race the load. Right after the click the label must already read 2, so the screen
        // counts the like locally. Only then is the stored Praises array polled until it has 2
        // entries.
        Backend.waitFor(() -> "1".equals(praise.getText().toString()));
        praise.performClick();
        assertEquals("2", praise.getText().toString());
        Backend.waitFor(() -> backend.server.store.find("topics", "TopicId", "3002").getAsJsonArray("Praises").size() == 2);
    }

    @Test
    public void hotTagsListTheTagsWithTheirCounts() {
        CommunityHotTagActivity tags = Robolectric.buildActivity(CommunityHotTagActivity.class).setup().get();
        final android.view.View list = tags.findViewById(R.id.hot_tag_recyclerview);
        Backend.waitFor(() -> {
            // A RecyclerView binds its rows during layout, so each poll lays the list out again
            // before looking for the expected label.
            SocialTestSupport.layOut(list);
            return SocialTestSupport.shows(list, "讨论 1");
        });
    }

    @Test
    public void theEventsScreenListsTheEvents() {
        CommunityEventActivity events = Robolectric.buildActivity(CommunityEventActivity.class).setup().get();
        final android.view.View list = events.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(list);
            return SocialTestSupport.shows(list, "晒晒我的玉");
        });
    }

    @Test
    public void myCommunityListsMyTopics() {
        SocialTestSupport.logIn(backend, 1003, "和田玉坊");
        MyCommunityActivity mine = Robolectric.buildActivity(MyCommunityActivity.class).setup().get();
        final android.view.View root = mine.getWindow().getDecorView();
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(root);
            return SocialTestSupport.shows(root, "籽料怎么看皮色？");
        });
    }

    @Test
    public void theDiscoveryTabShowsCategoriesEventsAndHotTopics() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_discovery).performClick();
        final android.view.View root = main.getWindow().getDecorView();
        // The category row must show before the feed itself is searched.
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(root);
            return SocialTestSupport.shows(root, "和田玉");
        });
        final android.support.v7.widget.RecyclerView feed =
                (android.support.v7.widget.RecyclerView) main.findViewById(R.id.recycler_view);
        // Only rows near the scroll position get bound, so each poll walks every adapter position,
        // scrolling and laying out at each, and succeeds as soon as the topic title is found. A
        // poll that reaches the end without a match starts over from position 0 on the next try.
        Backend.waitFor(() -> {
            for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
                feed.scrollToPosition(i);
                SocialTestSupport.layOut(root);
                if (SocialTestSupport.shows(feed, "籽料怎么看皮色？")) {
                    return true;
                }
            }
            return false;
        });
    }
}
