/*
 * Binds OrderCommitActivity's fields to views in its layout using ButterKnife, and releases them
 * again. The constructor finds each view by id under a source view, casts it to the field's type
 * and stores it on the target. Nine of those views also get a debouncing click listener that
 * forwards to target.onViewClicked, and each of the nine is kept in its own field here. unbind
 * clears the target's fields and detaches those nine listeners; it works once, and a second call
 * throws.
 */
package com.brasaro.yufuhui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasaro.yufuhui.R;

public class OrderCommitActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private OrderCommitActivity target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener after the
   * target's own fields have been nulled.
   */
  private View view2131297185;

  private View view2131298558;

  private View view2131298034;

  private View view2131298728;

  private View view2131297639;

  private View view2131297262;

  private View view2131296627;

  private View view2131298607;

  private View view2131296452;

  @UiThread
  public OrderCommitActivity_ViewBinding(OrderCommitActivity target) {
    // Uses the window's decor view as the root for all lookups, so the activity must have set its
    // content view before this runs; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCommitActivity_ViewBinding(final OrderCommitActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found untyped first, because the same View is needed both for the typed
    // field and for the listener field and setOnClickListener call.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_header_left, "field 'ivBack'", ImageView.class);
    view2131297185 = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending reset on the main thread, so a fast double tap runs onViewClicked once. All nine
    // listeners call the same method, which has to tell the views apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept here, because
    // there is no listener to remove later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onViewClicked'");
    target.tvAddAddress = Utils.castView(view, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
    view2131298558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_address_over, "field 'rlAddAddressOver' and method 'onViewClicked'");
    target.rlAddAddressOver = Utils.castView(view, R.id.rl_add_address_over, "field 'rlAddAddressOver'", RelativeLayout.class);
    view2131298034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivOrderLine = Utils.findRequiredViewAsType(source, R.id.iv_order_line, "field 'ivOrderLine'", ImageView.class);
    target.ivGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoodsImage'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.goods_shichnagjia, "field 'tvMarketPrice'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zhifu, "field 'tvPayStyle' and method 'onViewClicked'");
    target.tvPayStyle = Utils.castView(view, R.id.tv_zhifu, "field 'tvPayStyle'", TextView.class);
    view2131298728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivZhifu = Utils.findRequiredViewAsType(source, R.id.iv_zhifu, "field 'ivZhifu'", ImageView.class);
    // jinbiLine is stored as a plain View with no cast, so any view type in the layout is
    // accepted.
    target.jinbiLine = Utils.findRequiredView(source, R.id.jinbi_line, "field 'jinbiLine'");
    target.computeLayout = Utils.findRequiredViewAsType(source, R.id.compute_layout, "field 'computeLayout'", LinearLayout.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'couponLayout'", LinearLayout.class);
    target.jifenLayout = Utils.findRequiredViewAsType(source, R.id.jifen_layout, "field 'jifenLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ordercommit_ll_detail, "field 'ordercommit_ll_detail' and method 'onViewClicked'");
    target.ordercommit_ll_detail = Utils.castView(view, R.id.ordercommit_ll_detail, "field 'ordercommit_ll_detail'", LinearLayout.class);
    view2131297639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llReduceTime = Utils.findRequiredViewAsType(source, R.id.ll_reduce_time, "field 'llReduceTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.jifen_click, "field 'jifenClick' and method 'onViewClicked'");
    target.jifenClick = Utils.castView(view, R.id.jifen_click, "field 'jifenClick'", TextView.class);
    view2131297262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jifenText = Utils.findRequiredViewAsType(source, R.id.jifen_txt, "field 'jifenText'", TextView.class);
    // The view is cast to TextView, so the field etComputeEdit must be declared as TextView or one
    // of its supertypes for this assignment to compile.
    target.etComputeEdit = Utils.findRequiredViewAsType(source, R.id.compute_edit, "field 'etComputeEdit'", TextView.class);
    target.tvComputeResult = Utils.findRequiredViewAsType(source, R.id.compute_result, "field 'tvComputeResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coupon_txt, "field 'couponText' and method 'onViewClicked'");
    target.couponText = Utils.castView(view, R.id.coupon_txt, "field 'couponText'", TextView.class);
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'tvPayTime'", TextView.class);
    target.tvSayStyle = Utils.findRequiredViewAsType(source, R.id.tv_say_style, "field 'tvSayStyle'", TextView.class);
    target.tvGuwenName = Utils.findRequiredViewAsType(source, R.id.tv_guwenName, "field 'tvGuwenName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_guwenPhone, "field 'tvGuwenPhone' and method 'onViewClicked'");
    target.tvGuwenPhone = Utils.castView(view, R.id.tv_guwenPhone, "field 'tvGuwenPhone'", TextView.class);
    view2131298607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_homedetail_buy, "field 'btnPay' and method 'onViewClicked'");
    // castView throws IllegalStateException if the layout element with this id is not a Button.
    target.btnPay = Utils.castView(view, R.id.bt_homedetail_buy, "field 'btnPay'", Button.class);
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is nulled before any clearing, so a second unbind
    // fails immediately with "Bindings already cleared." instead of clearing twice.
    OrderCommitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer references its views; any code reading
    // them after unbind gets null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvAddAddress = null;
    target.rlAddAddressOver = null;
    target.tvPersonName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.ivOrderLine = null;
    target.ivGoodsImage = null;
    target.tvGoodsName = null;
    target.tvMarketPrice = null;
    target.tvGoodsPrice = null;
    target.tvPayStyle = null;
    target.ivZhifu = null;
    target.jinbiLine = null;
    target.computeLayout = null;
    target.couponLayout = null;
    target.jifenLayout = null;
    target.ordercommit_ll_detail = null;
    target.llReduceTime = null;
    target.jifenClick = null;
    target.jifenText = null;
    target.etComputeEdit = null;
    target.tvComputeResult = null;
    target.couponText = null;
    target.tvPrice = null;
    target.tvPayTime = null;
    target.tvSayStyle = null;
    target.tvGuwenName = null;
    target.tvGuwenPhone = null;
    target.tvNum = null;
    target.btnPay = null;

    // Detaches each listener before dropping the reference. The anonymous listeners capture
    // target, so a view left holding one would keep the activity reachable after unbind.
    view2131297185.setOnClickListener(null);
    view2131297185 = null;
    view2131298558.setOnClickListener(null);
    view2131298558 = null;
    view2131298034.setOnClickListener(null);
    view2131298034 = null;
    view2131298728.setOnClickListener(null);
    view2131298728 = null;
    view2131297639.setOnClickListener(null);
    view2131297639 = null;
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131298607.setOnClickListener(null);
    view2131298607 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
  }
}
