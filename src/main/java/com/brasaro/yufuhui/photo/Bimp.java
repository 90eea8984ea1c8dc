/*
 * Static bitmap helpers: decoding at a power-of-two reduced size, and writing bitmaps as JPEG
 * files under a directory.
 */
package com.brasaro.yufuhui.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Bitmap helpers for the upload and publish screens: scaled decoding and JPEG files. */
public class Bimp {

    /**
     * Decodes the file halving its size until neither side is larger than maxSize; an unreadable
     * file is an IOException.
     */
    public static Bitmap revitionImageSize(String path, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the bounds into options and allocates no pixels, so the size
        // is known before a sample size is chosen.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A failed bounds decode leaves no positive size, so this is where an unreadable file
        // becomes an IOException.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int scale = 1;
        // Doubles scale until both sides divided by it fit. A 3000x2000 image with maxSize 1000
        // tries 1 (3000), then 2 (1500), then 4 (750 and 500), so scale is 4.
        while (options.outWidth / scale > maxSize || options.outHeight / scale > maxSize) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the bitmap to the file as a JPEG. */
    public static void compressBmpToFile(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 80 of 100. A write failure is only printed, so getCoverPath still returns
            // the path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Saves a video's cover in dir and returns the file's path. */
    public static String getCoverPath(Bitmap bitmap, String dir) {
        File file = new File(dir, "cover_" + System.currentTimeMillis() + ".jpg");
        compressBmpToFile(bitmap, file);
        return file.getAbsolutePath();
    }
}
