/*
 * Checks the layout of a few screens: the header of 我的秒杀, the to-top buttons on topic lists, and
 * the video tag on home goods cells. Screens are opened from recorded intents with
 * SocialTestSupport.next. Positions and contrast come from OrderScreensTest's helpers: left, top,
 * onScreen, contrast and backBesideTitle. clearOf() checks that a to-top button uses the home
 * list's picture and does not overlap a given view. The last test switches the home list to its
 * grid and compares a video goods cell with its neighbour in the same row.
 */
package com.brasaro.yufuhui.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.social.SocialTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.brasaro.yufuhui.activity.OrderScreensTest.backBesideTitle;
import static com.brasaro.yufuhui.activity.OrderScreensTest.contrast;
import static com.brasaro.yufuhui.activity.OrderScreensTest.left;
import static com.brasaro.yufuhui.activity.OrderScreensTest.onScreen;
import static com.brasaro.yufuhui.activity.OrderScreensTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的秒杀's header, the to-top buttons of a topic category's list and of a tag's topics, and the home goods' video tag. */
@RunWith(RobolectricTestRunner.class)
public class GrabsTopicsAndVideoTagScreensTest {

    /**
     * Each test gets its own server and store.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void myGrabsBackIsTheHeadersBackBesideItsTitle() {
        ActivityController<QuickBuyListActivity> screen = Robolectric.buildActivity(QuickBuyListActivity.class).setup();
        QuickBuyListActivity sale = screen.get();
        // 规则 appears once the sale screen has loaded, so the 我的秒杀 text can be clicked.
        Backend.waitFor(() -> Screens.text(sale, "规则") != null);
        Screens.text(sale, "我的秒杀").performClick();
        QuickBuyList grabs = (QuickBuyList) SocialTestSupport.next(sale);
        // The wait ends when the grabs list shows its empty view, meaning it has loaded with no
        // grabs.
        Backend.waitFor(() -> grabs.findViewById(R.id.lvEmpty).getVisibility() == View.VISIBLE);
        backBesideTitle(grabs, R.id.rlayout_header_ivBack, "抢拍榜单");
        screen.pause().stop().destroy();
    }

    /** The to-top button whole, with the home list's picture, and clear of the view. */
    private static void clearOf(ImageView toTop, View view) {
        // The drawable must be built from icon_home_to_top, the same picture the home list uses.
        assertEquals(R.drawable.icon_home_to_top, shadowOf(toTop.getDrawable()).getCreatedFromResId());
        // Two boxes are clear of each other when one lies wholly right of, below, left of or above
        // the other; any one of these four passes.
        assertTrue(left(toTop) >= left(view) + view.getWidth() || top(toTop) >= top(view) + view.getHeight()
                || left(view) >= left(toTop) + toTop.getWidth() || top(view) >= top(toTop) + toTop.getHeight());
    }

    @Test
    public void aCategorysToTopStartsHiddenAndATagsLeavesItsLastTopicsShareInSight() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_discovery).performClick();
        Screens.discoveryCategory(main, "和田玉").performClick();
        HotTopicActivity topics = (HotTopicActivity) SocialTestSupport.next(main);
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> Screens.text(list, "分享") != null);
        ImageView toTop = (ImageView) topics.findViewById(R.id.mall_to_top);
        // On a category's list, the to-top button starts hidden.
        assertFalse(toTop.isShown());
        clearOf(toTop, Screens.text(list, "分享"));

        // the topic's tag opens its topics; at their end the to-top the list shows leaves 分享 clear
        Screens.text(list, "和田玉").performClick();
        CommunityTagDetailActivity tag = (CommunityTagDetailActivity) SocialTestSupport.next(topics);
        RecyclerView tagged = (RecyclerView) tag.findViewById(R.id.tag_detail_recyclerview);
        Backend.waitFor(() -> Screens.text(tagged, "分享") != null);
        // Scrolling by 5000 px reaches the end of the tagged topics, where the list shows its
        // to-top button.
        tagged.scrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        clearOf(onScreen((ImageView) tag.findViewById(R.id.mall_to_top)), onScreen(Screens.text(tagged, "分享")));
    }

    @Test
    public void aVideoProductsTagReadsOnItsPictureAndItsGridCellLinesUpWithItsNeighbours() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "android:switcher:<pager id>:0" is the tag FragmentPagerAdapter gives page 0, found
        // inside the tab0 fragment's child manager.
        View page = main.getSupportFragmentManager().findFragmentByTag("tab0").getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> Screens.text(list, "和田玉手镯") != null);
        // switch_btn switches the list to its grid, and idling lets the grid lay out before cells
        // are compared.
        page.findViewById(R.id.switch_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View video = Screens.row(Screens.text(list, "和田玉手镯"));
        int at = list.getChildAdapterPosition(video);
        // The neighbour is picked by parity: at = 3 gives 4, and at = 4 gives 3.
        View other = list.findViewHolderForAdapterPosition(at % 2 == 1 ? at + 1 : at - 1).itemView;
        TextView tag = onScreen((TextView) video.findViewById(R.id.video_tag));
        assertTrue(contrast(tag) >= 4.5);
        // The tag must appear only on the video goods, not on its neighbour.
        assertNull(Screens.text(other, tag.getText().toString()));
        // Both cells' pictures must start at the same top, so the tag does not push the video cell
        // out of line with its neighbour.
        assertEquals(top(other.findViewById(R.id.goods_imageview)), top(video.findViewById(R.id.goods_imageview)));
    }
}
