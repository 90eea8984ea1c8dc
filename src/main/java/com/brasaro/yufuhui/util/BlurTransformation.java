/*
 * A Glide BitmapTransformation that makes a blurred copy. transform draws the source into a bitmap
 * from Glide's pool at 1/sampling size, then runs the same one-dimensional box blur over its rows
 * and then its columns. equals, hashCode and updateDiskCacheKey all depend on radius and sampling,
 * so Glide's caches keep different settings apart.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A Glide transformation that blurs the image: it is scaled down by sampling, then box-blurred
 * with the given radius (in pixels of the scaled image), horizontally and vertically.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.brasaro.yufuhui.util.BlurTransformation";
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.radius = radius;
        // A sampling below 1 becomes 1, so the divisions in transform never divide by zero.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division with a floor of 1 pixel, so a 1080x720 source with sampling 4 gives
        // 270x180.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full-size source, drawn at 0,0, fill the small
        // bitmap. The filter flag smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Row pass: lines are width long, pixels in a row are 1 apart, and rows are width apart.
        blur(pixels, width, height, 1, width);
        // Column pass: lines are height long, pixels in a column are width apart, and columns are
        // 1 apart. Running it after the row pass makes the blur two-dimensional.
        blur(pixels, height, width, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** A box blur along lines of length n, step apart, lines lineStep apart. */
    private void blur(int[] pixels, int n, int lines, int step, int lineStep) {
        // Each line is copied first because pixels are overwritten in place, and later averages
        // must read the unblurred values.
        int[] line = new int[n];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < n; i++) {
                line[i] = pixels[start + i * step];
            }
            for (int i = 0; i < n; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the line ends, so edge pixels average fewer samples.
                // With radius 2, pixel 0 averages pixels 0 to 2 (3 samples), while a middle pixel
                // averages 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(n - 1, i + radius); k++) {
                    int c = line[k];
                    // The unsigned shift keeps the alpha byte from sign-extending into a negative
                    // sum.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                // Each channel's average is below 256, so shifting the averages back into place
                // rebuilds a valid ARGB value.
                pixels[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Mixes in radius and sampling so that instances equal by equals get equal hashes.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The id string followed by both numbers as text is the disk-cache key, so a change of
        // settings gives a different cached result.
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
