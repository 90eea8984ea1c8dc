/*
 * Robolectric tests drive the community screens against the local backend rule and check what each
 * screen shows and what the backend's store records. Each test builds an activity with its intent
 * extras, polls with Backend.waitFor until text or store rows appear, then clicks views or sends
 * results between screens. Some tests swap the backend handler for a request key and build the
 * answer from the handler returned by on(key, null). Login and Constants.IS_COUNSELOR are static
 * and shared, so logOut resets both after every test.
 */
package com.brasaro.yufuhui.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.activity.CommunityCommentListActivity;
import com.brasaro.yufuhui.activity.CommunityEventDetailActivity;
import com.brasaro.yufuhui.activity.CommunityParticipateInActivity;
import com.brasaro.yufuhui.activity.CommunityPublishActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailActivity;
import com.brasaro.yufuhui.activity.HotTopicActivity;
import com.brasaro.yufuhui.activity.MainActivity;
import com.brasaro.yufuhui.activity.MineCommunityActivity;
import com.brasaro.yufuhui.activity.SearchResultActivity;
import com.brasaro.yufuhui.backend.BackendServer;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.net.RetrofitService;
import com.brasaro.yufuhui.util.Constants;
import com.google.gson.JsonObject;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Community jobs around topics: following an author, a category's topics, all comments,
 * taking part in an event by publishing, picking an event for a post and a user's topics.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTopicsTest {

    /**
     * Request key of the topic detail call, used by tests that replace its backend handler.
     */
    static final String DETAIL = "Art.Service.Info.Dto.Request.Api.CommunityTopicDetailRequest";

    /**
     * Starts the backend for each test; tests read and seed its server.store tables directly.
     */
    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        // Login is static, so without this reset the next test would start as the last user.
        SocialTestSupport.logOut();
        // takingPartInAnEventPublishesATopicOfTheEvent sets this to true, and the static value
        // would otherwise carry into later tests.
        Constants.IS_COUNSELOR = false;
    }

    /**
     * Polls until the text is on screen, laying out the window again on each try so that views
     * filled in since the last try are measured before the search.
     */
    private static void waitForText(Activity screen, String text) {
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(screen.getWindow().getDecorView());
            return SocialTestSupport.shows(screen.getWindow().getDecorView(), text);
        });
    }

    /** Pulls the screen's list down: the spinner shows and the screen refreshes, as on a user's pull. */
    static SwipeRefreshLayout pull(Activity screen) {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) screen.findViewById(R.id.refresh_layout);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        return refresh;
    }

    /** Whether a screen has shown its box to write a comment in. */
    static boolean commentBoxShown() {
        // A dialog counts as the comment box when it holds the publish-comment button.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.btn_publish_comment) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aTopicOpenedToCommentOnAndLeftAtOnceOpensNoCommentBox() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        // The extra intentFrom is set to 1, as the screen reads it when opened for commenting.
        CommunityTopicDetailActivity detail = Robolectric.buildActivity(CommunityTopicDetailActivity.class,
                new Intent().putExtra("TopicId", 3002).putExtra("intentFrom", 1)).setup().get();
        detail.findViewById(R.id.iv_header_left).performClick();
        // Running a second of posted tasks lets any delayed opening of the comment box happen
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(commentBoxShown());
    }

    @Test
    public void theAuthorIsFollowedAndUnfollowedFromHisTopic() {
        SocialTestSupport.logIn(backend, 1002, "顾问小王");
        CommunityTopicDetailActivity detail = Robolectric.buildActivity(CommunityTopicDetailActivity.class,
                new Intent().putExtra("TopicId", 3002)).setup().get();
        waitForText(detail, "籽料怎么看皮色？");
        detail.findViewById(R.id.hot_topic_item_care_btn).performClick();
        // The follow row links follower 1002 to 1003, the author of topic 3002 in the store;
        // unfollowing must delete that same row.
        Backend.waitFor(() -> backend.server.store.find("follows", "CustomerId", "1002", "TargetCustomerId", "1003") != null);
        detail.findViewById(R.id.hot_topic_item_to_care_btn).performClick();
        Backend.waitFor(() -> backend.server.store.find("follows", "CustomerId", "1002", "TargetCustomerId", "1003") == null);
    }

    @Test
    public void aCategoryOfTheDiscoveryTabListsItsTopics() {
        // No login here: the discovery tab and category topics are read as a guest.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_discovery).performClick();
        Screens.discoveryCategory(main, "和田玉").performClick();
        HotTopicActivity topics = (HotTopicActivity) SocialTestSupport.next(main);
        waitForText(topics, "籽料怎么看皮色？");

        // a sub-category without topics, then 全部 again
        Screens.text(topics, "山料").performClick();
        // The empty-list view shows for a sub-category with no topics and must hide again once 全部
        // brings rows back.
        Backend.waitFor(() -> topics.findViewById(R.id.auction_empty).getVisibility() == View.VISIBLE);
        Screens.text(topics, "全部").performClick();
        Backend.waitFor(() -> topics.findViewById(R.id.auction_empty).getVisibility() == View.GONE);
        waitForText(topics, "籽料怎么看皮色？");
    }

    @Test
    public void aTopicIsShownWhenItsDetailHasNoCommentList() {
        // The handler returned here still builds the real detail answer, so the wrapper below
        // changes only the field it removes.
        BackendServer.Handler detail = backend.server.on(DETAIL, null);
        backend.server.on(DETAIL, call -> {
            JsonObject data = detail.handle(call).getAsJsonObject();
            // With TopicComments gone, the screen must still show the topic and not fail on the
            // missing list.
            data.remove("TopicComments");
            return data;
        });
        CommunityTopicDetailActivity screen = Robolectric.buildActivity(CommunityTopicDetailActivity.class,
                new Intent().putExtra("TopicId", 3002)).setup().get();
        waitForText(screen, "籽料怎么看皮色？");
    }

    @Test
    public void aPulledDownTopicListsItsRelatedTopicsOnceAndStopsItsSpinnerWhenItFails() {
        // deepCopy keeps topic 3002 in the store unchanged while the copy becomes a related topic
        // 3003 with new text.
        JsonObject related = backend.server.store.find("topics", "TopicId", "3002").deepCopy();
        related.addProperty("TopicId", 3003);
        related.addProperty("TopicContent", "羊脂白籽料");
        backend.server.store.table("topics").add(related);
        CommunityTopicDetailActivity detail = Robolectric.buildActivity(CommunityTopicDetailActivity.class,
                new Intent().putExtra("TopicId", 3002)).setup().get();
        waitForText(detail, "羊脂白籽料");
        RecyclerView.Adapter<?> rows = ((RecyclerView) detail.findViewById(R.id.topic_detail_recyclerview)).getAdapter();
        // Row count after the first load, used to check that a refresh replaces rows rather than
        // adding them again.
        int shown = rows.getItemCount();
        // one call at a time, in the order sent: the detail's answer comes before the related topics'; then OkHttp's 64 again
        Dispatcher calls = ((OkHttpClient) RetrofitService.getInstance().callFactory()).dispatcher();
        // The dispatcher belongs to the shared client, so 64 is restored afterwards or later tests
        // would stay limited to one call at a time.
        calls.setMaxRequests(1);
        pull(detail);
        Backend.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        calls.setMaxRequests(64);
        // Runs the main-thread callbacks of the finished calls so the adapter holds their results
        // before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, rows.getItemCount());

        backend.server.on(DETAIL, call -> {
            // Every later detail call now fails with status 500 and this message, which the screen
            // is expected to show as a toast.
            throw new BackendServer.Refusal(500, "网络繁忙");
        });
        SwipeRefreshLayout refresh = pull(detail);
        Backend.waitFor(() -> "网络繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // The spinner set by pull must be cleared on failure, not only on success.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void leavingASearchBeforeItsCommunityCategoriesArriveIsSafe() {
        String key = "Art.Service.Info.Dto.Request.Api.CommunityCategroyRequest";
        // asked counts down once the categories request reaches the server, and left holds that
        // request until the screen is gone, or for at most 30 seconds.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch left = new CountDownLatch(1);
        BackendServer.Handler categories = backend.server.on(key, null);
        backend.server.on(key, call -> {
            asked.countDown();
            try {
                left.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return categories.handle(call);
        });
        ActivityController<SearchResultActivity> search = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("search_key", "籽料")).setup();
        Backend.waitFor(() -> asked.getCount() == 0);
        // The activity is destroyed while its request is still held at the server.
        search.pause().stop().destroy();
        // Releasing the request lets its answer arrive only after the screen is destroyed.
        left.countDown();
        Dispatcher calls = ((OkHttpClient) RetrofitService.getInstance().callFactory()).dispatcher();
        Backend.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Delivers the late callback; the test passes if handling it on the destroyed screen
        // throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allCommentsOfATopicAreListedWithTheirAges() {
        SocialTestSupport.logIn(backend, 1002, "顾问小王");
        CommunityCommentListActivity comments = Robolectric.buildActivity(CommunityCommentListActivity.class,
                new Intent().putExtra("topicId", 3002)).setup().get();
        waitForText(comments, "看毛孔和皮色过渡");
        // its age is told from the answer's time, not from 0
        assertEquals("30分钟前", ((TextView) Screens.inRow(Screens.text(comments, "看毛孔和皮色过渡"),
                R.id.comment_item_user_time)).getText().toString());
    }

    @Test
    public void takingPartInAnEventPublishesATopicOfTheEvent() {
        SocialTestSupport.logIn(backend, 1002, "顾问小王");
        // Reset to false by logOut after the test.
        Constants.IS_COUNSELOR = true;
        String photo = SocialTestSupport.phoneFile("jade.jpg").getAbsolutePath();
        CommunityEventDetailActivity event = Robolectric.buildActivity(CommunityEventDetailActivity.class,
                new Intent().putExtra("activityId", 1)).setup().get();
        waitForText(event, "籽料怎么看皮色？");
        event.findViewById(R.id.canyu_huodong).performClick();
        CommunityPublishActivity publish = (CommunityPublishActivity) SocialTestSupport.next(event);
        SocialTestSupport.layOut(publish.getWindow().getDecorView());
        ((GridView) publish.findViewById(R.id.publish_addimg)).performItemClick(null, 0, 0);
        ImageSelectorActivity pictures = (ImageSelectorActivity) SocialTestSupport.next(publish);
        ((GridView) pictures.getSupportFragmentManager().getFragments().get(0).getView()).performItemClick(null, 1, 1);
        pictures.findViewById(R.id.title_right).performClick();
        // Hands the picker's result back to the publish screen, as when the picker finishes.
        SocialTestSupport.returnResult(publish, pictures);
        EditText text = (EditText) publish.findViewById(R.id.publish_text);
        // Opening publish from an event puts the event's name between # signs at the start of the
        // text.
        assertEquals("#晒晒我的玉#", text.getText().toString());
        text.append("我的第一块籽料");

        // Waits until the radio group has its options from the backend before publishing.
        Backend.waitFor(() -> ((android.view.ViewGroup) publish.findViewById(R.id.radioGroup)).getChildCount() > 0);
        publish.findViewById(R.id.tv_header_right).performClick();
        Backend.waitFor(() -> backend.server.store.find("topics", "TopicContent", "我的第一块籽料") != null);
        JsonObject topic = backend.server.store.find("topics", "TopicContent", "我的第一块籽料");
        // The saved topic must hold one image when a photo path exists and none when the path is
        // empty.
        assertEquals(photo.isEmpty() ? 0 : 1, topic.getAsJsonArray("Images").size());
        // The topic is tied to the event through its Activities array, whose first entry names it.
        assertEquals("晒晒我的玉", Store.text(topic.getAsJsonArray("Activities").get(0).getAsJsonObject().get("ActivityName")));
    }

    @Test
    public void aUsersTopicsAreListed() {
        // This screen gets the customer id as a String extra, where the topic screens get int ids.
        MineCommunityActivity topics = Robolectric.buildActivity(MineCommunityActivity.class,
                new Intent().putExtra("customerId", "1003")).setup().get();
        waitForText(topics, "籽料怎么看皮色？");
        // Topic text held in the store that this user's list must not show.
        assertNull(Screens.text(topics, "今天收了一块籽料"));
    }

    @Test
    public void anEventPickedForAPostIsNamedAtTheStartOfItsText() {
        SocialTestSupport.logIn(backend, 1002, "顾问小王");
        CommunityPublishActivity publish = Robolectric.buildActivity(CommunityPublishActivity.class).setup().get();
        // Opens the list of events to take part in.
        publish.findViewById(R.id.publish_participate_event).performClick();
        CommunityParticipateInActivity events = (CommunityParticipateInActivity) SocialTestSupport.next(publish);
        waitForText(events, "晒晒我的玉");
        Screens.row(Screens.text(events, "晒晒我的玉")).performClick();
        // Returns the picked event to the publish screen, which writes it into the text as a tag.
        SocialTestSupport.returnResult(publish, events);
        assertEquals("#晒晒我的玉#", ((EditText) publish.findViewById(R.id.publish_text)).getText().toString());
    }
}
