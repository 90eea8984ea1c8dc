/*
 * Measures and clears the app's internal cache folder and, when external storage is mounted, the
 * external one too. Both public methods walk the same folders recursively, through getFolderSize
 * and deleteDir, so the size shown and the files removed cover the same ground. getFormatSize
 * turns the byte count into text for display.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache: its size for the settings row, and clearing it (internal and external cache
 * folders).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // Unmounted external storage is skipped, both for the size and for clearing.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static boolean deleteDir(File dir) {
        // Null when getExternalCacheDir has no folder to give.
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            // list returns null on an I/O error; such a folder is left as it is.
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
            // the cache folders themselves stay
            return true;
        }
        // A plain file's result is what delete reports; a directory always reports true, even when
        // a child stays.
        return dir.delete();
    }

    private static long getFolderSize(File file) {
        // A missing or null folder counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // Null on an I/O error, which counts as 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /** The size in B, KB, MB or GB with two decimals. */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Example: 1536000 bytes is 1500 KB, then 1.4648 MB, shown as "1.46MB"; sizes past GB stay
        // in GB, so 5000 GB gives "5000.00GB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // No space goes between the number and the unit.
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
