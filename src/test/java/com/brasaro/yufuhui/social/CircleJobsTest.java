/*
 * Exercises user-circle tasks end to end: liking an entry through its popup, publishing a
 * text-only post, opening find friends, and listing a circle owner's topic posts. Each test logs
 * in, builds the screen, acts on its views, then polls with Backend.waitFor until the backend
 * store or the screen shows the result. The like test switches the logged-in user partway through
 * to read the owner's message list. likedBy reads the store directly rather than the screen.
 */
package com.brasaro.yufuhui.social;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.activity.OrderScreensTest;
import com.brasaro.yufuhui.activity.StandInAnswersTest;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.activity.UserCircleMsgListActivity;
import com.brasaro.yufuhui.activity.UserCirclePublishActivity;
import com.brasaro.yufuhui.activity.UserDiscoveryFriendActivity;
import android.widget.EditText;
import com.brasaro.yufuhui.adapter.ViewHolder.UserCircleViewHolder;
import com.brasaro.yufuhui.backend.Store;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * User circle jobs: a user's timeline, liking an entry, publishing text, circle
 * messages, finding friends and a user's posts from his circle.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

    /**
     * A new Backend for each test, so data written by one test is not seen by the next.
     */
    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        // Logs out after each test, because some tests change the logged-in user partway through.
        SocialTestSupport.logOut();
    }

    /**
     * Scans the PraseList of the store's circle entry, matching each UserId with Store.same
     * against the string id. It throws a NullPointerException if no entry has that JadeId.
     */
    private boolean likedBy(String jadeId, String customerId) {
        JsonObject entry = backend.server.store.find("circle", "JadeId", jadeId);
        for (JsonElement like : entry.getAsJsonArray("PraseList")) {
            if (Store.same(like.getAsJsonObject().get("UserId"), customerId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aLikeFromAnEntrysPopupReachesTheEntryAndItsOwnersMessages() {
        SocialTestSupport.logIn(backend, 1002, "顾问小王");
        UserCircleActivity circle = Robolectric.buildActivity(UserCircleActivity.class,
                new Intent().putExtra("customerId", "1003")).setup().get();
        final RecyclerView list = (RecyclerView) circle.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(list);
            // Position 0 holds the header, so position 1 is the first entry. The wait ends only
            // once that entry is bound as a UserCircleViewHolder.
            return list.findViewHolderForAdapterPosition(1) instanceof UserCircleViewHolder;
        });
        UserCircleViewHolder entry = (UserCircleViewHolder) list.findViewHolderForAdapterPosition(1);
        assertTrue(SocialTestSupport.shows(entry.itemView, "新到一块和田籽料"));

        // The sns button opens the entry's popup, and the popup's dig button sends the like.
        entry.snsBtn.performClick();
        entry.snsPopupWindow.getContentView().findViewById(R.id.digBtn).performClick();
        Backend.waitFor(() -> likedBy("2001", "1002"));

        // Switches the session to the entry's owner so the owner's received messages can be read.
        SocialTestSupport.logIn(backend, 1003, "和田玉坊");
        UserCircleMsgListActivity messages = Robolectric.buildActivity(UserCircleMsgListActivity.class).setup().get();
        final RecyclerView messageList = (RecyclerView) messages.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(messageList);
            return SocialTestSupport.shows(messageList, "顾问小王");
        });
        // The owner's circleDynamics record must read Status 0 after the message list has loaded.
        assertEquals(0, backend.server.store.find("circleDynamics", "OwnerId", "1003").get("Status").getAsInt());
    }

    @Test
    public void aTextOnlyPostIsPublishedToMyCircle() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        // IsOnlyText set to true opens the publish screen for text with no media.
        UserCirclePublishActivity publish = Robolectric.buildActivity(UserCirclePublishActivity.class,
                new Intent().putExtra("IsOnlyText", true)).setup().get();
        ((EditText) publish.findViewById(R.id.publish_text)).setText("今天收了一块籽料");
        // The header's right button submits the post.
        publish.findViewById(R.id.tv_header_right).performClick();
        // find returns the first matching entry, and the line below reads that same entry.
        Backend.waitFor(() -> backend.server.store.find("circle", "UserId", "1001") != null);
        JsonObject entry = backend.server.store.find("circle", "UserId", "1001");
        // Store.text reads the ContentBackup element as text before the substring check.
        assertTrue(Store.text(entry.get("ContentBackup")).contains("今天收了一块籽料"));
    }

    @Test
    public void findFriendsOpensOnTheAddressBook() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        UserDiscoveryFriendActivity friends = Robolectric.buildActivity(UserDiscoveryFriendActivity.class).setup().get();
        final android.view.View root = friends.getWindow().getDecorView();
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(root);
            // Passes once the address-book page shows its empty-contacts message.
            return SocialTestSupport.shows(root, "通讯录里还没有联系人");
        });
    }

    @Test
    public void aUsersPostsFromHisCircleShowEachTitleAndCountsBesideItsPicture() {
        SocialTestSupport.logIn(backend, 1002, "顾问小王");
        // Gets the circle screen for customer 1003 from StandInAnswersTest.circle.
        UserCircleActivity circle = StandInAnswersTest.circle("1003");
        // The community control starts the owner's topic list, which is then taken as the next
        // started activity.
        circle.findViewById(R.id.community).performClick();
        Activity topics = SocialTestSupport.next(circle);
        Backend.waitFor(() -> Screens.text(topics, "籽料怎么看皮色？") != null);
        View title = OrderScreensTest.onScreen(topics, "籽料怎么看皮色？");
        // The topic's picture must share a row with its title, and the row's comment count must be
        // on screen.
        OrderScreensTest.inOneRow(Screens.inRow(title, R.id.tuijian_image), title);
        OrderScreensTest.onScreen(Screens.inRow(title, R.id.tuijian_item_comment));
    }
}
