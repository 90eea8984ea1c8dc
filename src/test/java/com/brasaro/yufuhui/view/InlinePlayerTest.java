/*
 * Robolectric tests of AliPlaySurfaceView on ProprietaryMallDetailActivity. One test plays the
 * video of a product loaded from the Backend rule's server; the other plays a preview built from
 * an entity with a local clip whose length is set in ShadowMediaMetadataRetriever. Each test
 * clicks the player's buttons, then runs the main looper so the player's callbacks happen, and
 * checks which overlays are visible and whether the player is playing.
 */
package com.brasaro.yufuhui.view;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.entity.EntityImgModel;
import com.brasaro.yufuhui.entity.SellerGoodsDetailEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job L11: the inline video player of other screens, whose states follow the player's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class InlinePlayerTest {

    /**
     * A fresh backend for each test, giving the server store that product 2001 is read from.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Counts only VISIBLE as shown, so INVISIBLE and GONE both count as hidden. The id must exist
     * inside the player.
     */
    private static boolean shown(View player, int id) {
        return player.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aProductsVideoPlaysAndPausesOnItsDetail() {
        // The video id is set before the screen is built, so the detail it loads carries a video.
        backend.server.store.find("products", "ProdId", "2001").addProperty("VideoId", "v2001");
        final ProprietaryMallDetailActivity detail = Robolectric.buildActivity(ProprietaryMallDetailActivity.class,
                new Intent().putExtra("goodsId", "2001")).setup().get();
        // The player exists only once the product reply has been handled, so the test waits for
        // it.
        Backend.waitFor(() -> detail.alipalyView != null);
        AliPlaySurfaceView player = detail.alipalyView;
        assertEquals("播放", ((TextView) player.findViewById(R.id.video_replay_tv)).getText().toString());

        player.findViewById(R.id.video_replay).performClick();
        // The callbacks queued by the click haven't run yet, so the loading layer still shows.
        // idle runs them, which brings the playing state checked below.
        assertTrue(shown(player, R.id.load_layout));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(player, R.id.load_layout));
        assertTrue(shown(player, R.id.video_to_pause));
        assertFalse(shown(player, R.id.cover_image));
        assertTrue(player.aliyunVodPlayer.isPlaying());

        // Pause and play toggle the player and swap the two buttons.
        player.findViewById(R.id.video_to_pause).performClick();
        assertTrue(shown(player, R.id.video_to_play));
        assertFalse(player.aliyunVodPlayer.isPlaying());
        player.findViewById(R.id.video_to_play).performClick();
        assertTrue(player.aliyunVodPlayer.isPlaying());
    }

    @Test
    public void aPreviewedVideoPlaysThroughThenOffersAReplayAndTurnsToThePictures() throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        // Gives the clip a length of 3000 ms. The shadow looks up metadata by path, so the player
        // must open the same path.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        SellerGoodsDetailEntity entity = new SellerGoodsDetailEntity();
        entity.Name = "和田玉手镯";
        entity.MarketPrice = "16800";
        entity.LimitPrice = "12800";
        entity.Properties = new ArrayList<>();
        entity.ProductImages = new ArrayList<>();
        // One picture plus the video makes two pages, which is why the counter reads "1/2" while
        // the video is on screen.
        entity.ProductImages.add(new EntityImgModel());
        entity.ProductImages.get(0).setImageName("/upload/goods/2001.jpg");
        entity.videoEntity = new EntityImgModel();
        entity.videoEntity.setImagePath(video.getPath());
        // The player is read at once, without waitFor, since this screen is built from the entity
        // passed in the intent.
        final ProprietaryMallDetailActivity preview = Robolectric.buildActivity(ProprietaryMallDetailActivity.class,
                new Intent().putExtra("enterType", 1).putExtra("entity", entity)).setup().get();
        AliPlaySurfaceView player = preview.alipalyView;
        TextView pictureNumber = (TextView) preview.findViewById(R.id.worth_to_buy_detail_listheader_pic_num);
        assertEquals("1/2", pictureNumber.getText().toString());

        player.findViewById(R.id.video_replay).performClick();
        // 2100 ms into the 3000 ms clip, the shown time is whole seconds ("00:02") and playback is
        // still going.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("00:02", ((TextView) player.findViewById(R.id.video_cur_time)).getText().toString());
        assertTrue(shown(player, R.id.video_to_pause));
        // One more second passes the 3000 ms end. The completion relabels the button "重播", shows
        // it again and turns the pager to the picture, "2/2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重播", ((TextView) player.findViewById(R.id.video_replay_tv)).getText().toString());
        assertTrue(shown(player, R.id.video_replay));
        assertEquals("2/2", pictureNumber.getText().toString());

        // Replaying after the end starts playback again.
        player.findViewById(R.id.video_replay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.aliyunVodPlayer.isPlaying());
    }
}
