// Stand-in for the Aliyun VOD uploader (com.alibaba.sdk.android.vod.upload.VODUploadClientImpl): the
// cloud storage can't be had, so start copies each queued file, on a worker thread, into the app's
// files folder under an id it makes, and reports start, progress and success (or failure) through the
// callback on the main thread. The local store needs no upload credentials.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VODUploadClientImpl implements VODUploadClient {

    private static final String BUCKET = "vod_upload";

    private final File storeDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
        storeDir = new File(context.getFilesDir(), BUCKET);
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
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
        final String id = UUID.randomUUID().toString().replace("-", "");
        String name = new File(info.getFilePath()).getName();
        int dot = name.lastIndexOf('.');
        info.setStored(storeDir.getAbsolutePath(), BUCKET, dot < 0 ? id : id + name.substring(dot));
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
        storeDir.mkdirs();
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(new File(storeDir, info.getObject()))) {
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
        } catch (final IOException e) {
            new File(storeDir, info.getObject()).delete();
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
