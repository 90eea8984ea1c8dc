/*
 * Shows a row of overlapping round avatars next to a fixed label and, when tapped, opens the list
 * of people behind them. Every constructor runs init, which must finish before setData or
 * setData2, since both setters use the views it looks up. Either setter rebuilds the avatar row
 * from image keys, which ApiHelper turns into URLs and ImageLoader loads asynchronously. It then
 * replaces the click handler so the handler carries the latest keyId and type. The two setters
 * differ only when count is zero or less: setData keeps the label, and setData2 hides it.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.BroswersListActivity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.brasaro.yufuhui.util.ScreenHelper;

import java.util.ArrayList;

public class BrowserTopTenView extends LinearLayout {

    private Context mContext;
    private LinearLayout layout;
    private TextView leftTv;
    private LinearLayout llBrower;

    public BrowserTopTenView(Context context) {
        super(context);
        init(context);
    }


    public BrowserTopTenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public BrowserTopTenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout straight into this LinearLayout, because the root passed is this view,
     * and caches the label and the avatar container for the setters.
     */
    public void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.broswer_layout, this);
        layout = (LinearLayout) findViewById(R.id.browser_icons);
        leftTv = (TextView) findViewById(R.id.browser);
        llBrower = (LinearLayout) findViewById(R.id.ll_image_browser);
    }

    /**
     * count only decides whether avatars are drawn; the number of avatars comes from the list
     * size. If count is positive but list is null, or count is zero or less, the avatar row stays
     * as an earlier call left it.
     */
    public void setData(final int keyId, final int type, int count, ArrayList<String> list) {
        if (count > 0) {
            leftTv.setText("TA们也关注了");
            if (list != null) {
                // Clears the avatars from an earlier call, so repeated calls do not pile up rows.
                layout.removeAllViews();
                // Avatars overlap each other by half their width
                for (int i = list.size() - 1; i >= 0; i--) {
                    RoundedImageView imageView = (RoundedImageView) LayoutInflater.from(mContext).inflate(R.layout.roundimage_item_layout, null, false);
                    LayoutParams layoutParams = new LayoutParams(ScreenHelper.dip2px(30), ScreenHelper.dip2px(30));
                    // The first view added (the last list item) keeps its place, and each later
                    // one moves 15dp left over the previous 30dp avatar. With three keys, index 2
                    // sits at 0, index 1 at 15dp and index 0 at 30dp. Because later children draw
                    // on top, list item 0 ends up uppermost at the right end.
                    if (i < list.size() - 1) {
                        layoutParams.setMargins(ScreenHelper.dip2px(-15), 0, 0, 0);
                    }
                    imageView.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(list.get(i)), imageView, PlaceHolderDrawableHelper.getDisplayImageIconOptions());
                    layout.addView(imageView);
                }
            }
        }else{
            leftTv.setText("TA们也关注了");
        }
        // Each call replaces any earlier listener, so a tap always opens the list for the keyId
        // and type of the latest call.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, BroswersListActivity.class).putExtra("type", type).putExtra("keyId", keyId));
            }
        });
    }

    /**
     * Same as setData, except that a count of zero or less hides the label instead of setting its
     * text.
     */
    public void setData2(final int keyId, final int type, int count, ArrayList<String> list) {
        if (count > 0) {
            leftTv.setText("TA们也关注了");
            if (list != null) {
                layout.removeAllViews();
                for (int i = list.size() - 1; i >= 0; i--) {
                    RoundedImageView imageView = (RoundedImageView) LayoutInflater.from(mContext).inflate(R.layout.roundimage_item_layout, null, false);
                    LinearLayout.LayoutParams layoutParams = new LayoutParams(ScreenHelper.dip2px(30), ScreenHelper.dip2px(30));
                    if (i < list.size() - 1) {
                        layoutParams.setMargins(ScreenHelper.dip2px(-15), 0, 0, 0);
                    }
                    imageView.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(list.get(i)), imageView, PlaceHolderDrawableHelper.getDisplayImageIconOptions());
                    layout.addView(imageView);
                }
            }
        }else{
            leftTv.setVisibility(View.GONE);
        }
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, BroswersListActivity.class).putExtra("type", type).putExtra("keyId", keyId));
            }
        });
    }

}
