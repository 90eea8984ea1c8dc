/*
 * Fetches a picture over HTTP with a plain HttpURLConnection and copies its bytes, in 4 KB chunks,
 * into one fixed file. The address comes from the static mfilePath, which callers set before
 * calling load. The call blocks until the download ends or fails, so it belongs off the main
 * thread.
 */
package com.brasaro.yufuhui.util;

import com.brasaro.yufuhui.application.YiShuApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the file at mfilePath (the signed-in user's picture) into the app's files folder as
 * head_image; load() runs on the caller's thread and returns the saved file, or null.
 */
public class DownloadFileUtil {
    /**
     * Static and shared: set it before each load; null or empty makes load return null without a
     * request.
     */
    public static String mfilePath;

    public static File load() {
        if (mfilePath == null || mfilePath.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        // The same name each time, so a new download overwrites the last one.
        File file = new File(YiShuApp.getContext().getFilesDir(), "head_image");
        try {
            connection = (HttpURLConnection) new URL(mfilePath).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Throws for a connection failure or an HTTP error status, which the catch turns into
            // null.
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and on failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
