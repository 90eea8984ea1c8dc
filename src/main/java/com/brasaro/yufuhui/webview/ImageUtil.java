/*
 * Builds the gallery and camera intents for a web file input and, once the result arrives, turns
 * it into a file path. The camera intent carries its own target path as an extra, so retrievePath
 * must be given that same intent back as sourceIntent. A gallery result is instead resolved from
 * the returned file or content Uri.
 */
package com.brasaro.yufuhui.webview;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Intents for a web page's file input, gallery or camera, and the path of the picture they give
 * back. Camera shots are saved under getDirPath().
 */
public class ImageUtil {
    /**
     * Extra key that marks an intent as a camera shot and holds the path the photo is written to.
     */
    private static final String EXTRA_SHOT = "image_util_shot_path";

    public static String getDirPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/yufuhui/webimages";
    }

    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // A null title lets the system use its default chooser title.
        return Intent.createChooser(intent, null);
    }

    public static Intent takeBigPicture() {
        // The millisecond timestamp keeps file names distinct between shots.
        String path = getDirPath() + "/IMG_" + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        intent.putExtra(EXTRA_SHOT, path);
        return intent;
    }

    /**
     * The picture's path: the camera's output file for a camera intent, otherwise the file the
     * gallery's answer points to.
     */
    public static String retrievePath(Context context, Intent sourceIntent, Intent dataIntent) {
        if (sourceIntent != null && sourceIntent.hasExtra(EXTRA_SHOT)) {
            return sourceIntent.getStringExtra(EXTRA_SHOT);
        }
        if (dataIntent == null || dataIntent.getData() == null) {
            return null;
        }
        Uri uri = dataIntent.getData();
        // A file Uri already holds the path; any other Uri is looked up in the media store's DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // A null cursor or an empty result falls through to return null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
