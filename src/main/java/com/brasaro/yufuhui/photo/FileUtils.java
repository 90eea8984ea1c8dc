/*
 * Static file helpers for the publish screens. saveBitmap writes to whatever dir it is given,
 * while deleteDir only empties the fixed SDPATH folder.
 */
package com.brasaro.yufuhui.photo;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the publish screens: the compressed pictures they upload, which they write under
 * /yushibao/goodsimg of the external storage, and the size of a picked video.
 */
public class FileUtils {

    /**
     * Built once when the class loads, from the external storage root at that time.
     */
    private static final String SDPATH = Environment.getExternalStorageDirectory() + "/yushibao/goodsimg";

    /** Writes bm as a JPEG to dir + name (name starts with "/"), making dir if needed. */
    public static void saveBitmap(Bitmap bm, String dir, String name) {
        // mkdirs also creates missing parents. Its result is not checked, so a folder that cannot
        // be made surfaces as the stream's IOException below.
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // new File(dir, name) resolves name under dir, so a leading slash on name still lands
            // inside dir.
            out = new FileOutputStream(new File(dir, name));
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released even when compress or flush throws; a
            // failure while closing is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The file's length in bytes; throws when there is no such file. */
    public static long getFileSize(String path) throws Exception {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        return file.length();
    }

    /** Deletes the file at this absolute path, if there is one. */
    public static void delFileAb(String path) {
        File file = new File(path);
        // isFile is false both for missing paths and for directories, so a directory path is left
        // alone.
        if (file.isFile()) {
            file.delete();
        }
    }

    /** Deletes the files the publish screens left in their picture folder. */
    public static void deleteDir() {
        File[] files = new File(SDPATH).listFiles();
        // listFiles gives null when the folder does not exist or cannot be read, which makes the
        // cleanup a no-op.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only plain files are removed; subfolders and the folder itself stay.
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
