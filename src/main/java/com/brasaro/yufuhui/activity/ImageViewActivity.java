/*
 * Full-screen viewer that takes a file name from the "filename" intent extra, maps it to a cache
 * path with FileUtil, decodes it downsampled to fit the display with its EXIF rotation applied,
 * and shows it. A tap anywhere on the root layout closes it. When the file is missing, empty or
 * cannot be decoded, the activity finishes itself. getImage follows the same sampling steps
 * against half the display size and returns the rotated bitmap without scaling it to an exact
 * size.
 */
package com.brasaro.yufuhui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.imexpandapi.tecentim.FileUtil;

import java.io.File;
import java.io.IOException;

public class ImageViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar; the flags are set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_view);
        RelativeLayout rootImage = (RelativeLayout) findViewById(R.id.root);
        // Any tap on the root closes the viewer; VdsAgent.onClick only reports the click.
        rootImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        String filePath = getIntent().getStringExtra("filename");
        ImageView mImageView = (ImageView) findViewById(R.id.image);
        Bitmap bitmap = showImage(FileUtil.getCacheFilePath(filePath));
        // On success showImage has already put its scaled bitmap on the view; setting it here also
        // shows the fallback bitmap that was decoded without scaling.
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Decodes the image scaled to the screen size and shows it with its EXIF rotation applied.
     */
    private Bitmap showImage(String filePath) {
        Bitmap bitmap = null;
        // An empty path returns null without finishing, so the viewer stays open with no image.
        if ("".equals(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth
            // and outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // Finishes only when the file is empty and its size could not be read.
            if (file.length() == 0 && options.outWidth == 0) {
                finish();
                return null;
            }
            int thumWidth = 0;
            int thumHeight = 0;

            int width = options.outWidth;
            int height = options.outHeight;

            // Wider images fit the display width and the rest fit its height, keeping the aspect
            // ratio; for example, a 4000x3000 photo on a display 1080 wide gives 1080x810
            // (1080*3000/4000).
            if (width > height) {
                thumWidth = getWindowManager().getDefaultDisplay().getWidth();
                thumHeight = thumWidth * height / width;
            } else {
                thumHeight = getWindowManager().getDefaultDisplay().getHeight();
                thumWidth = thumHeight * width / height;
            }

            int scale = 1;
            // Doubles the sample size while half of each side, divided by it, still exceeds the
            // target in both axes. For 4000x3000 to 1080x810 the halves are 2000 and 1500: scale 1
            // passes (1500>810, 2000>1080), scale 2 fails (750<810), so the scale is 2.
            if (height > thumHeight || width > thumWidth) {
                int heightRatio = height / 2;
                int widthRatio = width / 2;
                while ((heightRatio / scale) > thumHeight
                        && (widthRatio / scale) > thumWidth) {
                    scale *= 2;
                }
            }
            try {
                options.inSampleSize = scale;
                options.inJustDecodeBounds = false;

                // The factors are taken against the sampled size, so the matrix brings the
                // 2000x1500 decoded bitmap to the exact target: 1080/2000 = 0.54 and 810/1500 =
                // 0.54.
                float ws = (float) thumWidth / (width / scale);
                float hs = (float) thumHeight / (height / scale);
                Matrix m = new Matrix();
                m.postScale(ws, hs);
                Bitmap bm = BitmapFactory.decodeFile(filePath, options);
                if (bm == null) {
                    finish();
                    return null;
                }
                // May throw IOException, which leads to the toast below and then to the fallback
                // decode.
                ExifInterface exif = new ExifInterface(filePath);
                int orient = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                // Only the 180 and 90 degree tags add a rotation, and any other value leaves the
                // matrix scaling alone. The rotation is posted after the scale, so it turns the
                // already scaled image.
                switch (orient) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        m.postRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        m.postRotate(90);
                        break;
                }
                // The true argument turns on bilinear filtering while scaling and rotating.
                Bitmap bitmap2 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                        bm.getHeight(), m, true);
                ImageView mImageView = (ImageView) findViewById(R.id.image);
                mImageView.setImageBitmap(bitmap2);
                bitmap = bitmap2;
            } catch (IOException e) {
                // bitmap stays null here, so the unscaled fallback decode below runs after the
                // toast.
                Toast toast = Toast.makeText(this, getString(R.string.chat_image_preview_load_err), Toast.LENGTH_SHORT);
                if(!(toast instanceof Toast)){
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }
            // This decode reuses inSampleSize but has no scaling or rotation applied. It runs only
            // when the scaled and rotated bitmap could not be made.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(filePath, options);
            }
        } else {
            finish();
        }
        return bitmap;
    }

    /**
     * Uses the same sampling as showImage but targets half the display size and applies only the
     * EXIF rotation, so the result keeps its sampled dimensions.
     */
    private Bitmap getImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int thumWidth = 0;
        int thumHeight = 0;

        int width = options.outWidth;
        int height = options.outHeight;

        if (width > height) {
            thumWidth = getWindowManager().getDefaultDisplay().getWidth() / 2;
            thumHeight = thumWidth * height / width;
        } else {
            thumHeight = getWindowManager().getDefaultDisplay().getHeight() / 2;
            thumWidth = thumHeight * width / height;
        }

        int scale = 1;
        if (height > thumHeight || width > thumWidth) {
            int heightRatio = height / 2;
            int widthRatio = width / 2;
            while ((heightRatio / scale) > thumHeight
                    && (widthRatio / scale) > thumWidth) {
                scale *= 2;
            }
        }
        try {
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;

            Matrix m = new Matrix();
            Bitmap bm = BitmapFactory.decodeFile(filePath, options);
            if (bm == null) {
                // A null decode shows a file-not-found message and returns null, whereas an
                // IOException from ExifInterface returns null with no message.
                Toast toast = Toast.makeText(this, getString(R.string.file_not_found), Toast.LENGTH_SHORT);
                if(!(toast instanceof Toast)){
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                return null;
            }
            ExifInterface exif = new ExifInterface(filePath);
            int orient = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orient) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    m.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    m.postRotate(90);
                    break;
            }
            return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                    bm.getHeight(), m, true);
        } catch (IOException e) {
        }
        return null;
    }
}
