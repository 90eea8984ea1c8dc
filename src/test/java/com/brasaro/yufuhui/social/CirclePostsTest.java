package com.brasaro.yufuhui.social;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.activity.SellerGoodsPublishActivity;
import com.brasaro.yufuhui.activity.TakeVideoPlayerActivity;
import com.brasaro.yufuhui.activity.UserCircleMsgDetailActivity;
import com.brasaro.yufuhui.util.Constants;
import com.yancy.imageselector.VideoSelector2Fragment;
import com.yancy.imageselector.VideoSelectorActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A circle post opened from a message (11), and the video picker of goods publishing (13).
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePostsTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        SocialTestSupport.logOut();
    }

    @Test
    public void aPostOpenedFromAMessageShowsItsTextAndComments() {
        SocialTestSupport.logIn(backend, 1003, "和田玉坊");
        UserCircleMsgDetailActivity post = Robolectric.buildActivity(UserCircleMsgDetailActivity.class,
                new Intent().putExtra("CircleId", "2001")).setup().get();
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(post.getWindow().getDecorView());
            return SocialTestSupport.shows(post.getWindow().getDecorView(), "好料！");
        });
        assertTrue(SocialTestSupport.shows(post.getWindow().getDecorView(), "新到一块和田籽料，油润细腻"));
    }

    @Test
    public void aVideoChosenForGoodsComesBackToTheGoodsForm() {
        String video = SocialTestSupport.phoneFile("goods.mp4").getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        Screens.logIn(backend, 1001);
        SellerGoodsPublishActivity goods = Robolectric.buildActivity(SellerGoodsPublishActivity.class).setup().get();
        SocialTestSupport.layOut(goods.getWindow().getDecorView());
        ((GridView) goods.findViewById(R.id.publish_addinformation)).performItemClick(null, 1, 1);
        VideoSelectorActivity videos = (VideoSelectorActivity) SocialTestSupport.next(goods);
        GridView grid = null;
        for (android.support.v4.app.Fragment fragment : videos.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoSelector2Fragment) {
                grid = (GridView) fragment.getView();
            }
        }
        grid.performItemClick(null, 1, 1);
        TakeVideoPlayerActivity player = (TakeVideoPlayerActivity) SocialTestSupport.next(videos);
        player.findViewById(R.id.tv_header_right).performClick();
        SocialTestSupport.returnResult(videos, player);
        assertEquals(Constants.RESULT_VIDEO_SELECTOR_ACTIVITY_CODE_2, shadowOf(videos).getResultCode());
        assertEquals(video, shadowOf(videos).getResultIntent().getStringExtra("VideoPath"));
        SocialTestSupport.returnResult(goods, videos);
    }
}
