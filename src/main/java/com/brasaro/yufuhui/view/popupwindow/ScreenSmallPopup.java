/*
 * Builds a full-screen window over a fixed list of seven CateEntity rows, shown through
 * AuctionCategoryPopupAdapter. The screen reaches that adapter through getAdapter to set its row
 * listener. The screen_empty view covers the area outside the list and dismisses the window.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.AuctionCategoryPopupAdapter;
import com.brasaro.yufuhui.entity.CateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The auction-history category filter: the same seven categories as the auction lists' category
 * popup, one a row. A tap outside the list closes it; the screen sets the row listener.
 */
public class ScreenSmallPopup extends PopupWindow {

    private AuctionCategoryPopupAdapter mAdapter;

    public ScreenSmallPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_screen_small, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_screen_category);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<CateEntity> entities = new ArrayList<>();
        // Rows appear in insertion order, and the second argument does not follow that order, so
        // reorder rows only together with their numbers.
        entities.add(new CateEntity("玉牌", 3, 0));
        entities.add(new CateEntity("挂件", 4, 0));
        entities.add(new CateEntity("摆件", 6, 0));
        entities.add(new CateEntity("把件", 5, 0));
        entities.add(new CateEntity("手镯", 2, 0));
        entities.add(new CateEntity("手链", 9, 0));
        entities.add(new CateEntity("原石籽料", 1, 0));
        mAdapter = new AuctionCategoryPopupAdapter(context);
        mAdapter.setList(entities);
        recyclerView.setAdapter(mAdapter);
        // Because the window fills the screen, taps outside the list land on this view rather than
        // outside the window, so this view does the dismissing.
        view.findViewById(R.id.screen_empty).setOnClickListener(v -> dismiss());
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // A MATCH_PARENT height spreads the translucent background over the whole screen behind
        // the list.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }

    public AuctionCategoryPopupAdapter getAdapter() {
        return mAdapter;
    }
}
