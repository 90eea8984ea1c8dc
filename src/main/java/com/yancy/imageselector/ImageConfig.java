/*
 * Immutable settings, built through Builder and read by the picker; ImageSelector keeps the built
 * instance for ImageSelectorActivity to fetch. Builder starts from defaults: multiple choice up to
 * 9, no camera, and a black title bar with white text. Each setter returns the builder, so calls
 * can be chained before build.
 */
package com.yancy.imageselector;

import android.os.Environment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the picker offers: single or multiple choice with a maximum, a camera cell, the paths
 * already chosen, where camera shots are saved, the loader and the title bar colours.
 */
public class ImageConfig implements Serializable {
    /**
     * Null when built without one, as ImageSelectorActivity does when no config was stored.
     */
    private final ImageLoader loader;
    private final boolean mutiSelect;
    private final int maxSize;
    private final boolean showCamera;
    /**
     * Paths already chosen; the activity seeds its selection with them.
     */
    private final ArrayList<String> pathList;
    /**
     * Relative to external storage; getFilePath adds the storage root.
     */
    private final String filePath;
    private final int steepToolBarColor;
    private final int titleBgColor;
    private final int titleSubmitTextColor;
    private final int titleTextColor;

    private ImageConfig(Builder builder) {
        loader = builder.loader;
        mutiSelect = builder.mutiSelect;
        maxSize = builder.maxSize;
        showCamera = builder.showCamera;
        // The builder's list is taken by reference; pathList has already copied the caller's list.
        pathList = builder.pathList;
        filePath = builder.filePath;
        steepToolBarColor = builder.steepToolBarColor;
        titleBgColor = builder.titleBgColor;
        titleSubmitTextColor = builder.titleSubmitTextColor;
        titleTextColor = builder.titleTextColor;
    }

    public static class Builder implements Serializable {
        private final ImageLoader loader;
        private boolean mutiSelect = true;
        /**
         * The activity shows it as the denominator of its 确定 count, as in 确定(2/9).
         */
        private int maxSize = 9;
        private boolean showCamera;
        /**
         * Starts empty, so a config built without pathList has no pre-chosen paths.
         */
        private ArrayList<String> pathList = new ArrayList<>();
        /**
         * Must begin with a slash, because getFilePath joins it to the storage root with no
         * separator.
         */
        private String filePath = "/ImageSelector/Pictures";
        /**
         * ARGB ints; the defaults are fully opaque black and white.
         */
        private int steepToolBarColor = 0xFF000000;
        private int titleBgColor = 0xFF000000;
        private int titleSubmitTextColor = 0xFFFFFFFF;
        private int titleTextColor = 0xFFFFFFFF;

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder steepToolBarColor(int color) {
            steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        /**
         * Multiple choice is already the default; this only undoes singleSelect.
         */
        public Builder mutiSelect() {
            mutiSelect = true;
            return this;
        }

        public Builder singleSelect() {
            mutiSelect = false;
            return this;
        }

        /**
         * No range check; the size is taken as given.
         */
        public Builder mutiSelectMaxSize(int size) {
            maxSize = size;
            return this;
        }

        public Builder showCamera() {
            showCamera = true;
            return this;
        }

        public Builder pathList(ArrayList<String> list) {
            // Copied so that later changes to the caller's list do not reach the config; null
            // becomes an empty list.
            pathList = list == null ? new ArrayList<String>() : new ArrayList<>(list);
            return this;
        }

        public Builder filePath(String path) {
            filePath = path;
            return this;
        }

        /**
         * Building twice from one builder gives two configs that share the same path list.
         */
        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }

    public ImageLoader getLoader() {
        return loader;
    }

    public boolean isMutiSelect() {
        return mutiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * Returns the held list itself, so changes to it show through the config.
     */
    public ArrayList<String> getPathList() {
        return pathList;
    }

    /** The folder for camera shots, under external storage. */
    public String getFilePath() {
        // With the default filePath, this is the storage root followed by /ImageSelector/Pictures.
        return Environment.getExternalStorageDirectory() + filePath;
    }

    public int getSteepToolBarColor() {
        return steepToolBarColor;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public int getTitleSubmitTextColor() {
        return titleSubmitTextColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }
}
