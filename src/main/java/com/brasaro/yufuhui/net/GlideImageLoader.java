/*
 * Wraps Glide with one method per image style. Each method builds fresh RequestOptions for
 * placeholder, error image, caching and transformation, then loads the path into the given
 * ImageView. Every load is tied to the application context held by the shared instance, so
 * requests follow the application lifecycle rather than an activity's. The path goes straight to
 * Glide's load, so any source Glide accepts, such as a URL string, file or resource id, can be
 * passed.
 */
package com.brasaro.yufuhui.net;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.BlurTransformation;
import com.brasaro.yufuhui.util.DisplayUtil;
import com.brasaro.yufuhui.view.GlideRoundTransform;

public class GlideImageLoader {

    private Context mContext;

    private static GlideImageLoader imageloader = null;

    public GlideImageLoader(Context context) {
        // Keeping only the application context means the static instance does not hold on to an
        // activity that was passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * Created lazily with double-checked locking. Only the first caller's context is used, and
     * contexts passed later are ignored.
     */
    public static GlideImageLoader getInstance(Context mContext) {
        if (imageloader == null) {
            synchronized (GlideImageLoader.class) {
                if (imageloader == null) {
                    imageloader = new GlideImageLoader(mContext);
                }
            }
        }
        return imageloader;
    }

    /**
     * normal image show
     */
    public void displayImage(Object path, ImageView imageView) {
        // Shows a gray placeholder while loading, scales with center-crop, and keeps both source
        // and transformed results in the disk cache.
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .placeholder(mContext.getResources().getDrawable(R.drawable.img_default_gray))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .load(path)
                .apply(options)
                .into(imageView);
    }

    /**
     * launch image show
     */
    public void displayLoadingImage(Object path, ImageView imageView) {
        // The same splash drawable serves as placeholder and error image, so the view shows the
        // splash background while the load is pending and also when it fails.
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .error(mContext.getResources().getDrawable(R.drawable.icon_splash_bg_2))
                .placeholder(mContext.getResources().getDrawable(R.drawable.icon_splash_bg_2))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .load(path)
                .apply(options)
                .into(imageView);
    }

    /**
     * user bg image
     */
    public void displayUserBgImage(Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .placeholder(mContext.getResources().getDrawable(R.drawable.icon_broswer_bg))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(path)
                .apply(options)
                .into(imageView);
    }

    /**
     * store normal image
     */
    public void displayImageStore(Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.placeholder(mContext.getResources().getDrawable(R.drawable.img_default_gray))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);
        Glide.with(mContext)
                .load(path)
                .apply(options)
                .into(imageView);
    }

    /**
     * big image show
     */
    public void displayBigImage(Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.placeholder(mContext.getResources().getDrawable(R.drawable.img_default_gray))
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(path)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * gif image show
     */
    public void displayGifImage(Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.placeholder(mContext.getResources().getDrawable(R.drawable.img_default_gray))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // asGif decodes the source as an animated GIF, and the memory cache is skipped for it.
        Glide.with(mContext).asGif().load(path)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * round image show
     */
    public void displayRoundImage(Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        // The corner radius is 3 dp converted to pixels for the screen density.
        options.transform(new GlideRoundTransform(DisplayUtil.dip2px(mContext, 3)))
                .placeholder(mContext.getResources().getDrawable(R.drawable.img_default_gray))
                .centerCrop();
        Glide.with(mContext).load(path)
                .apply(options)
                .into(imageView);
    }

    public void displayCircleImage(Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        // The same edit icon is shown while loading and on failure, and no transformation is set.
        options.placeholder(mContext.getResources().getDrawable(R.drawable.icon_zp_edit))
                .error(mContext.getResources().getDrawable(R.drawable.icon_zp_edit))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(path)
                .apply(options)
                .into(imageView);
    }

    public void displayImageBlur(Object path, ImageView imageView) {
        // bitmapTransform makes the blur the only transformation. The two numbers go to
        // BlurTransformation's constructor, which defines what they mean.
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(mContext, 20, 10))
                .placeholder(mContext.getResources().getDrawable(R.drawable.icon_zp_edit));
        Glide.with(mContext).load(path)
                .apply(options)
                .into(imageView);
    }
}
