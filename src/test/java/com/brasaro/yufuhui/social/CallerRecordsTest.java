/*
 * Drives the app's screens under Robolectric against the in-process Backend rule. The tests check
 * three things: requests that carry no target customer id fall back to the logged-in caller, a
 * like is shown and withdrawn the way the feed and detail screens send it, and a plain circle
 * comment renders without a reply marker. Each test logs in through SocialTestSupport, seeds or
 * reads the backend's store, builds an activity, then polls with Backend.waitFor until the screen
 * or the store reaches the expected state. The @After hook logs out so the logged-in user never
 * carries into the next test.
 */
package com.brasaro.yufuhui.social;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.activity.CommunityTopicDetailActivity;
import com.brasaro.yufuhui.activity.MainActivity;
import com.brasaro.yufuhui.activity.MineCareActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.application.YiShuApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Requests that name no target customer mean the caller (my own circle, my follows), likes as the
 * screens send them, and a plain circle comment.
 */
@RunWith(RobolectricTestRunner.class)
public class CallerRecordsTest {

    /**
     * A fresh Backend for each test; its server.store holds the tables the screens load and the
     * tests seed and inspect.
     */
    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        // Runs after every test, failed ones included, so each test starts logged out.
        SocialTestSupport.logOut();
    }

    /** Scrolls the list until a row shows the text. */
    private static boolean listShows(RecyclerView list, View root, String text) {
        // The bound is re-read from the adapter on each pass, so an empty adapter returns false at
        // once. A RecyclerView binds only the rows near its scroll position, so each position is
        // scrolled to and laid out before matching.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            SocialTestSupport.layOut(root);
            // The match is checked against the whole list, so it may come from any bound row near
            // i, not only row i.
            if (SocialTestSupport.shows(list, text)) {
                return true;
            }
        }
        return false;
    }

    /** The first TextView under the view whose text holds the given one, or null. */
    private static TextView holding(View view, String text) {
        // Depth-first and pre-order: the view itself is tested before its children, and the first
        // match in child order wins. contains means a partial text also matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = holding(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void myCircleFromTheMessagesTabShowsMeAndMyPosts() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        // Clones seeded entry 2001 so the new post carries every field the circle list reads, then
        // overrides its id, owner and text. deepCopy leaves the seeded entry unchanged.
        JsonObject post = backend.server.store.find("circle", "JadeId", "2001").deepCopy();
        post.addProperty("JadeId", 2002);
        post.addProperty("UserId", 1001);
        post.addProperty("UserName", "玉友小林");
        // ContentBackup is itself a JSON string with the post text under Value, the same shape as
        // the seeded posts.
        post.addProperty("ContentBackup", "{\"Value\":\"我的第一块籽料\"}");
        backend.server.store.table("circle").add(post);

        // the messages tab's 玉友圈 opens the circle without a customer id
        UserCircleActivity circle = Robolectric.buildActivity(UserCircleActivity.class,
                new Intent().putExtra("intentType", 1)).setup().get();
        final RecyclerView list = (RecyclerView) circle.findViewById(R.id.recyclerview);
        final View root = circle.getWindow().getDecorView();
        // waitFor retries the lambda, because the list may still be loading on the first calls.
        Backend.waitFor(() -> listShows(list, root, "我的第一块籽料"));
        // Scrolls back to the top so the header row at position 0 is bound for the name check and
        // the click below.
        list.scrollToPosition(0);
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(root);
            return SocialTestSupport.shows(list, "玉友小林");
        });
        // the header's avatar names me, so a tap on it is mine
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.user_icon).performClick();
    }

    @Test
    public void myFollowsFromTheMineTabListWhomIFollow() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        // the mine tab's 关注 starts the list with no customer id
        MineCareActivity follows = Robolectric.buildActivity(MineCareActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        // Passes once the followed shop's name shows, which means the list was fetched for the
        // caller even though no customer id was given.
        Backend.waitFor(() -> {
            TextView name = (TextView) follows.findViewById(R.id.tvShopName);
            return name != null && "和田玉坊".contentEquals(name.getText());
        });
    }

    @Test
    public void aTopicILikeShowsLikedInTheFeedAndItsDetailTakesTheLikeBack() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_discovery).performClick();
        final View root = main.getWindow().getDecorView();
        Backend.waitFor(() -> {
            RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && listShows(list, root, "籽料怎么看皮色？");
        });
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.recycler_view);
        TextView like = (TextView) Screens.inRow(holding(feed, "籽料怎么看皮色？"), R.id.hot_topic_item_praise);
        // assertSame compares identity, so the left drawable must be the app's shared
        // praisedDrawable instance and not an equal copy.
        assertSame(YiShuApp.getInstance().praisedDrawable, like.getCompoundDrawables()[0]);
        assertEquals("1", like.getText().toString());

        // the topic's detail sends the un-like as a like (ActionType 1)
        Screens.inRow(like, R.id.hot_topic_item_comment).performClick();
        CommunityTopicDetailActivity detail = (CommunityTopicDetailActivity) SocialTestSupport.next(main);
        final TextView praise = (TextView) detail.findViewById(R.id.tuijian_item_praise);
        // Waits until the detail has loaded the count of 1 before tapping, so the tap toggles a
        // known state.
        Backend.waitFor(() -> "1".equals(praise.getText().toString()));
        praise.performClick();
        // Topic 3002's Praises array becoming empty in the store shows that the tap withdrew the
        // caller's like.
        Backend.waitFor(() -> backend.server.store.find("topics", "TopicId", "3002")
                .getAsJsonArray("Praises").size() == 0);
    }

    @Test
    public void aPlainCommentInACircleShowsAsNoReply() {
        SocialTestSupport.logIn(backend, 1002, "顾问小王");
        UserCircleActivity circle = Robolectric.buildActivity(UserCircleActivity.class,
                new Intent().putExtra("customerId", "1003")).setup().get();
        final RecyclerView list = (RecyclerView) circle.findViewById(R.id.recyclerview);
        final View root = circle.getWindow().getDecorView();
        Backend.waitFor(() -> listShows(list, root, "好料！"));
        // A comment renders as the commenter's name, a colon and the text. The absence of 回复
        // anywhere in the list shows that no reply target was rendered.
        assertTrue(SocialTestSupport.shows(list, "玉友小林: 好料！"));
        assertFalse(SocialTestSupport.shows(list, "回复"));
    }
}
