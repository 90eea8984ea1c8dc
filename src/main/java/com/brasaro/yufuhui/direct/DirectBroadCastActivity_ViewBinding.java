/*
 * Binds the views of a live-broadcast activity's layout to that activity's fields with
 * ButterKnife, and routes clicks on twenty of those views into the activity's single onClick
 * method. The constructor looks up each view by resource id, checks its type, stores it on the
 * target and, for clickable views, keeps its own reference and attaches a debouncing listener.
 * unbind reverses this: it clears all 54 target fields and then detaches and forgets every
 * listener. Construct it once after the content view is set and call unbind once, usually when the
 * activity is torn down.
 */
package com.brasaro.yufuhui.direct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.view.CircleImage;
import com.brasaro.yufuhui.view.CustomViewPager;

/**
 * Holds the bound activity plus one View reference per click-wired view, so unbind can detach
 * listeners even after the activity's own fields have been nulled.
 */
public class DirectBroadCastActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private DirectBroadCastActivity target;

  /**
   * This field and the nineteen like it below each keep the exact view that received a click
   * listener; unbind needs them because it clears the activity's matching fields before it removes
   * the listeners.
   */
  private View ivHeaderRightShareView;

  private View llShowTextView;

  private View ivBackView;

  private View llShowPersonInfoView;

  private View tvShowUpView;

  private View ivShareView;

  private View ivFullScreenView;

  private View tvFullView;

  private View tvPackUpView;

  private View etInputMessageFullView;

  private View ivSeeBarrageFullView;

  private View ivNoBarrageFullView;

  private View ivReducePriceFullView;

  private View ivAddPriceFullView;

  private View tvOfferPriceFullView;

  private View ivHeaderLeftView;

  private View tvChatView;

  private View ivPriceReduceView;

  private View ivPriceAddView;

  private View tvOfferPriceView;

  /**
   * Convenience entry for an activity: searches the whole window, so call it only after
   * setContentView, or every lookup fails.
   */
  @UiThread
  public DirectBroadCastActivity_ViewBinding(DirectBroadCastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up views under source in declaration order; if any required id is absent or has the
   * wrong type, the library throws partway through, leaving earlier fields assigned and earlier
   * listeners attached, and no instance is returned to unbind them.
   */
  @UiThread
  public DirectBroadCastActivity_ViewBinding(final DirectBroadCastActivity target, View source) {
    this.target = target;

    // Reused scratch variable for each view that needs both a field and a listener, so the view is
    // found once and then cast and wired.
    View view;
    // findRequiredViewAsType fails with an exception instead of returning null, and the quoted
    // description only names the field in that error message, so the activity can use these fields
    // without null checks.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rlTitleHeader = Utils.findRequiredViewAsType(source, R.id.rl_title_header, "field 'rlTitleHeader'", RelativeLayout.class);
    // For click-wired views the lookup and the cast are split: findRequiredView returns a plain
    // View, which castView then converts to the field's declared type, and the same uncast View is
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_header_right_share, "field 'ivHeaderRightShare' and method 'onClick'");
    target.ivHeaderRightShare = Utils.castView(view, R.id.iv_header_right_share, "field 'ivHeaderRightShare'", ImageView.class);
    ivHeaderRightShareView = view;
    // The anonymous listener captures the final target, so the view holds a reference to the
    // activity until unbind clears the listener. ButterKnife's debouncing listener suppresses a
    // click that follows an accepted one before the main thread runs again, across all such
    // listeners, so two fast taps on different buttons can count as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every wired view calls this same method with the clicked view, so the activity must tell
        // them apart, usually by view id; adding a new clickable view here without handling its id
        // in onClick makes its taps do nothing.
        target.onClick(p0);
      }
    });
    target.rlDirectLayout = Utils.findRequiredViewAsType(source, R.id.rl_direct_layout, "field 'rlDirectLayout'", RelativeLayout.class);
    target.rlFullScreenBottom = Utils.findRequiredViewAsType(source, R.id.rl_full_screen_bottom, "field 'rlFullScreenBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_show_text, "field 'llShowText' and method 'onClick'");
    target.llShowText = Utils.castView(view, R.id.ll_show_text, "field 'llShowText'", LinearLayout.class);
    llShowTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two text rows inside llShowText are bound only as fields; taps on them reach
    // llShowText's listener only if they are not clickable themselves.
    target.tvShowText1 = Utils.findRequiredViewAsType(source, R.id.tv_show_text1, "field 'tvShowText1'", TextView.class);
    target.tvShowText2 = Utils.findRequiredViewAsType(source, R.id.tv_show_text2, "field 'tvShowText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPersonPic = Utils.findRequiredViewAsType(source, R.id.iv_person_pic, "field 'ivPersonPic'", CircleImage.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonRole = Utils.findRequiredViewAsType(source, R.id.tv_person_role, "field 'tvPersonRole'", TextView.class);
    // The video surface is bound as a field only; playback setup on it is left to the activity and
    // gets no listener here.
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.llDirectOfferPriceFull = Utils.findRequiredViewAsType(source, R.id.ll_direct_offer_price_full, "field 'llDirectOfferPriceFull'", LinearLayout.class);
    target.tvOfferPriceFullShow = Utils.findRequiredViewAsType(source, R.id.tv_offer_price_full_show, "field 'tvOfferPriceFullShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_show_person_info, "field 'llShowPersonInfo' and method 'onClick'");
    target.llShowPersonInfo = Utils.castView(view, R.id.ll_show_person_info, "field 'llShowPersonInfo'", LinearLayout.class);
    llShowPersonInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvTitleContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_show_up, "field 'tvShowUp' and method 'onClick'");
    target.tvShowUp = Utils.castView(view, R.id.tv_show_up, "field 'tvShowUp'", TextView.class);
    tvShowUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'ivFullScreen' and method 'onClick'");
    target.ivFullScreen = Utils.castView(view, R.id.iv_full_screen, "field 'ivFullScreen'", ImageView.class);
    ivFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPersonSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_person_see_num, "field 'tvPersonSeeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_full, "field 'tvFull' and method 'onClick'");
    target.tvFull = Utils.castView(view, R.id.tv_full, "field 'tvFull'", TextView.class);
    tvFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pack_up, "field 'tvPackUp' and method 'onClick'");
    target.tvPackUp = Utils.castView(view, R.id.tv_pack_up, "field 'tvPackUp'", TextView.class);
    tvPackUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlProFullScreen = Utils.findRequiredViewAsType(source, R.id.rl_pro_full_screen, "field 'rlProFullScreen'", RelativeLayout.class);
    // This text input gets a click listener as well as a field, so tapping it calls onClick in
    // addition to normal focus and keyboard handling.
    view = Utils.findRequiredView(source, R.id.et_input_message_full, "field 'etInputMessageFull' and method 'onClick'");
    target.etInputMessageFull = Utils.castView(view, R.id.et_input_message_full, "field 'etInputMessageFull'", EditText.class);
    etInputMessageFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_see_barrage_full, "field 'ivSeeBarrageFull' and method 'onClick'");
    target.ivSeeBarrageFull = Utils.castView(view, R.id.iv_see_barrage_full, "field 'ivSeeBarrageFull'", ImageView.class);
    ivSeeBarrageFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_no_barrage_full, "field 'ivNoBarrageFull' and method 'onClick'");
    target.ivNoBarrageFull = Utils.castView(view, R.id.iv_no_barrage_full, "field 'ivNoBarrageFull'", ImageView.class);
    ivNoBarrageFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reduce_price_full, "field 'ivReducePriceFull' and method 'onClick'");
    target.ivReducePriceFull = Utils.castView(view, R.id.iv_reduce_price_full, "field 'ivReducePriceFull'", ImageView.class);
    ivReducePriceFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The full-screen price input sits between the reduce and add buttons but has no listener;
    // those two buttons, handled in onClick, are the only click paths here that act around it.
    target.etInputPriceFull = Utils.findRequiredViewAsType(source, R.id.et_input_price_full, "field 'etInputPriceFull'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_price_full, "field 'ivAddPriceFull' and method 'onClick'");
    target.ivAddPriceFull = Utils.castView(view, R.id.iv_add_price_full, "field 'ivAddPriceFull'", ImageView.class);
    ivAddPriceFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only, unlike tvOfferPriceFull just below, which is clickable.
    target.llOfferPrice = Utils.findRequiredViewAsType(source, R.id.ll_offer_price, "field 'llOfferPrice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_offer_price_full, "field 'tvOfferPriceFull' and method 'onClick'");
    target.tvOfferPriceFull = Utils.castView(view, R.id.tv_offer_price_full, "field 'tvOfferPriceFull'", TextView.class);
    tvOfferPriceFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name does not follow the layout id here; the id is im_msg_listview while the
    // activity field is listview.
    target.listview = Utils.findRequiredViewAsType(source, R.id.im_msg_listview, "field 'listview'", ListView.class);
    target.ivPeoplePic = Utils.findRequiredViewAsType(source, R.id.iv_people_pic, "field 'ivPeoplePic'", CircleImage.class);
    target.tvPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_people_name, "field 'tvPeopleName'", TextView.class);
    target.tvPeopleRole = Utils.findRequiredViewAsType(source, R.id.tv_people_role, "field 'tvPeopleRole'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceNick = Utils.findRequiredViewAsType(source, R.id.tv_price_nick, "field 'tvPriceNick'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    // The tab layout and the custom pager below are bound as fields only; pairing them is left to
    // the activity.
    target.tblChatAuction = Utils.findRequiredViewAsType(source, R.id.tbl_chat_auction, "field 'tblChatAuction'", TabLayout.class);
    // Bound with findRequiredView rather than the typed lookup, so this field only needs to be a
    // View and no cast is checked; the id's capital L must match the layout resource exactly.
    target.agbUserCenterLine = Utils.findRequiredView(source, R.id.agb_user_center_Line, "field 'agbUserCenterLine'");
    target.viewpagerChat = Utils.findRequiredViewAsType(source, R.id.viewpager_chat, "field 'viewpagerChat'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'ivHeaderLeft' and method 'onClick'");
    target.ivHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'ivHeaderLeft'", ImageView.class);
    ivHeaderLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNowOfferPrice = Utils.findRequiredViewAsType(source, R.id.ll_now_offer_price, "field 'llNowOfferPrice'", LinearLayout.class);
    target.llAuctionTime = Utils.findRequiredViewAsType(source, R.id.ll_auction_time, "field 'llAuctionTime'", LinearLayout.class);
    target.tvAuctionTime = Utils.findRequiredViewAsType(source, R.id.tv_auction_time, "field 'tvAuctionTime'", TextView.class);
    target.llInputMessageFull = Utils.findRequiredViewAsType(source, R.id.ll_input_message_full, "field 'llInputMessageFull'", LinearLayout.class);
    target.rlScreenBottomFull = Utils.findRequiredViewAsType(source, R.id.rl_screen_bottom_full, "field 'rlScreenBottomFull'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onClick'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The non-full-screen price row repeats the full-screen pattern: reduce button, plain
    // EditText, add button and offer button, with only the three buttons wired to onClick.
    view = Utils.findRequiredView(source, R.id.iv_price_reduce, "field 'ivPriceReduce' and method 'onClick'");
    target.ivPriceReduce = Utils.castView(view, R.id.iv_price_reduce, "field 'ivPriceReduce'", ImageView.class);
    ivPriceReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_price_add, "field 'ivPriceAdd' and method 'onClick'");
    target.ivPriceAdd = Utils.castView(view, R.id.iv_price_add, "field 'ivPriceAdd'", ImageView.class);
    ivPriceAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_offer_price, "field 'tvOfferPrice' and method 'onClick'");
    target.tvOfferPrice = Utils.castView(view, R.id.tv_offer_price, "field 'tvOfferPrice'", TextView.class);
    tvOfferPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last lookup; if it throws, every earlier field and listener is already in place on the
    // target.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  /**
   * CallSuper means any subclass overriding unbind must call this version, or the fields and
   * listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local first so the null check, the clearing of this.target and the
    // field resets below all use the same reference.
    DirectBroadCastActivity target = this.target;
    // A second unbind, or unbind on an instance whose target is gone, throws IllegalStateException
    // rather than silently passing, so lifecycle code must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binder's own reference first means that if anything below throws, a retry still
    // hits the check above instead of running the cleanup again.
    this.target = null;

    // Nulls each bound field so the activity no longer points at views from the old layout; code
    // that runs after unbind and touches these fields without checking gets a
    // NullPointerException.
    target.rlTitle = null;
    target.rlTitleHeader = null;
    target.ivHeaderRightShare = null;
    target.rlDirectLayout = null;
    target.rlFullScreenBottom = null;
    target.llShowText = null;
    target.tvShowText1 = null;
    target.tvShowText2 = null;
    target.ivBack = null;
    target.ivPersonPic = null;
    target.tvPersonName = null;
    target.tvPersonRole = null;
    target.mTXCloudVideoView = null;
    target.llDirectOfferPriceFull = null;
    target.tvOfferPriceFullShow = null;
    target.llShowPersonInfo = null;
    target.tvTitleContent = null;
    target.tvShowUp = null;
    target.ivShare = null;
    target.ivFullScreen = null;
    target.tvPersonSeeNum = null;
    target.tvFull = null;
    target.tvPackUp = null;
    target.rlProFullScreen = null;
    target.etInputMessageFull = null;
    target.ivSeeBarrageFull = null;
    target.ivNoBarrageFull = null;
    target.ivReducePriceFull = null;
    target.etInputPriceFull = null;
    target.ivAddPriceFull = null;
    target.llOfferPrice = null;
    target.tvOfferPriceFull = null;
    target.listview = null;
    target.ivPeoplePic = null;
    target.tvPeopleName = null;
    target.tvPeopleRole = null;
    target.tvPrice = null;
    target.tvPriceNick = null;
    target.llPrice = null;
    target.tblChatAuction = null;
    target.agbUserCenterLine = null;
    target.viewpagerChat = null;
    target.ivHeaderLeft = null;
    target.llNowOfferPrice = null;
    target.llAuctionTime = null;
    target.tvAuctionTime = null;
    target.llInputMessageFull = null;
    target.rlScreenBottomFull = null;
    target.tvChat = null;
    target.ivPriceReduce = null;
    target.etPrice = null;
    target.ivPriceAdd = null;
    target.tvOfferPrice = null;
    target.llBottom = null;

    // Listeners are removed through the binder's own stored views, since the activity fields were
    // just set to null; this breaks the chain from each view back to the activity held by the
    // captured listener.
    ivHeaderRightShareView.setOnClickListener(null);
    // Dropping the stored view too means this binder keeps no view references once unbind returns.
    ivHeaderRightShareView = null;
    llShowTextView.setOnClickListener(null);
    llShowTextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llShowPersonInfoView.setOnClickListener(null);
    llShowPersonInfoView = null;
    tvShowUpView.setOnClickListener(null);
    tvShowUpView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivFullScreenView.setOnClickListener(null);
    ivFullScreenView = null;
    tvFullView.setOnClickListener(null);
    tvFullView = null;
    tvPackUpView.setOnClickListener(null);
    tvPackUpView = null;
    // The listener is cleared from the message input like any button, but typing and focus on it
    // are unaffected.
    etInputMessageFullView.setOnClickListener(null);
    etInputMessageFullView = null;
    ivSeeBarrageFullView.setOnClickListener(null);
    ivSeeBarrageFullView = null;
    ivNoBarrageFullView.setOnClickListener(null);
    ivNoBarrageFullView = null;
    ivReducePriceFullView.setOnClickListener(null);
    ivReducePriceFullView = null;
    ivAddPriceFullView.setOnClickListener(null);
    ivAddPriceFullView = null;
    tvOfferPriceFullView.setOnClickListener(null);
    tvOfferPriceFullView = null;
    // The header's left button is released here just like the others, in the same order the
    // constructor wired them.
    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
    tvChatView.setOnClickListener(null);
    tvChatView = null;
    ivPriceReduceView.setOnClickListener(null);
    ivPriceReduceView = null;
    ivPriceAddView.setOnClickListener(null);
    ivPriceAddView = null;
    // Last of the twenty listener removals; each one listed above pairs with exactly one
    // setOnClickListener in the constructor, so adding a wired view means adding a field, a wiring
    // block and a pair of lines here.
    tvOfferPriceView.setOnClickListener(null);
    tvOfferPriceView = null;
  }
}
