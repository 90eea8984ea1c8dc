// Stand-in for the load-more list of the xrecyclerview library (com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter):
// a RecyclerView that wraps the app's adapter with header views, foot views and a load-more footer,
// and calls onLoadMore when the list is scrolled to its end, unless it is loading or has no more.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerViewOnlyFooter extends RecyclerView {

    private static final int TYPE_HEADER = -10000;
    private static final int TYPE_FOOT = -20000;
    private static final int TYPE_LOADING_FOOTER = -30000;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footViews = new ArrayList<>();
    private final LoadingMoreFooter loadingFooter;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;

    public XRecyclerViewOnlyFooter(Context context) {
        this(context, null);
    }

    public XRecyclerViewOnlyFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerViewOnlyFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadingFooter = new LoadingMoreFooter(context);
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingFooter.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addFootView(View view) {
        footViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        loadingFooter.setState(isNoMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    public void setIsnomore(boolean noMore) {
        isNoMore = noMore;
        loadMoreComplete();
    }

    public void reset() {
        setIsnomore(false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (wrapAdapter != null) {
            wrapAdapter.spanSpecialRows();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || isLoadingData
                || isNoMore || wrapAdapter == null || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        // The end is reached when the last row of the app's data shows; the rows after it may have
        // no height.
        int rows = wrapAdapter.adapter.getItemCount();
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (rows > 0 && lastVisible >= headerViews.size() + rows - 1) {
            isLoadingData = true;
            loadingFooter.setState(LoadingMoreFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    private static class SimpleViewHolder extends ViewHolder {

        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + headerViews.size(), toPosition + headerViews.size());
                }
            });
        }

        private boolean isSpecial(int position) {
            return position < headerViews.size() || position >= headerViews.size() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + adapter.getItemCount() + footViews.size() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return TYPE_HEADER - position;
            }
            int inner = position - headerViews.size();
            if (inner < adapter.getItemCount()) {
                return adapter.getItemViewType(inner);
            }
            int foot = inner - adapter.getItemCount();
            return foot < footViews.size() ? TYPE_FOOT - foot : TYPE_LOADING_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            return isSpecial(position) ? NO_ID : adapter.getItemId(position - headerViews.size());
        }

        private View specialView(int viewType) {
            if (viewType == TYPE_LOADING_FOOTER) {
                return loadingFooter;
            } else if (viewType <= TYPE_FOOT && viewType > TYPE_LOADING_FOOTER) {
                return footViews.get(TYPE_FOOT - viewType);
            } else if (viewType <= TYPE_HEADER && viewType > TYPE_FOOT) {
                return headerViews.get(TYPE_HEADER - viewType);
            }
            return null;
        }

        /**
         * A header or footer is one view, and the list may make a new holder for its row while the
         * old one still waits in its scrap (a row's position moved): each holder is a frame of its
         * own, and the view moves into the frame that the row shows.
         */
        private void hold(ViewHolder holder, int position) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            View view = specialView(getItemViewType(position));
            if (view.getParent() != frame) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                frame.addView(view);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (specialView(viewType) == null) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SimpleViewHolder(frame);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isSpecial(position)) {
                adapter.onBindViewHolder(holder, position - headerViews.size());
            } else {
                hold(holder, position);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isSpecial(position)) {
                adapter.onBindViewHolder(holder, position - headerViews.size(), payloads);
            } else {
                hold(holder, position);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            spanSpecialRows();
        }

        // In a grid, headers, foot views and the load-more footer take a whole row.
        void spanSpecialRows() {
            if (getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
                grid.setSpanSizeLookup(new SpecialRowSpans(grid));
            }
        }
    }

    private class SpecialRowSpans extends GridLayoutManager.SpanSizeLookup {

        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup inner;

        SpecialRowSpans(GridLayoutManager grid) {
            this.grid = grid;
            GridLayoutManager.SpanSizeLookup current = grid.getSpanSizeLookup();
            inner = current instanceof SpecialRowSpans ? ((SpecialRowSpans) current).inner : current;
        }

        @Override
        public int getSpanSize(int position) {
            return wrapAdapter == null || !wrapAdapter.isSpecial(position)
                    ? inner.getSpanSize(position - headerViews.size()) : grid.getSpanCount();
        }
    }
}
