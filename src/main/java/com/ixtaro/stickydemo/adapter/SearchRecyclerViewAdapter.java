/*
 * Adds nothing to RecyclerViewAdapter except a required list constructor; a null list still
 * becomes an empty one.
 */
package com.ixtaro.stickydemo.adapter;

import com.ixtaro.stickydemo.entitiy.StickyHeadEntity;

import java.util.List;

/**
 * The search results' sticky-header adapter; it works as RecyclerViewAdapter does.
 */
public abstract class SearchRecyclerViewAdapter<T, E extends StickyHeadEntity<T>> extends RecyclerViewAdapter<T, E> {

    public SearchRecyclerViewAdapter(List<E> data) {
        super(data);
    }
}
