// Stand-in for the Aliyun VOD uploader (com.alibaba.sdk.android.vod.upload.VODUploadClientImpl): the
// cloud storage can't be had, so start sends each queued file, on a worker thread, where the upload
// address the app's backend gave names (Base64 of {"Endpoint","Bucket","FileName"}, as the VOD service
// gives it): an HTTP PUT to Endpoint + Bucket + "/" + FileName, which the backend stand-in keeps and
// serves. As the real uploader does, it reports the start and waits for the app to hand it the
// address (setUploadAuthAndAddress), then reports progress and success (or failure) through the
// callback on the main thread.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VODUploadClientImpl implements VODUploadClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    /** The upload address the app handed on for each started file. */
    private final Map<UploadFileInfo, String> addresses = new HashMap<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        addresses.put(info, uploadAddress);
        notifyAll();
    }

    /** The address handed on for the file, waited for up to a minute (null if none came). */
    private synchronized String addressOf(UploadFileInfo info) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!addresses.containsKey(info) && System.currentTimeMillis() < end) {
            wait(1000);
        }
        return addresses.get(info);
    }

    @Override
    public synchronized void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath));
    }

    @Override
    public synchronized void clearFiles() {
        files.clear();
    }

    @Override
    public synchronized List<UploadFileInfo> listFiles() {
        return new ArrayList<>(files);
    }

    @Override
    public void start() {
        final List<UploadFileInfo> queued = listFiles();
        final VODUploadCallback target = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (UploadFileInfo info : queued) {
                    if (info.getStatus() == UploadFileInfo.Status.INIT) {
                        store(info, target);
                    }
                }
            }
        }, "vod-upload").start();
    }

    private void store(final UploadFileInfo info, final VODUploadCallback target) {
        info.setStatus(UploadFileInfo.Status.UPLOADING);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onUploadStarted(info);
            }
        });
        File source = new File(info.getFilePath());
        final long total = source.length();
        long copied = 0;
        byte[] buffer = new byte[64 * 1024];
        try {
            JSONObject address = new JSONObject(new String(Base64.decode(addressOf(info), Base64.DEFAULT), "UTF-8"));
            info.setStored(address.getString("Endpoint"), address.getString("Bucket"), address.getString("FileName"));
            HttpURLConnection put = (HttpURLConnection) new URL(info.getEndpoint() + info.getBucket() + "/" + info.getObject()).openConnection();
            put.setRequestMethod("PUT");
            put.setDoOutput(true);
            put.setFixedLengthStreamingMode(total);
            try (InputStream in = new FileInputStream(source); OutputStream out = put.getOutputStream()) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    copied += read;
                    final long uploaded = copied;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            target.onUploadProgress(info, uploaded, total);
                        }
                    });
                }
            }
            if (put.getResponseCode() != 200) {
                throw new IllegalStateException("HTTP " + put.getResponseCode());
            }
        } catch (final Exception e) {
            info.setStatus(UploadFileInfo.Status.FAILURE);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.onUploadFailed(info, "FileUploadError", String.valueOf(e.getMessage()));
                }
            });
            return;
        }
        info.setStatus(UploadFileInfo.Status.SUCCESS);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onUploadSucceed(info);
            }
        });
    }
}
