/*
 * Called with a picture's local path and the grid cell's ImageView; it is Serializable so
 * ImageConfig can hold it.
 */
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Shows a local picture in a cell of the picker; the app hands in its own (view.GlideLoader).
 */
public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
