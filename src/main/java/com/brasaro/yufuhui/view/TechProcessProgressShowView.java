/*
 * A three-stage progress strip. init inflates the layout and reads three stage blocks that reuse
 * the same child ids. It labels the blocks with the deposit, cutting and custom phase strings,
 * then collects their parts into arrays. Texts and icons are indexed by stage, and the left and
 * right lines of stage s sit at 2*s and 2*s+1. updateAView paints one stage as active and the
 * other two as inactive, using the colour and drawable tables set in init.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

public class TechProcessProgressShowView extends LinearLayout{

    private Context mContext;

    private TextView tvPlastic;
    private TextView tvDesign;
    private TextView tvSculpture;
    private ImageView ivPlastic;
    private ImageView ivDesign;
    private ImageView ivSculpture;
    private View lineLeftPlastic;
    private View lineRightPlastic;
    private View lineLeftDesign;
    private View lineRightDesign;
    private View lineLeftSculpture;
    private View lineRightSculpture;

    private TextView[] tvShowNames;
    private ImageView[] ivShowDrawables;
    /**
     * This initial array is replaced in init by a View array that holds the six line views.
     */
    private View[] linesLeftAndRight = new TextView[6];

    private int[] tvColorIds;
    private int[] ivDrawableIds;

    public TechProcessProgressShowView(Context context) {
        super(context);
        init(context);
    }

    public TechProcessProgressShowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TechProcessProgressShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.techprocess_progress_layout, this);
        mContext = context;
        // Each block is searched from its own root because every block reuses the showname,
        // showdrawable and line ids; a search from this view would return the first block's
        // children.
        View plastic = findViewById(R.id.plastic);
        tvPlastic = (TextView) plastic.findViewById(R.id.showname);
        ivPlastic = (ImageView) plastic.findViewById(R.id.showdrawable);
        lineLeftPlastic = plastic.findViewById(R.id.leftline);
        lineRightPlastic = plastic.findViewById(R.id.rightline);
        tvPlastic.setText(R.string.deposit_phase);
        View design = findViewById(R.id.design);
        tvDesign = (TextView) design.findViewById(R.id.showname);
        ivDesign = (ImageView) design.findViewById(R.id.showdrawable);
        lineLeftDesign = design.findViewById(R.id.leftline);
        lineRightDesign = design.findViewById(R.id.rightline);
        tvDesign.setText(R.string.cutting_phase);
        View sculpture = findViewById(R.id.sculpture);
        tvSculpture = (TextView) sculpture.findViewById(R.id.showname);
        ivSculpture = (ImageView) sculpture.findViewById(R.id.showdrawable);
        lineLeftSculpture = sculpture.findViewById(R.id.leftline);
        lineRightSculpture = sculpture.findViewById(R.id.rightline);
        tvSculpture.setText(R.string.custom_phase);
        // This order sets the stage numbers used by updateAView: 0 is deposit, 1 is cutting and 2
        // is custom.
        tvShowNames = new TextView[] {tvPlastic, tvDesign, tvSculpture};
        ivShowDrawables = new ImageView[]{ivPlastic, ivDesign, ivSculpture};
        linesLeftAndRight = new View[]{lineLeftPlastic, lineRightPlastic, lineLeftDesign, lineRightDesign, lineLeftSculpture, lineRightSculpture};
        // Colour 0 is used for the active text and lines, colour 1 for inactive text and colour 2
        // for inactive lines. Drawable 0 is the active icon and drawable 1 the inactive one.
        tvColorIds = new int[]{R.color.red, R.color.grey_cc, R.color.line_color};
        ivDrawableIds = new int[]{R.drawable.icon_progress_red, R.drawable.icon_progress_grey};
    }

    public void updateAView(int type) {
        if (type < 3) {
            for (int i = 0; i < 3; i++) {
                if (i == type) {
                    tvShowNames[type].setTextColor(mContext.getResources().getColor(tvColorIds[0]));
                    ivShowDrawables[type].setImageDrawable(mContext.getResources().getDrawable(ivDrawableIds[0]));
                    linesLeftAndRight[type * 2].setBackgroundColor(mContext.getResources().getColor(tvColorIds[0]));
                    linesLeftAndRight[type * 2 + 1].setBackgroundColor(mContext.getResources().getColor(tvColorIds[0]));
                } else {
                    tvShowNames[i].setTextColor(mContext.getResources().getColor(tvColorIds[1]));
                    ivShowDrawables[i].setImageDrawable(mContext.getResources().getDrawable(ivDrawableIds[1]));
                    linesLeftAndRight[i * 2].setBackgroundColor(mContext.getResources().getColor(tvColorIds[2]));
                    linesLeftAndRight[i * 2 + 1].setBackgroundColor(mContext.getResources().getColor(tvColorIds[2]));
                }
            }
        }
    }
}
