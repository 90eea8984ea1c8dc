/*
 * Builds cache paths under a fixed external storage folder.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim;

import android.os.Environment;

/**
 * Where the app keeps cached files: the "cache" folder of its folder on external storage.
 */
public class FileUtil {

    /**
     * Computed once at class load. It ends in a slash, so getCacheFilePath("a.jpg") gives that
     * folder plus "a.jpg".
     */
    private static final String CACHE_DIR = Environment.getExternalStorageDirectory().toString() + "/yishu/cache/";

    private FileUtil() {
    }

    public static String getCacheFilePath(String fileName) {
        return CACHE_DIR + fileName;
    }
}
