/*
 * Builds Universal Image Loader display options that all use RGB_565 decoding and IN_SAMPLE_INT
 * downscaling. They differ only in the resource shown while loading, for an empty URI or on
 * failure, and in whether images are cached in memory, on disk or both. Each call builds a new
 * options object.
 */
package com.brasaro.yufuhui.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brasaro.yufuhui.R;

public class PlaceHolderDrawableHelper {

	/**
	 * 占位图获取
	 */
	public static int getBackgroundDrawable(int postion) {
		// The position argument is ignored, so every position gets the same colour resource.
		return R.color.simple_drawee_view_color;
	}


	public static DisplayImageOptions getDisplayImageOptions(int postion) {
		// These options cache in memory only, not on disk. RGB_565 stores 2 bytes per pixel
		// instead of the 4 of ARGB_8888, so a 1000 × 1000 image takes about 2 MB rather than 4 MB.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(getBackgroundDrawable(postion))
				.showImageOnFail(getBackgroundDrawable(postion))
				.showImageOnLoading(getBackgroundDrawable(postion)).cacheOnDisk(false).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		return defaultOptions;
	}
	
	public static DisplayImageOptions getDisplayImageIconOptions() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_zp_edit)
				.showImageOnFail(R.drawable.icon_zp_edit).showImageOnLoading(R.drawable.icon_zp_edit)
				.cacheOnDisk(false).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		return defaultOptions;
	}

	/**
	 * This is the only variant that caches on disk but not in memory, so a reload reads the disk
	 * cache instead of keeping the bitmap in memory.
	 */
	public static DisplayImageOptions getDisplayImageDefaultOptions() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.img_default_gray)
				.showImageOnFail(R.drawable.img_default_gray).showImageOnLoading(R.drawable.img_default_gray)
				.cacheOnDisk(true).cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		return defaultOptions;
	}

	/**
	 * Transparent placeholders leave the target blank until the image arrives.
	 */
	public static DisplayImageOptions getDisplayImageNullOptions() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.color.transparent)
				.showImageOnFail(R.color.transparent).showImageOnLoading(R.color.transparent)
				.cacheOnDisk(false).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		return defaultOptions;
	}

	/**
	 * This is the only variant that caches both on disk and in memory.
	 */
	public static DisplayImageOptions getDisplayImageDiskDefaultOptions() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.img_default_gray)
				.showImageOnFail(R.drawable.img_default_gray).showImageOnLoading(R.drawable.img_default_gray)
				.cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		return defaultOptions;
	}

	public static DisplayImageOptions getDisplayImageStoreOptions() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_mall_store)
				.showImageOnFail(R.drawable.icon_mall_store).showImageOnLoading(R.drawable.icon_mall_store)
				.cacheOnDisk(false).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		return defaultOptions;
	}
}
