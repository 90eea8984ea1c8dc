/*
 * A compound badge view that inflates view_prompt into itself and keeps references to three
 * children: an icon, a small point image and a number text. Its setters act directly on those
 * children, so each of them depends on initView having run, and every constructor calls it.
 * Callers can set images, show or hide the point and the number, size the icon in dp, and move the
 * point and number to the left or right.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.DisplayUtil;

public class PromptView extends FrameLayout {


    private ImageView mIvIcon=null;
    private ImageView mIvPoint=null;
    private TextView mTvNum=null;
    private Context mContext;

    /**
     * Side chosen by setPointLoacation; it becomes the horizontal gravity of both the point and
     * the number.
     */
    public enum Loaction {
        LEFT,RIGHT;
    }

    public PromptView(Context context) {
        super(context);
        initView(context);
    }

    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        mContext = context;
        // Passing this as the root attaches the layout's children directly to this FrameLayout, so
        // the findViewById calls below search those children.
        LayoutInflater.from(context).inflate(R.layout.view_prompt, this);
        mIvIcon = (ImageView) findViewById(R.id.view_prompt_icon);
        mIvPoint = (ImageView) findViewById(R.id.view_prompt_point);
        mTvNum = (TextView)findViewById(R.id.view_prompt_tv_num);
    }

    /**
     * 用于点击监听
     * getTvNum().setOnclickListenerr()
     * @return
     */
    public View getTvNum(){
        // Typed as View, so a caller that needs TextView methods must cast.
        return mTvNum;
    }

    /**
     * 用于点击监听
     * getIvIcon().setOnclickListenerr()
     * @return
     */
    public View getIvIcon(){
        return mIvIcon;
    }

    public View getIvPoint(){
        return mIvPoint;
    }

    public void setPointIcon(int sourceID){
        mIvPoint.setImageResource(sourceID);
    }

    public void setImageIcon(int sourceID){
        mIvIcon.setImageDrawable(getResources().getDrawable(sourceID));
    }

    /**
     * false uses GONE rather than INVISIBLE, so the point takes no space in the layout while
     * hidden.
     */
    public void setImageVisiable(boolean b){
        if(b){
            mIvPoint.setVisibility(VISIBLE);
        }else {
            mIvPoint.setVisibility(GONE);
        }
    }

    public void setTvVisiable(boolean t){
        if(t){
            mTvNum.setVisibility(VISIBLE);
        }else {
            mTvNum.setVisibility(GONE);
        }
    }

    public void setIconBs(int width,int height){
        // width and height are in dp and are converted to px. A fresh LayoutParams drops any
        // margins or gravity the icon had from the layout file.
        LayoutParams lp = new LayoutParams(DisplayUtil.dip2px(mContext,width),DisplayUtil.dip2px(mContext,height));
        mIvIcon.setLayoutParams(lp);
    }

    public void setIconBsMargin(int l,int r,int t,int b){
        // The size is always a fixed 120 dp square here, whatever setIconBs set before. setMargins
        // takes left, top, right, bottom, so the l, r, t, b parameters are reordered in this call.
        LayoutParams lp = new LayoutParams(DisplayUtil.dip2px(mContext,120.0F),DisplayUtil.dip2px(mContext,120.0F));
        lp.setMargins(DisplayUtil.dip2px(mContext, l),
                DisplayUtil.dip2px(mContext, t),
                DisplayUtil.dip2px(mContext, r),
                DisplayUtil.dip2px(mContext, b));
        mIvIcon.setLayoutParams(lp);
    }

    public void setPointLoacation(Loaction loal){
         // A single LayoutParams instance is given to both mTvNum and mIvPoint, so they share one
         // object. Only the horizontal gravity is set, and a null argument throws at the switch.
         LayoutParams lp = new LayoutParams(
                 LayoutParams.WRAP_CONTENT,
                 LayoutParams.WRAP_CONTENT);
        switch (loal){
            case LEFT:
                lp.gravity = Gravity.LEFT;
                break;
            case RIGHT:
                lp.gravity = Gravity.RIGHT;
                break;
            default:
                break;
        }
        mTvNum.setLayoutParams(lp);
        mIvPoint.setLayoutParams(lp);
    }
}
