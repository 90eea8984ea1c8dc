/*
 * Builds a full-screen popup with a dimmed backdrop offering three options, each a text paired
 * with an indicator image, plus a cancel text. The caller's single click listener receives every
 * tap on these views and on R.id.pei_ll, so that listener tells them apart, for example by view
 * id. stateClicked marks one option as selected by showing its indicator and colouring its text,
 * and clears the other two. The getters expose the inflated views so the caller can change texts
 * or compare clicked views.
 */
package com.brasaro.yufuhui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

public class PeiSgPopupWin extends PopupWindow {
    private TextView peiBoth, peiLeft, peiRight, title,tvCancle;
    private ImageView iView1,iView2,iView3;
    /**
     * Kept so stateClicked can read colour resources.
     */
    private Context context;

    /**
     * Returned as a plain View, for example for comparison against a clicked view.
     */
    public View getTvCancle() {
        return tvCancle;
    }

    public PeiSgPopupWin(Activity context, View.OnClickListener mClickListener) {
        super(context);
        this.context = context;
        LayoutInflater inflater1 = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater1.inflate(R.layout.popup_peisong, null, false);
        peiBoth = (TextView) view.findViewById(R.id.peisong_both);
        peiLeft = (TextView) view.findViewById(R.id.peisong_left);
        peiRight = (TextView) view.findViewById(R.id.peisong_right);
        title = (TextView) view.findViewById(R.id.peisong_title);
        iView1 = (ImageView) view.findViewById(R.id.select1);
        iView2 = (ImageView) view.findViewById(R.id.select2);
        iView3 = (ImageView) view.findViewById(R.id.select3);
        tvCancle = (TextView) view.findViewById(R.id.cancle_tv);
        // Index i in both arrays refers to the same option: 0 is peisong_both with select1, 1 is
        // peisong_left with select2, and 2 is peisong_right with select3. stateClicked relies on
        // this pairing.
        textViews = new TextView[]{peiBoth,peiLeft,peiRight};
        imageViews = new ImageView[]{iView1,iView2,iView3};
        // The container R.id.pei_ll also goes to the caller's listener, which has to tell its taps
        // apart from the option taps.
        view.findViewById(R.id.pei_ll).setOnClickListener(mClickListener);
        peiBoth.setOnClickListener(mClickListener);
        peiLeft.setOnClickListener(mClickListener);
        peiRight.setOnClickListener(mClickListener);
        iView1.setOnClickListener(mClickListener);
        iView2.setOnClickListener(mClickListener);
        iView3.setOnClickListener(mClickListener);
        tvCancle.setOnClickListener(mClickListener);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * These are declared after the constructor but filled inside it, so they are ready before
     * stateClicked can be called.
     */
    private TextView[] textViews;
    private ImageView[] imageViews;

    /**
     * Loops over all three options. A pos outside 0 to 2, such as -1, matches none of them and
     * clears every selection, hiding all indicators and leaving all texts in #333333.
     */
    public void stateClicked(int pos){
        for (int i = 0 ; i < 3; i++){
            if (i == pos){
                imageViews[i].setVisibility(View.VISIBLE);
                textViews[i].setTextColor(context.getResources().getColor(R.color.red));
            }else {
                // INVISIBLE rather than GONE keeps each indicator's space, so the options do not
                // shift when the selection moves.
                imageViews[i].setVisibility(View.INVISIBLE);
                textViews[i].setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * Replaces only the stored reference. The title view already inside the popup's layout is
     * unchanged, but getTitle then returns the new one.
     */
    public void setTitle(TextView title) {
        this.title = title;
    }

    public TextView getPeiBoth() {
        return peiBoth;
    }

    public TextView getPeiLeft() {
        return peiLeft;
    }

    public TextView getPeiRight() {
        return peiRight;
    }

    public ImageView getiView1() {
        return iView1;
    }

    public ImageView getiView2() {
        return iView2;
    }

    public ImageView getiView3() {
        return iView3;
    }
}
