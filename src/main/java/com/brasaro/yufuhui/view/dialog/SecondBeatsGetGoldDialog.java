/*
 * Dialog announcing gold coins gained. The count given to the constructor is rendered in onCreate
 * as two-colored HTML text, beside a GIF loaded from assets. show starts the progress_animation on
 * the light image, and dismiss clears it. Callers can reach the text view through getTvGold after
 * the dialog has been created.
 */
package com.brasaro.yufuhui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 一秒拍-金币获取成功对话框
 * 
 * 
 */
public class SecondBeatsGetGoldDialog extends Dialog {

	
	private GifImageView gifImageView;
	private GifDrawable gifDrawable;//图片信息
	
	private ImageView mIvLight = null;
	// 进度条动画效果
	private Animation progressAnimation = null;
	private TextView mTvGold = null;
	private int mCount;

	/**
	 * count is only read when onCreate builds the text, so it must be known at construction; later
	 * changes are not possible through this class.
	 */
	public SecondBeatsGetGoldDialog(Context context, int theme,int count) {
		super(context, theme);
		this.mCount = count;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_secondbeats_getgold);
		initView();
		initEvent();
	}

	private void initView() {
		mIvLight = (ImageView) findViewById(R.id.dialog_secondbeats_iv_light);	
		mTvGold = (TextView) findViewById(R.id.dialog_secondbeats_getgold_tv_gold);
		// Html.fromHtml renders the two font spans. For a count of 5, 恭喜你获得 shows in white,
		// followed by 5金币 in the second color.
		String str = "<font color=\"#ffffff\">恭喜你获得</font><font color=\"#F09C0F\">" + mCount +"金币</font>";
		mTvGold.setText(Html.fromHtml(str));
		
		gifImageView = ((GifImageView) findViewById(R.id.gif_img));
        
         // If the asset cannot be opened, the exception is printed and gifDrawable stays null, so
         // the view is given a null drawable.
         try {
            gifDrawable = new GifDrawable(getContext().getAssets(),"icon_gold_gif.gif");
         } catch (IOException e) {
            e.printStackTrace();
         }
         gifImageView.setImageDrawable(gifDrawable);
	}

	private void initEvent() {
     }
	
	public View getTvGold(){
		return mTvGold;
	}
	

	/**
	 * Clears the light animation before dismissing. mIvLight is assigned in onCreate, so this
	 * relies on the dialog having been created by an earlier show.
	 */
	@Override
	public void dismiss() {
		// 清除动画
        mIvLight.clearAnimation();  
		super.dismiss();
	}
 
	@Override
	public void show() {
		// super.show() runs onCreate on the first show, so mIvLight exists before the animation
		// starts. A new animation is loaded on each show.
		super.show();
		progressAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.progress_animation);
		mIvLight.startAnimation(progressAnimation);
	}


	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
 
}
