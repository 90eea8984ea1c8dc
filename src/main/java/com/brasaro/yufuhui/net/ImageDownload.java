/*
 * Loads network images into views through Volley. One lazily created instance owns a request queue
 * and an ImageLoader, backed by an in-memory LRU bitmap cache keyed by the strings Volley passes
 * in.
 */
package com.brasaro.yufuhui.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.brasaro.yufuhui.R;

public final class ImageDownload {
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;
	private static ImageDownload instance;
	private ImageLoader.ImageCache mImageCache = new BitmapCache();

	private ImageDownload(Context context) {
		mQueue = Volley.newRequestQueue(context);
		mImageLoader = new ImageLoader(mQueue, mImageCache);
	}

	public static ImageDownload getInstance(Context context) {
		// Only the first call's context builds the queue; contexts passed later are ignored.
		return instance == null ? (instance = new ImageDownload(context)) : instance;
	}

	public void downLoadImage(ImageView imageView, String url) {
		// The gray drawable is shown both while loading and when the request fails.
		ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imageView,
				R.drawable.img_default_gray, R.drawable.img_default_gray);
		mImageLoader.get(url, imageListener);
	}

	public void downLoadImage(NetworkImageView networkImageView, String url) {
		// NetworkImageView issues, cancels and re-issues its request itself, using the shared
		// loader and cache.
		networkImageView.setImageUrl(url, mImageLoader);
	}

	class BitmapCache implements ImageLoader.ImageCache {

		private LruCache<String, Bitmap> mCache;

		@SuppressLint("NewApi")
		public BitmapCache() {
			// 20 MB
			int maxSize = 20 * 1024 * 1024;
			// Entries are sized in bytes as row bytes times height, so the 20 MB limit caps pixel
			// memory rather than the number of entries. For example, a 100 x 100 ARGB_8888 bitmap
			// counts as 400 x 100 = 40,000 bytes.
			mCache = new LruCache<String, Bitmap>(maxSize) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					return bitmap.getRowBytes() * bitmap.getHeight();
				}
			};
		}

		@SuppressLint("NewApi")
		@Override
		public Bitmap getBitmap(String url) {
			return mCache.get(url);
		}

		@SuppressLint("NewApi")
		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			mCache.put(url, bitmap);
		}
	}

}
