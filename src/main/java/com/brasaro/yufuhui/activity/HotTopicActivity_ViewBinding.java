/*
 * Connects a HotTopicActivity to its layout: the constructor looks up each view by id under a root
 * view, casts it and stores it in the activity's fields, and wires two of them to the activity's
 * onViewClicked. unbind reverses this by clearing those fields and listeners, and it may be called
 * only once per binding.
 */
package com.brasaro.yufuhui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerViewNoRefresh;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.view.DisconnectionView;

public class HotTopicActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private HotTopicActivity target;

  /**
   * This field and viewMallToTop are held only so unbind can detach the click listeners set in the
   * constructor.
   */
  private View viewIvHeaderLeft;

  private View viewMallToTop;

  @UiThread
  public HotTopicActivity_ViewBinding(HotTopicActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have called
    // setContentView or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotTopicActivity_ViewBinding(final HotTopicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted description goes into that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'ivHeaderLeft' and method 'onViewClicked'");
    target.ivHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'ivHeaderLeft'", ImageView.class);
    viewIvHeaderLeft = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, then forwards the clicked view. onViewClicked must therefore tell the header button
    // and mallToTop apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPromptPoint = Utils.findRequiredViewAsType(source, R.id.view_prompt_point, "field 'viewPromptPoint'", ImageView.class);
    target.tvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
    target.tvRightOfBack = Utils.findRequiredViewAsType(source, R.id.tv_right_of_back, "field 'tvRightOfBack'", TextView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.ivHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'ivHeaderRight'", ImageView.class);
    target.tvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
    target.ivSecondImg = Utils.findRequiredViewAsType(source, R.id.iv_second_img, "field 'ivSecondImg'", ImageView.class);
    // Stored as a plain View with no cast, so any view type with this id is accepted.
    target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target.fixgridlayout = Utils.findRequiredViewAsType(source, R.id.fixgridlayout, "field 'fixgridlayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerViewNoRefresh.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.mall_to_top, "field 'mallToTop' and method 'onViewClicked'");
    target.mallToTop = Utils.castView(view, R.id.mall_to_top, "field 'mallToTop'", ImageView.class);
    viewMallToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.auctionEmpty = Utils.findRequiredViewAsType(source, R.id.auction_empty, "field 'auctionEmpty'", DisconnectionView.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", RelativeLayout.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewstub, "field 'viewStub'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotTopicActivity target = this.target;
    // The target is read and cleared first, so a second call reaches this throw instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderLeft = null;
    target.viewPromptPoint = null;
    target.tvHeaderLeft = null;
    target.tvRightOfBack = null;
    target.tvHeaderTitle = null;
    target.ivHeaderRight = null;
    target.tvHeaderRight = null;
    target.ivSecondImg = null;
    target.headerLine = null;
    target.fixgridlayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.mallToTop = null;
    target.auctionEmpty = null;
    target.parentView = null;
    target.viewStub = null;

    // Listeners are removed so the views no longer call back into the released activity.
    viewIvHeaderLeft.setOnClickListener(null);
    viewIvHeaderLeft = null;
    viewMallToTop.setOnClickListener(null);
    viewMallToTop = null;
  }
}
