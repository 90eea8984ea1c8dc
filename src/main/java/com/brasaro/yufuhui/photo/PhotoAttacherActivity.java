/*
 * Shows one image with pinch-zoom. The URL comes from the "imgurl" extra, Universal Image Loader
 * draws it into the ImageView with a 1500 ms fade-in, and PhotoViewAttacher adds zoom and pan
 * gestures to that view.
 */
package com.brasaro.yufuhui.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brasaro.yufuhui.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoAttacherActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoattacher);
		ImageView iv_photoattacher=(ImageView)findViewById(R.id.iv_photoattacher);

		// RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, but it drops
		// transparency. With disk caching off, only the memory cache can spare a refetch.
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("imgurl"),iv_photoattacher,new DisplayImageOptions.Builder().cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(1500, true, true, true))  //渐变入效果
                .cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).build());

		new PhotoViewAttacher(iv_photoattacher);
	}
}
