/*
 * Covers circle posts and related screens. These include a post opened from a message, commenting
 * under a post, a topic entry in a circle, following a circle's owner and copying the circle's
 * link, the video picker used by goods publishing, and the invite page of find friends. Most tests
 * seed or read the Backend store, build an activity with intent extras, and poll with
 * Backend.waitFor. The video test stubs media through Robolectric's media shadows before any
 * screen opens. It then walks a chain of started activities with SocialTestSupport.next and hands
 * results back down the chain with returnResult.
 */
package com.brasaro.yufuhui.social;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.activity.CommunityTopicDetailActivity;
import com.brasaro.yufuhui.activity.SellerGoodsPublishActivity;
import com.brasaro.yufuhui.activity.TakeVideoPlayerActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.activity.UserCircleMsgDetailActivity;
import com.brasaro.yufuhui.adapter.ViewHolder.UserCircleViewHolder;
import com.brasaro.yufuhui.activity.UserDiscoveryFriendActivity;
import com.brasaro.yufuhui.fragment.ThirdPartBookFragment;
import com.brasaro.yufuhui.util.Constants;
import com.google.gson.JsonParser;
import com.yancy.imageselector.VideoSelector2Fragment;
import com.yancy.imageselector.VideoSelectorActivity;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A circle post opened from a message, commenting under a post, a topic opened from a circle, following a circle's owner and sharing his circle, the video picker of goods publishing and inviting
 * friends from find friends.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePostsTest {

    /**
     * A fresh Backend for each test; the seeding in aTopicInACircleOpensTheTopic must happen
     * before any screen loads from it.
     */
    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        // Logs out after every test so the next one starts with no user.
        SocialTestSupport.logOut();
    }

    @Test
    public void aPostOpenedFromAMessageShowsItsTextAndComments() {
        SocialTestSupport.logIn(backend, 1003, "和田玉坊");
        UserCircleMsgDetailActivity post = Robolectric.buildActivity(UserCircleMsgDetailActivity.class,
                new Intent().putExtra("CircleId", "2001")).setup().get();
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(post.getWindow().getDecorView());
            // Polls until the comment has loaded; the post's own text is then checked only once,
            // because it arrives in the same load.
            return SocialTestSupport.shows(post.getWindow().getDecorView(), "好料！");
        });
        assertTrue(SocialTestSupport.shows(post.getWindow().getDecorView(), "新到一块和田籽料，油润细腻"));
    }

    @Test
    public void aVideoChosenForGoodsComesBackToTheGoodsForm() {
        String video = SocialTestSupport.phoneFile("goods.mp4").getAbsolutePath();
        // Registers the file with the media player shadow as lasting 5000 ms with no preparation
        // delay, so the picker can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Gives the metadata shadow a 64 by 64 frame at time 1 for the video's thumbnail.
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        Screens.logIn(backend, 1001);
        SellerGoodsPublishActivity goods = Robolectric.buildActivity(SellerGoodsPublishActivity.class).setup().get();
        SocialTestSupport.layOut(goods.getWindow().getDecorView());
        ((GridView) goods.findViewById(R.id.publish_addinformation)).performItemClick(null, 1, 1);
        VideoSelectorActivity videos = (VideoSelectorActivity) SocialTestSupport.next(goods);
        GridView grid = null;
        // The last attached VideoSelector2Fragment supplies the grid. If none is attached, grid
        // stays null and the click below throws.
        for (android.support.v4.app.Fragment fragment : videos.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoSelector2Fragment) {
                grid = (GridView) fragment.getView();
            }
        }
        // Clicking picker item 1 starts the player activity.
        grid.performItemClick(null, 1, 1);
        TakeVideoPlayerActivity player = (TakeVideoPlayerActivity) SocialTestSupport.next(videos);
        player.findViewById(R.id.tv_header_right).performClick();
        // Delivers the player's result to the picker, which then sets its own result; that result
        // is checked below.
        SocialTestSupport.returnResult(videos, player);
        assertEquals(Constants.RESULT_VIDEO_SELECTOR_ACTIVITY_CODE_2, shadowOf(videos).getResultCode());
        assertEquals(video, shadowOf(videos).getResultIntent().getStringExtra("VideoPath"));
        // Passes the picker's result on to the goods form. No assertion follows, so the delivery
        // only has to complete without throwing.
        SocialTestSupport.returnResult(goods, videos);
    }

    @Test
    public void friendsAreInvitedOnWechatWithMyInvitationCode() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
        UserDiscoveryFriendActivity friends = Robolectric.buildActivity(UserDiscoveryFriendActivity.class).setup().get();
        ((ViewPager) friends.findViewById(R.id.hot_topic_viewpager)).setCurrentItem(1);
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(friends.getWindow().getDecorView());
            return SocialTestSupport.shows(friends.getWindow().getDecorView(), "看看微信里都有谁一起在玉石宝");
        });
        // The invitation code shown is the caller's customer id, 1001.
        assertTrue(SocialTestSupport.shows(friends.getWindow().getDecorView(), "您的专属邀请码：1001"));
        View invite = null;
        // Several ThirdPartBookFragment pages can be attached at once. The invite button is taken
        // from one whose view shows 微信, and if several match, the last one wins.
        for (android.support.v4.app.Fragment page : friends.getSupportFragmentManager().getFragments()) {
            if (page instanceof ThirdPartBookFragment && page.getView() != null
                    && SocialTestSupport.shows(page.getView(), "微信")) {
                invite = page.getView().findViewById(R.id.invite_btn);
            }
        }
        invite.performClick();
        // The invite click must end with a 分享成功 toast.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOwnerOfACircleIsFollowedAndItsLinkShared() {
        SocialTestSupport.logIn(backend, 1002, "顾问小王");
        UserCircleActivity circle = Robolectric.buildActivity(UserCircleActivity.class,
                new Intent().putExtra("customerId", "1003")).setup().get();
        // Waits until the follow button is visible and the list shows the owner's name, meaning
        // the circle for 1003 has loaded.
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(circle.getWindow().getDecorView());
            View care = circle.findViewById(R.id.tvCare);
            return care != null && care.getVisibility() == View.VISIBLE
                    && SocialTestSupport.shows(circle.findViewById(R.id.recyclerview), "和田玉坊");
        });
        circle.findViewById(R.id.tvCare).performClick();
        // find with two field pairs needs a follows row with caller 1002 and target 1003 together.
        Backend.waitFor(() -> backend.server.store.find("follows", "CustomerId", "1002", "TargetCustomerId", "1003") != null);

        // and his circle's link is shared
        circle.findViewById(R.id.iv_header_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) circle.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the owner's id followed by the caller's id.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/jade/1003/1002"));
    }

    @Test
    public void aTopicInACircleOpensTheTopic() {
        // Seeds entry 2002 before login: a ModularType 3 entry whose ObjId 3002 refers to a topic,
        // with empty like and comment lists.
        backend.server.store.table("circle").add(JsonParser.parseString("{\"JadeId\": 2002, \"UserId\": 1003,"
                + " \"UserName\": \"和田玉坊\", \"ModularType\": 3, \"BehaviorId\": 6, \"BehaviorName\": \"发布\","
                + " \"ObjId\": \"3002\", \"IsHaveVideo\": 0, \"ContentBackup\": \"{\\\"Value\\\":\\\"籽料怎么看皮色？\\\"}\","
                + " \"Images\": [], \"InDate\": 1765760400, \"PraseList\": [], \"CommentList\": []}").getAsJsonObject());
        SocialTestSupport.logIn(backend, 1002, "顾问小王");
        UserCircleActivity circle = Robolectric.buildActivity(UserCircleActivity.class,
                new Intent().putExtra("customerId", "1003")).setup().get();
        final RecyclerView list = (RecyclerView) circle.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(list);
            return SocialTestSupport.shows(list, "籽料怎么看皮色？");
        });
        // Clicks the whole row that holds the topic text, not just the text view.
        Screens.row(Screens.text(list, "籽料怎么看皮色？")).performClick();
        Intent topic = shadowOf(circle).getNextStartedActivity();
        assertEquals(CommunityTopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        // The entry's ObjId is the string "3002", and it must arrive as the int extra TopicId.
        assertEquals(3002, topic.getIntExtra("TopicId", 0));
    }

    @Test
    public void aCommentWrittenUnderAPostJoinsItsComments() {
        SocialTestSupport.logIn(backend, 1002, "顾问小王");
        UserCircleActivity circle = Robolectric.buildActivity(UserCircleActivity.class,
                new Intent().putExtra("customerId", "1003")).setup().get();
        final RecyclerView list = (RecyclerView) circle.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(circle.getWindow().getDecorView());
            return list.findViewHolderForAdapterPosition(1) instanceof UserCircleViewHolder;
        });
        UserCircleViewHolder entry = (UserCircleViewHolder) list.findViewHolderForAdapterPosition(1);
        entry.snsBtn.performClick();
        entry.snsPopupWindow.getContentView().findViewById(R.id.commentBtn).performClick();
        // The popup's comment button must reveal the input bar before any text is typed.
        assertEquals(View.VISIBLE, circle.findViewById(R.id.editTextBodyLl).getVisibility());
        ((EditText) circle.findViewById(R.id.circleEt)).setText("颜色真正");
        circle.findViewById(R.id.sendIv).performClick();
        // Serialises CommentList to a string and searches it, so the exact shape of the stored
        // comment does not matter.
        Backend.waitFor(() -> backend.server.store.find("circle", "JadeId", "2001").getAsJsonArray("CommentList").toString().contains("颜色真正"));
        // Sending hides the input bar again.
        assertEquals(View.GONE, circle.findViewById(R.id.editTextBodyLl).getVisibility());
    }
}
