/*
 * Binds the views of the fragment's layout to fields on a MineFragment and routes clicks on many
 * of them to that fragment's single onViewClicked method. The constructor looks up each view by id
 * in the given root view, checks its type, stores it on the fragment, and for clickable ones
 * attaches a debouncing listener and keeps its own reference to that view. unbind reverses this:
 * it nulls every fragment field, then detaches each listener it added. The constructor must run
 * before unbind, and unbind may run only once; a second call throws.
 */
package com.brasaro.yufuhui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.view.RoundedImageView;
import com.brasaro.yufuhui.view.SquareTextView;

/**
 * Implements ButterKnife's Unbinder so the owning fragment can release its view references through
 * one unbind call. Besides the fragment, it holds only the views that received a click listener,
 * because those are the only ones unbind must touch again.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value here is how unbind detects that
     * bindings were already cleared.
     */
    private MineFragment target;

    /**
     * Each of these fields holds one view that got a click listener in the constructor, kept only
     * so unbind can remove that listener later. Plain View is enough because setOnClickListener is
     * all unbind calls on them. A new clickable view needs its own field here, an assignment in
     * the constructor and a matching clear in unbind.
     */
    private View view2131297492;
    private View view2131297494;
    private View view2131296800;
    private View view2131297485;
    private View view2131297488;
    private View view2131297491;
    private View view2131297391;
    private View view2131297532;
    private View view2131297496;
    private View view2131298709;
    private View view2131297483;
    private View view2131297495;
    private View view2131297498;
    private View view2131297497;
    private View view2131297487;
    private View view2131297539;
    private View view2131297513;
    private View view2131296415;
    private View view2131296942;
    private View view2131297542;
    private View view2131297543;
    private View view2131297531;
    private View view2131297528;
    private View view2131297534;
    private View view2131297536;
    private View view2131297533;
    private View view2131298576;
    private View view2131297490;
    private View view2131297540;
    private View view2131298607;
    private View view2131297374;
    private View view2131297376;
    private View view2131297375;

    /**
     * Must run on the main thread, as the annotation states. Every id looked up below must exist
     * in source with the expected type; the first one that is missing or of the wrong class throws
     * IllegalStateException and stops binding there, leaving the fields and listeners set before
     * it in place.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        // Stored first so that unbind can reach the fragment and so the non-null value marks these
        // bindings as live.
        this.target = target;

        // One local reused for every clickable view; it is only needed between lookup, cast and
        // listener setup, while the lasting reference goes into the matching field.
        View view;
        // The description string is used only to build the error message when the id is not found,
        // naming both the field and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.mine_img, "field 'mineImg' and method 'onViewClicked'");
        // castView checks that the found view really is a RoundedImageView before assigning it; if
        // the layout ever declares this id with another view class, binding fails here instead of
        // at a later ClassCastException.
        target.mineImg = Utils.castView(view, R.id.mine_img, "field 'mineImg'", RoundedImageView.class);
        // Kept so unbind can detach the listener set on the next line.
        view2131297492 = view;
        // A DebouncingOnClickListener drops a second click delivered before the first has been
        // handled, so a fast double tap does not start the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor forwards to this same method with the clicked
                // view, so the view passed in is the only thing that tells the sources apart. The
                // anonymous class captures target, which is why unbind must remove these
                // listeners.
                target.onViewClicked(p0);
            }
        });
        // statusBar is bound as a plain View with no type check and no listener, so any view class
        // under that id is accepted.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBar'");
        // Same pattern as mineImg, but the view must be a TextView; clicks on the name and on the
        // image both arrive at onViewClicked.
        view = Utils.findRequiredView(source, R.id.mine_name, "field 'mineName' and method 'onViewClicked'");
        target.mineName = Utils.castView(view, R.id.mine_name, "field 'mineName'", TextView.class);
        view2131297494 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one step. This view is
        // display-only: it gets no listener and therefore no field of its own in this class.
        target.mineCustom = Utils.findRequiredViewAsType(source, R.id.mine_custom, "field 'mineCustom'", TextView.class);
        // The edit view follows the clickable pattern; its target field is a TextView, so a layout
        // change to another widget class fails here.
        view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
        target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
        view2131296800 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mineCare and mineFans below are both clickable TextViews routed to the same handler.
        view = Utils.findRequiredView(source, R.id.mine_care, "field 'mineCare' and method 'onViewClicked'");
        target.mineCare = Utils.castView(view, R.id.mine_care, "field 'mineCare'", TextView.class);
        view2131297485 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_fans, "field 'mineFans' and method 'onViewClicked'");
        target.mineFans = Utils.castView(view, R.id.mine_fans, "field 'mineFans'", TextView.class);
        view2131297488 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The header container is cast to LinearLayout and is clickable in its own right,
        // separately from the image and name bound above.
        view = Utils.findRequiredView(source, R.id.mine_header_layout, "field 'mineHeaderLayout' and method 'onViewClicked'");
        target.mineHeaderLayout = Utils.castView(view, R.id.mine_header_layout, "field 'mineHeaderLayout'", LinearLayout.class);
        view2131297491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The next five lookups are display-only: they are type-checked and stored on the
        // fragment, but receive no listener, so unbind only nulls their fragment fields.
        target.uploadImply = Utils.findRequiredViewAsType(source, R.id.upload_imply, "field 'uploadImply'", TextView.class);
        target.mineAskPrice = Utils.findRequiredViewAsType(source, R.id.mine_ask_price, "field 'mineAskPrice'", TextView.class);
        target.myStoreCanpai = Utils.findRequiredViewAsType(source, R.id.my_store_canpai, "field 'myStoreCanpai'", TextView.class);
        target.llSale = Utils.findRequiredViewAsType(source, R.id.ll_sale, "field 'llSale'", LinearLayout.class);
        target.llMerchant = Utils.findRequiredViewAsType(source, R.id.ll_merchant, "field 'llMerchant'", LinearLayout.class);
        // llShop is a LinearLayout made clickable, while tvMyShop below is looked up without a
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_shop, "field 'llShop' and method 'onViewClicked'");
        target.llShop = Utils.castView(view, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
        view2131297391 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMyShop = Utils.findRequiredViewAsType(source, R.id.tv_my_shop, "field 'tvMyShop'", TextView.class);
        // The whole layout is the click target here, cast to LinearLayout.
        view = Utils.findRequiredView(source, R.id.my_store_dingzhi_layout, "field 'myStoreDingzhiLayout' and method 'onViewClicked'");
        target.myStoreDingzhiLayout = Utils.castView(view, R.id.my_store_dingzhi_layout, "field 'myStoreDingzhiLayout'", LinearLayout.class);
        view2131297532 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only lookup; no listener is attached to this view.
        target.mineLike = Utils.findRequiredViewAsType(source, R.id.mine_like, "field 'mineLike'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mine_order, "field 'mineOrder' and method 'onViewClicked'");
        target.mineOrder = Utils.castView(view, R.id.mine_order, "field 'mineOrder'", TextView.class);
        view2131297496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvSign is clickable and is cast to TextView, like most click targets in this
        // constructor.
        view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
        target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
        view2131298709 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Unlike the order-status entries around it, this target must be a RelativeLayout;
        // replacing it in the layout with another container class makes castView throw at bind
        // time.
        view = Utils.findRequiredView(source, R.id.mine_all_order, "field 'mineAllOrder' and method 'onViewClicked'");
        target.mineAllOrder = Utils.castView(view, R.id.mine_all_order, "field 'mineAllOrder'", RelativeLayout.class);
        view2131297483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The next four clickable entries each come with two display-only lookups bound right
        // after them.
        view = Utils.findRequiredView(source, R.id.mine_obligation, "field 'mineObligation' and method 'onViewClicked'");
        target.mineObligation = Utils.castView(view, R.id.mine_obligation, "field 'mineObligation'", TextView.class);
        view2131297495 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.z1 = Utils.findRequiredView(source, R.id.z_1, "field 'z1'");
        // num1 to num4 are bound as SquareTextView, a view class of this project; none of them
        // gets a listener, so they are only nulled in unbind.
        target.num1 = Utils.findRequiredViewAsType(source, R.id.num1, "field 'num1'", SquareTextView.class);
        // Clickable TextView; its handler call gets this view as its argument.
        view = Utils.findRequiredView(source, R.id.mine_send_goods, "field 'mineSendGoods' and method 'onViewClicked'");
        target.mineSendGoods = Utils.castView(view, R.id.mine_send_goods, "field 'mineSendGoods'", TextView.class);
        view2131297498 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.z2 = Utils.findRequiredView(source, R.id.z_2, "field 'z2'");
        target.num2 = Utils.findRequiredViewAsType(source, R.id.num2, "field 'num2'", SquareTextView.class);
        view = Utils.findRequiredView(source, R.id.mine_receive_goods, "field 'mineReceiveGoods' and method 'onViewClicked'");
        target.mineReceiveGoods = Utils.castView(view, R.id.mine_receive_goods, "field 'mineReceiveGoods'", TextView.class);
        view2131297497 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.z3 = Utils.findRequiredView(source, R.id.z_3, "field 'z3'");
        target.num3 = Utils.findRequiredViewAsType(source, R.id.num3, "field 'num3'", SquareTextView.class);
        view = Utils.findRequiredView(source, R.id.mine_evaluate, "field 'mineEvaluate' and method 'onViewClicked'");
        target.mineEvaluate = Utils.castView(view, R.id.mine_evaluate, "field 'mineEvaluate'", TextView.class);
        view2131297487 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.z4 = Utils.findRequiredView(source, R.id.z_4, "field 'z4'");
        target.num4 = Utils.findRequiredViewAsType(source, R.id.num4, "field 'num4'", SquareTextView.class);
        // From here on most entries are clickable TextViews; each adds one View field to this
        // class and one listener that forwards to onViewClicked.
        view = Utils.findRequiredView(source, R.id.my_store_refund, "field 'myStoreRefund' and method 'onViewClicked'");
        target.myStoreRefund = Utils.castView(view, R.id.my_store_refund, "field 'myStoreRefund'", TextView.class);
        view2131297539 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Clickable; its id and field name differ from myStoreRefund, so the handler sees a
        // distinct view.
        view = Utils.findRequiredView(source, R.id.my_auction_manage, "field 'myAuctionManage' and method 'onViewClicked'");
        target.myAuctionManage = Utils.castView(view, R.id.my_auction_manage, "field 'myAuctionManage'", TextView.class);
        view2131297513 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.author_manage, "field 'authorManage' and method 'onViewClicked'");
        target.authorManage = Utils.castView(view, R.id.author_manage, "field 'authorManage'", TextView.class);
        view2131296415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // goodsQuote follows the same lookup, cast, store and listener steps.
        view = Utils.findRequiredView(source, R.id.goods_quote, "field 'goodsQuote' and method 'onViewClicked'");
        target.goodsQuote = Utils.castView(view, R.id.goods_quote, "field 'goodsQuote'", TextView.class);
        view2131296942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_tech_process, "field 'myTechProcess' and method 'onViewClicked'");
        target.myTechProcess = Utils.castView(view, R.id.my_tech_process, "field 'myTechProcess'", TextView.class);
        view2131297542 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // myTechProcess2 is a separate view with its own field and listener, so the handler
        // receives it as a different view from myTechProcess.
        view = Utils.findRequiredView(source, R.id.my_tech_process2, "field 'myTechProcess2' and method 'onViewClicked'");
        target.myTechProcess2 = Utils.castView(view, R.id.my_tech_process2, "field 'myTechProcess2'", TextView.class);
        view2131297543 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_store_community, "field 'myStoreCommunity' and method 'onViewClicked'");
        target.myStoreCommunity = Utils.castView(view, R.id.my_store_community, "field 'myStoreCommunity'", TextView.class);
        view2131297531 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Clickable TextView bound like the entries above.
        view = Utils.findRequiredView(source, R.id.my_direct_live, "field 'myDirectLive' and method 'onViewClicked'");
        target.myDirectLive = Utils.castView(view, R.id.my_direct_live, "field 'myDirectLive'", TextView.class);
        view2131297528 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_store_goods_caiwu, "field 'myStoreGoodsCaiwu' and method 'onViewClicked'");
        target.myStoreGoodsCaiwu = Utils.castView(view, R.id.my_store_goods_caiwu, "field 'myStoreGoodsCaiwu'", TextView.class);
        view2131297534 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain View with no type check and no listener, like statusBar.
        target.myStoreGoodsCaiwuLine = Utils.findRequiredView(source, R.id.my_store_goods_caiwu_line, "field 'myStoreGoodsCaiwuLine'");
        view = Utils.findRequiredView(source, R.id.my_store_goods_coupon, "field 'myStoreGoodsCoupon' and method 'onViewClicked'");
        target.myStoreGoodsCoupon = Utils.castView(view, R.id.my_store_goods_coupon, "field 'myStoreGoodsCoupon'", TextView.class);
        view2131297536 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_store_goods_address, "field 'myStoreGoodsAddress' and method 'onViewClicked'");
        target.myStoreGoodsAddress = Utils.castView(view, R.id.my_store_goods_address, "field 'myStoreGoodsAddress'", TextView.class);
        view2131297533 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Clickable; any TextView subclass passes the cast.
        view = Utils.findRequiredView(source, R.id.tv_certificate_search, "field 'tvCertificateSearch' and method 'onViewClicked'");
        target.tvCertificateSearch = Utils.castView(view, R.id.tv_certificate_search, "field 'tvCertificateSearch'", TextView.class);
        view2131298576 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mineFootprint and myStoreSetting below follow the same clickable pattern.
        view = Utils.findRequiredView(source, R.id.mine_footprint, "field 'mineFootprint' and method 'onViewClicked'");
        target.mineFootprint = Utils.castView(view, R.id.mine_footprint, "field 'mineFootprint'", TextView.class);
        view2131297490 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_store_setting, "field 'myStoreSetting' and method 'onViewClicked'");
        target.myStoreSetting = Utils.castView(view, R.id.my_store_setting, "field 'myStoreSetting'", TextView.class);
        view2131297540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The name is display-only, while the phone view on the next line is clickable; only the
        // phone view gets a View field here.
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
        // The last three click targets are LinearLayouts; if their ids are missing, the error
        // message names the field and onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_mine_ask_price, "field 'llMineAskPrice' and method 'onViewClicked'");
        target.llMineAskPrice = Utils.castView(view, R.id.ll_mine_ask_price, "field 'llMineAskPrice'", LinearLayout.class);
        view2131297374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_store_canpai, "field 'llMyStoreCanpai' and method 'onViewClicked'");
        target.llMyStoreCanpai = Utils.castView(view, R.id.ll_my_store_canpai, "field 'llMyStoreCanpai'", LinearLayout.class);
        view2131297376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Final binding; if construction reaches past this, every field in this class is non-null,
        // which unbind relies on when it calls setOnClickListener on each one.
        view = Utils.findRequiredView(source, R.id.ll_mine_like, "field 'llMineLike' and method 'onViewClicked'");
        target.llMineLike = Utils.castView(view, R.id.ll_mine_like, "field 'llMineLike'", LinearLayout.class);
        view2131297375 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Implementations that override this must call the superclass version, as the annotation
     * requires. Works in two phases: first every view field on the fragment is nulled, then each
     * listener added by the constructor is removed and the stored view reference dropped.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local because this.target is cleared on the next lines but the fragment is
        // still needed to null its fields.
        MineFragment target = this.target;
        // A second call finds target already null and throws, so unbind must be called exactly
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so even a failure further down leaves this object marked
        // as unbound.
        this.target = null;

        // After this block every bound field on the fragment reads as null, so fragment code that
        // runs after unbind and touches these views gets a NullPointerException rather than a
        // stale view.
        target.mineImg = null;
        target.statusBar = null;
        target.mineName = null;
        target.mineCustom = null;
        target.edit = null;
        target.mineCare = null;
        target.mineFans = null;
        target.mineHeaderLayout = null;
        // Display-only views are cleared here too, even though no listener of theirs needs
        // removing.
        target.uploadImply = null;
        target.mineAskPrice = null;
        target.myStoreCanpai = null;
        target.llSale = null;
        target.llMerchant = null;
        target.llShop = null;
        target.tvMyShop = null;
        target.myStoreDingzhiLayout = null;
        target.mineLike = null;
        target.mineOrder = null;
        target.tvSign = null;
        target.mineAllOrder = null;
        target.mineObligation = null;
        target.z1 = null;
        target.num1 = null;
        target.mineSendGoods = null;
        target.z2 = null;
        target.num2 = null;
        target.mineReceiveGoods = null;
        target.z3 = null;
        target.num3 = null;
        target.mineEvaluate = null;
        target.z4 = null;
        target.num4 = null;
        target.myStoreRefund = null;
        target.myAuctionManage = null;
        target.authorManage = null;
        target.goodsQuote = null;
        target.myTechProcess = null;
        target.myTechProcess2 = null;
        target.myStoreCommunity = null;
        target.myDirectLive = null;
        target.myStoreGoodsCaiwu = null;
        // Plain View fields such as this one and statusBar are cleared the same way as the typed
        // ones.
        target.myStoreGoodsCaiwuLine = null;
        target.myStoreGoodsCoupon = null;
        target.myStoreGoodsAddress = null;
        target.tvCertificateSearch = null;
        target.mineFootprint = null;
        target.myStoreSetting = null;
        target.tvGuwenName = null;
        target.tvGuwenPhone = null;
        target.llMineAskPrice = null;
        target.llMyStoreCanpai = null;
        // Last fragment field; any field added to the constructor must also be cleared in this
        // block.
        target.llMineLike = null;

        // Each listener holds the captured fragment, so a view kept alive elsewhere would
        // otherwise keep the fragment reachable and could still call onViewClicked after unbind.
        // Setting the listener to null first, then dropping the stored view, breaks both links.
        view2131297492.setOnClickListener(null);
        view2131297492 = null;
        view2131297494.setOnClickListener(null);
        view2131297494 = null;
        view2131296800.setOnClickListener(null);
        view2131296800 = null;
        view2131297485.setOnClickListener(null);
        view2131297485 = null;
        view2131297488.setOnClickListener(null);
        view2131297488 = null;
        view2131297491.setOnClickListener(null);
        view2131297491 = null;
        view2131297391.setOnClickListener(null);
        view2131297391 = null;
        view2131297532.setOnClickListener(null);
        view2131297532 = null;
        view2131297496.setOnClickListener(null);
        view2131297496 = null;
        // Same two steps as above, one pair for each clickable view field.
        view2131298709.setOnClickListener(null);
        view2131298709 = null;
        view2131297483.setOnClickListener(null);
        view2131297483 = null;
        view2131297495.setOnClickListener(null);
        view2131297495 = null;
        view2131297498.setOnClickListener(null);
        view2131297498 = null;
        view2131297497.setOnClickListener(null);
        view2131297497 = null;
        view2131297487.setOnClickListener(null);
        view2131297487 = null;
        view2131297539.setOnClickListener(null);
        view2131297539 = null;
        view2131297513.setOnClickListener(null);
        view2131297513 = null;
        view2131296415.setOnClickListener(null);
        view2131296415 = null;
        view2131296942.setOnClickListener(null);
        view2131296942 = null;
        view2131297542.setOnClickListener(null);
        view2131297542 = null;
        view2131297543.setOnClickListener(null);
        view2131297543 = null;
        view2131297531.setOnClickListener(null);
        view2131297531 = null;
        view2131297528.setOnClickListener(null);
        view2131297528 = null;
        // The order of these pairs does not matter; each touches only its own view and field.
        view2131297534.setOnClickListener(null);
        view2131297534 = null;
        view2131297536.setOnClickListener(null);
        view2131297536 = null;
        view2131297533.setOnClickListener(null);
        view2131297533 = null;
        view2131298576.setOnClickListener(null);
        view2131298576 = null;
        view2131297490.setOnClickListener(null);
        view2131297490 = null;
        view2131297540.setOnClickListener(null);
        view2131297540 = null;
        view2131298607.setOnClickListener(null);
        view2131298607 = null;
        view2131297374.setOnClickListener(null);
        view2131297374 = null;
        view2131297376.setOnClickListener(null);
        view2131297376 = null;
        // Last pair; a clickable view added to the constructor needs a matching pair here, or its
        // listener stays attached after unbind.
        view2131297375.setOnClickListener(null);
        view2131297375 = null;
    }
}
