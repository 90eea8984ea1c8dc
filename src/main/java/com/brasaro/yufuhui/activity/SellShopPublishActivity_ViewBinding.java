/*
 * Binds the publish screen's views into the fields of SellShopPublishActivity and routes eight
 * clickable views to its single onViewClicked method. The constructor looks up every view by id
 * and casts it. For each clickable view it keeps a reference in a numbered field and attaches a
 * DebouncingOnClickListener. unbind undoes this in reverse: it clears the activity's view fields,
 * then removes the listeners from the kept views. It can be called only once per binding object.
 */
package com.brasaro.yufuhui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.brasaro.yufuhui.view.QBGridView;
import com.brasaro.yufuhui.view.SwitchButton;

public class SellShopPublishActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Nulled in unbind, which is how a second unbind call is detected.
   */
  private SellShopPublishActivity target;

  /**
   * Kept only so unbind can remove the listener from this clickable view. Each numbered field
   * below plays the same role for one clickable view.
   */
  private View view2131297185;

  private View view2131298609;

  private View view2131296447;

  private View view2131296446;

  private View view2131296535;

  private View view2131296531;

  private View view2131298665;

  private View view2131297775;

  @UiThread
  public SellShopPublishActivity_ViewBinding(SellShopPublishActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellShopPublishActivity_ViewBinding(final SellShopPublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from the layout, so
    // a removed view fails at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'ivHeaderLeft' and method 'onViewClicked'");
    target.ivHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'ivHeaderLeft'", ImageView.class);
    view2131297185 = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method with itself, so onViewClicked must tell the
        // views apart by id.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are only looked up and cast; they get no numbered field because
    // unbind has no listener to remove.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_header_right, "field 'tvHeaderRight' and method 'onViewClicked'");
    target.tvHeaderRight = Utils.castView(view, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
    view2131298609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publishBarcode = Utils.findRequiredViewAsType(source, R.id.publish_barcode, "field 'publishBarcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.brand_value, "field 'brandValue' and method 'onViewClicked'");
    target.brandValue = Utils.castView(view, R.id.brand_value, "field 'brandValue'", TextView.class);
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both the brand value text and its surrounding layout are clickable, so a tap on either one
    // reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.brand_layout, "field 'brandLayout' and method 'onViewClicked'");
    target.brandLayout = Utils.castView(view, R.id.brand_layout, "field 'brandLayout'", LinearLayout.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.category_value, "field 'categoryValue' and method 'onViewClicked'");
    target.categoryValue = Utils.castView(view, R.id.category_value, "field 'categoryValue'", TextView.class);
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.category_layout, "field 'categoryLayout' and method 'onViewClicked'");
    target.categoryLayout = Utils.castView(view, R.id.category_layout, "field 'categoryLayout'", LinearLayout.class);
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view of the wrong type here makes the cast fail with the field name in the message.
    target.publishGoodsNameEdit = Utils.findRequiredViewAsType(source, R.id.publish_goods_name_edit, "field 'publishGoodsNameEdit'", EditText.class);
    target.publishGoodsMiaoshu = Utils.findRequiredViewAsType(source, R.id.publish_goods_miaoshu, "field 'publishGoodsMiaoshu'", EditText.class);
    target.publishAddinformation = Utils.findRequiredViewAsType(source, R.id.publish_addinformation, "field 'publishAddinformation'", QBGridView.class);
    target.propretyList = Utils.findRequiredViewAsType(source, R.id.proprety_list, "field 'propretyList'", TextView.class);
    target.propertyRv = Utils.findRequiredViewAsType(source, R.id.property_rv, "field 'propertyRv'", RecyclerView.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", EditText.class);
    target.width = Utils.findRequiredViewAsType(source, R.id.width, "field 'width'", EditText.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", EditText.class);
    target.sellerPrice = Utils.findRequiredViewAsType(source, R.id.seller_price, "field 'sellerPrice'", EditText.class);
    // One of the eight views routed to onViewClicked, like the header icons, brand and category
    // rows, and the publish button.
    view = Utils.findRequiredView(source, R.id.tv_price_multiple, "field 'tvPriceMultiple' and method 'onViewClicked'");
    target.tvPriceMultiple = Utils.castView(view, R.id.tv_price_multiple, "field 'tvPriceMultiple'", TextView.class);
    view2131298665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.marketPrice = Utils.findRequiredViewAsType(source, R.id.market_price, "field 'marketPrice'", TextView.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
    // Bound last; if an earlier lookup throws, this view gets no listener.
    view = Utils.findRequiredView(source, R.id.publish_button, "field 'publishButton' and method 'onViewClicked'");
    target.publishButton = Utils.castView(view, R.id.publish_button, "field 'publishButton'", TextView.class);
    view2131297775 = view;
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
    SellShopPublishActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops holding the activity even if a later step
    // fails.
    this.target = null;

    // Nulling the fields lets the activity's view references be released once the binding is
    // cleared.
    target.ivHeaderLeft = null;
    target.tvHeaderTitle = null;
    target.tvHeaderRight = null;
    target.publishBarcode = null;
    target.brandValue = null;
    target.brandLayout = null;
    target.categoryValue = null;
    target.categoryLayout = null;
    target.publishGoodsNameEdit = null;
    target.publishGoodsMiaoshu = null;
    target.publishAddinformation = null;
    target.propretyList = null;
    target.propertyRv = null;
    target.length = null;
    target.width = null;
    target.height = null;
    target.sellerPrice = null;
    target.tvPriceMultiple = null;
    target.marketPrice = null;
    target.switchBtn = null;
    target.publishButton = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, then the kept view reference is dropped.
    view2131297185.setOnClickListener(null);
    view2131297185 = null;
    view2131298609.setOnClickListener(null);
    view2131298609 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131298665.setOnClickListener(null);
    view2131298665 = null;
    view2131297775.setOnClickListener(null);
    view2131297775 = null;
  }
}
