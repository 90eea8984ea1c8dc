/*
 * Opens goods details and downloads a goods video from the detail's share sheet, comparing the
 * saved bytes with their source. The first test reaches a store's goods through search. The second
 * checks the seeded video against the server's upload file. The third edits a seller's goods,
 * picks a phone video through the selector and player, publishes, and downloads the result.
 * download() drives share → 下载 and reads the one file saved under DCIM/Camera. phoneVideo()
 * registers a file with the media shadows so the selector can list it. Constants.IS_COUNSELOR is
 * set per test and reset in @After.
 */
package com.brasaro.yufuhui.activity;

import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.backend.BackendServer;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.social.SocialTestSupport;
import com.brasaro.yufuhui.util.Constants;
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

import java.io.File;
import java.nio.file.Files;

import static com.brasaro.yufuhui.Screens.text;
import static com.brasaro.yufuhui.social.SocialTestSupport.next;
import static com.brasaro.yufuhui.social.SocialTestSupport.returnResult;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A goods detail with its properties, and a goods video downloaded from its share sheet. */
@RunWith(RobolectricTestRunner.class)
public class GoodsVideoTest {

    /**
     * Each test gets its own server and store, so published goods and uploads do not carry into
     * other tests.
     */
    @Rule
    public Backend backend = new Backend();

    @After
    public void leave() {
        // IS_COUNSELOR is a static turned on by two tests; resetting it keeps it from leaking into
        // the next test.
        Constants.IS_COUNSELOR = false;
        Screens.logOut();
    }

    @Test
    public void aStoresGoodsFoundBySearchOpensItsDetail() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.specialsearch_et_search)).setText("原石");
        // specialsearch_tv_back is the control that runs the search for the typed text.
        search.findViewById(R.id.specialsearch_tv_back).performClick();
        // SocialTestSupport.next builds the screen the search started from the recorded intent.
        SearchNewActivity results = (SearchNewActivity) next(search);
        Backend.waitFor(() -> text(results, "和田籽料原石") != null);
        Screens.row(text(results, "和田籽料原石")).performClick();
        ProprietaryMallDetailActivity detail = (ProprietaryMallDetailActivity) next(results);
        TextView title = (TextView) detail.findViewById(R.id.worth_to_buy_detail_listheader_tilte);
        Backend.waitFor(() -> "和田籽料原石".contentEquals(title.getText()));
    }

    @Test
    public void theSeededGoodsVideoIsSavedFromTheShareSheet() throws Exception {
        Screens.logIn(backend, 1002);
        Constants.IS_COUNSELOR = true;
        ProprietaryMallDetailActivity detail = Screens.productDetail("2001", "和田玉手镯");
        // The expected bytes come from upload/video/2001.mp4, found next to the server's
        // DATA_FILE.
        File clip = new File(new File(BackendServer.DATA_FILE).getParentFile(), "upload/video/2001.mp4");
        assertArrayEquals(Files.readAllBytes(clip.toPath()), download(detail));
    }

    @Test
    public void aPiecePublishedWithAVideoOpensItsDetailAndItsVideoIsSaved() throws Exception {
        Screens.logIn(backend, 1003);
        Constants.IS_COUNSELOR = true;
        // PROVIDER_ID is read from the providers row of customer 1003, so the seller screens load
        // that provider's goods.
        Constants.PROVIDER_ID = Store.text(backend.server.store.find("providers", "CustomerId", "1003").get("ProviderId"));
        File video = phoneVideo();
        SellerGoodsManageActivity goods = Robolectric.buildActivity(SellerGoodsManageActivity.class).setup().get();
        Backend.waitFor(() -> text(goods, "墨玉挂件") != null);
        Screens.row(text(goods, "墨玉挂件")).performClick();
        SellerGoodsPublishActivity publish = (SellerGoodsPublishActivity) next(goods);
        EditText name = (EditText) publish.findViewById(R.id.publish_goods_name_edit);
        // The edit screen fills in the name asynchronously, and the wait ends when 墨玉挂件 is filled
        // in before any change.
        Backend.waitFor(() -> "墨玉挂件".contentEquals(name.getText()));

        // the last cell picks a video, which the player confirms
        GridView cells = (GridView) publish.findViewById(R.id.publish_addinformation);
        // The last grid cell is the one that adds a video; its position is count − 1.
        cells.performItemClick(null, cells.getAdapter().getCount() - 1, 0);
        VideoSelectorActivity selector = (VideoSelectorActivity) next(publish);
        GridView phone = (GridView) selector.getSupportFragmentManager().getFragments().get(0).getView();
        // The selector's first fragment view is the grid, and the wait ends when it lists two
        // entries; position 1 is clicked, as phoneVideo() set up.
        Backend.waitFor(() -> phone.getAdapter() != null && phone.getAdapter().getCount() == 2);
        phone.performItemClick(null, 1, 1);
        TakeVideoPlayerActivity player = (TakeVideoPlayerActivity) next(selector);
        player.findViewById(R.id.tv_header_right).performClick();
        // Results are passed back innermost first, player to selector and then selector to
        // publish, because the selector's own result depends on what the player returned.
        returnResult(selector, player);
        returnResult(publish, selector);

        publish.findViewById(R.id.publish_button).performClick();
        // Publishing shows a popup asking for R.string.i_knowed and then one with 完成; each is
        // waited for before it is clicked.
        Backend.waitFor(() -> popupShows(getString(R.string.i_knowed)));
        popupText(getString(R.string.i_knowed)).performClick();
        Backend.waitFor(() -> popupShows("完成"));
        popupText("完成").performClick();
        ProprietaryMallDetailActivity detail = (ProprietaryMallDetailActivity) next(publish);
        TextView title = (TextView) detail.findViewById(R.id.worth_to_buy_detail_listheader_tilte);
        Backend.waitFor(() -> "墨玉挂件".contentEquals(title.getText()));
        // The downloaded bytes must match the phone file, so the published video is the one
        // picked, unchanged.
        assertArrayEquals(Files.readAllBytes(video.toPath()), download(detail));
    }

    /** Share → 下载 on the detail: the bytes saved to the album once it says so. */
    private static byte[] download(ProprietaryMallDetailActivity detail) throws Exception {
        // The share button is only used once commendType has loaded.
        Backend.waitFor(() -> detail.commendType != null);
        detail.findViewById(R.id.iv_header_right).performClick();
        // The share sheet is a DialogFragment under the tag "ShareDetailBottomFragment", and its
        // download entry sits in its dialog.
        Backend.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("ShareDetailBottomFragment") != null);
        ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ShareDetailBottomFragment"))
                .getDialog().findViewById(R.id.tv_download).performClick();
        Backend.waitFor(() -> "已保存至相册".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one file may be saved under filesDir/DCIM/Camera, so a duplicate or missing
        // download fails here.
        File[] saved = new File(detail.getFilesDir(), "DCIM/Camera").listFiles();
        assertEquals(1, saved.length);
        return Files.readAllBytes(saved[0].toPath());
    }

    /** A video the phone holds, which its media store lists, with its length and a frame. */
    private static File phoneVideo() {
        File file = SocialTestSupport.phoneFile("carving.mp4");
        // The player is told the file plays for 5000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // A 64×64 frame at time 1 gives the retriever something to return for the file.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        return file;
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static boolean popupShows(String label) {
        // True only when a popup exists, is showing and holds a view with the label.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && popupText(label) != null;
    }

    private static TextView popupText(String label) {
        // Searches the latest popup's content view for the label; the callers check that a popup
        // exists first.
        return text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), label);
    }
}
