/*
 * A full-screen dimmed prompt whose title, content, sub-content, publish options and two buttons
 * the caller fills in after construction through the getters. The constructor inflates
 * agb_common_imply_pop, stores references to its views, and sends both buttons' clicks to the
 * caller's listener. The setters only replace the stored references; they do not swap views inside
 * the inflated layout.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;

public class CommonImplyPopup extends PopupWindow implements View.OnClickListener {

    private TextView btn;
    private TextView btn1;
    private TextView title;
    private TextView content;
    private TextView subcontent;
    private LinearLayout pickupPublish;
    private CheckBox mallProducts;
    private CheckBox microAuction;

    /**
     * The right button is the imply_btn view; its clicks go to the listener passed to the
     * constructor.
     */
    public TextView getRightBtn() {
        return btn;
    }

    public void setBtn(TextView btn) {
        this.btn = btn;
    }

    /**
     * The left button is the imply_btn2 view, wired to the same listener as the right one.
     */
    public TextView getLeftBtn() {
        return btn1;
    }

    public void setBtn1(TextView btn1) {
        this.btn1 = btn1;
    }

    public CommonImplyPopup(Activity context, View.OnClickListener onClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.agb_common_imply_pop, null);
        title = (TextView) view.findViewById(R.id.imply_title);
        content = (TextView) view.findViewById(R.id.imply_content);
        subcontent = (TextView) view.findViewById(R.id.imply_subcontent);
        // The pickup_publish container and its two checkboxes are exposed so the caller can change
        // the container and read the checkboxes' states.
        pickupPublish = (LinearLayout) view.findViewById(R.id.pickup_publish);
        mallProducts = (CheckBox) view.findViewById(R.id.publish_mall_production);
        microAuction = (CheckBox) view.findViewById(R.id.publish_micro_auction);

        btn = (TextView) view.findViewById(R.id.imply_btn);
        btn1 = (TextView) view.findViewById(R.id.imply_btn2);
        btn.setOnClickListener(onClickListener);
        btn1.setOnClickListener(onClickListener);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);

    }

    /**
     * The class extends PopupWindow, so the instanceof check is true and the popup is shown
     * through VdsAgent.showAsDropDown with the given anchor and offsets.
     */
    public void showAsDropDown(View anchor, int xoff, int yoff, String qualityName, String fieldName) {
        if (!(this instanceof PopupWindow)) {
            showAsDropDown(anchor, xoff, yoff);
        } else {
            VdsAgent.showAsDropDown((PopupWindow) this, anchor, xoff, yoff);
        }
    }

    public TextView getSubcontent() {
        return subcontent;
    }

    public void setSubcontent(TextView subcontent) {
        this.subcontent = subcontent;
    }


    public TextView getContent() {
        return content;
    }

    public void setContent(TextView content) {
        this.content = content;
    }

    public TextView getTitle() {
        return title;
    }

    public LinearLayout getPickupPublish() {
        return pickupPublish;
    }

    public void setPickupPublish(LinearLayout pickupPublish) {
        this.pickupPublish = pickupPublish;
    }

    public CheckBox getMallProducts() {
        return mallProducts;
    }

    public void setMallProducts(CheckBox mallProducts) {
        this.mallProducts = mallProducts;
    }

    public CheckBox getMicroAuction() {
        return microAuction;
    }

    public void setMicroAuction(CheckBox microAuction) {
        this.microAuction = microAuction;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    /**
     * Records the click with VdsAgent first, then closes the popup only when the tapped view is
     * imply_btn; other ids are ignored.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.imply_btn) {
            dismiss();
        }
    }
}
