// Stand-in for the youth banner image loader base (com.youth.banner.loader.ImageLoader): the app's
// subclass shows one image in the page view this creates.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
