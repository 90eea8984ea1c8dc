/*
 * Binds a HomeAuctionFragment's views to its fields and sends clicks on seven of them to the
 * fragment's onViewClicked, using ButterKnife's Utils lookups. The constructor finds each required
 * view in the source hierarchy, casts it to the field's type and stores it on the target. For each
 * of the seven clickable views it also keeps its own reference in a view field and installs a
 * DebouncingOnClickListener. unbind must follow the constructor exactly once: it nulls the
 * target's fields, removes the click listeners through the saved references and drops the target,
 * and a second call throws.
 */
package com.brasaro.yufuhui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.direct.logic.FlushSwipeRefreshLayout;
import com.brasaro.yufuhui.view.ViewPagerFixed;

public class HomeAuctionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private HomeAuctionFragment target;

  /**
   * Search box view, kept only so unbind can remove its click listener.
   */
  private View view2131298284;

  /**
   * Role image view, kept for listener removal in unbind.
   */
  private View view2131297173;

  /**
   * Counselor image view, kept for listener removal in unbind.
   */
  private View view2131297172;

  /**
   * tv_direct text view, kept for listener removal in unbind.
   */
  private View view2131298586;

  /**
   * Pre-end auction row, kept for listener removal in unbind.
   */
  private View view2131297381;

  /**
   * History auction row, kept for listener removal in unbind.
   */
  private View view2131297368;

  /**
   * Pre-start auction row, kept for listener removal in unbind.
   */
  private View view2131297382;

  /**
   * Must run on the UI thread. findRequiredView throws if an id is absent from source, and
   * castView throws if the view has another type. A layout change that removes or retypes one of
   * these ids therefore fails here, not later as a null field.
   */
  @UiThread
  public HomeAuctionFragment_ViewBinding(final HomeAuctionFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error if the view is missing. It names both the field
    // and the click method because this view serves both.
    view = Utils.findRequiredView(source, R.id.ssresult_et_search, "field 'ssresultEtSearch' and method 'onViewClicked'");
    target.ssresultEtSearch = Utils.castView(view, R.id.ssresult_et_search, "field 'ssresultEtSearch'", EditText.class);
    // The view is saved in this binding's own field so that unbind can still reach it after the
    // target's field has been cleared.
    view2131298284 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks. Every clickable view shares
    // onViewClicked, which has to tell them apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // statusBar and the two line views at the end are bound as plain View, so no cast can fail for
    // them.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBar'");
    view = Utils.findRequiredView(source, R.id.iv_counselor_role, "field 'ivRole' and method 'onViewClicked'");
    target.ivRole = Utils.castView(view, R.id.iv_counselor_role, "field 'ivRole'", ImageView.class);
    view2131297173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_counselor, "field 'ivCounselor' and method 'onViewClicked'");
    target.ivCounselor = Utils.castView(view, R.id.iv_counselor, "field 'ivCounselor'", ImageView.class);
    view2131297172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call for views that need no
    // listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyAuction = Utils.findRequiredViewAsType(source, R.id.recycler_auction, "field 'recyAuction'", RecyclerView.class);
    target.tvPreEndAuction = Utils.findRequiredViewAsType(source, R.id.tv_pre_end_auction, "field 'tvPreEndAuction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_direct, "field 'tvDirect' and method 'onViewClicked'");
    target.tvDirect = Utils.castView(view, R.id.tv_direct, "field 'tvDirect'", TextView.class);
    view2131298586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPreEndAuction = Utils.findRequiredViewAsType(source, R.id.iv_pre_end_auction, "field 'ivPreEndAuction'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_pre_end_auction, "field 'llPreEndAuction' and method 'onViewClicked'");
    target.llPreEndAuction = Utils.castView(view, R.id.ll_pre_end_auction, "field 'llPreEndAuction'", LinearLayout.class);
    view2131297381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPreStartAuction = Utils.findRequiredViewAsType(source, R.id.tv_pre_start_auction, "field 'tvPreStartAuction'", TextView.class);
    target.ivPreStartAuction = Utils.findRequiredViewAsType(source, R.id.iv_pre_start_auction, "field 'ivPreStartAuction'", ImageView.class);
    target.tvHistoryAuction = Utils.findRequiredViewAsType(source, R.id.tv_history_auction, "field 'tvHistoryAuction'", TextView.class);
    target.ivHistoryAuction = Utils.findRequiredViewAsType(source, R.id.iv_history_auction, "field 'ivHistoryAuction'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_history_auction, "field 'llHistoryAuction' and method 'onViewClicked'");
    target.llHistoryAuction = Utils.castView(view, R.id.ll_history_auction, "field 'llHistoryAuction'", LinearLayout.class);
    view2131297368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pre_start_auction, "field 'llPreStartAuction' and method 'onViewClicked'");
    target.llPreStartAuction = Utils.castView(view, R.id.ll_pre_start_auction, "field 'llPreStartAuction'", LinearLayout.class);
    view2131297382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", LinearLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    target.hotTopicTablayout = Utils.findRequiredViewAsType(source, R.id.hot_topic_tablayout, "field 'hotTopicTablayout'", TabLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    // ViewPagerFixed and FlushSwipeRefreshLayout are app view classes, and the cast fails if the
    // layout declares a different type for these ids.
    target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPagerFixed.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", FlushSwipeRefreshLayout.class);
    target.agbUserCenterLine = Utils.findRequiredView(source, R.id.agb_user_center_Line, "field 'agbUserCenterLine'");
    target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
  }

  /**
   * The CallSuper annotation requires any overriding subclass to call this method too.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeAuctionFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked spent before any field is touched.
    this.target = null;

    // Nulling the fields keeps the fragment from holding on to views of a hierarchy it no longer
    // shows.
    target.ssresultEtSearch = null;
    target.statusBar = null;
    target.ivRole = null;
    target.ivCounselor = null;
    target.recyclerView = null;
    target.recyAuction = null;
    target.tvPreEndAuction = null;
    target.tvDirect = null;
    target.ivPreEndAuction = null;
    target.llPreEndAuction = null;
    target.tvPreStartAuction = null;
    target.ivPreStartAuction = null;
    target.tvHistoryAuction = null;
    target.ivHistoryAuction = null;
    target.llHistoryAuction = null;
    target.llPreStartAuction = null;
    target.blockLayout = null;
    target.headerLayout = null;
    target.hotTopicTablayout = null;
    target.appbarLayout = null;
    target.homeViewpager = null;
    target.swipeLayout = null;
    target.agbUserCenterLine = null;
    target.line = null;

    // Each anonymous listener refers to the target. Clearing it through the saved reference stops
    // the old view from keeping the fragment reachable.
    view2131298284.setOnClickListener(null);
    view2131298284 = null;
    view2131297173.setOnClickListener(null);
    view2131297173 = null;
    view2131297172.setOnClickListener(null);
    view2131297172 = null;
    view2131298586.setOnClickListener(null);
    view2131298586 = null;
    view2131297381.setOnClickListener(null);
    view2131297381 = null;
    view2131297368.setOnClickListener(null);
    view2131297368 = null;
    view2131297382.setOnClickListener(null);
    view2131297382 = null;
  }
}
