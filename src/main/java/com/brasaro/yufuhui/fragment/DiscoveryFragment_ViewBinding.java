/*
 * Connects DiscoveryFragment's @BindView fields to views in the inflated layout and clears them
 * again, serving as the Unbinder that ButterKnife.bind returns. Each required lookup fails with an
 * exception if its id is missing or has the wrong type. unbind nulls every field and can run only
 * once.
 */
package com.brasaro.yufuhui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.direct.logic.FlushSwipeRefreshLayout;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  @UiThread
  public DiscoveryFragment_ViewBinding(DiscoveryFragment target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view is absent.
    target.ssresultEtSearch = Utils.findRequiredViewAsType(source, R.id.ssresult_et_search, "field 'ssresultEtSearch'", EditText.class);
    target.tvCounselor = Utils.findRequiredViewAsType(source, R.id.iv_counselor, "field 'tvCounselor'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBar'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerViewOnlyFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", FlushSwipeRefreshLayout.class);
    target.mallToTop = Utils.findRequiredViewAsType(source, R.id.mall_to_top, "field 'mallToTop'", ImageView.class);
    target.communityPublishBtn = Utils.findRequiredViewAsType(source, R.id.community_publish_btn, "field 'communityPublishBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the fragment's callbacks detect through their recyclerView null
    // checks.
    target.ssresultEtSearch = null;
    target.tvCounselor = null;
    target.statusBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.mallToTop = null;
    target.communityPublishBtn = null;
  }
}
