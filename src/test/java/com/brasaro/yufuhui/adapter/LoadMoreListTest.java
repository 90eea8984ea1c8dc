/*
 * Drives the load-more trigger of XRecyclerViewOnlyFooter with a real adapter placed on an
 * activity's screen. A counter inside the LoadingListener records each onLoadMore call. The test
 * feeds idle scroll states by hand, once before and once after the list is marked as having no
 * more pages.
 */
package com.brasaro.yufuhui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brasaro.yufuhui.entity.CateEntity;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A paged list asks for the next page when it is scrolled to its end, until it has no more. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadMoreListTest {

    @Test
    public void endOfTheListAsksForTheNextPageUntilThereIsNoMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRecyclerViewOnlyFooter list = new XRecyclerViewOnlyFooter(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        AuctionCategoryPopupAdapter adapter = new AuctionCategoryPopupAdapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // A one-element array, so the anonymous listener can raise a count that the test method
        // still reads.
        final int[] pagesAsked = {0};
        list.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                pagesAsked[0]++;
            }
        });
        List<CateEntity> page = new ArrayList<>();
        page.add(new CateEntity("翡翠", 1, 0));
        page.add(new CateEntity("和田玉", 2, 0));
        adapter.setList(page);
        // Lets the main looper run the work posted by the data change, so the list has laid out
        // its two rows before the scroll check.
        shadowOf(Looper.getMainLooper()).idle();

        // An idle scroll state with the end of the short list in view asks for exactly one page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, pagesAsked[0]);

        // The pending load is finished before the no-more flag is set. The second idle state
        // therefore tests that flag alone, and the count must stay at 1.
        list.loadMoreComplete();
        list.setIsnomore(true);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, pagesAsked[0]);
    }
}
