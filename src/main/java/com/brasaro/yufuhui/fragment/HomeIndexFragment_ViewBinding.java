/*
 * Binds views from a HomeIndexFragment layout to the fragment's fields and sends clicks on four of
 * them to its onViewClicked method. The constructor finds each required view by id in source and
 * casts it to the field's type. For each clickable view it also keeps the view in a private field,
 * so that unbind can later remove the listener. unbind nulls the fragment's fields and those saved
 * views, and it works only once.
 */
package com.brasaro.yufuhui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.view.MyVierPager;

public class HomeIndexFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null means the bindings were already cleared.
   */
  private HomeIndexFragment target;

  /**
   * This and the three fields below keep the clickable views, so that unbind can detach their
   * listeners without looking them up again.
   */
  private View view2131297169;

  private View view2131298284;

  private View view2131297172;

  private View view2131296806;

  @UiThread
  public HomeIndexFragment_ViewBinding(final HomeIndexFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_category, "field 'ivCategory' and method 'onViewClicked'");
    target.ivCategory = Utils.castView(view, R.id.iv_category, "field 'ivCategory'", ImageView.class);
    view2131297169 = view;
    // All four clickable views share one handler, which gets the clicked view and can tell them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssresult_et_search, "field 'ssresultEtSearch' and method 'onViewClicked'");
    target.ssresultEtSearch = Utils.castView(view, R.id.ssresult_et_search, "field 'ssresultEtSearch'", EditText.class);
    view2131298284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // statusBar is kept as a plain View, so no cast is needed.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBar'");
    view = Utils.findRequiredView(source, R.id.iv_counselor, "field 'ivCounselor' and method 'onViewClicked'");
    target.ivCounselor = Utils.castView(view, R.id.iv_counselor, "field 'ivCounselor'", ImageView.class);
    view2131297172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step, for views that get no click listener.
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.homeHeader = Utils.findRequiredViewAsType(source, R.id.home_header, "field 'homeHeader'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ellipse_iv, "field 'ellipseIv' and method 'onViewClicked'");
    target.ellipseIv = Utils.castView(view, R.id.ellipse_iv, "field 'ellipseIv'", ImageView.class);
    view2131296806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mPager'", MyVierPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeIndexFragment target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCategory = null;
    target.ssresultEtSearch = null;
    target.statusBar = null;
    target.ivCounselor = null;
    target.ivDian = null;
    target.homeHeader = null;
    target.mTabLayout = null;
    target.ellipseIv = null;
    target.mPager = null;

    // The listeners are removed as well, so the saved views no longer call into the fragment after
    // unbinding.
    view2131297169.setOnClickListener(null);
    view2131297169 = null;
    view2131298284.setOnClickListener(null);
    view2131298284 = null;
    view2131297172.setOnClickListener(null);
    view2131297172 = null;
    view2131296806.setOnClickListener(null);
    view2131296806 = null;
  }
}
