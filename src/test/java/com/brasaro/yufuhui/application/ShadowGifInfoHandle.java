/*
 * Keeps the first frame of each opened GIF as a Bitmap in a static map, keyed by a counter that is
 * handed back as the handle's pointer. openFd fills the map; getWidth, getHeight and renderFrame
 * read from it; free drops the entry. Those three readers expect a pointer that openFd returned
 * and that free has not yet removed.
 */
package com.brasaro.yufuhui.application;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A stand-in of the GIF library's native decoder (pl.droidsonroids.gif): its libpl_droidsonroids_gif.so
 * is built for Android's ABIs and can't load on this host. This shadow of GifInfoHandle (named in
 * robolectric.properties) loads no library; a GIF opened from a file descriptor, as
 * GifDrawable(AssetManager, name) opens an asset, is decoded by Android's BitmapFactory, and the
 * handle answers its size and renders that first frame, as the still picture it is (no later frames).
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
public class ShadowGifInfoHandle {

    /**
     * Static, because the shadowed methods are static. A concurrent map keeps puts and removes
     * consistent if handles are opened or freed on more than one thread.
     */
    private static final Map<Long, Bitmap> frames = new ConcurrentHashMap<>();
    /**
     * incrementAndGet starts at 1, so no handle is ever 0, and each open gets a new pointer for
     * the rest of the run.
     */
    private static final AtomicLong lastPointer = new AtomicLong();

    @Implementation
    protected static void __staticInitializer__() {
        // the native library is not loaded
    }

    @Implementation
    protected static long openFd(FileDescriptor fd, long offset) throws IOException {
        FileInputStream in = new FileInputStream(fd);
        // Seeks to offset, so decoding begins where the caller says the image starts rather than
        // at the start of the descriptor's file.
        in.getChannel().position(offset);
        Bitmap frame = BitmapFactory.decodeStream(in);
        // BitmapFactory returns null for data it cannot read. The IOException reports that to the
        // caller as a failed open, and nothing is stored in the map.
        if (frame == null) {
            throw new IOException("not a GIF");
        }
        long pointer = lastPointer.incrementAndGet();
        frames.put(pointer, frame);
        return pointer;
    }

    @Implementation
    protected static int getWidth(long pointer) {
        return frames.get(pointer).getWidth();
    }

    @Implementation
    protected static int getHeight(long pointer) {
        return frames.get(pointer).getHeight();
    }

    /** Draws the frame into the drawable's buffer; -1: no frame follows. */
    @Implementation
    protected static long renderFrame(long pointer, Bitmap buffer) {
        Bitmap frame = frames.get(pointer);
        // Copies the whole frame, width × height pixels, with the row stride equal to the width.
        // The buffer therefore has to be at least the frame's size.
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        buffer.setPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        return -1;
    }

    @Implementation
    protected static void free(long pointer) {
        // Removing the entry drops this handle's bitmap from the map, so only pointers still open
        // keep a frame.
        frames.remove(pointer);
    }
}
