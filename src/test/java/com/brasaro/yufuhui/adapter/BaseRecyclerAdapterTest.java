/*
 * Checks that BaseRecyclerAdapter keeps its rows apart from the lists it is handed. An anonymous
 * subclass records every item bound, so each test can compare the bound order with what was set
 * and appended. Both tests run under Robolectric with a plain Application, so the app's own
 * start-up never runs.
 */
package com.brasaro.yufuhui.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseRecyclerAdapterTest {

    /**
     * Filled by bindData in call order. JUnit builds a new test object for each test method, so
     * every test starts with this list empty.
     */
    private final List<String> bound = new ArrayList<>();

    private BaseRecyclerAdapter<String> newAdapter() {
        return new BaseRecyclerAdapter<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public int getItemLayoutId(int viewType) {
                // Any real layout will do, since bindData never reads the holder's views;
                // onCreateViewHolder only needs something to inflate.
                return com.brasaro.yufuhui.R.layout.pull_to_refresh_header;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, String item) {
                bound.add(item);
            }
        };
    }

    /** The parsers hand a list over and clear it right after (ParseJsonUtils.parseTechProcessList). */
    @Test
    public void rowsSurviveTheParserClearingItsList() {
        BaseRecyclerAdapter<String> adapter = newAdapter();
        List<String> parsed = new ArrayList<>(Arrays.asList("a", "b"));
        adapter.setList(parsed);
        // Clearing the caller's list after setList must not empty the adapter. Two rows are set
        // and one is appended, so 3 rows are expected, not 1.
        parsed.clear();
        adapter.appendList(new ArrayList<>(Arrays.asList("c")));

        assertEquals(3, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Each position is bound through a freshly created holder, which calls bindData once per
        // row, so bound ends up holding the rows in adapter order.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, 0), i);
        }
        assertEquals(Arrays.asList("a", "b", "c"), bound);
    }

    /** A screen that adds a page by handing back the adapter's own list gets every row once. */
    @Test
    public void settingTheAdaptersOwnListKeepsItsRows() {
        BaseRecyclerAdapter<String> adapter = newAdapter();
        adapter.setList(Arrays.asList("a"));
        // Whatever getList returns is changed and then handed back. The expected a, b means
        // setList on that same list neither drops the rows nor doubles them.
        List<String> own = adapter.getList();
        own.add("b");
        adapter.setList(own);
        assertEquals(Arrays.asList("a", "b"), adapter.getList());
    }
}
