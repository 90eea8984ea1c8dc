/*
 * Pages one fragment per day and builds a custom tab view that shows the day's text. Titles and
 * paging come from the parent classes; only item ids and the tab view are its own.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

import java.util.List;

/** One auction-history page per day of the month; each tab shows its day. */
public class TabAuctionOverFragmentAdapter extends TabScrollableFragmentAdapter {

    private String[] days;

    public TabAuctionOverFragmentAdapter(Context context, List<Fragment> fragments, String[] days,
                                         FragmentManager fm) {
        super(context, fragments, days, fm);
        this.days = days;
    }

    /** The pages of each month set anew are new fragments: ids of their own, so none of an earlier month's is re-attached. */
    private static long months;
    /**
     * Each new adapter takes the next number, so the third one made has month 3 and item ids 300,
     * 301 and so on. Ids stay apart between adapters only while there are fewer than 100 pages.
     */
    private final long month = ++months;

    @Override
    public long getItemId(int position) {
        return month * 100 + position;
    }

    public View getTabView(int position) {
        // days needs an entry at every page position, or this throws
        // ArrayIndexOutOfBoundsException.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_auction_over_day, null);
        ((TextView) view.findViewById(R.id.tv_tab_day)).setText(days[position]);
        return view;
    }
}
